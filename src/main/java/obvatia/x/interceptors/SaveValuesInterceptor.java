/*
 * Both lifecycle points run parseHeldObjects: at construction to restore, and after each
 * intercepted call to store. It treats the bean itself, and every field typed under
 * obvatia.x.model in its class hierarchy, as a holder. For each holder, every @SaveProperty field
 * moves between its setter or getter and the conversation. Entries are keyed by the holder's
 * runtime class and the field name.
 */
package obvatia.x.interceptors;

import obvatia.x.annotations.SaveProperty;
import obvatia.x.annotations.SaveValuesIntercepted;
import obvatia.x.util.ConversationBean;
import obvatia.x.util.ExceptionHandler;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.annotation.PostConstruct;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

/**
 * Keeps the @SaveProperty fields of a controller and of the forms it holds in the conversation:
 * they are put back before the controller's own initialization and stored after each of its
 * calls, so a page shows them again when the user comes back to it.
 */
@Interceptor
@SaveValuesIntercepted
public class SaveValuesInterceptor implements Serializable {

    @Inject
    private ConversationBean conversationBean;

    @PostConstruct
    public void beanConstructed(final InvocationContext ic) throws Exception {
        // Restoring before proceed lets the target's own PostConstruct method already see the kept
        // values.
        parseHeldObjects(ic.getTarget(), true);
        ic.proceed();
    }

    @AroundInvoke
    public Object beanMethodCalled(final InvocationContext ic) throws Exception {
        final Object returned = ic.proceed();
        // Storing after proceed keeps what the method changed; if the method throws, nothing is
        // stored.
        parseHeldObjects(ic.getTarget(), false);
        return returned;
    }

    private void parseHeldObjects(final Object bean, final boolean shouldRestore) {
        parseSavedProperties(bean, shouldRestore);
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            for (final Field f : c.getDeclaredFields()) {
                // A field counts as a held form only by its declared type's name lying in
                // obvatia.x.model or a subpackage.
                if (f.getType().getName().startsWith("obvatia.x.model.")) {
                    parseSavedProperties(readField(f, bean), shouldRestore);
                }
            }
        }
    }

    /**
     * Goes through the accessors, since a held form is a container proxy whose own fields are
     * empty.
     */
    private void parseSavedProperties(final Object holder, final boolean shouldRestore) {
        if (holder == null) {
            return;
        }
        for (Class<?> c = holder.getClass(); c != null; c = c.getSuperclass()) {
            for (final Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(SaveProperty.class)) {
                    // Accessor suffix: a field startDate gives setStartDate and getStartDate.
                    final String name = Character.toUpperCase(f.getName().charAt(0)) + f.getName().substring(1);
                    try {
                        if (shouldRestore) {
                            // The key uses the runtime class, so storing and restoring must see
                            // the same class for a value to come back.
                            final Object value = conversationBean.get(holder.getClass(), f.getName());
                            // A missing or null stored value leaves the current value in place.
                            if (value != null) {
                                // The setter must take exactly the field's declared type.
                                // Otherwise the exception goes to ExceptionHandler and the
                                // remaining fields are still handled.
                                holder.getClass().getMethod("set" + name, f.getType()).invoke(holder, value);
                            }
                        } else {
                            // Only primitive boolean uses an is-getter; a Boolean field uses get.
                            final String getter = (f.getType() == boolean.class ? "is" : "get") + name;
                            conversationBean.set(holder.getClass(), f.getName(), holder.getClass().getMethod(getter).invoke(holder));
                        }
                    } catch (final ReflectiveOperationException e) {
                        ExceptionHandler.handleException("Problem keeping a saved property.", e);
                    }
                }
            }
        }
    }

    private Object readField(final Field f, final Object bean) {
        // The previous accessibility is put back in finally. An unreadable field yields null,
        // which parseSavedProperties skips.
        final boolean accessible = f.isAccessible();
        try {
            f.setAccessible(true);
            return f.get(bean);
        } catch (final IllegalAccessException e) {
            return null;
        } finally {
            f.setAccessible(accessible);
        }
    }
}
