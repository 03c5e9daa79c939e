/*
 * Drives login, logout and business-unit switching for one session. On construction it lists all
 * business units for the login combo through a proxy that is not logged in. A login creates a
 * proxy, signs in and stores the proxy and user in the HTTP session. It then renews the session
 * ID, loads user settings, picks and activates a business unit, configures the printing engine and
 * builds the menus. Any failure other than invalid credentials undoes the login. Switching
 * business units reloads the unit and its plant and hands them to the user session, HTTP session,
 * proxy and logo controller.
 */
package obvatia.x.controller;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.session.UserSession;
import obvatia.dto.plant.DTOBusinessUnit;
import obvatia.exceptions.InvalidSysUserException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.ServletInitParams;
import obvatia.x.servlet.HttpProxyServlet;
import obvatia.x.util.AppClient;
import obvatia.x.util.Logger;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.view.GuestPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.inject.Inject;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@Named
@SessionScoped
public class LoginController implements Serializable {

	private static final Logger logger = new Logger(LoginController.class);

	private static final long serialVersionUID = 1L;

	private String loginName;
	private String password;
	private String workstationCode;

	private ArrayList<SelectItem> businessUnitListForCombo = new ArrayList<SelectItem>();
	private ArrayList<DTOBusinessUnit> businessUnitList = new ArrayList<DTOBusinessUnit>();
	/**
	 * Bound to the business-unit selection, and also holds the ID of the last unit that was
	 * activated successfully.
	 */
	private long selectedBusinessUnitID;

	@Inject
	private MenuController menuController;
	
	@Inject
	private LanguageController languageController;
	
	@Inject
	private GuestPreferences guestPreferences;
	
	@Inject
	private LicenseMenus licenseMenus;
	
	@Inject
	private LogoPlantsController logoPlantsController;


	@PostConstruct
	public void init() {
		try {
			// This proxy is not logged in and is not kept; it only lists business units before
			// login.
			WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);
			businessUnitList = proxy.getAppServerMgr().getAllBusinessUnitsForLogin();
			for (DTOBusinessUnit bu : businessUnitList) {
				businessUnitListForCombo.add(new SelectItem(Long.valueOf(bu.getID()), bu.getCode() + " " + bu.getDescription()));
			}
		} catch (Exception e) {
			// After a failure the combo stays empty, but the login page can still render.
			logger.error("", e);
		}
	}

	public String actionLogin() {
		ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();	  
		HttpSession session = request.getSession();

		// A missing or whitespace-only name is rejected with a message before any server call.
		if (loginName != null && !loginName.trim().isEmpty()) {

			try {			
				String userName = loginName.trim().toUpperCase();
				String pwd = password.trim();

				loginAndCacheObjects(session, userName, pwd);
				// A session ID known before the login is not kept for the logged-in user.
				request.changeSessionId();
				
				// Settings must be loaded before determineCurrentBU, which reads the stored
				// CURRENT_BU preference.
				guestPreferences.loadSettingsForUser();
				
				long businessUnitID = determineCurrentBU();
				// changeBusinessUnit catches its own errors, so a failed switch shows a message
				// but does not abort the login.
				changeBusinessUnit(businessUnitID);

				// Must follow changeBusinessUnit, because it reads the current business unit from
				// the HTTP session.
				initializePrintingEngineManager();
				
				// Menu retrieval also needs the current business unit, so it runs after the
				// switch.
				licenseMenus.retrieveAllWorkSpotsAndMenuItemsForUserGroup();
				menuController.buildInitialMenu();

			} catch (InvalidSysUserException e) {
				// If loginABSWeb rejects the user, no proxy or user name has been stored in the
				// session yet, so nothing needs undoing.
				logger.info(UtilResources.translate("error.login.invalid"));
				Utils.addErrorMessage("loginForm", "error.login.invalid");
				return null;
			} catch (Exception ex) {
				// Here we might get fatal errors like connection lost or unhandled exceptions
				logger.error(UtilResources.translate("error.appserver.fatalerror"), ex);
				// A login that is not completed is undone, so the session does not count as logged in.
				logoutFromAbsServer(session);
				session.removeAttribute("KEY_PROXYAPPSERVER");
				session.removeAttribute("systemuser");
				Utils.addErrorMessage("loginForm", "error.appserver.fatalerror");
				return null;
			}

			return UtilNavigation.getPageToNavigateRedirect(WebXPage.DASHBOARD);

		} else {
			Utils.addInfoMessage("loginForm", "error.login.userName.required");
			return null;
		}
	}


	private void initializePrintingEngineManager() throws ServerArchipelException {
		BusinessUnit bu = Utils.getHttpSessionAttr("currentBusinessUnit");
		// Looks up the workstation by the code chosen in loginAndCacheObjects and keeps it in the
		// session.
		Workstation workstation = Utils.getProxy().getApplicationAccessMgr().getWorkstationByNumber(workstationCode);
		Utils.setHttpSessionAttr("workstation", workstation);
		
		ServletInitParams servletInitParams = ServletInitParams.getInstance();
		// This assigns a static field, so every session in this JVM shares the same report server
		// address.
		HttpProxyServlet.RPTSRV_HOST_AND_PORT = "http://" + servletInitParams.getReportServer() + ":" + servletInitParams.getReportServerPort();
		PrintingEngineManager.getInstance().setAppServer(Utils.getProxy());
		PrintingEngineManager.getInstance().setReportServerName(servletInitParams.getReportServer());
		PrintingEngineManager.getInstance().setReportServerPort(servletInitParams.getReportServerPort());
		PrintingEngineManager.getInstance().setReportServerRMIport(servletInitParams.getReportServerRMIPort());
		PrintingEngineManager.getInstance().setWorkstationCluster(workstation.getReportServerCluster());
		PrintingEngineManager.getInstance().setEngineCharset("UTF-8");
		PrintingEngineManager.getInstance().setDbLoggingInfo(
				new PrintingEngineManager.DbLoggingInfo(Utils.getProxy().getSysUserProfile().getName(),
						workstation.getCode(), bu.getCode()));
	}

	private long determineCurrentBU(){
		// -1 is returned when there is no stored preference and the server gives no business unit.
		long currentBUID = -1;

		SystemUserPreference currentBuPreference = guestPreferences.getSettingsMap().get("CURRENT_BU");
		if (currentBuPreference != null && currentBuPreference.getValue() != null && !"".equals(currentBuPreference.getValue())) {
			// A non-numeric stored value makes Long.valueOf throw NumberFormatException, which
			// reaches actionLogin's fatal-error path.
			currentBUID = Long.valueOf(currentBuPreference.getValue());
		} else {
			try {
				// Fallback: the first business unit the server returns for this system user's
				// profile ID.
				BusinessUnit bu = Utils.getProxy()
						.getApplicationAccessMgr().getFirstBusinessUnitForSystemUse(Utils.getProxy().getUserSession().getSysUserProfile().getID());
				if (bu != null) {
					currentBUID = bu.getID();
				}
			} catch (Exception ex) {
				logger.error(ex);
				Utils.addGlobalErrorMessage("error.appserver.fatalerror");
			}
		}
		return currentBUID;
	}
	
	
	public String logoffAction() {
		logOutInvalidateSessionAndDestroyCachedObjects();
		Utils.addInfoMessage("loggedoff", "error.login.loggoff");
		// Keeping messages in the flash lets the logoff notice survive the redirect to the login
		// page.
		FacesContext.getCurrentInstance().getExternalContext().getFlash().setKeepMessages(true);
		return UtilNavigation.getPageToNavigateRedirect(WebXPage.LOGIN);
	}

	private void loginAndCacheObjects(HttpSession session, String userName, String password) throws Exception {
		WebClientProxyAppServer proxy = new WebClientProxyAppServer(AppClient.getInstance(), true);

		// The workstation code is the server's first one, not user input, and it is kept in the
		// field for initializePrintingEngineManager.
		workstationCode = proxy.getAppServerMgr().getFirstWorkstationCode();
		proxy.loginABSWeb(userName, password, workstationCode, 1234);
		// These attributes are stored only after loginABSWeb succeeds; actionLogin removes the
		// proxy and user name again on fatal errors.
		session.setAttribute("KEY_PROXYAPPSERVER", proxy);
		session.setAttribute("systemuser", userName);
		session.setAttribute("currentLanguage", proxy.getUserSession().getCurrentLanguage());
		session.setAttribute("buChanged", new Boolean(false));
		session.setAttribute("workspotChanged", new Boolean(false));

		// Called after the proxy is stored in the session, which fits LanguageController loading
		// its languages at the first call after login.
		languageController.setLanguage(proxy.getUserSession().getCurrentLanguage().getCode());
		
	}

	public void logOutInvalidateSessionAndDestroyCachedObjects() {
		HttpSession session = Utils.getCurrentHttpSession();
		try {
			logoutFromAbsServer(session);
		} finally {
			// Each attribute is removed and the session invalidated even if the server logout
			// threw.
			Enumeration<String> attributeNames = session.getAttributeNames();
			while (attributeNames.hasMoreElements()) {
				session.removeAttribute(attributeNames.nextElement());
			}
			session.invalidate();
		}
	}


	/**
	 * Static and needs only the session. Any error from the server logout is logged, not thrown,
	 * so callers continue their cleanup.
	 */
	public static void logoutFromAbsServer(HttpSession session) {
		try {
			logger.info("Logging out");
			if (Utils.getProxy(session) != null) {
				Utils.getProxy(session).logout();
			}
		} catch (Exception ex) {
			logger.error("Cannot logout ABSSolute Server", ex);
		}
	}

	/**
	 * Builds an inline CSS color. For example, "ff0000" gives "color:#ff0000;", and null or blank
	 * gives "color:#ffffff;".
	 */
	public String getBusinessUnitColorStyle(String color) {
		String colorStyle = "color:#";
		if (color != null && color.trim().length() > 0) {
			colorStyle += color;
		} else {
			colorStyle += "ffffff";
		}
		colorStyle+=";";
		return colorStyle;
	}

	public ArrayList<SelectItem> getBusinessUnitListForCombo() {
		return businessUnitListForCombo;
	}

	public void setBusinessUnitListForCombo(ArrayList<SelectItem> businessUnitListForCombo) {
		this.businessUnitListForCombo = businessUnitListForCombo;
	}

	public ArrayList<DTOBusinessUnit> getBusinessUnitList() {
		return businessUnitList;
	}

	public void setBusinessUnitList(ArrayList<DTOBusinessUnit> businessUnitList) {
		this.businessUnitList = businessUnitList;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getWorkstationCode() {
		return workstationCode;
	}

	public void setWorkstationCode(String workstationCode) {
		this.workstationCode = workstationCode;
	}

	/**
	 * Switch first, then save the choice, reset the workspot and reload settings. The menus are
	 * then rebuilt for the new business unit's plant before the redirect. A failed switch stops
	 * after its error message.
	 */
	public void changeAndStoreBU(long buID) {
		changeBusinessUnit(buID);
		// The switch failed and showed its error; nothing is stored or rebuilt.
		if (selectedBusinessUnitID != buID) {
			return;
		}
		guestPreferences.saveBusinessUnit();
		guestPreferences.resetCurrentWorkspot();
		guestPreferences.loadSettingsForUser();
		// Menus depend on the plant, so they are fetched again and rebuilt for the new unit.
		licenseMenus.retrieveAllWorkSpotsAndMenuItemsForUserGroup();
		menuController.rebuildMenus();
		UtilNavigation.navigateToPageRedirect(WebXPage.DASHBOARD);
	}
	
	/**
	 * Always returns null, which keeps a JSF action on the same view. Errors are logged and shown
	 * as a global message instead of being thrown.
	 */
	public String changeBusinessUnit(long buID) {
		try {
			BusinessUnit currentBU = (BusinessUnit) Utils.getProxy().getHelperMgr()
					.genericLoad(buID, BusinessUnit.class);
			// Load the plant separately and attach it to the business unit
			Plant currentPlant = (Plant) Utils.getProxy().getHelperMgr()
					.genericLoad(currentBU.getPlant().getID(), Plant.class);
			currentBU.setPlant(currentPlant);
			UserSession userSession = Utils.getProxy().getUserSession();
			// The same business unit object goes to the user session, the HTTP session and the
			// proxy, so later reads from any of them agree.
			userSession.setBusinessUnit(currentBU);
			Utils.setHttpSessionAttr("currentBusinessUnit", currentBU);
			Utils.getProxy().setCurrentBusinessUnit(currentBU);
			// Set only after every load and assignment above has succeeded; changeAndStoreBU
			// compares against this value to detect a failed switch.
			selectedBusinessUnitID = currentBU.getID();
			logoPlantsController.refreshLogo(currentBU);
		} catch (Exception ex) {
			logger.error(ex);
			Utils.addGlobalErrorMessage("error.appserver.fatalerror");
		}
		return null;
	}

	public long getSelectedBusinessUnitID() {
		return selectedBusinessUnitID;
	}

	public void setSelectedBusinessUnitID(long selectedBusinessUnitID) {
		this.selectedBusinessUnitID = selectedBusinessUnitID;
	}

}
