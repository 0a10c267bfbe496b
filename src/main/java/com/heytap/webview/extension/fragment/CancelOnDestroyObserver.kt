/*
 * Ties a pending JsResult to a host lifecycle: when the observer receives ON_DESTROY it cancels
 * the result, so a page dialog still gets an answer if its host is destroyed.
 */
package com.heytap.webview.extension.fragment

import android.webkit.JsResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 描述: 宿主生命周期销毁时取消 JsResult
 */
class CancelOnDestroyObserver(private val result: JsResult) : LifecycleObserver {

    init {
        TraceWeaver.i(17994)
        TraceWeaver.o(17994)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        TraceWeaver.i(18001)
        result.cancel()
        TraceWeaver.o(18001)
    }
}
