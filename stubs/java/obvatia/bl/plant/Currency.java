// Stand-in for the application server's client library: a currency.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Currency extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private int decimals;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getDecimals() {
		return decimals;
	}

	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
}
