/*
 * Pairs each dialog code with the WebXPage that renders it, plus an optional icon. Both constants
 * use the two-argument constructor, so their icon stays null unless setIcon is called. The setters
 * change the single enum constant shared across the application.
 */
package obvatia.x.menu;

public enum WebXDialog {
	RouteCheckIn("RouteCheckIn", WebXPage.ROUTE_CHECK_IN), SalesArea("SalesArea", WebXPage.SALES_AREA);
	private String code;
	private WebXPage xhtmlPage;
	private String icon;

	WebXDialog(String code, WebXPage xhtmlPage) {
		this.code = code;
		this.xhtmlPage = xhtmlPage;
	}

	WebXDialog(String code, WebXPage xhtmlPage, String icon) {
		this.code = code;
		this.xhtmlPage = xhtmlPage;
		this.icon = icon;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public WebXPage getXhtmlPage() {
		return xhtmlPage;
	}

	public void setXhtmlPage(WebXPage xhtmlPage) {
		this.xhtmlPage = xhtmlPage;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
