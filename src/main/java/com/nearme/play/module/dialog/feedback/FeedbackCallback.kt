package com.nearme.play.module.dialog.feedback

import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp

/**
 * What FeedbackDialogHelper tells its dialog: the popup content to show, the real-name check's
 * outcome, a submission the server refused (code 5405) and one it accepted.
 */
interface FeedbackCallback {
    fun onPopupLoaded(popup: FeedbackPopupRsp?)

    fun onSensitiveWordsDetected()

    fun onRefreshRequested(isSuccess: Boolean)

    fun onCommitSuccess()
}
