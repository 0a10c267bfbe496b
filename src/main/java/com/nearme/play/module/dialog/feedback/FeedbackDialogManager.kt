package com.nearme.play.module.dialog.feedback

import android.content.Context
import com.nearme.play.module.main.external.ExternalLinkManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtils
import logging.Logger

class FeedbackDialogManager {

    companion object {

        var popupPending = false
        @Volatile
        private var dialog: FeedbackDialog? = null

        /**
         * Consumes the flag set by requestPopup, so each request yields at most one dialog. Does
         * nothing when no request is pending.
         */
        fun popupDialog(context: Context) {
            TraceWeaver.i(106151)
            Logger.d("feedbackdialog", "FeedbackDialogManager popupDialog() $popupPending")
            if (popupPending) {
                // The dialog is built on the single-thread executor, so `dialog` may still be null
                // right after this returns.
                ThreadUtils.executeSingle {
                    TraceWeaver.i(106167)
                    dialog = FeedbackDialog(context)
                    TraceWeaver.o(106167)
                }
                // The flag is cleared at once rather than inside the task, so a repeated call
                // before the task runs does not queue a second dialog.
                popupPending = false
            }
            TraceWeaver.o(106151)
        }

        fun requestPopup() {
            TraceWeaver.i(106147)
            // A popup is only requested when the current launch came from a push link; otherwise
            // the flag keeps its previous value.
            if (ExternalLinkManager.instance.getPushLink()) {
                popupPending = true
            }
            TraceWeaver.o(106147)
        }

        fun releaseDialog(context: Context) {
            TraceWeaver.i(106157)
            Logger.d("feedbackdialog", "FeedbackDialogManager releaseDialog() ")
            // The dialog is made cancelable before the reference is dropped, and it is not
            // dismissed here. A creation task still queued on the single executor runs before the
            // second clear, so the dialog it stores is dropped too.
            dialog?.setDialogCancelable()
            dialog = null
            ThreadUtils.executeSingle {
                dialog = null
            }
            TraceWeaver.o(106157)
        }

        /**
         * Returns null when no dialog exists, so callers must tell "no dialog" apart from "not
         * showing".
         */
        fun getDialogShowing(): Boolean? {
            TraceWeaver.i(106162)
            val dialogShow = dialog?.isShowing()
            TraceWeaver.o(106162)
            return dialogShow
        }

    }
}
