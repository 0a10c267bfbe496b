/*
 * Builds an explicit Intent for router.activity. It carries the uri, fragment and extra bundle
 * under fixed keys, adds router.flag, and starts the Intent.
 */
package com.heytap.webpro.tbl.config

import android.content.Context
import android.content.Intent
import com.heytap.webpro.tbl.core.RouterData
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 默认的跳转到Activity的拦截器
 */
class DefaultRouterInterceptor : IRouterInterceptor {

    init {
        TraceWeaver.i(45278)
        TraceWeaver.o(45278)
    }

    override fun intercept(
            context: Context,
            router: RouterData
    ): Boolean {
        TraceWeaver.i(45275)
        val intent = Intent(context, router.activity)
                .putExtra("\$webext_uri", router.uri)
                .putExtra("\$webext_fragment", router.fragment)
                .putExtra("\$webext_ext_bundle", router.extBundle)
                .addFlags(router.flag)
        context.startActivity(intent)
        TraceWeaver.o(45275)
        // Always claims the route, so in RouterInterceptorGroup no interceptor added before this
        // one is ever asked.
        return true
    }
}
