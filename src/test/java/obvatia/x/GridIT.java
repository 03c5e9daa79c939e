package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import com.gargoylesoftware.htmlunit.Page;
import com.gargoylesoftware.htmlunit.html.DomElement;
import com.gargoylesoftware.htmlunit.html.HtmlElement;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;

/**
 * The sales-area table: sort, resize, reorder and a hidden middle column kept by "save
 * layout" and restored on the next visit; the column toggler after a full post; the rows-per-page
 * dropdown; the xls export (title row, then each header above its data, the columns on screen) and
 * the pdf export (A4 landscape).
 */
public class GridIT extends WebTestSupport {

	private static final String TABLE = "salesAreaForm:salesAreaTable";
	private static final String TOOLBAR = TABLE + ":salesAreaTable";

	@Test
	public void layoutSavedRestoredAndExported() throws Exception {
		login("CLERK", "clerk");
		HtmlPage page = openTable();
		page.getHtmlElementById(TABLE + ":description").click();
		// What the table's widget sends when a column is resized, and when one is dropped first.
		run(page, "var w = PF('widget_salesAreaForm_salesAreaTable'); w.cfg.behaviors.colResize.call(w, {source: w.id, process: w.id, params: ["
				+ "{name: w.id + '_colResize', value: true}, {name: w.id + '_columnId', value: w.id + ':code'}, {name: w.id + '_width', value: 150}, {name: w.id + '_height', value: 20}]});"
				+ "var th = $(document.getElementById(w.id + ':description')); th.insertBefore(th.prevAll().last()); w.saveColumnOrder(); w.cfg.behaviors.colReorder.call(w, null);");
		// the page renders itself again after a full post: the toggler still starts on its table
		page = page.getHtmlElementById("salesAreaForm:modify").click();
		assertContains("Please select a row.", page);
		toggleColumn(page, "ID");
		page.getHtmlElementById(TOOLBAR + "SaveLayout").click();
		webClient.waitForBackgroundJavaScript(2000);

		page = openTable();
		List<String> heads = new ArrayList<>();
		for (DomElement th : page.getHtmlElementById(TABLE + "_head").getElementsByTagName("th")) {
			heads.add(th.getId().substring(TABLE.length() + 1));
		}
		assertEquals("[description, id, code]", heads.toString());
		assertTrue(page.getHtmlElementById(TABLE + ":id").getAttribute("class").contains("ui-helper-hidden"));
		assertTrue(page.getHtmlElementById(TABLE + ":code").getAttribute("style").contains("150px"));
		assertEquals("ascending", page.getHtmlElementById(TABLE + ":description").getAttribute("aria-sort"));
		assertContains("Rows per page", page);

		Page xls = page.getHtmlElementById(TOOLBAR + "Xls").click();
		HSSFSheet sheet = new HSSFWorkbook(xls.getWebResponse().getContentAsStream()).getSheetAt(0);
		assertEquals("Sales Area", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("Description", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("Code", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals("East", sheet.getRow(2).getCell(0).getStringCellValue());
		assertEquals("E01", sheet.getRow(2).getCell(1).getStringCellValue());
		assertEquals(2, sheet.getRow(2).getLastCellNum());
		// a column shown again is exported right away
		page = openTable();
		toggleColumn(page, "ID");
		sheet = new HSSFWorkbook(page.getHtmlElementById(TOOLBAR + "Xls").click().getWebResponse().getContentAsStream()).getSheetAt(0);
		assertEquals("ID", sheet.getRow(1).getCell(1).getStringCellValue());
		assertEquals(3, sheet.getRow(2).getLastCellNum());

		Page pdf = page.getHtmlElementById(TOOLBAR + "Pdf").click();
		Rectangle size = new PdfReader(pdf.getWebResponse().getContentAsStream()).getPageSizeWithRotation(1);
		assertEquals(842f, size.getWidth(), 1f);
		assertEquals(595f, size.getHeight(), 1f);
	}

	private HtmlPage openTable() throws Exception {
		HtmlPage page = open("pages/customer/salesArea.xhtml");
		webClient.waitForBackgroundJavaScript(2000);
		return page;
	}

	private void toggleColumn(HtmlPage page, String label) throws Exception {
		page.getHtmlElementById(TOOLBAR + "Columns").click();
		page.<HtmlElement>getFirstByXPath("//li[contains(@class,'ui-columntoggler-item')][label='" + label + "']//div[contains(@class,'ui-chkbox-box')]").click();
		webClient.waitForBackgroundJavaScript(2000);
	}

	private void run(HtmlPage page, String script) {
		page.executeJavaScript(script);
		webClient.waitForBackgroundJavaScript(2000);
	}
}
