/*
 * Builds and sends statistics events for cards and their videos: one exposure event from a
 * StatPositionData, plus click, play-start and play-stop events from a VideoDto2. Each public
 * method returns without sending anything on null input; otherwise it creates an event through
 * StatContext, adds fields in a fixed order and calls send. Every event takes mod_id from the
 * shared StatCache module and passes alg_id through nullIfInvalid. The three video events also
 * merge the page's cached experiment id with the video's own. TraceWeaver.i and TraceWeaver.o
 * bracket every method with one id, and every return path calls o before leaving.
 */
package com.oplus.play.middleware.comp.common.util

import app.stat2.StatCache
import app.stat2.StatContext
import app.stat2.StatPositionData
import com.nearme.play.model.data.VideoDto2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * 卡片相关的统计事件上报
 */
object CardStatReporter {
    /**
     * @param statData 曝光数据
     */
    @JvmStatic
    fun reportCardExposure(
        statData: StatPositionData?
    ) {
        TraceWeaver.i(94845)
        // A null position sends nothing, but o is still called so the trace opened above is closed
        // before the early return.
        if (statData == null) {
            TraceWeaver.o(94845)
            return
        }
        // card_code is always "1"; alg_id becomes null when the source key is null, empty or "0".
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", statData.userId)
            .add("experiment_id", statData.orderId)
            .add("card_id", statData.getCardId(false))
            .add("card_code", "1")
            .add("card_pos", statData.getCardTitle(false))
            .add("trace_id", statData.pageCode)
            .add("cont_type", statData.tabId)
            .add("cont_id", statData.requestId)
            .add("cont_pos", statData.getAppId(false))
            .add("alg_id", nullIfInvalid(statData.getSrcKey(false)))
            .add("video_dur", statData.logKey)
            .add("ver_id", statData.uri)
            .add("app_id", statData.mainKey)
            .send()
        TraceWeaver.o(94845)
    }

    /**
     * 卡片点击，这里内容固定是视频，所以content_type固定为视频，content_id为视频id
     */
    @JvmStatic
    fun reportCardClick(video: VideoDto2?) {
        TraceWeaver.i(94853)
        if (video == null) {
            TraceWeaver.o(94853)
            return
        }
        // Looks up the experiment id cached for this video's page, keyed by the page id as a
        // string, and merges it with the id carried by the video; the two play methods repeat the
        // same merge.
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(video.getPageId().toString()),
            video.experimentId
        )
        // cont_type is always "4" and cont_id is the video id; the numeric getters are turned into
        // strings with toString before being added.
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", video.getPageId().toString())
            .add("experiment_id", experimentId)
            .add("card_id", video.getCardId().toString())
            .add("card_code", "1")
            .add("card_pos", video.getCardPos().toString())
            .add("trace_id", video.getTraceId())
            .add("cont_type", "4")
            .add("cont_id", video.videoId)
            .add("cont_pos", video.getSrcPosInCard().toString())
            .add("alg_id", nullIfInvalid(video.srcKey))
            .add("video_dur", video.getPlayCount().toString())
            .add("ver_id", video.versionId.toString())
            .add("app_id", video.duration.toString())
            .send()
        TraceWeaver.o(94853)
    }

    /**
     * 视频开播事件
     */
    @JvmStatic
    fun reportVideoPlayStart(video: VideoDto2?, playType: String?) {
        TraceWeaver.i(94859)
        if (video == null) {
            TraceWeaver.o(94859)
            return
        }
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(video.getPageId().toString()),
            video.experimentId
        )
        // Carries the same fields as the click event, plus scenes_session_id taken from extraInfo
        // and the caller's playType; the three pre_* fields are always added as null.
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
            StatContext.getDefaultType(true)
        ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", video.getPageId().toString())
            .add("experiment_id", experimentId)
            .add("card_id", video.getCardId().toString())
            .add("card_code", "1")
            .add("card_pos", video.getCardPos().toString())
            .add("trace_id", video.getTraceId())
            .add("cont_type", "4")
            .add("cont_id", video.videoId)
            .add("cont_pos", video.getSrcPosInCard().toString())
            .add("alg_id", nullIfInvalid(video.srcKey))
            .add("video_dur", video.getPlayCount().toString())
            .add("ver_id", video.versionId.toString())
            .add("app_id", video.duration.toString())
            .add("scenes_session_id", video.extraInfo)
            .add("play_type", playType)
            .add("pre_card_id", null)
            .add("pre_mod_id", null)
            .add("pre_page_id", null)
            .send()
        TraceWeaver.o(94859)
    }

    /**
     * 播放停止，可能是暂停或结束
     */
    @JvmStatic
    fun reportVideoPlayPauseOrFinish(
        video: VideoDto2?,
        playType: String?,
        isMute: String?,
        startTime: String?,
        playDuration: String?,
        volume: String?,
        endTime: String?,
        replayTimes: String?,
        totalPlayDuration: String?
    ) {
        TraceWeaver.i(94867)
        if (video == null) {
            TraceWeaver.o(94867)
            return
        }
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(video.getPageId().toString()),
            video.experimentId
        )
        // startTime through totalPlayDuration go through toString, so a null argument arrives as
        // the text "null", while playType and isMute pass a null on unchanged.
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
            StatContext.getDefaultType(true)
        ).add("mod_id", StatCache.getInstance().module)
            .add("page_id", video.getPageId().toString())
            .add("experiment_id", experimentId)
            .add("card_id", video.getCardId().toString())
            .add("card_code", "1")
            .add("card_pos", video.getCardPos().toString())
            .add("trace_id", video.getTraceId())
            .add("cont_type", "4")
            .add("cont_id", video.videoId)
            .add("cont_pos", video.getSrcPosInCard().toString())
            .add("alg_id", nullIfInvalid(video.srcKey))
            .add("video_dur", video.getPlayCount().toString())
            .add("ver_id", video.versionId.toString())
            .add("app_id", video.duration.toString())
            .add("scenes_session_id", video.extraInfo)
            .add("play_type", playType)
            .add("is_mute", isMute)
            .add("start_time", startTime.toString())
            .add("play_dur", playDuration.toString())
            .add("rate", volume.toString())
            .add("end_time", endTime.toString())
            .add("replay_times", replayTimes.toString())
            .add("total_play_dur", totalPlayDuration.toString())
            .add("pre_card_id", null)
            .add("pre_mod_id", null)
            .add("pre_page_id", null)
            .send()
        TraceWeaver.o(94867)
    }

    /**
     * Normalizes a key for alg_id: null, "" and "0" all map to null and anything else is returned
     * as is, so "0" gives null and "17" gives "17".
     */
    fun nullIfInvalid(value: String?): String? {
        TraceWeaver.i(94875)
        if (value == null || value.isEmpty()) {
            TraceWeaver.o(94875)
            return null
        }
        if (value == "0") {
            TraceWeaver.o(94875)
            return null
        }
        TraceWeaver.o(94875)
        return value
    }
}
