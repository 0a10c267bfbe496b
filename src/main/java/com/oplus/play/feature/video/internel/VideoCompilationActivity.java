/*
 * Shows a two-column staggered list of videos for one collection, with a header cover that
 * stretches when the list is pulled down and a title bar that fades in as the list scrolls. The
 * collection id, source and title come from the launching Intent. Pages are fetched through the
 * shared QgLabelVideoInfoManager singleton, whose pageCursor, video list and current holder this
 * class reads and changes, and each result is handed to MelviNexLabelAdapter. After the list
 * settles, a short timer picks one visible card whose preview is placed well enough and plays it
 * inline, storing its holder in the manager so it can be stopped later. initContent must run
 * first, because it builds every view the scroll, touch and network callbacks use.
 */
package com.oplus.play.feature.video.internel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import dialog.StatusBarUtil;

import commonres.StringRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import pagestat.PageStatInfo;

import videodata.LikeChangedEvent;
import videodata.OnCoverReadyListener;
import videodata.VideoListResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.media.PlayStat;
import app.media.VideoNavigator;

import toast.ToastHelper;

/**
 * The activity itself is the click listener for the title-bar background and the back button, but
 * onClick acts only on the back button; card taps go to itemClickListener instead.
 */
public class VideoCompilationActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * list picture, enlarge picture when pull down the list
     */
    private ImageView headerImage;

    /**
     * information related to screen
     */
    private DisplayMetrics displayMetrics;
    /**
     * list control
     */
    private RecyclerView recyclerView;
    /**
     * list adapter
     */
    private MelviNexLabelAdapter adapter;
    /**
     * pull refresh control
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * navigation bar
     */
    private View titleBar;
    /**
     * status bar mask view
     */
    private View statusMask;
    /**
     * image floatting at navigation bar
     */
    private View headerBackground;
    /**
     * Scroll distance in pixels, set from 73dp in initData, over which the title bar fades from
     * clear to opaque once the header item has moved more than 150 px above the screen top.
     */
    private int headerThreshold;
    /**
     * Built in initErrorView on the parent of the video container; it shows the full-page
     * no-internet or request-error state when nothing is loaded, and its retry button calls
     * onRetryClick.
     */
    private LoadErrorViewHelper errorViewHelper;

    /**
     * loading more data is in progress
     */
    private boolean loadingMore = false;
    /**
     * the server reported the end of the list
     */
    private boolean reachedEnd = false;
    /**
     * refreshing data
     */
    private boolean refreshing = false;
    /**
     * first load data flag
     */
    private boolean firstLoad = true;
    /**
     * Index handed to the full-screen player on the last accepted tap (holder position minus one);
     * onActivityResult adds one to it to redraw the tapped card, and scrollToNextPosition compares
     * it with the target position.
     */
    private int currentIndex;
    /**
     * Size of the shared video list when full screen was opened; a larger size on return means
     * more pages were loaded in the meantime.
     */
    private int listSize;
    /**
     * the cloumn number of card list
     */
    private final int spanCount = 2;

    /**
     * scrolled data location
     */
    private int lastVisibleIndex;

    /**
     * The type passed in card click
     */
    private String dataSource;
    /**
     * Card list title
     */
    private String pageTitle;
    /**
     * Selected position
     */
    private int selectedPosition = -1;
    /**
     * Y coordinate of the move event that started the current cover pull; the stretch amount is
     * measured from it until the finger lifts.
     */
    private float touchStartY = 0;
    /**
     * touch pull operate.
     */
    private Boolean pulling = false;
    /**
     * content id
     */
    private String contentId;
    /**
     * Created lazily by randomInRange the first time auto play has to choose among several cards.
     */
    private Random random;
    /**
     * position of the video card that is currently playing
     */
    private int playingPosition;


    /**
     * Posted one second after a first-page load and removed in onDestroy; it only schedules auto
     * play, so the 100 ms debounce in scheduleAutoPlay still applies.
     */
    private final Runnable autoPlayRunnable = this::triggerAutoPlay;
    /**
     * Pending auto-play timer; each scheduleAutoPlay disposes the previous one so only the latest
     * request runs, and onDestroy disposes whatever is left.
     */
    private Disposable autoPlayDisposable;
    /**
     * Passed to the adapter for card taps; it reads the holder stored as the tapped view's tag to
     * find the list position and the card's player.
     */
    private final View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TraceWeaver.i(84839);
            // Taps within one second of the last accepted tap are dropped, so a quick double tap
            // opens the full-screen player only once.
            if (isFastClick()) {
                Logger2.debug("VideoLabelActivity", "onClick FAST");
                TraceWeaver.o(84839);
                return;
            }

            // Header holders and compilation holders are not video cards, so taps on them end here
            // with nothing started or stopped.
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
                TraceWeaver.o(84839);
                return;
            }
            // Position defaults to 0 when the tag is not a Holder; only a Holder tag supplies the
            // real position.
            int position = 0;
            if (v.getTag() instanceof MelviNexLabelAdapter.Holder) {
                position = ((MelviNexLabelAdapter.Holder) v.getTag()).position;
            }
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHolder) {
                TraceWeaver.o(84839);
                return;
            }
            // Whatever card is playing inline is paused and stopped before the full-screen player
            // opens, so two players do not run at once.
            if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null&& QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer()!= null) {
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().pause();
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().stopPlayer();
            }
                Logger2.debug("VideoLabelActivity", "onClick  position = "+position + " size = "+ QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size());
            // The position indexes the shared list directly; a position at or past its end opens
            // nothing and sends no statistics event.
            if (position < QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                QgVideoInfo qgVideoInfo = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(position);
                // Content and source keys are recorded on QgVideoInfoManager before the
                // full-screen player starts.
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setContentKey(contentId);
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setSrcKey(dataSource);
                /** Shared element transition options. */
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        VideoCompilationActivity.this);
                // Stays empty when the tag has no player, in which case an empty preview URL is
                // passed to the full-screen player.
                String coverUrl = "";
                if (v.getTag() != null && (v.getTag() instanceof MelviNexLabelAdapter.Holder)) {
                    BaseVideoPlayController player = ((MelviNexLabelAdapter.Holder) v.getTag()).getPlayer();
                    if (player != null) {
                        /** Use the card's preview image for the transition. */
                        coverUrl = player.getPreviewUrl();
                    }
                }
                // Convert the holder position into the index handed to the full-screen player,
                // which is one less. onActivityResult adds the one back to redraw the tapped card.
                currentIndex = position - 1;
                listSize = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size();
                Logger2.debug("VideoLabelActivity", "startFullScreenScrollVideoActivity case 2");
                // Request code 1000 is the value onActivityResult matches; the video's width and
                // height and the shared-element transition bundle are passed along with the index.
                VideoNavigator.startFullScreenScroll(VideoCompilationActivity.this, currentIndex,
                        coverUrl, 1000, qgVideoInfo.getWidth(),
                        qgVideoInfo.getHeight(), null != options ? options.toBundle() : null, false, 2);
                // Browse-click statistics for this card; cont_pos carries the raw holder position,
                // not currentIndex, and video_collect_id carries the collection id from the
                // Intent.
                StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK,
                        StatContext.getDefaultType(true))
                        .add("mod_id", "120")
                        .add("page_id", "1202")
                        .add("trace_id", qgVideoInfo.getTraceId())
                        .add("cont_type", "4")
                        .add("cont_id", qgVideoInfo.getVideoId())
                        .add("cont_pos", String.valueOf(position))
                        .add("alg_id", qgVideoInfo.getSrcKey())
                        .add("like_cnt", String.valueOf(qgVideoInfo.getLikedTimes()))
                        .add("view_cnt", String.valueOf(qgVideoInfo.getPlayTimes()))
                        .add("video_dur", String.valueOf(qgVideoInfo.getVideoDuration()))
                        .add("ver_id", String.valueOf(qgVideoInfo.getGameInfo().getVid()))
                        .add("app_id", String.valueOf(qgVideoInfo.getGameInfo().getAppid()))
                        .add("click_pattern", "click")
                        .add("video_collect_id", contentId)
                        .send();
                /** Reset the tag id and record the collection id. */
                PlayStat.setVideoTagId(null);
                PlayStat.setVideoCollectId(contentId);
            }
            TraceWeaver.o(84839);
        }
    };

    /**
     * cover resize animation
     *
     * @param params     cover params
     * @param startWidth animation start width
     * @param endWidth   animation end width
     * @param animation  value animator
     */
    private void updateCoverSize(LinearLayout.LayoutParams params, float startWidth,
                                 float endWidth, float startHeight, float endHeight, ValueAnimator animation) {
        // Linear interpolation from start to end: at progress p the size is start - (start - end)
        // * p, so a width going from 1300 to 1080 is 1190 at p = 0.5.
        float process = (Float) animation.getAnimatedValue();
        params.width = (int) (startWidth - (startWidth - endWidth) * process);
        params.height = (int) (startHeight - (startHeight - endHeight) * process);
        // Setting the params again is what makes the cover re-measure and re-layout at the new
        // size on each animation frame.
        headerImage.setLayoutParams(params);
    }

    /**
     * Run animation when the card is first loaded.
     */
    private void runFirstLayoutAnimation() {
        // The flag makes the first-load animation run only once; whichever of this delayed call or
        // a first-page success comes first clears it, and the other then skips the animation.
        if (firstLoad) {
            firstLoad = false;
            adapter.refreshDataSize(true);
            recyclerView.startLayoutAnimation();
        }

    }

    /**
     * random in range [min, max]
     *
     * @param min min
     * @param max max
     * @return random value
     */
    private int randomInRange(int min, int max) {
        TraceWeaver.i(84975);
        if (random == null) {
            random = new Random();
        }
        // nextInt(n) returns 0..n-1, so adding min gives min..max inclusive; for example min 0 and
        // max 2 call nextInt(3) and return 0, 1 or 2. max must be at least min, otherwise nextInt
        // receives a non-positive bound and throws.
        int result = random.nextInt(max - min + 1) + min;
        TraceWeaver.o(84975);
        return result;
    }


    /**
     * Animates the header cover from its current, possibly stretched, size back to full screen
     * width and 198dp height over 200 ms; onCoverTouch calls it when the finger lifts.
     */
    private void restoreCoverSize() {
        TraceWeaver.i(84899);
        /** cover resize animation. */
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
        // The start size is captured once here, so every frame interpolates from the same point
        // even as the listener changes the params.
        final float startWidth = headerImage.getLayoutParams().width;
        final float startHeight = headerImage.getLayoutParams().height;
        float endWidth = displayMetrics.widthPixels;
        Resources resource = this.getResources();
        float endHeight = ScreenUtils.resourcesDpToPx(resource, 198f);
        // ofFloat(0, 1) produces a progress value per frame, which updateCoverSize maps onto the
        // width and height.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, 1)
                .setDuration(200);
        valueAnimator.addUpdateListener(animation -> updateCoverSize(params, startWidth, endWidth, startHeight, endHeight, animation));
        valueAnimator.start();
        TraceWeaver.o(84899);
    }

    /**
     * Fetches one page for the collection; every caller passes the current pageCursor as offset
     * and 10 as limit. refresh replaces the adapter's data instead of appending to it, and the
     * result callbacks reset the loading flags that gate further paging.
     */
    private void requestVideos(int offset, final int limit, final boolean refresh) {
        TraceWeaver.i(84922);
        /**
         * Request Video card data lists from the service.
         */
        Logger2.debug("VideoLabelActivity", "do request " + offset + ", " + limit);
        // If the first page returns before 380 ms, onSuccess starts the animation and clears
        // firstLoad, so this delayed call does nothing; otherwise the delayed call runs the
        // animation first.
        if (offset == 0 && firstLoad) {
            /** when requesting video cards firstly, play card load animation after time of delay. */
            recyclerView.postDelayed(this::runFirstLayoutAnimation, 380);
        }
        // The final argument is true only for the first page.
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryCompilationVideos(contentId, dataSource, offset, limit,
                new FutureCallback<VideoListResult>() {
                    @Override
                    public void onSuccess(VideoListResult result) {
                        TraceWeaver.i(84783);
                        List<QgVideoInfo> videos = result.getVideoList();
                        for (int i = 0; i < videos.size(); i++) {
                            Logger2.debug("VideoLabelActivity", "request onSuccess" + videos.get(i).toString());
                        }
                        // Hiding the footer and clearing the loading flags before the list changes
                        // lets onScrolled request the next page again.
                        hideLoading();
                        errorViewHelper.clearStatus();
                        // reachedEnd is cleared on every success, so a later page can be requested
                        // again after an earlier 2001 failure.
                        reachedEnd = false;
                        // A refresh or the first page replaces the adapter's data; any later page
                        // is appended to it.
                        if (refresh || offset == 0) {
                            Logger2.debug("VideoLabelActivity", "Refresh onSuccess");
                            adapter.setVideos(videos);
                            if ((offset == 0 && firstLoad) || refresh) {
                                firstLoad = false;
                                recyclerView.startLayoutAnimation();
                            }
                        } else {
                            Logger2.debug("VideoLabelActivity", "load more onSuccess");
                            adapter.appendVideos(videos);
                        }

                        /** auto play one item in list. */
                        if (offset == 0) {
                            // Auto play is scheduled only after page 0; later pages rely on the
                            // scroll listener's idle callback to pick a card.
                            ThreadUtils.postDelayed(autoPlayRunnable, 1000);
                        }
                        TraceWeaver.o(84783);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        TraceWeaver.i(84806);
                        Logger2.debug("VideoLabelActivity", "request onFailure " + t.getMessage());
                        // A failed later page rolls pageCursor back, so the next scroll near the
                        // end asks for the same page again instead of skipping it.
                        if (offset > 0) {
                            QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor--;
                        }
                        // A failure whose message is 2001 sets reachedEnd, which stops onScrolled
                        // from requesting any more pages until a success clears it.
                        if ("2001".equals(t.getMessage())) {
                            reachedEnd = true;
                        }
                        hideLoading();
                        /** Judging the request failure reason, and set the UI accordingly. */
                        showErrorState(t.getMessage());
                        TraceWeaver.o(84806);
                    }
                }, offset == 0);
        TraceWeaver.o(84922);
    }
    /**
     * Makes the title bar, its background and the status mask fully transparent and sets the
     * status bar style flag to true, the look used while the header is near the top.
     */
    private void resetHeaderAlpha() {
        TraceWeaver.i(84893);
        statusMask.setAlpha(0f);
        titleBar.setAlpha(0f);
        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other views sharing the same background drawable.
        headerBackground.getBackground().mutate().setAlpha(0);
        StatusBarUtil.setStatusBarStyle(this, true);
        TraceWeaver.o(84893);
    }

    /**
     * With no videos loaded, the whole page shows the no-internet or request-error view; with
     * videos already shown, only the footer changes, chosen by the failure message.
     */
    private void showErrorState(String errorInfo) {
        TraceWeaver.i(84907);

        if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList() == null ||
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() == 0) {
            if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
                errorViewHelper.showNoInternet();
            } else {
                errorViewHelper.showRequestError();
            }
        } else {
            /**
             * Judging the request  failure  reason, and set the UI accordingly.
             */
            switch (errorInfo == null ? "" : errorInfo) {
                // 2001 shows the end text in the footer, 2000 and 4000 show the request-failed
                // text, and any other message shows nothing.
                case "2001":
                    if (adapter.getFooterView() != null) {
                        Resources resource = adapter.getFooterView().getContext().getResources();
                        adapter.getFooterView().showLoadMore(resource.getString(StringRes.footer_end_text));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                case "2000":
                case "4000":
                    if (adapter.getFooterView() != null) {
                        Resources resource = adapter.getFooterView().getContext().getResources();
                        adapter.getFooterView().showErrorState(resource.getString(StringRes.request_failed));
                        adapter.getFooterView().setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;

            }
        }
        TraceWeaver.o(84907);
    }

    /**
     * loadingMore is set at once, even when the footer is already visible, so onScrolled stops
     * issuing page requests until hideLoading clears it.
     */
    private void showFooterLoading(String loadingTip) {
        TraceWeaver.i(84915);
        Logger2.debug("VideoLabelActivity", "showFooterLoading");
        loadingMore = true;
        // The footer is only reconfigured when it is not already visible, so repeated calls do not
        // reset its text.
        if (adapter != null && adapter.getFooterView() != null && adapter.getFooterView().getVisibility() != View.VISIBLE) {
            Logger2.debug("VideoLabelActivity", "showFooterLoading " + loadingTip);
            adapter.getFooterView().showLoading(loadingTip);
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(84915);
    }

    /**
     * Called on both success and failure, it hides the footer, stops the swipe spinner and clears
     * every in-flight flag that onScrolled checks.
     */
    private void hideLoading() {
        TraceWeaver.i(84904);
        Logger2.debug("VideoLabelActivity", "hideLoading");
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        loadingMore = false;
        refreshing = false;
        TraceWeaver.o(84904);
    }
    /**
     * Title-bar opacity follows how far the header item has moved above the screen top: fully
     * clear up to 150 px, then rising linearly over headerThreshold px, and fully opaque once
     * position 0 is no longer the first visible item.
     */
    private void updateHeaderAlpha() {
        TraceWeaver.i(84895);
        View firstView = recyclerView.getChildAt(0);
        int firstVisiblePos = recyclerView.getChildLayoutPosition(firstView);
        /** When the first position item is visible, enlarge the image.*/
        if (firstVisiblePos == 0) {
            int[] location = new int[2];
            firstView.getLocationOnScreen(location);
            // Screen Y is negated, so an item whose top is 300 px above the screen top gives
            // firstTop 300.
            int firstTop = -location[1];
            /** When the scroll is more than 150, the navigation bar will be displayed.*/
            if (firstTop > 150) {
                // For example, with headerThreshold at 219 px, firstTop 259 gives alpha (259 -
                // 150) / 219 ≈ 0.50, and any firstTop past 369 is clamped to 1.
                float alpha = Math.min(1, 1f * (firstTop - 150) / (headerThreshold));
                titleBar.setAlpha(alpha);
                headerBackground.getBackground()
                        .mutate()
                        .setAlpha((int) (alpha * 255));
                statusMask.setAlpha(alpha);
                // Past half opacity the status bar style is switched to false; it only goes back
                // to true through resetHeaderAlpha when firstTop drops to 150 or less.
                if (alpha > 0.5f) {
                    StatusBarUtil.setStatusBarStyle(this,false);
                }
            } else {
                resetHeaderAlpha();
            }
        } else {
            // Any first visible item other than position 0 means the header has scrolled off, so
            // the bar, background and mask are fully opaque.
            statusMask.setAlpha(1);
            titleBar.setAlpha(1);
            headerBackground.getBackground()
                    .mutate()
                    .setAlpha(255);
            StatusBarUtil.setStatusBarStyle(this, false);
        }
        TraceWeaver.o(84895);
    }


    /**
     * Order matters: initViews creates the adapter and list before initErrorView looks up the
     * video container, and both must exist before initData may request data or show an error view.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(84876);
        setContentView(LayoutIds.activity_video_compilation);
        // Registers for LikeChangedEvent; onDestroy unregisters it.
        EventBus2.register(this);
        initViews();
        initErrorView();
        initData();
        TraceWeaver.o(84876);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(84874);
        TraceWeaver.o(84874);
        return null;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
    private void initData() {
        TraceWeaver.i(84878);
        Intent intent = getIntent();
        dataSource = intent.getStringExtra("datasrc");
        pageTitle = intent.getStringExtra("name");
        // 73dp in pixels is the fade distance that updateHeaderAlpha divides by.
        headerThreshold = ScreenUtils.resourcesDpToPx(getResources(), 73f);
        resetHeaderAlpha();
        initToolbar();
        setTitle(pageTitle);
        // The cursor lives on the shared manager singleton, so it is reset to page 0 here before
        // the first request of this screen.
        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor = 0;
        // Offline at start, only the no-internet view is shown and nothing is requested; the
        // helper's retry then goes through onRetryClick.
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            errorViewHelper.showNoInternet();
        } else {
            // filling data
            requestVideos(QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor, 10, false);
        }
        TraceWeaver.o(84878);
    }

    private void initErrorView() {
        TraceWeaver.i(84902);
        View video = findViewById(ViewIds.video_container);
        // Retry taps from the helper's error view are routed to onRetryClick.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) video.getParent(), err -> onRetryClick(err));
        TraceWeaver.o(84902);
    }

    private void initViews() {
        TraceWeaver.i(84886);
        // Clicks on the title-bar background reach onClick but do nothing there, since only the
        // back button id is handled.
        findViewById(ViewIds.title_bar_background).setOnClickListener(this);
        findViewById(ViewIds.back_button).setOnClickListener(this);
        titleBar = findViewById(ViewIds.title_bar);
        headerBackground = findViewById(ViewIds.title_bar_background);
        statusMask = findViewById(ViewIds.status_bar_mask);
        ((RelativeLayout) findViewById(ViewIds.title_bar)).setBackground(null);

        refreshLayout = findViewById(ViewIds.refresh_layout);
        // The swipe layout starts disabled, so the refresh listener set below cannot be triggered
        // by a swipe while it stays disabled.
        refreshLayout.setEnabled(false);

        recyclerView = findViewById(ViewIds.recycler_view);
        // Two spans: the visible-position lookups below all use arrays of size 2, one entry per
        // column.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MelviNexLabelAdapter(getActivity(), itemClickListener);
        // The adapter calls back with the header cover once it exists; only then are the cover's
        // size fixed and the stretch touch handler attached, since both need headerImage and
        // displayMetrics.
        adapter.setHeaderState(true, new OnCoverReadyListener() {
            @Override
            public void onCoverReady(ImageView cover) {
                TraceWeaver.i(84704);
                headerImage = cover;
                displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay()
                        .getMetrics(displayMetrics);
                LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                // The cover starts at full screen width and 198dp high, the same size
                // restoreCoverSize animates back to after a pull.
                coverLayoutParams.width = displayMetrics.widthPixels;
                coverLayoutParams.height = ScreenUtils.resourcesDpToPx(getResources(), 198f);
                headerImage.setLayoutParams(coverLayoutParams);
                initCoverTouch();
                TraceWeaver.o(84704);
            }
        });
        // The collection id is read here, before initData, because the adapter needs it now and
        // the click handler and requests use it later.
        contentId = getIntent().getStringExtra("content");
        adapter.setCollectId(contentId);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new MelviNexItemDecoration());

        refreshLayout.setProgressViewOffset(false, 0, ScreenUtils.resourcesDpToPx(refreshLayout.getResources(), 60f));
        refreshLayout.setOnRefreshListener(this::onPullRefresh);

        // Returning false lets the list handle the fling normally; the hook only refreshes the
        // header alpha at the start of a fling.
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                TraceWeaver.i(84723);
                Logger2.debug("onScrolled", "onFling");
                updateHeaderAlpha();
                TraceWeaver.o(84723);
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(84740);
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, auto play is rescheduled and up to six items ending at the last visible
                // index are pre-cached; for example lastVisibleIndex 12 pre-caches indices 7 to
                // 12, skipping any index outside the shared list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /** Execution is only allowed when the list is scrolled to stop. */
                    scheduleAutoPlay();
                    int preCacheIndex = lastVisibleIndex - 5;
                    while (preCacheIndex <= lastVisibleIndex) {
                        if (preCacheIndex >= 0 && preCacheIndex < QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                            Logger2.debug("VideoLabelActivity", " preCacheVideo preCacheIndex:" + preCacheIndex);
                            QgVideoInfo videoItem = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().get(preCacheIndex);
                            if (videoItem != null) {
                                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).preCacheVideo(videoItem);
                            }
                        }
                        preCacheIndex++;
                    }
                } else if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    // Starting a drag cancels all pre-caching, so only the resting position
                    // triggers new downloads.
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).stopAllPreCache();
                }
                TraceWeaver.o(84740);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(84749);
                updateHeaderAlpha();
                // No page is requested while the list is empty, while a refresh or page load is in
                // flight, or after reachedEnd is set.
                if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() <= 0 || refreshing || loadingMore || reachedEnd) {
                    TraceWeaver.o(84749);
                    return;
                }

                /** when the card list scrolls to the end, request data again. */
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    // One last-visible index is returned per column; the larger of the two is the
                    // furthest card shown.
                    int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
                    Logger2.debug("VideoLabelActivity", "onScrolled itemIndex " + positions[0] + ", " + positions[1]);
                    lastVisibleIndex = Math.max(positions[0], positions[1]);
                    // A new page is requested once the last visible index falls within the last
                    // five positions of the list: with 20 videos, index 15 or higher triggers it.
                    if (lastVisibleIndex > QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size() - 6) {
                        Resources resource = recyclerView.getContext().getResources();
                        showFooterLoading(resource.getString(StringRes.loading_more));
                        // pageCursor is advanced before the request; onFailure steps it back for
                        // any page above 0.
                        int page = ++QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor;
                        requestVideos(page, 10, false);
                    }
                }
                TraceWeaver.o(84749);
            }
        });
        TraceWeaver.o(84886);
    }
    /**
     * Attached only once the cover exists, because onCoverTouch reads headerImage and
     * displayMetrics.
     */
    private void initCoverTouch() {
        TraceWeaver.i(84897);
        recyclerView.setOnTouchListener((view, event) -> onCoverTouch(view, event));
        TraceWeaver.o(84897);
    }
    /**
     * Time of the last accepted tap, written only by isFastClick.
     */
    long lastClickTime;

    /**
     * blocking repeated clicks.
     *
     * @return whether the current click repeats the previous one too quickly
     */
    private boolean isFastClick() {
        TraceWeaver.i(84979);
        long currentTime = System.currentTimeMillis();
        long timeSpan = currentTime - lastClickTime;
        // A zero or negative span, such as a tap in the same millisecond or after the clock moved
        // back, counts as a new click and updates lastClickTime.
        if (0 < timeSpan && timeSpan < 1000) {
            TraceWeaver.o(84979);
            return true;
        } else {
            lastClickTime = currentTime;
            TraceWeaver.o(84979);
            return false;
        }
    }

    /**
     * click retry card list occurs when network is unavailable.
     */
    private void onRetryClick(View retry) {
        // Retry re-requests the page at the current pageCursor without a refresh; while still
        // offline it does nothing and the error view stays.
        if (NetworkStateManager.isNetworkAvailable(getActivity())) {
            int cursor = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor;
            requestVideos(cursor, 10, false);
        }
    }

    /**
     * Only stops the spinner and shows a toast; the request keeps running and its flags stay set
     * until hideLoading runs.
     */
    private void onRefreshTimeout() {
        if (refreshLayout.isRefreshing()) {
            Logger2.debug("VideoLabelActivity", "onRefresh time out");
            refreshLayout.setRefreshing(false);
            ToastUtil.show(StringRes.request_failed);
        }
    }
    /**
     * pull refresh
     */
    private void onPullRefresh() {
        // refreshing blocks paging in onScrolled; the cursor is advanced and, because refresh is
        // true, the returned page replaces the list instead of being appended.
        refreshing = true;
        int page = ++QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageCursor;
        requestVideos(page, 10, true);
        /* stop the refresh indicator if the request has not finished within 5 seconds */
        ThreadUtils.postDelayed(this::onRefreshTimeout, 5000);
    }

    /**
     * handle cover touch event, auto pull refresh header.
     *
     * @param view  the touched view
     * @param event touch event
     * @return is touch consumed
     */
    private boolean onCoverTouch(View view, MotionEvent event) {
        // Returning true from a move consumes it so the list does not scroll while the cover
        // stretches; every other event returns false and reaches the list.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    /** do nothing when header scaled. */
                } else if (!pulling && headerImage.getTop() != 0 || headerImage.getVisibility() != View.VISIBLE) {
                    /** block when cover is not at the top or cover is not visible. */
                    return false;
                } else {
                    // The first accepted move of a pull records its start Y and marks the pull
                    // active.
                    touchStartY = event.getY();
                    pulling = true;
                }
                if (!recyclerView.canScrollVertically(-1)) {
                    /** scale only. */
                    float moveY = event.getY();
                    // Only 60% of the finger distance is applied: a 100 px drag stretches the
                    // cover by 60 px, and upward drags give a negative offset and no stretch.
                    int offset = (int) ((moveY - touchStartY) * 0.6);
                    if (offset > 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
                        pulling = true;
                        params.width = displayMetrics.widthPixels + offset;
                        // Height keeps a 16:9 ratio to the width, so width 1080 + 60 = 1140 gives
                        // height 1140 * 9 / 16 = 641 in integer division.
                        params.height = (displayMetrics.widthPixels + offset) * 9 / 16;
                        headerImage.setLayoutParams(params);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends the pull and runs the restore animation even when
                // nothing was stretched.
                pulling = false;
                restoreCoverSize();
                break;

        }
        return false;
    }

    /**
     * Scrolls to the position one past the manager's pageSize, unless that equals currentIndex;
     * onActivityResult calls it after the full-screen player returns.
     */
    public void scrollToNextPosition() {
        TraceWeaver.i(84972);
        if (recyclerView == null) {
            TraceWeaver.o(84972);
            return;
        }
        int lastIndex = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageSize;
        int nextPosition = lastIndex + 1;
        if (currentIndex != nextPosition) {
            recyclerView.smoothScrollToPosition(nextPosition);
        }
        Logger2.debug("VideoLabelActivity", "update position " + nextPosition);
        TraceWeaver.o(84972);
    }
    private long lastAutoPlayTime = 0l;
    /**
     * Picks one visible video card to play inline: each card of view type 2 whose preview is
     * placed well enough is collected, the earlier pick is kept if still among them, otherwise one
     * is chosen at random, and the manager's current holder is stopped when a different card
     * starts.
     */
    public synchronized void autoPlayVideo() {
        TraceWeaver.i(84935);
        // Offline, a toast is shown and nothing is played, paused or stopped.
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            ToastHelper.getInstance(getActivity()).show(StringRes.network_unavailable);
            TraceWeaver.o(84935);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Calls within 200 ms of the last accepted one are dropped without touching any player.
        if (currentTime - lastAutoPlayTime < 200) {
            Logger2.info("VideoLabelActivity", " autoPlayVideo aborted by short dur time");
            TraceWeaver.o(84935);
            return;
        }
        lastAutoPlayTime = currentTime;
        /** obtains the first visible position, and the last visible position, recall or update history position. */
        List<Integer> playableVideoPosition = new ArrayList<Integer>();
        // Any exception from the layout lookups or child views is printed and ends this attempt
        // without changing the playing card.
        try {
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
            Logger2.debug("VideoLabelActivity", "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] + " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);
            if (playingPosition >= firstVisiblePosition[0] && playingPosition <= lastVisiblePosition[1]) {
            } else {
                Logger2.debug("VideoLabelActivity", " video position is out of range");
            }
            int paddingTop = recyclerView.getPaddingTop();
            int recyclerViewHeight = recyclerView.getHeight();
            /** According to the position located by the item, a list of currently visible and fully displayed items is generated. */
            // An empty list (no item shown yet: NO_POSITION, -1) walks nothing.
            for (int index = firstVisiblePosition[0]; index >= 0 && index <= lastVisiblePosition[1]; index++) {
                // The adapter position is turned into a child index by subtracting the first
                // visible position of the first column.
                View childAt = recyclerView.getChildAt(index - firstVisiblePosition[0]);
                int viewHeight = childAt.getHeight();
                if (index == firstVisiblePosition[0]) {
                    int top = childAt.getTop();
                } else if (index == firstVisiblePosition[1]) {
                    int top = childAt.getTop();
                }
                Object tag = childAt.getTag();
                if (tag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder videoCardItem = (MelviNexLabelAdapter.Holder) tag;
                    // Only holders whose viewType is 2 are candidates for playback; other holders
                    // are neither played nor paused here.
                    if (videoCardItem.viewType == 2) {
                        if (index == firstVisiblePosition[0] || index == firstVisiblePosition[1]) {
                            /** The first row is the first column or the first row is the second column, making sure the initial position of the item plays on the top and the next play is the second column's top. */
                            int videoPreViewHeight = videoCardItem.getPreviewImage().getHeight();
                            int imageTop = videoCardItem.getPreviewImage().getTop();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewImage());
                            if (videoPreViewHeight == 0) {
                                /** preview not measured yet, skip it. */
                            } else {
                                // rect.top is how many pixels of the preview are clipped at its
                                // top; a ratio under 0.2 qualifies, so 80 of 500 px gives 0.16 and
                                // plays, while 150 gives 0.3 and pauses the card.
                                double disP = (double) rect.top / videoPreViewHeight;
                                if (disP < 0.2 && disP >= 0.0) {
                                    playableVideoPosition.add(index);
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is in first position " + "height = " + videoPreViewHeight + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    videoCardItem.getPlayer().pause();
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is to out of first position " + "= " + videoPreViewHeight + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        } else if (index == lastVisiblePosition[0] || index == lastVisiblePosition[1]) {
                            /** The first row is the first column or the second column in the bottom line, making sure the initial position of the item plays on the bottom and other play conditions to be sunk. */
                            int videoPreViewHeight = videoCardItem.getPreviewImage().getHeight();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewImage());
                            if (videoPreViewHeight == 0) {
                                /** preview not measured yet, skip it. */
                            } else {
                                // rect.bottom is how far down from its top the preview is visible;
                                // at least half must show, so 300 of 500 px gives 0.6 and plays,
                                // while 200 gives 0.4 and pauses.
                                double disP = (double) rect.bottom / videoPreViewHeight;
                                if (disP >= 0.5 && disP <= 1.0) {
                                    playableVideoPosition.add(index);
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is in last position " +
                                            "height = " + videoPreViewHeight + " rect.bottom = " + rect.bottom);
                                } else {
                                    videoCardItem.getPlayer().pause();
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is out of last position " +
                                            "height = " + videoPreViewHeight + " rect.bottom = " + rect.bottom);
                                }
                            }
                        } else {
                            /** Cards in the middle rows play when the top of the preview is visible. */
                            int videoPreViewHeight = videoCardItem.getPreviewImage().getHeight();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewImage());
                            if (videoPreViewHeight != 0) {
                                // Middle-row cards use the same top-clipping rule as the first
                                // row: under 20% of the preview hidden above.
                                double disP = (double) rect.top / videoPreViewHeight;
                                if (disP < 0.2 && disP >= 0.0) {
                                    playableVideoPosition.add(index);
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is in middle position " + "height = " + videoPreViewHeight + " disP = " + disP + " rect.top = " + rect.top);
                                } else {
                                    videoCardItem.getPlayer().pause();
                                    Logger2.debug("VideoLabelActivity", "no." + index + " video card is to out of middle position " + "= " + videoPreViewHeight + " disP = " + disP + " rect.top = " + rect.top);
                                }
                            }
                        }
                    }
                }
            }
            // With no candidate, the manager's current holder is paused and stopped and the method
            // ends.
            if (playableVideoPosition.size() < 1) {
                if (QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().pause();
                    QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayer().stopPlayer();
                    Logger2.debug("VideoLabelActivity", " there is no video");
                }
                TraceWeaver.o(84935);
                return;
            }
            MelviNexLabelAdapter.Holder curVideoCardItem = null;
            for (int index = 0; index < playableVideoPosition.size(); index++) {
                Logger2.debug("VideoLabelActivity", " 符合条件的视频: " + playableVideoPosition.get(index));
            }
            int position = -1;
            // Keeping the earlier choice while it is still playable stops the random pick from
            // jumping to another card on every scroll.
            if (selectedPosition != -1 && playableVideoPosition.contains(selectedPosition)) {
                /** the desired location comes again, the current does not change. */
                /**select  old video item*/
                position = selectedPosition;
                Logger2.debug("VideoLabelActivity", " 命中 : " + selectedPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
            } else {
                /** The desired location is clipped, not the way. */
                position = playableVideoPosition.get(randomInRange(0, playableVideoPosition.size() - 1));
                selectedPosition = position;
                Logger2.debug("VideoLabelActivity", " 随机选 : " + position + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }
            // The same position-to-child mapping as in the loop finds the chosen card's view; if
            // it is missing, the previous card is paused below.
            if (recyclerView.getChildAt(position - firstVisiblePosition[0]) != null) {
                Object prefetchTag = recyclerView.getChildAt(position - firstVisiblePosition[0]).getTag();
                if (prefetchTag instanceof MelviNexLabelAdapter.Holder) {
                    MelviNexLabelAdapter.Holder prefetchVideoCardItem = (MelviNexLabelAdapter.Holder) prefetchTag;
                    curVideoCardItem = prefetchVideoCardItem;
                }
            }
            /** According to the focus position, the current position, this position video is played. */
            MelviNexLabelAdapter.Holder lastVideoCardItem = QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder();
            Logger2.debug("VideoLabelActivity", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);
            if (curVideoCardItem != null) {
                // A different card stops the previous one and starts fresh; the same card is
                // resumed instead of restarted.
                if (lastVideoCardItem == null || lastVideoCardItem != curVideoCardItem) {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getPlayer().pause();
                        lastVideoCardItem.getPlayer().stopPlayer();
                    }
                    curVideoCardItem.play();
                    Logger2.debug("VideoLabelActivity", " video  is new to start");
                } else {
                    curVideoCardItem.resume();
                    Logger2.debug("VideoLabelActivity", " video  is resume to start");
                }
                // The manager's holder is the one record of which card plays inline; the click
                // handler and this method stop playback through it.
                QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setHolder(curVideoCardItem);
                playingPosition = position;
            } else {
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getPlayer().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(84935);
    }

    /**
     * Timer callback; the emitted Long is not used.
     */
    private void onAutoPlayTick(Long a) throws Exception {
        autoPlayVideo();
    }

    /**
     * Debounces auto play: each call disposes the pending timer and starts a 100 ms one that runs
     * autoPlayVideo on the main thread, so a burst of calls plays once.
     */
    public synchronized void scheduleAutoPlay() {
        TraceWeaver.i(84931);
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        autoPlayDisposable = Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onAutoPlayTick);
        TraceWeaver.o(84931);
    }

    /**
     * Returns the part of the view that is visible, in the view's own coordinates, which the ratio
     * checks in autoPlayVideo compare with the preview height.
     */
    public Rect getVisibleRect(View view) {
        TraceWeaver.i(84978);
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        TraceWeaver.o(84978);
        return rect;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(84967);
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code passed when the full-screen player was opened from a card tap.
        if (requestCode == 1000) {
            // If the list grew while full screen was open, the adapter size is refreshed and the
            // tapped card, one row after currentIndex, is redrawn.
            if (listSize < QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList().size()) {
                adapter.refreshDataSize(false);
                adapter.notifyItemChanged(currentIndex + 1);
            }
            scrollToNextPosition();
        }
        TraceWeaver.o(84967);
    }
    @Override
    public void onClick(View v) {
        TraceWeaver.i(84984);
        if (v.getId() == ViewIds.back_button) {
            finish();
        }
        TraceWeaver.o(84984);
    }
    @Override
    protected void onDestroy() {
        TraceWeaver.i(84981);
        // Releases the adapter's players and cancels both the posted auto-play runnable and the
        // pending timer, so no card starts after the screen is gone.
        super.onDestroy();

        /** Unregister from the event bus */
        EventBus2.unregister(this);

        if (adapter != null) {
            adapter.releasePlayers();
        }

        ThreadUtils.removeCallbacks(autoPlayRunnable);
        if (autoPlayDisposable != null) {
            autoPlayDisposable.dispose();
        }
        TraceWeaver.o(84981);
    }

    private void triggerAutoPlay() {
        scheduleAutoPlay();
    }


    @Override
    public void onResume() {
        TraceWeaver.i(84928);
        super.onResume();
        // Each resume, including the first after initContent, schedules auto play once the adapter
        // exists.
        if (adapter != null) {
            /** Trigger auto play on resume */
            scheduleAutoPlay();
            Logger2.debug("VideoLabelActivity", "VideoCompilationActivity onResume");
        }
        TraceWeaver.o(84928);
    }

    /**
     *
     * Listening like count change event.
     *
     * @param event the like event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeChangedEvent event) {
        TraceWeaver.i(84986);

        // Any like change redraws every card, so the counts shown follow the current data.
        if (adapter != null) {
            /** Update video card likes count*/
            adapter.notifyDataSetChanged();
        }
        TraceWeaver.o(84986);
    }
}
