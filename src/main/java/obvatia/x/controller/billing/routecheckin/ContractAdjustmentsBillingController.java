/*
 * Takes route transactions loaded elsewhere, keeps only the billing types, and gives them to the
 * injected form for display. Picking a row redirects to the billing details page.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsBillingForm;
import obvatia.x.util.UtilNavigation;

import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsBillingController extends AbstractController<RouteTransaction, ContractAdjustmentsBillingForm> {

    @Inject
    private ContractAdjustmentsBillingForm form;

    @PostConstruct
    @Override
    public void init() {
        super.init();
    }

    @Override
    public String modifyAction(Object selectedObject) {
        // selectedObject is not used here; the details controller reads its row from the
        // conversation entry stored under ContractAdjustmentsBillingForm.
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_BILLING);
    }

    public void loadTableRecords(ArrayList<RouteTransaction> data) {
        // Builds a new filtered list and leaves data as it was. For rows of types 500, 501 and
        // 505, only the first two reach the form.
        form.loadTableRecords(data.stream().filter(rt -> this.isBillingTransaction(rt)).collect(Collectors.toList()));
    }

    // Billing transaction types: 500, 501 and 504
    private boolean isBillingTransaction(RouteTransaction rt) {
        long transactionType = rt.getRouteTransactionType().getID();
        return transactionType == 500L
                || transactionType == 501L
                || transactionType == 504L;
    }

    @Override
    public ContractAdjustmentsBillingForm getForm() {
        return form;
    }

    @Override
    public void setForm(ContractAdjustmentsBillingForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
