package dispatch

import com.heytap.common.Event
import r4.EventListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each call event on to the listeners registered with the centre, in the order they were
 * added.
 */
class EventDispatcher {
    private val listeners = CopyOnWriteArrayList<EventListener>()

    fun addListener(listener: EventListener) {
        listeners.addIfAbsent(listener)
    }

    fun dispatch(event: Event, call: EventContext, vararg obj: Any?) {
        listeners.forEach { it.onEvent(event, call, *obj) }
    }
}
