/*
 * Extends PrimeFaces' rows-per-page dropdown renderer and writes a translated label span just
 * before the dropdown that the superclass renders.
 */
package obvatia.x.util;

import java.io.IOException;

import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

import org.primefaces.component.api.Pageable;
import org.primefaces.component.paginator.RowsPerPageDropdownRenderer;

/**
 * The paginator's rows-per-page dropdown, headed by its translated label.
 */
public class ABSRowsPerPageDropdownRenderer extends RowsPerPageDropdownRenderer {

	@Override
	public void render(FacesContext context, Pageable pageable) throws IOException {
		// The label appears only when a rows-per-page template is set; the superclass renders in
		// both cases.
		if (pageable.getRowsPerPageTemplate() != null) {
			ResponseWriter writer = context.getResponseWriter();
			writer.startElement("span", null);
			writer.writeAttribute("class", "ui-paginator-rpp-label", null);
			writer.writeText(UtilResources.translate("grid.rowsPerPage") + " ", null);
			writer.endElement("span");
		}
		super.render(context, pageable);
	}
}
