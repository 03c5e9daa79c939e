// Stand-in for the application server's client library: one configured application server (host and port).
package obvatia.util;

import java.io.Serializable;

public class ServerConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String host;
	private final int port;

	public ServerConfiguration(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
