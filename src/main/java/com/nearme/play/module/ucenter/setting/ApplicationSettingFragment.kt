/*
 * Builds the settings screen from an XML preference resource, finds its rows by key strings, and
 * sends every row click through one handler that opens a page, a web view or an upgrade action. At
 * setup, rows are shown or hidden based on a policy switch, engine support and a version gate. The
 * three version rows and the loading row go to an upgrade controller and a loading helper, created
 * right after the rows are found. The controller is activated on resume, deactivated on pause,
 * given engine results from the event bus and released on destroy, while a boolean kept in saved
 * state controls the automatic upgrade check on resume.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.module.telvelia.TelveLiaHelper
import com.nearme.play.module.ucenter.AboutGameSettingsActivity
import com.nearme.play.module.ucenter.AccountSettingActivity
import com.nearme.play.module.ucenter.PrivacySettingsActivity
import com.nearme.play.module.ucenter.RealNameSettingActivity
import com.nearme.play.module.ucenter.StorageSettingActivity
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.PolicySwitch
import hp.PageInfoHolder
import ln.ModuleLocator
import ma.EngineResultEvent
import ma.Navigator
import ne.AppUpgradeHelper
import ok.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ro.RealNameService
import ro.SourceParams

/**
 * The fragment is itself the click listener for every row, and it tells clicks apart by comparing
 * each row's key with resource strings.
 */
class ApplicationSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {

    /**
     * Each row reference stays null if the XML has no row with that key, and every use goes
     * through a safe call, so a missing row is skipped without error.
     */
    private var mAccountPreference: COUIJumpPreference? = null
    private var mMessagePreference: COUIJumpPreference? = null
    private var mRealNamePreference: COUIJumpPreference? = null
    private var mPrivacyPreference: COUIJumpPreference? = null
    private var mOtherPreference: COUIJumpPreference? = null
    private var mStoragePreference: COUIJumpPreference? = null
    private var mAboutGamePreference: COUIJumpPreference? = null
    private var mPersonalListPreference: COUIJumpPreference? = null
    private var mHelpPreference: COUIJumpPreference? = null
    private var mPermissionPreference: COUIJumpPreference? = null
    private var mGameVersionPreference: COUIPreference?= null
    private var mEngineVersionPreference: COUIPreference?= null
    private var mPlatformVersionPreference: COUIPreference?= null
    private var mAgreementPreference: COUIPreference? = null
    private var mLoadingPreference: LoadingPreference?= null
    /**
     * Created in initUpgradeController and set to null in onDestroy, so lifecycle and event calls
     * that arrive after destroy do nothing.
     */
    private var mUpgradeController: UpgradeController? = null
    private var mLoadingHelper: LoadingHelper?= null

    /**
     * Set in onAttach; reading it before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    private val mHelpUrl = "https://activity-cdn.example/static/202405/24/thrid/dist/index.html"

    /**
     * Minimum app version code for showing the storage row; a version code of 1080 fails this test
     * and hides the row.
     */
    private val mMinAppVersion = 1081

    /**
     * Passed to DeviceInfo.isVersionSupported as the second condition the storage row needs.
     */
    private val mMinPlatformVersion = 108111

    /**
     * Bundle key under which mShouldCheckUpgrade is saved and restored.
     */
    private val upgradePanelShowKey = "upgrade_panel_show"

    /**
     * Starts true so the first resume can run the check, and is cleared as soon as the check
     * starts.
     */
    private var mShouldCheckUpgrade = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * The order matters: rows must be inflated before initPreferences looks them up, and looked up
     * before initUpgradeController captures the version and loading rows, otherwise nulls are
     * passed on. The register call here is paired with the unregister in onDestroy.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.ucenter_setting_application)
        EventBusHelper.register(this)
        initPreferences()
        initUpgradeController()
    }

    override fun N(): String {
        return resources.getString(R.string.personal_center_setting_word)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = getToolbar()
        // getToolbar may return null, and in that case the toolbar background is left as it is.
        toolbar?.background = ContextCompat.getDrawable(mContext, R.color.card_view_background_color)
    }

    /**
     * Releases the controller and drops the helper references so late event-bus or resume calls
     * find null and skip, then removes the loading view's click listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        mUpgradeController?.release()
        mUpgradeController = null
        mLoadingHelper = null
        mLoadingPreference?.clearClickListener()
    }

    /**
     * Undoes the upgrade-helper registration that checkUpgradeOnResume makes on every resume.
     */
    override fun onDetach() {
        AppUpgradeHelper.getInstance().unregister()
        TelveLiaHelper.release()
        super.onDetach()
    }

    /**
     * Runs on the main thread; a null event, or an event with no engine, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEngineResultArrived(event: EngineResultEvent?) {
        event?.engine?.let {
            mUpgradeController?.onEngineStatusChanged(it)
        }
    }

    override fun onPause() {
        super.onPause()
        mUpgradeController?.setActive(false)
    }

    /**
     * Each branch does its action and yields an id: the three version rows yield a resource
     * string, and every other branch yields "-1", which turns off reporting. A null preference has
     * a null key and falls through to else. The method always returns true, so the click counts as
     * handled.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        val oid = when (preference?.key) {
            resources.getString(R.string.ucenter_personal_message) -> {
                // If the fragment is detached and context is null, the policy page is not opened,
                // and nothing is reported.
                context?.let {
                    PolicySwitch.open(it)
                }
                "-1"
            }
            resources.getString(R.string.ucenter_personal_account) -> {
                SettingStatReporter.onAccountClick()
                AccountSettingActivity.launch(mContext, PageInfoHolder.getInstance().module, PageInfoHolder.getInstance().page)
                "-1"
            }
            resources.getString(R.string.ucenter_personal_real_name) -> {
                openRealNameQuery()
                "-1"
            }
            resources.getString(R.string.ucenter_personal_privacy) -> {
                PrivacySettingsActivity.start(context)
                "-1"
            }
            resources.getString(R.string.ucenter_personal_storage) -> {
                startActivity(Intent(mContext, StorageSettingActivity::class.java))
                "-1"
            }
            resources.getString(R.string.ucenter_personal_about_game) -> {
                startActivityForResult(Intent(mContext, AboutGameSettingsActivity::class.java), 1)
                "-1"
            }
            resources.getString(R.string.ucenter_personal_list) -> {
                startActivity(Intent(activity, PersonalListSettingActivity::class.java))
                SettingStatReporter.onPersonalListClick()
                "-1"
            }
            resources.getString(R.string.ucenter_personal_help) -> {
                Navigator.openWebPage(context, mHelpUrl, getString(R.string.ucenter_personal_help_title))
                SettingStatReporter.onJumpClick()
                "-1"
            }
            resources.getString(R.string.ucenter_current_game_version) -> {
                val versionOid = resources.getString(R.string.about_game_version_content)
                // The update action needs a fragment manager; without one, nothing opens but the
                // click is still reported.
                fragmentManager?.let { mUpgradeController?.onAppUpdateClick(it) }
                versionOid
            }
            resources.getString(R.string.ucenter_current_engine_version) -> {
                val versionOid = resources.getString(R.string.setting_engine_version_title)
                mUpgradeController?.onNewEngineClick()
                versionOid
            }
            resources.getString(R.string.ucenter_current_platform_version) -> {
                val versionOid = resources.getString(R.string.about_platform_version_title)
                mUpgradeController?.onOldEngineClick()
                versionOid
            }
            resources.getString(R.string.ucenter_personal_agreement) -> {
                Navigator.openAgreement(context)
                "-1"
            }
            resources.getString(R.string.ucenter_personal_permission) -> {
                Navigator.openPermission(context)
                "-1"
            }
            resources.getString(R.string.ucenter_personal_load_retry) -> {
                mLoadingHelper?.reload(activity, mLoadingPreference)
                "-1"
            }
            else -> "-1"
        }
        // Only the game, engine and platform version rows reach this report.
        if (oid != "-1") {
            SettingStatReporter.reportClick(oid)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        checkUpgradeOnResume()
        mUpgradeController?.setActive(true)
        mUpgradeController?.observeUpdateInfo(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(upgradePanelShowKey, mShouldCheckUpgrade)
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // A null bundle, as on a fresh view, gives true. A saved false, written after the first
        // resume check, stops the check from running again after the screen is recreated.
        mShouldCheckUpgrade = savedInstanceState?.getBoolean(upgradePanelShowKey) ?: true
        super.onViewStateRestored(savedInstanceState)
    }

    private fun checkUpgradeOnResume() {
        // Registration runs on every resume, before the flag is tested, and onDetach undoes it.
        AppUpgradeHelper.getInstance().register(mContext)
        // Only check once per shown panel; the flag survives state restoration
        if (mShouldCheckUpgrade && CommonConfigUtil.isUpgradeCheckEnabled()) {
            mShouldCheckUpgrade = false
            mUpgradeController?.checkUpdate()
        }
    }

    private fun initUpgradeController() {
        // Binds to mLoadingPreference, so initPreferences must already have assigned it.
        mLoadingHelper = LoadingHelper().apply { bind(activity, mLoadingPreference) }
        mUpgradeController = UpgradeController(activity, mGameVersionPreference, mPlatformVersionPreference, mEngineVersionPreference)
    }

    private fun initPreferences() {
        mAccountPreference = findPreference(resources.getString(R.string.ucenter_personal_account))
        mMessagePreference = findPreference(resources.getString(R.string.ucenter_personal_message))
        mRealNamePreference = findPreference(resources.getString(R.string.ucenter_personal_real_name))
        mPrivacyPreference = findPreference(resources.getString(R.string.ucenter_personal_privacy))
        mOtherPreference = findPreference(resources.getString(R.string.ucenter_personal_help_and_agreement))
        mStoragePreference = findPreference(resources.getString(R.string.ucenter_personal_storage))
        mAboutGamePreference = findPreference(resources.getString(R.string.ucenter_personal_about_game))
        mPersonalListPreference = findPreference(resources.getString(R.string.ucenter_personal_list))
        mHelpPreference = findPreference(resources.getString(R.string.ucenter_personal_help))
        mPermissionPreference = findPreference(resources.getString(R.string.ucenter_personal_permission))
        mGameVersionPreference = findPreference(resources.getString(R.string.ucenter_current_game_version))
        mEngineVersionPreference = findPreference(resources.getString(R.string.ucenter_current_engine_version))
        mPlatformVersionPreference = findPreference(resources.getString(R.string.ucenter_current_platform_version))
        mAgreementPreference = findPreference(resources.getString(R.string.ucenter_personal_agreement))
        mLoadingPreference = findPreference(resources.getString(R.string.ucenter_personal_load_retry))
        mEngineVersionPreference?.i(resources.getColor(R.color.coui_color_hint_neutral))
        mPlatformVersionPreference?.i(resources.getColor(R.color.coui_color_hint_neutral))
        // If the engine is not supported, the engine row is hidden; it still gets a listener
        // below, but a hidden row cannot be clicked.
        if (!DeviceInfo.isEngineSupported()) {
            mEngineVersionPreference?.isVisible = false
        }
        // The message row becomes visible and clickable only while the policy switch is on;
        // otherwise it keeps its XML visibility and has no listener.
        if (PolicySwitch.isEnabled()) {
            mMessagePreference?.isVisible = true
            mMessagePreference?.onPreferenceClickListener = this
        }
        mGameVersionPreference?.onPreferenceClickListener = this
        mPlatformVersionPreference?.onPreferenceClickListener = this
        mEngineVersionPreference?.onPreferenceClickListener = this
        mAccountPreference?.onPreferenceClickListener = this
        mRealNamePreference?.onPreferenceClickListener = this
        mPrivacyPreference?.onPreferenceClickListener = this
        mOtherPreference?.onPreferenceClickListener = this
        mAboutGamePreference?.onPreferenceClickListener = this
        mPersonalListPreference?.onPreferenceClickListener = this
        mHelpPreference?.onPreferenceClickListener = this
        mAgreementPreference?.onPreferenceClickListener = this
        mPermissionPreference?.onPreferenceClickListener = this
        mLoadingPreference?.onPreferenceClickListener = this
        // Both checks must pass. For example, version code 1081 with a supported platform version
        // shows the row and makes it clickable, while 1080 hides it.
        if (DeviceInfo.getVersionCode(BaseApp.getInstance()) >= mMinAppVersion &&
                DeviceInfo.isVersionSupported(mMinPlatformVersion)) {
            mStoragePreference?.isVisible = true
            mStoragePreference?.onPreferenceClickListener = this
        } else {
            mStoragePreference?.isVisible = false
        }
    }

    private fun openRealNameQuery() {
        // A null or empty configured URL falls back to the built-in address.
        val url = CommonConfigUtil.getRealNameQueryUrl().takeIf { !TextUtils.isEmpty(it) }
            ?: "https://activity-cdn.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?bizType=ie&actId=10001391&c=0&at=1&stb=0&ht=0#/realNameQuery"
        // Three outcomes: an unverified user offline gets a no-network toast; an unverified user
        // online enters the verification flow; a verified user opens the query page with the URL
        // and an empty title.
        if (!SourceParams.isRealNameVerified()) {
            if (!NetworkUtil2.isNetworkConnected(mContext)) {
                Toast.makeText(mContext, R.string.base_module_no_net_tip, Toast.LENGTH_SHORT).show()
            } else {
                ModuleLocator.get(RealNameService::class.java).openVerify()
            }
        } else {
            Intent(activity, RealNameSettingActivity::class.java).run {
                putExtra("url", url)
                putExtra("title", "")
                startActivity(this)
            }
        }
        // Reported in all three outcomes, whether or not a page opened.
        SettingStatReporter.reportEvent(
                "realname_query_in", "502"
        )
    }
}
