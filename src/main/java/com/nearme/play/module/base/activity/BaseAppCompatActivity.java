/*
 * Base activity that checks the app's setup state, then runs shared window, density, event-bus and
 * lifecycle setup before handing off to the subclass hook onSafeCreate. onCreate does the common
 * steps and returns early through finish() when BaseApp.getFlag() is false and the subclass opts
 * in; otherwise it registers with EventBusManager. onDestroy repeats the same check, so unregister
 * only runs when register ran. The toolbar is looked up lazily and cached in mToolBar. The
 * right-side menu is driven by menuSrcRes, menuRightTv and onClickListener, which must be set
 * before onCreateOptionsMenu reads them, and once an app bar exists a one-shot global layout
 * listener builds a ToolbarBehavior for it.
 */
package com.nearme.play.module.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import logging.Logger;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.app.BaseApp;
import com.nearme.play.comp.common.R;
import com.nearme.play.common.stat.PageStatHelper;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.behavior.ToolbarBehavior;
import com.nearme.play.viewmodel.support.BaseLifecycleObserver;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.DensityUtil;

import stack.ActivityStack;

import event.EventBusManager;

import style.ViewStyleHelper;

import themecolor.ResourceColors;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private COUIToolbar mToolBar;
    /**
     * True from onResume until onPause; it is public and is also read through isActive().
     */
    public boolean mIsActive = false;

    /**
     * Shared by the right image and the right text views, and only attached when
     * onCreateOptionsMenu runs, so setting it later does not change a menu that is already built.
     */
    private View.OnClickListener onClickListener;

    /**
     * 右侧菜单图标资源，-1 表示不显示
     */
    private int menuSrcRes = -1;

    /**
     * Right-side menu text; a null or empty value leaves the text view hidden in
     * onCreateOptionsMenu.
     */
    private String menuRightTv = "";

    /**
     * Kept in a field so the lambda can remove itself from the decor view's ViewTreeObserver after
     * its first successful run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Built once on the first global layout after onCreate; its non-null value is what stops the
     * listener from building it again.
     */
    private ToolbarBehavior toolbarBehavior;

    public BaseAppCompatActivity() {
        TraceWeaver.i(116631);
        TraceWeaver.o(116631);
    }

    /**
     * Sets the back arrow and finishes the activity on tap; it must run after setContentView with
     * a layout holding R.id.toolbar, since getToolBar's result is used without a null check.
     */
    private void initBackBtn() {
        TraceWeaver.i(116681);
        mToolBar = getToolBar();
        mToolBar.setNavigationIcon(R.drawable.coui_back_arrow);
        mToolBar.setNavigationOnClickListener(view -> finish());
        TraceWeaver.o(116681);
    }

    /**
     * Decides whether this screen closes when BaseApp.getFlag() is false, by default from
     * BaseApp's setup config; onCreate and onDestroy both call it, so an override should give the
     * same answer each time.
     */
    protected boolean finishWhenSystemNotSetup() {
        TraceWeaver.i(116642);
        boolean finish = BaseApp.getInstance().getSetupConfig().shouldFinishWhenNotSetup();
        TraceWeaver.o(116642);
        return finish;
    }

    /**
     * Removes this activity from ActivityStack before the framework finish, so the stack stops
     * tracking it even while it is still finishing.
     */
    @Override
    public void finish() {
        TraceWeaver.i(116659);
        ActivityStack.remove(BaseAppCompatActivity.this);
        super.finish();
        Logger.info("ACTIVITY_LIFECYCLE", "finish ativity " + getClass().getCanonicalName() + " by finish() called");
        TraceWeaver.o(116659);
    }

    /**
     * Returns the application's Resources rather than this activity's, so every lookup here,
     * including the setDecorBg colours, goes through BaseApp.
     */
    @Override
    public Resources getResources() {
        TraceWeaver.i(116640);
        Resources resources = BaseApp.getInstance().getResources();
        TraceWeaver.o(116640);
        return resources;
    }

    /**
     * Hook for the view that ToolbarBehavior tracks; a null return makes the layout listener in
     * onCreate fall back to findViewById(getScrollViewResId()).
     */
    protected View getScrollView() {
        TraceWeaver.i(116655);
        TraceWeaver.o(116655);
        return null;
    }

    /**
     * Fallback id for the tracked scroll view; the default 0 names no resource, so unless a
     * subclass overrides one of the two hooks, ToolbarBehavior gets no scroll view.
     */
    @IdRes
    protected int getScrollViewResId() {
        TraceWeaver.i(116745);
        TraceWeaver.o(116745);
        return 0;
    }

    /**
     * Returns null when the layout has no R.id.appbar_layout; setCOUIViewBackgroundColor skips a
     * null view.
     */
    protected View getAppBarLayout() {
        TraceWeaver.i(116714);
        AppBarLayout layout = (AppBarLayout) findViewById(R.id.appbar_layout);
        TraceWeaver.o(116714);
        return layout;
    }

    /**
     * Returns a theme attribute id, not a colour; it is resolved through
     * setCOUIViewBackgroundColor.
     */
    protected int getCOUIBackgroundColor() {
        TraceWeaver.i(116706);
        int attr = R.attr.couiColorBackground;
        TraceWeaver.o(116706);
        return attr;
    }

    /**
     * Card-page variant of the background attribute, used by BaseCardListActivity for the app bar,
     * the list container and the state container.
     */
    protected int getCOUIBackgroundWithCardColor() {
        TraceWeaver.i(116710);
        int attr = R.attr.couiColorBackgroundWithCard;
        TraceWeaver.o(116710);
        return attr;
    }

    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(116643);
        super.onCreate(savedInstanceState);
        // Window and density setup happen before the setup check, so they apply even when the
        // activity finishes straight away.
        DensityUtil.initWindow(this, true, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        DensityUtil.applyDensity(this);
        // When the setup flag is off and the subclass opts in, the activity finishes without
        // registering on the event bus or calling onSafeCreate; onDestroy checks the same
        // condition to skip unregistering.
        if (!BaseApp.getFlag()
                && finishWhenSystemNotSetup()) {
            Logger.warn("ACTIVITY_LIFECYCLE", "finish !BaseApp.isSystemSetup() && finishWhenSystemNotSetup()");
            finish();
            TraceWeaver.o(116643);
            return;
        }

        setDecorBg();
        getLifecycle().addObserver(new BaseLifecycleObserver());

        // Registered before onSafeCreate, so subscriber methods can already receive events while
        // the subclass builds its views.
        EventBusManager.getInstance().register(this);
        DensityUtil.setStatusBarWhiteFont(this, isStatusBarWhiteFont());
        onSafeCreate(savedInstanceState);

        // Called after onSafeCreate, so it sees the content view the subclass has just set.
        DensityUtil.applyAfterCreate(this);

        // Found only if onSafeCreate set a layout that contains it; without one, no layout
        // listener is added and no ToolbarBehavior is built.
        AppBarLayout layout = findViewById(R.id.appbar_layout);
        if (layout != null) {
            View decorView = getWindow().getDecorView();
            // Runs on every global layout until toolbarBehavior is set; by the first layout pass
            // the subclass views are inflated, so getScrollView or the id lookup can find the
            // list.
            listener = () -> {
                if (toolbarBehavior == null) {
                    View scrollView = getScrollView();
                    if (scrollView == null){
                        scrollView = findViewById(getScrollViewResId());
                    }
                    toolbarBehavior = new ToolbarBehavior(getContext(), layout, scrollView);
                    // Removing itself after the build stops the check from running on every later
                    // layout pass.
                    decorView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
        TraceWeaver.o(116643);
    }

    /**
     * Empty by default; BaseCardListActivity.initViews calls it right after setBackBtn.
     */
    protected void setFullScreen() {
        TraceWeaver.i(116732);
        TraceWeaver.o(116732);
    }


    /**
     * Subclass entry point, reached only when the setup check does not finish the activity; it
     * should set the content view, because the remaining onCreate steps look up views in it.
     */
    protected abstract void onSafeCreate(Bundle savedInstanceState);

    /**
     * Returns this activity; onCreate passes it to ToolbarBehavior as its context.
     */
    public Activity getContext() {
        TraceWeaver.i(116742);
        TraceWeaver.o(116742);
        return this;
    }

    /**
     * Passed to DensityUtil.setStatusBarWhiteFont in onCreate before onSafeCreate; the default is
     * false.
     */
    protected boolean isStatusBarWhiteFont() {
        TraceWeaver.i(116736);
        TraceWeaver.o(116736);
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TraceWeaver.i(116636);
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        TraceWeaver.o(116636);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TraceWeaver.i(116738);
        super.onNewIntent(intent);
        Logger.info("ACTIVITY_LIFECYCLE", getLocalClassName() + " onNewIntent");
        TraceWeaver.o(116738);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(116666);
        super.onStart();
        TraceWeaver.o(116666);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(116668);
        super.onResume();
        mIsActive = true;
        PageStatHelper.onResume(this);
        TraceWeaver.o(116668);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(116671);
        super.onPause();
        mIsActive = false;
        PageStatHelper.onPause(this);
        TraceWeaver.o(116671);
    }

    protected boolean isActive() {
        TraceWeaver.i(116734);
        boolean active = mIsActive;
        TraceWeaver.o(116734);
        return active;
    }

    /**
     * 设置窗口背景色
     */
    protected void setDecorBg() {
        TraceWeaver.i(116650);
        View decorView = getWindow().getDecorView();
        // Reads windowIsTranslucent from the current theme, defaulting to false when the theme
        // does not set it.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean translucent = typedArray.getBoolean(0, false);
        typedArray.recycle();
        // Only fills a decor that has no background and belongs to an opaque theme, so a theme
        // background or a translucent window is left as it is.
        if (decorView.getBackground() == null && !translucent) {
            // Resources.getColor(int, Theme) exists from API 23 (M); older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setBackgroundColor(getResources().getColor(R.color.qgWindowTransparent, getTheme()));
            } else {
                decorView.setBackgroundColor(getResources().getColor(R.color.qgWindowTransparent));
            }
        }
        TraceWeaver.o(116650);
    }

    /**
     * Entry point for subclasses; like initBackBtn it needs the toolbar in the content view.
     */
    protected void setBackBtn() {
        TraceWeaver.i(116701);
        initBackBtn();
        TraceWeaver.o(116701);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(116678);
        // The Up arrow enabled in onCreate and setTitle arrives as android.R.id.home; the activity
        // finishes and the item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        TraceWeaver.o(116678);
        return handled;
    }

    /**
     * Only stores the resource for the next onCreateOptionsMenu, with -1 meaning no image as in
     * menuSrcRes; for -1 it also calls n() on the toolbar.
     */
    protected void setRightBtn(int resId) {
        TraceWeaver.i(116685);
        mToolBar = getToolBar();
        if (resId == -1) {
            mToolBar.n();
        }
        menuSrcRes = resId;
        TraceWeaver.o(116685);
    }

    /**
     * A null or empty text keeps the text view hidden on the next menu build and also calls n() on
     * the toolbar.
     */
    protected void setRightTv(String text) {
        TraceWeaver.i(116689);
        mToolBar = getToolBar();
        if (TextUtils.isEmpty(text)) {
            mToolBar.n();
        }
        menuRightTv = text;
        TraceWeaver.o(116689);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        TraceWeaver.i(116693);
        // Both the image and the text action views can show at once; each is made visible only
        // when configured and both share onClickListener.
        getMenuInflater().inflate(R.menu.action_menu_more, menu);
        MenuItem item = menu.findItem(R.id.menu_right);
        if (menuSrcRes != -1) {
            ImageView ivRightImg = item.getActionView().findViewById(R.id.common_white_title_right_iv);
            ivRightImg.setImageResource(menuSrcRes);
            ivRightImg.setVisibility(View.VISIBLE);
            ivRightImg.setOnClickListener(onClickListener);
        }
        if (!TextUtils.isEmpty(menuRightTv)) {
            // The view is cast to QgTextView, so the menu's action layout must supply that type
            // under this id.
            TextView tvRight = (QgTextView) item.getActionView().findViewById(R.id.common_white_title_right_tv);
            ViewStyleHelper.applyTextStyle(tvRight);
            tvRight.setText(menuRightTv);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(onClickListener);
        }
        boolean created = super.onCreateOptionsMenu(menu);
        TraceWeaver.o(116693);
        return created;
    }

    protected void setRightBtnOnClickListener(View.OnClickListener onClickListener) {
        TraceWeaver.i(116699);
        this.onClickListener = onClickListener;
        TraceWeaver.o(116699);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116673);
        super.onDestroy();
        // Mirrors the onCreate gate: when onCreate finished early, unregister is skipped.
        if (!BaseApp.getFlag()
                && finishWhenSystemNotSetup()) {
            TraceWeaver.o(116673);
            return;
        }
        if (toolbarBehavior != null) {
            toolbarBehavior = null;
        }
        EventBusManager.getInstance().unregister(this);
        TraceWeaver.o(116673);
    }

    /**
     * Overridable accessor that setTitle uses to enable the Up arrow after installing the toolbar
     * as the action bar.
     */
    protected ActionBar onGetActionBar() {
        TraceWeaver.i(116721);
        ActionBar actionBar = getSupportActionBar();
        TraceWeaver.o(116721);
        return actionBar;
    }

    /**
     * Routes through setTitle(CharSequence), so resource titles also reach the toolbar.
     */
    @Override
    public void setTitle(int titleId) {
        TraceWeaver.i(116724);
        setTitle(getText(titleId));
        TraceWeaver.o(116724);
    }

    @Override
    public void setTitleColor(int color) {
        TraceWeaver.i(116729);
        mToolBar = getToolBar();
        mToolBar.setTitleTextColor(color);
        TraceWeaver.o(116729);
    }

    /**
     * Each call installs mToolBar as the support action bar again and re-enables Up, so it needs a
     * layout with R.id.toolbar; the super call keeps the activity's own title in step.
     */
    @Override
    public void setTitle(CharSequence title) {
        TraceWeaver.i(116726);
        mToolBar = getToolBar();
        mToolBar.setTitle(title);
        setSupportActionBar(mToolBar);
        onGetActionBar().setDisplayHomeAsUpEnabled(true);
        super.setTitle(title);
        TraceWeaver.o(116726);
    }

    /**
     * Caches only a non-null lookup; before setContentView the lookup gives null, nothing is
     * cached and a later call tries again.
     */
    public COUIToolbar getToolBar() {
        TraceWeaver.i(116728);
        if (mToolBar == null) {
            mToolBar = (COUIToolbar) findViewById(R.id.toolbar);
        }
        COUIToolbar toolbar = mToolBar;
        TraceWeaver.o(116728);
        return toolbar;
    }

    /**
     * colorAttrId is a theme attribute such as those from getCOUIBackgroundColor, resolved through
     * ResourceColors; a null view, for example a missing app bar, is skipped.
     */
    protected void setCOUIViewBackgroundColor(View view, int colorAttrId) {
        TraceWeaver.i(116717);
        if (view != null) {
            view.setBackgroundColor(ResourceColors.getColor(this, colorAttrId));
        }
        TraceWeaver.o(116717);
    }
}
