package report

import app.stat2.StatContext

/**
 * Sends statistics events that other parts (such as the cloud-config SDK's statistics) hand over by
 * category, event id and values.
 */
object StatReporter {

    /**
     * Sends the event [eventId] of [categoryId] with the values [map] as an event of [type].
     */
    @JvmStatic
    fun reportCustomEvent(type: Int, categoryId: String, eventId: String, map: Map<String, String>) {
        StatContext.getInstance().createEvent(categoryId, eventId, type).addAllParams(map).send()
    }
}
