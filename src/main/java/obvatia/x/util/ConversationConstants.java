/*
 * Key names shared by code that stores conversation-related values.
 */
package obvatia.x.util;

public interface ConversationConstants {
	public final static String CURRENT_OBJECT = "currentObject";
	public final static String OPERATION = "operation";
}
