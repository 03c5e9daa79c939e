/*
 * Holds the session's locale, which starts as the request's locale, and the languages offered to
 * system users. Those languages are loaded through the application server proxy and turned into
 * combo-box items. Setting a language reloads that list if it is still empty and then changes the
 * locale of the current view. getABSLanguage returns the loaded language whose code matches the
 * current locale's language, ignoring case.
 */
package obvatia.x.controller;

import obvatia.bl.customer.Language;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.inject.Named;

@Named
@SessionScoped
public class LanguageController implements Serializable {

	private Locale locale;

    private ArrayList<SelectItem> languagesForCombo = new ArrayList<SelectItem>();
    private List<Language> allSystemUserAvailableAbsLanguages = new ArrayList<Language>();

	public ArrayList<SelectItem> getLanguagesForCombo() {
		return languagesForCombo;
	}
	
	@PostConstruct
	public void init() {
		locale = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();
		populateLanguagesForLanguageComboBox();
	}

	private void populateLanguagesForLanguageComboBox(){
		SelectionCriteria sc = new SelectionCriteria();
		// Selects only languages marked Y in the useforsystemuser column.
		sc.addCondition("useforsystemuser", 1, "Y", 9);
		try {
			// Without a proxy nothing is loaded and the combo stays empty, so the next setLanguage
			// call tries again.
			if( Utils.getProxy() == null) return;
			allSystemUserAvailableAbsLanguages = Utils.getProxy().getApplicationAccessMgr().genericGetAll(sc,Language.class);
		} catch (ServerArchipelException e) {
			// After an error, the list built so far (initially empty) is still copied into the
			// combo.
			ExceptionHandler.handleException("Error getting the languages",e);
		}

		for (Language language : allSystemUserAvailableAbsLanguages) {
			// Codes are upper-cased, the same form that getLanguage returns.
			languagesForCombo.add(new SelectItem(language.getCode().toUpperCase(), language.getDescription()));
		}
	}
	
	

	public Locale getLocale() {
		return locale;
	}
	

	public String getLanguage() {
		return locale.getLanguage().toUpperCase();
	}

	public void setLanguage(String language) {
		// The code is upper-cased and applied to the current view root, so a FacesContext with a
		// view root must exist.
		// Before login there is no proxy to load the languages with, so they are loaded at the first call after it.
		if (languagesForCombo.isEmpty()) populateLanguagesForLanguageComboBox();
		locale = new Locale(language.toUpperCase());
		FacesContext.getCurrentInstance().getViewRoot().setLocale(locale);
	}

	public Language getABSLanguage(){
		Optional<Language> lang = allSystemUserAvailableAbsLanguages.parallelStream().filter(l -> l.getCode().equalsIgnoreCase(getLanguage())).findFirst();
		// get() throws NoSuchElementException when no loaded language matches, for example while
		// the list is still empty.
		return lang.get();
	}
	
}
