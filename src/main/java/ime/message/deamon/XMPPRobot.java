/*
 * Sends XMPP messages over one lazily created TCP connection, whose domain and credentials come
 * from ime.properties through Environment. sendMessage builds the connection on first use, then
 * connects and logs in only when needed, and then sends the stanza. Synchronization keeps
 * concurrent senders from racing on the shared connection.
 */
package ime.message.deamon;

import ime.core.Environment;

import org.apache.log4j.Logger;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public class XMPPRobot {
	private static Logger logger = Logger.getLogger(XMPPRobot.class);

	private XMPPTCPConnection connection = null;

	public String getServerName() {
		return Environment.instance().getSystemProperty("xmpp.domain");
	}

	public synchronized boolean sendMessage(String to, String from, String subject, String body) {
		try {
			Environment env = Environment.instance();
			if (connection == null)
				connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
						.setXmppDomain(getServerName()).setSecurityMode(SecurityMode.required)
						.setUsernameAndPassword(env.getSystemProperty("xmpp.username"),
								env.getSystemProperty("xmpp.password")).build());
			// Checked on every call, so a dropped connection is reconnected and logged in again
			// before sending.
			if (!connection.isConnected())
				connection.connect();
			if (!connection.isAuthenticated())
				connection.login();
			connection.sendStanza(connection.getStanzaFactory().buildMessageStanza().to(to)
					.from(from).setSubject(subject).setBody(body).build());
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
}
