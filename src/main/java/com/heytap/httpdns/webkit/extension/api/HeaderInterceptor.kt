/*
 * Interface with no members, implemented by HeaderInterceptorImpl.
 */
package com.heytap.httpdns.webkit.extension.api

public interface HeaderInterceptor
