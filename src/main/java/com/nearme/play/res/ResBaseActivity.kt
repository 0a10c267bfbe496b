/*
 * Base activity that keeps its screen covered until downloadable resources are ready. On create,
 * and again after each setContentView, it asks DownloadBusiness whether resources are ready. If
 * they are not, it lays a ResLoadingView over the window's decor view and starts the download. The
 * activity registers itself as that view's DownloadListener2; its callbacks here only trace, so
 * subclasses can override them. DownloadBusiness is released in onDestroy.
 */
package com.nearme.play.res

import android.os.Bundle
import android.widget.FrameLayout
import com.nearme.play.app.BaseApp
import com.nearme.play.module.base.activity.BaseStatActivity
import com.dalreren.perftest.trace.TraceWeaver
import sg.DownloadCallbacks
import pagestat.StatPageInfo
import wn.DownloadBusiness

open class ResBaseActivity : BaseStatActivity(), DownloadCallbacks.DownloadListener2 {

    /**
     * Read from the jump_from intent extra in onSafeCreate; stays -1 when the extra is absent.
     */
    private var jumpFrom: Int = -1

    /**
     * Set once the overlay is added, so later readiness checks never add a second ResLoadingView.
     */
    private var loadingViewAdded = false

    init {
        TraceWeaver.i(97958)
        TraceWeaver.o(97958)
    }

    companion object {

        init {
            TraceWeaver.i(97981)
            TraceWeaver.o(97981)
        }
    }

    /**
     * Lets subclasses run their own callback through the same readiness check that drives the
     * overlay.
     */
    protected fun observeDownloadState(observe: (Boolean) -> Unit) {
        TraceWeaver.i(97961)
        val downloadRepo = BaseApp.getInstance().getBusinessManager().getBusiness(DownloadBusiness::class.java)
        downloadRepo.checkResReady(observe)
        TraceWeaver.o(97961)
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        TraceWeaver.i(97966)
        TraceWeaver.o(97966)
        return null
    }

    /**
     * Loading is checked here and again in setContentView, so a subclass that sets content
     * triggers the check twice; the callback adds a view only the first time it reports not handled.
     */
    override fun onSafeCreate(bundle: Bundle?) {
        TraceWeaver.i(97964)
        jumpFrom = intent.getIntExtra("jump_from", -1)
        showLoadingView()
        TraceWeaver.o(97964)
    }

    private fun showLoadingView() {
        TraceWeaver.i(97970)
        val downloadRepo = BaseApp.getInstance().getBusinessManager().getBusiness(DownloadBusiness::class.java)
        downloadRepo.checkResReady { handled: Boolean ->
            TraceWeaver.i(97936)
            if (!handled && !loadingViewAdded) {
                loadingViewAdded = true
                val decorView = window.decorView
                val rootView = decorView as FrameLayout
                val resLoadingView = ResLoadingView(this@ResBaseActivity)
                // Adding to the decor view as its last child puts the overlay above all content,
                // including the layout from setContentView.
                rootView.addView(resLoadingView)
                resLoadingView.setListener(this@ResBaseActivity)
                // The download starts only after the listener is set, so progress relayed by the
                // view reaches this activity from the first update.
                downloadRepo.startDownload()
            }
            TraceWeaver.o(97936)
        }
        TraceWeaver.o(97970)
    }

    override fun setContentView(layoutResID: Int) {
        TraceWeaver.i(97968)
        super.setContentView(layoutResID)
        showLoadingView()
        TraceWeaver.o(97968)
    }

    override fun onDestroy() {
        TraceWeaver.i(97972)
        super.onDestroy()
        // Runs on every destroy of such an activity, whether or not a download was started.
        BaseApp.getInstance().getBusinessManager().getBusiness(DownloadBusiness::class.java).release()
        TraceWeaver.o(97972)
    }

    override fun onProgress(progress: Int) {
        TraceWeaver.i(97975)
        TraceWeaver.o(97975)
    }

    override fun onError(errorCode: Int) {
        TraceWeaver.i(97977)
        TraceWeaver.o(97977)
    }

    override fun onComplete() {
        TraceWeaver.i(97979)
        TraceWeaver.o(97979)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
