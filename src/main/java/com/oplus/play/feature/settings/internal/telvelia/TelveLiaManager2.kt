/*
 * Shows the app's privacy-policy mode dialogs, records the user's choice, and reports exposure and
 * click statistics for them. The dialogs are the basic-function update notice, the full-mode
 * statement, the full-mode policy update with its follow-up retain dialog, and the withdraw
 * dialogs. Each policy dialog follows the same steps: it builds message text whose protocol phrase
 * is a link, wires its button listeners, and creates the dialog through DialogHelper2. It then
 * records the dialog via updatePolicyDialog, shows it, and makes the message links tappable.
 * Picking a mode ends in applyPolicyMode, which caches the mode on TelveLiaManager's executor and
 * posts refreshUI back to the main looper; an exit ends in finishPolicy, which can wipe app data
 * and then finishes all activities. The object's only field is the optional ResultCallback2, which
 * setResultCallback sets and the full-mode statement and retain dialogs consume or clear.
 */
package com.oplus.play.feature.settings.internal.telvelia

import app.account.LoginHelper
import android.app.ActivityManager
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.callback2.ResultCallback2
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.standalone.stat.constant.StatConstant
import dialog.DialogHelper2
import id.StringRes
import kotlin.jvm.internal.Ref
import logging.Logger2
import app.stat2.StatCache
import app.stat2.StatContext
import app.support.SpanTextHelper
import theme.ThemeRes

/**
 * Being an object, it has one callback field that all dialogs share. Each dialog instance is held
 * in the local Ref of the show call that built it and is passed to
 * TelveLiaManager.setPolicyDialog.
 */
object TelveLiaManager2 {

    /**
     * Set by setResultCallback. onSuccess or onFailure is invoked only from the full-mode
     * statement dialog's two buttons. The field is cleared when that dialog is dismissed and by
     * the basic-function button of showRetainDialog. Because this object lives for the process, a
     * callback left here stays referenced until one of those paths clears it.
     */
    private var callback: ResultCallback2? = null

    /**
     * 曝光统计
     */
    private fun reportExpose(containerId: Boolean, contDesc: String, contId: String?) {
        TraceWeaver.i(83135)

        // Builds a CHINA_RES_EXPOSE popup event, reading the module and page from StatCache at the
        // moment the dialog is shown. showBasicFunUpdateDialog and both withdraw dialogs pass
        // contId "1", and showRetainDialog and showFullModeFunPolicyDialog pass "2".
        // showFullModeStatementDialog passes false with a null id, so no cont_id key is sent for
        // it.
        val statContext = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_EXPOSE,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", StatCache.getInstance().getPage())
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)

        if (containerId) {
            statContext.add("cont_id", contId)
        }
        statContext.send()

        TraceWeaver.o(83135)
    }

    /**
     * 更新政策 弹窗
     */
    private fun updatePolicyDialog(dialog: Dialog?) {
        TraceWeaver.i(83151)

        // Hands the dialog, or null, to TelveLiaManager.setPolicyDialog. Each policy dialog
        // registers itself right after creation, and handlers that close a dialog call this with
        // null around the dismiss.
        TelveLiaManager.setPolicyDialog(dialog)

        TraceWeaver.o(83151)
    }

    /**
     * 基础功能更新弹窗
     */
    fun showBasicFunUpdateDialog(context: Context) {
        // Basic-function update notice. "Agree and use" passes mode 1 to applyPolicyMode, and
        // "quit" closes the dialog and finishes all activities. FunUpdateBackKeyListener swallows
        // the back key, so the user has to press one of the two buttons.
        TraceWeaver.i(83007)

        // 保存弹窗实例的临时变量
        val dialogRef = Ref.ObjectRef<AlertDialog>()

        // The phrase list and the listener list are built in step, one protocol phrase and one
        // click listener, and are handed together to SpanTextHelper.buildClickableText.
        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        // The listener receives dialogRef, not the dialog, because the dialog is created further
        // down. By the time a link can be tapped, element has been filled in.
        clickListenerList.add(FunUpdateSpanClickListener(dialogRef, context, protocolTxtOne))

        val basicAgreementMsg = context.resources.getString(StringRes.basic_mode_fun_update_desc)

        val spannableMsgBasicAgreement =
            SpanTextHelper.buildClickableText(context, basicAgreementMsg, spanTextList, clickListenerList)

        val funUpdateTitle = context.resources.getString(StringRes.fun_update_title)
        val basicAgreeText = context.resources.getString(StringRes.user_info_agree_and_use)
        val firstButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83222)
            // The click is reported before applyPolicyMode, so it is sent even when the dialog is
            // no longer showing and applyPolicyMode skips the mode change.
            reportClick(true, "basic_function_update", "yes", "1")
            this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 1)
            TraceWeaver.o(83222)
        }
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            basicAgreeText,
            firstButtonListener,
            true
        )

        val quitAppText = context.resources.getString(StringRes.user_info_dialog_quit)
        val secondButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83225)
            // Exit path: the recorded dialog is cleared first, then the dialog is dismissed.
            // finishAllActivities runs only after a 300 ms delay on the main looper, so the
            // dismiss is processed before the activities close.
            updatePolicyDialog(null)
            reportClick(true, "basic_function_update", "exit", "1")
            dialogRef.element?.dismiss()
            val handler = Handler(context.mainLooper)
            handler.postDelayed({
                TraceWeaver.i(83224)
                FeatureManager.finishAllActivities()
                TraceWeaver.o(83224)
            }, 300)
            TraceWeaver.o(83225)
        }
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            quitAppText,
            secondButtonListener
        )

        // The dialog is built here but not shown yet, so it can be stored in the ref and
        // registered before any listener can fire.
        val dialogProxy = DialogHelper2.createKeyedProxy(
            context,
            funUpdateTitle,
            spannableMsgBasicAgreement,
            20,
            positiveButtonConfig,
            negativeButtonConfig,
            null,
            FunUpdateBackKeyListener(),
            false
        )
        // The ref is filled before show(). From here on, the button and span listeners see the
        // real dialog instead of null.
        dialogRef.element = dialogProxy.dialog
        // The dialog is registered before it is shown, which pairs with the null that the quit
        // handler passes.
        updatePolicyDialog(dialogRef.element)

        // Exposure is reported once per call, before show(), with contId "1".
        reportExpose(true, "basic_function_update", "1")

        dialogProxy.show()

        val dialog = dialogRef.element

        // The message TextView is only present once show() has built the dialog's content, which
        // is why this lookup comes last. Without LinkMovementMethod, taps on the clickable span
        // would not reach its listener.
        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(83007)
    }

    /**
     * 撤回隐私政策弹窗
     */
    fun showWithdrawDialog(context: Context) {
        // Withdraw dialog in basic mode. "Do not withdraw" only closes it, while "withdraw and
        // exit" goes through showExitConfirm with clearAppData true, so confirming wipes app data.
        // Null is passed where the update dialogs pass a back-key listener.
        TraceWeaver.i(82870)

        // 保存弹窗实例的临时变量
        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(WithdrawSpanClickListener(dialogRef, context, protocolTxtOne))

        val withdrawMsg = context.resources.getString(StringRes.basic_mode_withdraw_panel_desc)

        val spannableMsgWithdraw =
            SpanTextHelper.buildClickableText(context, withdrawMsg, spanTextList, clickListenerList)

        val withdrawTitle = context.resources.getString(StringRes.withdraw_title)
        val firstBtnTxt = context.resources.getString(StringRes.user_info_not_withdraw)
        val firstButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83155)
            // The isShowing check turns a second tap after dismissal into a no-op, so the click is
            // reported and the recorded dialog cleared only once.
            if (dialogRef.element != null && dialogRef.element!!.isShowing) {
                reportClick(true, "withdraw_privacy_policy", "no", "1")

                updatePolicyDialog(null)
                dialogRef.element?.dismiss()
            }
            TraceWeaver.o(83155)
        }
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            firstBtnTxt,
            firstButtonListener,
            true
        )

        val secondBtnText = context.resources.getString(StringRes.user_info_withdraw_and_exit)
        val secondButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83160)
            reportClick(true, "withdraw_privacy_policy", "exit", "1")
            // Mode 0 and clearAppData true are forwarded. This dialog is dismissed either by
            // showExitConfirm, when it asks for confirmation, or by finishPolicy, for logged-out
            // users.
            showExitConfirm(context, dialogRef.element, 0, true)
            TraceWeaver.o(83160)
        }
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            secondBtnText,
            secondButtonListener
        )

        val dialogProxy = DialogHelper2.createKeyedProxy(
            context,
            withdrawTitle,
            spannableMsgWithdraw,
            20,
            positiveButtonConfig,
            negativeButtonConfig,
            null,
            null,
            true
        )
        dialogRef.element = dialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        reportExpose(true, "withdraw_privacy_policy", "1")

        dialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(82870)
    }

    /**
     * 撤回隐私政策弹窗（自定义文案）
     */
    fun showWithdrawContentDialog(context: Context, content: String) {
        // Same buttons, statistics and exit flow as showWithdrawDialog. The difference is that the
        // message is the caller's content instead of a string resource, with the user-protocol
        // phrase still passed as the text to mark as a link.
        TraceWeaver.i(82920)

        // 保存弹窗实例的临时变量
        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(WithdrawContentSpanClickListener(dialogRef, context, protocolTxtOne))

        val spannableMsgWithdraw =
            SpanTextHelper.buildClickableText(context, content, spanTextList, clickListenerList)

        val withdrawTitle = context.resources.getString(StringRes.withdraw_title)
        val firstBtnTxt = context.resources.getString(StringRes.user_info_not_withdraw)
        // Identical to showWithdrawDialog's keep button, including contId "1", so the statistics
        // do not tell these two withdraw dialogs apart.
        val firstButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83173)
            if (dialogRef.element != null && dialogRef.element!!.isShowing) {
                reportClick(true, "withdraw_privacy_policy", "no", "1")

                updatePolicyDialog(null)
                dialogRef.element?.dismiss()
            }
            TraceWeaver.o(83173)
        }
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            firstBtnTxt,
            firstButtonListener,
            true
        )

        val secondBtnText = context.resources.getString(StringRes.user_info_withdraw_and_exit)
        val secondButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83180)
            reportClick(true, "withdraw_privacy_policy", "exit", "1")
            showExitConfirm(context, dialogRef.element, 0, true)
            TraceWeaver.o(83180)
        }
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            secondBtnText,
            secondButtonListener
        )

        val dialogProxy = DialogHelper2.createKeyedProxy(
            context,
            withdrawTitle,
            spannableMsgWithdraw,
            20,
            positiveButtonConfig,
            negativeButtonConfig,
            null,
            null,
            true
        )
        dialogRef.element = dialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        reportExpose(true, "withdraw_privacy_policy", "1")

        dialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(82920)
    }

    /**
     * 退出弹窗
     *
     * 确认退出弹窗
     *
     */
    private fun showExitConfirm(context: Context, dialog: Dialog?, agreeMode: Int, clearAppData: Boolean) {
        // Logged-out users skip the confirmation and go straight to finishPolicy. Logged-in users
        // get a second dialog: the withdraw dialog is dismissed first, and only the positive
        // button leads to finishPolicy, carrying the original dialog, agreeMode and clearAppData
        // through.
        TraceWeaver.i(82972)

        val isLogin = LoginHelper.isUserLoggedIn()
        if (!isLogin) {
            finishPolicy(context, dialog, agreeMode, clearAppData)
            TraceWeaver.o(82972)
            return
        }

        // Dismissed before the confirmation opens. finishPolicy later finds it not showing and
        // skips its own dismiss, but still clears the recorded dialog.
        dialog?.dismiss()

        val confirmExit = context.getString(StringRes.exit_confirm_title)
        val message = context.getString(StringRes.exit_confirm_message)

        val positiveText = context.resources.getString(StringRes.notify_dialog_pos_button)

        val positiveListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83209)
            finishPolicy(context, dialog, agreeMode, clearAppData)
            TraceWeaver.o(83209)
        }

        val positiveButtonConfig = DialogHelper2.ButtonConfig(positiveText, positiveListener)

        val negativeText = context.resources.getString(StringRes.notify_dialog_neg_button)
        // The lambda's dialog parameter shadows the method's dialog, so this closes only the
        // confirmation. The withdraw dialog stays dismissed and nothing is finished.
        val negativeListener = DialogInterface.OnClickListener { dialog, _ ->
            TraceWeaver.i(83210)

            dialog?.dismiss()

            TraceWeaver.o(83210)
        }

        val negativeButtonConfig = DialogHelper2.ButtonConfig(negativeText, negativeListener)

        // No reference to the confirmation dialog is kept. Its buttons act on the captured
        // withdraw dialog and on the values passed into this method.
        DialogHelper2.createDialogWithButtons(
            context,
            confirmExit,
            message,
            positiveButtonConfig,
            negativeButtonConfig,
            ThemeRes.confirmDialogStyle
        )

        TraceWeaver.o(82972)
    }

    /**
     * 选择模式之后的相关逻辑操作
     */
    private fun applyPolicyMode(context: Context, dialog: Dialog?, mode: Int) {
        TraceWeaver.i(82995)

        // Mode caching and the UI refresh run only while the dialog is still showing, so a
        // repeated click after the dismiss does not cache the mode twice. The cache write runs on
        // TelveLiaManager.executor. refreshUi is posted back to the main looper because it
        // touches the UI.
        if (dialog != null && dialog.isShowing) {
            TelveLiaManager.getExecutor().execute {
                TraceWeaver.i(83216)
                // 保存用户的「模式」选择
                TelveLiaManager.cacheUserPolicy(mode)

                // dialog 的操作回到主线程
                val mainHandler = Handler(context.mainLooper)
                mainHandler.post {
                    TraceWeaver.i(83213)
                    // 根据用户选择的「模式」更新UI交互
                    TelveLiaManager.refreshUI()
                    TraceWeaver.o(83213)
                }

                TraceWeaver.o(83216)
            }

            // The record is cleared and the dialog dismissed right away on the calling thread,
            // without waiting for the executor task. The mode may therefore not be cached yet when
            // the dialog disappears.
            updatePolicyDialog(null)
            dialog.dismiss()
        }

        TraceWeaver.o(82995)
    }

    /**
     * 关闭弹窗并退出
     */
    fun finishPolicy(context: Context, dialog: Dialog?, mode: Int, clearAppData: Boolean) {
        // Shared exit path, used by showExitConfirm and by the retain dialog's exit button. The
        // dialog is dismissed only if still showing, the recorded dialog is then cleared, data is
        // wiped if requested, and finally all activities are finished.
        TraceWeaver.i(82983)

        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }

        // Runs even when the dialog was already dismissed, as on the logged-in confirmation path
        // where showExitConfirm dismissed it first.
        updatePolicyDialog(null)

        // 清理应用数据
        if (clearAppData) {
            // Both withdraw flows pass true here, while the retain dialog's exit passes false, so
            // on that exit the app's data is kept.
            this@TelveLiaManager2.clearAppData()
        }
        // Runs after the optional clearing, for both withdraw and retain exits.
        FeatureManager.finishAllActivities()

        TraceWeaver.o(82983)
    }

    /**
     * 全模式说明弹窗
     */
    fun showFullModeStatementDialog(context: Context) {
        // Full-mode statement dialog. "Agree and use" passes mode 2 to applyPolicyMode and reports
        // success to callback, while "quit with basic" closes the dialog and reports failure. Its
        // exposure and click events carry no cont_id.
        TraceWeaver.i(83118)

        // 保存弹窗实例的临时变量
        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        // Uses the privacy-statement text as the link, where every other dialog here uses the
        // user-protocol phrase.
        val protocolTxtOne = context.resources.getString(StringRes.text_privacy_statement)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(StatementSpanClickListener(dialogRef, context, protocolTxtOne))

        val statementMode = context.resources.getString(StringRes.switch_to_full_mode_panel_desc)

        val spannableMsgStatement =
            SpanTextHelper.buildClickableText(context, statementMode, spanTextList, clickListenerList)

        val statementModeTitle = context.resources.getString(StringRes.switch_to_full_mode_title)
        val firstAgreeText = context.resources.getString(StringRes.user_info_agree_and_use)
        val firstButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83376)
            reportClick(false, "agree_complete_privacy_policy", "yes", null)
            this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 2)
            // Read after applyPolicyMode has called dismiss(). Android's Dialog delivers the
            // dismiss listener through a posted message, so the listener below has not yet cleared
            // callback and onSuccess still reaches it.
            callback?.onSuccess()
            TraceWeaver.o(83376)
        }
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            firstAgreeText,
            firstButtonListener,
            true
        )

        val secondBtnTxt = context.resources.getString(StringRes.user_info_quit_with_basic)
        val secondButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83381)
            if (dialogRef.element != null && dialogRef.element!!.isShowing) {
                reportClick(false, "agree_complete_privacy_policy", "basic_function", null)

                updatePolicyDialog(null)
                dialogRef.element?.dismiss()
                // Same ordering as the agree button: onFailure runs after dismiss() but before the
                // dismiss listener clears callback.
                callback?.onFailure()
            }
            TraceWeaver.o(83381)
        }
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            secondBtnTxt,
            secondButtonListener
        )

        val statementDialogProxy = DialogHelper2.createKeyedProxy(
            context,
            statementModeTitle,
            spannableMsgStatement,
            20,
            positiveButtonConfig,
            negativeButtonConfig,
            null,
            null,
            true
        )

        dialogRef.element = statementDialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        reportExpose(false, "agree_complete_privacy_policy", null)

        statementDialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        // Attached after show(). It clears callback on any dismissal, including both button paths,
        // so a callback set for one statement dialog is not reused by the next one.
        dialogRef.element?.setOnDismissListener {
            TraceWeaver.i(83388)
            if (callback != null) {
                callback = null
            }

            TraceWeaver.o(83388)
        }
        TraceWeaver.o(83118)
    }

    /**
     * 全模式下撤回隐私政策弹窗
     */
    fun showRetainDialog(context: Context) {
        // Withdraw dialog in full mode, with three buttons. "Keep" only closes it, "basic
        // functions" clears callback and passes mode 1 to applyPolicyMode, and "withdraw and exit"
        // goes through showExitConfirm with data clearing. Its statistics use contId "2", where
        // the basic-mode withdraw dialogs use "1".
        TraceWeaver.i(82941)

        // 保存弹窗实例的临时变量
        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(RetainSpanClickListener(dialogRef, context, protocolTxtOne))

        val withdrawMsg = context.resources.getString(StringRes.full_mode_withdraw_panel_desc)

        val spannableMsgWithdraw =
            SpanTextHelper.buildClickableText(context, withdrawMsg, spanTextList, clickListenerList)

        val withdrawTitle = context.resources.getString(StringRes.withdraw_title)
        val firstBtnTxt = context.resources.getString(StringRes.user_info_not_withdraw)
        val firstButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83187)
            if (dialogRef.element != null && dialogRef.element!!.isShowing) {
                reportClick(true, "withdraw_privacy_policy", "no", "2")

                updatePolicyDialog(null)
                dialogRef.element?.dismiss()
            }
            TraceWeaver.o(83187)
        }
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            firstBtnTxt,
            firstButtonListener,
            true
        )

        val basicBtnText = context.resources.getString(StringRes.user_info_with_basic_fun)
        val secondButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83191)
            // The callback is dropped before the mode change, so no statement-dialog result can be
            // delivered after falling back to basic functions.
            if (callback != null) {
                callback = null
            }
            reportClick(true, "withdraw_privacy_policy", "basic_function", "2")

            this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 1)
            TraceWeaver.o(83191)
        }
        val secondButtonConfig = DialogHelper2.ButtonConfig(
            basicBtnText,
            secondButtonListener
        )

        val secondBtnText = context.resources.getString(StringRes.user_info_withdraw_and_exit)
        val negativeButtonListener = DialogInterface.OnClickListener { _, _ ->
            TraceWeaver.i(83197)
            reportClick(true, "withdraw_privacy_policy", "exit", "2")

            showExitConfirm(context, dialogRef.element, 0, true)
            TraceWeaver.o(83197)
        }
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            secondBtnText,
            negativeButtonListener
        )

        // createKeyedProxyAlt takes three button configs, and the middle one carries the
        // basic-function choice.
        val dialogProxy = DialogHelper2.createKeyedProxyAlt(
            context,
            withdrawTitle,
            spannableMsgWithdraw,
            20,
            positiveButtonConfig,
            secondButtonConfig,
            negativeButtonConfig,
            null,
            true
        )
        dialogRef.element = dialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        reportExpose(true, "withdraw_privacy_policy", "2")

        dialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(82941)
    }

    /**
     * 拒绝更新后的挽留弹窗
     */
    private fun showFunPolicyUpdateDialog(context: Context, remoteVersion: String, currentVersion: String) {
        // Retain dialog, opened 300 ms after the full-mode update is rejected. Each of its three
        // buttons reports the click under the same update label as the dialog that opened it. The
        // agree button then passes mode 2, the basic-function button passes mode 1, and the exit
        // button exits without clearing data. RetainBackKeyListener swallows the back key.
        TraceWeaver.i(83071)
        // For example, "2.1.0" splits into ["2", "1", "0"]. The parts stay strings, so "01" and
        // "1" count as different.
        val remoteArr = remoteVersion.split(".")
        val currentArr = currentVersion.split(".")
        Logger2.debug(
            "TelveLiaManager",
            "showFullModeFunPolicyDialog remoteArr = $remoteArr, currentArr = $currentArr"
        )

        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(VersionSpanClickListener(dialogRef, context, protocolTxtOne))

        val basicAgreementMsg = context.resources.getString(StringRes.full_mode_retain_panel_desc)

        val spannableMsgBasicAgreement =
            SpanTextHelper.buildClickableText(context, basicAgreementMsg, spanTextList, clickListenerList)

        val funUpdateTitle = context.resources.getString(StringRes.full_mode_retain_title)
        val basicAgreeText = context.resources.getString(StringRes.user_info_agree_and_use)
        // Each listener gets the same version strings and part lists, so its label is computed
        // from the same data as the update dialog's exposure.
        val firstButtonListener =
            RetainAgreeClickListener(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef)
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            basicAgreeText,
            firstButtonListener,
            true
        )

        val funUpdateMode = context.resources.getString(StringRes.user_info_with_basic_fun)

        val secondButtonListener =
            BasicFunctionClickListener(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef)
        val secondButtonConfig = DialogHelper2.ButtonConfig(
            funUpdateMode,
            secondButtonListener
        )

        val quitAppText = context.resources.getString(StringRes.user_info_disagree_and_quit)
        val thirdButtonListener =
            UpdateExitClickListener(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef)
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            quitAppText,
            thirdButtonListener
        )

        val dialogProxy = DialogHelper2.createKeyedProxyAlt(
            context,
            funUpdateTitle,
            spannableMsgBasicAgreement,
            20,
            positiveButtonConfig,
            secondButtonConfig,
            negativeButtonConfig,
            RetainBackKeyListener(),
            false
        )
        dialogRef.element = dialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        dialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(83071)
    }

    /**
     * 全模式 基础和附加功能政策更新弹窗
     */
    fun showFullModeFunPolicyDialog(context: Context, remoteVersion: String, currentVersion: String) {
        // Full-mode update dialog. Agree passes mode 2 through UpdateAgreeClickListener, and
        // disagree dismisses it and opens the retain dialog through UpdateRejectClickListener. The
        // exposure label depends on which dot-separated parts of remoteVersion and currentVersion
        // differ, and back is swallowed by StatementBackKeyListener.
        TraceWeaver.i(83038)

        val remoteArr = remoteVersion.split(".")
        val currentArr = currentVersion.split(".")
        Logger2.debug(
            "TelveLiaManager",
            "showFullModeFunPolicyDialog remoteArr = $remoteArr, currentArr = $currentArr"
        )

        val dialogRef = Ref.ObjectRef<AlertDialog>()

        val spanTextList = ArrayList<String>()
        val protocolTxtOne = context.resources.getString(StringRes.user_info_user_protocol)
        spanTextList.add(protocolTxtOne)

        val clickListenerList = ArrayList<SpanTextHelper.SpanClickListener>()
        clickListenerList.add(FullModeSpanClickListener(dialogRef, context, protocolTxtOne))

        val basicAgreementMsg = context.resources.getString(StringRes.user_info_full_mode_panel_desc)

        val spannableMsgBasicAgreement =
            SpanTextHelper.buildClickableText(context, basicAgreementMsg, spanTextList, clickListenerList)

        val funUpdateTitle = context.resources.getString(StringRes.fun_update_title)
        val basicAgreeText = context.resources.getString(StringRes.user_info_agree_and_use)
        val firstButtonListener =
            UpdateAgreeClickListener(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef)
        val positiveButtonConfig = DialogHelper2.ButtonConfig(
            basicAgreeText,
            firstButtonListener,
            true
        )

        val quitAppText = context.resources.getString(StringRes.dialog_statement_disagree)
        // UpdateRejectClickListener takes dialogRef first, unlike the other four version-aware
        // listener classes, so their constructors are not interchangeable by argument position.
        val negativeButtonListener =
            UpdateRejectClickListener(dialogRef, remoteVersion, currentVersion, remoteArr, currentArr, context)
        val negativeButtonConfig = DialogHelper2.ButtonConfig(
            quitAppText,
            negativeButtonListener
        )

        val dialogProxy = DialogHelper2.createKeyedProxy(
            context,
            funUpdateTitle,
            spannableMsgBasicAgreement,
            20,
            positiveButtonConfig,
            negativeButtonConfig,
            null,
            StatementBackKeyListener(),
            false
        )
        dialogRef.element = dialogProxy.dialog
        updatePolicyDialog(dialogRef.element)

        // The label is checked in order. Equal strings give basic&additional. With the first part
        // equal and both other parts differing, "2.3.4" vs "2.1.1" gives basic&additional. A
        // different first part, as in "3.0.0" vs "2.0.0", also gives basic&additional. Only the
        // second part differing, as in "2.3.1" vs "2.1.1", gives basic_function_update. Anything
        // else, such as "2.1.2" vs "2.1.1", gives additional_function_update.
        if (remoteVersion == currentVersion) {
            Logger2.debug("TelveLiaManager", "位数没有变化，但是又走到更新说明当前用户无模式")
            reportExpose(true, "basic&additional_function_update", "2")
        } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
            Logger2.debug("TelveLiaManager", "首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新")
            reportExpose(true, "basic&additional_function_update", "2")
        } else if (remoteArr[0] != currentArr[0]) {
            Logger2.debug("TelveLiaManager", "首位变化,说明是基础+附加功能都更新")
            reportExpose(true, "basic&additional_function_update", "2")
        } else if (remoteArr[1] != currentArr[1]) {
            // 基础功能位变动,则是基础功能更新
            Logger2.debug("TelveLiaManager", "只有基础功能位变化,说明是基础功能更新")
            reportExpose(true, "basic_function_update", "2")
        } else {
            // 附加功能位变动,则是附加功能更新
            Logger2.debug("TelveLiaManager", "只有附加功能位变化,说明是附加功能更新")
            reportExpose(true, "additional_function_update", "2")
        }

        // Any dismissal clears the recorded policy dialog. The reject path waits 300 ms before the
        // retain dialog registers itself, so this clear has run by then and does not wipe the new
        // record.
        dialogRef.element!!.setOnDismissListener {
            TraceWeaver.i(83257)
            updatePolicyDialog(null)
            TraceWeaver.o(83257)
        }

        dialogProxy.show()

        val dialog = dialogRef.element

        val tvMsg = dialog?.findViewById<TextView>(android.R.id.message)
        tvMsg?.movementMethod = LinkMovementMethod.getInstance()

        TraceWeaver.o(83038)
    }

    /**
     * Keeps the update dialog's version data so the click can be reported under the same label as
     * the exposure. It forwards to onUpdateAgreed.
     */
    class UpdateAgreeClickListener(
        private val remoteVersion: String,
        private val currentVersion: String,
        private val remoteArr: List<String>,
        private val currentArr: List<String>,
        private val context: Context,
        private val dialogRef: Ref.ObjectRef<AlertDialog>
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onUpdateAgreed(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef, dialog, which)
        }
    }

    /**
     * Forwards to onUpdateRejected, which dismisses the update dialog and schedules the retain
     * dialog.
     */
    class UpdateRejectClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val remoteVersion: String,
        private val currentVersion: String,
        private val remoteArr: List<String>,
        private val currentArr: List<String>,
        private val context: Context
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onUpdateRejected(dialogRef, remoteVersion, currentVersion, remoteArr, currentArr, context, dialog, which)
        }
    }

    /**
     * Retain dialog's basic-function button. It forwards to onUpdateBasicFunction, which reports
     * the click and passes mode 1.
     */
    class BasicFunctionClickListener(
        private val remoteVersion: String,
        private val currentVersion: String,
        private val remoteArr: List<String>,
        private val currentArr: List<String>,
        private val context: Context,
        private val dialogRef: Ref.ObjectRef<AlertDialog>
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onUpdateBasicFunction(
                remoteVersion,
                currentVersion,
                remoteArr,
                currentArr,
                context,
                dialogRef,
                dialog,
                which
            )
        }
    }

    /**
     * Retain dialog's agree button. It forwards to onUpdateAgreedAlt rather than onUpdateAgreed,
     * though both report "yes" and pass mode 2.
     */
    class RetainAgreeClickListener(
        private val remoteVersion: String,
        private val currentVersion: String,
        private val remoteArr: List<String>,
        private val currentArr: List<String>,
        private val context: Context,
        private val dialogRef: Ref.ObjectRef<AlertDialog>
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onUpdateAgreedAlt(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef, dialog, which)
        }
    }

    /**
     * Retain dialog's exit button. It forwards to onUpdateExit.
     */
    class UpdateExitClickListener(
        private val remoteVersion: String,
        private val currentVersion: String,
        private val remoteArr: List<String>,
        private val currentArr: List<String>,
        private val context: Context,
        private val dialogRef: Ref.ObjectRef<AlertDialog>
    ) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            onUpdateExit(remoteVersion, currentVersion, remoteArr, currentArr, context, dialogRef, dialog, which)
        }
    }

    /**
     * 同意更新 首位|次位|附加
     */
    private fun onUpdateAgreed(
        remoteVersion: String,
        currentVersion: String,
        remoteArr: List<String>,
        currentArr: List<String>,
        context: Context,
        dialogRef: Ref.ObjectRef<AlertDialog>,
        dialog: DialogInterface?,
        which: Int
    ) {
        TraceWeaver.i(83234)
        // The branches repeat the exposure choice in showFullModeFunPolicyDialog in the same
        // order, so the click is tagged with the same label as the exposure, with button value
        // "yes".
        if (remoteVersion == currentVersion) {
            reportClick(
                true,
                "basic&additional_function_update",
                "yes",
                "2"
            )
        } else {
            if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                // 首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "yes",
                    "2"
                )
            } else if (remoteArr[0] != currentArr[0]) {
                // 首位变化,说明是基础+附加功能都更新
                reportClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[1] != currentArr[1]) {
                // 基础功能位变动,则是基础功能更新
                reportClick(true, "basic_function_update", "yes", "2")
            } else {
                // 附加功能位变动,则是附加功能更新
                reportClick(true, "additional_function_update", "yes", "2")
            }
        }

        // Runs after reporting. A click on an already dismissed dialog is still reported, though
        // applyPolicyMode then does nothing.
        this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 2)
        TraceWeaver.o(83234)
    }

    /**
     * 不同意更新 首位|次位|附加
     */
    private fun onUpdateRejected(
        dialogRef: Ref.ObjectRef<AlertDialog>,
        remoteVersion: String,
        currentVersion: String,
        remoteArr: List<String>,
        currentArr: List<String>,
        context: Context,
        dialog: DialogInterface?,
        which: Int
    ) {
        TraceWeaver.i(83244)
        // Guarded by isShowing, so a repeated tap after the dismiss neither reports again nor
        // opens a second retain dialog.
        if (dialogRef.element != null && dialogRef.element!!.isShowing) {
            // The dismiss comes first, which lets the dismiss listener set in
            // showFullModeFunPolicyDialog clear the recorded dialog before the delayed show.
            dialogRef.element?.dismiss()
            if (remoteVersion == currentVersion) {
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "no",
                    "2"
                )
            } else {
                if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                    // 首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                    reportClick(
                        true,
                        "basic&additional_function_update",
                        "no",
                        "2"
                    )
                } else if (remoteArr[0] != currentArr[0]) {
                    // 首位变化,说明是基础+附加功能都更新
                    reportClick(true, "basic&additional_function_update", "no", "2")
                } else if (remoteArr[1] != currentArr[1]) {
                    // 基础功能位变动,则是基础功能更新
                    reportClick(true, "basic_function_update", "no", "2")
                } else {
                    // 附加功能位变动,则是附加功能更新
                    reportClick(true, "additional_function_update", "no", "2")
                }
            }
            // The retain dialog opens 300 ms later on the main looper, after this dialog has been
            // dismissed. Only one policy dialog is recorded in TelveLiaManager.policyDialog
            // at a time.
            val handler = Handler(context.mainLooper)
            handler.postDelayed({
                TraceWeaver.i(83242)
                this@TelveLiaManager2.showFunPolicyUpdateDialog(context, remoteVersion, currentVersion)
                TraceWeaver.o(83242)
            }, 300)
        }
        TraceWeaver.o(83244)
    }

    /**
     * 挽留弹窗中同意更新
     */
    private fun onUpdateAgreedAlt(
        remoteVersion: String,
        currentVersion: String,
        remoteArr: List<String>,
        currentArr: List<String>,
        context: Context,
        dialogRef: Ref.ObjectRef<AlertDialog>,
        dialog: DialogInterface?,
        which: Int
    ) {
        TraceWeaver.i(83279)
        if (remoteVersion == currentVersion) {
            reportClick(
                true,
                "basic&additional_function_update",
                "yes",
                "2"
            )
        } else {
            // The first two branches are swapped compared with onUpdateAgreed, but both yield
            // basic&additional, so the label is the same for any input. For example, "3.0.0" vs
            // "2.0.0" hits the first branch here and the second one there.
            if (remoteArr[0] != currentArr[0]) {
                // 首位变化,说明是基础+附加功能都更新
                reportClick(true, "basic&additional_function_update", "yes", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                // 首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "yes",
                    "2"
                )
            } else if (remoteArr[1] != currentArr[1]) {
                // 基础功能位变动,则是基础功能更新
                reportClick(true, "basic_function_update", "yes", "2")
            } else {
                // 附加功能位变动,则是附加功能更新
                reportClick(true, "additional_function_update", "yes", "2")
            }
        }

        this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 2)
        TraceWeaver.o(83279)
    }

    /**
     * 挽留弹窗中选择基础功能
     */
    private fun onUpdateBasicFunction(
        remoteVersion: String,
        currentVersion: String,
        remoteArr: List<String>,
        currentArr: List<String>,
        context: Context,
        dialogRef: Ref.ObjectRef<AlertDialog>,
        dialog: DialogInterface?,
        which: Int
    ) {
        TraceWeaver.i(83287)
        // Same label choice as onUpdateAgreedAlt, with button value "basic_function".
        if (remoteVersion == currentVersion) {
            reportClick(
                true,
                "basic&additional_function_update",
                "basic_function",
                "2"
            )
        } else {
            if (remoteArr[0] != currentArr[0]) {
                // 首位变化,说明是基础+附加功能都更新
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "basic_function",
                    "2"
                )
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                // 首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "basic_function",
                    "2"
                )
            } else if (remoteArr[1] != currentArr[1]) {
                // 基础功能位变动,则是基础功能更新
                reportClick(true, "basic_function_update", "basic_function", "2")
            } else {
                // 附加功能位变动,则是附加功能更新
                reportClick(true, "additional_function_update", "basic_function", "2")
            }
        }

        // Mode 1 is stored only while the retain dialog is still showing, because applyPolicyMode
        // checks isShowing.
        this@TelveLiaManager2.applyPolicyMode(context, dialogRef.element, 1)
        TraceWeaver.o(83287)
    }

    /**
     * 挽留弹窗中退出
     */
    private fun onUpdateExit(
        remoteVersion: String,
        currentVersion: String,
        remoteArr: List<String>,
        currentArr: List<String>,
        context: Context,
        dialogRef: Ref.ObjectRef<AlertDialog>,
        dialog: DialogInterface?,
        which: Int
    ) {
        TraceWeaver.i(83309)
        // Same label choice as onUpdateAgreedAlt, with button value "exit".
        if (remoteVersion == currentVersion) {
            reportClick(
                true,
                "basic&additional_function_update",
                "exit",
                "2"
            )
        } else {
            if (remoteArr[0] != currentArr[0]) {
                // 首位变化,说明是基础+附加功能都更新
                reportClick(true, "basic&additional_function_update", "exit", "2")
            } else if (remoteArr[0] == currentArr[0] && remoteArr[1] != currentArr[1] && remoteArr[2] != currentArr[2]) {
                // 首位没有变化，基础和附加功能位变化，说明是基础+附加功能更新
                reportClick(
                    true,
                    "basic&additional_function_update",
                    "exit",
                    "2"
                )
            } else if (remoteArr[1] != currentArr[1]) {
                // 基础功能位变动,则是基础功能更新
                reportClick(true, "basic_function_update", "exit", "2")
            } else {
                // 附加功能位变动,则是附加功能更新
                reportClick(true, "additional_function_update", "exit", "2")
            }
        }

        // Exits directly, with no login check or confirmation, and passes clearAppData false,
        // unlike the withdraw exits, which clear data.
        this@TelveLiaManager2.finishPolicy(context, dialogRef.element, 0, false)
        TraceWeaver.o(83309)
    }

    /**
     * 清除应用数据
     */
    private fun clearAppData() {
        TraceWeaver.i(82862)
        Logger2.debug("TelveLiaManager", "清掉缓存")
        // 清除缓存
        try {
            // If there is no shared app, or the service is not an ActivityManager, the safe calls
            // make this a no-op.
            val application: Application? = BaseApp.getSharedBaseApp()
            val am = application?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // On Android, clearApplicationUserData wipes the app's own data and ends its process.
            // Any exception is caught and printed, so finishPolicy continues on to
            // finishAllActivities.
            am?.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        TraceWeaver.o(82862)
    }

    /**
     * 点击行为相关统计
     */
    private fun reportClick(containerId: Boolean, contDesc: String, relaContDesc: String, contId: String?) {
        // Works like reportExpose but sends CHINA_RES_CLICK and adds the pressed button as
        // rela_cont_desc: "yes", "no", "exit" or "basic_function". Every caller passes containerId
        // true except the two statement-dialog buttons, whose events carry no cont_id.
        TraceWeaver.i(83144)

        val statContext = StatContext.getInstance().createEvent(
            StatConstant.StatEvent.CHINA_RES_CLICK,
            StatContext.getDefaultType(true)
        )
            .add("mod_id", StatCache.getInstance().getModule())
            .add("page_id", StatCache.getInstance().getPage())
            .add("cont_type", "popup")
            .add("cont_desc", contDesc)
            .add("rela_cont_type", "button")
            .add("rela_cont_desc", relaContDesc)

        if (containerId) {
            statContext.add("cont_id", contId)
        }
        statContext.send()

        TraceWeaver.o(83144)
    }

    /**
     * Must be called before the user taps a statement-dialog button for the result to arrive. Only
     * one callback is held, so a later call replaces an earlier one, and passing null drops a
     * pending callback.
     */
    fun setResultCallback(resultCallback: ResultCallback2?) {
        TraceWeaver.i(82838)
        callback = resultCallback
        TraceWeaver.o(82838)
    }

    /**
     * Span listener for the retain dialog. It switches the dialog window's animations to
     * ThemeRes.policyDialogAnimation and then opens the web page through the app's gameEngine.
     * When BaseApp or its gameEngine is null, only the animation change happens. The five span
     * listener classes below follow the same steps and differ only in their trace number.
     */
    class VersionSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82773)

            if (dialogRef.element != null) {
                // dialogRef.element is read at tap time, after the show method has filled it in,
                // so the null check matters only if a tap arrives before that.
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82773)
        }
    }

    /**
     * Span listener for showRetainDialog, with the same steps as VersionSpanClickListener.
     */
    class RetainSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82760)

            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82760)
        }
    }

    /**
     * Span listener for showFullModeFunPolicyDialog, with the same steps as
     * VersionSpanClickListener.
     */
    class FullModeSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82719)
            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82719)
        }
    }

    /**
     * Span listener for showFullModeStatementDialog. Here protocolTextOne is the privacy-statement
     * text rather than the user-protocol phrase.
     */
    class StatementSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82696)

            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82696)
        }
    }

    /**
     * Span listener for showWithdrawContentDialog, with the same steps as
     * VersionSpanClickListener.
     */
    class WithdrawContentSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82672)
            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82672)
        }
    }

    /**
     * Span listener for showWithdrawDialog, with the same steps as VersionSpanClickListener.
     */
    class WithdrawSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82649)
            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82649)
        }
    }

    /**
     * Span listener for showBasicFunUpdateDialog, with the same steps as VersionSpanClickListener.
     */
    class FunUpdateSpanClickListener(
        private val dialogRef: Ref.ObjectRef<AlertDialog>,
        private val context: Context,
        private val protocolTextOne: String
    ) : SpanTextHelper.SpanClickListener {
        override fun onSpanClick() {
            TraceWeaver.i(82603)
            if (dialogRef.element != null) {
                dialogRef.element!!.window?.setWindowAnimations(ThemeRes.policyDialogAnimation)
            }

            val sharedBaseApp = BaseApp.getSharedBaseApp()
            if (sharedBaseApp != null) {
                val engine = sharedBaseApp.gameEngine
                if (engine != null) engine.openPrivacyWebPage(context, 1, protocolTextOne)
            }

            TraceWeaver.o(82603)
        }
    }

    /**
     * Used by showFullModeFunPolicyDialog. Returning true for KEYCODE_BACK consumes both its down
     * and up events, so back cannot close the dialog. Other keys return false and get the dialog's
     * default handling.
     */
    class StatementBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            TraceWeaver.i(82746)

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TraceWeaver.o(82746)
                return true
            }

            TraceWeaver.o(82746)
            return false
        }
    }

    /**
     * Same rule for the retain dialog built in showFunPolicyUpdateDialog: back is consumed and
     * other keys pass through.
     */
    class RetainBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            TraceWeaver.i(82799)

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TraceWeaver.o(82799)
                return true
            }

            TraceWeaver.o(82799)
            return false
        }
    }

    /**
     * Same rule for showBasicFunUpdateDialog, leaving its two buttons as the only way out.
     */
    class FunUpdateBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            TraceWeaver.i(82625)

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                TraceWeaver.o(82625)
                return true
            }

            TraceWeaver.o(82625)
            return false
        }
    }
}
