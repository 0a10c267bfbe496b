/*
 * Keeps a video tag id and a video collection id in shared companion state, and sends a
 * full-screen video play statistics event that includes one of them. A setter must run before
 * reportFullscreenPlay for its id to appear in the event, and clearVideoIds resets both ids. Each
 * report is built from its arguments, the video and its game info, and the previous card held by
 * PreCardTracker when there is one.
 */
package app.media

import app.stat2.StatContext
import com.nearme.play.model.data.entity.QgVideoInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * The constructor is private, so the instance created once in the companion initializer is the
 * only PlayStat object.
 */
class PlayStat private constructor() {
    init {
        TraceWeaver.i(83561)
        TraceWeaver.o(83561)
    }

    companion object {
        /**
         * These ids are static state shared by every caller, and they stay set across reports
         * until they are changed or cleared.
         */
        private var videoTagId: String? = null
        private var videoCollectId: String? = null

        val instance: PlayStat
        init {
            TraceWeaver.i(83603)
            instance = PlayStat()
            TraceWeaver.o(83603)
        }

        @JvmStatic
        fun getVideoTagId(): String? {
            TraceWeaver.i(83564)
            val vti = videoTagId
            TraceWeaver.o(83564)
            return vti
        }

        @JvmStatic
        fun setVideoTagId(videoTagId: String?) {
            TraceWeaver.i(83565)
            // The name is qualified with PlayStat because the parameter shadows the companion
            // field of the same name.
            PlayStat.videoTagId = videoTagId
            TraceWeaver.o(83565)
        }

        @JvmStatic
        fun reportFullscreenPlay(modId: String?, pageId: String?, sceneSessionId: String?,
                                 videoInfo: QgVideoInfo?, beginTime: Long, progress: Long,
                                 rate: String?, endTime: Long, replayTimes: Int,
                                 totalPlayDur: Long, actPos: Int, experimentId: String?) {
            TraceWeaver.i(83575)
            // A missing video info, module id or page id drops the report without sending
            // anything. Other nullable arguments, such as rate or experimentId, are passed to add
            // as they are.
            if (videoInfo == null || modId == null || pageId == null) {
                TraceWeaver.o(83575)
                return
            }
            val statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_PAUSE_OR_FINISH, StatContext.getDefaultType(true))
            // The card fields are always added as null. Numbers are turned into strings, so an
            // actPos of 3 is sent as "3".
            statAgent.add("page_id", pageId)
                    .add("mod_id", modId)
                    .add("scenes_session_id", sceneSessionId)
                    .add("card_id",null)
                    .add("card_pos",null)
                    .add("card_code",null)
                    .add("pos",actPos.toString())
                    .add("trace_id", videoInfo.traceId)
                    .add("cont_type","4")
                    .add("cont_id", videoInfo.videoId)
                    .add("alg_id", videoInfo.srcKey)
                    .add("like_cnt", videoInfo.likedTimes.toString())
                    .add("view_cnt", videoInfo.playTimes.toString())
                    .add("video_dur", videoInfo.videoDuration.toString())
                    .add("ver_id", videoInfo.gameInfo.vid.toString())
                    .add("app_id", videoInfo.gameInfo.appid.toString())
                    .add("play_type","manul")
                    .add("window_type","full_screen")
                    .add("is_mute", "0")
                    .add("start_time", beginTime.toString())
                    .add("rate", rate)
                    .add("end_time", endTime.toString())
                    .add("play_dur", progress.toString())
                    .add("replay_times", replayTimes.toString())
                    .add("tsp", TimeFormat.getCurrentTime())
                    .add("total_play_dur", totalPlayDur.toString())
                    .add("experiment_id",experimentId)
                    .add("ad_trace_id", ProtoConverter.emptyToNull(videoInfo.adTraceId))
            val preCardTracker = PreCardTracker.getInstance()
            // The previous-card fields are added only when a card id is tracked. In that case
            // pre_mod_id takes the tracker's pageId and pre_page_id takes its odsId.
            if (preCardTracker.cardId != null) {
                statAgent.add("pre_mod_id", preCardTracker.pageId)
                statAgent.add("pre_page_id", preCardTracker.odsId)
                statAgent.add("pre_card_id", preCardTracker.cardId)
            }

            // Only one id is sent: with tag "t1" and collection "c1" both set, the event gets
            // video_tag_id=t1 and no video_collect_id.
            if (videoTagId != null) {
                statAgent.add("video_tag_id", videoTagId!!)
            } else if (videoCollectId != null) {
                statAgent.add("video_collect_id", videoCollectId!!)
            }
            statAgent.send()
            TraceWeaver.o(83575)
        }

        @JvmStatic
        fun getVideoCollectId(): String? {
            TraceWeaver.i(83570)
            val vci = videoCollectId
            TraceWeaver.o(83570)
            return vci
        }

        @JvmStatic
        fun setVideoCollectId(videoColId: String?) {
            TraceWeaver.i(83571)
            videoCollectId = videoColId
            TraceWeaver.o(83571)
        }

        @JvmStatic
        fun clearVideoIds() {
            TraceWeaver.i(83574)
            videoTagId = null
            videoCollectId = null
            TraceWeaver.o(83574)
        }
    }
}
