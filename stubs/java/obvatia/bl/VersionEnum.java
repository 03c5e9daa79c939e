// Stand-in for the application server's client library: the client modules whose version is checked.
package obvatia.bl;

public enum VersionEnum {
	WEBCLIENTX
}
