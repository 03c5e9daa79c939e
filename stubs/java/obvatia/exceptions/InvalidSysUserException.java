// Stand-in for the application server's client library: thrown when a login's user name or password is wrong.
package obvatia.exceptions;

public class InvalidSysUserException extends ServerArchipelException {

	private static final long serialVersionUID = 1L;

	public InvalidSysUserException(String message) {
		super(message);
	}
}
