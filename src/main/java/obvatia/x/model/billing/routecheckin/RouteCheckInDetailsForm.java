/*
 * Backs the route check-in table of RouteControl rows and builds a label for the selected row's
 * route. Depending on a system setting, the label shows either the route manager or the district
 * plant employee.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInDetailsForm extends GenericTableForm<RouteControl> {

    /**
     * Read once per form instance from the service proxy during construction, so setting changes
     * reach only new views.
     */
    int ssRouteCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");

    public int getSsRouteCheckInFilter() {
        return ssRouteCheckInFilter;
    }

    @Override
    @PostConstruct
    public void initForm() {
        logger.debug("RouteCheckInDetailsForm init");
    }

    @Override
    public String getFormTitle() {
        return UtilResources.translate("routeCheckIn.grid.title");
    }

    public String getRouteDistrictManagerLabel() {
        // With nothing selected the label is empty. Setting 1 gives the route manager as number, "
        // - " and name, or null if the route has none. Setting 2 gives the district plant employee
        // in the same shape, e.g. "42 - " followed by the name. Any other value gives an empty
        // label.
        if (currentObject == null) {
            return "";
        } else if (ssRouteCheckInFilter == 1) {
            return currentObject.getRoute().getRouteManager() != null
                    ? (currentObject.getRoute().getRouteManager().getEmployeeNumber() + " - " + currentObject.getRoute().getRouteManager().getName()): null;
        } else if (ssRouteCheckInFilter == 2) {
            return currentObject.getRoute().getDistrictPlant().getEmployee().getEmployeeNumber() + " - " + currentObject.getRoute().getDistrictPlant().getEmployee().getName();
        }
        return "";
    }

}
