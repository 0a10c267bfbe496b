/*
 * Drives a full-screen video list: loadVideoPage asks VideoDataMgr for a page and sends both of
 * its callbacks into onDataResult. onDataResult fills the adapter and appends the same videos to
 * the app-wide QgVideoInfoManager list. setLoadingState maps loading, error and offline states
 * onto a LoadErrorViewHelper, whose retry action reloads from the manager's loadCount. The status
 * bar tint is changed only in MODE_1, and it depends on whether that shared list is empty.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.DarkModeUtils;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.video.internel.manager.VideoDataMgr;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import kotlin.jvm.functions.Function2;
import app.stat2.StatTrackable;
import app.videocard.FullScreenVideoCardWrapper;
import dialog.StatusBarUtil;
import logging.Logger2;
import res.Colors;
import res.ViewIds;
import videodata.VideoListResult;

import java.util.List;

import kotlin.Unit;

/**
 * Full-screen video list presenter. Pages arrive through VideoDataMgr and are mirrored into the
 * shared QgVideoInfoManager list, which the status bar logic reads.
 */
public class FullScreenVideoListPresenter extends NormalPresenter {

    /**
     * Created in onCreate; while it is null, setLoadingState only runs the superclass logic.
     */
    private LoadErrorViewHelper loadErrorHelper;
    private final VideoDataMgr videoDataMgr;

    public FullScreenVideoListPresenter(Activity activity, Intent intent, StatTrackable trackable) {
        super(activity, intent, trackable);
        TraceWeaver.i(87674);
        videoDataMgr = new VideoDataMgr();
        TraceWeaver.o(87674);
    }

    /**
     * Receives the page index captured by loadVideoPage. A null result counts as a failed request.
     * Returns null to fill Function2's Unit return type.
     */
    private Unit onDataResult(int pageIndex, Boolean isRefresh, VideoListResult result) {
        if (result != null) {
            List<QgVideoInfo> videoInfoList = result.getVideoList();
            for (int i = 0; i < videoInfoList.size(); i++ ){
                Logger2.debug(TAG2, "scroll on page selected add data : " + videoInfoList.get(i).toString());
            }
            // Only a page with items makes the list visible; an empty page leaves its visibility
            // unchanged.
            if (videoInfoList.size() > 0) {
                if (recyclerView != null && recyclerView.getVisibility() != View.VISIBLE) {
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Runs afterInitData when there is no adapter yet; the adapter calls below dereference
            // adapter and need it set by then.
            if (adapter == null) {
                afterInitData();
            }
            // A first page that is not a refresh replaces everything: the shared list and the
            // adapter are cleared, then the header binds to the first video when that page is
            // not empty.
            if(pageIndex == 0 && !isRefresh) {
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearVideos();
                adapter.clearData();
                if (!videoInfoList.isEmpty()) {
                    bindVideoInfo(videoInfoList.get(0));
                }
            }

            // Every page is appended to both the adapter and the shared list in the same order, so
            // positions in the two stay aligned.
            adapter.addDataList(videoInfoList);
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().addAll(videoInfoList);
            setLoadingState(false, false);
        } else {
            setLoadingState(false, true);
        }
        return null;
    }

    /**
     * Sets only the status bar's dark mode, and only in MODE_1. keep=true follows the system dark
     * mode. keep=false forces a dark status bar while the shared list has videos, for example 3
     * loaded videos gives true, and otherwise follows the system.
     */
    private void updateKeepScreenOn(boolean keep) {
        TraceWeaver.i(87706);
        if (activity == null || startPosition != FullScreenVideoCardWrapper.MODE_1) {
            TraceWeaver.o(87706);
            return;
        }
        if (keep) {
            StatusBarUtil.setStatusBarDarkMode(activity, DarkModeUtils.isDarkMode(activity));
        } else {
            if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() > 0) {
                StatusBarUtil.setStatusBarDarkMode(activity, true);
            } else {
                StatusBarUtil.setStatusBarDarkMode(activity, DarkModeUtils.isDarkMode(activity));
            }
        }
        TraceWeaver.o(87706);
    }


    /**
     * Retry handler for the error view: reloads the page at the shared manager's loadCount. The
     * clicked view is not used.
     */
    private void onBackClick(View view) {
        loadVideoPage(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadCount);
    }

    @Override
    public void onCreate(View view) {
        TraceWeaver.i(87676);
        boolean blackStyle = false;
        if (startPosition == FullScreenVideoCardWrapper.MODE_1) {
            blackStyle = true;
        }
        int bgColor = blackStyle ? view.getResources().getColor(Colors.title_bar_black_style) : view.getResources().getColor(Colors.title_bar_default);
        View titleBar = view.findViewById(ViewIds.title_bar);
        TextView titleText = (TextView) titleBar.findViewById(ViewIds.title_text);
        View line = view.findViewById(ViewIds.title_line);
        titleText.setTextColor(blackStyle ? view.getResources().getColor(Colors.title_text_black_style) : view.getResources().getColor(Colors.title_text_default));
        line.setBackgroundColor(bgColor);
        titleBar.setBackgroundColor(bgColor);
        // Clears any click listener on the title bar.
        titleBar.setOnClickListener(null);
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) view, (v) -> {
            onBackClick(v);
        });
        // Runs after loadErrorHelper exists, so loading states set during the superclass setup can
        // already reach the helper.
        super.onCreate(view);
        TraceWeaver.o(87676);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(87695);
        super.onPause();
        updateKeepScreenOn(true);

        if (adapter != null) {
            // Tries the item just past the furthest reached position and falls back to that
            // position when it gets null. For example, maxReachedPosition 4 in a five-item list
            // tries 5, gets null and caches item 4.
            QgVideoInfo t = adapter.getVideoInfo(maxReachedPosition +1);
            if (t == null) {
                t = adapter.getVideoInfo(maxReachedPosition);
            }
            if (t != null) {
                Logger2.debug(TAG2, "cache video="+t.getGameInfo().getDisplayName());
                videoDataMgr.cacheNotExposeVideo(t);
            }
        }
        TraceWeaver.o(87695);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(87704);
        super.onResume();
        updateKeepScreenOn(false);
        TraceWeaver.o(87704);
    }

    @Override
    public void loadVideoPage(int index) {
        TraceWeaver.i(87718);
        // Only the first page shows the full loading view; later pages load without it.
        if (index == 0) {
            setLoadingState(true, false);
        }
        // The same lambda serves as both callbacks, so success and failure both reach onDataResult
        // with this index.
        Function2<Boolean, VideoListResult, Unit> onDataResultConsumer = (isRefresh, result) -> onDataResult(index, isRefresh, result);
        videoDataMgr.requestDataList(index, onDataResultConsumer, onDataResultConsumer);
        TraceWeaver.o(87718);
    }

    @Override
    protected void setLoadingState(boolean isLoading, boolean error) {
        TraceWeaver.i(87683);
        super.setLoadingState(isLoading, error);
        if (loadErrorHelper != null && activity != null) {
            // 网络错误
            if (!NetworkStateManager.isNetworkAvailable(activity)) {
                onPause();
                loadErrorHelper.showNoInternet();
                TraceWeaver.o(87683);
                return;
            }
            if (isLoading) {
                loadErrorHelper.showLoading();
            } else if (error) {
                // A failed page replaces the screen with the error view only when no items are
                // shown; videos already loaded stay visible.
                if (adapter == null || adapter.getItemCount() <= 0) {
                    loadErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
                }
            } else {
                // 加载成功
                loadErrorHelper.clearStatus();
            }
            updateKeepScreenOn(false);
        }
        TraceWeaver.o(87683);
    }
}
