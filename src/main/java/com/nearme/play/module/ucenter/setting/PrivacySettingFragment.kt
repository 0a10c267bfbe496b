/*
 * Shows the privacy settings screen as a preference list of switches plus a blacklist entry, and
 * keeps each switch in step with stored state. onCreatePreferences loads the XML, looks up each
 * preference by its string-resource key and seeds its checked state from PrefUtil,
 * DataCollectionUtil, GameBuoyUtil or NoNetworkManager. Taps arrive in onPreferenceTreeClick,
 * which writes most switches at once or after a 300 ms main-thread delay. The personal-recommend
 * switch only changes its summary on tap, and its value is written in onDestroy. The
 * no-network-area state is also refreshed asynchronously through the nested NoNetworkAreaCallback,
 * which posts the result back to the main thread.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.garberex.appcompat.preference.COUISwitchPreference
import com.nearme.play.card.impl.R
import com.nearme.play.common.event.HomeRefreshEvent
import com.nearme.play.viewmodel.SettingViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.core.util.ThreadUtil
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkFeature
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkManager
import com.oplus.play.middleware.comp.common.util.DataCollectionUtil
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.PrefUtil
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent
import stat.StatManager
import stat.StatPageHelper
import viewmodel.ViewModelHelper
import nonetwork.NetworkAreaCallback
import nonetworkstat.NoNetworkAreaStat
import gamebuoy.GameBuoyUtil
import blacklist.BlacklistNavigator
import source.SourceParams

/**
 * 隐私设置
 */
class PrivacySettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {

    /**
     * Set in onAttach and read by onViewCreated for the toolbar drawable, so it must not be read
     * before attach.
     */
    lateinit var mContext: Context

    /**
     * Obtained in onCreatePreferences; only the blacklist click uses it, through refreshBlackList.
     */
    private var settingViewModel: SettingViewModel? = null

    /**
     * Each of these is null if the XML has no preference with the matching key, so every access
     * goes through a safe call.
     */
    private var blackListPreference: COUIJumpPreference? = null
    private var personalRecommendSwitch: COUISwitchPreference? = null
    private var personalizedAdSwitch: COUISwitchPreference? = null
    private var gameBuoySwitch: COUISwitchPreference? = null
    private var dataCollectionSwitch: COUISwitchPreference? = null
    private var gameBackHideSwitch: COUISwitchPreference? = null
    private var gameHistorySwitch: COUISwitchPreference? = null

    /**
     * Written from the main thread, including from NoNetworkAreaCallback through a posted
     * Runnable.
     */
    private var noNetworkAreaSwitch: COUISwitchPreference? = null

    override fun onAttach(context: Context) {
        TraceWeaver.i(120554)
        super.onAttach(context)
        mContext = context
        TraceWeaver.o(120554)
    }

    /**
     * Returns the app-bar title, read from the setting_user_individualization string.
     */
    override fun N(): String {
        TraceWeaver.i(120553)
        val privacySettingTitle = resources.getString(R.string.setting_user_individualization)
        TraceWeaver.o(120553)
        return privacySettingTitle
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        TraceWeaver.i(120563)
        // The XML must be added before any findPreference call below, otherwise every lookup
        // returns null.
        addPreferencesFromResource(R.xml.preference_setting_privacy)
        settingViewModel =
            ViewModelHelper.getViewModel(this, SettingViewModel::class.java)

        //黑名单
        blackListPreference =
            findPreference(resources.getString(R.string.play_setting_privacy_blacklist))
        noNetworkAreaSwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_no_network_area))
        //个人推荐
        personalRecommendSwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_personal_recommend))
        //个性化广告
        personalizedAdSwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_personalized_ad))
        //游戏流浮窗
        gameBuoySwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_game_buoy))
        //数据收集
        dataCollectionSwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_data_collection))
        gameBackHideSwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_game_back_hide))
        gameHistorySwitch =
            findPreference(resources.getString(R.string.play_setting_privacy_game_history))

        // Only the blacklist entry gets this click listener; the switches are handled in
        // onPreferenceTreeClick.
        blackListPreference?.onPreferenceClickListener = this

        // When the feature is supported, the switch first shows the locally known state. A
        // background query then reports the current state through NoNetworkAreaCallback, which may
        // flip it. When the feature is unsupported, the switch is hidden and never queried.
        if (NoNetworkFeature.instance().isSupported()) {
            noNetworkAreaSwitch?.isChecked = NoNetworkManager.isNoNetworkAreaOn()
            ThreadUtil.runOnBackground {
                NoNetworkAreaCallback(this).also {
                    NoNetworkManager.queryNoNetworkArea(it)
                }
            }
        } else {
            noNetworkAreaSwitch?.isVisible = false
        }
        dataCollectionSwitch?.isChecked = DataCollectionUtil.isDataCollectionEnabled()

        personalRecommendSwitch?.isChecked =
            PrefUtil.isPersonalRecommendEnabled(com.nearme.play.app.App.getSharedApp())
        // Falls back to the "on" summary when the switch is missing.
        updatePersonalRecommendSummary(personalRecommendSwitch?.isChecked ?: true)
        // A lock overrides the stored value: the switch is greyed out and shown off. For example,
        // a stored true with the lock set still displays unchecked with the "off" summary.
        if (PrefUtil.isPersonalRecommendLocked(com.nearme.play.app.App.getSharedApp())) {
            personalRecommendSwitch?.isEnabled = false
            personalRecommendSwitch?.isChecked = false
            updatePersonalRecommendSummary(false)
        }
        personalizedAdSwitch?.isChecked = PrefUtil.isPersonalizedAdEnabled(com.nearme.play.app.App.getSharedApp())
        updatePersonalizedAdSummary(personalizedAdSwitch?.isChecked ?: true)

        //游戏浮窗
        gameBuoySwitch?.isChecked = GameBuoyUtil.isGameBuoyEnable(null)
        // Stores the buoy state in this static field as the text "true" or "false".
        RalneLiaStatData.KEY_GAME_BUOY_ENABLE = GameBuoyUtil.isGameBuoyEnable(null).toString()

        gameBackHideSwitch?.isChecked =
            PrefUtil.isGameBackHideEnabled(com.nearme.play.app.App.getSharedApp())
        gameHistorySwitch?.isChecked =
            GameBuoyUtil.isGameHistoryEnabled(com.nearme.play.app.App.getSharedApp())
        TraceWeaver.o(120563)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(120558)
        super.onViewCreated(view, savedInstanceState)

        val toolBar = toolbar
        // Replaces the toolbar background with bg_appbar once the view exists; if toolbar is null
        // nothing changes.
        toolBar?.background = ContextCompat.getDrawable(mContext, R.drawable.bg_appbar)
        TraceWeaver.o(120558)
    }

    /**
     * Persists the personal-recommend choice on leaving the screen rather than on each tap.
     * Toggling it on and off again therefore leaves the stored value alone and sends no refresh.
     */
    override fun onDestroy() {
        TraceWeaver.i(120629)
        // While locked, nothing is written, which keeps the forced-off display from overwriting
        // the stored value.
        if (PrefUtil.isPersonalRecommendLocked(com.nearme.play.app.App.getSharedApp())) {
            super.onDestroy()
            TraceWeaver.o(120629)
            return
        }

        // 用户设置真正变更时，推荐列表需要刷新
        val randomRecommend = personalRecommendSwitch?.isChecked
        val preRecommend = PrefUtil.isPersonalRecommendEnabled(com.nearme.play.app.App.getSharedApp())
        // Only a real difference triggers the write. For example, stored true and switch false
        // writes false, tells DataCollectionUtil and posts a PERSONAL home refresh. If the switch
        // was never found, null differs from the stored value, so only the event is posted.
        if (preRecommend != randomRecommend) {

            randomRecommend?.let {
                PrefUtil.setPersonalRecommendEnabled(com.nearme.play.app.App.getSharedApp(), it)
                DataCollectionUtil.onPersonalRecommendChanged(it)
            }

            EventBus2.post(HomeRefreshEvent(HomeRefreshEvent.Status.PERSONAL))
        }
        super.onDestroy()
        TraceWeaver.o(120629)
    }

    /**
     * Handles only the blacklist key; returning true marks the click as handled for every
     * preference given this listener.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        TraceWeaver.i(120580)
        if (preference?.key == resources.getString(R.string.play_setting_privacy_blacklist)) {
            // For an inner source, the list is refreshed through the view model. A toast is shown
            // first if there is no network, but the refresh runs either way. For an outer source,
            // the blacklist screen is opened and a click stat with the current module and page ids
            // is sent.
            if (!SourceParams.isOuterSource()) {
                if (!NetworkUtil2.isNetworkConnected(com.nearme.play.app.App.getSharedApp())) {
                    Toast.makeText(
                        com.nearme.play.app.App.getSharedApp(),
                        R.string.play_game_net_error_msg,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                settingViewModel!!.refreshBlackList()
            } else {
                BlacklistNavigator.openBlackList(context)

                StatManager.getInstance().event(
                    StatEvent.MINE_CLICK_BLACK_LIST,
                    StatManager.createParams(true)
                )
                .put("module_id", StatPageHelper.getInstance().getModule())
                .put("page_id", StatPageHelper.getInstance().getPage())
                .send()
            }
        }
        TraceWeaver.o(120580)
        return true
    }


    /**
     * Matches the tapped key against each string resource and runs its side effect, then always
     * returns the superclass result. By this point the switch already holds its new checked state.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        TraceWeaver.i(120590)
        when (preference?.key) {
            resources.getString(R.string.play_setting_privacy_personal_recommend) -> {
                //个人信息推荐
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyPersonalRecommendChange()
                    },
                    300L
                )
            }
            resources.getString(R.string.play_setting_privacy_no_network_area) -> {
                // A missing switch counts as off. The stat is reported with the new state before
                // the change runs on a background thread.
                val enable: Boolean = noNetworkAreaSwitch?.isChecked ?: false
                NoNetworkAreaStat.reportSwitchClick(
                    StatPageHelper.getInstance().getModule(),
                    StatPageHelper.getInstance().getPage(),
                    if (enable) "no_network_area_on" else "no_network_area_off"
                )
                if (enable) {
                    ThreadUtil.runOnBackground { enableNoNetworkArea() }
                } else {
                    ThreadUtil.runOnBackground { disableNoNetworkArea() }
                }
            }
            resources.getString(R.string.play_setting_privacy_personalized_ad) -> {
                //个性化广告
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyPersonalizedAdChange()
                    },
                    300L
                )
            }
            resources.getString(R.string.play_setting_privacy_data_collection) -> {
                // Written immediately on tap, with true used if the switch is missing.
                DataCollectionUtil.setDataCollectionEnabled(
                    com.nearme.play.app.App.getSharedApp(),
                    dataCollectionSwitch?.isChecked ?: true
                )
            }
            resources.getString(R.string.play_setting_privacy_game_buoy) -> {
                //游戏浮窗
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyGameBuoyChange()
                    },
                    300L
                )
            }
            resources.getString(R.string.play_setting_privacy_game_back_hide) -> {
                // Resets the stored game_back_hide_time to 0 before saving the new flag, on every
                // toggle in either direction.
                PrefUtil.getPreferences(com.nearme.play.app.App.getSharedApp())
                    .putLong("game_back_hide_time", 0L)
                PrefUtil.setGameBackHideEnabled(
                    com.nearme.play.app.App.getSharedApp(),
                    gameBackHideSwitch?.isChecked ?: true
                )
            }
            resources.getString(R.string.play_setting_privacy_game_history) -> {
                // As in the other delayed cases, the switch is read when the Runnable runs, not at
                // tap time.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        applyGameHistoryChange()
                    },
                    300L
                )
            }
        }
        val onPreferenceTreeClick = super.onPreferenceTreeClick(preference)
        TraceWeaver.o(120590)
        return onPreferenceTreeClick
    }

    private fun applyPersonalRecommendChange() {
        TraceWeaver.i(120636)
        // Reads the switch at run time, so the summary reflects the latest state even after rapid
        // toggles.
        val enable = personalRecommendSwitch?.isChecked ?: true
        updatePersonalRecommendSummary(enable)
        TraceWeaver.o(120636)
    }

    private fun applyPersonalizedAdChange() {
        TraceWeaver.i(120644)
        val enable = personalizedAdSwitch?.isChecked ?: true
        updatePersonalizedAdSummary(enable)

        // Unlike personal recommend, the ad choice is persisted here right away, with true if the
        // switch is missing.
        PrefUtil.setPersonalizedAdEnabled(com.nearme.play.app.App.getSharedApp(), personalizedAdSwitch?.isChecked ?: true)
        TraceWeaver.o(120644)
    }

    private fun applyGameBuoyChange() {
        TraceWeaver.i(120646)
        // Passes the current time in milliseconds along with the new state.
        GameBuoyUtil.setGameBuoyEnable(System.currentTimeMillis(), gameBuoySwitch?.isChecked ?: true)
        TraceWeaver.o(120646)
    }

    private fun applyGameHistoryChange() {
        TraceWeaver.i(120649)
        GameBuoyUtil.setGameHistoryEnabled(
            com.nearme.play.app.App.getSharedApp(),
            gameHistorySwitch?.isChecked ?: true
        )
        TraceWeaver.o(120649)
    }

    /**
     * Chooses between the on and off summary strings from the shared app's resources; does nothing
     * when the switch is missing.
     */
    private fun updatePersonalRecommendSummary(enable: Boolean) {
        TraceWeaver.i(120615)
        personalRecommendSwitch?.summary =
            com.nearme.play.app.App.getSharedApp().resources.getString(
                if (enable) {
                    R.string.play_setting_privacy_personal_recommend_on
                } else {
                    R.string.play_setting_privacy_personal_recommend_off
                }
            )
        TraceWeaver.o(120615)
    }

    private fun updatePersonalizedAdSummary(enable: Boolean) {
        TraceWeaver.i(120621)
        personalizedAdSwitch?.summary =
            com.nearme.play.app.App.getSharedApp().resources.getString(
                if (enable) {
                    R.string.play_setting_privacy_personalized_ad_on
                } else {
                    R.string.play_setting_privacy_personalized_ad_off
                }
            )
        TraceWeaver.o(120621)
    }

    /**
     * Runs on a background thread from onPreferenceTreeClick. Turning on goes through
     * enableNoNetworkArea, while turning off goes through setNoNetworkArea(false).
     */
    private fun enableNoNetworkArea() {
        TraceWeaver.i(120638)
        NoNetworkManager.enableNoNetworkArea()
        TraceWeaver.o(120638)
    }

    private fun disableNoNetworkArea() {
        TraceWeaver.i(120642)
        NoNetworkManager.setNoNetworkArea(false)
        TraceWeaver.o(120642)
    }

    /**
     * Receives the no-network-area query result, possibly off the main thread, and maps a null
     * isOn to off. The switch update is posted to the main looper, while the state stat is
     * reported on the calling thread. It keeps a reference to the fragment, so a late result still
     * sets that fragment's switch.
     */
    class NoNetworkAreaCallback(private val fragment: PrivacySettingFragment) : NetworkAreaCallback {
        override fun onNoCacheGamesResult(noCacheGames: List<String>, isOn: Boolean?, state: Boolean?) {
            TraceWeaver.i(120549)
            val on = isOn ?: false
            Handler(Looper.getMainLooper()).post {
                fragment.noNetworkAreaSwitch?.isChecked = on
            }
            NoNetworkAreaStat.reportSwitchState(
                StatPageHelper.getInstance().getModule(),
                StatPageHelper.getInstance().getPage(),
                if (on) "no_network_area_on" else "no_network_area_off"
            )
            TraceWeaver.o(120549)
        }
    }
}
