/*
 * Builds the settings menu from an XML preference screen and sends each row's tap to a page, a web
 * page or an upgrade action. The order of lifecycle calls matters. onAttach stores the context.
 * onCreatePreferences then inflates the screen, looks up the rows and hands the upgrade, engine
 * and cache rows to UpgradeController and GameCacheManager, which drive those rows from then on.
 * Upgrade events from EventBus2 go to the controller on the main thread, and onResume/onPause tell
 * it whether the page is in front. A saved flag keeps the automatic upgrade start to at most once
 * per fragment, also across recreation from saved state.
 */
package com.oplus.play.feature.settings.internal.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.oplus.play.core.util.IntervalThrottle
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager
import app.account.LoginHelper
import app.account.UserSession
import app.game.InstantUtils
import app.instance.ServiceHolder
import settings.R
import common.R as CommonR
import app.stat2.StatCache
import event.UpgradeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import update.dialog.AppUpgradeManager

/**
 * 设置menu界面
 */
class ApplicationSettingFragment : COUIPreferenceWithAppbarFragment(),
        Preference.OnPreferenceClickListener {

    companion object

    /**
     * Set in onAttach, and bindPreferences and later callbacks read it. Because it is lateinit,
     * any read before onAttach throws.
     */
    private lateinit var mContext: Context
    private var accountPreference: COUIJumpPreference? = null
    private var realNamePreference: COUIJumpPreference? = null
    private var realNameQueryPreference: COUIJumpPreference? = null
    private var privacyPreference: COUIJumpPreference? = null
    private var cachePreference: COUIJumpPreference? = null
    private var storagePreference: COUIJumpPreference? = null
    private var aboutGamePreference: COUIJumpPreference? = null
    private var personalListPreference: COUIJumpPreference? = null
    private var sharePreference: COUIJumpPreference? = null
    private var feedbackPreference: COUIJumpPreference? = null
    private var upgradePreference: COUIPreference? = null
    private var permissionPreference: COUIPreference? = null
    private var policyPreference: COUIPreference? = null
    private var supportPreference: COUIPreference? = null
    /**
     * Stays true until the automatic upgrade start has run. It is saved under "upgrade_panel_show"
     * and restored in onViewStateRestored, so a recreated fragment does not start the upgrade
     * again.
     */
    private var upgradePanelShown = true

    private var loadingHelper: GameCacheManager? = null
    private var upgradeController: UpgradeController? = null
    private var loadingPreference: LoadingPreference? = null
    /**
     * Gate for the real-name query row, built with a 500 ms interval.
     */
    private val clickThrottle = IntervalThrottle(500L)

    /**
     * The flag is cleared before the start, so later onResume calls skip it even while the remote
     * switch stays on. If the switch is off, the flag stays true, and a later resume can still
     * start the upgrade once the switch turns on.
     */
    private fun showUpgradePanelIfNeeded() {
        if (upgradePanelShown && CommonConfigUtil.isAppUpgradeSwitch()) {
            upgradePanelShown = false
            upgradeController?.startUpgrade(mContext)
        }
    }

    /**
     * Looks up each row by its string-resource key after the XML is inflated. A field is null when
     * the screen lacks that key, which is why the calls below are safe calls. The cache summary
     * row is cast to LoadingPreference, so a different type under that key makes the cast throw.
     */
    private fun bindPreferences() {
        accountPreference = findPreference(
                resources.getString(R.string.ras_account)) as COUIJumpPreference?
        realNamePreference = findPreference(
                resources.getString(R.string.ras_real_name)) as COUIJumpPreference?
        realNameQueryPreference = findPreference(
                resources.getString(R.string.ras_real_name_query)) as COUIJumpPreference?
        privacyPreference = findPreference(
                resources.getString(R.string.ras_privacy)) as COUIJumpPreference?
        cachePreference = findPreference(
                resources.getString(R.string.ras_cache)) as COUIJumpPreference?
        storagePreference = findPreference(
                resources.getString(R.string.ras_storage)) as COUIJumpPreference?
        aboutGamePreference = findPreference(
                resources.getString(R.string.ras_about)) as COUIJumpPreference?
        personalListPreference = findPreference(
                resources.getString(R.string.ras_personal_list)) as COUIJumpPreference?
        sharePreference = findPreference(
                resources.getString(R.string.ras_share)) as COUIJumpPreference?
        feedbackPreference = findPreference(
                resources.getString(R.string.ras_feedback)) as COUIJumpPreference?
        upgradePreference = findPreference(
                resources.getString(R.string.ras_upgrade)) as COUIPreference?
        permissionPreference = findPreference(
                resources.getString(R.string.ras_permission_mgr)) as COUIPreference?
        policyPreference = findPreference(
                resources.getString(R.string.ras_personal_policy)) as COUIPreference?
        supportPreference = findPreference(
                resources.getString(R.string.ras_support)) as COUIPreference?
        loadingPreference = findPreference(
                resources.getString(R.string.ras_cache_summary)) as LoadingPreference?

        permissionPreference?.i(
                ContextCompat.getColor(mContext, R.color.coui_blue_highlight_color))
        policyPreference?.i(
                ContextCompat.getColor(mContext, R.color.coui_blue_highlight_color))

        // The row is hidden when the engine is not the new one, but its click listener is still
        // attached below.
        if (!(InstantUtils.isNewEngine())) {
            permissionPreference?.isVisible = false
        }

        accountPreference?.onPreferenceClickListener = this

        realNameQueryPreference?.onPreferenceClickListener = this
        privacyPreference?.onPreferenceClickListener = this
        cachePreference?.onPreferenceClickListener = this
        aboutGamePreference?.onPreferenceClickListener = this
        personalListPreference?.onPreferenceClickListener = this
        sharePreference?.onPreferenceClickListener = this
        supportPreference?.onPreferenceClickListener = this
        feedbackPreference?.onPreferenceClickListener = this
        loadingPreference?.onPreferenceClickListener = this
        // 存储设置仅在平台与引擎版本满足要求时展示
        if (InstantUtils.getPlatformVersionCode(
                    BaseApp.getSharedBaseApp()
            ) >= 1081 && InstantUtils.isEngineVersionAtLeast(108111))
        {
            // The listener is attached only in this branch, so a hidden storage row never routes
            // clicks. For example, platform code 1080 fails the first check whatever the engine
            // version is, and control lands in the else branch.
            storagePreference?.isVisible = true
            storagePreference?.onPreferenceClickListener = this
        }
        else
        {
            storagePreference?.isVisible = false
        }

        upgradePreference?.onPreferenceClickListener = this
        permissionPreference?.onPreferenceClickListener = this
        policyPreference?.onPreferenceClickListener = this

        // Outside minors mode the row keeps its XML visibility and gets no listener.
        if (MinorsModeUtil.isMinorsMode()) {
            realNamePreference?.isVisible = true
            realNamePreference?.onPreferenceClickListener = this
        }
    }

    /**
     * Logged-out users are not sent anywhere: offline they get a toast, and online the current
     * session is cleared. Logged-in users are sent to the configured real-name URL with an empty
     * trace id. The click stat is reported after either branch, including the offline toast.
     */
    private fun queryRealName() {
        if (!LoginHelper.isUserLoggedIn()) {
            if (!NetworkStateManager.isNetworkAvailable(mContext)) {
                Toast.makeText(
                        mContext, CommonR.string.network_unavailable,
                        Toast.LENGTH_SHORT
                ).show()
            } else {
                ServiceHolder.getInstance(UserSession::class.java).clearSession()
            }
        } else {
            val realNameQueryUrl = CommonConfigUtil.getRealNameAttestationUrl()
            JumpRouter.jumpWithTraceId(
                    requireContext(), realNameQueryUrl,
                    ""
            )
        }
        SettingsStatReporter.reportNormalJumpClick("realname_query_in", "502")
    }

    /**
     * Must run after bindPreferences, because both helpers receive the looked-up rows and would
     * otherwise get nulls. clearCache is called on the cache row as soon as the page is created.
     */
    private fun initData() {
        loadingHelper = GameCacheManager()
        loadingHelper?.clearCache(requireActivity(), loadingPreference)
        upgradeController = UpgradeController(
                requireActivity(), upgradePreference,
                policyPreference, permissionPreference
        )
    }

    /**
     * Runs before onCreatePreferences, which is why mContext is ready when bindPreferences uses
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflation comes first, because findPreference in bindPreferences only finds rows already
        // in the screen.
        addPreferencesFromResource(R.xml.resources3_application_setting)
        // Registered here and unregistered in onDestroy, so upgrade events reach
        // onEngineResultArrived for the whole span between the two calls.
        EventBus2.register(this)
        bindPreferences()
        initData()
    }

    /**
     * Releases the controller and drops both helpers, so any later click path that reaches them
     * through safe calls does nothing. The cache row's animation view also loses its click
     * listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus2.unregister(this)
        upgradeController?.release()
        upgradeController = null
        loadingHelper = null
        loadingPreference?.clearClickListener()
    }

    override fun onDetach() {
        // Its cleanup runs before super.onDetach: the upgrade manager detaches its context and any
        // open policy dialog is dismissed.
        AppUpgradeManager.getInstance().detachContext()
        TelveLiaManager.dismissPolicyDialog()
        super.onDetach()
    }

    /**
     * Delivered on the main thread. Events without an item are ignored, and nothing happens once
     * upgradeController is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineResultArrived(newVersion: UpgradeEvent?) {
        if (newVersion != null && newVersion.item != null) {
            upgradeController?.handleDownloadStatus(newVersion.item)
        }
    }

    /**
     * Paired with setActive(true) in onResume, so the controller knows when the page is in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        upgradeController?.setActive(false)
    }

    /**
     * Matches the tapped row's key against each key string, and an unknown or null key falls
     * through every branch. Only the three version rows set curPageName, so each of them sends one
     * upgrade click stat and the other rows send none. It always returns true, which marks the
     * click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        var curPageName: String? = null
        val key = preference?.key
        when (key) {
            resources.getString(R.string.ras_real_name) -> {
                context?.apply {
                    MinorsModeUtil.enterMinorsMode(this)
                }
            }
            resources.getString(R.string.ras_account) -> {
                // 账号与安全
                SettingsStatReporter.reportSettingAccountClick()
                AccountSettingActivity.start(
                        mContext, StatCache.getInstance().module, StatCache.getInstance().page
                )
            }
            resources.getString(R.string.ras_real_name_query) -> {
                // 防沉迷实名查询
                if (clickThrottle.tryAcquire()) {
                    // A tap reaches queryRealName only when clickThrottle.tryAcquire() grants it.
                    queryRealName()
                }
            }
            resources.getString(R.string.ras_privacy) -> {
                // 隐私设置
                PrivacySettingsActivity.start(context)
            }
            resources.getString(R.string.ras_storage) -> {
                val storageIntent = Intent(mContext, StorageSettingActivity::class.java)
                startActivity(storageIntent)
            }
            resources.getString(R.string.ras_about) -> {
                // 游戏相关设置
                val aboutGameSettingsIntent = Intent(mContext, AboutGameSettingsActivity::class.java)
                // Started for a result with request code 1.
                startActivityForResult(aboutGameSettingsIntent, 1)
            }
            resources.getString(R.string.ras_personal_list) -> {
                // 个人清单设置
                val intent = Intent(activity, PersonalListSettingActivity::class.java)
                startActivity(intent)
                SettingsStatReporter.reportPersonalInfoClick()
            }
            resources.getString(R.string.ras_share) -> {
                // 分享游戏中心
                val instance = BaseApp.getSharedBaseApp()
                val engine = instance.getGameEngine()
                // With no game engine the tap does nothing except report the share stat below.
                engine?.startH5Web(
                        context, CommonConfigUtil.getTransferUrl(), getString(
                        R.string.gc_app_name
                )
                )
                SettingsStatReporter.reportShareClick()
            }
            // Each version row reports its own page name: the upgrade row reports ras_app_version,
            // the permission row ras_engine_version and the policy row ras_fast_engine_version.
            resources.getString(R.string.ras_upgrade) -> {
                // 游戏中心版本升级
                curPageName = resources.getString(R.string.ras_app_version)
                upgradeController?.checkAndUpdateApp()
            }
            resources.getString(R.string.ras_permission_mgr) -> {
                curPageName = resources.getString(R.string.ras_engine_version)
                upgradeController?.updateEngineVersion()
            }
            resources.getString(R.string.ras_personal_policy) -> {
                curPageName = resources.getString(R.string.ras_fast_engine_version)
                upgradeController?.updateFastEngineVersion()
            }
            resources.getString(R.string.ras_support) -> {
                // 客服支持
                val instance = BaseApp.getSharedBaseApp()
                val engine = instance.getGameEngine()
                engine?.openServicePage(
                        context
                )
            }
            resources.getString(R.string.ras_feedback) -> {
                // 意见反馈
                val instance = BaseApp.getSharedBaseApp()
                val engine =
                        instance.getGameEngine()
                engine?.openFeedback(context)
            }
            resources.getString(R.string.ras_cache_summary) -> {
                // 清理缓存
                loadingHelper?.showClearCacheDialog(activity, loadingPreference)
            }
        }
        if (curPageName != null) {
            SettingsStatReporter.reportUpgradeClick(curPageName)
        }
        return true
    }

    /**
     * Runs after onViewStateRestored, so the restored flag is in place before
     * showUpgradePanelIfNeeded reads it. The summaries are refreshed on every resume.
     */
    override fun onResume() {
        super.onResume()
        showUpgradePanelIfNeeded()
        upgradeController?.setActive(true)
        upgradeController?.refreshSummaries()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("upgrade_panel_show", upgradePanelShown)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super.onViewCreated. When getToolbar() returns null, the background is left
        // unchanged.
        getToolbar()?.background = ContextCompat.getDrawable(mContext, R.color.uikit_toolbar_bg)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // No saved state means a fresh page, so the automatic upgrade start is allowed again.
        upgradePanelShown = if (savedInstanceState != null) {
            savedInstanceState.getBoolean("upgrade_panel_show")
        } else {
            true
        }
        super.onViewStateRestored(savedInstanceState)
    }

    override fun M(): String {
        return resources.getString(CommonR.string.personal_center_setting_word)
    }
}
