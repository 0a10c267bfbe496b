package com.heytap.tbl.webkit;

/**
 * The TBL side of a JavaScript dialog's answer (alert, confirm, before-unload): confirm or cancel
 * records the answer and tells the receiver the dialog is done. The wrappers of a platform result
 * forward both to the platform result instead.
 */
public class JsResult {

    /** Hears a result once the page's dialog has been answered. */
    public interface ResultReceiver {
        void onJsResultComplete(JsResult result);
    }

    private final ResultReceiver receiver;
    private boolean result;
    private android.webkit.JsPromptResult sysJsPromptResult;

    public JsResult() {
        this(null);
    }

    public JsResult(ResultReceiver receiver) {
        this.receiver = receiver;
    }

    public void cancel() {
        result = false;
        wakeUp();
    }

    public void confirm() {
        result = true;
        wakeUp();
    }

    public final boolean getResult() {
        return result;
    }

    public ResultReceiver getReceiver() {
        return receiver;
    }

    /** The platform prompt result that stands for this one towards the system WebView. */
    public void setSysJsPromptResult(android.webkit.JsPromptResult sysJsPromptResult) {
        this.sysJsPromptResult = sysJsPromptResult;
    }

    public android.webkit.JsPromptResult getSysJsPromptResult() {
        return sysJsPromptResult;
    }

    private void wakeUp() {
        if (receiver != null) {
            receiver.onJsResultComplete(this);
        }
    }
}
