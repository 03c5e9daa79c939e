// Stand-in for the application server's client library: an image stored on the server (a plant's logo).
package obvatia.util;

import java.io.Serializable;

public class InternalImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private byte[] internalImageData;

	public InternalImage() {
	}

	public InternalImage(byte[] internalImageData) {
		this.internalImageData = internalImageData;
	}

	public byte[] getInternalImageData() {
		return internalImageData;
	}

	public void setInternalImageData(byte[] internalImageData) {
		this.internalImageData = internalImageData;
	}
}
