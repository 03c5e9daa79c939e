/*
 * Starts MainServlet outside a servlet container by passing init a ServletConfig and a
 * ServletContext built as dynamic proxies. The context keeps attributes in the test's
 * contextAttributes map, so after init the test reads what the servlet published there. A
 * temporary directory serves as the web root, and the health-check log is expected inside it. The
 * nsServer init parameter decides the case: localhost:1099 must connect, and an empty value must
 * end in UnavailableException with the communication flag set to false.
 */
package obvatia.x.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.UnavailableException;

import org.junit.Test;

import obvatia.x.util.Constants;

/**
 * The start reads its init params, connects, fills the version and sets the communication
 * flag; a server list that names no server leaves the flag false and the servlet unavailable.
 */
public class MainServletTest {

	/**
	 * JUnit 4 creates a new test instance for each test method, so each test starts with an empty
	 * map.
	 */
	private final Map<String, Object> contextAttributes = new HashMap<>();

	private ServletConfig config(File webRoot, String nsServer) {
		Map<String, String> params = new HashMap<>();
		params.put("nsServer", nsServer);
		// nsPort is given as an empty string rather than left out; a parameter not put in this map
		// makes getInitParameter return null.
		params.put("nsPort", "");
		params.put("NSReportServerHost", "localhost");
		params.put("NSReportServerHTTPPort", "9000");
		params.put("NSReportServerRMIPort", "2004");
		// getRealPath returns the web root whatever path is asked for. Any method not listed
		// returns null, and a proxy that returns null from a method with a primitive return type
		// throws NullPointerException.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getRealPath":
							return webRoot.getPath();
						case "setAttribute":
							// setAttribute and getAttribute share the test's map, which is how the
							// assertions see what init stored.
							return contextAttributes.put((String) args[0], args[1]);
						case "getAttribute":
							return contextAttributes.get(args[0]);
						default:
							return null;
					}
				});
		return (ServletConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServletConfig.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getServletContext":
							return context;
						case "getInitParameter":
							return params.get(args[0]);
						case "getServletName":
							// The servlet name is fixed; a config method not listed returns null.
							return "MainServlet";
						default:
							return null;
					}
				});
	}

	@Test
	public void startConnectsAndWritesTheHealthCheckLog() throws Exception {
		File webRoot = Files.createTempDirectory("webclientx").toFile();
		new MainServlet().init(config(webRoot, "localhost:1099"));
		// Comparing with true through assertEquals requires a Boolean attribute; a string "true"
		// would fail.
		assertEquals(true, contextAttributes.get(Constants.KEY_COMMUNICATION_OK));
		assertNotNull(contextAttributes.get(Constants.KEY_VERSION_FULL));
		// The log path is resolved under the temporary web root and read as UTF-8.
		String healthCheck = new String(Files.readAllBytes(new File(webRoot, "logs/ABSHealthCheckWebClientX.log").toPath()), "UTF-8");
		// The log content is the failure message, so a failing run shows what was written.
		assertTrue(healthCheck, healthCheck.contains("localhost:1099"));
	}

	@Test
	public void noServerMeansNoConnectionAndAnUnavailableServlet() throws Exception {
		try {
			new MainServlet().init(config(Files.createTempDirectory("webclientx").toFile(), ""));
			// Reached only if init returns normally.
			fail("the servlet must be unavailable");
		} catch (UnavailableException expected) {
			// The flag must already be false when the exception is thrown, so init publishes it
			// before giving up.
			assertEquals(false, contextAttributes.get(Constants.KEY_COMMUNICATION_OK));
		}
	}
}
