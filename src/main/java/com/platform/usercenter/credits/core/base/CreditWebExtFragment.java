/*
 * Web fragment for the credits pages. dealParam reads the url and the push flag from the
 * arguments. setWebViewSettings adds two JavaScript bridges, a custom user agent and cookie and
 * file-access rules, and onCreateView loads the url. A login can start from a bridge callback or
 * from navigation to the /client/dblogin path. Both set mIsReqLogin, which onResume uses once to
 * reload mUrlString. When the page calls the setPageConfig JS API with isInterceptBack true, the
 * toolbar up button always calls the page's prevExit function instead of leaving. The hardware
 * back key does the same only while isTop() holds.
 */
package com.platform.usercenter.credits.core.base;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import credithelper.MwsConfigProvider;
import credithelper.UcAppInstallChecker;

import com.heytap.tbl.webkit.WebView;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.tbl.core.ViewReceiver;
import com.heytap.webpro.tbl.jsapi.IJsApiCallback;
import com.heytap.webpro.tbl.jsapi.JsApiObject;
import com.heytap.webpro.tbl.jsapi.JsApiResponse;
import com.heytap.webpro.tbl.theme.H5ThemeHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.ui.observer.CreditWebViewObserver;
import com.platform.usercenter.credits.widget.webview.DuibaJsInterface;
import com.platform.usercenter.credits.widget.webview.old.JSNewInterface;
import com.platform.usercenter.mws.util.MwsUaBuilder;
import com.platform.usercenter.mws.view.MwsWebExtFragment;
import com.platform.usercenter.mws.view.MwsWebView;
import com.platform.usercenter.mws.view.web_client.MwsWebViewClient;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分拓展Fragment
 */
@Keep
public class CreditWebExtFragment extends MwsWebExtFragment {
    private static final String TAG = "CreditWebExtFragment";

    /**
     * Created and registered in onCreate. setWebViewSettings dereferences it, so onCreate must run
     * before the web view is configured.
     */
    public CreditWebViewObserver mWebObserver;

    /**
     * Starts as the url argument. The bridge login callback replaces it with the page's current
     * url, so the reload after login returns to that page.
     */
    public String mUrlString;
    /**
     * Keeps the url from the arguments; later changes to mUrlString leave it untouched.
     */
    public String mOriUrl;
    /**
     * Stays null if building the web view throws in getContentView; startLoad checks for that
     * case.
     */
    public MwsWebView mUcWebView = null;
    /**
     * Passed to JSNewInterface and reported to the page by getSourceType.
     */
    public boolean mIsFromPush = false;
    public boolean mUseDefaultLoad = true;//是否默认加载 mUrlString
    /**
     * Set to true whenever a login is started. onResume reloads mUrlString once and then clears
     * the flag.
     */
    public boolean mIsReqLogin = false;// 是否登录回来

    // 是否拦截掉返回手势
    public boolean mIsInterceptBack = false;

    public CreditWebExtFragment() {
        TraceWeaver.i(1168);
        TraceWeaver.o(1168);
    }

    private boolean isSameUrl(String one, String other) {
        TraceWeaver.i(1182);
        boolean result = false;
        if (one != null && other != null) {
            result = one.equals(other) || one.replace("/", "").equals(other.replace("/", ""));
        }
        TraceWeaver.o(1182);
        return result;
    }

    public static CreditWebExtFragment newInstance(Bundle args) {
        TraceWeaver.i(1177);
        CreditWebExtFragment fragment = new CreditWebExtFragment();
        fragment.setArguments(args);
        TraceWeaver.o(1177);
        return fragment;
    }

    @Override
    public int getDefaultToolbarType() {
        TraceWeaver.i(1232);
        int toolBarType = 1;
        TraceWeaver.o(1232);
        return toolBarType;
    }

    @Override
    public void dealParam() {
        TraceWeaver.i(1227);
        Bundle args = getArguments();
        if (args == null) {
            TraceWeaver.o(1227);
            return;
        }

        super.dealParam();

        mUrlString = args.getString("url");
        mOriUrl = mUrlString;

        //是否由推送打开
        mIsFromPush = args.getBoolean("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getActivity().getIntent().getAction());
        TraceWeaver.o(1227);
    }

    @Override
    public MwsWebViewClient onCreateWebViewClient() {
        TraceWeaver.i(1311);
        TraceWeaver.o(1311);
        // Returns the same client instance each time; it is built in the field initializer, so it
        // already exists when the parent asks for it.
        return ucWebViewClient;
    }

    @Override
    public View getContentView() {
        TraceWeaver.i(1264);
        // Any construction failure is swallowed. The method then returns null, and the fragment
        // has no web view.
        try {
            mUcWebView = new MwsWebView(requireContext());
        } catch (Exception e) {
        }
        if (mUcWebView == null) {
            TraceWeaver.o(1264);
            return null;
        }
        View view = mUcWebView;
        int webHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the wrap-content layout type shrinks the height to fit; the width always matches
        // the parent.
        if ("layout_type_web_wrap_content".equals(mLayoutType))
            webHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            webHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webHeight));
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        TraceWeaver.o(1264);
        return mUcWebView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(1212);
        super.onCreate(savedInstanceState);

        // 初始化，处理参数
        addLifecycleObserver(mWebObserver = new CreditWebViewObserver(this));
        // Runs after the observer is registered and before onCreateView, so mUrlString is already
        // set when the default load happens.
        dealParam();
        TraceWeaver.o(1212);
    }

    @Override
    public void onCreateView(ViewGroup rootView, Bundle savedInstanceState, ViewReceiver receiver) {
        TraceWeaver.i(1255);
        super.onCreateView(rootView, savedInstanceState, receiver);
        // Subclasses can set mUseDefaultLoad to false to skip this load. An empty url is never
        // loaded.
        if (mUseDefaultLoad) {
            if (!TextUtils.isEmpty(mUrlString)) {
                mWebView.loadUrl(mUrlString);
            }
        }
        TraceWeaver.o(1255);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(1217);
        super.onResume();
        // 登录
        UCLogUtil.e(TAG, "onResume   mIsReqLogin=" + mIsReqLogin);
        // After the user returns from a login flow, this reloads the saved url once and clears the
        // flag, so later resumes do not reload.
        if (mIsReqLogin && !TextUtils.isEmpty(mUrlString)) {
            mWebView.loadUrl(mUrlString);
            mIsReqLogin = false;
        }
        TraceWeaver.o(1217);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(1259);
        super.onViewCreated(view, savedInstanceState);

        setBackPressIntercept();
        TraceWeaver.o(1259);
    }

    /**
     * Toolbar up button: with interception on, it calls the page's prevExit function; otherwise it
     * calls the activity's back handling. Hardware back: the key listener consumes only
     * ACTION_DOWN of the back key, and only while interception is on and isTop() holds. Every
     * other key event returns false and gets default handling.
     */
    public void setBackPressIntercept() {
        TraceWeaver.i(1238);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> {
                UCLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                if (mIsInterceptBack) {
                    callJsFunction("prevExit", null);
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
            });
        }
        mWebView.setFocusableInTouchMode(true);
        // Makes the web view focusable and gives it focus, so the key listener below receives the
        // back key.
        mWebView.requestFocus();
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                UCLogUtil.e(TAG, "mToolbar mIsInterceptBack = " + mIsInterceptBack);
                if (mIsInterceptBack && isTop()) {
                    callJsFunction("prevExit", null);
                    return true;
                }
            }
            return false;
        });
        TraceWeaver.o(1238);
    }

    @Override
    public void startLoad() {
        TraceWeaver.i(1270);
        // Loads through mUcWebView and does nothing when it is null or the url is empty.
        if (mUcWebView != null && !TextUtils.isEmpty(mUrlString)) {
            mUcWebView.loadUrl(mUrlString);
        }
        TraceWeaver.o(1270);
    }

    @Override
    public void setWebViewSettings(WebSettings webSettings) {
        TraceWeaver.i(1275);
        super.setWebViewSettings(webSettings);
        // The first bridge is exposed to page script as "android". It gets the weak handler and
        // the push flag.
        mUcWebView.addJavascriptInterface(new JSNewInterface(getActivity(), mUcWebView, mHandler, mIsFromPush), "android");
        mUcWebView.addJavascriptInterface(new DuibaJsInterface(getActivity(), mUcWebView, new DuibaJsInterface.DuibaJsListener() {
            {
                TraceWeaver.i(5719);
                TraceWeaver.o(5719);
            }

            @Override
            public void onDomLoadFinish(WebView view, String url) {
                TraceWeaver.i(5721);
                // 隐藏加载中
                if (mErrorView.isLoading()) {
                    mErrorView.endLoading();
                }
                TraceWeaver.o(5721);
            }

            @Override
            public void renderMenu(String title) {
                TraceWeaver.i(5724);
                // 不需要实现
                TraceWeaver.o(5724);
            }

            @Override
            public void login() {
                TraceWeaver.i(5726);
                // 登录回调
                if (!isAdded() || getActivity() == null) {
                    TraceWeaver.o(5726);
                    return;
                }
                UCLogUtil.i(TAG, "JS login()");
                // Posted to the web view so that reading the current url and starting login run on
                // the view's thread, not the bridge caller's.
                mWebView.post(new Runnable() {
                    {
                        TraceWeaver.i(4583);
                        TraceWeaver.o(4583);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(4591);
                        UCLogUtil.i(TAG, "JS onLoginClick()");
                        mIsReqLogin = true;
                        // Saves the page the user is on, so onResume reloads it instead of the
                        // original url.
                        mUrlString = mWebView.getUrl();
                        UcAppInstallChecker.startLogin(getActivity(), null);
                        TraceWeaver.o(4591);
                    }
                });
                TraceWeaver.o(5726);
            }
        }),"duiba_app");
        mWebObserver.getClass();
        WebSettings ucSettings = mUcWebView.getSettings();
        ucSettings.setUseWideViewPort(true);
        ucSettings.setLoadWithOverviewMode(true);
        ucSettings.setUseWideViewPort(true);
        ucSettings.setLoadWithOverviewMode(true);
        ucSettings.setSaveFormData(true);
        ucSettings.setSupportMultipleWindows(true);
        // The user agent is extended with fixed markers. The client type is "UserCenter" inside
        // the user-center app and "creditSdk" elsewhere.
        ucSettings.setUserAgentString(MwsUaBuilder.with(mUcWebView.getContext(), ucSettings.getUserAgentString())
                .appendCommon().appendBrand(UCRuntimeEnvironment.getXBusinessSystem()).appendJsBridge("1")
                .appendClientType(MwsConfigProvider.isUserCenterApp(mUcWebView.getContext()) ? "UserCenter" : "creditSdk")
                .append(" opColorStyle")
                .appendVersionName(ApkInfoHelper.getAppFormatVersion(mUcWebView.getContext())).appendWebFitVersion("1")
                .appendSwitchHost("1").appendEncrypt("1").appendBusiness("credit").appendJsExt("5")
                .append("uwsVer", "8.50.3").append("Duiba", "2.0.1").buildString());
        if (Build.VERSION.SDK_INT > 8) {
            ucSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        // Cookies are accepted for the whole app. From Lollipop on, third-party cookies are also
        // allowed for this web view.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mUcWebView, true);
        }
        H5ThemeHelper.initTheme(mUcWebView, false);
        mUcWebView.setLongClickable(true);
        mUcWebView.setScrollbarFadingEnabled(true);
        mUcWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mUcWebView.setDrawingCacheEnabled(true);
        // Content and file access are off, and file urls cannot read other files or other origins.
        ucSettings.setAllowContentAccess(false);
        ucSettings.setAllowFileAccess(false);
        ucSettings.setAllowContentAccess(false);
        ucSettings.setAllowFileAccessFromFileURLs(false);
        ucSettings.setAllowUniversalAccessFromFileURLs(false);
        TraceWeaver.o(1275);
    }

    @Override
    public String getLayoutType() {
        TraceWeaver.i(1260);
        String layoutType = "layout_type_normal";
        // Only two values are returned; any layout type other than wrap content is reported as
        // normal.
        if ("layout_type_web_wrap_content".equals(mLayoutType)) {
            layoutType = "layout_type_web_wrap_content";
        }
        TraceWeaver.o(1260);
        return layoutType;
    }

    public boolean shouldOverrideUrlByCredit(WebView view, String url) {
        TraceWeaver.i(1315);
        // Parsed before the empty check; only the sanitizer work below is skipped for an empty
        // url.
        Uri uri = Uri.parse(url);
        //记录是在亮色还是暗色模式下打开的页面地址。
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String value = sanitizer.getValue("isHTSystemDarkMode");
                // Records the page's dark-mode flag from every checked url. For example,
                // "?isHTSystemDarkMode=TRUE" sets true, and a missing or other value sets false.
                // Parse errors leave the setting as it was.
                setForkDark("true".equalsIgnoreCase(value));
            } catch (Exception e) {
            }
        }
        boolean shuildOverrideUrl = false;
        // The login path is swallowed (returns true, so it is not loaded) and login starts
        // instead. mUrlString is not updated here, so onResume reloads whatever it already holds.
        if ("/client/dblogin".equals(uri.getPath())) {//登录跳转url
            // 登录操作
            mWebView.post(new Runnable() {
                {
                    TraceWeaver.i(1403);
                    TraceWeaver.o(1403);
                }

                @Override
                public void run() {
                    TraceWeaver.i(1412);
                    mIsReqLogin = true;
                    UcAppInstallChecker.startLogin(getActivity(), null);
                    TraceWeaver.o(1412);
                }
            });
            shuildOverrideUrl = true;
        }
        TraceWeaver.o(1315);
        return shuildOverrideUrl;
    }

    public MwsWebViewClient ucWebViewClient = new MwsWebViewClient(this) {
        {
            TraceWeaver.i(856);
            TraceWeaver.o(856);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            TraceWeaver.i(859);
            UCLogUtil.d(TAG, "shouldOverrideUrlLoading url:" + url);
            // Only http and https urls pass through the credit check; other schemes go straight to
            // the parent client.
            if (URLUtil.isNetworkUrl(url)) { //不一定都是网络链接，也可能是启动一个本地应用(比如：拨打电话)
                if (shouldOverrideUrlByCredit(view, url)) {
                    TraceWeaver.o(859);
                    return true;
                }
            }
            boolean result = super.shouldOverrideUrlLoading(view, url);
            TraceWeaver.o(859);
            return result;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            TraceWeaver.i(869);
            super.onPageFinished(view, url);
            // Reports each finished page url to the visit agent after the parent's handling.
            UcVisitAgent.getInstance().onH5PageFinish(url);
            TraceWeaver.o(869);
        }
    };

    /**
     * A weak handler bound to this fragment, passed to JSNewInterface in setWebViewSettings.
     */
    public WeakHandler<CreditWebExtFragment> mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler() {
        {
            TraceWeaver.i(3574);
            TraceWeaver.o(3574);
        }

        @Override
        public void handleMessage(final Message msg, Object o) {
            TraceWeaver.i(3579);
            CreditWebExtFragment fragment = (CreditWebExtFragment) o;
            TraceWeaver.o(3579);
        }
    });

    @Override
    public void realOpenWebView(JsApiObject jsApiObject, IJsApiCallback callback) {
        TraceWeaver.i(1331);
        TraceWeaver.o(1331);
    }

    @Override
    public String getProductId() {
        TraceWeaver.i(1327);
        // Product id comes from the config provider for the current context.
        String productId = MwsConfigProvider.getProductId(getContext());
        TraceWeaver.o(1327);
        return productId;
    }

    /**
     * 获取页面来源是否是推送打开的页面
     */
    @JsApi(method = "getSourceType", product = "vip")
    public void getSourceType(JsApiObject jsApiObject, IJsApiCallback callback) {
        TraceWeaver.i(1298);
        // When the fragment is detached the callback is never invoked, so the page gets no reply.
        if (!isAdded()) {
            TraceWeaver.o(1298);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceType", mIsFromPush);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        // The page receives {"sourceType": true} for push-opened pages, and false otherwise.
        JsApiResponse.invokeSuccess(callback, jsonObject);
        TraceWeaver.o(1298);
    }



    /**
     * webView 配置，是否拦截返回手势
     */
    @JsApi(method = "setPageConfig", product = "vip")
    public void vipPageConfig(JsApiObject jsApiObject, IJsApiCallback callback) {
        TraceWeaver.i(1251);
        // The new value takes effect at the next back press or toolbar tap; nothing is reloaded.
        mIsInterceptBack = jsApiObject.getBoolean("isInterceptBack", false);
        UCLogUtil.e(TAG, "vip.setPageConfig() , object = " + jsApiObject.toString());
        TraceWeaver.o(1251);
    }
}
