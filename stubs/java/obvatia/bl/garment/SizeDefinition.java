// Stand-in for the application server's client library: a garment size.
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

public class SizeDefinition extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;

	public String getCode() {
		return code;
	}

	// one description whatever the language
	public String getDescription(Language language) {
		return description;
	}
}
