/*
 * Loads, per session, the menu tree of workspots and menu items for the logged-in user's group.
 * The tree is for the plant of the current business unit, and the view reads it through the
 * getter. The caller must already have logged the proxy in and stored the current business unit in
 * the HTTP session.
 */
package obvatia.x.controller;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.util.Logger;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class LicenseMenus implements Serializable {  

	private final Logger logger = new Logger(LicenseMenus.class);
	
	private List<Menu> allWorkSpotsForSysUserGroup = new ArrayList<Menu>();
	
 
	public void retrieveAllWorkSpotsAndMenuItemsForUserGroup() {
		// The list is cleared first, so a failed query below leaves an empty menu rather than the
		// previous business unit's menu.
		allWorkSpotsForSysUserGroup.clear();
		BusinessUnit currentBU = Utils.getHttpSessionAttr("currentBusinessUnit");
		SysUserProfile sysUserProfile = Utils.getProxy().getSysUserProfile();  
		try {
			// The ABSADM group is queried with -999 instead of its own group ID
			allWorkSpotsForSysUserGroup= Utils.getProxy().getApplicationAccessMgr().getMenuTreePerUserGroup(sysUserProfile.getUserGroup().getGroupName().equals("ABSADM") ? -999L : sysUserProfile.getUserGroup().getID(), currentBU.getPlant().getID());
		} catch (ServerArchipelException e) {
			logger.error(e);
		}
	}


	public List<Menu> getAllWorkSpotsForSysUserGroup() {
		return allWorkSpotsForSysUserGroup;
	}



}
