/*
 * Builds the billing details page for one billing transaction. init reads the row chosen on the
 * list from the conversation and reloads it from the billing manager. It then sets the editable
 * flags and start date, loads the matching delivery rows into the form, fetches the contract
 * description and computes the panel totals. The billing row held in the form is shared state: the
 * delivery query and the totals depend on it being set first. saveAction writes the edited start
 * date back into that row before sending it, together with any changed approval statuses. The
 * navigation methods leave their hand-off values in the conversation before redirecting.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingDetailsForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsBillingDetailsController extends AbstractController<RouteTransaction, ContractAdjustmentsBillingDetailsForm> {

    @Inject
    ContractAdjustmentsBillingDetailsForm form;

    /**
     * Used only to work out the tab index when returning to the route details.
     */
    @Inject
    private RouteCheckInDetailsController routeCheckInDetailsController;

    @PostConstruct
    @Override
    public void init() {
        super.init();
        try {

            // The selected billing row comes from the conversation entry of the billing list's
            // form.
            RouteTransaction rt = (RouteTransaction) conversationBean.get(ContractAdjustmentsBillingForm.class, "currentObject");
            // Swaps in the server's copy of the row when one is found, so the page works on the
            // server's current values.
            rt = loadRouteTransaction(rt);
            loadEditablesValue(rt);
            form.setBillingRT(rt);
            form.setStartDate(rt.getDateValue1());
            conversationBean.set(form.getClass(), "currentObject", form.getBillingRT());
            form.setCurrentObject(rt);
            logger.debug("RouteTransaction " + form.getBillingRT());

            // Must run after setBillingRT, because the query criteria read numberValue1 and the
            // stop customer from the billing row.
            loadTableRecords();

            loadContractDescription(rt);

            // Must run after the table load, since the totals are summed over the loaded delivery
            // rows.
            setFormValuesThatAreCalculated();
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    /**
     * Reads three flags by position: 0 for billing, 1 for logistic and 2 for insurance. The
     * returned list therefore needs at least three entries. Type 500 looks them up by contract and
     * every other type by PLPC, both keyed on numberValue1.
     */
    private void loadEditablesValue(RouteTransaction rt) throws ServerArchipelException {

        ArrayList<Boolean> editableFlags;
        if (rt.getRouteTransactionType().getID() == 500L) {
            editableFlags = Utils.getProxy().getContractMgr()
                    .getEditableValuesFromContractForContractAdjustmentOnRouteCheckIn(rt.getNumberValue1());
        } else {
            editableFlags = Utils.getProxy().getContractMgr()
                    .getEditableValuesFromPLPCForContractAdjustmentOnRouteCheckIn(rt.getNumberValue1());
        }
        form.setBillingEditable(editableFlags.get(0));
        form.setLogisticEditable(editableFlags.get(1));
        form.setInsuranceEditable(editableFlags.get(2));
    }

    private RouteTransaction loadRouteTransaction(RouteTransaction rt) throws ServerArchipelException {
        SelectionCriteria conditions = new SelectionCriteria();
        // Narrows the lookup to the route control of the check-in page and to this transaction's
        // ID.
        conditions.addCondition("ROUTECONTROL_ID", 1,
                ((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject")).getID(), 9);
        conditions.addCondition("route_transaction_ID", 1, rt.getID(), 9);
        ArrayList<RouteTransaction> rtList = Utils.getProxy().getBillingMgr()
                .getContractAdjustmentsTransactionsForCheckInScreen(conditions);
        // On a null or empty result the conversation's copy is kept, and init goes on with it.
        if (rtList != null && !rtList.isEmpty()) {
            rt = rtList.get(0);
        }
        return rt;
    }

    /**
     * Follows the same type 500 split as the editable flags. Any failure is reported and the
     * description is not set.
     */
    private void loadContractDescription(RouteTransaction rt) {
        try {
            if (rt.getRouteTransactionType().getID() == 500L) {
                form.setContractDescription(Utils.getProxy().getContractMgr()
                        .getContractDescriptionFromProductContractID(rt.getNumberValue1()));
            } else {
                form.setContractDescription(Utils.getProxy().getContractMgr()
                        .getContractDescriptionFromProductPLPC_ID(rt.getNumberValue1()));
            }
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    /**
     * Each pair of totals is computed only when the form shows its panel; a hidden panel's values
     * are not touched.
     */
    private void setFormValuesThatAreCalculated() {
        if (form.showCircInventoryPanel()) {
            form.setCircInventoryContract(this.calculateContractCircInventory());
            form.setCircInventoryNew(this.calculateNewCircInventory());
        }
        if (form.showBillingQtyPanel()) {
            form.setBillingQtyContract(this.calculateContractBillingQty());
            form.setBillingQtyNew(this.calculateNewBillingQty());
        }
    }

    @Override
    public void loadTableRecords() {
        SelectionCriteria conditions = buildSelectionCriteria();

        try {
            ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr()
                    .getContractAdjustmentsTransactionsForCheckInScreen(conditions);
            form.loadTableRecords(data);
        } catch (Exception ex) {
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    /**
     * Selects delivery rows that share the billing row's route control, numberValue1 and stop
     * customer, limited to types 505, 506 and 507.
     */
    private SelectionCriteria buildSelectionCriteria() {
        SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("ROUTECONTROL_ID", 1,
                ((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject")).getID(), 9);
        conditions.addCondition("numberValue1", 1, form.getBillingRT().getNumberValue1(), 9);
        conditions.addCondition("customer_link_id", 1,
                form.getBillingRT().getStop().getCustomer().getID(), 9);

        // Delivery transaction types belonging to the billing transaction
        ArrayList<Integer> transactionsIDs = new ArrayList<>(3);
        transactionsIDs.add(505);
        transactionsIDs.add(507);
        transactionsIDs.add(506);
        conditions.addCondition("routeTransactionType", 17, transactionsIDs, 9);
        return conditions;
    }

    @Override
    public ContractAdjustmentsBillingDetailsForm getForm() {
        return form;
    }

    @Override
    public void setForm(ContractAdjustmentsBillingDetailsForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return "Contract Adjustment - Billing Details";
    }

    @Override
    public String modifyAction(Object selectedObject) {
        // The delivery details take the chosen row, and the page to go back to, from the conversation.
        conversationBean.set(ContractAdjustmentsDeliveryDetailsForm.class, "currentObject", selectedObject);
        // The back page is set to this billing details page, whereas the delivery list sets route
        // check-in details.
        conversationBean.set(ContractAdjustmentsDeliveryDetailsForm.class, ContractAdjustmentsDeliveryDetailsController.BACK_PAGE,
                WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING);
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY);
    }

    public String goToParentScreen() {
        // The route details open again on the contract adjustments tab.
        conversationBean.set(RouteCheckInDetailsController.class, RouteCheckInDetailsController.TAB_INDEX,
                routeCheckInDetailsController.getTabIndexForScreen(RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT));
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.ROUTE_CHECK_IN_DETAILS);
    }

    public String saveAction() {
        try {
            if (form.getStartDate() != null) {
                // The picked date is turned into a java.sql.Date. With no start date, dateValue1
                // keeps its loaded value.
                form.getBillingRT().setDateValue1(new Date(form.getStartDate().getTime()));
            }
            Utils.getProxy().getContractMgr().updateContractAdjustmentsTransactionsForCheckInScreen(form.getBillingRT());
            // Approval statuses are sent only when some row changed, and the set is copied into a
            // list for the call.
            if (!form.getChangedObjectSet().isEmpty()) {
                Utils.getProxy().getBillingMgr()
                        .saveApprovalStatusForRouteTransactions(new ArrayList<>(form.getChangedObjectSet()));
            }
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
        // Returns the plain page name rather than a redirect, and does so even when saving failed.
        return WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING.getName();
    }

    /**
     * Sums numberValue10 over the delivery rows, counting each distribution point once. For rows
     * (point 7, 3), (point 7, 5) and (point 9, 2), the first point 7 row and the point 9 row give
     * 3 + 2 = 5.
     */
    public Long calculateContractCircInventory() {

        return form.getObjectsList().stream().filter(distinctByKey(rt
                -> rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getID())).
                mapToLong(RouteTransaction::getNumberValue10).sum();
    }

    /**
     * Same per-point rule as above, summing numberValue12.
     */
    public Long calculateContractBillingQty() {

        return form.getObjectsList().stream().filter(distinctByKey(rt
                -> rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getID())).
                mapToLong(RouteTransaction::getNumberValue12).sum();
    }

    /**
     * Same per-point rule, summing numberValue11.
     */
    public Long calculateNewCircInventory() {

        return form.getObjectsList().stream().filter(distinctByKey(rt
                -> rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getID())).
                mapToLong(RouteTransaction::getNumberValue11).sum();
    }

    /**
     * Same per-point rule, summing numberValue13.
     */
    public Long calculateNewBillingQty() {

        return form.getObjectsList().stream().filter(distinctByKey(rt
                -> rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getID())).
                mapToLong(RouteTransaction::getNumberValue13).sum();
    }

    // Keeps only the first element seen for each key
    public static <T> Predicate<T> distinctByKey(
            Function<? super T, Object> keyExtractor) {

        // Each call makes its own map, so the predicate is stateful and fit for one stream only. A
        // key is kept when putIfAbsent returns null, which happens only on its first sight.
        // ConcurrentHashMap throws NullPointerException for a null key.
        Map<Object, Boolean> seen = new ConcurrentHashMap<>();
        return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

}
