// Stand-in for the application server's client library: a language; useForSystemUser is "Y" or "N".
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class Language extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String useForSystemUser;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUseForSystemUser() {
		return useForSystemUser;
	}

	public void setUseForSystemUser(String useForSystemUser) {
		this.useForSystemUser = useForSystemUser;
	}
}
