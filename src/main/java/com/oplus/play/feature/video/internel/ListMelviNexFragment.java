/*
 * Shows a two-column staggered feed of video cards under a header that collapses as the list
 * scrolls. It also drives a slide-in row of tags, pull-to-refresh, paging near the end of the list
 * and auto-play of one visible card. createContentView builds the views, resets the shared
 * manager's pageIndex to 0 and requests the first page and the tag list; the request callbacks
 * fill the two adapters and clear the loading flags. Scroll callbacks update the header, load more
 * pages, show or hide the tag row and, once scrolling stops, schedule auto-play 100 ms later. The
 * QgVideoInfoManager singleton holds the video list, the page index and the playing holder, and
 * the click handler and the lifecycle methods all read and change them.
 */
package com.oplus.play.feature.video.internel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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

import app.account.AccountHelper2;

import dialog.CubicBezierInterpolator;

import resources.LayoutIds;
import resources.ViewIds;

import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.media.TagItem;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import id.StringRes;

import app.image.ColorImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import app.media.PlayStat;
import app.media.VideoNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestat.PageStatInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;

import toast.ToastHelper;

import videodata.LikeChangedEvent;
import videodata.VideoListResult;

/**
 * The navigation callback is onNavigationItemSelected. A second tap within a second of the last
 * accepted tap scrolls to the top and loads a page; a slower tap only reloads the current page.
 */
public class ListMelviNexFragment extends BaseQgFragment implements BottomNavigationView.b_2 {
    private final int maxPrefetchCount = 6;
    /**
     * Set by showFooterLoading and cleared by hideLoading. While it is true, onScrolled starts no
     * further page request and onShowPage sends no request.
     */
    private boolean footerLoading = false;
    /**
     * True from a pull-to-refresh until either request callback calls hideLoading. It blocks
     * load-more in onScrolled just as footerLoading does.
     */
    private boolean refreshing = false;
    /**
     * Guards the one-time layout animation of the first page. It is cleared either by
     * playLayoutAnimationOnce or by the first successful page-0 response, whichever runs first.
     */
    private boolean firstLoad = true;
    private final float expandedTitleSize = 28.0f;
    private final float collapsedTitleSize = 16.0f;
    /**
     * Screen y, in pixels, of the list's second child at which the header starts to collapse. It
     * is set by initDimens, so updateHeaderOnScroll must not run before that.
     */
    private int headerStartTop;
    /**
     * Converted from 0 dp, so the horizontal title shift in both the interpolated and the
     * collapsed states is zero.
     */
    private int titleOffsetX;
    /**
     * Set only when the tag row's slide animation ends (or forced in onScrolled). hideLabelList
     * does nothing unless it is true, so a hide can't start before a show has finished.
     */
    private boolean labelShowing = false;
    /**
     * Cleared when a show animation starts and set again when the hide animation ends, so only one
     * show can run per show/hide cycle.
     */
    private boolean labelCanShow = true;
    /**
     * Set by the touch listener while the finger is more than 100 px from where it went down, in
     * either direction. onScrolled toggles the tag row only while it is true.
     */
    private boolean fingerMovedUp = false;
    private final int labelAnimDuration = 250;
    /**
     * Posted 5 s after a pull-to-refresh starts. hideLoading removes it when a response arrives
     * first, so it only acts when neither callback has come back in time.
     */
    private final Runnable refreshTimeoutTask = new Runnable() {
        {
            TraceWeaver.i(84202);
            TraceWeaver.o(84202);
        }

        @Override
        public void run() {
            TraceWeaver.i(84206);
            // The spinner is checked because the response may already have stopped it, in which
            // case the task must not report a failure.
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                Logger2.debug("ListMelviNexFragment", "onRefresh time out");
                refreshLayout.setRefreshing(false);
                PreferenceHelper.saveInt(StringRes.request_failed);
            }
            TraceWeaver.o(84206);
        }
    };
    /**
     * Adapter position of the card chosen by the last auto-play, or -1 before the first choice.
     * Keeping it lets autoPlayVideo stay on the same card while it still qualifies, instead of
     * drawing a new one at random.
     */
    private int playingVideoIndex = -1;
    private ViewGroup rootView;
    private RecyclerView videoRecyclerView;
    private View titleLayer;
    private ImageView backIcon;
    private View backToTopButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Owns the header, the video cards and the footer view that the loading and error methods
     * change.
     */
    private MelviNexAdapter videoAdapter;

    private VideoLabelAdapter labelAdapter;
    private View labelContainer;
    private LayoutAnimationController layoutAnimation;
    private TextView pageTitle;
    private TextView pageTitleBlack;
    private TextView pageSubtitle;
    /**
     * Screen y at which the back-to-top button starts to fade in during the header interpolation.
     */
    private int backgroundInTop;

    private int headerEndTop;
    /**
     * headerStartTop minus headerEndTop, the distance over which title alpha, text size and
     * position go from fully expanded to fully collapsed.
     */
    private int headerScrollRange;
    /**
     * backgroundInTop minus headerEndTop, the distance over which the back-to-top button goes from
     * invisible to fully opaque.
     */
    private int backgroundScrollRange;
    /**
     * The y offset of the collapsed title layer, 65 dp. It equals the interpolated offset at the
     * end of the range: 90.33 dp of scroll divided by 1.3897 is 65 dp, so collapseHeader causes no
     * jump.
     */
    private int titleOffsetY;
    /**
     * Difference between the expanded size 28 and the collapsed size 16, so the interpolated size
     * 16 + 12 × progress runs from 16 to 28.
     */
    private float titleTextSizeBase;
    private Random random;
    private View labelMask;
    private final Runnable scrollToTopTask = new Runnable() {
        {
            TraceWeaver.i(84255);
            TraceWeaver.o(84255);
        }

        @Override
        public void run() {
            TraceWeaver.i(84257);
            videoRecyclerView.smoothScrollToPosition(0);
            videoRecyclerView.scrollToPosition(0);
            if (pageTitle.getAlpha() != 1) {
                videoRecyclerView.smoothScrollToPosition(0);
            }
            TraceWeaver.o(84257);
        }
    };
    /**
     * Adapter position of the first attached child, recorded on each scroll-state change.
     * onScrolled compares it with 2, 3 and 4 to decide whether the tag row may be shown near the
     * top.
     */
    private int currentScrollPosition;
    private ObjectAnimator labelShowAnimator;
    private ObjectAnimator labelHideAnimator;
    /**
     * Larger of the two spans' last visible positions from the latest onScrolled. The idle handler
     * pre-caches the videos up to this index.
     */
    private int lastVisiblePosition;
    /**
     * Shared by every isFastClick caller: video card taps, tag taps and navigation taps all read
     * and reset the same one-second window.
     */
    long lastClickTime;
    /**
     * Time of the last auto-play pass that was not dropped. autoPlayVideo drops a pass that comes
     * within 200 ms of it.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Adapter position of the card last handed to the player, or the initial 0. autoPlayVideo only
     * logs when it falls outside the visible range.
     */
    private int playingPosition = 0;
    /**
     * Handles taps on feed items. A compilation item opens its jump link. A video item stops the
     * inline player and opens the full-screen player at the item's index among videos only.
     */
    private final View.OnClickListener videoClickListener = new View.OnClickListener() {
        {
            TraceWeaver.i(84046);
            TraceWeaver.o(84046);
        }

        @Override
        public void onClick(View view) {
            int position = 0;
            TraceWeaver.i(84050);
            // A tap within a second of the last accepted one is ignored, so a double tap can't
            // open two screens.
            if (isFastClick()) {
                Logger2.debug("ListMelviNexFragment", "onClick FAST");
                TraceWeaver.o(84050);
                return;
            }
            // Taps on the compilation header holder do nothing.
            if (view.getTag() instanceof MelviNexLabelAdapter.CompilationHeaderHolder) {
                TraceWeaver.o(84050);
                return;
            }
            // The position comes from whichever holder type is in the tag. If the tag is neither
            // type, position stays 0 and the first entry is used.
            if (view.getTag() instanceof MelviNexAdapter.Holder) {
                position = ((MelviNexAdapter.Holder) view.getTag()).getItemPosition();
            }
            if (view.getTag() instanceof MelviNexAdapter.CompilationHolder) {
                position = ((MelviNexAdapter.CompilationHolder)view.getTag()).getPosition();
            }
            // The inline player is paused and stopped before leaving, so it isn't still playing
            // under the full-screen screen.
            QgVideoInfoManager instance = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp());
            if (instance.getHolder() != null) {
                instance.getHolder().getPlayController().pause();
                instance.getHolder().getPlayController().stopPlayer();
            }
            Logger2.debug("ListMelviNexFragment", "onClick  position = " + position + " size = " + instance.getVideos().size());
            // A position past the end of the manager's list opens nothing.
            if (position < instance.getVideos().size()) {
                QgVideoInfo item = instance.getVideos().get(position);
                // An entry that carries compilation info opens its jump URL and sends the
                // compilation click event instead of opening the player.
                if (item.getQgVideoCompilationInfo() != null) {
                    JumpRouter.jumpWithTraceId(ListMelviNexFragment.this.getContext(), item.getQgVideoCompilationInfo().getJumpUrl(), "");
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_CLICK, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", "1200").add("content_type", "video_collect").add("content_id", String.valueOf(item.getQgVideoCompilationInfo().getId())).send();
                    TraceWeaver.o(84050);
                    return;
                }
                // Counts the compilation entries before the tapped one, so the full-screen index
                // skips them. For example, with a compilation at 1 and videos at 0, 2 and 3,
                // tapping 3 gives an offset of 1 and opens index 2.
                int compilationOffset = 0;
                for (int i = 0; i < position; i++) {
                    if (instance.getVideos().get(i).getQgVideoCompilationInfo() != null) {
                        compilationOffset++;
                    }
                }
                // The offset is stored on the shared manager, where code that maps full-screen
                // indices back to list positions can read it.
                instance.setCompilationOffset(compilationOffset);
                Activity activity = ListMelviNexFragment.this.getActivity();
                ActivityOptions makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(activity);
                Logger2.debug("ListMelviNexFragment", "startFullScreenScrollVideoActivity case 1 ===> " + item);
                // Request code 1000 is the one onActivityResult checks to scroll the list back. If
                // the platform returns no transition options, a null bundle is passed.
                VideoNavigator.startFullScreenScroll(activity, position - compilationOffset, item.getVideoPreviewPicture(), 1000, item.getWidth(), item.getHeight(), makeSceneTransitionAnimation != null ? makeSceneTransitionAnimation.toBundle() : null, true, 0);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_CLICK, StatContext.getDefaultType(true)).add("mod_id", StatCache.getInstance().getModule()).add("page_id", "1200").add("trace_id", item.getTraceId()).add("cont_type", "4").add("cont_id", item.getVideoId()).add("cont_pos", String.valueOf(position)).add("alg_id", item.getSrcKey()).add("like_cnt", String.valueOf(item.getLikedTimes())).add("view_cnt", String.valueOf(item.getPlayTimes())).add("video_dur", String.valueOf(item.getVideoDuration())).add("ver_id", String.valueOf(item.getGameInfo().getVid())).add("app_id", String.valueOf(item.getGameInfo().getAppid())).add("click_pattern", "click").send();
                // Clears the ids collected by PlayStat once the full-screen player has been
                // started.
                PlayStat.clearVideoIds();
            } else if (!(view.getTag() instanceof MelviNexAdapter.Holder) || ((MelviNexAdapter.Holder) view.getTag()).viewType != 3 || footerLoading) {
            }
            TraceWeaver.o(84050);
        }
    };
    /**
     * Opens the tapped tag's link and reports the tag click, using the same one-second fast-click
     * window as the video cards.
     */
    private final View.OnClickListener labelClickListener = new View.OnClickListener() {
        {
            TraceWeaver.i(84103);
            TraceWeaver.o(84103);
        }

        @Override
        public void onClick(View view) {
            TraceWeaver.i(84106);
            if (isFastClick()) {
                Logger2.debug("ListMelviNexFragment", "onClick FAST");
                TraceWeaver.o(84106);
                return;
            }
            // A view without a tag holder falls back to position 0.
            int position = view.getTag() instanceof VideoLabelAdapter.Holder ? ((VideoLabelAdapter.Holder) view.getTag()).getPosition() : 0;
            TagItem item = labelAdapter.getItem(position);
            // getItem may return null, and then nothing is opened or reported.
            if (item != null) {
                JumpRouter.jumpWithTraceId(getContext(), item.getOapUrl(), "");
                StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", "1200").add("content_type", "video_tag").add("content_id", String.valueOf(item.getId())).send();
            }
            TraceWeaver.o(84106);
        }
    };

    public ListMelviNexFragment() {
        TraceWeaver.i(84281);
        TraceWeaver.o(84281);
    }

    /**
     * Moves the header through expanded, collapsed or in-between states from the screen y of the
     * list's second child. If that child is no longer at layout position 1, the list is past the
     * header area and the header is collapsed. For example, with start 400 px, end 216 px and a
     * top of 308 px, 92 px has scrolled: progress is 1 − 92/184 = 0.5, the title size is 16 + 12 ×
     * 0.5 = 22 and the dark title's alpha is 0.5.
     */
    private void updateHeaderOnScroll() {
        TraceWeaver.i(84294);
        // With no children there is nothing to measure, and the header keeps its current state.
        if(videoRecyclerView.getChildCount() == 0) {
            TraceWeaver.o(84294);
            return;
        }
        View childAt = this.videoRecyclerView.getChildAt(1);
        if (this.videoRecyclerView.getChildLayoutPosition(childAt) == 1) {
            int[] location = new int[2];
            childAt.getLocationOnScreen(location);
            int currentTop = location[1];
            Logger2.debug("onScrolled", "currentTop::" + currentTop + "startTop::" + headerStartTop + "endTop::" + headerEndTop + "bgInTop" + backgroundInTop);
            // Above the start line the header is forced expanded; at or below the end line it is
            // forced collapsed and the tag row is hidden. Only the band in between is
            // interpolated.
            if (currentTop > headerStartTop || currentTop <= headerEndTop) {
                if (currentTop <= headerEndTop) {
                    collapseHeader();
                    if (labelContainer.getVisibility() == View.VISIBLE) {
                        setLabelListVisible(false);
                    }
                } else {
                    expandHeader();
                }
            } else {
                // The scrolled distance is measured from the start line, so progress falls from 1
                // at headerStartTop to 0 at headerEndTop.
                int scrolled = headerStartTop - currentTop;
                float scrolledDistance = scrolled * 1.0f;
                float progress = 1.0f - (scrolledDistance / headerScrollRange);
                this.backIcon.setAlpha(progress);
                pageTitle.setAlpha(progress);
                pageTitleBlack.setAlpha(1.0f - progress);
                float textSize = 16.0f + (titleTextSizeBase * progress);
                pageTitle.setTextSize(textSize);
                pageTitleBlack.setTextSize(textSize);
                // The subtitle fades over the shorter span startTop minus backgroundInTop (40 dp
                // against 90.33 dp for the title), so it disappears before the title has fully
                // shrunk.
                pageSubtitle.setAlpha(1.0f - (scrolledDistance / (headerStartTop - backgroundInTop)));
                // The back icon and title layer move at different rates (divisors 1.7 and 1.3897).
                // The title's rate is chosen so that it reaches the collapsed offset of 65 dp
                // exactly at the end of the range.
                this.backIcon.setY((-scrolled) / 1.7f);
                titleLayer.setY((-scrolled) / 1.3897f);
                titleLayer.setTranslationX(-titleOffsetX * (1.0f - progress));
                // Below backgroundInTop the back-to-top button slides up with the list and its
                // alpha rises from 0 to 1 over backgroundScrollRange. Above that line it stays
                // invisible.
                if (currentTop < backgroundInTop) {
                    int offset = backgroundInTop - currentTop;
                    this.backToTopButton.setY(-offset);
                    this.backToTopButton.setAlpha((offset * 1.0f) / backgroundScrollRange);
                } else {
                    this.backToTopButton.setAlpha(0.0f);
                }
            }
        } else {
            // The second child is missing or not at position 1, so the list has scrolled well past
            // the header, which must stay collapsed.
            collapseHeader();
        }
        // The mask is updated on every pass because its opacity depends on the dark title's alpha,
        // which the steps above have just changed.
        updateLabelMask(labelContainer.getVisibility() == View.VISIBLE);
        TraceWeaver.o(84294);
    }

    /**
     * Called from both request callbacks. It hides the footer, stops the spinner, removes the
     * refresh timeout and clears both loading flags, so onScrolled may request the next page
     * again.
     */
    private void hideLoading() {
        TraceWeaver.i(84370);
        Logger2.debug("ListMelviNexFragment", "hideLoading");
        if (this.videoAdapter != null && this.videoAdapter.getFooterView() != null) {
            this.videoAdapter.getFooterView().setVisibility(View.GONE);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
        ThreadUtils.removeCallbacks(refreshTimeoutTask);
        footerLoading = false;
        refreshing = false;
        TraceWeaver.o(84370);
    }

    /**
     * Converts the header's dp measurements to pixels and derives the two ranges from them. It
     * needs the fragment's resources and must run before the first scroll callback reads these
     * fields.
     */
    private void initDimens() {
        TraceWeaver.i(84289);
        titleOffsetX = ScreenUtils.resourcesDpToPx(getResources(), 0);
        headerStartTop = ScreenUtils.resourcesDpToPx(getResources(), 198.33f);
        titleOffsetY = ScreenUtils.resourcesDpToPx(getResources(), 65.0f);
        headerEndTop = ScreenUtils.resourcesDpToPx(getResources(), 108.0f);
        backgroundInTop = ScreenUtils.resourcesDpToPx(getResources(), 158.33f);
        headerScrollRange = headerStartTop - headerEndTop;
        backgroundScrollRange = backgroundInTop - headerEndTop;
        titleTextSizeBase = 12.0f;
        TraceWeaver.o(84289);
    }

    /**
     * Builds the list's entry animation once and reuses it. Each child slides up 100 dp over 460
     * ms and fades in over 280 ms, and each child starts 0.1 of the animation's duration after the
     * previous one, in normal order.
     */
    private void initLayoutAnimation() {
        TraceWeaver.i(84404);
        if (layoutAnimation == null) {
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, ScreenUtils.resourcesDpToPx(rootView.getResources(), 100.0f), 0.0f);
            translateAnimation.setInterpolator(new CubicBezierInterpolator(0.2199999988079071, 0.0, 0.0, 1.0, false));
            translateAnimation.setDuration(460);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setInterpolator(new CubicBezierInterpolator(0.33000001311302185, 0.0, 0.6700000166893005, 1.0, false));
            alphaAnimation.setDuration(280);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(translateAnimation);
            animationSet.addAnimation(alphaAnimation);
            // fillAfter keeps each child at its end state once the animation finishes, instead of
            // snapping back.
            animationSet.setFillAfter(true);
            layoutAnimation = new LayoutAnimationController(animationSet);
            layoutAnimation.setDelay(0.1f);
            layoutAnimation.setOrder(0);
        }
        // The listener is set on every call. When the layout animation ends it runs autoPlayVideo,
        // so the first auto-play waits until the cards have landed.
        this.videoRecyclerView.setLayoutAnimationListener(new Animation.AnimationListener() {
            {
                TraceWeaver.i(84026);
                TraceWeaver.o(84026);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TraceWeaver.i(84031);
                Logger2.debug("ListMelviNexFragment", " autoPlayVideo onAnimationEnd");
                autoPlayVideo();
                TraceWeaver.o(84031);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                TraceWeaver.i(84032);
                TraceWeaver.o(84032);
            }

            @Override
            public void onAnimationStart(Animation animation) {
                TraceWeaver.i(84029);
                TraceWeaver.o(84029);
            }
        });
        this.videoRecyclerView.setLayoutAnimation(layoutAnimation);
        TraceWeaver.o(84404);
    }

    /**
     * Looks up every view and wires the list, the refresh, fling, scroll and touch listeners and
     * the tag row. createContentView calls it before initDimens and before the first requests.
     */
    private void initViews() {
        TraceWeaver.i(84319);
        Logger2.debug("ListMelviNexFragment", "ListMelviNexFragment initView");
        backIcon = (ImageView) rootView.findViewById(ViewIds.back_icon);
        titleLayer = rootView.findViewById(ViewIds.title_layer);
        this.backToTopButton = this.rootView.findViewById(ViewIds.back_to_top);
        this.backToTopButton.setOnClickListener(view -> onBackToTopClicked(view));

        labelContainer = rootView.findViewById(ViewIds.label_container);
        pageTitle = (TextView) rootView.findViewById(ViewIds.page_title);
        pageTitleBlack = (TextView) rootView.findViewById(ViewIds.page_title_black);
        pageSubtitle = (TextView) rootView.findViewById(ViewIds.page_subtitle);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.refresh_layout);
        videoRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.video_list);

        // Two spans, which is why every visible-position query below reads arrays of exactly two
        // entries.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        videoAdapter = new MelviNexAdapter(getContext(), videoClickListener);
        videoAdapter.setHeaderVisible(true);
        videoRecyclerView.setAdapter(videoAdapter);
        videoRecyclerView.addItemDecoration(new MelviNexItemDecoration());
        initLayoutAnimation();

        SwipeRefreshLayout swipeRefreshLayout = refreshLayout;
        // The refresh spinner is shown between 0 and 60 dp from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 0, ScreenUtils.resourcesDpToPx(swipeRefreshLayout.getResources(), 60.0f));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                TraceWeaver.i(83926);
                TraceWeaver.o(83926);
            }

            // A pull-to-refresh increments the shared page index instead of resetting it, then
            // requests that page with both the refresh and reset flags. The list is therefore
            // replaced with the next page, and the tags are reloaded from page 0.
            @Override
            public void onRefresh() {
                TraceWeaver.i(83929);
                refreshing = true;
                QgVideoInfoManager instance = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp());
                instance.pageIndex++;
                requestVideoList(instance.pageIndex, 10, true, true);
                requestTags(true);
                // hideLoading removes this timeout when either callback arrives before 5 s.
                ThreadUtils.postDelayed(refreshTimeoutTask, 5000L);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_BROWSE_REFRESH, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", "1200").add("refresh_type", "pull_down").send();
                TraceWeaver.o(83929);
            }
        });
        // Updates the header at the start of a fling. Returning false leaves the fling itself to
        // RecyclerView.
        videoRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            {
                TraceWeaver.i(84131);
                TraceWeaver.o(84131);
            }

            @Override
            public boolean onFling(int velocityX, int velocityY) {
                TraceWeaver.i(84134);
                Logger2.debug("onScrolled", "onFling velocityY=" + velocityY);
                updateHeaderOnScroll();
                TraceWeaver.o(84134);
                return false;
            }
        });
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            final int scrollBase;

            {
                TraceWeaver.i(84144);
                this.scrollBase = 0;
                TraceWeaver.o(84144);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(84148);
                super.onScrollStateChanged(recyclerView, newState);
                // With no children, or with the activity gone, neither loading nor the position
                // bookkeeping is done.
                if (recyclerView.getChildCount() == 0 || !ActivityUtils.isActivityAlive(getActivity())) {
                    TraceWeaver.o(84148);
                    return;
                }
                // When scrolling stops, auto-play is scheduled, image loading resumes and nearby
                // videos are pre-cached. While scrolling, image loading is paused and pre-caching
                // stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleAutoPlay();
                    ColorImageLoader.resumeLoading(getContext());
                    // pre-cache the five items before the last visible one
                    for (int index = lastVisiblePosition - 5; index <= lastVisiblePosition; index++) {
                        if (index >= 0 && index < QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size()) {
                            Logger2.debug("ListMelviNexFragment", " preCacheVideo preCacheIndex:" + index);
                            QgVideoInfo qgVideoInfo = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().get(index);
                            if (qgVideoInfo != null) {
                                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).preCacheVideo(qgVideoInfo);
                            }
                        }
                    }
                } else {
                    ColorImageLoader.pauseLoading(getContext());
                    QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).stopPreCache();
                }
                // Read from the first attached child's layout params. The early return above
                // ensures that such a child exists.
                currentScrollPosition = ((RecyclerView.LayoutParams) videoRecyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                Logger2.debug("=====mCurrentScrollPosition", String.valueOf(currentScrollPosition));
                TraceWeaver.o(84148);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(84158);
                // The header is updated before the early return, so it keeps following the scroll
                // even while a page is loading.
                updateHeaderOnScroll();
                // Load-more and the tag-row logic are skipped while the list is empty or a request
                // is still running.
                if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() <= 0 || refreshing || footerLoading) {
                    TraceWeaver.o(84158);
                    return;
                }
                if (videoRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int[] findLastVisibleItemPositions = ((StaggeredGridLayoutManager) videoRecyclerView.getLayoutManager()).findLastVisibleItemPositions(new int[2]);
                    Logger2.debug("ListMelviNexFragment", "onScrolled itemIndex " + findLastVisibleItemPositions[0] + ", " + findLastVisibleItemPositions[1]);
                    lastVisiblePosition = Math.max(findLastVisibleItemPositions[0], findLastVisibleItemPositions[1]);
                    // A new page is requested once a visible position is within the last 6
                    // entries. For example, with 30 videos, a last visible position of 25 is
                    // greater than 24 and triggers the request. showFooterLoading sets
                    // footerLoading, so later calls skip this step until hideLoading.
                    if (lastVisiblePosition > QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() - 6) {
                        showFooterLoading(recyclerView.getContext().getResources().getString(StringRes.loading_more));
                        QgVideoInfoManager instance = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp());
                        instance.pageIndex++;
                        requestVideoList(instance.pageIndex, 10, false, false);
                    }
                }
                Logger2.debug("ListMelviNexFragment", "onScrolled dy " + dy);
                // With no vertical movement, or near the top of the list (first position 2 or
                // less), the tag row is only ever hidden. At exactly position 3 labelShowing is
                // forced true first, so the hide runs even if the show animation never finished.
                if (Math.abs(dy) <= 0 || currentScrollPosition <= 2) {
                    if (currentScrollPosition > 2 && currentScrollPosition < 4 && labelContainer.getVisibility() == View.VISIBLE) {
                        labelShowing = true;
                        hideLabelList();
                    } else if (currentScrollPosition < 3 && labelContainer.getVisibility() == View.VISIBLE) {
                        hideLabelList();
                    }
                } else if (fingerMovedUp) {
                    if (dy < 0) {
                        showLabelList();
                    } else {
                        hideLabelList();
                    }
                }
                TraceWeaver.o(84158);
            }
        });
        // Tracks how far the finger has moved since it went down. Up and cancel clear the flag.
        // Returning false leaves the event to RecyclerView.
        videoRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            float downY;
            float lastY;

            {
                TraceWeaver.i(84173);
                TraceWeaver.o(84173);
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                TraceWeaver.i(84177);
                int action = motionEvent.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action == MotionEvent.ACTION_MOVE) {
                            lastY = motionEvent.getY();
                            float y = lastY;
                            if (downY - y > 100.0f) {
                                fingerMovedUp = true;
                            } else if (y - downY > 100.0f) {
                                fingerMovedUp = true;
                            } else {
                                fingerMovedUp = false;
                            }
                        } else if (action == MotionEvent.ACTION_CANCEL) {
                            fingerMovedUp = false;
                        }
                    } else {
                        fingerMovedUp = false;
                    }
                } else {
                    downY = motionEvent.getY();
                }
                TraceWeaver.o(84177);
                return false;
            }
        });
        RecyclerView labelRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.label_list);
        labelMask = rootView.findViewById(ViewIds.label_mask);
        // A horizontal layout with scrolling turned off, so the tag row stays fixed as a single
        // line.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false) {
            {
                TraceWeaver.i(84192);
                TraceWeaver.o(84192);
            }

            @Override
            public boolean canScrollHorizontally() {
                TraceWeaver.i(84197);
                TraceWeaver.o(84197);
                return false;
            }
        });
        // With no item animator, setTags and addTags redraw without change animations.
        labelRecyclerView.setItemAnimator(null);
        labelAdapter = new VideoLabelAdapter(getContext(), labelClickListener);
        labelRecyclerView.setAdapter(labelAdapter);
        TraceWeaver.o(84319);
    }

    /**
     * Returns true within 1000 ms of the last accepted click. A rejected click does not move
     * lastClickTime, so the window is always measured from the last accepted one. A clock set back
     * gives a non-positive interval and is accepted.
     */
    private boolean isFastClick() {
        TraceWeaver.i(84481);
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - this.lastClickTime;
        if (0 < interval && interval < 1000) {
            TraceWeaver.o(84481);
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        TraceWeaver.o(84481);
        return false;
    }

    private void onBackToTopClicked(View view) {
        scrollToTop();
        if (labelContainer.getVisibility() == View.VISIBLE) {
            setLabelListVisible(false);
        }
    }

    /**
     * Runs the entry animation at most once. It is posted 380 ms after the first page-0 request;
     * if the response has already cleared firstLoad, the post does nothing.
     */
    private void playLayoutAnimationOnce() {
        if (this.firstLoad) {
            this.firstLoad = false;
            this.videoAdapter.updateItemCount(true);
            this.videoRecyclerView.startLayoutAnimation();
        }
    }

    /**
     * Starts the show animation only when no show is pending (labelCanShow) and the tag adapter
     * has items. Clearing labelCanShow here blocks repeats until the hide animation ends.
     */
    private synchronized void showLabelList() {
        TraceWeaver.i(84334);
        if (this.labelCanShow && this.labelAdapter != null && this.labelAdapter.getItemCount() > 0) {
            this.labelCanShow = false;
            startLabelShowAnimation(this.labelContainer);
        }
        TraceWeaver.o(84334);
    }

    /**
     * Does nothing unless a show animation has completed. Clearing labelShowing first means later
     * scroll callbacks can't start a second hide.
     */
    private synchronized void hideLabelList() {
        TraceWeaver.i(84335);
        if (this.labelShowing) {
            this.labelShowing = false;
            startLabelHideAnimation(this.labelContainer);
        }
        TraceWeaver.o(84335);
    }

    /**
     * Returns a value from min to max inclusive. For example, min 0 and max 2 gives nextInt(3) +
     * 0, which is 0, 1 or 2. autoPlayVideo calls it only with a non-empty list, so max is never
     * below min.
     */
    private int randomInRange(int min, int max) {
        TraceWeaver.i(84472);
        if (this.random == null) {
            this.random = new Random();
        }
        int nextInt = this.random.nextInt((max - min) + 1) + min;
        TraceWeaver.o(84472);
        return nextInt;
    }

    /**
     * Asks the shared manager for one page. The manager is also told whether this is page 0 and
     * whether to reset its data. On success, a refresh or page 0 replaces the adapter's list and
     * anything else appends to it. Both outcomes clear the loading state first.
     */
    private void requestVideoList(final int page, final int size, final boolean isRefresh, boolean resetData) {
        TraceWeaver.i(84386);
        Logger2.debug("ListMelviNexFragment", "ListMelviNexFragment do request " + page + ", " + size);
        // Only the very first page-0 load gets the delayed entry animation. Later requests for
        // page 0 skip it because firstLoad is already false.
        if (page == 0 && this.firstLoad) {
            this.videoRecyclerView.postDelayed(() -> playLayoutAnimationOnce(), 380L);
        }
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryVideoPage(AccountHelper2.getToken(), page, size, new FutureCallback<VideoListResult>() {
            {
                TraceWeaver.i(83958);
                TraceWeaver.o(83958);
            }

            @Override
            public void onSuccess(VideoListResult videoListResult) {
                TraceWeaver.i(83963);
                List<QgVideoInfo> videos = videoListResult.getVideoList();
                for (int index = 0; index < videos.size(); index++) {
                    Logger2.debug("ListMelviNexFragment", "request onSuccess" + videos.get(index).toString());
                }
                hideLoading();
                if (isRefresh || page == 0) {
                    Logger2.debug("ListMelviNexFragment", "Refresh onSuccess");
                    videoAdapter.setVideoList(videos);
                    // Parsed as (page 0 and first load) or refresh, so every successful refresh
                    // replays the entry animation.
                    if (page == 0 && firstLoad || isRefresh) {
                        firstLoad = false;
                        videoRecyclerView.startLayoutAnimation();
                    }
                } else {
                    Logger2.debug("ListMelviNexFragment", "load more onSuccess");
                    videoAdapter.appendVideoList(videos);
                }
                TraceWeaver.o(83963);
            }

            @Override
            public void onFailure(Throwable throwable) {
                TraceWeaver.i(83973);
                Logger2.debug("ListMelviNexFragment", "request onFailure " + throwable.getMessage());
                hideLoading();
                // The throwable message is read as a server code by showFooterError. A null
                // message shows nothing there.
                showFooterError(throwable.getMessage());
                TraceWeaver.o(83973);
            }
        }, page == 0, resetData);
        TraceWeaver.o(84386);
    }

    /**
     * Always requests the first 12 tags. An empty or null result, or a failure, hides the tag row.
     * A refresh replaces the tags; otherwise they are appended.
     */
    private void requestTags(final boolean isRefresh) {
        TraceWeaver.i(84401);
        Logger2.debug("ListMelviNexFragment", "requestTag isRefresh = " + isRefresh);
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryTagList(AccountHelper2.getToken(), 0, 12, new FutureCallback<VideoListResult>() {
            {
                TraceWeaver.i(83993);
                TraceWeaver.o(83993);
            }

            @Override
            public void onSuccess(VideoListResult videoListResult) {
                TraceWeaver.i(83995);
                List<TagItem> tags = videoListResult.getTagList();
                if (tags == null || tags.size() == 0) {
                    setLabelListVisible(false);
                    TraceWeaver.o(83995);
                } else if (isRefresh) {
                    Logger2.debug("ListMelviNexFragment", "Refresh onSuccess");
                    labelAdapter.setTags(tags);
                    TraceWeaver.o(83995);
                } else {
                    Logger2.debug("ListMelviNexFragment", "load more onSuccess");
                    labelAdapter.addTags(tags);
                    TraceWeaver.o(83995);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                TraceWeaver.i(84002);
                setLabelListVisible(false);
                Logger2.debug("ListMelviNexFragment", "request onFailure " + throwable.getMessage());
                TraceWeaver.o(84002);
            }
        });
        TraceWeaver.o(84401);
    }

    /**
     * Puts every header view in its fully collapsed state, matching the interpolation at progress
     * 0. Checking pageTitle's alpha turns repeated calls in the collapsed state into no-ops.
     */
    private void collapseHeader() {
        TraceWeaver.i(84307);
        if (pageTitle.getAlpha() > 0.0f) {
            this.backIcon.setAlpha(0.0f);
            this.backToTopButton.setClickable(true);
            // The button sits backgroundScrollRange above its layout position, where the
            // interpolation leaves it when the item reaches headerEndTop.
            this.backToTopButton.setY(-this.backgroundScrollRange);
            this.backToTopButton.setAlpha(1.0f);
            pageSubtitle.setAlpha(0.0f);
            titleLayer.setY(-this.titleOffsetY);
            titleLayer.setTranslationX(-this.titleOffsetX);
            pageTitle.setAlpha(0.0f);
            pageTitleBlack.setAlpha(1.0f);
            pageTitle.setTextSize(16.0f);
            pageTitleBlack.setTextSize(16.0f);
        }
        TraceWeaver.o(84307);
    }

    /**
     * Restores the fully expanded header. It is guarded by the dark title's alpha, so repeated
     * calls in the expanded state do nothing. The tag row is hidden whenever the header expands.
     */
    private void expandHeader() {
        TraceWeaver.i(84301);
        if (pageTitleBlack.getAlpha() > 0.0f) {
            this.backIcon.setAlpha(1.0f);
            this.backIcon.setY(0.0f);
            this.backToTopButton.setAlpha(0.0f);
            this.backToTopButton.setClickable(false);
            pageSubtitle.setAlpha(1.0f);
            titleLayer.setY(0.0f);
            titleLayer.setTranslationX(0.0f);
            pageTitle.setAlpha(1.0f);
            pageTitleBlack.setAlpha(0.0f);
            pageTitle.setTextSize(28.0f);
            pageTitleBlack.setTextSize(28.0f);
            if (labelContainer.getVisibility() == View.VISIBLE) {
                setLabelListVisible(false);
            }
        }
        TraceWeaver.o(84301);
    }

    /**
     * If the first attached child is past position 8, the list first jumps to 8, so the smooth
     * scroll covers at most about eight positions.
     */
    private void scrollToTop() {
        TraceWeaver.i(84360);
        if (videoRecyclerView.getChildAdapterPosition(videoRecyclerView.getChildAt(0)) > 8) {
            videoRecyclerView.scrollToPosition(8);
        }
        videoRecyclerView.smoothScrollToPosition(0);
        if (labelContainer.getVisibility() == View.VISIBLE) {
            setLabelListVisible(false);
        }
        TraceWeaver.o(84360);
    }

    /**
     * Shows a footer state for the code string from a failed request, and only when the list
     * already has entries. Codes "2000" and "4000" show the request-failed text, "2001" shows the
     * no-more-data text, and null or any other code leaves the footer as it is.
     */
    private void showFooterError(String code) {
        TraceWeaver.i(84373);
        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos() != null && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() != 0) {
            // The initial value matches none of the branches below, so it stays the unmatched
            // result unless a case sets it.
            char caseIndex = 65535;
            // Each case confirms its code with equals, so a different string with the same hash
            // still leaves caseIndex unmatched.
            switch (code == null ? 0 : code.hashCode()) {
                case 1537214:
                    if (code.equals("2000")) {
                        caseIndex = 0;
                        break;
                    }
                    break;
                case 1537215:
                    if (code.equals("2001")) {
                        caseIndex = 1;
                        break;
                    }
                    break;
                case 1596796:
                    if (code.equals("4000")) {
                        caseIndex = 2;
                        break;
                    }
                    break;
            }
            if (caseIndex == 0 || caseIndex == 2) {
                if (this.videoAdapter.getFooterView() != null) {
                    this.videoAdapter.getFooterView().showErrorState(this.videoAdapter.getFooterView().getContext().getResources().getString(StringRes.request_failed));
                    this.videoAdapter.getFooterView().setVisibility(View.VISIBLE);
                }
            } else if (caseIndex == 1 && this.videoAdapter.getFooterView() != null) {
                this.videoAdapter.getFooterView().showLoadMore(this.videoAdapter.getFooterView().getContext().getResources().getString(StringRes.no_more_data));
                this.videoAdapter.getFooterView().setVisibility(View.VISIBLE);
            }
        }
        TraceWeaver.o(84373);
    }

    /**
     * Sets footerLoading even when the footer is missing or already visible. The text and
     * visibility change only when a footer exists and is hidden.
     */
    private void showFooterLoading(String text) {
        TraceWeaver.i(84366);
        Logger2.debug("ListMelviNexFragment", "showFooterLoading");
        footerLoading = true;
        if (!(this.videoAdapter == null || this.videoAdapter.getFooterView() == null || this.videoAdapter.getFooterView().getVisibility() == View.VISIBLE)) {
            Logger2.debug("ListMelviNexFragment", "showFooterLoading " + text);
            this.videoAdapter.getFooterView().showLoading(text);
            this.videoAdapter.getFooterView().setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(84366);
    }

    /**
     * Every visibility change of the tag row goes through here, so the mask stays in step with it.
     */
    private void setLabelListVisible(boolean visible) {
        TraceWeaver.i(84337);
        labelContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateLabelMask(visible);
        TraceWeaver.o(84337);
    }

    /**
     * The mask is opaque only when the tag row is hidden and the dark title is fully shown, that
     * is, with the header fully collapsed.
     */
    private void updateLabelMask(boolean showLabelList) {
        TraceWeaver.i(84339);
        Logger2.debug("LabelMask", "showLabelList=" + showLabelList + " pageTitleBlack.getAlpha()=" + pageTitleBlack.getAlpha());
        labelMask.setAlpha((showLabelList || pageTitleBlack.getAlpha() < 1.0f) ? 0.0f : 1.0f);
        TraceWeaver.o(84339);
    }

    /**
     * Slides the label row from 0 to 40 dp in translationY and marks it showing at the end.
     */
    private void startLabelShowAnimation(final View view) {
        TraceWeaver.i(84353);
        // The container is made visible and the mask cleared before the slide starts, so the row
        // is drawn during the animation.
        setLabelListVisible(true);
        view.setVisibility(View.VISIBLE);
        // The animator is created on the first call, bound to the view passed then, and later
        // calls replay it on that same view.
        if (this.labelHideAnimator == null) {
            this.labelHideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, ScreenUtils.resourcesDpToPx(getResources(), 40.0f));
            this.labelHideAnimator.setDuration(250L);
        }
        this.labelHideAnimator.start();
        // The listener from the previous call is replaced, so the shared animator keeps only one.
        this.labelHideAnimator.removeAllListeners();
        this.labelHideAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(84238);
                TraceWeaver.o(84238);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(84239);
                TraceWeaver.o(84239);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(84240);
                // Only a completed show enables hideLabelList; a cancelled show leaves
                // labelShowing false.
                labelShowing = true;
                TraceWeaver.o(84240);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(84241);
                TraceWeaver.o(84241);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(84244);
                TraceWeaver.o(84244);
            }
        });
        TraceWeaver.o(84353);
    }

    /**
     * Plays the 250 ms slide of translationY from 40 dp back to 0, then hides the container.
     * Without tags it returns at once and labelCanShow stays false.
     */
    private void startLabelHideAnimation(final View view) {
        TraceWeaver.i(84345);
        if (this.labelAdapter == null || this.labelAdapter.getItemCount() <= 0) {
            TraceWeaver.o(84345);
            return;
        }
        // The row is kept visible during the slide. onAnimationEnd sets it to GONE afterwards.
        setLabelListVisible(true);
        if (this.labelShowAnimator == null) {
            this.labelShowAnimator = ObjectAnimator.ofFloat(view, "translationY", ScreenUtils.resourcesDpToPx(getResources(), 40.0f), 0.0f);
            this.labelShowAnimator.setDuration(250L);
        }
        this.labelShowAnimator.start();
        this.labelShowAnimator.removeAllListeners();
        this.labelShowAnimator.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(84221);
                TraceWeaver.o(84221);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                TraceWeaver.i(84224);
                TraceWeaver.o(84224);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                TraceWeaver.i(84226);
                view.setVisibility(View.GONE);
                // Re-enables showLabelList once the hide has fully finished.
                labelCanShow = true;
                TraceWeaver.o(84226);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                TraceWeaver.i(84230);
                TraceWeaver.o(84230);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                TraceWeaver.i(84231);
                TraceWeaver.o(84231);
            }
        });
        TraceWeaver.o(84345);
    }

    /**
     * Flushes the queued page statistics. Once the views exist (the adapter is not null), it also
     * schedules an auto-play pass.
     */
    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(84475);
        super.onFragmentVisible();
        PageStatReporter.flushPendingStats();
        MelviNexAdapter melviNexAdapter = this.videoAdapter;
        if (melviNexAdapter != null) {
            scheduleAutoPlay();
            melviNexAdapter.updateItemCount(false);
        }
        TraceWeaver.o(84475);
    }

    /**
     * Chooses one visible video card to play and stops the cards that fail the visibility rules.
     * The top and middle rows need less than 20% of the video clipped at the top; the bottom row
     * needs at least half showing. A qualifying card stays the choice while it still qualifies;
     * otherwise one is drawn at random. The result is stored as the manager's holder.
     */
    public synchronized void autoPlayVideo() {
        TraceWeaver.i(84417);
        Logger2.debug("ListMelviNexFragment", "autoPlayVideo");
        // Without a network only a toast is shown; no card is played or stopped.
        if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            ToastHelper.getInstance(getContext()).show(StringRes.no_network);
            TraceWeaver.o(84417);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Drops a pass that comes within 200 ms of the last one. The layout-animation end and a
        // scroll-idle schedule arriving together thus start playback only once.
        if (currentTimeMillis - this.lastAutoPlayTime < 200) {
            Logger2.warn("ListMelviNexFragment", " autoPlayVideo aborted by short dur time");
            TraceWeaver.o(84417);
            return;
        }
        this.lastAutoPlayTime = currentTimeMillis;
        ArrayList<Integer> arrayList = new ArrayList<>();
        try {
            int[] firstVisible = {0, 0};
            int[] lastVisibleBuffer = {0, 0};
            // Both casts need the staggered layout manager; any other manager throws and the catch
            // below ends the pass.
            firstVisible = ((StaggeredGridLayoutManager) this.videoRecyclerView.getLayoutManager()).findFirstVisibleItemPositions(firstVisible);
            int[] lastVisible = ((StaggeredGridLayoutManager) this.videoRecyclerView.getLayoutManager()).findLastVisibleItemPositions(lastVisibleBuffer);
            Logger2.debug("ListMelviNexFragment", "firstVisiblePos = " + firstVisible[0] + "-" + firstVisible[1] + " lastVisiblePos = " + lastVisible[0] + "-" + lastVisible[1]);
            if (playingPosition < firstVisible[0] || playingPosition > lastVisible[1]) {
                Logger2.debug("ListMelviNexFragment", " video position is out of range");
            }
            videoRecyclerView.getPaddingTop();
            videoRecyclerView.getHeight();
            // A child's index is its position minus the first span's first visible position, so
            // positions map onto attached children in order. A missing child throws and ends the
            // pass.
            for (int position = firstVisible[0]; position <= lastVisible[1]; position++) {
                View childAt = videoRecyclerView.getChildAt(position - firstVisible[0]);
                childAt.getHeight();
                if (position == firstVisible[0] || position == firstVisible[1]) {
                    childAt.getTop();
                }
                Object tag = childAt.getTag();
                if (tag instanceof MelviNexAdapter.Holder) {
                    MelviNexAdapter.Holder holder = (MelviNexAdapter.Holder) tag;
                    // Only holders of view type 2 are considered for playback; other holders are
                    // neither played nor stopped.
                    if (holder.viewType == 2) {
                        // For the top-row cards the ratio is the clipped top part over the video
                        // height. For example, a 500 px video with top 80 gives 0.16 and
                        // qualifies; top 120 gives 0.24 and that card is stopped.
                        if (position == firstVisible[0] || position == firstVisible[1]) {
                            int videoHeight = holder.videoLayout.getHeight();
                            holder.videoLayout.getTop();
                            Rect visibleRect = getVisibleRect(holder.videoLayout);
                            // A video with zero height is skipped; it is neither added nor
                            // stopped.
                            if (videoHeight != 0) {
                                double ratio = (double) visibleRect.top / videoHeight;
                                if (ratio >= 0.2d || ratio < 0.0d) {
                                    holder.getPlayController().pause();
                                    holder.getPlayController().stopPlayer();
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is to out of first position = " + videoHeight + " disP = " + ratio + " rect.top = " + visibleRect.top);
                                } else {
                                    arrayList.add(Integer.valueOf(position));
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is in first position height = " + videoHeight + " disP = " + ratio + " rect.top = " + visibleRect.top);
                                }
                            }
                        } else if (position == lastVisible[0] || position == lastVisible[1]) {
                            int videoHeight = holder.videoLayout.getHeight();
                            Rect visibleRect = getVisibleRect(holder.videoLayout);
                            if (videoHeight != 0) {
                                double visibleBottom = visibleRect.bottom;
                                double heightValue = (double) videoHeight;
                                double ratio = visibleBottom / heightValue;
                                if (ratio < 0.5d || ratio > 1.0d) {
                                    holder.getPlayController().pause();
                                    holder.getPlayController().stopPlayer();
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is out of last position height = " + videoHeight + " rect.bottom = " + visibleRect.bottom);
                                } else {
                                    arrayList.add(Integer.valueOf(position));
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is in last position height = " + videoHeight + " rect.bottom = " + visibleRect.bottom);
                                }
                            }
                        } else {
                            int videoHeight = holder.videoLayout.getHeight();
                            Rect visibleRect = getVisibleRect(holder.videoLayout);
                            if (videoHeight != 0) {
                                double visibleTop = visibleRect.top;
                                double heightValue = videoHeight;
                                double ratio = visibleTop / heightValue;
                                if (ratio >= 0.2d || ratio < 0.0d) {
                                    holder.getPlayController().pause();
                                    holder.getPlayController().stopPlayer();
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is to out of middle position = " + videoHeight + " disP = " + ratio + " rect.top = " + visibleRect.top);
                                } else {
                                    arrayList.add(Integer.valueOf(position));
                                    Logger2.debug("ListMelviNexFragment", "no." + position + " video card is in middle position height = " + videoHeight + " disP = " + ratio + " rect.top = " + visibleRect.top);
                                }
                            }
                        }
                    }
                }
            }
            // With no qualifying card, the card the manager last played is stopped.
            if (arrayList.size() < 1) {
                if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
                    QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
                    QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().stopPlayer();
                    Logger2.debug("ListMelviNexFragment", " there is no video");
                }
            } else {
                MelviNexAdapter.Holder currentHolder = null;
                for (int index = 0; index < arrayList.size(); index++) {
                    Logger2.debug("ListMelviNexFragment", " 符合条件的视频: " + arrayList.get(index));
                }
                int newPosition = -1;
                // keep the previously chosen card if it still qualifies, otherwise pick one at random
                if (playingVideoIndex == -1 || !arrayList.contains(Integer.valueOf(playingVideoIndex))) {
                    // For example, with candidates [3, 5, 6] and a previous choice of 4 no longer
                    // among them, an index from 0 to 2 is drawn and the card at that position
                    // becomes the new choice.
                    playingVideoIndex = arrayList.get(randomInRange(0, arrayList.size() - 1)).intValue();
                    Logger2.debug("ListMelviNexFragment", " 随机选 : " + playingVideoIndex + " firstVisiblePosition[0] " + firstVisible[0]);
                } else {
                    Logger2.debug("ListMelviNexFragment", " 命中 : " + playingVideoIndex + " firstVisiblePosition[0] = " + firstVisible[0]);
                }
                // The chosen position is mapped to a child the same way as in the loop. If that
                // view is missing or not a video holder, currentHolder stays null.
                View targetChild = videoRecyclerView.getChildAt(playingVideoIndex - firstVisible[0]);
                if (targetChild != null) {
                    Object targetTag = videoRecyclerView.getChildAt(playingVideoIndex - firstVisible[0]).getTag();
                    if (targetTag instanceof MelviNexAdapter.Holder) {
                        currentHolder = (MelviNexAdapter.Holder) targetTag;
                        newPosition = this.playingVideoIndex;
                    }
                }
                MelviNexAdapter.Holder lastHolder = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder();
                Logger2.debug("ListMelviNexFragment", " auto play lastVideoCardItem = " + lastHolder + " curVideoCardItem = " + currentHolder);
                // A different card stops the previous one and starts from the beginning; the same
                // card is resumed. In both cases the manager's holder and playingPosition are
                // updated.
                if (currentHolder != null) {
                    if (lastHolder == null || lastHolder != currentHolder) {
                        if (lastHolder != null) {
                            lastHolder.getPlayController().pause();
                            lastHolder.getPlayController().stopPlayer();
                        }
                        currentHolder.playVideo();
                        Logger2.debug("ListMelviNexFragment", " video  is new to start");
                    } else {
                        currentHolder.resumeVideo();
                        Logger2.debug("ListMelviNexFragment", " video  is resume to start");
                    }
                    QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).setHolder(currentHolder);
                    this.playingPosition = newPosition;
                } else if (lastHolder != null) {
                    lastHolder.getPlayController().pause();
                    lastHolder.getPlayController().stopPlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(84417);
    }

    /**
     * Runs autoPlayVideo once on the main thread 100 ms from now. Each call schedules its own run,
     * and the 200 ms check in autoPlayVideo drops runs that come too close together.
     */
    public synchronized void scheduleAutoPlay() {
        TraceWeaver.i(84412);
        Observable.timer(100L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> onAutoPlayTick(tick));
        TraceWeaver.o(84412);
    }

    /**
     * Returns the part of the view that is visible, in the view's own coordinates. autoPlayVideo
     * reads its top and bottom as the clipped and visible extents of a video.
     */
    public Rect getVisibleRect(View view) {
        TraceWeaver.i(84473);
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        TraceWeaver.o(84473);
        return rect;
    }

    /**
     * Inflates the layout without a parent, registers for events (unregistered in onDestroy),
     * builds the views and dimensions, then loads data. Setting pageIndex to 0 makes the first
     * request page 0 with reset, which also schedules the entry animation.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TraceWeaver.i(84314);
        rootView = (ViewGroup) layoutInflater.inflate(LayoutIds.video_zone_fragment, null, false);
        Logger2.debug("ListMelviNexFragment", "ListMelviNexFragment onSafeCreateView");
        EventBus2.register(this);
        initViews();
        initDimens();
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex = 0;
        requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex, 10, false, true);
        requestTags(true);
        ViewGroup contentView = rootView;
        TraceWeaver.o(84314);
        return contentView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        TraceWeaver.i(84489);
        super.onActivityResult(requestCode, resultCode, intent);
        // 1000 is the request code passed when the full-screen player is opened from a card tap.
        if (requestCode == 1000) {
            scrollToSavedPosition();
        }
        TraceWeaver.o(84489);
    }

    /**
     * Undoes what the view set-up started: it unregisters from events, releases the adapter's
     * players, removes pending tasks, cancels both tag-row animators and clears the manager's
     * holder. The animators are set to null so a later show or hide would build new ones.
     */
    @Override
    public void onDestroy() {
        TraceWeaver.i(84454);
        super.onDestroy();
        EventBus2.unregister(this);
        if (videoAdapter != null) {
            videoAdapter.releaseAllPlayers();
        }
        ThreadUtils.removeCallbacks(scrollToTopTask);
        ThreadUtils.removeCallbacks(refreshTimeoutTask);
        if (this.labelShowAnimator != null) {
            this.labelShowAnimator.cancel();
            this.labelShowAnimator = null;
        }
        if (this.labelHideAnimator != null) {
            this.labelHideAnimator.cancel();
            this.labelHideAnimator = null;
        }
        if (layoutAnimation != null) {
            layoutAnimation = null;
        }

        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).clearHolder();

        TraceWeaver.o(84454);
    }

    /**
     * Becoming visible reports a page entry and schedules auto-play. Becoming hidden only pauses
     * the current card, so it can be resumed later.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(84461);
        super.onHiddenChanged(hidden);
        Logger2.debug("ListMelviNexFragment", "video zone fragment onHiddenChanged " + hidden);
        if (!hidden) {
            PageStatReporter.reportPageEnter();
            scheduleAutoPlay();
        } else if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
        }
        TraceWeaver.o(84461);
    }

    /**
     * A tap accepted by isFastClick reloads the current page when the activity and network are
     * present, resetting data only at page 0. A second tap within a second instead hides the tags,
     * scrolls to the top, loads page 0 or the next page, and reports the double tap.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        TraceWeaver.i(84485);
        if (!isFastClick()) {
            if (getActivity() != null && NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex, 10, false, QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex == 0);
            }
            TraceWeaver.o(84485);
            return true;
        }
        if (labelContainer.getVisibility() == View.VISIBLE) {
            setLabelListVisible(false);
        }
        // toTop stays null when the list has no children, and then no double-tap event is sent.
        String toTop = null;
        String isRefresh = "1";
        if (videoRecyclerView != null && videoRecyclerView.getChildCount() > 0) {
            scrollToTop();
            toTop = "1";
        }
        // Without an activity or network nothing is requested, and the event reports is_refresh as
        // "0".
        if (getActivity() == null || !NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            isRefresh = "0";
        } else if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex == 0) {
            requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex, 10, false, true);
        } else {
            QgVideoInfoManager instance = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp());
            instance.pageIndex++;
            requestVideoList(instance.pageIndex, 10, false, false);
        }
        if (toTop != null) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER, StatContext.getDefaultType(true)).add("module_id", StatCache.getInstance().getModule()).add("page_id", "1200").add("is_refresh", isRefresh).add("is_to_top", toTop).send();
        }
        TraceWeaver.o(84485);
        return true;
    }

    /**
     * Pauses the current card without releasing it, so it can resume when the page returns.
     */
    @Override
    public void onPause() {
        TraceWeaver.i(84446);
        super.onPause();
        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
        }
        TraceWeaver.o(84446);
    }

    /**
     * Beyond pausing, onStop also releases the current card's player, so a later auto-play must
     * start it again.
     */
    @Override
    public void onStop() {
        TraceWeaver.i(84450);
        super.onStop();
        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder() != null && QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController() != null) {
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().pause();
            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getHolder().getPlayController().releasePlayer();
        }
        TraceWeaver.o(84450);
    }

    /**
     * Delivered on the main thread; every row is rebound so the changed like counts are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLikeCount(LikeChangedEvent likeChangedEvent) {
        TraceWeaver.i(84491);
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        TraceWeaver.o(84491);
    }

    /**
     * Smoothly scrolls to the position stored in the shared manager's lastViewedPosition.
     */
    public void scrollToSavedPosition() {
        TraceWeaver.i(84467);
        int position = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).lastViewedPosition;
        videoRecyclerView.smoothScrollToPosition(position);
        Logger2.debug("ListMelviNexFragment", "update position " + position);
        TraceWeaver.o(84467);
    }

    /**
     * Builds the page statistics record from the tab id and experiment id that TabManager returns
     * for 102. A negative experiment id is sent as null.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(84494);
        int[] tabPositions = TabManager.Companion.getInstance().getTabAndExpIds(102);
        PageStatInfo pageStatInfo = new PageStatInfo(String.valueOf(tabPositions[0]), "1200");
        pageStatInfo.setExperimentId(tabPositions[1] < 0 ? null : String.valueOf(tabPositions[1]));
        TraceWeaver.o(84494);
        return pageStatInfo;
    }

    /**
     * Requests the current page only when the list is empty and no load or refresh is running,
     * without resetting the page index.
     */
    @Override
    public void onShowPage() {
        TraceWeaver.i(84477);
        super.onShowPage();
        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos().size() == 0 && !footerLoading && !refreshing) {
            requestVideoList(QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).pageIndex, 10, false, false);
        }
        TraceWeaver.o(84477);
    }

    /**
     * The timer's tick value is ignored; each tick starts one auto-play pass.
     */
    private void onAutoPlayTick(Long tick) throws Exception {
        autoPlayVideo();
    }
}
