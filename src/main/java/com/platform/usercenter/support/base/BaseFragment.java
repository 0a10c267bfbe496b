/*
 * Base fragment that mirrors BaseActivity: when supportBaseToolBar() is true, it builds its view
 * from the shared toolbar layout and inflates the subclass content into that layout's container.
 * onCreate must run first, because it stores the host as a BaseActivity and creates the
 * ToolbarObserver that onCreateView binds. Lifecycle steps are logged under getFragmentTag().
 */
package com.platform.usercenter.support.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.support.base.interfaces.IToolbarPage;
import com.platform.usercenter.support.base.observer.ToolbarObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.ui.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements IToolbarPage {

    protected BaseActivity mActivity;

    protected View mRootView;

    protected ToolbarObserver mToolbarObserver;

    protected ConstraintLayout mContentLayout;

    public BaseFragment() {
        TraceWeaver.i(20524);
        TraceWeaver.o(20524);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(20527);
        super.onCreate(savedInstanceState);
        UCLogUtil.i(getFragmentTag(), "onCreate");
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mActivity = (BaseActivity) getActivity();
        // Unlike in BaseActivity, the observer is created for every fragment, whether or not it
        // uses the toolbar layout.
        mToolbarObserver = new ToolbarObserver(this);
        TraceWeaver.o(20527);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(20532);
        if (supportBaseToolBar()) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself; the content layout below is attached directly into mContentLayout.
            mRootView = inflater.inflate(R.layout.usercenter_ui_activity_fragment_toolbar, container, false);
            mContentLayout = mRootView.findViewById(R.id.container);
            // A return of 0 from getContentLayout leaves the container empty.
            if (getContentLayout() != 0) {
                inflater.inflate(getContentLayout(), mContentLayout);
            }
            mToolbarObserver.initView(mRootView);
            TraceWeaver.o(20532);
            return mRootView;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TraceWeaver.o(20532);
        return view;
    }

    protected int getContentLayout() {
        TraceWeaver.i(20534);
        TraceWeaver.o(20534);
        return 0;
    }

    @Override
    public boolean supportBaseToolBar() {
        TraceWeaver.i(20543);
        TraceWeaver.o(20543);
        return false;
    }

    @Override
    public String getPageTitle() {
        TraceWeaver.i(20535);
        TraceWeaver.o(20535);
        return "";
    }

    @Override
    public void onResume() {
        TraceWeaver.i(20540);
        super.onResume();
        UCLogUtil.i(getFragmentTag(), "onResume");
        TraceWeaver.o(20540);
    }

    public String getFragmentTag() {
        TraceWeaver.i(20545);
        // getSimpleName returns an empty string for anonymous subclasses, so their log tag is
        // empty.
        String tag = this.getClass().getSimpleName();
        TraceWeaver.o(20545);
        return tag;
    }
}
