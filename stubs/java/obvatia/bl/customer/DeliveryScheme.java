// Stand-in for the application server's client library: a delivery scheme of a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class DeliveryScheme extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Customer customer;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Customer getCustomer() {
		return customer;
	}
}
