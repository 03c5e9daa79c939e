/*
 * Base for add and modify detail forms over a PersistentObject. The operation string picks the
 * form's behaviour in three places. At page-bean initialization it decides whether the object is
 * replaced with a fresh instance. It also sets the title prefix, and it chooses whether
 * executeOperation calls genericCreate or genericUpdate. After saving, the form returns a redirect
 * outcome to the subclass's parent page.
 */
package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.interceptors.CalledAtPageBeanInitialization;
import obvatia.x.menu.WebXPage;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.UtilResources;
import obvatia.x.util.Utils;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

public abstract class GenericDetailForm<T extends PersistentObject> extends GenericForm<T> {
	public static final String MODE_ADD = "ADD";
	public static final String MODE_MODIFY = "MODIFY";
	
	private GenericTableForm<T> tableForm;

	/* ************************************************************ */
	/* ************** Initializations ************************ */
	/* ************************************************************ */
	@CalledAtPageBeanInitialization
	protected void generalInitialization() {
		initializeCurrentObjectForAdd();
	}

	/* ************************************************************ */
	/* ************** Initializers ************************ */
	/* ************************************************************ */
	public boolean isDisabled() {
		UIComponent.getCurrentComponent(FacesContext.getCurrentInstance());
		return false;
	}

	@SuppressWarnings("unchecked")
	public void initializeCurrentObjectForAdd() {
		// Matching ignores case here, and getClass() needs currentObject already set to some
		// instance of the target type. That type also needs an accessible no-argument constructor.
		// The fresh instance replaces the existing one, so an add starts from an empty object.
		if (MODE_ADD.equalsIgnoreCase(operation)) {
			try {
				currentObject = (T) currentObject.getClass().newInstance();
			} catch (InstantiationException | IllegalAccessException ex) {
				// A failed instantiation is handed to ExceptionHandler, and the previous
				// currentObject is kept.
				ExceptionHandler.handleException(ex.getMessage(), ex);
			}
		}
	}
	
	/* ************************************************************ */
	/* ************** Titles ************************ */
	/* ************************************************************ */
	@Override
	public String getCompleteFormTitle() {
		String titlePrefix = getOperationName();
		// For operation "ADD" and form title "Sales Area", the result is the translated
		// "dialog.add" text, a space, then "Sales Area". Any other operation gives the bare title.
		return titlePrefix != null ? titlePrefix + " " + getFormTitle() : getFormTitle();
	}
	
	public String getOperationName() {
		if (operation != null) {
			// Matching here is case-sensitive, so only exactly "ADD" or "MODIFY" produce a prefix.
			switch (operation) {
				case MODE_ADD: {
					return UtilResources.translate("dialog.add");
				}
				case MODE_MODIFY: {
					return UtilResources.translate("dialog.modify");
				}
			}
		}
		return null;
	}

	/* ************************************************************ */
	/* ************** Action Methods ************************ */
	/* ************************************************************ */
	public String executeOperation() {
		try {
			// A null or unrecognised operation saves nothing but still redirects to the parent
			// page.
			if (operation != null) {
				switch (operation) {
					case MODE_ADD: {
						actionAdd();
						break;
					}
					case MODE_MODIFY: {
						actionModify();
						break;
					}
				}
			}
			return UtilNavigation.getPageToNavigateRedirect(getParentPage());
		} catch (Exception e) {
			// Returning null as the outcome keeps JSF on the current view after the error is
			// reported.
			ExceptionHandler.handleException(null, e);
			return null;
		}
	}

	protected void actionModify() throws ServerArchipelException {
		Utils.getProxy().getHelperMgr().genericUpdate(currentObject);
	}

	protected void actionAdd() throws ServerArchipelException {
		Utils.getProxy().getHelperMgr().genericCreate(currentObject);
	}
	
	/* ************************************************************ */
	/* ************** Abstract Methods ************************ */
	/* ************************************************************ */
	protected abstract WebXPage getParentPage();

	/* ************************************************************ */
	/* ************** Getters & Setters ************************ */
	/* ************************************************************ */
	public GenericTableForm<T> getTableForm() {
		return tableForm;
	}

	public void setTableForm(GenericTableForm<T> tableForm) {
		this.tableForm = tableForm;
	}

}
