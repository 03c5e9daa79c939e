// Stand-in for the application server's client library: the garment inventory of a wearer employment.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.WearerEmployment;

public class WearerInventory extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private WearerEmployment wearerEmployment;

	public WearerEmployment getWearerEmployment() {
		return wearerEmployment;
	}
}
