package obvatia.x;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;

import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlForm;
import com.gargoylesoftware.htmlunit.html.HtmlPage;

/**
 * Drives the application that the build started in Jetty (port it.port), as a browser would.
 */
public abstract class WebTestSupport {

	protected static final String BASE_URL = "http://localhost:" + System.getProperty("it.port", "8080") + "/";

	protected WebClient webClient;

	@Before
	public void openBrowser() {
		webClient = new WebClient();
		webClient.getOptions().setThrowExceptionOnScriptError(false);
		webClient.getOptions().setThrowExceptionOnFailingStatusCode(false);
		webClient.getOptions().setCssEnabled(false);
	}

	@After
	public void closeBrowser() {
		webClient.close();
	}

	protected HtmlPage open(String path) throws IOException {
		return webClient.getPage(BASE_URL + path);
	}

	/**
	 * Logs in from a new session, as a user would after closing the browser.
	 */
	protected HtmlPage login(String userName, String password) throws IOException {
		webClient.getCookieManager().clearCookies();
		HtmlPage page = open("login.xhtml");
		HtmlForm form = page.getFormByName("loginForm");
		form.getInputByName("loginForm:loginName").setValueAttribute(userName);
		form.getInputByName("loginForm:password").setValueAttribute(password);
		return page.getHtmlElementById("loginForm:login").click();
	}

	protected static void assertContains(String expected, HtmlPage page) {
		assertTrue("expected '" + expected + "' on " + page.getUrl() + ":\n" + page.asNormalizedText(), page.asNormalizedText().contains(expected));
	}
}
