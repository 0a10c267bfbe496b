/*
 * A RelativeLayout rotates a list of TicketEntry texts through two stacked marquee containers,
 * swapping them with a slide-and-fade animation. The constructor inflates the layout and registers
 * a callback on each marquee that posts a 5000 ms delayed switch to the other container. Which
 * container is visible is judged by container1's alpha (0 means container2 is showing). Each
 * container stores its bound entry and index as view tags, which getData and refreshItem read
 * back. The stopped flag gates switching: it starts true, pause sets it, and only startRoll(true)
 * clears it.
 */
package com.oplus.play.feature.welfare.internel.myproperty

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
import res.DrawableRes
import res.LayoutIds
import res.ViewIds
import expose.ICardExpose
import util.DensityUtil
import com.nearme.play.card.impl.view.QgMarqueeTextView
import com.oplus.play.core.util.ScreenUtils
import logging.Logger

/*
顶部回流信息流程View
 */
class TopTipView : RelativeLayout {
    /**
     * Pending switch posted by the last marquee callback; each callback replaces it, so
     * removeCallbacks cancels only the latest one.
     */
    private var rollRunnable: Runnable? = null
    private var switchRunnable: Runnable? = null
    /**
     * Held by reference, so refreshItem's edits to its entries are seen by later binds.
     */
    private var contentList: MutableList<TicketEntry>? = null
    /**
     * Advanced at the start of every switch and wrapped to 0 in bindCurrentItem; with 3 items,
     * index 3 becomes 0.
     */
    private var currentIndex: Int = 0
    private var animatorSet: AnimatorSet? = null
    private var marqueeText1: QgMarqueeTextView? = null
    private var marqueeText2: QgMarqueeTextView? = null
    private var container1: View? = null
    private var container2: View? = null
    private var icon1: ImageView? = null
    private var icon2: ImageView? = null
    private var exitButton: ImageView? = null
    private var stopped = false
    /**
     * When true, the next setContent skips the unchanged-data check, pauses and restarts from
     * index 0, then clears this flag.
     */
    var needResetDataOnSetContent = false
    var iCardExpose: ICardExpose? = null

    /**
     * The setter looks up the exit button on first use, so the button stays null until this
     * property is assigned.
     */
    var enableGlobalExitButton: Boolean = false
        set(value) {
            if (exitButton == null) {
                exitButton = findViewById(ViewIds.iv_exit)
            }
            exitButton?.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(
            LayoutIds.top_tip_view,
            this
        )
        marqueeText1 = findViewById<QgMarqueeTextView>(ViewIds.tv_text1)
        marqueeText2 = findViewById<QgMarqueeTextView>(ViewIds.tv_text2)
        container1 = findViewById(ViewIds.text_container1)
        container2 = findViewById(ViewIds.text_container2)
        icon1 = findViewById(ViewIds.iv_icon1)
        icon2 = findViewById(ViewIds.iv_icon2)
        // Runs the switch from container1 to container2 5000 ms after this callback fires.
        marqueeText1?.addCallback {
            rollRunnable = Runnable {
                doAnimSwitch(container1, container2, marqueeText1, marqueeText2)
            }
            postDelayed(rollRunnable, 5000)
        }
        marqueeText2?.addCallback {
            rollRunnable = Runnable {
                doAnimSwitch(container2, container1, marqueeText2, marqueeText1)
            }
            postDelayed(rollRunnable, 5000)
        }
        isClickable = true
        switchRunnable = Runnable { startRoll(true) }
        // Nothing switches until startRoll(true) clears this flag.
        stopped = true
    }

    private fun doAnimSwitch(
        fromView: View?,
        toView: View?,
        marquee1: QgMarqueeTextView?,
        marquee2: QgMarqueeTextView?
    ) {
        Logger.debug("BroadcastView", "doAnimSwitch isStop=${stopped}")
        // Pausing between posting and running the switch cancels it here.
        if (stopped) {
            return
        }
        val set = animatorSet
        // Cancels a running switch so two animation sets never drive the containers at once.
        if (set != null && set.isRunning) {
            set.cancel()
        }
        val anim1 = ObjectAnimator.ofFloat(fromView, "translationY", 0f, -30f).apply {
            interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
        }
        anim1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                anim1.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            // Advances the index and binds the next entry into the incoming marquee before it
            // fades in; the icon is chosen to match that marquee.
            override fun onAnimationStart(animation: Animator) {
                currentIndex += 1
                marquee2?.stopRoll(false)
                bindCurrentItem(marquee2, if (marquee2 == marqueeText2) icon2 else icon1)
            }

        })

        val anim2 = ObjectAnimator.ofFloat(fromView, "alpha", 1f, 0f).apply {
            interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
        }
        // 2. 第二个文本区域从下方移入到原位
        val anim3 =
            ObjectAnimator.ofFloat(toView, "translationY", 30f, 0f).apply {
                interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
                startDelay = 133
            }
        val anim4 = ObjectAnimator.ofFloat(toView, "alpha", 0f, 1f).apply {
            interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
            startDelay = 133 // 延迟 133ms 开始
        }
        anim3.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // If paused during the animation, the incoming marquee is left stopped.
                if (stopped) {
                    return
                }
                // Passes whether the list holds more than one item.
                marquee2?.resume(hasMultipleItems())
                anim3.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
        // 4. 编排动画集合 (AnimatorSet)
        val animatorSet = AnimatorSet().apply {
            // The set applies 333 ms to each child; with the 133 ms start delay the incoming view
            // moves from 133 ms to 466 ms, overlapping the outgoing fade.
            duration = 333 // 整体时长

            playTogether(
                anim1,
                anim2,
                anim3,
                anim4
            ) // 让这四个动画同时执行
        }

        // 5. 启动动画
        animatorSet.start()

        // 保存当前动画
        this.animatorSet = animatorSet
    }

    /**
     * Reserves 36 dp more horizontal space when the entry has a non-empty media exposure value.
     */
    private fun getMarqueeWidth(hasMediaExposure: Boolean): Int {
        return if (hasMediaExposure) {
            ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 136F)
        } else {
            ScreenUtils.getScreenWidth(context) - DensityUtil.dpToPx(context, 100F)
        }
    }

    /**
     * Returns the bound content, or an empty string when the list is null or empty, in which case
     * nothing is bound.
     */
    private fun bindCurrentItem(view: QgMarqueeTextView?, view1: ImageView?): String? {
        if (contentList.isNullOrEmpty()) {
            return ""
        }
        if (currentIndex >= (contentList?.size ?: 0)) {
            currentIndex = 0
        }
        val entry = contentList?.get(currentIndex)
        val hasMediaExposure = !TextUtils.isEmpty(entry?.getMediaExposure())
        view?.setTxtContent(entry?.getContent(), getMarqueeWidth(hasMediaExposure))
        // 设置 icon
        view1?.setImageResource(DrawableRes.ic_top_tip)
        // 绑定数据到 parent
        (view?.parent as ViewGroup).apply {
            setTag(ViewIds.tag_entry, entry)
            setTag(ViewIds.tag_index, currentIndex)
        }
        return entry?.getContent()
    }

    /**
     * Only an alpha of exactly 1 selects container1; mid-animation this falls through to
     * container2's tag.
     */
    fun getData(): TicketEntry? {
        return if (container1?.alpha == 1f) {
            container1?.getTag(ViewIds.tag_entry) as TicketEntry?
        } else {
            container2?.getTag(ViewIds.tag_entry) as TicketEntry?
        }
    }

    fun setContent(
        list: MutableList<TicketEntry>?
    ) {
        if (list == null) {
            return
        }
        Logger.debug("BroadcastView", "setContent")
        // 数量相同且内容未变时不重复填充
        if (!needResetDataOnSetContent && (contentList?.let { old ->
                list.size != old.size || old.indices.any { i ->
                    old[i].getId() != list[i].getId() || old[i].getContent() != list[i].getContent()
                }
            } == false)) {
            Logger.debug("BroadcastView", "没有数据变化，不重复填充数据")
            return
        }
        if (needResetDataOnSetContent) {
            // Stops the visible marquee before the index is reset.
            pause(false)
            currentIndex = 0
        }
        needResetDataOnSetContent = false
        Logger.debug("BroadcastView", "数据变化，重新填充数据")
        contentList = list
        // Binds into whichever marquee is currently visible, replacing its text in place.
        if (container1?.alpha == 0f) {
            bindCurrentItem(marqueeText2, icon2)
        } else {
            bindCurrentItem(marqueeText1, icon1)
        }
    }

    /**
     * With true, resumes the visible marquee and stops the hidden one; with false, posts a fresh
     * start after 500 ms, replacing any pending one.
     */
    fun startRoll(shouldResume: Boolean) {
        if (shouldResume) {
            Logger.debug("BroadcastView", "start")
            val tv: QgMarqueeTextView?
            val tvName: String
            if (container1?.alpha == 0f) {
                tv = marqueeText2
                tvName = "tvText2"
            } else {
                tv = marqueeText1
                tvName = "tvText1"
            }
            // Avoids restarting a marquee that is already rolling.
            if (!stopped && tv?.isRunning == true) {
                Logger.debug("BroadcastView", "已经 start，return")
                return
            }
            stopped = false
            // Drops any queued switch so resuming does not also trigger a switch from the old
            // timer.
            removeCallbacks(rollRunnable)
            Logger.debug("BroadcastView", "${tvName} resume")
            tv?.resume(hasMultipleItems())
            if (marqueeText1 == tv) {
                marqueeText2?.stopRoll(true)
            } else {
                marqueeText1?.stopRoll(true)
            }
        } else {
            removeCallbacks(switchRunnable)
            switchRunnable = Runnable { startRoll(true) }
            postDelayed(switchRunnable, 500)
        }
    }

    /**
     * Marks stopped, stops the visible marquee with the given flag, and removes both pending
     * runnables.
     */
    fun pause(isPause: Boolean) {
        Logger.debug("BroadcastView", "pause=$isPause")
        stopped = true
        if (container1?.alpha == 0f) {
            marqueeText2?.stopRoll(isPause)
        } else {
            marqueeText1?.stopRoll(isPause)
        }
        if (rollRunnable != null) {
            removeCallbacks(rollRunnable)
        }
        removeCallbacks(switchRunnable)
    }

    /**
     * Updates every list entry with a matching id, then rewrites the visible marquee's text if its
     * tagged entry has that id.
     */
    fun refreshItem(
        ticketEntry: TicketEntry?
    ) {
        contentList?.forEach {
            if (it.getId() == ticketEntry?.getId()) {
                it.setContent(ticketEntry!!.getContent())
            }
        }
        if (container1?.alpha == 1f) {
            // The tagged entry came from contentList, so its content already holds the new text
            // when the list was not replaced.
            val data = container1?.getTag(ViewIds.tag_entry) as TicketEntry?
            if (data?.getId() == ticketEntry?.getId()) {
                val hasMediaExposure = !TextUtils.isEmpty(data?.getMediaExposure())
                marqueeText1?.apply {
                    setTxtContent(data?.getContent(), getMarqueeWidth(hasMediaExposure))
                    // Highlights from a fixed start index to the end of the content.
                    setHighlightIndex(13, data?.getContent()?.length ?: 0)
                }
            }
        } else {
            val data = container2?.getTag(ViewIds.tag_entry) as TicketEntry?
            if (data?.getId() == ticketEntry?.getId()) {
                val hasMediaExposure = !TextUtils.isEmpty(data?.getMediaExposure())
                marqueeText2?.apply {
                    setTxtContent(data?.getContent(), getMarqueeWidth(hasMediaExposure))
                    setHighlightIndex(13, data?.getContent()?.length ?: 0)
                }
            }
        }
    }

    private fun hasMultipleItems(): Boolean {
        return (contentList?.size ?: 0) > 1
    }

    /**
     * The listener is dropped unless enableGlobalExitButton was assigned first, since only its
     * setter looks up exitButton.
     */
    fun setOnExitClickListener(listener: OnClickListener?) {
        exitButton?.setOnClickListener(listener)
    }

    companion object
}
