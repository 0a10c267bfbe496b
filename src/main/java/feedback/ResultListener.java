/*
 * Confirmation handler that passes 0 to feedbacki, hands feedbacki to the activity, and schedules
 * message 112 on feedbackp 1000 ms later.
 */
package feedback;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;

/**
 * 结果回调事件处理器
 */
public class ResultListener implements DialogHelper.ResultCallback2 {
    public final FeedbackActivity activity;
    public ResultListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(15013);
        TraceWeaver.o(15013);
    }

    @Override
    public void onConfirm() {
        TraceWeaver.i(15016);
        // Unlike in the deny listener, feedbacki is not null-checked here, so it must be set
        // before this runs.
        activity.feedbacki.feedbacka(0);
        activity.feedbacka(activity.feedbacki);
        activity.feedbackp.sendEmptyMessageDelayed(112,1000);
        TraceWeaver.o(15016);
    }
}
