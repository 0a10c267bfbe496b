package com.squareup.retrofit2.http;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Make an HTTP request. Use this if you need to use an HTTP method that isn't directly supported by
 * Retrofit.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTTP {
  /**
   * A case sensitive HTTP method.
   *
   * <p>Use this to specify a method which is not provided out-of-the-box, including those unique to
   * WebDAV.
   */
  String method();

  /** A relative or absolute path, or full URL of the endpoint. */
  String path() default "";

  /**
   * Determines whether this request needs a content body.
   *
   * <p>Set to true if a body needs to be included in the request.
   */
  boolean hasBody() default false;
}
