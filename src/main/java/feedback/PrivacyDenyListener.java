/*
 * Handles refusal of the privacy agreement: reports the refusal to the activity's listeners, then
 * finishes the activity and drops them.
 */
package feedback;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;

/**
 * 用户禁止隐私协议事件处理器
 */
public class PrivacyDenyListener implements DialogHelper.ChoiceListener{
    public final FeedbackActivity activity;
    public PrivacyDenyListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(14916);
        TraceWeaver.o(14916);
    }

    @Override
    public void onCancel() {
        TraceWeaver.i(14923);
        // Unlike the agree path, no consent flag is written here; feedbacki gets 1, where
        // ResultListener passes 0.
        if (activity.feedbacki != null){
            activity.feedbacki.feedbacka(1);
        }

        if (activity.feedbackq != null) {
            activity.feedbackq.returnNetworkStatus(false);
        }

        if (activity.feedbackr != null) {
            activity.feedbackr.feedbacka(false);
        }

        activity.finish();
        activity.feedbackq = null;
        activity.feedbackr = null;
        TraceWeaver.o(14923);
    }
}
