/*
 * Hands newUri to WebProRouter as a deep link unless e_2.d accepts it. Returns true only when that
 * launch did not throw; oldUri is not read.
 */
package com.heytap.webpro.tbl.config

import android.net.Uri
import b6.c_2
import com.heytap.basic.utils.e_2
import com.heytap.webpro.tbl.core.WebProRouter
import com.heytap.webpro.tbl.jsapi.IJsApiFragment
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 默认的路由拦截器
 */
class DefaultUrlInterceptor : IUrlInterceptor {

    init {
        TraceWeaver.i(45302)
        TraceWeaver.o(45302)
    }

    override fun intercept(
            fragment: IJsApiFragment,
            oldUri: Uri,
            newUri: Uri
    ): Boolean {
        TraceWeaver.i(45294)
        if (!e_2.d(newUri)) {
            try {
                WebProRouter().setUri(newUri).startDeepLink(fragment.activity)
            } catch (e: Exception) {
                c_2.f(DefaultUrlInterceptor::class.java.simpleName,
                        "intercept startDeepLink failed! url=$newUri",
                        e
                )
                TraceWeaver.o(45294)
                return false
            }
            TraceWeaver.o(45294)
            return true
        }
        TraceWeaver.o(45294)
        return false
    }
}
