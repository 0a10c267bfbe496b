/*
 * Wraps a reflected method as an executor; each call invokes it on the held object with the
 * arguments and callback, and the fragment goes unused.
 */
package com.heytap.webpro.tbl.jsapi

import com.heytap.webpro.tbl.jsapi.IJsApiFragment as IJsApiFragmentInterface
import com.heytap.webpro.tbl.jsapi.IJsApiCallback
import com.heytap.webpro.tbl.jsapi.JsApiObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class AnnotationExecutor(private val any: Any, private val method: Method) : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject,
        callback: IJsApiCallback) {
        try {
            method.isAccessible = true
            method.invoke(any, apiArguments, callback)
        } catch (e: IllegalAccessException) {
            callback.fail(1, "unsupported operation!")
        } catch (e: InvocationTargetException) {
            callback.fail(1, "unsupported operation!")
        }
    }

}
