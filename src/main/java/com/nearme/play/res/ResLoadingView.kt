/*
 * Full-screen loading overlay for resource downloads. Its constructor picks the first state from
 * network availability and DownloadBusiness's error flag, then listens to DownloadBusiness.
 * Progress updates the percent text, errors reset progress and show a retryable request-error
 * state, and completion hides the view. Each event is also forwarded to an optional outer
 * listener.
 */
package com.nearme.play.res

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.nearme.play.app.BaseApp
import com.nearme.play.comp.common.R
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger
import network.NetworkUtil
import sg.DownloadCallbacks
import wn.DownloadBusiness
import xg.LoadingStateController

class ResLoadingView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private var stateView: LoadingStateController?
    private var animationView: LottieAnimationView?
    private var progressText: TextView?
    private var progress = 0
    /**
     * Outer listener, set by ResBaseActivity; it gets progress and completion after this view
     * updates itself, but errors before.
     */
    private var listener: DownloadCallbacks.DownloadListener2? = null

    init {
        TraceWeaver.i(98423)
        // Context is nullable here, so the page background is set only when it has resources.
        if (null != context && null != context.resources) {
            setBackgroundColor(context.resources.getColor(R.color.bg_page))
        }
        LayoutInflater.from(context).inflate(R.layout.view_res_loading, this)

        val downloadRepo = BaseApp.getInstance().getBusinessManager().getBusiness(DownloadBusiness::class.java)

        stateView = LoadingStateController(this, false) { view: View ->
            retryDownload(this, downloadRepo, view)
        }

        // No network outranks a stored download error, so offline shows NO_INTERNET; with network
        // and no error, no state is set.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            stateView?.setState(LoadingStateController.State.NO_INTERNET)
        } else if (downloadRepo != null && downloadRepo.isDownloadError()) {
            Logger.log("ResLoadingView", "business.isDownloadError()")
            stateView?.setState(LoadingStateController.State.REQUEST_ERROR)
        }

        findViewById<View>(R.id.iv_back).setOnClickListener { v: View? -> onBackClicked(context, v) }

        animationView = findViewById<LottieAnimationView>(R.id.lottie_anim)
        animationView?.setAnimation("res_loading.json")
        animationView?.setRepeatCount(-1)

        progressText = findViewById<TextView>(R.id.tv_progress)
        downloadRepo.setDownloadListener(object : DownloadCallbacks.DownloadListener2 {
            init {
                TraceWeaver.i(98313)
                TraceWeaver.o(98313)
            }

            override fun onProgress(progress: Int) {
                TraceWeaver.i(98329)
                // Ignore updates lower than the progress already shown
                if (this@ResLoadingView.progress > progress) {
                    TraceWeaver.o(98329)
                    return
                }
                this@ResLoadingView.progress = progress
                // Example: after 40 is shown, an update of 35 is dropped, while 40 again or 55
                // rewrites the text with that percent.
                progressText?.setText(context!!.getString(R.string.res_load_progress_, "$progress%"))
                listener?.onProgress(progress)
                TraceWeaver.o(98329)
            }

            override fun onError(resId: Int) {
                TraceWeaver.i(98338)
                listener?.onError(resId)
                animationView?.n()
                // Without this reset, a retry's early updates below the failed run's last percent
                // would be dropped.
                progress = 0
                stateView?.setState(LoadingStateController.State.REQUEST_ERROR)
                TraceWeaver.o(98338)
            }

            override fun onComplete() {
                TraceWeaver.i(98320)
                visibility = GONE
                listener?.onComplete()
                TraceWeaver.o(98320)
            }
        })
        TraceWeaver.o(98423)
    }

    constructor(context: Context) : this(context, null)

    fun setListener(listener: DownloadCallbacks.DownloadListener2?) {
        TraceWeaver.i(98435)
        this.listener = listener
        TraceWeaver.o(98435)
    }

    override fun onAttachedToWindow() {
        TraceWeaver.i(98436)
        super.onAttachedToWindow()
        // Offline, the animation call is skipped; retryDownload makes the same call once a retry
        // finds the network back.
        if (NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            animationView?.o()
        }
        TraceWeaver.o(98436)
    }

    override fun onDetachedFromWindow() {
        TraceWeaver.i(98439)
        // Hiding before detaching sends the animation view through setVisibility's GONE handling
        // whenever the overlay leaves the window.
        visibility = GONE
        super.onDetachedFromWindow()
        TraceWeaver.o(98439)
    }

    override fun setVisibility(visibility: Int) {
        TraceWeaver.i(98441)
        super.setVisibility(visibility)
        if (visibility == GONE) {
            animationView?.let {
                if (it.m()) {
                    animationView?.g()
                }
            }
        }
        TraceWeaver.o(98441)
    }

    companion object {

        init {
            TraceWeaver.i(98469)
            TraceWeaver.o(98469)
        }

        /**
         * Without network the click does nothing, and the error view stays. Otherwise the error
         * view is hidden, the animation call is made and DownloadBusiness starts again, with
         * progress still 0 from the last onError.
         */
        private fun retryDownload(view: ResLoadingView, downloadBusiness: DownloadBusiness, v: View) {
            TraceWeaver.i(98446)
            Logger.log("ResLoadingView", "下载重试")
            if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                TraceWeaver.o(98446)
                return
            }
            view.stateView?.hideErrorView()
            view.animationView?.o()
            downloadBusiness.startDownload()
            TraceWeaver.o(98446)
        }

        private fun onBackClicked(context: Context?, v: View?) {
            TraceWeaver.i(98453)
            // Only an Activity context can handle back; with any other context the back button
            // does nothing.
            if (context is Activity) {
                context.onBackPressed()
            }
            TraceWeaver.o(98453)
        }
    }
}
