/*
 * Backs the stops list of the route being checked in and its settle action. Every operation looks
 * up the current RouteControl from the conversation through getCurrentRouteControl and does
 * nothing, or reports the button disabled, when there is none. Stops are loaded into the form once
 * when the bean is built. The settle button's state combines the route's statuses, two
 * pending-item counts from the billing manager and an in-progress flag that settleRoute raises
 * before asking the billing manager to complete the settlement.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.Stop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.StopsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class StopsController extends AbstractBasicController {

    @Inject
    private StopsForm form;
    /**
     * While true, isSettleButtonEnabled returns false; in this class only settleRoute sets it, and
     * only to true.
     */
    private boolean settleInProgress;

    @Override
    public String getPageTitle() {
        return null;
    }

    @PostConstruct
    public void initController() {
        // Runs once per view instance, right after injection.
        loadTableRecords();
    }

    public StopsForm getForm() {
        return form;
    }

    public void setForm(final StopsForm form) {
        this.form = form;
    }

    public void loadTableRecords() {
        final RouteControl rc = getCurrentRouteControl();
        if (rc == null) {
            return;
        }
        final SelectionCriteria conditions = new SelectionCriteria();
        // Restricts the query to stops whose routeControl matches the current route's ID.
        conditions.addCondition("routeControl", 1, rc.getID(), 9);
        ArrayList<Stop> data;
        try {
            data = Utils.getProxy().getBillingMgr().getStopsPerRouteForCheckInScreen(conditions);
            form.loadTableRecords(data);
        } catch (final Exception ex) {
            // On failure the form keeps whatever records it already held.
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    public boolean isSettleButtonEnabled() {
        // Starts true so that a failed pending check leaves the decision to the status checks and
        // the in-progress flag.
        boolean shouldSettleBeEnabled = true;
        final RouteControl currentRouteControl = getCurrentRouteControl();
        if(currentRouteControl == null)
        	return false;
        try {
            // Any pending count above zero, under category 2 or 4, keeps settlement disabled.
            final boolean hasOrderPending = Utils.getProxy().getBillingMgr().hasOrdersPending(currentRouteControl.getID(), 2L) > 0;
            final boolean hasContractTransactionsPending = Utils.getProxy().getBillingMgr().hasOrdersPending(currentRouteControl.getID(), 4L) > 0;
            if( hasOrderPending || hasContractTransactionsPending)
            	shouldSettleBeEnabled = false;
        } catch (final Exception ex) {
            ExceptionHandler.handleException("", ex);
        }
        
        // For example settlement status 1, PocketPC status 2, no pending items and no settle
        // running gives true; a change to any one of these gives false.
        return !settleInProgress && currentRouteControl.getSettlementstatus() == 1
                && currentRouteControl.getPocketPCStatus() == 2 && shouldSettleBeEnabled;
    }

    public void setSettleInProgress(final boolean inProgress) {
        this.settleInProgress = inProgress;
    }

    private RouteControl getCurrentRouteControl() {
        final Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // The instanceof test also turns a missing (null) entry into null.
        return (currentObject instanceof RouteControl) ? (RouteControl) currentObject : null;
    }

    public void settleRoute() {
        final RouteControl rc = getCurrentRouteControl();
        if (rc == null) {
            return;
        }
        // The flag is raised before the call and stays raised even if the settlement throws, which
        // keeps the button disabled for this view.
        setSettleInProgress(true);
        try {
            Utils.getProxy().getBillingMgr().completeSettlement(null, rc.getID(), "Settlement");
            Utils.addGlobalInfoMessage("routeCheckIn.Route.Settled");
        } catch (final ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

}
