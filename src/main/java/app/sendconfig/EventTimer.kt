/*
 * Pairs an event's start and end time; only endTime is reassignable.
 */
package app.sendconfig

data class EventTimer(val startTime: Long = 0L, var endTime: Long = 0L)
