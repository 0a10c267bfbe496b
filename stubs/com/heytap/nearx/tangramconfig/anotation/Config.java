package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the cloud-config SDK's service annotation (its annotation package is not in any
 * registry): the config code a config service interface reads, and the config's type (0 = not set).
 * Read at run time by ConfigParser.DEFAULT.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {

    String configCode();

    int type() default 0;
}
