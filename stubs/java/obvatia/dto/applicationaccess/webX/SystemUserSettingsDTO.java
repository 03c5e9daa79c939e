// Stand-in for the application server's client library: a system user's language and named preferences.
package obvatia.dto.applicationaccess.webX;

import java.io.Serializable;
import java.util.Map;

import obvatia.bl.applicationaccess.webX.SystemUserPreference;

public class SystemUserSettingsDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String languageCode;
	private Map<String, SystemUserPreference> systemUserPreferences;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public Map<String, SystemUserPreference> getSystemUserPreferences() {
		return systemUserPreferences;
	}

	public void setSystemUserPreferences(Map<String, SystemUserPreference> systemUserPreferences) {
		this.systemUserPreferences = systemUserPreferences;
	}
}
