/*
 * Drives the details view for one billing route transaction held in billingRT, deciding which
 * panels, column titles and date label appear. Most show* methods check billingRT's number value 2
 * against a fixed set of screen IDs. For example, screen 4 shows the rent, replacement, minimum,
 * SRC, circulating inventory, total value and insurance panels. Label methods instead switch on
 * the transaction type ID. The contract, new-quantity and editable fields are plain properties
 * filled from outside, and billingRT must be set before any panel test runs.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import java.util.Arrays;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class ContractAdjustmentsBillingDetailsForm extends GenericTableForm<RouteTransaction>{
	
	/**
	 * Stays null until setBillingRT is called; every show* and label method except the two
	 * always-true title checks dereferences it.
	 */
	private RouteTransaction billingRT;
	private long circInventoryContract;
	private long billingQtyContract;
	private long circInventoryNew;
	private long billingQtyNew;
	private long totalValueContract;
	private String contractDescription;
	private Date startDate;
	/**
	 * The three editable flags start true and change only through their setters.
	 */
	private boolean billingEditable = true;
	private boolean logisticEditable = true;
	private boolean insuranceEditable = true;
	
	public RouteTransaction getBillingRT() {
		return billingRT;
	}	

	public void setBillingRT(RouteTransaction billingRT) {
		this.billingRT = billingRT;
	}
	
	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "RouteCheckInContractAdjustmentsBillingDetails";
		exportFileTitle = "ContractAdjustmentsBillingDetails";
	}
	
	@Override
	public String getFormTitle() {
		return "Delivery";
	}

	// numberValue2 holds the billing screen ID
	public boolean showRentPanel()
	{
		return Arrays.asList(1L, 2L, 4L, 5L, 6L, 10L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showWashPanel() {
		// Screen 6 appears in both this set and the rent set, so it shows rent and wash panels
		// together.
		return Arrays.asList(6L, 7L, 9L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showSalesPanel() {
		return billingRT.getNumberValue2() == 8L;
	}
	
	public boolean showReplacementPanel() {
		return Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L, 10L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showMinimumPanel() {
		// Only screen 4 shows the minimum panel; it is also the only screen in both the SRC and
		// total value sets besides the rent group.
		return billingRT.getNumberValue2() == 4L;
	}
	
	public boolean showSRCPanel() {
		return Arrays.asList(4L, 5L, 6L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showCircInventoryPanel() {
		return Arrays.asList(1L, 4L, 5L, 6L, 7L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showDeliveryFreqPanel() {
		return Arrays.asList(1L, 8L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showBillingQtyPanel() {
		return Arrays.asList(1L, 2L, 8L, 10L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showTotalValuePanel() {
		return Arrays.asList(1L, 2L, 4L, 10L).contains(billingRT.getNumberValue2());
	}
	
	public String getNameOfDateLabel() {
		// Type 501 labels the date as an end date, and every other type labels it as a start date.
		if (billingRT.getRouteTransactionType().getID() == 501L) {	
			return UtilResources.translate("contractAdjustmentsDetails.lblEndDate");
		}
		else {
			return UtilResources.translate("contractAdjustmentsDetails.lblStartDate");
		}
	}
	
	public boolean showInssurancePanel() {
		// Insurance shows for every screen except 8, which is the only screen that shows the sales
		// panel.
		return billingRT.getNumberValue2() != 8L;
	}
	
	public boolean isBillingEditable() {
		return billingEditable;
	}

	public boolean isLogisticEditable() {
		return logisticEditable;
	}

	public boolean isInsuranceEditable() {
		return insuranceEditable;
	}
	
	public boolean showTitleColumn1Card1() {
		// Both card-1 column titles hide for screens 3 and 9 and show for all others.
		return !Arrays.asList(3L, 9L).contains(billingRT.getNumberValue2());
	}
	
	public boolean showTitleColumn2Card1() {
		return !(Arrays.asList(3L, 9L).contains(billingRT.getNumberValue2()));
	}
	
	public boolean showTitleColumn1Card2() {
		// Card 2 always shows both column titles; only their text varies by transaction type.
		return true;
	}
	
	public boolean showTitleColumn2Card2() {
		return true;
	}
	
	public String getTitleColumn1NameCard2() {
		// Type 504 titles the card-2 columns Contract and Sold, and any other type titles them
		// Existing and New.
		if (billingRT.getRouteTransactionType().getID() == 504L) {	
			return UtilResources.translate("contractAdjustmentsDetails.lblContract");
		}
		else {
			return UtilResources.translate("contractAdjustmentsDetails.lblExisting");
		}
	}
	
	public String getTitleColumn2NameCard2() {
		if (billingRT.getRouteTransactionType().getID() == 504L) {	
			return UtilResources.translate("contractAdjustmentsDetails.lblSold");
		}
		else {
			return UtilResources.translate("contractAdjustmentsDetails.lblNew");
		}
	}
	
	/**
	 * Works on the row passed in, not billingRT. A row whose day (number value 6) matches gives
	 * its quantity from number value 8, or "x" when that quantity isn't positive. Any other day
	 * gives an empty string. Example: day 3 with quantity 12 gives "12" for dayOfWeek 3 and "" for
	 * 2.
	 */
	public String getQuantityForDay(int dayOfWeek, RouteTransaction rt) {
		if (rt.getNumberValue6() == dayOfWeek) {
			if (rt.getNumberValue8() > 0) {
				return String.valueOf(rt.getNumberValue8());
			}
			else {
				return "x";
			}
		}
		return "";
	}

	@Override
	public String operationPerformed(String action) {
		// Passes the action through to GenericTableForm unchanged.
		return super.operationPerformed(action);
	}
	
	public long getCircInventoryContract() {
		return circInventoryContract;
	}

	public void setCircInventoryContract(long circInventoryContract) {
		this.circInventoryContract = circInventoryContract;
	}

	public long getCircInventoryNew() {
		return circInventoryNew;
	}

	public void setCircInventoryNew(long circInventoryNew) {
		this.circInventoryNew = circInventoryNew;
	}
	
	public long getBillingQtyNew() {
		return billingQtyNew;
	}

	public void setBillingQtyNew(long billingQtyNew) {
		this.billingQtyNew = billingQtyNew;
	}
	
	public long getBillingQtyContract() {
		return billingQtyContract;
	}

	public void setBillingQtyContract(long billingQtyContract) {
		this.billingQtyContract = billingQtyContract;
	}

	public long getTotalValueContract() {
		return totalValueContract;
	}

	public void setTotalValueContract(int totalValueContract) {
		this.totalValueContract = totalValueContract;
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

	public void setBillingEditable(boolean billingEditable) {
		this.billingEditable = billingEditable;
	}

	public void setLogisticEditable(boolean logisticEditable) {
		this.logisticEditable = logisticEditable;
	}

	public void setInsuranceEditable(boolean insuranceEditable) {
		this.insuranceEditable = insuranceEditable;
	}
	
}
