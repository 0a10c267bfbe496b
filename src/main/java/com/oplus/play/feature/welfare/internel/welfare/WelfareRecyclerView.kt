/*
 * Links this list's scrolling to the inner list of a WelfareWaresCardItem child. During a touch
 * drag, dispatchNestedPreScroll hands the movement to the inner list once this list hits its
 * bottom, or while the inner list can still scroll back up. Flings are captured in
 * dispatchNestedPreFling and replayed by its own OverScroller. computeScroll then splits each
 * frame's delta between the two lists. lastScrollY links startFling and computeScroll, and a new
 * ACTION_DOWN stops any running fling.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import res.ViewIds
import com.nearme.play.card.impl.item.WelfareWaresCardItem
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2

class WelfareRecyclerView : RecyclerListSwitchView2 {
    /**
     * Scroller Y at the previous frame, so each frame's delta is the current Y minus this value.
     */
    private var lastScrollY = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The scroller is built with the easeOutQuint curve.
        scroller = OverScroller(
            context,
            Interpolator {
                return@Interpolator easeOutQuint(it)
            })
    }

    private val scroller :OverScroller

    /**
     * Walks children from last to first and returns the inner list of the first
     * WelfareWaresCardItem found in the holder tag. It returns null if no such card is attached.
     */
    private fun findInnerRecyclerView():View? {
        for (i in childCount-1 downTo 0) {
            val cardItem = getChildAt(i).getTag(ViewIds.go_card_item_holder)
            if (cardItem is WelfareWaresCardItem) {
                return cardItem.innerRecyclerView
            }
        }
        return null
    }

    /**
     * Starts at y=0 with unbounded limits, so only computeScroll's abort calls stop the fling
     * early. Resetting lastScrollY makes the first frame's dy equal currY. invalidate() drives
     * computeScroll.
     */
    private fun startFling(velY: Float) {
        lastScrollY = 0
        scroller.fling(0,0,0, velY.toInt(), 0,0,Integer.MIN_VALUE,Integer.MAX_VALUE)
        invalidate()

    }

    /**
     * Checks its own scroll position. Content that fits gives false both ways. Downward scrolling
     * stops one pixel early: with range 3000 and extent 2000, hScrollRange is 1000, and offset 999
     * gives false.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val offset = computeVerticalScrollOffset()
        val extent = computeVerticalScrollExtent()
        val range = computeVerticalScrollRange()

        val hScrollRange = range - extent

        if (hScrollRange == 0) {
            return false
        }

        return if (direction < 0) {
            offset > 0
        } else {
            offset < hScrollRange - 1
        }
    }

    // Splits the fling between this list and the inner wares list: downwards this list scrolls first,
    // upwards the inner list scrolls first.
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            val currY = scroller.currY
            var dy = currY - lastScrollY
            lastScrollY = currY

            // dy is this frame's movement only, and it goes wholly to whichever list can take it.
            val innerList = findInnerRecyclerView()
            if (dy > 0) {
                if (canScrollVertically(1)) {
                    scrollBy(0,dy)
                } else {
                    if (innerList != null && innerList.canScrollVertically(1)) {
                        innerList.scrollBy(0,dy)
                    } else {
                        // With neither list able to move, aborting makes computeScrollOffset
                        // return false next frame, which ends the loop.
                        if (!scroller.isFinished) scroller.abortAnimation()
                    }
                }
            }

            if (dy < 0) {
                if (innerList != null && innerList.canScrollVertically(-1)) {
                    innerList.scrollBy(0, dy)
                } else {
                    if (canScrollVertically(-1)) {
                        scrollBy(0,dy)
                    } else {
                        if (!scroller.isFinished) scroller.abortAnimation()
                    }
                }

            }

            invalidate()
        }
        super.computeScroll()
    }

    /**
     * Acts on touch scrolls only, and never calls super, so no pre-scroll reaches parents from
     * here.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        var consume = false
        if (type == ViewCompat.TYPE_TOUCH) {
            if (dy > 0) {
                if (!canScrollVertically(1)) {
                    val innerList = findInnerRecyclerView()
                    if (innerList != null) {
                        innerList.scrollBy(0, dy)
                        // Reports all of dy as consumed, whatever the inner list actually
                        // scrolled.
                        consumed?.set(1,dy)
                        consume = true
                    }
                }
            }

            if (dy < 0) {
                val innerList = findInnerRecyclerView()
                if (innerList != null && innerList.canScrollVertically(-1)) {
                    innerList.scrollBy(0, dy)
                    consumed?.set(1,dy)
                    consume = true
                }
            }

        }
        return consume
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // A new touch stops a running fling so the finger takes over the content.
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returning true marks the fling as consumed, so this class's scroller drives it. Horizontal
     * velocity is ignored.
     */
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        this.startFling(velocityY)
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        /**
         * Computes 1 + (t−1)^5. For example t=0 gives 0, t=0.5 gives 0.96875 and t=1 gives 1, so
         * most of the distance is covered early.
         */
        private fun easeOutQuint(t: Float) =
            (t - 1f).run { this * this * this * this * this } + 1f
    }
}
