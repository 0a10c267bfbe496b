/*
 * Turns a reply Bundle, or a failure, into a call to onSuccess or onFail. callbackOnUi picks
 * whether that call runs on the main dispatcher or the default one. onResponse reads the code and
 * result inside a coroutine. Subclasses override the two hooks.
 */
package com.oplus.card.request

import android.os.Bundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import card.widget.CardLogger

/**
 * 业务请求回调定义
 */
open class ReqResponse<T>(private val callbackOnUi: Boolean = true) {

    /**
     * Each onResponse rewrites code and errorMessage, so overlapping replies on one instance would
     * share these fields.
     */
    private var code = ResponseCode2.SUCCESS.value
    private var errorMessage: String? = null

    private fun isSuccess() = code == ResponseCode2.SUCCESS.value

    fun onFailResponse(errorCode: Int, message: String?) {
        GlobalScope.launch(if (callbackOnUi) Dispatchers.Main else Dispatchers.Default) {
            onFail(errorCode, message)
        }
    }

    fun onResponse(bundle: Bundle) {
        GlobalScope.launch {
            // A Bundle with no "code" key is treated as success.
            code = bundle.getInt(
                "code",
                ResponseCode2.SUCCESS.value
            )
            // This default message is replaced only when reading the result throws.
            errorMessage = "error $code"
            var data: T? = null
            try {
                if (isSuccess()) {
                    @Suppress("UNCHECKED_CAST")
                    data = bundle["result"] as T?
                }
            } catch (e: Exception) {
                code = ResponseCode2.CLIENT_EXCEPTION.value
                errorMessage = e.toString()
                CardLogger.debugIfEnabled(TAG, "crash: $e")
            } finally {
                withContext(if (callbackOnUi) Dispatchers.Main else Dispatchers.Default) {
                    // A success code with a missing or null "result" still goes to onFail,
                    // carrying "error <code>".
                    if (isSuccess() && data != null) {
                        onSuccess(data as T)
                    } else {
                        onFail(code, errorMessage)
                    }
                }
            }
        }
    }

    open fun onFail(errorCode: Int, message: String?) {
        CardLogger.debugIfEnabled(TAG, "onFail: ${errorCode},$message")
    }

    open fun onSuccess(resp: T) {

    }

    companion object {
        private const val TAG = "ReqResponse"
    }
}
