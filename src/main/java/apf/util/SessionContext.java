/*
 * Carries one entity manager so an open session can be passed around and closed later.
 */
package apf.util;

import javax.persistence.EntityManager;

public class SessionContext {
	private EntityManager em;

	public SessionContext(EntityManager em) {
		this.em = em;
	}

	public EntityManager getEntityManager() {
		return em;
	}
}
