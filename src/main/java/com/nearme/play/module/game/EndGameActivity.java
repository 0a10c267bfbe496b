/*
 * Shows the post-match settlement screen for a one-on-one game and drives the rematch flow from
 * it. An EndGameInfo is filled either from a GameLifecycleEndGameEvent delivered on the event bus
 * or from intent extras, and is then used to render both players, the result and a timed entrance
 * animation. Button clicks go to EndGameViewModel, whose two LiveData streams feed summary and
 * invitation states back into a small button state machine (buttonState 0 play again, 1 waiting, 2
 * accept, 3 opponent left). EndGameHandler runs a one-second countdown for states 1 and 2 and also
 * carries the delayed animation runnables, all of which onDestroy removes; the key fields are
 * saved and restored across recreation.
 */
package com.nearme.play.module.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.endgame.EndGameRedirector;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.event.GameLifecycleEndGameEvent;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.UserInfoPresenter;
import com.nearme.play.viewmodel.EndGameViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.ActivityUtils;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.ToastUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import app.flags.GameInvitationStateEvent;
import app.flags.GameSummaryStateEvent;
import app.flags.MatchErrorCode;

import app.view.GameRepository;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.account.UserSession;
import gamemode.GameModeHelper;
import dialog.ColorParser;
import app.image.ColorImageLoader;
import app.usertag.TagStatistics;
import app.usertag.UserTagCategory;
import app.battle.result.EndGameInfo;
import app.im.facade.ImFacade;
import data.friend.ApplyInfo;
import data.friend.FriendInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import viewmodel.ViewModelHelper;
import pagestat.PageStatInfo;
import carditem.FriendApply;
import logging.Logger2;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 结算页面
 **/
public class EndGameActivity extends BaseGameLifecycleActivity implements View.OnClickListener, UserInfoPresenter.UserInfoView {
    private final String TAG = "EndGameActivity";
    /**
     * Keys of the intent extras read by bindEndGameInfo; the four opponent fields sit in a nested
     * Bundle stored under OPPONENT_PLAYER_BUNDLE_KEY, and the event path builds the same bundle
     * shape.
     */
    private final String OPPONENT_PLAYER_BUNDLE_KEY = "opponentPlayerBundle";
    private final String ID_KEY = "id";
    private final String NICK_NAME_KEY = "nickName";
    private final String AVATAR_URL_KEY = "avatarUrl";
    private final String SEX_KEY = "sex";
    private final String GAME_OVER_RESULT_KEY = "gameOverResult";
    private final String GAME_OVER_REASON_KEY = "gameOverReason";
    private final String GAME_OVER_MSG_KEY = "gameOverMsg";
    private final String PLAYER_ONE_SCORE_KEY = "playerOneScore";
    private final String PLAYER_TWO_SCORE_KEY = "playerTwoScore";
    /**
     * Lottie asset folder and JSON pairs; initVictoryLottie picks the victory, lose or draw pair
     * by the game-over result, and the star pair is loaded once by initStarLottie.
     */
    private final String VICTORY_IMAGES_FOLDER = "images_end_game_victory";
    private final String VICTORY_ANIMATION_FILE = "end_game_victory.json";
    private final String LOSE_IMAGES_FOLDER = "images_end_game_lose";
    private final String LOSE_ANIMATION_FILE = "end_game_lose.json";
    private final String DRAW_IMAGES_FOLDER = "images_end_game_draw";
    private final String DRAW_ANIMATION_FILE = "end_game_draw.json";
    private final String STAR_IMAGES_FOLDER = "images_end_game_star";
    private final String STAR_ANIMATION_FILE = "end_game_star.json";
    /**
     * Property names passed to ObjectAnimator, which resolves them to the View setters setAlpha,
     * setTranslationY, setScaleX and setScaleY by name.
     */
    private final String ALPHA_PROPERTY = "alpha";
    private final String TRANSLATION_Y_PROPERTY = "translationY";
    private final String SCALE_X_PROPERTY = "scaleX";
    private final String SCALE_Y_PROPERTY = "scaleY";

    /**
     * Stays true until the first play-again click or an accepted invitation; handlePlayAgain
     * passes it to viewModel.setFirstRound so only the first request is marked as the first round.
     */
    private boolean isFirstClickPlayAgain = true;
    private EndGameViewModel viewModel;

    /**
     * 0 = play again (setPlayAgainState), 1 = waiting for the opponent (setWaitingState), 2 =
     * opponent invited us (onInvitationAccepted), 3 = opponent left (setOpponentLeftState); the
     * int field defaults to 0.
     */
    private int buttonState;
    /**
     * Guards against sending a second playAgain or rematchAccept request while one is pending;
     * only setPlayAgainState clears them.
     */
    private boolean isClickPlayAgain = false;
    private boolean isClickAcceptInvitation = false;
    /**
     * Lets onVictoryLottieFrame schedule the staged animations once per playback; the victory
     * Lottie's onAnimationEnd sets it back to true.
     */
    private boolean isFirstPlayLottie = true;

    private LottieAnimationView starLottie;
    private LottieAnimationView victoryLottie;
    private TextView countdownText;
    private TextView opponentLeftText;
    private ViewGroup containerLayout;
    private ImageView resultIcon;

    private QgButton addFriendButton;
    private ImageView closeView;
    private QgButton changeRivalButton;
    private QgButton playAgainButton;
    private ImageView playerOneGender;
    private ImageView playerTwoGender;
    private TextView playerOneName;
    private TextView playerTwoName;
    private TextView winTimeText;
    private RoundedImageView playerOneAvatar;
    private RoundedImageView playerTwoAvatar;
    private View whiteBoxView;
    private View playButtonView;

    /**
     * Created in initContent and set to null in onDestroy, so code that posts through it after
     * destruction must check for null, as onVictoryLottieFrame does.
     */
    private EndGameHandler handler;

    private EndGameInfo endGameInfo;

    private String gamePkgName;
    private String invitationId;
    private String invitationGameId;
    private String invitationOpponentId;

    /**
     * Opponent id from the end-game event or intent bundle, used for playAgain, profile opening,
     * user loading and invitation matching.
     */
    private String opponentId;
    /**
     * Filled by showUser from the loaded FriendUser; addFriend passes it to ImFacade.clearMessage.
     */
    private long opponentOid;

    /**
     * Role of the loaded FriendUser; showUser maps 1, 2, 0, 10 and 11 to button looks.
     */
    private int relation;
    /**
     * Seconds left in the current countdown; 0 means no countdown is running and is what
     * onSaveInstanceState stores when idle.
     */
    private int countDown = 0;

    private String appId;
    /**
     * Set by exitPage only when battleMode is 1; once true, onClick ignores every click.
     */
    private boolean hasLeftGame = false;
    /**
     * Defaults to 1 and is replaced from GameInfo in bindEndGameInfo; only mode 1 fills opponent
     * data, shows the summary and loads the win count.
     */
    private int gameMode = 1;
    private int battleMode = 1;
    /**
     * Set by showSummary to 1 (win) or 2 (lose); any other value, including the initial 0, is
     * reported as "draw" by reportClickEvent.
     */
    private int gameResult = 0;

    /**
     * Kept as fields so onDestroy can cancel any set still running.
     */
    private AnimatorSet starAnimSet;
    private AnimatorSet whiteBoxAnimSet;
    private AnimatorSet buttonAnimSet;
    private AnimatorSet resultAnimSet;

    /**
     * Last event received, stored so onSaveInstanceState can write it as a Serializable and
     * onRestoreInstanceState can rebuild the screen from it.
     */
    private GameLifecycleEndGameEvent endGameEvent;

    /**
     * Makes playVictoryLottie start the animation only on its first call; onDestroy resets it.
     */
    private boolean isFirstPlayResultLottie = true;

    /**
     * Chooses the data source: true means wait for a GameLifecycleEndGameEvent, false means read
     * everything from intent extras. The constructor sets true, and initContent replaces it from
     * the intent extra, also defaulting to true.
     */
    private boolean needPreEndGame;

    private UserInfoPresenter userLoader;

    /**
     * Called on every frame of the victory Lottie but schedules work only on the first frame of
     * each playback. Timeline from that frame: white box at 417 ms, star Lottie at 617 ms (win
     * only), result icon at 833 ms (win or lose), buttons at 1317 ms. A draw gets only the box and
     * the buttons. After onDestroy the handler is null, so nothing is scheduled.
     */
    private void onVictoryLottieFrame(ValueAnimator animation) {
        if (isFirstPlayLottie) {
            if (handler != null) {
                isFirstPlayLottie = false;
                handler.postDelayed(whiteBoxRunnable, 417);
                handler.postDelayed(buttonRunnable, 1317);
                if (endGameInfo != null) {
                    int gameOverResult = endGameInfo.getGameOverResult();
                    if (2 == gameOverResult) {
                        handler.postDelayed(resultRunnable, 833);
                    } else if (1 == gameOverResult) {
                        handler.postDelayed(resultRunnable, 833);
                        handler.postDelayed(starLottieRunnable, 617);
                    }
                }
            }
        }
    }


    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable. Message 4097 is a countdown tick and 8193 starts the button fade.
     */
    static class EndGameHandler extends Handler {
        private final WeakReference<EndGameActivity> activityRef;

        EndGameHandler(EndGameActivity activity) {
            TraceWeaver.i(117357);
            activityRef = new WeakReference<>(activity);
            TraceWeaver.o(117357);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(117365);
            super.handleMessage(msg);
            EndGameActivity activity = activityRef.get();
            // The activity has been collected, so the message is dropped.
            if (activity == null) {
                TraceWeaver.o(117365);
                    return;
            }

            switch (msg.what) {
                case 4097:
                    activity.onCountdownTick();
                    break;
                case 8193:
                    activity.playButtonAnimation();
                    break;
                default:
                    break;
            }
            TraceWeaver.o(117365);
        }
    }

    /**
     * The runnables are built once here so the same instances can be passed to removeCallbacks in
     * onDestroy; a new lambda there would not match the posted one.
     */
    public EndGameActivity(){
        TraceWeaver.i(117411);
        needPreEndGame = true;
        this.starLottieRunnable = () -> runStarLottie();
        this.whiteBoxRunnable = () -> runWhiteBoxAnimation();
        this.buttonRunnable = () -> runButtonAnimation();
        this.resultRunnable = () -> runResultAnimation();
        TraceWeaver.o(117411);
    }

    /**
     * Puts the current countDown into the label for the waiting (1) and accept (2) states; states
     * 0 and 3 keep whatever text their setter applied.
     */
    private void refreshPlayAgainText() {
        TraceWeaver.i(117583);
        switch (buttonState) {
            case 1:
                playAgainButton.setText(getString(com.nearme.play.card.impl.R.string.end_game_wait_battle, countDown));
                break;
            case 2:
                playAgainButton.setText(getString(com.nearme.play.card.impl.R.string.end_game_accept, countDown));
                break;
            default:
                break;
        }
        TraceWeaver.o(117583);
    }

    /**
     * Sends a click statistic for the settlement popup. Page 704 and module 70 match the values
     * set in onResume and returned by getTracker, and relaContDesc names the button ("yes",
     * "one_more", "change_rival", "add_friend", "avatar").
     */
    private void reportClickEvent(String relaContDesc) {

        TraceWeaver.i(117664);
        String result;
        if (gameResult == 1) {
            result = "win";
        } else if (gameResult == 2) {
            result = "lose";
        } else {
            result = "draw";
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "704").add("mod_id", "70")
                .add("experiment_id", null).add("app_id", appId)
                .add("result", result).add("match_uid", opponentId)
                .add("cont_type", "popup").add("cont_desc", "game_settle")
                .add("rela_cont_type", "button").add("rela_cont_desc", relaContDesc)
                .add("click_pattern", "click").send();
        TraceWeaver.o(117664);
    }

    /**
     * Removing any pending message of the same type first keeps a single tick chain. For example,
     * startCountdown(4097, 30) shows 30 at once, and the first tick one second later shows 29. A
     * null count becomes 0, so the first tick clamps it and returns to the play-again state.
     */
    private void startCountdown(int msgType, Integer countdown) {
        TraceWeaver.i(117569);
        if (handler.hasMessages(msgType)) {
            handler.removeMessages(msgType);
        }
        this.countDown = countdown == null ? 0 : countdown.intValue();
        refreshPlayAgainText();
        handler.sendEmptyMessageDelayed(msgType, 1000);
        TraceWeaver.o(117569);
    }

    /**
     * Asks the view model to decline the rematch for the current package; it runs on every
     * data-binding path before the summary loads.
     */
    private void requestBattleInfo() {
        TraceWeaver.i(117506);
        viewModel.declineRematch(gamePkgName);
        TraceWeaver.o(117506);
    }

    /**
     * Sends rematchAccept with the invitation id stored when the OPPONENT_ACCEPTED state arrived;
     * handlePlayAgain calls it only in state 2.
     */
    private void acceptInvitation() {
        TraceWeaver.i(117536);
        Logger2.log(TAG, "accept invitation");
        reportClickEvent("yes");
        viewModel.rematchAccept(invitationId,gamePkgName);
        TraceWeaver.o(117536);
    }

    /**
     * In game mode 1 this requests the room statistics and delivers them on the main thread:
     * success goes to showWinTime and failure hides the win-time text. showSummary runs
     * immediately and does not wait for the result.
     */
    @SuppressLint("CheckResult")
    private void loadBattleSummary() {
        TraceWeaver.i(117464);
        if (gameMode == 1) {
            viewModel.loadRoomInfo(gamePkgName).observeOn(AndroidSchedulers.mainThread()).subscribe(statistics -> showWinTime(statistics),e1 -> onSummaryError(e1));
        }
        showSummary();
        TraceWeaver.o(117464);
    }

    /**
     * Requires endGameInfo to be set by bindEndGameInfo first. The result image is chosen here but
     * stays invisible until playResultAnimation reveals it; a draw leaves both gameResult and the
     * image unchanged.
     */
    private void showSummary() {
        TraceWeaver.i(117485);
        if (gameMode == 1) {
            ColorImageLoader.displayImage(playerOneAvatar,endGameInfo.getSelfIconUrl(), 2131232240);
            setGenderIcon(endGameInfo.getSelfSex(), playerOneGender);
            playerOneName.setText(endGameInfo.getSelfNickName());
            ColorImageLoader.displayImage(playerTwoAvatar, endGameInfo.getOpponentIconUrl(),2131232240);
            setGenderIcon(endGameInfo.getOpponentSex(), playerTwoGender);
            playerTwoName.setText(endGameInfo.getOpponentNickName());

            resultIcon.setVisibility(View.INVISIBLE);
            if (2 == endGameInfo.getGameOverResult()) {
                gameResult = 2;
                resultIcon.setImageResource(2131232713);
            } else if (1 == endGameInfo.getGameOverResult()) {
                gameResult = 1;
                resultIcon.setImageResource(2131232712);
            }

        }
        TraceWeaver.o(117485);
    }

    /**
     * Colors the first occurrence of the count inside the formatted string. For a count of 12 the
     * span runs from the index of "12" to that index plus 2.
     */
    private void showWinTime(TagStatistics dto) {
        TraceWeaver.i(117471);
        Integer count = dto.getCount();
        String time = getString(com.nearme.play.card.impl.R.string.end_game_result_win_time, count);
        String number = String.valueOf(count);
        SpannableString spannable = new SpannableString(time);
        int index = time.indexOf(number);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(2131101605)), index, index + number.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        winTimeText.setText(spannable);
        TraceWeaver.o(117471);
    }

    /**
     * INIT returns the buttons to play again; OPPONENT_LEAVE switches to state 3. Other states are
     * ignored.
     */
    private void handleSummaryState(GameSummaryStateEvent event) {
        TraceWeaver.i(117519);
        switch (event.getState()) {
            case INIT:
                setPlayAgainState();
                break;
            case OPPONENT_LEAVE:
                setOpponentLeftState();
                break;
            default:
                break;
        }
        TraceWeaver.o(117519);
    }

    /**
     * Only events with sequence 0 are handled. SELF_ACCEPTED moves to waiting; OPPONENT_ACCEPTED
     * stores the sender and receiver ids, which onInvitationAccepted compares with gamePkgName and
     * opponentId; BOTH_READY closes the screen only while waiting or accepting.
     */
    private void handleInvitationState(GameInvitationStateEvent event) {
        TraceWeaver.i(117525);
        if (event.getSequence() != 0) {
            TraceWeaver.o(117525);
            return;
        }
        switch (event.getInvitationState()) {
            case SELF_ACCEPTED:
                setWaitingState();
                break;
            case OPPONENT_ACCEPTED:
                if (event.getInvitationId() != null) {
                    invitationId = event.getInvitationId();
                    invitationGameId = event.getSenderId();
                    invitationOpponentId = event.getReceiverId();
                }
                onInvitationAccepted();
                break;
            case BOTH_READY:
                if (buttonState == 1 || buttonState == 2) {
                    finishGameActivity();
                }
                break;
            default:
                break;
        }
        TraceWeaver.o(117525);
    }

    /**
     * Needs a network connection. On success the button stays disabled with "already sent" styling
     * until friendListener reports a failed apply (isApply false) and restores it.
     */
    private void addFriend() {
        TraceWeaver.i(117496);
        addFriendButton.setVisibility(View.VISIBLE);
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            ToastUtil.show(com.nearme.play.card.impl.R.string.common_tips_no_internet);
            TraceWeaver.o(117496);
            return;
        }
        reportClickEvent("add_friend");
        addFriendButton.setEnabled(false);
        addFriendButton.setDrawableColor(getResources().getColor(2131101604));
        addFriendButton.setDisabledColor(getResources().getColor(2131101604));
        addFriendButton.setTextColor(getResources().getColor(2131101608));
        addFriendButton.setText(com.nearme.play.card.impl.R.string.already_send);
        ToastUtil.show(com.nearme.play.card.impl.R.string.toast_already_send_add_friend);
        // relations 10 and 11 send nothing further here
        if (10 != relation && 11 != relation) {
            ImFacade.clearMessage(opponentOid);
        }
        TraceWeaver.o(117496);
    }

    /**
     * Hides the opponent-left hint before leaving for a new match.
     */
    private void changeRival() {
        TraceWeaver.i(117596);
        opponentLeftText.setVisibility(View.GONE);
        changeOpponent();
        TraceWeaver.o(117596);
    }

    /**
     * Checks the network first; without it the click only shows a toast and no state changes.
     */
    private void onPlayAgainClicked() {
        TraceWeaver.i(117601);
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            ToastUtil.show(com.nearme.play.card.impl.R.string.tip_network_error_operation_fail);
            TraceWeaver.o(117601);
            return;
        }
        handlePlayAgain();
        TraceWeaver.o(117601);
    }

    /**
     * Requires a LOGINED connection. exitPage leaves the room (battle mode 1) and finishes the
     * screen before viewModel.joinGame starts matching again for the same package.
     */
    private void changeOpponent() {
        TraceWeaver.i(117598);
        Connection iconnection = ServiceHolder.getInstance(Connection.class);
        if (iconnection.getConnectionState() != ConnectionState.LOGINED) {
            ToastUtil.show(com.nearme.play.card.impl.R.string.common_tips_no_internet);
            TraceWeaver.o(117598);
            return;
        }
        reportClickEvent("change_rival");
        Logger2.log(TAG, "endgame: change opponent");
        exitPage();
        viewModel.joinGame(this, gamePkgName);
        TraceWeaver.o(117598);
    }

    /**
     * State 3 exits. State 0 sends playAgain once, reporting whether this is the first round, and
     * makes the button unclickable. State 2 accepts the invitation once. A click in state 1 does
     * nothing.
     */
    private void handlePlayAgain() {
        TraceWeaver.i(117604);
        if (buttonState == 3) {
            exitPage();
        } else if (buttonState == 0 && !isClickPlayAgain) {
            if (isFirstClickPlayAgain) {
                isFirstClickPlayAgain = false;
                viewModel.setFirstRound(true);
            } else {
                viewModel.setFirstRound(false);
            }
            isClickPlayAgain = true;
            playAgainButton.setClickable(false);
            playAgain();
        } else if (buttonState == 2 && !isClickAcceptInvitation) {
            isClickAcceptInvitation = true;
            playAgainButton.setClickable(false);
            acceptInvitation();
        }
        TraceWeaver.o(117604);
    }

    /**
     * Enabled "add rival" look used initially and for relations 0, 10 and 11.
     */
    private void initAddFriendButton() {
        TraceWeaver.i(117491);
        Logger2.log(TAG, "-------------->initAddBtn");
        addFriendButton.setVisibility(View.VISIBLE);
        addFriendButton.setEnabled(true);
        addFriendButton.setTextColor(getResources().getColor(2131101606));
        addFriendButton.setText(com.nearme.play.card.impl.R.string.add_rival);
        addFriendButton.setDrawableColor(getResources().getColor(2131101602));
        TraceWeaver.o(117491);
    }

    /**
     * The white box, button area, star Lottie and result icon start invisible so the timed
     * entrance animations can reveal them. inflate with attachToRoot true returns the container,
     * so the player views are looked up inside containerLayout.
     */
    private void initViews() {
        TraceWeaver.i(117436);
        whiteBoxView = findViewById(R.id.white_box);
        whiteBoxView.setVisibility(View.INVISIBLE);
        closeView = (ImageView) findViewById(R.id.close_finish);
        closeView.setOnClickListener(this);
        changeRivalButton = (QgButton) findViewById(R.id.change_rival);
        changeRivalButton.setOnClickListener(this);
        playAgainButton = (QgButton) findViewById(R.id.play_again);
        playAgainButton.setOnClickListener(this);
        containerLayout = findViewById(R.id.end_game_players_container);
        addFriendButton = (QgButton) findViewById(R.id.add_friend);
        addFriendButton.setOnClickListener(this);
        victoryLottie = findViewById(R.id.victory_lottie);
        playButtonView = findViewById(R.id.play_btn);
        playButtonView.setVisibility(View.INVISIBLE);
        starLottie = findViewById(R.id.star_lottie);
        starLottie.setVisibility(View.INVISIBLE);
        countdownText = findViewById(R.id.countdown_text);
        opponentLeftText = findViewById(R.id.opponent_left_text);
        View playersView = LayoutInflater.from(this).inflate(2131493810, containerLayout, true);

        winTimeText = playersView.findViewById(R.id.win_time_text);
        playerOneAvatar = playersView.findViewById(R.id.self_player_avatar);
        playerTwoAvatar = playersView.findViewById(R.id.opponent_player_avatar);
        playerOneGender = playersView.findViewById(R.id.self_player_gender);
        playerTwoGender = playersView.findViewById(R.id.opponent_player_gender);
        resultIcon = findViewById(R.id.result);
        resultIcon.setVisibility(View.INVISIBLE);
        playerOneName = playersView.findViewById(R.id.self_player_name);
        playerTwoName = playersView.findViewById(R.id.opponent_player_name);
        playerTwoName.setOnClickListener(this);
        playerTwoAvatar.setOnClickListener(this);
        TraceWeaver.o(117436);
    }

    /**
     * Builds a fresh EndGameInfo. The self fields come from opponentUser, which initContent fills
     * with the session user. battleMode, gameMode and appId come from the GameInfo for the
     * package, and the defaults stay when no GameInfo is found. Opponent and result data are read
     * only in game mode 1: from intent extras when needPreEndGame is false or no event is given,
     * otherwise from the event.
     */
    private void bindEndGameInfo(GameLifecycleEndGameEvent event) {
        TraceWeaver.i(117443);
        endGameInfo = new EndGameInfo();
        // Despite its name, this field holds the logged-in user taken from UserSession, so these
        // are the local player's fields.
        if(opponentUser != null) {
            endGameInfo.setSelfIconUrl(opponentUser.getAvatarUrl());
            endGameInfo.setSelfNickName(opponentUser.getNonEmptyNickName());
            endGameInfo.setSelfSex(opponentUser.getSex());
        }

        if (needPreEndGame && event != null) {
            gamePkgName = event.getPkgName();
        } else {
            gamePkgName = getIntent().getStringExtra("pkg_name");
        }
        GameInfo info = ServiceHolder.getInstance(GameRepository.class).getGameInfo(gamePkgName);
        if (info != null && info.getBattleMode() != null) {
            battleMode = info.getBattleMode();
        }
        if (info != null) {
            gameMode = GameModeHelper.getGameMode(info);
            appId = String.valueOf(info.getAppid());
        }

        // The intent path expects the opponent bundle extra whenever gameMode is 1. Missing scores
        // default to -1, and a missing result or reason defaults to 0, which initVictoryLottie
        // treats as a draw.
        if(!needPreEndGame || event == null) {
            Intent intent = getIntent();
            gamePkgName = intent.getStringExtra("pkg_name");
            if (gameMode == 1) {
                Bundle bundle = intent.getBundleExtra(OPPONENT_PLAYER_BUNDLE_KEY);
                opponentId = bundle.getString(ID_KEY);
                Logger2.log(TAG, "mOpponentId-------------------->" + opponentId);
                endGameInfo.setOpponentNickName(bundle.getString(NICK_NAME_KEY));
                endGameInfo.setOpponentIconUrl(bundle.getString(AVATAR_URL_KEY));
                endGameInfo.setOpponentSex(bundle.getString(SEX_KEY));
                endGameInfo.setGameOverResult(intent.getIntExtra(GAME_OVER_RESULT_KEY, 0));
                endGameInfo.setGameOverReason(intent.getIntExtra(GAME_OVER_REASON_KEY, 0));
                endGameInfo.setGameOverMsg(intent.getStringExtra(GAME_OVER_MSG_KEY));
                endGameInfo.setPlayerOneScore(intent.getIntExtra(PLAYER_ONE_SCORE_KEY, -1));
                endGameInfo.setPlayerTwoScore(intent.getIntExtra(PLAYER_TWO_SCORE_KEY, -1));
                endGameInfo.setResultType(2);
            }
        }else {
            // The event path copies the opponent through a Bundle with the same keys as the intent
            // path; the scores are not set here.
            gamePkgName = event.getPkgName();
            if (gameMode == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(ID_KEY, event.getOneVsOneOpponentPlayer().getId());
                bundle.putString(NICK_NAME_KEY, event.getOneVsOneOpponentPlayer().getNickName());
                bundle.putString(SEX_KEY, event.getOneVsOneOpponentPlayer().getSex());
                bundle.putString(AVATAR_URL_KEY, event.getOneVsOneOpponentPlayer().getAvatarUrl());
                opponentId = bundle.getString(ID_KEY);
                Logger2.log(TAG, "mOpponentId-------------------->" + opponentId);
                endGameInfo.setOpponentNickName(bundle.getString(NICK_NAME_KEY));
                endGameInfo.setOpponentIconUrl(bundle.getString(AVATAR_URL_KEY));
                endGameInfo.setOpponentSex(bundle.getString(SEX_KEY));
                endGameInfo.setGameOverResult(event.getGameOverResult());
                endGameInfo.setGameOverReason(event.getGameOverReason());
                endGameInfo.setGameOverMsg(event.getGameOverMsg());
                endGameInfo.setResultType(2);
            }
        }

        Logger2.log("EndGameInfo", endGameInfo.toString());
        TraceWeaver.o(117443);
    }

    /**
     * Only loads the star asset; playStarLottie shows it and starts the looping playback later.
     */
    private void initStarLottie() {
        TraceWeaver.i(117633);
        starLottie.setImageAssetsFolder(STAR_IMAGES_FOLDER);
        starLottie.setAnimation(STAR_ANIMATION_FILE);
        TraceWeaver.o(117633);
    }

    /**
     * Result 1 plays the victory animation, 2 the lose animation, and anything else the draw
     * animation. The update listener drives the staged reveal through onVictoryLottieFrame, and
     * the end listener re-arms it for a later playback.
     */
    private void initVictoryLottie() {
        TraceWeaver.i(117623);
                if (1 == endGameInfo.getGameOverResult()) {
                    victoryLottie.setImageAssetsFolder(VICTORY_IMAGES_FOLDER);
                    victoryLottie.setAnimation(VICTORY_ANIMATION_FILE);
                } else if (2 == endGameInfo.getGameOverResult()) {
                    victoryLottie.setImageAssetsFolder(LOSE_IMAGES_FOLDER);
                    victoryLottie.setAnimation(LOSE_ANIMATION_FILE);
                } else {
                    victoryLottie.setImageAssetsFolder(DRAW_IMAGES_FOLDER);
                    victoryLottie.setAnimation(DRAW_ANIMATION_FILE);
                }
        victoryLottie.addAnimatorUpdateListener(animation -> onVictoryLottieFrame(animation));
        victoryLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(117364);
                Logger2.log(TAG, "------------->onAnimationStart");
                TraceWeaver.o(117364);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(117368);
                Logger2.log(TAG, "------------->onAnimationEnd");
                isFirstPlayLottie = true;
                TraceWeaver.o(117368);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(117370);
                Logger2.log(TAG, "------------->onAnimationCancel");
                TraceWeaver.o(117370);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(117374);
                Logger2.log(TAG, "------------->onAnimationRepeat");
                TraceWeaver.o(117374);
            }
        });
        TraceWeaver.o(117623);
    }

    /**
     * Leaves the room only in battle mode 1 and marks the screen as left so later clicks are
     * ignored, then finishes with a fade transition.
     */
    private void exitPage() {
        TraceWeaver.i(117540);
        if (battleMode == 1) {
            hasLeftGame = true;
            viewModel.leaveRoom();
        }
        finishGameActivity();
        overridePendingTransition(com.nearme.play.card.impl.R.anim.fade_in, com.nearme.play.card.impl.R.anim.fade_out);
        TraceWeaver.o(117540);
    }

    /**
     * The loaded user arrives asynchronously through the UserInfoView callback showUser.
     */
    private void loadOpponentUser() {
        TraceWeaver.i(117488);
        userLoader.updateUser(opponentId);
        TraceWeaver.o(117488);
    }

    /**
     * Returns to state 0: clears both in-flight guards and re-enables both buttons with the theme
     * color and the play-again text.
     */
    private void setPlayAgainState() {
        TraceWeaver.i(117547);
        buttonState = 0;
        isClickPlayAgain = false;
        isClickAcceptInvitation = false;
        changeRivalButton.setEnabled(true);
        changeRivalButton.setAlpha(1f);
        playAgainButton.setEnabled(true);
        playAgainButton.setClickable(true);
        playAgainButton.setDrawableColor(ColorParser.getThemeColor(this));
        playAgainButton.setText(com.nearme.play.card.impl.R.string.end_game_play_again);
        playAgainButton.setTextColor(Color.WHITE);
        TraceWeaver.o(117547);
    }

    /**
     * Stops any running countdown. From now on the play-again button exits the page, and
     * handleInvitationState no longer moves out of this state through onInvitationAccepted or
     * setWaitingState.
     */
    private void setOpponentLeftState() {
        TraceWeaver.i(117566);
        buttonState = 3;
        handler.removeMessages(4097);
        changeRivalButton.setEnabled(true);
        changeRivalButton.setClickable(true);
        playAgainButton.setEnabled(true);
        playAgainButton.setClickable(true);
        playAgainButton.setDrawableColor(getResources().getColor(2131101603));
        playAgainButton.setText(com.nearme.play.card.impl.R.string.end_game_opponent_left);
        playAgainButton.setTextColor(getResources().getColor(2131101608));
        opponentLeftText.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
        TraceWeaver.o(117566);
    }

    /**
     * Ignores an invitation that is not for this opponent and game, and ignores any invitation
     * once the opponent has left. Otherwise it enters state 2 with a 30-second accept window;
     * clearing isFirstClickPlayAgain makes a later playAgain report a non-first round.
     */
    private void onInvitationAccepted() {
        TraceWeaver.i(117561);
        if (!TextUtils.equals(opponentId, invitationOpponentId) || !TextUtils.equals(gamePkgName, invitationGameId)) {
            TraceWeaver.o(117561);
            return;
        }
        if (buttonState == 3) {
            TraceWeaver.o(117561);
            return;
        }
        isFirstClickPlayAgain = false;
        buttonState = 2;
        countdownText.setVisibility(View.VISIBLE);
        startCountdown(4097, 30);
        TraceWeaver.o(117561);
    }

    /**
     * Does not override the accept (2) or opponent-left (3) states. While waiting, change rival is
     * disabled and dimmed to 0.6 alpha for the 30-second countdown.
     */
    private void setWaitingState() {
        TraceWeaver.i(117554);
        if (buttonState == 2 || buttonState == 3) {
            TraceWeaver.o(117554);
            return;
        }
        buttonState = 1;
        changeRivalButton.setEnabled(false);
        changeRivalButton.setAlpha(0.6f);
        startCountdown(4097, 30);
        TraceWeaver.o(117554);
    }

    /**
     * Reports the "one_more" click and asks the view model for a rematch with the current opponent
     * and package.
     */
    private void playAgain() {
        TraceWeaver.i(117531);
        Logger2.log(TAG, "play again");
        reportClickEvent("one_more");
        viewModel.playAgain(opponentId, gamePkgName);
        TraceWeaver.o(117531);
    }

    /**
     * Fades and scales the result icon from 0 to 1 over 333 ms; scaling uses the view's pivot,
     * which defaults to its center.
     */
    private void playResultAnimation() {
        TraceWeaver.i(117659);
        resultIcon.setVisibility(View.VISIBLE);
        resultAnimSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(resultIcon, ALPHA_PROPERTY, 0, 1).setDuration(333);
        ObjectAnimator transX = ObjectAnimator.ofFloat(resultIcon, SCALE_X_PROPERTY, 0, 1).setDuration(333);
        ObjectAnimator transY = ObjectAnimator.ofFloat(resultIcon, SCALE_Y_PROPERTY, 0, 1).setDuration(333);
        resultAnimSet.playTogether(alpha, transX, transY);
        resultAnimSet.start();
        TraceWeaver.o(117659);
    }

    /**
     * Fades the star view in over 550 ms, then loops the Lottie with INFINITE repeats; the loop
     * stops only when onDestroy cancels it.
     */
    private void playStarLottie() {
        TraceWeaver.i(117637);
        Logger2.log(TAG, "-------------------> playStarLottie");
        starLottie.setVisibility(View.VISIBLE);
        starAnimSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(starLottie, ALPHA_PROPERTY, 0, 1).setDuration(550);
        starAnimSet.play(alpha);
        starAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(117371);
                TraceWeaver.o(117371);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(117376);
                if (starLottie != null) {
                    starLottie.setRepeatCount(ValueAnimator.INFINITE);
                    starLottie.playAnimation();
                }
                TraceWeaver.o(117376);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(117377);
                TraceWeaver.o(117377);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(117378);
                TraceWeaver.o(117378);
            }
        });
        starAnimSet.start();
        TraceWeaver.o(117637);
    }

    /**
     * Starts the result Lottie only on the first call for this instance; later calls, for example
     * from onResume, only keep it visible.
     */
    private void playVictoryLottie() {
        TraceWeaver.i(117628);
        victoryLottie.setVisibility(View.VISIBLE);
        if (isFirstPlayResultLottie) {
            isFirstPlayResultLottie = false;
            victoryLottie.playAnimation();
        }
        TraceWeaver.o(117628);
    }

    /**
     * Alpha 0 to 1 and translationY -80 to 64 run together for 417 ms, then translationY goes from
     * 64 to 0 in 283 ms. The box drops past its place and settles back, 700 ms in total.
     */
    private void playWhiteBoxAnimation() {
        TraceWeaver.i(117644);
        Logger2.log(TAG, "-------------------->playWhiteBoxAni");
        whiteBoxView.setVisibility(View.VISIBLE);
        whiteBoxAnimSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(whiteBoxView, ALPHA_PROPERTY, 0, 1).setDuration(417);
        ObjectAnimator fromTransY = ObjectAnimator.ofFloat(whiteBoxView, TRANSLATION_Y_PROPERTY, -80, 64).setDuration(417);
        ObjectAnimator toTransY = ObjectAnimator.ofFloat(whiteBoxView, TRANSLATION_Y_PROPERTY, 64, 0).setDuration(283);
        whiteBoxAnimSet.play(alpha).with(fromTransY).before(toTransY);
        whiteBoxAnimSet.start();
        TraceWeaver.o(117644);
    }

    /**
     * Only "F" and "M" set an icon and show the view; any other value, including null, leaves the
     * view as it was.
     */
    public void setGenderIcon(String sex, ImageView genderView) {
        TraceWeaver.i(117502);
        if ("F".equals(sex)) {
            genderView.setImageResource(2131232209);
        } else if ("M".equals(sex)) {
            genderView.setImageResource(2131232210);
        } else {
            TraceWeaver.o(117502);
            return;
        }
        genderView.setVisibility(View.VISIBLE);
        TraceWeaver.o(117502);
    }

    /**
     * Only error code 4 closes the screen; other codes are just logged.
     */
    @Override
    public void onLifecycleError(int errorCode) {
        TraceWeaver.i(117514);
        Logger2.log(TAG, "lifecycleErrorCode---" + errorCode);
        if (errorCode == 4) {
            finishGameActivity();
        }
        TraceWeaver.o(117514);
    }

    /**
     * Schedules the next tick before updating the label. Starting from 2: the first tick shows 1
     * and posts again; the second reaches 0, hides the countdown text and returns to play again. A
     * count already at 0 is clamped and ends the same way.
     */
    public void onCountdownTick() {
        TraceWeaver.i(117575);
        if(--countDown <= 0){
            countDown = 0;
        }else {
            handler.sendEmptyMessageDelayed(4097, 1000);
        }
        refreshPlayAgainText();
        if(countDown == 0){
            countdownText.setVisibility(View.GONE);
            setPlayAgainState();
        }
        TraceWeaver.o(117575);
    }

    /**
     * Only a FriendUser changes anything. Relation 1 shows "already sent", 2 shows "friend added",
     * and 0, 10 and 11 show the enabled add button; any other role leaves the button as it was.
     */
    @Override
    public void showUser(User user) {
        TraceWeaver.i(117613);
        Logger2.log(TAG, "=--------------->onLoadUser");
        if (user instanceof FriendUser) {
            Logger2.log(TAG, "=--------------->i'm FriendUser");
            relation = ((FriendUser) user).getRole();
            opponentOid = user.getOid();
            Logger2.log(TAG, "=--------------->mRelation = " + relation);
            addFriendButton.setVisibility(View.VISIBLE);
            if (1 == relation) {
                addFriendButton.setEnabled(false);
                addFriendButton.setDrawableColor(getResources().getColor(2131101604));
                addFriendButton.setDisabledColor(getResources().getColor(2131101604));
                addFriendButton.setTextColor(getResources().getColor(2131101608));
                addFriendButton.setText(com.nearme.play.card.impl.R.string.already_send);
            } else if (2 == relation) {
                addFriendButton.setEnabled(false);
                addFriendButton.setDrawableColor(getResources().getColor(2131101603));
                addFriendButton.setDisabledColor(getResources().getColor(2131101603));
                addFriendButton.setTextColor(getResources().getColor(2131101607));
                addFriendButton.setText(com.nearme.play.card.impl.R.string.friend_added);
            } else if (0 == relation) {
                initAddFriendButton();
            } else if (10 == relation || 11 == relation) {
                initAddFriendButton();
            }
        }
        TraceWeaver.o(117613);
    }

    /**
     * Required by UserInfoView; this screen shows no game lists.
     */
    @Override
    public void showUserGames(List<UserTagCategory> list) {
        TraceWeaver.i(117620);
        TraceWeaver.o(117620);
    }

    @Override
    public void showRecentGames(List<FriendApply> list) {
        TraceWeaver.i(117617);
        TraceWeaver.o(117617);
    }

    /**
     * Every click is ignored once exitPage has marked the game as left. Clicking the opponent's
     * avatar or name opens their profile.
     */
    @Override
    public void onClick(View v) {
        TraceWeaver.i(117589);
        if (hasLeftGame) {
            TraceWeaver.o(117589);
            return;
        }
        int id = v.getId();
        if (id == R.id.close_finish) {
            exitPage();
        } else if (id == R.id.change_rival) {
            changeRival();
        } else if (id == R.id.play_again) {
            onPlayAgainClicked();
        } else if (id == R.id.add_friend) {
            addFriend();
        } else if (id == R.id.opponent_player_avatar || id == R.id.opponent_player_name) {
            reportClickEvent("avatar");
            UserActivity.startWithUserId(this, opponentId);
        }
        TraceWeaver.o(117589);
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
        TraceWeaver.activityAt(this, b);

    }

    /**
     * Cancels all animations, then removes the posted runnables and every handler message before
     * nulling the handler, so no delayed step runs on a destroyed screen. The IM listener and the
     * presenter are released, and the event bus is unregistered last.
     */
    @Override
    protected void onDestroy() {
        TraceWeaver.i(117609);
        if (starLottie != null) {
            starLottie.cancelAnimation();
        }

        if (victoryLottie != null) {
            victoryLottie.cancelAnimation();
        }

        if (whiteBoxAnimSet != null) {
            whiteBoxAnimSet.cancel();
            whiteBoxAnimSet = null;
        }
        if (buttonAnimSet != null) {
            buttonAnimSet.cancel();
            buttonAnimSet = null;
        }
        if (resultAnimSet != null) {
            resultAnimSet.cancel();
            resultAnimSet = null;
        }
        if (starAnimSet != null) {
            starAnimSet.cancel();
            starAnimSet = null;
        }
        if (handler != null) {
            if (starLottieRunnable != null) {
                handler.removeCallbacks(starLottieRunnable);
                starLottieRunnable = null;
            }
            if (resultRunnable != null) {
                handler.removeCallbacks(resultRunnable);
                resultRunnable = null;
            }
            if (buttonRunnable != null) {
                handler.removeCallbacks(buttonRunnable);
                buttonRunnable = null;
            }
            if (whiteBoxRunnable != null) {
                handler.removeCallbacks(whiteBoxRunnable);
                whiteBoxRunnable = null;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        endGameInfo = null;

        opponentUser = null;

        ImFacade.removeConversationListener(friendListener);
        if (userLoader != null) {
            userLoader.release();
        }
        isFirstPlayResultLottie = true;
        super.onDestroy();
        EventBus2.unregister(this);
        TraceWeaver.o(117609);
    }

    /**
     * Clears the statistics module and page so events raised elsewhere are not attributed to this
     * screen; onResume sets them again.
     */
    @Override
    protected void onPause() {
        TraceWeaver.i(117481);
        super.onPause();
        StatCache.getInstance().setModule("");
        StatCache.getInstance().setPage("");
        StatCache.getInstance().setCurrentExperimentId(null);
        TraceWeaver.o(117481);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(117477);
        super.onResume();
        Logger2.log(TAG, "-------->onResume");
        StatCache.getInstance().setModule("70");
        StatCache.getInstance().setPage("704");
        StatCache.getInstance().setCurrentExperimentId(null);
        PageStatReporter.flushPendingStats();
        // On the intent path there is no event to wait for, so the animation and user loading
        // start here. The user reload repeats on every resume, while playVictoryLottie starts the
        // animation only once.
        if(!needPreEndGame){
            playVictoryLottie();
            loadOpponentUser();
        }
        TraceWeaver.o(117477);
    }

    private User opponentUser;

    /**
     * Unlike exitPage, this calls finish directly and does not leave the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorCode event) {
        TraceWeaver.i(117687);
        Logger2.log(TAG, "GameLifecycleErrorEvent-------------------->event :" + event.getCode());
        if (event.getCode() == 13) {// PRE_GAME_END_TIMEOUT
            Logger2.log(TAG, "GameLifecycleErrorEvent-------------------->PRE_GAME_END_TIMEOUT");
            Toast.makeText(this, com.nearme.play.card.impl.R.string.get_data_error_for_endgame, Toast.LENGTH_SHORT).show();
            finish();
        }
        TraceWeaver.o(117687);
    }

    /**
     * Back leaves the room and finishes through exitPage before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(117510);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        boolean ret = super.onKeyDown(keyCode, event);
        TraceWeaver.o(117510);
        return ret;
    }

    /**
     * Up navigation takes the same exit path as the close button and Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        TraceWeaver.i(117579);
        exitPage();
        boolean ret = super.onSupportNavigateUp();
        TraceWeaver.o(117579);
        return ret;
    }

    /**
     * Same module and page ids as onResume and reportClickEvent.
     */
    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117433);
        PageStatInfo statInfo = new PageStatInfo("70", "704");
        TraceWeaver.o(117433);
        return statInfo;
    }

    /**
     * Hides the win count when the room statistics request fails.
     */
    private void onSummaryError(Throwable e1) throws Exception {
        winTimeText.setVisibility(View.INVISIBLE);
    }

    /**
     * Event-bus entry on the main thread for the pre-end-game path. It keeps the event for state
     * saving, then runs the same binding and summary steps as the intent path, followed by the
     * animation start and the user load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(GameLifecycleEndGameEvent event) {
        TraceWeaver.i(117430);
        endGameEvent = event;
        bindEndGameInfo(event);
        requestBattleInfo();
        loadBattleSummary();
        initVictoryLottie();
        playVictoryLottie();
        loadOpponentUser();
        TraceWeaver.o(117430);
    }

    /**
     * The parent initialization runs only on a fresh start. The event bus, handler, view-model
     * observers and IM listener are set up before the data path is chosen, so they are ready
     * before any event or state arrives. The intent path binds data here but waits for onResume to
     * play the animation.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(117421);
        if (savedInstanceState == null) {
            super.initContent(savedInstanceState);
        }
        setContentView(2131493303);
        ActivityUtils.initActivity(this);
        EventBus2.register(this);

        overridePendingTransition(0, 0);

        this.handler = new EndGameHandler(this);

        viewModel = ViewModelHelper.getViewModel(this, EndGameViewModel.class);
        viewModel.getEventData().observe(this, state -> handleSummaryState(state));
        viewModel.getInvitationData().observe(this, event -> handleInvitationState(event));
        opponentUser = ServiceHolder.getInstance(UserSession.class).getUser();
        ImFacade.addConversationListener(friendListener);
        userLoader = new UserInfoPresenter(this);
        initViews();
        initAddFriendButton();
        initStarLottie();
        needPreEndGame = getIntent().getBooleanExtra("needPreEndGame", true);
        if(needPreEndGame){
            new EndGameRedirector(this).handleCreate(savedInstanceState);
        }else {
            bindEndGameInfo(null);
            requestBattleInfo();
            loadBattleSummary();
            initVictoryLottie();
        }
        TraceWeaver.o(117421);
    }

    /**
     * Restores the saved fields, then rebuilds the screen from the saved event (or from the intent
     * when it is null) and restarts the animation. A countdown left in progress resumes from its
     * remaining seconds.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        TraceWeaver.i(117697);
        super.onRestoreInstanceState(savedInstanceState);
        needPreEndGame = savedInstanceState.getBoolean("needPreEndGame");
        isFirstClickPlayAgain = savedInstanceState.getBoolean("isFirstClickPlayAgainBtn");
        isClickPlayAgain = savedInstanceState.getBoolean("isClickPlayAgainBtn");
        isClickAcceptInvitation = savedInstanceState.getBoolean("isClickAcceptInvitationBtn");
        opponentId = savedInstanceState.getString("mOpponentId");
        gamePkgName = savedInstanceState.getString("mGamePkgName");
        invitationId = savedInstanceState.getString("mInvitationId");
        invitationGameId = savedInstanceState.getString("mInvitationGameId");
        invitationOpponentId = savedInstanceState.getString("mInvitationOpponentId");
        relation = savedInstanceState.getInt("mRelation");
        opponentOid = savedInstanceState.getLong("mOpponentOid");
        hasLeftGame = savedInstanceState.getBoolean("mHasLeftGame");
        isFirstPlayLottie = savedInstanceState.getBoolean("isFirstPlayLottie");
        countDown = savedInstanceState.getInt("mCountDown");
        buttonState = savedInstanceState.getInt("mButtonState");
        endGameEvent = (GameLifecycleEndGameEvent) savedInstanceState.getSerializable("endGameEvent");
        bindEndGameInfo(endGameEvent);
        requestBattleInfo();
        loadBattleSummary();
        initVictoryLottie();
        playVictoryLottie();
        loadOpponentUser();
        if (countDown != 0) {
            startCountdown(4097, countDown);
        }
        TraceWeaver.o(117697);
    }

    /**
     * The keys written here must match those read in onRestoreInstanceState; the event must stay
     * Serializable for putSerializable.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        TraceWeaver.i(117692);
        outState.putBoolean("needPreEndGame", needPreEndGame);
        outState.putBoolean("isFirstClickPlayAgainBtn",isFirstClickPlayAgain);
        outState.putBoolean("isClickPlayAgainBtn", isClickPlayAgain);
        outState.putBoolean("isClickAcceptInvitationBtn", isClickAcceptInvitation);
        outState.putString("mOpponentId", opponentId);
        outState.putString("mGamePkgName", gamePkgName);
        outState.putString("mInvitationId", invitationId);
        outState.putString("mInvitationGameId", invitationGameId);
        outState.putString("mInvitationOpponentId", invitationOpponentId);
        outState.putInt("mRelation", relation);
        outState.putLong("mOpponentOid", opponentOid);
        outState.putBoolean("mHasLeftGame", hasLeftGame);
        outState.putBoolean("isFirstPlayLottie",isFirstPlayLottie);
        outState.putInt("mCountDown", countDown);
        outState.putInt("mButtonState", buttonState);
        outState.putSerializable("endGameEvent", endGameEvent);
        super.onSaveInstanceState(outState);
        TraceWeaver.o(117692);
    }

    /**
     * Fades the play-button area in over 333 ms; called by the delayed buttonRunnable and by
     * handler message 8193.
     */
    public void playButtonAnimation() {
        TraceWeaver.i(117652);
        Logger2.log(TAG, "-------------------->playButtonAni");
        playButtonView.setVisibility(View.VISIBLE);
        buttonAnimSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(playButtonView, ALPHA_PROPERTY, 0, 1).setDuration(333);
        buttonAnimSet.playTogether(alpha);
        buttonAnimSet.start();
        TraceWeaver.o(117652);
    }

    /**
     * Thin wrappers used by the constructor's runnables.
     */
    private void runStarLottie() {
        playStarLottie();
    }

    private void runWhiteBoxAnimation() {
        playWhiteBoxAnimation();
    }

    private void runButtonAnimation() {
        playButtonAnimation();
    }

    private void runResultAnimation() {
        playResultAnimation();
    }

    /**
     * Posted with delays by onVictoryLottieFrame, then removed from the handler and nulled in
     * onDestroy.
     */
    Runnable starLottieRunnable;
    Runnable whiteBoxRunnable;
    Runnable buttonRunnable;
    Runnable resultRunnable;

    /**
     * Registered in initContent and removed in onDestroy. An updated friend item switches the
     * button to "friend added"; a failed apply (isApply false) shows the returned message and
     * restores the enabled add button. The other callbacks only defer to the empty base listener.
     */
    private final ImFacade.ImListener friendListener = new ImFacade.EmptyImListener() {
        @Override
        public void onItemUpdated(FriendInfo item) {
            TraceWeaver.i(117354);
            Logger2.log(TAG, "好友添加点击了同意");
            addFriendButton.setVisibility(View.VISIBLE);
            addFriendButton.setEnabled(false);
            addFriendButton.setDrawableColor(getResources().getColor(2131101603));
            addFriendButton.setDisabledColor(getResources().getColor(2131101603));
            addFriendButton.setTextColor(getResources().getColor(2131101607));
            addFriendButton.setText(com.nearme.play.card.impl.R.string.friend_added);
            TraceWeaver.o(117354);
        }

        @Override
        public void onResultReturned(boolean isApply, int action, ApplyInfo item, String msg) {
            TraceWeaver.i(117361);
            if (!isApply) {
                addFriendButton.setVisibility(View.VISIBLE);
                ToastUtil.show(msg);
                addFriendButton.setEnabled(true);
                addFriendButton.setTextColor(getResources().getColor(2131101606));
                addFriendButton.setText(com.nearme.play.card.impl.R.string.add_rival);
                addFriendButton.setDrawableColor(getResources().getColor(2131101602));
            }
            TraceWeaver.o(117361);
        }

        @Override
        public void onStateChanged(long sequence, boolean connected) {
            TraceWeaver.i(117353);
            super.onStateChanged(sequence, connected);
            TraceWeaver.o(117353);
        }

        @Override
        public void onFlagChanged(boolean isApply, long oid) {
            TraceWeaver.i(117359);
            super.onFlagChanged(isApply, oid);
            TraceWeaver.o(117359);
        }

        @Override
        public void onErrorReturned(boolean isApply, long seq, String error) {
            TraceWeaver.i(117356);
            super.onErrorReturned(isApply, seq, error);
            TraceWeaver.o(117356);
        }
    };
}
