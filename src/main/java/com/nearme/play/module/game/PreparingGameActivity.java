/*
 * Shows a waiting screen before a two-player game: three bubble images loop a rise-and-fade
 * animation while a progress bar follows progress values from a PreparingGameViewModel.
 * `initContent` fixes the call order. It sets the layout and window flags, reads both players from
 * the launching Intent, then finds the views, creates the handler and starts the animators. Last,
 * it gets the view model and observes it; the observer needs `mPlayer1` to be set already. A
 * weakly held handler can run a one-second countdown through `tickCountdown`, and `onDestroy`
 * cancels the endless animators.
 */
package com.nearme.play.module.game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.game.gameLifecycle.BaseGameLifecycleActivity;
import com.nearme.play.viewmodel.PreparingGameViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

import java.lang.ref.WeakReference;

import app.connection.Connection;
import app.instance.ServiceHolder;
import pagestat.PageStatInfo;
import viewmodel.ViewModelHelper;
public class PreparingGameActivity extends BaseGameLifecycleActivity implements View.OnClickListener {
    private ActivityHandler mHandler;
    /**
     * Seconds left on the countdown; each `tickCountdown` call lowers it by one until it reaches
     * 0.
     */
    private int mCountdown = 30;
    private PreparingGameViewModel mViewModel;
    private ImageView mBlueBubble;
    private ImageView mRedBubble;
    private ImageView mOrangeBubble;
    private ProgressBar mProgressBar;
    private GamePlayer mPlayer1;
    private GamePlayer mPlayer2;

    private ObjectAnimator mRedAnimator;
    private ObjectAnimator mBlueAnimator;
    private ObjectAnimator mOrangeAnimator;

    public PreparingGameActivity() {
        TraceWeaver.i(116672);
        TraceWeaver.o(116672);
    }

    /**
     * All three animators share one LinearInterpolator, which holds no state. They differ only in
     * target and height, so the bubbles drift apart while fading in step.
     */
    private void startBubbleAnimations() {
        TraceWeaver.i(116731);
        LinearInterpolator interpolator = new LinearInterpolator();

        PropertyValuesHolder redAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // With a single value, `ofFloat` animates from the view's current translationY to the
        // target. Starting from 0, the red bubble is at alpha 0.5 and -100 px halfway through, at
        // 750 ms.
        PropertyValuesHolder redTrans = PropertyValuesHolder.ofFloat("translationY", -200f);
        mRedAnimator = ObjectAnimator.ofPropertyValuesHolder(mRedBubble, redAlpha, redTrans);
        mRedAnimator.setInterpolator(interpolator);
        mRedAnimator.setDuration(1500);
        // INFINITE with RESTART jumps back to full alpha and the start position on each cycle. The
        // animation never ends by itself, which is why `onDestroy` cancels it.
        mRedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mRedAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRedAnimator.start();

        PropertyValuesHolder blueAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder blueTrans = PropertyValuesHolder.ofFloat("translationY", -250f);
        mBlueAnimator = ObjectAnimator.ofPropertyValuesHolder(mBlueBubble, blueAlpha, blueTrans);
        mBlueAnimator.setInterpolator(interpolator);
        mBlueAnimator.setDuration(1500);
        mBlueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mBlueAnimator.setRepeatMode(ValueAnimator.RESTART);
        mBlueAnimator.start();

        PropertyValuesHolder orangeAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder orangeTrans = PropertyValuesHolder.ofFloat("translationY", -300f);
        mOrangeAnimator = ObjectAnimator.ofPropertyValuesHolder(mOrangeBubble, orangeAlpha, orangeTrans);
        mOrangeAnimator.setInterpolator(interpolator);
        mOrangeAnimator.setDuration(1500);
        mOrangeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mOrangeAnimator.setRepeatMode(ValueAnimator.RESTART);
        mOrangeAnimator.start();
        TraceWeaver.o(116731);
    }

    /**
     * Both "player1" and "player2" bundle extras must be present, because each is used with no
     * null check. String fields missing from a bundle simply come back null.
     */
    private void parseIntentPlayers() {
        TraceWeaver.i(116706);
        Intent intent = getIntent();
        Bundle player1Bundle = intent.getBundleExtra("player1");

        mPlayer1 = new GamePlayer();
        mPlayer1.setId(player1Bundle.getString("id"));
        // The player id key is specific to each player: "gamePlayer1Id" here and "gamePlayer2Id"
        // for the second player.
        mPlayer1.setGamePlayerId(player1Bundle.getString("gamePlayer1Id"));
        mPlayer1.setNickName(player1Bundle.getString("nickName"));
        mPlayer1.setSex(player1Bundle.getString("sex"));
        mPlayer1.setAvatarUrl(player1Bundle.getString("avatarUrl"));

        Bundle player2Bundle = intent.getBundleExtra("player2");
        mPlayer2 = new GamePlayer();
        mPlayer2.setId(player2Bundle.getString("id"));
        mPlayer2.setGamePlayerId(player2Bundle.getString("gamePlayer2Id"));
        mPlayer2.setNickName(player2Bundle.getString("nickName"));
        mPlayer2.setSex(player2Bundle.getString("sex"));
        mPlayer2.setAvatarUrl(player2Bundle.getString("avatarUrl"));
        // Only the second player carries a robot flag. `getBoolean` yields false when "isRobot" is
        // absent.
        mPlayer2.setRobot(player2Bundle.getBoolean("isRobot"));
        TraceWeaver.o(116706);
    }

    // Transparent status bar where supported, translucent status bar otherwise
    private void setupWindowFlags() {
        TraceWeaver.i(116714);
        // When this check passes, content is laid out under a transparent status bar that the
        // window draws itself. Otherwise the translucent-status flag is OR-ed into the existing
        // attributes, so other window flags are kept.
        if (SdkVersion.isStorageSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        TraceWeaver.o(116714);
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        TraceWeaver.i(116711);
        // Created before any countdown message can be sent; `tickCountdown` posts through this
        // handler.
        mHandler = new ActivityHandler(this);

        mBlueBubble = findViewById(R.id.preparing_game_activity_bubble_blue);
        mRedBubble = findViewById(R.id.preparing_game_activity_bubble_red);
        mOrangeBubble = findViewById(R.id.preparing_game_activity_bubble_orange);
        mProgressBar = findViewById(R.id.preparing_game_activity_progressbar);

        startBubbleAnimations();
        TraceWeaver.o(116711);
    }

    private void updateProgress(int value) {
        TraceWeaver.i(116719);
        mProgressBar.setProgress(value);
        TraceWeaver.o(116719);
    }

    /**
     * The observer is bound to this activity's lifecycle, so updates stop after it is destroyed.
     * Each event carries parallel lists of names and ids, and the id paired with the local player
     * is used as the progress value.
     */
    private void observeViewModel() {
        TraceWeaver.i(116723);
        mViewModel.getEventData().observe(this,
                (gameListPair) -> {
                    // If the first name matches player 1's game player id, entry 0 is that
                    // player's progress; otherwise entry 1 is used. For names ["a","b"], ids
                    // [40,70] and player 1 "b", the bar is set to 70.
                    if (gameListPair.getNames().get(0).equals(mPlayer1.getGamePlayerId())) {
                        updateProgress(gameListPair.getIds().get(0));
                    } else {
                        updateProgress(gameListPair.getIds().get(1));
                    }
                }
        );
        TraceWeaver.o(116723);
    }

    @Override
    public void onGameExit(int reason) {
        TraceWeaver.i(116689);
        if (reason == 7) {
            if (ServiceHolder.getInstance(Connection.class).getConnectionState() != ConnectionState.LOGINED) {
                Toast.makeText(this, R.string.common_tips_no_internet, Toast.LENGTH_SHORT).show();
            }
            finishGame();
        } else if (reason == 12) {
            Toast.makeText(this, R.string.tip_error_game_already_finish, Toast.LENGTH_SHORT).show();
            finishGame();
        } else if (reason != 9) {
            finishGame();
        } else {
            finishGame();
        }
        TraceWeaver.o(116689);
    }

    /**
     * Each call with time left lowers the count and queues message 1 one second later, and the
     * handler calls back here. Started at 30, the chain runs 30 more times and stops at 0. A
     * negative count is clamped to 0.
     */
    public void tickCountdown() {
        TraceWeaver.i(116694);
        if (mCountdown <= 0) {
            mCountdown = 0;
        } else {
            mCountdown--;
            mHandler.sendEmptyMessageDelayed(1, 1000L);
        }
        TraceWeaver.o(116694);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(116685);
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeMessages(2);
        }
        // The animators are null if `initContent` did not reach `startBubbleAnimations`. Once set,
        // they repeat forever until cancelled here.
        if (mRedAnimator != null) mRedAnimator.cancel();
        if (mBlueAnimator != null) mBlueAnimator.cancel();
        if (mOrangeAnimator != null) mOrangeAnimator.cancel();
        TraceWeaver.o(116685);
    }

    // Back is ignored while the game is being prepared
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(116701);
        // Returning false without calling super means the default back handling is never started,
        // so the player cannot leave this screen by back. Every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TraceWeaver.o(116701);
            return false;
        }
        boolean result = super.onKeyDown(keyCode, event);
        TraceWeaver.o(116701);
        return result;
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(116682);
        super.onResume();
        TraceWeaver.o(116682);
    }

    @Override
    public pagestat.PageStatInfo getTracker() {
        TraceWeaver.i(116679);
        // A new PageStatInfo with fixed ids is built on each call.
        PageStatInfo pageStatInfo = new PageStatInfo("70", "703");
        TraceWeaver.o(116679);
        return pageStatInfo;
    }

    @Override
    protected void initContent(@Nullable Bundle savedInstanceState) {
        TraceWeaver.i(116675);
        // Order matters: the layout must be set before `initViews` looks up views, and
        // `parseIntentPlayers` must fill `mPlayer1` before the observer compares against it.
        super.initContent(savedInstanceState);
        setContentView(R.layout.view_single_game_loading);
        setupWindowFlags();
        parseIntentPlayers();
        initViews();
        mViewModel = ViewModelHelper.getViewModel(this, PreparingGameViewModel.class);
        observeViewModel();
        // Passing 0 for both the enter and exit animations shows this screen with no transition.
        overridePendingTransition(0, 0);
        TraceWeaver.o(116675);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(116698);
        TraceWeaver.o(116698);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    // Drives the once-per-second countdown
    static class ActivityHandler extends Handler {
        /**
         * A weak reference keeps queued delayed messages from holding the activity in memory after
         * it closes.
         */
        private final WeakReference<PreparingGameActivity> mActivityRef;

        public ActivityHandler(PreparingGameActivity value) {
            TraceWeaver.i(116664);
            mActivityRef = new WeakReference<>(value);
            TraceWeaver.o(116664);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(116669);
            super.handleMessage(msg);
            PreparingGameActivity activity = mActivityRef.get();
            // Only what == 1 drives the countdown. Other messages, and any message that arrives
            // after the activity has been collected, are ignored.
            if (activity != null && msg.what == 1) {
                activity.tickCountdown();
            }
            TraceWeaver.o(116669);
        }
    }
}
