/*
 * Identifies a tracked event by its group and id; equality and hashing both use these two fields.
 */
package app.sendconfig

data class TrackEvent(val eventGroup: String, val eventId: String) {

    // Equality requires the exact same class, not just a subtype.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TrackEvent
        if (eventGroup != other.eventGroup) return false
        if (eventId != other.eventId) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the hashes as group times 31 plus id, so events that are equal share a hash
        // code.
        return eventGroup.hashCode() * 31 + eventId.hashCode()
    }
}
