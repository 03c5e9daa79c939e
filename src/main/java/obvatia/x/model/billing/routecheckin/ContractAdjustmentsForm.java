/*
 * Backs the contract adjustments table of RouteTransaction rows, capturing the session's current
 * language at init for the view and showing product codes only for certain transaction types.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.Language;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsForm extends GenericTableForm<RouteTransaction> {

    private Language currentLanguage;
	

    @Override
    @PostConstruct
    public void initForm() {
        exportFileName = "RouteCheckInContractAdjustments";
        exportFileTitle = "ContractAdjustments";
        // Read once at init, so a language change later in the session is not seen by this view
        // instance.
        currentLanguage = Utils.getHttpSessionAttr("currentLanguage");

    }

    @Override
    public String getFormTitle() {
        return null;
    }

    public Language getCurrentLanguage() {
        return currentLanguage;
    }

    public String getProductCode(RouteTransaction rt) {
        // Type 500 returns null at once; only types 501 and 504 with both the product link and its
        // product present show a code.
        if (rt.getRouteTransactionType().getID() == 500L) {
            return null;
        }

        if ((rt.getRouteTransactionType().getID() == 501L
                || rt.getRouteTransactionType().getID() == 504L) && rt.getPlpc() != null && rt.getPlpc().getProduct() != null) {
            return rt.getPlpc().getProduct().getCode();
        }

        return null;
    }
}
