/*
 * Converts between SearchedMenuItem objects and their titles for JSF components that use the
 * converter id "searchedItemConverter". getAsString writes out the title, and getAsObject builds a
 * new item that carries only that title.
 */
package obvatia.x.converters;

import obvatia.x.util.SearchedMenuItem;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "searchedItemConverter")
public class SearchedItemConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent component, final String value) {
        // A new item is built on each call with only its title set, so a round trip keeps the
        // title and no other state.
        final SearchedMenuItem si = new SearchedMenuItem();
        si.setTitle(value);
        return si;
    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent component, final Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof SearchedMenuItem) {
            final SearchedMenuItem si = (SearchedMenuItem) object;
            return si.getTitle();
        }
        else {
            // Objects of any other type render as null.
            return null;
        }
    }

}
