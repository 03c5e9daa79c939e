/*
 * Backs the invoice adjustments table of RouteTransaction rows, formatting the invoice line each
 * row points to. Most getters check the line's concrete type. Product lines give wearer, size,
 * finishing method, quantities and billing method, various lines give a percentage, and any other
 * or null line yields null. Size and finishing descriptions use the language taken from the
 * session at init. The two show-adjusted flags are view state behind accessors, and the colour
 * helpers mark negative values and type 701 in red.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.InvoiceLineProduct;
import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.customer.Language;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class InvoiceAdjustmentsForm extends GenericTableForm<RouteTransaction> {

    /**
     * Not read by any method here; the view toggles it through its setter.
     */
    private boolean showAdjustedSpecialChargeLines;

    private boolean showAdjustedTaxLines;

    private Language currentLanguage;

    @Override
    @PostConstruct
    public void initForm() {
        exportFileName = "RouteCheckInInvoiceAdjustments";
        exportFileTitle = "InvoiceAdjustments";
        // Must run before the description getters, which pass currentLanguage to getDescription;
        // until init it stays null.
        currentLanguage = Utils.getHttpSessionAttr("currentLanguage");
    }

    public boolean isShowAdjustedSpecialChargeLines() {
        return showAdjustedSpecialChargeLines;
    }

    public void setShowAdjustedSpecialChargeLines(boolean showAdjustedSpecialChargeLines) {
        this.showAdjustedSpecialChargeLines = showAdjustedSpecialChargeLines;
    }

    public boolean isShowAdjustedTaxLines() {
        return showAdjustedTaxLines;
    }

    public void setShowAdjustedTaxLines(boolean showAdjustedTaxLines) {
        this.showAdjustedTaxLines = showAdjustedTaxLines;
    }

    @Override
    public String getFormTitle() {
        return UtilResources.translate("invoiceAdjustments.grid.title");
    }

    public Language getCurrentLanguage() {
        return currentLanguage;
    }

    public String getWearerNumber(RouteTransaction rt) {
        // instanceof is also false for a null line, so no separate null check is needed before the
        // cast.
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null) {
            return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getWearerNumber());
        }
        return null;
    }

    public String getWearerName(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment() != null) {
            return ((InvoiceLineProduct) rt.getInvoiceLine()).getWearerEmployment().getWearer().getFullName();
        }
        return null;

    }

    public String getSizeCode(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null) {
            return ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getCode();
        }
        return null;
    }

    public String getSizeDescription(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition() != null) {
            // The description is resolved in the language captured at init.
            return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getSizeDefinition().getDescription(currentLanguage));
        }
        return null;
    }

    public String getFinishingMethodCode(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null) {
            return ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getCode();
        }
        return null;
    }

    public String getFinishingMethodDescription(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct && ((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod() != null) {
            return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getFinishingMethod().getDescription(currentLanguage));
        }
        return null;
    }

    public String getPrebilledDeliveredQty(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct) {
            // Prebilled is the raw delivered quantity of a product line; non-product rows show
            // nothing.
            return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty());
        }
        return null;
    }

    public String getAdjustedDeliveredQty(RouteTransaction rt) {
        // Starts at 0 so rows without a product line still show the adjustment alone; e.g.
        // delivered 10 with numberValue1 -2 gives "8.0", and a non-product row with numberValue1 3
        // gives "3.0".
        double deliveredQty = 0;
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct) {
            deliveredQty = ((InvoiceLineProduct) rt.getInvoiceLine()).getDeliveredQty();
        }
        return String.valueOf(deliveredQty + rt.getNumberValue1());
    }

    public String getPercentage(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineVarious) {
            return String.valueOf(((InvoiceLineVarious) rt.getInvoiceLine()).getPercentage());
        }
        return null;
    }

    public String getBillingMethod(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineProduct) {
            return String.valueOf(((InvoiceLineProduct) rt.getInvoiceLine()).getBillingMethod());
        }
        return null;
    }

    public String getSystemUser(RouteTransaction rt) {
        // Resolves the user name through the service proxy on each call, so once per rendered row.
        return Utils.getProxy().getSysUserName(rt.getSystemUserID());
    }

    public String getTransactionTypeColor(RouteTransactionType transactionType) {
        // A null type is treated like any type other than 701 and shown black.
        if (transactionType != null && transactionType.getID() == 701L) {
            return "red";
        }
        return "black";
    }

    public String getAdjustedQuantityColor(long qty) {
        // Zero counts as non-negative, so only strictly negative quantities or amounts turn red.
        if (qty < 0) {
            return "red";
        }
        return "black";
    }

    public String getAdjustmentAmountColor(double amount) {
        if (amount < 0) {
            return "red";
        }
        return "black";
    }
}
