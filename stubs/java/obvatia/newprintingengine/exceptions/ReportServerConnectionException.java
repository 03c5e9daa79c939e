// Stand-in for the application server's client library: thrown when the report server cannot be reached.
package obvatia.newprintingengine.exceptions;

public class ReportServerConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportServerConnectionException(String message) {
		super(message);
	}
}
