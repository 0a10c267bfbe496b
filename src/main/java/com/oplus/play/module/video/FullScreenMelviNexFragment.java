/*
 * A fragment that shows a full-screen video list through a FullScreenVideoController. The
 * controller is built the first time the fragment becomes visible while its parent is the primary
 * navigation fragment; views created after that build it at once. Visibility changes resume and
 * pause the controller. onDestroy releases the player and controller and undoes the EventBus2
 * registration made in onCreate. A play-state event with state 20003 shows the video list and
 * fades out a placeholder. Subclasses change only getVideoStyle and getStatPageId.
 */
package com.oplus.play.module.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import logging.Logger;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import event.VideoPlayStateEvent;

import statcode.StatCodeManager;

import video.VideoStyle;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.VideoPlayerManager;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBus2;

public class FullScreenMelviNexFragment extends BaseQgFragment implements
        BottomNavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = FullScreenMelviNexFragment.class.getSimpleName();

    /**
     * Null until initView runs. It is destroyed and rebuilt whenever a new view is created after
     * the first init.
     */
    private com.oplus.play.module.video.fullscreen.FullScreenVideoController fullScreenController;
    /**
     * Built once by onCreateStatPageInfo and reused after that.
     */
    private StatPageInfo statPageInfo;

    private View rootView;

    /**
     * True until initWhenVisible passes its checks once. It decides whether onSafeCreateView
     * builds the controller itself or leaves that to initWhenVisible.
     */
    private boolean initPending = true;

    public FullScreenMelviNexFragment() {
        TraceWeaver.i(95688);
        TraceWeaver.o(95688);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(95691);
        super.onCreate(savedInstanceState);
        EventBus2.register(this);
        TraceWeaver.o(95691);
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(95695);
        rootView = inflater.inflate(R.layout.fragment_scroll_full_screen_video, container, false);
        //首次初始化在 initWhenVisible() 中进行
        if (!initPending) {
            if (fullScreenController != null) {
                fullScreenController.destroy();
            }
            initView(rootView);
        }

        TraceWeaver.o(95695);
        return rootView;
    }

    private void initView(View rootView) {
        TraceWeaver.i(95701);
        // The controller is tied to this fragment, its activity and intent, and is given the style
        // before the view is bound.
        fullScreenController = new com.oplus.play.module.video.fullscreen.FullScreenVideoController(getActivity(), getIntent(), this);
        fullScreenController.setVideoStyle(getVideoStyle());
        fullScreenController.bindView(rootView);
        TraceWeaver.o(95701);
    }

    /**
     * Default style ZONE. Subclasses override it, and initView and the visibility log read it.
     */
    public int getVideoStyle() {
        TraceWeaver.i(95703);
        TraceWeaver.o(95703);
        return VideoStyle.ZONE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(95709);
        // Each link is checked because a configuration change can arrive before the controller or
        // its adapter exists. Rebinding the items lets them redraw for the new configuration.
        if (fullScreenController != null && fullScreenController.getVideoListView() != null &&
                fullScreenController.getVideoListView().getAdapter() != null) {
            fullScreenController.getVideoListView().getAdapter().notifyDataSetChanged();
        }
        super.onConfigurationChanged(newConfig);
        TraceWeaver.o(95709);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(95705);
        Logger.debug(TAG, "onDestroy");
        // Releases the shared player before the controller is destroyed.
        VideoPlayerManager.release();
        if (fullScreenController != null) {
            fullScreenController.destroy();
        }
        // Matches the registration in onCreate, so no play-state events arrive after destruction.
        EventBus2.unregister(this);
        super.onDestroy();
        TraceWeaver.o(95705);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(95726);
        super.onFragmentGone();
        Logger.debug(TAG, "onFragmentGone");
        // Before the first init there is no controller, so nothing is paused.
        if (fullScreenController != null) {
            fullScreenController.pause();
        }
        TraceWeaver.o(95726);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(95734);
        super.onFragmentVisible();
        Logger.debug(TAG, "onFragmentVisible videoStyle=" + getVideoStyle());
        initWhenVisible();
        TraceWeaver.o(95734);
    }

    /**
     * Returns early when there is no parent, when the parent has no FragmentManager, or when the
     * parent is not that manager's primary navigation fragment. In those cases initPending stays
     * true, so the next visibility tries again.
     */
    private void initWhenVisible() {
        TraceWeaver.i(95740);
        final Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            TraceWeaver.o(95740);
            return;
        }
        FragmentManager parentFragmentManager = parentFragment.getFragmentManager();
        if (parentFragmentManager == null) {
            TraceWeaver.o(95740);
            return;
        }
        Fragment current = parentFragmentManager.getPrimaryNavigationFragment();
        if (current != parentFragment) {
            TraceWeaver.o(95740);
            return;
        }

        if (initPending) {
            //首次可见时初始化
            initView(rootView);
        }

        if (fullScreenController != null) {
            if (initPending) {
                //首次初始化后延迟恢复播放
                if (rootView != null) {
                    // On the first init, resume is delayed 350 ms through the root view. Later
                    // visibilities resume at once.
                    rootView.postDelayed(() -> resumeController(), 350);
                } else {
                    fullScreenController.resume();
                }
            } else {
                fullScreenController.resume();
            }
        }
        // Cleared only after the parent checks passed, so later view creations build the
        // controller directly.
        initPending = false;
        TraceWeaver.o(95740);
    }

    /**
     * Reads the field when the delayed runnable runs, so a controller that replaced the old one in
     * the meantime is the one resumed.
     */
    private void resumeController() {
        fullScreenController.resume();
    }


    /**
     * Statistics page code 105. Subclasses override it.
     */
    protected int getStatPageId() {
        TraceWeaver.i(95784);
        TraceWeaver.o(95784);
        return 105;
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(95775);
        if (statPageInfo == null) {
            int pageCode = getStatPageId();
            // getCodes returns at least two values: index 0 is the primary code and index 1 the
            // secondary one. Example: {2000, -1} gives primary "2000" and no secondary code.
            int[] ret = StatCodeManager.Companion.getInstance().getCodes(pageCode);
            statPageInfo = new StatPageInfo(String.valueOf(ret[0]), String.valueOf(pageCode));
            statPageInfo.setSecondaryCode(ret[1] < 0 ? null : String.valueOf(ret[1]));
        }
        TraceWeaver.o(95775);
        return statPageInfo;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TraceWeaver.i(95769);
        TraceWeaver.o(95769);
        // Returning false does not mark the selection as handled, and nothing else happens.
        return false;
    }

    /**
     * Delivered on the main thread, where the view changes below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(VideoPlayStateEvent event) {
        TraceWeaver.i(95714);
        Logger.debug(TAG, "onVideoPlayStateEvent getState = " + event.getState());
        // Only state 20003 changes anything; any other state is just logged.
        if (event.getState() == 20003) {
            fullScreenController.getVideoListView().setVisibility(View.VISIBLE);
            fadeOutPlaceholder();
        }
        TraceWeaver.o(95714);
    }

    /**
     * Fades the placeholder alpha from 1 to 0 over 300 ms, then sets it GONE so it stops taking
     * layout space.
     */
    private void fadeOutPlaceholder() {
        TraceWeaver.i(95759);
        View placeholder = findViewById(R.id.full_video_placeholder);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(animation -> setPlaceholderAlpha(placeholder, animation));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(95645);
                TraceWeaver.o(95645);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(95647);
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                TraceWeaver.o(95647);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(95649);
                TraceWeaver.o(95649);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(95652);
                TraceWeaver.o(95652);
            }
        });
        valueAnimator.start();
        TraceWeaver.o(95759);
    }

    /**
     * Copies each animated value straight into the placeholder's alpha.
     */
    private static void setPlaceholderAlpha(View placeholder, ValueAnimator animation) {
        float last = (float) animation.getAnimatedValue();
        placeholder.setAlpha(last);
    }
}
