/*
 * Shows a two-column staggered grid of videos for one content tag, loads them in pages of ten
 * through the shared VideoListManager, and auto-plays one video card whose preview is visible
 * enough. initData resets the shared page index and requests page 0; the request callback replaces
 * or appends adapter items and, for page 0, posts the auto-play task one second later. Scrolling
 * near the end requests the next page, and scroll idle schedules auto-play and pre-caches nearby
 * videos. The page index, video list and current playing card all live in VideoListManager, so
 * clicks, auto-play and the return from the full-screen page share them. A click stops the grid
 * player and opens the full-screen page with request code 1000, whose result restores the scroll
 * position.
 */
package com.oplus.play.module.video;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.StatEventType;
import app.stat2.StatContext;
import com.nearme.play.model.data.entity.VideoInfo;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.player.ui.view.VideoPlayController;
import com.dalreren.perftest.trace.TraceWeaver;

import dc.ToastManager;

import g10.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import lx.VideoListResult;
import lx.LikeCountUpdateEvent;

import util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ox.VideoListManager;
import ox.VideoDataManager;

import px.VideoActivityLauncher;
import px.VideoStatHelper;

import network.NetworkUtil;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBus2;
import xg.LoadingStateController;
import xg.ToastUtil;

/**
 * Registers on EventBus2 in onSafeCreate and unregisters in onDestroy, so onUpdateLikeCount only
 * receives events while the activity is alive.
 */
public class VideoLabelActivity extends BaseStatActivity {
    private static final String TAG = "VideoLabelActivity";

    private RelativeLayout titleBar;
    private RecyclerView recyclerView;
    private MelviNexLabelAdapter adapter;
    /**
     * footerLoading and refreshing both stop onScrolled from sending another page request;
     * hideLoading clears both after any success or failure.
     */
    private boolean footerLoading = false;
    private boolean refreshing = false;
    private LoadingStateController errorView;
    private String contentId;
    private String dataSource;
    private String title;
    /**
     * Makes the layout animation run once: whichever clears it first, playLayoutAnimation or the
     * first page-0 success, starts the animation, and the other then skips it.
     */
    private boolean firstLoad = true;// 是否首次加载
    private SwipeRefreshLayout refreshLayout;
    /**
     * Adapter position chosen by autoPlayVideo, kept across passes so the same card keeps playing
     * while it stays eligible; -1 means none has been chosen yet.
     */
    private int selectedPosition = -1; // 当前选中的视频标记
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Larger of the two columns' last visible positions, updated in onScrolled and used as the end
     * of the pre-cache window when scrolling goes idle.
     */
    private int lastVisibleIndex;

    private final boolean autoPlayEnabled = false;
    private final int sourceType = 1;

    private View titleBarContainer;
    private View titleBarDivider;

    private Random random;

    /**
     * Time of the last accepted click; isFastClick updates it only when it lets a click through.
     */
    long lastClickTime;

    /**
     * autoPlayTask is posted on this handler after page 0 loads and is removed in onDestroy, so no
     * auto-play pass is left pending after the activity is destroyed.
     */
    private final Handler handler = new Handler();
    private final Runnable autoPlayTask = this::restartAutoPlayCheck;
    /**
     * Given to the adapter; the position comes from the Holder tag and stays 0 when the tag is not
     * a Holder.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger.debug(TAG, "onClick FAST");
                return;
            }
            int position = 0;
            if (v.getTag() instanceof MelviNexLabelAdapter.Holder) {
                position = ((MelviNexLabelAdapter.Holder) v.getTag()).position;
            }
            // Compilation cards are ignored outright, before the current player is touched.
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHolder) {
                return;
            }

            // Stops the playing grid card before launching full screen, so it does not keep
            // playing behind the new page.
            if (VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem() != null && VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem().getVideoPlayer() != null) {
                VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem().getVideoPlayer().pause();
                VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem().getVideoPlayer().stopPlayer();
            }
            Logger.debug(TAG, "onClick  position = " + position
                    + " size = " + VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            // A position at or past the list size, such as a footer, launches nothing, although
            // the player has already been stopped above.
            if (position < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                VideoInfo videoInfo = (VideoInfo) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                // The tag id and data source are stored in the shared VideoDataManager before the
                // launch.
                VideoDataManager.getInstance(BaseApp.getInstance()).setVideoTagId(contentId);
                VideoDataManager.getInstance(BaseApp.getInstance()).setDataSource(dataSource);
                ActivityOptions options = null;
                // Scene transitions exist only from API 21; on older devices the bundle passed
                // below is null.
                if (Build.VERSION.SDK_INT >= 21) {
                    options = ActivityOptions.makeSceneTransitionAnimation(VideoLabelActivity.this);
                }
                Logger.debug(TAG, "startFullScreenScrollVideoActivity case 3");
                Object tag = v.getTag();
                // Stays empty when the tag is not a Holder or the holder has no player.
                String previewUrl = "";
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    VideoPlayController videoPlayer = ((MelviNexLabelAdapter.Holder)tag).getVideoPlayer();
                    if (videoPlayer != null) {
                        previewUrl = videoPlayer.getPreviewUrl();
                    }
                }
                // Request code 1000 matches the check in onActivityResult, which restores the
                // grid's scroll position on return.
                VideoActivityLauncher.startFullScreenScrollVideoActivity(VideoLabelActivity.this, position, previewUrl,
                        1000,
                        videoInfo.getVideoUrl(), videoInfo.getCoverUrl(), options != null ? options.toBundle() : null, false, 1);
                // Sends the browse-click stat event with the clicked video's ids, counts, position
                // and the tag id.
                StatContext.getInstance()
                        .createEvent(StatEventType.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("trace_id", videoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", videoInfo.getVideoId())
                        .add("cont_pos", String.valueOf(position))
                        .add("alg_id", videoInfo.getAlgId())
                        .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                        .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                        .add("video_dur", String.valueOf(videoInfo.getDuration()))
                        .add("ver_id", String.valueOf(videoInfo.getGameInfo().getVersionId()))
                        .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppId()))
                        .add("click_pattern", "click")
                        .add("video_tag_id", contentId)
                        .send();
                // The helper keeps the tag id and has its extra parameter cleared for this click.
                VideoStatHelper.setVideoTagId(contentId);
                VideoStatHelper.setExtraParam(null);
            }
        }
    };

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Order matters: initViews creates the adapter and reads contentId, initErrorView creates
        // errorView, and initData reads dataSource and starts the request whose callback uses all
        // three.
        setContentView(R.layout.activity_video_label_list);
        EventBus2.register(this);
        initViews();
        initErrorView();
        initData();
    }

    private void initErrorView() {
        View errorRootView = findViewById(R.id.common_error_view);
        // The controller is built on the parent of the common error view, and its retry action
        // calls onErrorRetry.
        errorView = new LoadingStateController((ViewGroup) errorRootView.getParent(), v -> onErrorRetry(v));
    }

    private void initViews() {
        titleBarContainer = findViewById(R.id.title_bar_container);
        titleBarDivider = findViewById(R.id.bar_divider);
        titleBar = (RelativeLayout) findViewById(R.id.common_title_bar);
        titleBarContainer.setBackgroundColor(getResources().getColor(R.color.bg_page));
        titleBar.setBackground(null);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh starts disabled, so onRefreshRequested runs only once the layout is
        // enabled.
        refreshLayout.setEnabled(false);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Two spans with orientation 1, which is vertical, so each position lookup below uses an
        // array of two slots, one per column.
        layoutManager = new StaggeredGridLayoutManager(2, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MelviNexLabelAdapter(getContext(), itemClickListener);
        // The tag id comes from the "content" extra and is given to the adapter before it is
        // attached.
        contentId = getIntent().getStringExtra("content");
        adapter.setTagId(contentId);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new MelviNexItemDecoration());

        // The refresh spinner's end offset is 60dp converted to pixels.
        refreshLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(refreshLayout.getResources(), 60.0F));
        refreshLayout.setOnRefreshListener(() -> onRefreshRequested());


        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger.debug("onScrolled", "onFling");
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, schedules auto-play and pre-caches indices lastVisibleIndex-5 through
                // lastVisibleIndex, up to six items, skipping out-of-range indices; with
                // lastVisibleIndex 3 only 0 to 3 are cached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    for (int index = (lastVisibleIndex - 5); index <= lastVisibleIndex; index++) {
                        if ((index >= 0) && (index < VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size())) {
                            Logger.debugFormat(TAG, " preCacheVideo preCacheIndex: %d", index);
                            VideoInfo videoInfo = (VideoInfo) VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().get(index);
                            if (videoInfo != null) {
                                VideoListManager.getInstance(BaseApp.getInstance()).preCacheVideo(videoInfo);
                            }
                        }
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Tells the manager a drag has started.
                    VideoListManager.getInstance(BaseApp.getInstance()).onScrollDragging();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Skips paging while the list is empty or a refresh or footer load is running, so
                // scroll events do not stack requests.
                if ((VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() <= 0) || refreshing || footerLoading) {
                    return;
                }
                if (VideoLabelActivity.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) VideoLabelActivity.this.recyclerView.getLayoutManager();
                    // One slot per column; the larger of the two is the bottom-most visible item.
                    int[] lastVisibleItemPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                    Logger.debug(TAG, "onScrolled itemIndex " + lastVisibleItemPositions[0] + ", " + lastVisibleItemPositions[1]);
                    lastVisibleIndex = Math.max(lastVisibleItemPositions[0], lastVisibleItemPositions[1]);
                    // preload when close to the end of the list
                    if (lastVisibleIndex > VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6) {
                        // load more automatically
                        showFooterLoading(recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal));
                        // showFooterLoading sets footerLoading first, blocking further calls; then
                        // the shared page index is pre-incremented and that page is requested.
                        requestVideoList(++VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
                    }
                }
            }
        });
    }

    private long lastAutoPlayTime;
    private int playingPosition;

    /**
     * Rejects a click within 1000 ms of the last accepted one; e.g. accepted at 10000, a tap at
     * 10500 is rejected and one at 11200 is accepted. A zero or negative gap counts as not fast.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        long timeDis = currentTime - lastClickTime;
        if ((0 < timeDis) && (timeDis < 1000)) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Callback given to the chain in scheduleAutoPlay; it only runs an auto-play pass.
     */
    private void onAutoPlayDelayElapsed(Long value) throws Exception {
        autoPlayVideo();
    }

    /**
     * Retries the current page without advancing the index, and does nothing while offline.
     */
    private void onErrorRetry(View v) {
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
        }
    }

    /**
     * Runs 5 seconds after a refresh request and acts only if the spinner is still showing, then
     * hides it and shows the failure toast.
     */
    private void onRefreshTimeout() {
        if (refreshLayout.isRefreshing()) {
            Logger.debug(TAG, "onRefresh time out");
            refreshLayout.setRefreshing(false);
            ToastUtil.show(R.string.common_loading_tips_fail);
        }
    }

    /**
     * refreshing is set before the request so onScrolled cannot start a page load meanwhile; the
     * request passes refresh=true, so the result replaces the list.
     */
    private void onRefreshRequested() {
        refreshing = true;
        requestVideoList(++VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, true);
        // safe check
        new Handler().postDelayed(() -> onRefreshTimeout(), 5000);
    }

    private void restartAutoPlayCheck() {
        scheduleAutoPlay();
    }

    /**
     * Posted 380 ms after the page-0 request; it also calls updateItemCount(true) on the adapter
     * before starting the animation.
     */
    private void playLayoutAnimation() {
        if (firstLoad) {
            firstLoad = false;
            adapter.updateItemCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    /**
     * Inclusive range: nextInt(max - min + 1) + min, so for 0 and 2 it is nextInt(3), giving 0, 1
     * or 2. The Random is created on first use.
     */
    private int randomInRange(int min, int max) {
        TraceWeaver.i(99519);
        if (random == null) {
            random = new Random();
        }
        int result = random.nextInt((max - min) + 1) + min;
        TraceWeaver.o(99519);
        return result;
    }

    /**
     * Page 0 passes true as the last argument to the manager's request.
     */
    private void requestVideoList(int index, int size, final boolean refresh) {
        Logger.debug(TAG, "do request " + index + ", " + size);
        if ((index == 0) && firstLoad) {
            this.recyclerView.postDelayed(() -> playLayoutAnimation(), 380L);
        }
        VideoListManager.getInstance(BaseApp.getInstance()).requestVideoList(contentId, dataSource, index, size, new FutureCallback<VideoListResult>() {
            @Override
            public void onSuccess(VideoListResult result) {
                List<VideoInfo> items = result.getItems();
                for (int i = 0; i < items.size(); i++) {
                    Logger.debug(TAG, "request onSuccess" + items.get(i).toString());
                }
                hideLoading();
                errorView.hide();
                int count = items.size();
                // A refresh or page 0 replaces the adapter's items; any other page is appended.
                if (refresh || (index == 0)) {
                    Logger.debug(TAG, "Refresh onSuccess");
                    adapter.setItems(items);
                    if (((index == 0) && firstLoad) || refresh) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger.debug(TAG, "load more onSuccess");
                    adapter.appendItems(items);
                }
                // Auto-play starts one second after page 0 arrives: autoPlayTask calls
                // restartAutoPlayCheck, which schedules a pass.
                if (index == 0) {
                    handler.postDelayed(autoPlayTask, 1000);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The failure message is passed to showLoadError as an error code.
                Logger.debug(TAG, "request onFailure " + t.getMessage());
                hideLoading();
                showLoadError(t.getMessage());
            }
        }, index == 0);
    }

    /**
     * Clearing both flags here reopens paging in onScrolled after any response.
     */
    private void hideLoading() {
        Logger.debug(TAG, "hideLoading");
        if ((adapter != null) && (adapter.getFooterView() != null)) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        footerLoading = refreshing = false;
    }

    private void showLoadError(String desc) {
        // With items already listed, a failure only changes the footer: "2000" or "4000" shows the
        // failure text, "2001" shows the no-more text, and other codes leave it unchanged. A null
        // message becomes "" because switching on a null String throws.
        if ((VideoListManager.getInstance(BaseApp.getInstance()).getVideoList() != null) && (VideoListManager.getInstance(BaseApp.getInstance()).getVideoList().size() != 0)) {
            // load more failed
            switch (desc == null ? "" : desc) {
                case "2000":
                case "4000":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showMoreText(adapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_fail));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                case "2001":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showNoMoreRoot(adapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_none));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // With an empty list the full-page error view is shown, with the no-network or no-data
            // state.
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                errorView.showNoNetwork();
            } else {
                errorView.showError(LoadingStateController.ErrorType.NO_DATA);
            }
        }
    }

    /**
     * footerLoading is set even when there is no adapter or footer; the footer text is set only if
     * it is not already visible, so repeated calls do not reset it.
     */
    private void showFooterLoading(String text) {
        Logger.debug(TAG, "showFooterLoading");

        footerLoading = true;
        if ((adapter != null) && (adapter.getFooterView() != null)) {
            if (adapter.getFooterView().getVisibility() != View.VISIBLE) {
                Logger.debug(TAG, "showFooterLoading " + text);
                adapter.getFooterView().showLoading(text);
                adapter.getFooterView().setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        dataSource = getIntent().getStringExtra("datasrc");
        title = getIntent().getStringExtra("name");
        setBackBtn();
        setTitle(title);
        // The page index lives in the shared manager, so it is reset here before page 0 is
        // requested.
        VideoListManager.getInstance(BaseApp.getInstance()).pageIndex = 0;
        requestVideoList(VideoListManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
        // Releases the adapter's players and removes the pending auto-play task after
        // unregistering from the event bus.
        if (adapter != null) {
            adapter.releasePlayers();
        }
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // No page stat info is supplied for this screen.
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Synchronized, so overlapping passes run one at a time. Each early return calls
     * TraceWeaver.o, matching the i call at entry.
     */
    public synchronized void autoPlayVideo() {
        TraceWeaver.i(99452);
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            ToastManager.getInstance(getContext()).show(R.string.card_tips_no_network);
            TraceWeaver.o(99452);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Passes closer than 200 ms are dropped, e.g. one at 5000 and the next at 5150;
        // lastAutoPlayTime is not updated by a dropped pass.
        if ((currentTime - lastAutoPlayTime) < 200) {
            Logger.info(TAG, " autoPlayVideo aborted by short dur time");
            TraceWeaver.o(99452);
            return;
        }
        lastAutoPlayTime = currentTime;
        List<Integer> canPlayPositionList = new ArrayList<>();
        try {
            // Assumes a staggered grid manager; any exception here, such as a failed cast or a
            // missing child, is caught at the end and printed.
            int[] firstVisiblePos = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePos = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
            Logger.debug(TAG, "firstVisiblePos = " + firstVisiblePos[0] +
                            "-" + firstVisiblePos[1] + " lastVisiblePos = "
                            + lastVisiblePos[0] + "-" + lastVisiblePos[1]);
            int currentPosition = playingPosition;

            if ((currentPosition < firstVisiblePos[0]) || (currentPosition > lastVisiblePos[1])) {
                Logger.debug(TAG, " video position is out of range");
            }
            int top = recyclerView.getPaddingTop();
            int height = recyclerView.getHeight();
            // Walks from column 0's first visible item to column 1's last one, mapping each
            // position to a child by offset from the first visible position.
            for (int pos = firstVisiblePos[0]; pos <= lastVisiblePos[1]; pos++) {
                View view = recyclerView.getChildAt(pos - firstVisiblePos[0]);
                int itemHeight = view.getHeight();
                if ((pos == firstVisiblePos[0]) || (pos == firstVisiblePos[1])) {
                    int visibleTop = view.getTop();
                }
                Object tag = view.getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder cardItem = (MelviNexLabelAdapter.Holder) tag;
                    // Only holders of view type 2 can be picked for playback.
                    if (cardItem.viewType == 2) {
                        // Top-row cards: rect.top is how many pixels of the preview are cut off at
                        // the top. Under 20% is eligible, so for height 400 a top of 60 (0.15)
                        // plays and 100 (0.25) pauses.
                        if ((pos == firstVisiblePos[0]) || (pos == firstVisiblePos[1])) {
                            int height1 = cardItem.getPreviewImage().getHeight();
                            cardItem.getPreviewImage().getTop();
                            Rect rect = getVisibleRect(cardItem.getPreviewImage());
                            if (height1 != 0) {
                                double disP = rect.top / (double) height1;
                                if (disP < 0.2 && disP >= 0) {
                                    canPlayPositionList.add(pos);
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is in first position height = " + height1 + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    cardItem.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is to out of first position = " + height1 + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        } else if ((pos == lastVisiblePos[0]) || (pos == lastVisiblePos[1])) {
                            // Bottom-row cards: rect.bottom is how far down the preview is
                            // visible; 50% to 100% is eligible, so for height 400 a bottom of 250
                            // (0.625) plays and 150 (0.375) pauses.
                            int height1 = cardItem.getPreviewImage().getHeight();
                            Rect rect = getVisibleRect(cardItem.getPreviewImage());
                            if (height1 != 0) {
                                double disP = rect.bottom / (double) height1;
                                if (disP >= 0.5 && disP <= 1) {
                                    canPlayPositionList.add(pos);
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is in last position height = " + height1 + " rect.bottom = " + rect.bottom);
                                } else {
                                    cardItem.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is out of last position height = " + height1 + " rect.bottom = " + rect.bottom);
                                }
                            }
                        } else {
                            // Cards in the middle use the same top rule as the top row.
                            int height1 = cardItem.getPreviewImage().getHeight();
                            Rect rect = getVisibleRect(cardItem.getPreviewImage());
                            if (height1 != 0) {
                                double disP = rect.top / (double) height1;
                                if (disP < 0.2 && disP >= 0) {
                                    canPlayPositionList.add(pos);
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is in middle position height = " + height1 + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    cardItem.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + pos +
                                            " video card is to out of middle position = " + height1 + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        }
                    }
                }
            }
            MelviNexLabelAdapter.Holder curVideoCardItem = null;
            int targetIndex = -1;
            // With no candidate, the current card is paused and stopped and the pass ends.
            if (canPlayPositionList.size() < 1) {
                if (VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem() != null) {
                    VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem().getVideoPlayer().pause();
                    VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem().getVideoPlayer().stopPlayer();
                    Logger.debug(TAG, " there is no video");
                }
                TraceWeaver.o(99452);
                return;
            } else {
                for (int i = 0; i < canPlayPositionList.size(); i++) {
                    Logger.debug(TAG, " \u7b26\u5408\u6761\u4ef6\u7684\u89c6\u9891: "
                            + canPlayPositionList.get(i));
                }
                // Keeps the previous choice while it is still eligible, otherwise picks at random;
                // with candidates [2, 5], a selection of 5 is kept and a selection of 8 is
                // replaced by a random pick.
                if ((selectedPosition == -1) || (!canPlayPositionList.contains(selectedPosition))) {
                    selectedPosition = canPlayPositionList.get(randomInRange(0, canPlayPositionList.size() - 1));
                    Logger.debug(TAG, " \u968f\u673a\u9009 : "
                            + selectedPosition + " firstVisiblePosition[0] " + firstVisiblePos[0]);
                } else {
                    Logger.debug(TAG, " \u547d\u4e2d : "
                            + selectedPosition + " firstVisiblePosition[0] = "
                            + firstVisiblePos[0]);
                }
                // If the child is missing or not a Holder, curVideoCardItem stays null and the
                // branch below only pauses the last card.
                if (recyclerView.getChildAt(selectedPosition - firstVisiblePos[0]) != null) {
                    Object currentTag = recyclerView.getChildAt(selectedPosition - firstVisiblePos[0]).getTag();
                    if (currentTag instanceof MelviNexLabelAdapter.Holder) {
                        curVideoCardItem = (MelviNexLabelAdapter.Holder) currentTag;
                        targetIndex = selectedPosition;
                    }
                }
            }
            MelviNexLabelAdapter.Holder lastVideoCardItem = VideoListManager.getInstance(BaseApp.getInstance()).getCurrentItem();
            Logger.debug(TAG, " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            // A different card stops the old player and starts the new one; the same card resumes.
            // The manager then holds the card and playingPosition records its position.
            if (curVideoCardItem != null) {
                if ((lastVideoCardItem == null) || (lastVideoCardItem != curVideoCardItem)) {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getVideoPlayer().pause();
                        lastVideoCardItem.getVideoPlayer().stopPlayer();
                    }
                    curVideoCardItem.play();
                    Logger.debug(TAG, " video  is new to start");
                } else {
                    curVideoCardItem.resume();
                    Logger.debug(TAG, " video  is resume to start");
                }
                VideoListManager.getInstance(BaseApp.getInstance()).setCurrentItem(curVideoCardItem);
                playingPosition = targetIndex;
            } else {
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getVideoPlayer().pause();
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, and the trace marker below still runs.
            e.printStackTrace();
        }
        TraceWeaver.o(99452);
    }

    public synchronized void scheduleAutoPlay() {
        TraceWeaver.i(99447);
        // Hands onAutoPlayDelayElapsed, and so autoPlayVideo, to the chain with a 100 ms argument;
        // it is called on scroll idle, on resume and from autoPlayTask.
        j_2.F(100L, TimeUnit.MILLISECONDS).x(i10.a_2.a()).A(value -> onAutoPlayDelayElapsed(value));
        TraceWeaver.o(99447);
    }

    public Rect getVisibleRect(View view) {
        TraceWeaver.i(99523);
        Rect rect = new Rect();
        // getLocalVisibleRect fills the rect with the visible part in the view's own coordinates,
        // so a top above 0 means the top is clipped.
        view.getLocalVisibleRect(rect);
        TraceWeaver.o(99523);
        return rect;
    }

    /**
     * Runs on the main thread and rebinds every item so like counts are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeCountUpdateEvent event) {
        TraceWeaver.i(99538);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        TraceWeaver.o(99538);
    }

    public void restoreScrollPosition() {
        TraceWeaver.i(99517);
        // Reads the position stored in the shared manager: above 5 it jumps, otherwise it scrolls
        // smoothly; 12 jumps, 3 scrolls.
        int scrollPosition = VideoListManager.getInstance(BaseApp.getInstance()).currentPosition;
        if (scrollPosition > 5) {
            recyclerView.scrollToPosition(scrollPosition);
        } else {
            recyclerView.smoothScrollToPosition(scrollPosition);
        }
        Logger.debug(TAG, "update position " + scrollPosition);
        TraceWeaver.o(99517);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(99516);
        super.onActivityResult(requestCode, resultCode, data);
        // Only the full-screen page opened by a click uses request code 1000.
        if (requestCode == 1000) {
            restoreScrollPosition();
        }
        TraceWeaver.o(99516);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(99514);
        super.onResume();
        // Skipped before the adapter exists; otherwise an auto-play pass is scheduled and
        // updateItemCount is called with false.
        if (adapter != null) {
            scheduleAutoPlay();
            adapter.updateItemCount(false);
        }
        TraceWeaver.o(99514);
    }

}
