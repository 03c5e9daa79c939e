// Stand-in for the application server's client library: a workstation, with the report server cluster it prints to.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

public class Workstation extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String code;
	private String description;
	private String reportServerCluster;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getReportServerCluster() {
		return reportServerCluster;
	}

	public void setReportServerCluster(String reportServerCluster) {
		this.reportServerCluster = reportServerCluster;
	}
}
