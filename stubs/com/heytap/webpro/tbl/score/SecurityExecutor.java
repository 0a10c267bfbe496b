package com.heytap.webpro.tbl.score;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stands in for the web container SDK's security score annotation of a JS API executor
 * (com.heytap.webpro.tbl.score.SecurityExecutor): the score a page must hold to call it. Nothing here
 * keeps page scores, so nothing reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SecurityExecutor {
    int score();
}
