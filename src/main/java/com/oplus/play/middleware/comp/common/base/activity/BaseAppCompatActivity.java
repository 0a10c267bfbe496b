/*
 * Base activity whose onCreate sets up the status bar and the up arrow, then performs a setup
 * check. After that check it sets the decor background, lifecycle logging, an activity-stack entry
 * and the subclass content through initContent, in that order. When the system is not set up and
 * the subclass allows it, onCreate finishes before any of that registration, and onDestroy skips
 * the matching teardown. After the first global layout it builds a ToolbarBehavior that links the
 * app bar layout to the scrolling content view. A toolbar action is configured through
 * setActionIconRes, setActionText and setActionClickListener, and drawn when onCreateOptionsMenu
 * inflates the menu.
 */
package com.oplus.play.middleware.comp.common.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.resid.AttrIds;
import app.resid.ColorRes;
import app.resid.DrawableRes2;
import app.resid.LayoutIds2;
import app.resid.ViewIds;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.BaseLifecycleObserver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.view.behavior.ToolbarBehavior;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.StatusBarUtil;

import logging.Logger2;

import text.TextViewHelper;

import themecolor.ResourceColors;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Set to false in the constructor and in onPause, and to true in onResume.
     */
    public boolean resumed;

    /**
     * Looked up lazily by getToolbar and cached; the setters below reassign it from getToolbar
     * each time.
     */
    private COUIToolbar toolbar;

    private View.OnClickListener actionClickListener;

    /**
     * -1 means no action icon; onCreateOptionsMenu shows the icon only for any other value.
     */
    private int actionIconResId = -1;

    /**
     * Empty means no action text; onCreateOptionsMenu reads this value.
     */
    private String actionText = "";

    /**
     * Created once on the first global layout after onCreate, and cleared in onDestroy.
     */
    private ToolbarBehavior toolbarBehavior;

    public BaseAppCompatActivity() {
        TraceWeaver.i(95926);
        resumed = false;
        TraceWeaver.o(95926);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TraceWeaver.i(95929);
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        TraceWeaver.o(95929);
    }

    @Override
    public Resources getResources() {
        TraceWeaver.i(95931);
        // Every resource lookup in this activity and its subclasses goes to the shared BaseApp's
        // resources instead of the activity context's own.
        Resources res = BaseApp.getSharedBaseApp().getResources();
        TraceWeaver.o(95931);
        return res;
    }

    /**
     * Subclasses return false to keep running before system setup. onDestroy repeats the same
     * check, so the answer must not change between the two calls, or the stack push and its
     * removal fall out of step.
     */
    protected boolean shouldFinishWhenSystemNotSetup() {
        TraceWeaver.i(95934);
        TraceWeaver.o(95934);
        return true;
    }

    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(95937);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarStyle(this, true, true);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarUtil.setupStatusBar(this);
        // Finishing here skips the decor background, the lifecycle observer, the stack push and
        // initContent, which is why onDestroy checks the same condition.
        if (!BaseApp.isSystemSetup() && shouldFinishWhenSystemNotSetup()) {
            Logger2.warn("BaseAppCompatActivity", "finish !BaseApp.isSystemSetup() && finishWhenSystemNotSetup()");
            finish();
            TraceWeaver.o(95937);
            return;
        }
        applyDecorBackground();
        getLifecycle().addObserver(new BaseLifecycleObserver());
        // Pushed only after the setup check, and removed in onDestroy under the mirrored check.
        ActivityStackManager.getInstance().push(this);
        StatusBarUtil.setTransparent(this, shouldUseTransparentStatus());
        // Runs before the app bar lookup below, so the subclass must set its content view inside
        // initContent for the app bar to be found.
        initContent(savedInstanceState);
        ScreenUtils.setAutofillImportant(this);
        AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
        if (appBarLayout != null) {
            View rootView = getWindow().getDecorView();
            // Deferred to the first global layout so the views exist; initToolbarBehavior removes
            // this listener once it creates the behavior.
            layoutListener = () -> initToolbarBehavior(appBarLayout, rootView);
            rootView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(layoutListener);
        }
        TraceWeaver.o(95937);
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The null check keeps later layout passes from creating a second behavior. The content view
     * is the subclass's custom view if there is one; otherwise it is the view found by
     * getContentViewId.
     */
    private void initToolbarBehavior(AppBarLayout appBarLayout, View rootView) {
        if (toolbarBehavior == null) {
            View contentView = getCustomContentView();
            if (contentView == null) {
                contentView = findViewById(getContentViewId());
            }
            toolbarBehavior = new ToolbarBehavior(getActivity(),
                    appBarLayout, contentView);
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * A non-null view returned here takes precedence over getContentViewId as the content view
     * handed to ToolbarBehavior.
     */
    protected View getCustomContentView() {
        TraceWeaver.i(95950);
        TraceWeaver.o(95950);
        return null;
    }

    /**
     * Paints the themed window background color onto the decor view only when the theme is not
     * translucent and the decor has no background yet. Translucent windows and existing
     * backgrounds are left untouched.
     */
    protected void applyDecorBackground() {
        TraceWeaver.i(95947);
        View contentView = getWindow().getDecorView();
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent
        });
        boolean windowIsTranslucent = ta.getBoolean(0, false);
        // Recycled right after reading its single attribute, because TypedArray instances are
        // pooled.
        ta.recycle();
        boolean hasCustomBackground = contentView.getBackground() != null;
        if (!hasCustomBackground && !windowIsTranslucent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the theme is passed so the color resolves against it; earlier
                // versions use the one-argument getColor.
                contentView.setBackgroundColor(getResources().getColor(ColorRes.windowBackground, getTheme()));
            } else {
                contentView.setBackgroundColor(getResources().getColor(ColorRes.windowBackground));
            }
            TraceWeaver.o(95947);
            return;
        }
        TraceWeaver.o(95947);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The icon and the text appear only if they were set earlier through setActionIconRes or
        // setActionText. Both get the listener held at inflation time, so a listener set after the
        // menu is built does not reach these views.
        TraceWeaver.i(95976);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(LayoutIds2.layoutMain, menu);
        MenuItem actionMenuItem = menu.findItem(ViewIds.actionMenuItem);
        if (actionIconResId != -1) {
            View iconView = actionMenuItem.getActionView().findViewById(ViewIds.actionIconView);
            ImageView iconImageView = (ImageView) iconView;
            iconImageView.setImageResource(actionIconResId);
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setOnClickListener(actionClickListener);
        }
        if (!TextUtils.isEmpty(actionText)) {
            View textView = actionMenuItem.getActionView().findViewById(ViewIds.actionTextView);
            // The cast requires the action text view in the inflated layout to be a QgTextView.
            TextView actionTextView = (QgTextView) textView;
            TextViewHelper.apply(actionTextView);
            actionTextView.setText(actionText);
            actionTextView.setVisibility(View.VISIBLE);
            actionTextView.setOnClickListener(actionClickListener);
        }
        boolean res = super.onCreateOptionsMenu(menu);
        TraceWeaver.o(95976);
        return res;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(95962);
        super.onDestroy();
        // Mirrors onCreate: when setup was skipped the activity was never pushed, so there is
        // nothing to remove; one that stays before setup was pushed and is removed.
        if (!BaseApp.isSystemSetup() && shouldFinishWhenSystemNotSetup()) {
            TraceWeaver.o(95962);
            return;
        }
        if (toolbarBehavior != null) {
            toolbarBehavior = null;
        }
        ActivityStackManager.getInstance().remove(this);
        TraceWeaver.o(95962);
    }

    /**
     * Navigation clicks go through the overridden finish(), so they also notify FeatureManager.
     */
    private void bindToolbarNavigation() {
        TraceWeaver.i(95966);
        toolbar = getToolbar();
        toolbar.setNavigationIcon(DrawableRes2.navigationBack);
        toolbar.setNavigationOnClickListener((v) -> onNavigationClick(v));
        TraceWeaver.o(95966);
    }

    private void onNavigationClick(View v) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(95964);
        // The home item finishes the activity but is still passed to super, so the return value
        // comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean res = super.onOptionsItemSelected(item);
        TraceWeaver.o(95964);
        return res;
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(95961);
        super.onPause();
        resumed = false;
        TraceWeaver.o(95961);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(95959);
        super.onResume();
        resumed = true;
        TraceWeaver.o(95959);
    }

    @Override
    protected void onStart() {
        TraceWeaver.i(95956);
        super.onStart();
        TraceWeaver.o(95956);
    }

    @Override
    public void finish() {
        TraceWeaver.i(95953);
        // FeatureManager is told before super.finish, so every finish through this method reaches
        // it, including the one in onCreate's setup check.
        FeatureManager.onActivityFinish(this);
        super.finish();
        Logger2.info("BaseAppCompatActivity", "finish ativity " + this.getClass()
                .getCanonicalName() + " by finish() called");
        TraceWeaver.o(95953);
    }

    protected boolean shouldUseTransparentStatus() {
        TraceWeaver.i(96008);
        TraceWeaver.o(96008);
        return false;
    }

    protected View getAppBarLayout() {
        TraceWeaver.i(95991);
        AppBarLayout appBarLayout = findViewById(ViewIds.appBarLayout);
        TraceWeaver.o(95991);
        return appBarLayout;
    }

    /**
     * 返回subView id,用于实现滑动效果
     */
    @IdRes
    protected int getContentViewId() {
        TraceWeaver.i(96018);
        TraceWeaver.o(96018);
        // 0 is the default here, so a subclass must override this or getCustomContentView to give
        // ToolbarBehavior a content view.
        return 0;
    }

    public COUIToolbar getToolbar() {
        TraceWeaver.i(96000);
        // Cached after the first successful lookup; a null result is not kept, so the lookup
        // repeats on the next call.
        if (toolbar == null) {
            toolbar = findViewById(ViewIds.toolbar);
        }
        TraceWeaver.o(96000);
        return toolbar;
    }

    protected ActionBar getActionBarNonNull() {
        TraceWeaver.i(95994);
        // Returned unchanged; setTitle calls this only after setSupportActionBar(toolbar).
        ActionBar actionBar = getSupportActionBar();
        TraceWeaver.o(95994);
        return actionBar;
    }

    protected abstract void initContent(Bundle savedInstanceState);

    protected int getToolbarColorRes() {
        TraceWeaver.i(95985);
        int res = AttrIds.attrPrimary;
        TraceWeaver.o(95985);
        return res;
    }

    protected int getStatusBarColorRes() {
        TraceWeaver.i(95986);
        int res = AttrIds.attrSecondary;
        TraceWeaver.o(95986);
        return res;
    }

    protected void initToolbar() {
        TraceWeaver.i(95982);
        bindToolbarNavigation();
        TraceWeaver.o(95982);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TraceWeaver.i(96010);
        super.onNewIntent(intent);
        Logger2.info("BaseAppCompatActivity", getLocalClassName() + " onNewIntent");
        TraceWeaver.o(96010);
    }

    public Activity getActivity() {
        TraceWeaver.i(96014);
        TraceWeaver.o(96014);
        return this;
    }

    @Override
    public void setTitle(int titleId) {
        TraceWeaver.i(95996);
        // Resolves the string and routes it through the CharSequence overload, so both overloads
        // install the toolbar.
        setTitle(getText(titleId));
        TraceWeaver.o(95996);
    }

    @Override
    public void setTitle(CharSequence titleChar) {
        TraceWeaver.i(95998);
        toolbar = getToolbar();
        toolbar.setTitle(titleChar);
        // Each title change installs the toolbar as the support action bar again and re-enables
        // the up arrow.
        setSupportActionBar(toolbar);
        getActionBarNonNull().setDisplayHomeAsUpEnabled(true);
        super.setTitle(titleChar);
        TraceWeaver.o(95998);
    }

    /**
     * 修改Title颜色
     *
     * @param colorId color id
     */
    @Override
    public void setTitleColor(int colorId) {
        TraceWeaver.i(96002);
        toolbar = getToolbar();
        toolbar.setTitleTextColor(colorId);
        TraceWeaver.o(96002);
    }

    protected void onAfterSetup() {
        TraceWeaver.i(96004);
        TraceWeaver.o(96004);
    }

    protected void setActionIconRes(int iconResId) {
        TraceWeaver.i(95971);
        toolbar = getToolbar();
        // -1 clears the toolbar menu at once; any other id takes effect only on the next
        // onCreateOptionsMenu.
        if (iconResId == -1) {
            toolbar.clearMenu();
        }
        actionIconResId = iconResId;
        TraceWeaver.o(95971);
    }

    protected void setActionText(String actionText) {
        TraceWeaver.i(95974);
        toolbar = getToolbar();
        // Empty text clears the menu at once; non-empty text is shown only on the next
        // onCreateOptionsMenu.
        if (TextUtils.isEmpty(actionText)) {
            toolbar.clearMenu();
        }
        this.actionText = actionText;
        TraceWeaver.o(95974);
    }

    protected void setActionClickListener(View.OnClickListener actionClickListener) {
        TraceWeaver.i(95979);
        this.actionClickListener = actionClickListener;
        TraceWeaver.o(95979);
    }

    protected void setBackgroundColorFromTheme(View view, int colorRes) {
        TraceWeaver.i(95992);
        // A null view is ignored; otherwise colorRes is resolved through ResourceColors against
        // this activity.
        if (view != null) {
            view.setBackgroundColor(ResourceColors.getColor(this, colorRes));
        }
        TraceWeaver.o(95992);
    }
}
