/*
 * Fills OrdersTabForm from the route control in the conversation. It loads the order category's
 * transaction types, which also go to the form, and that control's transactions of those types.
 * The form's changed-object set tracks edits: statusChangedForAll marks every listed row, and
 * saveRouteTransactions sends only that set. Both saving and discarding end in discardChanges,
 * which clears the set, the bulk status and the save/discard header and then reloads from the
 * server.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.OrdersTabForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists the orders (category 2 transactions) of the current route control and saves their
 * approval statuses and reason codes.
 */
@Named
@ViewScoped
public class OrdersTabController extends AbstractBasicController {

    private static final long CATEGORY_ORDERS = 2L;

    @Inject
    private OrdersTabForm form;

    @Override
    public String getPageTitle() {
        return null;
    }

    @PostConstruct
    public void initController() {
        loadTableRecords();
    }

    public OrdersTabForm getForm() {
        return form;
    }

    public void setForm(final OrdersTabForm form) {
        this.form = form;
    }

    public void loadTableRecords() {
        final Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // With no route control in the conversation, the table is left as it was.
        if (!(currentObject instanceof RouteControl)) {
            return;
        }
        final SelectionCriteria typeConditions = new SelectionCriteria();
        typeConditions.addCondition("routeTransactionCategory", 1, CATEGORY_ORDERS, 9);
        try {
            // The types come with their reason codes, which fill the reason code combo of each row.
            final ArrayList<RouteTransactionType> types = Utils.getProxy().getBillingMgr().genericGetAll(typeConditions, RouteTransactionType.class);
            // Set before the transactions load, so the rows' reason code combos have their types
            // when the table is filled.
            form.setRouteTransactionTypeList(types);
            final SelectionCriteria conditions = new SelectionCriteria();
            conditions.addCondition("routeControl", 1, ((RouteControl) currentObject).getID(), 9);
            // Only transactions whose type is one of the order types found above are fetched.
            conditions.addCondition("routeTransactionType", 17, types.stream().map(RouteTransactionType::getID).collect(Collectors.toList()), 9);
            form.loadTableRecords(Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransaction.class));
        } catch (final Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    public void statusChangedForAll() {
        for (final RouteTransaction rt : form.getObjectsList()) {
            // Every listed row gets the bulk status and is passed to updateChangedObjects, so a
            // save that follows sends all of them.
            rt.setApprovalStatus(form.getStatusApprovedForAll());
            form.updateChangedObjects(rt);
        }
    }

    /**
     * Saves the changed rows only, then reloads what the server holds.
     */
    public void saveRouteTransactions() {
        try {
            // The changed set is copied into a new ArrayList for the call; an empty set is still
            // sent.
            Utils.getProxy().getBillingMgr().saveApprovalStatusForRouteTransactions(new ArrayList<>(form.getChangedObjectSet()));
            Utils.addGlobalInfoMessage("growl.messages.changesSaved");
        } catch (final ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
        // Runs after a failed save as well, so unsaved edits are dropped and the table shows what
        // the server holds.
        discardChanges();
    }

    public void discardChanges() {
        form.setShowSaveDiscardHeader(false);
        // The bulk status goes back to 0 and a new empty set replaces the changed rows before the
        // reload.
        form.setStatusApprovedForAll(0);
        form.setChangedObjects(new HashSet<>());
        loadTableRecords();
    }

}
