/*
 * Shows one task as a card that flips from its back to its front once the window's enter
 * transition ends, then lets the user act on it through one button. initContent reads the task and
 * growth text from the intent, binds the button from login state and task status, and queues the
 * flip. A click on a status-2 task requests the reward; the callback marks the task done and posts
 * reward events. Other statuses send a stat and post a type-10 event carrying the task. Every exit
 * path sets the rewarded flag, so onStop calls finish only for a card left without acting.
 */
package com.oplus.play.feature.welfare.internal.assignment;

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

import app.stat2.StatContext;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.resid2.ColorRes;
import app.resid2.ResourceIds;
import app.resid2.LayoutIds;

import id.StringRes;

import app.account.LoginHelper;
import app.image.ColorImageLoader;
import dialog.ColorParser;
import pagestat.PageStatInfo;

public class TurnCardActivity extends BaseStatActivity {

    /**
     * Read from the intent extra "task". When it is null the card shows no task details, the
     * button stays unbound, and finish sends no stat.
     */
    private UserTaskDto taskDto;
    /**
     * Latches true on the first frame past -90 degrees, so the back-to-front swap happens only
     * once.
     */
    boolean flipped;
    /**
     * True once the card is leaving by any path: claim, go-complete or finish. onStop checks it to
     * avoid a second finish.
     */
    private boolean rewarded;
    /**
     * Also serves as the view the delayed event posts are queued on, so initContent must set it
     * before any of those posts run.
     */
    View frontView;

    /**
     * A mutable copy of the flipped card, taken when the flip ends; it stays null until then.
     */
    private Bitmap cardSnapshot;
    ImageView cardImageView;
    /**
     * Null until startFlipAnimation runs; finishAfterTransition uses this to tell whether the card
     * views were swapped.
     */
    View flipView;

    public TurnCardActivity() {
        TraceWeaver.i(102207);
        flipped = false;
        rewarded = false;
        cardSnapshot = null;
        TraceWeaver.o(102207);
    }

    private void claimReward(UserTaskDto taskDto, View itemView, TaskRewardDto rewardDto) {
        // Rebinding with status 3 turns the button into the non-clickable "done" state with the
        // touch blocker, so the reward cannot be claimed again from this screen.
        taskDto.setStatus(3);
        bindButton(taskDto, (QgButton) itemView);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .addParam("module_id", "100")
                .addParam("page_id", "5102")
                .addParam("type", "0")
                .addParam("kind", "29")
                .addParam("action", "4")
                .addParam("button_content", "领奖")
                .addParam("task_id", String.valueOf(taskDto.getTaskId()))
                .addParam("points", String.valueOf(rewardDto.getCount()))
                .send();
        // The runnable is added to the enter transition's listeners just before
        // finishAfterTransition starts. It runs at the next end of that transition and then posts
        // the reward event a further 500 ms later.
        runAfterEnterTransition(() -> postRewardEventDelayed(rewardDto));
        // A type-5 event with null data goes out at once; the one carrying the TaskRewardDto
        // follows after the transition and the delay.
        EventBus2.post(new AssignmentEvent(5, true, null));
        rewarded = true;
        finishAfterTransition();
    }

    private void handleButtonClick(int status, QgButton itemView, UserTaskDto taskDto, View itemView1) {
        // An offline tap only shows a toast and leaves the listeners in place, so the user can tap
        // again.
        if (!NetworkStateManager.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), StringRes.networkError, Toast.LENGTH_LONG).show();
        } else {
            // Status is the value captured when the button was bound. For any status but 1, the
            // touch blocker stops further taps while the task is handled; bindButton clears it
            // again if the button becomes clickable.
            if (status != 1) {
                itemView.setOnTouchListener(GoldAssignmentAdapter.touchBlocker);
            }
            performTask(taskDto, itemView1);
        }
    }

    private void onFlipAnimationUpdate(View flipView, ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The first segment runs from -180 to 8 degrees, so the swap happens as the card passes
        // edge-on. At -120 nothing changes; at -89 the back view hides and the front appears.
        if (value > -90.0f && !flipped) {
            flipped = true;
            flipView.setVisibility(View.INVISIBLE);
            frontView.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(UserTaskDto taskDto, QgButton button) {
        TraceWeaver.i(102241);
        int colorTheme = ColorParser.getThemeColor(button.getContext());
        int status = taskDto.getStatus();
        boolean clickable;
        // A logged-out user always sees the login prompt, whatever the status, and the button is
        // clickable only when the task has a non-empty jump.
        if (LoginHelper.isUserLoggedIn()) {
            // Status 2 can be claimed, and status 3 is done and never clickable. Any other status
            // is "go complete" and is clickable only with a non-empty jump.
            if (status == 2) {
                button.setText(StringRes.claimReward);
                button.setDrawableColor(colorTheme);
                clickable = true;
            } else if (status == 3) {
                button.setText(StringRes.taskDone);
                button.setDrawableColor(getResources().getColor(ColorRes.taskDone));
                clickable = false;
            } else {
                button.setText(StringRes.goComplete);
                button.setDrawableColor(colorTheme);
                clickable = !TextUtils.isEmpty(taskDto.getJump());
            }
        } else {
            button.setText(StringRes.loginToGet);
            button.setDrawableColor(colorTheme);
            clickable = !TextUtils.isEmpty(taskDto.getJump());
        }
        // Clearing the touch listener removes a blocker left by an earlier click; a non-clickable
        // button gets the blocker instead of a click listener.
        if (clickable) {
            button.setOnClickListener(v -> handleButtonClick(status, button, taskDto, v));
            button.setOnTouchListener(null);
        } else {
            button.setOnClickListener(null);
            button.setOnTouchListener(GoldAssignmentAdapter.touchBlocker);
        }
        TraceWeaver.o(102241);
    }

    private void runAfterEnterTransition(Runnable runnable) {
        TraceWeaver.i(102221);
        // The listener runs once: on end it removes itself and then runs the task, while a cancel
        // leaves it registered without running it. Each call adds its own listener.
        getWindow().getEnterTransition().addListener(new Transition.TransitionListener() {
            {
                TraceWeaver.i(102137);
                TraceWeaver.o(102137);
            }

            @Override
            public void onTransitionStart(Transition transition) {
                TraceWeaver.i(102141);
                TraceWeaver.o(102141);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                TraceWeaver.i(102143);
                getWindow().getEnterTransition().removeListener(this);
                runnable.run();
                TraceWeaver.o(102143);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                TraceWeaver.i(102146);
                TraceWeaver.o(102146);
            }

            @Override
            public void onTransitionPause(Transition transition) {
                TraceWeaver.i(102147);
                TraceWeaver.o(102147);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                TraceWeaver.i(102150);
                TraceWeaver.o(102150);
            }
        });
        TraceWeaver.o(102221);
    }

    /**
     * Rotates the card in three steps played in sequence: -180 to 8 degrees in 433 ms, back to -5
     * in 233 ms, then to 0 in 300 ms. The result is a 966 ms overshoot and settle.
     */
    private void startFlipAnimation() {
        TraceWeaver.i(102226);
        View closeView = findViewById(ResourceIds.cardBack);
        flipView = findViewById(ResourceIds.flipCard);
        ObjectAnimator flipAnimator1 = ObjectAnimator.ofFloat(flipView, "rotationY", -180.0f, 8.0f);
        flipAnimator1.setDuration(433);
        ObjectAnimator flipAnimator2 = ObjectAnimator.ofFloat(flipView, "rotationY", 8.0f, -5.0f);
        flipAnimator2.setDuration(233);
        ObjectAnimator flipAnimator3 = ObjectAnimator.ofFloat(flipView, "rotationY", -5.0f, 0.0f);
        flipAnimator3.setDuration(300);
        // Tripling the camera distance keeps the Y rotation from looking stretched as the card
        // turns.
        flipView.setCameraDistance(3.0f * flipView.getCameraDistance());
        // Only the first segment crosses -90, so only it carries the swap listener. The view it
        // hides is the card back, not flipView.
        flipAnimator1.addUpdateListener(animation -> onFlipAnimationUpdate(closeView, animation));
        flipAnimator3.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(102168);
                TraceWeaver.o(102168);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(102169);
                TraceWeaver.o(102169);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(102172);
                // The drawing-cache bitmap belongs to the view, so a mutable ARGB_8888 copy is
                // kept for finishAfterTransition; a null cache leaves no snapshot.
                flipView.setDrawingCacheEnabled(true);
                Bitmap snapshotBitmap = flipView.getDrawingCache();
                if (snapshotBitmap != null) {
                    cardSnapshot = snapshotBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The close area starts responding only once the flip has finished.
                findViewById(ResourceIds.closeArea).setOnClickListener(v -> onCloseClick(v));
                TraceWeaver.o(102172);
            }

            private void onCloseClick(View v) {
                finishAfterTransition();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(102176);
                TraceWeaver.o(102176);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(102178);
                TraceWeaver.o(102178);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(flipAnimator1, flipAnimator2, flipAnimator3);
        animatorSet.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        animatorSet.start();
        TraceWeaver.o(102226);
    }

    public void performTask(UserTaskDto taskDto, View view) {
        TraceWeaver.i(102248);
        // Status 2 hands everything to the reward callback, and the screen stays open until
        // claimReward runs.
        if (taskDto.getStatus() == 2) {
            AssignmentManager.getInstance().requestTaskReward(taskDto.getTaskId(),
                    taskDto.getBizType(), rewardDto -> claimReward(taskDto, view, rewardDto));
        } else {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .addParam("module_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("type", "0")
                    .addParam("kind", "29")
                    .addParam("action", "4")
                    .addParam("button_content", "去完成")
                    .addParam("task_id", String.valueOf(taskDto.getTaskId()))
                    .addParam("points", taskDto.getExtAwardDesc())
                    .send();
            // Uses the same timing as claimReward: the type-10 event with the task is posted 500
            // ms after the transition next ends.
            runAfterEnterTransition(() -> postTaskEventDelayed(taskDto));
            // Set before finishing, so an onStop during the exit does not call finish a second
            // time.
            rewarded = true;
            finishAfterTransition();
        }
        TraceWeaver.o(102248);
    }

    @Override
    public void finish() {
        TraceWeaver.i(102238);
        // Marked first, so the onStop that follows does not call finish again. Each call sends one
        // action-0 stat when a task is present.
        rewarded = true;
        if (taskDto != null) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .addParam("module_id", "100")
                    .addParam("page_id", "5102")
                    .addParam("type", "0")
                    .addParam("kind", "29")
                    .addParam("action", "0")
                    .addParam("task_id", String.valueOf(taskDto.getTaskId()))
                    .send();
        }
        super.finish();
        TraceWeaver.o(102238);
    }

    @Override
    public void finishAfterTransition() {
        TraceWeaver.i(102232);
        // Once the flip has started, the image view replaces the live front view for the return
        // transition. Without a snapshot, the image view is still shown with whatever content it
        // already has.
        if (flipView != null) {
            // Show the flipped card's snapshot for the return transition
            if (cardSnapshot != null && !cardSnapshot.isRecycled()) {
                cardImageView.setImageBitmap(cardSnapshot);
            }
            cardImageView.setVisibility(View.VISIBLE);
            frontView.setVisibility(View.INVISIBLE);
        }
        super.finishAfterTransition();
        TraceWeaver.o(102232);
    }

    @Override
    protected void onStop() {
        TraceWeaver.i(102252);
        super.onStop();
        // Leaving the screen without acting closes the card, so it is not shown again on return.
        // A card that has already finished is not finished, and reported, a second time.
        if (!rewarded) {
            finish();
        }
        TraceWeaver.o(102252);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(102213);
        setContentView(LayoutIds.turnCard);
        taskDto = (UserTaskDto) getIntent().getSerializableExtra("task");
        String points = getIntent().getStringExtra("growth");
        frontView = findViewById(ResourceIds.cardFront);
        cardImageView = (ImageView) findViewById(ResourceIds.cardImage);
        QgButton button = (QgButton) findViewById(ResourceIds.actionButton);
        QgTextView pointsText = (QgTextView) findViewById(ResourceIds.pointsText);
        // A growth extra of "20" shows as "20EXP"; a missing extra shows "0EXP".
        if (points != null) {
            pointsText.setText(points + "EXP");
        } else {
            pointsText.setText("0EXP");
        }
        if (taskDto != null) {
            ColorImageLoader.displayWithColorPlaceholder((ImageView) findViewById(ResourceIds.taskIcon), taskDto.getImg());
            ((TextView) findViewById(ResourceIds.taskTitle)).setText(taskDto.getTitle());
            ((TextView) findViewById(ResourceIds.taskAwardDesc)).setText(taskDto.getAwardDesc());
            bindButton(taskDto, button);
        }
        // The flip waits for the enter transition to end, so flipView and the close-area listener
        // stay unset until then.
        runAfterEnterTransition(() -> startFlipAnimation());
        TraceWeaver.o(102213);
    }

    private static void postRewardEvent(TaskRewardDto rewardDto) {
        EventBus2.post(new AssignmentEvent(5, true, rewardDto));
    }

    private void postRewardEventDelayed(TaskRewardDto rewardDto) {
        frontView.postDelayed(() -> postRewardEvent(rewardDto), 500L);
    }

    private static void postTaskEvent(UserTaskDto taskDto) {
        // Type 10 carries the UserTaskDto itself as its payload.
        EventBus2.post(new AssignmentEvent(10, true, taskDto));
    }

    private void postTaskEventDelayed(UserTaskDto taskDto) {
        frontView.postDelayed(() -> postTaskEvent(taskDto), 500L);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each focus change of this activity to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(102255);
        TraceWeaver.o(102255);
        // This screen supplies no page stat info.
        return null;
    }
}
