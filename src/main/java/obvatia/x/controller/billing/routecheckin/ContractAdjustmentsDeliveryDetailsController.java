package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Details screen for a single delivery transaction, opened from the delivery table of the route or
 * from the billing details; back returns to the screen that opened it.
 */
@Named
@ViewScoped
public class ContractAdjustmentsDeliveryDetailsController extends AbstractController<RouteTransaction, ContractAdjustmentsDeliveryDetailsForm> {

    public static final String BACK_PAGE = "backPage";

    @Inject
    ContractAdjustmentsDeliveryDetailsForm form;

    @Inject
    private RouteCheckInDetailsController routeCheckInDetailsController;

    @PostConstruct
    @Override
    public void init() {
        // super.init puts the row that the opening screen stored for this form into currentObject.
        super.init();
        try {
            RouteTransaction rt = loadRouteTransaction(form.getCurrentObject());
            form.setDeliveryRT(rt);
            form.setStartDate(rt.getDateValue1());
            // A delivery row names its product line; the contract is found through it.
            form.setContractDescription(Utils.getProxy().getContractMgr()
                    .getContractDescriptionFromProductPLPC_ID(rt.getPlpc().getID()));
            SelectionCriteria conditions = new SelectionCriteria();
            conditions.addCondition("customer", 1, rt.getStop().getCustomer().getID(), 9);
            form.setDeliverySchemeList(Utils.getProxy().getContractMgr().genericGetAll(conditions, DeliveryScheme.class));
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    private RouteTransaction loadRouteTransaction(RouteTransaction rt) throws ServerArchipelException {
        SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("ROUTECONTROL_ID", 1,
                ((RouteControl) getConversationBean().get(RouteCheckInForm.class, "currentObject")).getID(), 9);
        conditions.addCondition("route_transaction_ID", 1, rt.getID(), 9);
        ArrayList<RouteTransaction> rtList = Utils.getProxy().getBillingMgr()
                .getContractAdjustmentsTransactionsForCheckInScreen(conditions);
        if (rtList != null && !rtList.isEmpty()) {
            rt = rtList.get(0);
        }
        return rt;
    }

    @Override
    public ContractAdjustmentsDeliveryDetailsForm getForm() {
        return form;
    }

    @Override
    public void setForm(ContractAdjustmentsDeliveryDetailsForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return "Contract Adjustment - Delivery Details";
    }

    public String goToParentScreen() {
        WebXPage backPage = (WebXPage) conversationBean.get(form.getClass(), BACK_PAGE);
        if (backPage == WebXPage.ROUTE_CHECK_IN_DETAILS) {
            // The route details open again on the contract adjustments tab.
            conversationBean.set(RouteCheckInDetailsController.class, RouteCheckInDetailsController.TAB_INDEX,
                    routeCheckInDetailsController.getTabIndexForScreen(RouteCheckInDetailsController.TAB_CONTRACT_ADJUSTMENT));
        }
        return UtilNavigation.getPageToNavigateRedirect(backPage);
    }

    public String saveAction() {
        try {
            // A null date leaves the stored dateValue1 unchanged.
            if (form.getStartDate() != null) {
                form.getDeliveryRT().setDateValue1(form.getStartDate());
            }
            Utils.getProxy().getContractMgr().updateContractAdjustmentsTransactionsForCheckInScreen(form.getDeliveryRT());
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
        // The same page is opened again and reads the saved row back.
        return WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY.getName();
    }

}
