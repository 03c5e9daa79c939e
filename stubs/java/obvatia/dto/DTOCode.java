// Stand-in for the application server's client library: a record's ID, code and description.
package obvatia.dto;

import java.io.Serializable;

public class DTOCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private long ID;
	private String code;
	private String description;

	public long getID() {
		return ID;
	}

	public void setID(long ID) {
		this.ID = ID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
