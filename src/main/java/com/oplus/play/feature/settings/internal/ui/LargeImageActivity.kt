/*
 * Shows one picture, whose address comes from the "url" intent extra, in a single ImageView. The
 * common loading drawable is passed to the image loader along with it. The screen sets its title,
 * toolbar and status bar padding before loading.
 */
package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.image.ColorImageLoader
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import dialog.StatusBarUtil
import settings.R
import common.R as CommonR
import pagestat.PageStatInfo

/**
 * 大图点击页面.
 */
class LargeImageActivity : BaseStatActivity() {

    /*override method*/
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.resources3_activity_large_image)
        title = resources.getString(CommonR.string.gc_display)
        initToolbar()
        StatusBarUtil.applyStatusBarPadding(this)
        val url = intent.getStringExtra("url")
        val largeImage = findViewById<ImageView>(R.id.img_avatar)
        ColorImageLoader.displayImageCropWithDrawable(
                largeImage, url,
                ContextCompat.getDrawable(
                        this,
                        R.drawable.common_loading_icon
                ), null
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this@LargeImageActivity, hasFocus)
    }

    /**
     * Returning null supplies no page stat info for this screen.
     */
    override fun getTracker(): PageStatInfo? {
        return null
    }
}
