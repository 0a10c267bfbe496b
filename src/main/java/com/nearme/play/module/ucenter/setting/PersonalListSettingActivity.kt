/*
 * Hosts the personal list settings fragment in the root container, and reports its page to
 * statistics with module "50" and page "502".
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import ma.ActivityHelper
import pagestat.StatPageInfo

class PersonalListSettingActivity : BaseStatActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.ucenter_right_setting_layout)
        ActivityHelper.setup(this)
        supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, PersonalListSettingFragment(), "SETTING_FRAGMENT").commit()
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return StatPageInfo("50", "517").apply {
            setModule("50")
            // This overwrites the page value "517" given to the constructor.
            setPage("502")
        }
    }
}
