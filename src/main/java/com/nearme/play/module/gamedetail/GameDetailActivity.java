/*
 * Shows one game's detail page. Launch extras are copied into fields and into the shared
 * SceneSession. Each resume asks presenter for the detail, and onGameDetailLoaded fills the list
 * adapter and binds the bottom bar through componentHelper. Voucher grant callbacks rewrite the
 * held item list and set it into the adapter again. Video playback follows the page lifecycle:
 * onPause and onResume send message 2 or 1 to ActivityHandler, which posts one of three runnables.
 * PlayStateHolder flags decide whether anything is sent and which runnable runs. Scrolling to the
 * last row slides the bottom bar by 68dp, and scrolling back slides it home.
 */
package com.nearme.play.module.gamedetail;

import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.stat2.StatCache;

import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.module.collection.component.BaseComponentActivity;
import com.nearme.play.module.gamedetail.kecoin.GameWelfareListActivity;
import com.nearme.play.module.gamedetail.more.GameActivitiesActivity;
import com.nearme.play.module.gamedetail.preview.PicturePreviewActivity;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import game.voucher.GameDetailCallback;
import game.voucher.VoucherApi;
import game.voucher.VoucherGrantCallback;
import game.voucher.VoucherListUpdater;
import game.voucher.VoucherStatReporter;

import app.install.GamesDownloadManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.detail.GameInfoBean;
import app.detail.ItemBottomHolder;

import app.card3.SceneSession;
import app.card3.WelfareActionListener;

import app.span.GameListAdapter;

import app.video.play.VideoPlayController;

import app.bottom.card.BottomScrollController;

import app.game.format.GameDetailFormatter;

import app.flags.FlagEvent;

import app.net.response.ResponseError;

import logging.Logger2;

import playback.PlayStateHolder;

import snippet.ComponentBase;

import appcontext.AppContextHolder;
import com.oplus.play.core.util.DarkModeUtils;
import ui.video.FullScreenController;

/**
 * description 游戏详情页。
 */
public class GameDetailActivity extends BaseAppCompatActivity implements
        GameDetailCallback, WelfareActionListener, VoucherGrantCallback,
        AbsListView.OnScrollListener {

    /**
     * Fades in from alpha 0 set in initViews; showFooter and hideFooter translate it vertically.
     */
    private LinearLayout bottomBar;
    private ComponentRootLayout rootLayout;
    private GameListAdapter adapter;

    private VideoPlayController videoPlayer;
    private String prePageId;
    private String preModuleId;
    /**
     * getStringExtra in initIntentData replaces this empty default, with null when the extra is
     * absent.
     */
    private String cardId = "";

    private View footerView;
    /**
     * True from the start of a slide-away animation until a later slide-back animation reaches 0;
     * stops onScroll from starting a second slide-away.
     */
    private boolean footerShowing = false;
    /**
     * True once the slide-away animation reaches its end value; onScroll only starts the
     * slide-back while it is set.
     */
    private boolean footerHidden = false;
    /**
     * Set by onScroll when the last row is visible; cleared when the slide-away animation
     * finishes.
     */
    private boolean reachedEnd = false;

    private LoadErrorViewHelper loadErrorHelper;
    private BottomScrollController componentHelper;

    private String appId;
    private VoucherApi presenter;
    /**
     * Kept after loading so grant callbacks can rewrite its items without a new request; stays
     * null if formatting fails.
     */
    private ItemBottomHolder detailData;
    private String odsId;

    /**
     * True only between initIntentData and the end of the first onResume, so the first resume
     * never sends the replay message.
     */
    private boolean justCreated;
    /**
     * Assigned even when the response has no bottom; onScroll passes it to isFixed2.
     */
    private Bottom bottom;
    private long lastResumeTime;
    private boolean autoPlay = false;

    private ActivityHandler handler;
    /**
     * Written by pauseRunnable and read by playRunnable, so playback restarts where it was left.
     */
    private long playPosition = 0;

    /**
     * The handler is built here so it exists before initViews hands it to the adapter.
     */
    public GameDetailActivity() {
        TraceWeaver.i(121966);
        handler = new ActivityHandler(this);
        TraceWeaver.o(121966);
    }

    private void initIntentData() {
        TraceWeaver.i(121993);
        appId = getIntent().getStringExtra("app_id");
        SceneSession.getInstance().setPageId(appId);
        preModuleId = getIntent().getStringExtra("pre_module_id");
        prePageId = getIntent().getStringExtra("pre_page_id");
        odsId = getIntent().getStringExtra("ods_id");
        cardId = getIntent().getStringExtra("cardId");
        autoPlay = getIntent().getBooleanExtra("game_is_auto", false);

        SceneSession.getInstance().setPreModuleId(preModuleId);
        SceneSession.getInstance().setPrePageId(prePageId);
        SceneSession.getInstance().setCardId(cardId);

        presenter = new VoucherApi(this);
        // Lets the first onResume skip sending message 1 while the first load is still pending.
        justCreated = true;
        // Needed for onAppPauseEvent to receive events; onDestroy removes the registration.
        EventBus2.register(this);
        TraceWeaver.o(121993);
    }

    private void initViews() {
        TraceWeaver.i(121984);
        rootLayout = findViewById(R.id.rl_game_detail_container);

        //初始化底部
        bottomBar = findViewById(R.id.bottom_bar);
        // Inflated with rootLayout as parent so it gets list layout params, but not attached until
        // addFooterView; it stays GONE until onScroll reaches the end.
        footerView = LayoutInflater.from(this.getActivity()).inflate(R.layout.view_list_viewborder, rootLayout, false);
        footerView.setVisibility(View.GONE);
        rootLayout.addFooterView(footerView);
        videoPlayer = new VideoPlayController(this);
        adapter = new GameListAdapter(this, rootLayout, this, videoPlayer, handler);
        rootLayout.setAdapter(adapter);
        componentHelper = new BottomScrollController(this);

        ViewGroup contentView = findViewById(R.id.fl_game_detail_content);
        // The error views go into the parent of the content frame, and their retry click runs
        // refreshData again.
        loadErrorHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(), v -> refreshData());
        bottomBar.setAlpha(0);

        rootLayout.addOnScrollListener(this);
        SceneSession.getInstance().generateSessionId();
        TraceWeaver.o(121984);
    }

    /**
     * Tracks the 0-to-68dp animation. Only the exact last value stops it: at density 3, 68dp is
     * 204px, and value 204 marks the bar hidden and clears reachedEnd.
     */
    private void onFooterShowUpdate(View footerView, ValueAnimator valueAnimator, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        footerView.setTranslationY(value);
        if (value == ScreenUtils.resourcesDpToPx(getResources(), 68)) {
            reachedEnd = false;
            footerHidden = true;
            valueAnimator.cancel();
        }
    }

    /**
     * Tracks the 68dp-to-0 animation; on value 0 it clears footerShowing so a later scroll to the
     * end can slide the bar away again.
     */
    private void onFooterHideUpdate(View footerView, ValueAnimator valueAnimator, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        footerView.setTranslationY(value);
        if (value == 0) {
            footerShowing = false;
            valueAnimator.cancel();
        }
    }


    /**
     * Runs on every resume and on retry. Offline, it shows the no-internet view, detaches the
     * bottom bar, resets playback flags, releases the player and drops pending runnables, then
     * stops. Online, it shows loading and requests the detail; the answer arrives in
     * onGameDetailLoaded or onError.
     */
    private void refreshData() {
        TraceWeaver.i(122015);
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            loadErrorHelper.showNoInternet();
            if (componentHelper != null) {
                componentHelper.setVisible(false);
                componentHelper.detachHolder();
            }
            if (videoPlayer != null) {
                PlayStateHolder.getInstance().paused = false;
                PlayStateHolder.getInstance().error = false;
                PlayStateHolder.getInstance().switching = false;
                videoPlayer.releasePlayer();
                SceneSession.getInstance().setSceneTime(0);
            }
            if (handler != null) {
                handler.removeCallbacks(pauseRunnable);
                handler.removeCallbacks(playRunnable);
                handler.removeCallbacks(resumePlayRunnable);
            }
            TraceWeaver.o(122015);
            return;
        }
        loadErrorHelper.showLoading();

        presenter.getGameDetail(appId, this);
        TraceWeaver.o(122015);
    }

    /**
     * Returns early on a null view. Sets footerShowing before starting, so scroll events during
     * the 200ms run do not start another animation.
     */
    private void showFooter(View view) {
        TraceWeaver.i(122120);
        if (view == null) {
            TraceWeaver.o(122120);
            return;
        }

        footerShowing = true;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, ScreenUtils.resourcesDpToPx(getResources(), 68));
        valueAnimator.addUpdateListener(animation -> onFooterShowUpdate(view, valueAnimator, animation));
        valueAnimator.setDuration(200);
        valueAnimator.start();
        TraceWeaver.o(122120);
    }

    /**
     * Clears footerHidden before starting, so later scroll events do not restart the slide-back
     * while it runs.
     */
    private void hideFooter(View view) {
        TraceWeaver.i(122133);
        if (view == null) {
            TraceWeaver.o(122133);
            return;
        }

        footerHidden = false;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(ScreenUtils.resourcesDpToPx(getResources(), 68), 0);
        valueAnimator.addUpdateListener(animation -> onFooterHideUpdate(view, valueAnimator, animation));
        valueAnimator.setDuration(200);
        valueAnimator.start();
        TraceWeaver.o(122133);
    }

    @Override
    public void onGrantError(ResponseStatus errorResult, Long welfareId) {
        TraceWeaver.i(122147);
        // Code "5600" shows a failure toast and rewrites that welfare's entry through
        // VoucherListUpdater with 3. "-2" gets a network message, and any other code a generic
        // one.
        if (errorResult.getCode().equals("5600")) {
            Toast.makeText(this, R.string.kebi_quan_get_failure, Toast.LENGTH_SHORT).show();
            if (detailData != null) {
                detailData.setItems(
                        VoucherListUpdater.updateVoucherProgress(detailData.getItems(), welfareId,
                                3));
                // The adapter gets the rewritten list so the row redraws without reloading the
                // page.
                adapter.setItems(detailData.getItems());
            }
        } else if (errorResult.getCode().equals("-2")) {
            Toast.makeText(this, R.string.kebi_quan_get_network_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.kebi_quan_get_error, Toast.LENGTH_SHORT).show();
        }
        TraceWeaver.o(122147);
    }

    @Override
    public void onGrantSuccess(Long welfareId) {
        TraceWeaver.i(122142);
        Toast.makeText(this, R.string.kebi_quan_get_success, Toast.LENGTH_SHORT).show();
        if (detailData != null) {
            // Same rewrite as the "5600" error path, but with 1 for the granted welfare id.
            detailData.setItems(VoucherListUpdater
                    .updateVoucherProgress(detailData.getItems(), welfareId, 1));
            adapter.setItems(detailData.getItems());
        }
        TraceWeaver.o(122142);
    }

    @Override
    public void onGameDetailLoaded(GameDetailRsp gameDetailRsp, String refXor) {
        TraceWeaver.i(122022);
        // A null result shows the no-data view; a result with no items shows the same view.
        detailData = GameDetailFormatter.formatGameDetail(gameDetailRsp);
        if (detailData != null) {
            boolean isShow = false;
            ItemBottom itemBottom = detailData.getBottom();
            bottom = itemBottom;
            // The bar is bound only when the bottom, its props and its game dto are all present;
            // otherwise isShow stays false and componentHelper is released.
            if (itemBottom != null && itemBottom.getProps() != null && itemBottom.getProps().getGameDto() != null) {
                GameDto gameDto = CardGameConverter.toGameDto(itemBottom.getProps().getGameDto());
                GamesDownloadManager.getInstance().onGameInfoUpdated(gameDto.getGameInfo());
                if (autoPlay) {
                    // With the game_is_auto extra set, the download starts as soon as the details
                    // arrive, keyed by package name with empty extra arguments.
                    GamesDownloadManager.getInstance().startDownload(itemBottom.getProps().getGameDto().getPkgName(), "", "", "");
                }
                componentHelper.bind(bottomBar, bottom, null, refXor, preModuleId, prePageId, odsId, cardId);
                isShow = true;
                // A fixed bottom keeps the list footer hidden.
                if (bottom.getProps().isFixed()) {
                    footerView.setVisibility(View.GONE);
                }
            }
            componentHelper.setVisible(isShow);
            if (!isShow) {
                componentHelper.release();
            }
            if (detailData.getItems() != null && detailData.getItems().size() > 0) {
                adapter.setItems(detailData.getItems());
                loadErrorHelper.showContent();
                // Only the first GameInfoBean counts: its version code becomes the module id and
                // is sent in one expose report, then the loop breaks.
                for (ComponentBase componentBase : detailData.getItems()) {
                    if (componentBase instanceof GameInfoBean) {
                        SceneSession.getInstance().setModuleId(String.valueOf(((GameInfoBean) componentBase).getVersionCode()));
                        VoucherStatReporter.reportItemExpose(appId, preModuleId, prePageId, ((GameInfoBean) componentBase).getVersionCode(), refXor, cardId);
                        break;
                    }
                }
            } else {
                loadErrorHelper.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            }
        } else {
            loadErrorHelper.showError(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        }
        TraceWeaver.o(122022);
    }

    @Override
    public void onWelfareClicked(Long welfareId) {
        TraceWeaver.i(122040);
        // A voucher is requested only for a positive id; the click report below is sent either
        // way.
        if (presenter != null && welfareId > 0) {
            presenter.getVoucher(welfareId, this);
        }
        VoucherStatReporter.reportVoucherGetClick(appId, welfareId, "5304");
        TraceWeaver.o(122040);
    }

    @Override
    public void onError(ResponseError responseError) {
        TraceWeaver.i(122034);
        // Any request failure shows the error view, whose retry calls refreshData.
        loadErrorHelper.showError(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
        TraceWeaver.o(122034);
    }

    /**
     * Delivered on the main thread. Only an enabled event while the player is full screen releases
     * the card; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        TraceWeaver.i(122002);
        if (flagEvent != null && flagEvent.isEnabled()) {
            boolean isFull = FullScreenController.getInstance(AppContextHolder.getContext()).isFullScreen();
            Logger2.info("GameDetailActivity", "onAppPauseEvent isFull = " + isFull);
            if (videoPlayer != null && isFull) {
                videoPlayer.releaseCard();
            }
        }
        TraceWeaver.o(122002);
    }


    /**
     * Picks the bar background and footer shadow drawable again when the configuration changes,
     * such as a dark mode switch. It returns early when the views are not built yet.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        TraceWeaver.i(122066);
        super.onConfigurationChanged(newConfig);
        if (componentHelper == null || footerView == null) {
            TraceWeaver.o(122066);
            return;
        }
        if (DarkModeUtils.isDarkMode(this)) {
            componentHelper.showDefaultBackground();
            footerView.setBackgroundResource(R.drawable.card_list_item_shadow);
        } else {
            componentHelper.showActiveBackground();
            footerView.setBackgroundResource(R.drawable.card_list_item_shadow_light);
        }
        TraceWeaver.o(122066);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(122093);
        super.onDestroy();
        if (componentHelper != null) {
            componentHelper.detachHolder();
        }
        // Resets the shared playback flags before releasing, so a later detail page does not start
        // with stale paused, error or switching states.
        if (videoPlayer != null) {
            PlayStateHolder.getInstance().paused = false;
            PlayStateHolder.getInstance().error = false;
            PlayStateHolder.getInstance().switching = false;
            videoPlayer.releasePlayer();
            SceneSession.getInstance().setSceneTime(0);
            videoPlayer = null;
        }
        // Pending runnables are dropped and the handler nulled, so nothing posted earlier touches
        // the player after destruction.
        if (handler != null) {
            handler.removeCallbacks(pauseRunnable);
            handler.removeCallbacks(playRunnable);
            handler.removeCallbacks(resumePlayRunnable);
            handler = null;
        }
        // Clears the stat source keys so the next page does not report this page's origin.
        StatCache.getInstance().put("pre_module_id", "");
        StatCache.getInstance().put("pre_page_id", "");
        StatCache.getInstance().put("pre_card_id", "");
        EventBus2.unregister(this);
        TraceWeaver.o(122093);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(122084);
        super.onPause();
        Logger2.info("GameDetailActivity", "onPause");
        if (componentHelper != null) {
            componentHelper.setDefaultState();
        }
        // A buffering or error state skips the pause. Otherwise pending runnables are dropped and
        // message 2 is sent; the handler then posts pauseRunnable if the activity is not
        // destroyed.
        if (!PlayStateHolder.getInstance().buffering && !PlayStateHolder.getInstance().error) {
            Logger2.info("GameDetailActivity", "onPause 要暂停");
            handler.removeCallbacks(pauseRunnable);
            handler.removeCallbacks(playRunnable);
            handler.removeCallbacks(resumePlayRunnable);
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }

        // Reports the page leave with the time stamped in the matching onResume.
        VoucherStatReporter.reportPageLeave(lastResumeTime, preModuleId, prePageId, cardId);
        TraceWeaver.o(122084);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(122074);
        super.onResume();
        Logger2.info("GameDetailActivity", "onResume");
        // Runs on every resume, so returning from another screen reloads the detail.
        refreshData();
        if (componentHelper != null) {
            componentHelper.setActiveState();
        }
        // Message 1 is sent only if no flag is set (buffering, error, switching) and this is not
        // the first resume after creation.
        if (!PlayStateHolder.getInstance().buffering && !PlayStateHolder.getInstance().error &&
                !PlayStateHolder.getInstance().switching && !justCreated) {
            Logger2.info("GameDetailActivity", "onResume 需要重播");
            handler.removeCallbacks(pauseRunnable);
            handler.removeCallbacks(playRunnable);
            handler.removeCallbacks(resumePlayRunnable);
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
        // buffering is also what made onPause skip its pause. It is cleared here, once, so the
        // next pause and resume cycle behaves normally.
        if (PlayStateHolder.getInstance().buffering) {
            Logger2.info("GameDetailActivity", "onResume 手动全屏返回 不需要重播");
            PlayStateHolder.getInstance().buffering = false;
        }
        if (justCreated) {
            justCreated = false;
        }
        // Start time for the leave report sent from onPause.
        lastResumeTime = System.currentTimeMillis();
        VoucherStatReporter.reportPageShowData(preModuleId, prePageId, cardId);
        TraceWeaver.o(122074);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(122106);
        TraceWeaver.o(122106);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(122110);
        if (componentHelper == null) {
            TraceWeaver.o(122110);
            return;
        }

        // Skips zero offset, a released bar, a fixed bottom and missing data before any footer
        // logic.
        if (componentHelper.getScrollOffset(view) == 0) {
            TraceWeaver.o(122110);
            return;
        }

        if (componentHelper.released) {
            TraceWeaver.o(122110);
            return;
        }

        if (componentHelper.isFixed2(bottom)) {
            TraceWeaver.o(122110);
            return;
        }

        if (detailData == null || detailData.getItems() == null) {
            TraceWeaver.o(122110);
            return;
        }

        // The items plus the one footer row. With 10 items this is 11: first 5 with 6 visible
        // gives 11, which sets reachedEnd and slides the bar away. First 4 with 6 visible gives
        // 10, and if footerHidden is set the bar slides back.
        int listViewCount = detailData.getItems().size() + 1;
        if (listViewCount != -1) {
            if (listViewCount - 2 <= visibleItemCount + firstVisibleItem - 2) {
                reachedEnd = true;
            }
        }

        // At the end, the bar slides away only if no slide-away is already running, and the footer
        // shadow becomes visible.
        if (listViewCount != -1 && listViewCount <= visibleItemCount + firstVisibleItem && reachedEnd) {
            if (!footerShowing) {
                showFooter(bottomBar);
                footerView.setVisibility(View.VISIBLE);
            }
        } else if (footerHidden) {
            hideFooter(bottomBar);
        }
        TraceWeaver.o(122110);
    }

    /**
     * Views come before intent data. The show report comes last because it reads the ids that
     * initIntentData sets.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(121976);
        setContentView(R.layout.activity_game_detail);

        initToolbar();
        setTitle(R.string.game_detail_title);
        initViews();
        initIntentData();
        VoucherStatReporter.reportPageShow(preModuleId, prePageId, cardId);
        TraceWeaver.o(121976);
    }

    @Override
    public void onImagesClicked(List<String> urls, String clickUrl, View view, int position) {
        TraceWeaver.i(122061);
        // A null or empty url list opens nothing.
        if (urls != null && urls.size() > 0) {
            PicturePreviewActivity.start(this, urls, clickUrl, view, position);
        }
        TraceWeaver.o(122061);
    }

    @Override
    public void onGameClicked(Integer type, Long id, Long categoryId, Integer position) {
        TraceWeaver.i(122047);
        // Only a positive position opens the component page, passed as its decimal string; the
        // click report is sent either way.
        if (position != null && position > 0) {
            BaseComponentActivity.start(this, position.toString());
        }
        VoucherStatReporter.reportHomeActivityClick(type, id, categoryId, position);
        TraceWeaver.o(122047);
    }

    @Override
    public void onItemAction(int action, long itemId) {
        TraceWeaver.i(122055);
        // Action 1 opens the welfare list and action 2 the activities list, each with a jump
        // report; other actions do nothing.
        if (action == 1) {
            GameWelfareListActivity.start(this, appId, itemId);
            VoucherStatReporter.reportJumpClick(appId, "more_welfare");
        } else if (action == 2) {
            GameActivitiesActivity.start(this, appId, itemId);
            VoucherStatReporter.reportJumpClick(appId, "more_information");
        }
        TraceWeaver.o(122055);
    }

    /**
     * Posted by message 2. Releases the card and saves the media player's current position, or 0
     * when there is no player or media player.
     */
    Runnable pauseRunnable = new Runnable() {
        @Override
        public void run() {
            TraceWeaver.i(121917);
            if (videoPlayer != null) {
                videoPlayer.releaseCard();
                Logger2.debug("GameDetailActivity", "pause");
                if (videoPlayer.getPlayer() == null || videoPlayer.getPlayer().getMediaPlayer() == null) {
                    playPosition = 0;
                } else {
                    playPosition = videoPlayer.getPlayer().getMediaPlayer().getCurrentPosition();
                }
            }
            TraceWeaver.o(121917);
        }
    };

    /**
     * Posted by message 1 when the user had not paused. Plays from the saved position and then
     * calls pausePlayer at once.
     */
    Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            TraceWeaver.i(121928);
            if (videoPlayer != null) {
                Logger2.debug("GameDetailActivity", "play");
                videoPlayer.play(false, playPosition, true);
                videoPlayer.pausePlayer();
            }
            TraceWeaver.o(121928);
        }
    };
    /**
     * Posted by message 1 after a manual pause; only clears the player.
     */
    Runnable resumePlayRunnable = new Runnable() {
        @Override
        public void run() {
            TraceWeaver.i(121943);
            Logger2.debug("GameDetailActivity", "resumePlay");
            if (videoPlayer != null) {
                videoPlayer.clearPlayer();
            }
            TraceWeaver.o(121943);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed page alive. Messages
     * that arrive after collection are ignored.
     */
    static class ActivityHandler extends Handler {
        WeakReference<GameDetailActivity> activityRef;

        ActivityHandler(GameDetailActivity activity) {
            TraceWeaver.i(121880);
            activityRef = new WeakReference<>(activity);
            TraceWeaver.o(121880);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TraceWeaver.i(121887);
            super.handleMessage(msg);
            GameDetailActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        Logger2.info("GameDetailActivity", "isHandPause = " + PlayStateHolder.getInstance().paused);
                        // The paused flag is consumed here: true leads to resumePlayRunnable,
                        // false to playRunnable.
                        if (PlayStateHolder.getInstance().paused) {
                            PlayStateHolder.getInstance().paused = false;
                            //手动暂停重见
                            post(activity.resumePlayRunnable);
                        } else {
                            //系统暂停重现
                            post(activity.playRunnable);
                        }
                        break;
                    case 2:
                        // Checked because message 2 can be handled after the activity is
                        // destroyed.
                        if (!activity.isDestroyed()) {
                            post(activity.pauseRunnable);
                        }
                        break;
                }
            }
            TraceWeaver.o(121887);
        }
    }
}
