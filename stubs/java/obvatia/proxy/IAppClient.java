// Stand-in for the application server's client library: what the proxy needs from the client application.
package obvatia.proxy;

import java.util.List;

import obvatia.exceptions.InvalidVersionException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.ServerConfiguration;

public interface IAppClient {

	void fillAndCheckVersion() throws ABSUtil.WrongClassPathOrder, InvalidVersionException, ServerArchipelException;

	void handleException(Exception e, boolean logOnly, boolean exitOnFinally);

	void handleWithLogOnly(Exception e, String message);

	List<ServerConfiguration> getAvailableServerConfigurations();

	String getClientVersion();
}
