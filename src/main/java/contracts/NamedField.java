/*
 * Marks fields with an optional string value, empty by default, which runtime retention lets
 * reflection read.
 */
package contracts;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface NamedField {

	String value() default "";
}
