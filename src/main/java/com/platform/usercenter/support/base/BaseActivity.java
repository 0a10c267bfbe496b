/*
 * Base activity that sets up the window bars, an optional shared toolbar layout and a guarded
 * finish path for its subclasses. onCreate applies the system bar flag, insets handling and the
 * status and navigation bar colours, reading them from overridable hooks such as
 * isTransparentStatusBar, getStatusBarColor and getNavigationBarColor. supportBaseToolBar decides
 * two things: whether onCreate builds the ToolbarObserver and whether setContentView wraps the
 * page in the toolbar layout. It must therefore return the same value each time, and
 * setContentView must come after onCreate. Back presses and the home item both go to finish, which
 * hides the keyboard and lets CommonUiHookHelper veto closing.
 */
package com.platform.usercenter.support.base;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.garberex.appcompat.theme.b_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.mctools.ui.McDisplayUtil;
import com.platform.usercenter.support.base.interfaces.IToolbarPage;
import com.platform.usercenter.support.base.observer.ToolbarObserver;
import com.platform.usercenter.support.util.CommonUiHookHelper;
import com.platform.usercenter.support.util.McScreenCompatUtil;
import com.platform.usercenter.support.util.NavigationCommonUtils;
import com.platform.usercenter.support.util.TranslucentBarUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.ui.R;

import color.AttrColorUtil;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IToolbarPage {
    private static final String TAG = "BaseActivity";

    /**
     * Non-null only when supportBaseToolBar() returned true during onCreate.
     */
    protected ToolbarObserver mToolbarObserver;

    /**
     * Tint for the first generateTintBar call in onCreate; a subclass can set it in its
     * constructor, otherwise it stays 0.
     */
    protected int mStatusBarBkgColor;

    private CommonUiHookHelper mUiHookHelper;

    public BaseActivity() {
        TraceWeaver.i(20384);
        mStatusBarBkgColor = 0;
        TraceWeaver.o(20384);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(20387);
        super.onCreate(savedInstanceState);
        if (Version.hasL_MR1()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        initTaskBarAndNavigation();
        // Pages with a transparent status bar get a translucent bar; all others are tinted with
        // mStatusBarBkgColor.
        if (isTransparentStatusBar()) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        b_2.i().b(this);

        if (supportBaseToolBar()) {
            // Created after super.onCreate, because setContentView calls initView on it; calling
            // setContentView before onCreate on a toolbar page would hit a null observer.
            mToolbarObserver = new ToolbarObserver(this);
        }
        McScreenCompatUtil.setOrientation(this, 3);

        int statusBarColor = getStatusBarColor();
        // This second tint call runs unconditionally, after the branch above, with the overridable
        // getStatusBarColor; the status bar text colour then follows
        // DisplayUtil.getDarkLightStatus.
        TranslucentBarUtil.generateTintBar(this, statusBarColor);
        boolean darkStatus = DisplayUtil.getDarkLightStatus(this);
        TranslucentBarUtil.setStatusBarTextColor(this.getWindow(), darkStatus);

        int navigationBarColor = getNavigationBarColor();
        getWindow().setNavigationBarColor(navigationBarColor);

        TraceWeaver.o(20387);
    }

    @Override
    public void setContentView(View contentView) {
        TraceWeaver.i(20400);
        // Toolbar pages use the shared toolbar layout as the real content view and place the
        // page's view inside its container, then bind the observer to the coordinator view.
        if (supportBaseToolBar()) {
            super.setContentView(R.layout.usercenter_ui_activity_fragment_toolbar);
            addContentView(contentView);
            mToolbarObserver.initView(findViewById(R.id.coordinator));
        } else {
            super.setContentView(contentView);
        }
        TraceWeaver.o(20400);
    }

    @Override
    public void setContentView(@LayoutRes int id) {
        TraceWeaver.i(20397);
        // Inflated with a null parent, so the layout root's own parameters are not applied;
        // routing through setContentView(View) gives resource-based pages the same toolbar
        // wrapping.
        setContentView(LayoutInflater.from(this).inflate(id, null));
        TraceWeaver.o(20397);
    }

    private void addContentView(View contentView) {
        TraceWeaver.i(20406);
        ConstraintLayout container = findViewById(R.id.container);
        // If the toolbar layout has no container view, the page content is silently not added.
        if (container != null) {
            container.addView(contentView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT));
        }
        TraceWeaver.o(20406);
    }

    @Override
    public boolean supportBaseToolBar() {
        TraceWeaver.i(20413);
        TraceWeaver.o(20413);
        return false;
    }


    private void initTaskBarAndNavigation() {
        TraceWeaver.i(20416);

        View decorView = getWindow().getDecorView();
        if (Version.hasS()) {
            // On Android S and later this listener runs on every insets dispatch and returns
            // CONSUMED, so insets are not passed on to child views. The navigation bar inset is
            // read ignoring visibility, which gives its size even while the bar is hidden.
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                if (isNavigationBarAdapter()) {
                    Insets gestureInset = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars());
                    NavigationCommonUtils.taskbarAdapter(this, gestureInset, getDecorViewBgColor(), v);
                }
                return WindowInsets.CONSUMED;
            });
        } else {
            // Older versions get a one-time padding setup instead of a listener.
            NavigationCommonUtils.scrollPageNeedStatusBarPadding(this, decorView);
        }
        TraceWeaver.o(20416);
    }

    @Override
    public Resources getResources() { // 字体不跟随系统大小变化
        TraceWeaver.i(20425);
        // Wraps super.getResources() afresh on every call rather than caching the result.
        Resources changedSizeResources = McDisplayUtil.getFontNoScaleResource(this, super.getResources());
        TraceWeaver.o(20425);
        return changedSizeResources;
    }

    public int getDecorViewBgColor() {
        TraceWeaver.i(20432);
        int colorBackgroundWithCard;
        // Example: when getDarkLightStatus returns false the result is Color.BLACK (opaque black);
        // otherwise it is the theme's couiColorBackgroundWithCard attribute.
        if (DisplayUtil.getDarkLightStatus(this)) {
            colorBackgroundWithCard = AttrColorUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard);
        } else {
            colorBackgroundWithCard = Color.BLACK;
        }
        TraceWeaver.o(20432);
        return colorBackgroundWithCard;
    }

    @ColorInt
    public int getStatusBarColor() {
        TraceWeaver.i(20435);
        // Status and navigation bars both default to the same theme attribute; override either
        // method to change one bar alone.
        int statusBarColor = AttrColorUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard);
        TraceWeaver.o(20435);
        return statusBarColor;
    }

    @ColorInt
    public int getNavigationBarColor() {
        TraceWeaver.i(20439);
        int naviColor = AttrColorUtil.getAttrColor(this, R.attr.couiColorBackgroundWithCard);
        TraceWeaver.o(20439);
        return naviColor;
    }

    /**
     * Returning false leaves the S+ listener consuming insets without any taskbar adjustment.
     */
    public boolean isNavigationBarAdapter() {
        TraceWeaver.i(20444);
        TraceWeaver.o(20444);
        return true;
    }

    public boolean isTransparentStatusBar() {
        TraceWeaver.i(20453);
        TraceWeaver.o(20453);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(20456);
        // The home item calls finish(), which the hook may still stop; super is called either way
        // and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        TraceWeaver.o(20456);
        return onOptionsItemSelected;
    }

    /**
     * Returning false skips CommonUiHookHelper, so finish() always closes the page.
     */
    public boolean supportCommonBack() {
        TraceWeaver.i(20449);
        TraceWeaver.o(20449);
        return true;
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(20468);
        // super.onBackPressed() is not called, so every back press goes through finish() and its
        // hook.
        finish();
        TraceWeaver.o(20468);
    }

    @Override
    public void finish() {
        TraceWeaver.i(20473);
        // The keyboard is hidden before the hook check, even if the page then stays open.
        KeyboardUtils.hideSoftInput(this);
        if (supportCommonBack()) {
            // Created lazily once, so the same helper instance sees every finish() call of this
            // activity.
            if (mUiHookHelper == null) {
                mUiHookHelper = new CommonUiHookHelper();
            }
            // hookFinish returns false when the page must stay, e.g. the first back press on the
            // task root only shows the press-again toast.
            if (!mUiHookHelper.hookFinish(this, getIntent())) {
                TraceWeaver.o(20473);
                return;
            }
        }
        super.finish();
        TraceWeaver.o(20473);
    }

    public String getPageTitle() {
        TraceWeaver.i(20463);
        CharSequence title = getTitle();
        // A null or empty title becomes "", so the result is never null.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        TraceWeaver.o(20463);
        return title.toString();
    }


    @Override
    public FragmentActivity getActivity() {
        TraceWeaver.i(20488);
        TraceWeaver.o(20488);
        // Lets IToolbarPage callers reach the hosting activity, which here is the page itself.
        return this;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(20481);
        super.onDestroy();
        TraceWeaver.o(20481);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        TraceWeaver.i(20483);
        // An empty result array is replaced by a one-element array holding PERMISSION_DENIED, so
        // handlers that read index 0 do not throw.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults.length <= 0 ? new int[]{PackageManager.PERMISSION_DENIED} : grantResults);
        TraceWeaver.o(20483);
    }

}
