/*
 * Shows a topic's game list under a picture banner, with a fading title bar, and can enter through
 * a shared-element transition. A caller stores the entry data in the static setSharedPageAnimInfo
 * before launch. onCreate copies it in initIntentData and, on a fresh start with Android O or
 * later, switches on shared-element mode before the window content exists. readIntentExtras binds
 * the overlay header and four preview slots from that data, and initContent builds the enter
 * transition. initPresenter wires a CardListController whose loader requests pages through a
 * weakly held callback. The first page gets a banner card injected, and its render waits until the
 * transition is 300 ms in. The scroll listener then fades the header as the banner leaves the
 * screen.
 */
package com.nearme.play.module.gamelist;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.R;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.item.TopicMultiGameCardItem;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.common.model.data.entity.TopicPageAnimInfo;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import card.list.CardListController;
import app.model.CardPage;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import logging.Logger2;
import dialog.StatusBarUtil;

public class ImgTopicGameListActivity extends BaseCardListActivity {

    /**
     * Its alpha follows the scroll fraction from 0 to 1, and it is forced fully opaque once the
     * first list item has scrolled out.
     */
    private View titleBarBackground;
    private QgTextView titleView;
    private QgTextView descView;
    private View statusBarPaddingView;
    /**
     * Shade layer over the banner that fades in with the same fraction as the title bar
     * background.
     */
    private View headerShade;
    /**
     * Only visible in shared-element mode while the real banner's top is still on screen; the
     * scroll code and onBackPressed toggle it against the banner.
     */
    private View headerContainer; // top image header
    /**
     * Upward scroll in pixels (100dp) the banner must travel before any fading starts; scrollRange
     * (103dp) is the further distance over which the fraction goes from 0 to 1.
     */
    private int scrollThreshold;
    private int scrollRange;

    /**
     * The request only receives callbackRef, so this strong field is what keeps the callback
     * reachable while the activity lives; onDestroy drops both together.
     */
    private FutureCallback<CardPage> resultCallback;
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    /**
     * Static so the value set before launch is there when the new instance's initIntentData runs;
     * onDestroy clears it unless the UI mode changed.
     */
    private static TopicPageAnimInfo sharedPageAnimInfo;
    private TopicPageAnimInfo pageAnimInfo;
    /**
     * UI mode last seen by onDestroy; zero means none has been recorded yet.
     */
    private static int lastUiMode;
    private String mainBodyPicUrl;
    private String basePicUrl;
    private String titleText;
    private String descText;
    private View bannerView;
    /**
     * Looked up only when page 0 is requested outside shared-element mode, so it can still be null
     * when a result arrives.
     */
    private View loadingView2;
    /**
     * Request type of the latest loadPage call, handed back to renderView with the result.
     */
    private CardListReqType cardListReqType;
    private TopicSharedTransition sharedElementTransition;
    /**
     * Starts true so results render at once; only a fresh shared-element start sets it false until
     * the delayed runnable in the transition listener flips it back.
     */
    private boolean transitionDone = true;
    private boolean sharedElementMode = false;
    /**
     * Render of a result that arrived while the enter transition was still running; it runs once
     * transitionDone turns true.
     */
    private Runnable pendingRunnable;
    /**
     * Wrappers for the four preview game views in the overlay header, filled from the entry data's
     * resource list.
     */
    private final List<TopicMultiGameCardItem.TopicMultiGameCardChildItem> childItems = new ArrayList<>();

    private final int initialOffset = 0;

    /**
     * Fades the list in by applying the animator's fraction (0 to 1 over the 400 ms run) as the
     * list's alpha; only the fraction is applied.
     */
    private void updateHeaderAlpha(ValueAnimator value) {
        int top = (Integer) value.getAnimatedValue();

        listSwitchView.setAlpha(value.getAnimatedFraction());

    }

    /**
     * Makes shade, title bar background and status bar strip fully transparent and sets the status
     * bar style with true, the opposite of the false set once the fade passes half. mutate() keeps
     * the alpha change on this view's drawable instead of on state it may share with other
     * drawables.
     */
    private void resetHeaderAlpha() {
        TraceWeaver.i(121313);
        headerShade.setAlpha(0);
        titleBarBackground.setAlpha(0);
        statusBarPaddingView.getBackground().mutate().setAlpha(0);
        StatusBarUtil.setStatusBarStyle(this, true);
        TraceWeaver.o(121313);
    }


    /**
     * Records the UI mode that onDestroy compares against the current configuration.
     */
    public static void setLastUiMode(int lastUiMode2) {
        TraceWeaver.i(121273);
        lastUiMode = lastUiMode2;
        TraceWeaver.o(121273);
    }

    /**
     * Must be called before the activity starts for the banner and transition path to be used;
     * passing null makes the next instance read title and desc from intent extras instead.
     */
    public static void setSharedPageAnimInfo(TopicPageAnimInfo pageAnimInfo) {
        TraceWeaver.i(121271);
        sharedPageAnimInfo = pageAnimInfo;
        TraceWeaver.o(121271);
    }

    /**
     * Below API 23 nothing runs, so the list's alpha is not touched here.
     */
    private void animateHeaderIn() {
        TraceWeaver.i(121322);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(150, 0);
            valueAnimator.addUpdateListener(this::updateHeaderAlpha);
            valueAnimator.setDuration(400L);
            valueAnimator.start();
        }
        TraceWeaver.o(121322);
    }

    /**
     * Derives a fade fraction from how far the banner in the first card has scrolled above the
     * screen top. With a density of 3, the threshold is 300 px and the range 309 px. At banner top
     * y = -400 the offset is 400, the fraction is (400 - 300) / 309 ≈ 0.32, the first child's
     * alpha is 0.68 and the status strip's alpha is 81. At y = -700 the fraction clamps to 1.
     */
    private void updateTitleBarOnScroll() {
        TraceWeaver.i(121333);
        int[] location = new int[2];

        // Cached after the first lookup; if the banner is not in the tree yet, it returns and
        // tries again on the next scroll event.
        if (bannerView == null) {
            bannerView = listSwitchView.findViewById(com.nearme.play.card.impl.R.id.rl_big_img_head);
            if (bannerView == null) {
                TraceWeaver.o(121333);
                return;
            }
            ImageView imageView3 = bannerView.findViewById(com.nearme.play.card.impl.R.id.big_img_head);
            if (imageView3 == null) {
                TraceWeaver.o(121333);
                return;
            }
            // Clears any touch listener on the banner image once, when the banner is first found.
            imageView3.setOnTouchListener(null);
        }

        bannerView.getLocationOnScreen(location);
        int realOffset = 0;
        int y = location[1];
        // Once the banner's top is above the screen, the real banner shows and the overlay header
        // hides. While it is still on screen in shared-element mode, the overlay covers it and the
        // banner stays invisible. Outside that mode nothing is toggled in the on-screen case.
        if (y < 0) {
            headerContainer.setVisibility(View.GONE);
            if (bannerView != null) {
                bannerView.setVisibility(View.VISIBLE);
            }
        } else if (sharedElementMode) {
            headerContainer.setVisibility(View.VISIBLE);
            if (bannerView != null) {
                bannerView.setVisibility(View.INVISIBLE);
            }
        }

        // Positive when the banner has moved above the screen top, zero or negative otherwise.
        realOffset = realOffset - y;

        if (realOffset > scrollThreshold) {
            float fraction = Math.min(1F, (realOffset - scrollThreshold) * 1F / scrollRange);
            listSwitchView.getChildAt(0).setAlpha(1 - fraction);
            titleBarBackground.setAlpha(fraction);
            statusBarPaddingView.getBackground().mutate().setAlpha((int) (255 * fraction));
            headerShade.setAlpha(fraction);
            Logger2.debug("IMG_HEIGHT", "fraction::" + fraction);
            // The style is switched only past half the fade; it returns to true through
            // resetHeaderAlpha once the offset drops back to the threshold.
            if (fraction > 0.5f) {
                StatusBarUtil.setStatusBarStyle(this, false);
            }
        } else {
            resetHeaderAlpha();
            listSwitchView.getChildAt(0).setAlpha(1);
        }

        Logger2.debug("IMG_HEIGHT", y + ":::" + realOffset + ":::" + scrollThreshold + ":::" + scrollRange);
        TraceWeaver.o(121333);
    }

    /**
     * body is true only on a fresh creation. On a restore with entry data, neither branch runs, so
     * sharedElementMode keeps its false default and transitionDone stays true. The
     * content-transitions feature is requested here because Android requires requestFeature before
     * the content view is set.
     */
    private void initIntentData(boolean body) {
        TraceWeaver.i(121279);
        pageAnimInfo = sharedPageAnimInfo;
        Logger2.debug("ImgTopicGameListActivity", "initIntentData topicPageAnimInfo != null : " + (pageAnimInfo != null));
        if (pageAnimInfo != null) {
            mainBodyPicUrl = pageAnimInfo.getMainBodyPic();
            basePicUrl = pageAnimInfo.getBasePic();
            titleText = pageAnimInfo.getTitle();
            descText = pageAnimInfo.getDesc();
        } else {
            // Without entry data the title and description come from the "title" and "desc" intent
            // extras.
            titleText = getIntent().getStringExtra("title");
            descText = getIntent().getStringExtra("desc");
        }
        if (pageAnimInfo == null) {
            sharedElementMode = false;
        } else if (body) {
            transitionDone = false;
            sharedElementMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        }
        if (sharedElementMode) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        TraceWeaver.o(121279);
    }

    @Override
    protected void readIntentExtras() {
        TraceWeaver.i(121286);
        scrollThreshold = ScreenUtils.resourcesDpToPx(getResources(), 100) + 0;
        scrollRange = ScreenUtils.resourcesDpToPx(getResources(), 103);

        headerContainer = findViewById(R.id.index_title_container);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);

        titleBarBackground = findViewById(R.id.rl_big_title_container);
        statusBarPaddingView = findViewById(R.id.view_status_bar);
        // Top padding equal to the status bar height lets the strip's background sit behind the
        // status bar.
        statusBarPaddingView.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        headerShade = findViewById(R.id.big_img_layer);
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup) findViewById(R.id.vip_game_big_img_1)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup) findViewById(R.id.vip_game_big_img_2)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup) findViewById(R.id.vip_game_big_img_3)));
        childItems.add(new TopicMultiGameCardItem.TopicMultiGameCardChildItem((ViewGroup) findViewById(R.id.vip_game_big_img_4)));

        // Shows one slot per available game. With two games in resList, slots 0 and 1 are bound
        // and visible and slots 2 and 3 are hidden; a null list hides all four. Without entry data
        // the slots are left as laid out.
        if (pageAnimInfo != null) {
            List<GameDto> resList = pageAnimInfo.getResList();
            for (int i = 0; i < childItems.size(); i++) {
                if (resList == null || i > resList.size() - 1) {
                    childItems.get(i).setVisible(false);
                } else {
                    childItems.get(i).setVisible(true);
                    childItems.get(i).bindView(resList.get(i), null, false);
                }
            }
        }
        titleView.setText(titleText);
        descView.setText(descText);
        if (sharedElementMode) {
            final ImageView mainImageView = headerContainer.findViewById(R.id.item_pic_head_img);
            // Sizes the load by the view's current width and height, and sets the bitmap directly
            // when loading completes.
            ColorImageLoader.loadImageSized(getActivity(), mainBodyPicUrl, mainImageView.getWidth(), mainImageView.getHeight(), new ImageLoadingListener() {
                {
                    TraceWeaver.i(121217);
                    TraceWeaver.o(121217);
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                    TraceWeaver.i(121220);
                    TraceWeaver.o(121220);
                }

                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                    TraceWeaver.i(121225);
                    mainImageView.setImageBitmap(bitmap);
                    TraceWeaver.o(121225);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    TraceWeaver.i(121222);
                    TraceWeaver.o(121222);
                    return false;
                }
            });
            final ImageView baseView = headerContainer.findViewById(R.id.index_head_img);
            // Light grey placeholder shown until the base picture arrives.
            baseView.setImageDrawable(new ColorDrawable(0xFFF1F1F1));
            ColorImageLoader.loadImageSized(getActivity(), basePicUrl, baseView.getWidth(), baseView.getHeight(), new ImageLoadingListener() {
                {
                    TraceWeaver.i(121223);
                    TraceWeaver.o(121223);
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                    TraceWeaver.i(121226);
                    TraceWeaver.o(121226);
                }

                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                    TraceWeaver.i(121232);
                    baseView.setImageBitmap(bitmap);
                    TraceWeaver.o(121232);
                    return false;
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    TraceWeaver.i(121228);
                    TraceWeaver.o(121228);
                    return false;
                }
            });

            // Colours the action button text with the colour the loader derives for the base
            // picture.
            ColorImageLoader.loadColorOrCategoryColor(this, basePicUrl, null, baseView.getWidth(), baseView.getHeight(), v -> setActionButtonTextColor(v));
        }
        // Header layers start transparent, matching an unscrolled list.
        resetHeaderAlpha();

        // The base class runs after the header views and preview slots are bound here.
        super.readIntentExtras();

        if (pageAnimInfo != null) {
            setTitle(titleText);
        }
        TraceWeaver.o(121286);
    }

    @Override
    protected void initPresenter() {
        TraceWeaver.i(121317);
        // Registered before the controller exists; the listener reads only views and fields of
        // this activity.
        listSwitchView.addOnScrollListener(scrollListener);
        resultCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(121242);
                TraceWeaver.o(121242);
            }

            // Deferred path used while the transition runs; unlike the direct path it always runs
            // animateHeaderIn, not just on the first page.
            private void renderResult(CardPage cardPage) {
                if (cardPresenter != null) {
                    cardPresenter.renderView(cardPage, cardListReqType);
                    animateHeaderIn();
                }
            }

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                TraceWeaver.i(121244);
                // on the first page, make the first card carry the banner of the entry animation
                if (cardPresenter != null && cardPresenter.getPagingHelper().isFirstPage()) {
                    List<CardDto> a = cardPage.getCards();
                    if (a != null && !a.isEmpty() && pageAnimInfo != null) {
                        CardDto cardDto = a.get(0);
                        if (cardDto != null) {
                            // A first card with server code 1011 gets the entry banner. An
                            // existing BannerDto at index 0 is overwritten with the entry pictures
                            // and text; otherwise a new one is inserted ahead of its resources. An
                            // empty resource list is left unchanged.
                            if (cardDto.getSvrCode() == 1011) {
                                List<ResourceDto> needMerger = cardDto.getResourceDtoList();
                                if (!needMerger.isEmpty()) {
                                    ResourceDto resourceDto = needMerger.get(0);
                                    if (resourceDto instanceof BannerDto) {
                                        ((BannerDto) resourceDto).setMainBodyPic(pageAnimInfo.getMainBodyPic());
                                        ((BannerDto) resourceDto).setBasePic(pageAnimInfo.getBasePic());
                                        ((BannerDto) resourceDto).setTitle(pageAnimInfo.getTitle());
                                        ((BannerDto) resourceDto).setDesc(pageAnimInfo.getDesc());
                                    } else {
                                        BannerDto bannerDto = new BannerDto();
                                        bannerDto.setBasePic(pageAnimInfo.getBasePic());
                                        bannerDto.setMainBodyPic(pageAnimInfo.getMainBodyPic());
                                        bannerDto.setTitle(pageAnimInfo.getTitle());
                                        bannerDto.setDesc(pageAnimInfo.getDesc());
                                        needMerger.add(0, bannerDto);
                                    }
                                }
                            } else {
                                // For any other first card, a new card with server code 1011 and
                                // code 23, holding only the banner, is built. For example, cards
                                // [A] become [banner card, A].
                                CardDto cardDto1 = new CardDto();
                                cardDto1.setSvrCode(1011);
                                cardDto1.setCode(23);
                                List<ResourceDto> arrayList = new ArrayList<ResourceDto>();
                                BannerDto bannerDto = new BannerDto();
                                bannerDto.setBasePic(pageAnimInfo.getBasePic());
                                bannerDto.setMainBodyPic(pageAnimInfo.getMainBodyPic());
                                bannerDto.setTitle(pageAnimInfo.getTitle());
                                bannerDto.setDesc(pageAnimInfo.getDesc());
                                arrayList.add(0, bannerDto);
                                cardDto1.setResourceDtoList(arrayList);
                                // Inserts into the list returned by getCards, so the renderView
                                // call below sees the added card.
                                a.add(0, cardDto1);
                            }
                        }
                    }
                }
                if (loadingView2 != null) {
                    loadingView2.setVisibility(View.GONE);
                }
                if (cardPresenter != null) {
                    // A result that arrives before transitionDone turns true is parked in
                    // pendingRunnable instead of being drawn under the running transition.
                    if (sharedElementMode && !transitionDone) {
                        pendingRunnable = () -> renderResult(cardPage);
                    } else {
                        cardPresenter.renderView(cardPage, cardListReqType);
                        if (cardPresenter.getPagingHelper().isFirstPage()) {
                            animateHeaderIn();
                        }
                    }

                }
                Logger2.debug("qg_card_list", "返回专题列表数据 listId =" + getCategoryId() + ", gameList="
                        + cardPage.getCards());
                Logger2.debug("qg_card_list", "返回专题列表数据 listId =" + getCategoryId() + ", isEnd=" + cardPage.isEnd());
                TraceWeaver.o(121244);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // The error shown carries an empty message; the throwable is only logged.
                TraceWeaver.i(121252);
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                    Logger2.error("qg_card_list", "fetch topic game list onFailure " + t.getMessage());
                }
                TraceWeaver.o(121252);
            }
        };
        // The request receives only this weak reference; clearing it in onDestroy means a late
        // response finds no callback.
        callbackRef = new WeakReference<>(resultCallback);
        // The page size passed is twice the configured card page size.
        cardPresenter = new CardListController(getActivity(), listSwitchView, emptyView, loadingView,
                new CardListController.LoadRequester() {
                    {
                        TraceWeaver.i(121243);
                        TraceWeaver.o(121243);
                    }

                    @Override
                    public void loadPage(int pageNo, int pageSize, CardListReqType reqType) {
                        TraceWeaver.i(121245);
                        // Requests are skipped once the activity is no longer alive, so no
                        // callback runs for a dead screen.
                        if (!ActivityUtils.isActivityAlive(getActivity())) {
                            TraceWeaver.o(121245);
                            return;
                        }
                        Logger2.debug("qg_card_list", "开始请求专题列表数据 listId =" + getCategoryId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                        cardListReqType = reqType;
                        // show the loading view when the first page is requested
                        if (pageNo == 0 && !sharedElementMode) {
                            loadingView2 = findViewById(R.id.top_loading_view);
                            loadingView2.setVisibility(View.VISIBLE);
                        }

                        CommonCompat.requestCardList(1,
                                getCategoryId(), contentId, pageNo,
                                pageSize, callbackRef, cardPresenter.getListState());
                        TraceWeaver.o(121245);
                    }
                }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        if (pageAnimInfo != null) {
            // With entry data the error view is pushed down by 198 so it sits below the header.
            cardPresenter.getErrorViewHelper().setTopMargin(198f);
        }
        TraceWeaver.o(121317);
    }

    /**
     * When adapter position 0 is first and laid out, the fade is computed from the banner. Once a
     * later item is first, the title bar and status strip are forced opaque. Any other value
     * leaves them as they are.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(121253);
            TraceWeaver.o(121253);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            TraceWeaver.i(121258);
            super.onScrollStateChanged(recyclerView, newState);
            TraceWeaver.o(121258);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(121261);
            int firstVisibleItem = LayoutManagerUtil.findFirstVisibleItemPosition(recyclerView.getLayoutManager());
            if (firstVisibleItem == 0 && recyclerView.getChildAt(0) != null) {
                updateTitleBarOnScroll();
            } else if (firstVisibleItem > 0) {
                titleBarBackground.setAlpha(1);
                statusBarPaddingView.getBackground().mutate().setAlpha(255);
            }
            TraceWeaver.o(121261);
        }
    };

    /**
     * Gives each list child a layout animation: a 600 ms fade from 0 to 1 and a 400 ms slide up
     * from 15% of its own height, both on one path interpolator. Children start staggered by 0.1
     * of the animation's duration.
     */
    @Override
    protected void initRecyclerView() {
        TraceWeaver.i(121300);
        super.initRecyclerView();
        Animation animation;
        AnimationSet animationSet = new AnimationSet(true);

        PathInterpolator interpolator = new PathInterpolator(0.3F, 0F, 0.2F, 1F);
        animationSet.setInterpolator(interpolator);
        animation = new AlphaAnimation(0F, 1F);
        animation.setDuration(600);
        animationSet.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0.15F, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(400);
        animationSet.addAnimation(animation);

        LayoutAnimationController animationController = new LayoutAnimationController(animationSet, 0.1f);
        listSwitchView.setLayoutAnimation(animationController);
        TraceWeaver.o(121300);
    }

    @Override
    public void onBackPressed() {
        TraceWeaver.i(121340);
        // The overlay header is made visible again so the return transition has its views to
        // animate back; otherwise the activity just finishes.
        if (sharedElementMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            headerContainer.setVisibility(View.VISIBLE);
            finishAfterTransition();
        } else {
            finish();
        }
        TraceWeaver.o(121340);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.gamelist.ImgTopicGameListActivity");
        TraceWeaver.i(121275);
        // Runs before super.onCreate so the window feature can still be requested; a null
        // savedInstanceState marks a fresh start.
        initIntentData(null == savedInstanceState);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(121275);

    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(121345);
        super.onDestroy();
        // The controller is torn down and dropped after the base class's own teardown.
        if (cardPresenter != null) {
            cardPresenter.onDestroy2();
            cardPresenter = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
            resultCallback = null;
        }
        cardListReqType = null;
        int uiMode = getResources().getConfiguration().uiMode;
        // When no mode is recorded or it is unchanged, the shared entry data is cleared. After a
        // UI mode change, the new mode is recorded and the static data stays, so the next
        // instance's initIntentData still finds it.
        if (lastUiMode == 0 || lastUiMode == uiMode) {
            pageAnimInfo = null;
            setSharedPageAnimInfo(null);
        } else {
            setLastUiMode(uiMode);
        }
        TraceWeaver.o(121345);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        TraceWeaver.i(121342);
        // The toolbar home button goes through onBackPressed and so gets the same return
        // transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            TraceWeaver.o(121342);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        TraceWeaver.o(121342);
        return result;
    }

    /**
     * Overridden with no body, so no setup is done for the scroll content view here.
     */
    @Override
    protected void initScrollContent(View contentView) {
        TraceWeaver.i(121337);
        TraceWeaver.o(121337);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(121306);
        // The enter transition must be installed on the window before super.initContent builds the
        // content.
        if (sharedElementMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sharedElementTransition = new TopicSharedTransition();
            sharedElementTransition.setDuration(400);
            sharedElementTransition.addListener(new Transition.TransitionListener() {
                {
                    TraceWeaver.i(121236);
                    TraceWeaver.o(121236);
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    TraceWeaver.i(121239);
                    // Rendering is held back from the start of the transition. After 300 ms of the
                    // 400 ms run, the flag turns true and any parked result is drawn.
                    transitionDone = false;
                    ThreadUtils.postDelayed(new Runnable() {
                        {
                            TraceWeaver.i(121230);
                            TraceWeaver.o(121230);
                        }

                        @Override
                        public void run() {
                            TraceWeaver.i(121235);
                            transitionDone = true;
                            if (pendingRunnable != null) {
                                pendingRunnable.run();
                            }
                            TraceWeaver.o(121235);
                        }
                    }, 300);
                    TraceWeaver.o(121239);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    TraceWeaver.i(121241);
                    // At the end of the enter transition, the action button is disabled and a
                    // layout looked up by a raw resource id is hidden. The listener then removes
                    // itself so this happens once.
                    QgButton view2 = findViewById(R.id.btn_action);
                    LinearLayout layout = findViewById(2131297728);
                    if (view2 != null) {
                        view2.setEnabled(false);
                    }
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                    sharedElementTransition.removeListener(this);
                    TraceWeaver.o(121241);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    TraceWeaver.i(121247);
                    TraceWeaver.o(121247);
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    TraceWeaver.i(121248);
                    TraceWeaver.o(121248);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    TraceWeaver.i(121250);
                    TraceWeaver.o(121250);
                }
            });
            // Targets are matched by transition names read from string resources. Six names go to
            // the shared transition, and the head picture image gets its own item transition; both
            // run in one 400 ms set.
            sharedElementTransition.addTarget(getResources().getString(R.string.index_title_container));
            sharedElementTransition.addTarget(getResources().getString(R.string.index_img_header_root));
            sharedElementTransition.addTarget(getResources().getString(R.string.index_img_head_img));
            sharedElementTransition.addTarget(getResources().getString(R.string.index_btn_action));
            sharedElementTransition.addTarget(getResources().getString(R.string.index_title_tv));
            sharedElementTransition.addTarget(getResources().getString(R.string.index_desc_tv));
            ItemExpandTransition itemTransition = new ItemExpandTransition();
            itemTransition.addTarget(getResources().getString(R.string.index_img_head_pic_img));
            TransitionSet parent = new TransitionSet();
            parent.setDuration(400);
            parent.addTransition(sharedElementTransition);
            parent.addTransition(itemTransition);
            getWindow().setSharedElementEnterTransition(parent);
        }
        super.initContent(savedInstanceState);
        // Outside shared-element mode the overlay header is hidden, and the banner in the first
        // card is the only header shown.
        if (!sharedElementMode) headerContainer.setVisibility(View.GONE);
        TraceWeaver.o(121306);
    }

    /**
     * Receives the colour derived from the base picture in readIntentExtras.
     */
    private void setActionButtonTextColor(int color) {
        TextView textView = findViewById(R.id.btn_action);
        textView.setTextColor(color);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    protected int getLayoutResId() {
        TraceWeaver.i(121328);
        TraceWeaver.o(121328);
        return R.layout.activity_img_topic_game_list;
    }
}
