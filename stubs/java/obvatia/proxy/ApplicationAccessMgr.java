// Stand-in for the application server's client library: the manager of users' access (business units, workstations, menus, preferences, grid layouts).
package obvatia.proxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.applicationaccess.webX.SystemUserWebGridSettings;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.dto.applicationaccess.webX.SystemUserSettingsDTO;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class ApplicationAccessMgr extends GenericMgr {

	/** The group ID that stands for all user groups. */
	public static final long ALL_GROUPS = -999;

	/** The preferences every user has, stored or not. */
	private static final String[] PREFERENCES = { "CURRENT_WORKSPOT", "CURRENT_BU", "FONT_SIZE", "MENU_TYPE" };

	private final WebClientProxyAppServer proxy;

	ApplicationAccessMgr(WebClientProxyAppServer proxy) {
		this.proxy = proxy;
	}

	private long currentUserID() throws ServerArchipelException {
		if (proxy.getSysUserProfile() == null) {
			throw new ServerArchipelException("Not logged in");
		}
		return proxy.getSysUserProfile().getID();
	}

	/** The user's first business unit, or the first one overall when the user lists none. */
	public BusinessUnit getFirstBusinessUnitForSystemUse(long sysUserID) throws ServerArchipelException {
		SysUserProfile user = StubServer.load(sysUserID, SysUserProfile.class);
		if (user != null && user.getBusinessUnitIDs() != null && !user.getBusinessUnitIDs().isEmpty()) {
			return StubServer.load(user.getBusinessUnitIDs().get(0), BusinessUnit.class);
		}
		List<BusinessUnit> all = StubServer.getAll(BusinessUnit.class);
		return all.isEmpty() ? null : all.get(0);
	}

	public Workstation getWorkstationByNumber(String code) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("code", 1, code, 9);
		List<Workstation> found = StubServer.query(sc, Workstation.class);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The workspots of the plant that the group may use; ALL_GROUPS gives every workspot of the plant. */
	public ArrayList<Menu> getMenuTreePerUserGroup(long userGroupID, long plantID) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("plantID", 1, plantID, 9);
		ArrayList<Menu> result = new ArrayList<>();
		for (Menu menu : StubServer.query(sc, Menu.class)) {
			if (userGroupID == ALL_GROUPS || (menu.getUserGroupIDs() != null && menu.getUserGroupIDs().contains(userGroupID))) {
				result.add(menu);
			}
		}
		return result;
	}

	public Menu getMenuTreePerUserGroupForMenu(long userGroupID, long plantID, long menuID) throws ServerArchipelException {
		for (Menu menu : getMenuTreePerUserGroup(userGroupID, plantID)) {
			if (menu.getID() == menuID) {
				return menu;
			}
		}
		return null;
	}

	/** The logged-in user's language and preferences; the four standard ones are always there (ID 0 when not stored). */
	public SystemUserSettingsDTO getSettingsPreferencesForUser() throws ServerArchipelException {
		long userID = currentUserID();
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("systemUserID", 1, userID, 9);
		Map<String, SystemUserPreference> map = new LinkedHashMap<>();
		for (SystemUserPreference p : StubServer.query(sc, SystemUserPreference.class)) {
			map.put(p.getName(), p);
		}
		for (String name : PREFERENCES) {
			if (!map.containsKey(name)) {
				SystemUserPreference p = new SystemUserPreference();
				p.setSystemUserID(userID);
				p.setName(name);
				map.put(name, p);
			}
		}
		SystemUserSettingsDTO dto = new SystemUserSettingsDTO();
		dto.setSystemUserPreferences(map);
		SysUserProfile user = StubServer.load(userID, SysUserProfile.class);
		if (user.getLanguage() != null) {
			Language language = StubServer.load(user.getLanguage().getID(), Language.class);
			dto.setLanguageCode(language == null ? null : language.getCode());
		}
		return dto;
	}

	/**
	 * Stores the preferences for the logged-in user (new ones get their ID; unstored ones without a
	 * value are skipped) and the user's language when the code is given.
	 */
	public void saveSettingsPreferencesForUser(SystemUserSettingsDTO dto) throws ServerArchipelException {
		long userID = currentUserID();
		if (dto.getSystemUserPreferences() != null) {
			for (Map.Entry<String, SystemUserPreference> e : dto.getSystemUserPreferences().entrySet()) {
				SystemUserPreference p = e.getValue();
				p.setSystemUserID(userID);
				if (p.getName() == null) {
					p.setName(e.getKey());
				}
				if (p.getID() != 0) {
					StubServer.update(p);
				} else if (p.getValue() != null) {
					StubServer.create(p);
				}
			}
		}
		if (dto.getLanguageCode() != null) {
			SelectionCriteria sc = new SelectionCriteria();
			sc.addCondition("code", 1, dto.getLanguageCode(), 9);
			List<Language> languages = StubServer.query(sc, Language.class);
			if (languages.isEmpty()) {
				throw new ServerArchipelException("Unknown language " + dto.getLanguageCode());
			}
			proxy.setUserLanguage(languages.get(0));
		}
	}

	/** The logged-in user's saved layout of the grid, or null when none is saved. */
	public SystemUserWebGridSettings getSavedSystemUserGridSettings(String component) throws ServerArchipelException {
		SelectionCriteria sc = new SelectionCriteria();
		sc.addCondition("systemUserID", 1, currentUserID(), 9);
		sc.addCondition("component", 1, component, 9);
		List<SystemUserWebGridSettings> found = StubServer.query(sc, SystemUserWebGridSettings.class);
		return found.isEmpty() ? null : found.get(0);
	}

	public void saveSystemUserWebGridSettings(SystemUserWebGridSettings settings) throws ServerArchipelException {
		SystemUserWebGridSettings saved = getSavedSystemUserGridSettings(settings.getComponent());
		settings.setSystemUserID(currentUserID());
		if (saved != null) {
			settings.setID(saved.getID());
			StubServer.update(settings);
		} else {
			settings.setID(0);
			StubServer.create(settings);
		}
	}
}
