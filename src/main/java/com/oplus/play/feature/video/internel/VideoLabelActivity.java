/*
 * Shows a two-column staggered grid of videos for one tag, loaded page by page through the shared
 * QgLabelVideoInfoManager singleton, which holds the page cursor, the loaded video list and the
 * card that is currently playing. initContent builds the views and the error helper, then initData
 * asks for page 0. Scrolling near the end of the list advances the cursor and appends the next
 * page. When scrolling stops, a short timer runs autoPlayVideo, which picks one sufficiently
 * visible video card, plays it and stops the one played before. Tapping a card stops inline
 * playback, opens the full-screen player with request code 1000 and sends a click stat; coming
 * back from that screen triggers restoreScrollPosition.
 */
package com.oplus.play.feature.video.internel;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import videores.ColorIds;
import videores.LayoutIds;
import videores.ViewIds;

import app.stat2.StatContext;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import commonres.StringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import pagestat.PageStatInfo;

import videodata.LikeChangedEvent;
import videodata.VideoListResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.PlayStat;
import app.media.VideoNavigator;

import toast.ToastHelper;

public class VideoLabelActivity extends BaseStatActivity {
    private View statusView;
    private RelativeLayout rootLayout;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private MelviNexLabelAdapter adapter;
    private View emptyView;
    /**
     * Set by showFooterLoading and cleared by hideLoading. While it is true, onScrolled asks for
     * no further page, so only one load-more request is in flight at a time.
     */
    private boolean footerLoading = false;
    /**
     * Set by onRefresh and cleared by hideLoading. While it is true, onScrolled does not start a
     * load-more request.
     */
    private boolean refreshing = false;
    private LoadErrorViewHelper errorViewHelper;
    /**
     * Gates the one-time entrance animation. It is cleared by whichever comes first:
     * startEntranceAnimation or the first successful page-0 result.
     */
    private boolean firstLoad = true;
    /**
     * Adapter position of the card last chosen by autoPlayVideo, or -1 before any choice. It is
     * kept while that card is still a candidate, so the same video keeps playing instead of a new
     * random pick.
     */
    private int selectedPosition = -1;
    private String labelName;
    /**
     * Greater of the two spans' last visible positions, updated in onScrolled. It is read when
     * scrolling goes idle to choose which items to pre-cache.
     */
    private int lastVisiblePosition;
    private final boolean flag = false;
    /**
     * Tag id from the "content" extra. It is sent with every query, given to the adapter and added
     * to click stats.
     */
    private String content;
    private String dataSource;
    private Random random;
    private final int count = 1;
    /**
     * Failure handling depends on whether anything is loaded yet. With an empty or null list, the
     * whole page shows no-internet or NO_DATA. Otherwise only the footer changes, keyed on the
     * failure message: "2000" or "4000" shows the load-failed text, and "2001" shows the
     * no-more-data text. Any other message, including null (which String.valueOf turns into
     * "null"), leaves the footer hidden as hideLoading left it.
     */
    private void showErrorState(final String requestCode) {
        if(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList() == null
                || QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 0) {
            if(!NetworkStateManager.isNetworkAvailable(getActivity())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            }
        } else {
            switch (String.valueOf(requestCode)) {
                case "2000":
                case "4000":
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showErrorState(adapter.getFooterView().getContext().getResources().getString(StringRes.load_failed));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                case "2001": {
                    if (adapter.getFooterView() != null) {
                        adapter.getFooterView().showLoadMore(adapter.getFooterView().getContext().getResources().getString(StringRes.no_more_data));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs at the start of both request callbacks, clearing both in-flight flags so scrolling may
     * request again. It also hides the footer, which showErrorState may show again right after, so
     * it must run first.
     */
    private void hideLoading() {
        Logger2.info("VideoLabelActivity", "hideLoading");
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        footerLoading = false;
        refreshing = false;
    }

    /**
     * The cursor lives on the shared manager singleton, so it is reset to 0 here to make this
     * screen start at the first page. The query uses content, which initViews reads, so initViews
     * must run before this method.
     */
    private void initData() {
        dataSource = getIntent().getStringExtra("datasrc");
        labelName = getIntent().getStringExtra("name");
        initToolbar();
        setTitle(labelName);
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor = 0;
        requestVideos(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor, 10, false);
    }

    /**
     * The error views are attached to the parent of status_view. A retry asks again for the
     * current cursor page without advancing it.
     */
    private void initErrorView() {
        final View firstChild = findViewById(ViewIds.status_view);
        ViewGroup group = (ViewGroup) firstChild.getParent();
        errorViewHelper = new LoadErrorViewHelper(group, v -> retryLoad(v));
    }

    /**
     * Builds the grid and its scroll handling. The refresh layout is disabled, so the swipe
     * gesture does not start onRefresh even though a listener is attached.
     */
    private void initViews() {
        statusView = findViewById(ViewIds.view_status);
        emptyView = findViewById(ViewIds.view_empty_bottom);
        rootLayout = findViewById(ViewIds.layout_main);

        statusView.setBackgroundColor(getResources().getColor(ColorIds.toolbar_background_color));
        rootLayout.setBackground(null);

        refreshLayout = findViewById(ViewIds.layout_refresh);
        refreshLayout.setEnabled(false);

        recyclerView = findViewById(ViewIds.recycler_view);
        // Two spans. The position arrays in onScrolled and autoPlayVideo are sized 2 to match.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MelviNexLabelAdapter(getActivity(), itemClickListener);
        content = getIntent().getStringExtra("content");
        adapter.setTagId(content);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MelviNexItemDecoration());

        refreshLayout.setProgressViewOffset(false, 0, ScreenUtils.resourcesDpToPx(refreshLayout.getResources(), 60.0f));
        refreshLayout.setOnRefreshListener(() -> onRefresh());

        // Returning false leaves normal fling handling to the RecyclerView; this listener only
        // logs.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {

            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger2.info("onScrolled", "onFling");
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, auto-play is scheduled and up to six items ending at
                // lastVisiblePosition are pre-cached, with out-of-range indices skipped. For
                // example, lastVisiblePosition 3 walks -2..3 and caches only positions 0..3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    for (int preCacheIndex = lastVisiblePosition - 5; preCacheIndex <= lastVisiblePosition; preCacheIndex++) {
                        if (preCacheIndex >= 0 && preCacheIndex < QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                            Logger2.info("VideoLabelActivity", " preCacheVideo preCacheIndex:" + preCacheIndex);
                            QgVideoInfo currentItemData = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(preCacheIndex);
                            if (currentItemData != null) {
                                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).preCacheVideo(currentItemData);
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag cancels pending pre-caching, since the visible range is about to
                    // change.
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).stopAllPreCache();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Does nothing while the list is empty or a refresh or load-more is already
                // running.
                if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() <= 0 || refreshing || footerLoading) {
                    return;
                }
                // The parameter recyclerView shadows the field, so the field is reached through
                // VideoLabelActivity.this.
                if (VideoLabelActivity.this.recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] staggeredGridLayoutManagers = ((StaggeredGridLayoutManager) VideoLabelActivity.this.recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
                    Logger2.info("VideoLabelActivity", "onScrolled itemIndex " + staggeredGridLayoutManagers[0] + ", " + staggeredGridLayoutManagers[1]);
                    lastVisiblePosition = Math.max(staggeredGridLayoutManagers[0], staggeredGridLayoutManagers[1]);
                    // Loads more once the last visible item is within the last five items. With 20
                    // loaded, size - 6 is 14, so position 15 or later triggers. The cursor is
                    // advanced before the request, and onFailure steps it back.
                    if (lastVisiblePosition > QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() - 6) {
                        showFooterLoading(recyclerView.getContext().getResources().getString(StringRes.loading_more));
                        ++QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor;
                        requestVideos(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor, 10, false);
                    }
                }
            }
        });
    }

    // 防止快速点击
    long lastClickTime;
    /**
     * A click is rejected if it comes less than 1000 ms after the last accepted one. Only accepted
     * clicks update lastClickTime, so rejected taps do not extend the window. For example,
     * accepted at 5000 ms, a tap at 5600 ms is rejected and one at 6100 ms is accepted. A zero or
     * negative gap is accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Opens the tapped video full screen. The position comes from a Holder tag; any other tag
     * except CompilationHolder falls through with position 0.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger2.info("VideoLabelActivity", "onClick FAST");
                return;
            }

            int position = 0;
            if (v.getTag() instanceof MelviNexLabelAdapter.Holder) {
                MelviNexLabelAdapter.Holder holder = (MelviNexLabelAdapter.Holder) v.getTag();
                position = holder.position;
            }

            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHolder) {
                return;
            }

            // Stops the inline player that auto-play started before leaving for the full-screen
            // player.
            if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null &&
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer() != null) {
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().pause();
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().stopPlayer();
            }

            Logger2.info("VideoLabelActivity", "onClick  position = " + position + " size = " + QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size());
            // Guards against a position beyond the loaded list; in that case nothing is opened and
            // no stat is sent.
            if (position < QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                final QgVideoInfo videoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position);

                // Tag and source keys are stored on the other manager before navigation.
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setContentKey(content);
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setSrcKey(dataSource);

                ActivityOptions activityOptions = null;
                activityOptions = ActivityOptions.makeSceneTransitionAnimation(VideoLabelActivity.this);
                Logger2.info("VideoLabelActivity", "startFullScreenScrollVideoActivity case 3");
                // Stays empty unless the tag is a Holder whose player exists.
                String previewUrlStr = "";

                Object tag = v.getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    BaseVideoPlayController playerView = ((MelviNexLabelAdapter.Holder) tag).getPlayer();
                    if (playerView != null) {
                        previewUrlStr = playerView.getPreviewUrl();
                    }
                }

                // Request code 1000 is the value onActivityResult checks to restore the scroll
                // position.
                VideoNavigator.startFullScreenScroll(
                        VideoLabelActivity.this,
                        position,
                        previewUrlStr,
                        1000,
                        videoInfo.getWidth(),
                        videoInfo.getHeight(),
                        activityOptions == null ? null : activityOptions.toBundle(),
                        false,
                        1
                );

                // Click stat with the item's position, tag id and video counters. getGameInfo is
                // dereferenced for the version and app ids.
                StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK,
                                StatContext.getDefaultType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("trace_id", videoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", videoInfo.getVideoId())
                        .add("cont_pos", String.valueOf(position))
                        .add("alg_id", videoInfo.getSrcKey())
                        .add("like_cnt", String.valueOf(videoInfo.getLikedTimes()))
                        .add("view_cnt", String.valueOf(videoInfo.getPlayTimes()))
                        .add("video_dur", String.valueOf(videoInfo.getVideoDuration()))
                        .add("ver_id", String.valueOf(videoInfo.getGameInfo().getVid()))
                        .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppid()))
                        .add("click_pattern", "click")
                        .add("video_tag_id", content)
                        .send();

                // Sets the tag id for playback stats and clears any collection id.
                PlayStat.setVideoTagId(content);
                PlayStat.setVideoCollectId(null);
            }
        }
    };

    /**
     * Re-requests the current cursor page, and only when the network is available; otherwise the
     * tap does nothing.
     */
    private void retryLoad(View v) {
        if(NetworkStateManager.isNetworkAvailable(getActivity())) {
            requestVideos(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor, 10, false);
        }
    }

    /**
     * Runs 5 s after onRefresh. If a result already arrived, hideLoading has cleared the spinner
     * and nothing happens. Otherwise the spinner is stopped and a load-failed toast is shown.
     */
    private void onRefreshTimeout() {
        if (refreshLayout.isRefreshing()) {
            Logger2.info("VideoLabelActivity", "onRefresh time out");
            refreshLayout.setRefreshing(false);
            ToastUtil.show(StringRes.load_failed);
        }
    }

    /**
     * The order matters: the layout must exist before views are looked up, initErrorView needs
     * status_view, and initData needs the adapter, the list and content. EventBus registration
     * here is paired with unregistering in onDestroy.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_qg_video_label);
        EventBus2.register(this);
        initViews();
        initErrorView();
        initData();
    }


    /**
     * Advances the cursor and requests with refresh=true, so a success replaces the list with
     * setVideos instead of appending. The timeout is scheduled whatever the outcome.
     */
    private void onRefresh() {
        refreshing = true;
        ++QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor;
        requestVideos(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor, 10, true);

        ThreadUtils.postDelayed(() -> onRefreshTimeout(), 5000L);
    }

    /**
     * Fires 380 ms after the first page-0 request. If the result already arrived and cleared
     * firstLoad, it does nothing; otherwise it animates now, and the later success skips its own
     * animation.
     */
    private void startEntranceAnimation() {
        if (firstLoad) {
            firstLoad = false;
            adapter.refreshDataSize(true);
            recyclerView.startLayoutAnimation();
        }
    }

    /**
     * Both bounds are inclusive. For example, min 0 and max 2 gives nextInt(3), a value in 0..2.
     * The only caller passes size - 1 of a non-empty list, so max is never below min.
     */
    private int randomInt(int min, int max) {
        if (random == null) {
            random = new Random();
        }

        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Time of the last accepted autoPlayVideo pass, used for the 200 ms debounce.
     */
    private long lastAutoPlayTime = 0;

    /**
     * Chooses and plays at most one visible video card. Passes within 200 ms of the last accepted
     * pass are dropped, which collapses bursts such as onResume and a scroll settling together.
     */
    public synchronized void autoPlayVideo() {
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            ToastHelper.getInstance(getActivity()).show(StringRes.network_unavailable);
            return;
        }

        long curTime = System.currentTimeMillis();
        long dur = curTime - lastAutoPlayTime;
        if (dur < 200) {
            Logger2.warn("VideoLabelActivity", " autoPlayVideo aborted by short dur time");
            return;
        }

        lastAutoPlayTime = curTime;

        List<Integer> candidateList = new ArrayList<>();

        try {

            // Each array holds one position per span.
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);

            Logger2.info("VideoLabelActivity", "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);

            if (autoPlayIndex < firstVisiblePosition[0] || autoPlayIndex > lastVisiblePosition[1]) {
                Logger2.info("VideoLabelActivity", " video position is out of range");
            }

            int topSpace = recyclerView.getPaddingTop();
            int height = recyclerView.getHeight();

            // Walks adapter positions from the first visible item in span 0 up to the last visible
            // item in span 1. Child views are fetched by offset from firstVisiblePosition[0], so
            // the walk assumes attached children line up one-to-one with that position range. An
            // empty list (no item shown yet: NO_POSITION, -1) walks nothing.
            for (int index = firstVisiblePosition[0]; index >= 0 && index <= lastVisiblePosition[1]; index++) {
                View child = recyclerView.getChildAt(index - firstVisiblePosition[0]);
                int childHeight = child.getHeight();
                int childTop = 0;
                if (index == firstVisiblePosition[0] || index == firstVisiblePosition[1]) {
                    childTop = child.getTop();
                }

                Object tag = child.getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder holder = (MelviNexLabelAdapter.Holder) tag;
                    // 2 is the video card view type
                    if (holder.viewType == 2) {
                        // Visibility is measured on the preview image with getLocalVisibleRect.
                        // There, top is how many pixels are clipped at the top and bottom is the
                        // last visible row. A card whose height is zero is skipped, becoming
                        // neither a candidate nor paused.
                        double disPercent = 0.0;
                        if (index == firstVisiblePosition[0] || index == firstVisiblePosition[1]) {
                            int cardHeight = holder.getPreviewImage().getHeight();
                            int cardTop = holder.getPreviewImage().getTop();
                            Rect firstVisibleRect = getVisibleRect(holder.getPreviewImage());
                            if (cardHeight != 0) {
                                // First-row card: it is a candidate when less than 20% is clipped
                                // at the top. For a 500 px card, top 80 gives 0.16 (candidate) and
                                // top 150 gives 0.3 (paused).
                                disPercent = (double) firstVisibleRect.top / cardHeight;
                                if (disPercent < 0.2 && disPercent >= 0.0) {
                                    candidateList.add(index);
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is in first position height = " + cardHeight
                                            + " disP = " + disPercent + " rect.top = " + firstVisibleRect.top);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is to out of first position = " + cardHeight
                                            + " disP = " + disPercent + " rect.top = " + firstVisibleRect.top);
                                }
                            }
                        } else if (index == lastVisiblePosition[0] || index == lastVisiblePosition[1]) {
                            int cardHeight = holder.getPreviewImage().getHeight();
                            Rect lastVisibleRect = getVisibleRect(holder.getPreviewImage());
                            if (cardHeight != 0) {
                                // Last-row card: it is a candidate when at least half is visible
                                // from its top. For a 500 px card, bottom 240 gives 0.48 (paused)
                                // and bottom 300 gives 0.6 (candidate).
                                disPercent = (double) lastVisibleRect.bottom / cardHeight;
                                if (disPercent >= 0.5 && disPercent <= 1.0) {
                                    candidateList.add(index);
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is in last position height = " + cardHeight
                                            + " rect.bottom = " + lastVisibleRect.bottom);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is out of last position height = " + cardHeight
                                            + " rect.bottom = " + lastVisibleRect.bottom);
                                }
                            }
                        } else {
                            int cardHeight = holder.getPreviewImage().getHeight();
                            Rect lastVisibleRect = getVisibleRect(holder.getPreviewImage());
                            if (cardHeight != 0) {
                                // Middle card: the same 20% top-clipping rule as the first row
                                // applies.
                                disPercent = (double) lastVisibleRect.top / cardHeight;
                                if (disPercent < 0.2 && disPercent >= 0.0) {
                                    candidateList.add(index);
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is in middle position height = " + cardHeight
                                            + " disP = " + disPercent + " rect.top = " + lastVisibleRect.top);
                                } else {
                                    holder.getPlayer().pause();
                                    Logger2.info("VideoLabelActivity", "no." + index + " video card is to out of middle position = " + cardHeight
                                            + " disP = " + disPercent + " rect.top = " + lastVisibleRect.top);
                                }
                            }
                        }
                    }
                }
            }

            // With no candidate, the player tracked by the manager is stopped and the pass ends.
            if (candidateList.size() < 1) {
                if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().pause();
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().stopPlayer();
                    Logger2.info("VideoLabelActivity", " there is no video");
                }
                return;
            }

            MelviNexLabelAdapter.Holder curVideoCardItem = null;

            for (int index = 0; index < candidateList.size(); index++) {
                Logger2.info("VideoLabelActivity", " 符合条件的视频: " + candidateList.get(index));
            }

            int newIndex = -1;
            // The previous choice is kept if it is still a candidate; otherwise one is picked at
            // random. With candidates [4, 5, 7], a selectedPosition of 5 stays, while 2 leads to a
            // random pick among the three.
            if (selectedPosition != -1 && candidateList.contains(selectedPosition)) {
                Logger2.info("VideoLabelActivity", " 命中 : " + selectedPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            } else {
                selectedPosition = candidateList.get(randomInt(0, candidateList.size() - 1));
                Logger2.info("VideoLabelActivity", " 随机选 : " + selectedPosition + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }

            // Finds the chosen child by offset from the first visible position, as the walk above
            // does. A missing child or a non-Holder tag leaves curVideoCardItem null.
            if (recyclerView.getChildAt(selectedPosition - firstVisiblePosition[0]) != null) {
                Object tag = recyclerView.getChildAt(selectedPosition - firstVisiblePosition[0]).getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    curVideoCardItem = (MelviNexLabelAdapter.Holder) tag;
                    newIndex = selectedPosition;
                }
            }

            MelviNexLabelAdapter.Holder lastVideoCardItem = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder();
            Logger2.info("VideoLabelActivity", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            // The same holder resumes; a different one stops the old player before the new one
            // plays. The manager then records the new holder, so the next pass and the click
            // handler stop the right player.
            if (curVideoCardItem != null) {
                if (lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem) {
                    curVideoCardItem.resume();
                    Logger2.info("VideoLabelActivity", " video  is resume to start");
                } else {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getPlayer().pause();
                        lastVideoCardItem.getPlayer().stopPlayer();
                    }

                    curVideoCardItem.play();
                    Logger2.info("VideoLabelActivity", " video  is new to start");
                }
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setHolder(curVideoCardItem);
                autoPlayIndex = newIndex;
            } else {
                // With nothing playable at the chosen position, the previous player is paused but
                // stays recorded on the manager.
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getPlayer().pause();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The timer value is ignored; only the tick matters.
     */
    private void onAutoPlayTick(Long aLong) throws Exception {
        autoPlayVideo();
    }

    /**
     * Position last played by autoPlayVideo; it is only read by the out-of-range log.
     */
    private int autoPlayIndex = 0;

    // Runs the auto-play check on the main thread after a short delay
    public synchronized void scheduleAutoPlay() {
        // Each call starts its own one-shot timer, and the 200 ms check in autoPlayVideo thins out
        // overlapping ticks.
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onAutoPlayTick(aLong));
    }

    /**
     * Returns the rect in the view's own coordinates. The boolean result of getLocalVisibleRect is
     * not used.
     */
    public Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect;
    }

    /**
     * The flag is set even when the footer is missing. A footer that is already visible keeps its
     * current text.
     */
    private void showFooterLoading(String text) {
        Logger2.info("VideoLabelActivity", "showFooterLoading");
        footerLoading = true;
        if (adapter != null && adapter.getFooterView() != null &&
                adapter.getFooterView().getVisibility() != View.VISIBLE) {
            Logger2.info("VideoLabelActivity", "showFooterLoading " + text);
            adapter.getFooterView().showLoading(text);
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the manager for one page of tag videos; the callbacks update the list, footer and error
     * views. A first request for page 0 also schedules the entrance animation.
     */
    private void requestVideos(final int cursor, final int rowCount, final boolean refresh) {
        Logger2.info("VideoLabelActivity", "do request " + cursor + ", " + rowCount);
        if (cursor == 0 && firstLoad) {
            recyclerView.postDelayed(() -> startEntranceAnimation(), 380);
        }
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryTagVideos(content,
                dataSource, cursor, rowCount, new FutureCallback<VideoListResult>(){
            @Override
            public void onSuccess(VideoListResult result) {
                List<QgVideoInfo> videoInfoList = result.getVideoList();

                for(int index = 0; index<videoInfoList.size(); index++) {
                    Logger2.info("VideoLabelActivity", "request onSuccess" + videoInfoList.get(index).toString());
                }

                hideLoading();

                errorViewHelper.clearStatus();

                int dataSize = videoInfoList.size();
                // A refresh or page 0 replaces the list; any other page appends.
                if (refresh || cursor == 0) {
                    Logger2.info("VideoLabelActivity", "Refresh onSuccess");
                    adapter.setVideos(videoInfoList);
                    // Animates on every refresh, and on the first page-0 result when the entrance
                    // animation has not run yet.
                    if ((cursor == 0 && firstLoad) || refresh) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger2.info("VideoLabelActivity", "load more onSuccess");
                    adapter.appendVideos(videoInfoList);
                }

                // After the first page, auto-play is kicked off 1 s later, plus the 100 ms timer
                // in scheduleAutoPlay.
                if (cursor == 0) {
                    ThreadUtils.postDelayed(autoPlayTask, 1000L);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Logger2.info("VideoLabelActivity", "request onFailure " + t.getMessage());
                // The cursor was advanced before this request went out, so it is stepped back and
                // the same page is asked for on the next trigger.
                if (cursor > 0) {
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor = cursor - 1;
                }
                hideLoading();
                // The failure message doubles as the code that showErrorState switches on.
                showErrorState(t.getMessage());
            }
        }, cursor == 0);
    }

    private void onAutoPlayTask() {
        scheduleAutoPlay();
    }

    /**
     * Kept as one instance so onDestroy can remove the same pending callback.
     */
    private final Runnable autoPlayTask = () -> onAutoPlayTask();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Unregisters from the event bus, releases the adapter's players and drops a pending
     * first-page auto-play.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
        if (adapter != null) {
            adapter.releasePlayers();
        }
        ThreadUtils.removeCallbacks(autoPlayTask);
    }

    /**
     * Restarts auto-play when the screen comes back, for example after the full-screen player
     * closes. The null check skips this before the adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            scheduleAutoPlay();
            adapter.refreshDataSize(false);
        }
    }

    /**
     * Any like change redraws the whole list instead of locating a single item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeChangedEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The manager's pageSize is used as the target position. Values above 5 jump directly; 5 or
     * less scroll smoothly. For example, 12 jumps and 3 scrolls.
     */
    public void restoreScrollPosition() {
        int pos = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageSize;
        if (pos > 5) {
            recyclerView.scrollToPosition(pos);
        } else {
            recyclerView.smoothScrollToPosition(pos);
        }
        Logger2.info("VideoLabelActivity", "update position " + pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code passed when a card opened the full-screen player.
        if (requestCode == 1000) {
            restoreScrollPosition();
        }
    }

    /**
     * Returns null, so this screen supplies no page stat info.
     */
    @Override
    public PageStatInfo getTracker() {
        return null;
    }
}
