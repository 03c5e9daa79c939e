// Stand-in for the report server (a renderer): answers each request on the configured report port with a
// plain text page naming the report and the parameters of the query it was sent.
package obvatia.newprintingengine;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRegistration;
import javax.servlet.annotation.WebListener;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

@WebListener
public class ReportServerStub implements ServletContextListener {

	private static final Logger LOG = Logger.getLogger(ReportServerStub.class.getName());

	private HttpServer server;

	@Override
	public void contextInitialized(ServletContextEvent event) {
		ServletRegistration mainServlet = event.getServletContext().getServletRegistration("MainServlet");
		String host = mainServlet.getInitParameter("NSReportServerHost");
		int port = Integer.parseInt(mainServlet.getInitParameter("NSReportServerHTTPPort"));
		try {
			server = HttpServer.create(new InetSocketAddress(host, port), 0);
			server.createContext("/", this::render);
			server.start();
			LOG.info("Report server stand-in listens on " + host + ":" + port);
		} catch (IOException e) {
			// Another instance of the application may hold the port: that one answers instead.
			LOG.log(Level.WARNING, "Report server stand-in not started on " + host + ":" + port + ": " + e);
			server = null;
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
		if (server != null)
			server.stop(0);
	}

	private void render(HttpExchange exchange) throws IOException {
		StringBuilder text = new StringBuilder("Report server stand-in\n");
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
				text.append(name.equals("report") ? "Report: " + value : name + " = " + value).append('\n');
			}
		}
		byte[] body = text.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String decode(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}
}
