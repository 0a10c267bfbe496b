/*
 * Drives an engine package upgrade through dialogs: show asks the user, and on confirmation init
 * opens a progress dialog and starts a download whose callbacks feed handleDownloadState, which
 * moves the progress bar, switches to an install dialog and, on failure, offers a retry that calls
 * init again. These paths share mutable fields: upgradeHidden, downloadActive, installDialogOpen
 * and latestDownloadInfo. checkEngineVersion must run first for a non-forced
 * checkAndShowUpgradeDialog to return true, since latestDownloadInfo starts null. Each method, and
 * construction, is bracketed by TraceWeaver.i and TraceWeaver.o calls sharing one number.
 */
package app.navigation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.download.DownloadInfo
import app.game.InstantUtils
import app.install.StoreDownloadUtils
import app.pool.BaseItem
import app.upgrade.EngineUpgradeManager
import app.upgrade.LocalEngineChecker
import app.upgrade.OtherEngineChecker
import com.fenrenia.oaps.api.download.DownloadStatus
import com.nearme.common.util.NetworkUtil
import com.nearme.play.card.impl.R
import com.platform.usercenter.support.widget.FlashProgressBar
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.game.internal.controller.XGamePublishManager
import com.oplus.play.middleware.comp.common.util.EventBus2
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import dialog.DialogHelper2
import event.UpgradeEvent
import jsbridge.DialogHandler
import jsbridge.EngineListenerRegistry
import jsbridge.HostView
import logging.Logger2
import toast.ToastHelper
import java.util.concurrent.atomic.AtomicBoolean

class UpgradeEngineController : HostView {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this i call and
     * the o call in the second init block bracket every field initializer.
     */
    init {
        TraceWeaver.i(103294)
    }

    private val logTag = "UpgradeEngineUtil"
    private val minVersionCode = 10700
    /**
     * A non-forced check offers the upgrade only when the platform build code is below this value.
     */
    private val upgradeVersionCode = 50300
    /**
     * Set by the Hide button and reset whenever a new progress dialog is built; while true, no
     * install dialog opens, dismissDialogIfShowing does nothing, and isCancelled returns true.
     */
    private var upgradeHidden = false
    private var installDialogShown = false
    private var progressDialog: AlertDialog? = null
    private var progressBar: FlashProgressBar? = null
    private var installDialog: Dialog? = null
    /**
     * Set true by each engine download event, false on PAUSED, INSTALLED, FAILED and before a
     * checked upgrade prompt; setVisible also writes it and isBusy reads it.
     */
    private var downloadActive = false
    /**
     * Keeps repeated INSTALLING events from opening a second install dialog; cleared only when a
     * new progress dialog is created.
     */
    private var installDialogOpen = false
    private var listener: DialogHandler? = null
    /**
     * While true, each engine download event is also posted as an UpgradeEvent; FINISHED and
     * INSTALLING clear it.
     */
    private var silentMode = false
    /**
     * Value returned by getState; setTimeout writes it and an INSTALLED event resets it to 0.
     */
    private var upgradeStatus = 0
    private val instantPackage = "com.nearme.instant.platform"
    private val xgamePackage = "com.heytap.xgame"
    /**
     * Last upgrade response from the listener registered in checkEngineVersion; cleared when the
     * upgrade fails.
     */
    private var latestDownloadInfo: DownloadInfo? = null

    init {
        TraceWeaver.o(103294)
    }

    /**
     * Returns null without touching progressBar when context is null. Otherwise inflates the
     * layout, keeps its progress bar for updateProgress and titles the dialog with "0%". Hide only
     * closes the dialog and leaves the download running, whereas Cancel pauses the download, drops
     * the package from the started set and reports it through showMessage.
     */
    private fun createProgressDialog(context: Context?, packageName: String?): AlertDialog? {
        TraceWeaver.i(103311)
        val alertDialog = context?.let { ctx ->
            LayoutInflater.from(ctx).inflate(2131493304, null).also {
                progressBar = it.findViewById(R.id.id_progressBar)
            }.let {
                DialogHelper2.newViewMessageBuilder(
                    ctx, it,
                    ctx.resources.getString(R.string.engine_progress_dialog_title, "0%"), "",
                    DialogHelper2.ButtonConfig(
                        ctx.resources.getString(R.string.engine_progress_dialog_hide_upgrade),
                        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            upgradeHidden = true
                            dialog.dismiss()
                            listener?.dismiss()
                        }
                    ),
                    DialogHelper2.ButtonConfig(
                        ctx.resources.getString(R.string.engine_progress_dialog_cancel_upgrade),
                        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                            StoreDownloadUtils.getInstance().pauseDownload(packageName)
                            StoreDownloadUtils.getInstance().removeStartedPackage(packageName)
                            listener?.showMessage(packageName)
                        }
                    )
                )
            }.buildProxy().also {
                // Clearing both flags before showing lets a new attempt open an install dialog
                // even if an earlier one was hidden or already opened.
                installDialogOpen = false
                upgradeHidden = false
                it.show()
            }.dialog
        }
        TraceWeaver.o(103311)
        return alertDialog
    }

    private fun updateProgress(progressBar: FlashProgressBar, progress: Int) {
        TraceWeaver.i(103336)
        // The two-argument animated overload is used on O and later; older versions set the value
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progressBar.setProgress(progress, true)
        } else {
            progressBar.progress = progress
        }
        TraceWeaver.o(103336)
    }

    private fun dismissDialogIfShowing(context: Context?, alertDialog: Dialog?) {
        TraceWeaver.i(103350)
        // the stored dialog may be a proxy wrapping the real one
        val target: Any? = alertDialog
        val dialog = if (target is QgAlertDialogProxy) target.dialog else alertDialog
        val isShowing = dialog?.isShowing == true
        // When the user hid the upgrade the dialog is left alone, so isShowing alone does not
        // decide the dismissal.
        if (!upgradeHidden && context != null && dialog != null && isShowing) {
            DialogHelper2.dismissDialog(context, dialog)
        }
        TraceWeaver.o(103350)
    }

    private fun handleDownloadState(context: Context?, downloadInfo: DownloadInfo?, dialog: Dialog?) {
        TraceWeaver.i(103318)
        if (downloadInfo != null) {
            // Events for any other package are ignored entirely. Every matching event first sets
            // downloadActive, so a PAUSED event sets it true and then false within this one call.
            if(TextUtils.equals(downloadInfo.pkgName,instantPackage) || TextUtils.equals(downloadInfo.pkgName,xgamePackage)){

                downloadActive = true

                val status = downloadInfo.status
                // The listener and the event bus see every matching event before the status is
                // dispatched.
                listener?.attach(downloadInfo)
                if (silentMode) {
                    EventBus2.post(UpgradeEvent(downloadInfo))
                }
                Logger2.d(logTag, "download info $downloadInfo")
                // UNINITIALIZED, PREPARE, UPDATE and RESERVED get only the shared steps above;
                // unrecognised statuses are logged.
                if (status == DownloadStatus.UNINITIALIZED.index()) {

                } else if (status == DownloadStatus.STARTED.index()) {
                    // Any exception from the progress update is logged and processing continues.
                    try {
                        progressBar?.let {
                            // If percent is fractional, toInt truncates it, so 42.7 moves the bar
                            // to 42.
                            updateProgress(it, downloadInfo.percent.toInt())
                        }
                    } catch (e: Exception) {
                        Logger2.e(logTag, "down load error$e")
                    }
                } else if (status == DownloadStatus.PREPARE.index()) {
                } else if (status == DownloadStatus.PAUSED.index()) {
                    downloadActive = false
                } else if (status == DownloadStatus.FINISHED.index()) {
                    // FINISHED closes the progress dialog but leaves downloadActive true until
                    // INSTALLED or FAILED arrives.
                    dialog?.dismiss()
                    silentMode = false
                } else if (status == DownloadStatus.INSTALLING.index()) {
                    dialog?.dismiss()
                    silentMode = false
                    Logger2.d(logTag, "is hide upgrade " + upgradeHidden + " " + installDialogOpen + " " + context)
                    // The install dialog opens at most once per progress dialog and never after
                    // Hide; it is stored so INSTALLED and FAILED can dismiss it later.
                    if (context != null && !upgradeHidden && !installDialogOpen) {
                        installDialogOpen = true
                        installDialogShown = true
                        val installAlertDialog = DialogHelper2.showTitledDialog(
                            context, null,
                            context.resources.getString(R.string.engine_install_dialog_title)
                        ) as AlertDialog?
                        installDialog = installAlertDialog
                        listener?.bindDialog(installAlertDialog)
                    }
                } else if (status == DownloadStatus.INSTALLED.index()) {
                    downloadActive = false
                    // On INSTALLED the install dialog is closed, the state resets to 0 and the
                    // handler is told via onShown.
                    dismissDialogIfShowing(context, installDialog)
                    upgradeStatus = 0
                    listener?.onShown()
                } else if (status == DownloadStatus.FAILED.index()) {
                    downloadActive = false
                    // The no-network toast appears only when the connection is down; the error
                    // dialog below appears either way when context is non-null.
                    if (!NetworkUtil.isNetworkConnected(context)) {
                        ToastHelper.getInstance(context)
                            .show(
                                context?.resources?.getString(R.string.engine_progress_not_network_toast)
                            )
                    }
                    dialog?.dismiss()
                    dismissDialogIfShowing(context, installDialog)
                    if (context != null) {
                        // Retry calls init with the same package, which builds a fresh progress
                        // dialog and starts a new download; the other button only dismisses the
                        // error dialog.
                        DialogHelper2.createDialogWithButtons(
                            context,
                            context.resources.getString(R.string.engine_error_text),
                            null,
                            DialogHelper2.ButtonConfig(
                                context.resources.getString(R.string.engine_error_retry),
                                DialogInterface.OnClickListener { _, _ ->
                                    init(context, downloadInfo.pkgName)
                                }
                            ),
                            DialogHelper2.ButtonConfig(
                                context.resources.getString(R.string.engine_error_not_upgrade),
                                DialogInterface.OnClickListener { dialogInterface, _ ->
                                    DialogHelper2.dismissDialog(context, dialogInterface as Dialog)
                                }
                            ),
                            style = R.style.COUIAlertDialog_BottomAssignment
                        )
                    }
                } else if (status == DownloadStatus.UPDATE.index()) {
                } else if (status == DownloadStatus.RESERVED.index()) {

                } else {
                    Logger2.d(logTag, "download stat $status")
                }
            }
        }
        TraceWeaver.o(103318)
    }

    /**
     * ok and cancel must be non-null, because the casts to String throw on null.
     */
    override fun show(
        context: Context?,
        packageName: String?,
        title: String?,
        message: String?,
        ok: String?,
        cancel: String?
    ) {
        TraceWeaver.i(103298)
        // A mutable holder that the button lambdas and the dismiss listener share: OK sets it true
        // and Cancel sets it false, while any other way of closing the cancelable dialog leaves it
        // false, so no download starts.
        val flag = AtomicBoolean()
        // The count is read once before the dialog is built, so onShow always stores that snapshot
        // plus one; a count of 2 becomes 3.
        val count = XGamePublishManager.getInstallDialogShowCount()
        val dialog = context?.let {
            DialogHelper2.newCancelableBuilder(
                it,
                title,
                message,
                7,
                object : BaseItem() {
                    init {
                        TraceWeaver.i(103323)
                        TraceWeaver.o(103323)
                    }

                    override fun onShow() {
                        TraceWeaver.i(103326)
                        XGamePublishManager.setInstallDialogShowCount(count + 1)
                        TraceWeaver.o(103326)
                    }
                },
                DialogHelper2.ButtonConfig(ok as String, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    flag.set(true)
                }),
                DialogHelper2.ButtonConfig(cancel as String, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    flag.set(false)
                })
            ).buildProxy()
        }
        // The download starts from the dismiss listener, after this dialog has closed, so init's
        // progress dialog does not stack on top of it.
        dialog?.setOnDismissListener { _ ->
            if (flag.get()) {
                init(context, packageName)
            }
        }

        dialog?.show()
        TraceWeaver.o(103298)
    }

    fun setSilentMode(silentMode: Boolean) {
        TraceWeaver.i(103373)
        this.silentMode = silentMode
        TraceWeaver.o(103373)
    }

    /**
     * A forced check always answers true. Otherwise the platform build code must be below 50300
     * and the last response must have status UPDATE; with build 50200 and no response yet the
     * answer is false. The return value does not depend on whether a dialog could be shown,
     * because a null context only skips show. An exception is logged, and the value reached so far
     * is returned.
     */
    fun checkAndShowUpgradeDialog(context: Context?, bForce: Boolean): Boolean {
        TraceWeaver.i(103365)
        var result = false
        try {
            val versionCode = InstantUtils.getPlatformBuildCodeFor(false)
            val packageName = InstantUtils.getPlatformPackageFor(false)
            if (!bForce) {
                result = versionCode < upgradeVersionCode
                if (result) {
                    result =
                        latestDownloadInfo?.status == DownloadStatus.UPDATE.index()
                }
            } else {
                result = true
            }

            if (result) {
                // Cleared before prompting so isBusy reports idle until the new download sends
                // events.
                downloadActive = false
                var packageNameNew = packageName
                // A null or empty platform package name is passed on as an empty string.
                if (packageNameNew.isNullOrEmpty()) {
                    packageNameNew = ""
                }
                context?.let {
                    show(
                        it,
                        packageNameNew,
                        it.resources.getString(R.string.engine_mine_upgrade_dialog_title),
                        it.resources.getString(R.string.engine_mine_upgrade_dialog_desc),
                        it.resources.getString(R.string.engine_mine_upgrade_dialog_confirm),
                        it.resources.getString(R.string.engine_mine_upgrade_dialog_close)
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.e(logTag, " " + e)
        }
        TraceWeaver.o(103365)
        return result
    }

    override fun isCancelled(): Boolean {
        TraceWeaver.i(103355)
        val hidden = upgradeHidden
        TraceWeaver.o(103355)
        return hidden
    }

    /**
     * The argument is stored as the value getState returns.
     */
    override fun setTimeout(timeoutMs: Int) {
        TraceWeaver.i(103403)
        upgradeStatus = timeoutMs
        TraceWeaver.o(103403)
    }

    override fun setHandler(handler: DialogHandler?) {
        TraceWeaver.i(103382)
        this.listener = handler
        TraceWeaver.o(103382)
    }

    override fun getHandler(): DialogHandler? {
        TraceWeaver.i(103387)
        val handler = listener
        TraceWeaver.o(103387)
        return handler
    }

    /**
     * Writes the busy flag directly; the next engine download event overrides it.
     */
    override fun setVisible(visible: Boolean) {
        TraceWeaver.i(103392)
        this.downloadActive = visible
        TraceWeaver.o(103392)
    }

    override fun isBusy(): Boolean {
        TraceWeaver.i(103397)
        val busy = downloadActive
        TraceWeaver.o(103397)
        return busy
    }

    /**
     * True when the platform looked up with true is not installed, the local checker reports an
     * update, or its version code reads as -1.
     */
    override fun isClosed(): Boolean {
        TraceWeaver.i(103340)
        val isClosed = !InstantUtils.checkPlatformInstalled(true) ||
                LocalEngineChecker.needsUpdate() ||
                InstantUtils.getVersionCode(true).toString() == "-1"
        TraceWeaver.o(103340)
        return isClosed
    }

    override fun isReady(): Boolean {
        TraceWeaver.i(103346)
        // Mirrors isClosed, but with lookups made with false and OtherEngineChecker.
        val isReady = !InstantUtils.checkPlatformInstalled(false) ||
                OtherEngineChecker.needsUpdate() ||
                InstantUtils.getVersionCode(false).toString() == "-1"
        TraceWeaver.o(103346)
        return isReady
    }

    override fun getState(): Int {
        TraceWeaver.i(103409)
        val state = upgradeStatus
        TraceWeaver.o(103409)
        return state
    }

    /**
     * The progress dialog is created before the download starts so the callback can retitle it.
     * Any earlier started entry for the package is cleared before downloading again.
     */
    override fun init(context: Context?, packageName: String?) {
        TraceWeaver.i(103306)
        progressDialog = createProgressDialog(context, packageName)
        StoreDownloadUtils.getInstance().removeStartedPackage(packageName)
        StoreDownloadUtils.getInstance()
            .startDownload(packageName, "", "", "", "") { downloadInfo ->
                if (EngineUpgradeManager.getInstance().isEnginePackage(downloadInfo.pkgName)) {
                    if (downloadInfo.status == DownloadStatus.STARTED.index()) {
                        // A safe call evaluates its argument only for a non-null receiver, so
                        // context!! runs only while progressDialog is set.
                        progressDialog?.setTitle(
                            context!!.resources.getString(
                                R.string.engine_progress_dialog_title, "${downloadInfo.percent}%"
                            )
                        )
                    } else if (downloadInfo.status == DownloadStatus.PREPARE.index()) {
                        progressDialog?.setTitle(
                            context!!.resources.getString(
                                R.string.engine_progress_prepare_dialog_title
                            )
                        )
                    }
                }
                // Every event is forwarded, since handleDownloadState applies its own package
                // filter.
                handleDownloadState(context, downloadInfo, progressDialog)
            }
        TraceWeaver.o(103306)
    }

    fun checkEngineVersion(context: Context?, showUpgrade: Boolean) {
        TraceWeaver.i(103415)
        // A response stores the info and, when showUpgrade is true, runs a forced check so the
        // prompt appears whatever the version; a failure clears the info so later non-forced
        // checks return false; onUpgradeResult does nothing.
        EngineUpgradeManager.getInstance().registerOldEngineListener(object : EngineListenerRegistry.EngineEventListener {
            init {
                TraceWeaver.i(103342)
                TraceWeaver.o(103342)
            }

            override fun onUpgradeFailed() {
                TraceWeaver.i(103353)
                latestDownloadInfo = null
                TraceWeaver.o(103353)
            }

            override fun onUpgradeResponse(downloadInfo: DownloadInfo) {
                TraceWeaver.i(103348)
                latestDownloadInfo = downloadInfo
                if (showUpgrade) {
                    checkAndShowUpgradeDialog(context, showUpgrade)
                }
                TraceWeaver.o(103348)
            }

            override fun onUpgradeResult(downloadInfo: DownloadInfo?) {
                TraceWeaver.i(103359)
                TraceWeaver.o(103359)
            }
        })
        TraceWeaver.o(103415)
    }

    /**
     * Closes the progress dialog only if it is showing, then releases the manager; the install
     * dialog and the flags are left unchanged.
     */
    fun release3() {
        TraceWeaver.i(103423)
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
        EngineUpgradeManager.getInstance().release()
        TraceWeaver.o(103423)
    }
}
