/*
 * Drives a full-screen, paged video list hosted in an activity. onCreate looks up the list, back
 * image, control layout, player container, empty view and back button in the given root view, and
 * initRecyclerView then attaches a ScrollFullScreenVideoAdapter with a PagerLayoutManager to that
 * list, so onCreate must run first. onResume, onPause and onDestroy forward the activity lifecycle
 * to the current holder's player, resuming, pausing, or stopping and releasing it when a holder is
 * set.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;
import app.stat2.StatTrackable;
import app.videocard.VideoListProvider;

import res.ViewIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgImageView;

import logging.Logger2;

public class FullScreenPresenter {
    private static final String TAG;
    protected FrameLayout playerContainer;
    /**
     * Passed as the adapter's last constructor argument in initRecyclerView, so setStartPosition
     * must be called before that to take effect; it is a separate value from the position the list
     * scrolls to.
     */
    protected int startPosition;
    protected boolean scrollMode = true;
    protected Intent intent;
    protected RecyclerView recyclerView;
    protected ScrollFullScreenVideoAdapter adapter;
    protected PagerLayoutManager layoutManager;
    /**
     * Holder whose player the lifecycle methods act on; each of them checks it for null and leaves
     * playback alone when it is unset.
     */
    protected ScrollFullScreenVideoAdapter.VideoViewHolder currentHolder;
    protected StatTrackable playerConfig;
    protected View emptyView;

    /**
     * True between onResume and onPause.
     */
    protected boolean resumed;
    protected boolean firstLoad = true;

    protected Activity activity;

    protected ImageView backImage;
    protected RelativeLayout controlLayout;
    protected QgImageView backButton;

    static {
        TraceWeaver.i(86596);
        TAG = FullScreenPresenter.class.getSimpleName();
        TraceWeaver.o(86596);
    }

    public FullScreenPresenter(Activity activity, Intent intent, StatTrackable playerConfig) {
        TraceWeaver.i(86554);
        this.activity = activity;
        this.intent = intent;
        this.playerConfig = playerConfig;
        TraceWeaver.o(86554);
    }

    public void onCreate(View root) {
        TraceWeaver.i(86557);
        Logger2.debug(TAG, "BasePresenter onCreate");
        Logger2.debug("qg_video_list_tag", "fullscreen presenter onCreate");
        recyclerView = root.findViewById(ViewIds.video_recycler_view);
        backImage = root.findViewById(ViewIds.back_image);
        controlLayout = root.findViewById(ViewIds.control_layout);
        playerContainer = root.findViewById(ViewIds.player_container);
        emptyView = root.findViewById(ViewIds.empty_view);

        backButton = root.findViewById(ViewIds.back_button);
        // The back button is optional in the layout; without it no click handler is set.
        if (backButton != null) {
            backButton.setOnClickListener(v1 -> onBackClick(v1));
        }
        TraceWeaver.o(86557);
    }

    private void onBackClick(View v) {
        // The result is set before going back so the caller receives it.
        activity.setResult(Activity.RESULT_OK, null);
        activity.onBackPressed();
    }

    public void onResume() {
        TraceWeaver.i(86561);
        Logger2.debug(TAG, "BasePresenter onResume curVideoViewHolder = " + currentHolder);
        Logger2.debug("qg_video_list_tag", "fullscreen presenter onResume");
        resumed = true;
        if (this.currentHolder != null) {
            // A failure while resuming playback is only printed, so the page-show report below
            // still runs on every resume.
            try {
                this.currentHolder.getController().getItemHolder().resumeToPlayInner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reportPageShow();

        TraceWeaver.o(86561);
    }

    /**
     * Writes this screen's module and page codes into the shared StatCache on each resume.
     */
    private void reportPageShow() {
        TraceWeaver.i(86567);
        StatCache.getInstance().setModule("120");
        StatCache.getInstance().setPage("1201");
        TraceWeaver.o(86567);
    }

    public void onPause() {
        TraceWeaver.i(86571);
        Logger2.debug(TAG, "BasePresenter onPause");
        Logger2.debug("qg_video_list_tag", "fullscreen presenter onPause");
        resumed = false;
        if (this.currentHolder != null) {
            this.currentHolder.getController().getItemHolder().pause();
        }
        TraceWeaver.o(86571);
    }

    public void onDestroy() {
        TraceWeaver.i(86575);
        Logger2.debug(TAG, "BasePresenter onDestroy");
        Logger2.debug("qg_video_list_tag", "fullscreen presenter onDestroy");
        if (this.currentHolder != null) {
            // The player is stopped before it is released.
            this.currentHolder.getController().getItemHolder().stopPlayer();
            this.currentHolder.getController().getItemHolder().releasePlayer();
            Logger2.debug("qg_video_list_tag", "onDestroy---release--");
        }
        // The video double-click preference is reset to false on every destroy, whether or not a
        // holder was set.
        PreferenceHelper.setVideoDoubleClickNumber(activity, false);
        TraceWeaver.o(86575);
    }

    /**
     * Builds a new layout manager and adapter on each call, replacing earlier ones. The adapter
     * receives the startPosition field while the list scrolls to this parameter: after
     * setStartPosition(3) and initRecyclerView(5, p) the adapter gets 3 and the list opens at item
     * 5.
     */
    protected void initRecyclerView(int startPosition, VideoListProvider provider) {
        TraceWeaver.i(86586);
        Logger2.debug(TAG, "BasePresenter initRecyclerView startPos = " + startPosition);
        layoutManager = new PagerLayoutManager(activity, 1);
        adapter = new ScrollFullScreenVideoAdapter(activity, provider, scrollMode, playerConfig, this.startPosition);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRecyclerListener(holder -> onViewRecycled(holder));
        // Scrolling comes after the adapter and layout manager are attached, since RecyclerView
        // cannot scroll without a layout manager.
        recyclerView.scrollToPosition(startPosition);
        TraceWeaver.o(86586);
    }

    private static void onViewRecycled(RecyclerView.ViewHolder holder) {
        Logger2.debug("qg_video_list_tag", "onViewRecycled-- " + holder);
    }

    public RecyclerView getRecyclerView() {
        TraceWeaver.i(86584);
        RecyclerView recyclerView = this.recyclerView;
        TraceWeaver.o(86584);
        return recyclerView;
    }

    public void setStartPosition(int position) {
        TraceWeaver.i(86581);
        this.startPosition = position;
        TraceWeaver.o(86581);
    }
}
