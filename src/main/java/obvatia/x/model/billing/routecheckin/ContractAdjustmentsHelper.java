/*
 * A serializable view-scoped helper for the route check-in grids that maps billing screen codes to
 * one of four translated billing-method labels. It walks a transaction's wearer inventory chain to
 * reach distribution point and department text. It reads the current business unit from the HTTP
 * session to get currency decimals and code. It holds no per-row state; each method works only
 * from its argument or the session.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.plant.BusinessUnit;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.io.Serializable;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsHelper implements Serializable {

    /**
     * Screen codes read from numberValue2; codes in the same BM group share a label, so 1, 2, 3
     * and 10 all show the first billing method.
     */
    private static final int BM_1_FIXED = 1;	
    private static final int BM_1_MOUNTED = 2;	
    private static final int BM_1_GARMENTS = 3;	
    private static final int BM_1_GARMENTS_WITH_NO_FREQ = 10;	
    private static final int BM_2_RENT_BASED_ON_MINIMUM = 4;
    private static final int BM_3_RENT_ONLY = 5;
    private static final int BM_3_RENT_AND_WASH = 6;
    private static final int BM_3_WASHING_ONLY = 7;
    private static final int BM_4_SALES = 8;
    private static final int BM_4_WASHING_ONLY = 9;


    public String getBillingMethod(RouteTransaction rt) {
		
        // Read as long, so comparisons with the int constants widen instead of truncating.
        long billingScreenID = rt.getNumberValue2();
		

        if (billingScreenID == BM_1_FIXED  || billingScreenID == BM_1_MOUNTED  || billingScreenID == BM_1_GARMENTS || 
                       billingScreenID == BM_1_GARMENTS_WITH_NO_FREQ) {
            return UtilResources.translate("contractAdjustments.grid.billingMthod1");
        } else if (billingScreenID == BM_2_RENT_BASED_ON_MINIMUM) {
            return UtilResources.translate("contractAdjustments.grid.billingMthod2");
        } else if (billingScreenID == BM_3_RENT_ONLY ||  billingScreenID == BM_3_RENT_AND_WASH || billingScreenID == BM_3_WASHING_ONLY) {
            return UtilResources.translate("contractAdjustments.grid.billingMthod3");
        } else if (billingScreenID == BM_4_SALES ||  billingScreenID == BM_4_WASHING_ONLY ) {
            return UtilResources.translate("contractAdjustments.grid.billingMthod4");
        }

        // Reached for any code outside the ten listed, including 0.
        return UtilResources.translate("grid.notImplemented");
    }

    public String getConsumptionPointDesc(RouteTransaction rt) {
        // Each link of the chain is null-checked, so a missing inventory, employment or
        // distribution point yields null instead of an exception.
        if (rt.getWearerInventory() != null && rt.getWearerInventory().getWearerEmployment() != null
                && rt.getWearerInventory().getWearerEmployment().getDistributionPoint() != null) {
            return rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDescription();
        }
        return null;
    }

    public String getDepartmentDesc(RouteTransaction rt) {
        if (rt.getWearerInventory() != null && rt.getWearerInventory().getWearerEmployment() != null
                && rt.getWearerInventory().getWearerEmployment().getDistributionPoint() != null
                && rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDepartment() != null) {
            return rt.getWearerInventory().getWearerEmployment().getDistributionPoint().getDepartment().getDescription();
        }
        return null;
    }

    public boolean isRouteProcessed(RouteTransaction rt) {
        // Process status 2 or 3 counts as processed; any other value, e.g. 1, does not.
        return rt.getProcessStatus() == 2
                || rt.getProcessStatus() == 3;
    }

    public int getCurrencyDecimals() {
        // Looked up on each call, so a business unit changed in the session shows on the next
        // render; if any link to the default currency is missing, two decimals are used.
        BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
        return (bu != null && bu.getPlant() != null
                && bu.getPlant().getCountry() != null
                && bu.getPlant().getCountry().getDefaultCurrency() != null)
                ? bu.getPlant().getCountry().getDefaultCurrency().getDecimals() : 2;
    }

    public String getCurrencyCode() {
        BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
        // A missing link to the default currency gives an empty code.
        return (bu != null && bu.getPlant() != null
                && bu.getPlant().getCountry() != null
                && bu.getPlant().getCountry().getDefaultCurrency() != null)
                ? bu.getPlant().getCountry().getDefaultCurrency().getCode() : "";
    }

}
