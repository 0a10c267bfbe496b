/*
 * Horizontal or vertical list that scrolls itself a small distance on every animation frame while
 * allowed, and stops that motion during touch and while its window is hidden. Three flags work
 * together: autoScroll is the permission, autoScrolling is the wish to scroll now, and animating
 * tells whether the frame loop is posted. resumeAutoScroll sets the wish and starts the loop, and
 * the loop reposts itself every frame until either flag is cleared. A finger down pauses the loop,
 * and lifting it schedules a resume after startTimeAfterInterrupted milliseconds. During a move
 * the view decides once per gesture whether to keep the parent from intercepting touches.
 */
package com.nearme.play.card.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.COUIRecyclerView
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 可以实现自动滚动的recyclerview
 * 自动滚动流程：
 * 1、实例化view的时候，根据[autoScroll]来判断是否要自动滚动，默认开启自动滚动
 */
class AutoScrollRecyclerView : COUIRecyclerView {

    /**
     * Checked by the frame runnable on every frame; clearing it ends the loop at the next frame.
     */
    private var autoScrolling = false

    // 当前滚动方向
    private var autoScrollDirection = 0
    /**
     * True while the frame runnable is posted; startAutoScroll checks it so that a second loop is
     * not posted.
     */
    private var animating = false
    private var scrollRunnable: Runnable? = null
    /**
     * System.nanoTime() of the previous frame; 0 marks that the next frame is the first and should
     * count no elapsed time.
     */
    private var lastFrameTime: Long = 0

    /*** 是否拦截父控件的touch事件  */
    private var disallowIntercept = false
    private var downX = 0f
    private var downY = 0f
    /**
     * Set once the touch slop is exceeded, so the direction of a gesture is decided only once.
     */
    private var hasMoved = false
    private val touchSlop: Int

    /**
     * 是否允许自动滚动
     */
    private var autoScroll = true

    /**
     * Enabling resumes at once; disabling clears autoScrolling before stopping, so
     * pauseAutoScroll, which acts only while autoScroll is set, is not needed.
     */
    fun setAutoScroll(autoScroll: Boolean) {
        TraceWeaver.i(90892)
        this.autoScroll = autoScroll
        if (autoScroll) {
            resumeAutoScroll()
        } else {
            autoScrolling = false
            stopAutoScroll()
        }
        TraceWeaver.o(90892)
    }

    /**
     * 自动滚动速度
     */
    private var scrollSpeed = 20

    /**
     * 手动滚动结束后，多长时间开始自动
     */
    private var startTimeAfterInterrupted = 3000L

    /**
     * 缩放fling的速度
     */
    private var flingScale: Double = 1.0

    constructor(context: Context) : super(context) {
        TraceWeaver.i(90858)
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        TraceWeaver.o(90858)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        TraceWeaver.i(90867)
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        TraceWeaver.o(90867)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        TraceWeaver.i(90874)
        touchSlop = ViewConfiguration.get(getContext()).scaledTouchSlop
        TraceWeaver.o(90874)
    }

    /**
     * 只支持横向滚动
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        TraceWeaver.i(90926)
        // The direction argument is ignored: the result is true for both directions whenever a
        // layout manager exists and its layout direction is LTR.
        val result = layoutManager != null && layoutManager!!.layoutDirection == LAYOUT_DIRECTION_LTR
        TraceWeaver.o(90926)
        return result
    }


    override fun onWindowVisibilityChanged(visibility: Int) {
        TraceWeaver.i(90881)
        super.onWindowVisibilityChanged(visibility)
        // Any state other than VISIBLE pauses, and becoming visible again resumes if autoScroll
        // allows it.
        if (visibility == View.VISIBLE) {
            resumeAutoScroll()
        } else {
            pauseAutoScroll()
        }
        TraceWeaver.o(90881)
    }

    /**
     * 允许自动滚动且未在动画中时，按帧持续滚动，直到自动滚动被暂停
     */
    private fun startAutoScroll() {
        TraceWeaver.i(90933)
        if (!animating && autoScroll && autoScrolling) {
            animating = true
            lastFrameTime = 0
            if (scrollRunnable == null) {
                scrollRunnable = object : Runnable {
                    override fun run() {
                        TraceWeaver.i(90837)
                        if (autoScroll && autoScrolling) {
                            val currentTime = System.nanoTime()
                            if (lastFrameTime == 0L) {
                                lastFrameTime = currentTime
                            }
                            val realScrollSpeed =
                                scrollSpeed * ((currentTime - lastFrameTime).toDouble() / 1000000000)
                            lastFrameTime = currentTime

                            // toInt() truncates and the remainder is not carried forward, e.g. 2.9
                            // scrolls 2 px.
                            if (realScrollSpeed.toInt() >= 1) {
                                if (autoScrollDirection == 0) {
                                    scrollBy(realScrollSpeed.toInt(), 0)
                                } else {
                                    scrollBy(0, realScrollSpeed.toInt())
                                }
                            } else {
                                if (autoScrollDirection == 0) {
                                    scrollBy(1, 0)
                                } else {
                                    scrollBy(0, 1)
                                }
                            }

                            postOnAnimation(this)
                        } else {
                            // Resetting animating here lets a later startAutoScroll post the loop
                            // again.
                            animating = false
                        }
                        TraceWeaver.o(90837)
                    }
                }
            }
            postOnAnimation(scrollRunnable)
        }
        TraceWeaver.o(90933)
    }

    private fun stopAutoScroll() {
        TraceWeaver.i(90943)
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable)
        }
        animating = false
        lastFrameTime = 0
        TraceWeaver.o(90943)
    }

    /**
     * 1. 手指滚动则停止自动滚动；
     * 2. 移动距离横向>纵向 拦截父节点事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        TraceWeaver.i(90918)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Pausing clears autoScrolling, which is why UP/CANCEL sees it false and schedules
                // the delayed resume.
                pauseAutoScroll()
                downX = ev.x
                downY = ev.y
                disallowIntercept = false
                hasMoved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!hasMoved) {
                    val offsetX = Math.abs(ev.x - downX)
                    val offsetY = Math.abs(ev.y - downY)
                    if (offsetX > touchSlop || offsetY > touchSlop) {
                        hasMoved = true
                        // 横向滑动的距离大于纵向的时候，去拦截父控件的touch事件
                        if (offsetX > offsetY * 0.75) {
                            if (!disallowIntercept) {
                                disallowIntercept = true
                                parent.requestDisallowInterceptTouchEvent(true)
                            }
                        } else {
                            if (disallowIntercept) {
                                disallowIntercept = false
                                parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!autoScrolling) {
                    // Removing first keeps a single pending resume, so the delay restarts from the
                    // last lift.
                    removeCallbacks(resumeRunnable)
                    postDelayed(resumeRunnable, startTimeAfterInterrupted)
                }
                hasMoved = false
            }
        }
        // Called after the bookkeeping, so RecyclerView still receives every event, including the
        // one that paused auto-scrolling.
        val result = super.dispatchTouchEvent(ev)
        TraceWeaver.o(90918)
        return result
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        TraceWeaver.i(90952)
        // Only the x velocity is scaled, e.g. a scale of 0.5 halves a horizontal fling.
        val result = super.fling((velocityX * flingScale).toInt(), velocityY)
        TraceWeaver.o(90952)
        return result
    }

    private val resumeRunnable = Runnable {
        TraceWeaver.i(90959)
        resumeAutoScroll()
        TraceWeaver.o(90959)
    }

    fun pauseAutoScroll() {
        TraceWeaver.i(90899)
        // With autoScroll off, autoScrolling is left as is; setAutoScroll(false) resets it and
        // stops a running loop itself.
        if (autoScroll) {
            autoScrolling = false
            stopAutoScroll()
        }
        TraceWeaver.o(90899)
    }

    /**
     * 允许自动播放的时候，恢复播放
     */
    fun resumeAutoScroll() {
        TraceWeaver.i(90902)
        // Does nothing while already scrolling, so repeated calls do not post extra frames.
        if (autoScroll && !autoScrolling) {
            autoScrolling = true
            startAutoScroll()
        }
        TraceWeaver.o(90902)
    }

    override fun onDetachedFromWindow() {
        TraceWeaver.i(90886)
        super.onDetachedFromWindow()
        // stopAutoScroll is also called directly because pauseAutoScroll does nothing when
        // autoScroll is false; removing resumeRunnable keeps a pending resume from firing after
        // detach.
        pauseAutoScroll()
        stopAutoScroll()
        removeCallbacks(resumeRunnable)
        TraceWeaver.o(90886)
    }


    fun setScrollSpeed(speed: Int) {
        TraceWeaver.i(90908)
        this.scrollSpeed = speed
        TraceWeaver.o(90908)
    }

    fun setAutoScrollDirection(direction: Int) {
        TraceWeaver.i(90910)
        this.autoScrollDirection = direction
        TraceWeaver.o(90910)
    }

    fun setStartTimeAfterInterrupted(startTimeAfterInterrupted: Long) {
        TraceWeaver.i(90913)
        this.startTimeAfterInterrupted = startTimeAfterInterrupted
        TraceWeaver.o(90913)
    }

    fun setFlingScale(scale: Double) {
        TraceWeaver.i(90948)
        this.flingScale = scale
        TraceWeaver.o(90948)
    }
}
