package obvatia.x.util;

import java.io.File;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Configures log4j from the web application's properties file, which may name the logs folder
 * beside WEB-INF as ${webclientx.logs}. Without the file, log4j logs to the console.
 */
public class InitLoggerWeb {

	public static void initLogger(String propertiesFile) {
		File file = new File(propertiesFile);
		System.setProperty("webclientx.logs", new File(file.getAbsoluteFile().getParentFile().getParentFile(), "logs").getPath());
		if (file.isFile())
			PropertyConfigurator.configure(propertiesFile);
		else
			BasicConfigurator.configure();
	}
}
