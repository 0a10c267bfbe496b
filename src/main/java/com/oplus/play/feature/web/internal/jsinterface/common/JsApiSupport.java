package com.oplus.play.feature.web.internal.jsinterface.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类静态注册，注册属于static | final 的变量，方法等
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface JsApiSupport {
    /**
     * jsapi的类建，类型
     */
    int type() default 1;

}
