/*
 * Builds and sends the reflow dialog's stat events: one stat item per game cell, one exposure
 * event per bind and one click event per launched game. Shared ids such as the module and trace
 * come from ReflowManager, while per-game ids come from the GameDto.
 */
package com.nearme.play.module.dialog.Reflow

import android.view.View
import android.view.ViewGroup

import app.stat2.StatContext
import app.stat2.StatPositionData

import com.nearme.play.model.data.GameDto
import com.oplus.play.middleware.comp.common.util.SequenceUtil
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * 回流弹窗的埋点
 */
object ReflowStats {

    /**
     * Maps the arguments onto StatPositionData fields under other names: pageId goes to userId,
     * vid to moduleId, version to cardTitle and position to appId. Kotlin's toString on a null
     * pageId, cardId, vid or appid gives the text "null" rather than failing.
     */
    fun buildStatItem(gameDto: GameDto?, position: Int, version: Int, expItemId: String?, cardId: Long?, pageId: Long?): StatPositionData {
        val statItem = StatPositionData()
        statItem.chainId = ReflowManager.getInstance().moduleItemId
        statItem.userId = pageId.toString()
        statItem.setModuleId(gameDto?.gameInfo?.vid.toString())  // vid
        statItem.mainKey = gameDto?.gameInfo?.appid.toString() // appid
        statItem.setCardTitle(version.toString()) // version
        statItem.setAppId(position.toString()) //position

        // The version field is fixed at 1, separate from the version argument stored in the card
        // title above.
        statItem.version = 1
        statItem.setSrcKey(gameDto?.gameInfo?.srcKey)
        statItem.odsId =  gameDto?.odsId
        statItem.setCardId(cardId.toString())
        statItem.pageCode = ReflowManager.getInstance().reflowExtra
        statItem.setCacheKey(ReflowManager.getInstance().expItemId)
        statItem.orderId = expItemId
        statItem.sourceType = 0
        statItem.dataId = gameDto?.deliveryId
        return statItem
    }

    /**
     * Sends nothing for a null game. The experiment id merges ReflowManager's id with the game's
     * own, and click_type is "container" for a ViewGroup and "button" for any other view or a null
     * one.
     */
    fun reportGameClick(gameDto: GameDto?, itemView: View?, position: Int) {
        if (gameDto != null) {
            val experimentId = ReflowManager.getInstance().expItemId
            val newExperimentId = SequenceUtil.mergeSequences(experimentId, gameDto.getExperimentId())
            val gameInfo = gameDto.gameInfo
            val event = StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("page_id", gameDto.getPageId().toString())
                .add("module_id", ReflowManager.getInstance().moduleItemId)
                .add("card_id", gameDto.getCardId().toString())
                .add("card_pos", gameDto.getCardPos().toString())
                .add("card_code", "0")
                .add("click_type", if (itemView is ViewGroup) "container" else "button")
                .add("pos", position.toString())
                .add("target_id", gameDto.getDeliveryId())
                .add("source_key", gameInfo.getSrcKey() ?: "0")
                .add("trace_id", ReflowManager.getInstance().reflowExtra)
                .add("app_id", gameInfo.getAppid().toString())
                .add("opt_obj", gameInfo.getVid().toString())
                .add("experiment_id", newExperimentId)
                .add("p_k", gameInfo.getPkgName())
            // Sent immediately, unlike the exposure event, which uses send.
            event.sendNow(true)
        }

    }

    /**
     * optObj carries the exposure text built from all the stat items, and a null pageId is sent as
     * "null".
     */
    fun reportExpose(pageId: String?, optObj: String?) {
        StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
            .add("module_id", ReflowManager.getInstance().moduleItemId)
            .add("page_id", pageId.toString())
            .add("opt_obj", optObj)
            .send()
    }
}
