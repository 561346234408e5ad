/*
 * Announces an incoming web call to the operators of a named service group and returns their
 * addresses with the group's welcome text. incomingCall opens a persistence session, resolves the
 * domain and group, loads the operators' login ids, broadcasts through the shared XMPP robot, then
 * builds the reply. The session is closed in finally whatever the outcome.
 */
package ime.webcallcenter;

import apf.util.EntityManagerUtil;
import apf.util.SessionContext;

import ime.core.Environment;
import ime.core.entity.Domain;
import ime.message.deamon.XMPPMessageTask;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class WebCallCenter {
	private static Logger logger = Logger.getLogger(WebCallCenter.class);
	
	private String imsoaUrl = null;
	
	public WebCallCenter(){
		try{
			// Any lookup failure is swallowed, leaving the field null so the check below logs it;
			// construction still succeeds.
			imsoaUrl =  Environment.instance().getSystemProperty("webcallcenter.openfire.soaUrl");
		}catch(Exception e){
		}
		if (imsoaUrl == null) {
			logger.error("无法获取消息服务器的SOA地址。");
		}
	}

	public String incomingCall(String jid, String name, String groupName,
			String domainName) throws Exception {
		SessionContext ctx = null;
		StringBuilder sb = new StringBuilder();
		try {
			ctx = EntityManagerUtil.currentContext();
			EntityManager em = ctx.getEntityManager();
			Query query = null;

			Domain domain = Environment.instance().getDomain(domainName);
			if (domain == null) {
				throw new Exception("服务所在的域不存在。");
			}
			// The XMPP server name is the host part of every operator address, the sender and the
			// broadcast target built below.
			String domainHost = XMPPMessageTask.instance().getXMPPRobot().getServerName();

			// 查找此服务组的所有员工。
			query = em
					.createQuery("from OCSGroup g where g.name =:groupName and g.domainId = :domainId");
			query.setParameter("domainId", domain.getId());
			query.setParameter("groupName", groupName);
			@SuppressWarnings("unchecked")
			List<Map> list = query.getResultList();
			// An unknown group name aborts the call; if several groups share the name in one
			// domain, only the first row is used.
			if (list.size() == 0) {
				throw new Exception("没有找到相应的服务组：" + groupName);
			}

			Map rec = list.get(0);
			query = em
					.createQuery("select p.loginId from OCSOperator o, Principal p where p.id = o.principal_id and o.group_id = :groupId");
			query.setParameter("groupId", rec.get("id"));

			@SuppressWarnings("unchecked")
			List<String> employees = query.getResultList();

			sb.setLength(0);
			sb.append("{jid:").append(JSONObject.quote(jid)).append(",name:")
					.append(JSONObject.quote(name))
					.append(",group:").append(JSONObject.quote(groupName))
					.append("}");
			String body = sb.toString();

			sb.setLength(0);
			sb.append("[");
			for (int i = 0; i < employees.size(); i++) {
				if (i > 0)
					sb.append(",");
				// Each operator becomes a quoted address loginId#domainName@host: login ids alice
				// and bob, domain d1 and host h give ['alice#d1@h','bob#d1@h'], and no operators
				// give [].
				sb.append("'").append(employees.get(i)).append("#").append(domain.getName())
						.append("@").append(domainHost).append("'");
			}
			sb.append("]");
			String employee = sb.toString();

			sb.setLength(0);
			// The call details are quoted again as one string, so operators receive them as text
			// nested inside the message.
			sb.append("{to:").append(employee).append(",body:")
					.append(JSONObject.quote(body)).append(", presence:'chat'")
					.append("}");
			String message = sb.toString();

			sb.setLength(0);
			sb.append("broadcast@imeservice.").append(domainHost);
			String to = sb.toString();

			sb.setLength(0);
			sb.append("imeserver@").append(domainHost);
			String from = sb.toString();

			logger.info("broadcase message :" + to + " " + message);
			
			// broadcast the call to the group's operators
			if(!XMPPMessageTask.instance().getXMPPRobot().sendMessage(to, from, "WEBCALLCENTER-INCOMING-CALL", message))
				throw new Exception("服务当前不可用，敬请谅解！");

			sb.setLength(0);
			// The caller gets the same address list that was broadcast to, plus the group's
			// welcome message.
			sb.append("{users:").append(employee).append(",welcome:")
					.append(JSONObject.quote((String) rec.get("welcomeMsg")))
					.append("}");
			return sb.toString();
		} catch (Exception e) {
			// Every failure, including the domain, group and send checks above, is logged and
			// rethrown unchanged.
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			EntityManagerUtil.closeSession(ctx);
		}

	}

}
