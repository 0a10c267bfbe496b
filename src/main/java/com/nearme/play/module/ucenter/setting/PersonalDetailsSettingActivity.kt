/*
 * Hosts the personal details settings fragment in the root container, passing the "type" extra to
 * it as its argument. It supplies no stat page info.
 */
package com.nearme.play.module.ucenter.setting

import android.os.Bundle
import com.nearme.play.card.impl.R
import com.nearme.play.module.telvelia.CollectInfoType
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import ma.ActivityHelper
import pagestat.StatPageInfo

class PersonalDetailsSettingActivity : BaseStatActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.ucenter_right_setting_layout)
        ActivityHelper.setup(this)
        val args = Bundle()
        // Without a "type" extra there is nothing to show, so the page closes.
        val type = intent.extras?.getSerializable("type") as CollectInfoType?
        if (type == null) {
            finish()
            return
        }
        args.putSerializable("type", type)
        val fragment = PersonalDetailsSettingFragment()
        fragment.arguments = args
        // Replacing rather than adding means a fragment restored after recreation is swapped for
        // the new one instead of stacked under it.
        supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, fragment, "SETTING_FRAGMENT").commit()
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return null
    }
}
