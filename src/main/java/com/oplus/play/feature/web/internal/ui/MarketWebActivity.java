/*
 * Variant of H5WebActivity that opens a page only when its url passes UrlWhitelistUtil; otherwise
 * it finishes right away. For an allowed url, initContent registers with EventBus2, builds the
 * fragment and views, loads the url, forces an H5 title with a hidden action bar, applies the page
 * config and removes the top margin. It then sets up the web view with a JavaScript object named
 * android that holds the coin_num extra. A sign-in listener reloads the url after both success and
 * failure, and onDestroy removes the android object and unbinds ISCBridge.
 */
package com.oplus.play.feature.web.internal.ui;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.web.internal.jsinterface.MarketWebInterface;
import com.oplus.play.feature.web.internal.jsinterface.common.ISCBridge;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;

import logging.Logger2;

import app.account.AccountFacade;

import appres.StringRes;

import resid.LayoutRes;

import account.SignInCallback;

public class MarketWebActivity extends H5WebActivity {
    /**
     * Holds the web_form_jump extra. When it equals the search_h5_fromtype string, a back press
     * that the fragment handles keeps the activity open.
     */
    private String webFormJump;
    public MarketWebActivity() {
        TraceWeaver.i(87204);
        webFormJump = "";
        TraceWeaver.o(87204);
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        TraceWeaver.i(87235);
        super.onConfigurationChanged(configuration);
        H5ThemeHelper.notifyThemeChanged(this, configuration);
        TraceWeaver.o(87235);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(87239);
        openGoldMarket = false;
        Logger2.debug("cgp-marketWeb", "onDestroy isOpenGoldMarket ==" + openGoldMarket);
        if (getWebView() != null) {
            getWebView().removeJavascriptInterface("android");
        }
        ISCBridge.getInstance().unbind();
        super.onDestroy();
        TraceWeaver.o(87239);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(87246);
        if (keyCode != KeyEvent.KEYCODE_BACK || getH5Fragment() == null) {
            boolean onKeyDown = super.onKeyDown(keyCode, event);
            TraceWeaver.o(87246);
            return onKeyDown;
        }
        getH5Fragment().onBackAction();
        if (getH5Fragment().handleBackPressed()) {
            if (!getResources().getString(StringRes.search_h5_fromtype).equals(webFormJump)) {
                finish();
            }
            TraceWeaver.o(87246);
            return true;
        }
        boolean onKeyDown2 = super.onKeyDown(keyCode, event);
        TraceWeaver.o(87246);
        return onKeyDown2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(87241);
        // When the fragment handles the press, the activity finishes. Otherwise onBackAction runs
        // and the default handling follows.
        if (item.getItemId() == 16908332 && getH5Fragment() != null) {
            if (getH5Fragment().handleBackPressed()) {
                finish();
                TraceWeaver.o(87241);
                return true;
            }
            getH5Fragment().onBackAction();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        TraceWeaver.o(87241);
        return onOptionsItemSelected;
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        TraceWeaver.i(87208);
        setContentView(LayoutRes.activity_common_web);
        EventBus2.register(this);
        url = getIntent().getStringExtra("url");
        Logger2.debug("cgp-marketWeb", "onSafeCreate isOpenGoldMarket ==" + openGoldMarket);
        openGoldMarket = getIntent().getBooleanExtra("openGoldenMarket", false);
        webFormJump = getIntent().getStringExtra("web_form_jump");
        Logger2.debug("MarketWebActivity", "Url: " + url);
        notHandleKeyCodeBack = getIntent().getBooleanExtra("not_handle_keycode_back", false);
        // A url outside the whitelist ends the activity before any fragment, view setup or
        // JavaScript object is created.
        if (!UrlWhitelistUtil.isUrlInWhiteList(url)) {
            Logger2.error("h5_wb:", "Url:" + url + " is not in whitelist,finish activity");
            finish();
        } else {
            initFragment();
            initViews();
            initAndLoad(url);
            // These flags are set after initAndLoad and before applyPageConfig, so the config sees
            // an H5 title and hides barView. With no network, applyPageConfig shows the bar again
            // with the intent title.
            webLoadState.useH5Title = true;
            webLoadState.showActionbarEnabled = false;
            applyPageConfig();
            ((ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams()).topMargin = 0;
            rootLayout.setFitsSystemWindows(false);
            if (getWebView() != null) {
                getWebView().setUp(this);
                H5ThemeHelper.initTheme(getWebView(), false);
                // Force dark exists from API 29 on. It is turned off so the page's own theme is
                // kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    getWebView().setForceDarkAllowed(false);
                }
                WebView webView = getWebView();
                MarketWebInterface jsInterface = new MarketWebInterface(this, getWebView());
                webView.addJavascriptInterface(jsInterface, "android");
                // coin_num defaults to 0 when it is absent.
                jsInterface.setGoldCoins(getIntent().getLongExtra("coin_num", 0L));
            }
            // Reloads the url after any sign-in result, successful or failed.
            AccountFacade.addListener(new SignInCallback() {
                {
                    TraceWeaver.i(87164);
                    TraceWeaver.o(87164);
                }

                @Override
                public void onFailed(String str) {
                    TraceWeaver.i(87178);
                    MarketWebActivity.this.loadUrl(url);
                    TraceWeaver.o(87178);
                }

                @Override
                public void onSuccess(SignInAccount signInAccount) {
                    TraceWeaver.i(87170);
                    MarketWebActivity.this.loadUrl(url);
                    TraceWeaver.o(87170);
                }
            });
        }
        TraceWeaver.o(87208);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
