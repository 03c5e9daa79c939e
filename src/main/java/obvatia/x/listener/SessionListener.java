/*
 * Logs the creation and destruction of each HTTP session; @WebListener registers it with the
 * container. On destruction it first logs the session out of the ABSSolute server through
 * LoginController.
 */
package obvatia.x.listener;

import obvatia.x.controller.LoginController;
import obvatia.x.util.Logger;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

@WebListener
public class SessionListener implements HttpSessionListener {

	private final Logger logger = new Logger(getClass());

	@Override
	public void sessionCreated(HttpSessionEvent httpSessionEvent) {
		logger.info("************************************************");
		logger.info("HTTP session CREATED: " + httpSessionEvent.getSession().getId());
		logger.info("************************************************");
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent httpSessionEvent) {
		logger.info("************************************************");
		// Any logout failure is caught and logged, so the closing log lines still print.
		try {
			LoginController.logoutFromAbsServer(httpSessionEvent.getSession());
			logger.info("Logged out from ABSSolute server OK");
		} catch (Exception e) {
			logger.error(e);
		}
		logger.info("HTTP session DESTROYED: " + httpSessionEvent.getSession().getId());
		logger.info("************************************************");
	}

}
