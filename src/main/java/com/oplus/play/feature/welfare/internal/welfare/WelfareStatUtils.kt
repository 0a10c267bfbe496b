/*
 * Builds and sends welfare-center analytics events through the shared StatContext singleton. Each
 * function creates one exposure or click event, adds fixed content and relation fields plus the
 * caller's identifiers, and sends it at once. Every function wraps its work in TraceWeaver.i and
 * TraceWeaver.o calls with the same number, so the pair must stay matched when a function is
 * edited or copied. The object keeps no state: mod_id comes either from the caller or from
 * WelfareManager at the moment of sending. Some exposure and click functions for the same element
 * send identical fields, so a change to one usually needs the mirror change in the other.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.stat2.StatContext
import com.nearme.play.log.QGLog
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import api.WelfareManager

/**
 * Reports click and exposure statistics of the welfare center.
 */
internal object WelfareStatUtils {
    /**
     * Exposure counterpart of clickChangeWelfare: both send the same six fields, and only the
     * event type differs.
     */
    fun exposeChangeWelfare(modId: String, pageId: String) {
        TraceWeaver.i(97403)
        StatContext
            .getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "to_change_welfare")
            .send()
        TraceWeaver.o(97403)
    }

    fun clickChangeWelfare(modId: String, pageId: String) {
        TraceWeaver.i(97396)
        StatContext
            .getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "icon")
            .add("rela_cont_desc", "to_change_welfare")
            .send()
        TraceWeaver.o(97396)
    }

    /**
     * The popup exposure has no relation fields, while clickWelfareDialog adds a button relation;
     * contDesc is the only value that tells dialogs apart here.
     */
    fun exposeWelfareDialog(modId: String, pageId: String, contDesc: String) {
        TraceWeaver.i(97405)
        // The log tag is written inline in each function, so the three logging functions must be
        // changed together to keep their output under one tag.
        QGLog.d(
            "NewWelfareStatUtils",
            "exposeWelfareDialog: modId= $modId, pageId= $pageId, contDesc= $contDesc",
        )
        StatContext
            .getInstance()
            .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .send()
        TraceWeaver.o(97405)
    }

    /**
     * Callers pass only card and task fields, because mod_id is read from WelfareManager when the
     * event is sent and page_id is fixed. realContDesc is sent as rela_cont_desc.
     */
    fun exposeTaskCardButton(cardId: String, cardCode: String, cardPos: String, contDesc: String, realContDesc: String, taskId: String) {
        TraceWeaver.i(97398)
        QGLog.d("NewWelfareStatUtils", "exposeTaskCardButton: cardId= $cardId, cardCode= $cardCode, cardPos= $cardPos, contDesc= $contDesc, realContDesc= $realContDesc, taskId= $taskId")
        StatContext
                .getInstance()
                .createEvent(StatEvent.CHINA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", WelfareManager.getInstance().getBizKey())
                .add("page_id", "5067")
                .add("card_id", cardId)
                .add("card_code", cardCode)
                .add("card_pos", cardPos)
                .add("cont_type", "widget")
                .add("cont_desc", contDesc)
                .add("rela_cont_type", "button")
                .add("rela_cont_desc", realContDesc)
                .add("task_id", taskId)
                .send()
        TraceWeaver.o(97398)
    }

    /**
     * Uses the same cont_type as exposeWelfareDialog so the two can be paired. realContDesc names
     * the button that was pressed.
     */
    fun clickWelfareDialog(modId: String, pageId: String, contDesc: String, realContDesc: String) {
        TraceWeaver.i(97408)
        QGLog.d(
            "NewWelfareStatUtils",
            "clickWelfareDialog: modId= $modId, pageId= $pageId, contDesc= $contDesc, " +
                "realContDesc=$realContDesc",
        )
        StatContext
            .getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", modId)
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", realContDesc)
            .send()
        TraceWeaver.o(97408)
    }

    /**
     * The parameter realContType is sent as rela_cont_desc, not as a type field. Like
     * exposeTaskCardButton, it takes mod_id from WelfareManager instead of from the caller.
     */
    fun clickPageButton(pageId: String, realContType: String) {
        TraceWeaver.i(97390)
        StatContext
            .getInstance()
            .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", WelfareManager.getInstance().bizKey)
            .add("page_id", pageId)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", realContType)
            .send()
        TraceWeaver.o(97390)
    }
}
