/*
 * Judges a move from oldUri to newUri; returning true reports that the interceptor handled it.
 */
package com.heytap.webpro.tbl.config

import android.net.Uri
import com.heytap.webpro.tbl.jsapi.IJsApiFragment

interface IUrlInterceptor {

    fun intercept(
            fragment: IJsApiFragment,
            oldUri: Uri,
            newUri: Uri
    ): Boolean
}
