// Stand-in for the application server's client library: a system user's saved layout of one grid.
package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;

public class SystemUserWebGridSettings extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long systemUserID;
	private String component;
	private String value;

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
