// Stand-in for the application server's client library: an invoice line for a various charge (special charge, tax).
package obvatia.bl.billing;

public class InvoiceLineVarious extends InvoiceLine {

	private static final long serialVersionUID = 1L;

	private double percentage;

	public double getPercentage() {
		return percentage;
	}
}
