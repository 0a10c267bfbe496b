/*
 * Base activity for the credits screens. On creation it colors the navigation bar, chooses a
 * translucent or tinted status bar from useTranslucentBar, and on Android R and later sends window
 * insets through applyWindowInsets to set a bottom padding. Status-bar text color is set from the
 * current dark mode in three places: onCreate, onConfigurationChanged and setupAppBar. isCreated
 * is true from the end of onCreate until onDestroy begins. Subclasses call setupAppBar once their
 * layout contains the tb and abl views. finish asks a lazily created hook helper whether the
 * activity may really close.
 */
package com.platform.usercenter.credits.core.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import credithelper.DebugSwitch;
import credithelper.UcAppInstallChecker;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.webpro.tbl.theme.H5ThemeHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.credits.R;
import com.platform.usercenter.mws.util.UwsNavigationUtils;
import com.platform.usercenter.mws.util.UwsTranslucentBarUtil;
import com.platform.usercenter.support.util.CommonUiHookHelper;
import com.platform.usercenter.support.util.TranslucentBarUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;

import colorutil.ColorResolver;

/**
 * @Description 积分商城模块基础Activity
 */
public class CreditBaseActivity extends AppCompatActivity {

    /**
     * Set to true as the last step of onCreate and back to false before super.onDestroy, so it
     * reads true only while the activity is between those two calls.
     */
    public boolean isCreated;
    /**
     * Created in finish if it is still null, so a subclass may install its own helper before that
     * point.
     */
    public CommonUiHookHelper uiHookHelper;

    public AppBarLayout appBarLayout;
    public COUIToolbar toolbar;
    /**
     * Read only once, inside onCreate, so a subclass must set it before onCreate runs; changing it
     * later has no effect on the bars.
     */
    public boolean useTranslucentBar = false;

    public CreditBaseActivity() {
        TraceWeaver.i(636);
        TraceWeaver.o(636);
    }

    /**
     * 针对R版本的全面屏适配，底部导航区域的适配
     *
     * @param window 当前 Window ，方便获取 DecorView
     * @param insets 界面应用的 WindowInsets
     */
    private WindowInsets applyWindowInsets(Window window, View v, WindowInsets insets) {
        TraceWeaver.i(646);
        // The size is taken ignoring visibility, so a hidden navigation bar still reports its size
        // and the padding decision does not flip when the bar hides.
        Insets navigationInsets = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
        View decorView = window.getDecorView();
        // Only insets taller than 20dp get colored and padded. For example, at density 3, 20dp is
        // 60px: a 132px inset gives a 132px bottom padding, while a 48px inset gives no padding.
        if (navigationInsets.bottom > DisplayUtil.dip2px(this,20f)) {//判断是否出现手势导航条
            window.setNavigationBarColor(DisplayUtil.getDarkLightStatus(this) ? ColorResolver.resolveColor(this, R.attr
                    .couiColorBackgroundWithCard) : Color.BLACK);
            // The decor background uses the same color as the navigation bar, so the padded strip
            // below the content matches the bar.
            decorView.setBackgroundColor(DisplayUtil.getDarkLightStatus(this) ?
                    ColorResolver.resolveColor(this, R.attr.couiColorBackgroundWithCard)
                    : Color.BLACK);
            decorView.getRootView().setPadding(0, 0, 0, navigationInsets.bottom);
        } else {//非手势导航时，底部不留 padding
            decorView.getRootView().setPadding(0, 0, 0, 0);
        }
        UwsNavigationUtils.scrollPageNoNeedPadding(this);
        // Subclasses hear about each inset pass through this hook, after the padding has been set.
        onInsetsApplied();
        TraceWeaver.o(646);
        // Returning CONSUMED stops the insets from reaching child views, so they do not add their
        // own bottom inset on top of this padding.
        return WindowInsets.CONSUMED;
    }

    /**
     * Empty hook, called at the end of every applyWindowInsets pass on Android R and later; it is
     * never called on earlier versions.
     */
    public void onInsetsApplied() {
        TraceWeaver.i(673);

        TraceWeaver.o(673);
    }

    @Override
    public void finish() {
        TraceWeaver.i(712);
        if (uiHookHelper == null) {
            uiHookHelper = new CommonUiHookHelper();
        }

        // The activity closes only when hookFinish returns true; otherwise finish returns and the
        // activity stays open.
        if (uiHookHelper.hookFinish(this, getIntent())) {
            super.finish();
        }
        TraceWeaver.o(712);
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(708);
        // Every resource lookup on this activity, including layout inflation, goes through
        // DisplayUtil.getFontNoScaleResource.
        Resources result = DisplayUtil.getFontNoScaleResource(this, super.getResources());
        TraceWeaver.o(708);
        return result;
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(718);
        super.onBackPressed();
        TraceWeaver.o(718);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(677);
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the web theme helper so hosted web content can follow
        // the theme change.
        H5ThemeHelper.notifyThemeChanged(this, newConfig);

        boolean nightMode = DisplayUtil.getDarkLightStatus(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), nightMode);
        TraceWeaver.o(677);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(660);
        // Runs before super.onCreate, so it is already done when the framework restores state.
        DebugSwitch.init();
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21) {
            // setNavigationBarColor only takes effect when the window draws its system bar
            // backgrounds, so the flag is added first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(ColorResolver.resolveColor(this,R.attr.couiColorBackgroundWithCard));
            // The extra window flags are added only when UcAppInstallChecker accepts this app's
            // own package name.
            if (UcAppInstallChecker.checkPackage(getPackageName())) {
                getWindow().addFlags(-2146959360);
            }
        }


        if (useTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, ColorResolver.resolveColor(this, R.attr.couiColorBackgroundWithCard));
        }

        // On R and later the navigation area is handled per inset pass by applyWindowInsets;
        // earlier versions get a one-time tint instead.
        if (Version.hasR()) {
            Window window = getWindow();
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) ->
                    applyWindowInsets(window, v, insets));
        } else {
            NavigationUtils.tintNavigationColor(this, ColorResolver.resolveColor(this, R.attr.couiColorBackgroundWithCard));
        }

        boolean nightMode = DisplayUtil.getDarkLightStatus(this);
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), nightMode);
        isCreated = true;
        TraceWeaver.o(660);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(680);
        isCreated = false;
        super.onDestroy();
        TraceWeaver.o(680);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(702);
        // The home (up) button acts as back, but the item is still passed to super and super's
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean result = super.onOptionsItemSelected(item);
        TraceWeaver.o(702);
        return result;
    }

    /**
     * 设置 Toolbar 与 AppBarLayout，isTranslucent 为 true 时为状态栏留出空间
     */
    public void setupAppBar(boolean isTranslucent, final ViewGroup container, final View list) {
        // Requires the content view to already contain R.id.tb and R.id.abl; setSupportActionBar
        // must run before getSupportActionBar, or the next line would get null.
        TraceWeaver.i(683);
        toolbar = findViewById(R.id.tb);
        appBarLayout = findViewById(R.id.abl);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Window window = this.getWindow();
        // In translucent mode the layout extends under the status bar, and the status bar becomes
        // transparent so the app bar shows through.
        if (Version.hasL() && isTranslucent) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (Version.hasM()) {
            View decorView = this.getWindow().getDecorView();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //get the current flag
            if (Version.hasM()) {
                int flag = decorView.getSystemUiVisibility();
                // ORs the light-status-bar flag into the current flags, so flags set earlier, such
                // as the fullscreen layout flag above, are kept.
                decorView.setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                int flag = decorView.getSystemUiVisibility();
                decorView.setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }

        boolean nightMode = DisplayUtil.getDarkLightStatus(this);
        // Runs after the light-status-bar flag is added, so the setting chosen for the current
        // night mode is applied last.
        UwsTranslucentBarUtil.setStatusBarTextColor(getWindow(), nightMode);
        ViewCompat.setNestedScrollingEnabled(list, true);

        // The listener is never removed, so the padding is recomputed on every layout pass. In
        // opaque mode the container's top padding follows the app bar's measured height, for
        // example 168px. clipToPadding false lets the list scroll up under the bar.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(194);
                TraceWeaver.o(194);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(201);
                if (!isTranslucent && Version.hasJellyBean()) {
                    int height = appBarLayout.getMeasuredHeight();
                    container.setPadding(0, height, 0, 0);
                    container.setClipToPadding(false);
                }
                TraceWeaver.o(201);
            }
        });

        if (isTranslucent) {
            appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        }

        if (isTranslucent) {
            ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
            // Adds the status-bar height to both the bar's height and its top padding, so the
            // toolbar sits below the status bar. For example, a 200px bar with a 72px status bar
            // becomes 272px tall with 72px more top padding.
            layoutParams.height += UwsTranslucentBarUtil.getStatusBarHeight(this);
            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), appBarLayout.getPaddingTop()
                            + UwsTranslucentBarUtil.getStatusBarHeight(this),
                    appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
            appBarLayout.setLayoutParams(layoutParams);
        }
        TraceWeaver.o(683);
    }

}
