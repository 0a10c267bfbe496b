/*
 * Adds page statistics, a per-fragment ViewModelStore and a delayed view-ready callback on top of
 * BaseFragment's visibility tracking. When the fragment becomes visible, onFragmentVisible copies
 * the page ids from getTracker into StatCache, builds a page-show event and records the start
 * time. When it becomes invisible, dispatchInvisible builds a page-leave event that carries the
 * time spent visible. onCreateView asks createContentView for the root view, calls onViewInflated,
 * and posts a message so onViewReady runs later on the handler's thread. Subclasses override
 * isPageTrackEnabled and isPrePageInfoEnabled to turn these events and the previous-page fields on
 * or off.
 */
package com.oplus.play.middleware.comp.common.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import app.fragment.FragmentFactory;
import com.nearme.play.common.stat.StatPageInfoProvider;

import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatTrackable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.BaseLifecycleObserver;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.standalone.stat.constant.StatConstant;

import logging.Logger2;

import pagestat.PageStatInfo;

public class BaseQgFragment extends BaseFragment implements StatTrackable {

    /**
     * Set when the page becomes visible. reportPageLeave subtracts it from the current time to get
     * dur.
     */
    private long visibleStartTime;

    /**
     * Created on first request by getViewModelStore and cleared in onDestroy, so its ViewModels
     * live only as long as this fragment.
     */
    ViewModelStore modelStore;

    /**
     * Taken from the host context in onAttach when that context implements FragmentFactory.
     * Otherwise it stays null and the createPage call is skipped.
     */
    private FragmentFactory pageCallback;

    private StatPageInfoProvider pageInfoProvider;

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. Its messages run after the code that posted them returns.
     */
    private final Handler viewHandler = new Handler() {
        {
            TraceWeaver.i(96816);
            TraceWeaver.o(96816);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(96818);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: {
                    // onViewReady is skipped when createContentView returned null or when the
                    // fragment has no activity by the time the message runs. Exceptions from
                    // onViewReady are logged with their message and not rethrown.
                    if (msg.obj != null && msg.obj instanceof View && getActivity() != null) {
                        try {
                            onViewReady((View) msg.obj);
                        } catch (Exception e) {
                            Logger2.error("BaseQgFragment", e.getMessage());
                        }

                    }
                    break;
                }

            }
            TraceWeaver.o(96818);
        }
    };

    public BaseQgFragment() {
        TraceWeaver.i(96829);
        TraceWeaver.o(96829);
    }

    private String getName() {
        TraceWeaver.i(96930);
        String name = this.getClass().getCanonicalName();
        TraceWeaver.o(96930);
        return name;
    }

    /**
     * Like BaseFragment's check, but it also needs isVisible(), which additionally requires the
     * fragment to be added with its view attached and shown.
     */
    private boolean isPageVisible() {
        TraceWeaver.i(96906);
        boolean pass;
        Fragment parent = this.getParentFragment();
        if (parent instanceof BaseFragment) {
            pass = ((BaseFragment) parent).isFragmentVisible()
                    && isVisible()
                    && !isHidden()
                    && getUserVisibleHint()
                    && isResumed();
        } else {
            pass = isVisible()
                    && !isHidden()
                    && getUserVisibleHint()
                    && isResumed();
        }
        TraceWeaver.o(96906);
        return pass;
    }

    private void reportPageLeave() {
        TraceWeaver.i(96885);
        // Uses the module and page ids currently in StatCache, which onFragmentVisible may have
        // set. For example, visible at 1000 ms and gone at 4500 ms gives dur "3500".
        StatAgent stat = StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_LEAVE, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", StatCache.getInstance().getPage())
                .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                .add("dur", String.valueOf(System.currentTimeMillis() - visibleStartTime));
        if (isPrePageInfoEnabled()) {
            stat = PrePageInfoManager.Companion.getInstance().addPrePageStat(stat);
        }
        PreCardTracker.getInstance().fillPreTrace(stat);
        // After the leave event is filled in, this page's module and page ids are stored through
        // setPreInfo with a null third value.
        PrePageInfoManager.Companion.getInstance().setPreInfo(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), null);
        TraceWeaver.o(96885);
    }

    private void reportPageShow() {
        TraceWeaver.i(96922);
        // Re-checks visibility on its own, so a call while the view is not on screen builds no
        // event.
        if (isPageTrackEnabled() && this.isPageVisible()) {
            StatAgent stat = StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()));
            if (isPrePageInfoEnabled()) {
                stat = PrePageInfoManager.Companion.getInstance().addPrePageStat(stat);
            }
            PreCardTracker.getInstance().fillPreTrace(stat);
        }
        TraceWeaver.o(96922);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(96879);
        // With tracking off, the method returns before super, so child fragments are not
        // re-evaluated from here either.
        if (!isPageTrackEnabled()) {
            TraceWeaver.o(96879);
            return;
        }
        super.dispatchInvisible();
        Logger2.debug("BaseQgFragment", getName() + " onFragmentGone");
        reportPageLeave();
        TraceWeaver.o(96879);
    }

    /**
     * Returns null here, so onFragmentVisible leaves StatCache unchanged unless a subclass
     * supplies its page info.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(96940);
        TraceWeaver.o(96940);
        return null;
    }

    public void onTrackReset() {
        TraceWeaver.i(96874);
        TraceWeaver.o(96874);
    }

    public void onVisibilityChanged(boolean visible) {
        TraceWeaver.i(96876);
        TraceWeaver.o(96876);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(96892);
        // With tracking off, super is skipped as well, so nothing happens when the page is shown.
        if (!isPageTrackEnabled()) {
            TraceWeaver.o(96892);
            return;
        }
        super.onFragmentVisible();
        PageStatInfo info = getTracker();
        if (info != null) {
            StatCache.getInstance().setModule(info.moduleId);
            StatCache.getInstance().setPage(info.pageId);
            StatCache.getInstance().setCurrentExperimentId(info.getExperimentId());
        }
        reportPageShow();
        if (pageCallback != null) {
            pageCallback.createPage(3, this);
        }
        // Recorded after the show event and read by reportPageLeave on the next change to
        // invisible.
        visibleStartTime = System.currentTimeMillis();
        Logger2.debug("BaseQgFragment", getName() + " onFragmentVisible");
        TraceWeaver.o(96892);
    }

    protected View findView(@IdRes int rid) {
        TraceWeaver.i(96864);
        // getView() is non-null only between onCreateView and onDestroyView.
        View view = getView().findViewById(rid);
        TraceWeaver.o(96864);
        return view;
    }

    /**
     * 获取承载fragment的Activity
     */
    protected Activity getHostActivity() {
        TraceWeaver.i(96831);
        FragmentActivity fragmentActivity = getActivity();
        TraceWeaver.o(96831);
        return fragmentActivity;
    }

    protected Intent getHostIntent() {
        TraceWeaver.i(96860);
        Intent intent;
        if (getHostActivity() != null) {
            intent = getHostActivity().getIntent();
            TraceWeaver.o(96860);
            return intent;
        }
        // Without a host activity, this falls back to the intent of FeatureManager's current
        // activity.
        intent = FeatureManager.getCurrentActivity().getIntent();
        TraceWeaver.o(96860);
        return intent;
    }

    public void setPageInfoProvider(StatPageInfoProvider pageInfoProvider) {
        TraceWeaver.i(96914);
        this.pageInfoProvider = pageInfoProvider;
        TraceWeaver.o(96914);
    }

    public StatPageInfoProvider getPageInfoProvider() {
        TraceWeaver.i(96918);
        StatPageInfoProvider pageInfoProvider = this.pageInfoProvider;
        TraceWeaver.o(96918);
        return pageInfoProvider;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        TraceWeaver.i(96832);
        // A detached fragment gets an exception rather than a store.
        if (getHostActivity() == null) {
            IllegalStateException illegalStateException = new IllegalStateException(
                    "Can't access ViewModels from detached fragment");
            TraceWeaver.o(96832);
            throw illegalStateException;
        }
        if (modelStore == null) {
            modelStore = new ViewModelStore();
        }
        ViewModelStore viewModelStore = modelStore;
        TraceWeaver.o(96832);
        return viewModelStore;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        TraceWeaver.i(96943);
        super.onAttach(context);
        if (context instanceof FragmentFactory) {
            this.pageCallback = (FragmentFactory) context;
        }
        TraceWeaver.o(96943);
    }

    @Override
    protected boolean shouldResetChildFragmentManager() {
        TraceWeaver.i(96927);
        TraceWeaver.o(96927);
        return false;
    }

    protected boolean isPageTrackEnabled() {
        TraceWeaver.i(96934);
        TraceWeaver.o(96934);
        return true;
    }

    protected boolean isPrePageInfoEnabled() {
        TraceWeaver.i(96936);
        TraceWeaver.o(96936);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(96835);
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new BaseLifecycleObserver());
        TraceWeaver.o(96835);
    }

    @Override
    public void onStart() {
        TraceWeaver.i(96838);
        super.onStart();
        TraceWeaver.o(96838);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(96840);
        super.onPause();
        TraceWeaver.o(96840);
    }

    @Override
    public void onStop() {
        TraceWeaver.i(96842);
        super.onStop();
        TraceWeaver.o(96842);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(96843);
        // Removing the pending message stops onViewReady from running after destroy. Clearing the
        // store lets its ViewModels run onCleared.
        if (viewHandler != null) {
            viewHandler.removeMessages(1001);
        }
        if (modelStore != null) {
            modelStore.clear();
        }
        super.onDestroy();
        TraceWeaver.o(96843);
    }

    protected void onViewReady(View rootView) {
        TraceWeaver.i(96852);
        TraceWeaver.o(96852);
    }

    protected void onViewInflated(View rootView) {
        TraceWeaver.i(96849);
        TraceWeaver.o(96849);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(96848);
        TraceWeaver.o(96848);
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(96845);
        View root = createContentView(inflater, container, savedInstanceState);
        onViewInflated(root);
        // Drops any earlier pending ready message, so only the latest root view is delivered,
        // once, after this method returns.
        viewHandler.removeMessages(1001);
        Message message = viewHandler.obtainMessage();
        message.obj = root;
        message.what = 1001;
        viewHandler.sendMessage(message);
        TraceWeaver.o(96845);
        return root;
    }
}
