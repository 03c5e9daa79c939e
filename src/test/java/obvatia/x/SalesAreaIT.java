/*
 * Drives the sales-area pages through the browser client against the running application. It logs
 * in, checks that the list shows a seeded row and that Modify with no selection keeps the list
 * with an error, then adds row W01 through the details form and modifies it. The modify half
 * depends on the add half, because it selects the W01 row that the add step saved. Rows are
 * matched in the normalized page text, where a row's cells are joined by a tab, so "N01\tNorth"
 * means code N01 with description North.
 */
package obvatia.x;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlInput;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * The sales-area list, Add then Save, Modify of a selected row then Save, and Modify with no
 * row selected.
 */
public class SalesAreaIT extends WebTestSupport {

	@Test
	public void addAndModifySalesArea() throws Exception {
		// login clears the cookies first, so the test starts from a new session whatever an
		// earlier test left behind.
		login("ADMIN", "admin");
		HtmlPage page = open("pages/customer/salesArea.xhtml");
		assertContains("N01\tNorth", page);

		// Nothing is selected in the table yet, so Modify stays on the list page and shows the
		// message instead of opening the details page.
		page = page.getHtmlElementById("salesAreaForm:modify").click();
		assertContains("Please select a row.", page);

		page = page.getHtmlElementById("salesAreaForm:add").click();
		assertEquals("WebClientX - Add Sales Area", page.getTitleText());
		// The type argument only sets the return type of getHtmlElementById, so setValueAttribute
		// can be called on the field.
		page.<HtmlInput>getHtmlElementById("salesAreaDetailsForm:code").setValueAttribute("W01");
		page.<HtmlInput>getHtmlElementById("salesAreaDetailsForm:description").setValueAttribute("West");
		page = page.getHtmlElementById("salesAreaDetailsForm:save").click();
		assertContains("W01\tWest", page);

		// The page returned by the save click was not loaded through open(), so its widget timers
		// have not been waited for; waiting up to 2000 ms lets the table be built before a click
		// on it is meant to select a row.
		webClient.waitForBackgroundJavaScript(2000);
		// Picks the second cell of the data row whose cell reads W01; clicking a cell selects its
		// whole row for the Modify button.
		page.<HtmlElement>getFirstByXPath("//tbody[@id='salesAreaForm:salesAreaTable_data']/tr[td[.='W01']]/td[2]").click();
		page = page.getHtmlElementById("salesAreaForm:modify").click();
		assertEquals("WebClientX - Modify Sales Area", page.getTitleText());
		HtmlInput description = page.getHtmlElementById("salesAreaDetailsForm:description");
		// The details form opens filled with the selected row's values.
		assertEquals("West", description.getValueAttribute());
		description.setValueAttribute("West coast");
		page = page.getHtmlElementById("salesAreaDetailsForm:save").click();
		assertContains("W01\tWest coast", page);
	}
}
