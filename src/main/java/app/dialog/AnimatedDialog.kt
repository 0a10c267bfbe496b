/*
 * A dialog that dims what lies behind it, scales and fades its window in when it appears, and
 * fades it out before it closes. show() registers an attach listener on the decor view before the
 * base show, so the attach that follows starts animateIn(). dismiss() removes that listener and
 * posts a 300 ms fallback to the main thread. It then starts a 150 ms fade whose end cancels the
 * fallback and closes the dialog. Errors thrown in show or dismiss are caught and printed, not
 * rethrown.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import util.StatisticsUtils

open class AnimatedDialog : Dialog {

    /**
     * Protected so subclasses can reach the context handed to the constructor.
     */
    protected val hostContext: Context

    constructor(context: Context) : this(context, StatisticsUtils.dialogTheme)

    constructor(context: Context, theme: Int) : super(context, theme) {
        this.hostContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyDimming()
    }

    /**
     * The attributes are read, changed and assigned back so the window applies a 0.6 dim behind
     * the dialog. With no window nothing changes.
     */
    private fun applyDimming() {
        window?.let {
            val wlp = it.attributes
            wlp.dimAmount = 0.6f
            it.attributes = wlp
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Each attach of the decor view replays the entrance animation. Detaching does nothing.
     */
    private val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            animateIn()
        }

        override fun onViewDetachedFromWindow(v: View) {
        }
    }

    /**
     * Scale runs from 0.8 to 1.0 on both axes while alpha runs from 0 to 1, together over 250 ms.
     * The curve (0, 0, 0.1, 1) rises fast and eases into the end. With no window it returns
     * without animating.
     */
    fun animateIn() {
        val decor = window?.decorView ?: return
        val scaleX = ObjectAnimator.ofFloat(decor, "scaleX", 0.8f, 1.0f)
        val scaleY = ObjectAnimator.ofFloat(decor, "scaleY", 0.8f, 1.0f)
        val fade = ObjectAnimator.ofFloat(decor, "alpha", 0f, 1f)

        val animatorSet = AnimatorSet().apply {
            playTogether(scaleX, scaleY, fade)
            duration = 250
            interpolator = PathInterpolator(0f, 0f, 0.1f, 1f)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    decor.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        animatorSet.start()
    }

    /**
     * Kept as one instance so the fade's end listener can cancel exactly this posted fallback.
     */
    private val dismissRunnable = Runnable {
        runDismiss()
    }

    override fun show() {
        try {
            window?.decorView?.addOnAttachStateChangeListener(attachListener)
            super.show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            window?.decorView?.removeOnAttachStateChangeListener(attachListener)
            // The same Handler is passed to the fade, because removeCallbacks only clears
            // callbacks posted through that handler.
            val handler = Handler(Looper.getMainLooper())
            // Fallback dismissal in case the fade-out never finishes
            handler.postDelayed(dismissRunnable, 300L)
            // If there is no decor view the fade never starts, and only the 300 ms fallback closes
            // the dialog.
            fadeOutDecor(handler)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun fadeOutDecor(handler: Handler) {
        val decor = window?.decorView ?: return
        val fade = ObjectAnimator.ofFloat(decor, "alpha", 1f, 0f).apply {
            duration = 150L
            interpolator = PathInterpolator(0.1f, 0f, 0.9f, 1f)
        }
        fade.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            // Calls the base Dialog.dismiss directly. Calling this class's override would start
            // another fade and post another fallback.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                handler.removeCallbacks(dismissRunnable)
                super@AnimatedDialog.dismiss()
            }
            override fun onAnimationCancel(animation: android.animation.Animator) {}
            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
        fade.start()
    }

    /**
     * Reached only through the fallback runnable. It goes to the base dismiss, skipping the
     * animation.
     */
    private fun runDismiss() {
        try {
            super.dismiss()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

}
