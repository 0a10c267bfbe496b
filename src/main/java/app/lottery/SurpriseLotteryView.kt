/*
 * Adds a Lottie animation to the given parent and, when it ends, hands control back to
 * SurpriseLotteryManager.finishLotteryAnim, which shows the result and closes this view. Showing
 * goes through tryShow, which plays only when the ItemHolder's remove(this) returns true and the
 * context is alive. getHashCode and getPriority forward to the same holder for the Replaceable
 * contract, and beReplaced closes the overlay. close2 hides and detaches the animation view; the
 * manager calls it through clearCurrentView.
 */
package app.lottery

import android.animation.Animator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pool.ItemHolder
import app.pool.Replaceable
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2
import ui.popup.ContextUtil

class SurpriseLotteryView(private val context: Context, private val parentView: ViewGroup) :
    Replaceable {

    /**
     * Set when the animation is added. removeAnimView2 detaches it but keeps the reference.
     */
    private var animView: LottieAnimationView? = null

    private var queue: ItemHolder? = null

    init {
        TraceWeaver.i(106389)
        // One holder per view; its default priority is taken from the context's hash code.
        queue = ItemHolder(9)
        queue?.setDefaultPriority(context.hashCode())
        TraceWeaver.o(106389)
    }

    /**
     * 展示LottieAnimationView动画
     */
    private fun showAnimView() {
        TraceWeaver.i(106405)
        // Inflated without a root, so the root layout params from the XML are not kept; addView
        // attaches it with the parent's default params.
        animView = LayoutInflater.from(context).inflate(R.layout.layout_lottery_anim, null) as LottieAnimationView
        parentView.addView(animView)

        animView?.also {
            it.setAnimation("main_ke_coin_ticket_dialog.json")
            it.addAnimatorListener(object : Animator.AnimatorListener {
                init {
                    TraceWeaver.i(106360)
                    TraceWeaver.o(106360)
                }

                override fun onAnimationRepeat(animation: Animator) {
                    TraceWeaver.i(106375)
                    TraceWeaver.o(106375)
                }

                // The end event is the only path from this view back to the manager.
                // finishLotteryAnim then closes this view through clearCurrentView.
                override fun onAnimationEnd(animation: Animator) {
                    TraceWeaver.i(106371)
                    SurpriseLotteryManager.finishLotteryAnim(context)
                    TraceWeaver.o(106371)
                }

                // A cancelled animation does not call finishLotteryAnim, so the result is not
                // shown.
                override fun onAnimationCancel(animation: Animator) {
                    TraceWeaver.i(106374)
                    TraceWeaver.o(106374)
                }

                override fun onAnimationStart(animation: Animator) {
                    TraceWeaver.i(106367)
                    TraceWeaver.o(106367)
                }
            })

            it.playAnimation()
        }
        TraceWeaver.o(106405)
    }

    private fun removeAnimView2() {
        TraceWeaver.i(106424)
        Logger2.info("LotteryManager", "LotteryDialog removeAnimView()")
        if (animView != null) {
            parentView.removeView(animView)
        }
        TraceWeaver.o(106424)
    }

    /**
     * Hides the animation view, then detaches it. When no animation was added, only the log line
     * runs.
     */
    fun close2() {
        TraceWeaver.i(106416)
        Logger2.info("LotteryManager", "LotteryDialog close()")
        animView?.also { animView ->
            animView?.visibility = View.GONE
        }
        removeAnimView2()
        TraceWeaver.o(106416)
    }

    /**
     * Both Replaceable values come from the holder and fall back to 0 when queue is null.
     */
    override fun getHashCode(): Int {
        TraceWeaver.i(106451)
        val result = queue?.resolveHashCode() ?: 0
        TraceWeaver.o(106451)
        return result
    }

    override fun getPriority(): Int {
        TraceWeaver.i(106442)
        val result = queue?.getRawHashCode() ?: 0
        TraceWeaver.o(106442)
        return result
    }

    override fun onShow() {
        TraceWeaver.i(106431)
        TraceWeaver.o(106431)
    }

    /**
     * Closes only when ContextUtil.isContextAlive returns true for the stored context.
     */
    override fun beReplaced() {
        TraceWeaver.i(106436)
        val isContextValid = ContextUtil.isContextAlive(context)
        if (isContextValid) {
            close2()
        }
        TraceWeaver.o(106436)
    }

    /**
     * When this declines, nothing is added, yet the manager still holds this view as currentView
     * until clearCurrentView runs.
     */
    fun tryShow() {
        TraceWeaver.i(106399)
        if (queue?.remove(this) == true && ContextUtil.isContextAlive(context)) {
            showAnimView()
        }
        TraceWeaver.o(106399)
    }
}
