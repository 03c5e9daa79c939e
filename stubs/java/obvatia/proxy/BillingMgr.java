// Stand-in for the application server's client library: the billing manager (route check-in and settlement).
package obvatia.proxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteTransaction;
import obvatia.bl.billing.RouteTransactionType;
import obvatia.bl.billing.Stop;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class BillingMgr extends GenericMgr {

	// billing 500, 501, 504 and delivery 505, 506, 507
	private static final List<Long> CONTRACT_ADJUSTMENT_TYPES = Arrays.asList(500L, 501L, 504L, 505L, 506L, 507L);

	public ArrayList<Stop> getStopsPerRouteForCheckInScreen(SelectionCriteria criteria) throws ServerArchipelException {
		ArrayList<Stop> stops = StubServer.query(criteria, Stop.class);
		stops.sort(Comparator.comparingInt(Stop::getSequence));
		return stops;
	}

	// the number of the route control's transactions of the category still pending (approval status 0)
	public int hasOrdersPending(long routeControlID, long categoryID) throws ServerArchipelException {
		SelectionCriteria typeCriteria = new SelectionCriteria();
		typeCriteria.addCondition("routeTransactionCategory", 1, categoryID, 9);
		List<Long> typeIDs = StubServer.query(typeCriteria, RouteTransactionType.class).stream()
				.map(RouteTransactionType::getID).collect(Collectors.toList());
		SelectionCriteria criteria = new SelectionCriteria();
		criteria.addCondition("routeControl", 1, routeControlID, 9);
		criteria.addCondition("routeTransactionType", 17, typeIDs, 9);
		criteria.addCondition("approvalStatus", 1, 0, 9);
		return StubServer.query(criteria, RouteTransaction.class).size();
	}

	public void completeSettlement(Object session, long routeControlID, String description) throws ServerArchipelException {
		RouteControl rc = StubServer.load(routeControlID, RouteControl.class);
		if (rc == null) {
			throw new ServerArchipelException("Route control " + routeControlID + " not found");
		}
		rc.setSettlementstatus(3);
		StubServer.update(rc);
	}

	public ArrayList<RouteTransaction> getContractAdjustmentsTransactionsForCheckInScreen(SelectionCriteria criteria)
			throws ServerArchipelException {
		Map<String, Function<Object, Object>> aliases = new HashMap<>();
		aliases.put("route_transaction_ID", rt -> ((RouteTransaction) rt).getID());
		aliases.put("customer_link_id", rt -> ((RouteTransaction) rt).getStop().getCustomer());
		ArrayList<RouteTransaction> result = StubServer.query(criteria, RouteTransaction.class, aliases);
		result.removeIf(rt -> !CONTRACT_ADJUSTMENT_TYPES.contains(rt.getRouteTransactionType().getID()));
		return result;
	}

	public void saveApprovalStatusForRouteTransactions(List<RouteTransaction> transactions) throws ServerArchipelException {
		for (RouteTransaction rt : transactions) {
			StubServer.update(rt);
		}
	}
}
