/*
 * Turns a failure into one translated FacesMessage plus a logged error. The exception type picks
 * the message key: server-side problem, application server not reachable, or a general
 * cannot-process message. An optional severity replaces the message's own severity. The shorter
 * overloads default the text to the exception message, the context to the current Faces context
 * and the severity to none.
 */
package obvatia.x.util;

import obvatia.exceptions.ServerArchipelException;
import obvatia.proxy.AppServerNotFoundException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.omnifaces.util.Faces;

public class ExceptionHandler {

	private static final Logger logger = new Logger(ExceptionHandler.class);

	public static void handleException(Throwable ex) {
		handleException(ex.getMessage(), ex);
	}
	
	public static void handleException(String message, Throwable ex) {
		handleException(message, ex, Faces.getContext(), null);
	}
	
	public static void handleException(String message, Throwable ex,FacesContext facesContext,FacesMessage.Severity severity) {
		FacesMessage facesMessage;
		if (ex instanceof ServerArchipelException) {
			facesMessage = UtilResources.getMessageFromResourceFile("error.unexpected.problem.on.server");
		} else 
		if (ex instanceof AppServerNotFoundException) {
			facesMessage = UtilResources.getMessageFromResourceFile("error.appserver.could.not.connect");
		} else {
			facesMessage = UtilResources.getMessageFromResourceFile("error.appserver.cannotprocessrequest");
		}
		// With null severity the message keeps whatever severity the resource lookup gave it.
		if (severity != null)
			facesMessage.setSeverity(severity);
		// A null client id adds a global message, not tied to any component.
		facesContext.addMessage(null, facesMessage);
		logger.error("Cannot process your request : " + message + " Exception message: " + ex.getMessage(), ex);
	}
}
