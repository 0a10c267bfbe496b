/*
 * Runs the header of an advert card. It finds its views in the container, paints a top gradient
 * for logged-in users and drives a countdown that ticks once a second. remainingTime holds the
 * state: milliseconds left when positive, 0 when unset and -1 when finished or granted. bindCard
 * reconciles that value with the server's, updateState styles the views from it, and
 * startCountdown and stopCountdown create and discard the timer. The companion object switches
 * header and tab visibility and paints gradient backgrounds; until a view has a height, it hands
 * the painting to a one-shot layout listener.
 */
package com.nearme.play.card.base.header

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import app.card.util.CountdownFormatter
import app.card.util.TimerUtil
import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.CardTypeConst.CardDisplayTitleType
import com.nearme.play.card.base.view.CountTimeView
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.standalone.uiwidget.QgShadowCardView
import com.oplus.play.standalone.uiwidget.QgTextView
import id.StringRes

/**
 * 通用卡片头部 广告
 */
class AdvertTitleManager(containerView: View?, extraView: View?) {
    /**
     * 卡片容器
     */
    private var containerView: View? = null
    /**
     * 卡片拓展区域
     */
    private var extraView: View? = null
    /**
     * 卡片标题
     */
    private var titleView: QgTextView? = null
    /**
     * 卡片副标题
     */
    private var subTitleView: QgTextView? = null
    /**
     * 是否广告卡
     */
    private var isAdvert = false
    /**
     * 卡片头部背景色
     */
    private var bgColor: Int = 0
    /**
     * 服务器返回的剩余时间（毫秒数）
     */
    private var remainingTime: Long = 0
    /**
     * 任务开始的时间（毫秒数）
     */
    private var startTime: Long = 0
    /**
     * 倒计时总时间
     */
    private var totalTime: Long = 0
    /**
     * 查看更多
     */
    private var moreView: QgTextView? = null
    /**
     * 时间
     */
    private var countTimeView: CountTimeView? = null
    /**
     * 倒计时定时器
     */
    private var countDownTimer: TimerUtil? = null

    /** The voucher granted to the user for this card (0 while none is). */
    private var ticketId: Long = 0

    /**
     * Only stores the id; nothing is redrawn until refreshView is called.
     */
    fun setTicketId(ticketId: Long) {
        this.ticketId = ticketId
    }

    /** Shows the card's state again: once a voucher is granted the countdown stops. */
    fun refreshView() {
        // A zero id means no voucher, so nothing changes. Otherwise updateState(false) hides the
        // countdown and stops the timer, unless remainingTime is already -1, in which case
        // updateState returns at once.
        if (ticketId != 0L) {
            updateState(false)
        }
    }

    /** A granted card's countdown counts as finished, so a later bind doesn't start it again. */
    fun setGranted(granted: Boolean) {
        // Setting -1 makes bindCard keep its local value instead of adopting the server time, and
        // makes updateState return early; passing false leaves the value untouched.
        if (granted) {
            remainingTime = -1
        }
    }

    init {
        TraceWeaver.i(89872)
        this.containerView?.let {
            bindViews(it)
        }
        this.containerView = containerView
        this.extraView = extraView
        // Views are looked up by id inside the container; a null container leaves every view field
        // null, and all later calls on those fields do nothing.
        this.containerView?.let {
            bindViews(it)
        }
        TraceWeaver.o(89872)
    }

    private fun bindViews(cardHeader: View) {
        TraceWeaver.i(89879)
        titleView = cardHeader.findViewById(R.id.card_advert_title)
        subTitleView = cardHeader.findViewById(R.id.advert_sub_title)
        countTimeView = cardHeader.findViewById(R.id.card_count_time_view)
        moreView = cardHeader.findViewById(R.id.card_advert_more)
        bgColor = containerView?.let { it.resources.getColor(R.color.card_advert_card_bg_color) } ?: 0xFF8514
        TraceWeaver.o(89879)
    }

    /**
     * 绑定具体的卡片，并开始定时器
     * @param resourceDto 绑定的卡片
     * @param isLogin 是否登录
     */
    fun bindCard(resourceDto: CardDto?, isLogin: Boolean) {
        TraceWeaver.i(89887)
        if (resourceDto == null) {
            TraceWeaver.o(89887)
            return
        }
        // isAdvert is recomputed on every bind. A non-advert bind leaves the timer and
        // remainingTime as they were, but startCountdown refuses to start until an advert card is
        // bound again.
        isAdvert = resourceDto.displayTitleType == CardDisplayTitleType.TITLE_ADVERT_TYPE
        if (!isAdvert) {
            TraceWeaver.o(89887)
            return
        }

        // 广告卡头部渐变背景
        if (isLogin) {
            containerView?.let {
                val colors =
                        intArrayOf(0x26FF8514, 0x14FF8514)
                val drawable =
                        GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                val raduis = ScreenUtils.resourcesDpToPx(it.resources, 16F).toFloat()
                // GradientDrawable reads these values as x/y pairs for the top-left, top-right,
                // bottom-right and bottom-left corners, so only the two top corners are rounded,
                // by 16dp.
                drawable.cornerRadii = floatArrayOf(
                        raduis,
                        raduis,
                        raduis,
                        raduis,
                        0F,
                        0F,
                        0F,
                        0F,
                )
                it.background = drawable
            }
        }

        // 本地剩余时间大于服务器的，重设；本地时间已经结束，重设
        if ((remainingTime >= 0) && ((remainingTime > resourceDto.emainingTime) || (remainingTime <= 0))) {
            remainingTime = resourceDto.emainingTime
        }

        // 没有剩余时间 或者 未登录，隐藏倒计时
        updateState(resourceDto.login && ((resourceDto.emainingTime > 0) || (remainingTime == -1L)))

        // 本地剩余时间不小于服务器返回的，重新开始定时器
        if ((resourceDto.emainingTime != 0L) && (remainingTime >= resourceDto.emainingTime) && resourceDto.login) {
            totalTime = resourceDto.emainingTime
            // The timer counts down from totalTime, measured from the moment it starts, not from
            // the old local value.
            startCountdown()
        }
        TraceWeaver.o(89887)
    }

    /**
     * 重置倒计时
     */
    fun resetCountdown() {
        TraceWeaver.i(89948)
        // Hiding the count view and zeroing remainingTime means the next bindCard adopts the
        // server time again and may restart the timer.
        countTimeView?.visibility = View.GONE
        remainingTime = 0
        subTitleView?.apply {
            stopCountdown()
            setTextColor(resources.getColor(R.color.card_advert_sub_title_text_change_color))
        }
        TraceWeaver.o(89948)
    }

    /**
     * 更新样式
     * @param isOngoingLocked 是否处于倒计时状态
     */
    fun updateState(isOngoingLocked: Boolean) {
        TraceWeaver.i(89937)
        // 倒计时已结束，不处理
        if (remainingTime == -1L) {
            TraceWeaver.o(89937)
            return
        }
        // The one-day test uses the local remaining time, not the server value passed to bindCard.
        val outOfOneDay = CountdownFormatter.instance.isOverOneDay(remainingTime)
        // 有倒计时并且没有超过一天显示
        countTimeView?.visibility = if (isOngoingLocked && !outOfOneDay) View.VISIBLE else View.GONE
        subTitleView?.apply {
            if (isOngoingLocked) {
                // 超过一天
                if (outOfOneDay) {
                    text = resources.getString(StringRes.lock_screen_tip_receive_completed)
                    setTextColor(resources.getColor(R.color.card_advert_sub_title_text_change_color))
                } else {
                    //正常显示
                    setTextColor(resources.getColor(R.color.card_advert_sub_title_text_color))
                }
            } else {
                //非倒计时状态
                stopCountdown()
                setTextColor(resources.getColor(R.color.card_advert_sub_title_text_change_color))
            }
        }
        TraceWeaver.o(89937)
    }

    /**
     * 设置总剩余时间
     * @param totalTime 总剩余时间
     */
    fun setTotalTime(totalTime: Long) {
        TraceWeaver.i(89904)
        // Keeps a local value that is already between 1 and totalTime; otherwise the countdown
        // starts from totalTime. Example: with total 8000, a local 3000 stays, while a local 0, -1
        // or 9000 becomes 8000. Unlike bindCard, this overwrites -1.
        remainingTime = if (remainingTime in 1..totalTime) remainingTime else totalTime
        this.totalTime = totalTime
        TraceWeaver.o(89904)
    }

    /**
     * 开始计时
     */
    fun startCountdown() {
        TraceWeaver.i(89923)
        if (!isAdvert) {
            TraceWeaver.o(89923)
            return
        }
        // Stopping the old timer first keeps a restart from leaving a second timer ticking.
        stopCountdown()
        startTime = System.currentTimeMillis()
        // The timer ticks at once and then every 1000 ms.
        countDownTimer = TimerUtil(
                delay = 0,
                period = 1000,
                callback = object : TimerUtil.TimerListener {
                    override fun onTick() {
                        TraceWeaver.i(89827)
                        // The remaining time is recomputed from the clock on each tick rather than
                        // decremented, so late ticks don't add up. Example: a totalTime of 8000
                        // with 3000 ms elapsed gives 5000.
                        remainingTime = totalTime - (System.currentTimeMillis() - startTime)
                        if (remainingTime > 0) {
                            countTimeView?.setCountTime(remainingTime)
                        } else {
                            // When time runs out, the timer stops itself, the view shows its
                            // finished state, and -1 marks the countdown as over for bindCard and
                            // updateState.
                            countDownTimer?.stop()
                            // 倒计时结束
                            countTimeView?.showFinished()
                            remainingTime = -1
                        }
                        TraceWeaver.o(89827)
                    }
                },
        )
        countDownTimer?.start()
        TraceWeaver.o(89923)
    }

    /**
     * 停止计时
     */
    fun stopCountdown() {
        TraceWeaver.i(89934)
        countDownTimer?.stop()
        // Clearing the reference makes isTimerRunning report false and lets startCountdown create
        // a fresh timer.
        countDownTimer = null
        TraceWeaver.o(89934)
    }

    /**
     * 获取剩余时间
     * @return 剩余时间
     */
    fun getRemainingTime(): Long {
        TraceWeaver.i(89946)
        TraceWeaver.o(89946)
        return remainingTime
    }

    /**
     * 定时器是否正在运行
     */
    fun isTimerRunning(): Boolean {
        TraceWeaver.i(89931)
        val isRun = countDownTimer?.isRunning() == true
        TraceWeaver.o(89931)
        return isRun
    }

    /**
     * 管理卡片背景色渐变逻辑
     */
    companion object CardHeaderBackgroundHelper {
        /**
         * 更新头部视图
         * @param isAdvert 是否广告卡
         * @param headerView 卡片头部
         * @param tabLayout tab
         */
        fun toggleViews(isAdvert: Boolean, headerView: View?, tabLayout: View?) {
            TraceWeaver.i(89767)
            // Advert cards show the tab layout in place of the normal header, and other cards the
            // reverse; null views are skipped.
            when {
                isAdvert -> {
                    headerView?.visibility = View.GONE
                    tabLayout?.visibility = View.VISIBLE
                }
                else -> {
                    headerView?.visibility = View.VISIBLE
                    tabLayout?.visibility = View.GONE
                }
            }
            TraceWeaver.o(89767)
        }

        /**
         * 应用容器背景
         * @param headerContainer 容器view
         * @param hasShadow 是否设置渐变背景
         * @param isLockerDraperyVisible 为true时背景只覆盖上半部分
         * @param colors 渐变颜色
         * @param radius 渐变半径
         */
        fun applyGradientBackground(
            headerContainer: View?,
            hasShadow: Boolean,
            isLockerDraperyVisible: Boolean,
            colors: IntArray?,
            radius: Float
        ) {
            TraceWeaver.i(89784)
            val headerView = headerContainer ?: run {
                TraceWeaver.o(89784)
                return
            }
            when {
                hasShadow -> {
                    // The half-height inset needs the view's height, so the background is drawn
                    // now only when layout is finished. Otherwise a one-shot listener draws it
                    // after the next layout.
                    if (ViewCompat.isLaidOut(headerView) && !headerView.isLayoutRequested) {
                        val drawableColors = colors ?: intArrayOf(
                            0x14FF8514, 0xFF8514
                        )
                        if (headerView is QgShadowCardView) {
                            // Shadow card views receive the colours, the direction and an offset
                            // of half their height (or 0) through their own method, instead of
                            // getting a background drawable.
                            headerView.g(drawableColors, GradientDrawable.Orientation.TOP_BOTTOM,
                                if (isLockerDraperyVisible) headerView.height / 2 else 0)
                        } else {
                            val drawable =
                                    GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, drawableColors).apply {
                                        cornerRadii = floatArrayOf(
                                            radius,
                                            radius,
                                            radius,
                                            radius,
                                            0F,
                                            0F,
                                            0F,
                                            0F,
                                        )
                                        mutate()
                                    }
                            // With the flag set, a bottom inset of half the height limits the
                            // gradient to the upper half. Example: a 200px header gets a 100px
                            // inset.
                            headerView.background =
                                    if (isLockerDraperyVisible) InsetDrawable(
                                            drawable,
                                            0,
                                            0,
                                            0,
                                            headerView.height / 2,
                                    ) else
                                        drawable
                        }
                    } else {
                        headerView.addOnLayoutChangeListener(
                                GradientLayoutListener(
                                        colors,
                                        headerView,
                                        isLockerDraperyVisible,
                                        radius,
                                ),
                        )
                    }
                }
                else -> {
                    // Without a shadow, only shadow card views are changed; a plain view keeps its
                    // current background.
                    if (headerView is QgShadowCardView) {
                        headerView.a()
                    }
                }
            }
            TraceWeaver.o(89784)
        }

        /**
         * 创建渐变背景颜色
         * @param headerView 头部背景容器
         * @param actualHeight3 头部背景容器高度
         * @param i 颜色插值系数
         * @return 渐变背景颜色
         */
        fun createGradientColors(headerView: View?, actualHeight3: Int, i: Int): IntArray {
            TraceWeaver.i(89805)
            // Spreads an alpha of 0.08 linearly over half the height, with step i giving the alpha
            // at its top and bottom edges. The halving is integer division.
            val scale = (0.08 / (actualHeight3 / 2)).toFloat()
            val alpha1 = ((0.08 - i * scale).toFloat() * 255).toInt()
            val alpha2 = ((0.08 - scale * (i + 1)).toFloat() * 255).toInt()
            // Alphas below 0 are clamped to 0. Example: a height of 200 gives a scale of 0.0008,
            // so i = 0 yields 20 and 20, i = 50 yields 10 and 9, and i ≥ 100 yields 0 and 0. A
            // height below 2 makes the divisor 0, and the infinite scale turns both alphas into
            // NaN or negative values that end up 0.
            val safeAlpha1 = if (alpha1 < 0) 0 else alpha1
            val safeAlpha2 = if (alpha2 < 0) 0 else alpha2
            // The resource colour supplies the RGB, and setAlphaComponent replaces its alpha with
            // each computed value; the literal applies only when headerView is null.
            val baseColor = headerView?.resources?.getColor(R.color.card_advert_card_bg_color) ?: 0xFF8514
            val colors = intArrayOf(
                    ColorUtils.setAlphaComponent(baseColor, safeAlpha1),
                    ColorUtils.setAlphaComponent(baseColor, safeAlpha2),
            )
            TraceWeaver.o(89805)
            return colors
        }

        /**
         * 渐变背景的布局监听器
         */
        class GradientLayoutListener(
            /**
             * 渐变颜色
             */
            private val colors: IntArray?,
            /**
             * 目标视图
             */
            private val headerView: View,
            /**
             * 为true时背景只覆盖上半部分
             */
            private val isLockerDraperyVisible: Boolean,
            /**
             * 渐变半径
             */
            private val radius: Float
        ) : View.OnLayoutChangeListener {

            init {
                TraceWeaver.i(89713)
                TraceWeaver.o(89713)
            }

            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                TraceWeaver.i(89717)
                // The listener removes itself first, so it paints only once, on the first layout
                // after it was added.
                view.removeOnLayoutChangeListener(this)
                val colors = colors ?: intArrayOf(
                        0x14FF8514, 0xFF8514,
                )
                // Draws the same way as the immediate branch of applyGradientBackground, now that
                // headerView has a measured height.
                if (headerView is QgShadowCardView) {
                    headerView.g(colors, GradientDrawable.Orientation.TOP_BOTTOM,
                        if (isLockerDraperyVisible) headerView.height / 2 else 0)
                } else {
                    val drawable =
                            GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors).apply {
                                cornerRadii = floatArrayOf(
                                        radius,
                                        radius,
                                        radius,
                                        radius,
                                        0F,
                                        0F,
                                        0F,
                                        0F,
                                )
                                mutate()
                            }
                    headerView.background =
                            if (isLockerDraperyVisible) InsetDrawable(
                                    drawable,
                                    0,
                                    0,
                                    0,
                                    headerView.height / 2,
                            ) else
                                drawable
                }
                TraceWeaver.o(89717)
            }
        }
    }
}
