/*
 * Exercises the invoice adjustments and orders tabs of a route's details. The tests cover which
 * adjustment lines show under the two flag check boxes and in which colours, the column toggler
 * and a saved sort, and approving orders and its effect on settle. They also cover per-row reason
 * code lists, discarding unsaved order changes and the orders pdf export. Each test starts in
 * openRouteDetails, which logs in, loads the grid for a driving date and opens the route by its
 * row key. The other helpers address components under TABS and wait after each action so the next
 * read sees the refreshed table.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlOption;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTextInput;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * The invoice adjustments and orders tabs of a route's details.
 */
public class RouteDetailsInvoiceAdjustmentsAndOrdersIT extends WebTestSupport {

	private static final String TABS = "detailsForm:tabs:";

	/**
	 * The route is found by its data-rk, the route control id, not by route code; the waits let
	 * the grid reload for the date and react to the selection before open is clicked.
	 */
	private HtmlPage openRouteDetails(String drivingDate, String routeControlID) throws Exception {
		login("ADMIN", "admin");
		HtmlPage page = open("pages/billing/routecheckin/routeCheckIn.xhtml");
		HtmlTextInput date = page.getHtmlElementById("routeCheckInForm:drivingDate_input");
		date.setValueAttribute(drivingDate);
		date.fireEvent("change");
		webClient.waitForBackgroundJavaScript(3000);
		((HtmlElement) page.getFirstByXPath("//tr[@data-rk='" + routeControlID + "']/td")).click();
		webClient.waitForBackgroundJavaScript(3000);
		return page.getHtmlElementById("routeCheckInForm:open").click();
	}

	/**
	 * Each body row becomes its normalized text with cells joined by tabs, which the tests compare
	 * whole or by substring.
	 */
	private List<String> rows(HtmlPage page, String table) {
		return page.getHtmlElementById(TABS + table + "_data").getElementsByTagName("tr").stream()
				.map(HtmlElement::asNormalizedText).collect(Collectors.toList());
	}

	private String colorOf(HtmlPage page, String table, String text) {
		// Returns the inline style of the first span in the table body whose exact text is the
		// value; with no such span the cast yields null and getAttribute throws a
		// NullPointerException.
		return ((HtmlElement) page.getFirstByXPath("//tbody[@id='" + TABS + table + "_data']//span[text()='" + text + "']")).getAttribute("style");
	}

	private void check(HtmlPage page, String checkbox) throws Exception {
		((HtmlElement) page.getFirstByXPath("//div[@id='" + TABS + checkbox + "']/div[contains(@class,'ui-chkbox-box')]")).click();
		webClient.waitForBackgroundJavaScript(3000);
	}

	private void select(HtmlPage page, String menu, String label) {
		HtmlSelect select = page.getHtmlElementById(TABS + menu + "_input");
		select.setSelectedAttribute(select.getOptionByText(label), true);
		// Menu changes in these tabs start background requests, so the wait lets them finish
		// before the next read.
		webClient.waitForBackgroundJavaScript(3000);
	}

	private List<String> options(HtmlPage page, String menu) {
		// All option labels in order, the empty first entry included.
		return ((HtmlSelect) page.getHtmlElementById(TABS + menu + "_input")).getOptions().stream().map(HtmlOption::getText)
				.collect(Collectors.toList());
	}

	@Test
	public void invoiceAdjustmentsTabShowsTheRouteAdjustments() throws Exception {
		HtmlPage page = openRouteDetails("2026-12-16", "1");
		// product lines only: 10 delivered, adjusted by -3, gives 7.0, red like its negative amount
		List<String> rows = rows(page, "invoiceAdjustmentsTable");
		// Two lines are shown; the second holds the 8.0 checked for black below.
		assertEquals(2, rows.size());
		assertEquals("5001 - Northside Hospital\tQuantity adjustment\t9001\tAnna Smith\tM\tMedium\tFO\tFolded\t10.0\t7.0\t-7.5\t\t1\tADMIN", rows.get(0));
		assertEquals("color: red", colorOf(page, "invoiceAdjustmentsTable", "7.0"));
		assertEquals("color: red", colorOf(page, "invoiceAdjustmentsTable", "-7.5"));
		assertEquals("color: black", colorOf(page, "invoiceAdjustmentsTable", "8.0"));
		// the flags add the special charge line (a credit, type 701, red) and then the tax line
		check(page, "showAdjustedSpecialChargeLines");
		rows = rows(page, "invoiceAdjustmentsTable");
		assertEquals(3, rows.size());
		assertTrue(rows.get(1), rows.get(1).contains("Credit\t\t\t\t\t\t\t\t0.0\t-12.0\t5.0\t\tADMIN"));
		assertEquals("color: red", colorOf(page, "invoiceAdjustmentsTable", "Credit"));
		check(page, "showAdjustedTaxLines");
		rows = rows(page, "invoiceAdjustmentsTable");
		assertEquals(4, rows.size());
		// The tax line comes fourth, after the special charge line that the first flag added as
		// the second row.
		assertTrue(rows.get(3), rows.get(3).contains("\t1.9\t19.0\t"));
		// the toggler hides a column of the refreshed table; a sort by a product-line column is saved and restored
		page.getHtmlElementById(TABS + "invoiceAdjustmentsTable:invoiceAdjustmentsTableColumns").click();
		((HtmlElement) page.getFirstByXPath("//li[contains(@class,'ui-columntoggler-item')][label='Size']//div[contains(@class,'ui-chkbox-box')]")).click();
		webClient.waitForBackgroundJavaScript(3000);
		assertTrue(page.getHtmlElementById(TABS + "invoiceAdjustmentsTable:colSize").getAttribute("class").contains("ui-helper-hidden"));
		page.getHtmlElementById(TABS + "invoiceAdjustmentsTable:colWearerNumber").click();
		webClient.waitForBackgroundJavaScript(3000);
		page.getHtmlElementById(TABS + "invoiceAdjustmentsTable:invoiceAdjustmentsTableSaveLayout").click();
		webClient.waitForBackgroundJavaScript(3000);
		// Loads the current details address again as a new request, relative to BASE_URL, so the
		// sort read afterwards comes from the saved layout.
		page = open(page.getUrl().toString().substring(BASE_URL.length()));
		assertEquals("ascending", page.getHtmlElementById(TABS + "invoiceAdjustmentsTable:colWearerNumber").getAttribute("aria-sort"));
	}

	/**
	 * Route 8 has an unapproved order, so settle is disabled; approving shows the unsaved notice,
	 * and only after save does settle become enabled.
	 */
	@Test
	public void approvedOrdersAreSavedAndNoLongerHoldTheSettlement() throws Exception {
		HtmlPage page = openRouteDetails("2026-12-18", "8");
		assertFalse(page.asNormalizedText().contains("The orders have unsaved changes."));
		assertTrue(page.getHtmlElementById(TABS + "settle").hasAttribute("disabled"));
		select(page, "ordersTable:0:approvalStatus", "Approved");
		assertContains("The orders have unsaved changes.", page);
		page = page.getHtmlElementById(TABS + "ordersTable:ordersSave").click();
		webClient.waitForBackgroundJavaScript(3000);
		assertContains("Changes saved", page);
		assertEquals("Approved", ((HtmlSelect) page.getHtmlElementById(TABS + "ordersTable:0:approvalStatus_input")).getSelectedOptions().get(0).getText());
		assertFalse(page.getHtmlElementById(TABS + "settle").hasAttribute("disabled"));
	}

	@Test
	public void reasonCodesFollowTheTypeAndDiscardDropsTheChangedRows() throws Exception {
		HtmlPage page = openRouteDetails("2026-12-16", "1");
		// Each row's reason code list depends on that row's type, and both lists start with an
		// empty option.
		assertEquals(Arrays.asList("", "EXT - Extra delivery requested", "RED - Reduced quantity"), options(page, "ordersTable:0:reasonCode"));
		assertEquals(Arrays.asList("", "CLO - Customer closed", "DMG - Damaged goods"), options(page, "ordersTable:1:reasonCode"));
		// rejecting all, then discarding, reloads the rows and forgets them: the next save stores only the new change
		select(page, "ordersTable:statusApprovedForAll", "Rejected");
		assertContains("The orders have unsaved changes.", page);
		page.getHtmlElementById(TABS + "ordersTable:ordersDiscard").click();
		webClient.waitForBackgroundJavaScript(3000);
		assertFalse(page.asNormalizedText().contains("The orders have unsaved changes."));
		select(page, "ordersTable:1:reasonCode", "CLO - Customer closed");
		page = page.getHtmlElementById(TABS + "ordersTable:ordersSave").click();
		webClient.waitForBackgroundJavaScript(3000);
		// Rows 0 and 1 are Pending after the save, so the rejection was discarded, while row 2
		// keeps the Approved status it already had; for i = 2 the ternary expects Approved.
		for (int i = 0; i < 3; i++) {
			String status = ((HtmlSelect) page.getHtmlElementById(TABS + "ordersTable:" + i + ":approvalStatus_input")).getSelectedOptions().get(0).getText();
			assertEquals(i < 2 ? "Pending" : "Approved", status);
		}
		assertEquals("CLO - Customer closed", ((HtmlSelect) page.getHtmlElementById(TABS + "ordersTable:1:reasonCode_input")).getSelectedOptions().get(0).getText());
	}

	@Test
	public void ordersPdfTitlesTheApprovalStatusColumnAndShowsTheCombosLabels() throws Exception {
		HtmlPage page = openRouteDetails("2026-12-16", "1");
		// the pdf takes a column's header content as its title, so the all-status combo sits in the table header
		Page pdf = page.getHtmlElementById(TABS + "ordersTable:ordersTablePdf").click();
		// Only the export's first page is read, so the header and the first rows must fit on it.
		String text = new PdfTextExtractor(new PdfReader(pdf.getWebResponse().getContentAsStream())).getTextFromPage(1);
		assertTrue(text, text.contains("Reason code Approval status"));
		// the combos export what they show
		assertTrue(text, text.contains("EXT - Extra") && text.contains("Pending"));
	}
}
