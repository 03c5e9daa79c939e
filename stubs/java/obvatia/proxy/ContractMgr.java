// Stand-in for the application server's client library: the contract manager.
package obvatia.proxy;

import java.util.ArrayList;
import java.util.Arrays;

import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.customer.PLPC;
import obvatia.bl.customer.ProductContract;
import obvatia.exceptions.ServerArchipelException;

public class ContractMgr extends GenericMgr {

	// billing, logistic and insurance editable, in that order
	public ArrayList<Boolean> getEditableValuesFromContractForContractAdjustmentOnRouteCheckIn(long productContractID)
			throws ServerArchipelException {
		return editableValues(loadContract(productContractID));
	}

	public ArrayList<Boolean> getEditableValuesFromPLPCForContractAdjustmentOnRouteCheckIn(long plpcID)
			throws ServerArchipelException {
		return editableValues(loadContract(loadPLPC(plpcID).getProductContract().getID()));
	}

	public String getContractDescriptionFromProductContractID(long productContractID) throws ServerArchipelException {
		return loadContract(productContractID).getDescription();
	}

	public String getContractDescriptionFromProductPLPC_ID(long plpcID) throws ServerArchipelException {
		return loadContract(loadPLPC(plpcID).getProductContract().getID()).getDescription();
	}

	public void updateContractAdjustmentsTransactionsForCheckInScreen(RouteTransaction rt) throws ServerArchipelException {
		StubServer.update(rt);
	}

	private static ArrayList<Boolean> editableValues(ProductContract contract) {
		return new ArrayList<>(Arrays.asList(contract.isBillingEditable_YN(), contract.isLogisticEditable_YN(),
				contract.isInsuranceEditable_YN()));
	}

	private static ProductContract loadContract(long id) throws ServerArchipelException {
		ProductContract contract = StubServer.load(id, ProductContract.class);
		if (contract == null) {
			throw new ServerArchipelException("Product contract " + id + " not found");
		}
		return contract;
	}

	private static PLPC loadPLPC(long id) throws ServerArchipelException {
		PLPC plpc = StubServer.load(id, PLPC.class);
		if (plpc == null) {
			throw new ServerArchipelException("PLPC " + id + " not found");
		}
		return plpc;
	}
}
