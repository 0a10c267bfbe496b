/*
 * Shows one task as a card that flips from back to front once the window's enter transition ends,
 * then lets the user claim its reward or go complete it. onSafeCreate fills the card from the
 * "task" and "growth" intent extras and binds the action button from the task status and login
 * state. A click calls claimTask, which reports a stat event, schedules an AssignmentEvent for the
 * event bus and closes the screen. Closing by any path goes through finish, which reports a close
 * event; finishAfterTransition first swaps the live card for a bitmap snapshot taken when the flip
 * ended. The shouldFinish flag is shared by finish, claimTask and onStop so that stopping does not
 * finish the activity twice.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ap.AccountManager;

import aq.ColorRes;
import aq.LayoutIds;
import aq.ViewIds;

import bb.ImageLoader;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import jo.LoginHelper2;

import pagestat.StatPageInfo;

import ke.StringIds;

import pq.ThemeUtil;

public class TurnCardActivity extends BaseStatActivity {

    /**
     * Task read from the intent; when it is null the card text stays empty, the button gets no
     * action and finish reports nothing.
     */
    private UserTaskDto task;
    View cardFront;
    ImageView snapshotView;
    View flipCard;
    /**
     * Set once the flip passes -90 degrees so the back-to-front swap in onFlipUpdate happens only
     * one time.
     */
    boolean hasRevealed = false;
    /**
     * True once finishing has begun, either through finish itself or through a button action;
     * onStop checks it.
     */
    private boolean shouldFinish = false;
    /**
     * Mutable copy of the flipped card's drawing cache, shown by finishAfterTransition; it stays
     * null until the last flip step ends.
     */
    private Bitmap mBitmap = null;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_turn_card);
        task = (UserTaskDto) getIntent().getSerializableExtra("task");
        String growth = getIntent().getStringExtra("growth");
        cardFront = findViewById(ViewIds.card_front);
        snapshotView = findViewById(ViewIds.snapshot_image);
        QgButton button = findViewById(ViewIds.task_button);
        QgTextView expValue = findViewById(ViewIds.exp_value);
        // Without a "growth" extra the label reads "0EXP"; a value such as "20" reads "20EXP".
        if (growth != null) {
            TextView mExpValue = findViewById(ViewIds.exp_value);
            mExpValue.setText(growth + "EXP");
        } else {
            TextView mExpValue = findViewById(ViewIds.exp_value);
            mExpValue.setText("0EXP");
        }

        if (task != null) {
            ImageView taskImage = findViewById(ViewIds.task_image);
            ImageLoader.loadImage(taskImage, task.getImg());
            TextView title = findViewById(ViewIds.task_title);
            title.setText(task.getTitle());
            TextView subTitle = findViewById(ViewIds.award_desc);
            subTitle.setText(task.getAwardDesc());
            bindButton(task, button);
        }
        // The flip waits for the enter transition so the card only turns once the window is in
        // place.
        runAfterEnterTransition(this::startFlipAnimation);
    }

    private void bindButton(UserTaskDto task, QgButton button) {
        int argb = ThemeUtil.getThemeColor(button.getContext());
        // Captured here, so the click listener below keeps the status seen at binding time;
        // claimTask rebinds after a claim to refresh it.
        final int status = task.getStatus();
        boolean bindAction = true;
        // Status 2 offers a claim and status 3 is already claimed with no action. Any other status
        // is a "go complete" action that only works when the task has a jump target. Logged-out
        // users get the same jump-based rule.
        if (LoginHelper2.isLoggedIn()) {
            if (status == 2) {
                button.setText(StringIds.claim_reward);
                button.setDrawableColor(argb);
            } else if (status == 3) {
                button.setText(StringIds.reward_claimed);
                button.setDrawableColor(getResources().getColor(ColorRes.claimed_button_color));
                bindAction = false;
            } else {
                button.setText(StringIds.go_complete);
                button.setDrawableColor(argb);
                bindAction = !TextUtils.isEmpty(task.getJump());
            }
        } else {
            button.setText(StringIds.not_logged_in);
            button.setDrawableColor(argb);
            bindAction = !TextUtils.isEmpty(task.getJump());
        }
        if (bindAction) {
            button.setOnClickListener(v -> {
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(), StringIds.no_network, Toast.LENGTH_LONG).show();
                    return;
                }
                // Except for status 1, touches after the first valid tap are swallowed so a second
                // tap cannot start another claim or navigation.
                if (status != 1) {
                    button.setOnTouchListener(GoldAssignmentAdapter.consumeTouchListener);
                }
                claimTask(task, v);
            });
            // Clears a touch blocker left by an earlier binding, so rebinding with an action makes
            // the button tappable again.
            button.setOnTouchListener(null);
        } else {
            button.setOnClickListener(null);
            // Without an action the click listener is removed and touches are consumed, so the
            // button does not react at all.
            button.setOnTouchListener(GoldAssignmentAdapter.consumeTouchListener);
        }
    }

    // Shows the card front once the rotation passes the edge-on point.
    private void onFlipUpdate(View front, ValueAnimator valueAnimator) {
        // Only the first animator, which runs from -180 to 8 degrees, carries this listener, so
        // the swap happens as it passes -90; hasRevealed stops later frames from repeating it.
        if ((float) valueAnimator.getAnimatedValue() > -90 && !hasRevealed) {
            hasRevealed = true;
            front.setVisibility(View.INVISIBLE);
            cardFront.setVisibility(View.VISIBLE);
        }
    }

    private void startFlipAnimation() {
        View mCardBack = findViewById(ViewIds.card_back);
        flipCard = findViewById(ViewIds.flip_card);
        // Three steps play in sequence: -180 to 8 degrees in 433 ms, back to -5 in 233 ms, then to
        // 0 in 300 ms, about 966 ms in all. The card overshoots the flat position and then
        // settles.
        ObjectAnimator backToFront = ObjectAnimator.ofFloat(flipCard, "rotationY", -180f, 8f);
        backToFront.setDuration(433L);
        ObjectAnimator anticipateTo0 = ObjectAnimator.ofFloat(flipCard, "rotationY", 8f, -5f);
        anticipateTo0.setDuration(233L);
        ObjectAnimator OvershootTo0 = ObjectAnimator.ofFloat(flipCard, "rotationY", -5f, 0f);
        OvershootTo0.setDuration(300L);
        // Tripling the camera distance flattens the perspective so the card edges do not stretch
        // toward the viewer near 90 degrees.
        flipCard.setCameraDistance(3f * flipCard.getCameraDistance());
        backToFront.addUpdateListener(v -> onFlipUpdate(mCardBack, v));
        OvershootTo0.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Keep a snapshot of the flipped card for the exit transition.
                flipCard.setDrawingCacheEnabled(true);
                Bitmap bitmap = flipCard.getDrawingCache();
                if (bitmap != null) {
                    // A mutable ARGB_8888 copy is kept rather than the cache bitmap itself. If the
                    // cache is null no snapshot is stored, and finishAfterTransition still shows
                    // the snapshot view.
                    mBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                // The close area only gets its listener after the flip has ended, so it cannot
                // dismiss the card mid-flip.
                findViewById(ViewIds.close_area).setOnClickListener(v -> finishAfterTransition());
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(backToFront, anticipateTo0,OvershootTo0);
        animatorSet.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        animatorSet.start();
    }


    @Override
    public void finish() {
        // Set first so that onStop, which runs after finishing, does not call finish again.
        shouldFinish = true;
        // Reports the close with action "0" and the task id; without a task nothing is reported.
        if (task != null) {
            AccountManager.getInstance()
                    .createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, AccountManager.commonParams(true))
                    .put("module_id", "100")
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "29")
                    .put("action", "0")
                    .put("task_id", String.valueOf(task.getTaskId()))
                    .upload();
        }

        super.finish();
    }

    @Override
    public void finishAfterTransition() {
        // flipCard is only set once startFlipAnimation has run; before that the layout is left
        // unchanged for the exit transition.
        if (flipCard != null) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                snapshotView.setImageBitmap(mBitmap);
            }
            snapshotView.setVisibility(View.VISIBLE);
            // The exit transition then moves the static snapshot instead of the live card front.
            cardFront.setVisibility(View.INVISIBLE);
        }
        super.finishAfterTransition();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example by going to the background, closes the activity. A
        // button action or an earlier finish sets shouldFinish, so onStop does not call finish a
        // second time.
        if (!shouldFinish) {
            finish();
        }
    }

    /**
     * Called from the button listener. Status 2 claims the reward through AssignmentDataManager
     * and does its work in the callback; any other status reports a "go complete" click and closes
     * at once.
     */
    public void claimTask(UserTaskDto task, View source) {
        if (task.getStatus() == 2) {
            AssignmentDataManager.getInstance().claimReward(task.getTaskId(), task.getBizType(), reward -> {
                // Marks the local task claimed and rebinds, which shows the claimed label and
                // blocks further touches on the same button.
                task.setStatus(3);
                bindButton(task, (QgButton) source);
                AccountManager.getInstance()
                        .createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, AccountManager.commonParams(true))
                        .put("module_id", "100")
                        .put("page_id", "5102")
                        .put("type", "0")
                        .put("kind", "29")
                        .put("action", "4")
                        .put("button_content", "领奖")
                        .put("task_id", String.valueOf(task.getTaskId()))
                        .put("points", String.valueOf(reward.getCount()))
                        .upload();
                runAfterEnterTransition(() -> delayRewardEvent(reward));
                // Posted right away without a reward; the event that carries the reward is queued
                // separately through delayRewardEvent.
                EventBusHelper.post(new AssignmentEvent(5, true, null));
                // Set before finishAfterTransition so that onStop during the exit does not finish
                // again.
                shouldFinish = true;
                finishAfterTransition();
            });
        } else {
            AccountManager.getInstance()
                    .createEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON, AccountManager.commonParams(true))
                    .put("module_id", "100")
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "29")
                    .put("action", "4")
                    .put("button_content", "去完成")
                    .put("task_id", String.valueOf(task.getTaskId()))
                    .put("points", task.getExtAwardDesc())
                    .upload();
            runAfterEnterTransition(() -> delayTaskEvent(task));
            shouldFinish = true;
            finishAfterTransition();
        }

    }

    private static void postRewardEvent(TaskRewardDto reward) {
        EventBusHelper.post(new AssignmentEvent(5, true, reward));
    }

    private void delayRewardEvent(TaskRewardDto reward) {
        // Uses the card view's message queue, so the event goes out 500 ms after this method runs.
        cardFront.postDelayed(() -> postRewardEvent(reward), 500L);
    }

    private static void postTaskEvent(UserTaskDto task) {
        EventBusHelper.post(new AssignmentEvent(10, true, task));
    }

    private void delayTaskEvent(UserTaskDto task) {
        cardFront.postDelayed(() -> postTaskEvent(task), 500L);
    }


    private void runAfterEnterTransition(Runnable action) {
        // The listener removes itself when the transition ends, so the action runs at most once; a
        // cancelled transition never runs it.
        getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                getWindow().getEnterTransition().removeListener(this);
                action.run();
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }

}
