/*
 * Full-screen loading page that shows download progress for the resource package, a looping Lottie
 * animation, and error states through LoadErrorViewHelper. At construction it registers itself as
 * the resource component's download listener and relays every event to an optional
 * progressListener set by the host. Because setDownloadListener replaces the component's single
 * listener, the most recently constructed view receives events. The retry action restarts the
 * download, and hiding or detaching the view cancels the animation.
 */
package com.oplus.play.middleware.comp.common.res

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.resid.ColorRes
import app.resid.LayoutIds
import app.resid.ViewIds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import id.StringRes
import logging.Logger2

/**
 * 游戏资源下载加载页，当{@link GameResLoader}下载资源时，
 * 显示的加载页面
 */
class ResLoadingView @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private var errorHelper: LoadErrorViewHelper? = null
    private var animView: LottieAnimationView? = null
    private var progressText: TextView? = null
    private var progressListener: GameResLoader.ResLoadListener? = null
    private var resProgress: Int = 0

    init {
        context?.let { ctx ->
            ctx.resources?.let {
                setBackgroundColor(it.getColor(ColorRes.loadingBackground))
            }
        }
        LayoutInflater.from(context).inflate(LayoutIds.resLoadingView, this)
        // The component is looked up once and used both by the retry action and for listener
        // registration.
        val business = AppBusinessProxy.getDataStore().getComponent(ResLoadingContract::class.java)
        // Retry does nothing while offline; otherwise it clears the error status, restarts the
        // animation and calls startDownload.
        errorHelper = LoadErrorViewHelper(this, false, { retryView ->
            Logger2.log(TAG, "下载重试")
            if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                return@LoadErrorViewHelper
            }
            errorHelper?.clearStatus()
            animView?.playAnimation()
            business.startDownload()
        })
        // Sets the initial state: offline shows NO_INTERNET, and a view created after a failed
        // download shows REQUEST_ERROR immediately.
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_INTERNET)
        } else if (business != null && business.isDownloadError()) {
            // 下载错误
            Logger2.log(TAG, "business.isDownloadError()")
            errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
        }
        findViewById<View>(ViewIds.backButton)?.setOnClickListener {
            context?.let { cxt ->
                if (cxt is Activity) {
                    cxt.onBackPressed()
                }
            }
        }
        animView = findViewById(ViewIds.loadingAnimation)
        animView?.setAnimation("res_loading.json")
        // Loops until onError pauses it or going GONE cancels it.
        animView?.repeatCount = LottieDrawable.INFINITE
        progressText = findViewById(ViewIds.progressText)
        // Replaces any listener a previous view registered on the component.
        business.setDownloadListener(object : GameResLoader.ResLoadListener {
            override fun onProgress(progress: Int) {
                // Drops backward values: after 40, a report of 35 is ignored. onError resets the
                // value to 0 so a retry can show low values again.
                if (resProgress > progress) {
                    return
                }
                resProgress = progress
                progressText?.text = context!!.getString(StringRes.downloadProgress, "$progress%")
                progressListener?.onProgress(progress)
            }

            override fun onError(code: Int) {
                progressListener?.onError(code)
                animView?.pauseAnimation()
                resProgress = 0
                errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR)
            }

            override fun onComplete() {
                // Going GONE here also cancels the animation through the setVisibility override.
                setVisibility(GONE)
                progressListener?.onComplete()
            }
        })
    }

    fun setProgressListener(listener: GameResLoader.ResLoadListener) {
        progressListener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Plays only when online, consistent with the NO_INTERNET status shown in init.
        if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            animView?.playAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        // Hides before super.onDetachedFromWindow so a running animation is cancelled on detach.
        setVisibility(GONE)
        super.onDetachedFromWindow()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any change to GONE cancels the animation, but only if it is running.
        if (visibility == GONE) {
            if (animView?.isAnimating == true) {
                animView?.cancelAnimation()
            }
        }
    }

    companion object {
        private const val TAG = "ResLoadingView"
    }

}
