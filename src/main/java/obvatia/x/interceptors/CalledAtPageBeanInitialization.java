/*
 * Runtime marker for methods that PageBeanInitializationInterceptor invokes with no arguments
 * after the bean is constructed.
 */
package obvatia.x.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CalledAtPageBeanInitialization {
    
}
