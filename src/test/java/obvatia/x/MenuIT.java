/*
 * Checks the top bar and side menu after login. Switching business unit or workspot is kept across
 * a fresh login, and the workspots offered depend on the user. The tests also cover the warning
 * for an unimplemented dialog, the one for a user without a menu, and menu search returning
 * matching item labels. Each test logs in through the shared support class and reads the current
 * workspot with workspotHeading; clearing cookies ends the session, so the next login starts a new
 * one.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Business unit change from the top bar, workspot menus and their items, menu search.
 */
public class MenuIT extends WebTestSupport {

	@Test
	public void businessUnitChangeIsStoredAndShowsItsPlant() throws Exception {
		// The logo is read before the switch so the plant's logo can be told apart afterwards.
		HtmlPage page = login("MOVER", "mover");
		String northLogo = StartAndLoginIT.logo(page);
		page = page.getAnchorByText("SB1 South laundry").click();
		assertEquals("SB1 South laundry", StartAndLoginIT.currentBusinessUnit(page));
		assertEquals("South route billing", workspotHeading(page));
		assertNotEquals(northLogo, StartAndLoginIT.logo(page));
		// With the session cookie gone, the unit shown after the new login has to come from what
		// the switch stored, not from the session.
		webClient.getCookieManager().clearCookies();
		assertEquals("SB1 South laundry", StartAndLoginIT.currentBusinessUnit(login("MOVER", "mover")));
	}

	@Test
	public void workspotChangeIsStoredAndItemOpensItsDialog() throws Exception {
		HtmlPage page = login("CLERK", "clerk").getAnchorByText("Master data").click();
		assertEquals("Master data", workspotHeading(page));
		assertFalse(page.asNormalizedText().contains("Route check-in"));
		webClient.getCookieManager().clearCookies();
		page = login("CLERK", "clerk");
		assertEquals("Master data", workspotHeading(page));
		page = page.getAnchorByText("Sales areas").click();
		assertTrue(page.getUrl().getPath().endsWith("/pages/customer/salesArea.xhtml"));
	}

	@Test
	public void workspotsFollowUserGroupAndDefault() throws Exception {
		HtmlPage page = login("ADMIN", "admin");
		assertEquals("Route billing", workspotHeading(page));
		assertContains("Administration", page);
		webClient.getCookieManager().clearCookies();
		assertFalse(login("CLERK", "clerk").asNormalizedText().contains("Administration"));
		// a stored workspot that the user's group no longer lists gives way to the default
		assertEquals("Route billing", workspotHeading(login("DEMOTED", "demoted")));
	}

	@Test
	public void menuWarnings() throws Exception {
		HtmlPage page = login("ADMIN", "admin").getAnchorByText("Customer maintenance").click();
		assertContains("This dialog is not implemented in the web client.", page);
		webClient.getCookieManager().clearCookies();
		assertContains("No menu is defined for you.", login("NOMENU", "nomenu"));
	}

	@Test
	public void menuSearchListsMatchingItemsSorted() throws Exception {
		HtmlPage page = login("ADMIN", "admin");
		// The first wait lets the search box's script attach before typing; the second covers the
		// suggestion request that typing starts.
		webClient.waitForBackgroundJavaScript(1000);
		((HtmlInput) page.getHtmlElementById("topbarForm:menuSearch_input")).type("E");
		webClient.waitForBackgroundJavaScript(3000);
		List<String> found = new ArrayList<>();
		// Each suggestion item carries its menu item label in data-item-value; the expected list
		// is in alphabetical order.
		for (Object item : page.getByXPath("//span[@id='topbarForm:menuSearch_panel']//li")) {
			found.add(((HtmlElement) item).getAttribute("data-item-value"));
		}
		assertEquals("[Customer maintenance, Route check-in, Sales areas]", found.toString());
	}

	/**
	 * The h3 inside the workspot menu panel names the current workspot; if none is found,
	 * getFirstByXPath gives null and the call on it throws a NullPointerException.
	 */
	private static String workspotHeading(HtmlPage page) {
		return ((HtmlElement) page.getFirstByXPath("//div[@id='menuForm:workspotMenu']//h3")).asNormalizedText();
	}
}
