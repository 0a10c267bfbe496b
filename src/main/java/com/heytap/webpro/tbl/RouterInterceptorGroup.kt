/*
 * Chains IRouterInterceptor instances until one claims the route. intercept returns true at the
 * first interceptor that returns true, and returns false if all of them decline or none were
 * added.
 */
package com.heytap.webpro.tbl

import android.content.Context
import com.heytap.webpro.tbl.config.IRouterInterceptor
import com.heytap.webpro.tbl.core.RouterData
import com.dalreren.perftest.trace.TraceWeaver

class RouterInterceptorGroup : IRouterInterceptor {

    private val routerInterceptors: MutableList<IRouterInterceptor>

    init {
        TraceWeaver.i(45113)
        routerInterceptors = mutableListOf()
        TraceWeaver.o(45113)
    }

    /*
     * 最后添加的在最前面
     */
    fun add(routerInterceptor: IRouterInterceptor) {
        TraceWeaver.i(45100)
        // For example, add(A) then add(B) gives [B, A], so B sees each route before A.
        routerInterceptors.add(0, routerInterceptor)
        TraceWeaver.o(45100)
    }

    override fun intercept(context: Context, router: RouterData): Boolean {
        TraceWeaver.i(45104)
        routerInterceptors.forEach {
            if (it.intercept(context, router)) {
                // A return inside forEach leaves the whole method, so the closing trace call is
                // repeated here.
                TraceWeaver.o(45104)
                return true
            }
        }
        TraceWeaver.o(45104)
        return false
    }
}
