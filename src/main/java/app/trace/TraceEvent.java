/*
 * Annotation for types and methods with a required method string, a product that defaults to
 * "common" and a uiThread flag that defaults to true; runtime retention lets reflection read it.
 */
package app.trace;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Documented
@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TraceEvent {
    String product() default "common";

    String method();

    boolean uiThread() default true;
}
