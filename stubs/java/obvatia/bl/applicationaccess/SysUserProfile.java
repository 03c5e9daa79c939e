// Stand-in for the application server's client library: a system user, with its password, group, language and business units.
package obvatia.bl.applicationaccess;

import java.util.List;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class SysUserProfile extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String name;
	private String password;
	private UserGroup userGroup;
	private Language language;
	private List<Long> businessUnitIDs;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public UserGroup getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}

	public Language getLanguage() {
		return language;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public List<Long> getBusinessUnitIDs() {
		return businessUnitIDs;
	}

	public void setBusinessUnitIDs(List<Long> businessUnitIDs) {
		this.businessUnitIDs = businessUnitIDs;
	}
}
