/*
 * Drives the version rows of a settings screen: the app version row and two engine rows, one for
 * the fast engine (platform flag false) and one for the engine (flag true). User taps go to
 * checkAndUpdateApp, updateEngineVersion or updateFastEngineVersion. These either start an engine
 * manager or post delayed handler messages, which then show an upgrade dialog. Upgrade results
 * come back through a LiveData observer, engine listeners registered in refreshSummaries, the
 * DialogHandler callbacks and a package broadcast receiver. Each path rewrites a row's summary and
 * colour and updates red points and stored flags. The owner must call release so the receiver, the
 * queued messages, the listeners and the observer are dropped.
 */
package com.oplus.play.feature.settings.internal.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.fenrenia.oaps.api.download.DownloadStatus
import com.garberex.appcompat.preference.COUIPreference
import com.dalreren.perftest.trace.TraceWeaver
import app.download.DownloadInfo
import app.game.InstantUtils
import app.instance.ServiceHolder
import app.platform.AppInfo2 as AppInfo
import app.resources.ColorRes
import app.support.PackageCacheManager
import app.support.SecondaryCacheManager
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.settings.internal.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import dialog.ColorParser
import dialog.DialogHelper2
import id.StringRes
import viewmodel.ViewModelHelper
import jsbridge.DialogHandler
import jsbridge.EngineFactory
import jsbridge.EngineListenerRegistry
import jsbridge.HostView
import update.dialog.AppUpgradeManager
import update.dialog.UpgradeEvent
import update.dialog.UpgradeEventHub

/**
 * All constructor arguments are nullable, and every use of them is null-guarded or optional. A
 * missing activity makes receiver registration, view-model lookup and most summary updates silent
 * no-ops.
 */
class UpgradeController(
    activity: Activity?,
    appVersionPreference: COUIPreference?,
    fastEnginePreference: COUIPreference?,
    enginePreference: COUIPreference?
) : DialogHandler {

    /**
     * Gates the delayed dialog messages 2 and 3 in handler; it starts false, is set through
     * setActive and is cleared by release.
     */
    private var active: Boolean = false
    /**
     * Kept so that release can unregister the same receiver instance it registered.
     */
    private var installReceiver: InstallReceiver? = null
    private var activity: Activity?
    private var fastEnginePreference: COUIPreference?
    private var enginePreference: COUIPreference?
    private var appVersionPreference: COUIPreference?
    private var settingViewModel: SettingViewModel? = null
    /**
     * Built from the EngineFactory service and null when that service or its create result is
     * absent; it is cleared in release, so every access goes through a safe call.
     */
    private var engineManager: HostView?
    private var statusObserver: Observer<UpgradeEvent>?
    private var dialog: Dialog? = null
    /**
     * Created with the no-argument Handler constructor, so it uses the Looper of the thread
     * running this init block.
     */
    private val handler: Handler

    init {
        TraceWeaver.i(89331)
        this.activity = activity
        this.fastEnginePreference = fastEnginePreference
        this.enginePreference = enginePreference
        this.appVersionPreference = appVersionPreference
        // The view model is looked up only when an activity was supplied.
        activity?.let {
            settingViewModel = ViewModelHelper.getViewModel(
                it,
                SettingViewModel::class.java
            )
        }
        // Registers before the engine manager exists; a package broadcast arriving early still
        // finds fastEnginePreference and enginePreference already assigned.
        registerInstallReceiver()
        engineManager = ServiceHolder.getInstance(
            EngineFactory::class.java
        )?.create()
        // Makes this controller the engine's DialogHandler, so the engine listeners'
        // onUpgradeResult calls, made through engineManager.handler, reach attach here.
        engineManager?.handler = this
        // A successful event marks the app row as having a new version, dismisses the red point
        // and stores false for the app update flag. Any other event, including a null one, resets
        // the row, removes the red point and stores true.
        statusObserver = Observer { updateEvent ->
            TraceWeaver.i(89563)
            if (updateEvent?.success == true) {
                appVersionPreference?.let { updateProgressSummary(it, true, 0f) }
                RedPointManager.obtainInstance().dismissRedPoint("/mine/setting/about/app_verrsion")
                PreferenceHelper.setAppGameVersionUpdate(BaseApp.getSharedBaseApp(), false)
            } else {
                appVersionPreference?.let { updateProgressSummary(it, false, 0f) }
                RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/app_verrsion")
                PreferenceHelper.setAppGameVersionUpdate(BaseApp.getSharedBaseApp(), true)
            }
            TraceWeaver.o(89563)
        }
        // Observes with the activity as lifecycle owner, so delivery follows its lifecycle. If the
        // activity is not a LifecycleOwner, this observer is never attached and upgrade results
        // never reach the app row.
        if (activity is LifecycleOwner) {
            val lifecycleOwner = activity as LifecycleOwner
            UpgradeEventHub.getInstance().resultLiveData.observe(lifecycleOwner, statusObserver!!)
        }
        handler = object : Handler() {
            init {
                TraceWeaver.i(89247)
                TraceWeaver.o(89247)
            }

            override fun handleMessage(msg: Message) {
                TraceWeaver.i(89254)
                // Queued messages are dropped once the activity is finishing; release removes
                // pending messages before it clears activity, and this non-null assertion relies
                // on that order.
                if (activity!!.isFinishing) {
                    TraceWeaver.o(89254)
                    return
                }
                // What 2 belongs to the fast engine (flag false) and 3 to the engine (flag true);
                // updateFastEngineVersion and updateEngineVersion each post one with a 2000 ms
                // delay, and both cases return early unless setActive(true) was called.
                when (msg.what) {
                    2 -> {
                        if (!isActive()) {
                            TraceWeaver.o(89254)
                            return
                        }
                        // The dialog is shown only when the manager reports isReady; its content
                        // string is filled with the secondary cache size, followed by the positive
                        // and negative button texts.
                        if (engineManager?.isReady == true) {
                            engineManager?.show(
                                this@UpgradeController.activity,
                                InstantUtils.getPlatformPackageFor(false),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_title),
                                this@UpgradeController.activity?.resources?.getString(
                                    StringRes.upgrade_dialog_content,
                                    SecondaryCacheManager.getCacheSize()
                                ),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_positive),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_negative)
                            )
                            // After showing, the row is marked as having a new version only if the
                            // manager reports isBusy false; a null manager or null isBusy leaves
                            // the row unchanged.
                            if (engineManager?.isBusy == false) {
                                val preference = fastEnginePreference
                                if (preference != null) {
                                    updateProgressSummary(
                                        preference,
                                        true,
                                        0f
                                    )
                                }
                            }
                        } else {
                            // When the manager is not ready or absent, the fast engine row falls
                            // back to the default summary without showing a dialog.
                            val preference2 = fastEnginePreference
                            if (preference2 != null) {
                                updateProgressSummary(
                                    preference2,
                                    false,
                                    0f
                                )
                            }
                        }
                    }
                    3 -> {
                        if (!isActive()) {
                            TraceWeaver.o(89254)
                            return
                        }
                        // For the engine, the gate is isClosed rather than isReady, and the dialog
                        // content uses PackageCacheManager's cache size.
                        if (engineManager?.isClosed == true) {
                            engineManager?.show(
                                this@UpgradeController.activity,
                                InstantUtils.getPlatformPackageFor(true),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_title),
                                this@UpgradeController.activity?.resources?.getString(
                                    StringRes.upgrade_dialog_content,
                                    PackageCacheManager.getCacheSize()
                                ),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_positive),
                                this@UpgradeController.activity?.resources?.getString(StringRes.upgrade_dialog_negative)
                            )
                            if (engineManager?.isBusy == false) {
                                val preference = enginePreference
                                if (preference != null) {
                                    updateProgressSummary(
                                        preference,
                                        true,
                                        0f
                                    )
                                }
                            }
                        } else if (enginePreference != null) {
                            // With no dialog shown, the engine row is reset to the default
                            // summary.
                            updateProgressSummary(enginePreference!!, false, 0f)
                        }
                    }
                }
                TraceWeaver.o(89254)
            }
        }
        TraceWeaver.o(89331)
    }

    /**
     * Package broadcasts carry a package: data URI, so the filter needs the package scheme to
     * match them; only PACKAGE_ADDED is acted on in InstallReceiver.
     */
    private fun registerInstallReceiver() {
        TraceWeaver.i(89357)
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED")
        intentFilter.addAction("android.intent.action.PACKAGE_REPLACED")
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED")
        // Without this scheme the filter would match none of the three package actions.
        intentFilter.addDataScheme("package")
        installReceiver = InstallReceiver()
        activity?.registerReceiver(installReceiver, intentFilter)
        TraceWeaver.o(89357)
    }

    /**
     * Always passes isUpdated false, so the not-update tip branch of updatePreferenceState is
     * never reached through this path.
     */
    private fun updateProgressSummary(preference: COUIPreference, isNew: Boolean, progress: Float) {
        TraceWeaver.i(89367)
        updatePreferenceState(preference, isNew, false, progress)
        TraceWeaver.o(89367)
    }

    /**
     * Starts from the newest-version text and summary colour, and each later check overrides the
     * earlier ones. The has-new text with the theme colour is used when isNew is true, isUpdated
     * is false and the manager exists and reports isBusy false. isUpdated replaces the text, and
     * any non-zero progress replaces it again. For example, progress 42.5f with isNew true yields
     * the percent string built from "42.5%" while keeping whichever colour was chosen. The final
     * text goes to h and the colour to i.
     */
    private fun updatePreferenceState(
        preference: COUIPreference,
        isNew: Boolean,
        isUpdated: Boolean,
        progress: Float
    ) {
        TraceWeaver.i(89371)
        activity?.let {
            var summary = it.resources.getString(StringRes.already_newest_version_tip)
            var color = it.resources.getColor(ColorRes.summary_color)
            if (isNew && !isUpdated) {
                // Evaluates to true only when engineManager is non-null and isBusy is exactly
                // false; null isBusy defaults to true and so yields false.
                val busy = engineManager != null && !(engineManager?.isBusy ?: true)
                if (busy) {
                    summary = it.resources.getString(StringRes.has_new_version_tip)
                    color = ColorParser.getThemeColor(it)
                }
            }
            if (isUpdated) {
                summary = it.resources.getString(StringRes.not_update_tip_content)
            }
            // Progress 0f means no download progress, so a real 0% from a download keeps the
            // status text instead of showing a percentage.
            if (progress != 0f) {
                summary = it.resources.getString(StringRes.percent_text, "$progress%")
            }
            preference.h(summary)
            preference.i(color)
        }
        TraceWeaver.o(89371)
    }

    /**
     * Passes the has-new-version text and the activity's theme colour to the preference, without
     * checking the manager's state.
     */
    private fun showLatestVersion(preference: COUIPreference) {
        TraceWeaver.i(89466)
        activity?.let {
            val summary = it.resources?.getString(StringRes.has_new_version_tip)
            preference.h(summary)
            preference.i(ColorParser.getThemeColor(it))
        }
        TraceWeaver.o(89466)
    }

    /**
     * A QgAlertDialogProxy is unwrapped to its inner dialog first. The dismissal happens only when
     * the manager exists, reports isCancelled false and the dialog is showing; a null isCancelled
     * counts as cancelled.
     */
    private fun dismissDialogIfNeeded(dialog: Dialog?) {
        TraceWeaver.i(89387)
        activity?.let { attachedActivity ->
            var update = dialog
            if (update is QgAlertDialogProxy) {
                update = update.dialog
            }
            val isVisible = engineManager != null && !(engineManager?.isCancelled ?: true)
            if (isVisible && update != null && update.isShowing) {
                DialogHelper2.dismissDialog(attachedActivity, update)
            }
        }
        TraceWeaver.o(89387)
    }

    /**
     * Reached from the engine listeners' onUpgradeResult through engineManager.handler and ignored
     * when info or activity is null. The three status groups are checked independently, and each
     * makes the manager visible before touching a row. STARTED shows the percentage, FINISHED or
     * INSTALLING shows the installing text, and PREPARE shows the prepare text in the summary
     * colour. A package matching neither engine still makes the manager visible but changes no
     * row.
     */
    override fun attach(info: DownloadInfo?) {
        TraceWeaver.i(89421)
        if (info != null && activity != null) {
            if (info.status == DownloadStatus.STARTED.index()) {
                engineManager?.setVisible(true)
                if (info.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                    val preference = fastEnginePreference
                    if (preference != null) {
                        updateProgressSummary(preference, false, info.percent)
                    }
                } else if (info.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                    val preference2 = enginePreference
                    if (preference2 != null) {
                        updateProgressSummary(preference2, false, info.percent)
                    }
                }
            }
            if (info.status == DownloadStatus.FINISHED.index() || info.status == DownloadStatus.INSTALLING.index()) {
                engineManager?.setVisible(true)
                if (info.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                    fastEnginePreference?.h(activity?.resources?.getString(StringRes.installing_text))
                } else if (info.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                    enginePreference?.h(activity?.resources?.getString(StringRes.installing_text))
                }
            }
            if (info.status == DownloadStatus.PREPARE.index()) {
                engineManager?.setVisible(true)
                if (info.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                    // Colour and text are read separately; the colour is applied only when
                    // activity and resources were available, so a null colour leaves the row's
                    // colour as it was.
                    val color = activity?.resources?.getColor(ColorRes.summary_color)
                    fastEnginePreference?.h(activity?.resources?.getString(StringRes.prepare_text))
                    if (color != null) {
                        fastEnginePreference?.i(color)
                    }
                } else if (info.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                    val color2 = activity?.resources?.getColor(ColorRes.summary_color)
                    enginePreference?.h(activity?.resources?.getString(StringRes.prepare_text))
                    if (color2 != null) {
                        enginePreference?.i(color2)
                    }
                }
            }
        }
        TraceWeaver.o(89421)
    }

    /**
     * Mirrors attach for a caller that feeds download events directly. Here there is no activity
     * guard, no call to setVisible and no PREPARE branch; summaries just come out null when
     * activity is gone.
     */
    fun handleDownloadStatus(info: DownloadInfo?) {
        TraceWeaver.i(89481)
        if (info == null) {
            TraceWeaver.o(89481)
            return
        }
        if (info.status == DownloadStatus.STARTED.index()) {
            if (info.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                val preference = fastEnginePreference
                if (preference != null) {
                    updateProgressSummary(preference, false, info.percent)
                }
            } else if (info.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                val preference2 = enginePreference
                if (preference2 != null) {
                    updateProgressSummary(preference2, false, info.percent)
                }
            }
        }
        if (info.status == DownloadStatus.FINISHED.index() || info.status == DownloadStatus.INSTALLING.index()) {
            if (info.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                fastEnginePreference?.h(activity?.resources?.getString(StringRes.installing_text))
            } else if (info.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                enginePreference?.h(activity?.resources?.getString(StringRes.installing_text))
            }
        }
        TraceWeaver.o(89481)
    }

    /**
     * The message is compared against the two engine package names. The manager's timeout is set
     * to 0 immediately, and 400 ms later the manager is hidden and the matching row shows the
     * has-new text. A message matching neither package only hides the manager.
     */
    override fun showMessage(message: String?) {
        TraceWeaver.i(89462)
        engineManager?.setTimeout(0)
        // A fresh Handler is used here, so handler.removeCallbacksAndMessages in release does not
        // cancel this delayed task.
        Handler().postDelayed(
            {
                TraceWeaver.i(89578)
                engineManager?.setVisible(false)
                if (TextUtils.equals(message, InstantUtils.getPlatformPackageFor(false))) {
                    fastEnginePreference?.let { showLatestVersion(it) }
                } else if (TextUtils.equals(message, InstantUtils.getPlatformPackageFor(true))) {
                    enginePreference?.let { showLatestVersion(it) }
                }
                TraceWeaver.o(89578)
            },
            400
        )
        TraceWeaver.o(89462)
    }

    /**
     * Only stores the dialog; InstallReceiver later reads it in dismissDialogIfNeeded.
     */
    override fun bindDialog(dialog: Dialog?) {
        TraceWeaver.i(89474)
        this.dialog = dialog
        TraceWeaver.o(89474)
    }

    /**
     * With no network, a short toast is shown and nothing else happens. When the upgrade switch is
     * on, the upgrade manager gets the activity and the result later arrives through
     * statusObserver. When it is off, the row is reset after 1000 ms. In both cases the checking
     * text is set immediately below, so the delayed reset is what replaces it.
     */
    fun checkAndUpdateApp() {
        TraceWeaver.i(89495)
        activity?.apply {
            if (!NetworkStateManager.isNetworkAvailable(this)) {
                Toast.makeText(this, StringRes.network_unavailable, Toast.LENGTH_SHORT).show()
                TraceWeaver.o(89495)
                return
            }
            if (CommonConfigUtil.isAppUpgradeSwitch()) {
                AppUpgradeManager.getInstance().attachContext(activity)
            } else {
                Handler().postDelayed({
                    TraceWeaver.i(89589)
                    appVersionPreference?.let { updateProgressSummary(it, false, 0f) }
                    TraceWeaver.o(89589)
                }, 1000)
            }

            appVersionPreference?.let {
                it.h(resources?.getString(StringRes.checking_version_text))
                var color = resources.getColor(ColorRes.summary_color)
                it.i(color)
            }
            // The click is reported only when the network check passed, because the early return
            // skips it.
            SettingsStatReporter.reportNormalJumpClick("app_version", "502")
        }
        TraceWeaver.o(89495)
    }

    /**
     * A busy manager is initialised with the engine package (flag true). Otherwise the
     * install-success flag is stored and the row shows the checking text. If the new engine is
     * already marked upgraded, the row switches to the newest-version text and an auto-dismiss
     * dialog appears. If not, message 3 is posted, and 2000 ms later it may show the upgrade
     * dialog.
     */
    fun updateEngineVersion() {
        TraceWeaver.i(89514)
        activity?.apply {
            if (engineManager?.isBusy == true) {
                engineManager?.init(activity, InstantUtils.getPlatformPackageFor(true))
            } else {
                PreferenceHelper.setInstallEngineSuccess(activity, true)
                enginePreference?.let {
                    var color2 = resources.getColor(ColorRes.summary_color)
                    it.h(resources.getString(StringRes.checking_version_text))
                    it.i(color2)
                }
                if (PreferenceHelper.isNewEngineUpgradeSuccess(activity)) {
                    enginePreference?.let {
                        var color3 = resources.getColor(ColorRes.summary_color)
                        it.h(resources.getString(StringRes.already_newest_version_tip))
                        it.i(color3)
                    }
                    DialogHelper2.showAutoDismissDialog(
                        this,
                        BrandRegionUtils.getString(StringRes.not_update_tip_content),
                        this.resources.getString(StringRes.upgrade_result_message)
                    )
                } else {
                    // The delayed message is dropped in handleMessage unless setActive(true) was
                    // called, and release removes it if still pending.
                    handler.sendEmptyMessageDelayed(3, 2000)
                }
            }

            SettingsStatReporter.reportNormalJumpClick("engine_version", "502")
        }
        TraceWeaver.o(89514)
    }

    /**
     * Same flow as updateEngineVersion for the fast engine: flag false, isOldEngineUpgradeSuccess
     * and message 2.
     */
    fun updateFastEngineVersion() {
        TraceWeaver.i(89539)
        activity?.apply {
            if (engineManager?.isBusy == true) {
                engineManager?.init(activity, InstantUtils.getPlatformPackageFor(false))
            } else {
                PreferenceHelper.setInstallEngineSuccess(this, true)
                fastEnginePreference?.let {
                    var color = resources.getColor(ColorRes.summary_color)
                    it.h(resources.getString(StringRes.checking_version_text))
                    it.i(color)
                }
                if (PreferenceHelper.isOldEngineUpgradeSuccess(this)) {
                    fastEnginePreference?.let {
                        var color2 = resources.getColor(ColorRes.summary_color)
                        it.h(resources.getString(StringRes.already_newest_version_tip))
                        it.i(color2)
                    }
                    DialogHelper2.showAutoDismissDialog(
                        this,
                        BrandRegionUtils.getString(StringRes.not_update_tip_content),
                        this.resources.getString(StringRes.upgrade_result_message)
                    )
                } else {
                    handler.sendEmptyMessageDelayed(2, 2000)
                }
            }
            SettingsStatReporter.reportNormalJumpClick("fast_engine_version", "502")
        }
        TraceWeaver.o(89539)
    }

    /**
     * Rewrites all three summaries and then registers engine listeners according to the manager's
     * state. On the app row, updateProgressSummary runs first and the version name is assigned
     * last. An engine row shows the not-installed text when its version code is -1, and its
     * version name otherwise.
     */
    fun refreshSummaries() {
        TraceWeaver.i(89397)
        appVersionPreference?.let {
            updateProgressSummary(it, false, 0f)
            it.summary = AppInfo.getVersionName()
        }

        fastEnginePreference?.let {
            // The version code is compared as a string, so only exactly -1 selects the
            // not-installed text.
            it.summary = if (InstantUtils.getVersionCode(false).toString() == "-1") {
                activity?.resources?.getString(StringRes.not_installed_text)
            } else {
                InstantUtils.getVersionName(false)
            }
        }

        enginePreference?.let {
            it.summary = if (InstantUtils.getVersionCode(true).toString() == "-1") {
                activity?.resources?.getString(StringRes.not_installed_text)
            } else {
                InstantUtils.getVersionName(true)
            }
        }

        // State 1 skips the new-engine listener and state 2 skips the old-engine listener; a null
        // state or any other value, such as 3, registers both. Nothing is registered when the
        // registry service is absent.
        val state = engineManager?.getState()
        val engineListenerRegistry =
            ServiceHolder.getInstance(EngineListenerRegistry::class.java)
        if ((state == null || state != 1) && engineListenerRegistry != null) {
            // Each call can register another listener object; release asks the registry itself to
            // release them.
            engineListenerRegistry.registerNewEngineListener(object : EngineListenerRegistry.GameEngineListener {
                init {
                    TraceWeaver.i(89136)
                    TraceWeaver.o(89136)
                }

                // Uses isUpdated true, so the engine row shows the not-update tip in the summary
                // colour, and the new-engine success flag is stored as true.
                override fun onUpgradeFailed() {
                    TraceWeaver.i(89149)
                    enginePreference?.let {
                        updatePreferenceState(it, false, true, 0f)
                    }
                    PreferenceHelper.setNewEngineUpdateSuccess(BaseApp.getSharedBaseApp(), true)
                    TraceWeaver.o(89149)
                }

                // Routes through the manager's handler, which init set to this controller, so the
                // info ends up in attach.
                override fun onUpgradeResult(info: DownloadInfo?) {
                    TraceWeaver.i(89152)
                    engineManager?.handler?.attach(info)
                    TraceWeaver.o(89152)
                }

                override fun onUpgradeResponse(downloadInfo: DownloadInfo) {
                    TraceWeaver.i(89139)
                    // The engine counts as current only when all three hold: installed, response
                    // status not UPDATE, and version code not -1. Any failure sends control to the
                    // branch that marks a new version, clears the restored package cache and
                    // stores false.
                    if (InstantUtils.checkPlatformInstalled(true) && downloadInfo.status != DownloadStatus.UPDATE.index() && InstantUtils.getVersionCode(
                            true
                        ).toString() != "-1"
                    ) {
                        enginePreference?.let { updateProgressSummary(it, false, 0f) }
                        RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/new_engine_verrsion")
                        PreferenceHelper.setNewEngineUpdateSuccess(BaseApp.getSharedBaseApp(), true)
                    } else {
                        PackageCacheManager.clearRestored()
                        enginePreference?.let { updateProgressSummary(it, true, 0f) }
                        RedPointManager.obtainInstance().dismissRedPoint("/mine/setting/about/new_engine_verrsion")
                        PreferenceHelper.setNewEngineUpdateSuccess(BaseApp.getSharedBaseApp(), false)
                    }
                    TraceWeaver.o(89139)
                }
            })
        }
        if ((state == null || state != 2) && engineListenerRegistry != null) {
            engineListenerRegistry.registerOldEngineListener(object : EngineListenerRegistry.EngineEventListener {
                init {
                    TraceWeaver.i(89185)
                    TraceWeaver.o(89185)
                }

                override fun onUpgradeFailed() {
                    TraceWeaver.i(89211)
                    fastEnginePreference?.let {
                        updatePreferenceState(it, false, true, 0f)
                    }
                    PreferenceHelper.setOldEngineUpdateSuccess(BaseApp.getSharedBaseApp(), true)
                    TraceWeaver.o(89211)
                }

                override fun onUpgradeResult(info: DownloadInfo?) {
                    TraceWeaver.i(89214)
                    engineManager?.handler?.attach(info)
                    TraceWeaver.o(89214)
                }

                override fun onUpgradeResponse(downloadInfo: DownloadInfo) {
                    TraceWeaver.i(89191)
                    if (InstantUtils.checkPlatformInstalled(false) && downloadInfo.status != DownloadStatus.UPDATE.index() && InstantUtils.getVersionCode(
                            false
                        ).toString() != "-1"
                    ) {
                        // After the reset, the colour is read from the shared app and falls back
                        // to 0 when the app or its resources are null.
                        fastEnginePreference?.let {
                            updateProgressSummary(it, false, 0f)
                            var color = BaseApp.getSharedBaseApp()?.resources?.getColor(ColorRes.summary_color)
                                ?: 0
                            it.i(color)
                        }
                        RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/old_engine_verrsion")
                        PreferenceHelper.setOldEngineUpdateSuccess(BaseApp.getSharedBaseApp(), true)
                    } else {
                        // The fast engine path clears SecondaryCacheManager where the engine path
                        // clears PackageCacheManager, matching the cache sizes used in handler
                        // messages 2 and 3.
                        SecondaryCacheManager.clearRestored()
                        fastEnginePreference?.let {
                            updateProgressSummary(it, true, 0f)
                        }
                        RedPointManager.obtainInstance().dismissRedPoint("/mine/setting/about/old_engine_verrsion")
                        PreferenceHelper.setOldEngineUpdateSuccess(BaseApp.getSharedBaseApp(), false)
                    }
                    TraceWeaver.o(89191)
                }
            })
        }
        TraceWeaver.o(89397)
    }

    /**
     * Hands any context to the upgrade manager directly, skipping the network check and row
     * updates that checkAndUpdateApp performs.
     */
    fun startUpgrade(context: Context) {
        TraceWeaver.i(89392)
        AppUpgradeManager.getInstance().attachContext(context)
        TraceWeaver.o(89392)
    }

    /**
     * The order matters. active and the queued messages are cleared first so no dialog can appear
     * after release, and the receiver is unregistered while activity is still set. The observer
     * check also reads activity, so activity must be cleared last; afterwards most methods become
     * no-ops.
     */
    fun release() {
        TraceWeaver.i(89475)
        active = false
        // 移除广播接受者
        activity?.let { installReceiver?.let { it1 -> it.unregisterReceiver(it1) } }
        // 清空所有的消息
        handler.removeCallbacksAndMessages(null)
        // 释放注册的监听
        ServiceHolder.getInstance(
            EngineListenerRegistry::class.java
        )?.release()
        // 清空释放
        engineManager = null
        statusObserver?.also {
            if (activity is LifecycleOwner) {
                UpgradeEventHub.getInstance().resultLiveData.removeObserver(it)
            }
        }
        statusObserver = null
        activity = null
        TraceWeaver.o(89475)
    }

    /**
     * Part of DialogHandler and intentionally does nothing beyond the trace calls, as does
     * onShown.
     */
    override fun dismiss() {
        TraceWeaver.i(89469)
        TraceWeaver.o(89469)
    }

    /**
     * Read by handleMessage before messages 2 and 3 may show a dialog.
     */
    fun isActive(): Boolean {
        TraceWeaver.i(89350)
        val isActive = active
        TraceWeaver.o(89350)
        return isActive
    }

    fun setActive(isActive: Boolean) {
        TraceWeaver.i(89354)
        active = isActive
        TraceWeaver.o(89354)
    }

    override fun onShown() {
        TraceWeaver.i(89471)
        TraceWeaver.o(89471)
    }

    companion object {

        init {
            TraceWeaver.i(89613)
            TraceWeaver.o(89613)
        }
    }

    /**
     * An inner class, so it reads the controller's live fields, including dialog, activity and
     * both engine preferences.
     */
    inner class InstallReceiver : BroadcastReceiver() {
        init {
            TraceWeaver.i(89097)
            TraceWeaver.o(89097)
        }

        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context, intent: Intent) {
            TraceWeaver.setAppEndComponent(113, "com.oplus.play.feature.settings.internal.ui.UpgradeController\$InstallReceiver")
            TraceWeaver.i(89100)
            // PACKAGE_REPLACED and PACKAGE_REMOVED are also delivered by the filter, but they fall
            // through to the trace exit without effect.
            if (TextUtils.equals("android.intent.action.PACKAGE_ADDED", intent.action)) {
                // Returns early when the activity is finishing or the intent has no data URI.
                if (activity!!.isFinishing || intent.data == null) {
                    TraceWeaver.o(89100)
                    return
                }
                val data = intent.data
                // For a package: URI, the scheme-specific part is the package name.
                val schemeSpecificPart = data!!.schemeSpecificPart
                // This package is handled as the fast engine: the success dialog shows
                // getVersionCode(false), and the row, secondary cache, old-engine red point and
                // old-engine flag are updated.
                if ("com.nearme.instant.platform" == schemeSpecificPart) {
                    dismissDialogIfNeeded(dialog)
                    DialogHelper2.showAutoDismissDialog(
                        context,
                        BrandRegionUtils.getString(StringRes.install_success_title),
                        "版本: " + InstantUtils.getVersionCode(false)
                    )
                    fastEnginePreference?.let {
                        it.summary = InstantUtils.getVersionName(false).toString()
                        // The version name is assigned before updateProgressSummary, which then
                        // passes the default text to h in the summary colour.
                        updateProgressSummary(it, false, 0f)
                    }
                    SecondaryCacheManager.restoreCache()

                    RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/old_engine_verrsion")
                    PreferenceHelper.setOldEngineUpdateSuccess(context, true)
                }
                // This package is handled as the engine, with flag true, PackageCacheManager, the
                // new-engine red point and the new-engine success flag.
                if ("com.heytap.xgame" == schemeSpecificPart) {
                    dismissDialogIfNeeded(dialog)
                    DialogHelper2.showAutoDismissDialog(
                        context,
                        BrandRegionUtils.getString(StringRes.install_success_title),
                        "版本: " + InstantUtils.getVersionCode(true)
                    )
                    enginePreference?.let {
                        it.summary = InstantUtils.getVersionName(true).toString()
                        updateProgressSummary(it, false, 0f)
                    }
                    PackageCacheManager.restoreCache()

                    RedPointManager.obtainInstance().removeRedPoint("/mine/setting/about/new_engine_verrsion")
                    PreferenceHelper.setNewEngineUpdateSuccess(context, true)
                }
            }
            TraceWeaver.o(89100)
        }
    }
}
