package r4

import com.heytap.common.Event
import dispatch.EventContext

/**
 * A listener of the call events the centre dispatches; obj holds the event's values (for
 * CONNECTION_FAILED the socket address first).
 */
interface EventListener {
    fun onEvent(event: Event, call: EventContext, vararg obj: Any?)
}
