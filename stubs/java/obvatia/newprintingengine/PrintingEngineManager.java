// Stand-in for the application server's client library: the printing engine's settings and report URLs.
package obvatia.newprintingengine;

import java.io.Serializable;

import obvatia.newprintingengine.exceptions.ReportServerConnectionException;
import obvatia.proxy.WebClientProxyAppServer;

public class PrintingEngineManager {

	private static final PrintingEngineManager INSTANCE = new PrintingEngineManager();

	private WebClientProxyAppServer appServer;
	private String reportServerName;
	private int reportServerPort;
	private int reportServerRMIport;
	private String workstationCluster;
	private String engineCharset;
	private DbLoggingInfo dbLoggingInfo;

	public static class DbLoggingInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String userName;
		private final String workstationCode;
		private final String businessUnitCode;

		public DbLoggingInfo(String userName, String workstationCode, String businessUnitCode) {
			this.userName = userName;
			this.workstationCode = workstationCode;
			this.businessUnitCode = businessUnitCode;
		}
	}

	public static PrintingEngineManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The report server's URL for the report, e.g. http://host:9000/?report=file:sales.rpt&init=pdf.
	 */
	public String getURL(ReportEngineNew ren, String extension) {
		return "http://" + reportServerName + ":" + reportServerPort + "/?report=file:" + ren.getReportFileName() + "&init=" + extension;
	}

	/** Reports are not run by this stand-in: there is no SQL to give. */
	public String getSQL(ReportEngineNew ren) throws ReportServerConnectionException {
		throw new ReportServerConnectionException("No report SQL available for " + ren.getReportFileName());
	}

	public void setAppServer(WebClientProxyAppServer appServer) {
		this.appServer = appServer;
	}

	public void setReportServerName(String reportServerName) {
		this.reportServerName = reportServerName;
	}

	public void setReportServerPort(int reportServerPort) {
		this.reportServerPort = reportServerPort;
	}

	public void setReportServerRMIport(int reportServerRMIport) {
		this.reportServerRMIport = reportServerRMIport;
	}

	public void setWorkstationCluster(String workstationCluster) {
		this.workstationCluster = workstationCluster;
	}

	public void setEngineCharset(String engineCharset) {
		this.engineCharset = engineCharset;
	}

	public void setDbLoggingInfo(DbLoggingInfo dbLoggingInfo) {
		this.dbLoggingInfo = dbLoggingInfo;
	}
}
