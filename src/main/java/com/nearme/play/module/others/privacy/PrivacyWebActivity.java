/*
 * Shows one of a fixed set of agreement web pages, or a URL supplied by the caller, in a web view
 * that is added in code to the layout's root container. Callers start it through the static
 * helpers, which put the page type, the title and an optional URL into the Intent extras. On
 * creation, checkNetworkAndLoad either loads the page at once (network available and debug flag
 * on) or posts a delayed message to PrivacyHandler. That message shows the permission dialog:
 * agreeing loads the page and refusing finishes the activity. The loading status stays up until
 * page progress reaches 100, and back or home first walks back through web history.
 */
package com.nearme.play.module.others.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.web.api.component.DefaultWebViewExp;
import com.oplus.play.middleware.comp.common.base.activity.QgActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import debug.DebugFlag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dialog.StatusBarUtil;

import permission.PermissionDialogManager;

import com.oplus.play.core.util.DarkModeUtils;
import logging.Logger2;

public class PrivacyWebActivity extends QgActivity {
    public static final String TAG = PrivacyWebActivity.class.getSimpleName();

    /**
     * Created in initContent rather than inflated, so it is null until then; getCustomContentView
     * hands this instance to the base activity.
     */
    private DefaultWebViewExp webView;
    private LoadErrorViewHelper loadErrorHelper;

    private PermissionDialogManager privacyHelper;

    // 处理延迟弹窗消息的Handler
    static class PrivacyHandler extends Handler {
        /**
         * Holds the activity weakly, so a queued delayed message does not keep the activity
         * reachable. handleMessage drops the message once the activity is gone or finishing.
         */
        private final WeakReference<PrivacyWebActivity> activityRef;

        public PrivacyHandler(PrivacyWebActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            PrivacyWebActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // 1001 is the only message handled here; checkNetworkAndLoad posts it with a 100 ms
            // delay.
            if (msg.what == 1001) {
                activity.privacyHelper.showPermissionDialog(new PermissionDialogManager.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean isAgreed) {
                        if (isAgreed) {
                            activity.loadAgreementUrls();
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // The layout must be set before findViewById can return the root container that the web
        // view is added to.
        setContentView(R.layout.activity_privacy_web);
        privacyHelper = new PermissionDialogManager(this);

        ViewGroup root = findViewById(R.id.root);
        webView = new DefaultWebViewExp(this);
        H5ThemeHelper.initTheme(webView, false);

        // MATCH_PARENT in both directions makes the web view fill the root container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        root.addView(webView);

        String title = getIntent().getStringExtra("title");
        setTitle(title);

        // This one handler is shared by the first load and every retry click, which captures it in
        // the lambda below.
        PrivacyHandler handler = new PrivacyHandler(this);
        loadErrorHelper = new LoadErrorViewHelper(root, v -> onRetryClicked(handler, v));
        webView.setOnProgressChangeListener((webView, newProgress) -> onProgressChanged(webView, newProgress));

        checkNetworkAndLoad(handler);
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(this));
    }

    /**
     * Only the case of network available with the debug flag on loads directly and skips the
     * dialog. With the debug flag off, or with no network, message 1001 is posted after 100 ms and
     * the dialog decides what happens next.
     */
    private void checkNetworkAndLoad(PrivacyHandler handler) {
        if (NetworkStateManager.isNetworkAvailable(this)) {
            // 检测debug 模式不弹窗
            if (DebugFlag.isEnabled()) {
                loadAgreementUrls();
            } else {
                handler.sendEmptyMessageDelayed(1001, 100);
            }
        } else {
            handler.sendEmptyMessageDelayed(1001, 100);
        }
    }

    /**
     * The type extra is used as an index into urls, defaulting to 0 when missing, except that type
     * 3 reads the url extra instead. For example, type 1 loads the second entry, so with three
     * entries the valid values are 0 to 3.
     */
    private void loadUrlByType(List<String> urls) {
        int type = getIntent().getIntExtra("type", 0);
        String url;
        if (type == 3) {
            url = getIntent().getStringExtra("url");
        } else {
            url = urls.get(type);
        }
        Logger2.v(TAG, "url---------------------------->" + url);
        webView.loadUrl(url);
    }

    @SuppressLint("CheckResult")
    private void loadAgreementUrls() {
        // The loading state shown here is cleared only by onProgressChanged when progress hits
        // 100.
        loadErrorHelper.showLoading();
        // Entry order matters, because each entry's position is the type value that selects it.
        ArrayList<String> urls = new ArrayList<>();
        urls.add("https://activity-cdn.example/static/202405/24/agreement/dist/index.html");
        urls.add("https://doc-cdn.example/channel64/1757662372187/zh-CN.html");
        urls.add("https://doc-cdn.example/channel67/1758264178971/zh-CN.html");
        loadUrlByType(urls);
    }

    /**
     * 启动隐私页面
     */
    public static void startPage(Context context, int type, String title) {
        // Passes a null URL, so no url extra is set and only types 0 to 2 give a page.
        startPageWithUrl(context, type, title, null);
    }

    /**
     * 启动隐私页面,增加参数URL
     *
     * @param url H5 Url
     */
    public static void startPageWithUrl(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // A null or empty URL is left out, so the url extra is absent rather than empty.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }

        context.startActivity(intent);
    }


    /**
     * 以新任务方式启动隐私页面
     */
    public static void startPageInNewTask(Context context, int type, String title, String url) {
        Intent intent = new Intent(context, PrivacyWebActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        // NEW_TASK allows starting from a context that is not an activity; the extras are the same
        // as in startPageWithUrl.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }

        context.startActivity(intent);
    }

    /**
     * A retry reruns the same network check, so the permission dialog is shown again unless the
     * debug flag is on and the network is up.
     */
    private void onRetryClicked(PrivacyHandler handler, View v) {
        checkNetworkAndLoad(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean shouldFinishWhenSystemNotSetup() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first navigates web history, and the default handling runs only when there is no
        // page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button mirrors the back key: it goes back in web history while
        // possible, else it falls through to the default.
        if (webView.canGoBack() && item.getItemId() == android.R.id.home) {
            webView.goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onProgressChanged(WebView view, int newProgress) {
        // Intermediate progress values leave the loading status visible.
        if (newProgress == 100) {
            loadErrorHelper.clearStatus();
        }
    }

    @Override
    protected View getCustomContentView() {
        return webView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
