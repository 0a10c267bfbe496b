/*
 * Runs a two-slot vertical ticker that cycles through a list of BroadcastItem entries, one
 * text-and-icon container visible while the other waits hidden. Each marquee text has a registered
 * callback that, when it fires, posts a switch 5000 ms later. The switch slides the visible
 * container out, binds the next item into the hidden one and slides that in, then resumes its
 * text. Which slot is visible is always read from primaryContainer's alpha, while currentIndex,
 * dataList and the stopped flag are shared by every path. Callers supply items with setContent,
 * start with setRolling(true) and halt with pauseRoll.
 */
package com.oplus.play.feature.welfare.internal.myproperty

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.animation.PathInterpolatorCompat

import com.nearme.play.card.impl.view.QgMarqueeTextView
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

import res.DrawableIds
import app.resid2.LayoutIds
import app.resid2.ResourceIds

import app.card.base.CardCallback2

import util.DensityUtil
import logging.Logger

class TopTipView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet
) : RelativeLayout(context, attr) {
    private var primaryText: com.nearme.play.card.impl.view.QgMarqueeTextView? = null
    private var secondaryText: com.nearme.play.card.impl.view.QgMarqueeTextView? = null
    private var primaryContainer: View? = null
    private var secondaryContainer: View? = null
    private var primaryIcon: ImageView? = null
    private var secondaryIcon: ImageView? = null
    var iCardExpose: CardCallback2? = null
    /**
     * Each text callback overwrites this, so pauseRoll and setRolling can only cancel the most
     * recently scheduled switch.
     */
    private var pendingSwitchRunnable: Runnable? = null
    /**
     * Position in dataList of the last bound item. It is raised when an out animation starts and
     * wrapped to 0 in bindNextItem: with 3 items, 2 becomes 3, then 0.
     */
    private var currentIndex = 0
    private var animatorSet: AnimatorSet? = null
    /**
     * Holds the list passed to setContent as is; updateItem edits the text of its items in place.
     */
    private var dataList: List<BroadcastItem>? = null
    private var resumeRunnable: Runnable? = null
    /**
     * Guards animateSwitch and the end of the in animation, so a switch or animation that finishes
     * after pauseRoll does nothing. It is cleared only by setRolling(true).
     */
    private var stopped: Boolean = false
    /** 设置数据时是否重置数据 */
    var needResetDataOnSetContent = false

    init {
        TraceWeaver.i(88702)
        // The layout is attached to this view, so the ids looked up below must exist in
        // top_tip_view.
        LayoutInflater.from(context).inflate(LayoutIds.top_tip_view, this)
        primaryText = findViewById(ResourceIds.tv_text1)
        secondaryText = findViewById(ResourceIds.tv_text2)
        primaryContainer = findViewById(ResourceIds.text_container1)
        secondaryContainer = findViewById(ResourceIds.text_container2)
        primaryIcon = findViewById(ResourceIds.icon1)
        secondaryIcon = findViewById(ResourceIds.icon2)
        // When the primary text's callback fires, a switch from primary to secondary is scheduled.
        // The secondary callback schedules the mirror switch, so the two slots alternate.
        primaryText?.addCallback {
            TraceWeaver.i(88525)
            pendingSwitchRunnable = Runnable {
                TraceWeaver.i(88529)
                animateSwitch(
                    primaryContainer,
                    secondaryContainer,
                    primaryText,
                    secondaryText
                )
                TraceWeaver.o(88529)
            }
            postDelayed(pendingSwitchRunnable, 5000)
            TraceWeaver.o(88525)
        }
        secondaryText?.addCallback {
            TraceWeaver.i(88553)
            pendingSwitchRunnable = Runnable {
                TraceWeaver.i(88558)
                animateSwitch(
                    secondaryContainer,
                    primaryContainer,
                    secondaryText,
                    primaryText
                )
                TraceWeaver.o(88558)
            }
            postDelayed(pendingSwitchRunnable, 5000)
            TraceWeaver.o(88553)
        }

        // Setting isClickable makes the whole ticker consume taps.
        isClickable = true

        // This initial value only matters if pauseRoll runs first; setRolling(false) replaces it
        // on each call.
        resumeRunnable = Runnable {
            TraceWeaver.i(88839)
            setRolling(true)
            TraceWeaver.o(88839)
        }
        // Starting stopped means no switch animates until setRolling(true) is called.
        stopped = true
        TraceWeaver.o(88702)
    }


    /**
     * Both containers move at once. The outgoing one moves up 30 px and fades out, and the
     * incoming one moves from 30 px below to 0 and fades in, starting 133 ms later. With the 333
     * ms set duration, the whole switch ends at 466 ms.
     */
    private fun animateSwitch(
        outContainer: View?,
        inContainer: View?,
        outText: com.nearme.play.card.impl.view.QgMarqueeTextView?,
        inText: com.nearme.play.card.impl.view.QgMarqueeTextView?
    ) {
        TraceWeaver.i(88731)
        Logger.d(TAG, "doAnimSwitch isStop=$stopped")
        if (stopped) {
            TraceWeaver.o(88731)
            return
        }
        // A set still running from an earlier switch is cancelled, so two sets never drive the
        // same containers together.
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }

        // Out动画 - y轴从0~-30
        val translateY1: ObjectAnimator = ObjectAnimator.ofFloat(outContainer, "translationY", 0f, -30f).apply {
            interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
            addListener(object : Animator.AnimatorListener {

                init {
                    TraceWeaver.i(88603)
                    TraceWeaver.o(88603)
                }

                override fun onAnimationStart(p0: Animator) {
                    TraceWeaver.i(88606)
                    // The index advances before binding, so the incoming container, still hidden,
                    // receives the next item rather than the one now leaving.
                    currentIndex = (currentIndex + 1)
                    inText?.stopRoll(false)
                    // The icon is picked by identity of the incoming text view, so the text and
                    // icon of the same container are bound together.
                    bindNextItem(inText, if (inText == secondaryText) secondaryIcon else primaryIcon)
                    TraceWeaver.o(88606)
                }

                override fun onAnimationEnd(p0: Animator) {
                    TraceWeaver.i(88614)
                    // Each switch builds new animators, and listeners are dropped once this one
                    // ends.
                    this@apply.removeAllListeners()
                    TraceWeaver.o(88614)
                }

                override fun onAnimationCancel(p0: Animator) {
                    TraceWeaver.i(88618)
                    TraceWeaver.o(88618)
                }

                override fun onAnimationRepeat(p0: Animator) {
                    TraceWeaver.i(88621)
                    TraceWeaver.o(88621)
                }

            })
        }
        // Out动画 - 透明度1-0
        val alpha1: ObjectAnimator = ObjectAnimator.ofFloat(outContainer, "alpha", 1f, 0f).apply {
            interpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f)
        }

        // IN动画
        // In动画 - Y轴30-0
        val translateY2: ObjectAnimator = ObjectAnimator.ofFloat(inContainer, "translationY", 30f, 0f).apply {
            interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f)
            startDelay = (133)
        }
        // In动画 - 透明度 0-1
        val alpha2: ObjectAnimator = ObjectAnimator.ofFloat(inContainer, "alpha", 0f, 1f).apply {
            interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.2f, 1.0f)
            startDelay = (133)
        }
        translateY2.addListener(object : Animator.AnimatorListener {

            init {
                TraceWeaver.i(88645)
                TraceWeaver.o(88645)
            }

            override fun onAnimationEnd(p0: Animator) {
                TraceWeaver.i(88657)
                // If the view was paused mid-switch, the incoming text is left as is instead of
                // being resumed.
                if (stopped) {
                    TraceWeaver.o(88657)
                    return
                }
                // A single-item list passes false here; two or more pass true.
                inText?.resume(hasMultipleItems())
                translateY2.removeAllListeners()
                TraceWeaver.o(88657)
            }

            override fun onAnimationCancel(p0: Animator) {
                TraceWeaver.i(88670)
                TraceWeaver.o(88670)
            }

            override fun onAnimationRepeat(p0: Animator) {
                TraceWeaver.i(88673)
                TraceWeaver.o(88673)
            }

            override fun onAnimationStart(p0: Animator) {
                TraceWeaver.i(88651)
                TraceWeaver.o(88651)
            }

        })
        // 动画组合
        animatorSet = AnimatorSet().apply {
            // This 333 ms applies to all four animators; the 133 ms start delays of the in
            // animators still hold.
            duration = 333
            playTogether(translateY1, alpha1, translateY2, alpha2)
            start()
        }
        TraceWeaver.o(88731)
    }

    private var exitButton: ImageView? = null
    
    var enableGlobalExitButton: Boolean = false
        get() {
            TraceWeaver.i(88796)
            TraceWeaver.o(88796)
            return field
        }
        set(value) {
            TraceWeaver.i(88800)
            // The button is looked up only here. setOnExitClickListener uses the same field, so it
            // attaches nothing unless this property was set first.
            if (exitButton == null) {
                exitButton = findViewById(ResourceIds.exit_button)
            }
            exitButton?.visibility = if (value) View.VISIBLE else View.GONE
            field = value
            TraceWeaver.o(88800)
        }

    /**
     * Uses screen width minus 136 dp when the item has an icon, otherwise minus 100 dp. For
     * example, a 1080 px screen at 3 px per dp gives 672 or 780.
     */
    private fun calcTextWidth(withIcon: Boolean): Int {
        TraceWeaver.i(88779)
        if (withIcon) {
            val texWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 136F)
            TraceWeaver.o(88779)
            return texWidth
        }
        val texWidth = ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 100F)
        TraceWeaver.o(88779)
        return texWidth
    }

    // container隐藏的时候才更新它的内容，否则会导致动画时显示的内容不同
    private fun bindNextItem(
        textView: com.nearme.play.card.impl.view.QgMarqueeTextView?,
        iconView: ImageView?,
    ): String {
        TraceWeaver.i(88720)
        // An empty or null list returns "" and leaves both views unchanged.
        if (dataList.isNullOrEmpty()) {
            TraceWeaver.o(88720)
            return ""
        }
        // Wraps when the index has run past the end, including after setContent gave a shorter
        // list.
        if (currentIndex >= dataList!!.size) {
            currentIndex = 0
        }
        val current = dataList!![currentIndex]
        // The item's icon string only changes the text width; the icon view always gets
        // icon_top_arrow, whatever icon or iconRes hold.
        val withIcon = !TextUtils.isEmpty(current.icon)
        val text = current.text

        textView?.setTxtContent(text, calcTextWidth(withIcon))
        iconView?.setImageResource(DrawableIds.icon_top_arrow)

        (textView?.parent as ViewGroup).let {
            it.setTag(ResourceIds.tag_item, current)
            it.setTag(ResourceIds.tag_index, currentIndex)
        }
        TraceWeaver.o(88720)
        return text

    }


    /**
     * Returns the primary slot's item only when its alpha is exactly 1. During a switch, alpha is
     * in between, so the secondary slot's item is returned.
     */
    val data: BroadcastItem?
        get() {
            TraceWeaver.i(88789)
            if (primaryContainer?.alpha == 1f) {
                val item = primaryContainer?.getTag(ResourceIds.tag_item) as BroadcastItem?
                TraceWeaver.o(88789)
                return item
            }
            val item = secondaryContainer?.getTag(ResourceIds.tag_item) as BroadcastItem?
            TraceWeaver.o(88789)
            return item
        }

    /**
     * A null list is ignored. A list equal to the current one by id and text at each position is
     * also ignored, unless needResetDataOnSetContent is set.
     */
    fun setContent(list: List<BroadcastItem>?) {
        TraceWeaver.i(88742)
        if (list == null) {
            TraceWeaver.o(88742)
            return
        }
        Logger.d(TAG, "setContent")
        
        
        // 判断是否真的有数据变化，如果needResetDataOnSetContent为true，就强制重置数据
        if (!needResetDataOnSetContent && dataList != null && list.size == dataList?.size) {
            // 简单检查每个item的id和text是否相同
            var hasDataChanged = false
            for (i in dataList!!.indices) {
                val currentItem = dataList!![i]
                // Each old item is compared with the new item at the same position.
                val newItem = list[i]
                if (currentItem.id != newItem.id || currentItem.text != newItem.text) {
                    hasDataChanged = true
                    break
                }
            }
            
            // 如果数据没有变化，直接返回
            if (!hasDataChanged) {
                Logger.d(TAG, "没有数据变化，不重复填充数据")
                TraceWeaver.o(88742)
                return
            }
        }
        
        // 如果需要强制重置数据
        if (needResetDataOnSetContent) {
            // pauseRoll(false) leaves stopped true, so after a forced reset the ticker stays idle
            // until setRolling(true).
            pauseRoll(false)
            currentIndex = 0
        }
        // The flag only applies to one call and is cleared whether or not it was set.
        needResetDataOnSetContent = false

        Logger.d(TAG, "数据变化，重新填充数据")
        dataList = list

        // The new data is bound into the slot currently visible, at the kept currentIndex, so the
        // shown text changes without a switch.
        if (primaryContainer?.alpha == 0f) {
            bindNextItem(secondaryText, secondaryIcon)
        } else {
            bindNextItem(primaryText, primaryIcon)
        }
        TraceWeaver.o(88742)
    }

    private fun hasMultipleItems(): Boolean {
        TraceWeaver.i(88739)
        TraceWeaver.o(88739)
        // A null list counts as zero items.
        return (dataList?.size ?: 0) > 1
    }

    fun setOnExitClickListener(listener: OnClickListener?) {
        TraceWeaver.i(88809)
        exitButton?.setOnClickListener(listener)
        TraceWeaver.o(88809)
    }

    /**
     * With true, it resumes the visible text and stops the hidden one, unless rolling is already
     * running. With false, it stops nothing: it only schedules setRolling(true) 500 ms later.
     */
    fun setRolling(rolling: Boolean) {
        TraceWeaver.i(88762)
        if (rolling) {
            Logger.d(TAG, "start")
            var idx: String
            var target: com.nearme.play.card.impl.view.QgMarqueeTextView?
            if (primaryContainer?.alpha == 0f) {
                idx = "tvText2"
                target = secondaryText
            } else {
                idx = "tvText1"
                target = primaryText
            }
            // 主动触发车轮滚动时，如果已经设置了滚动需要return，确保不重复触发
            if (!stopped && target?.isRunning == true) {
                // 已经start OK
                Logger.d(TAG, "已经start，return")
                TraceWeaver.o(88762)
                return
            }
            stopped = false
            // Any switch already queued is dropped, so the cycle restarts from the resumed text's
            // own callback.
            removeCallbacks(pendingSwitchRunnable)
            Logger.d(TAG, "$idx resume")
            target?.resume(hasMultipleItems())
            if (primaryText == target) {
                secondaryText?.stopRoll(true)
            } else {
                primaryText?.stopRoll(true)
            }

        } else {
            // The previous delayed restart is removed so repeated calls leave only one pending.
            removeCallbacks(resumeRunnable)
            resumeRunnable = Runnable {
                TraceWeaver.i(88843)
                setRolling(true)
                TraceWeaver.o(88843)
            }
            postDelayed(resumeRunnable, 500)

        }
        TraceWeaver.o(88762)
    }

    /**
     * @param isReleased 是否释放资源
     */
    fun pauseRoll(isReleased: Boolean) {
        TraceWeaver.i(88770)
        Logger.d(TAG, "pause=$isReleased")
        stopped = true
        if (primaryContainer?.alpha == 0f) {
            secondaryText?.stopRoll(isReleased)
        } else {
            primaryText?.stopRoll(isReleased)
        }
        // removeRunnable
        pendingSwitchRunnable?.let {
            removeCallbacks(it)
        }
        removeCallbacks(resumeRunnable)
        TraceWeaver.o(88770)
    }


    /**
     * The new text is copied into every list item with the same id. If the visible slot shows that
     * id, its text is redrawn. The tag holds the same object as the list, so data.text is already
     * the new text there.
     */
    fun updateItem(it: BroadcastItem?) {
        TraceWeaver.i(88814)
        // 更新数据源
        if (!dataList.isNullOrEmpty() && it != null) {
            dataList?.forEach { item ->
                if (item.id == it.id) {
                    item.text = it.text
                }
            }
        }

        // 更新 highlight
        if (primaryContainer?.alpha == 1f) {
            val data = primaryContainer?.getTag(ResourceIds.tag_item) as BroadcastItem?
            if (data?.id == it?.id) {
                val withIcon = !TextUtils.isEmpty(data?.icon)
                primaryText?.run {
                    setTxtContent(data?.text, calcTextWidth(withIcon))
                    // Passes the fixed start 13 and the text length; a 20-character text gives
                    // (13, 20).
                    setHighlightIndex(13, data?.text?.length ?: 0)
                }

            }
        } else {
            val data = secondaryContainer?.getTag(ResourceIds.tag_item) as BroadcastItem?
            if (data?.id == it?.id) {
                val withIcon = !TextUtils.isEmpty(data?.icon)
                secondaryText?.run {
                    setTxtContent(data?.text, calcTextWidth(withIcon))
                    setHighlightIndex(13, data?.text?.length ?: 0)
                }
            }
        }
        TraceWeaver.o(88814)
    }

    companion object {
        /**
         * This tag is the one used in all log lines from this view.
         */
        private const val TAG = "BroadcastView"
    }
}
