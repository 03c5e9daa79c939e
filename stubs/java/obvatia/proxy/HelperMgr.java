// Stand-in for the application server's client library: the manager for plain loads and saves of any record.
package obvatia.proxy;

public class HelperMgr extends GenericMgr {
}
