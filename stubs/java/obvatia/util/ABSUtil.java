// Stand-in for the application server's client library: its general helpers (server list, date patterns, rounding).
package obvatia.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ABSUtil {

	public static final int DEFAULT_PORT = 1099;

	public static class WrongClassPathOrder extends Exception {

		private static final long serialVersionUID = 1L;

		public WrongClassPathOrder(String message) {
			super(message);
		}
	}

	/**
	 * Parses "host[:port][,host[:port]...]"; a missing port is taken from defaultPort, else 1099.
	 * Null or blank gives an empty list, as does an entry with a bad port.
	 */
	public static ArrayList<ServerConfiguration> parseAvailableServers(String servers, String defaultPort) {
		ArrayList<ServerConfiguration> result = new ArrayList<>();
		if (servers == null || servers.trim().isEmpty()) {
			return result;
		}
		try {
			int port = defaultPort == null || defaultPort.trim().isEmpty() ? DEFAULT_PORT : Integer.parseInt(defaultPort.trim());
			for (String entry : servers.split(",")) {
				String s = entry.trim();
				if (s.isEmpty()) {
					continue;
				}
				int colon = s.lastIndexOf(':');
				if (colon >= 0) {
					result.add(new ServerConfiguration(s.substring(0, colon), Integer.parseInt(s.substring(colon + 1).trim())));
				} else {
					result.add(new ServerConfiguration(s, port));
				}
			}
		} catch (NumberFormatException e) {
			result.clear();
		}
		return result;
	}

	public static String getDatePattern(Locale locale) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, locale);
		return df instanceof SimpleDateFormat ? ((SimpleDateFormat) df).toPattern() : "dd/MM/yyyy";
	}

	public static String getTimePattern(Locale locale) {
		DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
		return df instanceof SimpleDateFormat ? ((SimpleDateFormat) df).toPattern() : "HH:mm";
	}

	public static double round(double number, int decimals) {
		return new BigDecimal(Double.toString(number)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
	}
}
