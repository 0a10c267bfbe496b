/*
 * Binds the open method to BaseJsApiExecutor with no added behaviour.
 */
package com.heytap.webpro.tbl.jsbridge.executor.common

import com.heytap.webpro.annotation.JsApi
import com.heytap.webpro.tbl.jsapi.BaseJsApiExecutor

@JsApi(method = "open")
class CommonOpenExecutor : BaseJsApiExecutor() {

}
