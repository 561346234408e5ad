/*
 * Lazily builds one shared Hibernate session factory from the ime.hbm.xml mapping on first call,
 * then wraps a fresh session in a SessionContext for each caller, who must release it through
 * closeSession.
 */
package apf.util;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class EntityManagerUtil {
	private static SessionFactory factory = null;

	public static synchronized SessionContext currentContext() {
		if (factory == null)
			factory = new Configuration().addResource("ime.hbm.xml").buildSessionFactory();
		return new SessionContext(factory.openSession());
	}

	/**
	 * A null context is ignored, so this can sit in a finally block even when opening the context
	 * failed.
	 */
	public static void closeSession(SessionContext ctx) {
		if (ctx != null)
			ctx.getEntityManager().close();
	}
}
