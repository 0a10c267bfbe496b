package eventlog

/**
 * Read-only view of a stored tracking event; only the sequence id may be null.
 */
interface TrackEvent {
    fun getCreateNum(): Long
    fun get_id(): Long
    fun getEventTime(): Long
    fun getSequenceId(): String?
    fun getUploadNum(): Long
}
