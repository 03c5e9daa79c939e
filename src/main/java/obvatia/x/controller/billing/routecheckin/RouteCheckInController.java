/*
 * Builds the route check-in list. post starts a new conversation, runs AbstractController's init,
 * fills the manager combo and then loads the route controls. loadTableRecords filters by the
 * driving date, the session's business unit and, optionally, settlement status and the selected
 * manager's routes. getRouteIdsOfSelectedManager resolves those routes directly or through
 * district plants, depending on the setting. Opening a row redirects to the route check-in details
 * page.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.Route;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.util.Constants;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists the route controls of a driving date, filtered by route or district manager (by the
 * ROUTECHECKINFILTER setting: 1 route managers, 2 district managers). Starts the conversation that
 * the route details read the selected route control from.
 */
@Named
@ViewScoped
public class RouteCheckInController extends AbstractController<RouteControl, RouteCheckInForm> {

    @Inject
    private RouteCheckInForm form;

    /**
     * Read once per bean, when the instance is constructed. Any value other than 2 takes the
     * route-manager path in both loadRouteManagers and getRouteIdsOfSelectedManager.
     */
    private final int ssRouteCheckInFilter = Utils.getProxy().getIntegerSettingValue("ROUTECHECKINFILTER");

    @PostConstruct
    public void post() {
        // Each visit to the list starts a new conversation, before init and the loads run.
        conversationBean.initConversation();
        init();
        loadRouteManagers();
        loadTableRecords();
    }

    public void loadRouteManagers() {
        final SelectionCriteria conditions = new SelectionCriteria();
        // With setting 2 the combo lists employees flagged as district managers, otherwise those
        // flagged as route managers. The ID chosen there is interpreted under the same rule in
        // getRouteIdsOfSelectedManager.
        conditions.addCondition(ssRouteCheckInFilter == 2 ? "districtManager_YN" : "routeManager_YN", 1, true, 9);
        try {
            form.setRouteManagerList(Utils.getProxy().getBillingMgr().genericGetAll(conditions, Employee.class));
        } catch (final ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    @Override
    public void loadTableRecords() {
        // The business unit must be in the HTTP session, because bu.getID() is called without a
        // null check.
        final BusinessUnit bu = Utils.getHttpSessionAttr(Constants.KEY_CURRENT_BUSINESSUNIT);
        // The server matches the driving date at local midnight.
        final Date drivingDate = Date.from(form.getSelectedDrivingDate().toInstant().atZone(ZoneId.systemDefault())
                .toLocalDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
        final SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("drivingDate", 1, drivingDate, 9);
        conditions.addCondition("businessUnit", 1, bu.getID(), 9);
        // Only settlement statuses 1 and 2 are kept while processed routes are hidden.
        if (form.isHideProcessedRoutes()) {
            conditions.addCondition("settlementstatus", 17, Arrays.asList(1, 2), 9);
        }
        try {
            // With manager ID -1 no route condition is added, so every route control of the date
            // and unit is listed.
            if (form.getSelectedRouteManagerId() != -1) {
                // The route lookup can throw ServerArchipelException, so it runs inside the try.
                conditions.addCondition("route", 17, getRouteIdsOfSelectedManager(), 9);
            }
            form.loadTableRecords(Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteControl.class));
        } catch (final ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    private List<Long> getRouteIdsOfSelectedManager() throws ServerArchipelException {
        final SelectionCriteria routeConditions = new SelectionCriteria();
        // District managers reach routes through their district plants: the manager's plants come
        // first, then the routes are looked up by those plant IDs. For example, plants 3 and 7
        // give the routes matched against [3, 7].
        if (ssRouteCheckInFilter == 2) {
            final SelectionCriteria districtConditions = new SelectionCriteria();
            districtConditions.addCondition("employee", 1, form.getSelectedRouteManagerId(), 9);
            final ArrayList<DistrictPlant> districtPlants = Utils.getProxy().getBillingMgr().genericGetAll(districtConditions, DistrictPlant.class);
            routeConditions.addCondition("districtPlant", 17, districtPlants.stream().map(DistrictPlant::getID).collect(Collectors.toList()), 9);
        } else {
            routeConditions.addCondition("routeManager", 1, form.getSelectedRouteManagerId(), 9);
        }
        // Only route IDs are returned, for the route condition in loadTableRecords.
        return Utils.getProxy().getBillingMgr().genericGetAll(routeConditions, Route.class).stream().map(Route::getID).collect(Collectors.toList());
    }

    @Override
    public String modifyAction(Object selectedObject) {
        // selectedObject is not used here; the result is always a redirect to the route check-in
        // details page.
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.ROUTE_CHECK_IN_DETAILS);
    }

    public int getSsRouteCheckInFilter() {
        return ssRouteCheckInFilter;
    }

    @Override
    public RouteCheckInForm getForm() {
        return form;
    }

    @Override
    public void setForm(final RouteCheckInForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
