/*
 * Process-wide singleton implementing IAppClient for the web module. It holds the server
 * configuration list that MainServlet stores at startup and writes exceptions and messages to its
 * logger. The nested holder class creates the instance on the first getInstance call, and JVM
 * class initialization makes that thread-safe.
 */
package obvatia.x.util;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.IAppClient;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

import java.util.List;

public class AppClient implements IAppClient {

	private final Logger logger = new Logger(getClass());

	/** Lists available application server configurations */
	private List<ServerConfiguration> availableServerConfigurations;

	private static class InstanceHolder {
		private final static AppClient INSTANCE = new AppClient();
	}

	private AppClient() {
	}

	public static AppClient getInstance() {
		return InstanceHolder.INSTANCE;
	}

	@Override
	public void fillAndCheckVersion() throws ABSUtil.WrongClassPathOrder, InvalidVersionException, ServerArchipelException {
		/* Not yet implemented */
	}

	@Override
	public void handleException(Exception e, boolean logOnly, boolean exitOnFinally) {
		logger.error(e);
	}

	@Override
	public void handleWithLogOnly(Exception e, String message) {
		logger.error(e);
	}

	@Override
	public List<ServerConfiguration> getAvailableServerConfigurations() {
		return availableServerConfigurations;
	}

	/**
	 * Stores the given reference as is; null and empty lists are accepted.
	 */
	public void setAvailableServerConfigurations(List<ServerConfiguration> serverConfigurations) {
		this.availableServerConfigurations = serverConfigurations;
	}

	@Override
	public String getClientVersion() {
		return null;
	}

	public void addToLog(String s) {
		logger.info(s);
	}
}
