/*
 * Generic base for controllers bound to a form of persistent objects. On init it restores the
 * form's current object and operation from the conversation bean, keyed by the form's class. Table
 * forms are also given a back-reference to the controller. Refreshing a table resets the form's
 * data table and then calls loadTableRecords, which is empty here and meant to be overridden. The
 * add, modify and delete-all actions return null unless a subclass overrides them.
 */
package obvatia.x.controller;

import obvatia.bl.PersistentObject;
import obvatia.x.model.GenericForm;
import obvatia.x.model.GenericTableForm;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractController<T extends PersistentObject, M extends GenericForm<T>> extends AbstractBasicController implements Serializable {

	public abstract M getForm();
	public abstract void setForm(final M form);

	private String backPage;


	@Override
	public void init() {
		super.init();
	
		logger.debug("AbstractController init " + this.getClass().getName() );
		
		// A subclass without a form skips the restore instead of failing, and the message is
		// logged only at debug level.
		if ( getForm() == null ) {
			String formMissingMessage = "Please implement the method getForm() in the class " + this.getClass() ;
			logger.debug(formMissingMessage);
			return;
		}

		setCurrentObjectOnForm();

	}
	
	
	@SuppressWarnings("unchecked")
	private void setCurrentObjectOnForm(){
		// Restore the current object and operation stored in the conversation for this form
		Object currentObject = conversationBean.get(getForm().getClass(), "currentObject");
		if (currentObject != null) {
			getForm().setCurrentObject((T)currentObject);
		}
		String operation = (String)getConversationBean().get(getForm().getClass(), "operation");
		if (operation != null) {
			getForm().setOperation(operation);
		}

		// Only table forms get the back-reference to this controller.
		if (getForm() instanceof GenericTableForm) {
			((GenericTableForm<T>)getForm()).setController(this);
		}

	}

	public String getBackPage() {
		return backPage;
	}

	public void setBackPage(String backPage) {
		this.backPage = backPage;
	}


	public void loadTableRecords(){

	};

	public void refreshTableRecords(){
		if (getForm() instanceof GenericTableForm) {
			((GenericTableForm<T>)getForm()).resetDataTable();
			loadTableRecords();
		}
	}


	public String addAction(){
		return null;

	};


	public String modifyAction(Object selectedObject) {
		return null;

	}


	public String deleteAllAction(List<T> selectedObjects) {
		return null;
	};

}
