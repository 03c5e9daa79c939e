// Stand-in for the application server's client library: a product (garment or article).
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

public class Product extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
