// Stand-in for the application server's client library: the dialog (screen) a menu item opens, by code.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

public class Dialog extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
