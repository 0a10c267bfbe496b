/*
 * Runs the matching screen shown while a game looks for opponents: it reads the current user and
 * game, builds a head layout sized to the game's team mode, ticks a seconds counter, and animates
 * a card in and out. Creation runs in a fixed order: intent data fills the fields the views need,
 * then views, head layout and timer are built, then match state is observed. Each match state
 * update from the view model stops the timer, disables cancel and fills the opponent heads.
 * Leaving always goes through the exit animation or a direct finish, driven by the cancel button,
 * the back key, error codes or a leave event on the event bus.
 */
package com.nearme.play.module.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import viewmodel.ViewModelHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.view.component.IPlayerHeadView;
import com.nearme.play.view.component.PlayerHeadView;
import com.nearme.play.viewmodel.MatchingGameViewModel;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;

import pagestat.StatPageInfo;

import matchevent.GameLifecycleLeaveMatchEvent;
import matchevent.MatchStateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dialog.StatusBarUtil;

import matchview.MatchAnimationHelper;
import matchview.GameModeHelper;

import device.DeviceHelper;

import matching.MatchPlayerHelper;
import matching.MatchInfoHelper;

import game.GameService;

import app.instance.ServiceHolder;
import qi.ImageLoader;
import logging.Logger;
import theme.ThemeUtils;

/**
 * 匹配页面
 */
public class MatchingGameActivity extends BaseGameLifecycleActivity implements View.OnClickListener {

    private static final String TAG = "MatchingGameActivity";
    private MatchingGameViewModel viewModel;
    /**
     * Set on the first match state update and never cleared; once true the back key no longer
     * cancels.
     */
    private boolean isMatched = false;
    /**
     * Seconds shown in the countdown text, incremented before display so the first tick shows 1.
     */
    private int countdownSeconds = 0;
    /**
     * Chooses the head layout and how heads are collected; 1 is the one-versus-one default, kept
     * when game info is missing or fails to load.
     */
    private int teamMode = 1;
    /**
     * Only the value 3 makes names and genders appear on the heads, for both the user and
     * opponents.
     */
    private Integer battleMode = 1;
    private ObjectAnimator floatAnimatorTop;
    private ObjectAnimator floatAnimatorMid;
    private ObjectAnimator floatAnimatorBottom;
    private MatchingGameHandler timerHandler;
    private String gameId;
    private User currentUser;
    private String nickName;
    private String avatarUrl;
    private String sex;
    private String iconUrl;
    /**
     * Offset from the card's resting place to the game icon location, saved by the enter animation
     * so the exit animation shrinks the card back toward the same point.
     */
    private int translationStartX;
    private int translationStartY;
    private View cardView;
    private View statusView;
    private ImageView floatIconTop;
    private ImageView floatIconMid;
    private ImageView floatIconBottom;
    private ImageView iconView;
    private ImageView statusImage;
    private TextView countdownText;
    private TextView cancelButton;
    private ImageView matchIcon;
    private ViewGroup headContainer;
    /**
     * Opponent head views in fill order, populated when the head layout is inflated and set to
     * null on destroy.
     */
    private List<IPlayerHeadView> playerHeadViews;

    @Override
    protected void onSafeCreate(@Nullable android.os.Bundle savedInstanceState) {
        // The base class runs first so lifecycle setup is done before this page registers for
        // events.
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_matching);
        EventBusHelper.register(this);
        applyStatusBarStyle();
        initIntentData();
        initViews();
        observeMatchState();
        // Zero transitions suppress the default window animation, leaving the card's own enter
        // animation as the visible one.
        overridePendingTransition(0, 0);
        // timerHandler is created inside initViews, so this post must stay after that call;
        // posting defers the notice until the current main-thread work has finished.
        timerHandler.post(new Runnable() {
            @Override
            public void run() {
                MatchInfoHelper.onMatchPageCreated();
            }
        });
    }

    private void applyStatusBarStyle() {
        boolean isBlack = ThemeUtils.isBlackStatusBar(this);
        StatusBarUtil.setStatusBarStyle(this, isBlack);
    }

    /**
     * Reads the game id and user, then copies the game's icon, battle mode and team mode if the
     * game info is already available. With no logged-in user it starts login and finishes the
     * page.
     */
    private void initIntentData() {
        gameId = getIntent().getStringExtra("gameId");
        UserSession accountService = ServiceHolder.getInstance(UserSession.class);
        this.currentUser = accountService.getUser();
        if (currentUser == null) {
            accountService.startLogin();
            finish();
            return;
        }
        GameService gameService = ServiceHolder.getInstance(GameService.class);
        GameInfo gameInfo = gameService.getGameInfo(gameId);
        nickName = currentUser.getNonEmptyNickName();
        avatarUrl = currentUser.getAvatarUrl();
        sex = currentUser.getSex();
        if (gameInfo != null) {
            iconUrl = gameInfo.getIconUrl();
            battleMode = gameInfo.getBattleMode();
            teamMode = GameModeHelper.getTeamMode(gameInfo);
        }
        // Created here, before inflateHeadLayout runs, because the layout step adds heads into
        // this list.
        playerHeadViews = new ArrayList<>();
    }

    /**
     * Inflates one layout per team mode straight into headContainer, for example 2 gives
     * one_vs_two, 6 gives two_vs_two, and 1 or any unknown value gives one_vs_one. The user's own
     * head is the animated head in every layout.
     */
    private void inflateHeadLayout() {
        View headLayout;
        switch (teamMode) {
            case 2:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_one_vs_two_layout, headContainer, true);
                break;
            case 3:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_two_vs_three_layout, headContainer, true);
                break;
            case 4:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_three_vs_three_layout, headContainer, true);
                break;
            case 5:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_three_vs_four_layout, headContainer, true);
                break;
            case 6:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_two_vs_two_layout, headContainer, true);
                break;
            default:
                headLayout = LayoutInflater.from(this)
                        .inflate(R.layout.activity_matching_one_vs_one_layout, headContainer, true);
                break;
        }

        PlayerHeadView animHead =  headLayout.findViewById(R.id.anim_player_view);
        // One-versus-one shows the user's name and gender always and keeps a single opponent head
        // plus the versus icon that showFirstOpponent animates later.
        if (teamMode == 1) {
            animHead.setYellowAvatar(avatarUrl, R.drawable.default_avatar_self);
            animHead.setName(nickName);
            animHead.setGender(sex);

            PlayerHeadView headView = headLayout.findViewById(R.id.player_view_one);
            headView.initText();
            headView.startMarquee();
            if (playerHeadViews != null) {
                playerHeadViews.add(headView);
            }

            matchIcon = headLayout.findViewById(R.id.match_one_vs_one_icon);
        } else {
            animHead.setYellowAvatar(avatarUrl, R.drawable.default_avatar_self);
            // In team modes the user's name and gender are shown only for battle mode 3, matching
            // how opponents are filled in showOpponents.
            if ( battleMode == 3  ) {
                animHead.setName(nickName);
                animHead.setGender(sex);
            }
            layoutPlayerHeads(headLayout);
        }
    }

    /**
     * Modes 2 and 4 share one collection routine, 3 and 6 another, and 5 plus anything else use
     * the default; each adds the layout's opponent heads to playerHeadViews.
     */
    private void layoutPlayerHeads(View headLayout) {
        switch (teamMode) {
            case 2:
            case 4:
                GameModeHelper.collectHeadViewsForModesTwoAndFour(headLayout, playerHeadViews, true);
                break;
            case 3:
            case 6:
                GameModeHelper.collectHeadViewsForModesThreeAndSix(headLayout, playerHeadViews, true);
                break;
            default:
                GameModeHelper.collectHeadViewsDefault(headLayout, playerHeadViews, true);
                break;
        }
    }

    /**
     * Builds the timer, binds views, and inflates the head layout either right away or after the
     * game info load, since the layout depends on teamMode.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        timerHandler = new MatchingGameHandler(this);
        // First countdown tick after one second; each tick schedules the next one in
        // updateCountdown.
        timerHandler.sendEmptyMessageDelayed(MatchingGameHandler.MATCH_GAME_HANDLER_UPTIME, 1000);
        cardView = findViewById(R.id.cl_card);
        statusView = findViewById(R.id.v_state);
        floatIconTop = findViewById(R.id.iv_float_top);
        floatIconMid = findViewById(R.id.iv_float_mid);
        floatIconBottom = findViewById(R.id.iv_float_bottom);
        iconView = findViewById(R.id.iv_icon);
        statusImage = findViewById(R.id.iv_state);
        countdownText = findViewById(R.id.tv_countdown);
        headContainer = findViewById(R.id.player_head_container);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        iconView.setVisibility(DeviceHelper.shouldHideGameIcon() ? View.INVISIBLE : View.VISIBLE);

        // A known icon URL means initIntentData already found the game info and set the modes, so
        // the layout can be built now.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.load(iconView, iconUrl, R.drawable.ic_grey_placeholder);
            inflateHeadLayout();
        } else {
            // Without cached info the game info is loaded, and the head layout is inflated in
            // onGameInfoLoaded or onGameInfoError with the modes they set.
            ServiceHolder.getInstance(GameService.class).loadGameInfo(gameId)
                    .x(ax.a_2.a())
                    .B(this::onGameInfoLoaded, this::onGameInfoError);
        }
        // The card's position and size are only known after layout, and the enter animation needs
        // its center; the listener removes itself so the animation runs once.
        cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playEnterAnimation();
                cardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * A null result falls back to the one-versus-one defaults, so a head layout is always
     * inflated.
     */
    private void onGameInfoLoaded(GameInfo gameInfo) throws Exception {
        if (gameInfo != null) {
            ImageLoader.load(iconView, gameInfo.getIconUrl(), R.drawable.ic_grey_placeholder);
            battleMode = gameInfo.getBattleMode();
            teamMode = GameModeHelper.getTeamMode(gameInfo);
        } else {
            battleMode = 1;
            teamMode = 1;
        }
        inflateHeadLayout();
    }

    /**
     * A failed load is logged and treated like missing info: one-versus-one defaults and the
     * default layout.
     */
    private void onGameInfoError(Throwable th) throws Exception {
        th.printStackTrace();
        battleMode = 1;
        teamMode = 1;
        inflateHeadLayout();
    }

    private void observeMatchState() {
        viewModel = ViewModelHelper.getViewModel(this, MatchingGameViewModel.class);
        viewModel.getMatchState().observe(this, new Observer<MatchStateEvent>() {
            @Override
            public void onChanged(MatchStateEvent matchStateEvent) {
                onMatchUpdate(matchStateEvent);
            }
        });
    }

    /**
     * Every update, whatever its content, marks the page matched, shows the success state, stops
     * the countdown and disables cancel before the result is examined.
     */
    private void onMatchUpdate(MatchStateEvent matchStateEvent) {
        isMatched = true;
        statusView.setBackgroundResource(R.drawable.matching_state_success_bg);
        statusImage.setImageResource(R.drawable.matching_state_success);
        timerHandler.removeMessages(MatchingGameHandler.MATCH_GAME_HANDLER_UPTIME);
        cancelButton.setEnabled(false);
        handleMatchResult(matchStateEvent);
    }

    private void handleMatchResult(MatchStateEvent matchStateEvent) {
        if (matchStateEvent == null) {
            return;
        }
        // State 3 is reported with the insufficient players tip and leaves through the exit
        // animation without filling any heads.
        if (matchStateEvent.getState() == 3) {
            ToastUtils.show(R.string.tip_match_player_insufficient);
            playExitAnimation();
            return;
        }
        List<GameCamp> camps = matchStateEvent.getCamps();
        // One-versus-one looks up a single opponent excluding the current user; team modes get the
        // list of opponents and fill the heads in order.
        if (teamMode == 1) {
            GamePlayer player = MatchPlayerHelper.findOpponent(camps, currentUser.getId());
            if (player != null) {
                showFirstOpponent(player);
            }
        } else {
            showOpponents(MatchPlayerHelper.findOpponents(matchStateEvent.getCamps(), currentUser.getId()));
        }
    }

    /**
     * The versus icon first scales up from 0.3 to full size, then fades out, each step running 900
     * ms because the set's duration applies to every child animator. The opponent fills the first
     * and only collected head.
     */
    private void showFirstOpponent(GamePlayer player) {

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oneVsOneLogoAnim = ObjectAnimator.ofFloat(matchIcon, "alpha", 1f, 0f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f);
        ObjectAnimator oneVsOneInfoAnim = ObjectAnimator.ofPropertyValuesHolder(matchIcon, pvhX, pvhY);
        animatorSet.setDuration(900);
        animatorSet.play(oneVsOneInfoAnim).before(oneVsOneLogoAnim);
        animatorSet.start();

        IPlayerHeadView headView = playerHeadViews.get(0);
        headView.setYellowAvatar(player.getAvatar(), R.drawable.default_avatar);
        headView.setName(player.getNickName());
        headView.setGender(player.getSex());
    }

    /**
     * Nothing is shown if more opponents arrive than there are heads; for example 3 players with 2
     * heads leaves every head empty. With fewer players the remaining heads stay unchanged.
     */
    private void showOpponents(List<GamePlayer> gamePlayers) {
        int dataSize = gamePlayers.size();
        if (dataSize > playerHeadViews.size()) {
            return ;
        }
        for (int i = 0; i < dataSize; i++) {
            playerHeadViews.get(i).setYellowAvatar(gamePlayers.get(i).getAvatar(), R.drawable.default_avatar);
            if ( battleMode == 3  ){
                playerHeadViews.get(i).setName(gamePlayers.get(i).getNickName());
                playerHeadViews.get(i).setGender(gamePlayers.get(i).getSex());
            }
        }
    }

    /**
     * Started once the card has entered. Top and middle icons drift up 150 px and bottom down 150
     * px, reversing forever; the middle one's 2300 ms period keeps it out of step with the other
     * two.
     */
    private void startFloatAnimations() {
        floatAnimatorTop = ObjectAnimator.ofFloat(floatIconTop, "translationY", 0f, -150f);
        floatAnimatorTop.setDuration(2000);
        floatAnimatorTop.setInterpolator(new LinearInterpolator());
        floatAnimatorTop.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimatorTop.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimatorTop.start();

        floatAnimatorMid = ObjectAnimator.ofFloat(floatIconMid, "translationY", 0f, -150f);
        floatAnimatorMid.setDuration(2300);
        floatAnimatorMid.setInterpolator(new LinearInterpolator());
        floatAnimatorMid.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimatorMid.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimatorMid.start();

        floatAnimatorBottom = ObjectAnimator.ofFloat(floatIconBottom, "translationY", 0f, 150f);
        floatAnimatorBottom.setDuration(2000);
        floatAnimatorBottom.setInterpolator(new LinearInterpolator());
        floatAnimatorBottom.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimatorBottom.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimatorBottom.start();
    }

    /**
     * Codes 2, 5, 10, 12 and 24 are logged and shown as a match error, 4 exits silently, and 14
     * shows the expired tip; all three groups leave through the exit animation. Any other code
     * finishes at once, with code 20 first showing the already-in-game tip.
     */
    @Override
    public void onMatchErrorCode(int code) {
        if (code == 2
                || code == 10
                || code == 5
                || code == 12
                || code == 24) {
            Logger.error(TAG, "Matching Error Code:" + code);
            ToastUtils.show(R.string.tip_match_error);
            playExitAnimation();
        } else if (code == 4) {
            playExitAnimation();
        } else if (code == 14) {
            ToastUtils.show(R.string.tip_msg_game_expired);
            playExitAnimation();
        } else {
            if (code == 20) {
                ToastUtils.show(R.string.tip_already_in_game);
            }
            finishMatchPage();
        }
    }

    /**
     * Called by the handler each second; keeps rescheduling itself until a match update or destroy
     * removes the pending message.
     */
    public void updateCountdown() {
        countdownText.setText(getString(R.string.matching_game_countdown, ++countdownSeconds));
        timerHandler.sendEmptyMessageDelayed(MatchingGameHandler.MATCH_GAME_HANDLER_UPTIME, 1000);
    }

    /**
     * Starts the card at the offset between the stored game icon location and the card's center.
     * For example icon at (500, 800) and card center (540, 960) gives a start offset of (-40,
     * -160), from which the card fades and scales from 0 into place in 375 ms.
     */
    private void playEnterAnimation() {
        int locationX = 0;
        int locationY = 0;

        int[] endLocation = MatchAnimationHelper.getIconLocation(gameId);
        int endLocationX = endLocation[0];
        int endLocationY = endLocation[1];

        int centerX = cardView.getLeft() + cardView.getWidth() / 2;
        int centerY = cardView.getTop() + cardView.getHeight() / 2;
        // The offset is skipped only when both coordinates are zero or below, so the card grows in
        // place; one positive coordinate is enough to use the stored location.
        if (!(endLocationY <= 0 && endLocationX <= 0) ) {
            locationX = endLocationX - centerX;
            locationY = endLocationY - centerY;
        }
        translationStartX = locationX;
        translationStartY = locationY;
        // The stored location is cleared after reading so a later matching page does not reuse it.
        MatchAnimationHelper.clearIconLocation();

        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder pvhTransX = PropertyValuesHolder.ofFloat("translationX", locationX, 0f);
        PropertyValuesHolder pvhTransY = PropertyValuesHolder.ofFloat("translationY", locationY, 0f);

        ObjectAnimator enterAnim = ObjectAnimator.ofPropertyValuesHolder(cardView,
                pvhAlpha, pvhX, pvhY, pvhTransX, pvhTransY);
        enterAnim.setDuration(375);
        enterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startFloatAnimations();
            }
        });
        enterAnim.start();
    }

    /**
     * Mirrors the enter animation: fades and shrinks the card toward the saved start offset, then
     * finishes the page when it ends.
     */
    private void playExitAnimation() {
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder pvhTransX = PropertyValuesHolder.ofFloat("translationX", 0, translationStartX);
        PropertyValuesHolder pvhTransY = PropertyValuesHolder.ofFloat("translationY", 0, translationStartY);

        ObjectAnimator exitAnim = ObjectAnimator.ofPropertyValuesHolder(cardView,
                pvhAlpha, pvhX, pvhY, pvhTransX, pvhTransY);
        exitAnim.setDuration(375);
        exitAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishMatchPage();
            }
        });
        exitAnim.start();
    }

    /**
     * While the view model reports matching, only a cancel request is sent and the page stays
     * open; otherwise the page leaves through the exit animation.
     */
    private void cancelMatching() {
        if (viewModel.isMatching()) {
            viewModel.cancelMatch();
        } else {
            playExitAnimation();
        }
    }

    /**
     * Stops the three endless float animators and clears head animations; the head list is dropped
     * afterwards so it is only walked once.
     */
    private void cancelAnimations() {
        if (floatAnimatorTop != null) {
            floatAnimatorTop.cancel();
        }
        if (floatAnimatorMid != null) {
            floatAnimatorMid.cancel();
        }
        if (floatAnimatorBottom != null) {
            floatAnimatorBottom.cancel();
        }
        if (playerHeadViews != null) {
            for (IPlayerHeadView head : playerHeadViews) {
                if (head != null) {
                    head.clearAnimation();
                }
            }
            playerHeadViews = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Made unclickable first so repeated taps cannot start a second cancel or exit
            // animation.
            cancelButton.setClickable(false);
            cancelMatching();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is ignored once matched. Before that it acts as cancel. Returning false for back
        // skips the default handling, so the page never closes itself directly. Other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)  {
            if (!isMatched) {
                cancelMatching();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Fixed page identifiers used for statistics reporting.
        return new StatPageInfo(
                "70",
                "702");
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so no tick reaches a destroyed page, and the
        // event bus registration made in onSafeCreate is undone.
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeMessages(MatchingGameHandler.MATCH_GAME_HANDLER_UPTIME);
        }
        cancelAnimations();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread regardless of where the
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveGameMatch(GameLifecycleLeaveMatchEvent event) {
        Logger.info("GAME_LIFECYCLE", "receive GameLifecycleLeaveMatchEvent,MatchingGameActivity finish");
        finish();
    }

    /**
     * Static, holding the activity only through a weak reference, so delayed countdown messages do
     * not keep a closed page alive; messages arriving after it is collected are dropped.
     */
    static class MatchingGameHandler extends Handler {
        /**
         * The only message type this handler reacts to; other what values are ignored.
         */
        private static final int MATCH_GAME_HANDLER_UPTIME = 1;
        private final WeakReference<MatchingGameActivity> activityRef;

        MatchingGameHandler(MatchingGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            MatchingGameActivity activity = activityRef.get();
            if (msg.what == MATCH_GAME_HANDLER_UPTIME) {
                activity.updateCountdown();
            }
        }
    }
}
