// Stand-in for the application server's client library: a record's ID, number and name.
package obvatia.dto;

import java.io.Serializable;

public class DTONumber implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ID;
	private long number;
	private String name;

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
