/*
 * View-scoped table form for sales areas; after construction it sets the export file name and
 * title, and it supplies the translated grid title.
 */
package obvatia.x.model.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.model.GenericTableForm;
import obvatia.x.util.UtilResources;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Named;

@Named
@ViewScoped
public class SalesAreaForm extends GenericTableForm<SalesArea> {

	@Override
	@PostConstruct
	public void initForm() {
		exportFileName = "SalesArea";
		exportFileTitle = "Sales Area";
	}

	@Override
	public String getFormTitle() {
		return UtilResources.translate("dialog.salesAreas.title");
	}
}
