// Stand-in for the application server's client library: a category of route transactions (1 invoice adjustments, 2 orders, 4 contract adjustments).
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public class RouteTransactionCategory extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;
	private boolean showTab_YN;

	public String getDescription() {
		return description;
	}

	public boolean isShowTab_YN() {
		return showTab_YN;
	}
}
