/*
 * Web page screen that hosts one H5WebFragment under the tag WEB_FRAGMENT and styles a custom bar
 * and toolbar around it. initContent reads the intent extras, then initFragment creates or reuses
 * the fragment, then initViews binds the views; the fragment must exist before initViews calls
 * getH5Fragment. onStart then calls initAndLoad with the url and runs applyPageConfig, which reads
 * the webLoadState flags to set the title, tint, padding, margin, orientation and bar visibility.
 * Back key, home button, activity results and permission results are routed to the fragment, and a
 * main-thread event subscriber changes the bar colour or alpha.
 */
package com.oplus.play.feature.web.internal.ui;

import gamestatus.MatchMetrics;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.web.internal.webview.BaseWebActivity;
import com.oplus.play.feature.web.internal.webview.H5WebView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import resid.ThemeRes;
import resid.DrawableRes;
import resid.IdRes;

import dialog.StatusBarUtil;

import resid.LayoutRes;

import pagestat.PageStatInfo;

public class H5WebActivity extends BaseWebActivity implements View.OnClickListener {
    /**
     * White-tinted copy of the H5_WEB_NAV drawable, built lazily on the first updateBarAlpha call;
     * mutate keeps the tint from reaching other users of the same drawable.
     */
    private Drawable navigationIcon;
    private H5WebFragment webFragment;
    protected String url;
    private View maskView;
    /**
     * Set in initViews and used as the top padding of barView, so the bar content sits below the
     * status bar.
     */
    private int statusBarHeight;
    protected View barView;
    protected FrameLayout contentLayout;
    private COUIToolbar toolbar2;
    protected RelativeLayout rootLayout;
    /**
     * 是否拦截系统KEYCODE_BACK
     */
    protected boolean notHandleKeyCodeBack;
    /**
     * Fragment manager tag used to find an existing fragment after recreation instead of adding a
     * second one.
     */
    private String fragmentTag = "WEB_FRAGMENT";
    protected boolean openGoldMarket = false;
    private boolean isOnlineService = false;
    /**
     * Value of the jump_from extra. "event" selects the title_bar_bg background and white icon,
     * and it makes updateBarAlpha leave the bar background alpha unchanged.
     */
    private String jumpFrom;
    public H5WebActivity() {
        TraceWeaver.i(86401);
        jumpFrom = null;
        TraceWeaver.o(86401);
    }

    /**
     * Maps a scroll fraction to the bar's look. The background alpha is scrollAlpha times 255, so
     * 0.5 gives 127 after the int cast. Above 0.75 the status bar turns light, the mask shows and
     * the title takes the mask tint. At or below 0.75 the status bar goes dark, the mask hides,
     * and the title turns white only when the page set neither statusBarStyle nor titleTextColor
     * (both -1).
     */
    private void updateBarAlpha(float scrollAlpha) {
        TraceWeaver.i(86454);
        if (navigationIcon == null) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), DrawableRes.H5_WEB_NAV, getTheme());
            if (drawable != null) {
                navigationIcon = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(navigationIcon, Color.WHITE);
            }
        }
        if (!"event".equals(jumpFrom)) {
            // mutate gives this bar its own drawable state, so the alpha change does not leak to
            // other views that share the drawable.
            barView.getBackground().mutate().setAlpha((int) (scrollAlpha * 255));
        }
        if (scrollAlpha > 0.75) {
            StatusBarUtil.setLightStatusBar(this);
            maskView.setVisibility(View.VISIBLE);
            setTitleColor(getResources().getColor(ThemeRes.COLOR_MASK_TINT));
            StatusBarUtil.setStatusBarFlag(this, false);
        } else {
            StatusBarUtil.setDarkStatusBar(this);
            maskView.setVisibility(View.GONE);

            if (webLoadState != null) {
                if (webLoadState.statusBarStyle == -1 && webLoadState.titleTextColor == -1) {
                    setTitleColor(Color.WHITE);
                }
            }
        }
        TraceWeaver.o(86454);
    }

    public H5WebView getWebView() {
        TraceWeaver.i(86444);
        if (webFragment != null) {
            H5WebView webView = webFragment.getWebView();
            TraceWeaver.o(86444);
            return webView;
        }
        TraceWeaver.o(86444);
        return null;
    }

    /**
     * Reuses a fragment found by tag only when it also appears in the manager's current fragment
     * list. Otherwise it builds a new H5WebFragment with the url, progress bar, back-key,
     * from_type 2 and online-service arguments, and replaces the container's content with it.
     */
    protected void initFragment() {
        TraceWeaver.i(86420);

        boolean exist = false;
        Fragment findFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        for (Fragment itemFragment : getSupportFragmentManager().getFragments()) {
            if (findFragment != null && itemFragment == findFragment) {
                exist = true;
                break;
            }
        }

        if (!exist) {
            webFragment = new H5WebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("progressBar", progressBarVisible);
            bundle.putBoolean("not_handle_keycode_back", notHandleKeyCodeBack);
            bundle.putInt("from_type", 2);
            bundle.putBoolean("is_online_service", isOnlineService);
            webFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the replace run even after state has been saved; the
            // change can then be lost if the activity is restored.
            getSupportFragmentManager().beginTransaction().replace(IdRes.fragment_layout_game, webFragment, fragmentTag).commitAllowingStateLoss();
        } else {
            // Points the field at the restored fragment so later calls reach the live instance.
            webFragment = (H5WebFragment) findFragment;
        }
        TraceWeaver.o(86420);
    }

    /**
     * Needs webLoadState and the views from initViews to be set. Every call in this code comes
     * after initViews and initAndLoad.
     */
    protected void applyPageConfig() {
        TraceWeaver.i(86447);
        boolean compKeyboard = false;

        // When the page supplies no title of its own, the intent's title extra is shown, or an
        // empty string if it is missing. An online-service page also asks the fragment for
        // keyboard compensation.
        if (!webLoadState.useH5Title) {
            String title = getIntent().getStringExtra("title");
            setTitle(TextUtils.isEmpty(title) ? "" : title);
            if (isOnlineService) {
                compKeyboard = true;
            }
        }

        // Outside the event flow, if either style value is still the -1 default, only the
        // navigation icon is tinted black. Otherwise the title and icon share one colour: white,
        // unless both style values are 0, which selects night white.
        if (!"event".equals(jumpFrom)
                && (webLoadState.statusBarStyle == -1 || webLoadState.titleTextColor == -1)) {
            toolbar2.tintNavigationIconDrawable(getResources().getColor(ThemeRes.COLOR_BLACK));
        } else {
            int color = getResources().getColor(ThemeRes.COLOR_WHITE);
            if (webLoadState.statusBarStyle == 0 && webLoadState.titleTextColor == 0) {
                color = getResources().getColor(ThemeRes.COLOR_NIGHT_WHITE);
            }
            toolbar2.setTitleTextColor(color);
            toolbar2.tintNavigationIconDrawable(color);
        }

        if (webFragment != null && (compKeyboard || webLoadState.compKeyboard)) {
            webFragment.webCompKeyboard(1);
        }

        // setPadding replaces the earlier values, so repeated onStart calls set the same padding
        // rather than adding to it.
        barView.setPadding(0, statusBarHeight, 0, 0);
        if (webLoadState.fullscreen) {
            contentLayout.setFitsSystemWindows(true);
        }


        // A positive real_name_margin_top extra pushes the content down by that many pixels; 0 or
        // a missing extra leaves the layout unchanged.
        if (getIntent().hasExtra("real_name_margin_top") && contentLayout != null) {
            int margin = getIntent().getIntExtra("real_name_margin_top", 0);
            if (margin > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = margin;
                    contentLayout.setLayoutParams(layoutParams);
                }
            }
        }

        // -1 means no alpha was given. With no network the alpha step is skipped.
        if (webLoadState.actionbarAlpha != -1 && NetworkStateManager.isNetworkAvailable(this)) {
            updateBarAlpha(webLoadState.actionbarAlpha);
        }

        if (!webLoadState.showActionbarEnabled) {
            barView.setVisibility(View.GONE);
        }

        // With no network and an H5 title, the bar is shown again even if the step above hid it,
        // and the intent title is used, or an empty string when the extra is missing.
        if (!NetworkStateManager.isNetworkAvailable(this) && webLoadState.useH5Title) {
            barView.setVisibility(View.VISIBLE);
            String title = getIntent().hasExtra("title") ? getIntent().getStringExtra("title") : "";
            setTitle(title);
        }

        if (webLoadState.portraitEnable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        TraceWeaver.o(86447);
    }

    /**
     * Binds the views and sets the toolbar as the action bar. The page listener forwards each
     * title the fragment reports to setTitle; this needs webFragment to be set already by
     * initFragment, or getH5Fragment returns null.
     */
    protected void initViews() {
        TraceWeaver.i(86432);
        setBackgroundColorFromTheme(getAppBarLayout(), getStatusBarColorRes());
        onAfterSetup();

        statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        barView = findViewById(IdRes.bar_view);
        toolbar2 = getToolbar();
        setSupportActionBar(toolbar2);
        getActionBarNonNull().setDisplayHomeAsUpEnabled(true);
        contentLayout = (FrameLayout) findViewById(IdRes.fragment_layout_game);
        maskView = findViewById(IdRes.mask_view);
        rootLayout = (RelativeLayout) findViewById(IdRes.root_layout);
        getH5Fragment().setPageListener(this::setTitle);
        // The event flow uses title_bar_bg with a white icon; every other entry uses the primary
        // gradient with the night-white icon.
        if ("event".equals(jumpFrom)) {
            barView.setBackground(getResources().getDrawable(DrawableRes.title_bar_bg));
            toolbar2.tintNavigationIconDrawable(getResources().getColor(ThemeRes.COLOR_WHITE));
        } else {
            barView.setBackground(getResources().getDrawable(ThemeRes.COOL_GRADIENT_PRIMARY));
            toolbar2.tintNavigationIconDrawable(getResources().getColor(ThemeRes.COLOR_NIGHT_WHITE));

        }
        TraceWeaver.o(86432);
    }

    @Override
    protected View getCustomContentView() {
        TraceWeaver.i(86440);
        if (webFragment != null) {
            H5WebView webView = webFragment.getWebView();
            TraceWeaver.o(86440);
            return webView;
        }
        TraceWeaver.o(86440);
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(86493);
        super.onActivityResult(requestCode, resultCode, data);
        if (getH5Fragment() != null && getH5Fragment().getWebClient() != null) {
            getH5Fragment().getWebClient().getBridge().getPageHandler().onActivityResult(requestCode, resultCode, data);
        }
        TraceWeaver.o(86493);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(86491);
        finish();
        TraceWeaver.o(86491);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(86497);
        super.onDestroy();
        if (webFragment != null) {
            webFragment = null;
        }
        TraceWeaver.o(86497);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(86470);
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
            webFragment.onBackAction();
            if (webFragment.handleBackPressed()) {
                TraceWeaver.o(86470);
                return true;
            }
            boolean onKeyDown = super.onKeyDown(keyCode, event);
            TraceWeaver.o(86470);
            return onKeyDown;
        }

        boolean onKeyDown2 = super.onKeyDown(keyCode, event);
        TraceWeaver.o(86470);
        return onKeyDown2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(86464);
        if (item.getItemId() == android.R.id.home && webFragment != null) {
            if (webFragment.handleBackPressed()) {
                TraceWeaver.o(86464);
                return true;
            }
            webFragment.onBackAction();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        TraceWeaver.o(86464);
        return onOptionsItemSelected;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        TraceWeaver.i(86496);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getH5Fragment() != null && getH5Fragment().getWebClient() != null) {
            getH5Fragment().getWebClient().getBridge().getPageHandler().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        TraceWeaver.o(86496);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(86429);
        super.onStart();
        initAndLoad(url);
        applyPageConfig();
        TraceWeaver.o(86429);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBarStyleEvent(MatchMetrics matchMetrics) {
        TraceWeaver.i(86480);
        int rank = matchMetrics.getRank();

        if (rank == 0) {
            barView.setBackgroundColor(matchMetrics.getDuration());
        } else {
            updateBarAlpha(matchMetrics.getScore());

        }
        TraceWeaver.o(86480);
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        TraceWeaver.i(86409);
        setContentView(LayoutRes.activity_common_web);
        url = getIntent().getStringExtra("url");
        // The progress bar is shown by default unless the extra turns it off.
        progressBarVisible = getIntent().getBooleanExtra("progressBar", true);
        notHandleKeyCodeBack = getIntent().getBooleanExtra("not_handle_keycode_back", false);
        isOnlineService = getIntent().getBooleanExtra("is_online_service", false);
        jumpFrom = getIntent().getStringExtra("jump_from");
        initFragment();
        initViews();
        TraceWeaver.o(86409);
    }

    @Override
    public H5WebFragment getH5Fragment() {
        TraceWeaver.i(86443);
        H5WebFragment h5WebFragment = webFragment;
        TraceWeaver.o(86443);
        return h5WebFragment;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(86414);
        PageStatInfo pageStatInfo = new PageStatInfo("90", "907");
        TraceWeaver.o(86414);
        return pageStatInfo;
    }
}
