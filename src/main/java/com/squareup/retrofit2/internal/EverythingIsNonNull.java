package com.squareup.retrofit2.internal;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Indicates that everything in this package is both non-null by default, but may be {@code null}
 * when annotated by {@code @Nullable}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface EverythingIsNonNull {
}
