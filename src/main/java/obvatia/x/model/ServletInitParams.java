/*
 * Holds one process-wide set of connection settings in an eagerly created singleton: the
 * naming-service host and port, the initial context factory, and the report server's host, port
 * and RMI port. Callers fill it through setters and read it through getters; no method validates
 * or synchronizes the values.
 */
package obvatia.x.model;

import java.io.Serializable;

/**
 * Singleton class to hold servlet init params that are used across the system.
 *
 */
public class ServletInitParams implements Serializable {

    private String nsServer;
    /**
     * Kept as a String, while both report server ports are ints and default to 0 until they are
     * set.
     */
    private String nsPort;
    private String initialContextFactory;
    private String reportServer;
    private int reportServerPort;
    private int reportServerRMIPort;

    /**
     * Created when the class initializes, so getInstance always returns this one object.
     */
    private static final ServletInitParams instance = new ServletInitParams();

    /**
     * Private, so no other instance can be built from outside the class.
     */
    private ServletInitParams() {
    }

    public static ServletInitParams getInstance() {
        return instance;
    }

    public String getNsServer() {
        return nsServer;
    }

    public void setNsServer(String nsServer) {
        this.nsServer = nsServer;
    }

    public String getNsPort() {
        return nsPort;
    }

    public void setNsPort(String nsPort) {
        this.nsPort = nsPort;
    }

    public String getInitialContextFactory() {
        return initialContextFactory;
    }

    public void setInitialContextFactory(String initialContextFactory) {
        this.initialContextFactory = initialContextFactory;
    }

    public String getReportServer() {
        return reportServer;
    }

    public void setReportServer(String reportServer) {
        this.reportServer = reportServer;
    }

    public int getReportServerPort() {
        return reportServerPort;
    }

    public void setReportServerPort(int reportServerPort) {
        this.reportServerPort = reportServerPort;
    }
	
	public int getReportServerRMIPort() {
        return reportServerRMIPort;
    }

    public void setReportServerRMIPort(int reportServerRMIPort) {
        this.reportServerRMIPort = reportServerRMIPort;
    }
}
