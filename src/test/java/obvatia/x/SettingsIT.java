package obvatia.x;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.gargoylesoftware.htmlunit.html.HtmlSelect;

/**
 * Font size, menu type and language are applied to the layout, saved, and kept after a new
 * login.
 */
public class SettingsIT extends WebTestSupport {

	@Test
	public void settingsAreAppliedSavedAndKept() throws Exception {
		HtmlPage page = login("PREFS", "prefs").getAnchorByText("Settings").click();
		page = choose(page, "menuType", "overlay");
		assertEquals("menu-layout-overlay layout-compact", page.getBody().getAttribute("class"));
		page = choose(choose(choose(page, "menuType", "horizontal"), "fontSize", "Material"), "language", "DE");
		page = page.getHtmlElementById("settingsForm:save").click();
		assertContains("Änderungen gespeichert", page);
		webClient.getCookieManager().clearCookies();
		page = login("PREFS", "prefs");
		assertContains("Willkommen bei WebClientX.", page);
		assertEquals("menu-layout-static menu-layout-horizontal layout-material", page.getBody().getAttribute("class"));
	}

	/** Each choice refreshes the page with it applied, before any save. */
	private HtmlPage choose(HtmlPage page, String setting, String value) {
		((HtmlSelect) page.getElementById("settingsForm:" + setting + "_input")).getOptionByValue(value).setSelected(true);
		webClient.waitForBackgroundJavaScript(2000);
		return (HtmlPage) webClient.getCurrentWindow().getEnclosedPage();
	}
}
