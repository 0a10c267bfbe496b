/*
 * Binds one video cell of the horizontal media strip to a VideoPlayController and reports its
 * playback statistics. bind loads the cover, points the controller at the cell's VideoLayout
 * clipped to rounded 8dp corners, and installs three callbacks. A PlayEventListener turns start,
 * resume, interrupt and finish into statistic events, a control callback records manual pauses,
 * and a PlayerEventListener shows or hides the cover and handles the full-screen switch. Shared
 * state lives in the PlayStateHolder and SceneSession singletons: the pause flag decides
 * play_type, and sceneTime carries the last interrupt position into the next report's start_time.
 */
package com.nearme.play.module.components.render.gamedetail.videoplay.holder

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.card3.SceneSession
import app.card3.VideoSlidingCardAdapter
import com.nearme.play.card.impl.view.VideoLayout
import com.nearme.player.ui.stat.PlayInterruptEnum
import com.nearme.player.ui.stat.PlayStartEnum
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.stat.constant.StatConstant
import app.image.ColorImageLoader
import java.text.DecimalFormat
import listener.PlayEventListener
import logging.Logger2
import app.detail.MediaItem
import playback.PlayStateHolder
import playback.PlayerEventAdapter
import app.stat2.StatContext
import time.TimeUtils
import app.card.util.ViewUtils2
import app.video.play.VideoPlayController

class MediaSlidingVideoViewHolder(
    itemView: View,
    val playController: VideoPlayController,
    val context: Context?
) : RecyclerView.ViewHolder(itemView) {

    init {
        TraceWeaver.i(105221)
        ViewUtils2.setPressFeedback(itemView, itemView, true)
        TraceWeaver.o(105221)
    }

    /**
     * Every callback created here captures position, so all statistics from this binding report
     * cont_pos as it was at bind time, even if the item later moves.
     */
    fun bind(position: Int, visibleMedia: MediaItem, videoTitle: String) {
        TraceWeaver.i(105240)
        val videoLayout = itemView.findViewById<VideoLayout>(R.id.video_layout)
        val coverIv = itemView.findViewById<ImageView>(R.id.cover_iv)

        val drawable = ColorDrawable(0x0d000000)
        ColorImageLoader.displayImageWithDrawable(coverIv, visibleMedia.getCoverUrl(), drawable)
        with(playController) {
            setContainer(videoLayout)
            replayBg = visibleMedia.getCoverUrl()
            setTitle(videoTitle)
            setSwitchEnabled(true)
            setScaleAnimation(true)
            setOutline(true, 8f)
        }
        // The outline is the view's own bounds with 8dp corners, converted to pixels through the
        // context's resources.
        videoLayout!!.outlineProvider = object : ViewOutlineProvider() {
            init {
                TraceWeaver.i(105259)
                TraceWeaver.o(105259)
            }

            override fun getOutline(view: View, outline: Outline) {
                TraceWeaver.i(105263)
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                val selfRect = Rect(0, 0, view.width, view.height)
                outline.setRoundRect(
                    selfRect,
                    ScreenUtils.resourcesDpToPx(context?.resources, 8f).toFloat()
                )
                TraceWeaver.o(105263)
            }
        }
        // Without this the outline would only shape the shadow, and the video would draw past the
        // rounded corners.
        videoLayout!!.clipToOutline = true
        playController.setPlayStatCallback(object : PlayEventListener {
            init {
                TraceWeaver.i(105291)
                TraceWeaver.o(105291)
            }

            override fun onPlayStart(startEnum: PlayStartEnum?) {
                TraceWeaver.i(105302)
                // Whole seconds by integer division, used here only in the log line; for example
                // 125400 ms gives 125.
                val totalTime = playController.duration / 1000
                Logger2.d(
                    TAG,
                    "onPlayStart type = " + startEnum!!.name + " 当前位置 " + playController.currentPosition + " 实际时长 " + totalTime
                )
                reportPlayStart(position)
                TraceWeaver.o(105302)
            }

            override fun onPlayResume(resumePos: Long) {
                TraceWeaver.i(105312)
                Logger2.d(TAG, "onPlayResume curPos = $resumePos")
                // A resume is reported exactly like a fresh start.
                reportPlayStart(position)
                TraceWeaver.o(105312)
            }

            override fun onPlayInterrupt(
                playDuration: Int,
                interruptEnum: PlayInterruptEnum?,
                curPos: Long
            ) {
                TraceWeaver.i(105319)
                // Reporting runs before sceneTime is overwritten, because reportPauseOrFinish
                // reads sceneTime as start_time. For example, a pause at 30000 ms after an earlier
                // one at 10000 ms reports start_time 10, then stores 30000 for the next segment.
                reportPauseOrFinish(playDuration, curPos, position)
                SceneSession.getInstance().sceneTime = curPos
                TraceWeaver.o(105319)
            }

            override fun onPlayFinish(playDuration: Int, playAllTime: Long) {
                TraceWeaver.i(105324)
                // Finish passes playAllTime as the end position and leaves sceneTime unchanged.
                reportPauseOrFinish(playDuration, playAllTime, position)
                TraceWeaver.o(105324)
            }
        })
        playController.setPlayControlCallback { pause -> Companion.onHandPause(pause) }
        // Both player-side listeners are rebuilt on each bind around this holder's cover view and
        // position.
        playController.setPlayerListener(PlayerEventListener(coverIv!!, this, position))
        playController.setVideoConfig(visibleMedia.getUrl())
        // getDirection is read through Number, so any numeric type converts to Int.
        playController.setScreenDirection((visibleMedia.getDirection() as Number).toInt())
        playController.setResizeMode(3)
        TraceWeaver.o(105240)
    }

    /**
     * Handles low-level player events for one bound cell: it toggles the cover thumbnail, releases
     * the card on one info code while paused, and handles the full-screen switch.
     */
    private class PlayerEventListener(
        private val thumbnail: ImageView,
        private val holder: MediaSlidingVideoViewHolder,
        private val position: Int
    ) : PlayerEventAdapter() {

        init {
            TraceWeaver.i(105295)
            TraceWeaver.o(105295)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            TraceWeaver.i(105300)
            Logger2.d(TAG, "onPlayerStateChanged playbackState = $playbackState")
            // Only these two states change the cover; any other state leaves its alpha as it was.
            when (playbackState) {
                256 -> {
                    thumbnail.alpha = 1f
                }
                20003 -> {
                    thumbnail.alpha = 0f
                }
            }
            TraceWeaver.o(105300)
        }

        override fun onInfo(what: Int, vararg params: Any?): Boolean {
            TraceWeaver.i(105307)
            Logger2.d(TAG, "onInfo what = $what")
            // The 20003 info code hides the cover as well, so either path can reveal the video.
            when (what) {
                20003 -> {
                    thumbnail.alpha = 0f
                }
                // If info 702 arrives while PlayStateHolder reports paused, the controller's card
                // is released.
                702 -> {
                    if (PlayStateHolder.getInstance().paused) {
                        holder.playController.releaseCard()
                    }
                }
            }
            TraceWeaver.o(105307)
            // Every info code, handled or not, is reported back as consumed.
            return true
        }

        override fun onSwitchClicked() {
            TraceWeaver.i(105313)
            Logger2.d(TAG, "onSwitchClicked 视频 点击全屏按钮")
            // Marks buffering in the shared PlayStateHolder before sending the full-screen click
            // statistic.
            PlayStateHolder.getInstance().buffering = true
            //全屏按钮点击
            StatContext.getInstance()
                .createEvent(
                    StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext
                        .getDefaultType(true)
                )
                .add("mod_id", "2028")
                .add("page_id", "5304")
                .add("cont_type", "4")
                .add("cont_id", "")
                .add("cont_pos", position.toString() + "")
                .add("rela_cont_type", "icon")
                .add("rela_cont_desc", "full_screen")
                .add("pre_module_id", SceneSession.getInstance().preModuleId)
                .add("pre_page_id", SceneSession.getInstance().prePageId)
                .add("pre_card_id", SceneSession.getInstance().preCardId)
                .send()
            TraceWeaver.o(105313)
        }
    }

    /**
     * 开始播放 上报
     */
    fun reportPlayStart(position: Int) {
        TraceWeaver.i(105252)
        // Integer division, so a video shorter than 1000 ms reports video_dur 0.
        val totalTime = playController.duration / 1000
        // play_type is manul when the last manual pause callback set error to true, and auto
        // otherwise.
        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START,
            StatContext.getDefaultType(true)
        ).add("scenes_session_id", SceneSession.getInstance().getSessionId())
            .add("mod_id", "2028")
            .add("page_id", "5304")
            .add("pre_module_id", SceneSession.getInstance().getPreModuleId())
            .add("pre_page_id", SceneSession.getInstance().getPrePageId())
            .add("pre_card_id", SceneSession.getInstance().getPreCardId())
            .add("trace_id", SceneSession.getInstance().getCardId())
            .add("cont_type", "4")
            .add("cont_id", "")
            .add("cont_pos", position.toString() + "")
            .add("video_dur", totalTime.toString() + "")
            .add("ver_id", SceneSession.getInstance().getModuleId())
            .add("app_id", SceneSession.getInstance().getPageId())
            .add("play_type", if (PlayStateHolder.getInstance().error) "manul" else "auto")
            .add("window_type", "window")
            .send()

        TraceWeaver.o(105252)
    }

    /**
     * 播放暂停或者播放结束 上报
     *
     * @param playDuration 实际播放时长 s
     * @param curPos       当前播放位置 ms
     */
    fun reportPauseOrFinish(playDuration: Int, curPos: Long, position: Int) {
        TraceWeaver.i(105268)
        // videoDuration and startTime are whole seconds taken from millisecond values; endTime
        // comes from TimeUtils.toSeconds applied to curPos in fractional seconds.
        val videoDuration = playController.duration / 1000
        val startTime = SceneSession.getInstance().sceneTime / 1000
        val endTime = TimeUtils.toSeconds(curPos / 1000.toDouble())

        Logger2.d(
            TAG,
            "onVideoPauseOrFinishStat playDuration = $playDuration curPos = $curPos videoDuration = $videoDuration"
        )

        // This default is kept when videoDuration is 0, so Infinity or NaN is never formatted.
        var rateS = "0.00"

        if (videoDuration != 0L) {
            // rate is the share of the video reached, rounded to two decimals: endTime 30 with
            // videoDuration 120 gives 0.25.
            val rate = endTime.toDouble() / videoDuration.toDouble()
            val df = DecimalFormat("0.00")
            rateS = df.format(rate)
        }

        //end_time/video_dur

        StatContext.getInstance().createEvent(
            StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH,
            StatContext.getDefaultType(true)
        )
            .add("scenes_session_id", SceneSession.getInstance().sessionId)
            .add("mod_id", "2028")
            .add("page_id", "5304")
            .add("pre_module_id", SceneSession.getInstance().preModuleId)
            .add("pre_page_id", SceneSession.getInstance().prePageId)
            .add("pre_card_id", SceneSession.getInstance().preCardId)
            .add("trace_id", SceneSession.getInstance().cardId)
            .add("cont_type", "4")
            .add("cont_id", "")
            .add("cont_pos", position.toString() + "")
            .add("video_dur", videoDuration.toString() + "")
            .add("ver_id", SceneSession.getInstance().moduleId)
            .add("app_id", SceneSession.getInstance().pageId)
            .add("start_time", startTime.toString() + "")
            .add("play_dur", playDuration.toString() + "")
            .add("rate", rateS)
            .add("end_time", endTime.toString() + "")
            .send()
        TraceWeaver.o(105268)
    }

    companion object {
        init {
            TraceWeaver.i(105283)
            TraceWeaver.o(105283)
        }

        /**
         * Log lines carry the adapter's simple class name as their tag.
         */
        private val TAG = VideoSlidingCardAdapter::class.java.simpleName

        /**
         * Receives the control callback's pause flag. Storing it in error makes later play starts
         * report play_type manul until a false call resets it.
         */
        private fun onHandPause(b: Boolean) {
            TraceWeaver.i(105278)
            Logger2.d(TAG, "onHandPause b = $b")
            PlayStateHolder.getInstance().error = b
            TraceWeaver.o(105278)
        }
    }
}
