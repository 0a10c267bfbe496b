/*
 * Shows two minors-mode dialogs from one object that remembers, for the life of the process,
 * whether each has already been shown. The guide dialog must pass three gates before it is built.
 * Minors mode must be on, the stored do-not-remind flag must be off, and no show may be recorded
 * for today. Its checkbox value then lives in a shared BooleanRef until dismissal writes it to
 * preferences. The notify dialog is gated only by its own flag, and the setting button of each
 * dialog calls MinorsModeUtil.enterMinorsMode.
 */
package com.nearme.play.feature.minorsmode

import android.content.Context
import android.content.DialogInterface
import android.text.format.DateUtils
import android.view.Gravity
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import dialog.DialogHelper2
import dialog.DialogHelper2.ButtonConfig
import dialog.DialogHelper2.StatementLinkString as StatementLink
import kotlin.jvm.internal.Ref
import app.pool.BaseItem

/**
 * MinorsModeDialogs
 * 未成年人模式弹窗
 */
object MinorsModeDialogs {

    /**
     * Set only from the guide dialog's onShow callback. Once true, showGuideDialog builds no
     * further guide dialog in this process, and onGuideDismiss persists the checkbox only while it
     * is true.
     */
    private var guideChecked = false
    /**
     * Set right after the notify dialog's show() call, so later showNotifyDialog calls do nothing
     * until the process restarts.
     */
    private var notifyShown = false

    init {
        TraceWeaver.i(103713)
        TraceWeaver.o(103713)
    }

    /**
     * 展示未成年人模式引导弹窗
     */
    fun showGuideDialog(context: Context) {
        TraceWeaver.i(103672)
        if (!MinorsModeUtil.isMinorsMode()) {
            TraceWeaver.o(103672)
            return
        }
        if (PreferenceHelper.isMinorsModeGuideDoNotRemind()) {
            TraceWeaver.o(103672)
            return
        }
        // A stored time of zero or less means no show was recorded. DateUtils.isToday checks
        // against the current local day, so a show at 09:00 today suppresses the dialog for the
        // rest of the day.
        val time = PreferenceHelper.getMinorsModeGuideShowTime()
        if (time > 0 && DateUtils.isToday(time)) {
            TraceWeaver.o(103672)
            return
        }
        if (!guideChecked) {
            // Starts true, so a user who never touches the checkbox still has do-not-remind saved
            // as true when the shown dialog is dismissed.
            val isChecked = Ref.BooleanRef()
            isChecked.element = true
            val title = context.getString(R.string.minors_mode_guide_title)
            val msg = context.getString(R.string.minors_mode_guide_message)
            val statementLink = StatementLink(R.string.minors_mode_guide_checkbox, -1)
            val doneBtn = ButtonConfig(
                context.getString(R.string.minors_mode_guide_done),
                { d, which -> onGuideDoneClick(d, which) },
                true
            )
            val settingBtn = ButtonConfig(
                context.getString(R.string.minors_mode_guide_setting),
                { d, which -> onGuideSettingClick(context, d, which) }
            )
            // The show time and guideChecked are written in onShow rather than here, so a dialog
            // that is built but never shown leaves both untouched.
            val dialog = DialogHelper2.newSecurityBuilder(context, title, msg, false, statementLink = statementLink, true, true,
                pButton = doneBtn, nbutton = settingBtn,
                listener = { which, checked -> onGuideCheckChanged(ref = isChecked, which = which, isChecked = checked) },
                item = object : BaseItem() {
                    init {
                        TraceWeaver.i(103703)
                        TraceWeaver.o(103703)
                    }

                    override fun onShow() {
                        TraceWeaver.i(103709)
                        PreferenceHelper.setMinorsModeGuideShowTime(context, System.currentTimeMillis())
                        guideChecked = true
                        TraceWeaver.o(103709)
                    }
                }).buildProxy()
            // Attached before show() so that any dismissal after the dialog appears copies the
            // current isChecked value to preferences.
            dialog.setOnDismissListener { d -> onGuideDismiss(context, ref = isChecked, di = d) }
            dialog.show()
        }
        TraceWeaver.o(103672)
    }

    private fun onGuideDoneClick(dialog: DialogInterface, which: Int) {
        TraceWeaver.i(103698)
        TraceWeaver.o(103698)
    }

    private fun onGuideSettingClick(context: Context, dialog: DialogInterface, which: Int) {
        TraceWeaver.i(103700)
        MinorsModeUtil.enterMinorsMode(context)
        TraceWeaver.o(103700)
    }

    private fun onGuideCheckChanged(ref: Ref.BooleanRef, which: Int, isChecked: Boolean) {
        TraceWeaver.i(103706)
        // Keeps only the latest checkbox value; the which argument is not used.
        ref.element = isChecked
        TraceWeaver.o(103706)
    }

    private fun onGuideDismiss(
        context: Context,
        ref: Ref.BooleanRef,
        di: DialogInterface
    ) {
        TraceWeaver.i(103710)
        // Skipped when onShow never ran, so the do-not-remind preference cannot be set by a dialog
        // that was not shown.
        if (guideChecked) {
            PreferenceHelper.setMinorsModeGuideDoNotRemind(context, ref.element)
        }
        TraceWeaver.o(103710)
    }

    /**
     * 展示未成年人模式通知弹窗
     */
    fun showNotifyDialog(context: Context) {
        TraceWeaver.i(103660)
        if (!notifyShown) {
            val title = context.getString(R.string.minors_mode_notify_title)
            val msg = context.getString(R.string.minors_mode_notify_message)
            val settingBtn = ButtonConfig(
                context.getString(R.string.minors_mode_notify_setting),
                { d, which -> onNotifySettingClick(context, d, which) }
            )
            val doneBtn = ButtonConfig(
                context.getString(R.string.minors_mode_notify_done),
                { d, which -> onNotifyDoneClick(d, which) }
            )
            // Unlike the guide, this dialog has no checkbox and no show callback, so notifyShown
            // is raised after show() returns instead.
            val dialog  = DialogHelper2.newCancelableBuilder(context,
                title,
                msg, Gravity.LEFT or Gravity.CENTER_VERTICAL, null,
                pButton = settingBtn,
                nbutton = doneBtn).buildProxy()
            dialog.show()
            notifyShown = true
        }
        TraceWeaver.o(103660)
    }

    private fun onNotifySettingClick(context: Context, dialog: DialogInterface, which: Int) {
        TraceWeaver.i(103690)
        MinorsModeUtil.enterMinorsMode(context)
        TraceWeaver.o(103690)
    }

    private fun onNotifyDoneClick(dialog: DialogInterface, which: Int) {
        TraceWeaver.i(103695)
        TraceWeaver.o(103695)
    }
}
