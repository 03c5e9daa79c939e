// Stand-in for the application server's client library: a department of a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Department extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;

	public String getDescription() {
		return description;
	}
}
