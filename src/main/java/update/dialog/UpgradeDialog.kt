/*
 * Builds and fills an app upgrade prompt. The constructor inflates a custom layout and wraps it in
 * an alert dialog proxy with an update button and a close button. setUpdateInfo later fills in the
 * version line and the description. Pressing update starts the download through AppUpgradeManager,
 * dismisses the dialog and reports a click, while pressing close hands dismissal to
 * AppUpgradeManager. Callers reach the dialog through getDialog to show it.
 */
package update.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.card.util.Failure
import app.card.util.Result2
import app.card.util.Success
import com.heytap.game.instant.platform.proto.common.ApkUpdateInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.standalone.uiwidget.QgTextView
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy
import dialog.DialogHelper2
import resources.StringRes

class UpgradeDialog(private val context: Context) {

    /**
     * These fields hold the last values passed to setUpdateInfo and are read by refreshViews. The
     * view references are set once, in buildDialog.
     */
    private var versionName: String? = null
    private var fileSize: Long = 0
    private var dialog: QgAlertDialogProxy? = null
    private var versionView: QgTextView? = null
    private var descView: QgTextView? = null
    private var updateDesc: String? = null

    init {
        TraceWeaver.i(80975)
        buildDialog()
        TraceWeaver.o(80975)
    }

    private fun buildDialog() {
        TraceWeaver.i(80981)
        val view = LayoutInflater.from(context).inflate(UpgradeLayoutIds.dialogLayoutId, null, false)
        val close = view.findViewById<QgTextView>(UpgradeViewIds.closeViewId)!!
        versionView = view.findViewById(UpgradeViewIds.messageViewId)
        descView = view.findViewById(UpgradeViewIds.buttonViewId)
        val title = view.findViewById<RelativeLayout>(UpgradeViewIds.titleViewId)!!
        val titleLayoutParams = title.layoutParams as LinearLayout.LayoutParams
        // The close view is shown only on an available network that is not Wi-Fi. On Wi-Fi, or
        // with no network at all, it is hidden.
        if (NetworkStateManager.isInWifi() || !NetworkStateManager.isNetworkAvailable(context)) {
            close.visibility = View.GONE
        } else {
            close.visibility = View.VISIBLE
        }
        // The layout params are read and set back unchanged.
        title.layoutParams = titleLayoutParams
        val updateTitle = context.getString(StringRes.component_common_upgrade_title)
        val updateText = context.getString(StringRes.component_common_upgrade)
        val updateListener = DialogInterface.OnClickListener { _, _ ->
            AppUpgradeManager.getInstance().startDownload()
            dialog?.dismiss()
            UpgradeStatReporter.reportPopupClick("update")
        }
        val okBtn = DialogHelper2.ButtonConfig(updateText, updateListener, true)
        val closeText = context.getString(StringRes.component_common_close)
        val closeListener = DialogInterface.OnClickListener { _, _ ->
            AppUpgradeManager.getInstance().dismissDialog()
        }
        val closeBtn = DialogHelper2.ButtonConfig(closeText, closeListener)
        // The result is kept in dialog so that the update listener can dismiss it and getDialog
        // can return it.
        dialog = DialogHelper2.createCustomProxy(context, updateTitle, 18, view, okBtn, closeBtn)
        TraceWeaver.o(80981)
    }

    /**
     * A null apkUpdateInfo is ignored entirely, including the fileSize argument, and the views
     * keep their earlier text.
     */
    fun setUpdateInfo(apkUpdateInfo: ApkUpdateInfo?, fileSize: Long) {
        TraceWeaver.i(80988)
        apkUpdateInfo?.let {
            updateDesc = it.updateDesc
            versionName = it.versionName
            this.fileSize = fileSize
            refreshViews()
        }
        TraceWeaver.o(80988)
    }

    private fun refreshViews() {
        TraceWeaver.i(80993)
        versionView?.let { version ->
            val textResult: Result2<String> = if (fileSize == 0L) {
                Success(BaseApp.getSharedBaseApp().resources.getString(StringRes.common_version_fallback, versionName))
            } else {
                Failure()
            }

            val text = when (textResult) {
                is Failure -> {
                    BaseApp.getSharedBaseApp().resources.getString(StringRes.common_version_with_size, versionName, SizeFormatter.formatSize(fileSize))
                }
                is Success -> textResult.value
            }
            version.text = text
        }

        // descView is the view found under buttonViewId, and it shows the update description,
        // which may be null.
        descView?.let { desc ->
            desc.text = updateDesc
        }
        TraceWeaver.o(80993)
    }

    fun getDialog(): QgAlertDialogProxy? {
        TraceWeaver.i(80978)
        TraceWeaver.o(80978)
        return dialog
    }
}
