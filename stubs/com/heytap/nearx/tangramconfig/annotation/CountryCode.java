package com.heytap.nearx.tangramconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the cloud-config SDK's parameter annotation (its annotation package is not in any
 * registry): the parameter (or, when empty, the device region) is matched against the entity field
 * fieldName as a country code. Read by CountryCodeHandler.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CountryCode {

    String fieldName();
}
