// Stand-in for the application server's client library: a country, with its default currency.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Country extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Currency defaultCurrency;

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

	public Currency getDefaultCurrency() {
		return defaultCurrency;
	}

	public void setDefaultCurrency(Currency defaultCurrency) {
		this.defaultCurrency = defaultCurrency;
	}
}
