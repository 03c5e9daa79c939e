// Stand-in for the application server's client library: a menu entry's label in one language.
package obvatia.bl.applicationaccess;

import java.io.Serializable;

public class MenuDescription implements Serializable {

	private static final long serialVersionUID = 1L;

	private String languageCode;
	private String description;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
