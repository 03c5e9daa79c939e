// Stand-in for the application server's client library: the web client's connection to the server (here the in-process StubServer).
package obvatia.proxy;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import obvatia.bl.applicationaccess.ReportServer;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.session.UserSession;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.util.ServerConfiguration;

public class WebClientProxyAppServer implements Serializable {

	private static final long serialVersionUID = 1L;

	private UserSession userSession;

	private final AppServerMgr appServerMgr = new AppServerMgr();
	private final ApplicationAccessMgr applicationAccessMgr = new ApplicationAccessMgr(this);
	private final HelperMgr helperMgr = new HelperMgr();
	private final BillingMgr billingMgr = new BillingMgr();
	private final ContractMgr contractMgr = new ContractMgr();

	/**
	 * Connects to the first configured server; with none configured there is no connection.
	 */
	public WebClientProxyAppServer(IAppClient appClient, boolean webClient) throws AppServerNotFoundException {
		List<ServerConfiguration> servers = appClient.getAvailableServerConfigurations();
		if (servers == null || servers.isEmpty()) {
			throw new AppServerNotFoundException("No application server configured");
		}
	}

	/**
	 * Writes the health-check log: the configured servers and the report server.
	 */
	public static void logApplicationServers(String fileName, List<ServerConfiguration> servers, boolean defaultContextFactory,
			ReportServer reportServer, boolean webClient) {
		try (PrintWriter out = new PrintWriter(new FileWriter(fileName, false))) {
			out.println("Health check " + new Date());
			if (servers == null || servers.isEmpty()) {
				out.println("No application server configured");
			} else {
				for (ServerConfiguration s : servers) {
					out.println("Application server: " + s.getHost() + ":" + s.getPort());
				}
			}
			if (reportServer != null) {
				out.println("Report server: " + reportServer.getHostName() + ":" + reportServer.getPortNumber() + " (RMI "
						+ reportServer.getRMIPortNumber() + ")");
			}
		} catch (IOException e) {
			obvatia.util.ExceptionHandler.handleWithLogOnly(e, "Cannot write " + fileName);
		}
	}

	/**
	 * Checks the user by name (ignoring case) and password.
	 */
	public void loginABSWeb(String userName, String password, String workstationCode, int port) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("name", 1, userName, 9);
		List<SysUserProfile> users = StubServer.query(sc, SysUserProfile.class);
		if (users.isEmpty() || password == null || !password.equals(users.get(0).getPassword())) {
			throw new InvalidSysUserException("Invalid user or password");
		}
		userSession = new UserSession();
		userSession.setSysUserProfile(resolve(users.get(0)));
		userSession.setCurrentLanguage(userSession.getSysUserProfile().getLanguage());
		userSession.setWorkstationCode(workstationCode);
	}

	// The stored user holds only the IDs of its group and language.
	private SysUserProfile resolve(SysUserProfile user) {
		if (user.getUserGroup() != null) {
			user.setUserGroup(StubServer.load(user.getUserGroup().getID(), UserGroup.class));
		}
		if (user.getLanguage() != null) {
			user.setLanguage(StubServer.load(user.getLanguage().getID(), Language.class));
		}
		return user;
	}

	void setUserLanguage(Language language) {
		SysUserProfile user = StubServer.load(getSysUserProfile().getID(), SysUserProfile.class);
		Language ref = new Language();
		ref.setID(language.getID());
		user.setLanguage(ref);
		StubServer.update(user);
		userSession.getSysUserProfile().setLanguage(language);
	}

	public void logout() {
		userSession = null;
	}

	public UserSession getUserSession() {
		return userSession;
	}

	public SysUserProfile getSysUserProfile() {
		return userSession == null ? null : userSession.getSysUserProfile();
	}

	public String getSysUserName(long sysUserID) {
		SysUserProfile user = StubServer.load(sysUserID, SysUserProfile.class);
		return user == null ? null : user.getName();
	}

	public void setCurrentBusinessUnit(BusinessUnit businessUnit) {
		userSession.setBusinessUnit(businessUnit);
	}

	public void setCurrentLanguage(Language language) {
		userSession.setCurrentLanguage(language);
	}

	/** A setting's value as a number, 0 when it is not set. */
	public int getIntegerSettingValue(String name) {
		String value = StubServer.getSetting(name);
		return value == null || value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
	}

	public boolean hasModule(String name) {
		return StubServer.hasModule(name);
	}

	public AppServerMgr getAppServerMgr() {
		return appServerMgr;
	}

	public ApplicationAccessMgr getApplicationAccessMgr() {
		return applicationAccessMgr;
	}

	public HelperMgr getHelperMgr() {
		return helperMgr;
	}

	public BillingMgr getBillingMgr() {
		return billingMgr;
	}

	public ContractMgr getContractMgr() {
		return contractMgr;
	}
}
