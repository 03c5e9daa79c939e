/*
 * Holds the delivery side of the contract adjustments tab. Incoming route transactions are
 * narrowed to the delivery types before the injected form shows them, and picking a row opens the
 * delivery details page.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryDetailsForm;
import obvatia.x.model.billing.routecheckin.ContractAdjustmentsDeliveryForm;
import obvatia.x.util.UtilNavigation;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryController extends AbstractController<RouteTransaction, ContractAdjustmentsDeliveryForm> {

    @Inject
    private ContractAdjustmentsDeliveryForm form;

    @PostConstruct
    @Override
    public void init() {
        super.init();
    }

    @Override
    public String modifyAction(Object selectedObject) {
        // The delivery details take the chosen row, and the page to go back to, from the conversation.
        conversationBean.set(ContractAdjustmentsDeliveryDetailsForm.class, "currentObject", selectedObject);
        // The back page here is route check-in details, while the billing details page sets itself
        // as the back page.
        conversationBean.set(ContractAdjustmentsDeliveryDetailsForm.class, ContractAdjustmentsDeliveryDetailsController.BACK_PAGE,
                WebXPage.ROUTE_CHECK_IN_DETAILS);
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.ROUTE_CHECK_IN_CONTRACT_ADJUSTMENT_DETAILS_DELIVERY);
    }

    public void loadTableRecords(List<RouteTransaction> data) {
        // A fresh list is built on each call. Rows already of these types pass unchanged, so
        // ContractAdjustmentsController can feed back the form's own rows after editing their
        // status.
        form.loadTableRecords(data.stream().filter(rt -> this.isDeliveryTransaction(rt)).collect(Collectors.toList()));
    }

    // Delivery transaction types: 505, 506 and 507
    private boolean isDeliveryTransaction(RouteTransaction rt) {
        long transactionType = rt.getRouteTransactionType().getID();
        return transactionType == 505L
                || transactionType == 506L
                || transactionType == 507L;
    }

    @Override
    public ContractAdjustmentsDeliveryForm getForm() {
        return form;
    }

    @Override
    public void setForm(ContractAdjustmentsDeliveryForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
