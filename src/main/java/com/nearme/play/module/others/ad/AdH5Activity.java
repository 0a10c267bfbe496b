/*
 * Shows a full-screen ad popup, either as an image with a close button or as a local HTML page in
 * a WebView, depending on the "type" extra. launch starts it with the caller's bundle and the
 * caller's hash code. initContent first asks an ItemHolder built with 2 whether the popup may
 * show, then builds the views in initView and fills them in updateContent. A static weak reference
 * to the latest activity that passed that check lets finishCurrent and beReplaced close it from
 * outside. Clicks, the back key and onShow send stat events built from ids read through
 * PreferenceHelper, and finish hands the activity back to the ItemHolder through register.
 */
package com.nearme.play.module.others.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.stat2.StatContext;

import app.adh5.AdH5WebJsInterface;
import app.adh5.ReturnUserGuideMgr;
import app.image.ColorImageLoader;
import app.pool.ItemHolder;
import app.pool.Replaceable;

import com.heytap.tbl.webkit.WebChromeClient;
import com.heytap.tbl.webkit.WebView;
import com.heytap.tbl.webkit.WebViewClient;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.SslErrorWrapper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.lang.ref.WeakReference;

import logging.Logger2;

import pagestat.PageStatInfo;

public class AdH5Activity extends BaseStatActivity implements View.OnClickListener, Replaceable {
    private ImageView coverImage;
    private ImageView closeButton;
    private ViewGroup container;
    private WebView webView;
    private String showUrl;
    private String jumpUrl;
    private String experimentId;
    /**
     * Read from the "type" extra with a default of 1; only the value 2 makes initView create a
     * WebView, so for any other value webView stays null.
     */
    private int type;
    /**
     * Created in initContent and null before that, which is why finish checks it before calling
     * register.
     */
    private ItemHolder launchController;
    /**
     * Set only in initContent after the launch check passes, and held weakly so this static field
     * does not keep a finished activity from being collected.
     */
    private static WeakReference<AdH5Activity> instance;

    public AdH5Activity() {
        TraceWeaver.i(123262);
        TraceWeaver.o(123262);
    }

    /**
     * Finishes the activity that the static reference last pointed to. It does nothing when no
     * instance was ever set or when that activity has been collected.
     */
    public static void finishCurrent() {
        TraceWeaver.i(123297);
        if (instance != null && instance.get() != null) {
            instance.get().finish();
        }
        TraceWeaver.o(123297);
    }

    /**
     * Reads the extras and builds a vertical LinearLayout with the cover image (274 by 428 dp,
     * centred) and the close button (24 dp top margin). For type 2 it also adds a WebView that
     * fills the rest. The layout is added to the R.id.root container and updateContent runs last,
     * once every view exists. Any exception is logged and finishes the activity, so a missing root
     * view or bad extras close the popup instead of crashing it.
     */
    private void initView() {
        TraceWeaver.i(123274);
        try {
            showUrl = getIntent().getStringExtra("show_url");
            jumpUrl = getIntent().getStringExtra("jump_url");
            experimentId = getIntent().getStringExtra("experiment_id");
            // 1: image, 2: web page
            type = getIntent().getIntExtra("type", 1);
            container = findViewById(R.id.root);
            LinearLayout viewGroup = new LinearLayout(this);
            viewGroup.setOrientation(LinearLayout.VERTICAL);
            coverImage = new ImageView(this);
            closeButton = new ImageView(this);
            Long start = System.currentTimeMillis();
            Logger2.debug("game_ad_h5", " create webView time : " + (System.currentTimeMillis() - start));

            // onClick tells views apart by these ids, R.id.pop_image for the image and R.id.close
            // for the button.
            coverImage.setId(com.nearme.play.card.impl.R.id.pop_image);
            closeButton.setId(com.nearme.play.card.impl.R.id.close);
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.resourcesDpToPx(coverImage.getResources(), 274.0F), ScreenUtils.resourcesDpToPx(coverImage.getResources(), 428.0F));
            LinearLayout.LayoutParams containLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            closeButtonParams.topMargin = ScreenUtils.resourcesDpToPx(closeButton.getResources(), 24.0F);
            closeButtonParams.gravity = Gravity.CENTER_HORIZONTAL;

            //layout
            viewGroup.addView(coverImage, imageLayoutParams);
            viewGroup.addView(closeButton, closeButtonParams);
            // For type 1 no WebView is made, so webView stays null; updateContent and onDestroy
            // both check for that.
            if (type == 2) {
                webView = new WebView(this);
                webView.setId(com.nearme.play.card.impl.R.id.web_view);
                WebSettings webSettings = webView.getSettings();
                viewGroup.addView(webView, containLayoutParams);
                webSettings.setAllowContentAccess(false);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setSavePassword(false);
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
                // Page scripts can reach AdH5WebJsInterface under the name "android"; the
                // interface is given this activity.
                webView.addJavascriptInterface(new AdH5WebJsInterface(this), "android");
                // A transparent background lets the popup's own layout show behind the page
                // content.
                webView.setBackgroundColor(Color.TRANSPARENT);
                webView.setScrollContainer(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setWebChromeClient(new WebChromeClient());
                // These plain clients are replaced in updateContent by a client that passes on SSL
                // errors.
                webView.setWebViewClient(new WebViewClient());
            }

            closeButton.setImageResource(R.drawable.transparent_close_icon);
            container.addView(viewGroup);
            viewGroup.setGravity(Gravity.CENTER);
            // The container also gets this listener, but its id matches neither branch in onClick,
            // so taps on the backdrop do nothing.
            container.setOnClickListener(this);
            coverImage.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            updateContent();
        } catch (Exception e) {
            Logger2.error("game_ad_h5", " initView exception   = " + e);
            finish();
        }
        TraceWeaver.o(123274);
    }

    /**
     * Overwrites the static reference, so after a second popup passes initContent, finishCurrent
     * targets that newer one.
     */
    public static void setInstance(WeakReference<AdH5Activity> instance) {
        TraceWeaver.i(123354);
        AdH5Activity.instance = instance;
        TraceWeaver.o(123354);
    }

    private void updateContent() {
        TraceWeaver.i(123286);
        if (this.type == 1) {
            if (this.coverImage != null) {
                coverImage.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                ColorImageLoader.displayWithColorPlaceholder(this.coverImage, this.showUrl);
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        } else if (this.type == 2) {
            if (webView != null) {
                coverImage.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new com.heytap.tbl.webkit.WebViewClient() {
                    {
                        TraceWeaver.i(123249);
                        TraceWeaver.o(123249);
                    }

                    @Override
                    public void onReceivedSslError(com.heytap.tbl.webkit.WebView webView, com.heytap.tbl.webkit.SslErrorHandler sslErrorHandler, SslError sslError) {
                        TraceWeaver.i(123252);
                        // The SslErrorHandler is wrapped together with the error and handed to
                        // UrlWhitelistUtil along with the page's original URL, so whether loading
                        // goes on is decided in that helper.
                        UrlWhitelistUtil.handleSslError(webView.getContext(), new SslErrorWrapper(sslErrorHandler, sslError), webView.getOriginalUrl());
                        TraceWeaver.o(123252);
                    }
                });
                webView.loadUrl("file://" + ReturnUserGuideMgr.getInstance().getAdH5Url());
            }
        }
        TraceWeaver.o(123286);
    }

    /**
     * A null activity is ignored. The caller's hashCode is stored as the "hashcode" extra, which
     * getHashCode reads back, and both the start and getHashCode's fallback use fade animations.
     */
    public static void launch(Activity activity, Bundle bundle) {
        TraceWeaver.i(123290);
        if (activity == null) {
            TraceWeaver.o(123290);
            return;
        }
        Intent intent = new Intent(activity, AdH5Activity.class);
        intent.putExtras(bundle);
        intent.putExtra("hashcode", activity.hashCode());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        TraceWeaver.o(123290);
    }

    @Override
    public void beReplaced() {
        TraceWeaver.i(123336);
        AdH5Activity.finishCurrent();
        TraceWeaver.o(123336);
    }

    @Override
    public void finish() {
        TraceWeaver.i(123350);
        super.finish();
        if (launchController != null) {
            launchController.register(this);
        }
        TraceWeaver.o(123350);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(123266);
        // When remove returns false the popup may not be shown and finish runs at once. setup
        // then stops, so the views are not built.
        launchController = new ItemHolder(2);
        if (!launchController.remove(this)) {
            finish();
            TraceWeaver.o(123266);
            return;
        }
        // This must run before initView, which looks up R.id.root in this layout; without it the
        // container would be null and initView's catch would finish the popup.
        setContentView(com.nearme.play.card.impl.R.layout.activity_ad_h5_comp);
        AdH5Activity.setInstance(new WeakReference<>(this));
        // Hardware acceleration matches the hardware layer that initView sets on the WebView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        initView();
        TraceWeaver.o(123266);
    }

    @Override
    protected void applyDecorBackground() {
        TraceWeaver.i(123272);
        TraceWeaver.o(123272);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(123306);
        int id = v.getId();
        if (id == R.id.close) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            String clickId = PreferenceHelper.getAdH5OdsId(this);
            String targetId = PreferenceHelper.getAdH5EntranceId(this);
            String traceId = PreferenceHelper.getAdH5TraceId(this);
            long materialId = PreferenceHelper.getAdH5ContentId(this);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("mod_id", "2022")
                    .add("page_id", "5110")
                    .add("experiment_id", experimentId)
                    .add("cont_type", "mask")
                    .add("cont_id", TextUtils.isEmpty(clickId) ? null : clickId)
                    .add("cont_desc", "open_screen")
                    .add("rela_cont_type", "button")
                    .add("rela_cont_desc", "close")
                    .add("target_id", TextUtils.isEmpty(targetId) ? null : targetId)
                    .add("trace_id", traceId)
                    .add("material_id", String.valueOf(materialId))
                    .send();
        } else if (id == R.id.pop_image) {
            if (!NetworkStateManager.isNetworkAvailable(this)) {
                PreferenceHelper.saveInt(R.string.common_tips_no_internet);
                TraceWeaver.o(123306);
                return;
            }
            String traceId = PreferenceHelper.getAdH5TraceId(this);
            String clickId = PreferenceHelper.getAdH5OdsId(this);
            String targetId = PreferenceHelper.getAdH5EntranceId(this);
            String traceId2 = PreferenceHelper.getAdH5TraceId(this);
            long materialId = PreferenceHelper.getAdH5ContentId(this);
            try {
                // A null or empty jumpUrl reaches JumpRouter unchanged.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // The GAME_DETAIL path is checked first, so a URL that contains both paths
                    // gets only the pre_ parameters. Everything is appended with "&", so jumpUrl
                    // is expected to already carry a query. For example, "x?id=1" becomes
                    // "x?id=1&pre_module_id=2022&pre_page_id=5110&pre_card_id=".
                    if (jumpUrl.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                        jumpUrl = jumpUrl + "&pre_module_id=" + "2022" + "&pre_page_id=" + "5110" + "&pre_card_id=";
                    } else if (jumpUrl.contains(JumpContants.ActionEnum.WEB.path())) {
                        StringBuilder stringBuilder = new StringBuilder(jumpUrl);
                        stringBuilder.append("&").append("mod_id")
                                .append("=").append("2022");
                        stringBuilder.append("&").append("page_id")
                                .append("=").append("5110");
                        stringBuilder.append("&").append("target_id")
                                .append("=").append(TextUtils.isEmpty(targetId) ? null : targetId);
                        stringBuilder.append("&").append("cont_type")
                                .append("=").append("mask");
                        stringBuilder.append("&").append("cont_id")
                                .append("=").append(TextUtils.isEmpty(clickId) ? null : clickId);
                        stringBuilder.append("&").append("experiment_id")
                                .append("=").append(experimentId);
                        stringBuilder.append("&").append("trace_id")
                                .append("=").append(traceId2);
                        stringBuilder.append("&").append("material_id")
                                .append("=").append(materialId);
                        stringBuilder.append("&").append("is_to_engine")
                                .append("=").append("1");
                        jumpUrl = stringBuilder.toString();
                    }
                }
                // If the jump throws, the catch only logs, so the popup stays open but the click
                // event below is still sent.
                JumpRouter.jumpWithTraceId(this, jumpUrl, traceId);
                Logger2.debug("game_ad_h5", " jumpUrl  = " + jumpUrl);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } catch (Exception e) {
                Logger2.error("game_ad_h5", " jump url  = " + e);
            }
            // The event runs after the try block whatever happened there, and its extra parameters
            // come from JumpRouter.getStatParams on the rewritten jumpUrl.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatContext.getDefaultType(true))
                    .add("mod_id", "2022")
                    .add("page_id", "5110")
                    .add("experiment_id", experimentId)
                    .add("cont_type", "mask")
                    .add("cont_id", TextUtils.isEmpty(clickId) ? null : clickId)
                    .add("cont_desc", "open_screen")
                    .add("rela_cont_type", "picture")
                    .add("target_id", TextUtils.isEmpty(targetId) ? null : targetId)
                    .add("trace_id", traceId2)
                    .add("material_id", String.valueOf(materialId))
                    .reportWith(JumpRouter.getStatParams(jumpUrl));
        }
        TraceWeaver.o(123306);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(123325);
        super.onDestroy();
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        this.coverImage = null;
        this.closeButton = null;
        if (webView != null) {
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        TraceWeaver.o(123325);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(123321);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            TraceWeaver.o(123321);
            return true;
        }
        boolean retInfo = super.onKeyDown(keyCode, event);
        TraceWeaver.o(123321);
        return retInfo;
    }

    @Override
    public int getHashCode() {
        TraceWeaver.i(123346);
        int hash = getIntent().getIntExtra("hashcode", hashCode());
        TraceWeaver.o(123346);
        return hash;
    }

    @Override
    public int getPriority() {
        TraceWeaver.i(123340);
        int hash = launchController.getRawHashCode();
        TraceWeaver.o(123340);
        return hash;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(123330);
        CommonCompat.onPopupShown();
        String clickId = PreferenceHelper.getAdH5OdsId(this);
        String targetId = PreferenceHelper.getAdH5EntranceId(this);
        String traceId = PreferenceHelper.getAdH5TraceId(this);
        long materialId = PreferenceHelper.getAdH5ContentId(this);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.OVERSEA_RES_EXPOSE, StatContext.getDefaultType(true))
                .add("mod_id", "2022")
                .add("page_id", "5110")
                .add("cont_id", TextUtils.isEmpty(clickId) ? null : clickId)
                .add("cont_type", "mask")
                .add("cont_desc", "open_screen")
                .add("target_id", TextUtils.isEmpty(targetId) ? null : targetId)
                .add("experiment_id", experimentId)
                .add("trace_id", traceId)
                .add("material_id", String.valueOf(materialId))
                .send();
        TraceWeaver.o(123330);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(123318);
        TraceWeaver.o(123318);
        return null;
    }
}
