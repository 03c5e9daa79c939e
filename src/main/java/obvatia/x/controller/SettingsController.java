/*
 * Reloads the user's settings from the database each time a settings view is created, except when
 * refreshPageWithoutDBLoading has set a one-shot flash flag and redirected to the settings page.
 */
package obvatia.x.controller;

import obvatia.x.menu.WebXPage;
import obvatia.x.util.UtilNavigation;
import obvatia.x.view.GuestPreferences;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

import org.omnifaces.util.Faces;

@Named
@ViewScoped
public class SettingsController implements Serializable{

	@Inject
	GuestPreferences guestPreferences;
	
	public static final String REFRESH_PAGE_WITHOUT_DB_LOADING = "REFRESH_PAGE_WITHOUT_DB_LOADING";
	
	@PostConstruct
	private void init ()
	{
		//Settings are reloaded from the database unless the page was refreshed with this flag set
		Object refreshFlag = Faces.getFlashAttribute(REFRESH_PAGE_WITHOUT_DB_LOADING);
		
		if(refreshFlag == null || !((Boolean)refreshFlag).booleanValue())
		{
			guestPreferences.loadSettingsForUser();
		}
	}
	
	public GuestPreferences getGuestPreferences() 
	{
		return guestPreferences;
	}
	
	/**
	 * The flag lives in the flash scope, so it survives this one redirect; the next view's init
	 * skips the reload and keeps the in-memory preferences.
	 */
	public void refreshPageWithoutDBLoading()
	{
		Faces.setFlashAttribute(REFRESH_PAGE_WITHOUT_DB_LOADING, true);
		
		UtilNavigation.navigateToPageRedirect(WebXPage.SETTINGS);
	}
}
