/*
 * Activity base that lays a resource-loading view over its window when the ResLoadingContract
 * service reports that local resources are not usable, and then starts their download. The check
 * runs from initContent and again after each setContentView, and loadingViewAdded limits this to
 * one overlay. The activity registers itself as the view's progress listener, although its
 * ResLoadListener callbacks do nothing. onDestroy releases the service.
 */
package com.oplus.play.middleware.comp.common.res

import android.os.Bundle
import android.widget.FrameLayout
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import pagestat.PageStatInfo

open class ResBaseActivity : BaseStatActivity(), GameResLoader.ResLoadListener {

    companion object

    private var jumpFrom: Int = -1

    private var loadingViewAdded = false

    override fun initContent(savedInstanceState: Bundle?) {
        jumpFrom = intent.getIntExtra("jump_from", -1)
        addLoadingView()
    }

    override fun getTracker(): PageStatInfo? {

        return null

    }

    override fun onProgress(progress: Int) {
    }

    override fun onError(errorCode: Int) {
    }


    override fun onComplete() {
    }

    /**
     * Resources are checked again after every setContentView; the loading view is added only once.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        addLoadingView()
    }

    private fun addLoadingView() {
        // 如果资源有问题，则添加Loading界面
        val resLoading = AppBusinessProxy.getDataStore().getService(ResLoadingContract::class.java)
        // The callback receives true when local resources are usable, so only a false result adds
        // the overlay and starts the download.
        resLoading.checkLocalResource {
            if (!it && !loadingViewAdded) {
                loadingViewAdded = true
                // Adding to the decor view places the overlay above the whole content set by
                // setContentView.
                val view = window.decorView as FrameLayout
                val resLoadingView = ResLoadingView(this)
                view.addView(resLoadingView)
                resLoadingView.setProgressListener(this)
                resLoading.startDownload()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppBusinessProxy.getDataStore().getService(ResLoadingContract::class.java).release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
