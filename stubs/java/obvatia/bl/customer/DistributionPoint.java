// Stand-in for the application server's client library: a distribution (consumption) point of a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class DistributionPoint extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;
	private Department department;

	public String getDescription() {
		return description;
	}

	public Department getDepartment() {
		return department;
	}
}
