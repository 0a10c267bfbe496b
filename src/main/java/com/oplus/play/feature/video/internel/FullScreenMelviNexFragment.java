/*
 * Shows a full-screen video list through a FullScreenVideoListPresenter whose life follows the
 * fragment's visibility. The presenter is built the first time the fragment becomes visible while
 * its parent is the primary navigation fragment; that first resume is posted 350 ms later on
 * delayHandler, later resumes run at once, and hiding pauses it and cancels a pending resume. A
 * view rebuilt after the first load gets a fresh presenter. An EventBus2 subscription, held from
 * onCreate to onDestroy, reveals the list and fades out the transition view on play state 20003.
 */
package com.oplus.play.feature.video.internel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import videores.LayoutIds;
import videores.ViewIds;

import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.fullscreen.FullScreenVideoListPresenter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import videodata.VideoPlayStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.videocard.FullScreenVideoCardWrapper;
import app.media.PlayStat;
import pagestat.PageStatInfo;
import logging.Logger2;

/**
 * full screen video played on one of navigation tab
 */
public class FullScreenMelviNexFragment extends BaseQgFragment implements BottomNavigationView.b_2 {
    private static final String TAG;
    /**
     * Main-thread handler whose callback resumes the presenter for any message; only what 1 is
     * posted, by loadOnVisible, and removed, by dispatchInvisible.
     */
    private final Handler delayHandler;
    /**
     * Null until initView runs from loadOnVisible or from a later createContentView; replaced,
     * after the old one is destroyed, each time the view is rebuilt.
     */
    private FullScreenVideoListPresenter fullScreenController;
    /**
     * Root view inflated for the video list
     */
    private View contentView;
    /***
     * True until the fragment has been loaded on its first visible time.
     */
    private boolean firstLoad = true;

    /**
     * Page stat info built lazily in getTracker and reused for the rest of the fragment's
     * lifetime.
     */
    private PageStatInfo pageParams;

    static {
        TraceWeaver.i(83827);
        TAG = FullScreenMelviNexFragment.class.getSimpleName();
        TraceWeaver.o(83827);
    }

    public FullScreenMelviNexFragment() {
        TraceWeaver.i(83744);
        delayHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            {
                TraceWeaver.i(83703);
                TraceWeaver.o(83703);
            }

            @Override
            public boolean handleMessage(@NonNull Message msg) {
                TraceWeaver.i(83706);
                // Resumes only when this message is delivered, 350 ms after the first visible
                // load, unless dispatchInvisible removed it first.
                fullScreenController.onResume();
                TraceWeaver.o(83706);
                return true;
            }
        });
        TraceWeaver.o(83744);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(83754);
        View view = inflater.inflate(LayoutIds.fragment_full_screen_video_zone, container, false);
        this.contentView = view;
        // On the first creation the presenter is left for loadOnVisible; on a rebuild the
        // presenter bound to the old view is destroyed and a new one binds to the fresh view.
        if (!firstLoad) {
            if (fullScreenController != null) {
                fullScreenController.onDestroy();
            }
            initView(contentView);
        }
        TraceWeaver.o(83754);
        return view;
    }

    private void initView(View view) {
        TraceWeaver.i(83760);
        // getVideoStyle becomes the presenter's start position before onCreate binds the view, so
        // each subclass's style takes effect here.
        fullScreenController = new FullScreenVideoListPresenter(getActivity(), getActivity().getIntent(), this);
        fullScreenController.setStartPosition(getVideoStyle());
        fullScreenController.onCreate(view);
        TraceWeaver.o(83760);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(83778);
        // Every item is rebound on a configuration change; nothing happens while the presenter,
        // its recycler view or its adapter is absent.
        if (fullScreenController != null && fullScreenController.getRecyclerView() != null) {
            if (fullScreenController.getRecyclerView().getAdapter() != null) {
                fullScreenController.getRecyclerView().getAdapter().notifyDataSetChanged();
            }
        }
        super.onConfigurationChanged(newConfig);
        TraceWeaver.o(83778);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(83749);
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so play state events arrive for the whole
        // fragment lifetime, visible or not.
        EventBus2.register(this);
        TraceWeaver.o(83749);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(83768);
        Logger2.debug(TAG, "onDestroy");
        PlayStat.clearVideoIds();
        if (null != fullScreenController) {
            fullScreenController.onDestroy();
        }
        EventBus2.unregister(this);
        super.onDestroy();
        TraceWeaver.o(83768);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(VideoPlayStateEvent event) {
        TraceWeaver.i(83787);
        Logger2.debug(TAG, "onVideoPlayStateEvent getState = " + event.getState());
        // Only state 20003 acts, and only once a presenter exists: the list becomes visible and
        // the transition view fades out.
        if (event.getState() == 20003) {
            if (null != fullScreenController) {
                fullScreenController.getRecyclerView().setVisibility(View.VISIBLE);
                hideMelviNexWithFade();
            }
        }
        TraceWeaver.o(83787);
    }

    /**
     * fade transition view to video
     */
    private void hideMelviNexWithFade() {
        TraceWeaver.i(83811);
        // Fades the transition view's alpha from 1 to 0 over 300 ms and sets it GONE in
        // onAnimationEnd; the other listener callbacks do nothing.
        View view = findView(ViewIds.transition_view);
        ValueAnimator va = ValueAnimator.ofFloat(1, 0);
        va.setDuration(300);
        va.addUpdateListener(animation -> setViewAlpha(view, animation));
        va.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(83719);
                TraceWeaver.o(83719);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(83721);
                TraceWeaver.o(83721);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(83724);
                if (null != view) {
                    view.setVisibility(View.GONE);
                }
                TraceWeaver.o(83724);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(83726);
                TraceWeaver.o(83726);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(83728);
                TraceWeaver.o(83728);
            }
        });
        va.start();
        TraceWeaver.o(83811);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(83796);
        super.dispatchInvisible();
        Logger2.debug(TAG, "onFragmentGone");
        // Cancels a first-load resume still waiting on delayHandler so the presenter is not
        // resumed after being hidden, then pauses it.
        delayHandler.removeMessages(1);
        if (null != fullScreenController) {
            fullScreenController.onPause();
        }
        TraceWeaver.o(83796);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(83800);
        super.onFragmentVisible();
        Logger2.debug(TAG, "onFragmentVisible videoStyle=" + getVideoStyle());
        loadOnVisible();
        TraceWeaver.o(83800);
    }

    private void loadOnVisible() {
        TraceWeaver.i(83804);
        // only load while the parent fragment is the primary navigation fragment
        Fragment parentFragment = getParentFragment();
        if (null == parentFragment) {
            TraceWeaver.o(83804);
            return;
        }
        FragmentManager fragmentManager = parentFragment.getFragmentManager();
        if (null == fragmentManager) {
            TraceWeaver.o(83804);
            return;
        }

        // Each early return leaves firstLoad true, so the presenter is still built on a later
        // visible call once the parent is primary.
        if (fragmentManager.getPrimaryNavigationFragment() != parentFragment) {
            TraceWeaver.o(83804);
            return;
        }

        // initView
        if (firstLoad) {
            // Built here only on the first qualifying visible call; later view rebuilds go through
            // createContentView instead.
            initView(contentView);
        }

        // resume the presenter, delayed on the first load
        if (null != fullScreenController) {
            // The first resume waits 350 ms through delayHandler message 1; later ones run
            // immediately.
            if (firstLoad && null != contentView) {
                delayHandler.sendEmptyMessageDelayed(1, 350L);
            } else {
                fullScreenController.onResume();
            }
        }

        firstLoad = false;
        TraceWeaver.o(83804);
    }

    /**
     * Applies the animator's current float value as alpha on every frame of hideMelviNexWithFade.
     */
    private static void setViewAlpha(View view, ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(83820);
        // Built once from getTabId: element 0 of the returned array becomes the first PageStatInfo
        // argument and element 1 the experiment id, with a negative value stored as null, so {a,
        // -1} gives no experiment id.
        if (pageParams == null) {
            int pageId = getTabId();
            int[] mTabPageIdAndExp = TabManager.Companion.getInstance().getTabAndExpIds(pageId);
            pageParams = new PageStatInfo(String.valueOf(mTabPageIdAndExp[0]), String.valueOf(pageId));
            pageParams.setExperimentId(mTabPageIdAndExp[1] < 0 ? null : String.valueOf(mTabPageIdAndExp[1]));
        }
        PageStatInfo result = pageParams;
        TraceWeaver.o(83820);
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        TraceWeaver.i(83817);
        TraceWeaver.o(83817);
        return false;
    }

    /**
     * Tab id 105 here; it drives getTracker's lookup and is overridden by subclasses, e.g. 109 in
     * the page-new variant.
     */
    protected int getTabId() {
        TraceWeaver.i(83824);
        TraceWeaver.o(83824);
        return 105;
    }

    /**
     * Gets video style
     *
     * @return Video style.
     */
    public int getVideoStyle() {
        // Passed to setStartPosition in initView; MODE_2 here, with MODE_3 and MODE_4 in the
        // subclasses.
        TraceWeaver.i(83765);
        TraceWeaver.o(83765);
        return FullScreenVideoCardWrapper.MODE_2;
    }
}
