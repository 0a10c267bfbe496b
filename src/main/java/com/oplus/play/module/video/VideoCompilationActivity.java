/*
 * Shows the videos of one collection as a two-column staggered grid with a stretchable header
 * image, and drives auto-play of the cards on screen. The collection id, data source and title
 * come from intent extras. Pages are fetched through the VideoPlayManager singleton, whose video
 * list, pageIndex, playing holder and currentPosition are the shared state read throughout. Scroll
 * callbacks fade in the title bar, load the next page near the end of the list, pre-cache nearby
 * videos and, once scrolling stops, pick a visible card to play. Tapping a card opens the
 * full-screen player with request code 1000, and the result scrolls the grid to the position after
 * the last one the manager reports.
 */
package com.oplus.play.module.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import logging.Logger;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.app.BaseApp;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.model.data.entity.VideoInfo;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.player.ui.view.VideoPlayController;
import com.dalreren.perftest.trace.TraceWeaver;

import dc.ToastManager;

import g10.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import lx.LikeCountEvent;
import lx.PlayerViewCallback;
import lx.VideoListResult;

import util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ox.VideoDataManager;
import ox.VideoPlayManager;

import px.VideoFullScreenLauncher;
import px.VideoSelectHelper;


import network.NetworkUtil;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBus2;
import xg.LoadingStateController;
import toast.ToastHelper;
/**
 * Activity for the collection grid; it implements View.OnClickListener only so the back button can
 * finish it.
 */
public class VideoCompilationActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = "VideoLabelActivity";
    private RecyclerView recyclerView;
    private MelviNexLabelAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Read from the "content" extra in initViews; also passed to the adapter, the data managers
     * and the stat event.
     */
    private String collectionId;
    private String collectionName;
    private String dataSource;
    /**
     * Set by showFooterLoading and cleared by hideLoading; while true, onScrolled will not start
     * another page request.
     */
    private boolean footerLoading = false;
    /**
     * Set by onRefresh and cleared by hideLoading; blocks paging from onScrolled in the same way
     * as footerLoading.
     */
    private boolean refreshing = false;
    /**
     * Stays true until the first layout animation has run. Either runFirstLayoutAnimation or the
     * first-page onSuccess clears it, so that animation plays once per screen.
     */
    private boolean firstLoad = true;
    /**
     * Highest last-visible adapter position across both columns, updated in onScrolled and used
     * when scrolling goes idle to choose which videos to pre-cache.
     */
    private int lastVisiblePosition;
    /**
     * Size of the shared video list at the moment a card is opened, compared with the size on
     * return in onActivityResult.
     */
    private int totalCount;
    private LoadingStateController errorView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout titleBarLayout;
    private View titleBar;
    /**
     * The 73dp title-bar height in pixels; updateTitleAlpha fades the bar in over this many pixels
     * of scroll.
     */
    private int titleBarHeight;
    private View titleBarContainer;
    private View divider;
    private DisplayMetrics displayMetrics;
    private ImageView headerImage;
    /**
     * List position chosen for auto-play, or -1 before any choice. It is kept while that card
     * still qualifies, so auto-play does not jump between cards on each pass.
     */
    private int autoPlayPosition = -1;
    /**
     * Finger Y captured when a header stretch begins; the stretch is measured from here.
     */
    private float downY = 0.0f;
    /**
     * True while a header stretch gesture is in progress; reset on ACTION_UP.
     */
    private Boolean touchMoving = Boolean.FALSE;
    /**
     * Handler on the thread that builds the activity, used for the delayed first auto-play and
     * cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();
    /**
     * Created lazily by randomInt on first use.
     */
    private Random mRandom;

    public VideoCompilationActivity() {
        // TraceWeaver.i and TraceWeaver.o bracket each traced method with the same id, and every
        // early return in this class calls o first, so any new return path must do the same.
        TraceWeaver.i(98308);
        TraceWeaver.o(98308);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(98326);
        TraceWeaver.o(98326);
        return null;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(98332);
        setContentView(R.layout.activity_video_compali_list);
        EventBus2.register(this);
        initViews();
        initErrorView();
        initData();
        TraceWeaver.o(98332);
    }

    private void initErrorView() {
        // Wraps the parent of the error view in a LoadingStateController; its retry action goes to
        // onErrorRetry.
        TraceWeaver.i(98419);
        View errorViewLayout = findViewById(R.id.common_error_view);
        errorView = new LoadingStateController((ViewGroup) errorViewLayout.getParent(), view -> onErrorRetry(view));
        TraceWeaver.o(98419);
    }

    private void initViews() {
        // Wires the title bar, refresh layout and two-column list, and installs the scroll, fling
        // and header callbacks that drive paging, title fading and auto-play.
        TraceWeaver.i(98357);
        findViewById(R.id.title_bar_container).setOnClickListener(this);
        findViewById(R.id.white_back_btn).setOnClickListener(this);
        titleBar = findViewById(R.id.common_title_bar);

        titleBarContainer = findViewById(R.id.title_bar_container);
        divider = findViewById(R.id.bar_divider);
        titleBarLayout = (RelativeLayout) findViewById(R.id.common_title_bar);
        // The title bar starts without a background so the header image shows through;
        // updateTitleAlpha fades the bar in later.
        titleBarLayout.setBackground(null);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh layout's own pull gesture is turned off, so a downward drag at the top is
        // not taken by it.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // spanCount is 2, which is why every visible-position array in this class has two slots,
        // one per column.
        layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MelviNexLabelAdapter(getContext(), itemClickListener);
        // The header callback runs once the adapter's header ImageView exists. It sizes the image
        // to screen width by 198dp and only then installs the touch handler, so headerImage and
        // displayMetrics are set whenever that handler runs.
        adapter.setHeaderOptions(true, new PlayerViewCallback() {
            {
                TraceWeaver.i(97902);
                TraceWeaver.o(97902);
            }

            @Override
            public void onViewReady(ImageView imageView) {
                TraceWeaver.i(97906);
                headerImage = imageView;
                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                layoutParams.width = displayMetrics.widthPixels;
                layoutParams.height = DensityUtil.dip2px(getResources(), 198f);
                headerImage.setLayoutParams(layoutParams);
                initHeaderTouch();
                TraceWeaver.o(97906);
            }
        });
        // Must be set on the adapter before setAdapter so the first bind already knows the
        // collection.
        collectionId = getIntent().getStringExtra("content");
        adapter.setCollectId(collectionId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MelviNexItemDecoration());
        // The refresh spinner comes to rest 60dp below the top edge.
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtil.dip2px(swipeRefreshLayout.getResources(), 60f));
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            {
                TraceWeaver.i(97943);
                TraceWeaver.o(97943);
            }

            // Only refreshes the title alpha; returning false leaves the fling to RecyclerView's
            // default handling.
            @Override
            public boolean onFling(int i, int i2) {
                TraceWeaver.i(97950);
                Logger.debug("onScrolled", "onFling");
                updateTitleAlpha();
                TraceWeaver.o(97950);
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(98003);
                TraceWeaver.o(98003);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(98008);
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, auto-play is scheduled and the six positions from lastVisiblePosition-5
                // up to lastVisiblePosition are pre-cached. Indices below 0 or at or beyond the
                // list size are skipped: with lastVisiblePosition 3 the loop covers -2..3 and only
                // 0..3 are cached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    for (int preCacheIndex = lastVisiblePosition - 5; preCacheIndex <= lastVisiblePosition; ++preCacheIndex) {
                        if (preCacheIndex < 0
                            || preCacheIndex >= VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                            continue;
                        }
                        Logger.debugFormat(TAG, " preCacheVideo preCacheIndex: %d", preCacheIndex);
                        VideoInfo videoInfo = VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().get(preCacheIndex);
                        if (videoInfo != null) {
                            VideoPlayManager.getInstance(BaseApp.getInstance()).preCacheVideo(videoInfo);
                        }
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Tells the play manager that the user is dragging the list.
                    VideoPlayManager.getInstance(BaseApp.getInstance()).onDragging();
                }
                TraceWeaver.o(98008);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(98019);
                updateTitleAlpha();
                // No paging while the list is empty or while a refresh or footer load is still
                // running.
                if (VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size() <= 0 || refreshing || footerLoading) {
                    TraceWeaver.o(98019);
                    return;
                }
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int itemIndex[] = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPositions(new int[]{0, 0});
                    Logger.debug(TAG, "onScrolled itemIndex " + itemIndex[0] + ", " + itemIndex[1]);
                    // The larger of the two column results is the furthest item shown.
                    lastVisiblePosition = Math.max(itemIndex[0], itemIndex[1]);
                    // Loads more once the last visible position is within five of the end: with 20
                    // videos the next page is requested when the position exceeds 14.
                    if (lastVisiblePosition > VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size() - 6) {
                        String moreStr = recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal);
                        showFooterLoading(moreStr);
                        // pageIndex is incremented before the call, so the request asks for the
                        // next page; onFailure decrements it again for pages after the first.
                        requestVideoList(++VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
                    }
                }
                TraceWeaver.o(98019);
            }
        });
        TraceWeaver.o(98357);
    }

    private void initHeaderTouch() {
        // Lets a pull-down at the top of the list stretch the header image, then springs it back
        // on release.
        TraceWeaver.i(98392);
        recyclerView.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE: {
                    // A stretch starts only on the first move while the header sits at the very
                    // top and is visible; otherwise the event goes to normal scrolling.
                    if (!touchMoving) {
                        if (headerImage.getTop() != 0 || headerImage.getVisibility() != View.VISIBLE) {
                            return false;
                        }
                        downY = event.getY();
                        touchMoving = true;
                    }
                    // If the list can still scroll up, the header is not at rest and the drag
                    // scrolls the list instead.
                    if (recyclerView.canScrollVertically(-1)) {
                        return false;
                    }
                    // The header grows by 60% of finger travel and keeps a 16:9 shape. Example: a
                    // 1080px screen and a 100px drag give a delta of 60, width 1140 and height
                    // 1140*9/16 = 641.
                    int iMoveDelta = (int) ((event.getY() - downY) * 0.6);
                    if (iMoveDelta > 0) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                        touchMoving = true;
                        layoutParams.width = displayMetrics.widthPixels + iMoveDelta;
                        layoutParams.height = layoutParams.width * 9 / 16;
                        headerImage.setLayoutParams(layoutParams);
                        // Consuming the move stops the list from also scrolling while the header
                        // is stretched.
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    touchMoving = false;
                    // Runs on every release, animating from whatever size the header has back to
                    // its resting size.
                    expandHeader();
                    break;
                }
                default: {
                    break;
                }
            }
            return false;
        });
        TraceWeaver.o(98392);
    }

    /**
     * Compile-time constant, so using it in initViews before this declaration is fine.
     */
    private final int spanCount = 2;

    private void initData() {
        // Reads the remaining extras, sets up the title and requests the first page.
        TraceWeaver.i(98343);
        dataSource = getIntent().getStringExtra("datasrc");
        collectionName = getIntent().getStringExtra("name");
        titleBarHeight = DensityUtil.dip2px(getResources(), 73f);
        resetTitleBar();
        setBackBtn();
        setTitle(collectionName);
        // pageIndex lives on the shared manager and is reset here so the first request asks for
        // page 0 whatever an earlier screen left behind.
        VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex = 0;
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // Without a network no request is made; the no-network view's retry calls onErrorRetry
            // later.
            errorView.showNoNetwork();
        } else {
            requestVideoList(VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
        }
        TraceWeaver.o(98343);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(98615);
        // Unregisters from the bus to match the register call in onSafeCreate, and releases the
        // adapter's resources.
        super.onDestroy();
        EventBus2.unregister(this);
        if (null != adapter) {
            adapter.release();
        }
        // The pending auto-play is removed so it cannot fire against views that have been torn
        // down. Timers already started by scheduleAutoPlay are not cancelled here, but their
        // callbacks do nothing once the activity is destroyed.
        mHandler.removeCallbacks(autoPlayRunnable);
        TraceWeaver.o(98615);
    }

    final private void onAutoPlayDelay(Long aLong) throws Exception {
        // Called on the main thread when a timer from scheduleAutoPlay fires; the destroyed check
        // keeps late timers from touching the list.
        if (isDestroyed()) {
            return;
        }
        autoPlayVideo();
    }

    private void onAutoPlayRunnable() {
        // The delayed first-page post goes through scheduleAutoPlay, so it gets the extra 100ms
        // wait and the destroyed check too.
        scheduleAutoPlay();
    }

    /**
     * Time of the last accepted card tap in milliseconds.
     */
    long lastClickTime;

    private boolean isFastClick() {
        // Treats a tap as too fast when it comes 1 to 999ms after the last accepted tap. Rejected
        // taps leave lastClickTime alone: accepted at 0, taps at 400 and 900 are dropped and a tap
        // at 1000 is accepted. A gap of zero or less also counts as accepted.
        TraceWeaver.i(98606);
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            TraceWeaver.o(98606);
            return true;
        }
        lastClickTime = currentTime;
        TraceWeaver.o(98606);
        return false;
    }

    /**
     * List index of the opened card, one less than its adapter position; onActivityResult adds the
     * one back.
     */
    private int clickedPosition;
    /**
     * Handles card taps: it filters fast taps and non-video holders, stops the current player,
     * opens the full-screen player and sends a click event.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {
        {
            TraceWeaver.i(98199);
            TraceWeaver.o(98199);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(98210);
            if (isFastClick()) {
                Logger.debug(TAG, "onClick FAST");
                TraceWeaver.o(98210);
                return;
            }
            // Taps on the header holder and on compilation holders do nothing. For other tags that
            // are not Holder, position stays 0.
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
                TraceWeaver.o(98210);
                return;
            }
            int position = 0;
            if (v.getTag() instanceof MelviNexLabelAdapter.Holder) {
                MelviNexLabelAdapter.Holder holder = (MelviNexLabelAdapter.Holder) v.getTag();
                position = holder.position;
            }
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHolder) {
                TraceWeaver.o(98210);
                return;
            }
            // The grid's playing card is paused and stopped before the full-screen player opens.
            if (VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                if (VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoPlayer() != null) {
                    VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoPlayer().pause();
                    VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoPlayer().stopPlayer();
                }
            }
            Logger.debug(TAG, "onClick " + " position = " + position + " size = " + VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size());
            // The position is checked against the list size before the get below.
            if (position < VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                VideoInfo videoInfo = VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().get(position);
                VideoDataManager.getInstance(BaseApp.getInstance()).setCollectId(collectionId);
                VideoDataManager.getInstance(BaseApp.getInstance()).setDataSource(dataSource);
                ActivityOptions options = null;
                // Scene-transition options exist only on Lollipop and later; otherwise null is
                // passed and no transition bundle is sent.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    options = ActivityOptions.makeSceneTransitionAnimation(VideoCompilationActivity.this);
                }
                // The card's preview URL is handed to the full-screen screen; it stays empty when
                // the card has no player.
                String cardThumbnailUrl = "";
                if (v.getTag() != null && v.getTag() instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder holder = (MelviNexLabelAdapter.Holder) v.getTag();
                    VideoPlayController videoPlayController = holder.getVideoPlayer();
                    cardThumbnailUrl = videoPlayController != null ? videoPlayController.getPreviewUrl() : "";
                }
                clickedPosition = position - 1; //头部多了一项
                // Recorded so onActivityResult can tell whether the full-screen screen added
                // videos to the shared list.
                totalCount = VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size();
                Logger.debug(TAG, "startFullScreenScrollVideoActivity case 2");
                // Request code 1000 is the value onActivityResult checks for.
                VideoFullScreenLauncher.startFullScreenScrollVideoActivity(VideoCompilationActivity.this, clickedPosition,
                    cardThumbnailUrl, 1000, videoInfo.getVideoUrl(),
                    videoInfo.getVideoTitle(), options != null ? options.toBundle() : null, false, 2);
                // Reports the click with the video's ids, counts and duration and this collection
                // id. getGameInfo() is dereferenced directly, so it must not be null here.
                StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_CLICK,
                    StatContext.getDefaultType(true))
                    .add("mod_id", "120")
                    .add("page_id", "1202")
                    .add("trace_id", videoInfo.getTraceId())
                    .add("cont_type", "4")
                    .add("cont_id", videoInfo.getContentId())
                    .add("cont_pos", String.valueOf(position))
                    .add("alg_id", videoInfo.getAlgId())
                    .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                    .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                    .add("video_dur", String.valueOf(videoInfo.getVideoDuration()))
                    .add("ver_id", String.valueOf(videoInfo.getGameInfo().getVersionId()))
                    .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppId()))
                    .add("click_pattern", "click")
                    .add("video_collect_id", collectionId)
                    .send();
                // Clears any selected video and records the collection in the shared helper.
                VideoSelectHelper.setSelectedVideo(null);
                VideoSelectHelper.setCollectId(collectionId);
                TraceWeaver.o(98210);
                return;
            }
            TraceWeaver.o(98210);
        }
    };

    private void requestVideoList(int offset, int limit, boolean isRenew) {
        // Requests one page of up to limit videos. offset is the page index, not an item offset.
        // Page 0 replaces the adapter data, as does isRenew; other pages are appended.
        TraceWeaver.i(98457);
        Logger.debug(TAG, "do request " + offset + ", " + limit);
        // On the very first page request, the first layout animation is queued 380ms later,
        // whether or not the response has come back by then.
        if (0 == offset && firstLoad) {
            recyclerView.postDelayed(() -> runFirstLayoutAnimation(), 380);
        }
        VideoPlayManager.getInstance(BaseApp.getInstance()).requestCompilationVideos(collectionId, dataSource, offset, limit, new FutureCallback<VideoListResult>() {
            {
                TraceWeaver.i(98086);
                TraceWeaver.o(98086);
            }

            @Override
            public void onSuccess(VideoListResult videoListResult) {
                TraceWeaver.i(98090);
                List<VideoInfo> newListToProcess = videoListResult.getVideoList();
                for (int i = 0; i < newListToProcess.size(); i++) {
                    Logger.debug(TAG, "request onSuccess" + newListToProcess.get(i).toString());
                }
                // hideLoading clears both loading flags before the data changes, which lets
                // onScrolled page again.
                hideLoading();
                errorView.showContent();
                int size = newListToProcess.size();
                if (isRenew || offset == 0) {
                    Logger.debug(TAG, "Refresh onSuccess");
                    adapter.setData(newListToProcess);
                    // Animates only when firstLoad is still set or on a renew, so a first layout
                    // animation already played by runFirstLayoutAnimation is not repeated.
                    if ((offset == 0 && firstLoad) || isRenew) {
                        firstLoad = false;
                        recyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger.debug(TAG, "load more onSuccess");
                    adapter.appendData(newListToProcess);
                }
                if (offset == 0) {
                    // After the first page, auto-play starts about one second later through
                    // autoPlayRunnable; onDestroy removes this post.
                    mHandler.postDelayed(autoPlayRunnable, 1000);
                }
                TraceWeaver.o(98090);
            }

            @Override
            public void onFailure(Throwable throwable) {
                TraceWeaver.i(98113);
                Logger.debug(TAG, "request onFailure " + throwable.getMessage());
                // Undoes the increment made before requesting a later page, so the same page is
                // asked for again on the next scroll.
                if (offset > 0) {
                    VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex--;
                }
                hideLoading();
                // The exception message is used as a result code by onLoadError.
                onLoadError(throwable.getMessage());
                TraceWeaver.o(98113);
            }
        }, offset == 0);
        TraceWeaver.o(98457);
    }

    private void onRefresh() {
        // Requests the next page with isRenew set, so the response replaces the adapter data, and
        // arms a 5 second timeout for the spinner.
        refreshing = true;
        requestVideoList(++VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex, 10, true);
        new Handler().postDelayed(() -> onRefreshTimeout(), 5000L);
    }

    private void onRefreshTimeout() {
        // Only acts while the spinner still shows; a response that arrives in time has already
        // stopped it through hideLoading.
        if (swipeRefreshLayout.isRefreshing()) {
            Logger.debug(TAG, "onRefresh time out");
            swipeRefreshLayout.setRefreshing(false);
            ToastHelper.getInstance(this).show(R.string.common_loading_tips_fail);
        }
    }

    private void hideLoading() {
        // Hides the footer and the refresh spinner and clears both loading flags; both success and
        // failure call this.
        TraceWeaver.i(98427);
        Logger.debug(TAG, "hideLoading");
        if (null != adapter && null != adapter.getFooterView()) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(false);
        }
        footerLoading = false;
        refreshing = false;
        TraceWeaver.o(98427);
    }

    private int randomInt(int from, int to) {
        // Returns a random int from 'from' to 'to', both inclusive: from 0 to 2 gives nextInt(3) +
        // 0, so 0, 1 or 2. It needs to >= from, otherwise nextInt gets a bound of zero or less and
        // throws.
        TraceWeaver.i(98583);
        if (mRandom == null) {
            mRandom = new Random();
        }
        int ret = mRandom.nextInt(to - from + 1) + from;
        TraceWeaver.o(98583);
        return ret;
    }

    private void runFirstLayoutAnimation() {
        // Gated on firstLoad, so between this method and the first-page onSuccess the animation
        // runs once. It also updates the adapter's item count first.
        if (firstLoad) {
            firstLoad = false;
            adapter.updateItemCount(true);
            recyclerView.startLayoutAnimation();
        }
    }

    private void updateTitleAlpha() {
        // Sets the title bar opacity from how far the header has scrolled above the screen top.
        TraceWeaver.i(98386);
        View itemView = recyclerView.getChildAt(0);
        int itemPosition = recyclerView.getChildLayoutPosition(itemView);
        // Only while the header (adapter position 0) is the first child; otherwise the bar is made
        // fully opaque.
        if (itemPosition == 0) {
            float alpha;
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            if (-location[1] > 150) {
                // Fading starts after 150px of scroll and completes over titleBarHeight pixels.
                // With titleBarHeight 219 and the header top at -259 on screen, alpha =
                // (259-150)/219, about 0.5.
                alpha = Math.min(1, (-location[1] - 150) * 1f / titleBarHeight);
                titleBar.setAlpha(alpha);
                // mutate() gives this view its own drawable state, so changing the alpha does not
                // change other views that share the background.
                titleBarContainer.getBackground().mutate().setAlpha((int) (255 * alpha));
                divider.setAlpha(alpha);

                // Above half opacity the status bar style is switched with false; resetTitleBar
                // switches it back with true.
                if (alpha > 0.5f) {
                    DensityUtil.setStatusBarStyle(this, false);
                }
            } else {
                resetTitleBar();
            }
        } else {
            divider.setAlpha(1);
            titleBar.setAlpha(1);
            titleBarContainer.getBackground().mutate().setAlpha(255);
            DensityUtil.setStatusBarStyle(this, false);
        }
        TraceWeaver.o(98386);
    }

    private void resetTitleBar() {
        // Makes the title bar, its background and the divider fully transparent and sets the
        // status bar style for the transparent state.
        TraceWeaver.i(98383);
        divider.setAlpha(0);
        titleBar.setAlpha(0);
        titleBarContainer.getBackground().mutate().setAlpha(0);
        DensityUtil.setStatusBarStyle(this, true);
        TraceWeaver.o(98383);
    }

    private void expandHeader() {
        // Animates the header from its current size back to screen width by 198dp over 200ms, the
        // same size the header callback sets.
        TraceWeaver.i(98397);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        final float start_width = headerImage.getLayoutParams().width;
        final float start_height = headerImage.getLayoutParams().height;
        final float end_width = displayMetrics.widthPixels;
        final float end_height = DensityUtil.dip2px(getResources(), 198f);
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0f, 1f).setDuration(200);
        valueAnimator.addUpdateListener(animation ->
            applyHeaderSize(layoutParams, start_width, end_width, start_height, end_height, animation));
        valueAnimator.start();
        TraceWeaver.o(98397);
    }

    private void applyHeaderSize(LinearLayout.LayoutParams layoutParams, float start_width, float end_width, float start_height, float end_height, ValueAnimator animation) {
        // Linear interpolation between start and end by the animated fraction. Example: start
        // width 1140, end 1080 and fraction 0.5 give 1140 - 60*0.5 = 1110.
        Float f = (Float) animation.getAnimatedValue();
        layoutParams.width = (int) (start_width - (start_width - end_width) * f);
        layoutParams.height = (int) (start_height - (start_height - end_height) * f);
        headerImage.setLayoutParams(layoutParams);
    }

    private void onLoadError(String endFlag) {
        TraceWeaver.i(98430);
        // With no videos loaded, the full error view replaces the list and tells apart no network
        // from a failed load.
        if (null == VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList() || VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                errorView.showNoNetwork();
            } else {
                errorView.showLoadError();
            }
            TraceWeaver.o(98430);
            return;
        }
        // endFlag comes from the exception message and can be null, which shows nothing.
        switch (endFlag == null ? "" : endFlag) {
            // "2001" shows the no-more footer text; "2000" and "4000" show the load-failed text.
            // Any other code leaves the footer as hideLoading left it.
            case "2001":
                if (null != adapter.getFooterView()) {
                    Resources resources = adapter.getFooterView().getContext().getResources();
                    String errorStr = resources.getString(R.string.common_loading_tips_none);
                    adapter.getFooterView().showNoMoreRoot(errorStr);
                    adapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            case "2000":
            case "4000":
                if (null != adapter.getFooterView()) {
                    Resources resources = adapter.getFooterView().getContext().getResources();
                    String errorStr = resources.getString(R.string.common_loading_tips_fail);
                    adapter.getFooterView().showMoreText(errorStr);
                    adapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
        }
        TraceWeaver.o(98430);
    }

    private void showFooterLoading(String moreStr) {
        // footerLoading is set even when there is no footer view or it is already visible, so
        // paging stays blocked until hideLoading.
        TraceWeaver.i(98444);
        Logger.debug(TAG, "showFooterLoading");
        footerLoading = true;
        // The loading text is shown only when the footer is not already visible, which avoids
        // resetting it on each scroll event.
        if (null != adapter && null != adapter.getFooterView() && adapter.getFooterView().getVisibility() != View.VISIBLE) {
            Logger.debug(TAG, "showFooterLoading " + moreStr);
            adapter.getFooterView().showLoading(moreStr);
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(98444);
    }

    private void onErrorRetry(View v) {
        // Retries the current pageIndex without incrementing it, and does nothing while offline.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            requestVideoList(VideoPlayManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false);
        }
    }

    /**
     * One shared instance, so onDestroy can remove exactly the posted callback.
     */
    private final Runnable autoPlayRunnable = () -> onAutoPlayRunnable();

    /**
     * Last time autoPlayVideo got past its throttle; calls within 200ms of it return early.
     */
    private long lastAutoPlayTime = 0;
    /**
     * List position of the card last started or resumed by autoPlayVideo.
     */
    private int playingPosition = 0;

    /**
     * 自动播放, 尽量加锁
     */
    public synchronized void autoPlayVideo() {
        // Picks the card to play from the video holders on screen. It first throttles to once per
        // 200ms, then collects the cards visible enough to qualify and pauses the others. It keeps
        // the previous choice if it still qualifies, or picks one at random, then plays, resumes
        // or pauses through the shared playing holder. Any exception during the pass is printed
        // and ends it.
        TraceWeaver.i(98500);
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            ToastManager.getInstance(getContext()).show(R.string.card_tips_no_network);
            TraceWeaver.o(98500);
            return;
        }
        long currTime = System.currentTimeMillis();
        if (currTime - lastAutoPlayTime < 200) {
            Logger.info(TAG, " autoPlayVideo aborted by short dur time");
            TraceWeaver.o(98500);
            return;
        }
        lastAutoPlayTime = currTime;
        List<Integer> visibleVideoCards = new ArrayList<>();
        try {
            // Each array has one entry per column; the loop below runs from the first column's
            // first position to the second column's last.
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[]{0, 0});
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[]{0, 0});
            Logger.debug(TAG, "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);
            //校验当前播放的位置是否在屏幕上
            if (playingPosition < firstVisiblePosition[0] || playingPosition > lastVisiblePosition[1]) {
                Logger.debug(TAG, " video position is out of range");
            }
            /**屏幕高度*/
            int screenHeight = recyclerView.getHeight() - recyclerView.getPaddingTop();
            for (int i = firstVisiblePosition[0]; i <= lastVisiblePosition[1]; ++i) {
                // The child index is the list position minus the first visible position, so
                // children are assumed to be laid out in position order from
                // firstVisiblePosition[0].
                View view = recyclerView.getChildAt(i - firstVisiblePosition[0]);
                int viewHeight = view.getHeight();
                int viewTop = 0;
                if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {
                    viewTop = view.getTop();
                }
                Object tag = view.getTag();
                int top = 0;
                int height = 0;
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder holder = (MelviNexLabelAdapter.Holder) tag;
                    // Only holders of view type 2 take part in auto-play; other cards are never
                    // collected or paused here.
                    if (holder.viewType == 2) {
                        if (i == firstVisiblePosition[0] || i == firstVisiblePosition[1]) {
                            //第一第二列
                            height = holder.getPreviewImage().getHeight();
                            // First-row cards qualify when less than 20% of the preview is clipped
                            // off the top. Example: height 400 and rect.top 60 give 0.15 and
                            // qualify; rect.top 100 gives 0.25 and the card is paused.
                            top = holder.getPreviewImage().getTop();
                            Rect rect = getVisibleRect(holder.getPreviewImage());
                            if (height != 0) {
                                double disP = ((double) rect.top) / height;
                                if (disP < 0.200 && disP >= 0) { //高度20%以内视为一重叠
                                    top = Math.max(0, top);
                                    visibleVideoCards.add(i);
                                    Logger.debug(TAG, "no." + i + " video card is in first position height = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    holder.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + i + " video card is to out of first position = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        } else if (i == lastVisiblePosition[0] || i == lastVisiblePosition[1]) {
                            //最后一排
                            height = holder.getPreviewImage().getHeight();
                            // Last-row cards qualify when at least half the preview is visible
                            // from its top. Example: height 400 and rect.bottom 250 give 0.625 and
                            // qualify; 150 gives 0.375 and the card is paused.
                            Rect rect = getVisibleRect(holder.getPreviewImage());
                            if (height != 0) {
                                double disP = ((double) rect.bottom) / height;
                                if (disP >= 0.500 && disP <= 1.0) {    //可见高度50%以上
                                    visibleVideoCards.add(i);
                                    Logger.debug(TAG, "no." + i + " video card is in last position height = " + height + " rect.bottom = " + rect.bottom);
                                } else {
                                    holder.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + i + " video card is out of last position height = " + height + " rect.bottom = " + rect.bottom);
                                }
                            }
                        } else {
                            // Middle cards use the same top-clipping test as the first row.
                            height = holder.getPreviewImage().getHeight();
                            Rect rect = getVisibleRect(holder.getPreviewImage());
                            if (height != 0) {
                                double disP = ((double) rect.top) / height;
                                if (disP < 0.200 && disP >= 0) {    //高度20%以内视为一重叠
                                    top = Math.max(0, top);
                                    visibleVideoCards.add(i);
                                    Logger.debug(TAG, "no." + i + " video card is in middle position height = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    holder.getVideoPlayer().pause();
                                    Logger.debug(TAG, "no." + i + " video card is to out of middle position = " + height + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        }
                    }
                }
            }
            // With no qualifying card, the shared playing holder is paused and stopped and the
            // pass ends.
            if (visibleVideoCards.size() < 1) {
                if (VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                    VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoPlayer().pause();
                    VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoPlayer().stopPlayer();
                    Logger.debug(TAG, " there is no video");
                }
                TraceWeaver.o(98500);
                return;
            }
            //最后一个视频卡片
            MelviNexLabelAdapter.Holder lastVideoCardItem = null;
            //当前需要播放的视频卡片
            MelviNexLabelAdapter.Holder curVideoCardItem = null;
            int curVideoCardPosition = -1;

            for (int i = 0; i < visibleVideoCards.size(); ++i) {
                Logger.debug(TAG, " 符合条件的视频: " + visibleVideoCards.get(i));
            }
            //previously played video position in the list
            if (autoPlayPosition != -1 && visibleVideoCards.contains(autoPlayPosition)) {
                // The previous choice is still on screen and qualifying, so it is kept.
                Logger.debug(TAG, " 命中 : " + autoPlayPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            } else {
                // Otherwise a random index into the qualifying list is drawn; the list is
                // non-empty here, so randomInt gets a valid range.
                autoPlayPosition = visibleVideoCards.get(randomInt(0, visibleVideoCards.size() - 1));
                //播放当前的随机位置视频
                Logger.debug(TAG, " 随机选 : " + autoPlayPosition + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }
            // The chosen position is mapped back to a child with the same offset as the loop
            // above.
            if (recyclerView.getChildAt(autoPlayPosition - firstVisiblePosition[0]) != null) {
                Object tag = recyclerView.getChildAt(autoPlayPosition - firstVisiblePosition[0]).getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder holderView = (MelviNexLabelAdapter.Holder) tag;
                    curVideoCardPosition = autoPlayPosition;
                    curVideoCardItem = holderView;
                }
            }
            lastVideoCardItem = VideoPlayManager.getInstance(BaseApp.getInstance()).getPlayingHolder();
            Logger.debug(TAG, " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            if (curVideoCardItem != null) {
                // A different card than the one playing: the old one is paused and stopped, the
                // new one starts from play(). The same card only resumes.
                if (lastVideoCardItem == null || lastVideoCardItem != curVideoCardItem) {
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
                lastVideoCardItem = curVideoCardItem;
                // The shared manager records the holder so other screens and the next pass know
                // what is playing.
                VideoPlayManager.getInstance(BaseApp.getInstance()).setPlayingHolder(lastVideoCardItem);
                playingPosition = curVideoCardPosition;
            } else {
                //需要暂停视频
                if (lastVideoCardItem != null) {
                    // The chosen child is not a Holder, so the current video is paused without
                    // choosing another.
                    lastVideoCardItem.getVideoPlayer().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(98500);
    }

    /**获取view在自身坐标系中的可见区域*/
    public Rect getVisibleRect(View view) {
        // The boolean result of getLocalVisibleRect is dropped; callers read rect.top and
        // rect.bottom as pixels from the view's own top edge.
        TraceWeaver.i(98596);
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        TraceWeaver.o(98596);
        return rect;
    }

    /**
     * 延迟触发自动播放
     */
    public synchronized void scheduleAutoPlay() {
        // Each call starts its own 100ms timer, and several close calls end up as one pass because
        // autoPlayVideo throttles to 200ms. The subscription is not kept, so timers cannot be
        // cancelled.
        TraceWeaver.i(98490);
        Observable.timer(100L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> onAutoPlayDelay(aLong));
        TraceWeaver.o(98490);
    }

    /**
     * On every resume, including the return from full screen, auto-play runs again once the
     * adapter exists.
     */
    @Override
    public void onResume() {
        TraceWeaver.i(98482);
        super.onResume();
        if (null != adapter) {
            scheduleAutoPlay();
            Logger.debug(TAG, "VideoCompilationActivity onResume");
        }
        TraceWeaver.o(98482);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(98556);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (totalCount < VideoPlayManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                adapter.updateItemCount(false);
                adapter.notifyItemChanged(clickedPosition + 1);
            }
            scrollToNextPosition();
        }
        TraceWeaver.o(98556);
    }

    /**
     * 滚动到下一位置
     * */
    public void scrollToNextPosition() {
        // Scrolls to the manager's currentPosition + 1. Example: currentPosition 7 scrolls
        // smoothly to position 8, unless clickedPosition is also 8.
        TraceWeaver.i(98568);
        if (recyclerView == null) {
            TraceWeaver.o(98568);
            return;
        }

        int nextPosition = VideoPlayManager.getInstance(BaseApp.getInstance()).currentPosition + 1;

        if (clickedPosition != nextPosition) {
            recyclerView.smoothScrollToPosition(nextPosition);
        }
        Logger.debug(TAG, "update position " + nextPosition);
        TraceWeaver.o(98568);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(98623);
        if (v.getId() == R.id.white_back_btn) {
            finish();
        }

        TraceWeaver.o(98623);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeCountEvent likeCountEvent) {
        TraceWeaver.i(98628);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        TraceWeaver.o(98628);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
