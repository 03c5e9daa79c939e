// Stand-in for the application server's client library: a delivery route.
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;

public class Route extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Employee routeManager;
	private DistrictPlant districtPlant;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Employee getRouteManager() {
		return routeManager;
	}

	public DistrictPlant getDistrictPlant() {
		return districtPlant;
	}
}
