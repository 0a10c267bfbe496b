/*
 * Gives card pages a shared layout and a RecyclerListSwitchView2 that is set up once the
 * fragment's view exists. onViewCreated runs initData, then initSwitchView, then initEvents, so
 * subclasses can use recyclerSwitchView and contentView inside initEvents. A listener passed to
 * setSwitchListener before that point is held and given the view when initSwitchView runs. A
 * listener passed after that point gets the view at once.
 */
package com.oplus.play.middleware.comp.common.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragment.SwitchListenerHolder;
import app.fragment.SwitchCallback;

import app.resid.ViewIds;
import app.resid.LayoutIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

/*
 * 卡片页面基类。
 * 初始化RecyclerListSwitchView2，并回调给设置的监听
 */
public abstract class BaseCardsFragment extends BaseQgFragment implements SwitchListenerHolder {

    protected RecyclerListSwitchView2 recyclerSwitchView;

    protected View contentView;

    private SwitchCallback pendingListener;

    public BaseCardsFragment() {
        TraceWeaver.i(96641);
        TraceWeaver.o(96641);
    }

    @Override
    public void setSwitchListener(SwitchCallback listener) {
        TraceWeaver.i(96667);
        // Before initSwitchView has run, only the latest listener is kept. After it has run, a
        // null listener is ignored.
        if (recyclerSwitchView == null) {
            pendingListener = listener;
        } else if (listener != null) {
            listener.onSwitched(recyclerSwitchView);
        }
        TraceWeaver.o(96667);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void initSwitchView() {
        TraceWeaver.i(96662);
        // findView reads getView(), so this must run after onCreateView has returned, as it does
        // when called from onViewCreated.
        recyclerSwitchView = (RecyclerListSwitchView2) findView(ViewIds.switchView);
        recyclerSwitchView.setup(getContext());
        if (pendingListener != null) {
            pendingListener.onSwitched(recyclerSwitchView);
        }
        contentView = findView(ViewIds.content);
        TraceWeaver.o(96662);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(96660);
        super.onDestroy();
        TraceWeaver.o(96660);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(96657);
        super.onPause();
        TraceWeaver.o(96657);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(96655);
        super.onResume();
        TraceWeaver.o(96655);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(96651);
        super.onViewCreated(view, savedInstanceState);
        initData();
        initSwitchView();
        initEvents();
        TraceWeaver.o(96651);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(96646);
        // This overrides BaseQgFragment.onCreateView without calling it, so createContentView,
        // onViewInflated and the posted onViewReady call are not used by card pages.
        View view = inflater.inflate(LayoutIds.cardsFragment, null);
        TraceWeaver.o(96646);
        return view;
    }

    protected abstract void initEvents();

    protected abstract void initData();

}
