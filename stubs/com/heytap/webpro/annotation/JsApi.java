package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the web container SDK's JS API annotation (the SDK's annotation package is not in
 * any registry): names the JS method an executor class or a fragment method serves, the product it
 * belongs to ("common" unless named), and whether it runs on the UI thread. Read at run time by the JsApiManagers.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApi {

    String method();

    String product() default "common";

    boolean uiThread() default true;
}
