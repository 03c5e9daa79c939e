/*
 * Startup servlet that sets up logging and reads the name-server and report-server init parameters
 * into the shared ServletInitParams singleton. It then hands the parsed server list to the
 * AppClient singleton, writes a health-check log and connects to the application server. init
 * keeps a fixed order: logging is set up before anything logs, readParams fills the singleton
 * before it is read, and the server list is stored in AppClient before connectToAppServer builds
 * the proxy over AppClient. The outcome is published as servlet-context attributes (communication
 * flag, version strings, any version-mismatch text). A failed connection makes the servlet
 * unavailable, and destroy stops the client socket logger.
 */
package obvatia.x.servlet;

import obvatia.api.ManifestApiDummy;
import obvatia.bl.Version;
import obvatia.bl.VersionEnum;
import obvatia.bl.applicationaccess.ReportServer;
import obvatia.exceptions.InvalidVersionException;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.rmi.log.ClientSocketLogger;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.ServerConfiguration;
import obvatia.x.model.ServletInitParams;
import obvatia.x.util.AppClient;
import obvatia.x.util.Constants;
import obvatia.x.util.InitLoggerWeb;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.io.File;
import java.util.ArrayList;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;

/*@formatter:off*/
@WebServlet(name = "MainServlet", loadOnStartup = 1, urlPatterns = { "/webclientx" }, 
            initParams = { @WebInitParam(name = "nsServer", value = "localhost:1099") 
            , @WebInitParam(name = "nsPort", value = "")
            , @WebInitParam(name = "NSReportServerHost", value = "localhost")
            , @WebInitParam(name = "NSReportServerHTTPPort", value = "9000")
            , @WebInitParam(name = "NSReportServerRMIPort", value = "2004") })
/*@formatter:on*/
public class MainServlet extends HttpServlet {
	private Logger logger = new Logger(getClass());
    private static final String TAG_APP_NAME = "WebClientX";
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		String path = getServletContext().getRealPath("");
		File logFolder = new File(path + File.separator + "logs");
		// If logs is missing or is not a directory, the code tries to create it. If that fails,
		// for example because a file named logs exists, log files go into the application root
		// instead.
		if (!logFolder.exists() || !logFolder.isDirectory())
			if (!logFolder.mkdir()) /* cannot create logs folder */
				logFolder = new File(path);
		Logger.checkLog4JJarIncludes();
		InitLoggerWeb.initLogger(path + File.separator + "WEB-INF" + File.separator + "log4j.properties");
		
		final ServletInitParams servletInitParams = ServletInitParams.getInstance();
		// Must run before the name-server values are read below; a report-server port that is not
		// an integer throws UnavailableException here and aborts init.
		readParams();
		
		ArrayList<ServerConfiguration> serverConfigurations = ABSUtil.parseAvailableServers(servletInitParams.getNsServer(), servletInitParams.getNsPort());
		
		// A null or empty list is only logged; startup continues, and the connection attempt below
		// decides whether the servlet stays available.
		if (serverConfigurations == null || serverConfigurations.isEmpty()) {
			logger.info("Invalid server configurations found!");
			logger.info("\tnsServer : " + servletInitParams.getNsServer());
			logger.info("\tnsPort   : " + servletInitParams.getNsPort());
		}

		// Built from the init parameters and used only for the health-check log written below.
		ReportServer reportServerFromConfigFile = new ReportServer();
		reportServerFromConfigFile.setHostName(servletInitParams.getReportServer());
		reportServerFromConfigFile.setPortNumber(servletInitParams.getReportServerPort());
		reportServerFromConfigFile.setRMIPortNumber(servletInitParams.getReportServerRMIPort());
		AppClient.getInstance().setAvailableServerConfigurations(serverConfigurations);
		ExceptionHandler.setLogFileName(logFolder.getPath() + File.separator, "ABSSoluteWebClientX", false);
		ExceptionHandler.setWorkingMode(1);

		String fileName = logFolder.getPath() + File.separator + "ABSHealthCheckWebClientX.log";
		this.log("WebClientX HealtchCheck log file: " + fileName);

		// The third argument is true when no initialContextFactory init parameter was given.
		WebClientProxyAppServer.logApplicationServers(fileName, serverConfigurations, servletInitParams.getInitialContextFactory() == null, reportServerFromConfigFile, true);

		// Any exception from connecting sets the flag to false and is rethrown as
		// UnavailableException. A version mismatch never gets here, because connectToAppServer
		// handles it itself, so the flag is still set to true.
		try {
			connectToAppServer();
			getServletContext().setAttribute(Constants.KEY_COMMUNICATION_OK, true);
		} catch (Exception e) {
			this.log("WebClientX Cannot connect to ABSSolute Server", e);
			getServletContext().setAttribute(Constants.KEY_COMMUNICATION_OK, false);
			throw new UnavailableException("Cannot connect to ABSSolute Server");
		}
	}
	
	// Copies six init parameters into the singleton. The string values are stored as given,
	// possibly null or empty. The two report-server ports go through getIntInitParameter.
	private void readParams() throws UnavailableException {
		
		final String nsServer = this.getInitParameter("nsServer");
		final String nsPort = this.getInitParameter("nsPort");
		final String initialContextFactory = this.getInitParameter("initialContextFactory");
		final String reportServer = this.getServletConfig().getInitParameter("NSReportServerHost");
		final int reportServerPort = getIntInitParameter("NSReportServerHTTPPort");
		final int reportServerRMIPort = getIntInitParameter("NSReportServerRMIPort");

		final ServletInitParams servletInitParams = ServletInitParams.getInstance();
		servletInitParams.setNsServer(nsServer);
		servletInitParams.setNsPort(nsPort);

		servletInitParams.setInitialContextFactory(initialContextFactory);
		servletInitParams.setReportServer(reportServer);
		servletInitParams.setReportServerPort(reportServerPort);
		servletInitParams.setReportServerRMIPort(reportServerRMIPort);
	}

	public void destroy() {
		super.destroy();
		ClientSocketLogger.getInstance().stopLogging();
	}

	// Builds the proxy over the AppClient singleton and registers it for use without a session. It
	// then fills the version data and checks it, publishing the version strings as context
	// attributes.
	private void connectToAppServer() throws Exception {
		final ServletInitParams servletInitParams = ServletInitParams.getInstance();

		logger.info("Finding available ABSSolute Server");
		logger.info("\tnsServer: " + servletInitParams.getNsServer());
		logger.info("\tnsPort  : " + servletInitParams.getNsPort());
		
		WebClientProxyAppServer webClientProxyAppServer = new WebClientProxyAppServer(AppClient.getInstance(), true);

		Utils.setWebClientProxyNoSession(webClientProxyAppServer);

		try {
			new ManifestApiDummy();
			Version.getInstance().fillVersionForWebModule(webClientProxyAppServer.getAppServerMgr(), ExceptionHandler.getErrorLog(), getServletContext().getRealPath(""), VersionEnum.WEBCLIENTX);
			getServletContext().setAttribute(Constants.KEY_VERSION, Version.getInstance().getAbsWebVersion());
			getServletContext().setAttribute(Constants.KEY_VERSION_FULL, Version.getInstance().getAbsWebVersionFull());
			/* NOREVISION context init-param in web.xml, read as a boolean */
			boolean noRevision = Boolean.valueOf(getServletContext().getInitParameter("NOREVISION"));
			Version.getInstance().checkVersion(9, noRevision);
		} catch (InvalidVersionException ex) {
			// A version mismatch is not fatal: its text is stored with newlines turned into HTML
			// line breaks, and the method goes on to log a successful connection.
			String invVersionMsg = ex.getOriginalMessage();
			this.log("InvalidVersion: " + invVersionMsg);
			invVersionMsg = invVersionMsg.replaceAll("\n", "<br/>");
			getServletContext().setAttribute(Constants.KEY_INVALIDVERSION, invVersionMsg);
		}

		this.log("ABSSolute Proxy Server Connection Successful established");
	}
	
	// Any failure becomes UnavailableException: a missing parameter (parseInt of null throws) or a
	// non-numeric value fails, while "9000" gives 9000 and "" fails.
	private int getIntInitParameter(final String parameterName) throws UnavailableException{
		String value;
        try {
            value = getServletConfig().getInitParameter(parameterName);
            return Integer.parseInt(value);
        } catch (Throwable thr) {
            logger.error("Error getting " + parameterName);
            throw new UnavailableException("Error getting " + parameterName);
        }
	}
}
