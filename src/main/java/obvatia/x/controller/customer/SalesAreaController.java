/*
 * Lists all sales areas for a view-scoped page and sends both add and modify to the details page
 * by redirect. On construction it starts the conversation, runs the base init and loads the list.
 * The details page reads the selected operation and object from that conversation.
 */
package obvatia.x.controller.customer;

import obvatia.bl.customer.SalesArea;
import obvatia.exceptions.ServerArchipelException;
import obvatia.x.controller.AbstractController;
import obvatia.x.menu.WebXPage;
import obvatia.x.model.customer.SalesAreaForm;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.UtilNavigation;
import obvatia.x.util.Utils;

import javax.annotation.PostConstruct;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;

/**
 * Lists every sales area. Adding or modifying one goes to the details page by redirect.
 */
@Named
@ViewScoped
public class SalesAreaController extends AbstractController<SalesArea, SalesAreaForm> {

    @Inject
    private SalesAreaForm form;

    @PostConstruct
    public void post() {
        // The list starts the add/modify flow, whose state the details page reads from the conversation.
        conversationBean.initConversation();
        // The base init runs after the conversation exists and before the list is loaded.
        init();
        loadTableRecords();
        System.out.println("Sales Area form constructed");
    }

    @Override
    public void loadTableRecords() {
        try {
            // Passing null criteria asks the application access manager for every SalesArea
            // record.
            form.setObjectsList(Utils.getProxy().getApplicationAccessMgr().genericGetAll(null, SalesArea.class));
        } catch (final ServerArchipelException e) {
            ExceptionHandler.handleException(e);
        }
    }

    @Override
    public String addAction() {
        // Returns a redirect outcome, so the details page is reached with a new request.
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.SALES_AREA_DETAILS);
    }

    @Override
    public String modifyAction(final Object selectedObject) {
        // Gives the same redirect as addAction.
        return UtilNavigation.getPageToNavigateRedirect(WebXPage.SALES_AREA_DETAILS);
    }

    @Override
    public SalesAreaForm getForm() {
        // Logs on every call, and a JSF page may call this getter several times per request.
        logger.info("sales area init get form");
        return form;
    }

    @Override
    public void setForm(final SalesAreaForm form) {
        this.form = form;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

}
