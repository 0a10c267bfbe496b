package com.oplus.play.feature.settings.internal.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.support.StatusBarHelper
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.settings.internal.telvelia.CollectInfoType
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import settings.R
import pagestat.PageStatInfo

/**
 * 信息收集项目详情
 */
class PersonalDetailsSettingActivity : BaseStatActivity() {

    /*override method*/
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.resources3_activity_settings)
        StatusBarHelper.applyImmersive(this)

        val bundle = Bundle()
        val extras = intent.extras
        // The cast is nullable, so when the intent has no extras or no "type" value the value
        // is null. The fragment needs a type, so without one the page closes.
        val collectInfoType: CollectInfoType? = extras?.getSerializable("type") as CollectInfoType?
        if (collectInfoType == null) {
            finish()
            return
        }
        // The type is forwarded unchanged as the fragment argument under the same key.
        bundle.putSerializable("type", collectInfoType)
        val fragment: Fragment = PersonalDetailsSettingFragment()
        fragment.arguments = bundle

        // replace clears whatever is in the container, so a recreated activity does not end up
        // with stacked copies of the fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.resources3_fl_content_container, fragment, "SETTING_FRAGMENT").commit()
    }

    override fun getTracker(): PageStatInfo? {
        return null
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this@PersonalDetailsSettingActivity, hasFocus)
    }
}
