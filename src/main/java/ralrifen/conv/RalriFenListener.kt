/*
 * Callbacks that receive the assistant's float-state changes, and its payloads with error codes.
 */
package ralrifen.conv

interface RalriFenListener {
    fun onFloatStateChanged(floatState: Int)
    fun onPayloadReceived(payload: String, errorCode: Int)
}
