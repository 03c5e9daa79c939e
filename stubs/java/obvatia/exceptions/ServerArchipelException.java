// Stand-in for the application server's client library: the server's checked exception.
package obvatia.exceptions;

public class ServerArchipelException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServerArchipelException(String message) {
		super(message);
	}

	public ServerArchipelException(String message, Throwable cause) {
		super(message, cause);
	}
}
