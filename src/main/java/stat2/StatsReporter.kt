/*
 * Builds and sends exposure and click statistics events for popups and widgets about authorized
 * cache, normal confirmation and no-network areas. Each method creates an event from StatContext
 * with the default type and adds mod_id, page_id, cont_type and cont_desc. Most methods also add a
 * related button type and description before sending. Apart from the two no-network reminder
 * methods, every reporter first checks whether pre-caching is enabled in CacheSubPageManager and
 * sends nothing when it is off. Every exit path closes the trace pair opened on entry.
 */
package stat2

import app.stat2.StatContext
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.standalone.stat.constant.StatConstant

object StatsReporter {
    /**
     * Exposure report for the authorized-cache popup; unlike the matching click report, it carries
     * no related button fields.
     */
    fun reportAuthorizedExpose(modId: String, pageId: String) {
        TraceWeaver.i(90569)
        // Returning here means no event is created at all while pre-caching is off.
        if (!CacheSubPageManager.instance.isPreCacheEnabled()) {
            TraceWeaver.o(90569)
            return
        }
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_EXPOSE,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "popup")
                .add("cont_desc", "authorized_cache")
        cust.send()
        TraceWeaver.o(90569)
    }

    /**
     * realContDesc names the popup button and goes into rela_cont_desc. Otherwise the fields match
     * reportAuthorizedExpose, except that the event type is a click.
     */
    fun reportAuthorizedClick(modId: String, pageId: String, realContDesc: String) {
        TraceWeaver.i(90572)
        if (!CacheSubPageManager.instance.isPreCacheEnabled()) {
            TraceWeaver.o(90572)
            return
        }
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "popup")
                .add("cont_desc", "authorized_cache")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", realContDesc)
        cust.send()
        TraceWeaver.o(90572)
    }

    /**
     * Unlike the authorized pair, the normal-confirm reports tag the content as a widget and
     * include the related button description even on exposure.
     */
    fun reportNormalConfirmExpose(modId: String, pageId: String, realContDesc: String) {
        TraceWeaver.i(90578)
        if (!CacheSubPageManager.instance.isPreCacheEnabled()) {
            TraceWeaver.o(90578)
            return
        }
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_EXPOSE,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_confirm")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", realContDesc)
        cust.send()
        TraceWeaver.o(90578)
    }

    /**
     * Same fields as reportNormalConfirmExpose; only the event type differs, CHINA_RES_CLICK
     * instead of CHINA_RES_EXPOSE.
     */
    fun reportNormalConfirmClick(modId: String, pageId: String, realContDesc: String) {
        TraceWeaver.i(90587)
        if (!CacheSubPageManager.instance.isPreCacheEnabled()) {
            TraceWeaver.o(90587)
            return
        }
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_confirm")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", realContDesc)
        cust.send()
        TraceWeaver.o(90587)
    }

    /**
     * There is no pre-cache check here, and the module and page ids are fixed at 2044 and 5062
     * instead of being passed in.
     */
    fun reportNonNetworkReminderExpose() {
        TraceWeaver.i(90590)
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_EXPOSE,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", "2044")
                .add("page_id", "5062")
                .add("cont_type", "popup")
                .add("cont_desc", "non_network_area_reminder")
        cust.send()
        TraceWeaver.o(90590)
    }

    /**
     * Click counterpart of the reminder exposure, with the same fixed fields; it also sends
     * regardless of the pre-cache setting.
     */
    fun reportNonNetworkReminderClick() {
        TraceWeaver.i(90592)
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_CLICK,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", "2044")
                .add("page_id", "5062")
                .add("cont_type", "popup")
                .add("cont_desc", "non_network_area_reminder")
        cust.send()
        TraceWeaver.o(90592)
    }

    /**
     * The related button description is fixed to non_network_area, so callers supply only the
     * module and page ids.
     */
    fun reportNonNetworkJumpExpose(modId: String, pageId: String) {
        TraceWeaver.i(90562)
        if (!CacheSubPageManager.instance.isPreCacheEnabled()) {
            TraceWeaver.o(90562)
            return
        }
        val cust = StatContext.getInstance()
                .createEvent(
                        StatConstant.StatEvent.CHINA_RES_EXPOSE,
                        StatContext.getDefaultType(true)
                )
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "widget")
                .add("cont_desc", "normal_jump")
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", "non_network_area")
        cust.send()
        TraceWeaver.o(90562)
    }

    init {
        TraceWeaver.i(90595)
        TraceWeaver.o(90595)
    }
}
