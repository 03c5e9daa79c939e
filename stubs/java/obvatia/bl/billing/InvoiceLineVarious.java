// Stand-in for the application server's client library: an invoice line for a various charge (special charge, tax).
package obvatia.bl.billing;

public class InvoiceLineVarious extends InvoiceLine {

	private static final long serialVersionUID = 1L;

	private double percentage;
	// a tax line; otherwise a special charge line
	private boolean tax_YN;

	public double getPercentage() {
		return percentage;
	}

	public boolean isTax_YN() {
		return tax_YN;
	}
}
