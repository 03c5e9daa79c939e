// Stand-in for the application server's client library: a menu item, opening the dialog it names.
package obvatia.bl.applicationaccess;

import java.util.ArrayList;
import java.util.List;

import obvatia.bl.PersistentObject;

public class MenuItem extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private List<MenuDescription> descriptions = new ArrayList<>();
	private Dialog dialogs;

	public MenuDescription getFirstDescription() {
		return descriptions == null || descriptions.isEmpty() ? null : descriptions.get(0);
	}

	public List<MenuDescription> getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(List<MenuDescription> descriptions) {
		this.descriptions = descriptions;
	}

	public Dialog getDialogs() {
		return dialogs;
	}

	public void setDialogs(Dialog dialogs) {
		this.dialogs = dialogs;
	}
}
