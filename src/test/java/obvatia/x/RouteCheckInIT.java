/*
 * Walks the route check-in grid and the route details it opens. It checks status labels and
 * colours, the hide-processed and route manager filters, and that the filters and the chosen tab
 * survive a round trip to the details. It also checks when the settle button is enabled. Helpers
 * load the grid for a driving date, find a route row by its first cell, open a route and read the
 * settle button's disabled attribute. Each openRoute call starts from a grid page returned by grid
 * or by the details' back button.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTableRow;

/**
 * The route check-in grid with its filters, a route's details with its tabs and
 * stops, and the settlement.
 */
public class RouteCheckInIT extends WebTestSupport {

	@Test
	public void gridFiltersOpensDetailsAndKeepsFilterOnReturn() throws Exception {
		login("ADMIN", "admin");
		HtmlPage page = grid("2026-12-17");
		assertEquals("Not ready", row(page, "R01").getCell(2).asNormalizedText());
		// The status text sits in a child element whose inline style carries its colour.
		assertEquals("color: red", row(page, "R01").getCell(2).getFirstElementChild().getAttribute("style"));
		// row returns null for a route not in the table, so assertNull checks that the filter
		// hides it.
		assertNull("a settled route is hidden", row(page, "R02"));

		showProcessedRoutes(page);
		assertEquals("Completed", row(page, "R02").getCell(3).asNormalizedText());
		assertEquals("color: green", row(page, "R02").getCell(3).getFirstElementChild().getAttribute("style"));
		HtmlSelect manager = page.getHtmlElementById("routeCheckInForm:routeManager_input");
		// Option value 2 of the route manager filter leaves R02 in the table and drops R01.
		manager.setSelectedAttribute("2", true);
		assertNull(row(page, "R01"));

		page = openRoute(page, "R02");
		assertContains("R02 - Harbour district", page);
		page = page.getHtmlElementById("detailsForm:back").click();
		// Back rebuilds the grid with the date and manager chosen before, and both still filter
		// the rows.
		assertEquals("2026-12-17", ((HtmlInput) page.getHtmlElementById("routeCheckInForm:drivingDate_input")).getValue());
		assertEquals("2", ((HtmlSelect) page.getHtmlElementById("routeCheckInForm:routeManager_input")).getSelectedOptions().get(0).getValueAttribute());
		assertNotNull(row(page, "R02"));
		assertNull(row(page, "R01"));
	}

	@Test
	public void detailsShowTabsAndStopsKeepTheTabAndSettleCompletesTheRoute() throws Exception {
		login("ADMIN", "admin");
		HtmlPage page = openRoute(grid("2026-12-17"), "R03");
		// Normalized page text separates table cells with tabs, so label and value are matched as
		// one tab-joined string.
		assertContains("Route manager\t102 - Maria Lopez", page);
		List<String> tabs = page.<HtmlElement>getByXPath("//ul[@role='tablist']/li").stream().map(HtmlElement::asNormalizedText).collect(Collectors.toList());
		assertEquals("[Overview, Invoice adjustments, Stops, Orders, Contract adjustments]", tabs.toString());
		assertContains("1\t5001 - Northside Hospital\tVisited\tGet\tCOD\tNormal\tNo charge", page);

		// Selecting Orders, going back and reopening the same route checks that the chosen tab is
		// remembered for it.
		page.<HtmlElement>getFirstByXPath("//ul[@role='tablist']/li/a[text()='Orders']").click();
		page = openRoute(page.getHtmlElementById("detailsForm:back").click(), "R03");
		assertEquals("Orders", page.<HtmlElement>getFirstByXPath("//ul[@role='tablist']/li[contains(@class,'ui-state-active')]").asNormalizedText());

		// After settling, the button is disabled and R03 counts as processed, so it is hidden
		// until processed routes are shown.
		page = page.getHtmlElementById("detailsForm:tabs:settle").click();
		assertContains("The route has been settled.", page);
		assertTrue(page.getHtmlElementById("detailsForm:tabs:settle").hasAttribute("disabled"));
		page = page.getHtmlElementById("detailsForm:back").click();
		assertNull(row(page, "R03"));
		showProcessedRoutes(page);
		assertEquals("Completed", row(page, "R03").getCell(3).asNormalizedText());
	}

	@Test
	public void settleOnlyForSyncedUnsettledRouteWithNothingPending() throws Exception {
		login("ADMIN", "admin");
		assertTrue("orders pending", settleDisabled(openRoute(grid("2026-12-16"), "R01")));
		assertFalse(settleDisabled(openRoute(grid("2026-12-16"), "R02")));
		assertTrue("not synced", settleDisabled(openRoute(grid("2026-12-17"), "R01")));
		HtmlPage page = grid("2026-12-17");
		showProcessedRoutes(page);
		assertTrue("settled", settleDisabled(openRoute(page, "R02")));
	}

	private HtmlPage grid(String drivingDate) throws IOException {
		HtmlPage page = open("pages/billing/routecheckin/routeCheckIn.xhtml");
		HtmlInput date = page.getHtmlElementById("routeCheckInForm:drivingDate_input");
		date.setValueAttribute(drivingDate);
		date.fireEvent("change");
		return page;
	}

	private HtmlTableRow row(HtmlPage grid, String routeCode) {
		// Matches the first row of the routes body whose first cell, with whitespace normalized,
		// equals the code; returns null when none does, which the tests use for absence checks.
		return grid.getFirstByXPath("//tbody[@id='routeCheckInForm:routesTable_data']/tr[td[1][normalize-space()='" + routeCode + "']]");
	}

	private HtmlPage openRoute(HtmlPage grid, String routeCode) throws IOException {
		// the table's selection script starts after the page has loaded
		webClient.waitForBackgroundJavaScript(2000);
		row(grid, routeCode).getCell(0).click();
		return grid.getHtmlElementById("routeCheckInForm:open").click();
	}

	private static void showProcessedRoutes(HtmlPage grid) throws IOException {
		// Clicks the visible box of the hide-processed check box, which toggles it; each fresh
		// grid page gets one click to show processed routes.
		grid.<HtmlElement>getFirstByXPath("//div[@id='routeCheckInForm:hideProcessedRoutes']//div[contains(@class,'ui-chkbox-box')]").click();
	}

	private static boolean settleDisabled(HtmlPage details) {
		// Any disabled attribute on the button, whatever its value, counts as disabled.
		return details.getHtmlElementById("detailsForm:tabs:settle").hasAttribute("disabled");
	}
}
