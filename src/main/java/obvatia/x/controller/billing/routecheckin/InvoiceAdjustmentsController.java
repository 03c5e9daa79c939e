/*
 * Reads the route control stored in the conversation under RouteCheckInForm's currentObject. It
 * looks up the transaction types of the invoice adjustment category, then fetches that control's
 * transactions of those types. Rows with a various invoice line are dropped according to the
 * form's two show flags before the list reaches the form. On any exception, ExceptionHandler gets
 * it and form.loadTableRecords is not called.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.InvoiceLineVarious;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.InvoiceAdjustmentsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists the invoice adjustments (category 1 transactions) of the current route control.
 */
@Named
@ViewScoped
public class InvoiceAdjustmentsController extends AbstractBasicController {

    private static final long CATEGORY_INVOICE_ADJUSTMENTS = 1L;

    @Inject
    private InvoiceAdjustmentsForm form;

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * Runs once when the view-scoped bean is built; loadTableRecords stays public and can be
     * called again to rebuild the table.
     */
    @PostConstruct
    public void initController() {
        loadTableRecords();
    }

    public InvoiceAdjustmentsForm getForm() {
        return form;
    }

    public void setForm(final InvoiceAdjustmentsForm form) {
        this.form = form;
    }

    public void loadTableRecords() {
        final Object currentObject = getConversationBean().get(RouteCheckInForm.class, "currentObject");
        // With no route control in the conversation, the table is left as it was.
        if (!(currentObject instanceof RouteControl)) {
            return;
        }
        final SelectionCriteria typeConditions = new SelectionCriteria();
        typeConditions.addCondition("routeTransactionCategory", 1, CATEGORY_INVOICE_ADJUSTMENTS, 9);
        try {
            // The category reaches transactions only through their type, so the types are fetched
            // first and their IDs are used below.
            final ArrayList<RouteTransactionType> types = Utils.getProxy().getBillingMgr().genericGetAll(typeConditions, RouteTransactionType.class);
            final SelectionCriteria conditions = new SelectionCriteria();
            conditions.addCondition("routeControl", 1, ((RouteControl) currentObject).getID(), 9);
            conditions.addCondition("routeTransactionType", 17, types.stream().map(RouteTransactionType::getID).collect(Collectors.toList()), 9);
            final ArrayList<RouteTransaction> data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransaction.class);
            // Filters the fetched list in place. For example, a tax line is kept only while
            // showAdjustedTaxLines is true, and a special charge line only while
            // showAdjustedSpecialChargeLines is true. Rows with any other invoice line always
            // stay.
            data.removeIf(rt -> !isLineShown(rt));
            form.loadTableRecords(data);
        } catch (final Exception ex) {
            // Covers the server calls and the filter alike; the table keeps what it showed before.
            ExceptionHandler.handleException(ex.getMessage(), ex);
        }
    }

    /**
     * Special charge and tax lines (the "various" lines) are shown only when their flag is set.
     */
    private boolean isLineShown(RouteTransaction rt) {
        if (rt.getInvoiceLine() instanceof InvoiceLineVarious) {
            return ((InvoiceLineVarious) rt.getInvoiceLine()).isTax_YN() ? form.isShowAdjustedTaxLines() : form.isShowAdjustedSpecialChargeLines();
        }
        return true;
    }

}
