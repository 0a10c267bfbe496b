/*
 * Shows one gold task's details and lets the user claim its reward or jump to where the task is
 * done. The task arrives as a serialized UserTaskDto in the intent; if reading or binding it
 * throws, a refresh is requested from GoldAssignmentDataManager by task id and biz type. Updates
 * arrive as AssignmentEvents on the main thread. Type 4 rebinds a matching task, and type 5
 * reports a reward result with a dialog or a toast and requests another refresh. After a jump out
 * for an unfinished task, onResume requests a refresh.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import logging.Logger2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.oplus.play.feature.welfare.internal.assignment.GoldAssignmentAdapter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatContext;
import com.nearme.play.uiwidget.QgButton;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.image.ColorImageLoader;

import com.oplus.play.feature.welfare.internal.assignment.AssignmentEvent;

import pagestat.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import dialog.DialogHelper;

public class GoldAssignmentDetailActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * These are passed to refreshTask. Both start from intent extras and are replaced when a
     * reward result carries a task.
     */
    private long taskId;
    private String bizType;

    private View backButton;
    private TextView titleView;

    private ImageView iconView;
    private TextView mainText;
    private TextView subText;
    private QgButton actionButton;
    private TextView descText;

    private UserTaskDto userTask;
    private GoldAssignmentDataManager taskManager;

    /**
     * Set when the user jumps out to do an unfinished task. Nothing here resets it, so each later
     * onResume requests a refresh.
     */
    private boolean pendingRefresh = false;

    @Override
    public StatPageInfo getTracker() {
        TraceWeaver.i(92260);
        // The module id "100" and page id "5135" match the values sent with the click events in
        // onClick.
        StatPageInfo statPageInfo = new StatPageInfo("100", "5135");
        TraceWeaver.o(92260);
        return statPageInfo;
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(92262);
        super.onDestroy();
        // Pairs with the register call in initContent.
        EventBusHelper.unregister(this);
        TraceWeaver.o(92262);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(92261);
        super.onPause();
        TraceWeaver.o(92261);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(92251);
        super.onResume();
        if (pendingRefresh) {
            loadTask();
        }
        TraceWeaver.o(92251);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(92253);
        setContentView(R.layout.activity_gold_assignment_detail);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.rootView);
        // When the layout has a rootView, it is made to apply system window insets; otherwise this
        // step is skipped.
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
            rootView.requestFitSystemWindows();
        }
        iconView = (ImageView) findViewById(R.id.icon);
        mainText = (TextView) findViewById(R.id.text_main);
        subText = (TextView) findViewById(R.id.text_sub);
        actionButton = (QgButton) findViewById(R.id.button);
        descText = (TextView) findViewById(R.id.desc);
        titleView = (TextView) findViewById(R.id.common_title_center_tv);
        backButton = findViewById(R.id.common_back_btn);

        titleView.setText(R.string.assignment_detail);
        backButton.setOnClickListener(this);

        // A missing taskId extra gives 0.
        taskId = getIntent().getLongExtra("taskId", 0L);
        bizType = getIntent().getStringExtra("bizType");
        // Registration happens before the first possible loadTask call below.
        EventBusHelper.register(this);

        taskManager = GoldAssignmentDataManager.getInstance();

        // A null dto is not an error: bindTask returns quietly and nothing is loaded. Only an
        // exception, such as a failed cast, falls back to loadTask.
        try {
            userTask = (UserTaskDto) getIntent().getSerializableExtra("dto");
            bindTask(userTask);
        } catch (Exception e) {
            e.printStackTrace();
            loadTask();
        }
        TraceWeaver.o(92253);
    }

    /**
     * A null item is ignored, which leaves the current task and views as they were.
     */
    private void bindTask(UserTaskDto item) {
        TraceWeaver.i(92259);
        if (item == null) {
            TraceWeaver.o(92259);
            return;
        }
        userTask = item;

        ColorImageLoader.displayWithColorPlaceholder(this.iconView, userTask.getIcon());
        this.mainText.setText(userTask.getTitle());
        this.subText.setText(userTask.getAwardDesc());
        // The description is rendered as HTML through Html.fromHtml.
        this.descText.setText(Html.fromHtml(userTask.getDesc()));

        // Status 2 shows a claim button wired to onClick. Status 3 shows a finished state with no
        // click listener, its touches going to the adapter's touchBlocker. Any other status shows
        // unfinished.
        switch (userTask.getStatus()) {
            case 2:
                this.actionButton.setText(R.string.assignment_get);
                this.actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Get);
                this.actionButton.setOnClickListener(this);
                this.actionButton.setOnTouchListener(null);
                break;
            case 3:
                this.actionButton.setText(R.string.assignment_finished);
                this.actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Finish);
                this.actionButton.setOnClickListener(null);
                this.actionButton.setOnTouchListener(GoldAssignmentAdapter.touchBlocker);
                break;
            default:
                this.actionButton.setText(R.string.assignment_unfinished);
                this.actionButton.setTextAppearance(this, R.style.Mine_Assignment_Button_Uninished);
                // For an unfinished task, this bind sets a click listener only when the task has a
                // jump target.
                if (!TextUtils.isEmpty(userTask.getJump())) {
                    this.actionButton.setOnClickListener(this);
                }
                this.actionButton.setOnTouchListener(null);
                break;
        }
        TraceWeaver.o(92259);
    }

    private void loadTask() {
        TraceWeaver.i(92258);
        // Requests a refresh for the current task id and biz type. The views change only when
        // onAssignmentEvent later receives a matching event.
        taskManager.refreshTask(this.taskId, bizType);
        TraceWeaver.o(92258);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(92271);
        int id = view.getId();
        if (id == R.id.common_back_btn) {
            finish();
        } else if (id == R.id.button) {
            // A status 2 click only sends a stat event of type 11. A status 1 click sends type 14
            // with the task id, marks the page for a refresh on resume, then jumps to the task's
            // target. Other statuses do nothing.
            if (userTask != null && userTask.getStatus() == 2) {
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_BUTTON, StatContext.getDefaultType(true))
                        .add("module_id", "100")
                        .add("page_id", "5135")
                        .add("type", "11")
                        .add("state", "0")
                        .send();
            } else if (userTask != null && userTask.getStatus() == 1) {
                pendingRefresh = true;
                StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_BUTTON, StatContext.getDefaultType(true))
                        .add("page_id", "5135")
                        .add("module_id", "100")
                        .add("type", "14")
                        .add("state", "0")
                        .add("opt_obj", String.valueOf(taskId))
                        .send();
                JumpRouter.jumpWithTraceId(this, userTask.getJump(), "");
            }
        }
        TraceWeaver.o(92271);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent event) {
        TraceWeaver.i(92264);
        Logger2.info("@GoldAssignmentDetailActivity", "onAssignmentEvent " + event.getType());
        switch (event.getType()) {
            // task data updated
            case 4:
                // Type 4 carries a refreshed task. It is applied only when it succeeded and has
                // the same task id as the one shown, or the one requested when none is shown.
                UserTaskDto _task = event.getData() instanceof UserTaskDto ? (UserTaskDto) event.getData() : null;
                // The shown task is compared with equals, while the requested id is compared with
                // == against the long taskId, which unboxes the returned id.
                if (event.isSuccess() && _task != null && (userTask != null ? _task.getTaskId().equals(userTask.getTaskId()) : _task.getTaskId() == taskId)) {
                    bindTask(_task);
                }

                break;
            // reward result
            case 5:
                TaskRewardDto reward = event.getData() instanceof TaskRewardDto ? (TaskRewardDto) event.getData() : null;
                // For a successful reward on the shown task, the local task is replaced by the one
                // inside the reward when present, a refresh is requested, and an alert is shown.
                if (reward != null && reward.getTaskId().equals(userTask.getTaskId()) && event.isSuccess()) {
                    UserTaskDto _t = reward.getUserTaskDto();
                    if (_t != null) {
                        taskId = _t.getTaskId();
                        bizType = _t.getBizType();
                        userTask = _t;
                    }
                    loadTask();

                    String title = getResources().getString(R.string.assignment_reward_success);
                    // The message joins the prefix string, the reward count and the reward name
                    // with single spaces.
                    String message = getResources().getString(R.string.assignment_reward_prefix) + " " + reward.getCount() + " " + reward.getName();
                    DialogHelper.DialogButton okButton = new DialogHelper.DialogButton(getString(R.string.assignment_i_got), (dialog, which) -> {
                        dismissDialog(dialog, which);
                    });
                    DialogHelper.Companion.showAlert(getActivity(), title, message, okButton, R.style.Theme_ColorSupport_Dialog_Alert, true);
                } else if (!event.isSuccess()) {
                    Toast.makeText(this, R.string.assignment_reward_failed, Toast.LENGTH_LONG).show();
                }
                break;
        }
        TraceWeaver.o(92264);
    }

    /**
     * Called by the alert's OK button, and only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
