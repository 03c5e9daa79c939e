/*
 * Drives the route check-in pages in a headless browser. It logs in, picks a driving date and the
 * route control row with key 1, and opens its details. It then downloads the billing table's XLS
 * export and compares its header and cells with the page. Next it reloads the details page, opens
 * the billing row with key 4001 and checks the delivery table's export. Each download is read as
 * the first sheet of an HSSF workbook.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/**
 * The contract adjustment tables of route R01: the billing rows' prices export as their
 * values, the status combos as their labels, and the billing details' delivery rows export under
 * their own title.
 */
public class ContractAdjustmentsGridIT extends WebTestSupport {

	private static final String TAB = "detailsForm:tabs:";

	@Test
	public void tabAndDetailsTablesExport() throws Exception {
		login("ADMIN", "admin");
		HtmlPage page = open("pages/billing/routecheckin/routeCheckIn.xhtml");
		HtmlInput date = page.getHtmlElementById("routeCheckInForm:drivingDate_input");
		date.setValueAttribute("2026-12-16");
		// Setting the value attribute fires no event, so change is fired explicitly for the page
		// to react to the new date.
		date.fireEvent("change");
		((DomElement) page.getFirstByXPath("//tr[@data-rk='1']/td")).click();
		page = page.getHtmlElementById("routeCheckInForm:open").click();

		HSSFSheet sheet = sheet(page.getHtmlElementById(TAB + "billingTable:billingTableXls").click());
		assertEquals("Wash price (EUR)", sheet.getRow(1).getCell(9).getStringCellValue());
		assertEquals("12.50 / 11.00", sheet.getRow(2).getCell(9).getStringCellValue());
		// The status column is the last one; getLastCellNum is one past the last cell index, hence
		// the -1.
		assertEquals(shownStatus(page, TAB + "billingTable:0:status"), sheet.getRow(2).getCell(sheet.getRow(1).getLastCellNum() - 1).getStringCellValue());

		// Reopens the current page by its path relative to BASE_URL, then waits up to 3000 ms for
		// background scripts before clicking.
		page = open(page.getUrl().toString().substring(BASE_URL.length()));
		webClient.waitForBackgroundJavaScript(3000);
		((DomElement) page.getFirstByXPath("//tbody[@id='" + TAB + "billingTable_data']/tr[@data-rk='4001']/td")).click();
		page = page.getHtmlElementById(TAB + "billingModify").click();
		sheet = sheet(page.getHtmlElementById("billingDetailsForm:deliveryTable:deliveryTableXls").click());
		// Row 0 holds the export title, row 1 the column headers and row 2 the first data row.
		assertEquals("ContractAdjustmentsBillingDetails", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("Type", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("505 Delivery added", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals(shownStatus(page, "billingDetailsForm:deliveryTable:0:status"), sheet.getRow(2).getCell(sheet.getRow(1).getLastCellNum() - 1).getStringCellValue());
	}

	/** The status combos export the label they show. */
	private static String shownStatus(HtmlPage page, String combo) {
		// Takes the text of the first selected option, the label the combo shows.
		return ((HtmlSelect) page.getHtmlElementById(combo + "_input")).getSelectedOptions().get(0).getText();
	}

	private static HSSFSheet sheet(Page xls) throws Exception {
		return new HSSFWorkbook(xls.getWebResponse().getContentAsStream()).getSheetAt(0);
	}
}
