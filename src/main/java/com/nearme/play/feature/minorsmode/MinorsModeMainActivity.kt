/*
 * Main tab-host screen that feeds the search bar container, navigation bar and fragment host from
 * a view binding into the base tab host. initContent builds the binding and must run before
 * anything reads it. It also starts a lifecycle-bound observer for the home splash event that
 * shows the notify dialog, under a key that onDestroy cancels. Search bar visibility is carried
 * across recreation through the saved-state Bundle.
 */
package com.nearme.play.feature.minorsmode

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import com.nearme.play.databinding.ActivityMinorsModeMainBinding
import com.nearme.play.module.main.BaseMainTabHostActivity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.search.SearchNavigator
import dialog.StatusBarUtil
import kotlinx.coroutines.Dispatchers

class MinorsModeMainActivity : BaseMainTabHostActivity() {
    /**
     * Set in initContent; getRootContainer, getFragmentContainer and the saved-state methods read
     * it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var activityBinding: ActivityMinorsModeMainBinding

    init {
        TraceWeaver.i(103731)
        TraceWeaver.o(103731)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(103733)
        PreferenceHelper.saveLastVersionCode(this)
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        overridePendingTransition(0, 0)
        activityBinding = ActivityMinorsModeMainBinding.inflate(
            layoutInflater
        )
        setContentView(activityBinding.greyscaleFrameLayout)
        EventBus2.register(this)
        initExternalLinkHandler()
        // fragmentContainer resolves to searchBarContainer through the override below, so this
        // pads the search bar down by the status bar height. A tap on it opens search with an
        // empty hot word.
        fragmentContainer.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        fragmentContainer.setOnClickListener { onContainerClick(this, it) }
        activityBinding.navigationView.setFirstSelected(true)
        initTabHost(window.decorView)
        val layoutParams = navigationView.layoutParams
            as RelativeLayout.LayoutParams
        // From API 31 the navigation bar's bottom margin is forced to 13dp under gesture
        // navigation and 0 otherwise. Older versions keep the layout's own margin, and the params
        // are written back either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layoutParams.bottomMargin = if (StatusBarUtil.isGestureNavigation(this)) {
                ScreenUtils.resourcesDpToPx(resources, 13f)
            } else {
                0
            }
        }
        navigationView.layoutParams = layoutParams
        AppBusinessProxy.getDevModeHelper().attach(this)
        // Any job under this key is cleared before a new one is registered under it, and the key
        // string must match the one onDestroy cancels.
        ObserverEventUtils.cancelJob(EventKeys.HOME_SPLASH + "MinorsModeMainActivity")
        // The dialog block runs on the main dispatcher and is tied to this activity's lifecycle at
        // the STARTED state.
        ObserverEventUtils.run { this@MinorsModeMainActivity.observeEventWithLifecycle<Any>(application,
            EventKeys.HOME_SPLASH, EventKeys.HOME_SPLASH + "MinorsModeMainActivity", Dispatchers.Main, Lifecycle.State.STARTED, true) {
                TraceWeaver.i(103750)
                MinorsModeDialogs.showNotifyDialog(this@MinorsModeMainActivity)
                TraceWeaver.o(103750)
        } }
        TraceWeaver.o(103733)
    }

    override fun onDestroy() {
        TraceWeaver.i(103756)
        super.onDestroy()
        ObserverEventUtils.cancelJob(EventKeys.HOME_SPLASH + "MinorsModeMainActivity")
        TraceWeaver.o(103756)
    }

    override fun interceptBackPress(): Boolean {
        TraceWeaver.i(103739)
        TraceWeaver.o(103739)
        return false
    }

    override fun shouldFinishWhenSystemNotSetup(): Boolean {
        TraceWeaver.i(103742)
        TraceWeaver.o(103742)
        return false
    }

    override fun getRootContainer(): FrameLayout {
        TraceWeaver.i(103745)
        val layout = activityBinding.mainLauncherContainer
        TraceWeaver.o(103745)
        return layout
    }

    override fun getFragmentContainer(): View {
        TraceWeaver.i(103749)
        val layout = activityBinding.searchBarContainer
        TraceWeaver.o(103749)
        return layout
    }

    override fun onSaveInstanceState(outState: Bundle) {
        TraceWeaver.i(103752)
        // Only VISIBLE counts as shown; INVISIBLE and GONE both save false.
        val visibility = activityBinding.searchBarContainer.visibility
        val isShowSearchBar = visibility == View.VISIBLE
        outState.putBoolean("isShowSearchBar", isShowSearchBar)
        super.onSaveInstanceState(outState)
        TraceWeaver.o(103752)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        TraceWeaver.i(103754)
        // A missing key reads as false, so a Bundle without it also hides the search bar. The
        // visibility is set before super restores view state.
        if (!savedInstanceState.getBoolean("isShowSearchBar")) {
            activityBinding.searchBarContainer.visibility = View.GONE
        }
        super.onRestoreInstanceState(savedInstanceState)
        TraceWeaver.o(103754)
    }

    companion object {
        init {
            TraceWeaver.i(103759)
            TraceWeaver.i(103760)
            TraceWeaver.o(103760)
            TraceWeaver.o(103759)
        }

        private fun onContainerClick(activity: MinorsModeMainActivity, view: View) {
            TraceWeaver.i(103757)
            SearchNavigator.startSearchWithHotWord(activity, "")
            TraceWeaver.o(103757)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }
}
