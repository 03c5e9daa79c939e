// Stand-in for the application server's client library: a report server's address.
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

public class ReportServer extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private String hostName;
	private int portNumber;
	private int RMIPortNumber;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPortNumber() {
		return portNumber;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	public int getRMIPortNumber() {
		return RMIPortNumber;
	}

	public void setRMIPortNumber(int RMIPortNumber) {
		this.RMIPortNumber = RMIPortNumber;
	}
}
