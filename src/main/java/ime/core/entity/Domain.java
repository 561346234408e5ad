/*
 * Mapped entity exposing a domain's id and the name that Environment.getDomain matches on.
 */
package ime.core.entity;

public class Domain {
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
