/*
 * Interceptor binding that ties SaveValuesInterceptor to annotated classes or methods; @Inherited
 * carries a class-level binding down to subclasses.
 */
package obvatia.x.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Inherited
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SaveValuesIntercepted {

}
