/*
 * Backs a view-scoped JSF table of RouteTransaction rows for the delivery part of contract
 * adjustments, turning raw numeric slots of each row into display text and colours. The
 * transaction type ID picks the row colour and decides whether dateValue1 shows as a start date or
 * an end date. numberValue5 picks the delivery method and also gates the return-schedule columns,
 * numberValue6 picks the weekday, and numberValue14/15 feed the shared schedule lookup. Codes
 * outside the known ranges fall back to the "grid.notImplemented" text instead of failing.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryForm extends GenericTableForm<RouteTransaction> {

    /**
     * Kept per view instance; no method here reads it, only the view through its accessors.
     */
    private int statusApprovedForAll;

    @Override
    @PostConstruct
    public void initForm() {
        // Set after injection so the inherited export uses this grid's file name and title.
        exportFileName = "RouteCheckInContractAdjustmentsDelivery";
        exportFileTitle = "ContractAdjustmentsDelivery";

    }

    @Override
    public String getFormTitle() {
        return UtilResources.translate("contractAdjustments.grid.title.delivery");
    }

    public String getTransactionTypeColor(RouteTransaction rt) {
        // The null type is guarded, so rows without a type render black instead of throwing.
        if (rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == 506L) {
            return "red";
        }
        return "black";
    }

    public String getProductCode(RouteTransaction rt) {
        // Both links are checked; a row missing the product link or its product yields null, an
        // empty cell.
        if (rt.getPlpc() != null && rt.getPlpc().getProduct() != null) {
            return rt.getPlpc().getProduct().getCode();
        }
        return null;
    }

    public Date getStartDate(RouteTransaction rt) {
        // Types 505 or 507 show dateValue1 as a start date, while getEndDate shows the same field
        // only for 506, so a row fills at most one of the two date columns.
        return rt.getRouteTransactionType().getID() == 505L
                || rt.getRouteTransactionType().getID() == 507L
                ? rt.getDateValue1() : null;
    }

    public Date getEndDate(RouteTransaction rt) {
        return rt.getRouteTransactionType().getID() == 506L
                ? rt.getDateValue1() : null;
    }

    public String getDeliveryMethod(RouteTransaction rt) {
        long deliveryScreenID = rt.getNumberValue5();
        // The default is assigned first, so any value outside 1 to 5, e.g. 0 or 6, keeps the
        // not-implemented text.
        String deliveryMethod = UtilResources.translate("grid.notImplemented");
        if (deliveryScreenID == 1L) {
            deliveryMethod = UtilResources.translate("contractAdjustments.grid.deliveryMethod1");
        } else if (deliveryScreenID == 2L) {
            deliveryMethod = UtilResources.translate("contractAdjustments.grid.deliveryMethod2");
        } else if (deliveryScreenID == 3L) {
            deliveryMethod = UtilResources.translate("contractAdjustments.grid.deliveryMethod3");
        } else if (deliveryScreenID == 4L) {
            deliveryMethod = UtilResources.translate("contractAdjustments.grid.deliveryMethod4");
        } else if (deliveryScreenID == 5L) {
            deliveryMethod = UtilResources.translate("contractAdjustments.grid.deliveryMethod5");
        }
        return deliveryMethod;
    }

    public String getDayString(RouteTransaction rt) {
        // The cast to int truncates; values 1 to 7 map Monday through Sunday, and anything else,
        // including 0, gives the not-implemented label.
        int dayNumber = (int) rt.getNumberValue6();
        switch (dayNumber) {
            case 1:
                return UtilResources.translate("contractAdjustments.grid.colMonday");
            case 2:
                return UtilResources.translate("contractAdjustments.grid.colTuesday");
            case 3:
                return UtilResources.translate("contractAdjustments.grid.colWednesday");
            case 4:
                return UtilResources.translate("contractAdjustments.grid.colThursday");
            case 5:
                return UtilResources.translate("contractAdjustments.grid.colFriday");
            case 6:
                return UtilResources.translate("contractAdjustments.grid.colSaturday");
            case 7:
                return UtilResources.translate("contractAdjustments.grid.colSunday");
            default:
                return UtilResources.translate("grid.notImplemented");
        }
    }

    public String getLabelColorForNumbers(Object o) {
        // Only Integer, Long or Double count; for those the string form is parsed back, so -3L
        // gives "red" and 0 gives "black", while any other type such as Float, BigDecimal or null
        // is black.
        return (o instanceof Integer || o instanceof Long || o instanceof Double)
                && Double.valueOf(o.toString()) < 0
                ? "red" : "black";
    }

    public String getOriginalReturnSchedule(RouteTransaction rt) {
        long deliveryScreenID = rt.getNumberValue5();
        // Return schedules apply only to delivery methods 2 or 5; other rows get null so the
        // column stays empty. The original schedule reads numberValue14 and the new one
        // numberValue15, both through getReturnSchedule.
        if (deliveryScreenID == 2L
                || deliveryScreenID == 5L) {
            return getReturnSchedule(rt.getNumberValue14());
        }
        return null;
    }

    public String getNewReturnSchedule(RouteTransaction rt) {
        long deliveryScreenID = rt.getNumberValue5();
        if (deliveryScreenID == 2L
                || deliveryScreenID == 5L) {
            return getReturnSchedule(rt.getNumberValue15());
        }
        return null;
    }

    /**
     * Codes 1 to 8 map to schedule labels after narrowing the long to int; any other code gives
     * the not-implemented text.
     */
    private String getReturnSchedule(long returnSchedule) {
        switch ((int) returnSchedule) {
            case 1:
                return UtilResources.translate("contractAdjustments.grid.schedule1");
            case 2:
                return UtilResources.translate("contractAdjustments.grid.schedule2");
            case 3:
                return UtilResources.translate("contractAdjustments.grid.schedule3");
            case 4:
                return UtilResources.translate("contractAdjustments.grid.schedule4");
            case 5:
                return UtilResources.translate("contractAdjustments.grid.schedule5");
            case 6:
                return UtilResources.translate("contractAdjustments.grid.schedule6");
            case 7:
                return UtilResources.translate("contractAdjustments.grid.schedule7");
            case 8:
                return UtilResources.translate("contractAdjustments.grid.schedule8");
            default:
                return UtilResources.translate("grid.notImplemented");
        }
    }

    public int getStatusApprovedForAll() {
        return statusApprovedForAll;
    }

    public void setStatusApprovedForAll(int statusApprovedForAll) {
        this.statusApprovedForAll = statusApprovedForAll;
    }

}
