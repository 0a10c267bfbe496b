/*
 * Runs a web-based game inside a fullscreen activity and manages its loading screen, microphone
 * and quit flow. initContent reads the game id and camps from the intent extras, then sets up
 * services, builds the game view and loading controller, observes four view-model streams and
 * registers for bus events, in that order. When the view model signals entry, the game info is
 * fetched through an Rx observable on the main thread and launched into the view. When it signals
 * start, the saved microphone setting is reapplied and the loading screen dismissed. micOn mirrors
 * the setting persisted in GameSettings, and onDestroy disposes the fetch, tears down the view and
 * unregisters from the bus.
 */
package com.nearme.play.module.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.account.UserSession;
import app.controller.factory.ControllerFactory;
import app.fight.FightGameLoadingBean;
import app.flags.BlankEvent;
import app.flags.EmptyGameData;
import app.flags.GamePackageCamps;
import app.flags.MatchErrorCode;
import app.game.GameIpcUtil;
import app.instance.ServiceHolder;
import viewmodel.ViewModelHelper;
import app.navigation.StringTimeUtils;
import app.platform.AppInfo2;
import app.view.GameRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.stat2.StatCache;
import app.stat2.StatContext;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.viewmodel.InGameViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.web.api.component.GameWebViewExp;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PermissionCallback;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.DialogHelper2;
import dialog.StatusBarUtil;

import game.event.DoSendJsEvent;
import game.launch2.GameListPair;
import game.launch2.GameStub;
import game.setting.GameSettings;

import java.util.Arrays;
import java.util.List;

import logging.Logger2;

import pagestat.PageStatInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.AbilityView;
import view.CampView;
import view.LoadingView;

public class InGameActivity extends BaseGameLifecycleActivity implements LoadingView, View.OnClickListener {
    /**
     * Created in initGameView and cleared in onDestroy; onPause and onResume dereference it
     * without a check.
     */
    private AbilityView gameView;
    private ViewGroup gameContainer;
    private RelativeLayout controlBar;
    private GameSettings settingsStore;
    private InGameViewModel viewModel;
    private PermissionHelper permissionHelper;
    private String gameId;
    private GameCampList gameCamps;
    /**
     * The default is replaced in initServices by the persisted setting; after that only
     * setMicState changes it.
     */
    private boolean micOn = true;
    private View micButton;
    private ControllerFactory.Controller loadingController;
    private AudioManager audioManager;
    /**
     * Makes the camp clearing in the permission grant callback run at most once per activity
     * instance, however often the microphone is re-enabled.
     */
    private boolean chatStarted = false;
    /**
     * Held so that onDestroy can dispose the game-info fetch started in loadGameInfo.
     */
    private Disposable gameInfoDisposable;

    public InGameActivity() {
        TraceWeaver.i(116763);
        TraceWeaver.o(116763);
    }

    //region Initialization

    private void applyGameTags(String gameTags) {
        // Builds the loading screen's item list from a semicolon-separated string, passing each
        // item through StringTimeUtils.truncate with 15. It must run after initGameView, because
        // it uses loadingController.
        TraceWeaver.i(116895);
        // A null or empty description leaves the loading items untouched.
        if (TextUtils.isEmpty(gameTags)) {
            TraceWeaver.o(116895);
            return;
        }
        String[] tags = gameTags.split(";");

        // String.split drops trailing empty strings, so input such as ";;" yields an empty array
        // and setItems is skipped, while "a;b" yields two items.
        if (tags.length > 0) {
            for (int i = 0; i < tags.length; i++) {
                tags[i] = StringTimeUtils.truncate(15, tags[i]);
            }
            loadingController.setItems(Arrays.asList(tags));
        }
        TraceWeaver.o(116895);
    }

    private void initServices() {
        // It must run before initGameView, which reads settingsStore and uses permissionHelper
        // through setMicrophoneEnabled.
        TraceWeaver.i(116786);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        permissionHelper = new PermissionHelper(this, true);
        settingsStore = new GameSettings();
        micOn = settingsStore.isMicrophoneEnabled();
        viewModel = ViewModelHelper.getViewModel(this, InGameViewModel.class);
        TraceWeaver.o(116786);
    }

    private void readGameArguments(Bundle extra) {
        TraceWeaver.i(116781);
        // Either value is null when its key is missing from the extras. A null gameCamps makes
        // initGameView skip the player names and avatars.
        gameCamps = extra.getParcelable("key_game_camps");
        gameId = extra.getString("key_game_id");
        TraceWeaver.o(116781);
    }

    private void initGameView(ViewGroup container) {
        // Needs gameId and settingsStore to be set already, so readGameArguments and initServices
        // run first in initContent.
        TraceWeaver.i(116868);
        ActivityUtils.initFullScreenActivity(this);
        final boolean useX5 = getIntent().getBooleanExtra("x5", false);
        Logger2.warn("WebKit", "InGame useX5=" + useX5);
        Logger2.info("WebKit", "WebView");
        GameWebViewExp view = new GameWebViewExp(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The game view fills the container despite the WRAP_CONTENT constructor arguments.
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(lp);
        gameView = view;
        container.addView(view);
        // The view starts hidden. Its visibility and ability levels are then set from the stored
        // microphone setting: 1 when it is enabled, 0 otherwise.
        gameView.onHide();
        gameView.setAbilityLevel(1);
        gameView.updateVisibility(settingsStore.isMicrophoneEnabled() ? 1 : 0, false);
        gameView.updateAbility(settingsStore.isMicrophoneEnabled() ? 1 : 0, false);
        controlBar = findViewById(R.id.control_bar);
        // The control bar's top margin equals the status bar height, which keeps the quit and mic
        // buttons below the status bar in fullscreen mode.
        int diffTop = StatusBarUtil.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) controlBar.getLayoutParams();
        params.setMargins(0, diffTop, 0, 0);
        controlBar.setLayoutParams(params);

        View exitButton = controlBar.findViewById(R.id.quit_button);
        exitButton.setOnClickListener(this);
        micButton = controlBar.findViewById(R.id.micro_button);
        micButton.setOnClickListener(this);
        // The result is dereferenced directly, so the repository must already know this gameId.
        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(gameId);
        // A missing battle mode, or mode 1, gets the versus loading screen with two players; any
        // other mode gets the simple controller.
        if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
            FightGameLoadingBean c = new FightGameLoadingBean();
            if (null != gameCamps) {
                // The first player of each of the first two camps is taken, so at least two camps
                // with one player each are needed. If the second player is the current user, the
                // two are swapped, which always puts the user on the left: camps [A] and [me] give
                // left = me, right = A.
                GamePlayer p1 = gameCamps.getGameCamps().get(0).getGamePlayers().get(0);
                GamePlayer p2 = gameCamps.getGameCamps().get(1).getGamePlayers().get(0);
                String accountId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
                if (p2.getId().equals(accountId)) {
                    GamePlayer t = p1;
                    p1 = p2;
                    p2 = t;
                }
                c.setLeftAvatar(p1.getAvatarUrl());
                c.setLeftNickName(p1.getNickName());
                c.setRightAvatar(p2.getAvatarUrl());
                c.setRightNickname(p2.getNickName());
            }
            loadingController = ControllerFactory.createController(
                    this,
                    c,
                    container
            );
        } else {
            loadingController = ControllerFactory.createSimpleController(
                    this,
                    container
            );
        }
        // The controller is reset before any progress or items arrive from the view model or from
        // applyGameTags.
        loadingController.reset();
        // The debug overlay is added only when AppInfo2.isLoggedIn() is true.
        if (AppInfo2.isLoggedIn()) {
            GameIpcUtil.showDebugOverlay(this, useX5);
        }
        TraceWeaver.o(116868);
    }
    //endregion

    //region Event callbacks

    private static void onCancelQuitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .send();
    }

    /**
     * Confirm button of the quit dialog: it reports the confirmation like the cancel handler does,
     * then asks CampView to refresh.
     */
    private static void onConfirmQuitClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .send();
        ServiceHolder.getInstance(CampView.class).refresh();
    }

    private static void onPlayersUpdated(GameListPair update) {
        // Returns early on a null update, on a missing or empty id list, or on a missing name
        // list.
        if (update == null || update.getIds() == null || update.getIds().size() < 1 || update.getNames() == null) {
            return;
        }
        int size = update.getNames().size();

    }
    //endregion

    //region ViewModel listeners

    private void onGameLoadError(MatchErrorCode error) {
        // A null error is reported as code -1. onLifecycleError finishes the game whatever the
        // code.
        onLifecycleError(error == null ? -1 : error.getCode());
        Logger2.warn("GAME_LIFECYCLE", "游戏加载出错：" + error);
        loadingController.dismiss();
    }


    /**
     * Runs on the main thread because of observeOn in loadGameInfo. The description feeds the
     * loading items before the game is launched into gameView, and then a GAME_START event is sent
     * with play_type "2".
     */
    private void onGameInfoLoaded(GameInfo info) throws Exception {
        Logger2.debug("APP_PLAY", "subscribeUi: ");
        applyGameTags(info.getDescription());
        GameStartHelper.launchGame(gameView, info);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START, StatContext.getDefaultType(true))
                .add("p_k", info.getPkgName())
                .add("opt_obj", Long.toString(info.getVid()))
                .add("app_id", String.valueOf(info.getAppid()))
                .add("game_id", gameId)
                .add("play_type", "2")
                .send();
    }

    /**
     * A failed fetch is logged, and the camp name is set to an error text, so the loading screen
     * stays until something else dismisses it.
     */
    private static void onGameInfoError(Throwable e) throws Exception {
        e.printStackTrace();
        Logger2.error("APP_PLAY", "onCreate: " + e);
        ServiceHolder.getInstance(CampView.class).setCampName("load gameInfo error");
    }

    private void loadGameInfo(GamePackageCamps camps) {
        // The subscription is stored so onDestroy can dispose it, which stops a late result from
        // reaching a view that has already been torn down.
        gameInfoDisposable = ServiceHolder.getInstance(GameRepository.class)
                .getGameObservable(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGameInfoLoaded, InGameActivity::onGameInfoError);
    }

    private void onGameReady(GameStub stub) {
        // The stored setting is reapplied through the full permission path, so the RECORD_AUDIO
        // request happens when the game starts.
        setMicrophoneEnabled(settingsStore.isMicrophoneEnabled());
        loadingController.dismiss();
    }
    //endregion

    //region Lifecycle

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116794);
        // The fetch is disposed before the view is torn down, so no late callback can launch into
        // a removed view.
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
            gameInfoDisposable = null;
        }
        // gameView is null when initGameView never ran, for example when initContent threw on
        // missing extras.
        if (gameView != null) {
            gameView.resetAbility();
            gameView.onShow();
            gameContainer.removeAllViews();
        }
        gameView = null;
        UrlWhitelistUtil.clearBrowserFrameCallback();
        // Unregisters unconditionally, matching the unconditional registration in initContent.
        EventBus2.unregister(this);
        super.onDestroy();
        TraceWeaver.o(116794);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(BlankEvent event) {
        TraceWeaver.i(116898);
        finishGameActivity();
        TraceWeaver.o(116898);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecyclePreparationUnfinishedEvent(EmptyGameData event) {
        TraceWeaver.i(116900);
        // Saves a preference keyed by the rematch tip's string resource, then has CampView show a
        // message for this game id.
        PreferenceHelper.saveInt(R.string.tip_player_escape_rematch);
        ServiceHolder.getInstance(CampView.class).showMessage(gameId);
        TraceWeaver.o(116900);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(116819);
        // Back shows the quit confirmation dialog and returns false. Volume keys change the music
        // stream with the system UI shown and return true, which consumes them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideLoading();
            TraceWeaver.o(116819);
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            increaseVolume();
            TraceWeaver.o(116819);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            decreaseVolume();
            TraceWeaver.o(116819);
            return true;
        }
        boolean ret = super.onKeyDown(keyCode, event);
        TraceWeaver.o(116819);
        return ret;
    }

    @Override
    public void onPause() {
        TraceWeaver.i(116801);
        // Paired with onBind in onResume, so the game view is bound only while the activity is in
        // the foreground.
        super.onPause();
        gameView.onUnbind();
        TraceWeaver.o(116801);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSendJsEvent(DoSendJsEvent event) {
        TraceWeaver.i(116902);
        Logger2.debug("InGameActivity", "onReceivedSendJsEvent " + event);
        // Events may arrive after onDestroy has cleared gameView, so the view is null-checked as
        // well as the event and its text.
        if (event != null && event.getStr() != null) {
            if (gameView != null) {
                gameView.showTitle(event.getStr());
            }
        }
        TraceWeaver.o(116902);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(116805);
        super.onResume();
        gameView.onBind();
        TraceWeaver.o(116805);
    }

    @Override
    public boolean onSupportNavigateUp() {
        TraceWeaver.i(116810);
        // The up arrow goes through the same quit confirmation as the back key before the default
        // handling.
        hideLoading();
        boolean ret = super.onSupportNavigateUp();
        TraceWeaver.o(116810);
        return ret;
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116778);
        // A new PageStatInfo with the fixed ids "70" and "701" is built on each call.
        PageStatInfo info = new PageStatInfo("70", "701");
        TraceWeaver.o(116778);
        return info;
    }

    //endregion

    //region LoadingView implementation

    @Override
    public void setLoadingProgress(int progress) {
        TraceWeaver.i(116848);
        // Progress is passed unchanged to the loading controller's offset.
        loadingController.setOffset(progress);
        TraceWeaver.o(116848);
    }

    @Override
    public void onLifecycleError(int code) {
        // The error code is ignored; every lifecycle error finishes the game.
        TraceWeaver.i(116827);
        finishGameActivity();
        TraceWeaver.o(116827);
    }

    @Override
    public void setToolbarVisible(boolean visible) {
        TraceWeaver.i(116831);
        // May be called before initGameView has found the control bar. INVISIBLE keeps its layout
        // space, unlike GONE.
        if (controlBar != null) {
            if (visible) {
                controlBar.setVisibility(View.VISIBLE);
            } else {
                controlBar.setVisibility(View.INVISIBLE);
            }
        }
        TraceWeaver.o(116831);
    }

    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        TraceWeaver.i(116851);
        // Enabling asks for RECORD_AUDIO and turns the mic on only in onGranted. A rationale or a
        // denial leaves it off, and a denial also shows a toast. Disabling needs no permission and
        // applies at once.
        if (enabled) {
            permissionHelper.requestPermissions2(new PermissionCallback() {
                {
                    TraceWeaver.i(116749);
                    TraceWeaver.o(116749);
                }

                @Override
                public void onGranted() {
                    TraceWeaver.i(116753);
                    setMicState(true);
                    // Camps are cleared only on the first grant; later grants only set the mic
                    // state.
                    if (!chatStarted) {
                        chatStarted = true;
                        ServiceHolder.getInstance(CampView.class).clearCamps();
                    }
                    TraceWeaver.o(116753);
                }

                @Override
                public void onRationale(List<String> list) {
                    TraceWeaver.i(116756);
                    setMicState(false);
                    TraceWeaver.o(116756);
                }

                @Override
                public void onDenied(List<String> deniedList) {
                    TraceWeaver.i(116760);
                    Toast.makeText(InGameActivity.this, BrandRegionUtils.getString(R.string.tip_permission_denied), Toast.LENGTH_SHORT).show();
                    setMicState(false);
                    TraceWeaver.o(116760);
                }
            }, "android.permission.RECORD_AUDIO");
        } else {
            setMicState(false);
        }
        TraceWeaver.o(116851);
    }
    //endregion

    @Override
    public void onClick(View v) {
        TraceWeaver.i(116814);
        // The mic button toggles based on micOn, then sends a chat-start event of type "2" with
        // the micOn value at that moment.
        int id = v.getId();
        if (id == R.id.quit_button) {
            hideLoading();
        } else if (id == R.id.micro_button) {
            setMicrophoneEnabled(!micOn);
            trackChatStart(true);
        }
        TraceWeaver.o(116814);
    }

    @Override
    public void hideLoading() {
        TraceWeaver.i(116880);
        // Both the quit button and the back key end up here; the dialog callbacks handle the stats
        // and the camp refresh.
        DialogHelper2.INSTANCE.showConfirmDialog(
                this,
                getString(R.string.game_battle_tips_confirm_quit),
                new DialogHelper2.ButtonConfig(getString(R.string.game_btn_cancel), InGameActivity::onCancelQuitClick),
                new DialogHelper2.ButtonConfig(getString(R.string.game_btn_quit), InGameActivity::onConfirmQuitClick));
        TraceWeaver.o(116880);
    }

    //region Common functionality

    private void decreaseVolume() {
        TraceWeaver.i(116893);
        // ADJUST_LOWER on STREAM_MUSIC with FLAG_SHOW_UI lowers the game audio by one step and
        // shows the system volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        TraceWeaver.o(116893);
    }

    private void increaseVolume() {
        TraceWeaver.i(116890);
        // ADJUST_RAISE on the same stream with the same flag is the mirror of decreaseVolume.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
        TraceWeaver.o(116890);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initContent(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(116769);
        super.initContent(savedInstanceState);
        Bundle internalExtra = getIntent().getExtras();
        // Without extras there is no game id or camp list, so the activity refuses to start.
        if (internalExtra == null) {
            IllegalArgumentException exception = new IllegalArgumentException("you should invoke the static method starter to start this activity!");
            TraceWeaver.o(116769);
            throw exception;
        }
        // The order matters: arguments, then services, then the layout and view, then observers.
        // Each step reads state set by the one before it.
        readGameArguments(internalExtra);
        initServices();
        setContentView(R.layout.activity_game);
        gameContainer = findViewById(R.id.game_container);
        initGameView(gameContainer);
        observeViewModel();
        overridePendingTransition(0, 0); // disable transition animations
        // Entry is reported as type "1", as opposed to "2" for a mic button press.
        trackChatStart(false);
        // The matching unregister is in onDestroy.
        EventBus2.register(this);
        TraceWeaver.o(116769);
    }
    //endregion

    private void observeViewModel() {
        TraceWeaver.i(116837);
        // Observed with the activity as lifecycle owner, so LiveData stops delivering after
        // destroy. The handlers use gameView and loadingController, which is why this runs after
        // initGameView.
        viewModel.getEventData().observe(this, InGameActivity::onPlayersUpdated);
        viewModel.getErrorData().observe(this, this::onGameLoadError);
        viewModel.getEnterGameData().observe(this, this::loadGameInfo);
        viewModel.getStartData().observe(this, this::onGameReady);
        TraceWeaver.o(116837);
    }

    private void setMicState(boolean enabled) {
        TraceWeaver.i(116855);
        // The state and the persisted setting are updated even when micButton is still null, so
        // the choice survives; only the view updates are skipped.
        micOn = enabled;
        settingsStore.setMicrophoneEnabled(enabled);
        if (micButton == null) {
            TraceWeaver.o(116855);
            return;
        }
        micButton.setSelected(enabled);
        gameView.updateVisibility(enabled ? 1 : 0, true);
        gameView.updateAbility(enabled ? 1 : 0, true);
        TraceWeaver.o(116855);
    }

    private void trackChatStart(boolean isEntered) {
        TraceWeaver.i(116860);
        // state is "3" when the mic is on and "4" when it is off; type is "2" for a button press
        // and "1" for entry. A press with the mic off therefore sends type "2", state "4".
        String state = micOn ? "3" : "4";
        String type = isEntered ? "2" : "1";
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CHAT_START, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", StatCache.getInstance().getOptObj())
                .add("app_id", StatCache.getInstance().getAppId())
                .add("p_k", StatCache.getInstance().getProductKey())
                .add("opponent", StatCache.getInstance().getOpponent())
                .add("uid2", StatCache.getInstance().getUid2())
                .add("type", type)
                .add("state", state)
                .send();
        TraceWeaver.o(116860);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes each focus change on to TraceWeaver along with the activity.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
