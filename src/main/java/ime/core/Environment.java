/*
 * Loads ime.properties from the classpath root once, when the singleton is created, and serves its
 * values. It also looks up a Domain by name through a short-lived session.
 */
package ime.core;

import apf.util.EntityManagerUtil;
import apf.util.SessionContext;

import ime.core.entity.Domain;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Environment {
	private static Logger logger = Logger.getLogger(Environment.class);

	private static Environment instance = new Environment();

	private Properties props = new Properties();

	public static Environment instance() {
		return instance;
	}

	private Environment() {
		// If the resource is missing or unreadable, the error is only logged and every property
		// lookup returns null.
		try (InputStream in = Environment.class.getResourceAsStream("/ime.properties")) {
			props.load(in);
		} catch (Exception e) {
			logger.error("无法读取 ime.properties。", e);
		}
	}

	public String getSystemProperty(String name) {
		return props.getProperty(name);
	}

	public Domain getDomain(String name) {
		SessionContext ctx = EntityManagerUtil.currentContext();
		try {
			// Yields the first matching domain, or null when none has that name.
			return ctx.getEntityManager().createQuery("from Domain d where d.name = :name", Domain.class)
					.setParameter("name", name).getResultStream().findFirst().orElse(null);
		} finally {
			// Runs even if the query throws, so each lookup closes the session it opened.
			EntityManagerUtil.closeSession(ctx);
		}
	}
}
