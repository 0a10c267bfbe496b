package app.captcha;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;

import java.util.Map;

/**
 * The risk-control captcha: a dialog holding the captcha page, which tells the listener whether
 * the user passed (with the token to resend the request with) or failed. Closing it without a
 * result is left to the dismiss listener.
 */
public class CaptchaDialog extends Dialog {

    /** Told each time a captcha is shown, as the captcha page collects the device's network address. */
    private static Runnable callback;

    private DXCaptchaListener captchaListener;

    public static void setCallback(Runnable runnable) {
        callback = runnable;
    }

    public CaptchaDialog(Context context, boolean isLandscape) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout content = new FrameLayout(context);
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(!isLandscape);
    }

    public void setCaptchaListener(DXCaptchaListener listener) {
        this.captchaListener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * Hands a captcha outcome from the page to the listener.
     */
    public void onCaptchaEvent(WebView view, DXCaptchaEvent event, Map<String, Object> data) {
        if (captchaListener != null) {
            captchaListener.handleEvent(view, event, data);
        }
    }
}
