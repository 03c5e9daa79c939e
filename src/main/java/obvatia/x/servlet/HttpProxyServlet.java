package obvatia.x.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Forwards the query of /generateinetreport to the report server and streams its answer back, so
 * the browser reaches reports through this application.
 */
@WebServlet(name = "HttpProxyServlet", urlPatterns = { "/generateinetreport" })
public class HttpProxyServlet extends HttpServlet {

	/**
	 * "http://host:port" of the report server, set at login.
	 */
	public static String RPTSRV_HOST_AND_PORT;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String query = request.getQueryString();
		URL url = new URL(RPTSRV_HOST_AND_PORT + "/" + (query != null ? "?" + query : ""));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			response.setStatus(connection.getResponseCode());
			response.setContentType(connection.getContentType());
			try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
					OutputStream out = response.getOutputStream()) {
				byte[] buffer = new byte[8192];
				for (int n; in != null && (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			}
		} finally {
			connection.disconnect();
		}
	}
}
