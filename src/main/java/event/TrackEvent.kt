package event

/**
 * A stored tracking event, as each event table's entity holds it: row id, the event's data and
 * time, and how it is sent (network type, realtime or timed upload, encryption, data type) and its
 * cache status.
 */
interface TrackEvent {
    var _id: Long
    var data: String
    var eventTime: Long
    val netType: Int
    val isRealTime: Boolean
    val uploadType: Int
    val encryptType: Int
    val dataType: Int
    val eventCacheStatus: Int
}
