/*
 * Connects three setting items (the app version and two engines) to update checks, downloads,
 * installs and red-point markers. The constructor gets the view model, registers a package
 * broadcast receiver, creates an UpgradeManager with this controller as its listener, and creates
 * the MessageHandler, in that order. Clicks on an engine item either start a download or post a
 * delayed message (2 for the old engine, 3 for the new). MessageHandler then offers the update
 * dialog, while download callbacks and the install broadcast repaint the items' tip and summary.
 * The activity, dialog, active flag and upgradeManager are shared by all of these, and release()
 * must run at teardown, after which click handlers return early.
 */
package com.nearme.play.module.ucenter.setting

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

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import com.fenrenia.oaps.api.download.DownloadStatus
import com.garberex.appcompat.preference.COUIPreference
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.viewmodel.SettingViewModel
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkUtil2
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.FileUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import com.oplus.play.middleware.comp.common.util.ResourceUtil
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy

import environment.AppEnvironment
import viewmodelutil.ViewModelUtil
import apkinstall.ApkInstaller
import engineupdate.EngineUpdateChecker
import engineupdate.NewEngineUtil
import engineupdate.OldEngineUtil
import upgrade.UpgradeListener
import upgrade.UpgradeManager
import nativeengine.NativeEngineInstaller
import engineversion.EngineVersionInfo
import engineinfo.EngineInfo
import uiutil.ColorUtil
import uiutil.DialogHelper

/**
 * Any of the three preferences may be null, and every update to them goes through a null-safe let,
 * so a screen can show only some of the items.
 */
class UpgradeController(
    private var activity: Activity?,
    private var appVersionPreference: COUIPreference?,
    private var oldEnginePreference: COUIPreference?,
    private var newEnginePreference: COUIPreference?
) : UpgradeListener {
    /**
     * Supplied through the setDialog listener callback; InstallReceiver dismisses it once an
     * engine package is added.
     */
    private var dialog: Dialog? = null
    /**
     * Pending messages 2 and 3 act only while this is true; it starts false, so the screen must
     * call setActive(true) for the delayed update dialog to appear.
     */
    private var active: Boolean = false
    /**
     * Registered during construction and unregistered in release().
     */
    private var installReceiver: InstallReceiver? = null
    /**
     * Stays null when the controller is built without an activity; checkUpdate and the updateInfo
     * observer then do nothing.
     */
    private var settingViewModel: SettingViewModel?
    private var upgradeManager: UpgradeManager? = null
    /**
     * Always a MessageHandler; release() clears its queue so delayed click messages cannot fire
     * after teardown.
     */
    private var handler: Handler

    /**
     * The receiver is registered before upgradeManager exists, which is tolerable because
     * dismissAlert checks upgradeManager for null. MessageHandler receives the activity as it is
     * at this point and keeps its own reference.
     */
    init {
        TraceWeaver.i(120687)
        // The view model is looked up only when there is an activity to scope it to.
        settingViewModel =
            if(activity != null) ViewModelUtil.get<SettingViewModel?>(
            activity!!, SettingViewModel::class.java)
            else null

        registerInstallReceiver()
        upgradeManager = UpgradeManager()
        upgradeManager!!.setListener(this)
        handler = MessageHandler(activity, this)
        TraceWeaver.o(120687)
    }

    /**
     * Declared inner so it can read the controller's activity, dialog and engine preferences
     * directly.
     */
    inner class InstallReceiver : BroadcastReceiver() {
        init {
            TraceWeaver.i(120719)
            TraceWeaver.o(120719)
        }

        @SuppressLint("LongLogTag")
        override fun onReceive(context: Context, intent: Intent) {
            TraceWeaver.setAppEndComponent(113,
                "com.nearme.play.module.ucenter.setting.UpgradeController\$InstallReceiver")
            TraceWeaver.i(120722)
            // Only a package being added is acted on; the replaced and removed actions that
            // registerInstallReceiver also subscribes to reach here and fall straight through to
            // the trace exit.
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.action)) {
                //package added.
                if (!activity?.isFinishing!! && intent.data != null) {
                    // For a package broadcast the data URI looks like package:com.heytap.xgame,
                    // and schemeSpecificPart yields com.heytap.xgame.
                    val packageName: String? = intent.data!!.schemeSpecificPart

                    // The two package checks are separate ifs compared against literal names, so
                    // each broadcast updates at most the one item whose name matches.
                    if (("com.nearme.instant.platform" == packageName)) {
                        // Only closes the stored dialog if upgradeManager is not busy and the
                        // dialog is showing. The message text that follows is the install-success
                        // string plus the freshly read version code.
                        dismissAlert(dialog)
                        DialogHelper.showMessage(context,
                            ResourceUtil.getString(R.string.install_success),
                            "版本: " + EngineInfo.getVersionCode(false))

                        //旧引擎替换版本号
                        oldEnginePreference?.let {
                            it.setSummary(EngineInfo.getVersionName(false).toString())
                            // With needUpdate false and progress 0, this yields the already-newest
                            // tip in the normal tip color.
                            updatePreference(it, false, 0f)
                        }
                        // Marks the engine installed, clears its red point and persists the
                        // success flag so later screens no longer flag this engine.
                        OldEngineUtil.markInstalled()
                        RedPointManager.getInstance().clearRedPoint("/mine/setting/about/old_engine_verrsion")
                        PreferenceHelper.setOldEngineUpdateSuccess(context, true)
                    }

                    if (("com.heytap.xgame" == packageName)) {
                        dismissAlert(dialog)
                        DialogHelper.showMessage(context,
                            ResourceUtil.getString(R.string.install_success),
                            "版本: " + EngineInfo.getVersionCode(true))

                        //新引擎替换版本号
                        newEnginePreference?.let {
                            it.setSummary(EngineInfo.getVersionName(true).toString())
                            updatePreference(it, false, 0f)
                        }
                        // Same bookkeeping as the old-engine branch, applied to the new engine's
                        // red-point path and success flag.
                        NewEngineUtil.markInstalled()
                        RedPointManager.getInstance().clearRedPoint("/mine/setting/about/new_engine_verrsion")
                        PreferenceHelper.setNewEngineUpdateSuccess(context, true)
                    }
                }
            }
            TraceWeaver.o(120722)
        }
    }

    /**
     * If activity is null the receiver object is still created but never registered.
     */
    private fun registerInstallReceiver() {
        TraceWeaver.i(120699)
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Package broadcasts carry package: URIs, and an IntentFilter without a matching data
        // scheme does not match intents that have data, so this line is what lets the receiver
        // fire.
        filter.addDataScheme("package")

        installReceiver = InstallReceiver()
        activity?.registerReceiver(installReceiver, filter)
        TraceWeaver.o(120699)
    }

    /**
     * Shorthand for applyPreferenceState with revealInstalled false, the case used by every caller
     * except the engine-not-found callbacks.
     */
    private fun updatePreference(preference: COUIPreference, needUpdate: Boolean, progress: Float) {
        TraceWeaver.i(120706)
        applyPreferenceState(preference, needUpdate, false, progress)
        TraceWeaver.o(120706)
    }

    /**
     * Later checks override earlier ones. The text starts as already-newest in the tip color.
     * needUpdate with no revealInstalled switches to new-version text and the accent color, but
     * only when upgradeManager exists and reports not installing. revealInstalled replaces the
     * text but keeps the color. A non-zero progress replaces the text again: progress 42.5f is
     * formatted as "42.5%" into download_percent_text, with whichever color was chosen. The result
     * is passed to h and i, and nothing happens without an activity.
     */
    private fun applyPreferenceState(
        preference: COUIPreference,
        needUpdate: Boolean,
        revealInstalled: Boolean,
        progress: Float,
    ) {
        TraceWeaver.i(120708)
        activity?.let { currentActivity ->
            var status = currentActivity.resources.getString(R.string.upgrade_already_newest_version_tip)
            var tipColor = currentActivity.resources.getColor(R.color.sp_item_tip_color)

            if (needUpdate && !revealInstalled) {
                // A null upgradeManager makes this comparison false, so the item keeps the
                // already-newest text.
                if (upgradeManager?.isInstalling == false) {
                    status = currentActivity.resources.getString(R.string.upgrade_has_new_version_tip)
                    tipColor = ColorUtil.getAccentColor(currentActivity)
                }
            }

            if (revealInstalled) {
                status = currentActivity.resources.getString(R.string.engine_not_update_tip_content)
            }

            if (progress != 0f) {
                status = currentActivity.resources.getString(R.string.download_percent_text, "$progress%")
            }

            preference.h(status)
            preference.i(tipColor)
        }
        TraceWeaver.o(120708)
    }

    /**
     * Unlike applyPreferenceState, this applies the new-version text and accent color
     * unconditionally, without consulting isInstalling.
     */
    private fun applyNewVersionTip(preference: COUIPreference) {
        TraceWeaver.i(120766)
        activity?.let {
            val newEngine = it.resources?.getString(R.string.upgrade_has_new_version_tip)
            preference.h(newEngine)
            val colorAccent = ColorUtil.getAccentColor(it)
            preference.i(colorAccent)
        }
        TraceWeaver.o(120766)
    }

    /**
     * Posted one second after an app-update click when native install is disabled. It turns the
     * app item back to the already-newest tip after onAppUpdateClick's immediate checking tip.
     */
    private fun resetAppVersionPreference() {
        TraceWeaver.i(120814)
        appVersionPreference?.let { updatePreference(it, false, 0f) }
        TraceWeaver.o(120814)
    }

    /**
     * A QgAlertDialogProxy is unwrapped to its inner dialog before the checks. Nothing is
     * dismissed while upgradeManager is busy, after release() has cleared it, or if the dialog is
     * not showing.
     */
    private fun dismissAlert(alert: Dialog?) {
        TraceWeaver.i(120718)
        if (activity != null) {
            var dlg: Dialog? = alert
            if (alert is QgAlertDialogProxy) {
                dlg = alert.dialog
            }
            if (null != upgradeManager && !upgradeManager!!.isBusy && dlg != null && dlg.isShowing) {
                DialogHelper.dismissDialog(activity!!, dlg)
            }
        }
        TraceWeaver.o(120718)
    }

    /**
     * Clears the checking flag first. A package name matching neither engine leaves both items
     * untouched.
     */
    private fun updateEngineTip(packageName: String?) {
        TraceWeaver.i(120812)
        upgradeManager?.isChecking = false
        if (TextUtils.equals(packageName, EngineInfo.getPackageName(false))) {
            oldEnginePreference?.let { applyNewVersionTip(it) }
        } else if (TextUtils.equals(packageName, EngineInfo.getPackageName(true))) {
            newEnginePreference?.let { applyNewVersionTip(it) }
        }
        TraceWeaver.o(120812)
    }

    @SuppressLint("WrongConstant")
    fun onEngineStatusChanged(versionInfo: EngineVersionInfo?) {
        TraceWeaver.i(120782)
        versionInfo?.apply {
            // Progress is passed straight through, so progress 30f shows "30.0%" via
            // download_percent_text.
            if (status == DownloadStatus.STARTED.index()) {
                if (packageName == EngineInfo.getPackageName(false)) {
                    oldEnginePreference?.let { updatePreference(it, false, progress) }
                } else if (packageName == EngineInfo.getPackageName(true)) {
                    newEnginePreference?.let { updatePreference(it, false, progress) }
                }
            }

            if (status == DownloadStatus.FINISHED.index() || status == DownloadStatus.INSTALLING.index()) {
                if (packageName == EngineInfo.getPackageName(false)) {
                    oldEnginePreference?.h(activity?.resources?.getString(R.string.installing))
                } else if (packageName == EngineInfo.getPackageName(true)) {
                    newEnginePreference?.h(activity?.resources?.getString(R.string.installing))
                }
            }
        }
        TraceWeaver.o(120782)
    }

    /**
     * setTipState(0) runs at once, and the item repaint is posted 400 ms later on the calling
     * thread's looper, as a no-argument Handler uses. This Handler is not the MessageHandler, so
     * release() does not cancel it.
     */
    override fun onEngineTipUpdate(packageName: String?) {
        TraceWeaver.i(120762)
        upgradeManager?.setTipState(0)
        Handler().postDelayed({ updateEngineTip(packageName) }, 400L)
        TraceWeaver.o(120762)
    }

    @SuppressLint("WrongConstant")
    override fun onEngineInfoChanged(info: EngineVersionInfo?) {
        TraceWeaver.i(120738)
        // Without version info or an activity there is nothing to draw, so it returns early while
        // keeping the trace balanced.
        if (info == null || activity == null) {
            TraceWeaver.o(120738)
            return
        }

        if (info.status == DownloadStatus.STARTED.index()) {
            upgradeManager?.isChecking = true
            if (info.packageName == EngineInfo.getPackageName(false)) {
                oldEnginePreference?.let { updatePreference(it, false,
                    info.progress) }
            } else if (info.packageName == EngineInfo.getPackageName(
                    true
                )
            ) {
                newEnginePreference?.let { updatePreference(it, false,
                    info.progress) }
            }
        }

        if (info.status == DownloadStatus.FINISHED.index() || info.status == DownloadStatus.INSTALLING.index()) {
            upgradeManager?.isChecking = true
            if (info.packageName == EngineInfo.getPackageName(false)) {
                oldEnginePreference?.h(activity?.resources?.getString(R.string.installing))
            } else if (info.packageName == EngineInfo.getPackageName(true)) {
                newEnginePreference?.h(activity?.resources?.getString(R.string.installing))
            }
        }

        if (info.status == DownloadStatus.PREPARE.index()) {
            upgradeManager?.isChecking = true
            if (info.packageName == EngineInfo.getPackageName(false)) {
                val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color)
                oldEnginePreference?.h(activity?.resources?.getString(R.string.update_tip))
                tipColor?.let { oldEnginePreference?.i(it) }
            } else if (info.packageName == EngineInfo.getPackageName(true)) {
                val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color)
                newEnginePreference?.h(activity?.resources?.getString(R.string.update_tip))
                tipColor?.let { newEnginePreference?.i(it) }
            }
        }
        TraceWeaver.o(120738)
    }

    /**
     * Returns early without an activity or network, the latter with a toast. With native install
     * enabled, mode 1 runs ApkInstaller against the download directory, and mode 2 installs and
     * then launches through NativeEngineInstaller. Any other mode does nothing there. Without
     * native install, a reset of the app item is posted for one second later. Every path that gets
     * past the network check ends by setting the checking tip on the app item and reporting the
     * click.
     */
    fun onAppUpdateClick(fragmentManager: FragmentManager) {
        TraceWeaver.i(120786)
        if (null == activity) {
            TraceWeaver.o(120786)
            return
        }

        val networkAvailable = NetworkUtil2.isNetworkAvailable(activity!!)
        if (!networkAvailable) {
            Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show()
            TraceWeaver.o(120786)
            return
        }
        if (CommonConfigUtil.isNativeInstallEnabled()) {
            if (CommonConfigUtil.getInstallMode() == 1) {
                ApkInstaller.install(
                    activity,
                    FileUtil.getDownloadDir(activity!!).absolutePath
                )
            } else if (CommonConfigUtil.getInstallMode() == 2) {
                NativeEngineInstaller.getInstance().install(activity)
                NativeEngineInstaller.getInstance().launch()
            }
        } else {
            // Runs after the checking tip set below, so the user briefly sees checking and then
            // the already-newest text.
            Handler().postDelayed({ resetAppVersionPreference() }, 1000)
        }

        appVersionPreference?.let {
            it.h(activity?.resources?.getString(R.string.upgrade_checking_tip))
            // Falls back to color 0 if resources cannot be reached.
            val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color) ?: 0
            it.i(tipColor)
        }

        StatisticsReporter.report("app_version", "502")
        TraceWeaver.o(120786)
    }

    /**
     * While upgradeManager reports installing, the click starts a download of the new engine
     * package. Otherwise it records the install flag, shows the checking tip, and then either
     * reports that the engine is already newest or posts message 3. MessageHandler picks that
     * message up two seconds later and decides whether to show the update dialog.
     */
    fun onNewEngineClick() {
        TraceWeaver.i(120794)
        if (null == activity) {
            TraceWeaver.o(120794)
            return
        }
        if (upgradeManager?.isInstalling == true) {
            upgradeManager?.startDownload(activity, EngineInfo.getPackageName(true))
        } else {
            PreferenceHelper.setInstallEngineSuccess(activity, true)

            newEnginePreference?.let {
                it.h(activity?.resources?.getString(R.string.upgrade_checking_tip))
                val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color) ?: 0
                it.i(tipColor)
            }

            // A stored success flag short-circuits the check, replacing the checking tip with
            // already-newest and showing a notice instead of the dialog.
            if (PreferenceHelper.isNewEngineUpgradeSuccess(activity)) {
                newEnginePreference?.let {
                    it.h(activity?.resources?.getString(R.string.upgrade_already_newest_version_tip))
                    val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color) ?: 0
                    it.i(tipColor)
                }
                activity?.let {
                    DialogHelper.showMessage(it,
                        ResourceUtil.getString(R.string.engine_not_update_tip_content),
                        activity?.resources?.getString(R.string.uc_engine_upgrade_success_notice))
                }
            } else {
                // Handled by MessageHandler's case 3, and only while active is true and the
                // activity is not finishing.
                handler.sendEmptyMessageDelayed(3, 2000)
            }
        }

        StatisticsReporter.report("engine_version", "502")
        TraceWeaver.o(120794)
    }

    /**
     * Listener callback; the dialog stored here is the one InstallReceiver later dismisses.
     */
    override fun setDialog(dialog: Dialog?) {
        TraceWeaver.i(120778)
        this.dialog = dialog
        TraceWeaver.o(120778)
    }

    /**
     * Mirror of onNewEngineClick for the old engine: it uses the old package name, the old-engine
     * success flag and message 2.
     */
    fun onOldEngineClick() {
        TraceWeaver.i(120802)
        if (null == activity) {
            TraceWeaver.o(120802)
            return
        }

        if (upgradeManager?.isInstalling == true) {
            upgradeManager?.startDownload(activity, EngineInfo.getPackageName(false))
        } else {
            PreferenceHelper.setInstallEngineSuccess(activity, true)

            oldEnginePreference?.let {
                it.h(activity?.resources?.getString(R.string.upgrade_checking_tip))
                val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color) ?: 0
                it.i(tipColor)
            }
            if (PreferenceHelper.isOldEngineUpgradeSuccess(activity)) {
                oldEnginePreference?.let {
                    it.h(activity?.resources?.getString(R.string.upgrade_already_newest_version_tip))
                    val tipColor = activity?.resources?.getColor(R.color.sp_item_tip_color) ?: 0
                    it.i(tipColor)
                }
                activity?.let {
                    DialogHelper.showMessage(it,
                        ResourceUtil.getString(R.string.engine_not_update_tip_content),
                        activity?.resources?.getString(R.string.uc_engine_upgrade_success_notice))
                }
            } else {
                handler.sendEmptyMessageDelayed(2, 2000)
            }
        }

        StatisticsReporter.report("fast_engine_version", "502")
        TraceWeaver.o(120802)
    }

    /**
     * Sets the app item to already-newest and shows the app version as its summary. It then
     * observes updateInfo for the owner: null or unavailable data clears the red point and stores
     * true, while available data shows new-version and marks the red point. Each engine summary
     * shows its version name, or the uninstalled string when the version code prints as "-1".
     * Finally it registers the checker listeners that updateState permits.
     */
    fun observeUpdateInfo(owner: LifecycleOwner) {
        TraceWeaver.i(120727)

        appVersionPreference?.let {
            updatePreference(it, false, 0f)
            it.setSummary(AppEnvironment.getAppVersion())
        }

        // Every emitted value repaints the app item, and the red point and the stored flag are set
        // as a pair.
        settingViewModel?.updateInfo?.observe(owner) { data ->
            TraceWeaver.i(120692)
            if (data == null || !data.isAvailable) {
                appVersionPreference?.let { updatePreference(it, false, 0f) }
                RedPointManager.getInstance().clearRedPoint("/mine/setting/about/app_verrsion")
                PreferenceHelper.setAppGameVersionUpdate(App.getApp(), true)
            } else {
                appVersionPreference?.let { updatePreference(it, true, 0.0f) }
                RedPointManager.getInstance().markRedPoint("/mine/setting/about/app_verrsion")
                PreferenceHelper.setAppGameVersionUpdate(App.getApp(), false)
            }
            TraceWeaver.o(120692)
        }

        // For example, a version code of -1 becomes "-1" in the comparison and selects the
        // uninstalled string.
        oldEnginePreference?.setSummary(
            if ((EngineInfo.getVersionCode(false).toString() == "-1"))
                activity?.resources?.getString(
                    R.string.uninstalled
                ) else EngineInfo.getVersionName(
                false
            )
        )

        newEnginePreference?.setSummary(
            if ((EngineInfo.getVersionCode(true).toString() == "-1"))
                activity?.resources?.getString(
                    R.string.uninstalled
                ) else EngineInfo.getVersionName(
                true
            )
        )
        // An updateState of 1 skips the new-engine listener, and 2 skips the old-engine listener;
        // null or any other value registers both. For example, with updateState 1 only the
        // old-engine listener is set.
        val updateState = upgradeManager?.updateState
        if (updateState == null || updateState != 1) {
            EngineUpdateChecker.getInstance()
                .setNewEngineListener(object : EngineUpdateChecker.NewEngineListener {
                    init {
                        TraceWeaver.i(120700)
                        TraceWeaver.o(120700)
                    }

                    override fun onEngineVersion(versionInfo: EngineVersionInfo) {
                        TraceWeaver.i(120702)
                        // The engine counts as current only when all three hold: it is installed,
                        // the status is not UPDATE, and the version code is not -1. Failing any
                        // one resets NewEngineUtil, shows new-version, marks the red point and
                        // stores false.
                        if (EngineInfo.isInstalled(true) && versionInfo.status != DownloadStatus.UPDATE.index() && EngineInfo.getVersionCode(
                                true
                            )
                                .toString() != "-1"
                        ) {
                            newEnginePreference?.let { updatePreference(it, false, 0.0f) }
                            RedPointManager.getInstance().clearRedPoint("/mine/setting/about/new_engine_verrsion")
                            PreferenceHelper.setNewEngineUpdateSuccess(App.getApp(), true)
                        } else {
                            NewEngineUtil.reset()
                            newEnginePreference?.let {
                                updatePreference(it, true, 0.0f)
                            }
                            RedPointManager.getInstance().markRedPoint("/mine/setting/about/new_engine_verrsion")
                            PreferenceHelper.setNewEngineUpdateSuccess(App.getApp(), false)
                        }
                        TraceWeaver.o(120702)
                    }

                    // revealInstalled set to true shows engine_not_update_tip_content in the tip
                    // color and stores a success flag, so no red point is marked.
                    override fun onEngineNotFound() {
                        TraceWeaver.i(120714)
                        newEnginePreference?.let { applyPreferenceState(it, false, true, 0f) }
                        PreferenceHelper.setNewEngineUpdateSuccess(App.getApp(), true)
                        TraceWeaver.o(120714)
                    }

                    override fun onEngineStatus(engineStatus: EngineVersionInfo?) {
                        TraceWeaver.i(120716)
                        // Sends the status through upgradeManager's listener so it is drawn by the
                        // same code as download callbacks.
                        upgradeManager?.listener?.onEngineInfoChanged(engineStatus)
                        TraceWeaver.o(120716)
                    }
                })
        }

        if (updateState == null || updateState != 2) {
            EngineUpdateChecker.getInstance()
                .setOldEngineListener(object : EngineUpdateChecker.OldEngineListener {
                    init {
                        TraceWeaver.i(120717)
                        TraceWeaver.o(120717)
                    }

                    override fun onEngineVersion(versionInfo: EngineVersionInfo) {
                        TraceWeaver.i(120720)
                        // Same three-part test as the new-engine listener, against the old engine.
                        if (EngineInfo.isInstalled(false) && versionInfo.status != DownloadStatus.UPDATE.index() && EngineInfo.getVersionCode(
                                false
                            )
                                .toString() != "-1"
                        ) {
                            oldEnginePreference?.let { updatePreference(it, false, 0.0f) }
                            // Reapplies the tip color, read from the application's resources
                            // rather than the activity's.
                            oldEnginePreference?.i(
                                App.getApp()?.resources?.getColor(R.color.sp_item_tip_color) ?: 0)
                            RedPointManager.getInstance().clearRedPoint("/mine/setting/about/old_engine_verrsion")
                            PreferenceHelper.setOldEngineUpdateSuccess(App.getApp(), true)
                        } else {
                            OldEngineUtil.reset()
                            oldEnginePreference?.let { updatePreference(it, true, 0f) }
                            RedPointManager.getInstance().markRedPoint("/mine/setting/about/old_engine_verrsion")
                            PreferenceHelper.setOldEngineUpdateSuccess(App.getApp(), false)
                        }
                        TraceWeaver.o(120720)
                    }

                    // Same handling as the new-engine version: the not-updated text, plus a stored
                    // success flag.
                    override fun onEngineNotFound() {
                        TraceWeaver.i(120731)
                        oldEnginePreference?.let {
                            applyPreferenceState(it, false, true, 0f)
                        }
                        PreferenceHelper.setOldEngineUpdateSuccess(App.getApp(), true)
                        TraceWeaver.o(120731)
                    }

                    override fun onEngineStatus(engineStatus: EngineVersionInfo?) {
                        TraceWeaver.i(120734)
                        upgradeManager?.listener?.onEngineInfoChanged(engineStatus)
                        TraceWeaver.o(120734)
                    }
                })
        }

        TraceWeaver.o(120727)
    }

    /**
     * Delegates to the view model; does nothing when the view model is absent.
     */
    fun checkUpdate() {
        TraceWeaver.i(120724)
        settingViewModel?.checkUpdate(activity)
        TraceWeaver.o(120724)
    }

    /**
     * Required by UpgradeListener; there is no state to pause beyond the trace calls.
     */
    override fun onPause() {
        TraceWeaver.i(120770)
        TraceWeaver.o(120770)
    }

    /**
     * Required by UpgradeListener; there is no state to resume beyond the trace calls.
     */
    override fun onResume() {
        TraceWeaver.i(120775)
        TraceWeaver.o(120775)
    }

    /**
     * Unregistering must come before activity is nulled, since it goes through activity. Clearing
     * the handler drops pending messages 2 and 3, and the checker is released so its listeners
     * stop. Once upgradeManager and activity are null, the click handlers return early and
     * dismissAlert skips.
     */
    fun release() {
        TraceWeaver.i(120781)
        active = false
        installReceiver?.let { activity?.unregisterReceiver(it) }
        handler.removeCallbacksAndMessages(null)
        EngineUpdateChecker.getInstance().release()
        // 释放持有的 Activity 引用
        upgradeManager = null
        activity = null
        TraceWeaver.o(120781)
    }

    /**
     * Gates the delayed update dialogs in MessageHandler.
     */
    fun setActive(active: Boolean) {
        TraceWeaver.i(120697)
        this.active = active
        TraceWeaver.o(120697)
    }

    fun isActive(): Boolean {
        TraceWeaver.i(120695)
        val b: Boolean = active
        TraceWeaver.o(120695)
        return b
    }

    /**
     * Handles only messages 2 (old engine) and 3 (new engine), reaching back into the controller's
     * fields. Its own activity reference is used only for the finishing check, while the dialog
     * and strings use the controller's current activity.
     */
    private class MessageHandler constructor(
        private val activity: Activity?, private val controller: UpgradeController
    ) : Handler() {

        init {
            TraceWeaver.i(120743)
            TraceWeaver.o(120743)
        }

        override fun handleMessage(msg: Message) {
            TraceWeaver.i(120749)
            // Stops once the activity is finishing, so no dialog is offered for a closing screen.
            if (activity?.isFinishing!!) {
                TraceWeaver.o(120749)
                return
            }
            when (msg.what) {
                2 -> {
                    if (controller.isActive()) {
                        // If the manager allows the update, it shows the update dialog with the
                        // engine's version, and marks the item as needing an update only when the
                        // manager reports not installing. Otherwise the item returns to
                        // already-newest.
                        if (controller.upgradeManager?.canUpdateOldEngine() == true) {
                            controller.upgradeManager?.showUpdateDialog(
                                controller.activity,
                                EngineInfo.getPackageName(false),
                                controller.activity?.resources?.getString(R.string.update_desc),
                                controller.activity?.resources?.getString(R.string.new_version_detected,
                                    OldEngineUtil.getVersion()),
                                controller.activity?.resources?.getString(R.string.upgrade_now),
                                controller.activity?.resources?.getString(
                                    R.string.raise_start_from_background_permission_cancel)
                            )

                            // A null manager fails this check, so the item is not marked.
                            if (controller.upgradeManager?.isInstalling == false) {
                                controller.oldEnginePreference?.let {
                                    controller.updatePreference(it, true, 0f)
                                }

                            }
                        } else {
                            controller.oldEnginePreference?.let { controller.updatePreference(it, false, 0f) }
                        }
                    }
                }
                // Same flow as case 2 for the new engine, using canUpdateNewEngine and
                // NewEngineUtil's version.
                3 -> if (controller.isActive()) {
                    if (controller.upgradeManager?.canUpdateNewEngine() == true) {
                        controller.upgradeManager?.showUpdateDialog(
                            controller.activity,
                            EngineInfo.getPackageName(true),
                            controller.activity?.resources?.getString(R.string.update_desc),
                            controller.activity?.resources?.getString(R.string.new_version_detected,
                                NewEngineUtil.getVersion()),
                            controller.activity?.resources?.getString(R.string.upgrade_now),
                            controller.activity?.resources?.getString(
                                R.string.raise_start_from_background_permission_cancel))
                        if (controller.upgradeManager?.isInstalling == false) {
                            controller.newEnginePreference?.let{
                                controller.updatePreference(it, true, 0f)
                            }

                        }
                    } else {
                        controller.newEnginePreference?.let { controller.updatePreference(it, false, 0f) }
                    }
                }
            }
            TraceWeaver.o(120749)
        }
    }

    companion object
}
