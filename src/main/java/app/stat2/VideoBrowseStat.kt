/*
 * Builds video-browse statistics events for a GameRankDto2 card: a click, a play start and a play
 * pause or finish. All three send the same card and content fields and do nothing when the bean is
 * null. The two play events also add the current scene session id and a fixed "auto_switch" play
 * type.
 */
package app.stat2

import com.nearme.play.model.data.GameRankDto2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.IdGenerator
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

object VideoBrowseStat {

    init {
        TraceWeaver.i(93415)
        TraceWeaver.o(93415)
    }

    /**
     * Sends the click event. Unlike the play events, it has no scenes_session_id or play_type, and
     * card_code "1" and cont_type "4" are fixed values.
     */
    fun reportClick(bean: GameRankDto2?) {
        TraceWeaver.i(93392)
        // A null bean skips the event entirely. When getGame() or its gameInfo is null, ver_id and
        // app_id are sent as the text "null", because Kotlin's toString on a null reference
        // returns that string.
        bean?.let { bean ->
            StatContext.getInstance()
                .createEvent(StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().module)
                .add("page_id", bean.pageId.toString())
                .add("card_id", bean.cardId.toString())
                .add("card_code", "1")
                .add("trace_id", bean.traceId)
                .add("card_pos", "${bean.cardPos}")
                .add("cont_type", "4")
                .add("cont_id", bean.getStatus().toString())
                .add("cont_pos", bean.srcPosInCard.toString())
                .add("rela_cont_type", if (bean.getLevel() == 1) "gif" else "video")
                .add("video_dur", bean.getName().toString())
                .add("ver_id", bean.getGame()?.gameInfo?.vid.toString())
                .add("app_id", bean.getGame()?.gameInfo?.appid.toString())
                .send()
        }
        // This runs whether or not the bean was null, so every i call here is closed by its
        // matching o.
        TraceWeaver.o(93392)
    }

    /**
     * Sends the play start event. rela_cont_type is "gif" when getLevel() returns 1 and "video"
     * for any other level, so level 2 gives "video".
     */
    fun reportPlayStart(bean: GameRankDto2?) {
        TraceWeaver.i(93402)
        bean?.let { bean ->
            StatContext.getInstance()
                .createEvent(StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START, StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().module)
                .add("page_id", bean.pageId.toString())
                .add("scenes_session_id", IdGenerator.getSceneSessionId())
                .add("card_id", bean.cardId.toString())
                .add("card_code", "1")
                .add("card_pos", "${bean.cardPos}")
                .add("cont_pos", bean.srcPosInCard.toString())
                .add("trace_id", bean.traceId)
                .add("cont_type", "4")
                .add("cont_id", bean.getStatus().toString())
                .add("rela_cont_type", if (bean.getLevel() == 1) "gif" else "video")
                .add("video_dur", bean.getName().toString())
                .add("ver_id", bean.getGame()?.gameInfo?.vid.toString())
                .add("app_id", bean.getGame()?.gameInfo?.appid.toString())
                .add("play_type", "auto_switch")
                .send()
        }
        TraceWeaver.o(93402)
    }

    /**
     * Sends the pause or finish event with the same fields as play start, plus currentDur passed
     * unchanged as both play_dur and total_play_dur.
     */
    fun reportPlayPauseOrFinish(bean: GameRankDto2?, currentDur: String) {
        TraceWeaver.i(93411)
        bean?.let { bean ->
            StatContext.getInstance()
                .createEvent(StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH, StatContext.getDefaultType(true))
                .add("mod_id", StatCache.getInstance().module)
                .add("page_id", bean.pageId.toString())
                .add("scenes_session_id", IdGenerator.getSceneSessionId())
                .add("card_id", bean.cardId.toString())
                .add("card_code", "1")
                .add("card_pos", "${bean.cardPos}")
                .add("cont_pos", bean.srcPosInCard.toString())
                .add("trace_id", bean.traceId)
                .add("cont_type", "4")
                .add("cont_id", bean.getStatus().toString())
                .add("rela_cont_type", if (bean.getLevel() == 1) "gif" else "video")
                .add("video_dur", bean.getName().toString())
                .add("ver_id", bean.getGame()?.gameInfo?.vid.toString())
                .add("app_id", bean.getGame()?.gameInfo?.appid.toString())
                .add("play_type", "auto_switch")
                .add("play_dur", currentDur)
                .add("total_play_dur", currentDur)
                .send()
        }
        TraceWeaver.o(93411)
    }
}
