/*
 * Runs the fold and expand animations for a card. Every method pairs a scale-and-fade of inView
 * (scale between 1 and 0.92, alpha between 1 and 0) with an integer animation that drives one
 * layout value of outView, either its bottom margin or its height. The seven-argument overloads
 * also drive rootView's height. The pieces are joined in one AnimatorSet whose members start
 * together and are offset only by their own start delays. Each method returns as soon as that set
 * starts and keeps or returns no animator, so a second call on the same views runs alongside the
 * first and both write the same properties.
 */
package com.nearme.play.card.impl.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import com.garberex.appcompat.animation.f_2
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

object RecentPlayScrollCardAnimUtil {

    /**
     * 折叠动画
     */
    fun foldCardAnim(
        inView: View,
        outView: View,
        sourceRValue: Int,
        targetRValue: Int
    ){
        TraceWeaver.i(97011)

        // The duration and interpolator set on this AnimatorSet are applied to each child
        // animator, so all three property animations run together for 200 ms.
        val set1 = AnimatorSet()
        set1.duration = 200
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        set1.startDelay = 0

        // Interpolates whole pixel values from sourceRValue to targetRValue. For example, 0 to 120
        // moves the bottom margin through 0…120 over 300 ms.
        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 300
        va2.interpolator = f_2()
        // The 100 ms delay makes the margin change overlap the second half of the fade: the fade
        // runs 0–200 ms and the margin runs 100–400 ms.
        va2.startDelay = 100
        va2.addUpdateListener {
            TraceWeaver.i(97059)
            val h2 = it.animatedValue as Int
            // The cast throws ClassCastException if outView's params are not MarginLayoutParams.
            val mp = outView.layoutParams as MarginLayoutParams
            mp.bottomMargin = h2
            // Reassigning the params makes the view request a new layout; changing the field alone
            // would leave the screen unchanged until something else lays the view out.
            outView.layoutParams = mp
            TraceWeaver.o(97059)
        }

        val set2 = AnimatorSet()
        // with() starts both animations at the same moment, and each then waits out its own start
        // delay.
        set2.play(va2).with(set1)
        set2.start()
        TraceWeaver.o(97011)
    }

    /**
     * 展开动画
     */
    fun cardExpandAnim(
        inView: View,
        outView: View,
        sourceRValue: Int,
        targetRValue: Int
    ){
        TraceWeaver.i(97021)
        // card animation
        val set1 = AnimatorSet()
        // Timeline: the height change runs 0–400 ms, and this fade-in and scale-up runs 100–500
        // ms, so the content appears after the container has started opening.
        set1.duration = 400
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        set1.startDelay = 100
        set1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                TraceWeaver.i(96861)
                // Forces inView transparent when the set starts. This matches the fade's 0f start
                // value, so the view does not show at its previous alpha before the first animated
                // frame.
                inView.alpha = 0f
                TraceWeaver.o(96861)
            }

            // These callbacks hold only trace calls; Animator.AnimatorListener requires all four
            // to be overridden.
            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(96865)
                TraceWeaver.o(96865)
            }

            override fun onAnimationCancel(animation: Animator) {
                TraceWeaver.i(96867)
                TraceWeaver.o(96867)
            }

            override fun onAnimationRepeat(animation: Animator) {
                TraceWeaver.i(96870)
                TraceWeaver.o(96870)
            }
        })

        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 400
        va2.interpolator = f_2()
        va2.startDelay = 0
        va2.addUpdateListener {
            TraceWeaver.i(97062)
            val h2 = it.animatedValue as Int
            // Logs every frame of the height change under TAG.
            Logger2.log(TAG, "expandCardAnim1 h ${h2}")
            val mp = outView.layoutParams as MarginLayoutParams
            // Unlike foldCardAnim and expandCardAnim, this method drives outView's height, not its
            // bottom margin.
            mp.height = h2
            outView.layoutParams = mp
            TraceWeaver.o(97062)
        }

        val set2 = AnimatorSet()
        set2.play(va2).with(set1)
        set2.start()
        TraceWeaver.o(97021)
    }

    /**
     * 折叠动画
     */
    fun cardFoldAnim(
        inView: View,
        outView: View,
        sourceRValue: Int,
        targetRValue: Int
    ){
        TraceWeaver.i(97029)
        val set1 = AnimatorSet()
        // This reverses cardExpandAnim: the fade-out runs 0–400 ms and the height change runs
        // 100–500 ms, so the content is gone before the container finishes closing.
        set1.duration = 400
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        set1.startDelay = 0

        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 400
        va2.interpolator = f_2()
        va2.startDelay = 100
        va2.addUpdateListener {
            TraceWeaver.i(97066)
            val h2 = it.animatedValue as Int
            val mp = outView.layoutParams as MarginLayoutParams
            mp.height = h2
            outView.layoutParams = mp
            TraceWeaver.o(97066)
        }

        val set2 = AnimatorSet()
        set2.play(va2).with(set1)
        set2.start()
        TraceWeaver.o(97029)
    }

    /**
     * 折叠动画
     */
    fun cardFoldAnim(
        inView: View,
        outView: View,
        rootView: View,
        sourceRValue: Int,
        targetRValue: Int,
        sRootRValue: Int,
        tRootRValue: Int
    ){
        TraceWeaver.i(97048)
        val set1 = AnimatorSet()
        set1.duration = 400
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "scaleY", 1f, 0.92f),
            ObjectAnimator.ofFloat(inView, "alpha", 1f, 0f)
        )
        set1.startDelay = 0

        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 400
        va2.interpolator = f_2()
        va2.startDelay = 100
        va2.addUpdateListener {
            TraceWeaver.i(97077)
            val h2 = it.animatedValue as Int
            val mp = outView.layoutParams as MarginLayoutParams
            mp.height = h2
            outView.layoutParams = mp
            TraceWeaver.o(97077)
        }

        // A second height animator, for rootView, on the same delayed 100–500 ms timeline as va2,
        // so both views resize in step.
        val va3 = ValueAnimator.ofInt(sRootRValue, tRootRValue)
        va3.duration = 400
        va3.interpolator = f_2()
        va3.startDelay = 100
        va3.addUpdateListener {
            TraceWeaver.i(97081)
            val h2 = it.animatedValue as Int
            val mp = rootView.layoutParams as MarginLayoutParams
            mp.height = h2
            rootView.layoutParams = mp
            TraceWeaver.o(97081)
        }

        val set2 = AnimatorSet()
        // All three start together. set1 has no delay, while va2 and va3 wait 100 ms.
        set2.play(va2).with(set1).with(va3)
        set2.start()
        TraceWeaver.o(97048)
    }

    /**
     * 展开动画
     */
    fun cardExpandAnim(
        inView: View,
        outView: View,
        rootView: View,
        sourceRValue: Int,
        targetRValue: Int,
        sRootRValue: Int,
        tRootRValue: Int
    ){
        TraceWeaver.i(97038)
        val set1 = AnimatorSet()
        set1.duration = 400
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        set1.startDelay = 100
        set1.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                TraceWeaver.i(96897)
                // The same alpha reset as in the four-argument cardExpandAnim, needed because this
                // fade also has a 100 ms delay.
                inView.alpha = 0f
                TraceWeaver.o(96897)
            }

            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(96901)
                TraceWeaver.o(96901)
            }

            override fun onAnimationCancel(animation: Animator) {
                TraceWeaver.i(96903)
                TraceWeaver.o(96903)
            }

            override fun onAnimationRepeat(animation: Animator) {
                TraceWeaver.i(96908)
                TraceWeaver.o(96908)
            }
        })

        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 400
        va2.interpolator = f_2()
        va2.startDelay = 0
        va2.addUpdateListener {
            TraceWeaver.i(97069)
            val h2 = it.animatedValue as Int
            Logger2.log(TAG, "expandCardAnim1 h ${h2}")
            val mp = outView.layoutParams as MarginLayoutParams
            mp.height = h2
            outView.layoutParams = mp
            TraceWeaver.o(97069)
        }

        // rootView's height follows the same 0–400 ms timeline as outView's, while the fade-in on
        // inView runs 100–500 ms.
        val va3 = ValueAnimator.ofInt(sRootRValue, tRootRValue)
        va3.duration = 400
        va3.interpolator = f_2()
        va3.startDelay = 0
        va3.addUpdateListener {
            TraceWeaver.i(97073)
            val h2 = it.animatedValue as Int
            Logger2.log(TAG, "expandCardAnim1 h ${h2}")
            val mp = rootView.layoutParams as MarginLayoutParams
            mp.height = h2
            rootView.layoutParams = mp
            TraceWeaver.o(97073)
        }

        val set2 = AnimatorSet()
        set2.play(va2).with(set1).with(va3)
        set2.start()
        TraceWeaver.o(97038)
    }

    /**
     * 展开动画
     */
    fun expandCardAnim(
        inView: View,
        outView: View,
        sourceRValue: Int,
        targetRValue: Int
    ){
        TraceWeaver.i(96991)
        // card animation
        val set1 = AnimatorSet()
        // Only this expand set lasts 300 ms. With its 100 ms delay it ends at 400 ms, exactly when
        // the 400 ms margin animation ends.
        set1.duration = 300
        set1.interpolator = f_2()
        set1.playTogether(
            ObjectAnimator.ofFloat(inView, "scaleX", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "scaleY", 0.92f, 1f),
            ObjectAnimator.ofFloat(inView, "alpha", 0f, 1f)
        )
        set1.startDelay = 100
        set1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                TraceWeaver.i(96946)
                inView.alpha = 0f
                TraceWeaver.o(96946)
            }

            override fun onAnimationEnd(animation: Animator) {
                TraceWeaver.i(96950)
                TraceWeaver.o(96950)
            }

            override fun onAnimationCancel(animation: Animator) {
                TraceWeaver.i(96952)
                TraceWeaver.o(96952)
            }

            override fun onAnimationRepeat(animation: Animator) {
                TraceWeaver.i(96955)
                TraceWeaver.o(96955)
            }
        })

        val va2 = ValueAnimator.ofInt(sourceRValue, targetRValue)
        va2.duration = 400
        va2.interpolator = f_2()
        va2.startDelay = 0
        va2.addUpdateListener {
            TraceWeaver.i(97054)
            val h2 = it.animatedValue as Int
            val mp = outView.layoutParams as MarginLayoutParams
            // Drives bottomMargin, the same field that foldCardAnim animates.
            mp.bottomMargin = h2
            outView.layoutParams = mp
            TraceWeaver.o(97054)
        }

        val set2 = AnimatorSet()
        set2.play(va2).with(set1)
        set2.start()
        TraceWeaver.o(96991)
    }

    /**
     * Used only by the Logger2 calls in the two cardExpandAnim overloads.
     */
    private const val TAG = "HorizontalTitleAndDelayContainer"
}
