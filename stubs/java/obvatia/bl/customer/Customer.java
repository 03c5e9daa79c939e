// Stand-in for the application server's client library: a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Customer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long customerNumber;
	private String name;
	private String city;

	public long getCustomerNumber() {
		return customerNumber;
	}

	public String getName() {
		return name;
	}

	public String getCity() {
		return city;
	}
}
