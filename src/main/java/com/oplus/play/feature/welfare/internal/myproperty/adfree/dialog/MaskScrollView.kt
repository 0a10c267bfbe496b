/*
 * Scrolling container that fades its content at the top and bottom with mask images. The
 * three-argument constructor inflates a constraint layout that holds the scroll view, the two
 * masks and a content column. It then reads which masks are enabled and the maximum height, and
 * attaches a scroll listener. Masks show only when their attribute is set and content can scroll
 * toward that edge. Callers fill the column through `addItemView` and then call `setupMask`, which
 * caps the height once layout is done. The single-argument constructor inflates nothing, so every
 * view field stays null and the methods do nothing.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView

import app.card.util.Failure
import app.card.util.Success

import com.dalreren.perftest.trace.TraceWeaver
import com.platform.usercenter.tools.ui.DisplayUtil

import app.resid2.LayoutIds
import app.resid2.ResourceIds
import res.StyleableIds

import logging.Logger2

/**
 * @desc 带有 maks 的 ScrollView
 */
class MaskScrollView : FrameLayout {
    companion object {
        init {
            TraceWeaver.i(91813)
            TraceWeaver.i(91623)
            TraceWeaver.o(91623)
            TraceWeaver.o(91813)
        }
    }

    constructor(context: Context) : super(context) {
        TraceWeaver.i(91692)
        TraceWeaver.o(91692)
    }

    constructor(context: Context, attributeSet: AttributeSet)
            : this(context, attributeSet, 0) {
        TraceWeaver.i(91700)
        TraceWeaver.o(91700)
    }

    private var rootLayout: ConstraintLayout? = null
    private var topMask: ImageView? = null
    private var bottomMask: ImageView? = null
    private var scrollView: NestedScrollView? = null
    private var contentLayout: LinearLayout? = null
    private var topEnabled = false
    private var bottomEnabled = false
    /**
     * Height in pixels above which `applyMaxHeight` caps the scroll view.
     */
    private var maxHeight = 0f

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr) {
        TraceWeaver.i(91705)
        // Inflation must come first, because `readAttributes` clones the constraints of
        // `rootLayout`.
        inflateViews(context)
        readAttributes(context, attributeSet)
        setupScrollListener()
        TraceWeaver.o(91705)
    }

    private fun inflateViews(context: Context) {
        TraceWeaver.i(91707)
        val view = LayoutInflater.from(context).inflate(LayoutIds.viewMaskScroll, this, true)
        rootLayout = view.findViewById(ResourceIds.maskRootLayout)
        topMask = view.findViewById(ResourceIds.maskTop)
        scrollView = view.findViewById(ResourceIds.maskNestedScrollView)
        bottomMask = view.findViewById(ResourceIds.maskBottom)
        contentLayout = view.findViewById(ResourceIds.maskContentLayout)
        TraceWeaver.o(91707)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet) {
        TraceWeaver.i(91713)
        val typedArray =
            context.obtainStyledAttributes(attributeSet, StyleableIds.maskScrollView)
        topEnabled = typedArray.getBoolean(
            StyleableIds.maskScrollViewShowTopMask,
            false
        )

        bottomEnabled = typedArray.getBoolean(
            StyleableIds.maskScrollViewShowBottomMask,
            false
        )

        // The default of 272 is used as raw pixels, because `getDimension` returns pixels and the
        // fallback is not converted.
        maxHeight = typedArray.getDimension(
            StyleableIds.maskScrollViewMaxHeight,
            272f
        )
        // This call should always come last (after any usage of `typedArray`).
        typedArray.recycle()

        // The max-height constraint is lifted here, so the scroll view first takes its full
        // content height. `applyMaxHeight` can then compare that measured height with `maxHeight`.
        val constraintSet = ConstraintSet()
        constraintSet.clone(rootLayout)
        scrollView?.let { constraintSet.constrainMaxHeight(it.id, Int.MAX_VALUE) }
        constraintSet.applyTo(rootLayout)
        TraceWeaver.o(91713)
    }

    private fun setupScrollListener() {
        TraceWeaver.i(91736)
        bindScrollListener()
        TraceWeaver.o(91736)
    }

    /**
     * Manage the display state of masks
     */
    private fun bindScrollListener() {
        TraceWeaver.i(91747)
        // On API 23 and later the masks follow every scroll. Older versions set them once, after
        // the first layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView?.setOnScrollChangeListener(
                View.OnScrollChangeListener { view: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                    updateScrollMasks(view, scrollX, scrollY, oldScrollX, oldScrollY)
                })
        } else {
            scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                init {
                    TraceWeaver.i(91640)
                    TraceWeaver.o(91640)
                }

                override fun onGlobalLayout() {
                    TraceWeaver.i(91642)
                    // Example: with a scroll range of 800, an offset of 0 and a height of 272, 800
                    // - 0 > 272, so this flag is true.
                    val isTopEnabled =
                        scrollView!!.computeVerticalScrollRange() - scrollView!!.computeVerticalScrollOffset() > scrollView!!.height
                    val isBottomEnabled =
                        scrollView!!.computeVerticalScrollOffset() > 0
                    bottomMask?.visibility =
                        if ((isBottomEnabled && bottomEnabled)) View.VISIBLE else View.GONE
                    topMask?.visibility =
                        if ((isTopEnabled && topEnabled)) View.VISIBLE else View.GONE

                    //需要有, 否则多次回调这个方法
                    if (scrollView != null) {
                        // After this listener removes itself, later scrolls on old versions no
                        // longer change either mask.
                        scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                    TraceWeaver.o(91642)
                }
            })

        }
        TraceWeaver.o(91747)
    }

    /**
     * ## 此方法必须在 Build.VERSION.SDK_INT >= 23 且 setOnScrollChangeListener 下生效
     * Manage the display state by listening to the scroll state
     * of the scrollable container (view)
     * @param scrollView 真正触发滚动的 scrollView
     * @param scrollX 当前 x 位置
     * @param scrollY 当前 y 位置
     * @param oldScrollX 上一次 x 位置
     * @param oldScrollY 上一次 y 位置
     */
    private fun updateScrollMasks(
        scrollView: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        TraceWeaver.i(91792)
        // `canScrollVertically(1)` is true while more content lies below. The `Success` and
        // `Failure` values only pick the branch, and `Failure` hides the bottom mask.
        when (if (scrollView.canScrollVertically(1)) {
            bottomMask?.visibility =
                if (bottomEnabled) View.VISIBLE else View.GONE
            Success(Unit)
        } else Failure()) {
            is Failure -> bottomMask?.visibility = View.GONE
            is Success<*> -> Unit
        }

        // `canScrollVertically(-1)` is true once the view has scrolled away from the top. The top
        // mask shows only if it is also enabled.
        when (if (scrollView.canScrollVertically(-1)) {
            topMask?.visibility =
                if (topEnabled) View.VISIBLE else View.GONE
            Success(Unit)
        } else Failure()) {
            is Failure -> topMask?.visibility = View.GONE
            is Success<*> -> Unit
        }
        TraceWeaver.o(91792)
    }

    /**
     * 初始化 mask, 这种方式能获取到 scrollView 的布局后决策才能更精准
     */
    fun setupMask(context: Context?, top: Float, bottom: Float) {
        TraceWeaver.i(91740)
        if (context == null) {
            TraceWeaver.o(91740)
            return
        }
        scrollView?.post {
            applyMaxHeight(context, top, bottom)
        }
        TraceWeaver.o(91740)
    }

    private fun applyMaxHeight(context: Context, topDp: Float, bottomDp: Float) {
        TraceWeaver.i(91761)
        // A missing scroll view gives a height of 0, which never exceeds `maxHeight`, so the
        // bottom mask is hidden.
        val height = scrollView?.height ?: 0
        Logger2.log("MaskScrollView", "initMask ====> height=$height, maxHeight=${maxHeight}")

        // Example: a measured height of 400 with `maxHeight` 272 caps the view at 272, applies the
        // dp margins, and shows the bottom mask if it is enabled. At 200 the content fits, so the
        // bottom mask is hidden. The top mask is not changed here.
        when (if (height > maxHeight) {
            // Reset the height constraint for ScrollView
            val constraintSet = ConstraintSet()
            constraintSet.clone(rootLayout)
            scrollView?.let {
                constraintSet.constrainMaxHeight(it.id, maxHeight.toInt())

                constraintSet.setMargin(
                    it.id,
                    ConstraintSet.TOP,
                    DisplayUtil.dip2px(context, topDp)
                )

                constraintSet.setMargin(
                    it.id,
                    ConstraintSet.BOTTOM,
                    DisplayUtil.dip2px(context, bottomDp)
                )
            }

            // The bottom mask gets the same bottom margin as the scroll view, so it stays aligned
            // with the scroll view's lower edge.
            bottomMask?.let {
                constraintSet.setMargin(
                    it.id,
                    ConstraintSet.BOTTOM,
                    DisplayUtil.dip2px(context, bottomDp)
                )
            }

            constraintSet.applyTo(rootLayout)

            bottomMask?.visibility = if (bottomEnabled) View.VISIBLE else View.GONE
            Success(Unit)
        } else Failure()) {
            is Failure -> bottomMask?.visibility = View.GONE
            is Success<*> -> Unit
        }
        TraceWeaver.o(91761)
    }

    /**
     * 添加内容 item 子布局
     * @param layoutId item layout 布局id
     * @param itemMargin 是否添加间距 1(添加) 0(不添加)
     * @param marginTop item 间距大小
     */
    fun addItemView(layoutId: Int, itemMargin: Int, marginTop: Float): View? {
        TraceWeaver.i(91751)
        if (contentLayout == null) {
            TraceWeaver.o(91751)
            return null
        }
        // The view is inflated without attaching and then added, so `contentLayout` supplies
        // `LinearLayout` params for the cast below.
        val view = LayoutInflater.from(context).inflate(layoutId, contentLayout, false)
        contentLayout?.addView(view)
        // Any nonzero `itemMargin` applies the top margin, converted from dp. The `Success` or
        // `Failure` value is discarded.
        if (itemMargin != 0) {
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.topMargin = DisplayUtil.dip2px(context, marginTop)
            view.layoutParams = params
            Success(Unit)
        } else Failure()
        TraceWeaver.o(91751)
        // The inflated view is returned so the caller can fill in its children.
        return view
    }
}
