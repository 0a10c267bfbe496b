/*
 * Callbacks for an error code with its description and for an SslError. Each callback is tied to
 * the IJsApiFragment involved.
 */
package com.heytap.webpro.tbl.config

import android.net.http.SslError
import com.heytap.webpro.tbl.jsapi.IJsApiFragment

interface IErrorHandler {

    fun onReceivedError(
            fragment: IJsApiFragment,
            errorCode: Int,
            description: String
    )

    fun onReceivedSslError(
            fragment: IJsApiFragment,
            error: SslError
    )
}
