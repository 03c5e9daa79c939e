// Stand-in for the application server's client library: base of the managers, delegating to the in-process StubServer.
package obvatia.proxy;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

public class GenericMgr {

	public <T> ArrayList<T> genericGetAll(SelectionCriteria criteria, Class<T> cls) throws ServerArchipelException {
		return StubServer.query(criteria, cls);
	}

	public <T> T genericLoad(long id, Class<T> cls) throws ServerArchipelException {
		return StubServer.load(id, cls);
	}

	public void genericCreate(PersistentObject o) throws ServerArchipelException {
		StubServer.create(o);
	}

	public void genericUpdate(PersistentObject o) throws ServerArchipelException {
		StubServer.update(o);
	}

	public void genericDelete(long id, Class<?> cls) throws ServerArchipelException {
		StubServer.delete(id, cls);
	}
}
