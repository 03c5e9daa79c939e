// Stand-in for the application server's client library: the web module's and the server's versions, and their check.
package obvatia.bl;

import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.AppServerMgr;

public class Version {

	/** The web module's own version. */
	public static final String WEB_MODULE_VERSION = "9.0.0";

	private static final Version INSTANCE = new Version();

	private String serverVersion;
	private VersionEnum module;

	public static Version getInstance() {
		return INSTANCE;
	}

	public void fillVersionForWebModule(AppServerMgr appServerMgr, String errorLog, String realPath, VersionEnum module) {
		this.serverVersion = appServerMgr.getServerVersion();
		this.module = module;
	}

	public String getAbsWebVersion() {
		return WEB_MODULE_VERSION;
	}

	public String getAbsWebVersionFull() {
		return module + " " + WEB_MODULE_VERSION + " (server " + serverVersion + ")";
	}

	/**
	 * Throws when the server's major version is not the one given; noRevision is not used here.
	 */
	public void checkVersion(int majorVersion, boolean noRevision) throws InvalidVersionException {
		String major = serverVersion == null ? "" : serverVersion.split("\\.")[0].trim();
		if (!major.equals(String.valueOf(majorVersion))) {
			throw new InvalidVersionException("Invalid server version " + serverVersion + "\nexpected version " + majorVersion + ".x");
		}
	}
}
