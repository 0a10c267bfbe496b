/*
 * Shows a waiting screen while a game match is found. It reads the game and the signed-in user,
 * inflates a player-head layout chosen by the game's layout mode, counts elapsed seconds, and
 * grows a panel in from a remembered screen position. Startup runs in a fixed order: loadGameData
 * fills gameId, gameSession, iconUrl and the two modes, initViews uses them to build heads at once
 * or after fetching game info, and initViewModel then listens for a match result. A result fills
 * the heads from its camps, while a failed result, a cancel or some error codes play the exit
 * animation that ends in exitMatching.
 */
package com.nearme.play.game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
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

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.view.component.IPlayerHeadView;
import com.nearme.play.view.component.PlayerHeadView;
import com.nearme.play.viewmodel.MatchingGameViewModel;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

import util.PageLifecycleHelper;
import util.EventTracker;
import util.WindowHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import account.AccountDataManager;

import event.LeaveMatchEvent;
import event.PrefKeys;

import gameinfo.GameInfoManager;

import image.ImageHelper;

import logging.LogUtil;

import match.MatchPageHelper;
import match.MatchResultHelper;

import nightmode.DarkModeHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import pagestat.StatPageInfo;

import theme.ThemeHelper;

import user.UserInfo;

import layout.ScreenPositionHelper;
import layout.PlayerLayoutHelper;

import res.Drawables;
import res.IdRes2;
import res.Layouts;
import res.Strings;

import app.instance.ServiceHolder;
import viewmodel.ViewModelHelper;
/**
 * Acts as its own click listener, so onClick receives taps on the cancel button.
 */
public class MatchingGameActivity extends BaseGameLifecycleActivity implements View.OnClickListener {
    private static final String TAG = "MatchingGameActivity";
    /**
     * What-code of the once-per-second tick; it is posted in initViews and updateCountdown and
     * removed on a match result or in onDestroy.
     */
    private static final int MSG_TIMER = 1;
    /**
     * Created in initViews and also used by onSafeCreate to post the page-created callback, so
     * initViews must run before that post.
     */
    private CountdownHandler countdownHandler;

    private View matchView;
    private ImageView leftDecor;
    private ImageView middleDecor;
    private ImageView rightDecor;
    private ImageView iconView;
    private ImageView statusIcon;
    private TextView countdownText;
    private ViewGroup playersContainer;
    private TextView startButton;
    private View backgroundView;

    private ObjectAnimator leftDecorAnimator;
    private ObjectAnimator middleDecorAnimator;
    private ObjectAnimator rightDecorAnimator;

    private MatchingGameViewModel viewModel;

    private String gameId;
    private String iconUrl;
    private UserInfo gameSession;
    private String selfName;
    private String selfAvatar;
    private String selfGender;
    /**
     * Seconds since the screen opened, raised by one per tick; it starts at 0, so the first tick
     * shows 1.
     */
    private int elapsedSeconds;
    /**
     * Set once a match result arrives; from then on the back key no longer cancels.
     */
    private boolean matchStarted = false;

    private ImageView resultView;
    /**
     * Chooses which player layout addPlayerHeads inflates and how a result is shown. It falls back
     * to 1 when game info is missing or fails to load.
     */
    private int layoutMode = 1;
    /**
     * Compared with 3 to decide whether names and genders are shown as well as avatars.
     */
    private Integer battleMode = 1;
    /**
     * Heads that receive matched players. The list is created empty in loadGameData, filled by
     * addPlayerHeads and set to null in releaseAnimators.
     */
    private List<IPlayerHeadView> playerHeads;
    /**
     * Distance from the panel centre to the start point, saved by playEnterAnimation so
     * playExitAnimation can shrink back to the same place.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Pending game-info fetch, set only when no icon URL was cached; onDestroy disposes it so its
     * callbacks cannot touch views later.
     */
    private Disposable gameInfoDisposable;

    /**
     * Drives the elapsed-time counter. It holds the activity through a WeakReference, so queued
     * delayed messages do not keep a finished activity alive, and messages arriving after the
     * activity is collected are dropped.
     */
    static class CountdownHandler extends Handler {
        private final WeakReference<MatchingGameActivity> activityRef;

        CountdownHandler(MatchingGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            MatchingGameActivity activity = activityRef.get();
            // Only MSG_TIMER is acted on; any other what value is ignored.
            if (MSG_TIMER == msg.what) {
                activity.updateCountdown();
            }
        }
    }

    /**
     * Grows the panel from nothing at the recorded start point into its laid-out centre over 375
     * ms, then starts the floating decorations. It needs the panel's final bounds, which is why
     * initViews calls it from a global-layout listener.
     */
    private void playEnterAnimation() {
        int[] startPosition = ScreenPositionHelper.getPosition(gameId);
        int startX = startPosition[0];
        int startY = startPosition[1];
        int offsetX;
        int offsetY;
        int targetX = matchView.getLeft() + matchView.getWidth()/2;
        int targetY = matchView.getTop() + matchView.getHeight()/2;
        // Example: a start of (100, 200) with the panel centre at (540, 960) gives an offset of
        // (-440, -760), and the panel slides from there to translation 0. If neither coordinate is
        // positive, no position counts as recorded and the panel grows in place.
        if (startY > 0 || startX > 0) {
            offsetX = startX - targetX;
            offsetY = startY - targetY;
        } else {
            offsetX = 0;
            offsetY = 0;
        }
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // The stored position is cleared after reading, so a later open does not reuse it.
        ScreenPositionHelper.clear();
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder translationXProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offsetX, 0.0f);
        PropertyValuesHolder translationYProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, offsetY, 0.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(matchView, alphaProperty, scaleXProperty, scaleYProperty, translationXProperty, translationYProperty);
        animator.setDuration(375);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startDecorAnimations();
            }
        });
        animator.start();
    }

    /**
     * Mirrors the enter animation by fading and shrinking the panel back toward the saved offset
     * over 375 ms. It leaves the screen through exitMatching only when the animation ends. If the
     * enter animation never ran, the offsets are 0 and the panel shrinks in place.
     */
    private void playExitAnimation() {
        PropertyValuesHolder alphaProperty = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f);
        PropertyValuesHolder translationXProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, offsetX);
        PropertyValuesHolder translationYProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0.0f, offsetY);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(matchView, alphaProperty, scaleXProperty, scaleYProperty, translationXProperty, translationYProperty);
        animator.setDuration(375);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                exitMatching();
            }
        });
        animator.start();
    }

    /**
     * Reads the game id from the launching intent and the current user. If there is no user, it
     * asks the account manager to reload one and finishes without reading game info.
     */
    private void loadGameData() {
        Intent intent = getIntent();
        gameId = intent.getStringExtra("gameId");
        AccountDataManager accountDataManager = ServiceHolder.getInstance(AccountDataManager.class);
        gameSession = accountDataManager.getUserInfo();
        if (gameSession == null) {
            accountDataManager.reloadUserInfo();
            finish();
            return;
        }
        // Only cached info is read here. When it is absent, iconUrl stays null and the modes keep
        // their value of 1, so initViews fetches the info instead.
        GameInfo gameInfo = ServiceHolder.getInstance(GameInfoManager.class).getCachedGameInfo(gameId);

        selfName = gameSession.getName();
        selfAvatar = gameSession.getAvatar();
        selfGender = gameSession.getGender();
        if (gameInfo != null) {
            iconUrl = gameInfo.getIconUrl();
            battleMode = gameInfo.getBattleMode();
            layoutMode = PlayerLayoutHelper.getLayoutMode(gameInfo);
        }
        playerHeads = new ArrayList<>();
    }

    /**
     * Picks the helper that gathers the inflated head views into playerHeads: modes 2 and 4 share
     * one helper, 3 and 6 share another, and 5 or any other value uses the default collector.
     */
    private void arrangePlayerViews(View rootPlayerView) {
        if (layoutMode == 2 || layoutMode == 4) {
            PlayerLayoutHelper.collectHeadsForModeTwoOrFour(rootPlayerView, playerHeads, true);
        } else if (layoutMode == 3 || layoutMode == 6) {
            PlayerLayoutHelper.collectHeadsForModeThreeOrSix(rootPlayerView, playerHeads, true);
        } else {
            PlayerLayoutHelper.collectHeadsDefault(rootPlayerView, playerHeads, true);
        }
    }

    /**
     * Inflates the layout for layoutMode and attaches it to playersContainer. inflate with
     * attachToRoot true returns the parent, so rootPlayerView is playersContainer and lookups
     * search all its children. It runs once per screen, either from initViews or after the
     * game-info fetch.
     */
    private void addPlayerHeads() {
        View rootPlayerView = null;
        switch (layoutMode) {
        case 2:
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersMode2, playersContainer, true);
            break;
        case 3:
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersMode3, playersContainer, true);
            break;
        case 4:
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersMode4, playersContainer, true);
            break;
        case 5:
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersMode5, playersContainer, true);
            break;
        case 6:
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersMode6, playersContainer, true);
            break;
        case 1:
        default:
            // 兜底策略，如果没有匹配到任何条件，执行默认的1V1视图
            rootPlayerView = LayoutInflater.from(this).inflate(Layouts.matchingPlayersDefault, playersContainer, true);
        }
        // The self head always gets the user's avatar. Layout 1 also sets its name and gender;
        // other layouts do so only for battle mode 3.
        PlayerHeadView self = rootPlayerView.findViewById(IdRes2.selfHead);
        if (layoutMode == 1) {
            self.setYellowAvatar(selfAvatar, Drawables.defaultSelfAvatar);
            self.setName(selfName);
            self.setGender(selfGender);
            // In layout 1 only the opponent head goes into playerHeads; handleMatchResult later
            // fills it through showSelfMatched.
            PlayerHeadView opponent = rootPlayerView.findViewById(IdRes2.opponentHead);
            opponent.initText();
            opponent.startMarquee();
            if (playerHeads != null) {
                playerHeads.add(opponent);
            }
            // The result image is looked up only in layout 1. Other layouts leave resultView null,
            // and showSelfMatched, its only user, is called only in layout 1.
            resultView = rootPlayerView.findViewById(IdRes2.matchResultImage);
        } else {
            self.setYellowAvatar(selfAvatar, Drawables.defaultSelfAvatar);
            if (battleMode == 3) {
                self.setName(selfName);
                self.setGender(selfGender);
            }
            arrangePlayerViews(rootPlayerView);
        }
    }

    private void initWindow() {
        WindowHelper.applyStatusBarMode(this, ThemeHelper.getStatusBarMode(this));
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // The first tick is queued one second after creation, before the panel has even been laid
        // out.
        countdownHandler = new CountdownHandler(this);
        countdownHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000L);
        matchView = findViewById(IdRes2.matchPanel);
        backgroundView = findViewById(IdRes2.matchBackground);
        leftDecor = findViewById(IdRes2.decorLeft);
        middleDecor = findViewById(IdRes2.decorMiddle);
        rightDecor = findViewById(IdRes2.decorRight);
        iconView = findViewById(IdRes2.gameIcon);
        statusIcon = findViewById(IdRes2.statusIcon);
        countdownText = findViewById(IdRes2.countdownText);
        playersContainer = findViewById(IdRes2.playersContainer);
        startButton = findViewById(IdRes2.cancelButton);
        startButton.setOnClickListener(this);
        // In dark mode the icon is hidden but keeps its space, because INVISIBLE is used rather
        // than GONE.
        iconView.setVisibility(DarkModeHelper.isDarkMode() ? View.INVISIBLE : View.VISIBLE);
        // With a cached icon URL the modes from loadGameData are already known, so heads are built
        // now. Otherwise the build waits for the fetch, whose result is delivered on the main
        // thread because it touches views.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageHelper.loadImage(iconView, iconUrl, Drawables.gameIconPlaceholder);
            addPlayerHeads();
        } else {
            gameInfoDisposable = ServiceHolder.getInstance(GameInfoManager.class).fetchGameInfo(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((gameInfo) -> {
                        onGameInfoLoaded(gameInfo);
                    }, (err) -> {
                        onGameInfoFailed(err);
                    });
        }

        // Waits for the first layout pass so the panel has real bounds, then removes itself so the
        // entrance plays only once.
        matchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playEnterAnimation();
                matchView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * A null info falls back to battle and layout mode 1 before the heads are built, so
     * addPlayerHeads runs once on this path either way.
     */
    private void onGameInfoLoaded(GameInfo gameInfo) throws Exception {
        if (gameInfo != null) {
            ImageHelper.loadImage(iconView, gameInfo.getIconUrl(), Drawables.gameIconPlaceholder);
            battleMode = gameInfo.getBattleMode();
            layoutMode = PlayerLayoutHelper.getLayoutMode(gameInfo);
        } else {
            battleMode = 1;
            layoutMode = 1;
        }
        addPlayerHeads();
    }

    /**
     * A fetch error is printed and then handled like missing info, so the user still sees the
     * default layout.
     */
    private void onGameInfoFailed(Throwable e) throws Exception {
        e.printStackTrace();
        battleMode = 1;
        layoutMode = 1;
        addPlayerHeads();
    }

    /**
     * Moves the screen to its matched state: the background and status icon change, the timer
     * stops and the cancel button is disabled before the players are shown. It runs for every
     * value the view model posts, including null, which handleMatchResult ignores.
     */
    private void onMatchResult(PrefKeys matchResult) {
        matchStarted = true;
        backgroundView.setBackgroundResource(Drawables.matchedBackground);
        statusIcon.setImageResource(Drawables.matchedStatusIcon);
        countdownHandler.removeMessages(MSG_TIMER);
        startButton.setEnabled(false);
        handleMatchResult(matchResult);
    }

    /**
     * Floats the three decorations forever. Left and middle rise by 150 px and the right one sinks
     * by 150 px. The middle one runs for 2300 ms against 2000 ms for the others, so it drifts out
     * of step. They run until releaseAnimators cancels them.
     */
    private void startDecorAnimations() {
        leftDecorAnimator = ObjectAnimator.ofFloat(leftDecor, "translationY", 0f, -150f);
        leftDecorAnimator.setDuration(2000L);
        leftDecorAnimator.setInterpolator(new LinearInterpolator());
        leftDecorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftDecorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftDecorAnimator.start();

        middleDecorAnimator = ObjectAnimator.ofFloat(middleDecor, "translationY", 0f, -150f);
        middleDecorAnimator.setDuration(2300L);
        middleDecorAnimator.setInterpolator(new LinearInterpolator());
        middleDecorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        middleDecorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        middleDecorAnimator.start();

        rightDecorAnimator = ObjectAnimator.ofFloat(rightDecor, "translationY", 0f, 150f);
        rightDecorAnimator.setDuration(2000L);
        rightDecorAnimator.setInterpolator(new LinearInterpolator());
        rightDecorAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightDecorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightDecorAnimator.start();
    }

    /**
     * Scales the result image from 0.3 to full size, then fades it out. The set's 900 ms duration
     * applies to each child, so the whole sequence takes about 1.8 s. It then writes the given
     * player's avatar, name and gender into the first head, or returns early if the heads were
     * released or none were collected.
     */
    private void showSelfMatched(GamePlayer selfPlayer) {
        if (playerHeads == null || playerHeads.isEmpty()) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(resultView, View.ALPHA, 1.0f, 0.0f);
        PropertyValuesHolder scaleXProperty = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.3f, 1.0f);
        PropertyValuesHolder scaleYProperty = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.3f, 1.0f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(resultView, scaleXProperty, scaleYProperty);
        set.setDuration(900);
        set.play(scaleAnimator).before(alphaAnimator);
        set.start();
        // playerHeads is checked above, so it exists and holds the opponent at index 0.
        // releaseAnimators sets the list to null.
        IPlayerHeadView selfHead = playerHeads.get(0);
        selfHead.setYellowAvatar(selfPlayer.getAvatar(), Drawables.defaultPlayerAvatar);
        selfHead.setName(selfPlayer.getName());
        selfHead.setGender(selfPlayer.getGender());
    }

    /**
     * Writes players into heads by index, player i to head i. If the result has more players than
     * there are heads, it shows nothing rather than a partial list. Example: 3 players and 4 heads
     * fill heads 0 to 2 and leave head 3 unchanged.
     */
    private void showTeamMatched(List<GamePlayer> teamPlayers) {
        int playerCount = teamPlayers.size();
        if (playerCount > playerHeads.size()) {
            return;
        }
        for (int i = 0;i < playerCount;i++) {
            playerHeads.get(i).setYellowAvatar(teamPlayers.get(i).getAvatar(), Drawables.defaultPlayerAvatar);
            if (battleMode == 3) {
                playerHeads.get(i).setName(teamPlayers.get(i).getName());
                playerHeads.get(i).setGender(teamPlayers.get(i).getGender());
            }
        }
    }

    /**
     * Observes with the activity as lifecycle owner, so results reach onMatchResult only while the
     * activity is active.
     */
    private void initViewModel() {
        viewModel = ViewModelHelper.getViewModel(this, MatchingGameViewModel.class);
        viewModel.getMatchResult().observe(this, (matchResult) -> {
            onMatchResult(matchResult);
        });
    }

    /**
     * A result code of 3 counts as failure: a tip is shown and the screen exits. Otherwise layout
     * 1 looks for one player via findOpponent and other layouts collect a list via
     * findTeamPlayers, both keyed by the user's uid.
     */
    private void handleMatchResult(PrefKeys matchResult) {
        if (matchResult == null) {
            return;
        }
        if (matchResult.getCode() == 3) {
            EventTracker.show(Strings.matchResultFailedTip);
            playExitAnimation();
            return;
        }
        List<GameCamp> gameCamps = matchResult.getCamps();
        if (layoutMode == 1) {
            GamePlayer selfPlayer = MatchResultHelper.findOpponent(gameCamps, gameSession.getUid());
            if (selfPlayer != null) {
                showSelfMatched(selfPlayer);
            }
        } else {
            List<GamePlayer> teamPlayers = MatchResultHelper.findTeamPlayers(matchResult.getCamps(), gameSession.getUid());
            showTeamMatched(teamPlayers);
        }
    }

    /**
     * Cancels the decoration loops and the head animations. Setting playerHeads to null afterwards
     * makes showSelfMatched return early if a result comes later.
     */
    private void releaseAnimators() {
        if (leftDecorAnimator != null) {
            leftDecorAnimator.cancel();
        }
        if (middleDecorAnimator != null) {
            middleDecorAnimator.cancel();
        }
        if (rightDecorAnimator != null) {
            rightDecorAnimator.cancel();
        }
        if (playerHeads != null) {
            for (IPlayerHeadView head : playerHeads) {
                if (head != null) {
                    head.clearAnimation();
                }
            }
            playerHeads = null;
        }
    }

    /**
     * While the view model reports a match in progress, the cancel goes to it and the screen stays
     * open. Otherwise there is nothing to cancel and the screen exits directly.
     */
    private void onCancelRequested() {
        if (viewModel.isMatching()) {
            viewModel.cancelMatch();
        } else {
            playExitAnimation();
        }
    }

    /**
     * Shows the elapsed count and schedules the next tick. The chain continues until onMatchResult
     * or onDestroy removes MSG_TIMER.
     */
    public void updateCountdown() {
        elapsedSeconds++;
        countdownText.setText(getString(Strings.matchingElapsedTime, elapsedSeconds));
        countdownHandler.sendEmptyMessageDelayed(MSG_TIMER, 1000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes2.cancelButton) {
            // The button is made unclickable first so repeated taps cannot send a second cancel;
            // it is not re-enabled here.
            startButton.setClickable(false);
            onCancelRequested();
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("70", "702");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick chain so updateCountdown does not keep running against a destroyed
        // screen.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MSG_TIMER);
        }
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
        }
        releaseAnimators();
        PageLifecycleHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only in the sense of triggering a cancel; it never finishes the
        // activity directly. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (matchStarted) {
                // 已收到匹配结果，返回键不再取消匹配
            } else {
                onCancelRequested();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Delivered on the main thread; it finishes the activity at once, without the exit animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveGameMatch(LeaveMatchEvent event) {
        LogUtil.i("GAME_LIFECYCLE", "receive GameLifecycleLeaveMatchEvent,MatchingGameActivity finish");
        finish();
    }

    /**
     * Order matters. loadGameData must run before initViews, which reads iconUrl and the modes and
     * creates the countdownHandler used by the post below. initViewModel comes last, so a result
     * can only arrive once the views exist. overridePendingTransition(0, 0) removes the system
     * transition so only the panel's own animation is seen.
     */
    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(Layouts.activityMatchingGame);
        PageLifecycleHelper.register(this);

        initWindow();

        loadGameData();
        initViews();
        initViewModel();
        overridePendingTransition(0, 0);

        // Posting defers the page-created callback until the main thread has finished its current
        // work, which happens after onSafeCreate returns.
        countdownHandler.post(new Runnable() {
            @Override
            public void run() {
                MatchPageHelper.onPageCreated();
            }
        });
    }

    /**
     * Codes 2, 5, 10, 12 and 24 are logged and show a generic failure tip. Code 4 exits silently
     * and code 14 shows its own tip; all of these leave through the exit animation. Code 20 shows
     * a resource tip, and it and any other code call exitMatching at once, with no animation.
     */
    @Override
    public void onMatchError(int error) {
        switch (error) {
        case 2:
        case 10:
        case 5:
        case 12:
        case 24:
            LogUtil.e(TAG, "Matching Error Code:" + error);
            EventTracker.show(Strings.matchFailedTip);
            playExitAnimation();
            break;
        case 4:
            playExitAnimation();
            break;
        case 14:
            EventTracker.show(Strings.matchTerminatedTip);
            playExitAnimation();
            break;
        case 20:
            EventTracker.show(Strings.resourceErrorTip);
            // 提示后继续执行默认处理
        default:
            exitMatching();
        }
    }
}
