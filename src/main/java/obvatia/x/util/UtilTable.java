/*
 * Application-scoped bean giving views constant table settings: a 1000 ms filter delay, substring
 * ("contains") filter matching, default row counts with their per-page choices, and a paginator
 * template.
 */
package obvatia.x.util;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

@Named
@ApplicationScoped
public class UtilTable implements Serializable {

    public long getFilterDelay() {
        return 1000;
    }

    public String getFilterMatchMode() {
        return "contains";
    }

    /**
     * The default 12 is one of "12,24,36", as 10 is one of "5,10,15".
     */
    public int getGridRowsCust(){
        return 12;
    }
    public String getRowsPerPageCust(){
        return "12,24,36";
    }

    public int getGridRows() {
        return 10;
    }

    public String getRowsPerPage() {
        return "5,10,15";
    }

    public String getPaginatorTemplate() {
        return "{CurrentPageReport}  {FirstPageLink} {PreviousPageLink} {PageLinks} {NextPageLink} {LastPageLink} {RowsPerPageDropdown}";
    }

}
