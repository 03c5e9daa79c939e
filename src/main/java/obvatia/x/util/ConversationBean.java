/*
 * Conversation-scoped bean that begins a CDI long-running conversation on a first, non-postback
 * request and ends it with a redirect outcome. It also carries a map of values for the length of
 * that conversation. Map keys are prefixed with the real class name of the given class, so
 * different classes can use the same key without clashing.
 */
package obvatia.x.util;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.enterprise.context.Conversation;
import javax.enterprise.context.ConversationScoped;
import javax.faces.context.FacesContext;
import javax.inject.Inject;
import javax.inject.Named;

@Named
@ConversationScoped
public class ConversationBean implements Serializable {
	
	private final Logger logger = new Logger(ConversationBean.class);

	@Inject
	private Conversation conversation;

	private Map<String, Object> parameters = new LinkedHashMap<>();
	
	public void initConversation() {
		// Begins only on an initial request and only when no conversation is active, so calling it
		// on every page load has no extra effect.
		if (!FacesContext.getCurrentInstance().isPostback() && conversation.isTransient()) {
			conversation.begin();
			/*Four times the session timeout, in milliseconds*/
			conversation.setTimeout(Utils.getCurrentHttpSession().getMaxInactiveInterval() * 1000 * 4);
			logger.debug("---Init conversation ID:" + conversation.getId());
		}
	}

	/**
	 * Ending is skipped when no conversation is active; either way the outcome appends
	 * faces-redirect=true, so navigation to page happens by a redirect.
	 */
	public String endConversation(String page) {
		if (!conversation.isTransient()) {
			conversation.end();
			logger.debug("---End Conversation ID:" + conversation.getId());
		}

		return page + "?faces-redirect=true";
	}

	public Conversation getConversation() {
		return this.conversation;
	}
	
	public void set(Class<?> clazz, String key, Object value){
		// The key is the real class name and the key joined by a dot; setting an existing key
		// overwrites the earlier value.
		parameters.put(String.join(".", Utils.getRealClassName(clazz), key), value);
	}
	
	public Object get(Class<?> clazz, String key){
		return parameters.get(String.join(".", Utils.getRealClassName(clazz), key));
	}

	@Override
	public String toString() {
		return "ConversationBean [conversation=" + conversation + ", parameters=" + parameters + "]";
	}
}
