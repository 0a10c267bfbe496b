/*
 * ExitGuideStat builds and sends the analytics events for the exit-guide popup: a click on a game,
 * on the exit, cancel or change-game buttons, the back-key jump, and exposure of the popup and its
 * games. Most reports read strategyId and expItemId from ExitGuideDialogManager, so those should
 * be set before reporting, and the experiment id merges the manager's expItemId with the card's
 * own. buildStatParams and fillStatData send nothing: the first returns a new StatPositionData,
 * and the second writes into shared RalneLiaStatData fields for later events.
 */
package com.nearme.play.module.dialog.exitguide

import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import com.heytap.instant.game.web.proto.card.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.util.SequenceUtil
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

internal object ExitGuideStat {


    @JvmStatic
    fun reportGameClick(
        cardPageId: String?, gameDto: GameDto?,
        cardId: String?, cardPos: String, cardName: String?,
        position: String, valueKey: String?, valueTraceId: String?, cardExpItemId: String?
    ) {
        TraceWeaver.i(105746)
        // The dialog-level expItemId and the card-level one are combined into a single experiment
        // id, the same way as in the button and expose reports below.
        val experimentId = SequenceUtil.mergeSequences(ExitGuideDialogManager.expItemId, cardExpItemId)
        // With a null gameDto, appId, vId and pkgName go through toString() and are sent as the
        // text "null", source_key is sent as null, and ad_id falls back to "0".
        StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("module_id", ExitGuideDialogManager.strategyId.toString())
            .add("page_id", cardPageId)
            .add("card_id", cardId)
            .add("card_pos", cardPos)
            .add("card_code", cardName)
            .add("click_type", "icon")
            .add("pos", position)
            .add("target_id", valueKey)
            .add("source_key", gameDto?.srcKey)
            .add("trace_id", valueTraceId)
            .add("app_id", gameDto?.appId.toString())
            .add("opt_obj", gameDto?.getvId().toString())
            .add("experiment_id", experimentId)
            .add("p_k", gameDto?.pkgName.toString())
            .add("ad_id", gameDto?.adGameReportDto?.adId ?: "0")
            .send()
        TraceWeaver.o(105746)
    }

    @JvmStatic
    fun reportExitButtonClick(pageId: String, isClickNegativeButton: Boolean, cardExpItemId: String) {
        TraceWeaver.i(105764)
        val experimentId = SequenceUtil.mergeSequences(ExitGuideDialogManager.expItemId, cardExpItemId)
        StatContext.getInstance().createEvent(StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", ExitGuideDialogManager.strategyId.toString())
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", "exit_guide")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", if (isClickNegativeButton) "exit" else "cancel")
            .add("experiment_id", experimentId)
            .send()
        TraceWeaver.o(105764)
    }

    @JvmStatic
    fun reportChangeGameClick(pageId: String, cardExpItemId: String) {
        TraceWeaver.i(105773)
        val experimentId = SequenceUtil.mergeSequences(ExitGuideDialogManager.expItemId, cardExpItemId)
        StatContext.getInstance().createEvent(StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", ExitGuideDialogManager.strategyId.toString())
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", "exit_guide")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "change_game")
            .add("experiment_id", experimentId)
            .send()
        TraceWeaver.o(105773)
    }

    @JvmStatic
    fun reportExitJumpClick() {
        TraceWeaver.i(105738)
        // Unlike the other reports, this one uses a fixed mod_id, takes the page from StatCache
        // instead of a parameter, and sends no experiment id.
        StatContext.getInstance().createEvent(StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
            .add("mod_id", "2042")
            .add("page_id", StatCache.getInstance().page)
            .add("cont_type", "widget")
            .add("cont_desc", "normal_jump")
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", "gh_exit")
            .send()
        TraceWeaver.o(105738)
    }

    @JvmStatic
    fun reportGamesExpose(cardId: Long?, opt: String, games: List<GameDto>) {
        TraceWeaver.i(105743)
        // page_id carries the cardId here, so a null cardId is sent as "null".
        StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
            .add("module_id", ExitGuideDialogManager.strategyId.toString())
            .add("page_id", cardId.toString())
            .add("opt_obj", opt)
            .send()
        // The general expose event always goes out, but the per-game ad exposure is forwarded only
        // when there is at least one game.
        if (games.isNotEmpty()) {
            ExitGuideAdReporter.getInstance().reportExposure(games)
        }
        TraceWeaver.o(105743)
    }


    @JvmStatic
    fun reportExitGuideExpose(pageId: String, cardExpItemId: String) {
        TraceWeaver.i(105759)
        val experimentId = SequenceUtil.mergeSequences(ExitGuideDialogManager.expItemId, cardExpItemId)
        StatContext.getInstance().createEvent(StatEvent.OVERSEA_RES_EXPOSE, StatContext.getDefaultType(true))
            .add("mod_id", ExitGuideDialogManager.strategyId.toString())
            .add("page_id", pageId)
            .add("cont_type", "popup")
            .add("cont_desc", "exit_guide")
            .add("experiment_id", experimentId)
            .send()
        TraceWeaver.o(105759)
    }


    /**
     * Each call returns a fresh StatPositionData and shares no state. Several fields hold values
     * other than their names suggest: chainId holds the strategy id, userId the page id, moduleId
     * the vId, cardTitle the position, appId the resourceId, pageCode the trace id, cacheKey the
     * expItemId and cardTag the ad id.
     */
    fun buildStatParams(
        gameDto: GameDto?, resourceId: Int, position: Int, orderId: String?,
        cardId: Long?, pageId: Long?
    ): StatPositionData {
        TraceWeaver.i(105779)
        val cachedStatParams = StatPositionData()
        cachedStatParams.chainId = ExitGuideDialogManager.strategyId.toString()
        cachedStatParams.userId = pageId.toString()
        cachedStatParams.setModuleId(gameDto?.getvId().toString())
        cachedStatParams.mainKey = gameDto?.appId.toString()
        cachedStatParams.setCardTitle(position.toString())
        cachedStatParams.setAppId(resourceId.toString())
        cachedStatParams.version = 1

        cachedStatParams.setSrcKey(gameDto?.srcKey)
        cachedStatParams.odsId = gameDto?.odsId
        cachedStatParams.setCardId(cardId.toString())
        cachedStatParams.pageCode = ExitGuideDialogManager.traceId
        cachedStatParams.setCacheKey(ExitGuideDialogManager.expItemId)
        cachedStatParams.orderId = orderId
        cachedStatParams.sourceType = 0

        cachedStatParams.dataId = gameDto?.deliveryId
        cachedStatParams.cardTag = gameDto?.adGameReportDto?.adId ?: "0"
        TraceWeaver.o(105779)
        return cachedStatParams
    }


    /**
     * Writes shared global fields in RalneLiaStatData, so the last call wins. A null gameDto
     * leaves the previous values in place.
     */
    fun fillStatData(
        resourceId: Int, position: Int,
        gameDto: GameDto?,
        exposurePageId: Long?, exposureCardId: Long?,
        expItemId: String?
    ) {
        // The global fields are written only when gameDto is non-null. POS_VALUE takes resourceId
        // and CARD_POS_VALUE takes position, so resourceId 3 and position 1 give "3" and "1".
        // KEY_AD_ID falls back to "0" when there is no ad report.
        TraceWeaver.i(105795)
        if (gameDto != null) {
            val experimentId = SequenceUtil.mergeSequences(ExitGuideDialogManager.expItemId, expItemId)
            RalneLiaStatData.MODULE_ID_VALUE = ExitGuideDialogManager.strategyId.toString()
            RalneLiaStatData.PAGE_ID_VALUE = exposurePageId.toString()
            RalneLiaStatData.ODS_ID_VALUE = gameDto.odsId
            RalneLiaStatData.POS_VALUE = resourceId.toString()
            RalneLiaStatData.CARD_POS_VALUE = position.toString()
            RalneLiaStatData.CARD_ID_VALUE = exposureCardId.toString()
            RalneLiaStatData.SOURCE_KEY_VALUE = gameDto.srcKey
            RalneLiaStatData.KEY_EXPERIMENT_ID_VALUE = experimentId
            RalneLiaStatData.KEY_AD_ID = gameDto.adGameReportDto?.adId?.toString() ?: "0"
        }
        TraceWeaver.o(105795)
    }
}
