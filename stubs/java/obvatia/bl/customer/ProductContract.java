// Stand-in for the application server's client library: a customer's product contract and which of its parts may be edited.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class ProductContract extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;
	private Customer customer;
	private boolean billingEditable_YN;
	private boolean logisticEditable_YN;
	private boolean insuranceEditable_YN;

	public String getDescription() {
		return description;
	}

	public Customer getCustomer() {
		return customer;
	}

	public boolean isBillingEditable_YN() {
		return billingEditable_YN;
	}

	public boolean isLogisticEditable_YN() {
		return logisticEditable_YN;
	}

	public boolean isInsuranceEditable_YN() {
		return insuranceEditable_YN;
	}
}
