/*
 * Backs the orders tab table, holding route transaction types supplied by the view so each row's
 * reason-code combo can list the codes of its type. Edits go through updateChangedObjects, which
 * also reveals the save/discard header.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransTypeReasonCode;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.garment.ReasonCode;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class OrdersTabForm extends GenericTableForm<RouteTransaction> {

    /**
     * Starts empty from the constructor, but the setter can make it null, a case
     * getReasonCodesListForCombo turns into an empty result.
     */
    private ArrayList<RouteTransactionType> routeTransactionTypeList;
    /**
     * Held for the view and read or written only through its accessors here.
     */
    private int statusApprovedForAll;

    public OrdersTabForm() {
        routeTransactionTypeList = new ArrayList<>();
    }

    @Override
    @PostConstruct
    public void initForm() {
        exportFileName = "RouteCheckInOrders";
        exportFileTitle = "Orders";

    }

    @Override
    public String getFormTitle() {
        return UtilResources.translate("routeCheckInDetails.tab.Orders");
    }

    public ArrayList<RouteTransactionType> getRouteTransactionTypeList() {
        return routeTransactionTypeList;
    }

    public void setRouteTransactionTypeList(ArrayList<RouteTransactionType> routeTransactionTypeList) {
        this.routeTransactionTypeList = routeTransactionTypeList;
    }

    /**
     * Types are matched by ID, not by object identity, and the first match wins.
     */
    public ArrayList<ReasonCode> getReasonCodesListForCombo(RouteTransactionType routeTransactionType) {
        // a type missing from the list yields no reason codes
        ArrayList<RouteTransTypeReasonCode> routeTransTypeReasonCodeList = routeTransactionTypeList != null
                ? routeTransactionTypeList.stream().filter(rtt -> rtt.getID() == routeTransactionType.getID()).findFirst()
                        .map(RouteTransactionType::getRouteTransTypeReasonCodes).orElse(null)
                : new ArrayList<>();
        // Each type-reason link is mapped to its ReasonCode, keeping the list's order.
        return routeTransTypeReasonCodeList != null
                ? (ArrayList) routeTransTypeReasonCodeList.stream().map(RouteTransTypeReasonCode::getReasonCode).collect(Collectors.toList())
                : new ArrayList<>();
    }

    @Override
    public void updateChangedObjects(RouteTransaction object) {
        // The base class records the change first; the header flag is then set so the view offers
        // save or discard.
        super.updateChangedObjects(object);
        super.setShowSaveDiscardHeader(true);
    }

    public int getStatusApprovedForAll() {
        return statusApprovedForAll;
    }

    public void setStatusApprovedForAll(int statusApprovedForAll) {
        this.statusApprovedForAll = statusApprovedForAll;
    }

}
