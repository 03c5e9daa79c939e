/*
 * Holds one user's layout and workspace preferences for the session. loadSettingsForUser fetches
 * the user's preference map and language code from the application-access manager, copies the font
 * size and menu type into fields, and sets the language. The layout getters turn those fields into
 * CSS class strings. The save methods write field or session values back into the same map, stamp
 * the current user ID on each changed entry, and send the whole map to the server. settingsMap is
 * assigned only in loadSettingsForUser, so the save and reset methods need that call to have run
 * first.
 */
package obvatia.x.view;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.applicationaccess.webX.SystemUserSettingsDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.LanguageController;
import obvatia.x.menu.WebXPage;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.Map;

import javax.enterprise.context.SessionScoped;
import javax.faces.application.FacesMessage;
import javax.inject.Inject;
import javax.inject.Named;

import org.omnifaces.util.Faces;

@Named
@SessionScoped
public class GuestPreferences implements Serializable {

    @Inject
    LanguageController languageController;

    /**
     * These defaults hold until loadSettingsForUser overwrites menuType and fontSizeType;
     * profileType changes only through its setter.
     */
    private String profileType = "Top";
    private String menuType = "static";
    private String fontSizeType = "Compact";
    private static final String theme = "ultima-abs";


    private Map<String, SystemUserPreference> settingsMap;

    public String getMenuType() { return menuType; }

    /**
     * Compares the menu type case-insensitively by upper-casing it. For example, "horizontal"
     * yields "menu-layout-static menu-layout-horizontal", which adds the horizontal class to the
     * static one; any unrecognised value falls back to the static layout.
     */
    public String getMenuLayout() {
        if (menuType.toUpperCase().equals("STATIC")) {
            return "menu-layout-static";
        }
        else if (menuType.toUpperCase().equals("OVERLAY")) {
            return "menu-layout-overlay";
        }
        else if (menuType.toUpperCase().equals("HORIZONTAL")) {
            return "menu-layout-static menu-layout-horizontal";
        }
        else {
            return "menu-layout-static";
        }
    }
    public String getProfileType() { return profileType; }

    public void setProfileType(String profileType) { this.profileType = profileType; }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    /**
     * Unlike getMenuLayout, this comparison is case-sensitive: only the exact string "Material"
     * selects layout-material, so "material" gives layout-compact.
     */
    public String getFontSizeLayout() {
        if (fontSizeType.equals("Material")) {
            return "layout-material";
        }
        else {
            return "layout-compact";
        }
    }

    public String getFontSizeType() { return fontSizeType; }

    public void setFontSizeType(String fontSizeType) { this.fontSizeType = fontSizeType; }

    public void loadSettingsForUser() {
        try {
            SystemUserSettingsDTO susDTO;

            susDTO = Utils.getProxy().getApplicationAccessMgr().getSettingsPreferencesForUser();

            // The map is kept so that the save methods edit and resend these same entries.
            settingsMap = susDTO.getSystemUserPreferences();

            setPreferences(settingsMap);

            languageController.setLanguage(susDTO.getLanguageCode());

        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException("Error loading mapPreferences",e);
        }
    }

    /**
     * Both the FONT_SIZE and MENU_TYPE keys must be present, because a missing key makes get
     * return null before getValue is called.
     */
    public void setPreferences(Map<String, SystemUserPreference> mapPreferences) {

        setFontSizeType( mapPreferences.get("FONT_SIZE").getValue() );

        setMenuType( mapPreferences.get("MENU_TYPE").getValue() );
    }

    public Map<String, SystemUserPreference> getSettingsMap() {
        return settingsMap;
    }

    public void saveSettingsAction()  {

        // The user ID is read once and stamped on both changed entries.
        long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();

        settingsMap.get("FONT_SIZE").setValue( getFontSizeType() );
        settingsMap.get("FONT_SIZE").setUpdatedBySystemUserID( currentSysUserID );

        settingsMap.get("MENU_TYPE").setValue( getMenuType() );
        settingsMap.get("MENU_TYPE").setUpdatedBySystemUserID( currentSysUserID );

        SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
        susDTO.setSystemUserPreferences( settingsMap );
        // The language code is upper-cased before it is sent to the server.
        susDTO.setLanguageCode( languageController.getLanguage().toUpperCase() );

        try {
            Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);

            // The proxy language is switched only after the save succeeds, so a failed save leaves
            // the session language unchanged.
            Utils.getProxy().setCurrentLanguage(languageController.getABSLanguage());

            Faces.setFlashAttribute("REFRESH_PAGE_WITHOUT_DB_LOADING", false);

            // The message is kept by the flash across the redirect, so it is added before it.
            Faces.getContext().addMessage(null, new FacesMessage(UtilResources.translate("growl.messages.changesSaved")));
            Faces.getFlash().setKeepMessages(true);
            UtilNavigation.navigateToPageRedirect( WebXPage.SETTINGS );
        } catch (ServerArchipelException e) {
            ExceptionHandler.handleException("Error saving settings",e);
        }
    }

    /**
     * Does nothing when the session has no "currentBusinessUnit". Otherwise it stores the unit's
     * ID as a decimal string in CURRENT_BU.
     */
    public void saveBusinessUnit() {

        long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();

        BusinessUnit currentBU = Utils.getHttpSessionAttr("currentBusinessUnit");

        if (currentBU != null) {

            settingsMap.get("CURRENT_BU").setValue( String.valueOf(currentBU.getID() ));
            settingsMap.get("CURRENT_BU").setUpdatedBySystemUserID( currentSysUserID );

            SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
            susDTO.setSystemUserPreferences( settingsMap );

            try {
                Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);
                // The proxy's business unit is updated only after the server has accepted the
                // save.
                Utils.getProxy().setCurrentBusinessUnit(currentBU);


            } catch (ServerArchipelException e) {

                ExceptionHandler.handleException("Error saving settings",e);
            }
        }

    }

    /**
     * Deletes the stored CURRENT_WORKSPOT record by its ID instead of clearing its value. Entries
     * without a positive ID are skipped, and the entry itself stays in settingsMap.
     */
    public void resetCurrentWorkspot() {

        SystemUserPreference suPrefCurrentWorkSpot = settingsMap.get("CURRENT_WORKSPOT");

        if (suPrefCurrentWorkSpot != null
                && suPrefCurrentWorkSpot.getID() > 0) {

            try {
                Utils.getProxy().getHelperMgr().genericDelete(suPrefCurrentWorkSpot.getID(), SystemUserPreference.class);

            } catch (ServerArchipelException e) {
                ExceptionHandler.handleException("Error saving settings",e);
            }
        }
    }

    /**
     * Works like saveBusinessUnit but reads the "current_workspot" session attribute, and it
     * changes no proxy state after saving.
     */
    public void saveCurrentWorkspot() {

        long currentSysUserID = Utils.getProxy().getUserSession().getSysUserProfile().getID();

        Menu currentWorkspot = Utils.getHttpSessionAttr("current_workspot");

        if (currentWorkspot != null) {

            settingsMap.get("CURRENT_WORKSPOT").setValue( String.valueOf(currentWorkspot.getID() ));
            settingsMap.get("CURRENT_WORKSPOT").setUpdatedBySystemUserID( currentSysUserID );

            SystemUserSettingsDTO susDTO = new SystemUserSettingsDTO();
            susDTO.setSystemUserPreferences( settingsMap );

            try {
                Utils.getProxy().getApplicationAccessMgr().saveSettingsPreferencesForUser(susDTO);
            } catch (ServerArchipelException e) {

                ExceptionHandler.handleException("Error saving settings",e);
            }
        }

    }

}
