/*
 * Shows one image, loaded from the "url" extra into the avatar view, with an error drawable shown
 * if loading fails, under a translucent status bar. No stat page info is produced.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import pb.ImageLoaderHelper
import pagestat.StatPageInfo
import vq.StatusBarUtil

class LargeImageActivity : BaseStatActivity() {

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.ucenter_large_img_layout)
        title = resources.getString(R.string.ucenter_settings_title)
        setBackBtn()
        StatusBarUtil.setTranslucent(this)
        // A missing extra gives null here, and the null is passed on to the image loader.
        val imgUrl = intent.getStringExtra("url")
        val iconView = findViewById<ImageView>(R.id.img_avatar)
        ImageLoaderHelper.load(iconView, imgUrl, ContextCompat.getDrawable(this, R.drawable.error_detail_page_icon), null)
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return null
    }
}
