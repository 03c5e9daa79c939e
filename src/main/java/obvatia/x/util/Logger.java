package obvatia.x.util;

import java.io.Serializable;

/**
 * Thin wrapper around a log4j logger named after the class that owns it. Serializable, so beans in
 * passivating scopes can hold one; the log4j logger is looked up again after deserialization.
 */
public class Logger implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private transient org.apache.log4j.Logger log;

	public Logger(Class<?> clazz) {
		this.name = clazz.getName();
	}

	/**
	 * Fails with an error on standard error when log4j is not on the class path.
	 */
	public static void checkLog4JJarIncludes() {
		try {
			Class.forName("org.apache.log4j.Logger");
		} catch (ClassNotFoundException e) {
			System.err.println("log4j is missing from the class path");
		}
	}

	private org.apache.log4j.Logger getLog() {
		if (log == null)
			log = org.apache.log4j.Logger.getLogger(name);
		return log;
	}

	public void debug(Object message) {
		getLog().debug(message);
	}

	public void info(Object message) {
		getLog().info(message);
	}

	public void error(Object message) {
		if (message instanceof Throwable)
			getLog().error(((Throwable) message).getMessage(), (Throwable) message);
		else
			getLog().error(message);
	}

	public void error(Object message, Throwable t) {
		getLog().error(message, t);
	}
}
