package obvatia.x;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Jobs 1 and 2: the started application connects, and a login through the login page opens the
 * dashboard with its menus.
 */
public class StartAndLoginIT extends WebTestSupport {

	@Test
	public void loginOpensDashboardWithMenus() throws Exception {
		HtmlPage page = login("ADMIN", "admin");
		assertTrue(page.getUrl().getPath().endsWith("/dashboard.xhtml"));
		assertContains("Dashboard", page);
		assertContains("Sales areas", page);
		assertContains("9.0.0", page);
	}
}
