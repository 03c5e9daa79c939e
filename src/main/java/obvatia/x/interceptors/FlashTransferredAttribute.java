/*
 * Marks a field for FlashScopeInterceptor; key names the flash attribute it is read from after
 * construction and written to after method calls.
 */
package obvatia.x.interceptors;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FlashTransferredAttribute {

    String key();

}
