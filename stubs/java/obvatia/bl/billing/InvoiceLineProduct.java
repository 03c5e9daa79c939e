// Stand-in for the application server's client library: an invoice line for a product.
package obvatia.bl.billing;

import obvatia.bl.customer.WearerEmployment;
import obvatia.bl.garment.FinishingMethod;
import obvatia.bl.garment.SizeDefinition;

public class InvoiceLineProduct extends InvoiceLine {

	private static final long serialVersionUID = 1L;

	private WearerEmployment wearerEmployment;
	private SizeDefinition sizeDefinition;
	private FinishingMethod finishingMethod;
	private double deliveredQty;
	private int billingMethod;

	public WearerEmployment getWearerEmployment() {
		return wearerEmployment;
	}

	public SizeDefinition getSizeDefinition() {
		return sizeDefinition;
	}

	public FinishingMethod getFinishingMethod() {
		return finishingMethod;
	}

	public double getDeliveredQty() {
		return deliveredQty;
	}

	public int getBillingMethod() {
		return billingMethod;
	}
}
