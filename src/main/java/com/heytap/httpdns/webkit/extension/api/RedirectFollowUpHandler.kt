package com.heytap.httpdns.webkit.extension.api

/**
 * Marker interface with no members, like [HeaderInterceptor]; DnsService holds its implementation.
 */
interface RedirectFollowUpHandler
