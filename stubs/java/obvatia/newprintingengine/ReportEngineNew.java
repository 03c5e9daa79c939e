// Stand-in for the application server's client library: one report to run (file name and locale).
package obvatia.newprintingengine;

import java.io.Serializable;
import java.util.Locale;

public class ReportEngineNew implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reportFileName;
	private Locale locale;

	public String getReportFileName() {
		return reportFileName;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
