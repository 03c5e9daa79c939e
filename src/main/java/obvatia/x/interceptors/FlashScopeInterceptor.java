/*
 * Moves values between JSF flash scope and bean fields marked with FlashTransferredAttribute,
 * through OmniFaces Faces. After a bound bean is constructed, each marked field is filled from the
 * flash attribute named by its key. After each intercepted method returns, every marked field that
 * is not null is written back to the flash under its key. Both passes walk the class hierarchy
 * from the topmost superclass down and reach private fields through reflection.
 */
package obvatia.x.interceptors;

import obvatia.x.util.ExceptionHandler;

import java.io.Serializable;
import java.lang.reflect.Field;

import javax.interceptor.AroundConstruct;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import org.omnifaces.util.Faces;

@Interceptor
@FlashScopedIntercepted
public class FlashScopeInterceptor implements Serializable {

    @AroundConstruct
    public void beanConstructorCalled(final InvocationContext ic) throws Exception {
        // proceed runs the constructor, so ic.getTarget() only has an instance to fill after it
        // returns.
        ic.proceed();
        parseAnnotatedAttributes(ic.getTarget().getClass(), ic.getTarget(), true);
    }

    @AroundInvoke
    public Object beanMethodCalled(final InvocationContext ic) throws Exception {
        // Fields are copied after the method body, so values it changed reach the flash; if the
        // method throws, no copy happens.
        final Object returned = ic.proceed();
        parseAnnotatedAttributes(ic.getTarget().getClass(), ic.getTarget(), false);
        return returned;
    }

    private void parseAnnotatedAttributes(final Class<?> beanClass, final Object bean, final boolean shouldInject) {
        // Recursion stops at Object, whose superclass is null, so ancestor fields are handled
        // before those of subclasses.
        if (beanClass.getSuperclass() != null) {
            parseAnnotatedAttributes(beanClass.getSuperclass(), bean, shouldInject);
        }

        final Field[] allFields = beanClass.getDeclaredFields();
        for (final Field f : allFields) {

            executeOperationsForFlashTransferredFields(bean, f, shouldInject);

        }
    }

    private void executeOperationsForFlashTransferredFields(final Object bean, final Field f, final boolean shouldInject) {
        // Fields without the annotation are ignored.
        if (f.isAnnotationPresent(FlashTransferredAttribute.class)) {
            if (shouldInject) {
                injectValueInAnnotatedField(f, bean);
            } else {
                setFlashValueFromAnnotatedField(f, bean);
            }
        }
    }

    private void injectValueInAnnotatedField(final Field f, final Object bean) throws IllegalArgumentException, SecurityException {
        // The previous accessibility is saved so the finally block can restore it after the forced
        // access.
        final boolean accessible = f.isAccessible();
        try {
            f.setAccessible(true);
            final FlashTransferredAttribute annotation = f.getDeclaredAnnotation(FlashTransferredAttribute.class);
            final String key = annotation.key();
            // A missing or null flash value leaves the field with the value the constructor gave
            // it.
            if (Faces.getFlashAttribute(key) != null) {
                f.set(bean, Faces.getFlashAttribute(key));
                System.out.println("INJECTED " + f);
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
            // The failure is logged and the remaining fields are still processed.
            ExceptionHandler.handleException("Problem injecting value into annotated field.", e);
        } finally {
            f.setAccessible(accessible);
        }
    }

    private void setFlashValueFromAnnotatedField(final Field f, final Object bean) {
        final boolean accessible = f.isAccessible();
        try {
            f.setAccessible(true);
            final FlashTransferredAttribute annotation = f.getDeclaredAnnotation(FlashTransferredAttribute.class);
            final String key = annotation.key();
            // Null fields are not written, so an existing flash entry under the same key is kept.
            if (f.get(bean) != null) {
                Faces.setFlashAttribute(key, f.get(bean));
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
            ExceptionHandler.handleException("Problem setting flash value from annotated field.", e);
        } finally {
            f.setAccessible(accessible);
        }
    }
}
