/*
 * After a bound bean is constructed, invokes each method annotated with
 * CalledAtPageBeanInitialization, with no arguments and regardless of visibility. The scan starts
 * at the superclass of the target's runtime class and walks up to Object, and ancestors' methods
 * are called before descendants'.
 */
package obvatia.x.interceptors;

import obvatia.x.util.ExceptionHandler;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.interceptor.AroundConstruct;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

@Interceptor
@PageBeanInitialized
public class PageBeanInitializationInterceptor implements Serializable {

    @AroundConstruct
    public void beanConstructorCalled(final InvocationContext ic) throws Exception {
        ic.proceed();
        // The scan begins at the runtime class's superclass, so methods declared directly on the
        // runtime class are not examined.
        callMethodsAtInitialization(ic.getTarget(), ic.getTarget().getClass().getSuperclass());
    }

    private void callMethodsAtInitialization(final Object bean, final Class<?> beanClass) {
        // Recursing first makes the topmost class's methods run first; within one class,
        // getDeclaredMethods gives no guaranteed order.
        if (beanClass.getSuperclass() != null) {
            callMethodsAtInitialization(bean, beanClass.getSuperclass());
        }

        final Method[] allMethods = beanClass.getDeclaredMethods();
        for (final Method m : allMethods) {
            callInitializationMethod(m, bean);
        }
    }

    private void callInitializationMethod(final Method m, final Object bean) {
        if (m.isAnnotationPresent(CalledAtPageBeanInitialization.class)) {
            final boolean accessible = m.isAccessible();
            try {
                m.setAccessible(true);
                // Null arguments suit only no-parameter methods, and others fail with
                // IllegalArgumentException. Exceptions from the method itself arrive wrapped in
                // InvocationTargetException, and both kinds are handled here so construction
                // carries on.
                m.invoke(bean, (Object[]) null);
            } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
                ExceptionHandler.handleException("Problem calling initialization method", ex);
            } finally {
                m.setAccessible(accessible);
            }
        }
    }
}
