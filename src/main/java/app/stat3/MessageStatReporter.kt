/*
 * Builds and sends analytics events for message bar items and the message-entry red dot, as either
 * a click or an exposure. Each method gets the shared StatContext and creates an event of the
 * matching type. It tags the event with the current module and page read from StatCache, adds
 * fixed content fields plus one varying value, and sends it at once. Each call is wrapped in
 * paired TraceWeaver.i/o calls that use the same id.
 */
package app.stat3

import app.stat2.StatCache
import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.im.internel.message.stat.MessageStatType
import com.oplus.play.standalone.stat.constant.StatConstant

object MessageStatReporter {

    fun reportMessageClick(module: Int, msgId: String) {
        TraceWeaver.i(84894)
        // Takes the content of the first MessageStatType whose module equals the argument. An
        // unknown module gives an empty string, so the event is still sent with an empty
        // rela_cont_desc.
        val content =
            MessageStatType.values().firstOrNull { it.module == module }?.content ?: ""
        // The message id goes into card_id, so click and exposure events for the same message
        // share that key.
        val event = StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("card_id", msgId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", content)
        event.send()
        TraceWeaver.o(84894)
    }

    /**
     * Sends the same fields as reportMessageClick but with the expose event type, so a field
     * change to one of them likely belongs in both.
     */
    fun reportMessageExpose(module: Int, msgId: String) {
        TraceWeaver.i(84885)
        val content = MessageStatType.values().firstOrNull { it.module == module }?.content ?: ""
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("card_id", msgId)
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "bar")
            .add("rela_cont_desc", content)
            .send()
        TraceWeaver.o(84885)
    }

    /**
     * The value is sent as text, so 1 becomes "1" under is_red, and experiment_id is always sent
     * empty.
     */
    fun reportRedDotClick(value: Int) {
        TraceWeaver.i(84903)
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "message_in")
            .add("experiment_id", "")
            .add("is_red", value.toString())
            .send()
        TraceWeaver.o(84903)
    }

    /**
     * This is the exposure counterpart of reportRedDotClick, with an identical field set.
     */
    fun reportRedDotExpose(value: Int) {
        TraceWeaver.i(84900)
        StatContext.getInstance()
            .createEvent(
                StatConstant.StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true)
            ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "message_in")
            .add("experiment_id", "")
            .add("is_red", value.toString())
            .send()
        TraceWeaver.o(84900)
    }
}
