/*
 * Dismiss listener that finishes the feedback activity once its dialog is dismissed.
 */
package feedback;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.dalreren.perftest.trace.TraceWeaver;

import dialog.DialogHelper;

/**
 * 结束页面事件处理器
 */
public class FinishListener implements DialogHelper.DismissListener {
    public final FeedbackActivity activity;
    public FinishListener(FeedbackActivity activity) {
        this.activity = activity;
        TraceWeaver.i(15026);
        TraceWeaver.o(15026);
    }

    @Override
    public void onDismiss() {
        TraceWeaver.i(15032);
        // Works the same as CloseActivityListener: only finish is called, with no result passed
        // back.
        activity.finish();
        TraceWeaver.o(15032);
    }
}
