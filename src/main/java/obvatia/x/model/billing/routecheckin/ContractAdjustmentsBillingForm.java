/*
 * Feeds the contract-adjustment billing grid. Each row is a RouteTransaction, and each column
 * getter reads one generic value slot chosen by the row's billing screen ID (number value 2) or
 * its transaction type ID. It returns null when the column doesn't apply, leaving that cell empty.
 * initForm loads the budget protection and image care module flags once through the proxy. These
 * flags decide whether the MMP, GMP, GSP, GLP, GRP and insurance columns get values.
 */
package obvatia.x.model.billing.routecheckin;

import obvatia.bl.billing.RouteTransaction;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

/**
 * This class is used to show adjustment of contract billing for route in Route Check-in Grid
 */
@Named
@ViewScoped
public class ContractAdjustmentsBillingForm extends GenericTableForm<RouteTransaction>  {

	/**
	 * Billing screen IDs compared against the long from getBillingScreenID, with each int widened
	 * before comparison.
	 */
	private static final int BM_1_FIXED = 1;
	private static final int BM_1_GARMENTS = 3;
	private static final int BM_4_SALES = 8;
	private static final int BM_4_WASHING_ONLY = 9;

	/**
	 * Both flags stay false until initSystemSettings succeeds, so a failed lookup leaves the gated
	 * columns empty.
	 */
	private boolean hasBudgetProtection;
	private boolean hasImageCare;
	private int statusApprovedForAll;
	
	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "RouteCheckInContractAdjustmentsBilling";
		exportFileTitle = "ContractAdjustmentsBilling";
		initSystemSettings();
	}	
	
	private void initSystemSettings() {
		try {
			// A failure is handed to ExceptionHandler instead of being rethrown, so the bean still
			// finishes construction; if the second lookup fails, the first flag keeps its loaded
			// value.
			hasBudgetProtection = Utils.getProxy().hasModule("BUDGETPROTECTION");
			hasImageCare = Utils.getProxy().hasModule("IMAGECARE");
		} catch (Exception ex) {
			ExceptionHandler.handleException(ex.getMessage(), ex);
		}
	}
	
	@Override
	public String getFormTitle() {
		return UtilResources.translate("contractAdjustments.grid.title.billing");
	}
	
	public String getTransactionTypeColor(RouteTransaction rt) {
		// Checks for null before reading the ID, so rows without a type are black; only type 501
		// is red.
		if (rt.getRouteTransactionType() != null && rt.getRouteTransactionType().getID() == 501L) {
			return "red";
		}	
		return "black";
	}
	
	public String getProductCode(RouteTransaction rt) {
		// Both the plpc and its product are checked, and a missing one gives a null code.
		if (rt.getPlpc() != null && rt.getPlpc().getProduct() != null) {
			return rt.getPlpc().getProduct().getCode();
		}
		return null;
	}
	
	public Date getStartDate(RouteTransaction rt) {
		// Types 500 and 504 use date value 1 as the start date, while type 501 puts the end date
		// in the same slot, so a row fills at most one of the two columns. This method and the
		// ones below don't null-check the type.
		if (rt.getRouteTransactionType().getID() == 500L || 
			rt.getRouteTransactionType().getID() == 504L) {
			return rt.getDateValue1();
		}
		return null;
	}
	
	public Date getEndDate(RouteTransaction rt) {
		if (rt.getRouteTransactionType().getID() == 501L) {
			return rt.getDateValue1();
		}
		return null;
	}

	public String getDeliveryFrequency(RouteTransaction rt) {
		// Number value 4 is the delivery frequency on screen 1 and the changes count on screen 3;
		// number value 3 holds the original of either.
		if (getBillingScreenID(rt) == BM_1_FIXED) {
			return String.valueOf(rt.getNumberValue4());
		}
		return null;
	}
	
	public String getChanges(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_1_GARMENTS) {
			return String.valueOf(rt.getNumberValue4());
		}
		return null;
	}
	
	private long getBillingScreenID(RouteTransaction rt) {
		return rt.getNumberValue2();
	}
	
	public String getOriginalChanges(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_1_GARMENTS) {
			return String.valueOf(rt.getNumberValue3());
		}
		return null;
	}
	
	public String getRepeatFrequency(RouteTransaction rt) {
		// Only screen 8 has a repeat frequency, taken from number value 6.
		if (getBillingScreenID(rt) == BM_4_SALES) {
			return String.valueOf(rt.getNumberValue6());
		}
		return null;
	}

	/**
	 * Wash and sales prices share doubleValue9 (original) and doubleValue10 (new). Screen 8 counts
	 * as a sales price and every other screen as a wash price. For example, 12.50 falling to 11.00
	 * gives -1.5, which getLabelColorForNumbers shows in red.
	 */
	public Double getChangeInWashPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) != BM_4_SALES) {
			return (rt.getDoubleValue10() - rt.getDoubleValue9());
		}
		return null;
	}
	
	public Double getChangeInSalesPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_4_SALES) {
			return (rt.getDoubleValue10() - rt.getDoubleValue9());
		}
		return null;
	}
	
	public String getLabelColorForNumbers(Object o) {
		// Only Integer, Long and Double can turn red; null, zero, and other Number types such as
		// Float stay black.
		if (o instanceof Integer || o instanceof Long || o instanceof Double) {
			if (((Number)o).doubleValue() < 0) {
				return "red";
			}
		}
		return "black";
	}
	
	public Long getOriginalBillingQuantity(RouteTransaction rt) {
		// Types 505 and 507 carry quantities in number values 10–13: 12 and 13 for billing
		// quantity, 10 and 11 for circulating inventory.
		if (rt.getRouteTransactionType().getID() == 505L || 
			rt.getRouteTransactionType().getID() == 507L) {	
			return rt.getNumberValue12();
		}
		return null;
	}
	
	public Long getNewBillingQuantity(RouteTransaction rt) {
		if (rt.getRouteTransactionType().getID() == 505L || 
			rt.getRouteTransactionType().getID() == 507L) {	
			return rt.getNumberValue13();
		}
		return null;
	}
	
	public Long getOriginalCircInventory(RouteTransaction rt) {
		if (rt.getRouteTransactionType().getID() == 505L || 
			rt.getRouteTransactionType().getID() == 507L) {	
			return rt.getNumberValue10();
		}
		return null;
	}
	
	public Long getNewCircInventory(RouteTransaction rt) {
		if (rt.getRouteTransactionType().getID() == 505L || 
			rt.getRouteTransactionType().getID() == 507L) {	
			return rt.getNumberValue11();
		}
		return null;
	}

	public Long getOriginalDeliveryFrequency(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_1_FIXED) {
			return rt.getNumberValue3();
		}
		return null;
	}

	/**
	 * Double values 9 and 10 are wash prices on every screen except 8 and sales prices on screen
	 * 8, so each row fills exactly one of the two price pairs.
	 */
	public Double getOriginalContractWashPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) != BM_4_SALES) {
			return rt.getDoubleValue9();
		}
		return null;
	}

	public Double getNewSoldWashPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) != BM_4_SALES) {
			return rt.getDoubleValue10();
		}
		return null;
	}

	public Double getOriginalContractSalesPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_4_SALES) {
			return rt.getDoubleValue9();
		}
		return null;
	}

	public Double getNewSoldSalesPrice(RouteTransaction rt) {
		if (getBillingScreenID(rt) == BM_4_SALES) {
			return rt.getDoubleValue10();
		}
		return null;
	}

	public Double getOriginalContractMMP(RouteTransaction rt) {
		// MMP and GSP share double values 11 and 12 and differ only by the tag in string value 2.
		// GMP uses 13/14 keyed by string value 3, GLP 15/16 by string value 4, and GRP 17/18 by
		// string value 5. Calling equals on the literal keeps a null tag from throwing.
		if (hasBudgetProtection && "MMP".equals(rt.getStringValue2())) {
			return rt.getDoubleValue11();
		}
		return null;
	}

	public Double getNewSoldMMP(RouteTransaction rt) {
		if (hasBudgetProtection && "MMP".equals(rt.getStringValue2())) {
			return rt.getDoubleValue12();
		}
		return null;
	}

	public Double getOriginalContractGMP(RouteTransaction rt) {
		if (hasBudgetProtection && "GMP".equals(rt.getStringValue3())) {
			return rt.getDoubleValue13();
		}
		return null;
	}

	public Double getNewSoldGMP(RouteTransaction rt) {
		if (hasBudgetProtection && "GMP".equals(rt.getStringValue3())) {
			return rt.getDoubleValue14();
		}
		return null;
	}

	public Double getOriginalContractGSP(RouteTransaction rt) {
		if (hasBudgetProtection && "GSP".equals(rt.getStringValue2())) {
			return rt.getDoubleValue11();
		}
		return null;
	}

	public Double getNewSoldGSP(RouteTransaction rt) {
		if (hasBudgetProtection && "GSP".equals(rt.getStringValue2())) {
			return rt.getDoubleValue12();
		}
		return null;
	}

	public Double getOriginalContractGLP(RouteTransaction rt) {
		if (hasBudgetProtection && "GLP".equals(rt.getStringValue4())) {
			return rt.getDoubleValue15();
		}
		return null;
	}

	public Double getNewSoldGLP(RouteTransaction rt) {
		if (hasBudgetProtection && "GLP".equals(rt.getStringValue4())) {
			return rt.getDoubleValue16();
		}
		return null;
	}

	public Double getOriginalContractGRP(RouteTransaction rt) {
		if (hasBudgetProtection && "GRP".equals(rt.getStringValue5())) {
			return rt.getDoubleValue17();
		}
		return null;
	}

	public Double getNewSoldGRP(RouteTransaction rt) {
		if (hasBudgetProtection && "GRP".equals(rt.getStringValue5())) {
			return rt.getDoubleValue18();
		}
		return null;
	}

	public String getOriginalContractInsurance(RouteTransaction rt) {
		// The insurance columns read string value 2 and double values 11 and 12, the same slots as
		// MMP and GSP, but are gated only by the image care flag.
		if (hasImageCare) {
			return rt.getStringValue2();
		}
		return null;
	}
	
	public Double getOriginalContractInsurancePrice(RouteTransaction rt) {
		if (hasImageCare) {
			return rt.getDoubleValue11();
		}
		return null;
	}
	
	public String getNewSoldInsurance(RouteTransaction rt) {
		if (hasImageCare) {
			return rt.getStringValue2();
		}
		return null;
	}
	
	public Double getNewSoldInsurancePrice(RouteTransaction rt) {
		if (hasImageCare) {
			return rt.getDoubleValue12();
		}
		return null;
	}

	public boolean hasImageCareModule() {
		return hasImageCare;
	}

	public boolean hasBudgetProtectionModule() {
		return hasBudgetProtection;
	}

	public int getStatusApprovedForAll() {
		return statusApprovedForAll;
	}

	public void setStatusApprovedForAll(int statusApprovedForAll) {
		this.statusApprovedForAll = statusApprovedForAll;
	}
}
