// Stand-in for the application server's client library: a wearer's employment at a distribution point.
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

public class WearerEmployment extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private Wearer wearer;
	private DistributionPoint distributionPoint;

	public Wearer getWearer() {
		return wearer;
	}

	public DistributionPoint getDistributionPoint() {
		return distributionPoint;
	}
}
