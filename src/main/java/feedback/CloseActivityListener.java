/*
 * Dialog dismiss listener that finishes the feedback activity once the dialog it is registered on
 * is dismissed.
 */
package feedback;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;

/**
 * 退出页面事件处理器
 */
public class CloseActivityListener implements DialogHelper.DismissListener{
    public final FeedbackActivity activity;
    public CloseActivityListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(14983);
        TraceWeaver.o(14983);
    }

    @Override
    public void onDismiss() {
        TraceWeaver.i(14989);
        // No state is saved or reported before the activity finishes.
        activity.finish();
        TraceWeaver.o(14989);
    }
}
