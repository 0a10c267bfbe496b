package message.model

import com.heytap.game.instant.platform.proto.response.OperationMessage
import com.dalreren.perftest.trace.TraceWeaver

/**
 * Defaults are a zero timestamp and count, disabled, and a default-constructed OperationMessage.
 * A message box entry also carries the message's id, the tab it shows in and whether it was read.
 */
class ExposureItem {
    var id = 0L
    var tabType = 0
    var isRead = false
    var timestamp = 0L
    var message = OperationMessage()
    var enabled = false
    var count = 0

    init {
        TraceWeaver.i(84854)
        TraceWeaver.o(84854)
    }
}
