/*
 * Shows a splash screen that either plays a video or shows a GIF, depending on the show type of
 * the splash entity held by SplashManager, and then hands off to the provider activity.
 * initContent binds the views once, and onResume then calls playVideo or showGif. Both of those
 * call bindJumpViews to set up click-to-jump or slide-up-to-jump, and each starts startCountdown
 * at its own moment. Every jump path here (tap, slide, bottom tap, countdown end, load failure,
 * video watchdog) goes through jumpTo, which records the event, reports the click, starts the
 * provider activity with an optional jump URI and finishes this activity. The skipped flag is
 * shared by the first-frame callback, the watchdog and jumpTo.
 */
package com.oplus.play.feature.splash.internel.ui.view

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import appcontext.AppContextHolder
import logging.Logger2
import app.platform.AppInfo2
import app.splash.SplashImageLoader
import splash3.SplashManager
import app.splash2.SplashCache
import app.splash2.SplashStats
import pagestat.PageStatInfo
import app.video.play.VideoPlayController
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.anim.EffectiveAnimationView
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.core.util.dpToPx
import com.oplus.play.core.util.resourcesDpToPx
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.DisplayUtils
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView
import dialog.StatusBarUtil
import imageloader.DisplayOptions
import imageloader.GlideImageLoader
import playback.PlayerEventAdapter
import res.R
import splash.plugin.SplashListener
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.sqrt

class SplashVideoAndGifActivity : BaseStatActivity() {
    /**
     * Stops onResume from setting up the video or GIF again; showGif sets it on every call, but
     * playVideo sets it only when the entity is non-null.
     */
    private var videoStarted = false
    /**
     * Set when the first video frame renders or any jump begins; the three-second watchdog does
     * nothing once it is true.
     */
    private var skipped = false
    /**
     * Recorded on ACTION_DOWN and compared with the ACTION_UP position to decide whether the
     * gesture was an upward slide.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Set in initContent and passed to SplashStats.buildStatParams on both the GIF path and the
     * video path.
     */
    private var startTimeMillis: Long = 0

    /**
     * Set only when video setup starts, so it stays 0 on the GIF path when passed to
     * reportSplashClick.
     */
    private var showStartMillis: Long = 0

    /**
     * A new handler is created on each startCountdown call; jumpTo removes its pending countdown
     * messages and onDestroy removes everything.
     */
    private var countdownHandler: Handler? = null

    private var player: VideoPlayController? = null

    private var videoContainer: FrameLayout? = null

    private var clickJumpLayout: LinearLayout? = null

    private var touchView: View? = null

    private var bottomLayout: LinearLayout? = null

    private var countdownText: TextView? = null

    private var clickJumpText: QgTextView? = null

    private var slideGuideAnimation: EffectiveAnimationView? = null

    private var slideUpTipsText: QgTextView? = null

    private var slideUpJumpText: QgTextView? = null

    private var placeholderView: View? = null

    private var gifImageView: QgImageView? = null

    /**
     * Minimum angle in degrees above horizontal, compared with the rounded gesture angle; a
     * gesture at 20 or below never counts as a slide.
     */
    private val slideThreshold = 20.0f

    /**
     * Tags countdown messages so removeMessages clears only pending ticks.
     */
    private val countdownMessageWhat = 1

    /**
     * The countdown callback keeps ticking only while this is true; jumpTo sets it to whether the
     * jump URI is null.
     */
    private var autoJump = true

    /**
     * Replaced by buildStatParams once content starts, then shared by the launch listener, the
     * jump URI and the click report.
     */
    private var statParams: MutableMap<String, String?> = HashMap()

    /**
     * 获取统计信息
     *
     * @return PageStatInfo  Tracker信息
     */
    override fun getTracker(): PageStatInfo? {
        TraceWeaver.i(82527)
        TraceWeaver.o(82527)
        // No page statistics are supplied for this screen.
        return null
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(82519)
        // Makes the status bar transparent before the layout is inflated.
        StatusBarUtil.setTransparent(this, true)
        setContentView(R.layout.activity_splash_video_and_gif)
        // Start time for the stat parameters built later in showGif or playVideo.
        startTimeMillis = System.currentTimeMillis()
        touchView = findViewById<View>(R.id.touch_view)

        // The touch view must be clickable so it keeps receiving the move and up events the slide
        // listener reads.
        touchView?.apply {
            isClickable = true
            isFocusable = true
        }
        // These hard casts throw if an id is missing from the layout or belongs to another view
        // type.
        videoContainer = findViewById<View>(R.id.video_container) as FrameLayout
        clickJumpLayout = findViewById<View>(R.id.click_jump_layout) as LinearLayout
        clickJumpText = findViewById<View>(R.id.click_jump_text) as QgTextView
        slideGuideAnimation = findViewById<View>(R.id.slide_guide_animation) as EffectiveAnimationView
        slideUpTipsText = findViewById<View>(R.id.slide_up_tips_text) as QgTextView
        slideUpJumpText = findViewById<View>(R.id.slide_up_jump_text) as QgTextView
        placeholderView = findViewById<View>(R.id.placeholder_view)
        bottomLayout = findViewById<View>(R.id.bottom_layout) as LinearLayout
        countdownText = findViewById<View>(R.id.countdown_text) as TextView
        gifImageView = findViewById<View>(R.id.gif_image_view) as QgImageView
        // The selector background takes a 20dp value converted to pixels with the activity
        // resources.
        bottomLayout?.setBackgroundDrawable(
            SplashCache.createSelectorBackground(
                activity.resources.resourcesDpToPx(20f)
            )
        )
        FeatureManager.addActivity(this)
        TraceWeaver.o(82519)
    }

    /**
     * Runs on every resume; the videoStarted flag inside playVideo and showGif keeps content from
     * being set up twice.
     */
    override fun onResume() {
        TraceWeaver.i(82530)
        super.onResume()
        Logger2.log("splash_v1", "onResume")
        val splashEntity = SplashManager.getInstance().splashEntity
        splashEntity?.run {
            val dataEntity = splashDto
            // A null showType becomes an empty string and falls into the empty branch, so nothing
            // is shown, though the bottom listener below is still attached.
            when (dataEntity?.showType.orEmpty()) {
                "media" -> {
                    playVideo(this, SplashManager.getInstance().getLaunchListener())
                }
                "gif" -> {
                    showGif(this, SplashManager.getInstance().getLaunchListener())
                }
                else -> {
                }
            }
            // A bottom tap uses source 4, which makes jumpTo drop the jump URI and report the
            // source as button.
            bottomLayout?.setOnClickListener {
                jumpTo(
                    4,
                    dataEntity
                )
            }
        }
        TraceWeaver.o(82530)
    }

    private fun showGif(splashEntity: SplashEntity?, launchListener: SplashListener?) {
        TraceWeaver.i(82544)
        if (!videoStarted) {
            videoStarted = true
            // Passed to the loader to ask for GIF decoding.
            val isGif = true
            val loader = GlideImageLoader(AppContextHolder.getContext())

            // Neither the memory cache nor the disk cache is used for this load.
            val options = DisplayOptions.Builder()
                .setCacheInMemory(false)
                .setCacheOnDisk(false)
                .build()

            // The returned drawable is used right away; a null result goes to the failure branch
            // below.
            val drawable = SplashImageLoader.loadGifDrawable(
                loader,
                options,
                splashEntity?.splashDto?.showUrl,
                isGif
            )

            // Built before the branch so the failure jump also carries these parameters.
            statParams = SplashStats.buildStatParams(splashEntity, startTimeMillis)
            if (drawable != null) {
                // The placeholder and the video container are hidden so only the GIF view shows.
                placeholderView?.visibility = View.GONE
                videoContainer?.visibility = View.GONE
                gifImageView?.visibility = View.VISIBLE
                // The cast assumes the loader returned a GifDrawable; any other drawable type
                // throws here.
                gifImageView?.setImageDrawable(drawable as GifDrawable)
                // Restarts the GIF from a stopped state. Any animation already running is stopped
                // before it starts again from the first frame.
                (drawable as GifDrawable).run {
                    if (isRunning) {
                        stop()
                    }
                    startFromFirstFrame()
                }
                // Tells the launch listener the splash became visible, using the stat parameters
                // built above.
                launchListener?.onViewEvent(null, statParams)

                bottomLayout?.visibility = View.VISIBLE
                // For a GIF the countdown starts as soon as it shows, unlike video, where it
                // starts only at play end.
                startCountdown(splashEntity?.splashDto)
            }
            // A null drawable jumps out with source 5 (no URI) and reports failure code 10 with
            // reason "1006".
            drawable
                ?: run {
                    jumpTo(
                        5,
                        splashEntity?.splashDto
                    )
                    SplashStats.reportSplashFail(
                        10,
                        "1006"
                    )
                }
            // Bound on both the success path and the failure path.
            bindJumpViews(splashEntity?.splashDto)
        }
        TraceWeaver.o(82544)
    }

    /**
     * The whole setup sits inside entity?.let, so a null entity creates the player and shows the
     * container but leaves videoStarted false, and the next resume tries again.
     */
    private fun playVideo(entity: SplashEntity?, launchListener: SplashListener?) {
        TraceWeaver.i(82581)
        if (!videoStarted) {
            Logger2.log("splash_v1", "playerStart 视频初始化")
            player = VideoPlayController(this)
            videoContainer?.visibility = View.VISIBLE
            player?.run {
                entity?.let {
                    statParams = SplashStats.buildStatParams(it, startTimeMillis)
                    // Start of the shown period, later passed to reportSplashClick.
                    showStartMillis = System.currentTimeMillis()
                    setContainer(videoContainer)
                    setReplayBg(it.splashDto?.splashVideo?.picUrl)
                    setVideoConfig(it.videoUrl)
                    setScaleAnimation(false)
                    setOutline(true, 8f)
                    setSwitchEnabled(true)
                    setScreenDirection(1)
                    setResizeMode(3)
                    setPlayerListener(object : PlayerEventAdapter() {
                        // The countdown starts only after the video ends, not when it starts.
                        override fun onPlayEnd() {
                            TraceWeaver.i(82425)
                            super.onPlayEnd()
                            startCountdown(it.splashDto)
                            TraceWeaver.o(82425)
                        }

                        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                            TraceWeaver.i(82429)
                            super.onPlayerStateChanged(playWhenReady, playbackState)
                            Logger2.log("splash_v1", "onPlayerStateChanged 视频播放状态 = $playbackState")
                            // Every state change is reported with code 7 and the numeric state as
                            // text, not only failures.
                            SplashStats.reportSplashFail(
                                7,
                                playbackState.toString()
                            )
                            // These state codes are only logged, except 20003, which is the one
                            // that reveals the UI.
                            when (playbackState) {
                                2 -> {
                                    Logger2.log("splash_v1", "视频 init = ")
                                }

                                8 -> {
                                    Logger2.log("splash_v1", "视频已准备好 = ")
                                }

                                256 -> {
                                    Logger2.log("splash_v1", "视频播放完成")
                                }
                                16 -> {
                                    Logger2.log("splash_v1", "视频开始播放 = ")
                                }
                                20003 -> {
                                    // Setting skipped here makes the three-second watchdog a
                                    // no-op.
                                    skipped = true
                                    // 渲染第一帧时
                                    bottomLayout?.visibility = View.VISIBLE
                                    // Same visibility notification as the GIF path, fired once the
                                    // first frame renders.
                                    launchListener?.onViewEvent(null, statParams)
                                    placeholderView?.visibility = View.GONE
                                    Logger2.log("splash_v1", "第一针开始播放 ")
                                }
                                else -> {

                                }
                            }
                            TraceWeaver.o(82429)
                        }
                    })
                    // Starts playback before the flag and the pause, resume and control changes
                    // below.
                    play(true, false)
                    videoStarted = true
                    // Playback is set up and then resumed here with playWhenReady on. Only the
                    // first-frame state below reveals the UI.
                    pausePlayer()
                    hidePlayBackControl()
                    player.setPlayWhenReady(true)
                    // Jump views are bound right after setup, before any frame has rendered.
                    bindJumpViews(it.splashDto)
                    // Skip the splash if the video has not rendered within three seconds
                    ThreadUtils.postDelayedBackground({
                        if (!skipped) {
                            Logger2.log(
                                "splash_v1", "三秒后不播放视频跳过闪屏 "
                            )
                            // Source 5 clears the jump URI and records event 2, the same as a
                            // countdown timeout.
                            jumpTo(5, it.splashDto)
                            SplashStats.reportSplashFail(
                                7,
                                "1001"
                            )
                        }
                    }, 3000L)
                }
            }
        }
        TraceWeaver.o(82581)
    }

    /**
     * jumpType 1 sets up tap-to-jump, jumpType 2 sets up slide-up-to-jump, and any other value or
     * a null entity leaves both untouched.
     */
    private fun bindJumpViews(dataEntity: SplashDataEntity?) {
        TraceWeaver.i(82593)
        dataEntity?.apply {
            when (jumpType) {
                1 -> {
                    setSlideViewsVisibility(View.GONE)
                    clickJumpLayout?.visibility = View.VISIBLE
                    clickJumpLayout?.setOnClickListener {
                        jumpTo(
                            3,
                            dataEntity
                        )
                    }
                    this@SplashVideoAndGifActivity.clickJumpText?.text = dataEntity.clickJumpText
                    val width = DisplayUtils.getRealScreenWidth(BaseApp.getSharedBaseApp())
                    val height = DisplayUtils.getScreenHeight(BaseApp.getSharedBaseApp())
                    // Large means more pixels than 1440*1440 = 2,073,600; a 720x1600 screen
                    // (1,152,000) is not large and gets a 44dp bottom margin, while 1080x2400
                    // (2,592,000) keeps the layout margin.
                    val isLargeScreen = (width * height) > (1440 * 1440)
                    if (!isLargeScreen) {
                        clickJumpLayout?.run {
                            // The cast assumes the click layout's parent is a RelativeLayout.
                            val lp = layoutParams as RelativeLayout.LayoutParams
                            lp.bottomMargin = context.dpToPx(44f)
                            layoutParams = lp
                        }
                    }
                }
                2 -> {
                    setSlideViewsVisibility(View.VISIBLE)
                    clickJumpLayout?.visibility = View.GONE
                    this@SplashVideoAndGifActivity.slideUpTipsText?.text = dataEntity.slideUpTipsText
                    this@SplashVideoAndGifActivity.slideUpJumpText?.text = dataEntity.slideUpJumpText
                    // Loads the slide gesture guide animation from the named asset file.
                    slideGuideAnimation?.setAnimation("coui_slide_gesture_guidance_image.json")
                    touchView?.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            TraceWeaver.i(82470)
                            if (event?.action == MotionEvent.ACTION_DOWN) {
                                touchDownX = event.x
                                touchDownY = event.y
                                Logger2.log(
                                    "splash_v1",
                                    "按下的位置 x = $touchDownX , y = $touchDownY "
                                )
                            } else if (event?.action == MotionEvent.ACTION_UP) {
                                // The angle is asin(dy / distance) in degrees: 0 is horizontal and
                                // 90 is vertical. For dx=30 and dy=40 the distance is 50,
                                // asin(0.8) is about 53.13, and it rounds to 53, which is above
                                // 20.
                                val tempX = abs((event.x - touchDownX).toDouble())
                                val tempY = abs((event.y - touchDownY).toDouble())
                                // With no movement at all this is 0/0, giving NaN; Math.round
                                // turns that into 0, so a plain tap is never a slide.
                                val angle = Math.round((asin(tempY / sqrt((tempX * tempX + tempY * tempY))) / Math.PI * 180).toFloat())
                                val isDegreeInRange = angle > slideThreshold
                                // Screen y grows downward, so a smaller up-event y means the
                                // finger moved upward.
                                val isSlideUp = ((event.y < touchDownY) && isDegreeInRange)
                                Logger2.log(
                                    "splash_v1",
                                    "抬起 是否上滑 = $isSlideUp "
                                )
                                if (isSlideUp) {
                                    // Since the angle is between 21 and 90 here, this is 0 to 69;
                                    // in the 30/40 example it is 37, so the slide jumps with
                                    // source 16.
                                    val calculateDegree = 90 - angle
                                    Logger2.log(
                                        "splash_v1", "抬起 角度 = $calculateDegree "
                                    )
                                    if (calculateDegree in 0..80) {
                                        jumpTo(
                                            16,
                                            dataEntity
                                        )
                                        TraceWeaver.o(82470)
                                        // Returning true consumes the up event only when a jump
                                        // was triggered; all other events return false.
                                        return true
                                    }
                                }
                            }
                            TraceWeaver.o(82470)
                            return false
                        }
                    })
                }
                else -> {
                }
            }
        }
        TraceWeaver.o(82593)
    }

    private fun startCountdown(dataEntity: SplashDataEntity?) {
        TraceWeaver.i(82610)
        // showTime is used as milliseconds; without it the countdown runs from 3000.
        val delay: Long =
            dataEntity?.showTime?.toLong() ?: 3000L
        // Each tick takes the previous value from msg.obj and subtracts 1000; ticks stop once
        // autoJump is false, and the callback always reports the message as handled.
        countdownHandler = Handler(Handler.Callback {
            TraceWeaver.i(82640)
            if (it?.what == countdownMessageWhat && autoJump) {
                updateCountdown(it.obj as Long - 1000, dataEntity)
            }
            TraceWeaver.o(82640)
            true
        })
        // The first value is shown at once, not after a one-second delay.
        updateCountdown(delay, dataEntity)
        TraceWeaver.o(82610)
    }

    private fun updateCountdown(timeMillis: Long, dataEntity: SplashDataEntity?) {
        TraceWeaver.i(82614)
        countdownText?.visibility = View.VISIBLE
        // Integer division truncates: 2500 shows as 2, then 1500 as 1, then 500 as 0, which jumps.
        countdownText?.text = (timeMillis / 1000).toString()
        Logger2.log(
            "splash_v1", (timeMillis / 1000).toString()
        )
        // Starting from 3000, the screen shows 3, then 2, then 1, and the value 1000 triggers the
        // jump about two seconds after the start.
        if (timeMillis <= 1000) {
            jumpTo(5, dataEntity)
        }
        if (timeMillis > 1000) {
            // Clears any earlier tick so only one countdown message is pending at a time.
            countdownHandler?.removeMessages(countdownMessageWhat)
            val message = Message.obtain()
            message.what = countdownMessageWhat
            message.obj = timeMillis
            countdownHandler?.sendMessageDelayed(
                message,
                1000L
            )
        }
        TraceWeaver.o(82614)
    }

    private fun setSlideViewsVisibility(visibility: Int) {
        TraceWeaver.i(82591)
        slideGuideAnimation?.visibility = visibility
        slideUpJumpText?.visibility = visibility
        slideUpTipsText?.visibility = visibility
        TraceWeaver.o(82591)
    }

    private fun jumpTo(sourceType: Int, dataEntity: SplashDataEntity?) {
        TraceWeaver.i(82620)
        // Set before posting, so a watchdog that runs in the meantime sees the jump and does
        // nothing.
        skipped = true
        ThreadUtils.runOnUiThread {
            TraceWeaver.i(82655)
            var jumpUrl: String? = dataEntity?.jumpUrl
            // The jump URL gets the ad parameters and is then turned into a URI that carries the
            // stat parameters.
            jumpUrl = SplashCache.appendAdParams(dataEntity, jumpUrl, true)
            var uri: String? = SplashCache.buildJumpUri(jumpUrl, statParams)
            var source = "picture"
            // Source 3 (tap) records event 1, source 4 (bottom) records 3, source 5 (timeout or
            // failure) records 2, and source 16 (slide) records 4; a missing contentId is recorded
            // as 0.
            when (sourceType) {
                3 -> {
                    SplashManager.getInstance().recordSplashEvent(
                        dataEntity?.contentId ?: 0L,
                        1
                    )
                }

                4 -> {
                    source = "button"
                    // A bottom tap opens the provider without a target URI.
                    uri = null
                    SplashManager.getInstance().recordSplashEvent(
                        dataEntity?.contentId ?: 0L, 3
                    )
                }

                5 -> {
                    uri = null
                    SplashManager.getInstance().recordSplashEvent(
                        dataEntity?.contentId ?: 0L,
                        2
                    )
                }

                16 -> {
                    SplashManager.getInstance().recordSplashEvent(
                        dataEntity?.contentId ?: 0L,
                        4
                    )
                }

                else -> {
                }
            }
            // The player card is released only while it is playing; onDestroy releases the player
            // itself.
            if (player?.isPlaying == true) {
                player?.releaseCard()
            }
            SplashStats.reportSplashClick(sourceType, uri, statParams, showStartMillis, source)
            val intent = Intent(activity, AppInfo2.getProviderClass())
            // Clears all flags, so the provider starts with default launch behaviour.
            intent.flags = 0
            // The extra is null for sources 4 and 5.
            intent.putExtra("oapsurl", uri)
            startActivity(intent)
            // Both transition animations are disabled so the handoff shows no animation.
            overridePendingTransition(0, 0)
            // Stops further countdown ticks when a target URI was opened.
            autoJump = uri == null
            if (countdownHandler != null) {
                countdownHandler?.removeMessages(countdownMessageWhat)
            }
            finish()
            TraceWeaver.o(82655)
        }
        TraceWeaver.o(82620)
    }

    override fun onDestroy() {
        TraceWeaver.i(82623)
        super.onDestroy()
        if (countdownHandler != null) {
            // Removes every pending message and callback on the handler, not just countdown ticks.
            countdownHandler?.removeCallbacksAndMessages(null)
        }
        if (player != null) {
            player?.releasePlayer()
        }
        TraceWeaver.o(82623)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports window focus changes to the tracing hook.
        TraceWeaver.activityAt(this, hasFocus)
    }
}
