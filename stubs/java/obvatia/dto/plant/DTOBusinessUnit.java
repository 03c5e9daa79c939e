// Stand-in for the application server's client library: a business unit as listed at login, with its colour.
package obvatia.dto.plant;

import obvatia.dto.DTOCode;

public class DTOBusinessUnit extends DTOCode {

	private static final long serialVersionUID = 1L;

	private String color;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
