// Stand-in for the application server's client library: one named preference of a system user.
package obvatia.bl.applicationaccess.webX;

import obvatia.bl.PersistentObject;

public class SystemUserPreference extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long systemUserID;
	private String name;
	private String value;
	private long updatedBySystemUserID;

	public long getSystemUserID() {
		return systemUserID;
	}

	public void setSystemUserID(long systemUserID) {
		this.systemUserID = systemUserID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getUpdatedBySystemUserID() {
		return updatedBySystemUserID;
	}

	public void setUpdatedBySystemUserID(long updatedBySystemUserID) {
		this.updatedBySystemUserID = updatedBySystemUserID;
	}
}
