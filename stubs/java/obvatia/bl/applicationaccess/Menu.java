// Stand-in for the application server's client library: a workspot (menu) of a plant, for the user groups listed, with its groups inline.
package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

public class Menu extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private long plantID;
	private List<Long> userGroupIDs = new ArrayList<>();
	private boolean defaultMenu;
	private List<MenuDescription> descriptions = new ArrayList<>();
	private List<MenuGroup> menuGroups = new ArrayList<>();

	public MenuDescription getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}

	public long getPlantID() {
		return plantID;
	}

	public void setPlantID(long plantID) {
		this.plantID = plantID;
	}

	public List<Long> getUserGroupIDs() {
		return userGroupIDs;
	}

	public void setUserGroupIDs(List<Long> userGroupIDs) {
		this.userGroupIDs = userGroupIDs;
	}

	public boolean isDefaultMenu() {
		return defaultMenu;
	}

	public void setDefaultMenu(boolean defaultMenu) {
		this.defaultMenu = defaultMenu;
	}

	public List<MenuDescription> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(List<MenuDescription> descriptions) {
		this.descriptions = descriptions;
	}

	public List<MenuGroup> getMenuGroups() {
		return menuGroups;
	}

	public void setMenuGroups(List<MenuGroup> menuGroups) {
		this.menuGroups = menuGroups;
	}
}
