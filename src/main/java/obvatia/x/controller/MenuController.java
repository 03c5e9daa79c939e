/*
 * Keeps, per session, two PrimeFaces Ultima menus. One lists the workspots that licenseMenus
 * offers the user, under a heading naming the current workspot; the other holds a sub-menu per
 * menu group of that workspot. buildInitialMenu must run first, since it creates both menus that
 * every later clear and fill dereferences; rebuildMenus then picks the current workspot and fills
 * both menus. A workspot click reaches actionWorkspotChanged, which relabels the heading and
 * refills only the item menu. An item click reaches actionMenuItemChanged, which maps it back to
 * its MenuItem and redirects to that item's dialog page.
 */
package obvatia.x.controller;

import obvatia.bl.applicationaccess.Menu;
import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.webX.SystemUserPreference;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.menu.WebXDialog;
import obvatia.x.util.Logger;
import obvatia.x.util.MenuHelper;
import obvatia.x.util.SearchedMenuItem;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;
import obvatia.x.view.GuestPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.enterprise.context.SessionScoped;
import javax.faces.event.ActionEvent;
import javax.inject.Inject;
import javax.inject.Named;

import org.omnifaces.util.Faces;
import org.primefaces.event.MenuActionEvent;
import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultMenuModel;
import org.primefaces.model.menu.DefaultSubMenu;
import org.primefaces.model.menu.MenuElement;
import org.primefaces.ultima.component.menu.UltimaMenu;

@Named
@SessionScoped
public class MenuController implements Serializable 
{
    private static Logger logger = new Logger(MenuController.class);
    
    @Inject
    private GuestPreferences guestPreferences;
    
    @Inject
    private LicenseMenus licenseMenus;
    
    /**
     * Holds one sub-menu, panelMenuGroupWorkSpots, with an entry per listed workspot;
     * clearWorkspotsMenu gives it a fresh empty model.
     */
    private UltimaMenu workspotHtmlMenu;
    
    /**
     * Holds one sub-menu per menu group of currentWorkspot; its item labels are also the only pool
     * that searchMenuAutoComplete searches.
     */
    private UltimaMenu menuItemsPerWorkspotHtmlMenu;
    
    /**
     * Kept after filling so actionWorkspotChanged can relabel the heading in place. It is null
     * between clearWorkspotsMenu and fillWorkSpotsMenu, so a workspot click needs a completed
     * rebuild.
     */
    private DefaultSubMenu panelMenuGroupWorkSpots;
    
    /**
     * Null after a clear, and after actionWorkspotChanged receives an ID that no listed workspot
     * has.
     */
    private Menu currentWorkspot;
    
    /**
     * Domain items behind the entries of menuItemsPerWorkspotHtmlMenu, in the same group-then-item
     * order; actionMenuItemChanged resolves clicked IDs only against this list.
     */
    private List<MenuItem> menuItemsForCurrentWorkSpot = new ArrayList<>();
    
    /**
     * The item last picked through actionMenuItemChanged.
     */
    private MenuItem currentMenuItem;
    
    /**
     * Order matters: the menus must exist before rebuildMenus clears them, otherwise
     * clearWorkspotsMenu dereferences a null workspotHtmlMenu. Calling this again discards the
     * previous menu objects.
     */
    public void buildInitialMenu() 
    {
         initializeMenusAndModel();
         rebuildMenus();
        
         logger.info("Menu built");
    }
    
    private void initializeMenusAndModel()
    {
        workspotHtmlMenu = new UltimaMenu();
        workspotHtmlMenu.setModel(new DefaultMenuModel());
        
        menuItemsPerWorkspotHtmlMenu = new UltimaMenu();
        menuItemsPerWorkspotHtmlMenu.setModel(new DefaultMenuModel());
    }

    public UltimaMenu getMenuItemsPerWorkspotHtmlMenu() 
    {
        return menuItemsPerWorkspotHtmlMenu;
    }

    public void setMenuItemsPerWorkspotHtmlMenu(UltimaMenu menuItemsPerWorkspotHtmlMenu) 
    {
        this.menuItemsPerWorkspotHtmlMenu = menuItemsPerWorkspotHtmlMenu;
    }

    public UltimaMenu getWorkspotHtmlMenu() 
    {
        return workspotHtmlMenu;
    }

    public void setWorkspotHtmlMenu(UltimaMenu menu) 
    {
        this.workspotHtmlMenu = menu;
    }
    
    /**
     * Empties both menus, then refills them only when the license list is non-null and non-empty
     * and its first workspot's ID is not -1. Otherwise the menus stay empty and a warning is
     * queued. Because each call starts from cleared menus, repeated calls do not accumulate
     * entries.
     */
    public void rebuildMenus() 
    {
        clearWorkspotsMenu();
        
        clearMenuItemsPerWorkspotMenu();
        
        if (licenseMenus.getAllWorkSpotsForSysUserGroup() != null && !(licenseMenus.getAllWorkSpotsForSysUserGroup().isEmpty())
                && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() != -1) 
        {
            // Must run before fillWorkSpotsMenu, whose heading label and item menu depend on
            // currentWorkspot.
            determineDefaultWorkSpot();
            
            fillWorkSpotsMenu();
            
        } else 
        {
            Utils.addGlobalWarningMessage("msg.nomenudefined");
            // Login and the business unit change redirect to the dashboard afterwards.
            Faces.getFlash().setKeepMessages(true);
        }
    }

    private void clearWorkspotsMenu() 
    {        
        // With currentWorkspot null, getCurrentWorkspotDesc falls back to the translated
        // "btnMenuWorkSpot" label.
        currentWorkspot = null;
        
        panelMenuGroupWorkSpots = null;
        
        // Clearing the elements and installing a new DefaultMenuModel leaves an empty model for
        // fillWorkspotsMenuItems to append to.
        if(workspotHtmlMenu.getModel() != null)
        {
            workspotHtmlMenu.getModel().getElements().clear();
            workspotHtmlMenu.setModel(null);
            workspotHtmlMenu.setModel(new DefaultMenuModel());
        }
    }

    private void clearMenuItemsPerWorkspotMenu() 
    {
        // Cleared here because fillMenuGroupAndMenuItemsForWorkSpot only appends.
        menuItemsForCurrentWorkSpot.clear();
        if(menuItemsPerWorkspotHtmlMenu.getModel() != null)
        {
            menuItemsPerWorkspotHtmlMenu.getModel().getElements().clear();
            menuItemsPerWorkspotHtmlMenu.setModel(null);
            menuItemsPerWorkspotHtmlMenu.setModel(new DefaultMenuModel());
        }
    }

    /**
     * Builds the heading sub-menu labelled with currentWorkspot's description, fills it with every
     * listed workspot, then fills the item menu for currentWorkspot. A list whose only workspot
     * has ID -1 leaves both menus empty.
     */
    private void fillWorkSpotsMenu() 
    {
        if (licenseMenus.getAllWorkSpotsForSysUserGroup() != null) 
        {   
            if (licenseMenus.getAllWorkSpotsForSysUserGroup().size() == 1 && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() == -1) 
            {
                return;
            }
            
            String currentWorkspotDesc = getCurrentWorkspotDesc();

            panelMenuGroupWorkSpots = MenuHelper.buildSimpleHtmlSubMenu(currentWorkspotDesc, "work");
            panelMenuGroupWorkSpots.setStyle("font-weight:bold;border-bottom: 1px solid #d6d5d5; padding-top:20px;padding-bottom:20px");

            fillWorkspotsMenuItems(panelMenuGroupWorkSpots);
            fillMenuGroupAndMenuItemsForWorkSpot(currentWorkspot);
        }
    }

    /**
     * A workspot without a first description is shown as a row of question marks.
     */
    private String getCurrentWorkspotDesc() 
    {
        String currentWorkspotDesc = UtilResources.translate("btnMenuWorkSpot");
                
        if(currentWorkspot != null)
        {
            currentWorkspotDesc = currentWorkspot.getFirstDescription() != null ?
                                    currentWorkspot.getFirstDescription().getDescription() : "????????";
        }
        return currentWorkspotDesc;
    }

    private void fillWorkspotsMenuItems(DefaultSubMenu panelMenuGroupWorkSpots)
    {
        // Entries follow the license list's order. Each one carries its workspot ID as parameter
        // selectedWorkSpotID, which actionWorkspotChanged reads back.
        for(Menu workspot : licenseMenus.getAllWorkSpotsForSysUserGroup())
        {
            String workspotFirstDescription = workspot.getFirstDescription() != null ? workspot.getFirstDescription().getDescription() : "????????";
        
            DefaultMenuItem workspotMenuItem = MenuHelper.buildSimpleHtmlMenuItem(workspotFirstDescription,"");
            workspotMenuItem.setCommand("#{menuController.actionWorkspotChanged}");
            workspotMenuItem.setParam("selectedWorkSpotID", workspot.getID());
            workspotMenuItem.setStyle("font-weight:normal");
        
            panelMenuGroupWorkSpots.addElement(workspotMenuItem);
        }
        
        // After a rebuild this sub-menu is the workspot menu's only element, since
        // clearWorkspotsMenu left the model empty.
        workspotHtmlMenu.getModel().addElement(panelMenuGroupWorkSpots);
    }
    
    /**
     * Choice order: a non-empty CURRENT_WORKSPOT preference that names a listed workspot, then the
     * license list's flagged default, then the first listed workspot unless its ID is -1.
     */
    private long determineDefaultWorkSpot()
    {   
        long currentWorkspotID = -1;
        
        SystemUserPreference currentWorkspotPreference = guestPreferences.getSettingsMap().get("CURRENT_WORKSPOT");

        if (currentWorkspotPreference != null && currentWorkspotPreference.getValue() != null && !"".equals(currentWorkspotPreference.getValue())) 
        {
            // A non-numeric stored value makes Long.valueOf throw NumberFormatException. Example:
            // the value "12" selects the listed workspot with ID 12, or nothing if no listed
            // workspot has that ID, which then falls through to the default below.
            currentWorkspotID = Long.valueOf(currentWorkspotPreference.getValue());
            
            currentWorkspot = findWorkspot(currentWorkspotID);
        }
        // Also when the preference names a workspot that the user's list no longer holds.
        if (currentWorkspot == null) 
        {
            Menu defaultWorkspot = getDefaultWorkspotFromMenuLicense();
            if(defaultWorkspot != null)
            {
                currentWorkspot = defaultWorkspot;
            }
            else if (!licenseMenus.getAllWorkSpotsForSysUserGroup().isEmpty() && licenseMenus.getAllWorkSpotsForSysUserGroup().get(0).getID() != -1) 
            {
                currentWorkspot = licenseMenus.getAllWorkSpotsForSysUserGroup().get(0);
            }
        }
        
        // Stores the choice in the HTTP session under current_workspot before the two
        // guestPreferences calls, in the same sequence that actionWorkspotChanged uses.
        Utils.setHttpSessionAttr("current_workspot", currentWorkspot);
        
        guestPreferences.saveCurrentWorkspot();
        
        guestPreferences.loadSettingsForUser();
        
        // Returns the preference's ID whenever one is stored, also one no longer listed. With no
        // stored preference, it returns -1.
        return currentWorkspotID;
    }
    
    /**
     * Returns the first workspot, in list order, that is flagged as default, or null when none is
     * flagged. determineDefaultWorkSpot uses it only when no preferred workspot was found.
     */
    public Menu getDefaultWorkspotFromMenuLicense()
    {
        for (Menu workspot : licenseMenus.getAllWorkSpotsForSysUserGroup()) 
        {
            if (workspot.isDefaultMenu()) 
            {
                return workspot;
            }
        }
        
        //if we are here there is no default menu found in the licensing menus list
        return null;
    }
    
    private Menu loadWorkspotInfo(long menuID)
    {
        BusinessUnit currentBU = Utils.getHttpSessionAttr("currentBusinessUnit");
        
        SysUserProfile sysUserProfile = Utils.getProxy().getSysUserProfile();
        
        try 
        {
            return Utils.getProxy().getApplicationAccessMgr().getMenuTreePerUserGroupForMenu(sysUserProfile.getUserGroup().getGroupName().equals("ABSADM") ? -999 : sysUserProfile.getUserGroup().getID(),
                                                                                             currentBU.getPlant().getID(),
                                                                                             menuID);
        } 
        catch (ServerArchipelException e) 
        {
            logger.error(e);
            return null;
        }
    }

    /**
     * Appends only, so callers clear the item menu and menuItemsForCurrentWorkSpot beforehand;
     * workspot must be non-null. Each item entry carries selectedMenuItemID for
     * actionMenuItemChanged.
     */
    private void fillMenuGroupAndMenuItemsForWorkSpot(Menu workspot) 
    {
        for (MenuGroup menuGroup : workspot.getMenuGroups()) 
        {
            String menuGroupDescription = MenuHelper.extractMenuGroupDescription(menuGroup);
            
            DefaultSubMenu panelMenuGroup = MenuHelper.buildSimpleHtmlSubMenu(menuGroupDescription, "subject");
            
            for (MenuItem menuItem : menuGroup.getMenuItems()) 
            {
            	menuItemsForCurrentWorkSpot.add(menuItem);//kept to look up the selected menu item by its ID
            	
            	String menuItemDescription = MenuHelper.extractMenuItemDescription(menuItem);
                
                DefaultMenuItem panelMenuItem = MenuHelper.buildSimpleHtmlMenuItem(menuItemDescription, "computer");
                panelMenuItem.setCommand("#{menuController.actionMenuItemChanged}");
                panelMenuItem.setParam("selectedMenuItemID", menuItem.getID());
                
                panelMenuGroup.addElement(panelMenuItem);
            }
            
            // Groups are added in the workspot's order, each one after all of its items.
            menuItemsPerWorkspotHtmlMenu.getModel().addElement(panelMenuGroup);
        }
    }
    
    /**
     * The cast to MenuActionEvent assumes the method is bound as a menu-item command, as
     * fillWorkspotsMenuItems sets it.
     */
    public void actionWorkspotChanged(ActionEvent event)
    {
    	MenuActionEvent menuEvent = (MenuActionEvent) event;
    	org.primefaces.model.menu.MenuItem menuItem = menuEvent.getMenuItem();
    	
    	@SuppressWarnings("unchecked")
		Map<String, List<String>> params = menuItem.getParams();
    	
		// Parameters arrive as string lists; the first value is the ID set by
		// fillWorkspotsMenuItems, for example "7" becomes 7.
		Long selectedWorkspotID = Long.parseLong(params.get("selectedWorkSpotID")
    				.get(0));
    	
    	// Clearing before the lookup means an unknown ID leaves the item menu empty and
    	// currentWorkspot null, while the heading keeps its old label.
    	clearMenuItemsPerWorkspotMenu();
    	
        currentWorkspot = findWorkspot(selectedWorkspotID);
        
        if(currentWorkspot != null)
        {
        	Utils.setHttpSessionAttr("current_workspot", currentWorkspot);
        	
        	guestPreferences.saveCurrentWorkspot();
        	
        	guestPreferences.loadSettingsForUser();
        	
        	String currentWorkspotDesc = getCurrentWorkspotDesc();
        	
        	// Relabels the existing heading instead of rebuilding the workspot list, which does
        	// not change with the selection.
        	panelMenuGroupWorkSpots.setLabel(currentWorkspotDesc);
        	
        	fillMenuGroupAndMenuItemsForWorkSpot(currentWorkspot);
        }
    }
    
    private Menu findWorkspot(Long selectedWorkspotID)
    {
         // Null when no workspot has the ID.
         return licenseMenus.getAllWorkSpotsForSysUserGroup()
                        .parallelStream()
                        .filter(w -> w.getID() == selectedWorkspotID)
                        .findFirst().orElse(null);
    }
    
    public void actionMenuItemChanged(ActionEvent event)
    {
    	MenuActionEvent menuEvent = (MenuActionEvent) event;
    	org.primefaces.model.menu.MenuItem menuItem = menuEvent.getMenuItem();
    	
    	@SuppressWarnings("unchecked")
		Map<String, List<String>> params = menuItem.getParams();
    	
		Long selectedMenuItemID = Long.parseLong(params.get("selectedMenuItemID")
    			.get(0));
    	
    	// The clicked ID must be among menuItemsForCurrentWorkSpot; otherwise Optional.get throws
    	// NoSuchElementException.
    	currentMenuItem = menuItemsForCurrentWorkSpot.parallelStream()
    					.filter(mi -> mi.getID() == selectedMenuItemID)
                        .findFirst().get();
    	
    	actionMenuItemNavigate(currentMenuItem);
    }
    
    /**
     * Matches the item's dialog code against MenuHelper.implementedWebDialogs. On a match, the
     * MenuItem is passed to the target page as a flash attribute under SELECTED_WEBX_DIALOG, which
     * lets it survive the redirect. With no match, the user only sees a warning and stays on the
     * page.
     */
    public void actionMenuItemNavigate(MenuItem menuItem)
    {
        WebXDialog webXDialog = null;
        
        /**Find the implemented WebX dialog for the menu item */
        Optional<WebXDialog> result = MenuHelper.implementedWebDialogs.parallelStream()
                                    .filter(w -> w.getCode().equals(menuItem.getDialogs().getCode()))
                                    .findFirst();
        if(result.isPresent())
        {
            webXDialog = result.get();
        }

        if (webXDialog != null) 
        {
        	Faces.setFlashAttribute(MenuHelper.SELECTED_WEBX_DIALOG, menuItem);
        	
            UtilNavigation.navigateToPageRedirect(webXDialog.getXhtmlPage());
        } 
        else
        {
            Utils.addGlobalWarningMessage("msg.Dialog.not.implemented");
        }
    }
    
    /**
     * Returns the titles of item-menu entries whose label contains the query, ignoring case,
     * sorted by label with case-sensitive String.compareTo. Example: the query "ord" over the
     * labels "Work order", "Orders" and "Plants" yields "Orders" then "Work order", because 'O'
     * sorts before 'W'. A null or blank query returns an empty list.
     */
    public List<SearchedMenuItem> searchMenuAutoComplete(String query) 
    {
        Set<SearchedMenuItem> results = new LinkedHashSet<>();
        
        List<SearchedMenuItem> list = new ArrayList<>();
        
        if (query == null || query.trim().isEmpty()) 
        {
            list.addAll(results);
            return list;
        }
        
        SearchedMenuItem si = null;
        
        ArrayList<DefaultMenuItem> listMenuItemsFound = new ArrayList<>();
        
        // Walks only two levels, sub-menu and then item, which is the shape that
        // fillMenuGroupAndMenuItemsForWorkSpot builds; other element types are skipped.
        List<MenuElement> menuElements = menuItemsPerWorkspotHtmlMenu.getModel().getElements();
        
        if(menuElements != null)
        {
            for(MenuElement e : menuElements)
            {
                if(e instanceof DefaultSubMenu)
                {
                    DefaultSubMenu subMenu = (DefaultSubMenu)e;
                
                    List<MenuElement> submenuElements = subMenu.getElements();

                    if(submenuElements != null)
                    {
                        for(int k=0; k < submenuElements.size();k++)
                        {
                            MenuElement sme = submenuElements.get(k);

                            if(sme instanceof DefaultMenuItem)
                            {
                                DefaultMenuItem mi = (DefaultMenuItem)sme;

                                if(match(query, mi.getValue().toString()))
                                {
                                    listMenuItemsFound.add(mi);
                                }
                            }
                        }
                    }
                }
            }
        }
        
        Collections.sort(listMenuItemsFound, (mi1, mi2) -> mi1.getValue().toString().compareTo(mi2.getValue().toString()));
        
        for (DefaultMenuItem mi : listMenuItemsFound) 
        {
            si = new SearchedMenuItem();
            si.setTitle(mi.getValue().toString());

            // The LinkedHashSet keeps the sorted insertion order when it is copied into the
            // returned list.
            results.add(si);
        }
        
        list.addAll(results);
        
        return list;
        
    }
    
    /**
     * A blank search text matches everything, though searchMenuAutoComplete returns early on blank
     * queries. Both sides are lowercased with the default locale, so "ORD" matches "Work order".
     */
    private boolean match(String searchText, String value)
    {
        if (searchText == null || searchText.trim().isEmpty()) 
        {
            return true;
        }

        return value != null && value.toLowerCase().contains(searchText.toLowerCase());
    }

}
