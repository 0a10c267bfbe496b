/*
 * Posts a keyed event to an EventViewModel, taken from the application-scoped provider or from a
 * given ViewModelStoreOwner.
 */
package com.oplus.play.core.util

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 通过 EventViewModel 发送事件
 */
object EventSender {

    fun <T : Any> sendEvent(key: String, application: Application, event: T, delayTime: Long = 0) {
        val eventViewModel = ApplicationScopeViewModelProvider.getViewModel(application, EventViewModel::class.java)
        eventViewModel.postEvent(key, event, delayTime)
    }

    /**
     * minInterval fills the same third postEvent argument that sendEvent fills with delayTime;
     * both default to 0.
     */
    fun <T : Any> sendEventToStore(key: String, scope: ViewModelStoreOwner, event: T, minInterval: Long = 0) {
        val eventViewModel = ViewModelProvider(scope)[EventViewModel::class.java]
        eventViewModel.postEvent(key, event, minInterval)
    }
}
