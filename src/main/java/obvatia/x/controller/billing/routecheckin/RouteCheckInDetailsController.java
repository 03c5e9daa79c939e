/*
 * Backs a tabbed route check-in details page. On construction it reads the RouteControl that the
 * check-in list stored in the conversation under RouteCheckInForm and puts it in the form. It then
 * sets the optional-tab flags from transaction categories filtered on showTab_YN, and restores any
 * tab index saved in the conversation. getTabIndexForScreen turns a logical screen constant into a
 * tab position using those flags. updateTabOnConversation stores the current index so that a later
 * init on this class can restore it.
 */
package obvatia.x.controller.billing.routecheckin;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransactionCategory;
import obvatia.util.SelectionCriteria;
import obvatia.x.controller.AbstractBasicController;
import obvatia.x.model.billing.RouteCheckInForm;
import obvatia.x.model.billing.routecheckin.RouteCheckInDetailsForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ViewScoped
public class RouteCheckInDetailsController extends AbstractBasicController {

    /**
     * Position of the selected tab. It stays 0 unless the conversation holds a saved index for
     * this class.
     */
    private int tabIndex = 0;
    /**
     * The TAB_ constants name logical screens, not tab positions, because hidden tabs shift later
     * positions; getTabIndexForScreen does the translation.
     */
    public static final int TAB_OVERVIEW = 0;
    public static final int TAB_INVOICE_ADJUSTMENT = 1;
    public static final int TAB_ORDERS = 2;
    public static final int TAB_CONTRACT_ADJUSTMENT = 3;
    /**
     * Conversation key, scoped to this class, under which the selected tab index is saved and read
     * back.
     */
    public static final String TAB_INDEX = "tabIndex";

    @Inject
    private RouteCheckInDetailsForm form;
    /**
     * Each flag starts false, and checkTabsVisibility only ever sets flags to true.
     */
    private boolean tabInvoiceAdjustmentsVisible;
    private boolean tabOrdersVisible;
    private boolean tabContractAdjustmentsVisible;

    @Override
    @PostConstruct
    public void init() {
        super.init();
        // A null entry passes through the cast, but an entry of another type throws
        // ClassCastException.
        form.setCurrentObject((RouteControl)conversationBean.get(RouteCheckInForm.class, "currentObject"));
        checkTabsVisibility();

        if (conversationBean.get(getClass(), TAB_INDEX) != null) {
            // The stored value is the boxed int written by updateTabOnConversation, so toString
            // then parseInt recovers it; a non-numeric value would throw NumberFormatException.
            setTabIndex(Integer.parseInt(conversationBean.get(getClass(), TAB_INDEX).toString()));
        }

    }

    public RouteCheckInDetailsForm getForm() {
        return form;
    }

    public void setForm(final RouteCheckInDetailsForm form) {
        this.form = form;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    public void checkTabsVisibility() {
        final SelectionCriteria conditions = new SelectionCriteria();
        conditions.addCondition("showTab_YN", 1, true, 9);

        ArrayList<RouteTransactionCategory> data = null;
        try {
            // On failure the exception is handed to the handler and data stays null, so every
            // optional tab stays hidden.
            data = Utils.getProxy().getBillingMgr().genericGetAll(conditions, RouteTransactionCategory.class);
        } catch (final Exception ex) {
            ExceptionHandler.handleException(ex);
        }

        if (data != null) {
            Iterator<RouteTransactionCategory> it = data.iterator();
            int categoryID = -1;
            while (it.hasNext()) {
                // Only category IDs 1, 2 and 4 switch a tab on; any other ID is ignored, and
                // duplicates just set the same flag again.
                categoryID = (int) it.next().getID();
                switch (categoryID) {
                    case 1:
                        tabInvoiceAdjustmentsVisible = true;
                        break;
                    case 2:
                        tabOrdersVisible = true;
                        break;
                    case 4:
                        tabContractAdjustmentsVisible = true;
                        break;
                }
            }
        }
    }

    public boolean isTabInvoiceAdjustmentsVisible() {
        return tabInvoiceAdjustmentsVisible;
    }

    public void setTabInvoiceAdjustmentsVisible(boolean tabInvoiceAdjustmentsVisible) {
        this.tabInvoiceAdjustmentsVisible = tabInvoiceAdjustmentsVisible;
    }

    public boolean isTabOrdersVisible() {
        return tabOrdersVisible;
    }

    public void setTabOrdersVisible(boolean tabOrdersVisible) {
        this.tabOrdersVisible = tabOrdersVisible;
    }

    public boolean isTabContractAdjustmentsVisible() {
        return tabContractAdjustmentsVisible;
    }

    public void setTabContractAdjustmentsVisible(boolean tabContractAdjustmentsVisible) {
        this.tabContractAdjustmentsVisible = tabContractAdjustmentsVisible;
    }

    // Maps a screen to its tab position, which shifts with the tabs that are visible before it.
    public int getTabIndexForScreen(int screen) {
        if (screen == TAB_OVERVIEW) {
            return 0;
        } else if (screen == TAB_INVOICE_ADJUSTMENT) {
            return 1;
        } else if (screen == TAB_ORDERS) {
            return isTabInvoiceAdjustmentsVisible() ? 3 : 2;
        } else if (screen == TAB_CONTRACT_ADJUSTMENT) {
            // Position depends on which earlier optional tabs are shown, e.g. invoice shown and
            // orders hidden gives 3, both shown gives 4, neither gives 2.
            return isTabOrdersVisible() ? (isTabInvoiceAdjustmentsVisible() ? 4 : 3) : (isTabInvoiceAdjustmentsVisible() ? 3 : 2);
        } else {
            // Any unknown screen falls back to the first tab.
            return 0;
        }
    }

    public void updateTabOnConversation() {
        // Saves the index under TAB_INDEX for this class, which is the entry init reads back.
        conversationBean.set(getClass(), TAB_INDEX, getTabIndex());
    }

}
