/*
 * Runs a two-player H5 battle game in a full-screen web view. It reads each camp's players from
 * the launch extras, builds the web view, toolbar and anti-addiction manager, asks for the game
 * info, and launches the game once both that info and an enter-game event have arrived, in either
 * order, with mPendingEnterGameInfo holding the early event. Event bus handlers fill the progress
 * bar, ask for the microphone permission, join voice chat and copy each mic state into the toolbar
 * and web view. A friend-relation query and the profile dialog share mFriendRelation and
 * mUserInfo. The back key, navigate-up and the toolbar's back action all open the quit prompt.
 */
package com.nearme.play.module.game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.instance.ServiceHolder;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.heytap.game.instant.platform.proto.request.UserFriendRelationReq;
import com.heytap.game.instant.platform.proto.response.UserFriendRelationInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.feature.antiAddiction.AntiAddictionManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.view.component.BattleUserHeadInfoDialog;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.game.internal.controller.GameStartHelper;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.web.api.component.GameWebViewExp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PermissionCallback;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.UrlWhitelistUtil;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.window.QgAlertDialogProxy;

import game.toolbar.GameToolbarManager;
import game.toolbar.GameToolbarActions;

import game.launch.GameInfoCallback;

import view.CampView;
import view.LoadingView;
import com.oplus.play.feature.web.internal.component.GameWebView;

import game.launch2.GameStub;
import game.launch2.GameListPair;

import app.flags.FlagEvent;
import app.flags.BattleLocalMicStatusEvent;
import app.flags.BattleRemoteMicStatusEvent;
import app.flags.VoiceJoinResultEvent;
import app.flags.NoopEvent;
import app.flags.GamePackageCamps;
import app.flags.MatchErrorCode;
import app.flags.BlankEvent;
import app.flags.EmptyGameData;
import app.flags.SafeBusEvent;

import game.event.DoSendJsEvent;
import game.event.BattleShowUserInfoEvent;

import bridge.GameBridge;

import java.util.List;

import stat.GameOnlineStat;

import logging.LogUtil;

import app.game.GameIpcUtil;
import app.game.GameDownloadUtil;

import login.LoginFacade;

import pagestat.PageStatInfo;


import account.SignInCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


import dialog.DialogHelper2;
import android.app.Dialog;
import com.oplus.play.core.util.ScreenUtils;

import app.navigation.EventAckBroadcaster;

import com.oplus.play.feature.web.internal.jsinterface.InteractiveJsInterface;

import net.ralrero.UrlParams;

import game.setting.GameSettings;

import app.model2.RankSlot;

import app.net.response.ResponseError;

import app.platform.AppInfo2;

import app.controller.factory.ControllerFactory;
import app.im.facade.ImFacade;
import o9.VoiceChatService;

/**
 * As a LoadingView, hideLoading opens the quit prompt and setLoadingProgress only logs. As a
 * ToggleListener, only onToggle(false) does anything, and it opens the toolbar dialog.
 */
public class InGameActivityV2 extends BaseGameLifecycleActivity implements LoadingView, ControllerFactory.ToggleListener {
    private String mFighterUid;
    private GameInfo mGameInfo;
    /**
     * Non-null only when the activity is being recreated with saved state, which is what makes
     * restartMainActivityIfRecreated start the main activity.
     */
    private Bundle mSavedInstanceState;
    private GameToolbarManager mToolbar;
    private AntiAddictionManager mAntiAddictionManager;
    /**
     * The first player of the camp whose first player's id equals mSelfUid, ignoring case.
     * parseIntentData finishes the activity when no camp matches.
     */
    private GamePlayer mPlayerSelf;
    /**
     * The first player of a non-empty camp that is not the self camp. With more than one such
     * camp, the last one in list order wins.
     */
    private GamePlayer mFighter;
    /**
     * Holds the local or remote mic status event that started a voice join.
     * onReceivedBattleVoiceJoinEvent reads its type and then clears it.
     */
    private Object mPendingVoiceEvent;
    private ProgressBar progressBar;
    private ImageView mBubbleRed;
    private ImageView mBubbleBlue;
    private ImageView mBubbleOrange;
    private View mLoadingMask;
    private InteractiveJsInterface mJsInterface;
    /**
     * One RankSlot reused for both profiles. onReceivedShowUserInfo overwrites every field it
     * shows each time the dialog opens for self or fighter.
     */
    private RankSlot mUserInfo;
    /**
     * Created on the first profile request and kept afterwards. Reopening it reuses the same
     * instance with fresh content.
     */
    private BattleUserHeadInfoDialog mUserHeadInfoDialog;
    private ValueAnimator mRedAnimator;
    private ValueAnimator mBlueAnimator;
    private ValueAnimator mOrangeAnimator;
    private AudioManager mAudioManager;
    private GameWebView mGameWebView;
    private RelativeLayout mToolbarLayout;
    private View mMicButton;
    private PermissionHelper mPermissionHelper;
    private GameSettings mVoiceSettings;
    /**
     * Container the web view is added to in initViews. onDestroy removes all of its children after
     * the web view is destroyed.
     */
    private ViewGroup root;
    private GameCampList mGameCampList;
    private String mGameId;
    private String mSelfUid;
    /**
     * The constructor's true is replaced by the saved microphone setting in initData before any
     * read, so the first chat report from initContent records that state before any permission
     * result is known.
     */
    private boolean mMicOn;
    /**
     * Set once a voice join has been requested, so a second permission grant does not join again.
     * Only a failed join result resets it, which lets a later grant retry.
     */
    private boolean mVoiceJoined;
    /**
     * An enter-game payload parked by enterGame when the game info or the anti-addiction manager
     * was missing. onReceiveGameInfo consumes it once, and a newer park overwrites an older one.
     */
    private GamePackageCamps mPendingEnterGameInfo;
    // -4 means the friend relation with the fighter has not been loaded yet
    private int mFriendRelation;
    /**
     * Given to the toolbar dialog by onToggle. Its back action goes through hideLoading, so it
     * opens the quit prompt rather than closing anything.
     */
    GameBridge mToolbarListener;

    /**
     * Sets the defaults before the lifecycle starts. initData replaces mMicOn with the saved
     * setting, and parseIntentData's network reply may replace mFriendRelation.
     */
    public InGameActivityV2() {
        TraceWeaver.i(116873);
        this.mMicOn = true;
        this.mVoiceJoined = false;
        this.mPendingEnterGameInfo = null;
        this.mFriendRelation = -4;
        this.mToolbarListener = new GameToolbarActions() {
            {
                TraceWeaver.i(116840);
                TraceWeaver.o(116840);
            }

            @Override
            public void onBackAction() {
                TraceWeaver.i(116846);
                InGameActivityV2.this.hideLoading();
                TraceWeaver.o(116846);
            }
        };
        TraceWeaver.o(116873);
    }

    /**
     * Builds one bubble loop. Alpha goes from 1 to 0 while translationY moves from its current
     * value to the target, linearly over 1500 ms, then restarts forever. With -200 the red bubble
     * rises 200 px and fades out in each cycle.
     */
    private ValueAnimator createBubbleAnimator(View view, float translationY) {
        TraceWeaver.i(117148);
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F), PropertyValuesHolder.ofFloat("translationY", translationY));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        TraceWeaver.o(117148);
        return animator;
    }

    /**
     * Starts the main activity in a new task with CLEAR_TOP only when saved state exists, that is,
     * after recreation. This method does not finish the game activity; the rest of initContent
     * still runs.
     */
    private void restartMainActivityIfRecreated() {
        TraceWeaver.i(117103);
        if (this.mSavedInstanceState != null) {
            Intent intent = new Intent(this, AppInfo2.getMainActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        TraceWeaver.o(117103);
    }

    /**
     * The three bubbles rise by different amounts (200, 250 and 300 px) so they drift apart. The
     * animators are kept in fields so onDetachedFromWindow can cancel them.
     */
    private void startBubbleAnimations() {
        TraceWeaver.i(117141);
        (this.mRedAnimator = createBubbleAnimator(this.mBubbleRed, -200.0F)).start();
        (this.mBlueAnimator = createBubbleAnimator(this.mBubbleBlue, -250.0F)).start();
        (this.mOrangeAnimator = createBubbleAnimator(this.mBubbleOrange, -300.0F)).start();
        TraceWeaver.o(117141);
    }

    /**
     * Must run before initViews, which reads mVoiceSettings for the web view's initial visibility
     * and ability values. The permission helper created here is used later by
     * setMicrophoneEnabled.
     */
    private void initData() {
        TraceWeaver.i(116909);
        this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mPermissionHelper = new PermissionHelper(this, true);
        this.mVoiceSettings = new GameSettings();
        this.mMicOn = this.mVoiceSettings.isMicrophoneEnabled();
        TraceWeaver.o(116909);
    }

    /**
     * Reads the game id, camp list and self uid from the launch extras, then picks the two players
     * and posts the friend-relation query. With a null camp list, neither player is set and the
     * first null check below finishes the activity.
     */
    private void parseIntentData(Bundle bundle) {
        TraceWeaver.i(116896);
        this.mGameId = bundle.getString("key_game_id");
        if ((this.mGameCampList = (GameCampList) bundle.getParcelable("key_game_camps")) == null) {
            LogUtil.d("InGameActivityV2", "gameCampList =null,so finish this game");
        } else {
            LogUtil.d("InGameActivityV2", "gameCampList = " + this.mGameCampList);
        }
        this.mSelfUid = bundle.getString("key_self_uid");
        LogUtil.d("InGameActivityV2", "my self id = " + this.mSelfUid);
        GameCampList campList = this.mGameCampList;
        if (campList != null) {
            List<GameCamp> camps = campList.getGameCamps();
            if (camps != null) {
                // Only each camp's first player is looked at. Camps with a null or empty player
                // list are skipped and change neither field.
                for (GameCamp camp : camps) {
                    List<GamePlayer> players = camp.getGamePlayers();
                    if (players != null && players.size() != 0) {
                        if (this.mSelfUid.equalsIgnoreCase(players.get(0).getId())) {
                            this.mPlayerSelf = players.get(0);
                            continue;
                        }
                        this.mFighter = players.get(0);
                    }
                }
            }
        }
        // After finish() the caller initContent still goes on to set the content view and views.
        // Only the friend query is skipped.
        if (this.mPlayerSelf == null) {
            LogUtil.d("InGameActivityV2", "h5 battle, playerSelf = null , need check, current finish");
            finish();
            TraceWeaver.o(116896);
            return;
        }
        GamePlayer fighter = this.mFighter;
        if (fighter == null) {
            LogUtil.d("InGameActivityV2", "h5 battle, fighter = null , need check, current finish");
            finish();
            TraceWeaver.o(116896);
            return;
        }
        if (fighter != null) {
            this.mFighterUid = fighter.getId();
            LogUtil.d("InGameActivityV2", "h5 battle, fighter uid = " + this.mFighterUid);
        }
        LogUtil.d("InGameActivityV2", "h5 battle, add friend");
        // The request carries the self and fighter ids. The reply comes back later on the
        // callback, so mFriendRelation stays -4 until then. If the query fails, the fighter
        // profile falls back to 0 in onReceivedShowUserInfo.
        UserFriendRelationReq req = new UserFriendRelationReq();
        req.setUid(this.mPlayerSelf.getId());
        req.setfUid(this.mFighter.getId());
        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.ImpressionApi.userRelationQueryUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(116775);
                TraceWeaver.o(116775);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(116780);
                if (response == null) {
                    LogUtil.d("InGameActivityV2", "queryUserRelation response null");
                    TraceWeaver.o(116780);
                    return;
                }
                String code = response.getCode();
                if (response.getData() instanceof UserFriendRelationInfoRsp) {
                    UserFriendRelationInfoRsp data = (UserFriendRelationInfoRsp) response.getData();
                    // The relation is stored only when the code equals the success code and the
                    // data is a non-null UserFriendRelationInfoRsp. Any other reply leaves the -4
                    // marker in place.
                    if (ResponseCode.SUCCESS.getCode().equals(code) && data != null) {
                        InGameActivityV2.this.mFriendRelation = data.getRole();
                        LogUtil.d("InGameActivityV2", "queryUserRelation new relation " + InGameActivityV2.this.mFriendRelation);
                        // If the profile dialog is already open with a listener, it is told the
                        // new relation at once. That listener calls onFriendRelationChanged, which
                        // refreshes the dialog.
                        if (InGameActivityV2.this.mUserHeadInfoDialog != null
                                && InGameActivityV2.this.mUserHeadInfoDialog.mOnFriendRelationChangeListener != null) {
                            InGameActivityV2.this.mUserHeadInfoDialog.mOnFriendRelationChangeListener.onChange(InGameActivityV2.this.mFriendRelation);
                        }
                    }
                    TraceWeaver.o(116780);
                    return;
                }
                LogUtil.e("InGameActivityV2", "queryUserRelation response null");
                TraceWeaver.o(116780);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(116797);
                LogUtil.e("InGameActivityV2", "queryUserRelation fail msg:" + error.message);
                TraceWeaver.o(116797);
            }
        });
        // Runs only when both players were found. The early returns above leave the stat trace id
        // unset.
        RalneLiaStatData.setTraceId(bundle.getString("traceId"));
        TraceWeaver.o(116896);
    }

    /**
     * Depends on initContent's order: setContentView must already have run for findViewById, and
     * mAntiAddictionManager must already exist because it is handed to the JS interface here.
     */
    private void initViews(ViewGroup group) {
        TraceWeaver.i(116955);
        this.mBubbleRed = (ImageView) findViewById(com.nearme.play.card.impl.R.id.preparing_game_activity_bubble_red);
        this.mBubbleBlue = (ImageView) findViewById(com.nearme.play.card.impl.R.id.preparing_game_activity_bubble_blue);
        this.mBubbleOrange = (ImageView) findViewById(com.nearme.play.card.impl.R.id.preparing_game_activity_bubble_orange);
        this.progressBar = (ProgressBar) findViewById(2131299222);
        this.mLoadingMask = findViewById(2131297731);
        ActivityUtils.initFullScreenActivity(this);
        LogUtil.w("InGameActivityV2", "InGame useX5=" + getIntent().getBooleanExtra("x5", false));
        (this.mJsInterface = new InteractiveJsInterface(this)).setAntiAddictionManager(this.mAntiAddictionManager);
        LogUtil.i("InGameActivityV2", "WebView");
        // The web view fills its parent. The JS interface is added under the name "android" before
        // the view is attached, and the interface is then given the view so it can call back into
        // it.
        GameWebViewExp webViewExp = new GameWebViewExp(this);
        webViewExp.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        webViewExp.addJavascriptInterface(this.mJsInterface, "android");
        this.mGameWebView = webViewExp;
        group.addView(webViewExp);
        this.mJsInterface.setWebView(this.mGameWebView);
        // The view starts hidden with ability level 1. Visibility and ability are both seeded from
        // the saved microphone setting: 1 when it is enabled, 0 otherwise.
        this.mGameWebView.onHide();
        this.mGameWebView.setAbilityLevel(1);
        this.mGameWebView.updateVisibility(this.mVoiceSettings.isMicrophoneEnabled() ? 1 : 0, false);
        this.mGameWebView.updateAbility(this.mVoiceSettings.isMicrophoneEnabled() ? 1 : 0, false);
        this.mToolbarLayout = (RelativeLayout) findViewById(2131297144);
        // The toolbar's top margin equals the status bar height so it sits below the status bar.
        // The cast requires the toolbar's layout params to be FrameLayout.LayoutParams.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mToolbarLayout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        this.mToolbarLayout.setLayoutParams(layoutParams);
        (this.mMicButton = this.mToolbarLayout.findViewById(2131297143)).setEnabled(false);
        // The mic button starts disabled and GONE. setMicSelected only changes its selected state
        // and never shows it.
        this.mMicButton.setVisibility(View.GONE);
        TraceWeaver.o(116955);
    }

    /**
     * Reads page and module from StatCache when the event is sent, on the worker thread that
     * onQuitCancelClick hands it to.
     */
    private static void statCancelQuit() {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule()).send();
    }

    /**
     * Dismisses the prompt first, then sends the cancel stat off the UI thread. The game keeps
     * running.
     */
    private static void onQuitCancelClick(DialogInterface dialog, int which) {
        LogUtil.d("InGameActivityV2", "quit cancel");
        dialog.dismiss();
        ThreadUtils.executeWork(() -> statCancelQuit());
    }

    /**
     * Same page and module fields as the cancel stat, with the confirm-quit event.
     */
    private static void statConfirmQuit() {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule()).send();
    }

    /**
     * Sends the stat in the background, dismisses the prompt, then refreshes the CampView service.
     * This handler does not call finish itself.
     */
    private static void onQuitConfirmClick(DialogInterface dialog, int which) {
        LogUtil.d("InGameActivityV2", "quitGame ");
        ThreadUtils.executeWork(() -> statConfirmQuit());
        dialog.dismiss();
        ServiceHolder.getInstance(CampView.class).refresh();
    }

    /**
     * Runs on a worker thread after enterGame has checked that mGameInfo is non-null. It reads the
     * package, vid, app id and source fields from mGameInfo, with play_type fixed as "2".
     */
    private void statGameStart() {
        LogUtil.d("check_traceId", "In_startGame" + RalneLiaStatData.getTraceId());
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_START, StatContext.getDefaultType(true)).add("p_k", this.mGameInfo.getPkgName())
                .add("opt_obj", Long.toString(this.mGameInfo.getVid().longValue())).add("app_id", String.valueOf(this.mGameInfo.getAppid()))
                .add("game_id", this.mGameId).add("play_type", "2").add("source_key", this.mGameInfo.getSrcKey()).add("ods_id", this.mGameInfo.getOdsId())
                .add("trace_id", RalneLiaStatData.getTraceId()).send();
    }

    /**
     * Does nothing without a fighter. The fighter's oid must parse as a decimal long; otherwise
     * Long.parseLong throws before the relation is set.
     */
    private void addFriend() {
        GamePlayer fighter = this.mFighter;
        if (fighter != null) {
            ImFacade.clearMessage(Long.parseLong(fighter.getOid()));
            // Marks the relation as 1 locally without waiting for a server reply. The next fighter
            // profile then shows 1 instead of the queried value.
            this.mFriendRelation = 1;
            LogUtil.d("InGameActivityV2", " add friend ok");
        }
    }

    /**
     * The dialog's relation-change callback. target is the id the dialog was last opened with.
     * "fighter", or the fighter's oid or uid, copies the current mFriendRelation. "player", or own
     * oid or uid, sets -3. Both cases then refresh an open dialog.
     */
    private void onFriendRelationChanged(String target, int relation) {
        // mFighter and mPlayerSelf are non-null here, because this listener is only installed
        // after onReceivedShowUserInfo checked both. A target matching neither profile leaves
        // mUserInfo unchanged.
        if (!target.equalsIgnoreCase("fighter") && !target.equalsIgnoreCase(this.mFighter.getOid()) && !target.equalsIgnoreCase(this.mFighter.getId())) {
            if (target.equalsIgnoreCase("player") || target.equalsIgnoreCase(this.mPlayerSelf.getOid()) || target.equalsIgnoreCase(this.mPlayerSelf.getId())) {
                RankSlot userInfo = this.mUserInfo;
                if (userInfo != null) {
                    // -3 marks the user's own profile
                    userInfo.setIndex(-3);
                }
            }
        } else {
            RankSlot userInfo = this.mUserInfo;
            if (userInfo != null) {
                userInfo.setIndex(this.mFriendRelation);
            }
        }
        // The dialog is refreshed in every branch, including when the target matched nothing.
        BattleUserHeadInfoDialog dialog = this.mUserHeadInfoDialog;
        if (dialog != null) {
            dialog.updateUserHeadInfo(getActivity(), this.mUserInfo);
        }
    }

    /**
     * All fields except type and state come from StatCache at send time. reportChat supplies type
     * and state as strings.
     */
    private static void statChat(String type, String state) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CHAT_START, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey())
                .add("opponent", StatCache.getInstance().getOpponent()).add("uid2", StatCache.getInstance().getUid2()).add("type", type).add("state", state).send();
    }

    /**
     * Called from both onGameInfoLoaded and the download-completed event. Only the first non-null
     * info is taken; once mGameInfo is set, later calls do nothing.
     */
    private void onReceiveGameInfo(GameInfo info) {
        TraceWeaver.i(117047);
        LogUtil.d("InGameActivityV2", "onReceiveGameInfo " + info);
        if (info != null && this.mGameInfo == null) {
            this.mGameInfo = info;
            // A null battle mode or mode 1 logs as a battle game, and any other mode logs as a
            // single game. The branch only affects logging.
            if (info.getBattleMode() != null && this.mGameInfo.getBattleMode().intValue() != 1) {
                LogUtil.d("InGameActivityV2", "onGameInfoLoaded SingleGame");
            } else {
                LogUtil.d("InGameActivityV2", "onGameInfoLoaded BattleGame");
            }
            LogUtil.d("InGameActivityV2", "onGameInfoLoaded will hide mask");
            // The debug overlay is shown only for a logged-in user. The x5 extra defaults to
            // false.
            if (AppInfo2.isLoggedIn()) {
                GameIpcUtil.showDebugOverlay(this, getIntent().getBooleanExtra("x5", false));
            }
            // The parked payload is cleared before enterGame runs, so if enterGame parks it again
            // (no anti-addiction manager yet), the field holds that new value and not a stale one.
            GamePackageCamps enterGameInfo = this.mPendingEnterGameInfo;
            if (enterGameInfo != null) {
                this.mPendingEnterGameInfo = null;
                // With no user id, a login runs first. Both success and failure continue to
                // enterGame, so the login result never blocks the launch.
                if (TextUtils.isEmpty(LoginFacade.getUserId())) {
                    LoginFacade.loginUCenter(new SignInCallback() {
                        {
                            TraceWeaver.i(116828);
                            TraceWeaver.o(116828);
                        }

                        @Override
                        public void onFailed(String message) {
                            TraceWeaver.i(116836);
                            InGameActivityV2.this.enterGame(enterGameInfo);
                            TraceWeaver.o(116836);
                        }

                        @Override
                        public void onSuccess(SignInAccount account) {
                            TraceWeaver.i(116833);
                            InGameActivityV2.this.enterGame(enterGameInfo);
                            TraceWeaver.o(116833);
                        }
                    });
                } else {
                    enterGame(enterGameInfo);
                }
            }
            GameInfo gameInfo = this.mGameInfo;
            if (gameInfo != null) {
                // The toolbar gets its ids, icon, name and package from this info. The vid and app
                // id are turned into strings with String.valueOf.
                this.mToolbar.setGameId(String.valueOf(gameInfo.getVid()));
                this.mToolbar.setAppId(String.valueOf(this.mGameInfo.getAppid()));
                this.mToolbar.setGameIcon(info.getIconUrl());
                this.mToolbar.setGameName(info.getDisplayName());
                this.mToolbar.setPkgName(this.mGameInfo.getPkgName());
                // Anti-addiction control starts only if initContent created the manager. It is
                // keyed by package name and app id.
                AntiAddictionManager manager = this.mAntiAddictionManager;
                if (manager != null) {
                    manager.startAntiControl(this.mGameInfo.getPkgName(), String.valueOf(this.mGameInfo.getAppid()));
                }
            }
        }
        TraceWeaver.o(117047);
    }

    /**
     * Builds the strings on the calling thread before handing them to the worker, so a later
     * mMicOn change does not alter this report. From initContent, z is false and the mic is on,
     * giving type "1" and state "3"; with the mic off, the state is "4".
     */
    private void reportChat(boolean z) {
        TraceWeaver.i(116949);
        // Reads mMicOn, which initData has already replaced with the saved setting by the time
        // initContent calls this.
        String state = this.mMicOn ? "3" : "4";
        String type = z ? "2" : "1";
        ThreadUtils.executeWork(() -> statChat(type, state));
        TraceWeaver.o(116949);
    }

    /**
     * The field is updated even when the button does not exist yet, so the state survives until
     * initViews.
     */
    private void setMicSelected(boolean micOn) {
        TraceWeaver.i(116945);
        // Records the wanted mic state. Only the button's selected state changes; the voice
        // service is not touched here.
        this.mMicOn = micOn;
        View micButton = this.mMicButton;
        if (micButton == null) {
            TraceWeaver.o(116945);
            return;
        }
        micButton.setSelected(micOn);
        TraceWeaver.o(116945);
    }

    /**
     * The error code is ignored; every lifecycle error ends the game activity.
     */
    @Override
    public void onLifecycleError(int code) {
        TraceWeaver.i(116934);
        finishGameActivity();
        TraceWeaver.o(116934);
    }

    /**
     * Hidden uses INVISIBLE, not GONE, so the toolbar keeps its space in the layout.
     */
    @Override
    public void setToolbarVisible(boolean visible) {
        TraceWeaver.i(116937);
        RelativeLayout toolbarLayout = this.mToolbarLayout;
        if (toolbarLayout != null) {
            if (visible) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.INVISIBLE);
            }
        }
        TraceWeaver.o(116937);
    }

    /**
     * On a live activity, shows the bottom warning prompt. Its first button keeps playing and its
     * second confirms quitting.
     */
    public void showQuitDialog() {
        TraceWeaver.i(116977);
        // When the activity is finishing or already destroyed, no prompt is built and only the
        // CampView service is refreshed.
        if (!isFinishing() && !isDestroyed()) {
            Dialog proxy = DialogHelper2.INSTANCE.buildDialog(this,
                    getString(com.nearme.play.card.impl.R.string.engine_battle_text_exit_content), null, 0, null,
                    new DialogHelper2.ButtonConfig(getString(com.nearme.play.card.impl.R.string.engine_battle_text_game_continue),
                    (dialog, which) -> onQuitCancelClick(dialog, which)),
                    new DialogHelper2.ButtonConfig(getString(com.nearme.play.card.impl.R.string.engine_battle_text_exit_and_fail),
                    (dialog, which) -> onQuitConfirmClick(dialog, which)), null, com.nearme.play.card.impl.R.style.COUIAlertDialog_BottomWarning, true);
            // Cancellable, so back or an outside tap closes it without running either button's
            // handler or stat.
            proxy.setCancelable(true);
            proxy.show();
            TraceWeaver.o(116977);
            return;
        }
        // Reached only when the activity is finishing or destroyed.
        ServiceHolder.getInstance(CampView.class).refresh();
        TraceWeaver.o(116977);
    }

    /**
     * Reached from the back key, navigate-up and the toolbar's back action. All three open the
     * quit prompt through showQuitDialog.
     */
    @Override
    public void hideLoading() {
        TraceWeaver.i(116970);
        showQuitDialog();
        TraceWeaver.o(116970);
    }

    /**
     * Every finish path, including the early ones in parseIntentData and onGameErrorEvent, leaves
     * a joined voice session before the activity closes.
     */
    @Override
    public void finish() {
        TraceWeaver.i(117116);
        // getInstance may return null here; a null service or one that is not joined skips
        // leave().
        VoiceChatService voiceService = VoiceChatService.getInstance();
        if (voiceService != null && voiceService.isJoined()) {
            voiceService.leave();
        }
        super.finish();
        TraceWeaver.o(117116);
    }

    /**
     * The launch needs both mGameInfo and mAntiAddictionManager. The payload only decides whether
     * a launch is parked; the launch itself uses mGameInfo.
     */
    public void enterGame(GamePackageCamps enterGameInfo) {
        TraceWeaver.i(117031);
        LogUtil.d("InGameActivityV2", "onGameLifecycleEnterGameEvent mGameInfo=" + this.mGameInfo);
        GameInfo info = this.mGameInfo;
        AntiAddictionManager manager;
        // Order matters: the content id and play timer are set before GameStartHelper starts the
        // game, and the start stat is sent afterwards off the UI thread.
        if (info != null && (manager = this.mAntiAddictionManager) != null) {
            manager.setContentId(String.valueOf(info.getVid()));
            this.mAntiAddictionManager.restartPlayTimer();
            GameStartHelper.launchGame(this.mGameWebView, this.mGameInfo);
            ThreadUtils.executeWork(() -> statGameStart());
        } else {
            LogUtil.e("InGameActivityV2", "received onGameLifecycleEnterGameEvent but gameInfo is null!");
            // Parks the payload. onReceiveGameInfo replays it once the info arrives.
            this.mPendingEnterGameInfo = enterGameInfo;
        }
        TraceWeaver.o(117031);
    }

    /**
     * Enabling asks for RECORD_AUDIO, and the callback decides the final state. Disabling only
     * deselects the mic and does not leave voice chat.
     */
    @Override
    public void setMicrophoneEnabled(boolean enabled) {
        TraceWeaver.i(116944);
        LogUtil.d("InGameActivityV2", "checkAndTurnMicroPhone: " + enabled);
        // The permission result arrives asynchronously, so mMicOn and the button change only
        // inside these callbacks.
        if (enabled) {
            this.mPermissionHelper.requestPermissions2(new PermissionCallback() {
                {
                    TraceWeaver.i(116790);
                    TraceWeaver.o(116790);
                }

                // A denial shows a toast and turns the mic off.
                @Override
                public void onDenied(List<String> permissions) {
                    TraceWeaver.i(116811);
                    ToastUtil.show(com.nearme.play.card.impl.R.string.tip_permission_denied);
                    InGameActivityV2.this.setMicSelected(false);
                    TraceWeaver.o(116811);
                }

                // When a rationale is due, the mic is turned off without a toast.
                @Override
                public void onRationale(List<String> permissions) {
                    TraceWeaver.i(116807);
                    InGameActivityV2.this.setMicSelected(false);
                    TraceWeaver.o(116807);
                }

                // A grant turns the mic on and joins voice at most once, guarded by mVoiceJoined.
                // The join result arrives as a VoiceJoinResultEvent.
                @Override
                public void onGranted() {
                    TraceWeaver.i(116800);
                    InGameActivityV2.this.setMicSelected(true);
                    if (!InGameActivityV2.this.mVoiceJoined) {
                        InGameActivityV2.this.mVoiceJoined = true;
                        VoiceChatService.getInstance().join();
                    }
                    TraceWeaver.o(116800);
                }
            }, "android.permission.RECORD_AUDIO");
        } else {
            setMicSelected(false);
        }
        TraceWeaver.o(116944);
    }

    /**
     * Only loading == false opens the toolbar dialog. onGameStartEvent calls it that way once the
     * game has started.
     */
    @Override
    public void onToggle(boolean loading) {
        TraceWeaver.i(117096);
        if (!loading) {
            this.mToolbar.showToolbarDialog(this, this.mToolbarListener);
        }
        TraceWeaver.o(117096);
    }

    /**
     * An enabled flag pauses anti-addiction timing. A disabled flag first refreshes the toolbar's
     * service token and then resumes timing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        TraceWeaver.i(117104);
        if (!event.isEnabled()) {
            this.mToolbar.updateServiceInfo(LoginFacade.getToken());
            this.mAntiAddictionManager.onGameResume();
        } else {
            this.mAntiAddictionManager.onGamePause();
        }
        TraceWeaver.o(117104);
    }

    /**
     * Bubbles start when the window attaches, after setContentView has placed the bubble views,
     * and stop in onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        TraceWeaver.i(117124);
        super.onAttachedToWindow();
        startBubbleAnimations();
        TraceWeaver.o(117124);
    }

    /**
     * Any non-null event refreshes the CampView service; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAccountAuthEvent(CheckAccountAuthEvent event) {
        TraceWeaver.i(117079);
        if (event == null) {
            TraceWeaver.o(117079);
            return;
        }
        ServiceHolder.getInstance(CampView.class).refresh();
        TraceWeaver.o(117079);
    }

    /**
     * The event's contents are not read; receiving it finishes the game activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckInGameActivityFinish(NoopEvent event) {
        TraceWeaver.i(117053);
        LogUtil.d("InGameActivityV2", "onCheckInGameActivityFinish " + event);
        finishGameActivity();
        TraceWeaver.o(117053);
    }

    /**
     * The toolbar may not exist yet, hence the null check before forwarding the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        TraceWeaver.i(117110);
        super.onConfigurationChanged(configuration);
        GameToolbarManager toolbar = this.mToolbar;
        if (toolbar != null) {
            toolbar.onConfigurationChanged(configuration);
        }
        TraceWeaver.o(117110);
    }

    /**
     * The anti-addiction manager may be null here, since an early return in initContent skips
     * creating it. The web view is cleared and destroyed
     * before its parent removes it. The event bus is unregistered before super.
     */
    @Override
    protected void onDestroy() {
        // Stops the anti-addiction timer with true, while onStop passes false.
        TraceWeaver.i(116913);
        if (this.mAntiAddictionManager != null) {
            this.mAntiAddictionManager.stopTimer(true);
        }
        this.mAntiAddictionManager = null;
        GameWebView webView = this.mGameWebView;
        if (webView != null) {
            webView.resetAbility();
            this.mGameWebView.destroy();
            this.root.removeAllViews();
        }
        this.mGameWebView = null;
        // Clears the shared browser frame callback, unregisters from the bus and ends the online
        // stat started in initContent, all before super.onDestroy.
        UrlWhitelistUtil.clearBrowserFrameCallback();
        EventBus2.unregister(this);
        GameOnlineStat.getInstance().destroyStat();
        super.onDestroy();
        TraceWeaver.o(116913);
    }

    /**
     * Cancels the three bubble loops started on attach. Each is null-checked in case attach never
     * started it.
     */
    @Override
    public void onDetachedFromWindow() {
        TraceWeaver.i(117132);
        super.onDetachedFromWindow();
        ValueAnimator redAnimator = this.mRedAnimator;
        if (redAnimator != null) {
            redAnimator.cancel();
        }
        ValueAnimator blueAnimator = this.mBlueAnimator;
        if (blueAnimator != null) {
            blueAnimator.cancel();
        }
        ValueAnimator orangeAnimator = this.mOrangeAnimator;
        if (orangeAnimator != null) {
            orangeAnimator.cancel();
        }
        TraceWeaver.o(117132);
    }

    /**
     * The event's contents are not read; receiving it finishes the game activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(BlankEvent event) {
        TraceWeaver.i(116982);
        LogUtil.d("InGameActivityV2", "onFinishEvent " + event);
        finishGameActivity();
        TraceWeaver.o(116982);
    }

    /**
     * A null event maps to code -1 for onLifecycleError, which ignores the code. A toast appears
     * only for a non-empty message, and finish() then also runs this class's override, which
     * leaves voice chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorCode event) {
        TraceWeaver.i(117013);
        LogUtil.d("InGameActivityV2", "onGameErrorEvent errorEvent=" + event);
        onLifecycleError(event == null ? -1 : event.getCode());
        LogUtil.w("InGameActivityV2", "\u6e38\u620f\u52a0\u8f7d\u51fa\u9519\uff1a" + event);
        if (event != null && !TextUtils.isEmpty(event.getMessage())) {
            ToastUtil.show(event.getMessage());
        }
        finish();
        TraceWeaver.o(117013);
    }

    /**
     * An event without game info ends the activity. Otherwise the info takes the same first-wins
     * path as the download-completed event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInfoLoaded(GameInfoCallback.GameInfoLoadedEvent event) {
        TraceWeaver.i(117042);
        LogUtil.d("InGameActivityV2", "onGameInfoLoaded " + event);
        if (event != null && event.getGameInfo() != null) {
            onReceiveGameInfo(event.getGameInfo());
            TraceWeaver.o(117042);
            return;
        }
        LogUtil.e("InGameActivityV2", "onGameInfoLoaded failed");
        finishGameActivity();
        TraceWeaver.o(117042);
    }

    /**
     * Shows the rematch toast and hands the game id to the CampView service. The activity stays
     * open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLifecyclePreparationUnfinishedEvent(EmptyGameData event) {
        TraceWeaver.i(116983);
        LogUtil.d("InGameActivityV2", "onGameLifecyclePreparationUnfinishedEvent " + event);
        ToastUtil.show(com.nearme.play.card.impl.R.string.tip_player_escape_rematch);
        ServiceHolder.getInstance(CampView.class).showMessage(this.mGameId);
        TraceWeaver.o(116983);
    }

    /**
     * The download progress goes straight into the bar. progressBar is set in initViews, so this
     * expects initContent to have run fully.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.GameDownloadEvent event) {
        TraceWeaver.i(116998);
        LogUtil.d("InGameActivityV2", "OnGameDownloadEvent " + event.getProgress());
        this.progressBar.setProgress(event.getProgress());
        TraceWeaver.o(116998);
    }

    /**
     * Removes the loading mask and opens the toolbar dialog through onToggle(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStub event) {
        TraceWeaver.i(117039);
        LogUtil.d("InGameActivityV2", "onGameStartEvent " + event);
        this.mLoadingMask.setVisibility(View.GONE);
        onToggle(false);
        TraceWeaver.o(117039);
    }

    /**
     * The back key opens the quit prompt instead of closing the activity, and
     * returning false leaves the key unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(116928);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideLoading();
            TraceWeaver.o(116928);
            return false;
        }
        boolean onKeyDown = super.onKeyDown(keyCode, event);
        TraceWeaver.o(116928);
        return onKeyDown;
    }

    /**
     * Forwards the pause to the web view. mGameWebView exists only after initViews.
     */
    @Override
    public void onPause() {
        TraceWeaver.i(116916);
        super.onPause();
        this.mGameWebView.onPause();
        TraceWeaver.o(116916);
    }

    /**
     * Uses the first element of the id list as the progress value, so the list must have at least
     * one element.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(GameListPair event) {
        TraceWeaver.i(116989);
        LogUtil.d("InGameActivityV2",
                new StringBuilder().append("onProgressEvent ").append(event.getIds()).append(" progressBar==null: ")
                .append(this.progressBar == null).toString());
        this.progressBar.setProgress(event.getIds().get(0).intValue());
        TraceWeaver.o(116989);
    }

    /**
     * Slot 0 of switchMicrophone is the local mic throughout this class. If voice is already
     * joined, the new state is applied directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleLocalVoiceStatus(BattleLocalMicStatusEvent event) {
        TraceWeaver.i(117083);
        LogUtil.d("InGameActivityV2", "onReceivedBattleLocalVoiceStatus " + event);
        if (event != null) {
            if (event.hasJoined) {
                LogUtil.d("InGameActivityV2", "has joined voice,update setting ");
                VoiceChatService.getInstance().setLocalVoiceEnabled(event.readyTurnOn);
                this.mToolbar.switchMicrophone(getActivity(), 0, event.readyTurnOn);
            } else {
                LogUtil.d("InGameActivityV2", "join voice start ");
                this.mPendingVoiceEvent = event;
                setMicrophoneEnabled(event.readyTurnOn);
                this.mGameWebView.updateVisibility(event.readyTurnOn ? 1 : 0, true);
            }
        }
        TraceWeaver.o(117083);
    }

    /**
     * Slot 1 of switchMicrophone is the remote side throughout this class. If voice is already
     * joined, the new state is applied directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleRemoteVoiceStatus(BattleRemoteMicStatusEvent event) {
        TraceWeaver.i(117087);
        LogUtil.d("InGameActivityV2", "onReceivedBattleRemoteVoiceStatus " + event);
        if (event != null) {
            if (event.hasJoined) {
                LogUtil.d("InGameActivityV2", "has joined voice,update setting ");
                VoiceChatService.getInstance().setRemoteVoiceEnabled(event.readyTurnOn);
                this.mToolbar.switchMicrophone(getActivity(), 1, event.readyTurnOn);
            } else {
                LogUtil.d("InGameActivityV2", "join voice start ");
                // Not joined yet: the event is parked, the mic flow starts, and the web view's
                // ability value follows the wanted state.
                this.mPendingVoiceEvent = event;
                setMicrophoneEnabled(event.readyTurnOn);
                this.mGameWebView.updateAbility(event.readyTurnOn ? 1 : 0, true);
            }
        }
        TraceWeaver.o(117087);
    }

    /**
     * A successful join replays the parked event's wish. A failed join turns both sides off and
     * clears mVoiceJoined so a later permission grant can join again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleVoiceJoinEvent(VoiceJoinResultEvent event) {
        TraceWeaver.i(117090);
        LogUtil.d("InGameActivityV2", "onReceivedBattleVoiceJoinEvent " + event);
        if (event.joinSuccess) {
            Object pendingEvent = this.mPendingVoiceEvent;
            if (pendingEvent != null) {
                // A parked local event turns the local side on, and the remote side then follows
                // isRemoteMicReadyTurnOn. For example, true sets slot 1 on and ability 1, while
                // false sets both off and ability 0.
                if (pendingEvent instanceof BattleLocalMicStatusEvent) {
                    this.mToolbar.switchMicrophone(getActivity(), 0, true);
                    VoiceChatService.getInstance().setLocalVoiceEnabled(true);
                    this.mGameWebView.updateVisibility(1, true);
                    if (((BattleLocalMicStatusEvent) this.mPendingVoiceEvent).isRemoteMicReadyTurnOn) {
                        this.mToolbar.switchMicrophone(getActivity(), 1, true);
                        VoiceChatService.getInstance().setRemoteVoiceEnabled(true);
                        this.mGameWebView.updateAbility(1, true);
                    } else {
                        this.mToolbar.switchMicrophone(getActivity(), 1, false);
                        VoiceChatService.getInstance().setRemoteVoiceEnabled(false);
                        this.mGameWebView.updateAbility(0, true);
                    }
                } else if (pendingEvent instanceof BattleRemoteMicStatusEvent) {
                    this.mToolbar.switchMicrophone(getActivity(), 1, true);
                    VoiceChatService.getInstance().setRemoteVoiceEnabled(true);
                    this.mGameWebView.updateAbility(1, true);
                    this.mToolbar.switchMicrophone(getActivity(), 0, false);
                    VoiceChatService.getInstance().setLocalVoiceEnabled(false);
                }
            }
        } else {
            // Lets onGranted call join() again on the next permission grant.
            this.mVoiceJoined = false;
            this.mToolbar.switchMicrophone(getActivity(), 0, false);
            this.mToolbar.switchMicrophone(getActivity(), 1, false);
            VoiceChatService.getInstance().setLocalVoiceEnabled(false);
            VoiceChatService.getInstance().setRemoteVoiceEnabled(false);
        }
        // Cleared in every case, so a later join result with nothing parked changes no mic state.
        this.mPendingVoiceEvent = null;
        TraceWeaver.o(117090);
    }

    /**
     * A non-null string is passed to the web view's showTitle, and only while the web view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSendJsEvent(DoSendJsEvent event) {
        TraceWeaver.i(117073);
        LogUtil.d("InGameActivityV2", "onReceivedSendJsEvent " + event);
        if (event != null && event.getStr() != null) {
            GameWebView webView = this.mGameWebView;
            if (webView != null) {
                webView.showTitle(event.getStr());
            }
        }
        TraceWeaver.o(117073);
    }

    /**
     * Shows the profile dialog for self or fighter. It needs a non-empty showUid, the web view,
     * and both players from parseIntentData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedShowUserInfo(BattleShowUserInfoEvent event) {
        TraceWeaver.i(117056);
        LogUtil.d("InGameActivityV2", "onReceivedShowUserInfo " + event);
        if (!TextUtils.isEmpty(event.showUid) && this.mGameWebView != null) {
            if (this.mPlayerSelf != null && this.mFighter != null) {
                String target = event.showUid;
                // The self checks run first: "player", or the own oid or uid, picks self.
                // "fighter", or the fighter's oid or uid, picks the fighter. Any other target
                // returns without showing anything.
                boolean isPlayer = target.equalsIgnoreCase("player");
                int defaultRelation = 0;
                int showSelf;
                if (!isPlayer && !target.equalsIgnoreCase(this.mPlayerSelf.getOid()) && !target.equalsIgnoreCase(this.mPlayerSelf.getId())) {
                    if (!target.equalsIgnoreCase("fighter") && !target.equalsIgnoreCase(this.mFighter.getOid()) && !target.equalsIgnoreCase(this.mFighter.getId())) {
                        TraceWeaver.o(117056);
                        return;
                    }
                    showSelf = 0;
                } else {
                    showSelf = 1;
                }
                if (this.mUserInfo == null) {
                    this.mUserInfo = new RankSlot();
                }
                // A self profile gets index -3. A fighter profile gets mFriendRelation, or 0 while
                // the query has not answered (-4).
                if (showSelf != 0) {
                    this.mUserInfo.text2 = this.mPlayerSelf.getNickName();
                    this.mUserInfo.text5 = this.mPlayerSelf.getId();
                    this.mUserInfo.text1 = this.mPlayerSelf.getAvatarUrl();
                    this.mUserInfo.setIndex(-3);
                    this.mUserInfo.text4 = this.mPlayerSelf.getLocation();
                    this.mUserInfo.text3 = this.mPlayerSelf.getZodiac();
                    this.mUserInfo.text8 = this.mPlayerSelf.getBirthday();
                    this.mUserInfo.text6 = this.mPlayerSelf.getSex();
                    this.mUserInfo.text7 = this.mPlayerSelf.getSignature();
                } else {
                    this.mUserInfo.text2 = this.mFighter.getNickName();
                    this.mUserInfo.text5 = this.mFighter.getId();
                    this.mUserInfo.text1 = this.mFighter.getAvatarUrl();
                    RankSlot userInfo = this.mUserInfo;
                    int relation = this.mFriendRelation;
                    userInfo.setIndex(relation != -4 ? relation : defaultRelation);
                    this.mUserInfo.text4 = this.mFighter.getLocation();
                    this.mUserInfo.text3 = this.mFighter.getZodiac();
                    this.mUserInfo.text8 = this.mFighter.getBirthday();
                    this.mUserInfo.text6 = this.mFighter.getSex();
                    this.mUserInfo.text7 = this.mFighter.getSignature();
                }
                // The dialog is built once, and its relation listener is set on every call so it
                // sends the current target to onFriendRelationChanged.
                if (this.mUserHeadInfoDialog == null) {
                    (this.mUserHeadInfoDialog = new BattleUserHeadInfoDialog(this, this.mUserInfo)).setOnAddFriendListener(() -> addFriend());
                }
                this.mUserHeadInfoDialog.setOnFriendRelationChangeListener(relation -> onFriendRelationChanged(target, relation));
                this.mUserHeadInfoDialog.updateUserHeadInfo(this, this.mUserInfo);
                // An open dialog is dismissed and shown again so it redraws with the new profile.
                // A finishing activity skips the show.
                if (this.mUserHeadInfoDialog.isShowing()) {
                    this.mUserHeadInfoDialog.dismiss();
                }
                if (!isFinishing()) {
                    this.mUserHeadInfoDialog.show();
                }
                TraceWeaver.o(117056);
                return;
            }
            LogUtil.d("InGameActivityV2", "self or fighter = null  ");
            TraceWeaver.o(117056);
            return;
        }
        LogUtil.d("InGameActivityV2", "event or webview =null  " + event);
        TraceWeaver.o(117056);
    }

    /**
     * Resumes the web view and the online stat. mGameWebView exists only after initViews.
     */
    @Override
    public void onResume() {
        TraceWeaver.i(116919);
        super.onResume();
        this.mGameWebView.onResume();
        GameOnlineStat.getInstance().resumeGameStat();
        TraceWeaver.o(116919);
    }

    /**
     * Sticky, so an enter-game event posted before registration in initContent is still delivered
     * when registration happens. The event stays sticky in the bus, because this handler never
     * removes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSafeGameLifecycleEnterGameEvent(SafeBusEvent event) {
        TraceWeaver.i(117021);
        if (event != null) {
            try {
                if (event.getBusEvent() != null) {
                    // Acks the event id as soon as a payload is present, and again after the
                    // launch logic runs.
                    EventAckBroadcaster.sendAck(this, event.getEventId());
                    LogUtil.d("InGameActivityV2", "onGameLifecycleEnterGameEvent " + event.getBusEvent());
                    // With no user id, a login runs first, and enterGame follows on both success
                    // and failure.
                    if (TextUtils.isEmpty(LoginFacade.getUserId())) {
                        LoginFacade.loginUCenter(new SignInCallback() {
                            {
                                TraceWeaver.i(116826);
                                TraceWeaver.o(116826);
                            }

                            @Override
                            public void onFailed(String message) {
                                TraceWeaver.i(116835);
                                InGameActivityV2.this.enterGame(event.getBusEvent());
                                TraceWeaver.o(116835);
                            }

                            @Override
                            public void onSuccess(SignInAccount account) {
                                TraceWeaver.i(116830);
                                InGameActivityV2.this.enterGame(event.getBusEvent());
                                TraceWeaver.o(116830);
                            }
                        });
                    } else {
                        enterGame(event.getBusEvent());
                    }
                    EventAckBroadcaster.sendAck(this, event.getEventId());
                }
            } catch (Exception e) {
                // Any exception from the ack, the login or enterGame is caught and printed here,
                // so it does not reach the event bus.
                e.printStackTrace();
            }
        }
        TraceWeaver.o(117021);
    }

    /**
     * Saves the three keys parseIntentData reads. initContent still parses the intent extras, and
     * the saved bundle's presence only triggers restartMainActivityIfRecreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        TraceWeaver.i(117099);
        bundle.putString("key_game_id", this.mGameId);
        bundle.putString("key_self_uid", this.mSelfUid);
        bundle.putParcelable("key_game_camps", this.mGameCampList);
        LogUtil.d("InGameActivityV2", " InGame2 onSaveInstanceState");
        super.onSaveInstanceState(bundle);
        TraceWeaver.o(117099);
    }

    /**
     * Stops the anti-addiction timer with false (onDestroy passes true) and pauses the online
     * stat. mAntiAddictionManager is created in initContent, after the extras check.
     */
    @Override
    protected void onStop() {
        TraceWeaver.i(116922);
        super.onStop();
        this.mAntiAddictionManager.stopTimer(false);
        GameOnlineStat.getInstance().stopGameStat();
        TraceWeaver.o(116922);
    }

    /**
     * Opens the quit prompt, then still returns whatever super decides.
     */
    @Override
    public boolean onSupportNavigateUp() {
        TraceWeaver.i(116924);
        hideLoading();
        boolean onSupportNavigateUp = super.onSupportNavigateUp();
        TraceWeaver.o(116924);
        return onSupportNavigateUp;
    }

    /**
     * A new page record with fixed codes is built on each call.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(116892);
        PageStatInfo pageStatInfo = new PageStatInfo("70", "701");
        TraceWeaver.o(116892);
        return pageStatInfo;
    }

    /**
     * Only logs. The progress bar is driven by the download and progress events instead.
     */
    @Override
    public void setLoadingProgress(int progress) {
        TraceWeaver.i(116941);
        LogUtil.d("InGameActivityV2", "setLoadingProgress " + progress);
        TraceWeaver.o(116941);
    }

    /**
     * Order matters throughout. The toolbar exists before anything can forward to it, parsing
     * comes before initData, the layout comes before view lookups, the anti-addiction manager
     * comes before initViews, and bus registration comes after the views the handlers use.
     */
    @Override
    protected void initContent(@Nullable Bundle bundle) {
        TraceWeaver.i(116876);
        // The base setup must finish before this class touches the window, views or intent.
        super.initContent(bundle);
        LogUtil.d("InGameActivityV2", "super.onSafeCreate complete ");
        this.mToolbar = new GameToolbarManager();
        // The saved bundle is only checked for null, to decide whether to restart the main
        // activity.
        this.mSavedInstanceState = bundle;
        restartMainActivityIfRecreated();
        // A full-screen window for the game display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle extras = getIntent().getExtras();
        // Without extras, the activity finishes and returns. No views, anti-addiction manager or
        // bus registration are created.
        if (extras == null) {
            LogUtil.e("InGameActivityV2", "bundle is null!");
            finishGameActivity();
            TraceWeaver.o(116876);
            return;
        }
        LogUtil.d("InGameActivityV2", "onSafeCreate:" + System.currentTimeMillis());
        // May call finish() when a player is missing, yet the setup below still runs.
        parseIntentData(extras);
        // Seeds mMicOn and mVoiceSettings, which initViews and reportChat read.
        initData();
        setContentView(2131493456);
        this.root = (ViewGroup) findViewById(2131297142);
        // Created before initViews, which hands it to the JS interface. onReceiveGameInfo and
        // enterGame also rely on it.
        this.mAntiAddictionManager = new AntiAddictionManager(this);
        initViews(this.root);
        // Registering delivers any sticky enter-game or download-completed event right away, so
        // the views and manager must already exist.
        EventBus2.register(this);
        // The loaded info comes back later as a GameInfoLoadedEvent, handled by onGameInfoLoaded.
        GameIpcUtil.loadGameInfo(this, this.mGameId, true);
        // Zero for both arguments disables the enter transition animation.
        overridePendingTransition(0, 0);
        // Reports chat type "1" with the state taken from the saved mic setting.
        reportChat(false);
        this.mToolbar.setOnlineServiceId(getIntent().getStringExtra("onlineServiceUrl"));
        this.mToolbar.setPhoneNumber(getIntent().getStringExtra("servicePhone"));
        // The online stat is keyed by the game id. onResume, onStop and onDestroy resume, pause
        // and end it.
        GameOnlineStat.getInstance().startGameStat(this.mGameId);
        String platToken = getIntent().getStringExtra("platToken");
        this.mAntiAddictionManager.setFallbackToken(platToken);
        TraceWeaver.o(116876);
    }

    /**
     * The sticky event is removed so it is not delivered again. The bar jumps to 100 and the info
     * takes the same first-wins path as onGameInfoLoaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.GameCompletedEvent event) {
        TraceWeaver.i(117006);
        LogUtil.d("InGameActivityV2", "OnGameDownloadedEvent " + event.getGameInfo());
        EventBus.getDefault().removeStickyEvent(event);
        this.progressBar.setProgress(100);
        onReceiveGameInfo(event.getGameInfo());
        TraceWeaver.o(117006);
    }

    /**
     * Passes each focus change to TraceWeaver after the platform has handled it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
