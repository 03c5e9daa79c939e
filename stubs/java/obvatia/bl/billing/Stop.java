// Stand-in for the application server's client library: a customer stop of a route control.
package obvatia.bl.billing;

import java.util.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.ReasonCode;

public class Stop extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private RouteControl routeControl;
	private int sequence;
	private Customer customer;
	// 1 bring, 2 get, 3 mixed, 4 incidental
	private int stopType;
	// 1 COD, 2 charge
	private int paymentMethod;
	// 0 normal, 1 cancelled, 2 moved out, 3 moved in, 4 inactive
	private int stopStatus;
	// 0 no charge, 1 normal, 2 special
	private int chargeDeliveryFee;
	private Date arrivalTime;
	private ReasonCode reasonCode;

	public RouteControl getRouteControl() {
		return routeControl;
	}

	public int getSequence() {
		return sequence;
	}

	public Customer getCustomer() {
		return customer;
	}

	public int getStopType() {
		return stopType;
	}

	public int getPaymentMethod() {
		return paymentMethod;
	}

	public int getStopStatus() {
		return stopStatus;
	}

	public int getChargeDeliveryFee() {
		return chargeDeliveryFee;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public ReasonCode getReasonCode() {
		return reasonCode;
	}
}
