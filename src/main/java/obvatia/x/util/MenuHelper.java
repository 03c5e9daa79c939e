/*
 * Static helpers for PrimeFaces menu models and menu labels. Each submenu and item gets an id
 * unique within the current view root, and items are set to submit a full, non-Ajax request. Group
 * and item labels come from their first available description. The shared dialog list holds every
 * WebXDialog constant.
 */
package obvatia.x.util;

import obvatia.bl.applicationaccess.MenuGroup;
import obvatia.bl.applicationaccess.MenuItem;
import obvatia.x.menu.WebXDialog;

import java.util.Arrays;
import java.util.List;

import javax.faces.context.FacesContext;

import org.primefaces.model.menu.DefaultMenuItem;
import org.primefaces.model.menu.DefaultSubMenu;

public class MenuHelper {

	/**
	 * Arrays.asList gives a fixed-size list: elements can be replaced, but add or remove throws.
	 */
	public static List<WebXDialog> implementedWebDialogs = Arrays.asList(WebXDialog.values());

	public static final String SELECTED_WEBX_DIALOG = "SELECTED_WEBX_DIALOG";

	public static DefaultSubMenu buildSimpleHtmlSubMenu(String name, String icon) {
		DefaultSubMenu subMenu = new DefaultSubMenu(name);
		// Needs an active FacesContext with a view root, since getCurrentInstance returns null
		// outside a JSF request.
		subMenu.setId(FacesContext.getCurrentInstance().getViewRoot().createUniqueId());
		subMenu.setIcon(icon);
		return subMenu;
	}

	public static DefaultMenuItem buildSimpleHtmlMenuItem(String commandName, String icon) {
		DefaultMenuItem panelMenuItem = new DefaultMenuItem(commandName);
		panelMenuItem.setIcon(icon);
		panelMenuItem.setAjax(false);
		panelMenuItem.setId(FacesContext.getCurrentInstance().getViewRoot().createUniqueId());
		return panelMenuItem;
	}

	/** Extract menu group description for the 1st language available */
	public static String extractMenuGroupDescription(MenuGroup menuGroup) {
		// When there is no first description, a fixed placeholder string is returned instead of a
		// description.
		return menuGroup.getFirstDescription() != null ? menuGroup.getFirstDescription().getDescription() : "????????";
	}

	/**
	 * Extract menu item description for the 1st language available; empty when there is no item.
	 */
	public static String extractMenuItemDescription(MenuItem menuItem) {
		// A null item gives the empty string; the group variant has no such check, so its argument
		// must not be null.
		if (menuItem != null)
			return menuItem.getFirstDescription() != null ? menuItem.getFirstDescription().getDescription() : "????????";
		else
			return "";
	}
}
