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
        // A null statData emits nothing; the trace exit is still recorded before returning so i/o
        // calls stay paired.
        TraceWeaver.i(94845)
        if (statData == null) {
            TraceWeaver.o(94845)
            return
        }
        // Keys here are filled from StatPositionData fields whose names differ from the keys, for
        // example page_id from userId and cont_id from requestId; keep this mapping when editing.
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE,
            StatContext.getDefaultType(true)
        ).put("mod_id", StatCache.getInstance().module)
            .put("page_id", statData.userId)
            .put("experiment_id", statData.orderId)
            .put("card_id", statData.getCardId(false))
            .put("card_code", "1")
            .put("card_pos", statData.getCardTitle(false))
            .put("trace_id", statData.pageCode)
            .put("cont_type", statData.tabId)
            .put("cont_id", statData.requestId)
            .put("cont_pos", statData.getAppId(false))
            .put("alg_id", nullIfInvalid(statData.getSrcKey(false)))
            .put("video_dur", statData.logKey)
            .put("ver_id", statData.uri)
            .put("app_id", statData.mainKey)
            .report()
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
        // Experiment ids cached for the page are merged with the video's own before reporting.
        val experimentId = SequenceUtil.mergeSequences(
            StatCache.getInstance().getExperimentId(video.getPageId().toString()),
            video.experimentId
        )
        StatContext.getInstance().createEvent(
            StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        ).put("mod_id", StatCache.getInstance().module)
            .put("page_id", video.getPageId().toString())
            .put("experiment_id", experimentId)
            .put("card_id", video.getCardId().toString())
            .put("card_code", "1")
            .put("card_pos", video.getCardPos().toString())
            .put("trace_id", video.getTraceId())
            .put("cont_type", "4")
            .put("cont_id", video.videoId)
            .put("cont_pos", video.getSrcPosInCard().toString())
            .put("alg_id", nullIfInvalid(video.srcKey))
            .put("video_dur", video.getPlayCount().toString())
            .put("ver_id", video.versionId.toString())
            .put("app_id", video.duration.toString())
            .report()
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
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
            StatContext.getDefaultType(true)
        ).put("mod_id", StatCache.getInstance().module)
            .put("page_id", video.getPageId().toString())
            .put("experiment_id", experimentId)
            .put("card_id", video.getCardId().toString())
            .put("card_code", "1")
            .put("card_pos", video.getCardPos().toString())
            .put("trace_id", video.getTraceId())
            .put("cont_type", "4")
            .put("cont_id", video.videoId)
            .put("cont_pos", video.getSrcPosInCard().toString())
            .put("alg_id", nullIfInvalid(video.srcKey))
            .put("video_dur", video.getPlayCount().toString())
            .put("ver_id", video.versionId.toString())
            .put("app_id", video.duration.toString())
            .put("scenes_session_id", video.extraInfo)
            .put("play_type", playType)
            .put("pre_card_id", null)
            .put("pre_mod_id", null)
            .put("pre_page_id", null)
            .report()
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
        StatContext.getInstance().createEvent(
            StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
            StatContext.getDefaultType(true)
        ).put("mod_id", StatCache.getInstance().module)
            .put("page_id", video.getPageId().toString())
            .put("experiment_id", experimentId)
            .put("card_id", video.getCardId().toString())
            .put("card_code", "1")
            .put("card_pos", video.getCardPos().toString())
            .put("trace_id", video.getTraceId())
            .put("cont_type", "4")
            .put("cont_id", video.videoId)
            .put("cont_pos", video.getSrcPosInCard().toString())
            .put("alg_id", nullIfInvalid(video.srcKey))
            .put("video_dur", video.getPlayCount().toString())
            .put("ver_id", video.versionId.toString())
            .put("app_id", video.duration.toString())
            .put("scenes_session_id", video.extraInfo)
            .put("play_type", playType)
            .put("is_mute", isMute)
            .put("start_time", startTime.toString())
            .put("play_dur", playDuration.toString())
            .put("rate", volume.toString())
            .put("end_time", endTime.toString())
            .put("replay_times", replayTimes.toString())
            .put("total_play_dur", totalPlayDuration.toString())
            .put("pre_card_id", null)
            .put("pre_mod_id", null)
            .put("pre_page_id", null)
            .report()
        TraceWeaver.o(94867)
    }

    /**
     * Treats null, empty and "0" as no value and returns null; any other string is returned
     * unchanged.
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
