/*
 * Helpers for a JSF web client: severity-tagged messages from resource bundles, HTTP session and
 * flash attributes, the per-session app-server proxy, component-tree search, locale-aware date and
 * time patterns, and version flags from the servlet context. Most of them read
 * FacesContext.getCurrentInstance() without a null check, so they must run inside a JSF request;
 * isDevMode alone tolerates a missing context. Static methods serve Java callers, while the
 * instance methods reach views through the named application-scoped bean.
 */
package obvatia.x.util;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.WEBUser;
import obvatia.dto.DTOCode;
import obvatia.dto.DTONumber;
import obvatia.proxy.WebClientProxyAppServer;
import obvatia.util.ABSUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.el.ExpressionFactory;
import javax.enterprise.context.ApplicationScoped;
import javax.faces.application.FacesMessage;
import javax.faces.application.ProjectStage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.MethodExpressionActionListener;
import javax.inject.Named;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.omnifaces.util.Faces;

@Named
@ApplicationScoped
public class Utils implements Serializable {

    /**
     * Process-wide proxy shared by every user, not tied to any HTTP session; it stays null until
     * setWebClientProxyNoSession stores one.
     */
    private static WebClientProxyAppServer webClientProxyNoSession;
    private final static Logger logger = new Logger(Utils.class);

    public static FacesMessage createErrorFacesMessage(String key) {
        return createErrorFacesMessage(key, null);
    }

    /**
     * The summary is left empty and the text goes into the detail, looked up in the application
     * message bundle with the view root's locale, so a view root must exist; params may be null,
     * as the one-argument overload passes.
     */
    public static FacesMessage createErrorFacesMessage(String key, Object[] params) {
        return new FacesMessage(FacesMessage.SEVERITY_ERROR, "", UtilResources.getMessageResourceString(
                FacesContext.getCurrentInstance().getApplication().getMessageBundle(), key, params, FacesContext.getCurrentInstance().getViewRoot().getLocale()));
    }

    /**
     * A null componentID makes the message global in JSF, which the addGlobal variants below rely
     * on.
     */
    public static void addErrorMessage(String componentID, String messageKey) {
        FacesMessage message = UtilResources.getMessageFromResourceFile(messageKey);
        message.setSeverity(FacesMessage.SEVERITY_ERROR);
        FacesContext.getCurrentInstance().addMessage(componentID, message);
    }

    public static void addWarningMessage(String componentID, String messageKey) {
        FacesMessage message = UtilResources.getMessageFromResourceFile(messageKey);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(componentID, message);
    }

    public static void addWarningMessage(String componentID, String messageKey, Object[] params) {
        FacesMessage message = UtilResources.getMessageFromResourceFile(messageKey, params);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        FacesContext.getCurrentInstance().addMessage(componentID, message);
    }

    public static void addInfoMessage(String componentID, String messageKey) {
        FacesMessage message = UtilResources.getMessageFromResourceFile(messageKey);
        message.setSeverity(FacesMessage.SEVERITY_INFO);
        FacesContext.getCurrentInstance().addMessage(componentID, message);
    }

    public static void addGlobalErrorMessage(String messageKey) {
        addErrorMessage(null, messageKey);
    }

    public static void addGlobalWarningMessage(String messageKey) {
        addWarningMessage(null, messageKey);
    }

    public static void addGlobalWarningMessage(String messageKey, Object[] params) {
        addWarningMessage(null, messageKey, params);
    }

    public static void addGlobalInfoMessage(String messageKey) {
        addInfoMessage(null, messageKey);
    }

    /**
     * The target method must take a single ActionEvent argument; the null expected return type
     * means any return type is accepted.
     */
    public static MethodExpressionActionListener createActionListener(String actionListenerExpression) {
        FacesContext context = FacesContext.getCurrentInstance();
        ExpressionFactory ef = context.getApplication().getExpressionFactory();
        return new MethodExpressionActionListener(ef.createMethodExpression(context.getELContext(), actionListenerExpression, null, new Class[]{ActionEvent.class}));
    }

    /**
     * Try and read a private variable (field) using reflection.
     *
     * @throws java.lang.Exception
     */
    public static String readPrivateVar(WEBUser webUser, String fieldname) throws Exception {
        // getDeclaredField searches only the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException; setAccessible lifts the private check, and a
        // null field value makes toString throw NullPointerException.
        Field field = webUser.getClass().getDeclaredField(fieldname);
        field.setAccessible(true);

        // get object value of field
        return field.get(webUser).toString();
    }

    /**
     * Try and read a private variable (field) using reflection.
     *
     * @throws java.lang.Exception
     */
    public static String readPrivateVar(Customer customer, String fieldname) throws Exception {
        // Same lookup rules as the WEBUser overload, applied to the customer's runtime class.
        Field field = customer.getClass().getDeclaredField(fieldname);
        field.setAccessible(true);

        // get object value of field
        return field.get(customer).toString();
    }

    /**
     * Stream.iterate with the identity function repeats the seed, so the result is a modifiable
     * ArrayList of 24 zeros.
     */
    public static List<Integer> generateZeroGraphValues() {
        return Stream
            .iterate(0, i -> i)
            .limit(24).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Splits into whole hours and remaining minutes: 135 gives 2 and 15 for the txtHours pattern,
     * while 45 stays under an hour and uses txtMinutes with 45 alone. Negative input, e.g. -135,
     * gives -2 hours and -15 minutes and so takes the minutes branch.
     */
    public static String toFormattedTime(int numberOfMinutes) {
        int noOfHours = numberOfMinutes / 60;
        numberOfMinutes %= 60;
        if (noOfHours > 0) {
            return MessageFormat.format(UtilResources.translate("txtHours"), noOfHours, numberOfMinutes);
        } else {
            return MessageFormat.format(UtilResources.translate("txtMinutes"), numberOfMinutes);
        }
    }

    public static WebClientProxyAppServer getProxy() {
        return getProxy(getCurrentHttpSession());
    }

    public static WebClientProxyAppServer getProxy(HttpSession session) {
        // Null when nothing is stored under this key in the given session, and callers such as
        // getSystemUser then fail on the null.
        return (WebClientProxyAppServer) session.getAttribute("KEY_PROXYAPPSERVER");
    }

    @SuppressWarnings("unchecked")
    public static <T> T getHttpSessionAttr(String httpKey) {
        HttpSession session = Utils.getCurrentHttpSession();
        return (T) session.getAttribute(httpKey);
    }

    public static void setHttpSessionAttr(String httpKey, Object object) {
        HttpSession session = Utils.getCurrentHttpSession();
        session.setAttribute(httpKey, object);
    }

    public static WebClientProxyAppServer getWebClientProxyNoSession() {
        return webClientProxyNoSession;
    }

    public static void setWebClientProxyNoSession(WebClientProxyAppServer proxy) {
        webClientProxyNoSession = proxy;
    }

    /**
     * Flash attributes normally last through one redirect; writing a found value back keeps it for
     * the following request as well, while a null value is not written.
     */
    public static final <T> T getAndSetFlashAttribute(String name) {
        final T value = Faces.getFlashAttribute(name);

        if (value != null) {
            Faces.setFlashAttribute(name, value);
        }

        return value;
    }

    /**
     * Writes a found value back under the same name; a null value is left unwritten.
     */
    public static final <T> T getAndSetSessionAttribute(String name) {
        final T value = Faces.getSessionAttribute(name);

        if (value != null) {
            Faces.setSessionAttribute(name, value);
        }

        return value;
    }

    public static DTOCode getDTOCodeFromCollection(DTOCode dto, Collection<DTOCode> dtoCodeCollection) {
        // Only a DTO with a missing or empty description is filled in. Example: ID 7 with no
        // description and a collection holding an ID 7 entry returns that entry; with no match, a
        // description already present, a null dto or a null collection, the input comes back.
        if (dto != null && (dto.getDescription() == null || dto.getDescription().isEmpty()) && dtoCodeCollection != null) {
            Optional<DTOCode> dtoFound = dtoCodeCollection.stream().filter(pg -> pg.getID() == dto.getID()).findFirst();
            return dtoFound.isPresent() ? dtoFound.get() : dto;
        }

        return dto;
    }

    public static DTONumber getDTONumberFromCollection(DTONumber dto, Collection<DTONumber> dtoNumberCollection) {
        // Same rule as getDTOCodeFromCollection, keyed on an empty name instead of a description.
        if (dto != null && (dto.getName() == null || dto.getName().isEmpty()) && dtoNumberCollection != null) {
            Optional<DTONumber> dtoFound = dtoNumberCollection.stream().filter(pg -> pg.getID() == dto.getID()).findFirst();
            return dtoFound.isPresent() ? dtoFound.get() : dto;
        }

        return dto;
    }

    /**
     * Same reference, including both null, is true; exactly one null is false; otherwise
     * PersistentObject.equals decides.
     */
    public boolean equalsDto(PersistentObject po1, PersistentObject po2) {
        if (po1 == po2) {
            return true;
        }
        if (po1 == null || po2 == null) {
            return false;
        }

        return po1.equals(po2);
    }



    /**
     * Matches the plain component id, not the client id, and returns null when there is no view
     * root or no match.
     */
    public static UIComponent findComponent(final String id) {

        UIComponent result = null;

        UIComponent root = FacesContext.getCurrentInstance().getViewRoot();
        if (root != null) {
            result = findComponent(root, id);
        }
        return result;
    }

    /**
     * The root is checked first, then each child's id before descending into that child, so a
     * match deep in an earlier child wins over a later sibling with the same id.
     */
    private static UIComponent findComponent(final UIComponent root, final String id) {
        UIComponent result = null;

        if (root.getId().equals(id)) {
            return root;
        }

        Iterator<UIComponent> kids = root.getChildren().iterator();
        while (kids.hasNext()) {
            final UIComponent kid = kids.next();
            if (kid.getId().equals(id)) {
                result = kid;
                break;
            }
            result = findComponent(kid, id);
            if (result != null) {
                break;
            }
        }
        return result;
    }

    /**
     * A new SimpleDateFormat per call, since that class is not thread-safe and this bean is
     * application-scoped; no instance is shared between concurrent requests.
     */
    public static SimpleDateFormat getDateFormat(Locale locale) {
        return new SimpleDateFormat(ABSUtil.getDatePattern(locale), locale);
    }

    public static SimpleDateFormat getTimeFormat(Locale locale) {
        return new SimpleDateFormat(ABSUtil.getTimePattern(locale), locale);
    }

    public boolean isDevelopmentMode() {
        return isDevMode();
    }

    /**
     * The null check comes first, so outside a JSF request this returns false instead of throwing.
     */
    public static boolean isDevMode() {
        return FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().isProjectStage(ProjectStage.Development);
    }

    /**
     * Among JVM locales with the request's language, returns the first whose message bundle really
     * resolves to that language; ResourceBundle falls back to the default locale when nothing
     * matches, and the language check filters that out. Example: a de-AT request yields a "de"
     * locale if a German bundle exists, else the request locale is returned unchanged.
     */
    public Locale getRequestLocale() {
        Locale requestLocale = FacesContext.getCurrentInstance().getExternalContext().getRequestLocale();

        Locale[] locales = Locale.getAvailableLocales();
        for (Locale l : locales) {
            if (l.getLanguage().equalsIgnoreCase(requestLocale.getLanguage())) {
                try {
                    // if given locale querying fails, it always returns the bundle with default locale (mainly system').
                    ResourceBundle bundle = ResourceBundle.getBundle(FacesContext.getCurrentInstance().getApplication().getMessageBundle(), l);

                    if (bundle != null && bundle.getLocale().getLanguage().equals(requestLocale.getLanguage())) {
                        return l;
                    }
                } catch (MissingResourceException e) {
                    // no luck staticaly, return the fed locale as is.
                }
            }
        }

        return requestLocale;
    }

    /**
     * Uses the view root's locale, not the one from getRequestLocale, and returns just the pattern
     * that ABSUtil supplies.
     */
    public String getDatePattern() {
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        SimpleDateFormat sdf = getDateFormat(locale);

        return sdf.toPattern();
    }

    public String getTimePattern() {
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
        SimpleDateFormat sdf = getTimeFormat(locale);

        return sdf.toPattern();
    }

    public String getVersion() {
        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
        ServletContext servletContext = (ServletContext) context.getContext();
        return (String) servletContext.getAttribute("versionFull");
    }
    /**
     * Red when the servlet context lacks versionFull or holds any invalidVersionFound value; only
     * presence is checked, never the message text.
     */
    public boolean isVersionRed(){
        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
        ServletContext servletContext = (ServletContext) context.getContext();
        String invalidVersionMsg = (String) servletContext.getAttribute("invalidVersionFound");
        return  (getVersion()==null)||(invalidVersionMsg!=null);
    }

    /**
     * request.getSession() creates a session when none exists, so every helper built on this may
     * start one.
     */
    public static HttpSession getCurrentHttpSession() {
        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) context.getRequest();
        return request.getSession();
    }

    /**
     * Only checks that a systemuser attribute exists; its value is not inspected.
     */
    public static boolean isSystemUserLoggedIn() {
        HttpSession session = Utils.getCurrentHttpSession();

        return session.getAttribute("systemuser") != null;
    }

    /**
     * Cuts at the first "$", so a.b.Outer$Inner and a.b.Outer$1 both give a.b.Outer; a null class
     * gives an empty string.
     */
    public static String getRealClassName(Class<?> clazz) {
        return clazz != null ? clazz.getName().split("\\$")[0] : "";
    }

    /**
     * Fails with NullPointerException when the current session holds no proxy.
     */
    public String getSystemUser(long systemUserID) {
        return getProxy().getSysUserName(systemUserID);
    }




    /**
     * Delegates to ABSUtil.round so that views can call it through the named bean.
     */
    public double round(double number, int decimals) {
        return ABSUtil.round(number, decimals);
    }




}
