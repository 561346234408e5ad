insert into ime_domain (id, name) values (1, 'acme');
insert into OCSGroup (id, name, domainId, welcomeMsg) values (1, 'sales', 1, 'Welcome!');
insert into Principal (id, loginId) values (1, 'alice'), (2, 'bob');
insert into OCSOperator (id, group_id, principal_id) values (1, 1, 1), (2, 1, 2);
