// Stand-in for the application server's client library: base of the invoice line kinds.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

public abstract class InvoiceLine extends PersistentObject {

	private static final long serialVersionUID = 1L;
}
