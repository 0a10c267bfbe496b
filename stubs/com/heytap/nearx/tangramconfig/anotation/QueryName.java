package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the cloud-config SDK's parameter annotation (its annotation package is not in any
 * registry): the parameter is matched exactly against the entity field fieldName. Read by MethodParams.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryName {

    String fieldName();
}
