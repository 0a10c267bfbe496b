package com.nearme.play.card.impl.view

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

import app.card.base.CardCallback2
import app.card.base.ExposeDataProvider
import app.card.util.ViewUtils2
import app.image.ColorImageLoader

import com.nearme.play.card.base.dto.card.CardDto
import com.nearme.play.card.base.dto.model.data.ExposureData
import com.nearme.play.card.base.dto.model.data.ExposureInfo
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.ContentInfoDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ScreenUtils

import logging.Logger2

class BroadcastView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs),
    ExposeDataProvider {

    /**
     * The two marquee rows take turns: the row whose container has alpha 0 is hidden, and every
     * method that needs "the current row" picks it by testing the alpha of llItem1.
     */
    private var tvText1: QgMarqueeTextView? = null
    private var tvText2: QgMarqueeTextView? = null

    private var llItem1: View? = null
    private var llItem2: View? = null
    private var ivIcon1: ImageView? = null
    private var ivIcon2: ImageView? = null
    private var ivArrow1: ImageView? = null
    private var ivArrow2: ImageView? = null

    /**
     * Holds the most recent switch animation so that a new switch can cancel one still running
     * before building its own.
     */
    private var animSet: AnimatorSet? = null
    /**
     * Only the last scheduled roll-end task is kept here, so start and stopOrPause can cancel it
     * with removeCallbacks before it fires the next switch.
     */
    private var mRollEndRunnable: Runnable? = null
    private var delayStartRun: Runnable? = null
    private var contentList: List<ContentInfoDto>? = null
    /**
     * Index into contentList of the item shown on the row that is filling or visible;
     * setPlayContent wraps it back to 0 when it runs past the end.
     */
    private var playPos = 0
    /**
     * Starts as true, so no switch animation or resume-on-end runs until start(true) clears it;
     * stopOrPause sets it again.
     */
    private var isStopOrPause = true
    private var needResetDataOnSetContent = false//强制在setContent是重新设置数据
    private var cardDto: CardDto? = null
    private var pageParam: Map<kotlin.String, kotlin.String>? = null
    /**
     * Last position written to the log by onGetExposeData; -1 means none has been logged yet, so
     * the first position always logs.
     */
    private var exposeIndex = -1
    private var iCardExpose: CardCallback2? = null

    constructor(context: Context) : this(context, null)

    init {
        TraceWeaver.i(98355)
        LayoutInflater.from(context).inflate(R.layout.view_broadcast, this)
        tvText1 = findViewById(R.id.tv_text1)
        tvText2 = findViewById(R.id.tv_text2)
        llItem1 = findViewById(R.id.ll_item_1)
        llItem2 = findViewById(R.id.ll_item_2)
        ivIcon1 = findViewById(R.id.iv_icon1)
        ivIcon2 = findViewById(R.id.iv_icon2)
        ivArrow1 = findViewById(R.id.iv_arrow1)
        ivArrow2 = findViewById(R.id.iv_arrow2)
        // When the first row's text invokes this callback, the switch from row 1 to row 2 is
        // scheduled 5000 ms later; the second callback below mirrors it in the other direction.
        tvText1?.addCallback(object : Function0<Unit> {

            init {
                TraceWeaver.i(98205)
                TraceWeaver.o(98205)
            }

            override fun invoke() {
                scheduleRollEnd()
            }

            private fun scheduleRollEnd() {
                TraceWeaver.i(98211)
                mRollEndRunnable = Runnable {
                    TraceWeaver.i(98216)
                    doAnimSwitch(llItem1, llItem2, tvText1, tvText2)
                    TraceWeaver.o(98216)
                }
                postDelayed(mRollEndRunnable, 5000)
                TraceWeaver.o(98211)
            }
        })
        tvText2?.addCallback(object : Function0<Unit> {

            init {
                TraceWeaver.i(98243)
                TraceWeaver.o(98243)
            }

            override fun invoke() {
                scheduleRollEnd()
            }

            private fun scheduleRollEnd() {
                TraceWeaver.i(98247)
                mRollEndRunnable = Runnable {
                    TraceWeaver.i(98251)
                    doAnimSwitch(llItem2, llItem1, tvText2, tvText1)
                    TraceWeaver.o(98251)
                }
                postDelayed(mRollEndRunnable, 5000)
                TraceWeaver.o(98247)
            }
        })
        ViewUtils2.setPressFeedback(this, this, false)
        // Default delayed-start task; start(false) replaces it with a fresh runnable each time it
        // debounces.
        delayStartRun = Runnable {
            TraceWeaver.i(98466)
            start(true)
            TraceWeaver.o(98466)
        }
        isStopOrPause = true
        exposeIndex = -1
        TraceWeaver.o(98355)
    }

    /**
     * A null list is ignored; a list matching the stored one by size and by contentId and name at
     * each index is also ignored, unless the reset flag forces a refill.
     */
    fun setContent(list: List<ContentInfoDto>?) {
        TraceWeaver.i(98404)
        if (list == null) {
            TraceWeaver.o(98404)
            return
        }
        Logger2.log(TAG, "setContent")
        if (!needResetDataOnSetContent) {
            if (contentList != null && list.size == contentList!!.size) {
                var notSame = false
                for ((index, d1) in contentList!!.withIndex()) {
                    val d2 = list[index]
                    if (d1.contentId != d2.contentId || d1.name != d2.name) {
                        //数据有变化
                        notSame = true
                        break
                    }
                }
                if (!notSame) {
                    Logger2.log(TAG, "没有数据变化，不重复填充数据")
                    TraceWeaver.o(98404)
                    return
                }
            }
        }
        // With the reset flag set, the visible row is stopped and playback restarts from the first
        // item before the new list is stored.
        if (needResetDataOnSetContent) {
            stopOrPause(false)
            playPos = 0
        }
        needResetDataOnSetContent = false
        Logger2.log(TAG, "数据变化，重新填充数据")

        contentList = list
        // Only the currently visible row is refilled; the hidden row gets its content when the
        // next switch starts.
        if (llItem1?.alpha == 0f) {
            setPlayContent(tvText2, ivIcon2)
        } else {
            setPlayContent(tvText1, ivIcon1)
        }
        TraceWeaver.o(98404)
    }

    /**
     * Fades and slides the outgoing row (first pair of arguments) up and out, then slides the
     * incoming row in from below; callers swap argument order to switch direction.
     */
    private fun doAnimSwitch(
        llItem1: View?, llItem2: View?,
        tvText1: QgMarqueeTextView?, tvText2: QgMarqueeTextView?
    ) {
        TraceWeaver.i(98385)
        Logger2.log(TAG, "doAnimSwitch isStop=$isStopOrPause")
        if (isStopOrPause) {
            TraceWeaver.o(98385)
            return
        }
        // Cancelling first keeps two sets from animating the same rows at once when a switch is
        // triggered mid-animation.
        if (animSet != null && animSet!!.isRunning) {
            animSet!!.cancel()
        }

        // The outgoing row moves from 0 to -30 px while fading from 1 to 0.
        val tranAni1 = ObjectAnimator.ofFloat(llItem1, "translationY", 0f, -30f)
        tranAni1.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)
        tranAni1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                TraceWeaver.i(98283)
                // Advancing here fills the incoming row with the next item as the switch begins;
                // with 3 items and playPos 2 the value becomes 3 and setPlayContent wraps it to 0.
                playPos++
                tvText2?.stopRoll(false)
                // The icon follows the text view by identity: the second field's text always pairs
                // with ivIcon2, otherwise ivIcon1.
                setPlayContent(tvText2, if (tvText2 == this@BroadcastView.tvText2) ivIcon2 else ivIcon1)
                TraceWeaver.o(98283)
            }

            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(98286)
                tranAni1.removeAllListeners()
                TraceWeaver.o(98286)
            }

            override fun onAnimationCancel(animation: Animator) {
                TraceWeaver.i(98288)
                TraceWeaver.o(98288)
            }

            override fun onAnimationRepeat(animation: Animator) {
                TraceWeaver.i(98291)
                TraceWeaver.o(98291)
            }
        })
        val alpAni1 = ObjectAnimator.ofFloat(llItem1, "alpha", 1f, 0f)
        alpAni1.interpolator = PathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f)

        // The incoming row starts 133 ms after the outgoing one and rises from +30 px to 0 while
        // fading in; the 333 ms set duration applies to all four animators.
        val tranAni2 = ObjectAnimator.ofFloat(llItem2, "translationY", 30f, 0f)
        tranAni2.interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
        tranAni2.startDelay = 133
        val alpAni2 = ObjectAnimator.ofFloat(llItem2, "alpha", 0f, 1f)
        alpAni2.interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0.2f, 1f)
        alpAni2.startDelay = 133
        tranAni2.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                TraceWeaver.i(98314)
                TraceWeaver.o(98314)
            }

            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(98321)
                // If playback was stopped during the animation, the incoming row is neither
                // resumed nor reported for exposure.
                if (isStopOrPause) {
                    TraceWeaver.o(98321)
                    return
                }
                // Exposure is sent only after the new row has fully arrived, so the reported
                // position is the one now on screen.
                tvText2?.resume(hasNext())
                tranAni2.removeAllListeners()
                sendExpose()
                TraceWeaver.o(98321)
            }

            override fun onAnimationCancel(animation: Animator) {
                TraceWeaver.i(98326)
                TraceWeaver.o(98326)
            }

            override fun onAnimationRepeat(animation: Animator) {
                TraceWeaver.i(98329)
                TraceWeaver.o(98329)
            }
        })
        animSet = AnimatorSet()
        animSet!!.duration = 333
        animSet!!.playTogether(tranAni1, alpAni1, tranAni2, alpAni2)
        animSet!!.start()
        TraceWeaver.o(98385)
    }


    /**
     * Text width is screen width minus a fixed dp margin: 172-20-16 = 136 dp when the item has a
     * description, or 136-36 = 100 dp without one, leaving 36 dp more room for text when there is
     * no arrow.
     */
    private fun getViewWidth(haveDesc: Boolean): Int {
        TraceWeaver.i(98440)
        if (haveDesc) {
            val viewWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.resourcesDpToPx(
                context.resources,
                172F - 20F - 16F
            )
            TraceWeaver.o(98440)
            return viewWidth
        } else {
            val viewWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.resourcesDpToPx(
                context.resources,
                172F - 20F - 16F - 36F
            )
            TraceWeaver.o(98440)
            return viewWidth
        }
    }

    /**
     * 把playPos处的内容填充到指定的文本和图标上，返回填充的文本
     */
    private fun setPlayContent(tvText: QgMarqueeTextView?, ivIcon: ImageView?): String {
        TraceWeaver.i(98374)
        if (contentList == null || contentList!!.isEmpty()) {
            TraceWeaver.o(98374)
            return ""
        }
        // Wraps the index so the rotation cycles; also covers a new list shorter than the old
        // position.
        if (playPos >= contentList!!.size) {
            playPos = 0
        }
        val info = contentList!![playPos]
        val haveDesc = !TextUtils.isEmpty(info.desc)
        tvText?.setTxtContent(info.name, getViewWidth(haveDesc))

        if (TextUtils.isEmpty(info.picUrl)) {
            ivIcon?.setImageResource(R.drawable.ic_broadcast_def)
        } else {
            ColorImageLoader.displayWithPlaceholder(
                ivIcon,
                info.picUrl,
                6,
                R.drawable.ic_broadcast_def
            )
        }
        // The arrow is chosen by comparing against the first text view, so any other text view
        // gets ivArrow2; it shows only when the item has a description.
        val ivArrow = if (tvText == tvText1) ivArrow1 else ivArrow2
        ivArrow?.visibility = if (haveDesc) VISIBLE else GONE
        // The row container carries the item and its position as tags, which getData and
        // onGetExposeData read back later.
        val parent = tvText?.parent as ViewGroup
        parent.setTag(R.id.tag_data, info)
        parent.setTag(R.id.tag_pos, playPos)
        TraceWeaver.o(98374)
        return info.name.orEmpty()
    }

    /**
     * Returns the item tagged on row 1 only when its alpha is exactly 1; at any other alpha,
     * including mid-animation, row 2's item is returned.
     */
    fun getData(): ContentInfoDto? {
        TraceWeaver.i(98447)
        if (llItem1?.alpha == 1f) {
            val dataDto = llItem1?.getTag(R.id.tag_data) as ContentInfoDto?
            TraceWeaver.o(98447)
            return dataDto
        }
        val dataDto = llItem2?.getTag(R.id.tag_data) as ContentInfoDto?
        TraceWeaver.o(98447)
        return dataDto
    }

    /**
     * Passed to resume so a single-item list is not told there is a next item to roll to.
     */
    private fun hasNext(): Boolean {
        TraceWeaver.i(98398)
        val hasNext = (contentList?.size ?: 0) > 1
        TraceWeaver.o(98398)
        return hasNext
    }

    override fun onGetExposeData(
        pageParam: Map<String, String>?,
        cardDto: CardDto?
    ): ExposureData {
        TraceWeaver.i(98454)
        // The page parameters and card are kept so that sendExpose can build exposure data later
        // without a caller supplying them.
        this.pageParam = pageParam
        this.cardDto = cardDto
        val curView = if (llItem1?.alpha == 1f) llItem1 else llItem2
        val data = curView?.getTag(R.id.tag_data) as ContentInfoDto?
        val pos = curView?.getTag(R.id.tag_pos) as Int?
        if (pos != null && exposeIndex != pos) {
            exposeIndex = pos
            Logger2.log(
                TAG,
                "onGetExposeData contentId=${data?.contentId} txt=${data?.name}"
            )
        }
        val exposureData = ExposureData(pageParam, cardDto)
        // Without a position on the current row the list is empty.
        exposureData.exposureInfoList = if (pos == null) ArrayList() else arrayListOf(ExposureInfo(pos, data))
        TraceWeaver.o(98454)
        return exposureData
    }

    /**
     * With force, starts the visible row at once; without it, any pending delayed start is
     * replaced and start(true) runs after 500 ms, so rapid calls collapse into one.
     */
    fun start(force: Boolean = false) {
        TraceWeaver.i(98417)
        if (force) {
            Logger2.log(TAG, "start")
            var name = "tvText1"
            val curView = if (llItem1?.alpha == 0f) {
                name = "tvText2"
                tvText2
            } else {
                tvText1
            }
            // A second forced start while already running and rolling is ignored, so the marquee
            // is not restarted.
            if (!isStopOrPause && curView?.isRunning == true) {
                Logger2.log(TAG, "已经start，return")
                TraceWeaver.o(98417)
                return
            }
            isStopOrPause = false
            // Drops any pending switch from an earlier run before resuming, so the 5000 ms wait
            // begins again from the resumed row.
            removeCallbacks(mRollEndRunnable)
            Logger2.log(TAG, "$name resume")
            curView?.resume(hasNext())
            // The hidden row is stopped with true so only the visible row rolls.
            if (tvText1 == curView) {
                tvText2?.stopRoll(true)
            } else {
                tvText1?.stopRoll(true)
            }
        } else {
            removeCallbacks(delayStartRun)
            delayStartRun = Runnable {
                TraceWeaver.i(98468)
                start(true)
                TraceWeaver.o(98468)
            }
            postDelayed(delayStartRun, 500)
        }
        TraceWeaver.o(98417)
    }

    /**
     * Marks playback stopped, stops the visible row's roll with the given pause flag, and cancels
     * pending switch and delayed-start tasks; a switch already animating is not cancelled but
     * skips its resume and exposure.
     */
    fun stopOrPause(pause: Boolean) {
        TraceWeaver.i(98433)
        Logger2.log(TAG, "pause=$pause")
        isStopOrPause = true
        if (llItem1?.alpha == 0f) {
            tvText2?.stopRoll(pause)
        } else {
            tvText1?.stopRoll(pause)
        }
        if (mRollEndRunnable != null) {
            removeCallbacks(mRollEndRunnable)
        }
        removeCallbacks(delayStartRun)
        TraceWeaver.o(98433)
    }

    private fun sendExpose() {
        TraceWeaver.i(98465)
        // Nothing is reported until onGetExposeData has stored a card at least once.
        val card = cardDto
        if (card == null) {
            TraceWeaver.o(98465)
            return
        }
        Logger2.log(TAG, "sendExpose")
        val list = listOf(onGetExposeData(pageParam, card))
        iCardExpose?.onExposure(list)
        TraceWeaver.o(98465)
    }

    companion object {
        const val TAG = "BroadcastView"
    }

    /**
     * When set, the next setContent skips the same-data check, stops playback and restarts from
     * position 0, then clears the flag.
     */
    fun setNeedResetDataOnSetContent(needResetDataOnSetContent: Boolean) {
        TraceWeaver.i(98366)
        this.needResetDataOnSetContent = needResetDataOnSetContent
        TraceWeaver.o(98366)
    }

    fun getNeedResetDataOnSetContent() : Boolean {
        TraceWeaver.i(98363)
        val needResetDataOnSetContent1 = needResetDataOnSetContent
        TraceWeaver.o(98363)
        return needResetDataOnSetContent1
    }

    /**
     * Receives the exposure list that sendExpose builds after each completed switch.
     */
    fun setICardExpose(iCardExpose: CardCallback2?) {
        TraceWeaver.i(98373)
        this.iCardExpose = iCardExpose
        TraceWeaver.o(98373)
    }

    fun getICardExpose(): CardCallback2? {
        TraceWeaver.i(98370)
        val iCardExpose1 = iCardExpose
        TraceWeaver.o(98370)
        return iCardExpose1
    }
}
