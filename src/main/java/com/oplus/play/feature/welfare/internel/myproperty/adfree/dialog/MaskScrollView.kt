/*
 * A frame layout that wraps a scroll view with optional top and bottom mask images and caps how
 * tall the scroll area may grow. The three-argument constructor inflates the children, reads the
 * attributes and installs the scroll listener, in that order; the one-argument constructor does
 * none of this, so its child fields stay null and each method skips its work. From API 23, the
 * masks are updated on every scroll change; below that, they are set once after the first layout.
 * Callers add rows with addItemView, then call postMaskUpdate so the height cap and margins are
 * applied after the scroll view is measured.
 */
package com.oplus.play.feature.welfare.internel.myproperty.adfree.dialog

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

import welfareres.LayoutIds
import welfareres.StyleableIds
import welfareres.ViewIds

import com.platform.usercenter.tools.ui.DisplayUtil

import option.none
import option.some

import logging.Logger

class MaskScrollView : FrameLayout {

    private var constraintLayout: ConstraintLayout? = null
    private var topMask: ImageView? = null
    private var bottomMask: ImageView? = null
    private var scrollView: NestedScrollView? = null
    private var contentLayout: LinearLayout? = null
    private var showTopMask = false
    private var showBottomMask = false
    private var maxHeight = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    /**
     * The order matters because readAttributes edits constraints on views that only exist after
     * initViews has inflated them.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        initViews(context)
        readAttributes(context, attributeSet)
        setup()
    }

    private fun initViews(context: Context) {
        val mRootView =
            LayoutInflater.from(context).inflate(LayoutIds.view_mask_scroll, this, true)
        constraintLayout = mRootView.findViewById(ViewIds.mask_constraint_layout)
        topMask = mRootView.findViewById(ViewIds.mask_top)
        scrollView = mRootView.findViewById(ViewIds.mask_scroll_view)
        bottomMask = mRootView.findViewById(ViewIds.mask_bottom)
        contentLayout = mRootView.findViewById(ViewIds.mask_content_layout)
    }

    private fun readAttributes(context: Context, attributeSet: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.MaskScrollView)
        showTopMask = typedArray.getBoolean(StyleableIds.MaskScrollView_showTopMask, false)
        showBottomMask = typedArray.getBoolean(StyleableIds.MaskScrollView_showBottomMask, false)
        // getDimension returns pixels, so the fallback is used as a raw pixel count, not converted
        // from dp.
        maxHeight = typedArray.getDimension(StyleableIds.MaskScrollView_maxHeight, 272f)
        typedArray.recycle()
        // Lifts any maximum height from the layout file so the scroll view grows with its content
        // until updateLayoutConstraints sets the real cap.
        ConstraintSet().apply {
            clone(constraintLayout)
            scrollView?.let {
                constrainMaxHeight(it.id, Integer.MAX_VALUE)
            }
        }.apply {
            applyTo(constraintLayout)
        }
    }

    /**
     * Returns null when there is no content layout. Otherwise it returns the inflated row, which
     * is already attached.
     */
    fun addItemView(layoutId: Int, marginFlag: Int, topMargin: Float): View? {
        if (contentLayout == null) {
            return null
        }
        val mInflater = LayoutInflater.from(context)
        // Inflating against contentLayout without attaching gives the row LinearLayout parameters,
        // which is what the cast below relies on.
        val itemView = mInflater.inflate(layoutId, contentLayout, false)
        contentLayout?.addView(itemView)
        // Any nonzero flag applies the margin; for example, topMargin 8f becomes
        // DisplayUtil.dip2px(context, 8f) pixels.
        when (marginFlag) {
            0 -> null
            else -> {
                val itemLayoutParams = itemView.layoutParams as LinearLayout.LayoutParams
                itemLayoutParams.topMargin = DisplayUtil.dip2px(context, topMargin)
                itemView.layoutParams = itemLayoutParams
            }
        }
        return itemView
    }

    private fun setup() {
        initScrollListener()
    }

    private fun initScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView?.setOnScrollChangeListener(View.OnScrollChangeListener { v, l, t, oldL, oldT ->
                updateMasks(v, l, t, oldL, oldT)
            })
        } else {
            // Without scroll-change callbacks, the masks are computed from the first layout only.
            scrollView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Content continues below when the remaining range exceeds the viewport; for
                    // example, range 800, offset 0, height 272 gives 800 > 272, so the bottom mask
                    // shows if enabled.
                    val canScrollDown = (scrollView!!.computeVerticalScrollRange()
                            - scrollView!!.computeVerticalScrollOffset() > scrollView!!.height)
                    val canScrollUp = (scrollView!!.computeVerticalScrollOffset() > 0)
                    bottomMask?.visibility =
                        if (canScrollDown && showBottomMask) View.VISIBLE else View.GONE
                    topMask?.visibility =
                        if (canScrollUp && showTopMask) View.VISIBLE else View.GONE

                    // Removes itself so that later layout passes do not recompute the masks.
                    scrollView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Ignores the reported coordinates and asks the view directly, so each mask follows its own
     * attribute flag and whether content remains on its side.
     */
    private fun updateMasks(v: View, l: Int, t: Int, oldL: Int, oldT: Int) {
        // 1 checks for content below the viewport, -1 for content above it
        v.canScrollVertically(1)
            .some {
                bottomMask?.visibility =
                    if (showBottomMask) View.VISIBLE else View.GONE
            }.none {
                bottomMask?.visibility = View.GONE
            }
        v.canScrollVertically(-1)
            .some {
                topMask?.visibility =
                    if (showTopMask) View.VISIBLE else View.GONE
            }.none {
                topMask?.visibility = View.GONE
            }
    }

    /**
     * Does nothing for a null context. Posting defers the work until the scroll view has a
     * measured height.
     */
    fun postMaskUpdate(context: Context?, topMarginDp: Float, bottomMarginDp: Float) {
        context ?: return
        scrollView?.post {
            updateLayoutConstraints(context, topMarginDp, bottomMarginDp)
        }
    }

    private fun updateLayoutConstraints(context: Context, topMarginDp: Float, bottomMarginDp: Float) {
        val height = scrollView?.height ?: 0
        Logger.d("MaskScrollView", "initMask ====> height=$height, maxHeight=$maxHeight")
        // The cap applies only when the measured height exceeds maxHeight; for example, 500 > 272
        // limits the view to 272 and shows the bottom mask if enabled. A null scroll view reads as
        // height 0 and takes the else branch. The top mask is left unchanged on both paths.
        if (height > maxHeight) {
            val constraintSet = ConstraintSet().apply {
                clone(constraintLayout)
                scrollView?.let {
                    constrainMaxHeight(it.id, maxHeight.toInt())
                    setMargin(it.id, ConstraintSet.TOP, DisplayUtil.dip2px(context, topMarginDp))
                    setMargin(it.id, ConstraintSet.BOTTOM, DisplayUtil.dip2px(context, bottomMarginDp))
                }
                // Gives the bottom mask the same bottom margin as the scroll view so the two
                // bottom edges line up.
                bottomMask?.let {
                    setMargin(it.id, ConstraintSet.BOTTOM, DisplayUtil.dip2px(context, bottomMarginDp))
                }
            }
            constraintSet.applyTo(constraintLayout)
            bottomMask?.visibility = if (showBottomMask) View.VISIBLE else View.GONE
        } else {
            bottomMask?.visibility = View.GONE
        }
    }

    companion object
}
