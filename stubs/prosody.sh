#!/bin/sh
# Stand-in for the product's Openfire XMPP server: Debian's prosody, with its accounts and a
# certificate that Java trusts. Safe to run again.
set -e
command -v prosodyctl >/dev/null || { apt-get update -qq && apt-get install -y -qq prosody; }
c=/var/lib/prosody/localhost.crt
[ -f $c ] || { yes '' | prosodyctl cert generate localhost; keytool -importcert -cacerts -storepass changeit -noprompt -file $c; }
printf 'Host "*"\ncertificates = "/var/lib/prosody"\nVirtualHost "imeservice.localhost"\n' > /etc/prosody/conf.d/imeservice.cfg.lua
prosodyctl register imeserver localhost imeserver
prosodyctl register broadcast imeservice.localhost broadcast
prosodyctl stop || true
service prosody start
