// Stand-in for the application server's client library: thrown when the server's version does not fit the client.
package obvatia.exceptions;

public class InvalidVersionException extends Exception {

	private static final long serialVersionUID = 1L;

	private final String originalMessage;

	public InvalidVersionException(String message) {
		super(message);
		this.originalMessage = message;
	}

	public String getOriginalMessage() {
		return originalMessage;
	}
}
