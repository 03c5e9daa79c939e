// Stand-in for the application server's client library: a type of route transaction, with its category and reason codes.
package obvatia.bl.billing;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;

public class RouteTransactionType extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String description;
	private RouteTransactionCategory routeTransactionCategory;
	private boolean approveManually_YN;
	private ArrayList<RouteTransTypeReasonCode> routeTransTypeReasonCodes;

	public String getDescription() {
		return description;
	}

	public RouteTransactionCategory getRouteTransactionCategory() {
		return routeTransactionCategory;
	}

	public boolean isApproveManually_YN() {
		return approveManually_YN;
	}

	public ArrayList<RouteTransTypeReasonCode> getRouteTransTypeReasonCodes() {
		return routeTransTypeReasonCodes;
	}
}
