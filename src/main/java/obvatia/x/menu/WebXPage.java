/*
 * Lists the application's pages by servlet path without extension. LoginPhaseListener matches
 * request paths against these names, either exactly or followed by an extension.
 */
package obvatia.x.menu;

public enum WebXPage {
	LOGIN("/login"), 
	DASHBOARD("/dashboard"), 
	SETTINGS("/settings"), 
	SELECT_BUSINESSUNIT("/selectBusinessUnit"), 
	SELECT_WORKSTATION("/selectWorkstation"), 
	/**
	 * These three error pages and LOGIN are the only paths exempt from the login redirect.
	 */
	GENERIC_ERROR_PAGE("/error/error"), 
	ERROR_404("/error/404"), 
	ERROR_ACCESS_DENIED("/error/access-denied"),
	MAINTAIN_UNIQUE_ITEM("/pages/scan/maintainuniqueitem"),
	ABS_ROLE("/pages/abs/roles"),
	ROLES_DEFINITION("/pages/abs/rolesdetails"),
	SALES_AREA("/pages/customer/salesArea"),
	SALES_AREA_DETAILS("/pages/customer/salesAreaDetails"),
	ROUTE_CHECK_IN("/pages/billing/routecheckin/routeCheckIn"),
	ROUTE_CHECK_IN_DETAILS("/pages/billing/routecheckin/subpages/routeCheckInDetails"),
	ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY("/pages/billing/routecheckin/subpages/contractAdjustmentDeliveryDetails"),
	ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING("/pages/billing/routecheckin/subpages/contractAdjustmentBillingDetails");
	
	private String name;

	WebXPage(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changing a constant's path affects every caller application-wide, including the
	 * login-redirect checks.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
