/*
 * Runs after JSF restores each view and redirects the request based on the session's attributes. A
 * session with no "systemuser" is sent to the login page unless the request already targets login
 * or one of the three error pages. A session holding a user, a business unit and a workstation
 * that asks for login is sent to the dashboard instead. The login check runs first and returns, so
 * only one redirect can fire per request.
 */
package obvatia.x.listener;

import obvatia.x.menu.WebXPage;
import obvatia.x.util.UtilNavigation;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.PhaseListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LoginPhaseListener implements PhaseListener {

	@Override
	public void afterPhase(PhaseEvent event) {
		FacesContext faces = event.getFacesContext();
		ExternalContext context = faces.getExternalContext();
		HttpServletRequest request = (HttpServletRequest) context.getRequest();
		// getSession() with no argument creates a session when none exists, so the attribute
		// checks below always have one to read.
		HttpSession session = request.getSession();
		String requestOriginatingPath = request.getServletPath();
		if (shouldRedirectToLoginPage(session, requestOriginatingPath)) {
			UtilNavigation.navigateToPageRedirect(WebXPage.LOGIN);
			return;
		}
		if (shouldRedirectToMainDashboard(session, requestOriginatingPath)) {
			UtilNavigation.navigateToPageRedirect(WebXPage.DASHBOARD);
			return;
		}
	}

	@Override
	public void beforePhase(PhaseEvent event) {
	}

	@Override
	public PhaseId getPhaseId() {
		// Hooking RESTORE_VIEW means the redirect is decided before any later phase processes
		// input or invokes actions.
		return PhaseId.RESTORE_VIEW;
	}
	/*
	 * *******************************************************************************************************************************
	 * ******************************************************* Private Methods *******************************************************
	 * *******************************************************************************************************************************
	 */
	private boolean shouldRedirectToLoginPage(HttpSession session, String requestOriginatingPath) {
		return session.getAttribute("systemuser") == null && !isPage(requestOriginatingPath, WebXPage.LOGIN)
				&& !isPage(requestOriginatingPath, WebXPage.GENERIC_ERROR_PAGE) && !isPage(requestOriginatingPath, WebXPage.ERROR_404)
				&& !isPage(requestOriginatingPath, WebXPage.ERROR_ACCESS_DENIED);
	}

	private boolean isPage(String requestOriginatingPath, WebXPage page) {
		if (requestOriginatingPath == null) {
			return false;
		}
		String name = page.getName();
		if (requestOriginatingPath.equals(name)) {
			return true;
		}
		// Accepts the name followed by an extension with no further slash: for "/login",
		// "/login.xhtml" matches, while "/loginPage" (no dot) and "/login.x/y" (slash after the
		// name) do not.
		return requestOriginatingPath.startsWith(name + ".") && requestOriginatingPath.indexOf('/', name.length()) < 0;
	}

	private boolean shouldRedirectToMainDashboard(HttpSession session, String requestOriginatingPath) {
		// All three attributes are required, so a logged-in user still missing a business unit or
		// workstation can keep reaching the login page.
		return session.getAttribute("systemuser") != null && session.getAttribute("currentBusinessUnit") != null
				&& session.getAttribute("workstation") != null && isPage(requestOriginatingPath, WebXPage.LOGIN);
	}
}
