/*
 * Drives the contract adjustments tab of route check-in. It loads every route transaction of the
 * current route control once and splits them between the billing and delivery controllers. A
 * billing row and a delivery row are associated when they share numberValue1 and stop customer.
 * That pairing keeps the two tables in step: selecting rows on one side selects the associated
 * rows on the other, and approval statuses set on billing rows are copied to their deliveries.
 * Edited statuses stay on the in-memory rows until saveRouteTransactions sends both lists and
 * reloads, or discardChanges reloads without saving. It also computes per-row quantity differences
 * from the associated deliveries.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsHelper;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsController extends AbstractBasicController {

    @Inject
    private ContractAdjustmentsBillingController billingController;

    @Inject
    private ContractAdjustmentsDeliveryController deliveryController;

    /**
     * Decides whether a billing row's route is processed, which keeps that row out of the bulk
     * status change.
     */
    @Inject
    private ContractAdjustmentsHelper contractAdjustmentsHelper;

    @Override
    public String getPageTitle() {
        return null;
    }

    @PostConstruct
    @Override
    public void init() {
        super.init();
        loadTableRecords();
    }
    
    public void loadTableRecords() {
        
        Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        
        // Anything other than a RouteControl, null included, leaves both tables as they were.
        RouteControl rc =  (currentObject instanceof RouteControl) ? (RouteControl) currentObject : null;
        
        if (rc == null){
            return;
        }
        
        SelectionCriteria conditions = buildSelectionCriteria(rc);
        
        try {
            ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
                    .getContractAdjustmentsTransactionsForCheckInScreen(conditions);
            // Both controllers get the same list, and each keeps only its own transaction types.
            billingController.loadTableRecords(data);
            deliveryController.loadTableRecords(data);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }
    private SelectionCriteria buildSelectionCriteria(RouteControl rc) {
        SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("ROUTECONTROL_ID", 1,
                rc.getID(), 9);
        return conditions;
    }

    public ContractAdjustmentsBillingController getBillingController() {
        return billingController;
    }

    public void setBillingController(ContractAdjustmentsBillingController billingController) {
        this.billingController = billingController;
    }

    public ContractAdjustmentsDeliveryController getDeliveryController() {
        return deliveryController;
    }

    public void setDeliveryController(ContractAdjustmentsDeliveryController deliveryController) {
        this.deliveryController = deliveryController;
    }

    /**
     * Resets both bulk status selectors to 0, clears both tables and reloads from the server, so
     * unsaved status edits on the loaded rows are dropped.
     */
    public void discardChanges() {
        billingController.getForm().setShowSaveDiscardHeader(false);
        billingController.getForm().setStatusApprovedForAll(0);
        deliveryController.getForm().setStatusApprovedForAll(0);
        billingController.getForm().resetDataTable();
        deliveryController.getForm().resetDataTable();
        loadTableRecords();
    }

    /**
     * Only the first selected billing row counts. With B1 (numberValue1 10, customer 4) and B2
     * selected, every delivery row with numberValue1 10 and customer 4 is selected, and B2 is
     * ignored.
     */
    public void selectDeliveries() {
        List<RouteTransaction> selectedObjects = billingController.getForm().getSelectedObjects();
        List<RouteTransaction> list = deliveryController.getForm().getObjectsList();
        deliveryController.getForm().setSelectedObjects(getShouldSelectList(selectedObjects, list));
    }

    public void selectBillings() {
        List<RouteTransaction> selectedObjects = deliveryController.getForm().getSelectedObjects();
        List<RouteTransaction> list = billingController.getForm().getObjectsList();
        billingController.getForm().setSelectedObjects(getShouldSelectList(selectedObjects, list));
    }

    private List<RouteTransaction> getShouldSelectList(List<RouteTransaction> selectedObjects,
            List<RouteTransaction> list) {
        List<RouteTransaction> shouldSelectList = new ArrayList<>();
        // A null or empty selection yields an empty list, which clears the selection in the other
        // table.
        if (selectedObjects != null && selectedObjects.size() > 0) {

            RouteTransaction firstSelected = selectedObjects.get(0);
            shouldSelectList = list.stream().filter(rt
                    -> isTheAssociatedTransaction(firstSelected, rt)).collect(Collectors.toList());
        }
        return shouldSelectList;
    }

    // Two transactions belong together when they share numberValue1 and the stop's customer
    private boolean isTheAssociatedTransaction(RouteTransaction rt1, RouteTransaction rt2) {
        return rt1.getNumberValue1() == rt2.getNumberValue1()
                && rt1.getStop().getCustomer().getID() == rt2.getStop().getCustomer().getID();
    }

    public void statusChanged(RouteTransaction routeTransaction) {
        billingController.getForm().setShowSaveDiscardHeader(true);
        List<RouteTransaction> list = deliveryController.getForm().getObjectsList();
        // peek sets the status on the existing delivery rows in place. The collected list then
        // goes back through the delivery filter into the table.
        List<RouteTransaction> newList = list.stream().peek(rt -> {
            if (isTheAssociatedTransaction(routeTransaction, rt)) {
                rt.setApprovalStatus(routeTransaction.getApprovalStatus());
            }
        }).collect(Collectors.toList());
        deliveryController.loadTableRecords(newList);
    }

    public void statusChangedForAll() {
        billingController.getForm().setShowSaveDiscardHeader(true);

        int status = billingController.getForm().getStatusApprovedForAll();

        List<RouteTransaction> list = billingController.getForm().getObjectsList();
        List<RouteTransaction> newList = list.stream().peek(rt -> {
            // Only manually approved types whose route the helper reports as not processed take
            // the new status; other billing rows keep theirs.
            if (rt.getRouteTransactionType().isApproveManually_YN()) {
                if (!(contractAdjustmentsHelper.isRouteProcessed(rt))) {
                    rt.setApprovalStatus(status);
                }
            }
        }).collect(Collectors.toList());

        Set<RouteTransaction> newDeliveries = new HashSet<>();

        // Each billing row then passes its status, changed or not, to its associated deliveries.
        // On every pass all delivery rows are added to the set, which removes duplicates and keeps
        // no order. An empty billing list leaves the delivery table empty.
        for (RouteTransaction routeTransaction : newList) {
            List<RouteTransaction> deliveryList = deliveryController.getForm().getObjectsList();
            newDeliveries.addAll(deliveryList.stream().peek(rt -> {
                if (isTheAssociatedTransaction(routeTransaction, rt)) {
                    rt.setApprovalStatus(routeTransaction.getApprovalStatus());
                }
            }).collect(Collectors.toSet()));
        }
        deliveryController.loadTableRecords(new ArrayList<>(newDeliveries));
    }

    public void statusChangedForAllDeliveries() {
        billingController.getForm().setShowSaveDiscardHeader(true);

        int status = deliveryController.getForm().getStatusApprovedForAll();

        List<RouteTransaction> list = deliveryController.getForm().getObjectsList();
        // Unlike the billing bulk change, every delivery row takes the status, with no type or
        // processed check.
        List<RouteTransaction> newList = list.stream().peek(rt -> rt.setApprovalStatus(status)).collect(Collectors.toList());

        deliveryController.loadTableRecords(newList);
    }

    public void saveRouteTransactions() {
        List<RouteTransaction> list = billingController.getForm().getObjectsList();
        // Billing and delivery rows go to the server in one call.
        list.addAll(deliveryController.getForm().getObjectsList());
        try {
            Utils.getProxy().getBillingMgr().saveApprovalStatusForRouteTransactions(list);
        } catch (ServerArchipelException ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
        // Runs even when saving failed, reloading both tables from the server.
        discardChanges();
    }

    public long getNumberOfRecordsForTab() {
        // Counts billing rows whose approval status is 0; with no list loaded the count is 0.
        return (billingController.getForm().getObjectsList() != null) ? billingController.getForm().getObjectsList().stream().
               filter(rt -> rt.getApprovalStatus() == 0).count() : 0;
    }

    public String getBillingQuantity(RouteTransaction currentTransaction) {

        List<RouteTransaction> list = deliveryController.getForm().getObjectsList();
        // Uses only associated deliveries of types 505 and 507, leaving 506 out. Unlike the
        // details page, it sums every row without a per-point filter.
        List<RouteTransaction> associatedObjects = list.stream().filter(rt
                -> isTheAssociatedTransaction(currentTransaction, rt)
                && (rt.getRouteTransactionType().getID() == 505L
                || rt.getRouteTransactionType().getID() == 507L)).
                collect(Collectors.toList());
        long contractBillingQty = associatedObjects.parallelStream().collect(Collectors.summingLong(RouteTransaction::getNumberValue12));
        long newBillingQty = associatedObjects.parallelStream().collect(Collectors.summingLong(RouteTransaction::getNumberValue13));
        // Returns new minus contract as text. numberValue12 of 4 and 2 with numberValue13 of 7 and
        // 3 gives 10 - 6 = "4"; a drop gives a negative value.
        return String.valueOf(newBillingQty - contractBillingQty);
    }

    public String getCircInvQuantity(RouteTransaction currentTransaction) {

        List<RouteTransaction> list = deliveryController.getForm().getObjectsList();
        List<RouteTransaction> associatedObjects = list.stream().filter(rt
                -> isTheAssociatedTransaction(currentTransaction, rt)
                && (rt.getRouteTransactionType().getID() == 505L
                || rt.getRouteTransactionType().getID() == 507L)).
                collect(Collectors.toList());
        // Uses the same rows as the billing quantity, with the difference taken as numberValue11
        // minus numberValue10; for example, 5 - 8 gives "-3".
        long contractCircInventory = associatedObjects.parallelStream().collect(Collectors.summingLong(RouteTransaction::getNumberValue10));
        long newCircInventory = associatedObjects.parallelStream().collect(Collectors.summingLong(RouteTransaction::getNumberValue11));
        return String.valueOf(newCircInventory - contractCircInventory);
    }
}
