// Stand-in for the application server's client library: thrown when no application server is configured.
package obvatia.proxy;

public class AppServerNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppServerNotFoundException(String message) {
		super(message);
	}
}
