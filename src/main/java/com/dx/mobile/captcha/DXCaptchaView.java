/*
 * Android WebView that hosts the captcha page. Each constructor resolves a context, sets field
 * defaults, builds a HandlerThread and a Handler on the main looper, then runs innerDXCaptchaView.
 * Most public and lifecycle methods hand the view and their arguments to CipherSpec.v or
 * CipherSpec.l with a fixed numeric selector. The package-private fields mAppId, mTokenConfig,
 * mToken, mIsJsLoaded and mUIHandler are shared with the token runnable in DXCaptchaView$4.
 * Scrolling is pinned to the origin. Teardown is one-shot and deferred.
 */
package com.dx.mobile.captcha;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.security.inner.dispatch.CipherSpec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DXCaptchaView extends WebView {
    public static final String TAG = "DXCaptcha";
    private static final double ORI_WIDTH = 2.8809D;
    private static final double ORI_HEIGHT = 1.94D;
    private static final double ORI_SCALE = 1.485D;
    private static final int ORI_MULTIPLE = 100;
    private int mLastWidthMode;
    private int mLastHeightMode;
    /**
     * Makes destroy one-shot. Once set, later destroy calls return immediately.
     */
    private boolean mIsDestroyed;

    /**
     * Read by the token runnable to choose between posting the token now and only storing it.
     */
    boolean mIsJsLoaded;
    private DXCaptchaListener mListener;
    private HandlerThread mCoreThread;
    private CoreHandler mCoreHandler;
    /**
     * Public, and messages may be sent to it from any thread, such as the token runnable's message
     * 3. They are always handled on the main thread.
     */
    public Handler mUIHandler;
    private HashMap<String, Object> mCustomConfig;
    private String mLanguage;
    private String mStyle;
    private String mApiServer;
    private String mApiProject;
    /**
     * These three are package-private so that DXCaptchaView$4 can read the app id and config and
     * write back the token.
     */
    String mAppId;
    HashMap<String, String> mTokenConfig;
    String mToken;
    private int mWidth;

    /**
     * Delegates all setup to the two-argument constructor; only the trace calls are added here.
     */
    public DXCaptchaView(Context context) {
        this(context, null);
        TraceWeaver.i(43352);
        TraceWeaver.o(43352);
    }

    /**
     * Defaults are assigned in the body, not at declaration, so all three long constructors repeat
     * the same list and must be changed together.
     */
    public DXCaptchaView(Context context, AttributeSet attributeSet) {
        // getFixedContext is static because it runs inside the super call, before the instance
        // exists.
        super(getFixedContext(context), attributeSet);
        TraceWeaver.i(43355);
        this.mWidth = 288;
        this.mLastWidthMode = 0;
        this.mLastHeightMode = 0;
        this.mAppId = null;
        this.mLanguage = "cn";
        this.mStyle = "embed";
        this.mCustomConfig = null;
        this.mApiServer = null;
        this.mApiProject = "dx-captcha";
        this.mTokenConfig = null;
        // The thread is only constructed here; a HandlerThread must be started before its looper
        // can back a CoreHandler.
        this.mCoreThread = new HandlerThread("DXCaptchaThread");
        // Binding to the main looper makes handleMessage run on the UI thread, whichever thread
        // sent the message.
        this.mUIHandler = new Handler(Looper.getMainLooper()) {
            {
                TraceWeaver.i(43217);
                TraceWeaver.o(43217);
            }

            private void innerHandleMessage(Message message1) {
                TraceWeaver.i(43222);
                CipherSpec.v(1, this, message1);
                TraceWeaver.o(43222);
            }

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                TraceWeaver.i(43228);
                innerHandleMessage(message);
                TraceWeaver.o(43228);
            }
        };
        // Runs after every field above is assigned, so the delegated work sees the defaults and an
        // existing mUIHandler.
        innerDXCaptchaView();
        TraceWeaver.o(43355);
    }

    /**
     * Same setup as the two-argument constructor, with the style attribute passed to WebView.
     */
    public DXCaptchaView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(getFixedContext(context), attributeSet, defStyleAttr);
        TraceWeaver.i(43362);
        this.mWidth = 288;
        this.mLastWidthMode = 0;
        this.mLastHeightMode = 0;
        this.mAppId = null;
        this.mLanguage = "cn";
        this.mStyle = "embed";
        this.mCustomConfig = null;
        this.mApiServer = null;
        this.mApiProject = "dx-captcha";
        this.mTokenConfig = null;
        this.mCoreThread = new HandlerThread("DXCaptchaThread");
        this.mUIHandler = new Handler(Looper.getMainLooper()) {
            {
                TraceWeaver.i(43217);
                TraceWeaver.o(43217);
            }

            private void innerHandleMessage(Message message1) {
                TraceWeaver.i(43222);
                CipherSpec.v(1, this, message1);
                TraceWeaver.o(43222);
            }

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                TraceWeaver.i(43228);
                innerHandleMessage(message);
                TraceWeaver.o(43228);
            }
        };
        innerDXCaptchaView();
        TraceWeaver.o(43362);
    }

    /**
     * WebView's four-argument constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(21)
    public DXCaptchaView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attributeSet, defStyleAttr, defStyleRes);
        TraceWeaver.i(43368);
        this.mWidth = 288;
        this.mLastWidthMode = 0;
        this.mLastHeightMode = 0;
        this.mAppId = null;
        this.mLanguage = "cn";
        this.mStyle = "embed";
        this.mCustomConfig = null;
        this.mApiServer = null;
        this.mApiProject = "dx-captcha";
        this.mTokenConfig = null;
        this.mCoreThread = new HandlerThread("DXCaptchaThread");
        this.mUIHandler = new Handler(Looper.getMainLooper()) {
            {
                TraceWeaver.i(43217);
                TraceWeaver.o(43217);
            }

            private void innerHandleMessage(Message message1) {
                TraceWeaver.i(43222);
                CipherSpec.v(1, this, message1);
                TraceWeaver.o(43222);
            }

            @Override // android.os.Handler
            public void handleMessage(Message message) {
                TraceWeaver.i(43228);
                innerHandleMessage(message);
                TraceWeaver.o(43228);
            }
        };
        innerDXCaptchaView();
        TraceWeaver.o(43368);
    }

    // Below API 23 the view gets a context built from a default configuration
    private static Context getFixedContext(Context context) {
        TraceWeaver.i(43375);
        if (Build.VERSION.SDK_INT < 23) {
            Context createConfigurationContext = context.createConfigurationContext(new Configuration());
            TraceWeaver.o(43375);
            return createConfigurationContext;
        }
        TraceWeaver.o(43375);
        return context;
    }

    private void innerDXCaptchaView() {
        TraceWeaver.i(43392);

        CipherSpec.v(10, this);

        TraceWeaver.o(43392);
    }

    /**
     * Copies in 512-byte chunks until read returns 0 or less. For example, 1300 bytes arrive as
     * 512, 512 and 276 and then -1. Neither stream is closed here; the caller owns both.
     */
    private static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        TraceWeaver.i(43388);
        int read;
        byte[] buffer = new byte[512];
        while ((read = inputStream.read(buffer)) > 0) {
            outputStream.write(buffer, 0, read);
        }
        TraceWeaver.o(43388);
    }

    // Reads the gzip-compressed page asset, falling back to the plain HTML asset
    private String extractHtml(Context context) {
        TraceWeaver.i(43380);
        InputStream inputStream = null;
        try {
            try {
                // GZIPInputStream reads the gzip header in its constructor, so a missing asset and
                // content that is not gzip both land in the catch below.
                inputStream = context.getAssets().open("captcha.enc");
                inputStream = new GZIPInputStream(inputStream);
            } catch (Exception e) {
                // Closes the raw asset stream that was opened before the gzip wrapping failed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                try {
                    inputStream = context.getAssets().open("captcha.html");
                } catch (IOException htmlException) {
                    RuntimeException runtimeException = new RuntimeException("fail to found captcha.enc", htmlException);
                    TraceWeaver.o(43380);
                    throw runtimeException;
                }
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            copy(inputStream, byteArrayOutputStream);
            // The whole page is buffered in memory and decoded as UTF-8 in one step.
            String html = byteArrayOutputStream.toString("utf-8");
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            TraceWeaver.o(43380);
            return html;
        } catch (IOException readException) {
            RuntimeException runtimeException2 = new RuntimeException("fail to found captcha.enc", readException);
            TraceWeaver.o(43380);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            TraceWeaver.o(43380);
            throw runtimeException2;
        } catch (Throwable throwable) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            TraceWeaver.o(43380);
            throw throwable;
        }
    }

    private void innerOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(43395);
        CipherSpec.v(11, this, widthMeasureSpec, heightMeasureSpec);
        TraceWeaver.o(43395);
    }

    /**
     * A null object yields an empty map. Otherwise each key is stored with getString's value,
     * which org.json coerces to text, so a number 5 becomes "5".
     */
    private static Map<String, String> json2Map(JSONObject jsonObject) {
        TraceWeaver.i(43343);

        Map<String, String> map = new HashMap<>();
        if (jsonObject != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    String string = jsonObject.getString(next);
                    if (string != null) {
                        map.put(next, string);
                    }
                }
            } catch (JSONException e) {
                // Only the JSONException's message text goes into the new exception.
                RuntimeException runtimeException = new RuntimeException("DXCaptcha Exception: js data parsing failed \r\n" + e.getMessage());
                TraceWeaver.o(43343);
                throw runtimeException;
            }
        }
        TraceWeaver.o(43343);
        return map;
    }

    public static void setAllowPrivacyList(long privacyFlags) {
        TraceWeaver.i(43401);
        CipherSpec.v(12, privacyFlags);
        TraceWeaver.o(43401);
    }

    private void initToken() {
        TraceWeaver.i(43407);

        CipherSpec.v(9, this);
        TraceWeaver.o(43407);

    }

    private void destoryCaptcha() {
        TraceWeaver.i(43413);

        CipherSpec.v(8, this);
        TraceWeaver.o(43413);
    }

    /**
     * Returning false without calling super bypasses View's overscroll handling for this view.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        TraceWeaver.i(43457);
        TraceWeaver.o(43457);
        return false;
    }

    /**
     * The arguments are ignored, so scrollTo(0, 150) still lands at (0, 0). Together with
     * overScrollBy, this keeps the content pinned at the origin.
     */
    @Override
    public void scrollTo(int x, int y) {
        TraceWeaver.i(43462);
        super.scrollTo(0, 0);
        TraceWeaver.o(43462);
    }

    public void init(String appId) {
        TraceWeaver.i(43442);
        CipherSpec.v(13, this, appId);
        TraceWeaver.o(43442);
    }

    public void initDXCaptchaData() {
        TraceWeaver.i(43451);
        CipherSpec.v(15, this);
        TraceWeaver.o(43451);
    }

    public void startToLoad(DXCaptchaListener listener) {
        TraceWeaver.i(43446);
        CipherSpec.v(19, this, listener);
        TraceWeaver.o(43446);
    }

    /**
     * View requires setMeasuredDimension during onMeasure, and super is not called here, so that
     * obligation rests with the delegated call.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TraceWeaver.i(43465);
        CipherSpec.v(18, this, widthMeasureSpec, heightMeasureSpec);
        TraceWeaver.o(43465);
    }

    public DXCaptchaListener getDXCapthchaListener() {
        TraceWeaver.i(43470);
        DXCaptchaListener listener = this.mListener;
        TraceWeaver.o(43470);
        return listener;
    }

    public void initTokenConfig(HashMap<String, String> tokenConfig) {
        TraceWeaver.i(43476);
        CipherSpec.v(16, this, tokenConfig);
        TraceWeaver.o(43476);
    }

    public void initConfig(HashMap<String, Object> config) {
        TraceWeaver.i(43482);
        CipherSpec.v(14, this, config);
        TraceWeaver.o(43482);
    }

    public void onCaptchaJsLoaded() {
        TraceWeaver.i(43491);
        CipherSpec.v(17, this);
        TraceWeaver.o(43491);
    }

    /**
     * Teardown waits 100 ms on the main looper, then runs destoryCaptcha before WebView's own
     * destroy.
     */
    @Override
    public void destroy() {
        TraceWeaver.i(43497);

        if (this.mIsDestroyed) {
            TraceWeaver.o(43497);
            return;
        }
        // The flag is set before posting, so a repeat call during the 100 ms wait schedules no
        // second teardown.
        this.mIsDestroyed = true;

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            {
                TraceWeaver.i(43295);
                TraceWeaver.o(43295);
            }

            @Override
            public void run() {
                TraceWeaver.i(43298);
                // Captcha teardown must come first, because a WebView may not be used once its
                // destroy has run.
                DXCaptchaView.this.destoryCaptcha();

                // Qualified super call, so this reaches WebView.destroy rather than the override
                // above.
                DXCaptchaView.super.destroy();
                TraceWeaver.o(43298);
            }
        }, 100);
        TraceWeaver.o(43497);
    }

    /**
     * Inner, non-static handler bound to whatever looper it is given, so its handleMessage runs on
     * that looper's thread and can reach the enclosing view.
     */
    public class CoreHandler extends Handler {
        public CoreHandler(Looper looper) {
            super(looper);
            TraceWeaver.i(43306);
            TraceWeaver.o(43306);
        }

        private JSONObject getJSONObjectWithMap(Map<String, Object> map) throws JSONException {
            TraceWeaver.i(43315);
            // The result is cast to JSONObject, so any other returned type throws
            // ClassCastException here.
            JSONObject jsonObject =(JSONObject) CipherSpec.l(3, this, map);
            TraceWeaver.o(43315);
            return jsonObject;
        }

        private void initDXCaptchaData() {
            TraceWeaver.i(43321);
            CipherSpec.v(4, this);
            TraceWeaver.o(43321);

        }

        private void sendFailedMsgToUI() {
            TraceWeaver.i(43311);
            CipherSpec.v(5, this);
            TraceWeaver.o(43311);

        }

        @Override
        public void handleMessage(Message message) {
            TraceWeaver.i(43323);
            CipherSpec.v(6, this, message);
            TraceWeaver.o(43323);
        }
    }


    /**
     * Static, and it takes the view explicitly; it returns the result of CipherSpec.l with
     * selector 7, cast to String.
     */
    public static String callJava(DXCaptchaView view, String data) {
        TraceWeaver.i(43336);
        String result =(String) CipherSpec.l(7, view, data);
        TraceWeaver.o(43336);
        return result;
    }



}
