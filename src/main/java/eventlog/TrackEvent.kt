/*
 * Read-only properties that a tracked event record exposes, including its id, its event time and
 * an optional sequence id.
 */
package eventlog

interface TrackEvent {
    val createNum: Long
    val _id: Long
    val eventTime: Long
    val sequenceId: String?
    val uploadNum: Long
}
