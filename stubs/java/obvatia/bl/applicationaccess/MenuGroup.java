// Stand-in for the application server's client library: a group of menu items within a workspot.
package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

public class MenuGroup extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private List<MenuDescription> descriptions = new ArrayList<>();
	private List<MenuItem> menuItems = new ArrayList<>();

	public MenuDescription getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}

	public List<MenuDescription> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(List<MenuDescription> descriptions) {
		this.descriptions = descriptions;
	}

	public List<MenuItem> getMenuItems() {
		return menuItems;
	}

	public void setMenuItems(List<MenuItem> menuItems) {
		this.menuItems = menuItems;
	}
}
