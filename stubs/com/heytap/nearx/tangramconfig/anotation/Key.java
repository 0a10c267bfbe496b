package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the cloud-config SDK's method annotation (its annotation package is not in any
 * registry): the config a service method queries, and whether a @Default parameter is required.
 * Read at run time by MethodParams.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Key {

    String configId();

    boolean nonull() default false;
}
