// Stand-in for the application server's client library: the remote socket logger (nothing to stop here).
package obvatia.rmi.log;

public class ClientSocketLogger {

	private static final ClientSocketLogger INSTANCE = new ClientSocketLogger();

	public static ClientSocketLogger getInstance() {
		return INSTANCE;
	}

	public void stopLogging() {
	}
}
