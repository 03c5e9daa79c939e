/*
 * Backs the route check-in grid as a view-scoped JSF bean whose rows are RouteControl objects,
 * using exportFileName, exportFileTitle, logger and conversationBean from GenericTableForm. It
 * holds the grid's filter state: driving date, route manager ID and whether processed routes are
 * hidden, all three marked @SaveProperty. The route manager list arrives only through its setter.
 * The status helpers turn numeric pocket PC sync and settlement codes into translated labels and
 * cell colors, and any code they don't list gets the "not implemented" label and black.
 */
package obvatia.x.model.billing;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.Employee;
import obvatia.x.annotations.SaveProperty;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInForm extends GenericTableForm<RouteControl> {
	/**
	 * Starts at the moment the bean is created, time of day included, so the grid opens on today.
	 */
	@SaveProperty private Date selectedDrivingDate = new Date(System.currentTimeMillis());
	/**
	 * Holds -1 until a route manager is chosen through the setter.
	 */
	@SaveProperty private long selectedRouteManagerId = -1;
	@SaveProperty private boolean hideProcessedRoutes = true;
	
	/**
	 * Stays null until setRouteManagerList is called, because nothing in this class fills it.
	 */
	private ArrayList<Employee> routeManagerList;

	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "RouteCheckIn";
		exportFileTitle = "Routes";
		logger.debug("Route Check In Form postconstruct");
		// This dereferences conversationBean during post-construct, so the bean must already be
		// injected with a conversation when this runs.
		logger.debug("conversation ID"+conversationBean.getConversation().getId());
	}

	@Override
	public String getFormTitle() {
		return UtilResources.translate("routeCheckIn.grid.title");
	}

	public Date getSelectedDrivingDate() {
		return selectedDrivingDate;
	}

	public void setSelectedDrivingDate(Date selectedDrivingDate) {
		this.selectedDrivingDate = selectedDrivingDate;
	}

	// pocket PC sync status: 0 not ready, 1 transferred, 2 completed, 3 ready
	public String getLabelPocketPCStatus(int status) {
		// Codes outside 0–3 fall to the default branch, so a new sync code shows "not implemented"
		// until it gets its own case.
		switch (status) {
			case 0: {
				return UtilResources.translate("routeCheckIn.grid.lblSyncStatus.notReady");
			}
			case 1: {
				return UtilResources.translate("routeCheckIn.grid.lblSyncStatus.transfered");
			}
			case 2: {
				return UtilResources.translate("routeCheckIn.grid.lblSyncStatus.completed");
			}
			case 3: {
				return UtilResources.translate("routeCheckIn.grid.lblSyncStatus.ready");
			}
			default: {
				return UtilResources.translate("grid.notImplemented");
			}
		}
	}	

	public String getColorPocketPCStatus(int status) {
		// The colors pair with the label codes: 0 red, 1 blue, 2 green, 3 pink, and anything else
		// black.
		switch (status) {
			case 0: {
				return "red";
			}
			case 1: {
				return "blue";
			}
			case 2: {
				return "green";
			}
			case 3: {
				return "pink";
			}
			default: {
				return "black";
			}
		}
	}
	
	// settlement status: 1 not started, 2 in progress, 3 completed
	public String getLabelSettlementStatus(int status) {
		// Code 0 has no case here and gets the "not implemented" label.
		switch (status) {
			case 1: {
				return UtilResources.translate("routeCheckIn.grid.lblSettlementStatus.notStarted");
			}
			case 2: {
				return UtilResources.translate("routeCheckIn.grid.lblSettlementStatus.inProgress");
			}
			case 3: {
				return UtilResources.translate("routeCheckIn.grid.lblSettlementStatus.completed");
			}
			default: {
				return UtilResources.translate("grid.notImplemented");
			}
		}
	}	

	public String getColorSettlementStatus(int status) {
		// Codes 1 and 2 are both red, so only a completed settlement (3) is green; 0 and unknown
		// codes are black.
		switch (status) {
			case 1: {
				return "red";
			}
			case 2: {
				return "red";
			}
			case 3: {
				return "green";
			}
			default: {
				return "black";
			}
		}
	}

	public boolean isHideProcessedRoutes() {
		return hideProcessedRoutes;
	}

	public void setHideProcessedRoutes(boolean hideProcessedRoutes) {
		this.hideProcessedRoutes = hideProcessedRoutes;
	}

	public long getSelectedRouteManagerId() {
		return selectedRouteManagerId;
	}

	public void setSelectedRouteManagerId(long selectedRouteManagerId) {
		this.selectedRouteManagerId = selectedRouteManagerId;
	}

	public ArrayList<Employee> getRouteManagerList() {
		return routeManagerList;
	}

	public void setRouteManagerList(ArrayList<Employee> routeManagerList) {
		this.routeManagerList = routeManagerList;
	}

}
