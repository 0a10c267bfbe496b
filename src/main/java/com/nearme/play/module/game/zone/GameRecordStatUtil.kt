/*
 * Sends click and exposure statistics for the game record page, each tagged with module 50 and
 * page 515. reportAppExposure and reportUserExposure walk the visible range of a list and skip
 * positions past the adapter's data. They report only entries not seen before, remembering them in
 * exposedPkgNames and exposedUidKeys respectively. clearExposureCache empties those lists so
 * visible entries are reported again, and reset also sets them to null until the next exposure
 * call recreates them. The click reporters send a single event at once.
 */
package com.nearme.play.module.game.zone

import android.widget.AbsListView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.GameDto
import com.heytap.instant.game.web.proto.usergame.response.PlayUserRsp
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import app.list.AnimatedListAdapter
import logging.Logger2
import app.stat2.PageStatReporter
import app.stat2.StatContext
import app.stat2.StatPositionData

object GameRecordStatUtil {
    /**
     * Package names already reported by reportAppExposure; null until the first call that finds a
     * non-negative last visible position.
     */
    private var exposedPkgNames: ArrayList<String>? = null
    /**
     * Holds keys made of the user's uid followed by appId, already reported by reportUserExposure;
     * the same user under another appId is reported again.
     */
    private var exposedUidKeys: ArrayList<String>? = null

    /**
     * Keys the item by the game's appId as text, or null when appId is null, and sets the module
     * id from getvId with version 1.
     */
    private fun toStatItem(gameDto: GameDto): StatPositionData {
        TraceWeaver.i(106706)
        val statPositionData = StatPositionData()
        val appId = gameDto.appId
        val compositeId = appId?.toString()
        statPositionData.mainKey = compositeId
        statPositionData.setModuleId(gameDto.getvId().toString())
        statPositionData.version = 1
        TraceWeaver.o(106706)
        return statPositionData
    }

    @JvmStatic
    fun reset() {
        TraceWeaver.i(106726)
        clearExposureCache()
        exposedPkgNames = null
        exposedUidKeys = null
        TraceWeaver.o(106726)
    }

    @JvmStatic
    fun clearExposureCache() {
        TraceWeaver.i(106723)
        exposedPkgNames?.clear()
        exposedUidKeys?.clear()
        TraceWeaver.o(106723)
    }

    @JvmStatic
    fun reportGameClick(gameInfo: GameInfo?, traceId: String?, forButton: Boolean) {
        TraceWeaver.i(106736)
        // No event is sent unless both gameInfo and traceId are present.
        if (gameInfo == null || traceId == null) {
            TraceWeaver.o(106736)
            return
        }
        // source_key falls back to "0" when srcKey is null, and click_type records whether the
        // button or the icon was tapped.
        StatContext.getInstance()
            .createEvent(
                StatEvent.GAME_CLICK,
                StatContext.getDefaultType(true)
            ).add("module_id", "50").add("page_id", "515")
            .add("experiment_id", null)
            .add("card_id", null)
            .add("card_pos", null)
            .add("card_code", null)
            .add("pos", "0")
            .add(
                "source_key",
                gameInfo.srcKey ?: "0"
            )
            .add("trace_id", traceId)
            .add("app_id", "" + gameInfo.appid.toLong())
            .add("ods_id", gameInfo.odsId)
            .add("opt_obj", "" + gameInfo.vid.toLong())
            .add("p_k", gameInfo.pkgName)
            .add("click_type", if (forButton) "button" else "icon").send()
        TraceWeaver.o(106736)
    }

    @JvmStatic
    fun reportAppExposure(
        listView: AbsListView,
        adapter: AnimatedListAdapter<UserGameRecordRsp>
    ) {
        TraceWeaver.i(106695)
        var idx = listView.firstVisiblePosition
        val lastIdx = listView.lastVisiblePosition
        // A negative last visible position means nothing is laid out, so nothing is reported and
        // the dedup list is not created.
        if (lastIdx < 0) {
            TraceWeaver.o(106695)
            return
        }
        if (exposedPkgNames == null) {
            exposedPkgNames = ArrayList()
        }
        // A null item list maps to -1, so an adapter with missing or empty data ends the call
        // here.
        val dataSize = adapter.items?.size ?: -1
        if (dataSize <= 0) {
            TraceWeaver.o(106695)
            return
        }
        val exposedItems: ArrayList<StatPositionData> = ArrayList()
        while (idx <= lastIdx) {
            // Visible positions beyond the data are skipped. For example, with first 2, last 5 and
            // 4 items, only positions 2 and 3 are checked.
            if (idx <= dataSize - 1) {
                val domain = adapter.getItem(idx)
                val gameDto = domain.gameDto
                // Deduplication is by package name, so several records for one package are
                // reported once until the cache is cleared.
                if (gameDto != null && !exposedPkgNames!!.contains(gameDto.pkgName)) {
                    exposedPkgNames!!.add(gameDto.pkgName)
                    exposedItems.add(toStatItem(gameDto))
                }
            }
            if (idx == lastIdx) {
                break
            } else idx++
        }
        if (exposedItems.isEmpty()) {
            TraceWeaver.o(106695)
            return
        }
        // All newly exposed games go out together in one EXPOSE_APP event, with opt_obj built from
        // the collected items.
        val exposureLogExt = PageStatReporter.buildExposureLogExt(exposedItems)
        StatContext.getInstance()
            .createEvent(
                StatEvent.EXPOSE_APP,
                StatContext.getDefaultType(true)
            ).add("module_id", "50").add("page_id", "515")
            .add("opt_obj", exposureLogExt).send()
        TraceWeaver.o(106695)
    }

    @JvmStatic
    fun reportUserExposure(
        recyclerView: RecyclerView,
        adapter: PlayerListAdapter,
        appId: String
    ) {
        TraceWeaver.i(106712)
        // The cast throws if the RecyclerView does not use a LinearLayoutManager.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        var first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (last < 0) {
            TraceWeaver.o(106712)
            return
        }
        if (exposedUidKeys == null) {
            exposedUidKeys = ArrayList()
        }
        val players: List<PlayUserRsp>? = adapter.players
        if (players == null || players.isEmpty()) {
            TraceWeaver.o(106712)
            return
        }
        while (first <= last) {
            if (first <= players.size - 1) {
                val user = players[first]
                // Unlike app exposure, each newly seen user sends its own event, with cont_pos set
                // to the adapter position and trace_id to the adapter's pageId.
                if (user != null && !exposedUidKeys!!.contains("${user.uid}$appId")) {
                    exposedUidKeys!!.add("${user.uid}$appId")
                    Logger2.debug("GameRecordStatUtil", "player=${user.nickName}")
                    StatContext.getInstance()
                        .createEvent(
                            StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
                            StatContext.getDefaultType(true)
                        ).add("mod_id", "50")
                        .add("page_id", "515")
                        .add("experiment_id", null)
                        .add("card_id", null)
                        .add("card_pos", null)
                        .add("cont_type", "user")
                        .add("cont_desc", "uid")
                        .add(
                            "cont_id", user.uid
                        )
                        .add(
                            "cont_pos",
                            first.toString()
                        )
                        .add("alg_id", null)
                        .add("target_id", null)
                        .add(
                            "trace_id",
                            adapter.pageId
                        )
                        .add("app_id", appId).send()
                }
            }
            if (first == last) {
                break
            } else first++
        }
        TraceWeaver.o(106712)
    }

    @JvmStatic
    fun reportUserClick(rsp: PlayUserRsp?, gameInfo: GameInfo?, position: Int, traceId: String?) {
        TraceWeaver.i(106728)
        // Returns without sending if the user, the game info or traceId is null.
        if (rsp == null || gameInfo == null || traceId == null) {
            TraceWeaver.o(106728)
            return
        }
        // cont_pos is the caller's position, and alg_id carries the game's srcKey, which may be
        // null.
        StatContext.getInstance()
            .createEvent(
                StatEvent.CHINA_RES_CLICK,
                StatContext.getDefaultType(true)
            )
            .add("mod_id", "50")
            .add("page_id", "515")
            .add("experiment_id", null)
            .add("card_id", null)
            .add("card_pos", null)
            .add(
                "cont_type",
                "user"
            )
            .add("cont_desc", "uid")
            .add(
                "cont_id", rsp.uid
            )
            .add(
                "cont_pos",
                "" + position
            )
            .add(
                "alg_id",
                gameInfo.srcKey ?: null
            )
            .add("trace_id", traceId)
            .add(
                "app_id", "" + gameInfo.appid.toLong()
            ).send()
        TraceWeaver.o(106728)
    }
}
