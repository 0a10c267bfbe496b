/*
 * Draws one line of text that scrolls from right to left as a marquee, painting it directly in
 * onDraw rather than through the TextView layout. setTxtContent stores the text and builds a draw
 * string of repeated copies of the text plus spacing. resume waits one second and then starts
 * continueRoll, whose endless ValueAnimator only serves as a frame tick that moves the x position
 * left and redraws. onDraw appends another copy at each copy boundary and trims the front once the
 * position passes the built width, so the string never runs out. stopRoll ends the tick; when
 * resume got hasNext, the registered callback fires after one copy scrolls by, or at once if the
 * text fits.
 */
package com.nearme.play.card.impl.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.AttributeSet
import android.view.Display
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

open class QgMarqueeTextView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    AppCompatTextView(context, attrs, defStyle) {

    /***是否正在滚动*/
    var isRunning = false
    /**
     * Left fade strength: 0 until the delayed start runnable runs, then 1.
     */
    private var mFadingEdgeStrength: Float = 0f
    /**
     * Endless animator used as a per-frame tick; null whenever no scroll is running.
     */
    private var mScroller: ValueAnimator? = null
    /**
     * X of the draw string's left edge; starts at the start-location dimension and goes negative
     * as the text scrolls left.
     */
    private var mCurrentScrollLocation: Float = 0f
    /**
     * Width of the draw string as built by setContent; onDraw trims the front copy once the
     * position goes past it.
     */
    private var mInitStringWidth: Int = 0
    /**
     * Width of one copy, text plus appended spacing; both the trim shift in onDraw and the hasNext
     * end test compare against it.
     */
    private var mIndividuallyAssembledTextWidth: Int = 0
    /**
     * Pixels moved per animator update, set in initSpeed.
     */
    private var mScrollerSpeed: Float = 0f
    /**
     * One copy: the text, plus spacing when it is too wide to fit.
     */
    private var mIndividuallyAssembledText: String? = null
    /**
     * String actually drawn; several copies of the unit while scrolling, one copy otherwise.
     */
    private var mFinalDrawText: String? = null
    /**
     * Stops continueRoll from starting a second animator; only stopRoll clears it.
     */
    private var mContinueScrollingEnable: Boolean = false
    /**
     * Number of copy boundaries onDraw has already handled; setContent resets it to 0.
     */
    private var mScrollRepeatCount: Int = 0
    /**
     * Character range of the draw string shown in the highlight color; 0 in either index turns
     * highlighting off.
     */
    private var mHighlightFirstIndex: Int = 0
    private var mHighlightLastIndex: Int = 0

    private lateinit var mStartScrollRunnable: StartScrollRunnable
    /**
     * In pixels; generateTextDistance turns it into a count of spaces.
     */
    private val mTextViewScrollDistance: Int//文字之间的间距大小

    private var scrollEndCall: (() -> Unit)? = null
    /**
     * Pixels scrolled since the last reset; with hasNext, reaching one copy's width ends the
     * scroll.
     */
    private var scrollDistance = 0f
    /**
     * Holds 100 from init until setContent passes the real width; canScroll compares against it.
     */
    private var viewWidth = 0//控件宽度
    private var hasNext = false//是否有下一节目

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * initSpeed replaces the raw speed read above with a per-frame value and creates
     * mStartScrollRunnable, which resume and stopRoll rely on.
     */
    init {
        TraceWeaver.i(98764)
        mFinalDrawText = ""
        mScrollerSpeed =
            getResources().getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed)
                .toFloat()
        mCurrentScrollLocation =
            getResources().getDimensionPixelOffset(
                R.dimen.nx_color_top_tips_scroll_text_start_location
            ).toFloat()
        mIndividuallyAssembledText = ""
        mTextViewScrollDistance =
            getResources().getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_text_interval)
        initSpeed()
        initTextViewAttributes()
        viewWidth = 100
        TraceWeaver.o(98764)
    }

    /**
     * Treats the speed dimension as pixels per second and divides it by the display refresh rate
     * to get pixels per update, e.g. 60 px at 120 Hz gives 0.5 px per frame, so the on-screen
     * speed is the same at any refresh rate.
     */
    private fun initSpeed() {
        TraceWeaver.i(98771)
        // Looking up DisplayManager by class needs API 23; older devices are assumed to run at 60
        // Hz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val display = getContext().getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
            val displayMetrics = getResources().getDisplayMetrics()
            val probableDisplayHz: Float = display.getRefreshRate()
            mScrollerSpeed =
                getResources().getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed)
                    .toFloat() / probableDisplayHz
        } else {
            mScrollerSpeed =
                getResources().getDimensionPixelOffset(R.dimen.nx_color_top_tips_scroll_speed)
                    .toFloat() / DEFAULT_DISPLAY_REFRESH
        }
        mStartScrollRunnable = StartScrollRunnable()
        TraceWeaver.o(98771)
    }

    private fun initTextViewAttributes() {
        TraceWeaver.i(98778)
        // The fade strengths come from the two getters at the end of the class.
        setHorizontalFadingEdgeEnabled(true)
        mCurrentScrollLocation =
            getResources().getDimensionPixelOffset(
                R.dimen.nx_color_top_tips_scroll_text_start_location
            ).toFloat()
        getPaint().setColor(currentTextColor)
        // Seeds the draw string with any text given through attributes.
        mFinalDrawText = getText().toString()
        TraceWeaver.o(98778)
    }

    /**
     * 获取内容高度
     */
    private fun getMContentHeight(): Float {
        TraceWeaver.i(98768)
        // Half of the font's full top-to-bottom height; onDraw adds it to the view height and
        // halves the sum, so the baseline is height/2 + fontHeight/4.
        var contentHeight = Math.abs(
            getPaint().getFontMetrics().bottom - getPaint().getFontMetrics().top
        ) / 2
        TraceWeaver.o(98768)
        return contentHeight
    }

    private fun onScrollEnd() {
        TraceWeaver.i(98850)
        Logger2.log("BroadcastView", "marquee text onScrollEnd [isRunning=" + isRunning + "]")
        // Only one callback is held, the one from addCallback, if any.
        scrollEndCall?.invoke()
        TraceWeaver.o(98850)
    }

    /**
     * 是否超过控件长度
     */
    private fun canScroll(): Boolean {
        TraceWeaver.i(98811)
        // Text counts as overflowing when its width plus half the text size exceeds viewWidth,
        // e.g. 180 px of text at size 30 in 100 px: 195 > 100, so it scrolls.
        val canScroll =
            getPaint().measureText(getText().toString()) + textSize / 2 > viewWidth
        TraceWeaver.o(98811)
        return canScroll
    }

    /**
     * 在字体与控件之间添加多个空格，
     */
    private fun generateTextDistance(): String {
        TraceWeaver.i(98835)
        val textDistance: Float = mTextViewScrollDistance.toFloat()
        val hasSpace = " "
        // With a nonzero distance, the inclusive loop yields ceil(distance / space width) + 1
        // spaces: 40 px over 12 px spaces gives 4 + 1 = 5. With distance 0 the count is 0, and the
        // seed space plus one loop pass gives 2 spaces.
        val sink_count = Math.ceil((textDistance / getPaint().measureText(" ")).toDouble())
            .toFloat().toInt()

        var space = if (mTextViewScrollDistance != 0) "" else hasSpace

        for (i in 0..sink_count) {
            space = "$space$hasSpace"
        }
        TraceWeaver.o(98835)
        return space
    }

    /**
     * 填充文字内容
     */
    private fun setContent(width: Int) {
        TraceWeaver.i(98840)
        this.viewWidth = width
        Logger2.log("BroadcastView", "marquee text setContent")
        // Rebuilds the draw string from scratch; the scroll position and scrollDistance are left
        // as they are.
        mFinalDrawText = ""
        mIndividuallyAssembledText = getText().toString()
        val canScroll = canScroll()
        //字符串后边拼接字符串之间的间距
        if (canScroll) {
            mIndividuallyAssembledText =
                mIndividuallyAssembledText + generateTextDistance()
        }
        mScrollRepeatCount = 0 //文字滚动次数为零
        //文字内容叠加的实际的总长度
        mIndividuallyAssembledTextWidth =
            getPaint().measureText(mIndividuallyAssembledText).toInt()
        val mAppendRepeatCount: Int
        val realWidth = mIndividuallyAssembledTextWidth
        if (canScroll) {
            // width / realWidth is integer division and the loop is inclusive, so the string gets
            // width / realWidth + 2 copies: a 300 px view and a 200 px copy give 1 + 1 = 2, then
            // three copies.
            mAppendRepeatCount =
                Math.ceil((width / realWidth + 1).toDouble()).toInt()
            for (i in 0..mAppendRepeatCount) {
                mFinalDrawText =
                    mFinalDrawText!! + mIndividuallyAssembledText
            }
        } else { //只显示一次
            mFinalDrawText = mIndividuallyAssembledText
        }
        // Recorded once here; onDraw keeps this value while it later trims and appends copies.
        mInitStringWidth = getPaint().measureText(mFinalDrawText).toInt()
        invalidate()
        Logger2.log("BroadcastView", "marquee text setContent [end]")
        TraceWeaver.o(98840)
    }

    override fun onDraw(canvas: Canvas) {
        TraceWeaver.i(98791)
        if (mCurrentScrollLocation < 0) {
            // Whole copies scrolled so far: with a 200 px copy, x = -250 gives 1.
            val mCharIndexReal =
                Math.abs((mCurrentScrollLocation / mIndividuallyAssembledTextWidth).toDouble()).toInt()
            if (mCharIndexReal >= mScrollRepeatCount) { // 即上次已经划完一遍，此时要开始划第二遍了
                mScrollRepeatCount++ // 更新循环次数
                if (mCurrentScrollLocation <= -mInitStringWidth) { //如果当前震动的位置已经不够再画一遍了，那么从新的开始位置从头开始滚动
                    // Dropping one copy's characters from the front and moving x right by one copy
                    // width leaves the visible text in place; the count is lowered because the
                    // index from the new x is one less.
                    mFinalDrawText =
                        mFinalDrawText!!.substring(mIndividuallyAssembledText!!.length)
                    mCurrentScrollLocation =
                        mCurrentScrollLocation + mIndividuallyAssembledTextWidth
                    mScrollRepeatCount--
                }
                // Adding one copy per boundary keeps text to the right of the view while the front
                // scrolls off.
                mFinalDrawText = mFinalDrawText + mIndividuallyAssembledText
            }
        }

        // Highlighting applies only when both indices are nonzero and the text is longer than 13
        // chars. The plain path ignores any highlight that starts at index 0.
        if (mHighlightFirstIndex == 0 || mHighlightLastIndex == 0 || mFinalDrawText!!.length <= 13) {
            getPaint().color = currentTextColor
            canvas.drawText(
                mFinalDrawText!!,
                mCurrentScrollLocation,
                (getHeight() + getMContentHeight()) / 2,
                getPaint()
            )
        } else { //绘制 带高亮部分
            // The text before the highlight is drawn from the scroll origin. The highlighted span
            // and the text after it are drawn at their measured offsets from the scroll origin.
            val plainColor = resources.getColor(R.color.task_text_color_55)
            getPaint().color = plainColor
            // The indices refer to mFinalDrawText, so substring needs 0 < first <= last <= its
            // length.
            var notifyTimeStr =
                mFinalDrawText!!.substring(0, mHighlightFirstIndex)
            canvas.drawText(
                notifyTimeStr,
                mCurrentScrollLocation,
                (getHeight() + getMContentHeight()) / 2,
                getPaint()
            )
            // Same baseline as the first segment, held under this name.
            val highLightTimeLen = (getHeight() + getMContentHeight()) / 2
            getPaint().color = resources.getColor(
                R.color.ticket_notify_time_color
            )
            notifyTimeStr = mFinalDrawText!!.substring(
                mHighlightFirstIndex,
                mHighlightLastIndex
            )
            canvas.drawText(
                notifyTimeStr,
                mCurrentScrollLocation + getPaint().measureText(
                    mFinalDrawText!!.substring(
                        0,
                        mHighlightFirstIndex
                    )
                ),
                highLightTimeLen.toFloat(),
                getPaint()
            )
            getPaint().color = plainColor
            canvas.drawText(
                mFinalDrawText!!.substring(mHighlightLastIndex),
                mCurrentScrollLocation + getPaint().measureText(
                    mFinalDrawText!!.substring(0, mHighlightLastIndex)
                ),
                highLightTimeLen.toFloat(),
                getPaint()
            )
        }
        TraceWeaver.o(98791)
    }

    /**
     * 开始滚动动画
     */
    fun resume(hasNext: Boolean) {
        TraceWeaver.i(98846)
        isRunning = true
        this.hasNext = hasNext
        Logger2.log("BroadcastView", "marquee text resume [" + canScroll() + "]")
        // Overflowing text starts scrolling through the runnable after a 1000 ms delay; text that
        // fits never scrolls and ends at once, but only when hasNext is set.
        if (canScroll()) {
            Logger2.log("BroadcastView", "marquee text resume [scroll marquee] ")
            postDelayed(mStartScrollRunnable, DEFAULT_SCROLL_DELAY_DURATION)
        } else {
            Logger2.log("BroadcastView", "marquee text resume [scroll end]")
            //滚动一遍
            if (hasNext) {
                onScrollEnd()
            }
        }
        TraceWeaver.o(98846)
    }

    /**
     * 滚动动画结束
     */
    fun stopRoll(isKeepScrollPos: Boolean) {
        TraceWeaver.i(98831)
        isRunning = false
        Logger2.log("BroadcastView", "marquee text stopRoll")
        // Also drops a start still pending from resume.
        removeCallbacks(mStartScrollRunnable)
        // Lets the next continueRoll build a new animator.
        mContinueScrollingEnable = false
        // Resetting returns the text to its start location and clears scrollDistance, so the
        // hasNext test measures a fresh copy.
        if (!isKeepScrollPos) {
            scrollDistance = 0f
            mCurrentScrollLocation =
                    getResources().getDimensionPixelOffset(
                        R.dimen.nx_color_top_tips_scroll_text_start_location
                    ).toFloat()
        }
        if (mScroller != null) {
            mScroller?.cancel()
        }
        mScroller = null
        TraceWeaver.o(98831)
    }

    fun addCallback(callback: (() -> Unit)?) {
        TraceWeaver.i(98829)
        // Replaces any earlier callback; null removes it.
        scrollEndCall = callback
        TraceWeaver.o(98829)
    }

    /**
     * 滚动动画
     */
    fun continueRoll() {
        TraceWeaver.i(98817)
        Logger2.log(
            "BroadcastView",
            "marquee text continueRoll = " + canScroll() + " code=【" + hashCode() + "]"
        )
        // Repeat calls while the tick runs do nothing.
        if (mScroller?.isRunning == true) {
            TraceWeaver.o(98817)
            return
        } else {
            Logger2.log("BroadcastView", "marquee text continueRoll ")
            // Starts only for overflowing text, and not again until stopRoll clears the flag.
            if (canScroll() && !mContinueScrollingEnable) {
                if (mScroller != null) {
                    mScroller?.cancel()
                    mScroller = null
                }
                mContinueScrollingEnable = true
                // The animated values are never read; the maximal duration with infinite restarts
                // just gives an update callback on every frame.
                mScroller = ValueAnimator.ofInt(Integer.MAX_VALUE)
                mScroller?.setDuration(Integer.MAX_VALUE.toLong())
                mScroller?.interpolator = LinearInterpolator()
                mScroller?.repeatCount = ValueAnimator.INFINITE
                mScroller?.repeatMode = ValueAnimator.RESTART
                mScroller?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        TraceWeaver.i(98871)
                        mCurrentScrollLocation -= mScrollerSpeed
                        scrollDistance += mScrollerSpeed
                        invalidate()
                        // With hasNext, scrolling stops after one copy width, and the position is
                        // reset before the callback runs.
                        if (hasNext && scrollDistance >= mIndividuallyAssembledTextWidth) {
                            stopRoll(false)
                            onScrollEnd()
                        }
                        TraceWeaver.o(98871)
                    }
                })
                mScroller?.start()
            }
            TraceWeaver.o(98817)
        }
    }

    /**
     * 设置文章内容
     */
    fun setTxtContent(content: String?, width: Int) {
        TraceWeaver.i(98806)
        this.text = content
        setContent(width)
        TraceWeaver.o(98806)
    }

    fun setHighlightIndex(firstIndex: Int, lastIndex: Int) {
        // Does not redraw; the new range shows on the next onDraw.
        TraceWeaver.i(98862)
        mHighlightFirstIndex = firstIndex
        mHighlightLastIndex = lastIndex
        TraceWeaver.o(98862)
    }

    private inner class StartScrollRunnable : Runnable {

        override fun run() {
            TraceWeaver.i(98730)
            // Besides starting the roll, turns the left fade on, so the left edge is not faded
            // before the text moves.
            continueRoll()
            mFadingEdgeStrength = DEFAULT_FADING_EDGE_STRENGTH
            TraceWeaver.o(98730)
        }

    }
    override fun getLeftFadingEdgeStrength(): Float {
        TraceWeaver.i(98786)
        // 0 until scrolling first starts, then 1.
        val leftFadingEdgeStrength = mFadingEdgeStrength
        TraceWeaver.o(98786)
        return leftFadingEdgeStrength
    }

    override fun getRightFadingEdgeStrength(): Float {
        TraceWeaver.i(98788)
        TraceWeaver.o(98788)
        // The right edge always fades at full strength.
        return 1.0f
    }

    companion object {
        private const val TAG = "MarqueeView"
        private const val DEFAULT_FADING_EDGE_STRENGTH = 1.0f
        private const val DEFAULT_SCROLL_DELAY_DURATION: Long = 1000L
        /**
         * Refresh rate assumed below API 23.
         */
        private const val DEFAULT_DISPLAY_REFRESH = 60.0f
    }

}
