package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.x.controller.AbstractController;
import obvatia.x.model.customer.SalesAreaDetailsForm;
import obvatia.x.util.ConversationBean;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Details page for a sales area. It reads the "operation" entry that the conversation holds for
 * SalesAreaDetailsForm.
 */
@Named
@ViewScoped
public class SalesAreaDetailsController extends AbstractController<SalesArea, SalesAreaDetailsForm> {

    @Inject
    private SalesAreaDetailsForm form;
    @Inject
    private ConversationBean conversationBean;

    @PostConstruct
    public void inittt() {
        // Logs the active conversation when the view bean is created.
        logger.info("" + getConversationBean().getConversation());
        conversationBean.get(form.getClass(), "operation");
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
