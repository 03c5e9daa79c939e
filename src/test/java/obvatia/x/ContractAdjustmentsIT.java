/*
 * Drives the contract adjustments tab of route R01's details, and the billing and delivery detail
 * screens reached from it, in a browser session that each test opens afresh with openContractTab
 * or openBillingDetails. The tests read the tab's two tables by row key through keys, row, cell
 * and statuses, and change status menus with select. They then compare what the page shows before
 * and after save, discard and back. Helpers find elements by the prefixes TAB, BILLING and
 * DELIVERY, so each prefix must match the page it is used on.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;
import com.gargoylesoftware.htmlunit.html.HtmlTableCell;
import com.gargoylesoftware.htmlunit.html.HtmlTableRow;

/**
 * On route R01 of 2026-12-16: the contract adjustments tab, the billing details and
 * the delivery details, with the rules they rest on.
 */
public class ContractAdjustmentsIT extends WebTestSupport {

	/**
	 * Id prefix of components inside the route details' tab view: the billing and delivery tables,
	 * their per-row status menus and the tab's buttons all sit under it.
	 */
	private static final String TAB = "detailsForm:tabs:";
	/**
	 * Prefixes of the two detail screens' forms; fields such as date_input, save, back and
	 * dateLabel differ between the screens only by this prefix.
	 */
	private static final String BILLING = "billingDetailsForm:";
	private static final String DELIVERY = "deliveryDetailsForm:";

	/**
	 * Checks the tab's initial rows and quantities, that clicking a row in one table selects the
	 * matching rows in the other, and that a billing status change copies only to that billing
	 * row's deliveries and survives save.
	 */
	@Test
	public void tabSelectsPartnersAndSavesStatus() throws Exception {
		HtmlPage page = openContractTab();
		// With selectedOnly false, keys returns every body row in page order, so these lists also
		// fix the order of both tables.
		assertEquals("[4001, 4002, 4003]", keys(page, TAB + "billingTable", false).toString());
		assertEquals("[4101, 4102, 4201, 4301, 4302]", keys(page, TAB + "deliveryTable", false).toString());
		// new minus original over the 505 and 507 partners: billing (12-10)+(3-4), circulating (24-20)+(6-8)
		assertEquals("1 2", text(page, TAB + "billingTable:0:billingQuantity") + " " + text(page, TAB + "billingTable:0:circInvQuantity"));
		assertEquals("20", text(page, TAB + "billingTable:2:billingQuantity"));
		// 4003 is on the sales screen (8): its price change is a sales price change
		assertEquals("[, 0.10]", "[" + cell(page, "4003", "colChangeWashPrice") + ", " + cell(page, "4003", "colChangeSalesPrice") + "]");

		// Cell 0 is clicked to select the row; the selections read back show that a billing row
		// selects its own deliveries and a delivery row selects its billing row.
		row(page, TAB + "billingTable", "4001").getCell(0).click();
		assertEquals("[4101, 4102]", keys(page, TAB + "deliveryTable", true).toString());
		row(page, TAB + "deliveryTable", "4201").getCell(0).click();
		assertEquals("[4002]", keys(page, TAB + "billingTable", true).toString());

		// Billing row index 0 is 4001, the first key listed above; 4201 belongs to another billing
		// row and so keeps Pending.
		select(page, TAB + "billingTable:0:status", "Approved");
		assertEquals("Approved Approved Pending", statuses(page).get("4101") + " " + statuses(page).get("4102") + " " + statuses(page).get("4201"));
		// Save posts the form and returns a new page, so page is reassigned before any further
		// read; the tab title of that page then carries a count in brackets.
		page = page.getHtmlElementById(TAB + "contractSave").click();
		assertContains("Contract adjustments (1)", page);
		assertEquals("Approved", statuses(page).get("4001"));
		assertEquals("Approved", statuses(page).get("4102"));
	}

	/**
	 * Checks that the billing status-for-all menu skips processed rows (4003 and 4301 keep
	 * Approved), that the delivery one does not, and that discard restores the statuses read
	 * before any change.
	 */
	@Test
	public void statusForAllSkipsProcessedRowsAndDiscardReloads() throws Exception {
		HtmlPage page = openContractTab();
		// Read before any change so the discard at the end has a baseline; Map equality compares
		// keys and values only.
		Map<String, String> saved = statuses(page);
		select(page, TAB + "billingStatusForAll", "Rejected");
		Map<String, String> all = statuses(page);
		assertEquals("Rejected Rejected Approved", all.get("4001") + " " + all.get("4002") + " " + all.get("4003"));
		assertEquals("Rejected Rejected Rejected Approved", all.get("4101") + " " + all.get("4102") + " " + all.get("4201") + " " + all.get("4301"));
		// The link text is compared exactly, so a count suffix like the one shown after a save
		// would fail here.
		assertEquals("Contract adjustments", ((DomElement) page.getFirstByXPath("//a[@href='#" + TAB + "contractAdjustmentsTab']")).asNormalizedText());
		// the deliveries' status for all sets every delivery row, the processed ones too
		select(page, TAB + "deliveryStatusForAll", "Rejected");
		assertEquals("Rejected Rejected", statuses(page).get("4301") + " " + statuses(page).get("4302"));
		page = page.getHtmlElementById(TAB + "contractDiscard").click();
		assertEquals(saved, statuses(page));
	}

	/**
	 * Opens 4001's billing details, checks labels, panels, delivery rows and quantities, saves a
	 * new date and a delivery status, then leaves with Back while the date field holds an invalid
	 * value.
	 */
	@Test
	public void billingDetailsShowTotalsSaveAndGoBack() throws Exception {
		HtmlPage page = openBillingDetails("4001");
		assertContains("Hospital linen contract", page);
		assertEquals("Start date", text(page, BILLING + "dateLabel"));
		assertEquals("[rentPanel, replacementPanel, insurancePanel, circInventoryPanel, deliveryFreqPanel, billingQtyPanel]", panels(page).toString());
		assertEquals("[4101, 4102]", keys(page, BILLING + "deliveryTable", false).toString());
		// Four values joined in a fixed order: contract and new circulating inventory, then
		// contract and new billing quantity.
		assertEquals("28 / 30 / 14 / 15", text(page, BILLING + "circInventoryContract") + " / " + text(page, BILLING + "circInventoryNew")
				+ " / " + text(page, BILLING + "billingQtyContract") + " / " + text(page, BILLING + "billingQtyNew"));

		// date_input is the text field of the date picker; its new value reaches the server with
		// the save post below.
		HtmlInput date = page.getHtmlElementById(BILLING + "date_input");
		date.setValueAttribute("2027-02-01");
		select(page, BILLING + "deliveryTable:1:status", "Rejected");
		page = page.getHtmlElementById(BILLING + "save").click();
		assertEquals("2027-02-01", ((HtmlInput) page.getHtmlElementById(BILLING + "date_input")).getValueAttribute());
		// A status menu renders a select whose id ends in _input; its first selected option is the
		// label on screen.
		assertEquals("Rejected", ((HtmlSelect) page.getHtmlElementById(BILLING + "deliveryTable:1:status_input")).getSelectedOptions().get(0).getText());

		// Back leaves without validating the form
		date = page.getHtmlElementById(BILLING + "date_input");
		// Month 13 and day 45 cannot form a date, so reaching the route check-in details page
		// shows Back did not validate.
		date.setValueAttribute("2027-13-45");
		page = page.getHtmlElementById(BILLING + "back").click();
		assertTrue(page.getUrl().getPath().endsWith("/routeCheckInDetails.xhtml"));
		// The first element on the page with the active tab class is taken as the route details'
		// selected tab header.
		DomElement activeTab = page.getFirstByXPath("//li[contains(@class,'ui-state-active')]");
		assertTrue(activeTab.asNormalizedText().startsWith("Contract adjustments"));
	}

	/**
	 * Contrasts 4001's details with 4002 and 4003: the date label, whether the date can be edited,
	 * the panels rendered and the quantities.
	 */
	@Test
	public void billingDetailsPanelsFollowScreenTypeAndContract() throws Exception {
		// 501 on screen 3, contract 2 through its PLPC: end date, not editable, replacement and insurance only
		HtmlPage page = openBillingDetails("4002");
		assertEquals("End date", text(page, BILLING + "dateLabel"));
		assertTrue(((HtmlInput) page.getHtmlElementById(BILLING + "date_input")).isDisabled());
		assertEquals("[replacementPanel, insurancePanel]", panels(page).toString());
		assertContains("Existing", page);
		// 504 on screen 8: sales, no insurance, contract/sold; each distribution point counted once (15, not 15 + 5)
		page = openBillingDetails("4003");
		assertEquals("[salesPanel, deliveryFreqPanel, billingQtyPanel]", panels(page).toString());
		assertContains("Sold", page);
		assertEquals("0 / 15", text(page, BILLING + "billingQtyContract") + " / " + text(page, BILLING + "billingQtyNew"));
	}

	/**
	 * Opens the delivery details twice: from the tab for 4102, where save keeps the date and Back
	 * leaves despite an unparsable date, and from 4002's billing details for 4201, where Back
	 * returns to those billing details.
	 */
	@Test
	public void deliveryDetailsOpenSaveAndGoBackWhereTheyCameFrom() throws Exception {
		HtmlPage page = openContractTab();
		row(page, TAB + "deliveryTable", "4102").getCell(0).click();
		page = page.getHtmlElementById(TAB + "deliveryModify").click();
		assertContains("Contract Adjustment - Delivery Details", page);
		assertContains("Hospital linen contract", page);
		// asNormalizedText breaks the panel over lines; collapsing all whitespace and trimming
		// leaves a label and a value to compare.
		assertEquals("Existing 2", page.getHtmlElementById("originalQuantities").asNormalizedText().replaceAll("\\s+", " ").trim());
		assertEquals("New 3", page.getHtmlElementById("newQuantities").asNormalizedText().replaceAll("\\s+", " ").trim());
		assertContains("Schedule 1 / Schedule 3", page);
		assertContains("WK2", page);
		assertFalse(page.asNormalizedText().contains("DLY"));
		HtmlInput date = page.getHtmlElementById(DELIVERY + "date_input");
		date.setValueAttribute("2027-03-01");
		page = page.getHtmlElementById(DELIVERY + "save").click();
		date = page.getHtmlElementById(DELIVERY + "date_input");
		assertEquals("2027-03-01", date.getValueAttribute());
		date.setValueAttribute("abc");
		page = page.getHtmlElementById(DELIVERY + "back").click();
		assertTrue(page.getUrl().getPath().endsWith("/routeCheckInDetails.xhtml"));

		// a delivery ended (506) from the billing details: end date, no logistics card, back to the billing details
		page = openBillingDetails("4002");
		row(page, BILLING + "deliveryTable", "4201").getCell(0).click();
		page = page.getHtmlElementById(BILLING + "deliveryModify").click();
		assertEquals("End date", text(page, DELIVERY + "dateLabel"));
		assertContains("Hotel workwear contract", page);
		assertNull(page.getElementById(DELIVERY + "logisticCard"));
		page = page.getHtmlElementById(DELIVERY + "back").click();
		assertContains("Contract Adjustment - Billing Details", page);
	}

	/**
	 * Logs in, sets the driving date, selects R01 and opens its details. fireEvent makes the page
	 * react to the new date as a user edit would, and the wait lets the details page's scripts
	 * finish before tests read the tables.
	 */
	private HtmlPage openContractTab() throws Exception {
		login("ADMIN", "admin");
		HtmlPage page = open("pages/billing/routecheckin/routeCheckIn.xhtml");
		HtmlInput date = page.getHtmlElementById("routeCheckInForm:drivingDate_input");
		date.setValueAttribute("2026-12-16");
		date.fireEvent("change");
		row(page, "routeCheckInForm:routesTable", "R01").getCell(0).click();
		page = page.getHtmlElementById("routeCheckInForm:open").click();
		webClient.waitForBackgroundJavaScript(3000);
		return page;
	}

	/**
	 * Continues from openContractTab: selects the billing row with the given key and follows the
	 * modify button; row throws when the key is not in the billing table.
	 */
	private HtmlPage openBillingDetails(String key) throws Exception {
		HtmlPage page = openContractTab();
		row(page, TAB + "billingTable", key).getCell(0).click();
		page = page.getHtmlElementById(TAB + "billingModify").click();
		webClient.waitForBackgroundJavaScript(3000);
		return page;
	}

	/**
	 * The id is given without the _input suffix; getOptionByText throws when no option has that
	 * label, which fails the test.
	 */
	private static void select(HtmlPage page, String id, String label) {
		HtmlSelect select = page.getHtmlElementById(id + "_input");
		select.setSelectedAttribute(select.getOptionByText(label), true);
	}

	/**
	 * getHtmlElementById throws when the id is absent, so a field that is not rendered fails the
	 * test rather than reading as empty.
	 */
	private static String text(HtmlPage page, String id) {
		return page.getHtmlElementById(id).asNormalizedText().trim();
	}

	/** The text of a billing row's cell under the header with the given id. */
	private static String cell(HtmlPage page, String key, String columnId) {
		// The header cell with the column id sits in the header row, and its index there is the
		// column index; a header third in its row reads cell 2 of the billing row.
		HtmlTableCell header = page.getHtmlElementById(TAB + "billingTable:" + columnId);
		return row(page, TAB + "billingTable", key).getCell(((HtmlTableRow) header.getParentNode()).getCells().indexOf(header)).asNormalizedText().trim();
	}

	/** The row keys of a table, or only those of its selected rows. */
	private static List<String> keys(HtmlPage page, String tableId, boolean selectedOnly) {
		List<String> keys = new ArrayList<>();
		// Keys come from data-rk on each child of the body element, whose id is the table id plus
		// _data; an empty body gives an empty list.
		for (DomElement tr : page.getHtmlElementById(tableId + "_data").getChildElements()) {
			// A row counts as selected only when aria-selected is exactly the string true.
			if (!selectedOnly || "true".equals(tr.getAttribute("aria-selected"))) {
				keys.add(tr.getAttribute("data-rk"));
			}
		}
		return keys;
	}

	/** The status of every row of both tables of the tab, by row key. */
	private static Map<String, String> statuses(HtmlPage page) {
		// A TreeMap keeps keys sorted; a key present in both tables would end up with the delivery
		// row's value, because the delivery loop runs second.
		Map<String, String> statuses = new TreeMap<>();
		for (DomElement tr : page.getHtmlElementById(TAB + "billingTable_data").getChildElements()) {
			// Billing rows hold an editable menu, so their status is the selected option of the
			// row's first select.
			HtmlSelect select = (HtmlSelect) tr.getElementsByTagName("select").get(0);
			statuses.put(tr.getAttribute("data-rk"), select.getSelectedOptions().get(0).getText());
		}
		for (DomElement tr : page.getHtmlElementById(TAB + "deliveryTable_data").getChildElements()) {
			// Delivery rows show their status as plain text in cell 12.
			statuses.put(tr.getAttribute("data-rk"), ((HtmlTableRow) tr).getCell(12).asNormalizedText().trim());
		}
		return statuses;
	}

	/** The ids of the panels that the billing details show. */
	private static List<String> panels(HtmlPage page) {
		// Nine candidate ids are checked in a fixed order, so the result follows this array's
		// order, not the page's, and a panel not listed here is never reported.
		List<String> panels = new ArrayList<>();
		for (String id : new String[] { "rentPanel", "washPanel", "salesPanel", "replacementPanel", "minimumPanel", "insurancePanel",
				"circInventoryPanel", "deliveryFreqPanel", "billingQtyPanel" }) {
			if (page.getElementById(BILLING + id) != null) {
				panels.add(id);
			}
		}
		return panels;
	}

	/**
	 * Returns the first body row whose data-rk equals key or whose text contains it; the text
	 * match lets a route code such as R01 find its row. Throws AssertionError when nothing
	 * matches.
	 */
	private static HtmlTableRow row(HtmlPage page, String tableId, String key) {
		for (DomElement tr : page.getHtmlElementById(tableId + "_data").getChildElements()) {
			if (key.equals(tr.getAttribute("data-rk")) || tr.asNormalizedText().contains(key)) {
				return (HtmlTableRow) tr;
			}
		}
		throw new AssertionError("no row " + key + " in " + tableId);
	}
}
