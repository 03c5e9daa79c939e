/*
 * Backs the details view for one delivery route transaction held in deliveryRT, choosing card
 * titles, panels and the date label from its type ID and a delivery screen ID. getDeliveryScreenID
 * reads number value 4 for type 506 and number value 5 otherwise, and the panel tests build on it.
 * The delivery scheme and return schedule lists are bound for selection, and getReturnSchedule
 * turns a schedule code into a translated label. deliveryRT must be set before the view renders.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.DeliveryScheme;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsDeliveryDetailsForm extends GenericTableForm<RouteTransaction>{
	
	/**
	 * Stays null until setDeliveryRT is called; the card, panel and label methods all dereference
	 * it.
	 */
	private RouteTransaction deliveryRT;
	private String contractDescription;
	private List<DeliveryScheme> deliverySchemeList = new ArrayList<DeliveryScheme>();
	/**
	 * Starts as a fixed-size list of codes 1–8 matching getReturnSchedule's cases; the setter
	 * replaces it whole.
	 */
	private List<Integer> returnScheduleList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8);
	private Date startDate;
	
	public RouteTransaction getDeliveryRT()
	{
		return deliveryRT;
	}	

	public void setDeliveryRT(RouteTransaction delivery)
	{
		this.deliveryRT = delivery;
	}
	
	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "RouteCheckInContractAdjustmentsDeliveryDetails";
		exportFileTitle = "ContractAdjustmentsDeliveryDetails";
	}
	
	@Override
	public String getFormTitle() {
		return null;
	}

	public boolean show1stCardLabels()
	{
		// Type 506 hides the labels whatever its screen. Other types show them for screens 1–3,
		// read straight from number value 5.
		if (deliveryRT.getRouteTransactionType().getID() == 506L)
		{
			return false;
		}
		
		return Arrays.asList(1L, 2L, 3L).contains(deliveryRT.getNumberValue5());
	}
	
	public boolean showDeliveryDays()
	{
		return true;
	}
	
	public boolean showTitleColumn1Card1()
	{
		// Column 1 shows for types 506 and 507 and column 2 for 505 and 507, so type 507 shows
		// both.
		return deliveryRT.getRouteTransactionType().getID() == 506L || 
					deliveryRT.getRouteTransactionType().getID() == 507L;
	}
	
	public boolean showTitleColumn2Card1()
	{
		return deliveryRT.getRouteTransactionType().getID() == 505L || 
					deliveryRT.getRouteTransactionType().getID() == 507L;
	}
	
	public Long getOriginalQuantityForDay(int dayOfWeek)
	{
		// The matching day returns number value 7, with non-positive values clamped to 0, and
		// every other day returns null. Example: day 2 with value -1 gives 0 for dayOfWeek 2 and
		// null for 5.
		if (deliveryRT.getNumberValue6() == dayOfWeek)
		{
			if (deliveryRT.getNumberValue7() > 0)
			{
				return deliveryRT.getNumberValue7();
			}
			return 0L;
		}
		
		return null;
	}
	
	public String getNameOfDateLabel() {
		if (deliveryRT.getRouteTransactionType().getID() == 506L) {	
			return UtilResources.translate("contractAdjustmentsDetails.lblEndDate");
		}
		else {
			return UtilResources.translate("contractAdjustmentsDetails.lblStartDate");
		}
	}
	
	public boolean show2ndCard() {
		// The second card hides for screen 4 and for type 506.
		return getDeliveryScreenID() != 4L && 
				deliveryRT.getRouteTransactionType().getID() != 506L; 
	}
	
	// cancelled contracts keep the delivery screen ID in numberValue4
	public long getDeliveryScreenID() {
		if (deliveryRT.getRouteTransactionType().getID() == 506L) {
			return deliveryRT.getNumberValue4();
		}
		else {
			return deliveryRT.getNumberValue5();
		}
	}
	
	public boolean showCircInventoryPanel() {
		// Circulating inventory shows for screens 1–3, while billing quantity and total value show
		// only for screen 1.
		return Arrays.asList(1L, 2L, 3L).contains(getDeliveryScreenID());
	}
	
	public boolean showBillingQtyPanel() {
		return getDeliveryScreenID() == 1L;
	}
	
	public boolean showTotalValuePanel() {
		return getDeliveryScreenID() == 1L;
	}
	
	public String getContractDescription() {
		return contractDescription;
	}

	public void setContractDescription(String contractDescription) {
		this.contractDescription = contractDescription;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public String getReturnSchedule(long returnSchedule) {
		// The long is cast to int before switching, and any code outside 1–8 gets the "not
		// implemented" label.
		switch ((int)returnSchedule) {
			case 1: {
				return UtilResources.translate("contractAdjustments.grid.schedule1");
			}
			case 2: {
				return UtilResources.translate("contractAdjustments.grid.schedule2");
			}
			case 3: {
				return UtilResources.translate("contractAdjustments.grid.schedule3");
			}
			case 4: {
				return UtilResources.translate("contractAdjustments.grid.schedule4");
			}
			case 5: {
				return UtilResources.translate("contractAdjustments.grid.schedule5");
			}
			case 6: {
				return UtilResources.translate("contractAdjustments.grid.schedule6");
			}
			case 7: {
				return UtilResources.translate("contractAdjustments.grid.schedule7");
			}
			case 8: {
				return UtilResources.translate("contractAdjustments.grid.schedule8");
			}
			default: {
				return UtilResources.translate("grid.notImplemented");
			}
		}
	}	

	public List<DeliveryScheme> getDeliverySchemeList() {
		return deliverySchemeList;
	}

	public void setDeliverySchemeList(ArrayList<DeliveryScheme> deliverySchemeList) {
		this.deliverySchemeList = deliverySchemeList;
	}

	public List<Integer> getReturnScheduleList() {
		return returnScheduleList;
	}

	public void setReturnScheduleList(ArrayList<Integer> returnScheduleList) {
		this.returnScheduleList = returnScheduleList;
	}
	
	
}
