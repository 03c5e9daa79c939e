// Stand-in for the application server's client library: one route driven on one day, with its check-in statuses.
package obvatia.bl.billing;

import java.util.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;

public class RouteControl extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Route route;
	private Date drivingDate;
	// 0 not ready, 1 transferred, 2 completed, 3 ready
	private int pocketPCStatus;
	// 1 not started, 2 in progress, 3 completed
	private int settlementStatus;
	private Plant plant;
	private BusinessUnit businessUnit;

	public Route getRoute() {
		return route;
	}

	public Date getDrivingDate() {
		return drivingDate;
	}

	public int getPocketPCStatus() {
		return pocketPCStatus;
	}

	public int getSettlementstatus() {
		return settlementStatus;
	}

	public void setSettlementstatus(int settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public Plant getPlant() {
		return plant;
	}

	public BusinessUnit getBusinessUnit() {
		return businessUnit;
	}
}
