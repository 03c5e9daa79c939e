// Stand-in for the application server's client library: a product line of a product contract (PLPC).
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Product;

public class PLPC extends PersistentObject {

	private static final long serialVersionUID = 1L;

	private ProductContract productContract;
	private Product product;

	public ProductContract getProductContract() {
		return productContract;
	}

	public Product getProduct() {
		return product;
	}
}
