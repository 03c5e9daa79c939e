// Stand-in for the application server's client library: base class of every stored record.
package obvatia.bl;

import java.io.Serializable;

public abstract class PersistentObject implements Serializable {

	private static final long serialVersionUID = 1L;

	protected long ID;

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass() || ID == 0) {
			return false;
		}
		return ((PersistentObject) o).ID == ID;
	}

	@Override
	public int hashCode() {
		return ID != 0 ? getClass().hashCode() * 31 + Long.hashCode(ID) : System.identityHashCode(this);
	}
}
