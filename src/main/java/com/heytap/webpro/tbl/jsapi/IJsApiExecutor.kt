package com.heytap.webpro.tbl.jsapi

/**
 * Serves one JS API method: runs it for the page's fragment with the call's arguments and answers
 * through the callback.
 */
interface IJsApiExecutor {

    fun execute(fragment: IJsApiFragment, apiArguments: JsApiObject, callback: IJsApiCallback)
}
