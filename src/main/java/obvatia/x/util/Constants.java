/*
 * Shared attribute keys, navigation outcome names and a debug flag for the web module. MainServlet
 * writes the version, full-version, invalid-version and communication keys into the servlet
 * context. StopsForm reads the current-language key from the HTTP session.
 */
package obvatia.x.util;

public class Constants {

	public static final String KEY_PROXYAPPSERVER = "KEY_PROXYAPPSERVER";
	public static final String KEY_INVALIDVERSION = "invalidVersionFound";
	public static final String KEY_VERSION = "version";
	public static final String KEY_VERSION_FULL = "versionFull";

	/**
	 * Stored as a Boolean in the servlet context: true after a successful connection at startup,
	 * false just before init fails.
	 */
	public static final String KEY_COMMUNICATION_OK = "communication_with_ABS_server_is_ok";

	public static final String KEY_CURRENT_BUSINESSUNIT = "currentBusinessUnit";
	public static final String KEY_CURRENT_LANGUAGE = "currentLanguage";
	public static final String KEY_CURRENT_WORKSPOT = "current_workspot";

	public static final String KEY_SYSTEMUSER = "systemuser";
	public static final String KEY_WORKSTATION = "workstation";

	public static final String KEY_WORKSPOT_CHANGED = "workspotChanged";
	public static final String KEY_BU_CHANGED = "buChanged";

	public static final String VIEWS_WHICH_NEEDS_MENU_RELOAD = "viewMenuReload";
	
	public static final int DEBUG = 1;
	
	public static final String CASE_LOGGEDOFF = "loggedoff";
	public static final String CASE_DASHBOARD = "dashboard";
	public static final String CASE_BUSINESSUNIT_SELECTION = "selectBusinessUnit";
	public static final String CASE_WORKSTATION_SELECTION = "selectWorkstation";
}
