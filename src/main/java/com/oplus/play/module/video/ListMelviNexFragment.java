/*
 * Runs a two-column staggered video feed with a collapsing header, a tag strip that slides in on
 * deliberate swipes, pull-to-refresh, paging near the end of the list and inline auto-play of one
 * visible card. onSafeCreateView inflates the layout, wires the views in initView, converts the
 * header thresholds in initDimensions, then requests page 0 and the tags. Results come back
 * through FutureCallbacks into MelviNexAdapter and VideoLabelAdapter. The VideoDataManager
 * singleton is the shared state: it holds the video list, pageIndex, the playing holder and the
 * pre-cache. Scroll callbacks drive updateHeaderByScroll, paging and the label strip, and reaching
 * the idle scroll state schedules an auto-play pass. footerLoading and refreshing block new page
 * requests until hideLoading clears them on success or failure.
 */
package com.oplus.play.module.video;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import anim.CurveInterpolator;

import logging.Logger;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.media.TagItem;
import com.nearme.play.app.BaseApp;
import app.stat2.PageStatReporter;
import com.nearme.play.common.stat.StatPageManager;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.framework.parent.fragment.BaseQgFragment;
import com.nearme.play.model.data.entity.VideoInfo;

import com.oplus.play.middleware.comp.common.util.EventBus2;
import common.ToastUtil;

import toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import util.ActivityUtil;
import util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import videodata.VideoDataManager;

import videoplay.VideoActivityLauncher;
import videoplay.VideoEntryTracker;

import qi.ImageLoader;

import network.NetworkUtil;

import pagestat.StatPageInfo;

/**
 * 视频列表页面
 */
public class ListMelviNexFragment
        extends BaseQgFragment implements BottomNavigationView.OnNavigationItemSelectedListener {
    // 封面背景图
    private ImageView pageBgView;
    // 标题栏区域容器
    private View titleContainer;
    // 标题栏背景
    private View titleBarBg;
    // 标签列表区域
    private View labelListView;
    // 白色标题
    private TextView pageTitleWhite;
    // 黑色标题
    private TextView pageTitleBlack;
    // 页面副标题
    private TextView pageSubtitle;
    // 下拉刷新容器
    private SwipeRefreshLayout swipeRefreshLayout;
    // 视频列表视图
    private RecyclerView videoRecyclerView;
    /**
     * Adapter for the video cards. It also owns the footer view that showFooterLoading,
     * showLoadMoreError and hideLoading show and hide.
     */
    private MelviNexAdapter melviNexAdapter;
    // 标签列表适配器
    private VideoLabelAdapter videoLabelAdapter;
    /**
     * Built once, on the first call to setupLayoutAnimation, and reused after that. onDestroy
     * drops the reference.
     */
    private LayoutAnimationController layoutAnimationController;

    /**
     * Horizontal shift applied to the title container as the header collapses. initDimensions sets
     * it from 0 dp, so the shift is currently zero pixels.
     */
    private int titleTranslationX;

    /**
     * Screen Y thresholds, in px, for the second attached list child. At or below headerStartTop
     * (198.33 dp) the header starts to change. At or below headerEndTop (108 dp) it is fully
     * collapsed.
     */
    private int headerStartTop;
    private int headerEndTop;

    /**
     * Derived in initDimensions. titleScrollRange = headerStartTop - headerEndTop and bgFadeRange
     * = bgInTop - headerEndTop, with bgInTop at 158.33 dp. titleCollapseOffset (65 dp) is how far
     * the title container is lifted in the collapsed state.
     */
    private int titleScrollRange;
    private int bgFadeRange;
    private int bgInTop;
    private int titleCollapseOffset;
    /**
     * Difference in sp between the large and small title sizes (28 - 16 = 12). It is scaled by the
     * transition progress.
     */
    private float titleTextSizeRange;
    /**
     * Paging starts when the last visible position is greater than list size minus 6. With 20
     * videos, position 15 triggers (15 > 14) and position 14 does not.
     */
    private final int preloadThreshold = 6; // 预加载触发阈值
    // 是否加载更多 不能重复加入
    private boolean footerLoading = false;
    // 是否正在刷新
    private boolean refreshing = false;
    /**
     * Guards the one-time entrance layout animation. It is cleared by startLayoutAnimationOnce or
     * by the first successful page-0 response, whichever runs first.
     */
    private boolean firstLoad = true;
    // 大标题字号
    private final float titleSizeLarge = 28f;
    // 小标题字号
    private final float titleSizeSmall = 16f;
    // 标签列表是否已显示
    private boolean labelListVisible = false;
    // 标签列表是否可以显示
    private boolean labelListCanShow = true;
    // 滑动控制标签列表
    private boolean labelSwipeActive = false;
    // 标签列表动画
    private ObjectAnimator showLabelAnimator;
    /**
     * Created lazily in animateLabelListIn, where it moves the strip's translationY from 0 to 40
     * dp. showLabelAnimator is created in animateLabelListOut and moves it from 40 dp back to 0.
     */
    private ObjectAnimator hideLabelAnimator;
    /**
     * Duration in milliseconds shared by both label strip animators.
     */
    private final int animationDuration = 250;
    /**
     * Inflated in onSafeCreateView. Every findViewById in initView goes through it, so it must be
     * set before initView runs.
     */
    private ViewGroup rootView;
    /**
     * Divider under the label strip. Its alpha is set only in updateLabelLineAlpha.
     */
    private View labelLineView;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment. onDestroy removes its callbacks and then nulls it, which is why
     * hideLoading checks it for null.
     */
    private Handler handler = new Handler();
    /**
     * Posted 5 s after a pull-to-refresh starts. If the spinner is still running at that point, it
     * stops the spinner and shows the failure toast. hideLoading removes it when a response
     * arrives first.
     */
    private final Runnable refreshTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                Logger.debug("ListMelviNexFragment", "onRefresh time out");
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show(R.string.common_loading_tips_fail);
            }
        }
    };
    /**
     * Jumps to position 0 after starting a smooth scroll there. If the white title is not fully
     * opaque afterwards, meaning the header is not fully expanded, it starts another smooth scroll
     * to 0.
     */
    private final Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            videoRecyclerView.smoothScrollToPosition(0);
            videoRecyclerView.scrollToPosition(0);
            if (pageTitleWhite.getAlpha() != 1) {
                videoRecyclerView.smoothScrollToPosition(0);
            }
        }
    };
    /**
     * Time of the last accepted autoPlayVideo pass. A pass that comes less than 200 ms later is
     * dropped.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Adapter position of the card autoPlayVideo last started or resumed.
     */
    private int currentVideoPosition = 0;
    /**
     * Created lazily by randomInRange.
     */
    private Random random;
    /**
     * Candidate card chosen by autoPlayVideo, or -1 before the first choice. It is kept between
     * passes, so the same card stays preferred while it remains a candidate.
     */
    private int selectedVideoPosition = -1;
    /**
     * 单个视频卡片（或合集卡片）的点击监听
     */
    private final View.OnClickListener videoCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // lastClickTime is shared with label clicks and bottom navigation. A card tap less
            // than 1 s after any accepted click of those kinds is ignored.
            if (isFastClick()) {
                Logger.debug("ListMelviNexFragment", "onClick FAST");
                return;
            }
            // Tapping a compilation header does nothing.
            if (v.getTag() instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
                return;
            }
            // Stays 0 when the tag is neither holder type, so such a view resolves to the first
            // list entry.
            int position = 0;
            if (v.getTag() instanceof MelviNexAdapter.Holder) {
                MelviNexAdapter.Holder holder = (MelviNexAdapter.Holder) v.getTag();
                position = holder.position;
            }
            if (v.getTag() instanceof MelviNexAdapter.CompilationHolder) {
                MelviNexAdapter.CompilationHolder holder = (MelviNexAdapter.CompilationHolder) v.getTag();
                position = holder.getPosition();
            }
            // Pauses and stops the inline preview that auto-play may have started before the click
            // leads anywhere else.
            VideoDataManager videoDataManager = VideoDataManager.getInstance(BaseApp.getInstance());
            if (videoDataManager.getPlayingHolder() != null) {
                videoDataManager.getPlayingHolder().getVideoController().pause();
                videoDataManager.getPlayingHolder().getVideoController().stopPlayer();
            }
            Logger.debug("ListMelviNexFragment", "onClick  position = " + position + " size = " + videoDataManager.getVideoList().size());
            // Positions at or beyond the list size have no VideoInfo, so this branch opens
            // nothing.
            if (position >= videoDataManager.getVideoList().size()) {
                if (v.getTag() instanceof MelviNexAdapter.Holder) {
                    MelviNexAdapter.Holder holder = (MelviNexAdapter.Holder) v.getTag();
                    if (holder.viewType == 3) {
                        if (!footerLoading) {
                        }
                    }
                }
            } else {
                VideoInfo videoInfo = videoDataManager.getVideoList().get(position);
                // A compilation card opens its own link and reports a compilation click instead of
                // launching the player.
                if (videoInfo.getCompilation() != null) {
                    BaseApp.getInstance().openOapUrl(getContext(), videoInfo.getCompilation().getOapUrl(), "");
                    StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_COMPALITION_CLICK, StatContext.getDefaultType(true))
                            .add("module_id", StatPageManager.getInstance().getModuleId())
                            .add("page_id", "1200")
                            .add("content_type", "video_collect")
                            .add("content_id", String.valueOf(videoInfo.getCompilation().getId()))
                            .send();
                } else {
                    // Counts the compilation entries before the clicked item. That count is stored
                    // on the data manager and subtracted from the index given to the player.
                    // Example: for [video, compilation, video, video], a click on position 3 gives
                    // realPosition 1, so index 2 is passed.
                    int realPosition=0;
                    for (int i=0;i<position;i++){
                        VideoInfo info = videoDataManager.getVideoList().get(i);
                        if (info.getCompilation() != null){
                            realPosition++;
                        }
                    }
                    videoDataManager.setCompilationCount(realPosition);
                    // The scene transition bundle exists only on API 21 and later; below that,
                    // null is passed.
                    ActivityOptions activityOptions = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activityOptions = ActivityOptions.makeSceneTransitionAnimation(getActivity());
                    }
                    Logger.debug("ListMelviNexFragment", "startFullScreenScrollVideoActivity case 1 ===> " + videoInfo);
                    // The 1000 passed here is the same value onActivityResult checks before
                    // restoring the scroll position.
                    VideoActivityLauncher.startFullScreenScrollVideoActivity(
                            getActivity(),
                            position-realPosition,
                            videoInfo.getVideoUrl(),
                            1000,
                            videoInfo.getCoverUrl(),
                            videoInfo.getTitle(),
                            activityOptions != null ? activityOptions.toBundle() : null,
                            true,
                            0
                    );

                    // Reports the click with the item's trace, content, algorithm, counts,
                    // duration and game identifiers, plus its list position before the compilation
                    // adjustment.
                    StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true))
                            .add("mod_id", StatPageManager.getInstance().getModuleId())
                            .add("page_id", "1200")
                            .add("trace_id", videoInfo.getTraceId())
                            .add("cont_type", "4")
                            .add("cont_id", videoInfo.getContentId())
                            .add("cont_pos", String.valueOf(position))
                            .add("alg_id", videoInfo.getAlgorithmId())
                            .add("like_cnt", String.valueOf(videoInfo.getLikeCount()))
                            .add("view_cnt", String.valueOf(videoInfo.getViewCount()))
                            .add("video_dur", String.valueOf(videoInfo.getDuration()))
                            .add("ver_id", String.valueOf(videoInfo.getGameInfo().getVersionId()))
                            .add("app_id", String.valueOf(videoInfo.getGameInfo().getAppId()))
                            .add("click_pattern", "click")
                            .send();
                    VideoEntryTracker.onVideoEntered();
                }
            }
        }
    };
    /**
     * Resolves the clicked chip to its TagItem through the holder's bound position, opens the
     * item's link and reports a tag click. A null item is ignored.
     */
    private final View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isFastClick()) {
                Logger.debug("ListMelviNexFragment", "onClick FAST");
                return;
            }

            int position = 0;
            if (v.getTag() instanceof VideoLabelAdapter.Holder) {
                VideoLabelAdapter.Holder holder = (VideoLabelAdapter.Holder) v.getTag();
                position = holder.getBoundPosition();
            }
            // position stays 0 when the tag is not a label holder, so the first tag is looked up.
            TagItem item = videoLabelAdapter.getItem(position);
            if (item != null) {
                BaseApp.getInstance().openOapUrl(getContext(), item.getOapUrl(), "");

                StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatContext.getDefaultType(true))
                        .add("module_id", StatPageManager.getInstance().getModuleId())
                        .add("page_id", "1200")
                        .add("content_type", "video_tag")
                        .add("content_id", String.valueOf(item.getId()))
                        .send();
            }
        }
    };

    /**
     * Drives the header from the on-screen Y of the child at layout position 1, so it reacts only
     * while the top of the list is attached. Example with start 600, end 330 and bgInTop 480 px
     * (range 270): currentTop 510 gives progress 1 - 90/270 ≈ 0.67, a title size of about 24 sp,
     * subtitle alpha 0.25 and a transparent title bar. currentTop 420 gives progress ≈ 0.33, 20
     * sp, and a bar at Y -60 with alpha 60/150 = 0.4.
     */
    private void updateHeaderByScroll() {
        // Nothing is attached, so there is nothing to measure; the divider is not updated in this
        // case either.
        if (videoRecyclerView.getChildCount() == 0) return;

        View itemView = videoRecyclerView.getChildAt(1);
        if (videoRecyclerView.getChildLayoutPosition(itemView) == 1) {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            int currentTop = location[1];
            Logger.debug("onScrolled",
                    "currentTop::" + currentTop
                            + "startTop::" + headerStartTop
                            + "endTop::" + headerEndTop
                            + "bgInTop" + bgInTop);

            // Strictly between the two thresholds the header is interpolated; outside them it
            // snaps to one of the fixed states.
            if (currentTop <= headerStartTop && currentTop > headerEndTop) {
                // 过渡状态
                float visibleRatio = (float) (headerStartTop - currentTop)/1;
                float progress = 1f - (visibleRatio / titleScrollRange);
                pageBgView.setAlpha(progress);
                // 显隐相反
                pageTitleWhite.setAlpha(progress);
                pageTitleBlack.setAlpha(1f - progress);
                // 白色标题字体变大变小动画
                float currentTextSize = (titleTextSizeRange * progress) + titleSizeSmall;
                pageTitleWhite.setTextSize(currentTextSize);
                pageTitleBlack.setTextSize(currentTextSize);
                // 副标题渐变消失
                pageSubtitle.setAlpha(1f - visibleRatio / (headerStartTop - bgInTop));
                pageBgView.setY((float) -visibleRatio / 1.7f);
                // 整个容器上移和横向平移
                titleContainer.setY((float) -visibleRatio / 1.3897f);
                titleContainer.setTranslationX(-titleTranslationX * (1f - progress));
                // 标题栏背景出现
                if (currentTop < bgInTop) {
                    int pxDistance = bgInTop - currentTop;
                    titleBarBg.setY(-pxDistance);
                    titleBarBg.setAlpha((pxDistance * 1f) / bgFadeRange);
                } else {
                    titleBarBg.setAlpha(0f);
                }
            } else {
                // 完全展开和完全闭合状态
                if (currentTop <= headerEndTop) {
                    // 标题完全折叠
                    showCollapsedTitle();
                    if (labelListView.getVisibility() == View.VISIBLE) {
                        setLabelListVisibility(false);
                    }
                } else {
                    // 标题完全展开
                    showExpandedTitle();
                }
            }
        } else {
            // 第二个子项不在位置1时，标题保持折叠
            showCollapsedTitle();
        }

        // 更新标签下方横线的透明度
        updateLabelLineAlpha(labelListView.getVisibility() == View.VISIBLE);
    }

    /**
     * 隐藏刷新加载视图
     */
    private void hideLoading() {
        // Called from both the success and the failure callbacks. Clearing footerLoading and
        // refreshing here is what lets onScrolled request the next page again.
        Logger.debug("ListMelviNexFragment", "hideLoading");
        if (melviNexAdapter != null && melviNexAdapter.getFooterView() != null) {
            melviNexAdapter.getFooterView().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTimeoutTask);
        }
        footerLoading = false;
        refreshing = false;
    }

    private void initDimensions() {
        // Converts the dp constants to pixels for the current display. Scroll callbacks read these
        // fields, so all of them are zero until this runs.
        titleTranslationX = DensityUtil.dpToPx(getResources(), 0.f);
        headerStartTop = DensityUtil.dpToPx(getResources(), 198.33f); // 默认从这个位置开始渐变
        titleCollapseOffset = DensityUtil.dpToPx(getResources(), 65f);
        headerEndTop = DensityUtil.dpToPx(getResources(), 108f); // 默认这个高度结束渐变
        bgInTop = DensityUtil.dpToPx(getResources(), 158.33f); // 默认显示背景
        titleScrollRange = headerStartTop - headerEndTop;
        bgFadeRange = bgInTop - headerEndTop;
        // Used as sp by TextView.setTextSize(float), so it matches titleSizeLarge -
        // titleSizeSmall.
        titleTextSizeRange = 28f -16f;
    }

    private void setupLayoutAnimation() {
        // Each item slides up from 100 dp below over 460 ms and fades in over 280 ms. Because the
        // set does not share an interpolator, each animation keeps its own curve.
        if (layoutAnimationController == null) {
            // 移动和渐隐动画向上移动效果
            // 初始位置在下方（100dp）
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DensityUtil.dpToPx(rootView.getResources(), 100), 0);
            translateAnimation.setInterpolator(new CurveInterpolator(0.22f, 0.0f, 0.00f, 1.0f, false));
            translateAnimation.setDuration(460);
            // 渐变动画：0% ~ 100%
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new CurveInterpolator(0.33f, 0, 0.67f, 1, false));
            alphaAnimation.setDuration(280);

            //将移动和渐显动画加入到动画集合
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            // Keeps each item at its final position and opacity once the animation ends.
            animationSet.setFillAfter(true);

            // Each child starts 0.1 of the set's 460 ms duration after the previous one, which is
            // about 46 ms apart.
            layoutAnimationController = new LayoutAnimationController(animationSet);
            // 延时时间位动画持续时间的倍数
            layoutAnimationController.setDelay(0.1f);
            // 0:顺播；1:逆播
            layoutAnimationController.setOrder(LayoutAnimationController.ORDER_NORMAL);
        }
        // When the entrance animation ends, an auto-play pass runs, so a card can start playing as
        // soon as items settle.
        videoRecyclerView.setLayoutAnimationListener(new AnimationSet.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.debug("ListMelviNexFragment", " autoPlayVideo onAnimationEnd");
                autoPlayVideo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoRecyclerView.setLayoutAnimation(layoutAnimationController);
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Wires the list, refresh, scroll, fling, touch and label views. It is called from
        // onSafeCreateView before initDimensions.
        Logger.debug("ListMelviNexFragment", "ListMelviNexFragment initView");
        // 初始化视图
        pageBgView = rootView.findViewById(R.id.page_bg);
        titleContainer = rootView.findViewById(R.id.title_container);
        titleBarBg = rootView.findViewById(R.id.title_bar_bg);
        // showCollapsedTitle makes the bar background clickable and showExpandedTitle turns this
        // off, so only the collapsed bar responds to taps.
        titleBarBg.setOnClickListener(v -> onTitleBarClicked(v));
        // 初始化标签列表部分
        labelListView = rootView.findViewById(R.id.ll_label_list);
        pageTitleWhite = rootView.findViewById(R.id.page_title_white);
        pageTitleBlack = rootView.findViewById(R.id.page_title_black);
        pageSubtitle = rootView.findViewById(R.id.page_subtitle);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        videoRecyclerView = rootView.findViewById(R.id.recycler_view);
        // 设置瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(layoutManager);
        melviNexAdapter = new MelviNexAdapter(getContext(), videoCardClickListener);
        melviNexAdapter.setShowHeader(true);
        videoRecyclerView.setAdapter(melviNexAdapter);
        // 设置瀑布流间距
        videoRecyclerView.addItemDecoration(new MelviNexItemDecoration());
        // 瀑布流动画
        setupLayoutAnimation();

        // 初始化下拉刷新
        swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtil.dpToPx(swipeRefreshLayout.getResources(), 60f));
        // A pull increments pageIndex before requesting. needToast true makes the response replace
        // the list and replays the entrance animation. Tags are also reloaded, and the 5 s timeout
        // is armed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                int page = ++VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex;
                requestVideoList(page, 10, true, true);
                requestVideoTags(true);
                handler.postDelayed(refreshTimeoutTask, 5000);
                StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_BROWSE_REFRESH, StatContext.getDefaultType(true))
                        .add("module_id", StatPageManager.getInstance().getModuleId())
                        .add("page_id", "1200")
                        .add("refresh_type", "pull_down")
                        .send();
            }
        });
        // 惯性滑动时同步更新标题栏
        videoRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Logger.debug("onScrolled", "onFling velocityY=" + velocityY);
                updateHeaderByScroll();
                return false;
            }
        });
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            int scrollOffset = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Nothing to play or measure when the list is empty or the activity is gone.
                if (recyclerView.getChildCount() == 0 || !ActivityUtil.isActivityAlive(getActivity())) {
                    return;
                }

                // When scrolling stops, images resume and the six positions ending at
                // lastVisiblePosition are pre-cached. With lastVisiblePosition 12, that is
                // positions 7 to 12, limited to the list bounds. While scrolling, image loading is
                // paused and pre-caching stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    ImageLoader.resume(getContext());
                    for (int k = lastVisiblePosition - 5; k <= lastVisiblePosition; k++) {
                        if (k >= 0 && k < VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size()) {
                            Logger.debugFormat("ListMelviNexFragment", " preCacheVideo preCacheIndex: %d", k);
                            VideoInfo videoInfo = VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().get(k);
                            if (videoInfo != null) {
                                VideoDataManager.getInstance(BaseApp.getInstance()).preCacheVideo(videoInfo);
                            }
                        }
                    }
                } else {
                    ImageLoader.pause(getContext());
                    VideoDataManager.getInstance(BaseApp.getInstance()).stopPreCache();
                }
                // Records the adapter position of the first attached child. onScrolled uses it for
                // the label strip rules.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) videoRecyclerView.getChildAt(0).getLayoutParams();
                currentScrollPosition = layoutParams.getViewAdapterPosition();
                Logger.debug("=====mCurrentScrollPosition", String.valueOf(currentScrollPosition));

            }

            private int currentScrollPosition;
            // Updated only in onScrolled while no request is in flight, so the pre-cache window
            // can lag behind during loads.
            private int lastVisiblePosition;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The header is updated before the early return, so it follows every scroll even
                // while a request is in flight.
                updateHeaderByScroll();

                // Paging and label logic are skipped while the list is empty or a refresh or
                // next-page request is pending.
                if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() <= 0 || refreshing || footerLoading) {
                    return;
                }

                if (videoRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {

                    int[] itemIndex = ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
                    Logger.debug("ListMelviNexFragment", "onScrolled itemIndex " + itemIndex[0] + ", " + itemIndex[1]);
                    lastVisiblePosition = Math.max(itemIndex[0], itemIndex[1]);
                    if (lastVisiblePosition > VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() - preloadThreshold) {
                        // showFooterLoading sets footerLoading before the request goes out, so
                        // later scroll events return early instead of asking for the same page
                        // again.
                        showFooterLoading(recyclerView.getContext().getResources().getString(R.string.common_loading_tips_normal));
                        // 接近列表底部，加载下一页
                        int page = ++VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex;
                        requestVideoList(page, 10, false, false);
                    }
                }
                Logger.debug("ListMelviNexFragment", "onScrolled dy " + dy);
                // 标签列表的显示条件
                // 当前滚动第一个item的位置>2

                boolean scrolled = Math.abs(dy) > 0;
                if (scrolled && currentScrollPosition > 2) {
                    if (!labelSwipeActive) return;
                    if (dy < 0) {
                        showLabelListIfHidden();
                    }
                    else hideLabelList();
                } else if (currentScrollPosition > 2 && currentScrollPosition < 4) {
                    if (labelListView.getVisibility() == View.VISIBLE) {
                        // 自动回到封面时并保持屏幕上已显示标签列表：需要立即隐藏标签列表。
                        labelListVisible = true;
                        hideLabelList();
                    }
                } else {
                    // Near the top of the list (positions 0 to 2), a visible strip is hidden.
                    if (currentScrollPosition < 3) {
                        if (labelListView.getVisibility() == View.VISIBLE) {
                            hideLabelList();
                        }
                    }
                }
            }
        });
        // Marks a swipe as deliberate once the finger has moved more than 100 px up or down from
        // where it went down. Up and cancel clear the mark. Returning false lets the list keep
        // scrolling.
        videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float downY;
            float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastY = event.getY();
                        if ((downY - lastY) > 100) {
                            labelSwipeActive = true;
                        } else {
                            labelSwipeActive = (lastY - downY) > 100;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        labelSwipeActive = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        labelSwipeActive = false;
                        break;
                }
                return false;
            }
        });
        // 初始化标签视图
        RecyclerView labelRecyclerView = rootView.findViewById(R.id.recycler_label_view);
        labelLineView = rootView.findViewById(R.id.v_line);
        // The tag row lays out horizontally but refuses horizontal scrolling, so only the tags
        // that fit are reachable.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // 去掉刷新的闪一下的效果
        labelRecyclerView.setItemAnimator(null);
        videoLabelAdapter = new VideoLabelAdapter(getContext(), labelClickListener);
        labelRecyclerView.setAdapter(videoLabelAdapter);
    }


    /**
     * 快速连续点击过滤
     */
    long lastClickTime;

    /**
     * Returns true when less than 1000 ms has passed since the last accepted call. A rejected call
     * does not move lastClickTime, so a burst of taps is measured from the first one. Example:
     * taps at 0, 600 and 1100 ms give false, true and false. A difference of 0 ms counts as not
     * fast.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long disTime = time - lastClickTime;
        if (0 < disTime && disTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private void autoPlayOnTick(Long aLong) throws Exception {
        // Target of the method reference in scheduleAutoPlay. It ignores its argument.
        autoPlayVideo();
    }

    /**
     * 点击标题栏背景，回到页面顶部
     */
    private void onTitleBarClicked(View v) {
        // The strip is hidden without animation because the list is heading back to the header.
        scrollToTop();
        if (labelListView.getVisibility() == View.VISIBLE) {
            setLabelListVisibility(false);
        }
    }

    /**
     * 首次加载时开启一次列表动画
     */
    private void startLayoutAnimationOnce() {
        // Posted 380 ms after the first page-0 request. updateItemCount(true) runs before the
        // layout animation starts. firstLoad makes a second run a no-op.
        if (firstLoad) {
            firstLoad = false;
            melviNexAdapter.updateItemCount(true);
            videoRecyclerView.startLayoutAnimation();

        }
    }

    /**
     * 如果标签列表还没有显示，执行一次显示动作
     */
    private synchronized void showLabelListIfHidden() {
        // labelListCanShow acts as a latch. It is cleared when a show starts and set again only
        // when a hide animation ends, so repeated upward scroll events start one show. Without
        // tags nothing is shown.
        if (labelListCanShow && videoLabelAdapter != null && videoLabelAdapter.getItemCount() > 0) {
            labelListCanShow = false;
            animateLabelListIn(labelListView);
        }
    }

    /**
     * 如果标签列表显示了，执行一次隐藏动作
     */
    private synchronized void hideLabelList() {
        // labelListVisible becomes true only when the show animator ends (or when onScrolled
        // forces it), so a hide asked for during an unfinished show is skipped.
        if (labelListVisible) {
            labelListVisible = false;
            animateLabelListOut(labelListView);
        }
    }

    /**
     * 生成一个介于给定范围之间的随机数
     *
     * @param min 最小值（包含）
     * @param max 最大值（包含）
     * @return 生成的随机数
     */
    private int randomInRange(int min, int max) {
        // Both bounds are inclusive and max must not be below min. Example: (0, 2) calls
        // nextInt(3), which gives 0, 1 or 2.
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * 拉取视频列表数据
     *
     * @param pageNum    页码
     * @param pageSize   页大小
     * @param needToast  是否为刷新
     * @param needResume 透传给数据请求的标记
     */
    private void requestVideoList(int pageNum, int pageSize, boolean needToast, boolean needResume) {
        // For the first page-0 request, the entrance animation is also posted after 380 ms as a
        // fallback in case the response is slow.
        Logger.debug("ListMelviNexFragment", "ListMelviNexFragment do request " + pageNum + ", " + pageSize);
        if (pageNum == 0 && firstLoad) {
            videoRecyclerView.postDelayed(() -> startLayoutAnimationOnce(), 380);
        }
        VideoDataManager.getInstance(BaseApp.getInstance())
                .requestVideoList(BaseApp.getInstance().getRequestContext(), pageNum, pageSize, new FutureCallback<videomodel.MelviNexResult>() {
                    @Override
                    public void onSuccess(videomodel.MelviNexResult result) {

                        // Runs on whatever thread VideoDataManager completes the callback on.
                        List<VideoInfo> records = result.getVideoList();
                        for (int index = 0; index < records.size(); index++) {
                            Logger.debug("ListMelviNexFragment", "request onSuccess" + (records.get(index).toString()));
                        }
                        hideLoading();
                        // A refresh (needToast) or any page-0 response replaces the list. Any
                        // other page is appended.
                        if (needToast || pageNum == 0) {
                            Logger.debug("ListMelviNexFragment", "Refresh onSuccess");
                            melviNexAdapter.setVideos(records);
                            // The entrance animation replays on the first page-0 load and on every
                            // pull-to-refresh.
                            if ((pageNum == 0 && firstLoad) || (needToast)) {
                                firstLoad = false;
                                videoRecyclerView.startLayoutAnimation();
                            }
                        } else {
                            Logger.debug("ListMelviNexFragment", "load more onSuccess");
                            melviNexAdapter.appendVideos(records);
                        }
                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        Logger.debug("ListMelviNexFragment", "request onFailure " + exception.getMessage());
                        hideLoading();
                        // The exception message is passed on as the error code that
                        // showLoadMoreError switches on.
                        showLoadMoreError(exception.getMessage());
                    }
                }, pageNum == 0, needResume);
    }

    private void requestVideoTags(boolean needToast) {
        // Tags are always requested as page 0 with size 12. An empty or failed result hides the
        // strip. needToast chooses between replacing and appending.
        Logger.debug("ListMelviNexFragment", "requestTag isRefresh = " + needToast);
        VideoDataManager.getInstance(BaseApp.getInstance())
                .requestVideoTags(BaseApp.getInstance().getRequestContext(), 0, 12, new FutureCallback<videomodel.MelviNexResult>() {
                    @Override
                    public void onSuccess(videomodel.MelviNexResult result) {
                        List<TagItem> records = result.getTagList();
                        // A null or empty tag list hides the strip, and the adapter keeps its
                        // current tags.
                        if (records == null || records.size() == 0) {
                            setLabelListVisibility(false);
                            return;
                        }

                        if (needToast) {
                            Logger.debug("ListMelviNexFragment", "Refresh onSuccess");
                            videoLabelAdapter.replaceItems(records);
                        } else {
                            Logger.debug("ListMelviNexFragment", "load more onSuccess");
                            videoLabelAdapter.appendItems(records);
                        }

                    }

                    @Override
                    public void onFailure(Throwable exception) {
                        // 加载失败时不显示标签列表
                        setLabelListVisibility(false);
                        Logger.debug("ListMelviNexFragment", "request onFailure " + exception.getMessage());
                    }
                });
    }

    /**
     * 显示封面区域折叠标题
     */
    private void showCollapsedTitle() {
        // Guarded by the white title's alpha, so repeated calls while already collapsed change
        // nothing. The bar is placed at -bgFadeRange, which is the same position the transition
        // reaches at headerEndTop, where pxDistance equals bgFadeRange.
        if (pageTitleWhite.getAlpha() > 0) {
            pageBgView.setAlpha(0f);
            titleBarBg.setClickable(true);
            titleBarBg.setY(-bgFadeRange);
            titleBarBg.setAlpha(1f);
            pageSubtitle.setAlpha(0f);
            titleContainer.setY(-titleCollapseOffset);
            titleContainer.setTranslationX(-titleTranslationX);
            pageTitleWhite.setAlpha(0f);
            pageTitleBlack.setAlpha(1f);
            pageTitleWhite.setTextSize(titleSizeSmall);
            pageTitleBlack.setTextSize(titleSizeSmall);
        }
    }

    /**
     * 显示封面区域展开标题
     */
    private void showExpandedTitle() {
        // Guarded by the black title's alpha, so repeated calls while already expanded do nothing.
        // It restores every value that showCollapsedTitle or the transition changed.
        if (pageTitleBlack.getAlpha() > 0) {
            pageBgView.setAlpha(1f);
            pageBgView.setY(0f);
            titleBarBg.setAlpha(0f);
            titleBarBg.setClickable(false);
            pageSubtitle.setAlpha(1f);
            titleContainer.setY(0f);
            titleContainer.setTranslationX(0f);
            pageTitleWhite.setAlpha(1f);
            pageTitleBlack.setAlpha(0f);
            pageTitleWhite.setTextSize(titleSizeLarge);
            pageTitleBlack.setTextSize(titleSizeLarge);
            if (labelListView.getVisibility() == View.VISIBLE) {
                setLabelListVisibility(false);
            }
        }
    }

    /**
     * 滚动到页面顶部
     */
    private void scrollToTop() {
        // From deep in the list (first child past 8), it first jumps to 8 so the smooth scroll
        // covers only a few rows. Example: at position 40 it jumps to 8, then animates to 0.
        if (videoRecyclerView.getChildAdapterPosition(videoRecyclerView.getChildAt(0)) > 8) {
            videoRecyclerView.scrollToPosition(8);
        }
        videoRecyclerView.smoothScrollToPosition(0);
        if (labelListView.getVisibility() == View.VISIBLE) {
            setLabelListVisibility(false);
        }
    }

    /**
     * 显示加载更多错误信息
     *
     * @param error 错误信息内容
     */
    private void showLoadMoreError(String error) {
        // With no videos loaded the footer stays as it is. Otherwise the message is matched as a
        // code.
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList() == null || VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0) {
            return;
        }

        // A null message becomes the empty string and falls to default, which leaves the footer
        // unchanged. Codes not listed here also leave it unchanged.
        switch (error == null ? "" : error) {
            case "2001":
                if (melviNexAdapter.getFooterView() != null) {
                    melviNexAdapter.getFooterView().showNoMoreRoot(melviNexAdapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_none));
                    melviNexAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            case "2000":
            case "4000":
                if (melviNexAdapter.getFooterView() != null) {
                    melviNexAdapter.getFooterView().showMoreText(melviNexAdapter.getFooterView().getContext().getResources().getString(R.string.common_loading_tips_fail));
                    melviNexAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示加载更多中
     *
     * @param loadingTips 提示信息
     */
    private void showFooterLoading(String loadingTips) {
        Logger.debug("ListMelviNexFragment", "showFooterLoading");
        // footerLoading is set even when the footer is missing or already visible. Only a hidden
        // footer is switched to the loading text.
        footerLoading = true;
        if (melviNexAdapter != null && melviNexAdapter.getFooterView() != null && melviNexAdapter.getFooterView().getVisibility() != View.VISIBLE) {
            Logger.debug("ListMelviNexFragment", "showFooterLoading " + loadingTips);
            melviNexAdapter.getFooterView().showLoading(loadingTips);
            melviNexAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标签列表可见性
     *
     * @param visible true=显示标签列表
     */
    private void setLabelListVisibility(boolean visible) {
        // Switches the strip on or off immediately, without animation, and updates the divider to
        // match.
        labelListView.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateLabelLineAlpha(visible);
    }

    /**
     * 更新标签下面分割线的透明度
     *
     * @param showLabelList true=标签列表显示中
     */
    private void updateLabelLineAlpha(boolean showLabelList) {
        Logger.debug("LabelLine", "showLabelList=" + showLabelList + " pageTitleBlack.getAlpha()=" + (pageTitleBlack.getAlpha()));
        // The divider is opaque only when the strip is hidden and the black title is fully opaque,
        // which happens only in the collapsed header. In mid-transition (black alpha 0.4, say) it
        // stays transparent.
        labelLineView.setAlpha((showLabelList || (pageTitleBlack.getAlpha() < 1f)) ? 0f : 1f);
    }

    /**
     * 显示标签列表动画效果
     *
     * @param view 标签列表视图
     */
    private void animateLabelListIn(View view) {
        // Makes the strip visible, then moves it from 0 to 40 dp. Listeners are replaced after
        // each start, so only the current run sets labelListVisible when it ends.
        setLabelListVisibility(true);
        view.setVisibility(View.VISIBLE);
        if (hideLabelAnimator == null) {
            hideLabelAnimator = ObjectAnimator.ofFloat(
                    view,
                    "translationY",
                    // 从0往下移动40dp
                    0f,
                    DensityUtil.dpToPx(getResources(), 40f)
            );
            hideLabelAnimator.setDuration(animationDuration);
        }
        hideLabelAnimator.start();
        hideLabelAnimator.removeAllListeners();
        hideLabelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                labelListVisible = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 隐藏标签列表动画效果
     *
     * @param view 标签列表视图
     */
    private void animateLabelListOut(View view) {
        // Does nothing without tags. Otherwise it makes the strip visible, moves it from 40 dp
        // back to 0, and on end hides it and allows the next show.
        if (videoLabelAdapter == null || videoLabelAdapter.getItemCount() <= 0) return;
        setLabelListVisibility(true);

        if (showLabelAnimator == null) {
            showLabelAnimator = ObjectAnimator.ofFloat(view,
                    "translationY",
                    DensityUtil.dpToPx(getResources(), 40f),
                    0f);
            showLabelAnimator.setDuration(animationDuration);
        }
        showLabelAnimator.start();
        showLabelAnimator.removeAllListeners();
        showLabelAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                labelListCanShow = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * 自动播放视频
     * 在可见的视频卡片中选出符合条件的候选，优先沿用上次选中的位置，否则随机选择一个开始播放；
     * 没有候选时停止当前播放的视频。
     */
    public synchronized void autoPlayVideo() {
        // The network check comes before the throttle, so offline callers get a toast every time.
        Logger.debug("ListMelviNexFragment", "autoPlayVideo");
        //1 检查网络
        if (!NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
            ToastManager.getInstance(getContext()).show(R.string.card_tips_no_network);
            return;
        }
        //2 检查节流时间
        long currentTime = System.currentTimeMillis();
        // Passes less than 200 ms apart are dropped. This covers the layout animation end and
        // scheduled ticks that arrive close together.
        if (currentTime - lastAutoPlayTime < 200) {
            Logger.info("ListMelviNexFragment", " autoPlayVideo aborted by short dur time");
            return;
        }
        lastAutoPlayTime = currentTime;
        List<Integer> candidates = new ArrayList<>();
        // 使用StaggeredGridLayoutManager
        try {
            // Per-span positions: index 0 is used as the first position and index 1 as the last.
            // Visible children are reached by subtracting firstVisiblePosition[0] from an adapter
            // position.
            int[] firstVisiblePosition = ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(new int[2]);
            int[] lastVisiblePosition = ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
            Logger.debug("ListMelviNexFragment", "firstVisiblePos = " + firstVisiblePosition[0] + "-" + firstVisiblePosition[1] +
                    " lastVisiblePos = " + lastVisiblePosition[0] + "-" + lastVisiblePosition[1]);

            if (currentVideoPosition < firstVisiblePosition[0] || currentVideoPosition > lastVisiblePosition[1]) {
                Logger.debug("ListMelviNexFragment", " video position is out of range");
            }
            int recyclerViewTop = videoRecyclerView.getPaddingTop();
            int recyclerViewBottom = videoRecyclerView.getHeight();
            int middlePosition = firstVisiblePosition[0];
            // Only holders with viewType 2 are judged. Cards in the first row qualify when less
            // than 20% of their preview is clipped at the top. Cards in the last row qualify when
            // the visible bottom reaches at least half the preview height. Others use the
            // first-row rule. Example: a 400 px preview with rect.top 60 gives 0.15 and qualifies,
            // while rect.top 100 gives 0.25 and is stopped.
            for (; middlePosition <= lastVisiblePosition[1]; middlePosition++) {
                View childView = videoRecyclerView.getChildAt(middlePosition - firstVisiblePosition[0]);
                int childHeight = childView.getHeight();
                int childTop = 0;
                if (middlePosition == firstVisiblePosition[0] || middlePosition == firstVisiblePosition[1]) {
                    childTop = childView.getTop();
                }
                Object tag = childView.getTag();
                if (tag instanceof MelviNexAdapter.Holder) {
                    MelviNexAdapter.Holder videoCardItem = (MelviNexAdapter.Holder) tag;
                    if (videoCardItem.viewType == 2) {
                        if (middlePosition == firstVisiblePosition[0] || middlePosition == firstVisiblePosition[1]) {
                            int previewHeight = videoCardItem.getPreviewView().getHeight();
                            int previewTop = videoCardItem.getPreviewView().getTop();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewView());
                            if (previewHeight != 0) {
                                double previewDisP = (double) rect.top / previewHeight;
                                if (previewDisP < 0.2 && previewDisP >= 0) {
                                    candidates.add(middlePosition);
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is in first position height = " + previewHeight + " disP = " + previewDisP + " rect.top = " + rect.top);
                                } else {
                                    // A non-qualifying card is paused and its player stopped right
                                    // away, even if another card ends up chosen.
                                    videoCardItem.getVideoController().pause();
                                    videoCardItem.getVideoController().stopPlayer();
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is to out of first position = " + previewHeight + " disP = " + previewDisP + " rect.top = " + rect.top);

                                }
                            }
                        } else if (middlePosition == lastVisiblePosition[0] || middlePosition == lastVisiblePosition[1]) {
                            int previewHeight = videoCardItem.getPreviewView().getHeight();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewView());
                            if (previewHeight != 0) {
                                double previewDisP = (double) rect.bottom / previewHeight;
                                if (previewDisP >= 0.5 && previewDisP <= 1) {
                                    candidates.add(middlePosition);
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is in last position height = " + previewHeight + " rect.bottom = " + rect.bottom);
                                } else {
                                    videoCardItem.getVideoController().pause();
                                    videoCardItem.getVideoController().stopPlayer();
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is out of last position height = " + previewHeight + " rect.bottom = " + rect.bottom);

                                }
                            }
                        } else {
                            int previewHeight = videoCardItem.getPreviewView().getHeight();
                            Rect rect = getVisibleRect(videoCardItem.getPreviewView());
                            if (previewHeight != 0) {
                                double previewDisP = (double) rect.top / previewHeight;
                                if (previewDisP < 0.2 && previewDisP >= 0) {
                                    candidates.add(middlePosition);
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is in middle position height = " + previewHeight + " disP = " + previewDisP + " rect.top = " + rect.top);
                                } else {
                                    videoCardItem.getVideoController().pause();
                                    videoCardItem.getVideoController().stopPlayer();
                                    Logger.debug("ListMelviNexFragment", "no." + middlePosition + " video card is to out of middle position = " + previewHeight + " disP = " + previewDisP + " rect.top = " + rect.top);
                                }
                            }
                        }
                    }
                }
            }
            // Without candidates, whatever is playing is stopped and nothing starts.
            if (candidates.size() < 1) {
                if (VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                    VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().pause();
                    VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().stopPlayer();
                    Logger.debug("ListMelviNexFragment", " there is no video");
                }
                return;
            }

            //优先使用当前播放的候选卡片
            MelviNexAdapter.Holder curVideoCardItem = null;
            for (int i = 0; i < candidates.size(); i++) {
                Logger.debug("ListMelviNexFragment", " 符合条件的视频: " + candidates.get(i));
            }
            // A previous choice that is still a candidate is kept, so playback does not jump
            // between cards on each pass. Otherwise a candidate is picked at random.
            if (selectedVideoPosition != -1 && (candidates.contains(selectedVideoPosition))) {
                Logger.debug("ListMelviNexFragment", " 命中 : " + selectedVideoPosition + " firstVisiblePosition[0] = " + firstVisiblePosition[0]);
                // 命中已记录的位置
            } else {
                // 随机选择一个候选卡片
                selectedVideoPosition = candidates.get(randomInRange(0, candidates.size() - 1));
                Logger.debug("ListMelviNexFragment", " 随机选 : " + selectedVideoPosition + " firstVisiblePosition[0] " + firstVisiblePosition[0]);
            }
            int waitingPosition;
            // The chosen card's child may not be attached at the computed index. In that case
            // nothing is started and the previous card is stopped.
            if (videoRecyclerView.getChildAt(selectedVideoPosition - firstVisiblePosition[0]) != null) {
                waitingPosition = selectedVideoPosition;
                Object tag = videoRecyclerView.getChildAt(waitingPosition - firstVisiblePosition[0]).getTag();
                if (tag instanceof MelviNexAdapter.Holder) {
                    curVideoCardItem = (MelviNexAdapter.Holder) tag;
                }
            } else {
                waitingPosition = -1;
            }
            MelviNexAdapter.Holder lastVideoCardItem = VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder();
            Logger.debug("ListMelviNexFragment", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);

            if (curVideoCardItem != null) {
                // The same holder resumes where it was. A different holder first stops the old
                // one, then starts fresh.
                if (lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem) {
                    curVideoCardItem.resumeVideo();
                    Logger.debug("ListMelviNexFragment", " video  is resume to start");
                } else {
                    if (lastVideoCardItem != null) {
                        lastVideoCardItem.getVideoController().pause();
                        lastVideoCardItem.getVideoController().stopPlayer();
                    }
                    curVideoCardItem.playVideo();
                    Logger.debug("ListMelviNexFragment", " video  is new to start");
                }
                // Recording the holder here is what lets the click handler, onPause, onStop and
                // onHiddenChanged reach the active player.
                VideoDataManager.getInstance(BaseApp.getInstance()).setPlayingHolder(curVideoCardItem);
                currentVideoPosition = waitingPosition;
            } else {
                if (lastVideoCardItem != null) {
                    lastVideoCardItem.getVideoController().pause();
                    lastVideoCardItem.getVideoController().stopPlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滚动停止时，发起一次定时器
     */
    public synchronized void scheduleAutoPlay() {
        // Hands a 100 millisecond delay and autoPlayOnTick to the chain below. Callers are the
        // idle scroll state, onFragmentVisible and onHiddenChanged.
        g10.j_2.F(100, TimeUnit.MILLISECONDS)
                .x(i10.a_2.a())
                .A(this::autoPlayOnTick);
    }

    /**
     * @param view 目标视图
     * @return 返回view的可见范围rect
     */
    public Rect getVisibleRect(View view) {
        Rect rect = new Rect();
        // The rect is in the view's own coordinates. Its top is how much is clipped above and its
        // bottom is how far the visible part extends.
        view.getLocalVisibleRect(rect);
        return rect;
    }

    public void restoreScrollPosition() {
        // Scrolls to the position stored in the shared VideoDataManager.
        int pos = VideoDataManager.getInstance(BaseApp.getInstance()).scrollPosition;
        videoRecyclerView.smoothScrollToPosition(pos);
        Logger.debug("ListMelviNexFragment", "update position " + pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从全屏视频页返回后滚动到对应位置
        if (requestCode == 1000) {
            // Runs only for the request value passed when the full-screen player was launched.
            restoreScrollPosition();
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Element 0 becomes the page's module id. Element 1 becomes the sub-page id, or null when
        // it is negative.
        int[] infoIds = pagemodule.PageModuleManager.Companion.getInstance().getModulePageIds(102);
        StatPageInfo statPageInfo = new StatPageInfo(String.valueOf(infoIds[0]), "1200");
        statPageInfo.setSubPageId(infoIds[1] < 0 ? null : String.valueOf(infoIds[1]));
        return statPageInfo;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus2, matching the register call in onSafeCreateView.
        EventBus2.unregister(this);
        if (melviNexAdapter != null) {
            melviNexAdapter.releasePlayers();
        }
        // Callbacks are removed before the handler is nulled. Otherwise a pending timeout task
        // could still run against a destroyed view.
        handler.removeCallbacks(scrollToTopTask);
        handler.removeCallbacks(refreshTimeoutTask);
        handler = null;
        if (showLabelAnimator != null) {
            showLabelAnimator.cancel();
            showLabelAnimator = null;
        }
        if (hideLabelAnimator != null) {
            hideLabelAnimator.cancel();
            hideLabelAnimator = null;
        }
        if (layoutAnimationController != null) {
            layoutAnimationController = null;
        }
        // Releases the shared data manager's resources as the last step of teardown.
        VideoDataManager.getInstance(BaseApp.getInstance()).release();
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // Loads only when the list is empty and no request is in flight. It uses the current
        // pageIndex without incrementing it.
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getVideoList().size() == 0 && !footerLoading && !refreshing) {
            requestVideoList(VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, false);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the page becomes visible, pending stats are flushed and an auto-play pass is
        // scheduled.
        PageStatReporter.flushPendingStats();
        if (melviNexAdapter != null) {
            scheduleAutoPlay();
            melviNexAdapter.updateItemCount(false);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Logger.debug("ListMelviNexFragment", "video zone fragment onHiddenChanged " + hidden);

        // Showing the page schedules auto-play again. Hiding it only pauses the active player,
        // without stopping or releasing it.
        if (!hidden) {
            PageStatReporter.flushPendingStats();
            scheduleAutoPlay();
        } else {
            if (VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
                VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().pause();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // A second selection less than 1 s after an accepted click counts as a double tap. It
        // hides the strip, scrolls to the top and requests a page: page 0 is reloaded with
        // needResume, while any later index is incremented first and the result is appended.
        if (isFastClick()) {// 连续点击底部导航：回到顶部并刷新
            // 直接隐藏标签列表，不执行动画
            if (labelListView.getVisibility() == View.VISIBLE) {
                setLabelListVisibility(false);
            }
            String toTop = null;
            if (videoRecyclerView != null && videoRecyclerView.getChildCount() > 0) {
                scrollToTop();
                toTop = "1";
            }
            String refresh = "0";
            if (getActivity() != null && NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                refresh = "1";
                if (VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex == 0) {
                    requestVideoList(VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, true);
                } else {
                    requestVideoList(++VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, false);
                }
            }
            // The double-tap stat is sent only when the list had children to scroll.
            if (toTop != null) {
                StatContext.getInstance().createEvent(StatEventType.MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER, StatContext.getDefaultType(true))
                        .add("module_id", StatPageManager.getInstance().getModuleId())
                        .add("page_id", "1200")
                        .add("is_refresh", refresh)
                        .add("is_to_top", toTop)
                        .send();
            }
        } else {
            // A single selection re-requests the current pageIndex, and the result follows
            // requestVideoList's replace-or-append rule.
            if (getActivity() != null && NetworkUtil.isNetworkAvailable(BaseApp.getInstance())) {
                int reqType = VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex;
                requestVideoList(reqType, 10, false, reqType == 0);
            }
        }

        // Returning true marks the navigation item as selected.
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only, so the same player can resume when auto-play picks the card again.
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null) {
            VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().pause();
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initView must run before initDimensions here because the
        // dimension methods need the resources, and both must run before the first request
        // returns.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_list_video_zone, null, false);
        Logger.debug("ListMelviNexFragment", "ListMelviNexFragment onSafeCreateView");
        EventBus2.register(this);
        initView();
        initDimensions();
        // Each new view starts from page 0, with needResume true for the first request.
        VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex = 0;
        requestVideoList(VideoDataManager.getInstance(BaseApp.getInstance()).pageIndex, 10, false, true);
        requestVideoTags(true);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike onPause, this also releases the active player, so playback starts from scratch
        // after the page returns.
        if (VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder() != null && VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController() != null) {
            VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().pause();
            VideoDataManager.getInstance(BaseApp.getInstance()).getPlayingHolder().getVideoController().releasePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(videomodel.LikeCountUpdateEvent event) {
        if (melviNexAdapter != null) {
            melviNexAdapter.notifyDataSetChanged();
        }
    }
}
