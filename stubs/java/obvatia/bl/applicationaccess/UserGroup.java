// Stand-in for the application server's client library: a group of system users.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

public class UserGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String groupName;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
