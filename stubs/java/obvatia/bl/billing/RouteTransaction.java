// Stand-in for the application server's client library: a transaction recorded on a route control (invoice adjustment, order, contract adjustment).
package obvatia.bl.billing;

import java.util.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.PLPC;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.WearerInventory;

public class RouteTransaction extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private RouteControl routeControl;
	private Stop stop;
	private RouteTransactionType routeTransactionType;
	// 0 pending, 1 approved, 2 rejected
	private int approvalStatus;
	// 2 and 3 count as processed
	private int processStatus;
	private ReasonCode reasonCode;
	private long systemUserID;
	private Date dateValue1;
	private long numberValue1;
	private long numberValue2;
	private long numberValue3;
	private long numberValue4;
	private long numberValue5;
	private long numberValue6;
	private long numberValue7;
	private long numberValue8;
	private long numberValue10;
	private long numberValue11;
	private long numberValue12;
	private long numberValue13;
	private long numberValue14;
	private long numberValue15;
	// the adjustment amount of an invoice adjustment
	private double doubleValue1;
	private double doubleValue9;
	private double doubleValue10;
	private double doubleValue11;
	private double doubleValue12;
	private double doubleValue13;
	private double doubleValue14;
	private double doubleValue15;
	private double doubleValue16;
	private double doubleValue17;
	private double doubleValue18;
	private String stringValue2;
	private String stringValue3;
	private String stringValue4;
	private String stringValue5;
	private PLPC plpc;
	private WearerInventory wearerInventory;
	// a transaction adjusts at most one invoice line, of one of the two kinds
	private InvoiceLineProduct invoiceLineProduct;
	private InvoiceLineVarious invoiceLineVarious;

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public Stop getStop() {
		return stop;
	}

	public RouteTransactionType getRouteTransactionType() {
		return routeTransactionType;
	}

	public int getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(int approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public int getProcessStatus() {
		return processStatus;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(ReasonCode reasonCode) {
		this.reasonCode = reasonCode;
	}

	public long getSystemUserID() {
		return systemUserID;
	}

	public Date getDateValue1() {
		return dateValue1;
	}

	public void setDateValue1(Date dateValue1) {
		this.dateValue1 = dateValue1;
	}

	public long getNumberValue1() {
		return numberValue1;
	}

	public long getNumberValue2() {
		return numberValue2;
	}

	public long getNumberValue3() {
		return numberValue3;
	}

	public long getNumberValue4() {
		return numberValue4;
	}

	public long getNumberValue5() {
		return numberValue5;
	}

	public long getNumberValue6() {
		return numberValue6;
	}

	public long getNumberValue7() {
		return numberValue7;
	}

	public long getNumberValue8() {
		return numberValue8;
	}

	public long getNumberValue10() {
		return numberValue10;
	}

	public long getNumberValue11() {
		return numberValue11;
	}

	public long getNumberValue12() {
		return numberValue12;
	}

	public long getNumberValue13() {
		return numberValue13;
	}

	public long getNumberValue14() {
		return numberValue14;
	}

	public long getNumberValue15() {
		return numberValue15;
	}

	public double getDoubleValue1() {
		return doubleValue1;
	}

	public double getDoubleValue9() {
		return doubleValue9;
	}

	public double getDoubleValue10() {
		return doubleValue10;
	}

	public double getDoubleValue11() {
		return doubleValue11;
	}

	public double getDoubleValue12() {
		return doubleValue12;
	}

	public double getDoubleValue13() {
		return doubleValue13;
	}

	public double getDoubleValue14() {
		return doubleValue14;
	}

	public double getDoubleValue15() {
		return doubleValue15;
	}

	public double getDoubleValue16() {
		return doubleValue16;
	}

	public double getDoubleValue17() {
		return doubleValue17;
	}

	public double getDoubleValue18() {
		return doubleValue18;
	}

	public String getStringValue2() {
		return stringValue2;
	}

	public String getStringValue3() {
		return stringValue3;
	}

	public String getStringValue4() {
		return stringValue4;
	}

	public String getStringValue5() {
		return stringValue5;
	}

	public PLPC getPlpc() {
		return plpc;
	}

	public WearerInventory getWearerInventory() {
		return wearerInventory;
	}

	public InvoiceLine getInvoiceLine() {
		return invoiceLineProduct != null ? invoiceLineProduct : invoiceLineVarious;
	}
}
