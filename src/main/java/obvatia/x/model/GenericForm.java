package obvatia.x.model;

import obvatia.bl.PersistentObject;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Logger;

import javax.inject.Inject;

/**
 * Holds the state every form model shares: an injected ConversationBean, the operation string
 * GenericDetailForm switches on, and the PersistentObject being edited. The complete title
 * defaults to getFormTitle, and access mode defaults to FULL_ACCESS. Subclasses may override
 * either one.
 */
public abstract class GenericForm<T extends PersistentObject> extends AbstractModel implements AccessRestrictive {
	protected final Logger logger = new Logger(getClass());

	@Inject
	protected ConversationBean conversationBean;

	/**
	 * Expected to be GenericDetailForm.MODE_ADD or MODE_MODIFY; other values make detail forms
	 * skip saving.
	 */
	protected String operation;

	protected T currentObject;

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public T getCurrentObject() {
		return currentObject;
	}

	public void setCurrentObject(T currentObject) {
		this.currentObject = currentObject;
	}

	public String getCompleteFormTitle() {
		return getFormTitle();
	}

	public abstract String getFormTitle();

	@Override
	public int getAccessMode() {
		return FULL_ACCESS;
	}

	public ConversationBean getConversationBean() {
		return conversationBean;
	}

	public void setConversationBean(ConversationBean conversationBean) {
		this.conversationBean = conversationBean;
	}

}
