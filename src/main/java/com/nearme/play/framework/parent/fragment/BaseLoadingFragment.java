/*
 * Fragment base that wraps a subclass's content view inside a loading view. On the first
 * onCreateView it builds the content through createContentView and hands it to the loading view
 * from createLoadView, using the top margin from getLoadViewMarginTop. It then returns the loading
 * view's root. onCreate caches the arguments and the host activity. The arguments fall back to an
 * empty Bundle when none were set, and getContext refills the activity lazily if it is still null.
 */
package com.nearme.play.framework.parent.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.nearme.widget.DynamicInflateLoadView;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.nearme.widget.base.ILoadView;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 带加载中状态的fragment
 */
public abstract class BaseLoadingFragment<T> extends BaseQgFragment {

    protected ILoadView loadView;

    protected Activity activity;

    protected Bundle args;

    public BaseLoadingFragment() {
        TraceWeaver.i(127051);
        TraceWeaver.o(127051);
    }

    @Override
    public Activity getContext() {
        TraceWeaver.i(127062);
        if (activity == null) {
            activity = getActivity();
        }
        Activity context = activity;
        TraceWeaver.o(127062);
        return context;
    }

    /**
     * 创建加载中view
     */
    protected ILoadView createLoadView() {
        TraceWeaver.i(127054);
        ILoadView createLoadView = new DynamicInflateLoadView(getActivity());
        TraceWeaver.o(127054);
        return createLoadView;
    }

    /**
     * Zero by default; subclasses override this to shift the loading view down by that margin.
     */
    protected int getLoadViewMarginTop() {
        TraceWeaver.i(127055);
        TraceWeaver.o(127055);
        return 0;
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                           Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(127052);
        super.onCreate(savedInstanceState);
        args = getArguments();
        // An empty Bundle lets subclasses read args without null checks.
        if (args == null) {
            args = new Bundle();
        }
        activity = getActivity();
        TraceWeaver.o(127052);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        TraceWeaver.i(127053);
        // The loadView is kept across view recreation, so createContentView runs only for the
        // first onCreateView and later calls return the same view tree.
        if (loadView == null) {
            View contentView = createContentView(inflater, container, savedInstanceState);
            loadView = createLoadView();
            loadView.setLoadViewMarginTop(getLoadViewMarginTop());
            loadView.setContentView(contentView, null);
        }
        View view = loadView.getView();
        TraceWeaver.o(127053);
        return view;
    }
}
