// Stand-in for the application server's client library: a plant, with its country and logo (a resource under /logos/).
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Plant extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Country country;
	private String logo;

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

	public Country getCountry() {
		return country;
	}

	public void setCountry(Country country) {
		this.country = country;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
