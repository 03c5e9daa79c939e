// Stand-in for the application server's client library: an employee of a plant (route and district managers among them).
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class Employee extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long employeeNumber;
	private String name;
	private Plant plant;
	private boolean routeManager_YN;
	private boolean districtManager_YN;

	public long getEmployeeNumber() {
		return employeeNumber;
	}

	public String getName() {
		return name;
	}

	public Plant getPlant() {
		return plant;
	}

	public boolean isRouteManager_YN() {
		return routeManager_YN;
	}

	public boolean isDistrictManager_YN() {
		return districtManager_YN;
	}
}
