/*
 * Base fragment that splits view setup into steps and records page statistics. onCreateView gets
 * the view from onSafeCreateView and runs syncInit on it at once. It then posts a message, so
 * asyncInit runs on a later handler pass if the fragment still has an activity. On becoming
 * visible, it copies the subclass's StatPageInfo ids into the shared StatPageManager, reports a
 * show event, notifies the host callback and starts a timer. On going away, it reports a leave
 * event with the elapsed time and records the page as the previous one. It keeps its own
 * ViewModelStore, cleared in onDestroy.
 */
package com.nearme.play.framework.parent.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import logging.Logger;

import com.nearme.module.ui.fragment.BaseFragment;
import app.stat2.StatAgent;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageHolder;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.viewmodel.support.BaseLifecycleObserver;
import com.dalreren.perftest.trace.TraceWeaver;

import report.CardConfigManager;

import callback.FragmentInteractCallback;

import activities.ActivityStack;

import preinfo.StatPreInfoManager;

import pagestat.StatPageInfo;

public class BaseQgFragment extends BaseFragment implements StatPageHolder {

    /**
     * What code of the message that triggers asyncInit; pending ones are removed on each new view
     * and in onDestroy.
     */
    private static final int MSG_ASYNC_INIT = 1001;
    /**
     * Set in onFragmentVisible and read by statPageLeave to compute dur in milliseconds.
     */
    private long mStartTime;
    /**
     * Created lazily by getViewModelStore and cleared in onDestroy, so view models scoped to this
     * fragment live in a store the fragment owns.
     */
    ViewModelStore mViewModelStore;
    /**
     * Set only in onAttach when the host context implements the callback; otherwise it stays null
     * and visibility changes are not forwarded.
     */
    private FragmentInteractCallback fragmentInteractCallback;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the fragment, so asyncInit runs on that thread.
     */
    private final Handler mHandler = new Handler() {
        {
            TraceWeaver.i(113206);
            TraceWeaver.o(113206);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(113210);
            super.handleMessage(msg);
            // The message is ignored when obj is null or not a View, or when the fragment has lost
            // its activity, for example after detaching before the message ran.
            if (msg.what == MSG_ASYNC_INIT && msg.obj != null && msg.obj instanceof View
                    && getActivity() != null) {
                try {
                    asyncInit((View) msg.obj);
                } catch (Exception exception) {
                    // Only the exception message is logged; the exception does not propagate out
                    // of handleMessage.
                    Logger.error("BaseQgFragment", exception.getMessage());
                }
            }
            TraceWeaver.o(113210);
        }
    };

    public BaseQgFragment() {
        TraceWeaver.i(113234);
        TraceWeaver.o(113234);
    }

    private String getName() {
        TraceWeaver.i(113344);
        String canonicalName = getClass().getCanonicalName();
        TraceWeaver.o(113344);
        return canonicalName;
    }

    /**
     * Visible means shown, not hidden, user-visible hint set and resumed. A BaseFragment parent
     * must also report itself visible, while any other parent, or no parent, counts as visible.
     */
    private boolean isFragmentVisible() {
        TraceWeaver.i(113326);

        Fragment parentFragment = getParentFragment();
        boolean isLegal;

        if (parentFragment instanceof BaseFragment) {
            isLegal = ((BaseFragment) parentFragment).isCurrentVisible();
        } else {
            isLegal = true;
        }
        boolean visibleState = isVisible() && !isHidden() && getUserVisibleHint() && isResumed();

        TraceWeaver.o(113326);
        return visibleState && isLegal;
    }

    /**
     * The ids come from the shared StatPageManager, so this reports whichever page was set most
     * recently. dur is now minus mStartTime; for example, visible at 10000 ms and gone at 13500 ms
     * gives "3500".
     */
    private void statPageLeave() {
        TraceWeaver.i(113292);
        StatAgent pageLeave = StatContext.getInstance()
                .createEvent(StatEventType.PAGE_LEAVE, StatContext.getDefaultType(true))
                .addParam("module_id", StatPageManager.getInstance().getModuleId())
                .addParam("page_id", StatPageManager.getInstance().getPageId())
                .addParam("experiment_id",
                        StatPageManager.getInstance()
                                .getExperimentId(StatPageManager.getInstance().getPageId()))
                .addParam("dur", String.valueOf(System.currentTimeMillis() - mStartTime));
        if (isNeedStatPreInfo()) {
            pageLeave = StatPreInfoManager.instance.get().appendPreInfo(pageLeave);
        }
        CardConfigManager.getInstance().report(pageLeave);
        // After reporting, the current module and page are recorded as the previous page, with
        // null as the third argument.
        StatPreInfoManager.instance.get()
                .recordPrePage(StatPageManager.getInstance().getModuleId(), StatPageManager.getInstance().getPageId(),
                        null);
        TraceWeaver.o(113292);
    }

    private void statPageShowData() {
        TraceWeaver.i(113333);
        // A fragment that fails the full visibility check, for example one nested in a hidden
        // BaseFragment parent, sends no show event.
        if (isNeedStatVisibleLeave() && isFragmentVisible()) {
            StatAgent showData = StatContext.getInstance()
                    .createEvent(StatEventType.PAGE_SHOW_DATA, StatContext.getDefaultType(true))
                    .addParam("module_id", StatPageManager.getInstance().getModuleId())
                    .addParam("page_id", StatPageManager.getInstance().getPageId())
                    .addParam("experiment_id", StatPageManager.getInstance().getExperimentId(StatPageManager.getInstance().getPageId()));
            if (isNeedStatPreInfo()) {
                showData = StatPreInfoManager.instance.get().appendPreInfo(showData);
            }
            CardConfigManager.getInstance().report(showData);
        }
        TraceWeaver.o(113333);
    }

    protected void asyncInit(View view) {
        TraceWeaver.i(113274);
        TraceWeaver.o(113274);
    }

    protected View findViewById(int id) {
        TraceWeaver.i(113282);
        // Valid only while the fragment has a view; getView() is null before onCreateView returns
        // or after the view is destroyed.
        View findViewById = getView().findViewById(id);
        TraceWeaver.o(113282);
        return findViewById;
    }

    protected void finishActivity() {
        TraceWeaver.i(113278);
        // Requires an attached activity, because getContextInner returns null otherwise.
        getContextInner().finish();
        TraceWeaver.o(113278);
    }

    protected Activity getContextInner() {
        TraceWeaver.i(113239);
        FragmentActivity activity = getActivity();
        TraceWeaver.o(113239);
        return activity;
    }

    @Nullable
    protected Intent getIntent() {
        TraceWeaver.i(113280);
        if (getContextInner() != null) {
            Intent intent = getContextInner().getIntent();
            TraceWeaver.o(113280);
            return intent;
        }
        // When detached, this falls back to the intent of the activity ActivityStack reports as
        // current.
        Activity current = ActivityStack.current();
        Intent intent2 = current.getIntent();
        TraceWeaver.o(113280);
        return intent2;
    }

    @Override
    @NonNull
    public ViewModelStore getViewModelStore() {
        TraceWeaver.i(113242);
        // Refuses view models while detached; once attached, one store is created and reused for
        // the fragment's life.
        if (getContextInner() == null) {
            IllegalStateException illegalStateException =
                    new IllegalStateException("Can't access ViewModels from detached fragment");
            TraceWeaver.o(113242);
            throw illegalStateException;
        } else {
            if (mViewModelStore == null) {
                mViewModelStore = new ViewModelStore();
            }
            ViewModelStore viewModelStore = mViewModelStore;
            TraceWeaver.o(113242);
            return viewModelStore;
        }
    }

    protected boolean isNeedStatPreInfo() {
        TraceWeaver.i(113352);
        TraceWeaver.o(113352);
        return false;
    }

    /**
     * Default true; a subclass returning false turns off the show and leave events and skips the
     * base visible and gone handling as well.
     */
    protected boolean isNeedStatVisibleLeave() {
        TraceWeaver.i(113347);
        TraceWeaver.o(113347);
        return true;
    }

    @Override
    protected boolean isSetChildFragmentManagerNullOnDetach() {
        TraceWeaver.i(113340);
        TraceWeaver.o(113340);
        return false;
    }

    public boolean needPreLoad() {
        TraceWeaver.i(113283);
        TraceWeaver.o(113283);
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        TraceWeaver.i(113363);
        super.onAttach(context);
        // Only a host implementing FragmentInteractCallback receives the state change sent from
        // onFragmentVisible.
        if (context instanceof FragmentInteractCallback) {
            this.fragmentInteractCallback = (FragmentInteractCallback) context;
        }
        TraceWeaver.o(113363);
    }

    public void onBackPressed() {
        TraceWeaver.i(113286);
        TraceWeaver.o(113286);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(113248);
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new BaseLifecycleObserver());
        TraceWeaver.o(113248);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(113358);
        TraceWeaver.o(113358);
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        TraceWeaver.i(113264);
        View onCreateView = onSafeCreateView(inflater, container, savedInstanceState);
        // syncInit gets the view before it is returned; a null view from onSafeCreateView is
        // passed through, and the later message is then ignored, so asyncInit never runs.
        syncInit(onCreateView);
        // asyncInit runs later from the handler, after the view has been returned
        mHandler.removeMessages(MSG_ASYNC_INIT);
        Message obtainMessage = mHandler.obtainMessage();
        obtainMessage.obj = onCreateView;
        obtainMessage.what = MSG_ASYNC_INIT;
        mHandler.sendMessage(obtainMessage);
        TraceWeaver.o(113264);
        return onCreateView;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(113257);
        Handler handler = mHandler;
        if (handler != null) {
            // Drops a pending init so asyncInit cannot run after destruction.
            handler.removeMessages(MSG_ASYNC_INIT);
        }
        ViewModelStore viewModelStore = this.mViewModelStore;
        if (viewModelStore != null) {
            // Clearing the store lets its view models release their resources when the fragment is
            // destroyed.
            viewModelStore.clear();
        }
        super.onDestroy();
        TraceWeaver.o(113257);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(113289);
        if (!isNeedStatVisibleLeave()) {
            TraceWeaver.o(113289);
            return;
        }
        super.onFragmentGone();
        Logger.info("FRAGMENT_LIFECYCLE", getName() + " onFragmentGone");
        statPageLeave();
        TraceWeaver.o(113289);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(113305);
        if (!isNeedStatVisibleLeave()) {
            TraceWeaver.o(113305);
            return;
        }
        super.onFragmentVisible();
        StatPageInfo onCreateStatPageInfo = onCreateStatPageInfo();
        // A null StatPageInfo, the default here, leaves the shared manager with the previous
        // page's ids, and the show event reports those ids.
        if (onCreateStatPageInfo != null) {
            StatPageManager.getInstance().setModuleId(onCreateStatPageInfo.moduleId);
            StatPageManager.getInstance().setPageId(onCreateStatPageInfo.pageId);
            StatPageManager.getInstance().setExperimentId(onCreateStatPageInfo.getExperimentId());
        }
        statPageShowData();
        FragmentInteractCallback callback = this.fragmentInteractCallback;
        if (callback != null) {
            callback.onFragmentStateChanged(3, this);
        }
        // The timer starts after the show event, so dur in the later leave event covers the span
        // from here to onFragmentGone.
        mStartTime = System.currentTimeMillis();
        Logger.info("FRAGMENT_LIFECYCLE", getName() + " onFragmentVisible");
        TraceWeaver.o(113305);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(113253);
        super.onPause();
        TraceWeaver.o(113253);
    }

    public void onPreLoad(Context context) {
        TraceWeaver.i(113284);
        TraceWeaver.o(113284);
    }

    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                 Bundle savedInstanceState) {
        TraceWeaver.i(113269);
        TraceWeaver.o(113269);
        // Without an override the fragment has no view, and only the empty syncInit sees it.
        return null;
    }

    public void onSelected(boolean selected) {
        TraceWeaver.i(113287);
        TraceWeaver.o(113287);
    }

    @Override
    public void onStart() {
        TraceWeaver.i(113250);
        super.onStart();
        TraceWeaver.o(113250);
    }

    @Override
    public void onStop() {
        TraceWeaver.i(113255);
        super.onStop();
        TraceWeaver.o(113255);
    }

    protected void runOnUiThread(Runnable runnable) {
        TraceWeaver.i(113276);
        // Throws if the fragment is detached, since getContextInner then returns null.
        getContextInner().runOnUiThread(runnable);
        TraceWeaver.o(113276);
    }

    protected void syncInit(View view) {
        TraceWeaver.i(113273);
        TraceWeaver.o(113273);
    }
}
