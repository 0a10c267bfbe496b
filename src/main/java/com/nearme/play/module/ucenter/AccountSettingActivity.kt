/*
 * An account settings screen that hosts AccountSettingFragment and reports page statistics.
 * launch() passes the calling module id and page id as extras. onSafeCreate inflates the layout,
 * puts the fragment into the rootView container, reads those extras and sends two page-show
 * events. onDestroy sends a page-leave event with the same ids and the time spent since
 * readPreviousPageInfo ran, so that method must run during creation for the duration to count from
 * when the page opened.
 */
package com.nearme.play.module.ucenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nearme.play.card.impl.R
import com.nearme.play.module.ucenter.setting.AccountSettingFragment
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.standalone.stat.constant.StatConstant
import hp.StatManager
import pagestat.StatPageInfo

class AccountSettingActivity : BaseStatActivity() {

  companion object {
    init {
      TraceWeaver.i(119686)
      TraceWeaver.o(119686)
    }

		/**
		 * The extra keys here must match the ones readPreviousPageInfo reads back, so both places
		 * have to change together.
		 */
		fun launch(context: Context, mOldModule: String, mOldPage: String) {
			TraceWeaver.i(119689)
			val intent = Intent(context, AccountSettingActivity::class.java)
			intent.putExtra("pre_module_id", mOldModule)
			intent.putExtra("pre_page_id", mOldPage)
			context.startActivity(intent)
			TraceWeaver.o(119689)
		}
  }

  init {
    TraceWeaver.i(119967)
    TraceWeaver.o(119967)
  }

  private val logTag: String = "AccountSettingActivity"
  /**
   * startTime stays 0 until readPreviousPageInfo runs, and the dur value sent in onDestroy is
   * measured from it.
   */
  private var startTime:Long = 0L
  private var preModuleId:String? = null
  private var prePageId:String? = null

  override fun onSafeCreate(bundle: Bundle?) {
    TraceWeaver.i(119970)
    setContentView(R.layout.module_ucenter_setting_layout)

    // The fragment is added under the tag SETTING_FRAGMENT, so it can be looked up later with
    // findFragmentByTag.
    supportFragmentManager
      .beginTransaction()
      .replace(R.id.rootView, AccountSettingFragment(), "SETTING_FRAGMENT")
      .commit()

    // This call must come before the events below, because they read preModuleId and prePageId. If
    // an extra is missing from the Intent, its field stays null.
    readPreviousPageInfo()
    StatManager.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getCommonParams(true))
            .put("page_id", "5056")
            .put("module_id", "50")
            .put("pre_module_id",preModuleId)
            .put("pre_page_id",prePageId)
            .commit()

    // This event sends the same fields as the one above, under a second event type.
    StatManager.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatManager.getCommonParams(true))
            .put("page_id", "5056")
            .put("module_id", "50")
            .put("pre_module_id",preModuleId)
            .put("pre_page_id",prePageId)
            .commit()
    TraceWeaver.o(119970)
  }

  /**
   * No StatPageInfo is returned. This screen's page events are built by hand in onSafeCreate and
   * onDestroy.
   */
  override fun onCreateStatPageInfo(): StatPageInfo? {
      TraceWeaver.i(119981)
      TraceWeaver.o(119981)
      return null
  }

    private fun readPreviousPageInfo() {
        TraceWeaver.i(119977)
        startTime = System.currentTimeMillis()
        preModuleId = intent.getStringExtra("pre_module_id")
        prePageId = intent.getStringExtra("pre_page_id")
        TraceWeaver.o(119977)
    }

    override fun onDestroy() {
        TraceWeaver.i(119982)
        super.onDestroy()
        // Example: if the page opened at 1000 ms and is destroyed at 4500 ms, dur is sent as the
        // string "3500".
        StatManager.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatManager.getCommonParams(true))
                .put("page_id", "5056")
                .put("module_id", "50")
                .put("pre_module_id",preModuleId)
                .put("pre_page_id",prePageId)
                .put("dur",(System.currentTimeMillis() - startTime).toString())
                .commit()
        TraceWeaver.o(119982)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
