/*
 * Wires up the toolbar, app bar and content area found in a page's root view, and registers itself
 * on the page's lifecycle when constructed. The constructor stores the page's activity as a
 * BaseActivity. initView must then receive the root view, because every lookup goes through that
 * stored view. If the page does not support the base toolbar, initView stops after storing the
 * root. Otherwise it resolves the views, makes the toolbar the activity's action bar, pads the
 * content below the app bar and, for pages that are themselves a BaseActivity, sizes the status
 * bar spacer.
 */
package com.platform.usercenter.support.base.observer;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.support.base.BaseActivity;
import com.platform.usercenter.support.base.BaseObserver;
import com.platform.usercenter.support.base.interfaces.IToolbarPage;
import com.platform.usercenter.support.util.TranslucentBarUtil;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.ui.R.ResourceIds;

public class ToolbarObserver extends BaseObserver {

    IToolbarPage mToolbarPage;
    private BaseActivity mActivity;
    protected ConstraintLayout mContentLayout;
    private COUIToolbar mToolbar;
    private AppBarLayout mColorAppBarLayout;
    public View mNetErrorView;

    private View mRootView;

    public ToolbarObserver(IToolbarPage pageController) {
        TraceWeaver.i(20611);
        mToolbarPage = pageController;
        // The cast requires the page's activity to be a BaseActivity; any other type throws
        // ClassCastException here.
        mActivity = (BaseActivity) mToolbarPage.getActivity();
        mToolbarPage.getLifecycle().addObserver(this);
        TraceWeaver.o(20611);
    }

    /**
     * Searches only under mRootView, so it works only after initView has stored the root view.
     */
    private <T extends View> T findViewById(int id) {
        TraceWeaver.i(20652);
        T t = mRootView.findViewById(id);
        TraceWeaver.o(20652);
        return t;
    }

    private View statusBar;

    /**
     * 兼容修改
     */
    public boolean mIsNeedRedrawTranslucentBar = false;

    private void initStatusBar() {
        TraceWeaver.i(20645);
        // Applies only when the page itself is the activity; other pages leave the status bar view
        // untouched.
        if (mToolbarPage instanceof BaseActivity) {
            this.statusBar = findViewById(ResourceIds.status_bar);
            this.statusBar.setVisibility(View.VISIBLE);
            int statusBarStandardHeight = TranslucentBarUtil.getStatusBarStandardHeight(mActivity);
            // Width -1 is MATCH_PARENT and the height is the standard status bar height, so the
            // transparent spacer reserves exactly that much room inside the app bar.
            this.statusBar.setLayoutParams(new AppBarLayout.LayoutParams(-1, statusBarStandardHeight));
            this.statusBar.setBackgroundColor(Color.TRANSPARENT);
        }
        TraceWeaver.o(20645);
    }

    public AppBarLayout getColorAppBarLayout() {
        TraceWeaver.i(20665);
        AppBarLayout appBarLayout = mColorAppBarLayout;
        TraceWeaver.o(20665);
        return appBarLayout;
    }

    public View getErrorView() {
        TraceWeaver.i(20658);
        View view = mNetErrorView;
        TraceWeaver.o(20658);
        return view;
    }

    public COUIToolbar getToolbar() {
        TraceWeaver.i(20662);
        COUIToolbar cOUIToolbar = mToolbar;
        TraceWeaver.o(20662);
        return cOUIToolbar;
    }

    public void initView(View rootView) {
        TraceWeaver.i(20618);
        // The root is stored before the early return, so lookups work even for pages without the
        // base toolbar.
        mRootView = rootView;
        if (!mToolbarPage.supportBaseToolBar()) {
            TraceWeaver.o(20618);
            return;
        }
        mToolbar = findViewById(ResourceIds.toolbar);
        mContentLayout = findViewById(ResourceIds.container);
        TextView title = findViewById(ResourceIds.toolbar_title);
        if (title != null) {
            title.setText(ApkInfoHelper.getAppName(mActivity, mActivity.getPackageName()));
        }
        mColorAppBarLayout = findViewById(ResourceIds.abl);
        mNetErrorView = findViewById(ResourceIds.error_loading_view);
        //设置content距离顶部，等掉appbar高度
        if (mColorAppBarLayout != null) {
            // Posted because the app bar has no measured height until layout runs. Example: an app
            // bar measured at 168 px gives the content a top padding of 168 px, and with
            // clipToPadding off, scrolled content can still draw under the bar.
            mColorAppBarLayout.post(() -> {
                int toolbarHeight = mColorAppBarLayout.getMeasuredHeight();
                mContentLayout.setPadding(0, toolbarHeight, 0, 0);
                mContentLayout.setClipToPadding(false);
            });
        }

        // The action bar's own title is hidden, and the page title is set directly on the toolbar
        // below.
        mActivity.setSupportActionBar(mToolbar);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setTitle(mToolbarPage.getPageTitle());
        // When the flag is set and the version check passes, the app bar is pushed down by the
        // status bar height.
        if (mIsNeedRedrawTranslucentBar && Version.hasL_MR1()) {
            //toolbar修复
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarStandardHeight(mActivity), 0, 0);
        }
        //状态栏修复
        initStatusBar();
        TraceWeaver.o(20618);
    }
}
