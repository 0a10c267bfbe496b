/*
 * Floating game-back views built on this base sit either on an in-app layer or in a system overlay
 * window, and they fade in and out, with optional scaling. Subclasses supply layer params through
 * initParams, and initWindowParams builds the overlay window params. playAnimator drives a shared
 * alpha animator, and every end or cancel of it is handed to the abstract onAnimationEndOrCanceled
 * hook along with the fade direction.
 */
package com.nearme.play.module.gameback

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.DisplayUtils

@SuppressLint("ViewConstructor")
abstract class BaseAbsGameBackView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr) {

    var layerView: View? = null //需要添加到的图层

    /**
     * Built by initWindowParams and stays null until that method runs.
     */
    var mWindowManagerParams: WindowManager.LayoutParams? = null

    var mLayerParam: LayoutParams? = null //添加到图层的layoutParam

    var mWindowManager: WindowManager? = null

    //透明度动画
    private var mAlphaAnimator: ObjectAnimator? = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)

    /**
     * Five dp converted to pixels with the current resources, computed once when the view is
     * constructed.
     */
    val mWindowBackViewInitialPosition =
        ScreenUtils.resourcesDpToPx(mContext.resources, 5f)



    //获取状态栏高度
    fun getStatusBarHeight() =
        mContext.resources.getIdentifier("status_bar_height", "dimen", "android").let {
            // getIdentifier returns 0 when the framework has no such dimen, so the height falls
            // back to 0 px.
            if (it > 0) mContext.resources.getDimensionPixelSize(it) else 0
        }

    //初始化图层参数
    open fun initParams() {
        // Default wraps content on both axes; subclasses can replace it with their own placement.
        mLayerParam = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    //初始化WindowManage参数
    open fun initWindowParams(manager: WindowManager) {
        // The manager is kept so the view can later be added or updated with these params.
        mWindowManager = manager
        val dm = DisplayMetrics()
        // Fills dm with the default display's size; only heightPixels is used, for the vertical
        // position.
        manager.defaultDisplay.getMetrics(dm)

        mWindowManagerParams = WindowManager.LayoutParams().apply {
            // Overlay window type from API 26 on, and the older system-alert type below it.
            type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            format = PixelFormat.RGBA_8888
            // The window never takes focus and lets touches outside its bounds reach the windows
            // behind it.
            flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.LEFT or Gravity.TOP
            x = 0
            // height is still WRAP_CONTENT (-2) here, so height/2 is -1 and y is half the screen
            // plus one; a 2400 px display gives y = 1201, with x pinned to the left edge.
            y = (dm.heightPixels / 2 - height / 2)
        }
    }

    //播放动画，dismiss为true时淡出
    fun playAnimator(dismiss: Boolean, animateScale: Boolean, delay: Long, extra: Int) {
        mAlphaAnimator?.apply {
            // Cancelling a running fade still fires that animator's listener, so the hook runs
            // with the earlier call's dismiss flag before the new fade starts.
            if (isRunning) cancel()
        }

        // A fresh animator is built on every call so each listener captures its own dismiss value;
        // a fade-out reuses it with values going from 1 to 0.
        val viewAlpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
        mAlphaAnimator = if (dismiss) viewAlpha.apply {
            setFloatValues(1f, 0f)
        } else viewAlpha
        // End and cancel both report through the hook, so subclasses hear about every finished or
        // interrupted fade.
        mAlphaAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                onAnimationEndOrCanceled(dismiss)
            }

            override fun onAnimationCancel(animation: Animator) {
                onAnimationEndOrCanceled(dismiss)
            }

            override fun onAnimationStart(animation: Animator) {

            }

        })

        // Scale runs from 0.8 to 1 on show and from 1 to 0.8 on dismiss, together with the fade
        // inside one set whose duration and interpolator apply to all three animators.
        if (animateScale) {
            val scaleStart = if (dismiss) 1f else 0.8f
            val scaleEnd = if (dismiss) 0.8f else 1f
            val translateX = ObjectAnimator.ofFloat(this, "scaleX", scaleStart, scaleEnd)
            val translateY = ObjectAnimator.ofFloat(this, "scaleY", scaleStart, scaleEnd)
            AnimatorSet().apply {
                duration = 233
                interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
                playTogether(translateX, translateY, mAlphaAnimator)
                // The delay only applies on this branch; the alpha-only path starts at once
                // without it.
                startDelay = delay
                start()
            }
        } else {
            mAlphaAnimator?.apply {
                duration = 233
                // Same 233 ms and bezier curve as the scaled path, so both paths share their
                // timing.
                interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
                start()
            }
        }
    }

    /**
     * Receives the dismiss flag of the fade that ended or was cancelled, so a subclass can tell a
     * finished hide from a finished show.
     */
    abstract fun onAnimationEndOrCanceled(dismiss: Boolean)

    /**
     * Read from DisplayUtils on every call rather than cached.
     */
    fun getMScreenHeight(): Int {
        return DisplayUtils.getScreenHeight(mContext)
    }


    fun getMScreenWidth(): Int {
        return DisplayUtils.getScreenWidth(mContext)
    }
}
