package obvatia.x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.WebResponse;

/**
 * After a login, /generateinetreport hands its query to the report server and gives back
 * its answer with its content type.
 */
public class ReportProxyIT extends WebTestSupport {

	@Test
	public void reportAddressReturnsReportServerAnswer() throws Exception {
		login("ADMIN", "admin");
		WebResponse response = webClient.getPage(BASE_URL + "generateinetreport?report=file:sales.rpt&init=pdf&title=sales&customer=M%C3%BCller+%26+Co")
				.getWebResponse();
		assertEquals(200, response.getStatusCode());
		assertEquals("text/plain", response.getContentType());
		String text = response.getContentAsString();
		assertTrue(text, text.contains("Report: file:sales.rpt\ninit = pdf\ntitle = sales\ncustomer = Müller & Co"));
	}
}
