// Stand-in for the application server's client library: a district plant (depot) and its district manager.
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

public class DistrictPlant extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private Employee employee;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public Employee getEmployee() {
		return employee;
	}
}
