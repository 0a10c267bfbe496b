/*
 * Shows a game-list page whose header is a large banner that folds into a white title bar as the
 * list moves up. initRecyclerView turns fixed dp sizes and the status bar height into pixel
 * thresholds and hooks a touch listener onto the list. initPresenter inflates the header, builds
 * the card controller whose load requests go to the repository with a weakly held callback, and
 * that callback moves the first card's banner into the header before rendering the rest. While the
 * finger moves, updateHeaderScrollProgress maps the header's on-screen offset to progress values
 * that drive margins, alpha, title size and colour. On release, animateHeaderOnRelease animates
 * from that progress to fully folded or fully open, and the scroll listener snaps the header to
 * either end state, all sharing the progress fields, lastScrollOffset and animationReady.
 */
package com.nearme.play.module.gamelist;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.R;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import card.list.CardListController;
import app.model.CardPage;
import buoy.FloatTagManager;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import logging.Logger2;

import org.json.JSONObject;

import app.view.GameRepository;
import app.instance.ServiceHolder;
import dialog.StatusBarUtil;

/**
 * Geometry fields are pixel values set once in initRecyclerView; progress fields run from 0
 * (header fully open) to 1 (fully folded) and are shared by the touch handler, the release
 * animators and the scroll listener.
 */
public class MenuGameListActivity extends BaseCardListActivity implements View.OnClickListener {
    /**
     * The repository receives only this weak reference; onDestroy clears it and drops the strong
     * field below.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    /**
     * Strong reference kept for the activity's lifetime so the weakly referenced callback is not
     * collected while a request is pending.
     */
    private FutureCallback<CardPage> callback;
    /**
     * Saved by loadPage and handed back to renderView when the response arrives.
     */
    private CardListReqType reqType;
    private View titleBarView;
    private View dimView;
    private View headerView;
    private QgImageView bannerImage;
    private QgImageView secondaryImage;
    private QgTextView descText, titleText, subTitleText;
    private RelativeLayout infoLayout, contentLayout;
    private LinearLayout titleBarLayout;
    private QgImageView collapsedBackIcon;
    private QgImageView closeIcon;
    private QgTextView collapsedTitleText;
    private String gameListTitle;
    /**
     * scrollRange is how far the header must move up to be fully folded; scrollRangeUp is 1dp
     * shorter and is used by the scroll listener; thresholdStart (120dp) is where the title morph
     * begins and thresholdEnd (144dp) is where the description has fully faded.
     */
    private float scrollRange = 0, scrollRangeUp = 0, thresholdStart = 0, thresholdEnd = 0, bottomMarginMax = 0;
    /**
     * transitionRange is the distance from thresholdStart to scrollRange over which titleProgress
     * goes from 0 to 1; headerProgress and titleProgress hold the last values computed while
     * dragging so the release animators can continue from them.
     */
    private float descBottomMargin = 0, leftMarginOffset = 0, transitionRange = 0, headerProgress = 0f, titleProgress = 0f;
    /**
     * Absolute list offset already applied by the running animator, so each frame scrolls only the
     * difference.
     */
    private float lastScrollOffset = 0;
    /**
     * animationReady gates the fold animation so a new one does not start while one is running;
     * fingerMovedDown records the last clear drag direction.
     */
    private boolean animationReady = true, fingerMovedDown = false;
    private float touchDownY = 0, lastTouchY = 0;

    /**
     * Decides on finger release from the header's on-screen y: moved up past thresholdStart means
     * finish folding, moved up less than that means spring back open, and y of zero or more does
     * nothing.
     */
    private void animateHeaderOnRelease() {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        int y = location[1];
        // Example at density 3: thresholdStart is 360px, so y = -400 folds the header and y = -200
        // opens it again.
        if (Math.abs(y) > thresholdStart) {
            Logger2.logInfo("menu_game_list", " value animator start up isUpScroll = " + animationReady);
            if (animationReady) {
                animationReady = false;
                // Starts from the current headerProgress so a half-folded header only covers the
                // rest; the duration shrinks to match, e.g. progress 0.4 gives 500 - 200 = 300ms.
                final ValueAnimator colorAnimator = ValueAnimator.ofFloat(headerProgress, 1.0f);
                // Both animators share this curve and their durations scale the same way, so the
                // header and the title move in step.
                final PathInterpolator animInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
                final RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                // Nothing is started when the header is already fully folded.
                if (headerProgress < 1.0f) {
                    Logger2.logInfo("menu_game_list", " value animator start up");
                    colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            float scrollProgress = (float) animator.getAnimatedValue();
                            collapsedTitleText.setVisibility(View.GONE);
                            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgTransparent));
                            titleBarView.getBackground().mutate().setAlpha(0);
                            // The bottom margin shrinks linearly from bottomMarginMax to 0; at
                            // progress 0.5 it is half of 64dp.
                            contentLp.bottomMargin = (int) (bottomMarginMax - bottomMarginMax * scrollProgress);
                            contentLayout.setLayoutParams(contentLp);
                            infoLayout.setAlpha(1 - scrollProgress);
                            collapsedBackIcon.setAlpha(scrollProgress);
                            // targetScroll is the absolute offset for this progress, and
                            // smoothScrollBy takes a relative distance, so only the difference
                            // from the last frame is passed; e.g. scrollRange 864 with progress
                            // going from 0.3 to 0.5 gives 432 - 259.2 = 172px.
                            float targetScroll = scrollRange * scrollProgress;
                            int delta = (int) (targetScroll - lastScrollOffset);
                            listSwitchView.smoothScrollBy(delta, 0);
                            lastScrollOffset = targetScroll;
                            // ValueAnimator ends exactly on its end value, so this runs once on
                            // the last frame and pins the folded look: opaque white bar, visible
                            // collapsed title, black 16sp title and the gate reopened.
                            if (scrollProgress == 1.0f) {
                                animationReady = true;
                                infoLayout.setAlpha(0);
                                collapsedTitleText.setVisibility(View.VISIBLE);
                                titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgWhite));
                                titleBarView.getBackground().mutate().setAlpha(255);
                                StatusBarUtil.setStatusBarStyle(MenuGameListActivity.this, false);
                                titleText.setTextColor(getResources().getColor(R.color.qgBlack));
                                titleText.setTextSize(16);
                                contentLp.bottomMargin = (int) bottomMarginMax;
                                contentLayout.setLayoutParams(contentLp);
                            }
                        }
                    });
                    // Drives the title's own progress from titleProgress to 1, with time
                    // proportional to what is left.
                    final ValueAnimator startAnimator = ValueAnimator.ofFloat(titleProgress, 1.0f);
                    startAnimator.setInterpolator(animInterpolator);
                    startAnimator.setDuration((int) (500 - 500 * titleProgress));
                    startAnimator.start();
                    startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            float scrollProgress = (float) animator.getAnimatedValue();
                            // Left margin goes from 24dp to 59dp, colour blends from white to
                            // black and size from 24sp to 16sp; at 0.5 that is 41.5dp and 20sp.
                            contentLp.leftMargin = (int) (leftMarginOffset * scrollProgress + ScreenUtils.resourcesDpToPx(getResources(), 24));
                            contentLayout.setLayoutParams(contentLp);
                            int color = ScreenUtils.blendColors(scrollProgress, Color.WHITE, Color.BLACK);
                            titleText.setTextColor(color);
                            titleText.setTextSize(24 - 8 * scrollProgress);
                            // Re-applies the exact end values so int truncation of the margin
                            // leaves no leftover pixel.
                            if (scrollProgress == 1.0f) {
                                contentLp.leftMargin = (int) (leftMarginOffset + ScreenUtils.resourcesDpToPx(getResources(), 24));
                                contentLayout.setLayoutParams(contentLp);
                                titleText.setTextSize(16);
                            }
                        }
                    });
                    colorAnimator.setInterpolator(animInterpolator);
                    colorAnimator.setDuration((int) (500 - 500 * headerProgress));
                    colorAnimator.start();
                }
            }
        } else if (Math.abs(y) <= thresholdStart && y < 0) {
            Logger2.logInfo("menu_game_list", " value animator start down");
            // Runs back to 0 over 500ms scaled by the current progress, e.g. 0.2 gives 100ms.
            final ValueAnimator reverseAnimator = ValueAnimator.ofFloat(headerProgress, 0.0f);
            final PathInterpolator timeInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
            final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            final RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
            reverseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = (float) animator.getAnimatedValue();
                    collapsedTitleText.setVisibility(View.GONE);
                    titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgTransparent));
                    titleBarView.getBackground().mutate().setAlpha(0);
                    contentParams.bottomMargin = (int) (bottomMarginMax - bottomMarginMax * value);
                    // The description's bottom margin starts at 24dp and drops by up to 86dp as
                    // value rises, reaching -62dp at value 1.
                    textParams.bottomMargin = (int) (ScreenUtils.resourcesDpToPx(getResources(), 24) - descBottomMargin * value);
                    infoLayout.setAlpha(1 - value);
                    collapsedBackIcon.setAlpha(value);
                    descText.setAlpha(1 - value);
                    subTitleText.setAlpha(1 - value);
                    float targetScroll = scrollRange * value;
                    int delta = (int) (targetScroll - lastScrollOffset);
                    listSwitchView.smoothScrollBy(delta, 0);
                    lastScrollOffset = targetScroll;
                    // On the last frame the expanded margins of 64dp and 24dp, full alpha and the
                    // open status bar style are restored.
                    if (value == 0.0f) {
                        contentParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 64);
                        textParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 24);
                        infoLayout.setAlpha(1);
                        descText.setAlpha(1);
                        subTitleText.setAlpha(1);
                        listSwitchView.scrollBy(0, 0);
                        StatusBarUtil.setStatusBarStyle(MenuGameListActivity.this, true);
                    }
                    // Applied after the snap above so the final frame uses the restored margins.
                    contentLayout.setLayoutParams(contentParams);
                    descText.setLayoutParams(textParams);
                }
            });
            reverseAnimator.setInterpolator(timeInterpolator);
            reverseAnimator.setDuration((int) (500 * headerProgress));
            reverseAnimator.start();
        }
    }

    /**
     * Tracks vertical drags on the list; the result of the activity's onTouchEvent is returned,
     * and under the listener contract true means the list does not handle the event itself.
     */
    private boolean onHeaderTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            lastTouchY = event.getY();
            // A 50px dead zone: moves smaller than that leave fingerMovedDown unchanged; e.g. down
            // at 300 and move to 380 marks a downward drag.
            if (touchDownY - lastTouchY > 50) {
                fingerMovedDown = false;
            } else if (lastTouchY - touchDownY > 50) {
                fingerMovedDown = true;
            }
            // Every move recomputes the header state from the header's actual position.
            updateHeaderScrollProgress();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            animateHeaderOnRelease();
            // Once the header rests fully open or fully folded, the fold animation may start
            // again.
            if (headerView.getY() == 0f || Math.abs(headerView.getY()) >= scrollRange) {
                animationReady = true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Puts the chrome into the open-header look: no dim, transparent title bar, open status bar
     * style.
     */
    private void resetHeaderState() {
        dimView.setAlpha(0f);
        titleBarView.getBackground().mutate().setAlpha(0);
        StatusBarUtil.setStatusBarStyle(this, true);
    }

    /**
     * getLocationOnScreen gives a negative y once the header has moved above the screen top;
     * headerProgress is that distance over scrollRange, capped at 1, e.g. y = -432 with
     * scrollRange 864 gives 0.5, and descProgress uses the shorter thresholdEnd so the description
     * fades first.
     */
    private void updateHeaderScrollProgress() {
        int[] location = new int[2];
        headerView.getLocationOnScreen(location);
        int y = location[1];
        int visibleHeight = Math.abs(y);
        headerProgress = Math.min(1.0f, visibleHeight * 1.0f / scrollRange);
        float descProgress = Math.min(1.0f, visibleHeight * 1.0f / thresholdEnd);
        // Only while the header is partly scrolled off the top of the screen
        if (headerView.getY() < 0 && y < 0 && y >= 0f - scrollRange) {
            // Strictly between open and folded: interpolate the whole header.
            if (headerProgress < 1.0f && visibleHeight > 0 && visibleHeight < scrollRange) {
                animationReady = true;
                Logger2.logInfo("menu_game_list", " header animator start ");
                collapsedTitleText.setVisibility(View.GONE);
                titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgTransparent));
                titleBarView.getBackground().mutate().setAlpha(0);
                dimView.setAlpha(0f);
                RelativeLayout.LayoutParams contentLp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                contentLp.bottomMargin = (int) (bottomMarginMax - headerProgress * bottomMarginMax);
                // The title only starts to morph after thresholdStart; e.g. thresholdStart 360,
                // transitionRange 504 and visibleHeight 612 give titleProgress 0.5.
                if (visibleHeight > thresholdStart) {
                    Logger2.logInfo("menu_game_list", " header animator start 1/3");
                    titleProgress = Math.min(1.0f, (visibleHeight - thresholdStart) / transitionRange);
                    contentLp.leftMargin = (int) (leftMarginOffset * titleProgress + ScreenUtils.resourcesDpToPx(getResources(), 24));
                    int color = ScreenUtils.blendColors(titleProgress, Color.WHITE, Color.BLACK);
                    titleText.setTextColor(color);
                    titleText.setTextSize(24 - 8 * titleProgress);
                }
                contentLayout.setLayoutParams(contentLp);
                infoLayout.setAlpha(1 - headerProgress);
                collapsedBackIcon.setAlpha(headerProgress);
            } else if (headerProgress >= 1.0f && visibleHeight >= scrollRange) {
                Logger2.logInfo("menu_game_list", " header animator start title name visible");
                collapsedTitleText.setVisibility(View.VISIBLE);
                titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgWhite));
                titleBarView.getBackground().mutate().setAlpha(255);
            }
            // Description and subtitle fade over the shorter thresholdEnd distance and stay hidden
            // after it.
            if (descProgress < 1.0f) {
                Logger2.logInfo("menu_game_list", " header animator start des title change");
                descText.setAlpha(1 - descProgress);
                subTitleText.setAlpha(1 - descProgress);
            }
            // Moves the description down in step with headerProgress, from 24dp by up to 86dp.
            if (headerProgress < 1.0f) {
                Logger2.logInfo("menu_game_list", " header animator start des title local change");
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
                textParams.bottomMargin = (int) (ScreenUtils.resourcesDpToPx(getResources(), 24) - descBottomMargin * headerProgress);
                descText.setLayoutParams(textParams);
            }
        }
        // Header moved past the full fold distance: force the folded title bar whatever the
        // branches above did.
        if (headerView.getY() < 0f - scrollRange) {
            Logger2.logInfo("menu_game_list", " header animator start other title visible");
            collapsedTitleText.setVisibility(View.VISIBLE);
            titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgWhite));
            titleBarView.getBackground().mutate().setAlpha(255);
        }
    }

    /**
     * Registers the scroll listener, inflates the header, builds the response callback and the
     * card controller, then attaches the header to the adapter.
     */
    @Override
    protected void initPresenter() {
        listSwitchView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The header is inflated further down in this method, so scroll events before that
                // are ignored.
                if (headerView != null) {
                    // Past scrollRangeUp the folded look is snapped in and the dim view made
                    // opaque, covering flings that never reach the touch handler.
                    if (headerView.getY() <= 0f - scrollRangeUp) {
                        Logger2.logInfo("menu_game_list", " scroll up");
                        infoLayout.setAlpha(0);
                        collapsedTitleText.setVisibility(View.VISIBLE);
                        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgWhite));
                        titleBarView.getBackground().mutate().setAlpha(255);
                        StatusBarUtil.setStatusBarStyle(MenuGameListActivity.this, false);
                        titleText.setTextColor(getResources().getColor(R.color.qgBlack));
                        titleText.setTextSize(16);
                        dimView.setAlpha(1);
                    } else if (headerView.getY() >= 0f) {
                        if (fingerMovedDown) {
                            animationReady = false;
                        }
                        dimView.setAlpha(0f);
                        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
                        contentParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 64);
                        contentParams.leftMargin = ScreenUtils.resourcesDpToPx(getResources(), 24);
                        textParams.bottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 24);
                        infoLayout.setAlpha(1);
                        descText.setAlpha(1);
                        subTitleText.setAlpha(1);
                        listSwitchView.scrollBy(0, 0);
                        StatusBarUtil.setStatusBarStyle(MenuGameListActivity.this, true);
                        contentLayout.setLayoutParams(contentParams);
                        titleBarLayout.setBackgroundColor(getResources().getColor(R.color.qgTransparent));
                        titleBarView.getBackground().mutate().setAlpha(0);
                        collapsedBackIcon.setAlpha(0);
                        descText.setLayoutParams(textParams);
                        collapsedTitleText.setVisibility(View.GONE);
                        titleText.setTextColor(getResources().getColor(R.color.qgWhiteMask));
                        titleText.setTextSize(24);
                    }
                }
            }
        });
        // Read from the launching intent's "name" extra.
        categoryName = getIntent().getStringExtra("name");
        // Inflated without a parent because it is attached later as the adapter's header row.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_menu_header, null, false);
        bannerImage = (QgImageView) headerView.findViewById(R.id.iv_image);
        secondaryImage = (QgImageView) headerView.findViewById(R.id.iv_pic);
        descText = (QgTextView) headerView.findViewById(R.id.tv_desc);
        titleText = (QgTextView) headerView.findViewById(R.id.tv_title);
        subTitleText = (QgTextView) headerView.findViewById(R.id.tv_sub_title);
        infoLayout = (RelativeLayout) headerView.findViewById(R.id.layout_info);
        contentLayout = (RelativeLayout) headerView.findViewById(R.id.layout_content);
        PreferenceHelper.setGameMenuCardListId(getCategoryId());
        PreferenceHelper.setGameMenuRequestType(this, getType());
        // The success path may strip the first card into the header, then renders the page and
        // records a JSON summary of the listed games.
        callback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage result) {
                // A response arriving after the activity is no longer valid is dropped.
                if (!ActivityUtils.isActivityValid(getActivity())) {
                    return;
                }
                JSONObject kvs = new JSONObject();
                if (cardPresenter != null) {
                    // Header filling runs only while the paging helper reports more pages;
                    // otherwise the result is rendered unchanged.
                    if (cardPresenter.getPagingHelper().hasMorePages()) {
                        // The first card carries the banner shown in the header, so it is taken out of the list
                        List<CardDto> cardDtoList = result.getCards();
                        if (cardDtoList != null && cardDtoList.size() > 0) {
                            CardDto cardDto = cardDtoList.get(0);
                            if (cardDto != null) {
                                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                                if (resourceDtoList != null && resourceDtoList.size() > 0) {
                                    ResourceDto resourceDto = resourceDtoList.get(0);
                                    if (resourceDto instanceof BannerDto) {
                                        BannerDto bannerDto = (BannerDto) resourceDto;
                                        descText.setText(bannerDto.getDesc());
                                        titleText.setText(bannerDto.getTitle());
                                        collapsedTitleText.setText(bannerDto.getTitle());
                                        subTitleText.setText(bannerDto.getSubTitle());
                                        gameListTitle = bannerDto.getTitle();
                                        // When the banner bitmap loads, a pixel near its top-left
                                        // corner sets the list background colour; getPixel needs
                                        // the bitmap to be at least 21 pixels wide and high.
                                        ColorImageLoader.displayImageWithCallback(bannerImage, bannerDto.getPicUrl(), new ImageLoadingListener() {
                                            @Override
                                            public boolean onLoadingComplete(String uri, Bitmap loadedImage) {
                                                bannerImage.setImageBitmap(loadedImage);
                                                int firstColor = loadedImage.getPixel(20, 20);
                                                int secondColor = loadedImage.getPixel(20, 20);
                                                int[] colors = {firstColor, secondColor, getResources().getColor(R.color.qgWhite), getResources().getColor(R.color.qgWhite)};
                                                // Top-to-bottom gradient: the sampled banner colour
                                                // for the first two stops, white for the last two.
                                                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                                                listSwitchView.setBackground(drawable);
                                                return true;
                                            }

                                            @Override
                                            public void onLoadingStarted(String uri) {
                                            }

                                            @Override
                                            public boolean onLoadingFailed(String uri, Exception ex) {
                                                return false;
                                            }
                                        });
                                    }
                                }
                            }
                            // The first card is removed even when its first resource is not a
                            // banner.
                            cardDtoList.remove(0);
                        }
                        result.setCards(cardDtoList);
                        // Marks the result as the end of the list.
                        result.setEnd(true);
                    }
                }
                if (cardPresenter != null) {
                    cardPresenter.renderView(result, reqType);
                    if (result != null) {
                        List<CardDto> cardList = result.getCards();
                        List<String> gameInfoList = new ArrayList<>();
                        if (cardList != null && cardList.size() > 0) {
                            for (int i = 0; i < cardList.size(); i++) {
                                // Each remaining card must have a GameDto as its first resource;
                                // the cast fails otherwise.
                                GameDto gameDto = (GameDto) cardList.get(i).getResourceDtoList().get(0);
                                Map<String, Object> item = new HashMap<>();
                                item.put("game_pkg", gameDto.getGameInfo().getPkgName());
                                item.put("game_name", gameDto.getGameInfo().getDisplayName());
                                item.put("game_icon", gameDto.getGameInfo().getIconUrl());
                                // Each game becomes its own JSON string, e.g. with keys game_pkg,
                                // game_name and game_icon.
                                gameInfoList.add(JsonHelper.toJsonDefault(item));
                            }
                            // List.toString joins the JSON strings as "[a, b]", which reads as a
                            // JSON array of objects; gameListTitle is inserted as-is and prints as
                            // null when no banner set it.
                            String info = "{\"game_list_title\":\"" + gameListTitle + "\",\"game_list\":" + gameInfoList + "}";
                            RalneLiaStatData.setKeyXgameListInfo(info);
                            // The floating tag is enabled only when at least one game was listed.
                            FloatTagManager.INSTANCE.setEnabled(true);
                        }
                    }
                }
                Logger2.logInfo("qg_card_list", "返回游戏单数据 listId =" + getCategoryId() + ", gameList=" + result.getCards());
                Logger2.logInfo("qg_card_list", "返回游戏单数据 listId =" + getCategoryId() + ", isEnd=" + result.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (!ActivityUtils.isActivityValid(getActivity())) {
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.logError("qg_card_list", "fetch menu game list onFailure " + t.getMessage());
            }
        };
        // The weak wrapper is what reaches the repository; the strong field above keeps the target
        // alive.
        callbackRef = new WeakReference<FutureCallback<CardPage>>(callback);
        // Each page request from the controller goes through loadPage; the page size handed over
        // is twice the configured card page size.
        cardPresenter = new CardListController(this.getActivity(), this.listSwitchView, this.emptyView,
                this.loadingView, new CardListController.LoadRequester() {
            @Override
            public void loadPage(int page, int pageSize, CardListReqType reqType) {
                if (!ActivityUtils.isActivityValid(getActivity())) {
                    return;
                }
                Logger2.logInfo("qg_card_list", "开始请求游戏单列表数据 listId =" + getCategoryId() + ", pageNo =" + page + ", pageSize=" + pageSize);
                MenuGameListActivity.this.reqType = reqType;
                // The repository call passes the literal values 0 and 13, not the page and
                // pageSize arguments, together with the controller's list state.
                ServiceHolder.getInstance(GameRepository.class).loadRecommend(
                        getType(), getCategoryId(), contentId,
                        0, 13, callbackRef, cardPresenter.getListState());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        // The header becomes the first row of the list; the cast requires the list's adapter to be
        // a QgCardAdapter.
        cardPresenter.setActivity(this);
        ((QgCardAdapter) listSwitchView.getAdapter()).setHeaderView(headerView);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        titleBarView = findViewById(R.id.layout_title_bar);
        titleBarLayout = (LinearLayout) findViewById(R.id.bar_title);
        dimView = findViewById(R.id.dim_view);
        collapsedBackIcon = (QgImageView) findViewById(R.id.btn_back);
        closeIcon = (QgImageView) findViewById(R.id.btn_close);
        // Looked up by a numeric resource id rather than an R constant.
        collapsedTitleText = (QgTextView) findViewById(2131298798);
        closeIcon.setOnClickListener(backClickListener);
        collapsedBackIcon.setOnClickListener(backClickListener);
        // Start in the open-header look.
        resetHeaderState();
        float linePadding = ScreenUtils.resourcesDpToPx(getResources(), 2);
        float topPaddingDp = ScreenUtils.resourcesDpToPx(getResources(), 50);
        float statusBar = StatusBarUtil.getStatusBarHeight(this);
        // The folded bar height is 50dp plus the status bar minus 2dp; at density 3 with a 72px
        // status bar that is 150 + 72 - 6 = 216px, so scrollRange is 1080 - 216 = 864px.
        float collapseOffset = topPaddingDp + statusBar - linePadding;
        float headerHeight = ScreenUtils.resourcesDpToPx(getResources(), 360);
        scrollRange = headerHeight - collapseOffset;
        float pullDownPadding = ScreenUtils.resourcesDpToPx(getResources(), 50);
        float titlePaddingDp = 1;
        // Same calculation with 1dp instead of 2dp: 150 + 72 - 3 = 219px, making scrollRangeUp
        // 861px, so the scroll listener snaps slightly before a full fold.
        collapseOffset = pullDownPadding + statusBar - ScreenUtils.resourcesDpToPx(getResources(), titlePaddingDp);
        headerHeight = ScreenUtils.resourcesDpToPx(getResources(), 360);
        scrollRangeUp = headerHeight - collapseOffset;
        thresholdStart = ScreenUtils.resourcesDpToPx(getResources(), 120);
        thresholdEnd = ScreenUtils.resourcesDpToPx(getResources(), 144);
        // With the figures above, 864 - 360 = 504px over which the title morphs.
        transitionRange = scrollRange - thresholdStart;
        leftMarginOffset = ScreenUtils.resourcesDpToPx(getResources(), 35);
        bottomMarginMax = ScreenUtils.resourcesDpToPx(getResources(), 64);
        descBottomMargin = ScreenUtils.resourcesDpToPx(getResources(), 86);
        // Every touch on the list also updates or animates the header.
        listSwitchView.setOnTouchListener((v, evt) -> {
            return onHeaderTouch(v,evt);
        });
    }

    @Override
    protected void onDestroy() {
        // Tears down the controller and releases the callback so no later response reaches this
        // activity's views through it.
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
            callback = null;
        }
        reqType = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Paints the app bar, the error view and the paging footer in the game-list background
        // colour; each target is null-checked because it may not exist yet.
        super.initContent(savedInstanceState);
        int color = ContextCompat.getColor(this, R.color.qgGameListBg);
        LinearLayout appBarLayout = (AppBarLayout) findViewById(com.nearme.play.card.impl.R.id.appbar_layout);
        if (appBarLayout != null) {
            appBarLayout.setBackgroundColor(color);
        }
        if (cardPresenter != null) {
            cardPresenter.getErrorViewHelper().getErrorView().setBackgroundColor(color);
            cardPresenter.getPagingHelper().getFooterView().setBackgroundColor(color);
        }
    }

    @Override
    protected void initScrollContent(View scrollChild) {
        // Intentionally left blank
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_menu_game_list;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Both the close and back buttons record the click and then finish the activity.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            int viewId = view.getId();
            if (viewId == R.id.btn_close) {
                finish();
            } else if (viewId == R.id.btn_back) {
                finish();
            }
        }
    };
}
