// Stand-in for the application server's client library: a web (customer) user.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WEBUser extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String loginName;
	private String name;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
