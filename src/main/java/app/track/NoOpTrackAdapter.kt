/*
 * Tracking adapter that silently discards every event and its parameters.
 */
package app.track

internal class NoOpTrackAdapter : TrackAdapter() {
    override fun track(appId: Int, categoryId: String, eventId: String) {
        // no op
    }
}
