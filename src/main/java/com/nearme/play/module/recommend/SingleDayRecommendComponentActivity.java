/*
 * Shows one recommendation snippet, fetched by the id passed in the launching intent, as a
 * scrolling list with a header image, an optional game card and a title bar that fades in.
 * initContent inflates the layout, initViews reads the intent extras and binds the views, and
 * loadRecommendData checks the network and asks SingleDayRecommendManager for the snippet; its
 * callback fills the header, the footer game card and the list adapter. While the list scrolls,
 * onScroll fades the title bar through updateHeaderAlpha and slides the bottom card container in
 * or out. The flags footerHidden, footerSlidOut and reachedEnd are shared between that handler and
 * the animators, so each slide starts once. When the page was opened with source "0" and the list
 * is at the top, a downward drag closes it.
 */
package com.nearme.play.module.recommend;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.card.bottom.BottomCardController;
import launcher.MiniProgramLauncher;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.stat.GameClickReporter;
import pagestat.PageStatInfo;
import app.stat2.PageStatReporter;
import app.stat2.StatContext;
import app.stat2.StatPositionData;
import app.ui.adapter.RenderListAdapter;
import com.oplus.play.core.util.DarkModeUtils;
import logging.Logger2;
import dialog.StatusBarUtil;
import instant.snippet.SnippetConverter;
import recommend.SharedImageTransition;
import snippet.ComponentBase;
import snippet.SnippetItem;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.image.ImageComponent;
import com.nearme.play.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a single-day recommendation snippet with its bottom game card.
 */
public class SingleDayRecommendComponentActivity extends BaseStatActivity implements AbsListView.OnScrollListener, View.OnTouchListener, View.OnClickListener, BottomCardController.VisibilityListener {

    private final int mode = 0;
    /**
     * True when the list's first child sits exactly at the top edge. It is set only in onScroll
     * while the header fade is active, and onBackPressed and onTouch read it to pick the
     * transition finish and the pull-down close.
     */
    private Boolean atTop = false;

    private RoundedImageView coverImage;
    private RelativeLayout bottomBar;
    private RelativeLayout headerLayout;
    private View headerView;
    private View footerView;
    private ImageView headerIcon;
    private ImageView headerImage;
    private View shadowView;
    private View headerBackground;
    private QgTextView gameName;
    private QgTextView gameSummary;
    private Button actionButton;
    private QgRoundedImageView gameIcon;
    private RelativeLayout bottomCard;

    /**
     * Distance in pixels (50dp) the header image must move above the screen top before the title
     * bar starts to fade in.
     */
    private int startOffset;
    /**
     * Further distance (210dp) over which the title bar alpha goes from 0 to 1. Beyond startOffset
     * plus this range, the fraction in updateHeaderAlpha is capped at 1.
     */
    private int scrollRange;

    /**
     * Makes the very first touch event seed lastTouchY, even when that event is not ACTION_DOWN.
     */
    private boolean firstTouch = true;
    /**
     * Y of the previous touch event. Each move is compared with it to detect a downward drag.
     */
    float lastTouchY;

    // component
    private LinearLayout recommendContainer;
    /**
     * Created only on the network-available path of loadRecommendData. Every lifecycle and scroll
     * callback therefore checks it for null.
     */
    private BottomCardController componentHelper;
    /**
     * First bottom entry of the snippet footer. It is passed to componentHelper.init and to
     * isBottomFixed in onScroll.
     */
    private Bottom footerBottom;
    private ComponentRootLayout rootLayout;
    /**
     * Converted snippet. It supplies the components for the list and the index passed to the
     * bottom card controller.
     */
    private SnippetItem snippetData;
    private RenderListAdapter listAdapter;
    private LoadErrorViewHelper loadErrorHelper;
    /**
     * Rows given to the adapter: the converted components, minus the first one when that one is an
     * image already shown as the header. Its size drives the end-of-list check in onScroll.
     */
    private List<ComponentBase> recommendItems;

    // animation
    private SharedImageTransition sharedTransition;

    // data
    private String textId;
    private String imageUrl;
    /**
     * Cleared when the imageUrl extra is empty. That skips the cover load and the shared-element
     * transition, and it changes how the header is laid out.
     */
    private boolean hasImageUrl = true;
    /**
     * When false, onScroll no longer calls updateHeaderAlpha and never updates atTop, so the title
     * bar keeps whatever alpha it was given.
     */
    private boolean useHeaderAlpha = true;
    /**
     * Value of the "come" extra. "0" shows the bottom bar, hides the list until the enter
     * animation and enables the pull-down close. "1" hides the bottom bar.
     */
    private String source;

    /**
     * Set as soon as a slide-out starts and cleared only when a slide-in reaches 0. This keeps
     * onScroll from starting a second slide-out while one is running or done.
     */
    private boolean footerHidden = false;
    /**
     * hasGame, gameVId and gameAppId are recorded when the snippet carries a game, so that
     * onResume can send the game exposure event again.
     */
    private boolean hasGame;
    private Long gameVId;
    private Long gameAppId;
    /**
     * True only once the slide-out has reached its full offset. It is cleared when a slide-in
     * starts, so onScroll starts at most one slide-in.
     */
    private boolean footerSlidOut = false;
    /**
     * Set by onScroll once the last row is visible, and reset when a slide-out completes.
     */
    private boolean reachedEnd = false;
    private SingleDayRecommendManager recommendManager;
    /**
     * Plain white drawable shown while the header image and the game icon load.
     */
    private ColorDrawable placeholderDrawable;


    public SingleDayRecommendComponentActivity() {
        TraceWeaver.i(119477);
        TraceWeaver.o(119477);
    }


    /**
     * The order matters: initViews binds the views and reads textId before loadRecommendData uses
     * rootLayout, loadErrorHelper and the id.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(119486);
        setContentView(R.layout.activity_component_preview);
        initViews();
        loadRecommendData();
        TraceWeaver.o(119486);
    }

    /**
     * Moves the view from 50dp below its place up to 0 over 100 ms and sets its alpha to the
     * animated fraction, so it fades in as it rises. The animator cancels itself once the value
     * reaches 0.
     */
    private void slideInView(View view) {
        TraceWeaver.i(119519);
        if (view == null) {
            TraceWeaver.o(119519);
            return;
        }
        ValueAnimator slideInAnimator = ValueAnimator.ofInt(ScreenUtils.resourcesDpToPx(getResources(), 50), 0);
        slideInAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int value = (int) valueAnimator.getAnimatedValue();
            view.setTranslationY(value);
            view.setAlpha(valueAnimator.getAnimatedFraction());
            if (value == 0) {
                slideInAnimator.cancel();
            }
        });
        slideInAnimator.setDuration(100);
        slideInAnimator.start();
        TraceWeaver.o(119519);
    }

    /**
     * Counterpart of slideOutView: it moves the view from 89dp down back to 0 over 200 ms.
     * footerSlidOut is cleared at once so repeated onScroll calls start no second slide-in.
     * footerHidden is cleared only when the view is back at 0, so no slide-out starts halfway.
     */
    private void slideInBottomView(View view) {
        TraceWeaver.i(119529);
        if (view == null) {
            TraceWeaver.o(119529);
            return;
        }
        footerSlidOut = false;
        ValueAnimator slideInAnimator = ValueAnimator.ofInt(ScreenUtils.resourcesDpToPx(getResources(), 89), 0);
        slideInAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int value = (int) valueAnimator.getAnimatedValue();
            view.setTranslationY(value);
            if (value == 0) {
                footerHidden = false;
                slideInAnimator.cancel();
            }
        });
        slideInAnimator.setDuration(200);
        slideInAnimator.start();
        TraceWeaver.o(119529);
    }

    /**
     * Called when the shared-element enter transition ends. It moves rootLayout up from 150 px
     * below its place and fades it in over 200 ms, which reveals the list that initViews set to
     * alpha 0 for source "0".
     */
    private void animateContainerIn() {
        TraceWeaver.i(119515);
        ValueAnimator slideInAnimator = ValueAnimator.ofInt(150, 0);
        slideInAnimator.addUpdateListener((ValueAnimator valueAnimator) -> {
            int value = (int) valueAnimator.getAnimatedValue();
            rootLayout.setTranslationY(value);
            rootLayout.setAlpha(valueAnimator.getAnimatedFraction());
            if (value == 0) {
                slideInAnimator.cancel();
            }
        });
        slideInAnimator.setDuration(200);
        slideInAnimator.start();
        TraceWeaver.o(119515);
    }

    /**
     * Creates a new manager on every call, retries included, and registers it as a lifecycle
     * observer. Without network it hides all content views and shows the no-internet page. With
     * network it shows the list, attaches the header and footer views, sets the adapter, creates
     * the bottom card controller and requests the snippet.
     */
    private void loadRecommendData() {
        TraceWeaver.i(119507);
        recommendManager = new SingleDayRecommendManager();
        getLifecycle().addObserver(recommendManager);
        if (NetworkStateManager.isNetworkAvailable(getActivity())) {
            rootLayout.setVisibility(View.VISIBLE);
            loadErrorHelper.hideError();
            rootLayout.addFooterView(footerView);
            rootLayout.addHeaderView(headerView);
            rootLayout.setAdapter(listAdapter);
            componentHelper = new BottomCardController(this);
            componentHelper.setVisibilityListener(this);
            // textId must be a decimal number: Long.valueOf throws NumberFormatException on null
            // or on any other text.
            recommendManager.loadSnippet(Long.valueOf(textId), new SingleDayRecommendManager.SnippetCallback() {
                {
                    TraceWeaver.i(119457);
                    TraceWeaver.o(119457);
                }

                // A null snippet only hides the game card. Otherwise the snippet is converted, and
                // its first body component decides the header: an image component fills the header
                // image, otherwise the intent imageUrl is used, and without either the list is
                // pushed below an opaque title bar.
                @Override
                public void onSnippetLoaded(Snippet snippet, String source) {
                    TraceWeaver.i(119461);
                    boolean hasFooter = false;
                    if (snippet != null) {
                        snippetData = SnippetConverter.convertSnippet(snippet);
                        if (snippetData != null && snippetData.getSnippet() != null) {
                            // From here on, snippet refers to the converted snippet, which the
                            // later footer, header and body checks read.
                            snippet = snippetData.getSnippet();
                            if (snippet.getBody() != null && snippet.getBody().getComponents() != null && snippet.getBody().getComponents().size() > 0) {
                                Component component = (Component) snippet.getBody().getComponents().get(0);
                                if (component instanceof ImageComponent) {
                                    ImageComponent imageComponent = (ImageComponent) component;
                                    // Image component as header: the title bar and its background
                                    // start fully transparent, useHeaderAlpha lets onScroll fade
                                    // them in, and the bottom bar is hidden.
                                    headerLayout.setAlpha(0);
                                    headerBackground.getBackground().mutate().setAlpha(0);
                                    useHeaderAlpha = true;
                                    headerImage.setVisibility(View.VISIBLE);
                                    bottomBar.setVisibility(View.GONE);
                                    ColorImageLoader.displayImageWithDrawable(headerImage, imageComponent.getProps().getImageUrl(), placeholderDrawable);
                                } else if (hasImageUrl) {
                                    headerImage.setVisibility(View.VISIBLE);
                                    ColorImageLoader.displayImageWithDrawable(headerImage, imageUrl, placeholderDrawable);
                                } else {
                                    useHeaderAlpha = false;
                                    // Top margin = 44dp plus the status bar height. At density 3.0
                                    // with a 72 px status bar this is 132 + 72 = 204 px, so the
                                    // list starts under the opaque title bar.
                                    int margin = ScreenUtils.resourcesDpToPx(getResources(), 44) + StatusBarUtil.getStatusBarHeight(getActivity());
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
                                    lp.topMargin = margin;
                                    rootLayout.setLayoutParams(lp);
                                    headerLayout.setAlpha(1);
                                    headerBackground.getBackground().mutate().setAlpha(255);
                                }
                            }
                            // Only the first footer bottom is used. Only an ItemBottom whose props
                            // carry a game dto produces the game card and sets hasFooter.
                            if (snippet.getFooter() != null && snippet.getFooter().getBottoms() != null && snippet.getFooter().getBottoms().size() > 0) {
                                footerBottom = (Bottom) snippet.getFooter().getBottoms().get(0);
                                if (footerBottom instanceof ItemBottom) {
                                    ItemBottom itemBottom = (ItemBottom) footerBottom;
                                    if (itemBottom.getProps() != null && itemBottom.getProps().getGameDto() != null) {
                                        bottomCard.setVisibility(View.VISIBLE);
                                        GameInfo.setGifIconPicUrl(gameIcon, itemBottom.getProps().getGameDto().getDynamicIcon(), itemBottom.getProps().getGameDto().getIconUrl(), placeholderDrawable);
                                        gameName.setText(itemBottom.getProps().getGameDto().getName());
                                        gameSummary.setText(itemBottom.getProps().getGameDto().getSummary());
                                        // Online game: play label and game button style. Offline
                                        // game: removed label and separate style, and a click
                                        // shows a toast instead of launching.
                                        if (itemBottom.getProps().getGameOnlineState()) {
                                            actionButton.setText(com.nearme.play.card.impl.R.string.game_play_direct);
                                            actionButton.setTextColor(getActivity().getResources().getColor(2131102546));
                                            actionButton.setBackground(getDrawable(R.drawable.card_item_game_button_color));
                                        } else {
                                            actionButton.setText(com.nearme.play.card.impl.R.string.recommend_bottom_game_remove);
                                            actionButton.setTextColor(getActivity().getResources().getColor(2131102480));
                                            actionButton.setBackgroundResource(R.drawable.card_item_separate_button);
                                        }
                                        // Converted once here, so every click of this button
                                        // launches the same GameInfo.
                                        GameInfo gameInfo = CardGameConverter.toGameDto(itemBottom.getProps().getGameDto()).getGameInfo();
                                        actionButton.setOnClickListener(view1 -> onGameButtonClick(itemBottom, source, gameInfo, view1));
                                    } else {
                                        bottomCard.setVisibility(View.GONE);
                                    }
                                    hasFooter = itemBottom.getProps() != null && itemBottom.getProps().getGameDto() != null;
                                    if (hasFooter) {
                                        hasGame = true;
                                        gameVId = itemBottom.getProps().getGameDto().getvId();
                                        gameAppId = itemBottom.getProps().getGameDto().getAppId();
                                        // Exposure event for the game, with vId as module id and
                                        // appId as main key. onResume sends the same payload again
                                        // on later resumes.
                                        List<StatPositionData> positionDatas = new ArrayList<>();
                                        StatPositionData data = new StatPositionData();
                                        data.setModuleId(String.valueOf(itemBottom.getProps().getGameDto().getvId()));
                                        data.setMainKey(String.valueOf(itemBottom.getProps().getGameDto().getAppId()));
                                        positionDatas.add(data);
                                        String optObj = PageStatReporter.buildCardSummary(positionDatas);
                                        StatContext.getInstance()
                                                .createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                                                .add("module_id", "40")
                                                .add("page_id", "403")
                                                .add("opt_obj", optObj)
                                                .add("text_id", String.valueOf(textId))
                                                .send();
                                    }
                                }
                                if (hasFooter) {
                                    // Hands the footer to the bottom card controller, which
                                    // renders it into recommendContainer, and slides the container
                                    // in. When the bottom is marked fixed, the game card in the
                                    // list footer is hidden; otherwise it is shown.
                                    componentHelper.init(recommendContainer, footerBottom, snippetData.getIndex(), String.valueOf(textId), source, "40", "403");
                                    slideInView(recommendContainer);
                                    if (footerBottom.getProps().isFixed()) {
                                        bottomCard.setVisibility(View.GONE);
                                    } else {
                                        bottomCard.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            if (snippet.getHeader() != null && !TextUtils.isEmpty(snippet.getHeader().getTitle())) {
                                setTitle(snippet.getHeader().getTitle());
                            }
                        }
                        // Runs for every non-null snippet. Without a game footer the controller is
                        // set invisible and setFixed is called.
                        componentHelper.setVisible(hasFooter);
                        if (!hasFooter) {
                            componentHelper.setFixed();
                        }
                        // Copies all converted components, then drops the first when the first
                        // body component is an image, because that image is already the header.
                        if (snippetData != null && snippetData.getComponents() != null && snippet.getBody() != null && snippet.getBody().getComponents() != null && snippet.getBody().getComponents().size() > 0) {
                            Component component = (Component) snippet.getBody().getComponents().get(0);
                            recommendItems = new ArrayList<>();
                            for (int i = 0; i < snippetData.getComponents().size(); i++) {
                                recommendItems.add(snippetData.getComponents().get(i));
                            }
                            if (component instanceof ImageComponent) {
                                recommendItems.remove(0);
                            }
                            listAdapter.setItems(recommendItems);
                        }
                    } else {
                        bottomCard.setVisibility(View.GONE);
                    }
                    TraceWeaver.o(119461);
                }

                // Hides only the game card. The list and the error view are left as they are.
                @Override
                public void onSnippetFailed() {
                    TraceWeaver.i(119492);
                    bottomCard.setVisibility(View.GONE);
                    TraceWeaver.o(119492);
                }

                // Tracks the click first. A null bottom or null props stops there. Online state
                // reports the game click and launches the game; offline state shows a long toast
                // instead.
                private void onGameButtonClick(ItemBottom itemBottom, String source, GameInfo gameInfo, View v) {
                    ClickTracker.trackClick(v);
                    if (itemBottom == null || itemBottom.getProps() == null) {
                        return;
                    }
                    if (itemBottom.getProps().getGameOnlineState()) {
                        GameClickReporter.reportGameClick(itemBottom, String.valueOf(textId), source, "40", "403");
                        MiniProgramLauncher.INSTANCE.launchGame(gameInfo);
                    } else {
                        Toast.makeText(getActivity(), com.nearme.play.card.impl.R.string.recommend_game_remove, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Offline path: the list, the recommend container, the bottom bar and the game card
            // are hidden, and the no-internet view with its retry is shown.
            rootLayout.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            bottomCard.setVisibility(View.GONE);
            loadErrorHelper.showNoInternet();
        }
        TraceWeaver.o(119507);
    }

    /**
     * Reads the extras "come", "id" and "imageUrl". Header, shadow, container and title background
     * start at alpha 0, so later fades reveal them. The header and footer inflated here are
     * attached to the list only later, in loadRecommendData.
     */
    private void initViews() {
        TraceWeaver.i(119488);
        placeholderDrawable = new ColorDrawable(Color.WHITE);
        Intent intent = getIntent();
        source = intent.getStringExtra("come");
        textId = intent.getStringExtra("id");
        imageUrl = intent.getStringExtra("imageUrl");
        // An empty or missing imageUrl turns off both the cover load and the header fade.
        if (TextUtils.isEmpty(imageUrl)) {
            hasImageUrl = false;
            useHeaderAlpha = false;
        }
        coverImage = (RoundedImageView) findViewById(R.id.img_single_day_recommend_cover);
        if (hasImageUrl) {
            // The loaded bitmap is set on the cover only in onLoadingComplete. A failure leaves
            // the cover unchanged.
            ColorImageLoader.loadImageSized(getActivity(), imageUrl, coverImage.getWidth(), coverImage.getHeight(), new ImageLoadingListener() {
                {
                    TraceWeaver.i(119425);
                    TraceWeaver.o(119425);
                }


                @Override
                public void onLoadingStarted(String s) {
                    TraceWeaver.i(119427);
                    TraceWeaver.o(119427);
                }

                @Override
                public boolean onLoadingFailed(String s, Exception e) {
                    TraceWeaver.i(119429);
                    TraceWeaver.o(119429);

                    return false;
                }

                @Override
                public boolean onLoadingComplete(String s, Bitmap bitmap) {
                    TraceWeaver.i(119430);
                    coverImage.setImageBitmap(bitmap);
                    TraceWeaver.o(119430);
                    return false;
                }
            });
        }
        // At density 3.0 these are 150 px and 630 px.
        startOffset = ScreenUtils.resourcesDpToPx(getResources(), 50) + 0;
        scrollRange = ScreenUtils.resourcesDpToPx(getResources(), 210);
        headerLayout = (RelativeLayout) findViewById(R.id.layout_header);
        headerBackground = findViewById(R.id.view_background);
        rootLayout = (ComponentRootLayout) findViewById(R.id.layout_root);
        recommendContainer = (LinearLayout) findViewById(R.id.layout_recommend);
        bottomBar = (RelativeLayout) findViewById(R.id.layout_bottom);
        // The retry action of the error view goes to onRetryClick.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) findViewById(R.id.layout_load_error), this::onRetryClick);
        shadowView = findViewById(R.id.img_shadow);
        shadowView.setAlpha(0);
        headerLayout.setAlpha(0);
        recommendContainer.setAlpha(0);
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other users of the same background resource.
        headerBackground.getBackground().mutate().setAlpha(0);
        StatusBarUtil.setTransparentStatusBar(this, true);
        rootLayout.setDivider(null);
        // Any source value other than "0" or "1" leaves the bottom bar as the layout defines it.
        if (!TextUtils.isEmpty(source)) {
            if (source.equals("1")) {
                bottomBar.setVisibility(View.GONE);
            } else if (source.equals("0")) {
                bottomBar.setVisibility(View.VISIBLE);
                rootLayout.setAlpha(0);
            }
        }
        TextView qgBack = (QgTextView) findViewById(R.id.img_single_day_recommend_back);
        ImageView qgClose = (QgImageView) findViewById(R.id.img_single_day_recommend_close);
        qgBack.setOnClickListener(this);
        qgClose.setOnClickListener(this);
        // Only with an image URL: the enter transition targets views whose transition name equals
        // the string resource. Its listener removes itself on end and then starts
        // animateContainerIn, so the list animates in once, after the shared image lands.
        if (hasImageUrl) {
            sharedTransition = new SharedImageTransition();
            sharedTransition.addListener(new Transition.TransitionListener() {
                {
                    TraceWeaver.i(119442);
                    TraceWeaver.o(119442);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(119447);
                    TraceWeaver.o(119447);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(119449);
                    sharedTransition.removeListener(this);
                    animateContainerIn();
                    TraceWeaver.o(119449);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(119451);
                    TraceWeaver.o(119451);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(119455);
                    TraceWeaver.o(119455);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(119459);
                    TraceWeaver.o(119459);
                }
            });
            sharedTransition.addTarget(getResources().getString(com.nearme.play.card.impl.R.string.recommend_component_transition_name));
            getWindow().setSharedElementEnterTransition(sharedTransition);
        }
        // Must run before the snippet callback calls SnippetConverter.convertSnippet.
        SnippetConverter.init(this);
        listAdapter = new RenderListAdapter(this, rootLayout);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_single_day_recommend, rootLayout, false);
        headerImage = headerView.findViewById(R.id.img_header_image);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_bottom_card, rootLayout, false);
        bottomCard = footerView.findViewById(R.id.layout_card_bottom_card);
        gameIcon = footerView.findViewById(R.id.img_app_icon);
        gameName = footerView.findViewById(R.id.tv_game_name);
        gameSummary = footerView.findViewById(com.nearme.play.card.impl.R.id.tv_sub_title);
        actionButton = footerView.findViewById(R.id.btn_card_button);
        // The scroll listener drives the header fade and the footer slides; the touch listener
        // detects the pull-down close.
        rootLayout.addOnScrollListener(this);
        rootLayout.setOnTouchListener(this);
        TraceWeaver.o(119488);
    }

    /**
     * Hides the error, then shows the no-internet view again if still offline. Otherwise it reruns
     * loadRecommendData, which creates a new manager and attaches the header, footer and adapter
     * again.
     */
    private void onRetryClick(View v) {
        loadErrorHelper.hideError();
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            loadErrorHelper.showNoInternet();
            return;
        }
        loadRecommendData();
    }

    /**
     * Moves the view down by 89dp over 200 ms. footerHidden is set before the animation starts.
     * onSlideOutUpdate marks the end state.
     */
    private void slideOutView(View view) {
        TraceWeaver.i(119524);
        if (view == null) {
            TraceWeaver.o(119524);
            return;
        }
        footerHidden = true;
        ValueAnimator slideOutAnimator = ValueAnimator.ofInt(0, ScreenUtils.resourcesDpToPx(getResources(), 89));
        slideOutAnimator.addUpdateListener((ValueAnimator valueAnimator) -> onSlideOutUpdate(view, slideOutAnimator, valueAnimator));
        slideOutAnimator.setDuration(200);
        slideOutAnimator.start();
        TraceWeaver.o(119524);
    }

    /**
     * The 89dp end value is recomputed on each frame (267 px at density 3.0). When it is reached,
     * reachedEnd is cleared, footerSlidOut is set and the animator cancels itself.
     */
    private void onSlideOutUpdate(View view, ValueAnimator slideOutAnimator, ValueAnimator valueAnimator) {
        int value = (int) valueAnimator.getAnimatedValue();
        view.setTranslationY(value);
        if (value == ScreenUtils.resourcesDpToPx(getResources(), 89)) {
            reachedEnd = false;
            footerSlidOut = true;
            slideOutAnimator.cancel();
        }
    }

    /**
     * Restyles the toolbar title, back icon, game card background, texts and action button for
     * dark mode. onConfigurationChanged calls it when dark mode is on.
     */
    public void applyDarkTheme() {
        TraceWeaver.i(119570);
        COUIToolbar titleLayout = this.getToolbar();
        if (titleLayout != null) {
            ((TextView) titleLayout.getTitleView()).setTextColor(getResources().getColor(2131102428));
            titleLayout.setNavigationIcon(com.nearme.play.card.impl.R.drawable.coui_back_arrow);
        }
        bottomCard.setBackgroundResource(2131232251);
        gameName.setTextColor(getResources().getColor(2131102488));
        gameSummary.setTextColor(getResources().getColor(2131102545));
        actionButton.setBackground(getDrawable(R.drawable.card_item_game_button_color));
        actionButton.setTextColor(getResources().getColor(com.oplus.play.R.color.qgBlack));
        TraceWeaver.o(119570);
    }

    /**
     * Light-mode counterpart of applyDarkTheme, restyling the same views. onConfigurationChanged
     * calls it when dark mode is off.
     */
    public void applyLightTheme() {
        TraceWeaver.i(119575);
        COUIToolbar titleLayout = this.getToolbar();
        if (titleLayout != null) {
            ((TextView) titleLayout.getTitleView()).setTextColor(getResources().getColor(com.oplus.play.R.color.qgBlack));
            titleLayout.setNavigationIcon(com.nearme.play.card.impl.R.drawable.coui_back_arrow);
        }
        bottomCard.setBackgroundResource(2131232250);
        gameName.setTextColor(getResources().getColor(2131102544));
        gameSummary.setTextColor(getResources().getColor(2131101557));
        actionButton.setBackground(getDrawable(R.drawable.card_item_game_button_color));
        actionButton.setTextColor(getResources().getColor(2131102428));
        TraceWeaver.o(119575);
    }

    /**
     * At the top of the list, the bottom bar is made visible again and the activity finishes with
     * its return transition. When scrolled down, it finishes without the transition.
     */
    @Override
    public void onBackPressed() {
        TraceWeaver.i(119534);
        if (atTop) {
            bottomBar.setVisibility(View.VISIBLE);
            finishAfterTransition();
        } else {
            finish();
        }
        TraceWeaver.o(119534);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(119484);
        TraceWeaver.o(119484);
        return null;
    }

    /**
     * The back and close views both go through onBackPressed, so they share its top-of-list rule.
     */
    @Override
    public void onClick(View v) {
        TraceWeaver.i(119553);
        switch (v.getId()) {
            case R.id.img_single_day_recommend_back:
            case R.id.img_single_day_recommend_close:
                onBackPressed();
                break;
            default:
        }
        TraceWeaver.o(119553);
    }

    /**
     * On each configuration change the bottom bar is hidden. Dark mode applies the controller's
     * primary style and the dark theme; light mode applies the secondary style and the light
     * theme. componentHelper is null when the page loaded offline.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TraceWeaver.i(119568);
        super.onConfigurationChanged(newConfig);
        bottomBar.setVisibility(View.GONE);
        if (DarkModeUtils.isDarkMode(this)) {
            if (componentHelper != null) {
                componentHelper.applyPrimaryStyle();
            }
            applyDarkTheme();
        } else {
            if (componentHelper != null) {
                componentHelper.applySecondaryStyle();
            }
            applyLightTheme();
        }
        TraceWeaver.o(119568);
    }

    /**
     * Releases the bottom card controller, if one was created.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(119567);
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.onRecycle();
        }
        TraceWeaver.o(119567);
    }

    /**
     * Tells the bottom card controller that the page is hidden.
     */
    @Override
    protected void onPause() {
        TraceWeaver.i(119565);
        super.onPause();
        if (componentHelper != null) {
            componentHelper.onHide();
        }
        TraceWeaver.o(119565);
    }

    /**
     * Sends the page exposure event on every resume. The game exposure is repeated only after a
     * snippet with a game was loaded, using the stored ids. Finally the controller is told the
     * page is shown.
     */
    @Override
    protected void onResume() {
        TraceWeaver.i(119558);
        super.onResume();
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                .add("module_id", "40")
                .add("page_id", "403")
                .send();
        if (hasGame) {
            List<StatPositionData> positionDatas = new ArrayList<>();
            StatPositionData data = new StatPositionData();
            data.setModuleId(String.valueOf(gameVId));
            data.setMainKey(String.valueOf(gameAppId));
            positionDatas.add(data);
            String optObj = PageStatReporter.buildCardSummary(positionDatas);
            StatContext.getInstance()
                    .createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                    .add("module_id", "40")
                    .add("page_id", "403")
                    .add("opt_obj", optObj)
                    .add("text_id", String.valueOf(textId))
                    .send();
        }
        if (componentHelper != null) {
            componentHelper.onShow();
        }
        TraceWeaver.o(119558);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(119539);
        TraceWeaver.o(119539);
    }

    /**
     * Two jobs. While row 0 is visible and the header fade is active, it updates the title bar
     * alpha and atTop. Then it drives the footer slides, except when the controller reports a zero
     * offset, is fixed, or the bottom is fixed.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(119543);
        if (firstVisibleItem == 0 && view.getChildAt(0) != null && useHeaderAlpha) {
            updateHeaderAlpha();
            View v = rootLayout.getChildAt(0);
            atTop = v != null && v.getTop() == 0;
        }
        if (componentHelper != null) {
            if (componentHelper.computeScrollOffset(view) == 0) {
                TraceWeaver.o(119543);
                return;
            }
            if (componentHelper.fixed) {
                TraceWeaver.o(119543);
                return;
            }
            if (componentHelper.isBottomFixed(footerBottom)) {
                TraceWeaver.o(119543);
                return;
            }
            if (recommendItems != null) {
                // Example with 5 items: reachedEnd turns true once firstVisibleItem +
                // visibleItemCount reaches 7, meaning the last visible position is 6 = size + 1.
                // Before that position is visible, a slid-out container slides back in; once it is
                // visible, the container slides out unless it is already hidden.
                if (recommendItems.size() + 1 != -1 && recommendItems.size() + 1 - 1 <= visibleItemCount + firstVisibleItem - 2) {
                    reachedEnd = true;
                }
                if (recommendItems.size() + 1 == -1 || recommendItems.size() + 1 > visibleItemCount + firstVisibleItem - 1 || !reachedEnd) {
                    if (footerSlidOut) {
                        slideInBottomView(recommendContainer);
                    }
                } else if (!footerHidden) {
                    slideOutView(recommendContainer);
                }
            }
        }
        TraceWeaver.o(119543);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        TraceWeaver.i(119550);
        // The first event ever seen, and each touch down, seeds lastTouchY, so the first move is
        // not measured against a stale position.
        if (firstTouch || e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = e.getY();
            firstTouch = false;
        }
        // A move more than 10dp below the previous event (30 px at density 3.0) closes the page,
        // but only at the top and only for source "0". lastTouchY follows every move, so the
        // distance is measured per event, not per gesture.
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float y = e.getY();
            float touchSlop = ScreenUtils.resourcesDpToPx(getResources(), 10);
            if (y > lastTouchY + touchSlop && atTop && "0".equals(source)) {
                onBackPressed();
            }
            lastTouchY = y;
        }
        TraceWeaver.o(119550);
        // Returning false leaves the event to the list, which still scrolls normally.
        return false;
    }

    /**
     * Reads the header image's on-screen y. Above the screen top, the bottom bar hides and the
     * icon shows; otherwise, with an image URL, the bottom bar shows and the icon is invisible.
     * Example at density 3.0: y = -465 gives scrollValue 465 and fraction (465 - 150) / 630 = 0.5,
     * so the background alpha is 127. The status bar stays transparent, since only a fraction
     * above 0.5 changes it.
     */
    public void updateHeaderAlpha() {
        TraceWeaver.i(119511);
        int[] location = new int[2];
        // Looked up lazily from the header view on the first call. Without that view the method
        // does nothing.
        if (headerIcon == null) {
            headerIcon = headerView.findViewById(R.id.img_header_image);
            if (headerIcon == null) {
                TraceWeaver.o(119511);
                return;
            }
        }
        headerIcon.getLocationOnScreen(location);
        int trailingPanelAppIconY = location[1];
        if (trailingPanelAppIconY < 0) {
            bottomBar.setVisibility(View.GONE);
            if (headerIcon != null) {
                headerIcon.setVisibility(View.VISIBLE);
            }
        } else if (hasImageUrl) {
            bottomBar.setVisibility(View.VISIBLE);
            if (headerIcon != null) {
                headerIcon.setVisibility(View.INVISIBLE);
            }
        }

        int scrollValue = 0 - trailingPanelAppIconY;
        if (scrollValue <= startOffset) {
            shadowView.setAlpha(0f);
            headerLayout.setAlpha(0f);
            headerBackground.getBackground().mutate().setAlpha(0);
            // The status bar returns to transparent only in this branch, that is, once the header
            // is scrolled back within startOffset.
            StatusBarUtil.setTransparentStatusBar(this, true);
        } else {
            float fraction = Math.min(1, ((scrollValue - startOffset) * 1f) / scrollRange);
            headerLayout.setAlpha(fraction);
            headerBackground.getBackground().mutate().setAlpha((int) (255 * fraction));
            shadowView.setAlpha(fraction);
            Logger2.debug("TAG", "fraction: " + fraction);
            if (fraction > 0.5f) {
                StatusBarUtil.setTransparentStatusBar(this, false);
            }
        }
        Logger2.debug("TAG", trailingPanelAppIconY + ":::" + scrollValue + ":::" + startOffset + ":::" + scrollRange);
        TraceWeaver.o(119511);
    }

    /**
     * Registered on the bottom card controller, but the visibility change is ignored.
     */
    @Override
    public void onVisibilityChanged(boolean hidden) {
        TraceWeaver.i(119556);
        TraceWeaver.o(119556);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
