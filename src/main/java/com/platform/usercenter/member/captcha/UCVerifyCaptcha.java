/*
 * Shows a captcha page in an Android WebView and turns the page's result into callbacks. A lazily
 * created shared instance configures a given WebView and loads the HTML. The configuration applies
 * restricted settings, a shared WebViewClient, and a WebChromeClient whose onJsPrompt receives the
 * page's result JSON. handleJsMsg parses that JSON with UCCaptchaVerifyResult.fromJSON and calls
 * the listener's success or fail method. For activity use it instead starts
 * UCCaptchaVerifyActivity or UCCaptchaDialogActivity3, passing the HTML and a Messenger around the
 * caller's Handler. The send*Callback methods post a Message with what 111 and a
 * UCCaptchaVerifyResult to such a Handler.
 */
package com.platform.usercenter.member.captcha;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class UCVerifyCaptcha {
    private static final String TAG = "UCVerifyCaptcha";
    /**
     * Message.what value set by both send*Callback methods, so the caller's Handler can recognise
     * captcha results.
     */
    public static final int MSG_WHAT_UC_CAPTCHA_CALLBACK = 111;

    /**
     * Shared instance, created on the first getVerifyCaptcha call and cleared by onDestory.
     */
    private static UCVerifyCaptcha sUCVerifyCaptcha;
    /**
     * One client object is installed on every WebView this instance configures. Each of its
     * overrides only passes through to WebViewClient.
     */
    private final WebViewClient mWebClient;

    private UCVerifyCaptcha() {
        TraceWeaver.i(932);
        mWebClient = new WebViewClient() {
            {
                TraceWeaver.i(879);
                TraceWeaver.o(879);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                TraceWeaver.i(883);
                super.onPageStarted(view, url, favicon);
                TraceWeaver.o(883);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                TraceWeaver.i(887);
                super.onPageFinished(view, url);
                TraceWeaver.o(887);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                TraceWeaver.i(882);
                super.onReceivedSslError(view, handler, error);
                TraceWeaver.o(882);
            }
        };
        TraceWeaver.o(932);
    }

    public static UCVerifyCaptcha getVerifyCaptcha() {
        TraceWeaver.i(937);
        // Created lazily without locking. After onDestory, the next call builds a fresh instance
        // with a new WebViewClient.
        if (sUCVerifyCaptcha == null) {
            sUCVerifyCaptcha = new UCVerifyCaptcha();
        }
        UCVerifyCaptcha uCVerifyCaptcha = sUCVerifyCaptcha;
        TraceWeaver.o(937);
        return uCVerifyCaptcha;
    }

    public static void onDestory() {
        TraceWeaver.i(943);
        sUCVerifyCaptcha = null;
        TraceWeaver.o(943);
    }

    public void isDebug(boolean isDebug) {
        TraceWeaver.i(940);
        // Sets a global flag rather than instance state, so it affects every instance. The flag
        // gates the logging of prompt messages in onJsPrompt.
        UCCaptchaConstants.isDebug = isDebug;
        TraceWeaver.o(940);
    }

    public void initWebView(WebView webView, String htmlContent, UCCaptchaVerifyLisenter listener) {
        TraceWeaver.i(946);
        // With empty HTML the WebView is left entirely unconfigured: no clients, settings or
        // content are applied.
        if (TextUtils.isEmpty(htmlContent)) {
            Log.e(TAG, "html content is null");
            TraceWeaver.o(946);
            return;
        }
        // config setting
        webViewConfig(webView, listener);
        // Clients are installed before webViewSettingConfig loads the content, so the page's first
        // prompt() call already reaches onJsPrompt.
        webViewSetClient(webView, listener);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setAllowContentAccess(false);
        webViewSettings.setAllowFileAccess(false);
        webViewSettings.setAllowFileAccessFromFileURLs(false);
        webViewSettings.setAllowUniversalAccessFromFileURLs(false);
        // Runs last because it ends by loading the HTML, so all settings above are in place before
        // the page starts.
        webViewSettingConfig(webViewSettings, webView, htmlContent);
        TraceWeaver.o(946);
    }

    private void webViewSettingConfig(WebSettings webSettings, WebView webView, String htmlContent) {
        TraceWeaver.i(958);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        try {
            // The method is looked up by reflection. Any failure in lookup or invocation is
            // logged, and setup continues with the remaining settings.
            Class clazz = webView.getClass();
            java.lang.reflect.Method method2 = clazz.getMethod("removeJavascriptInterface", String.class);
            if (method2 != null) {
                method2.invoke(webView, "searchBoxJavaBridge_");//安全漏洞
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Resources the page fetches are loaded from the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript is required because the page reports its result by calling prompt(), which
        // onJsPrompt handles.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        //覆盖分辨率
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // setForceDark exists only from Android Q, so on older versions the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_AUTO);
        }
        // Loads the HTML string directly with UTF-8 encoding and no history URL.
        webView.loadDataWithBaseURL("", htmlContent, "text/html", "utf-8", null);
        // The transparent background lets the host layout show through around the page content.
        webView.setBackgroundColor(Color.TRANSPARENT);
        TraceWeaver.o(958);
    }

    private void webViewSetClient(WebView webView, UCCaptchaVerifyLisenter listener) {
        TraceWeaver.i(950);
        webView.setWebViewClient(mWebClient);
        webView.setWebChromeClient(new WebChromeClient() {
            {
                TraceWeaver.i(842);
                TraceWeaver.o(842);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                TraceWeaver.i(846);
                super.onReceivedTitle(view, title);
                TraceWeaver.o(846);
            }

            // Intercepts the page's prompt() calls. The prompt text is treated as the verification
            // result JSON rather than shown to the user.
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                TraceWeaver.i(851);
                if (UCCaptchaConstants.isDebug) {
                    Log.e(TAG, "onJsPrompt message : " + message);
                }
                handleJsMsg(message, listener);
                // cancel() completes the JavaScript prompt without a value, and returning true
                // tells the WebView no dialog should be shown.
                result.cancel();
                TraceWeaver.o(851);
                return true;
            }
        });
        TraceWeaver.o(950);
    }

    private void handleJsMsg(String msg, UCCaptchaVerifyLisenter listener) {
        TraceWeaver.i(953);
        // Example: {"success":true,"result":"abc"} calls onVerifySuccess with the whole raw JSON
        // string, not just "abc". Text that isn't JSON makes fromJSON return null, and
        // {"success":false} or an absent success field gives success false; both end in
        // onVerifyFail. With a null listener the outcome is dropped.
        if (!TextUtils.isEmpty(msg)) {
            UCCaptchaVerifyResult verifyResult = UCCaptchaVerifyResult.fromJSON(msg);
            if (verifyResult == null || !verifyResult.success) {
                if (listener != null) {
                    listener.onVerifyFail();
                }
            } else {
                if (listener != null) {
                    listener.onVerifySuccess(msg);
                }
            }
        } else {
            if (listener != null) {
                listener.onVerifyFail();
            }
        }
        TraceWeaver.o(953);
    }

    private void webViewConfig(WebView webView, UCCaptchaVerifyLisenter listener) {
        TraceWeaver.i(968);
        // Turns off over-scroll effects and edge fading, so the page doesn't stretch or fade at
        // its edges inside its container.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        // Consuming every long click suppresses the WebView's default long-press behaviour, such
        // as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(862);
                TraceWeaver.o(862);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(866);
                TraceWeaver.o(866);
                return true;
            }
        });
        TraceWeaver.o(968);
    }

    public void startCaptchaActivity(final Context context, Handler callback, String captchaHtml, boolean is2Finish) {
        TraceWeaver.i(975);
        // Without a Handler there is nowhere to report the result, so nothing is launched and no
        // callback is sent.
        if (callback == null || context == null) {
            TraceWeaver.o(975);
            return;
        }
        Intent intent = new Intent(context, UCCaptchaVerifyActivity.class);
        // The Messenger wraps the Handler so it can travel in the Intent. Messages sent through it
        // are delivered to this Handler.
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(callback));
        intent.putExtra("EXTRA_CAPTCHA_HTML", captchaHtml);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", is2Finish);
        // Starting an activity from a non-Activity context, such as an Application, requires a new
        // task; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendFailCallback(callback, "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR");
            Log.e(TAG, e.getMessage());
        }
        TraceWeaver.o(975);
    }

    @Deprecated
    public void startCaptchaDialogActivity(final Context context, Handler callback, CaptchaPageResponse.DialogSize dialogSize, String captchaHtml, boolean is2Finish) {
        TraceWeaver.i(980);
        // Defaults dialogType to 0, and the next overload then defaults dayNightName to "".
        startCaptchaDialogActivity(context, callback, dialogSize, captchaHtml, is2Finish, 0);
        TraceWeaver.o(980);
    }

    public void startCaptchaDialogActivity(final Context context, Handler callback, CaptchaPageResponse.DialogSize dialogSize, String captchaHtml, boolean is2Finish, int dialogType) {
        TraceWeaver.i(984);
        startCaptchaDialogActivity(context, callback, dialogSize, captchaHtml, is2Finish, dialogType, "");
        TraceWeaver.o(984);
    }

    public void startCaptchaDialogActivity(final Context context, Handler callback, CaptchaPageResponse.DialogSize dialogSize, String captchaHtml, boolean is2Finish, int dialogType, String dayNightName) {
        TraceWeaver.i(989);
        if (callback == null || context == null) {
            TraceWeaver.o(989);
            return;
        }
        // Same flow as startCaptchaActivity, but it targets the dialog activity and also passes
        // the Parcelable dialog size, dialog type and dayNightName extras.
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(callback));
        intent.putExtra("EXTRA_CAPTCHA_HTML", captchaHtml);
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", is2Finish);
        intent.putExtra("dialog_type", dialogType);
        intent.putExtra("action_name", dayNightName);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            sendFailCallback(callback, "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR");
            e.printStackTrace();
        }
        TraceWeaver.o(989);
    }

    public void sendFailCallback(Handler callback, String failReason) {
        TraceWeaver.i(996);
        // Message.obtain reuses a pooled Message. callback must be non-null, because only the
        // start methods check for null before calling this.
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_UC_CAPTCHA_CALLBACK;
        // On failure, result stays null and failReson carries the reason string.
        UCCaptchaVerifyResult verifyResult = new UCCaptchaVerifyResult();
        verifyResult.failReson = failReason;
        verifyResult.success = false;
        msg.obj = verifyResult;
        callback.sendMessage(msg);
        TraceWeaver.o(996);
    }

    public void sendSuccessCallback(Handler callback, String result) {
        TraceWeaver.i(1001);
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_UC_CAPTCHA_CALLBACK;
        UCCaptchaVerifyResult verifyResult = new UCCaptchaVerifyResult();
        verifyResult.success = true;
        // On success, failReson stays null and result carries the caller's string.
        verifyResult.result = result;
        msg.obj = verifyResult;
        callback.sendMessage(msg);
        TraceWeaver.o(1001);
    }

    public View getCaptchaView(Activity context, String captchaHtml, int height, UCCaptchaVerifyLisenter listener) {
        TraceWeaver.i(970);
        if (context == null) {
            Log.e(TAG, "activity context is null");
            TraceWeaver.o(970);
            return null;
        }
        // This subclass swallows any exception from setOverScrollMode, which webViewConfig calls
        // on this view, so configuration does not abort at that call.
        WebView mWebView = new WebView(context) {
            {
                TraceWeaver.i(872);
                TraceWeaver.o(872);
            }

            @Override
            public void setOverScrollMode(int mode) {
                TraceWeaver.i(873);
                try {
                    super.setOverScrollMode(mode);
                } catch (Exception e) {
                }
                TraceWeaver.o(873);
            }
        };

        // The view takes the full parent width and the caller's height in pixels.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mWebView.setLayoutParams(params);
        // If captchaHtml is empty, initWebView returns early, and this still returns a sized but
        // blank, unconfigured WebView.
        initWebView(mWebView, captchaHtml, listener);
        TraceWeaver.o(970);
        return mWebView;
    }

    /**
     * Result of one captcha check. It is built from the page's JSON, from a Parcel, or directly by
     * send*Callback, and is carried as a Message obj.
     */
    public static final class UCCaptchaVerifyResult implements Parcelable {

        public boolean success;
        public String failReson;
        public String result;

        public UCCaptchaVerifyResult() {
            TraceWeaver.i(919);
            TraceWeaver.o(919);
        }


        /**
         * Reads only success and result, so failReson is never set from JSON. Returns null for
         * empty or unparsable text. If the JSON parses but a field read throws, the partly filled
         * object is returned, with unread fields left at false or null.
         */
        public static UCCaptchaVerifyResult fromJSON(String msg) {
            TraceWeaver.i(900);
            if (TextUtils.isEmpty(msg)) {
                TraceWeaver.o(900);
                return null;
            }
            UCCaptchaVerifyResult verifyResult = null;
            try {
                JSONObject jsonObject = new JSONObject(msg);
                verifyResult = new UCCaptchaVerifyResult();
                verifyResult.success = UCUtils.getjsonBoolean(jsonObject, "success");
                verifyResult.result = UCUtils.getjsonString(jsonObject, "result");
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            TraceWeaver.o(900);
            return verifyResult;
        }

        @Override
        public String toString() {
            TraceWeaver.i(907);
            // Example output: UCCaptchaVerifyResult{success=false, failReson='x', result='null'}.
            // Null fields print as null inside the quotes.
            StringBuilder builder = new StringBuilder();
            builder.append("UCCaptchaVerifyResult{");
            builder.append("success=")
                    .append(success)
                    .append(", failReson='")
                    .append(failReson)
                    .append('\'')
                    .append(", result='")
                    .append(result)
                    .append('\'')
                    .append('}');
            String s = builder.toString();
            TraceWeaver.o(907);
            return s;
        }

        @Override
        public int describeContents() {
            TraceWeaver.i(910);
            TraceWeaver.o(910);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            TraceWeaver.i(915);
            // Field order here must match the Parcel constructor: success as one byte, then
            // failReson, then result.
            dest.writeByte(success ? (byte) 1 : (byte) 0);
            dest.writeString(this.failReson);
            dest.writeString(this.result);
            TraceWeaver.o(915);
        }

        protected UCCaptchaVerifyResult(Parcel in) {
            TraceWeaver.i(921);
            // Any non-zero byte reads as true.
            this.success = in.readByte() != 0;
            this.failReson = in.readString();
            this.result = in.readString();
            TraceWeaver.o(921);
        }

        /**
         * Required by Parcelable; it rebuilds instances through the Parcel constructor.
         */
        public static final Parcelable.Creator<UCCaptchaVerifyResult> CREATOR;

        static {
            TraceWeaver.i(925);
            CREATOR = new Parcelable.Creator<UCCaptchaVerifyResult>() {
                {
                    TraceWeaver.i(891);
                    TraceWeaver.o(891);
                }

                @Override
                public UCCaptchaVerifyResult createFromParcel(Parcel source) {
                    TraceWeaver.i(892);
                    UCCaptchaVerifyResult resultFromParcel = new UCCaptchaVerifyResult(source);
                    TraceWeaver.o(892);
                    return resultFromParcel;
                }

                @Override
                public UCCaptchaVerifyResult[] newArray(int size) {
                    TraceWeaver.i(895);
                    UCCaptchaVerifyResult[] results = new UCCaptchaVerifyResult[size];
                    TraceWeaver.o(895);
                    return results;
                }
            };
            TraceWeaver.o(925);
        }
    }

    /**
     * Callback for the embedded WebView path. onVerifySuccess receives the raw JSON text from the
     * page, not only its result field.
     */
    public interface UCCaptchaVerifyLisenter {
        void onVerifyFail();

        void onVerifySuccess(String result);
    }
}
