package com.oplus.play.core.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Events by key among the owners of one ViewModelStore (the application's, a fragment's or a page's):
 * each key has a plain flow and a sticky one that replays the last event to a late observer.
 */
class EventViewModel : ViewModel() {

    private val flows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()
    private val stickyFlows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    private fun flowOf(key: String, isSticky: Boolean): MutableSharedFlow<Any> =
        (if (isSticky) stickyFlows else flows).getOrPut(key) {
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }

    /** Posts the event to both flows of the key after delayTime milliseconds. */
    fun postEvent(key: String, event: Any, delayTime: Long) {
        viewModelScope.launch {
            delay(delayTime)
            flowOf(key, false).emit(event)
            flowOf(key, true).emit(event)
        }
    }

    /** Drops the key's last sticky event, so a later observer gets only new events. */
    fun clearSticky(key: String) {
        stickyFlows[key]?.resetReplayCache()
    }

    /** Collects the key's events from delayTime milliseconds on, until the calling coroutine ends. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> collectEvent(key: String, isSticky: Boolean, delayTime: Long, onReceived: (T) -> Unit) {
        delay(delayTime)
        flowOf(key, isSticky).collect { onReceived(it as T) }
    }

    /** Collects the key's events on dispatcher while the owner's lifecycle is at least minActiveState. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeWithLifecycle(
        owner: LifecycleOwner,
        key: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = owner.lifecycleScope.launch {
        owner.lifecycle.whenStateAtLeast(minActiveState) {
            flowOf(key, isSticky).collect { withContext(dispatcher) { onReceived(it as T) } }
        }
    }
}
