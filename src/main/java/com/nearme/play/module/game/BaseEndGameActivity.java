/*
 * Runs the post-match result screen and the rematch flow that follows it. In onSafeCreate the
 * screen either shows PreEndGameHelper and defers the rest of setup to startEndGameActivity, which
 * runs when a StartEndGameEvent arrives on the bus, or binds game data from the Intent and sets up
 * at once. setupResultLottie picks victory, lose or draw assets. The first frame of the result
 * Lottie posts delayed runnables on the shared handler for the box, button, logo and star
 * animations. Rematch progress comes from view model live data and moves the state field between
 * ready, matching, matched and opponent-left. A one-second handler message drives the countdown,
 * and onDestroy cancels animators, clears the handler and unregisters from the bus.
 */
package com.nearme.play.module.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ag.UserService;

import dialog.ColorParser;

import bj.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.App;
import com.nearme.play.app_common.R;
import app.stat2.PageStatReporter;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.viewmodel.EndGameViewModel;

import eg.EndGameInfo;
import eg.UserInfo;

import fo.GameModeHelper;

import java.lang.ref.WeakReference;

import mi.ActivityUtil;
import util.DensityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pj.GameManager;

import rf.AcceptEvent;
import rf.MatchStateEvent;
import rf.StartEndGameEvent;

import sk.PreEndGameHelper;

import vf.ServiceManager;

import viewmodel.ViewModelHelper;
import com.oplus.play.middleware.comp.common.util.EventBus2;

/**
 * 对局结束界面基类
 */
public abstract class BaseEndGameActivity extends BaseGameLifecycleActivity implements View.OnClickListener {

    protected final String TAG = "EndGameActivity";
    //是否处于匹配中状态
    protected boolean isMatching = true;
    //是否处于准备中状态
    protected boolean isReady = false;
    //是否处于结束状态
    protected boolean isFinished = false;
    //对手id
    protected String opponentId;
    //游戏包名
    protected String pkgName;
    //匹配成功后匹配返回对手id
    protected String matchOpponentId;
    //匹配成功后匹配返回对手游戏包名
    protected String matchPkgName;
    //匹配中或等待时的计时器value
    protected int countdownSeconds = 30;
    // 判断当前是否在退出状态
    protected boolean isExiting = false;
    /**
     * Current user's profile, read once in onSafeCreate from UserService; bindGameInfo copies
     * avatar, nickname and sex from it when it is non-null. Cleared in onDestroy.
     */
    protected UserInfo playerInfo;
    //游戏模式
    protected int gameMode = 1;
    //游戏类型
    protected int gameType = 1;
    //匹配id
    protected String matchId;
    //游戏版本号
    protected String appVersion;
    //动画状态
    protected int animState = 0;
    /**
     * Lets playResultLottie call o() at most once per instance, although both onResume and
     * startEndGameActivity call it; onDestroy resets it.
     */
    protected boolean isFirstPlay = true;
    /**
     * Rebuilt by every bindGameInfo call; setupResultLottie and the Lottie update listener read
     * its game over result, so bindGameInfo must run before them.
     */
    protected EndGameInfo endGameInfo;
    protected EndGameViewModel viewModel;
    /**
     * Rematch phase: 0 ready, 1 matching after self accepted, 2 opponent matched with ready
     * countdown, 3 opponent left. showMatchingState and checkOpponentMatched never move away from
     * 3, and updateCountdownText writes text only for 1 and 2.
     */
    protected int state;
    /**
     * Main-thread handler shared by the countdown messages and the delayed animation runnables;
     * set to null in onDestroy.
     */
    protected EndGameHandler handler;
    /**
     * Intent extra keys. Opponent fields are read from a nested Bundle stored under
     * opponentBundleKey; result, reason, message and scores are top-level extras.
     */
    protected final String opponentBundleKey = "opponentPlayerBundle";
    protected final String idKey = "id";
    protected final String nickNameKey = "nickName";
    protected final String avatarUrlKey = "avatarUrl";
    protected final String sexKey = "sex";
    protected final String gameOverResultKey = "gameOverResult";
    protected final String gameOverReasonKey = "gameOverReason";
    protected final String gameOverMsgKey = "gameOverMsg";
    protected final String playerOneScoreKey = "playerOneScore";
    protected final String playerTwoScoreKey = "playerTwoScore";
    /**
     * Asset folder and JSON pairs: setupResultLottie picks one of victory, lose or draw by game
     * over result, and setupStarLottie always loads the star pair.
     */
    protected final String victoryImagesFolder = "images_end_game_victory";
    protected final String victoryAnimFile = "end_game_victory.json";
    protected final String loseImagesFolder = "images_end_game_lose";
    protected final String loseAnimFile = "end_game_lose.json";
    protected final String drawImagesFolder = "images_end_game_draw";
    protected final String drawAnimFile = "end_game_draw.json";
    protected final String starImagesFolder = "images_end_game_star";
    protected final String starAnimFile = "end_game_star.json";
    /**
     * Property names for ObjectAnimator, which finds the View setter by name (setAlpha,
     * setTranslationY, setScaleX, setScaleY), so these strings must match those setters exactly.
     */
    protected final String alphaProperty = "alpha";
    protected final String translationYProperty = "translationY";
    protected final String scaleXProperty = "scaleX";
    protected final String scaleYProperty = "scaleY";
    protected ImageView logoImage;
    protected View whiteBoxView;
    protected View playButtonView;
    protected Button actionButton;
    protected Button leftButton;
    protected TextView countdownText;
    protected LottieAnimationView starLottie;
    protected LottieAnimationView resultLottie;
    //设置是否有预结算弹窗过渡
    protected boolean hasPreEndGame = true;
    /**
     * Latch for the result Lottie update listener: the first frame posts the follow-up animations
     * and clears it, and onAnimationEnd sets it again, so a replay schedules them anew.
     */
    protected boolean isAnimationReady = true;
    /**
     * The latest set from each play method is kept here so onDestroy can cancel it.
     */
    protected AnimatorSet whiteBoxAnimator;
    protected AnimatorSet playButtonAnimator;
    protected AnimatorSet logoAnimator;
    protected AnimatorSet starAnimator;
    /**
     * Posted with delays from the result Lottie update listener; onDestroy removes each from the
     * handler and sets it to null.
     */
    Runnable starRunnable = new Runnable() {
        @Override
        public void run() {
            playStarAnimation();
        }
    };
    Runnable whiteBoxRunnable = new Runnable() {
        @Override
        public void run() {
            playWhiteBoxAnimation();
        }
    };
    Runnable playButtonRunnable = new Runnable() {
        @Override
        public void run() {
            playButtonAnimation();
        }
    };
    Runnable logoRunnable = new Runnable() {
        @Override
        public void run() {
            playLogoAnimation();
        }
    };

    /**
     * 点击返回键时退出游戏
     */
    protected void exitGame() {
        // Only gameType 1 cancels the pending rematch through the view model before leaving; other
        // types just exit.
        if (gameType == 1) {
            isExiting = true;
            viewModel.cancelMatch();
        }
        onBackPressedExit();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 展示准备状态
     */
    protected void showReadyState() {
        // Returns to phase 0: clears the ready and finished flags and re-enables both buttons,
        // with the action button in the yellow ready style.
        state = 0;
        isReady = false;
        isFinished = false;
        leftButton.setEnabled(true);
        leftButton.setAlpha(1.0f);
        actionButton.setEnabled(true);
        actionButton.setClickable(true);
        actionButton.setBackgroundResource(R.drawable.shape_end_game_yellow_btn);
        actionButton.setText(App.getInstance().getTextProvider().getReadyText(this));
        actionButton.setTextColor(ColorParser.parseColor("#000000"));

    }

    /**
     * 展示对手离开后的状态
     */
    protected void showWaitingState() {
        // Opponent has left: the countdown stops, both buttons stay usable, and the gray action
        // button shows the opponent-left text.
        state = 3;
        //停止倒计时
        handler.removeMessages(EndGameHandler.TIMER_MSG_WORK);
        //用户可继续操作
        leftButton.setEnabled(true);
        leftButton.setClickable(true);
        actionButton.setEnabled(true);
        actionButton.setClickable(true);
        actionButton.setBackgroundResource(R.drawable.shape_end_game_gray_btn);
        actionButton.setText(App.getInstance().getTextProvider().getOpponentLeftText(this));
        actionButton.setTextColor(ColorParser.parseColor("#BBC0CB"));

    }

    /**
     * 匹配成功展示倒计时
     */
    protected void checkOpponentMatched() {
        // Needs the opponent id and package set by bindGameInfo; without either, an accept is
        // ignored.
        if (TextUtils.isEmpty(opponentId) || TextUtils.isEmpty(pkgName)) {
            return;
        }
        // Match data is applied only when its opponent and package agree with ours, and an empty
        // field there counts as agreeing. For example, matchOpponentId "" with matchPkgName equal
        // to pkgName passes.
        if ((!TextUtils.isEmpty(matchOpponentId) && !opponentId.equals(matchOpponentId)) ||
                (!TextUtils.isEmpty(matchPkgName) && !pkgName.equals(matchPkgName))) {
            return;
        }
        // 我们已经进入离开状态
        if (state == 3) {
            return;
        }
        // Enters phase 2 with a fresh 30 second ready countdown; startCountdown drops any queued
        // matching tick first, so the two countdowns never run together.
        isMatching = false;
        state = 2;
        countdownText.setVisibility(View.VISIBLE);
        startCountdown(EndGameHandler.TIMER_MSG_WORK, 30);
    }

    /**
     * 展示匹配中状态
     */
    protected void showMatchingState() {
        // Matching never overrides matched (2) or left (3), so a late SELF_ACCEPTED cannot roll
        // the screen back.
        if (state == 2 || state == 3) {
            return;
        }
        state = 1;
        // The left button stays disabled and dimmed while matching until showReadyState or
        // showWaitingState re-enables it.
        leftButton.setEnabled(false);
        leftButton.setAlpha(0.6f);
        startCountdown(EndGameHandler.TIMER_MSG_WORK, 30);
    }

    /**
     * 按钮渐显动画
     */
    public void playButtonAnimation() {
        LogUtils.debug("EndGameActivity","-------------------->playButtonAni");
        playButtonView.setVisibility(View.VISIBLE);
        // A new set is built on every call; the field holds only the latest one for onDestroy.
        playButtonAnimator = new AnimatorSet();
        ObjectAnimator buttonShowAnimator = ObjectAnimator.ofFloat(playButtonView, alphaProperty, 0, 1).setDuration(333);
        playButtonAnimator.playTogether(buttonShowAnimator);
        playButtonAnimator.start();
    }

    /**
     * 结算的logo动画
     */
    protected void playLogoAnimation() {
        logoImage.setVisibility(View.VISIBLE);
        logoAnimator = new AnimatorSet();
        // The logo fades in and grows from zero size on both axes together over 333 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(logoImage, alphaProperty, 0, 1).setDuration(333);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(logoImage, scaleXProperty, 0, 1).setDuration(333);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(logoImage, scaleYProperty, 0, 1).setDuration(333);
        logoAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        logoAnimator.start();
    }

    /**
     * 星光播放动画
     */
    protected void playStarAnimation() {
        LogUtils.debug("EndGameActivity", "-------------------> playStarLottie");
        starLottie.setVisibility(View.VISIBLE);
        starAnimator = new AnimatorSet();
        // The star view fades in over 550 ms; when the fade ends the star Lottie is set to repeat
        // without end and o() is called on it.
        ObjectAnimator starShowAnimator = ObjectAnimator.ofFloat(starLottie, alphaProperty, 0, 1).
                setDuration(550);
        starAnimator.play(starShowAnimator);
        starAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (starLottie != null) {
                    starLottie.setRepeatCount(ValueAnimator.INFINITE);
                    starLottie.o();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        starAnimator.start();
    }

    /**
     * Makes the result view visible on every call but calls o() only on the first call per
     * instance, as isFirstPlay allows.
     */
    protected void playResultLottie() {
        resultLottie.setVisibility(View.VISIBLE);
        if (isFirstPlay) {
            isFirstPlay = false;
            resultLottie.o();
        }
    }

    /**
     * 小白盒pop
     */
    protected void playWhiteBoxAnimation() {
        LogUtils.debug("EndGameActivity", "-------------------->playWhiteBoxAni");
        whiteBoxView.setVisibility(View.VISIBLE);
        whiteBoxAnimator = new AnimatorSet();
        ObjectAnimator whiteBoxAlphaAnimator = ObjectAnimator.ofFloat(whiteBoxView, alphaProperty, 0, 1).setDuration(417);
        // The box fades in while moving from -80 to 64 px over 417 ms, then settles from 64 back
        // to 0 over 283 ms, so the drop and bounce take 700 ms in all.
        ObjectAnimator translationUpAnimator = ObjectAnimator.ofFloat(whiteBoxView, translationYProperty, -80, 64).setDuration(417);
        ObjectAnimator translationDownAnimator = ObjectAnimator.ofFloat(whiteBoxView, translationYProperty, 64, 0).setDuration(283);
        whiteBoxAnimator.play(whiteBoxAlphaAnimator).with(translationUpAnimator).before(translationDownAnimator);
        whiteBoxAnimator.start();
    }

    /**
     * 更新按钮文字内容
     */
    protected void updateCountdownText() {
        // Only matching (1) and matched (2) show a countdown; in states 0 and 3 the button text is
        // left as it was.
        switch (state) {
            case 1:
                actionButton.setText(App.getInstance().getTextProvider().getMatchingCountdownText(this, String.valueOf(countdownSeconds)));
                break;
            case 2:
                actionButton.setText(App.getInstance().getTextProvider().getReadyCountdownText(this, String.valueOf(countdownSeconds)));
                break;
        }
    }

    /**
     * 开启倒计时
     */
    protected void startCountdown(int msgWhat, Integer progress) {
        // Clearing a queued message first keeps a single tick chain; two chains would each
        // decrement countdownSeconds every second.
        if (handler.hasMessages(msgWhat)) {
            handler.removeMessages(msgWhat);
        }
        // A null progress starts at 0, so the first tick clamps the value to 0, hides the
        // countdown and does not reschedule.
        countdownSeconds = (progress == null ? 0 : progress);
        updateCountdownText();
        // The first tick arrives one second later, and onCountdownTick reschedules the next one
        // itself.
        handler.sendEmptyMessageDelayed(msgWhat, 1000);
    }

    /**
     * 请求游戏状态
     */
    protected void requestGameStatus() {
        // Uses the pkgName set by bindGameInfo, so it must be called after it.
        viewModel.requestGameStatus(pkgName);
    }

    /**
     * 生命周期异常时退出
     */
    @Override
    public void onLifecycleError(int lifecycleErrorCode) {
        LogUtils.info(TAG, "lifecycleErrorCode---" + lifecycleErrorCode);
        // Only lifecycle error code 4 closes the screen; other codes are only logged.
        if (lifecycleErrorCode == 4) {
            onBackPressedExit();
        }
    }

    /**
     * 销毁资源
     */
    @Override
    protected void onDestroy() {
        // g() is called on both Lottie views before the animator sets are cancelled and dropped.
        if (starLottie != null) {
            starLottie.g();
        }
        if (resultLottie != null) {
            resultLottie.g();
        }
        //小白盒动画
        if (null != whiteBoxAnimator) {
            whiteBoxAnimator.cancel();
            whiteBoxAnimator = null;
        }
        //小白盒上面按钮动画
        if (null != playButtonAnimator) {
            playButtonAnimator.cancel();
            playButtonAnimator = null;
        }
        //logo动画
        if (null != logoAnimator) {
            logoAnimator.cancel();
            logoAnimator = null;
        }
        //星光动画
        if (null != starAnimator) {
            starAnimator.cancel();
            starAnimator = null;
        }

        // Removing each runnable, then every remaining callback and message, keeps countdown ticks
        // and animation posts from reaching views after destroy.
        if (null != handler) {
            if (null != starRunnable) {
                handler.removeCallbacks(starRunnable);
                starRunnable = null;
            }
            if (null != logoRunnable) {
                handler.removeCallbacks(logoRunnable);
                logoRunnable = null;
            }
            if (null != playButtonRunnable) {
                handler.removeCallbacks(playButtonRunnable);
                playButtonRunnable = null;
            }
            if (null != whiteBoxRunnable) {
                handler.removeCallbacks(whiteBoxRunnable);
                whiteBoxRunnable = null;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        endGameInfo = null;
        playerInfo = null;
        isFirstPlay = true;

        // Pairs with the register call in onSafeCreate.
        EventBus2.unregister(this);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs exitGame and then still returns the result of the default key
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the stat page ids that onResume sets for this screen (module 70, page 704).
        StatPageManager.getInstance().setModuleId("");
        StatPageManager.getInstance().setPageId("");
        StatPageManager.getInstance().setPageExtra(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info(TAG, "-------->onResume");
        /*
         页面展示
         */
        StatPageManager.getInstance().setModuleId("70");
        StatPageManager.getInstance().setPageId("704");
        StatPageManager.getInstance().setPageExtra(null);
        // Pending stats are flushed only after this screen's page ids are set.
        PageStatReporter.flushPendingStats();

        // Without a pre-end step, setup already ran in onSafeCreate, so each resume calls
        // playResultLottie and resumeGameFlow; with one, startEndGameActivity does this when its
        // event arrives.
        if (!hasPreEndGame) {
            playResultLottie();
            resumeGameFlow();
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        ActivityUtil.init(this);
        DensityUtil.setStatusBarTextStyle(this, isStatusBarWhiteFont());

        // super.onSafeCreate is called only on a fresh start, not when restoring from saved state.
        if (savedInstanceState == null) {
            super.onSafeCreate(savedInstanceState);
        }
        initLayout();
        // Registers for bus events before the pre-end helper is shown.
        EventBus2.register(this);
        overridePendingTransition(0, 0);
        // The handler and view model are created before the observers, and both before either
        // branch below, since both branches reach code that uses them.
        handler = new EndGameHandler(this);
        viewModel = ViewModelHelper.getViewModel(this, EndGameViewModel.class);
        viewModel.getMatchStateData().observe(this, this::onMatchStateEvent);
        viewModel.getAcceptStateData().observe(this, this::onOpponentEvent);
        playerInfo = ServiceManager.getService(UserService.class).getUserInfo();
        initServices();
        initViews();
        setupStarLottie();
        // Defaults to true when the extra is missing.
        hasPreEndGame = getIntent().getBooleanExtra("needPreEndGame", true);

        // With a pre-end step, binding, the status request and Lottie setup wait for
        // startEndGameActivity; without one they run now in the same order, then startGameFlow.
        if (hasPreEndGame) {
            new PreEndGameHelper(this).show(savedInstanceState);
        } else {
            bindGameInfo(null);
            requestGameStatus();
            setupGameState();
            setupResultLottie();
            startGameFlow();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        exitGame();
        return super.onSupportNavigateUp();
    }

    /**
     * Only OPPONENT_LEAVE and INIT change the screen; any other state is ignored.
     */
    protected void onMatchStateEvent(MatchStateEvent event) {
        switch (event.getState()) {
            case OPPONENT_LEAVE:
                showWaitingState();
                break;
            case INIT:
                showReadyState();
                break;
        }
    }

    protected void onOpponentEvent(AcceptEvent event) {
        // Events with a non-zero code are dropped entirely.
        if (event.getCode() != 0) {
            return;
        }
        switch (event.getState()) {
            case OPPONENT_ACCEPTED:
                // Match fields are updated only when a match id is present; otherwise
                // checkOpponentMatched compares against any earlier values, or skips the
                // comparison where they are empty.
                if (null != event.getMatchId()) {
                    matchId = event.getMatchId();
                    matchPkgName = event.getPkgName();
                    matchOpponentId = event.getOpponentId();
                }
                checkOpponentMatched();
                break;
            case SELF_ACCEPTED:
                showMatchingState();
                break;
        }
    }

    /**
     * Called once a second by EndGameHandler, and the value never drops below 0. For example, from
     * 2 a tick gives 1 and reschedules; the next gives 0, stops, hides the countdown text and
     * calls updateCountdown(0).
     */
    public void onCountdownTick() {
        countdownSeconds--;
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
        } else {
            handler.sendEmptyMessageDelayed(EndGameHandler.TIMER_MSG_WORK, 1000);
        }
        updateCountdownText();
        if (countdownSeconds == 0) {
            countdownText.setVisibility(View.GONE);
        }
        updateCountdown(countdownSeconds);
    }

    /**
     * Subclass hook run on every tick with the clamped remaining seconds, including the final 0.
     */
    protected abstract void updateCountdown(int countdownSeconds);

    /**
     * Runs on the main thread. It follows the no-pre-end path of onSafeCreate but ends with
     * playResultLottie and resumeGameFlow instead of startGameFlow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(StartEndGameEvent event) {
        bindGameInfo(event);
        requestGameStatus();
        setupGameState();
        setupResultLottie();
        playResultLottie();
        resumeGameFlow();
    }

    /**
     * Builds a fresh EndGameInfo from the current user plus either the event (pre-end path) or
     * Intent extras. The package name is chosen first so the game info lookup can set gameType,
     * gameMode and appVersion before the gameMode check.
     */
    protected void bindGameInfo(StartEndGameEvent event) {
        endGameInfo = new EndGameInfo();
        if (playerInfo != null) {
            endGameInfo.setSelfAvatarUrl(playerInfo.getAvatarUrl());
            endGameInfo.setSelfNickName(playerInfo.getNickName());
            endGameInfo.setSelfSex(playerInfo.getSex());
        }
        if (hasPreEndGame && event != null) {
            pkgName = event.getPkgName();
        } else {
            pkgName = getIntent().getStringExtra("pkg_name");
        }


        // gameType and gameMode keep their earlier values, 1 by default, when the game info or its
        // type is missing.
        GameInfo gameInfo = ServiceManager.getService(GameManager.class).getGameInfo(pkgName);
        if (gameInfo != null && gameInfo.getGameType() != null) {
            gameType = gameInfo.getGameType();
        }
        if (gameInfo != null) {
            gameMode = GameModeHelper.getGameMode(gameInfo);
            appVersion = String.valueOf(gameInfo.getAppVersion());
        }
        if (hasPreEndGame && event != null) {
            pkgName = event.getPkgName();
            // Opponent and result fields are filled only for gameMode 1; other modes leave them
            // unset in endGameInfo.
            if (gameMode == 1) {
                Bundle opponentBundle = new Bundle();
                opponentBundle.putString(idKey, event.getOpponent().getId());
                opponentBundle.putString(nickNameKey, event.getOpponent().getNickName());
                opponentBundle.putString(sexKey, event.getOpponent().getSex());
                opponentBundle.putString(avatarUrlKey, event.getOpponent().getAvatarUrl());
                opponentId = opponentBundle.getString(idKey);
                LogUtils.info(TAG, "mOpponentId-------------------->" + opponentId);
                endGameInfo.setOpponentNickName(opponentBundle.getString(nickNameKey));
                endGameInfo.setOpponentAvatarUrl(opponentBundle.getString(avatarUrlKey));
                endGameInfo.setOpponentSex(opponentBundle.getString(sexKey));

                endGameInfo.setGameOverResult(event.getGameOverResult());
                endGameInfo.setGameOverReason(event.getGameOverReason());
                endGameInfo.setGameOverMsg(event.getGameOverMsg());
                endGameInfo.setPlayerType(2);


            }
        } else {
            Intent intent = getIntent();
            pkgName = intent.getStringExtra("pkg_name");
            if (gameMode == 1) {
                Bundle opponentBundle = intent.getBundleExtra(opponentBundleKey);

                opponentId = opponentBundle.getString(idKey);
                LogUtils.info(TAG, "mOpponentId-------------------->" + opponentId);
                endGameInfo.setOpponentNickName(opponentBundle.getString(nickNameKey));
                endGameInfo.setOpponentAvatarUrl(opponentBundle.getString(avatarUrlKey));
                endGameInfo.setOpponentSex(opponentBundle.getString(sexKey));

                // Result and reason default to 0 when absent, which setupResultLottie treats as a
                // draw.
                endGameInfo.setGameOverResult(intent.getIntExtra(gameOverResultKey, 0));
                endGameInfo.setGameOverReason(intent.getIntExtra(gameOverReasonKey, 0));
                endGameInfo.setGameOverMsg(intent.getStringExtra(gameOverMsgKey));

                // Scores default to -1 when the extras are absent; the event path sets no scores.
                endGameInfo.setPlayerOneScore(intent.getIntExtra(playerOneScoreKey, -1));
                endGameInfo.setPlayerTwoScore(intent.getIntExtra(playerTwoScoreKey, -1));
                endGameInfo.setPlayerType(2);
            }
        }
        LogUtils.info("EndGameInfo", endGameInfo.toString());
    }

    protected void setupStarLottie() {
        starLottie.setImageAssetsFolder(starImagesFolder);
        starLottie.setAnimation(starAnimFile);
    }

    protected void setupResultLottie() {
        // Result 1 picks the victory assets, 2 the lose assets, and any other value, including 0,
        // the draw assets.
        if (1 == endGameInfo.getGameOverResult()) {
            resultLottie.setImageAssetsFolder(victoryImagesFolder);
            resultLottie.setAnimation(victoryAnimFile);
        } else if (2 == endGameInfo.getGameOverResult()) {
            resultLottie.setImageAssetsFolder(loseImagesFolder);
            resultLottie.setAnimation(loseAnimFile);
        } else {
            resultLottie.setImageAssetsFolder(drawImagesFolder);
            resultLottie.setAnimation(drawAnimFile);
        }

        resultLottie.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Delays in ms from the first frame: box at 417, button at 1317, logo at 833 for
                // results 1 and 2, and stars at 617 only for result 1; a draw gets only the box
                // and button.
                final int winDuration = 417;
                final int winDelay = 1317;
                final int loseDelay = 833;
                final int starDelay = 617;
                // Only the first update after the latch opens schedules anything; later frames of
                // the same run skip this block.
                if (isAnimationReady) {
                    isAnimationReady = false;
                    if (null != handler) {
                        if (null != whiteBoxRunnable) {
                            handler.postDelayed(whiteBoxRunnable, winDuration);
                        }
                        if (null != playButtonRunnable) {
                            handler.postDelayed(playButtonRunnable, winDelay);
                        }
                    }
                    if (null != endGameInfo) {
                        int resultType = endGameInfo.getGameOverResult();
                        if (2 == resultType) {
                            handler.postDelayed(logoRunnable, loseDelay);
                        } else if (1 == resultType) {
                            handler.postDelayed(logoRunnable, loseDelay);
                            handler.postDelayed(starRunnable, starDelay);
                        }
                    }
                }
            }
        });

        resultLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtils.debug(TAG, "------------->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils.debug(TAG, "------------->onAnimationEnd");
                // Reopens the latch so the next run of the result Lottie schedules the follow-up
                // animations again.
                isAnimationReady = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtils.debug(TAG, "------------->onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                LogUtils.debug(TAG, "------------->onAnimationRepeat");
            }
        });
    }

    /**
     * Subclass hooks: onSafeCreate calls initLayout, then initServices and initViews, and
     * setupGameState after binding; startGameFlow or resumeGameFlow finishes the sequence.
     */
    protected abstract void resumeGameFlow();

    protected abstract void setupGameState();

    protected abstract void initViews();

    protected abstract void startGameFlow();

    protected abstract void initServices();

    protected abstract void initLayout();

    /**
     * Holds the activity weakly so queued messages do not keep it alive; a message arriving after
     * the activity is collected is dropped.
     */
    static class EndGameHandler extends Handler {
        /**
         * TIMER_MSG_WORK drives onCountdownTick; TIMER_MSG_ANIM triggers playButtonAnimation.
         */
        static final int TIMER_MSG_WORK = 0x1001;
        static final int TIMER_MSG_ANIM = 0x2001;
        protected WeakReference<BaseEndGameActivity> activityRef;

        EndGameHandler(BaseEndGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseEndGameActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case TIMER_MSG_WORK:
                    activity.onCountdownTick();
                    break;
                case TIMER_MSG_ANIM:
                    activity.playButtonAnimation();
                default:
                    break;
            }
        }
    }

}
