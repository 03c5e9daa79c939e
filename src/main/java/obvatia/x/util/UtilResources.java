/*
 * translate and getMessageFromResourceFile take the bundle name and locale from the current
 * FacesContext. Outside a JSF request they fall back to the bundle "messages" and the JVM default
 * locale. Both then go through getMessageResourceString for the lookup and the optional
 * parameters.
 */
package obvatia.x.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

/**
 * Texts of the JSF message bundle in the current view's locale. A missing key reads "???key???".
 */
public class UtilResources {

	private static final String DEFAULT_BUNDLE = "messages";

	public static String translate(String key) {
		return getMessageResourceString(getBundleName(), key, null, getLocale());
	}

	public static String getMessageResourceString(String bundleName, String key, Object[] params, Locale locale) {
		String text;
		try {
			// A missing bundle throws MissingResourceException too, and so gives the ???key???
			// text as well.
			text = ResourceBundle.getBundle(bundleName, locale, Thread.currentThread().getContextClassLoader()).getString(key);
		} catch (MissingResourceException e) {
			text = "???" + key + "???";
		}
		// Parameters fill the placeholders in the locale: "{0} rows" with {5} gives "5 rows".
		if (params != null)
			text = new MessageFormat(text, locale).format(params);
		return text;
	}

	public static FacesMessage getMessageFromResourceFile(String key) {
		return getMessageFromResourceFile(key, null);
	}

	public static FacesMessage getMessageFromResourceFile(String key, Object[] params) {
		String text = getMessageResourceString(getBundleName(), key, params, getLocale());
		// The same text serves as both summary and detail.
		return new FacesMessage(text, text);
	}

	private static String getBundleName() {
		FacesContext context = FacesContext.getCurrentInstance();
		// Without a configured message bundle, "messages" is used even inside a JSF request.
		return context != null && context.getApplication().getMessageBundle() != null ? context.getApplication().getMessageBundle() : DEFAULT_BUNDLE;
	}

	private static Locale getLocale() {
		FacesContext context = FacesContext.getCurrentInstance();
		return context != null && context.getViewRoot() != null ? context.getViewRoot().getLocale() : Locale.getDefault();
	}
}
