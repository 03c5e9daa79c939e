// Stand-in for the Ultima layout's menu component (a commercial PrimeFaces layout): a plain PrimeFaces menu, tag <pu:menu> of xmlns:pu="http://primefaces.org/ultima".
package org.primefaces.ultima.component.menu;

import javax.faces.component.FacesComponent;

import org.primefaces.component.menu.Menu;

@FacesComponent(value = UltimaMenu.COMPONENT_TYPE, createTag = true, tagName = "menu", namespace = "http://primefaces.org/ultima")
public class UltimaMenu extends Menu {

	public static final String COMPONENT_TYPE = "org.primefaces.component.UltimaMenu";
}
