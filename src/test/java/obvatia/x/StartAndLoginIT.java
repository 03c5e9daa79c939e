/*
 * Tests logging in and out against the running application through the shared helpers of
 * WebTestSupport. Each test logs in, or deliberately does not, and then checks the resulting
 * page's path, its text, the bold business-unit link in the top bar and the src of the plant logo.
 * The two static helpers read those top-bar values. One test swaps in a second browser client to
 * compare two sessions and then restores the first one, so the closing step after the test still
 * finds a client to close.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * The started application connects, a login through the login page opens the
 * dashboard with its menus, business unit, logo and language, pages need a login, logoff ends it.
 */
public class StartAndLoginIT extends WebTestSupport {

	@Test
	public void loginOpensDashboardWithMenus() throws Exception {
		HtmlPage page = login("ADMIN", "admin");
		assertTrue(page.getUrl().getPath().endsWith("/dashboard.xhtml"));
		assertContains("Dashboard", page);
		assertContains("Sales areas", page);
		assertContains("9.0.0", page);
		assertEquals("NB1 North laundry", currentBusinessUnit(page));
		// The logo is embedded in the page as a data URI rather than loaded from a separate
		// address.
		assertTrue(logo(page).startsWith("data:"));
		// the session ID that the login page was opened with does not stay the logged-in one
		webClient.getCookieManager().clearCookies();
		// Opened directly instead of through login, so the session cookie that comes with the
		// login page can be read before the form is sent.
		page = open("login.xhtml");
		HtmlForm form = page.getFormByName("loginForm");
		String anonymous = webClient.getCookieManager().getCookie("JSESSIONID").getValue();
		form.getInputByName("loginForm:loginName").setValueAttribute("ADMIN");
		form.getInputByName("loginForm:password").setValueAttribute("admin");
		assertContains("Dashboard", page.getHtmlElementById("loginForm:login").click());
		// A changed JSESSIONID shows that the server issued a new session at login rather than
		// keeping the one created for the anonymous login page.
		assertNotEquals(anonymous, webClient.getCookieManager().getCookie("JSESSIONID").getValue());
	}

	@Test
	public void plantLogoIsEachSessionsOwn() throws Exception {
		// Kept because openBrowser replaces the webClient field with a new client.
		WebClient adminBrowser = webClient;
		String northLogo = logo(login("ADMIN", "admin"));
		// The new client starts with an empty cookie store, so the NOMENU login below runs in a
		// session of its own.
		openBrowser();
		assertNotEquals(northLogo, logo(login("NOMENU", "nomenu")));
		// The second client is closed here; after the swap back, closeBrowser closes the first one
		// when the test ends.
		webClient.close();
		webClient = adminBrowser;
		// The first session still shows its own logo after the other user's login, so the logo
		// belongs to the session and is not shared.
		assertEquals(northLogo, logo(open("dashboard.xhtml")));
	}

	@Test
	public void loginRefusesBlankOrWrongUser() throws Exception {
		// A name made only of a space counts as missing.
		assertContains("The user name is required.", login(" ", "admin"));
		// The password differs from "admin" only in letter case, and that is enough for the login
		// to be refused.
		assertContains("Invalid login", login("ADMIN", "Admin"));
	}

	@Test
	public void loginTakesUsersLanguageAndFirstBusinessUnit() throws Exception {
		HtmlPage page = login("CLERK", "clerk");
		assertContains("Willkommen bei WebClientX.", page);
		assertEquals("NB2 North mats", currentBusinessUnit(page));
	}

	@Test
	public void pagesNeedLoginButErrorPagesDoNot() throws Exception {
		// Without a login, a protected page leads to the login page.
		assertTrue(open("settings.xhtml").getUrl().getPath().endsWith("/login.xhtml"));
		for (String errorPage : new String[] { "error/error.xhtml", "error/404.xhtml", "error/access-denied.xhtml" }) {
			// Each error page keeps its own path, so it is served without a login.
			assertTrue(open(errorPage).getUrl().getPath().endsWith(errorPage));
		}
		login("ADMIN", "admin");
		// A user who is already logged in and opens the login page is sent on to the dashboard.
		assertTrue(open("login.xhtml").getUrl().getPath().endsWith("/dashboard.xhtml"));
	}

	@Test
	public void logoffEndsSession() throws Exception {
		HtmlPage page = login("ADMIN", "admin").getHtmlElementById("topbarForm:logoff").click();
		assertContains("You have been logged off.", page);
		// After logoff, the same client is sent back to the login page, so the session no longer
		// grants access.
		assertTrue(open("dashboard.xhtml").getUrl().getPath().endsWith("/login.xhtml"));
	}

	static String logo(HtmlPage page) {
		return page.getElementById("topbarForm:plantLogo").getAttribute("src");
	}

	static String currentBusinessUnit(HtmlPage page) {
		// The current business unit is the top-bar link whose style contains "bold"; the first
		// such link is taken.
		return ((HtmlElement) page.getFirstByXPath("//form[@id='topbarForm']/a[contains(@style,'bold')]")).asNormalizedText();
	}
}
