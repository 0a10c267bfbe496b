/*
 * Shows a battle-matching screen for one game: it reads the game id from the intent, picks one of
 * two layouts by aspect ratio, shows the signed-in user and loops Lottie animations while a
 * MatchingGameViewModel searches. The view model's result LiveData and the lifecycle error
 * callback move the screen into one of two states. The success state slides both players in and
 * finishes the game activity six seconds later. The failure state shows a retry button that
 * restarts matching. Once isMatched is set on success, errors and back presses are ignored, and
 * SessionCounter is incremented on retry and reset on success or back.
 */
package com.nearme.play.game

import app.account.UserSession
import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.PathInterpolator
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity
import com.nearme.play.viewmodel.MatchingGameViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.feature.game.internal.data.entity.GamePlayer
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.imageview.CircleImageView
import app.flags.UnusedStub
import app.game.GameCampPlayerUtil
import app.game.GameIpcUtil
import app.image.ColorImageLoader
import app.instance.ServiceHolder
import logging.Logger2
import app.navigation.LanguageHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import game.session.SessionCounter
import pagestat.PageStatInfo
import app.storage.GameStorage
import com.oplus.play.core.util.DarkModeUtils
import viewmodel.ViewModelHelper
import kotlin.math.abs

/**
 * 对战匹配页
 */
class BattleMatchActivity : BaseGameLifecycleActivity() {

    /**
     * Each flag is set in its animation's onAnimationStart and checked in onAnimationEnd, so an
     * end handler only hands off to the next animation after that animation has started. The
     * main2, main3, ornament and text flags are cleared again at the end of their end handlers.
     */
    private var isMain1Animating = false
    private var isMain2Animating = false
    private var isMain3Animating = false
    private var isOrnamentAnimating = false
    private var isTextAnimating = false

    /**
     * Shared countdown for all three main listeners: each end handler decrements it and plays the
     * next animation only while it stays above zero. Traced from 5: main1 plays, then main2 (4),
     * main3 (3), main1 (2) and main2 (1). When main2 ends the count reaches 0, so main3 is made
     * visible but not played.
     */
    private var remainingCount = 5

    /**
     * Set in initViewModel; while it is null, onBackPressed falls back to the base back handling.
     */
    private var matchViewModel: MatchingGameViewModel? = null
    private var gameId: String? = null
    /**
     * Read once in initContent; the result observer needs it to look up the opponent and changes
     * nothing when it is null.
     */
    private var currentUser: User? = null

    // 标记是否已匹配成功
    private var isMatched = false

    /**
     * Filled by assignViews right after setContentView; every use goes through ?., so an id
     * missing from the chosen layout is skipped instead of crashing.
     */
    private var statusText: QgTextView? = null
    private var leftAvatar: CircleImageView? = null
    private var rightAvatar: CircleImageView? = null
    private var userNameText: QgTextView? = null
    private var userGenderImage: QgImageView? = null
    private var backButton: QgImageView? = null

    /**
     * The three main views take turns while matching, successAnimation plays on a match, and
     * textAnimation and ornamentAnimation play once fully and then loop a frame range.
     */
    private var main1Animation: LottieAnimationView? = null
    private var main2Animation: LottieAnimationView? = null
    private var main3Animation: LottieAnimationView? = null
    private var successAnimation: LottieAnimationView? = null
    private var textAnimation: LottieAnimationView? = null
    private var ornamentAnimation: LottieAnimationView? = null
    private var opponentAvatar: CircleImageView? = null
    private var opponentName: QgTextView? = null
    private var opponentGender: QgImageView? = null
    private var retryButton: QgButton? = null
    private var statusImage: QgImageView? = null
    private var avatarFrame: View? = null
    private var opponentInfoView: View? = null
    private var selfInfoView: View? = null

    /**
     * Returns before super.initContent when gameId is null or empty, so the base setup is skipped
     * for such a launch. The order that follows matters: assignViews fills the fields that every
     * later step reads, and all listeners are attached before any animation plays, so the first
     * start callbacks set their flags.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        // Each TraceWeaver.i here and elsewhere is paired with a TraceWeaver.o of the same number
        // on every exit path, including early returns.
        TraceWeaver.i(111662)
        gameId = intent.getStringExtra("gameId")
        // 校验 gameId，如果为空直接退出
        if (gameId.isNullOrEmpty()) {
            // finish() only schedules the close, so the return after it is what stops the
            // remaining setup from running.
            finish()
            TraceWeaver.o(111662)
            return
        }
        super.initContent(savedInstanceState)


        val metrics = resources.displayMetrics
        // Width over height, e.g. 1080x2400 gives 0.45 and 1080x1920 gives 0.5625.
        val ratio = (metrics.widthPixels * 1.0f) / metrics.heightPixels
        // 0.45 and 0.5625 are the width-to-height ratios of 9:20 and 9:16 portrait screens.
        val diff20_9 = abs(0.45f - ratio)
        val diff16_9 = abs(0.5625f - ratio)
        // 屏幕比例更接近 16:9 时使用小屏布局
        val isSmallScreen = diff20_9 > diff16_9
        // Worked: 1080x2400 gives diff20_9 0 against diff16_9 0.1125, so the large layout is used;
        // 1080x1920 gives 0.1125 against 0, so the small one. The switch point is a ratio of
        // 0.50625, and any wider ratio, including landscape, picks the small layout. The same flag
        // is passed on so the Lottie assets match the layout.
        setContentView(if (isSmallScreen) R.layout.activity_matching_game_small else R.layout.activity_matching_game)

        // Must run before the calls below, since they read the view fields it fills.
        assignViews()
        loadAnimationFiles(isSmallScreen)
        // Appends to whatever text the layout gave the status view, so it must run only once per
        // setContentView or a second exclamation mark is added.
        applyLocalizedTextStyles()

        // The same avatar URL goes to leftAvatar and rightAvatar; the success state later makes
        // the right-side copy and the user's name and gender visible and slides them in. The
        // gender icon is selected only for an exact "M"; any other value, including null, leaves
        // it unselected.
        currentUser = ServiceHolder.getInstance(UserSession::class.java).user
        currentUser?.let { user ->
            ColorImageLoader.displayImage(leftAvatar, user.avatarUrl, R.drawable.ic_default_avatar_428)
            ColorImageLoader.displayImage(rightAvatar, user.avatarUrl, R.drawable.ic_default_avatar_428)
            userNameText?.text = user.nickName
            userGenderImage?.isSelected = "M" == user.sex
        }

        // Needed for the onLeaveGameMatch subscription; undone in onDestroy.
        EventBus2.register(this)
        // Zero for both resources turns off the activity transition animation.
        overridePendingTransition(0, 0)

        initViewModel()
        setupBackButton()
        setupMainAnimationListeners()
        setupEntranceAnimations()
        // The first main animation starts one second after setup, and its end listener drives the
        // rest of the ring. post runs the sub-process wake-up after the current queued work
        // instead of inside initContent.
        main1Animation?.let { animation ->
            animation.postDelayed({ animation.playAnimation() }, 1000L)
            animation.post {
                TraceWeaver.i(111751)
                GameIpcUtil.wakeupSubProcess()
                TraceWeaver.o(111751)
            }
        }
        TraceWeaver.o(111662)
    }
    /**
     * Builds a new PageStatInfo with a fixed pair of ids on every call.
     */
    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(111658)
        val statInfo = PageStatInfo("70", "702")
        TraceWeaver.o(111658)
        return statInfo
    }
    /**
     * 深色模式下根据屏幕比例加载对应的 Lottie 动画资源。
     */
    private fun loadAnimationFiles(isSmallScreen: Boolean) {
        TraceWeaver.i(111687)
        if (DarkModeUtils.isDarkMode(this)) {
            main1Animation?.setAnimation(if (isSmallScreen) "matching_main1_small_dark.json" else "matching_main1_dark.json")
            main2Animation?.setAnimation(if (isSmallScreen) "matching_main2_small_dark.json" else "matching_main2_dark.json")
            main3Animation?.setAnimation(if (isSmallScreen) "matching_main3_small_dark.json" else "matching_main3_dark.json")
            successAnimation?.setAnimation(if (isSmallScreen) "matching_success_small_dark.json" else "matching_success_dark.json")
            textAnimation?.setAnimation("matching_text_dark.json")
            ornamentAnimation?.setAnimation("matching_ornament.json")
        }
        TraceWeaver.o(111687)
    }

    /**
     * 按当前语言调整状态文案字号，并在文案末尾追加感叹号。
     */
    private fun applyLocalizedTextStyles() {
        if (LanguageHelper.isFilipino() || LanguageHelper.isVietnamese()) {
            statusText?.setTextSize(13.8f)
        }
        if (LanguageHelper.isIndonesian()) {
            statusText?.setTextSize(12.3f)
        }
        statusText?.let { statusText -> statusText.text = statusText.text.toString() + "!" }
    }

    /**
     * 绑定所有视图引用，便于后续动画与状态切换。
     */
    private fun assignViews() {
        statusText = findViewById(R.id.tv_status_text)
        leftAvatar = findViewById(R.id.iv_left)
        rightAvatar = findViewById(R.id.iv_right_)
        userNameText = findViewById(R.id.iv_user_name)
        userGenderImage = findViewById(R.id.iv_user_gender)
        backButton = findViewById(R.id.pb_loading)
        main1Animation = findViewById(R.id.lottie_main_1)
        main2Animation = findViewById(R.id.lottie_main_2)
        main3Animation = findViewById(R.id.lottie_main_3)
        successAnimation = findViewById(R.id.lottie_success)
        textAnimation = findViewById(R.id.lottie_text)
        ornamentAnimation = findViewById(R.id.lottie_ornament)
        opponentAvatar = findViewById(R.id.frame_right)
        opponentName = findViewById(R.id.frame_name_text)
        opponentGender = findViewById(R.id.frame_gender_text)
        retryButton = findViewById(R.id.failure_retry_button)
        statusImage = findViewById(R.id.iv_matched_bg)
        avatarFrame = findViewById(R.id.frame_avatar_wrapper)
        opponentInfoView = findViewById(R.id.frame_info_left)
        selfInfoView = findViewById(R.id.frame_info_right)
    }

    /**
     * 初始化匹配 ViewModel，并监听匹配结果。
     */
    private fun initViewModel() {
        TraceWeaver.i(111697)
        matchViewModel = ViewModelHelper.getViewModel(this, MatchingGameViewModel::class.java)
        matchViewModel?.resultData?.observe(this, Observer { matchResult ->
            TraceWeaver.i(111754)
            // A null result is ignored; any non-null result whose code is not 3 is treated as a
            // match.
            if (matchResult != null) {
                // 处理匹配失败情况
                if (matchResult.code == 3) {
                    // Returns without setting isMatched, so later errors and back presses are
                    // still handled.
                    showMatchFailedState()
                    TraceWeaver.o(111754)
                    return@Observer
                }

                // 展示对手信息与匹配成功动画
                val me = currentUser
                if (me != null) {
                    // If no other player is found, the opponent views keep whatever they already
                    // show, but the success state still runs.
                    val opponent: GamePlayer? = GameCampPlayerUtil.findOtherPlayer(matchResult.camps, me.id)

                    // 更新对手信息 UI
                    opponent?.let { opp ->
                        ColorImageLoader.displayImage(opponentAvatar, opp.avatarUrl, R.drawable.ic_default_avatar_428)
                        opponentName?.text = opp.nickName
                        opponentGender?.isSelected = "M" == opp.sex
                    }

                    // This call makes both gender icons visible, so the hiding below must come
                    // after it or it would be undone.
                    showMatchSuccessState()
                    // From here on onLifecycleError and onBackPressed return at once.
                    isMatched = true

                    // 性别为空时隐藏性别图标
                    if (me.sex.isNullOrEmpty()) {
                        // The icon's space is kept in the layout.
                        userGenderImage?.setVisibility(View.INVISIBLE)
                    }
                    // The opponent icon is hidden only when an opponent was found and its sex is
                    // null or empty.
                    if (opponent != null && opponent.sex.isNullOrEmpty()) {
                        opponentGender?.setVisibility(View.INVISIBLE)
                    }
                }
            }
            TraceWeaver.o(111754)
        })
        TraceWeaver.o(111697)
    }

    /**
     * 设置返回按钮点击事件，执行与系统返回相同的逻辑。
     */
    private fun setupBackButton() {
        // Routed through onBackPressed so the button follows the same isMatched and cancel rules
        // as the system back key.
        backButton?.setOnClickListener {
            TraceWeaver.i(111749)
            onBackPressed()
            TraceWeaver.o(111749)
        }
    }

    /**
     * 为三段主动画设置监听，使其按顺序轮流播放，直到剩余次数用完。
     */
    private fun setupMainAnimationListeners() {
        // The listeners form a ring, main1 to main2 to main3 and back to main1. Each end handler
        // hides its own view and shows the next one even when it will not play, so the last view
        // reached stays on screen as a still frame.
        TraceWeaver.i(111738)
        main1Animation?.addAnimatorListener(object : Animator.AnimatorListener {
            init {
                TraceWeaver.i(111642)
                TraceWeaver.o(111642)
            }

            override fun onAnimationEnd(animator: Animator) {
                TraceWeaver.i(111652)
                // Guarded by the start flag so an end without a preceding start does not advance
                // the ring.
                if (isMain1Animating) {
                    main1Animation?.setVisibility(View.INVISIBLE)
                    main2Animation?.let { next ->
                        next.setVisibility(View.VISIBLE)
                        remainingCount--
                        if (remainingCount > 0) {
                            next.playAnimation()
                        }
                    }
                }
                TraceWeaver.o(111652)
            }

            override fun onAnimationRepeat(animator: Animator) {
                TraceWeaver.i(111646)
                TraceWeaver.o(111646)
            }

            override fun onAnimationStart(animator: Animator) {
                TraceWeaver.i(111666)
                isMain1Animating = true
                TraceWeaver.o(111666)
            }

            override fun onAnimationCancel(animator: Animator) {
                TraceWeaver.i(111661)
                TraceWeaver.o(111661)
            }
        })

        main2Animation?.addAnimatorListener(object : Animator.AnimatorListener {
            init {
                TraceWeaver.i(111680)
                TraceWeaver.o(111680)
            }

            override fun onAnimationEnd(animator: Animator) {
                TraceWeaver.i(111689)
                if (isMain2Animating) {
                    main2Animation?.setVisibility(View.INVISIBLE)
                    main3Animation?.let { next ->
                        next.setVisibility(View.VISIBLE)
                        remainingCount--
                        if (remainingCount > 0) {
                            next.playAnimation()
                        }
                    }
                }
                // Cleared after the hand-off, so this handler advances again only after another
                // start.
                isMain2Animating = false
                TraceWeaver.o(111689)
            }

            override fun onAnimationRepeat(animator: Animator) {
                TraceWeaver.i(111684)
                TraceWeaver.o(111684)
            }

            override fun onAnimationStart(animator: Animator) {
                TraceWeaver.i(111699)
                isMain2Animating = true
                TraceWeaver.o(111699)
            }

            override fun onAnimationCancel(animator: Animator) {
                TraceWeaver.i(111696)
                TraceWeaver.o(111696)
            }
        })

        main3Animation?.addAnimatorListener(object : Animator.AnimatorListener {
            init {
                TraceWeaver.i(111733)
                TraceWeaver.o(111733)
            }

            override fun onAnimationEnd(animator: Animator) {
                TraceWeaver.i(111741)
                if (isMain3Animating) {
                    main3Animation?.setVisibility(View.INVISIBLE)
                    // Wraps back to the first view, closing the ring.
                    main1Animation?.let { next ->
                        next.setVisibility(View.VISIBLE)
                        remainingCount--
                        if (remainingCount > 0) {
                            next.playAnimation()
                        }
                    }
                }
                isMain3Animating = false
                TraceWeaver.o(111741)
            }

            override fun onAnimationRepeat(animator: Animator) {
                TraceWeaver.i(111737)
                TraceWeaver.o(111737)
            }

            override fun onAnimationStart(animator: Animator) {
                TraceWeaver.i(111747)
                isMain3Animating = true
                TraceWeaver.o(111747)
            }

            override fun onAnimationCancel(animator: Animator) {
                TraceWeaver.i(111744)
                TraceWeaver.o(111744)
            }
        })
        TraceWeaver.o(111738)
    }

    /**
     * 播放装饰动画与文字动画（首次播放结束后循环指定帧区间），并执行自己头像的入场缩放动画。
     */
    private fun setupEntranceAnimations() {
        // Both listeners are added before playAnimation below, so the first start of each sets its
        // flag.
        TraceWeaver.i(111743)
        ornamentAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            init {
                TraceWeaver.i(111761)
                TraceWeaver.o(111761)
            }

            override fun onAnimationEnd(animator: Animator) {
                TraceWeaver.i(111769)
                if (isOrnamentAnimating) {
                    ornamentAnimation?.let { lottie ->
                        lottie.removeAnimatorListener(this)
                        // After the first full play, playback is limited to frames 60 to 113 and
                        // repeats forever. The listener is removed first,
                        // so this end handler cannot run again and reset the range.
                        lottie.setMinAndMaxFrame(60, 113)
                        lottie.setRepeatCount(ValueAnimator.INFINITE)
                        lottie.playAnimation()
                    }
                }
                isOrnamentAnimating = false
                TraceWeaver.o(111769)
            }

            override fun onAnimationRepeat(animator: Animator) {
                TraceWeaver.i(111766)
                TraceWeaver.o(111766)
            }

            override fun onAnimationStart(animator: Animator) {
                TraceWeaver.i(111783)
                isOrnamentAnimating = true
                TraceWeaver.o(111783)
            }

            override fun onAnimationCancel(animator: Animator) {
                TraceWeaver.i(111777)
                TraceWeaver.o(111777)
            }
        })

        textAnimation?.addAnimatorListener(object : Animator.AnimatorListener {
            init {
                TraceWeaver.i(111765)
                TraceWeaver.o(111765)
            }

            override fun onAnimationEnd(animator: Animator) {
                TraceWeaver.i(111771)
                if (isTextAnimating) {
                    textAnimation?.let { lottie ->
                        lottie.removeAnimatorListener(this)
                        // Same scheme as the ornament, with its own loop of frames 61 to 180.
                        lottie.setMinAndMaxFrame(61, 180)
                        lottie.setRepeatCount(ValueAnimator.INFINITE)
                        lottie.playAnimation()
                    }
                }
                isTextAnimating = false
                TraceWeaver.o(111771)
            }

            override fun onAnimationRepeat(animator: Animator) {
                TraceWeaver.i(111768)
                TraceWeaver.o(111768)
            }

            override fun onAnimationStart(animator: Animator) {
                TraceWeaver.i(111779)
                isTextAnimating = true
                TraceWeaver.o(111779)
            }

            override fun onAnimationCancel(animator: Animator) {
                TraceWeaver.i(111775)
                TraceWeaver.o(111775)
            }
        })

        // Both start at once, while main1 waits its one second in initContent.
        textAnimation?.playAnimation()
        ornamentAnimation?.playAnimation()

        // Scale runs 0.5 to 1 over 667 ms while alpha follows the animator's fraction from 0 to 1,
        // so the user's avatar and its frame grow from half size as they fade in.
        val animator = ValueAnimator.ofFloat(0.5f, 1.0f)
        animator.duration = 667L
        animator.interpolator = PathInterpolator(0.5f, 0.0f, 0.2f, 1.0f)
        animator.addUpdateListener { animation ->
            TraceWeaver.i(111792)
            val scale = animation.animatedValue as Float
            leftAvatar?.alpha = animator.animatedFraction
            avatarFrame?.alpha = animator.animatedFraction
            leftAvatar?.scaleX = scale
            leftAvatar?.scaleY = scale
            avatarFrame?.scaleX = scale
            avatarFrame?.scaleY = scale
            TraceWeaver.o(111792)
        }
        animator.start()
        TraceWeaver.o(111743)
    }

    /**
     * 同步调整各动画视图的透明度（317ms）。
     * - 三段主动画始终参与；includeMainAnimations 为 true 时，装饰动画、文字动画、自己头像及其外框一并参与。
     * - extraViews 的透明度随动画进度从 0 变为 1。
     *
     * @param fadeOut               true 表示从不透明变为透明；false 表示从透明变为不透明。
     * @param includeMainAnimations true 表示同时处理装饰动画、文字动画与自己头像。
     * @param extraViews            额外需要随动画进度淡入的 View。
     */
    private fun animateViewsAlpha(fadeOut: Boolean, includeMainAnimations: Boolean, vararg extraViews: View) {
        TraceWeaver.i(111719)
        // Worked: with fadeOut true the main views go 1 to 0, but extraViews always go 0 to 1
        // because they use animatedFraction. In the failure state this fades the ring out while
        // the status image, text and retry button fade in.
        val values = if (fadeOut) floatArrayOf(1.0f, 0.0f) else floatArrayOf(0.0f, 1.0f)
        val animator = ValueAnimator.ofFloat(*values)
        animator.duration = 317L
        animator.interpolator = PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f)
        animator.addUpdateListener {
            TraceWeaver.i(111772)
            val alpha = animator.animatedValue as Float
            // With includeMainAnimations false the ornament, text and user avatar keep their
            // current alpha, so they stay visible in the failure state.
            if (includeMainAnimations) {
                ornamentAnimation?.alpha = alpha
                textAnimation?.alpha = alpha
                leftAvatar?.alpha = alpha
                avatarFrame?.alpha = alpha
            }
            main1Animation?.alpha = alpha
            main2Animation?.alpha = alpha
            main3Animation?.alpha = alpha
            if (extraViews.isNotEmpty()) {
                extraViews.forEach { view -> view.alpha = animator.animatedFraction }
            }
            TraceWeaver.o(111772)
        }
        animator.start()
        TraceWeaver.o(111719)
    }

    /**
     * 显示匹配成功：显示成功动画、隐藏主动画并展示双方信息，动画结束 6 秒后退出匹配。
     */
    private fun showMatchSuccessState() {
        TraceWeaver.i(111729)
        // Fades the main ring, ornament, text and user avatar out together while the success
        // animation appears.
        animateViewsAlpha(true, true)
        successAnimation?.let { lottie ->
            lottie.setVisibility(View.VISIBLE)
            lottie.playAnimation()
        }


        opponentAvatar?.setVisibility(View.VISIBLE)
        opponentInfoView?.setVisibility(View.VISIBLE)
        opponentName?.setVisibility(View.VISIBLE)
        opponentGender?.setVisibility(View.VISIBLE)
        rightAvatar?.setVisibility(View.VISIBLE)
        selfInfoView?.setVisibility(View.VISIBLE)
        userNameText?.setVisibility(View.VISIBLE)
        userGenderImage?.setVisibility(View.VISIBLE)

        // Worked: at density 3, 107 dp is 321 px, so opponent views start at translationX -321 and
        // the user's views at +321, both moving to 0 while their alpha follows the fraction.
        val distancePx = ScreenUtils.resourcesDpToPx(resources, 107.0f) * 1.0f
        val translateAnimator = ValueAnimator.ofFloat(distancePx, 0.0f)
        translateAnimator.addUpdateListener {
            TraceWeaver.i(111781)
            val distance = translateAnimator.animatedValue as Float

            opponentAvatar?.alpha = translateAnimator.animatedFraction
            opponentAvatar?.translationX = -distance
            opponentInfoView?.alpha = translateAnimator.animatedFraction
            opponentInfoView?.translationX = -distance
            opponentName?.alpha = translateAnimator.animatedFraction
            opponentName?.translationX = -distance
            opponentGender?.alpha = translateAnimator.animatedFraction
            opponentGender?.translationX = -distance

            selfInfoView?.alpha = translateAnimator.animatedFraction
            selfInfoView?.translationX = distance
            rightAvatar?.alpha = translateAnimator.animatedFraction
            rightAvatar?.translationX = distance
            userNameText?.alpha = translateAnimator.animatedFraction
            userNameText?.translationX = distance
            userGenderImage?.alpha = translateAnimator.animatedFraction
            userGenderImage?.translationX = distance

            // The fraction reaches 1.0 on the final frame, so the counter reset and the six-second
            // delayed finishGameActivity are scheduled when the slide-in completes.
            if (translateAnimator.animatedFraction == 1.0f) {
                SessionCounter.getInstance().reset()
                successAnimation?.postDelayed({ finishGameActivity() }, 6000L)
            }
            TraceWeaver.o(111781)
        }
        translateAnimator.duration = 417L
        translateAnimator.interpolator = PathInterpolator(1.33f, 0.0f, 0.67f, 1.0f)
        translateAnimator.start()
        TraceWeaver.o(111729)
    }

    /**
     * 显示匹配失败状态，并提供重试入口。
     */
    private fun showMatchFailedState() {
        TraceWeaver.i(111700)
        // Set again on each failure; setOnClickListener replaces the previous listener, so a click
        // runs one retry.
        retryButton?.setOnClickListener { v ->
            TraceWeaver.i(111767)
            // Retry hides the status views at once, fades the ring, ornament, text and avatar in
            // from 0, counts the new session and asks the view model to match again with the same
            // gameId.
            statusImage?.setVisibility(View.GONE)
            statusText?.setVisibility(View.GONE)
            retryButton?.setVisibility(View.GONE)

            animateViewsAlpha(false, true)
            SessionCounter.getInstance().increment()
            matchViewModel?.startMatch(gameId)
            TraceWeaver.o(111767)
        }

        statusImage?.setVisibility(View.VISIBLE)
        statusText?.setVisibility(View.VISIBLE)
        retryButton?.setVisibility(View.VISIBLE)

        // The fade-in runs only when all three status views exist; otherwise they were just made
        // visible at whatever alpha they had.
        statusImage?.let { image ->
            statusText?.let { text ->
                retryButton?.let { button ->
                    animateViewsAlpha(true, false, image, text, button)
                }
            }
        }
        TraceWeaver.o(111700)
    }

    /**
     * 匹配发生错误时的回调，根据错误码进行提示或退出。
     */
    override fun onLifecycleError(errorCode: Int) {
        TraceWeaver.i(111712)
        // 已经匹配成功时忽略错误回调
        if (isMatched) {
            TraceWeaver.o(111712)
            return
        }

        // Checked before the error code, so with no connection every code finishes the screen
        // after a string resource id is saved through PreferenceHelper.
        if (!NetworkStateManager.isNetworkAvailable(activity)) {
            PreferenceHelper.saveInt(com.nearme.play.card.impl.R.string.net_play_to_check)
            finishGameActivity()
            TraceWeaver.o(111712)
            return
        }
        // Codes 2, 10, 12, 4, 5 and 24 log the code and offer retry through the failure state; 14
        // and any other code finish without logging.
        when (errorCode) {
            2, 10, 12 -> {
                Logger2.log("MatchingGameActivity", "Matching Error Code:$errorCode")
                showMatchFailedState()
            }

            14 -> {
                finishGameActivity()
            }

            24, 4, 5 -> {
                Logger2.log("MatchingGameActivity", "Matching Error Code:$errorCode")
                showMatchFailedState()
            }

            else -> {
                finishGameActivity()
            }
        }
        TraceWeaver.o(111712)
    }

    /**
     * 收到离开匹配事件时仅记录日志。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLeaveGameMatch(leaveEvent: UnusedStub) {
        // The event object is not read and the activity stays open; only a log line is written.
        TraceWeaver.i(111701)
        Logger2.info("GAME_LIFECYCLE", "receive GameLifecycleLeaveMatchEvent,MatchingGameActivity finish")
        TraceWeaver.o(111701)
    }

    /**
     * 页面恢复时置位 GameStorage.enabled 并记录日志。
     */
    override fun onResume() {
        // Set before super.onResume, so the flag is already true when the base class's onResume
        // runs.
        TraceWeaver.i(111702)
        GameStorage.enabled = true
        Logger2.log("BattleMatchActivity", "IS_FROM_BATTLE_MATCH_GAME---------------->" + GameStorage.enabled)
        super.onResume()
        TraceWeaver.o(111702)
    }

    /**
     * 返回事件：匹配成功后忽略；匹配中时先取消匹配再退出。
     */
    override fun onBackPressed() {
        TraceWeaver.i(111708)
        // A matched screen swallows back presses and leaves only through the delayed finish from
        // the success state.
        if (isMatched) {
            TraceWeaver.o(111708)
            return
        }
        // Cancels only an active match; either way the base back handling runs once, through this
        // block or the null check below.
        matchViewModel?.let { viewModel ->
            if (viewModel.isMatching) {
                viewModel.cancelMatch()
            }
            super.onBackPressed()
        }
        if (matchViewModel == null) {
            super.onBackPressed()
        }
        // Runs on every back press that is not swallowed, after the base handling.
        SessionCounter.getInstance().reset()

        TraceWeaver.o(111708)
    }

    /**
     * 页面销毁时释放事件订阅与所有动画资源。
     */
    override fun onDestroy() {
        TraceWeaver.i(111704)
        // Unregisters the subscription made in initContent before the views are torn down.
        EventBus2.unregister(this)
        ornamentAnimation?.cancelAnimation()
        textAnimation?.cancelAnimation()
        // Listeners are removed before cancelling because cancelling an Animator also reports an
        // end, which would otherwise hide views and start the next main animation during
        // destruction.
        main1Animation?.removeAllAnimatorListeners()
        main2Animation?.removeAllAnimatorListeners()
        main3Animation?.removeAllAnimatorListeners()
        main1Animation?.cancelAnimation()
        main2Animation?.cancelAnimation()
        main3Animation?.cancelAnimation()
        super.onDestroy()
        TraceWeaver.o(111704)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Forwards the focus change to TraceWeaver after the base handling.
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
