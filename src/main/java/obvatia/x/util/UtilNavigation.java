/*
 * Turns a WebXPage into a JSF navigation outcome or sends the browser an HTTP redirect, logging
 * each step with the current session id. The two getPage methods only return outcome strings for
 * JSF to act on, while the navigateTo methods redirect at once; those two catch every exception
 * and only log it, so a failed redirect leaves the caller's request running as usual.
 */
package obvatia.x.util;

import obvatia.x.menu.WebXPage;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;
import javax.faces.context.FacesContext;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@Named
@ApplicationScoped
public class UtilNavigation implements Serializable {

    private static Logger logger = new Logger(UtilNavigation.class);



    public static String getPageToNavigate(WebXPage page) {
        HttpSession session = Utils.getCurrentHttpSession();
        logger.info(session.getId() + " getPageToNavigate: " + page);
        return page.getName();
    }

    public static String getPageToNavigateRedirect(WebXPage page) {
        HttpSession session = Utils.getCurrentHttpSession();
        // The faces-redirect=true parameter makes JSF answer with a redirect instead of a forward,
        // so the browser address shows the new page.
        String newPage = page.getName() + "?faces-redirect=true";
        logger.debug(session.getId() + " getPageToNavigateRedirect: " + newPage);
        return newPage;
    }

    public static void navigateToPageRedirect(WebXPage webPage) {
        try {
            String arguments = "";

            String webPageString = webPage.getName();

            // The query string is split off so ".xhtml" goes before it, e.g. "/orders?id=5" gives
            // "<context>/orders.xhtml?id=5". The name brings its leading "/", as every WebXPage's does.
            if (webPageString.contains("?")) {
                arguments = webPageString.substring(webPageString.indexOf('?'));
                webPageString = webPageString.substring(0, webPageString.indexOf('?'));
            }

            webPageString = webPageString + ".xhtml" + arguments;

            HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

            FacesContext.getCurrentInstance().getExternalContext().redirect(request.getContextPath() + webPageString);
            // responseComplete ends the JSF lifecycle, so no view is rendered after the redirect
            // has been sent.
            FacesContext.getCurrentInstance().responseComplete();

            logger.debug(Utils.getCurrentHttpSession().getId() + " navigate to page-->" + webPageString);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }

    /**
     * The path is used exactly as given, with no ".xhtml" added, and responseComplete is not
     * called here.
     */
    public static void navigateToPageRedirectAjax(String webPageString) {
        try {
            HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

            FacesContext.getCurrentInstance().getExternalContext().redirect(request.getContextPath() + webPageString);

            logger.debug(Utils.getCurrentHttpSession().getId() + " navigate to page-->" + webPageString);
        } catch (Exception ex) {
            logger.error(ex);
        }
    }
}
