/*
 * View-scoped grid bean for the stops of a route check-in. After construction it sets the export
 * file name and title and caches the session's current language. Its getters then turn a stop's
 * raw codes into translated labels, or into a color name, for display. Every code mapper falls
 * back to the translated "not implemented" label for a code it does not know, or to black for
 * colors.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.Stop;
import obvatia.bl.customer.Language;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.Constants;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * Grid of the stops of the route being checked in.
 */
@Named
@ViewScoped
public class StopsForm extends GenericTableForm<Stop> {

	private Language currentLanguage;

	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "RouteCheckInStops";
		exportFileTitle = "Route CheckIn Stops";
		// Read once after construction, so a later change of the session attribute is not seen by
		// this view instance.
		currentLanguage = Utils.getHttpSessionAttr(Constants.KEY_CURRENT_LANGUAGE);
	}

	@Override
	public String getFormTitle() {
		return UtilResources.translate("routeCheckIn.stops.grid.title");
	}

	public Language getCurrentLanguage() {
		return currentLanguage;
	}

	public String getStopVisitStatus(Stop stop) {
		String visitStatus = "";
		// A reason code takes precedence over arrival time: a stop with both a reason code and an
		// arrival time counts as undeliverable. A missing arrival time means "to be visited" only
		// when there is no reason code.
		if (stop.getReasonCode() != null)
			visitStatus = UtilResources.translate("routeCheckIn.stops.statusStopUndeliverable");
		else if (stop.getArrivalTime() == null)
			visitStatus = UtilResources.translate("routeCheckIn.stops.statusStopToBeVisited");
		else
			visitStatus = UtilResources.translate("routeCheckIn.stops.statusStopVisited");
		return visitStatus;
	}

	/**
	 * Only codes 1 to 4 are mapped; 0, negatives and anything above 4 all give the not-implemented
	 * label.
	 */
	public String getStopType(int stopType) {
		switch (stopType) {
		case 1:
			return UtilResources.translate("routeCheckIn.stops.stopTypeBring");
		case 2:
			return UtilResources.translate("routeCheckIn.stops.stopTypeGet");
		case 3:
			return UtilResources.translate("routeCheckIn.stops.stopTypeMixed");
		case 4:
			return UtilResources.translate("routeCheckIn.stops.stopTypeIncidental");
		default:
			return UtilResources.translate("grid.notImplemented");
		}
	}

	public String getPaymentMethod(int paymentMethod) {
		switch (paymentMethod) {
		case 1:
			return UtilResources.translate("routeCheckIn.stops.paymMthdCOD");
		case 2:
			return UtilResources.translate("routeCheckIn.stops.paymMthdCHARGE");
		default:
			return UtilResources.translate("grid.notImplemented");
		}
	}

	public String getStopStatus(int stopStatus) {
		switch (stopStatus) {
		case 0:
			return UtilResources.translate("routeCheckIn.stops.stopStatusNormal");
		case 1:
			return UtilResources.translate("routeCheckIn.stops.stopStatusCancelled");
		case 2:
			return UtilResources.translate("routeCheckIn.stops.stopStatusMovedOut");
		case 3:
			return UtilResources.translate("routeCheckIn.stops.stopStatusMovedIn");
		case 4:
			return UtilResources.translate("routeCheckIn.stops.stopStatusInactive");
		default:
			return UtilResources.translate("grid.notImplemented");
		}
	}

	/**
	 * Uses the same codes as getStopStatus; 0 and any unknown code both give black, so an unknown
	 * status is colored like a normal one.
	 */
	public String getStopStatusColor(int stopStatus) {
		switch (stopStatus) {
		case 0:
			return "black";
		case 1:
			return "gray";
		case 2:
			return "red";
		case 3:
			return "green";
		case 4:
			return "blue";
		default:
			return "black";
		}
	}

	public String getChargeDeliveryFee(int chargeDeliveryFee) {
		switch (chargeDeliveryFee) {
		case 0:
			return UtilResources.translate("routeCheckIn.stops.deliveryFeeNoCharge");
		case 1:
			return UtilResources.translate("routeCheckIn.stops.deliveryFeeNormalDeliveryCharge");
		case 2:
			return UtilResources.translate("routeCheckIn.stops.deliveryFeeSpecialDeliveryCharge");
		default:
			return UtilResources.translate("grid.notImplemented");
		}
	}
}
