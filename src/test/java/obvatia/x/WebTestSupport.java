package obvatia.x;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;

import com.gargoylesoftware.htmlunit.NicelyResynchronizingAjaxController;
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
		// ajax calls made by the test finish before the test goes on
		webClient.setAjaxController(new NicelyResynchronizingAjaxController());
	}

	@After
	public void closeBrowser() {
		webClient.close();
	}

	/**
	 * Opens a page by its address. PrimeFaces builds a page's widgets in timers once the page is ready: those of the
	 * page left run before it goes (a timer running beside the new page's scripts breaks them), those of the new page
	 * before the test goes on.
	 */
	protected HtmlPage open(String path) throws IOException {
		webClient.waitForBackgroundJavaScriptStartingBefore(500);
		HtmlPage page = webClient.getPage(BASE_URL + path);
		webClient.waitForBackgroundJavaScriptStartingBefore(500);
		return page;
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
