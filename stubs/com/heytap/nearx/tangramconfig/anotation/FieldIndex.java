package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the cloud-config SDK's field annotation (its annotation package is not in any
 * registry): the index of the "dataN" column a config entity's field is stored in. Read at run time
 * by EntityConverterImpl.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldIndex {

    int index();
}
