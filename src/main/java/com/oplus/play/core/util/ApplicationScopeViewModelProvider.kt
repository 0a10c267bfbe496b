package com.oplus.play.core.util

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds ViewModels for the whole process; the store is never cleared, so each model lives as long
 * as the app.
 */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val store = ViewModelStore()
    override val viewModelStore: ViewModelStore
        get() = store

    /**
     * @param modelClass class of a {@link ViewModel}
     *
     * One caller at a time: the store's lookup and put are not atomic, and two threads asking at once (the main
     * thread and a coroutine worker at start) would each make a model, one of which, with what was posted to it, is lost.
     */
    @Synchronized
    fun <T : ViewModel> getViewModel(application: Application, modelClass: Class<T>): T {
        // Repeated calls with the same class return the same instance from the shared store.
        return ViewModelProvider(this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(modelClass)
    }
}
