/*
 * Routes WebView events from a page into the hosting WebExtFragment. JavaScript alert, confirm,
 * prompt and before-unload requests become modal dialogs, and showWithCancelOnDestroy ties each
 * pending JsResult to the fragment's lifecycle until its dialog is dismissed. File chooser
 * requests launch a system chooser through the fragment's startActivityForResult with a result
 * lambda. Each returned URI is checked with Utils.isInPrivateDir before it reaches the WebView's
 * ValueCallback. Progress, icon, title and console messages are passed on to the fragment or to
 * WebExtManager.consoleMessager.
 */
package com.heytap.webview.extension.fragment

import android.annotation.TargetApi
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialog
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.edittext.COUIEditText
import com.heytap.webview.extension.R
import com.heytap.webview.extension.WebExtManager
import com.heytap.webview.extension.utils.ChooserIntentUtil
import com.heytap.webview.extension.utils.Utils
import com.dalreren.perftest.trace.TraceWeaver

/**
 * @描述: 网页加载处理
 */
open class WebChromeClient(
    protected var fragment: WebExtFragment
) : android.webkit.WebChromeClient() {

    init {
        TraceWeaver.i(18021)
        TraceWeaver.o(18021)
    }

    /**
     * The observer is registered before the dialog shows, so if the fragment is destroyed while
     * the dialog is open, the result is cancelled and the page is not left waiting. Every button
     * handler dismisses the dialog, and a cancel also ends in a dismiss, so the listener removes
     * the observer on each path. Without that removal, a result already answered would be
     * cancelled again on a later destroy.
     */
    private fun showWithCancelOnDestroy(dialog: AppCompatDialog, result: JsResult) {
        TraceWeaver.i(18053)
        val observer = CancelOnDestroyObserver(result)
        fragment.addLifecycleObserver(observer)
        dialog.setOnDismissListener {
            TraceWeaver.i(18107)
            fragment.removeLifecycleObserver(observer)
            TraceWeaver.o(18107)
        }
        dialog.show()
        TraceWeaver.o(18053)
    }

    /**
     * Subclasses that override this must call super so messages still reach the console messager;
     * returning false leaves the message unhandled for the WebView.
     */
    @CallSuper
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        TraceWeaver.i(18039)
        WebExtManager.consoleMessager.output(consoleMessage)
        TraceWeaver.o(18039)
        return false
    }

    /**
     * Returning true tells the WebView that this client shows the dialog and will answer the
     * result itself.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        TraceWeaver.i(18059)
        val dialog = COUIAlertDialogBuilder(view.context)
            .setTitle(R.string.on_js_dialog_alert_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { di, which ->
                TraceWeaver.i(18110)
                result.confirm()
                di.dismiss()
                TraceWeaver.o(18110)
            }
            .setOnCancelListener { di ->
                TraceWeaver.i(18116)
                // Backing out of an alert still confirms, since an alert has only one outcome.
                result.confirm()
                TraceWeaver.o(18116)
            }
            .create()
        showWithCancelOnDestroy(dialog, result)
        TraceWeaver.o(18059)
        return true
    }

    /**
     * For a before-unload request, confirm lets the navigation leave the page and cancel keeps the
     * user on it; a dialog cancelled with back keeps the page.
     */
    override fun onJsBeforeUnload(view: WebView, url: String, message: String, result: JsResult): Boolean {
        TraceWeaver.i(18078)
        val dialog = COUIAlertDialogBuilder(view.context)
            .setTitle(R.string.on_js_dialog_before_js_unload_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { di, which ->
                TraceWeaver.i(18156)
                result.confirm()
                di.dismiss()
                TraceWeaver.o(18156)
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { di, which ->
                TraceWeaver.i(18161)
                result.cancel()
                di.dismiss()
                TraceWeaver.o(18161)
            }
            .setOnCancelListener { di ->
                TraceWeaver.i(18167)
                result.cancel()
                TraceWeaver.o(18167)
            }
            .create()
        showWithCancelOnDestroy(dialog, result)
        TraceWeaver.o(18078)
        return true
    }

    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        TraceWeaver.i(18066)
        val dialog = COUIAlertDialogBuilder(view.context)
            .setTitle(R.string.on_js_dialog_confirm_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { di, which ->
                TraceWeaver.i(18122)
                result.confirm()
                di.dismiss()
                TraceWeaver.o(18122)
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { di, which ->
                TraceWeaver.i(18127)
                result.cancel()
                di.dismiss()
                TraceWeaver.o(18127)
            }
            .setOnCancelListener { di ->
                TraceWeaver.i(18131)
                // Backing out of the dialog counts as a cancel, so the page's confirm() call gets
                // false.
                result.cancel()
                TraceWeaver.o(18131)
            }
            .create()
        showWithCancelOnDestroy(dialog, result)
        TraceWeaver.o(18066)
        return true
    }

    override fun onJsPrompt(view: WebView, url: String, message: String,
                            defaultValue: String, result: JsPromptResult): Boolean {
        TraceWeaver.i(18074)
        val inflate = View.inflate(view.context, R.layout.dialog_edit_js_prompt_layout, null)
        val editText = inflate.findViewById<COUIEditText>(R.id.js_prompt_edit_text)
        // The default value is shown only as a hint, not as prefilled text, so an empty field is
        // treated below as accepting it.
        editText.hint = defaultValue
        val dialog = COUIAlertDialogBuilder(view.context)
            .setTitle(R.string.on_js_dialog_prompt_title)
            .setMessage(message)
            .setView(inflate)
            .setPositiveButton(R.string.alert_dialog_ok) { di, which ->
                TraceWeaver.i(18137)
                val text = editText.text.toString()
                // Example: with defaultValue "abc", an empty field confirms "abc", while typing
                // "x" confirms "x".
                result.confirm(if (TextUtils.isEmpty(text)) defaultValue else text)
                di.dismiss()
                TraceWeaver.o(18137)
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { di, which ->
                TraceWeaver.i(18144)
                result.cancel()
                di.dismiss()
                TraceWeaver.o(18144)
            }
            .setOnCancelListener { di ->
                TraceWeaver.i(18151)
                result.cancel()
                TraceWeaver.o(18151)
            }
            .create()
        showWithCancelOnDestroy(dialog, result)
        TraceWeaver.o(18074)
        return true
    }

    /**
     * Progress, icon and title events go to the fragment unchanged; the icon and the title may be
     * null.
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        TraceWeaver.i(18045)
        fragment.onProgressChanged(newProgress)
        TraceWeaver.o(18045)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        TraceWeaver.i(18102)
        fragment.onReceivedIcon(icon)
        TraceWeaver.o(18102)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        TraceWeaver.i(18097)
        fragment.onReceivedTitle(title)
        TraceWeaver.o(18097)
    }

    /**
     * Builds an ACTION_CHOOSER intent that wraps the WebView's own picker intent and adds the
     * capture intents from ChooserIntentUtil as initial choices; multiple selection is allowed
     * only in MODE_OPEN_MULTIPLE. Returning true means the WebView waits for the callback.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(view: WebView, callback: ValueCallback<Array<Uri>>, params: FileChooserParams): Boolean {
        TraceWeaver.i(18083)
        val activity = fragment.activity
        if (activity != null) {
            val intent = params.createIntent()
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                params.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            val combIntent = Intent(Intent.ACTION_CHOOSER)
            combIntent.putExtra(Intent.EXTRA_INTENT, intent)
            // intentInfo also carries imageUri, the capture target that is checked after a
            // successful result with no data and deleted when the chooser is not completed.
            val intentInfo = ChooserIntentUtil.createCaptureIntent(activity, params.acceptTypes,
                params.isCaptureEnabled)
            combIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentInfo.intents)

            // Every branch of this handler calls onReceiveValue, because the WebView accepts no
            // new chooser until the current callback is answered. If the activity is null, the
            // callback is answered with null below.
            fragment.startActivityForResult(combIntent, REQUEST_CODE_FILE_CHOOSER) { resultCode, data ->
                TraceWeaver.i(18173)
                // On success the URI sources are tried in order: first the single data URI, then
                // the clip data items, then the capture imageUri. Any URI that
                // Utils.isInPrivateDir flags is either answered with null or left out.
                if (resultCode == Activity.RESULT_OK) {
                    var uri = data?.data
                    if (uri != null) {
                        if (Utils.isInPrivateDir(activity, uri)) {
                            callback.onReceiveValue(null)
                        } else {
                            callback.onReceiveValue(arrayOf(uri))
                        }
                    }
                    // Reached only when the result has no single data URI; a multiple selection
                    // arrives through clip data instead.
                    if (uri == null) {
                        val clipData: ClipData? = data?.clipData
                        if (clipData != null) {
                            val uris: ArrayList<Uri> = ArrayList()
                            // Flagged items are skipped rather than failing the whole pick. With
                            // three items of which one is flagged, the page receives an array of
                            // two, and the array may end up empty.
                            for (index in 0 until clipData.itemCount) {
                                if (!Utils.isInPrivateDir(activity, clipData.getItemAt(index).uri)) {
                                    val itemUri: Uri = clipData.getItemAt(index).uri
                                    uris.add(itemUri)
                                }
                            }
                            callback.onReceiveValue(uris.toTypedArray())
                        } else {
                            // With neither data nor clip data, the result comes from the capture
                            // path, so the page gets imageUri only if
                            // ChooserIntentUtil.isImageUriValid accepts it and it is not flagged.
                            uri = intentInfo.imageUri
                            if (uri == null) {
                                callback.onReceiveValue(null)
                            } else if (ChooserIntentUtil.isImageUriValid(activity, uri)) {
                                if (Utils.isInPrivateDir(activity, uri)) {
                                    callback.onReceiveValue(null)
                                } else {
                                    callback.onReceiveValue(arrayOf(uri))
                                }
                            } else {
                                callback.onReceiveValue(null)
                            }
                        }
                    }
                } else {
                    // 删除system camera捕获临时files
                    val imageUri = intentInfo.imageUri
                    if (imageUri != null) {
                        activity.contentResolver.delete(imageUri, null, null)
                    }
                    // 回传null
                    callback.onReceiveValue(null)
                }
                TraceWeaver.o(18173)
            }
        } else {
            callback.onReceiveValue(null)
        }

        TraceWeaver.o(18083)
        return true
    }

    @Keep
    fun openFileChooser(callback: ValueCallback<Uri>, acceptType: String, capture: String) {
        TraceWeaver.i(18092)
        val activity = fragment.activity
        if (activity != null) {
            // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to content that can be
            // opened as a stream, filtered by acceptType as the MIME type.
            val navigate = Intent(Intent.ACTION_GET_CONTENT)
            navigate.type = acceptType
            navigate.addCategory(Intent.CATEGORY_OPENABLE)
            val intent = Intent.createChooser(navigate, fragment.getString(
                R.string.js_file_chooser_title))

            fragment.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER) { resultCode, data ->
                TraceWeaver.i(18191)
                if (resultCode == Activity.RESULT_OK) {
                    // isInPrivateDir receives data?.data, which is null when the result carries no
                    // intent.
                    if (Utils.isInPrivateDir(activity, data?.data)) {
                        callback.onReceiveValue(null)
                    } else {
                        callback.onReceiveValue(if (data != null) data.data else null)
                    }
                } else {
                    callback.onReceiveValue(null)
                }
                TraceWeaver.o(18191)
            }
        } else {
            callback.onReceiveValue(null)
        }
        TraceWeaver.o(18092)
    }

    companion object {
        /**
         * Both chooser launches use this request code; each launch also passes its own result
         * lambda to the fragment.
         */
        private const val REQUEST_CODE_FILE_CHOOSER = 0xFFE1
    }
}
