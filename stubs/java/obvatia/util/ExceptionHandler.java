// Stand-in for the application server's client library: its error handler, logging to java.util.logging.
package obvatia.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ExceptionHandler {

	private static final Logger LOG = Logger.getLogger(ExceptionHandler.class.getName());

	private static String errorLog;
	private static int workingMode;

	public static void setLogFileName(String path, String name, boolean append) {
		errorLog = path + name + ".log";
	}

	public static void setWorkingMode(int mode) {
		workingMode = mode;
	}

	public static String getErrorLog() {
		return errorLog;
	}

	public static void handleWithLogOnly(Exception e, String message) {
		LOG.log(Level.SEVERE, message, e);
	}
}
