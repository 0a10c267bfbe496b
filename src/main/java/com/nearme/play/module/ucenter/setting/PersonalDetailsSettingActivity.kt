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
        // A missing or wrong-typed "type" extra throws here, because the nullable result is cast
        // to a non-null CollectInfoType.
        val type = intent.extras?.getSerializable("type") as CollectInfoType
        args.putSerializable("type", type)
        val fragment = PersonalDetailsSettingFragment()
        fragment.arguments = args
        // replace() with a fixed tag means a recreated activity swaps in a fresh fragment rather
        // than adding a duplicate.
        supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, fragment, "SETTING_FRAGMENT").commit()
    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return null
    }
}
