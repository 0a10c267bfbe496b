/*
 * Returning true claims the route and stops RouterInterceptorGroup asking later interceptors.
 */
package com.heytap.webpro.tbl.config

import android.content.Context
import com.heytap.webpro.tbl.core.RouterData

interface IRouterInterceptor {

    fun intercept(context: Context, router: RouterData): Boolean
}
