// Stand-in for the application server's client library: a wearer of garments at a customer.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Wearer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long wearerNumber;
	private String fullName;

	public long getWearerNumber() {
		return wearerNumber;
	}

	public String getFullName() {
		return fullName;
	}
}
