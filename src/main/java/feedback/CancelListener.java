/*
 * Dialog choice listener that closes the feedback activity when the user cancels.
 */
package feedback;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;

/**
 * 取消事件处理器
 */
public class CancelListener implements DialogHelper.ChoiceListener {
    public final FeedbackActivity activity;
    public CancelListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(14999);
        TraceWeaver.o(14999);
    }

    @Override
    public void onCancel() {
        TraceWeaver.i(15007);
        // Ends the activity right away; nothing is reported to the activity's other listeners
        // here.
        activity.finish();
        TraceWeaver.o(15007);
    }
}
