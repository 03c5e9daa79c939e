/*
 * Base for page controllers. Each subclass gets a logger, an injected conversation bean and a
 * required page title. It can also read, from the flash scope, the description of the menu item
 * that was last selected.
 */
package obvatia.x.controller;

import obvatia.bl.applicationaccess.MenuItem;
import obvatia.x.annotations.SaveValuesIntercepted;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.Logger;
import obvatia.x.util.MenuHelper;

import java.io.Serializable;

import javax.inject.Inject;

import org.omnifaces.util.Faces;

@SaveValuesIntercepted
public abstract class AbstractBasicController implements Serializable {

	/**
	 * getClass() returns the runtime subclass, so log lines carry the concrete controller's name
	 * rather than this base class.
	 */
	protected final Logger logger = new Logger(getClass());
	
	@Inject
	protected ConversationBean conversationBean;


	public void init() {
		logger.debug("AbstractBasicController init " + getClass().getName() );
	}
	
    
	public abstract String getPageTitle();  // Each controller needs to have a page title associated with it.
	
	public String getPageTitleForMenuItem() {
		MenuItem menuItemSelected =(MenuItem)Faces.getFlashAttribute(MenuHelper.SELECTED_WEBX_DIALOG);
		return MenuHelper.extractMenuItemDescription(menuItemSelected);
	}
	
	
	public ConversationBean getConversationBean() {
		return conversationBean;
	}
	
}
