/*
 * View-scoped detail form for one sales area; it supplies the translated dialog title and names
 * the sales area page as its parent page.
 */
package obvatia.x.model.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.GenericDetailForm;
import obvatia.x.util.UtilResources;

import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class SalesAreaDetailsForm extends GenericDetailForm<SalesArea> {

	@Override
	public String getFormTitle() {
		return UtilResources.translate("dialog.salesArea.title");
	}

	@Override
	public WebXPage getParentPage() {
		return WebXPage.SALES_AREA;
	}
}
