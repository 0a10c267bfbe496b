/*
 * Handles acceptance of the privacy agreement: stores the consent flag, tells the activity's
 * pending listeners the answer is yes, continues the activity's flow, and drops those listeners.
 */
package feedback;

import android.content.SharedPreferences;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;
import prefs.PrivacyPrefs;

/**
 * 用户同意隐私协议事件处理器
 */
public class PrivacyAgreeListener implements DialogHelper.ResultCallback2 {
    public final FeedbackActivity activity;
    public PrivacyAgreeListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(14932);
        TraceWeaver.o(14932);
    }

    @Override
    public void onConfirm() {
        TraceWeaver.i(14938);
        SharedPreferences sharedPref = PrivacyPrefs.getPreferences(activity);
        if (sharedPref != null) {
            SharedPreferences.Editor editor = sharedPref.edit();
            if (editor != null) {
                // Each step is null-checked, so a missing preferences file or editor skips saving
                // without stopping the rest.
                SharedPreferences.Editor updated = editor.putBoolean("key_privacy_behavior_agree", true);
                if (updated != null) {
                    updated.apply();
                }
            }
        }

        if (activity.feedbackq != null) {
            activity.feedbackq.returnNetworkStatus(true);
        }

        if (activity.feedbackr != null) {
            activity.feedbackr.feedbacka(true);
        }

        activity.feedbackc();
        // Clearing both fields after notifying them means a later agree or deny event does not
        // notify them again.
        activity.feedbackq = null;
        activity.feedbackr = null;
        TraceWeaver.o(14938);
    }
}
