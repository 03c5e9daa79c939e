package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.GenericDetailForm;
import obvatia.x.model.customer.SalesAreaDetailsForm;
import obvatia.x.model.customer.SalesAreaForm;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Details page for a sales area. It reads the "operation" and "currentObject" entries that the
 * sales-area list stored in the conversation under SalesAreaForm.
 */
@Named
@ViewScoped
public class SalesAreaDetailsController extends AbstractController<SalesArea, SalesAreaDetailsForm> {

    @Inject
    private SalesAreaDetailsForm form;

    @PostConstruct
    public void initController() {
        // Logs the active conversation when the view bean is created.
        logger.info("" + getConversationBean().getConversation());
        form.setOperation((String) conversationBean.get(SalesAreaForm.class, "operation"));
        // An ADD starts from a fresh sales area, a MODIFY from the row selected in the list.
        form.setCurrentObject(GenericDetailForm.MODE_ADD.equals(conversationBean.get(SalesAreaForm.class, "operation"))
                ? new SalesArea() : (SalesArea) conversationBean.get(SalesAreaForm.class, "currentObject"));
    }

    @Override
    public SalesAreaDetailsForm getForm() {
        return form;
    }

    @Override
    public void setForm(final SalesAreaDetailsForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return null;
    }
}
