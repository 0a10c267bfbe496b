/*
 * Drives a RecyclerView of reward-page rows. Setters store integral and experience numbers, a
 * banner card and a raw list of task cards, and rebuildCache flattens them into typed ListItem
 * rows whose type doubles as the view type. onCreateViewHolder and onBindViewHolder map each type
 * to an inner holder that inflates or reuses its own layout. Every task button goes through
 * bindTaskButton. A click passes through onTaskClick to onItemClick, which asks AssignmentManager
 * for a sign-in or a reward; on reward, onTaskRewarded marks the task received, redraws and posts
 * an AssignmentEvent. The card-draw holder keeps its pick in PreferenceHelper as
 * "taskId/position", and rebuildCache also reads that value.
 */
package com.oplus.play.feature.welfare.internal.assignment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.bind.CardEventListener;
import app.stat2.StatCache;
import app.stat2.StatContext;
import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardType;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.standalone.uiwidget.QgButton;
import app.resid2.ColorRes;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import app.resid2.Styles;
import app.resid2.ToolbarRes;
import app.image.ColorImageLoader;
import logging.Logger2;
import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.contenturi.ParamsBuilder;
import app.card.util.ViewUtils2;

import id.StringRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds UI state only: requests go to AssignmentManager and results go out through EventBus2. The
 * Context given to the constructor is used for inflation, resources and starting activities, and
 * the card-draw flow casts it to Activity.
 */
public class GoldAssignmentAdapter extends RecyclerView.Adapter {
    /**
     * 吃掉事件，不回传，这样就没法点击了
     */
    public static View.OnTouchListener touchBlocker;
    /**
     * Sent as coin_num in the gold-market jump built by CoinMarketHolder.
     */
    private long coinCount;
    private CoinMarketDto coinMarket;
    private CardDto bannerCard;
    private CardDto headerCard;
    private final AssignmentManager assignmentManager;
    private final Context context;
    /**
     * Raw list from setTasks, kept by reference. rebuildCache sorts it in place by card type code
     * and turns only TaskCardDTO elements into rows.
     */
    private List tasks;
    /**
     * Flattened rows shown by the RecyclerView. Only rebuildCache replaces its contents, so
     * getItemCount, getItemViewType and onBindViewHolder all read the same snapshot until the next
     * rebuild.
     */
    private final List<ListItem> items = new ArrayList<>();
    /**
     * These two flags make the coin-market and banner exposure stats fire once per adapter
     * instance, not on every rebind or scroll back.
     */
    private boolean coinMarketReported = false;
    private boolean bannerReported = false;
    private final ItemClickListener clickListener;
    /**
     * Set both when the integral holder is created and when it is bound, so getIntegralProgress
     * can read its text location. It stays null until a type 11 row has been created.
     */
    private IntegralAndExperiencesHolder integralHolder;
    /**
     * Two slots: index 0 holds integral and index 1 holds experiences. Later setIntegralData calls
     * reuse the same array, so a row built earlier points at the updated values.
     */
    long[] integralData;
    /**
     * One-shot flag handed to the integral holder's next bind and then cleared in
     * onBindViewHolder, so only the first bind after setIntegralData(..., true) sees true.
     */
    private boolean integralPending;
    private CurrentTurnSignInDto signInDto;

    static {
        // Each method brackets its body with TraceWeaver.i and TraceWeaver.o using the same id.
        // Methods with early returns call o before each return, so every i is matched.
        TraceWeaver.i(101659);
        // Returning true consumes the whole touch sequence, so a button carrying this listener
        // never reaches its click handling.
        touchBlocker = (v, event) -> true;
        TraceWeaver.o(101659);
    }

    /**
     * Binding clickListener to this adapter's own onItemClick means every holder's task button
     * ends in the same network, login and request checks.
     */
    public GoldAssignmentAdapter(Context context) {
        TraceWeaver.i(101538);
        this.context = context;
        this.clickListener = this::onItemClick;
        assignmentManager = AssignmentManager.getInstance();
        TraceWeaver.o(101538);
    }

    /**
     * 根据userTask的状态，绑定按钮
     */
    private void bindTaskButton(UserTaskDto userTask, QgButton button, Runnable dataSetChanged, String kind, int style) {
        // Picks text, size and colors from login state and task status, then decides clickability.
        // Logged in: status 2 shows stringReceive at 14sp on the theme fill and is clickable;
        // status 3 shows stringReceived in dark colors for style 1 or gray otherwise, and is not
        // clickable; any other status shows stringGoTask and is clickable only when the task has a
        // non-empty jump. Logged out: stringLogin, clickable only with a jump. Style 1 is passed
        // by the card-draw face, 0 elsewhere.
        TraceWeaver.i(101615);
        boolean canClick = false;
        int taskStatus = userTask.getStatus();
        int themeColor = QgCardUtils.getThemeColor(button.getContext(), false);
        int themeColorGhost = QgCardUtils.getThemeColor(button.getContext(), true);
        if (LoginHelper.isUserLoggedIn()) {
            if (taskStatus == 2) {
                button.setText(StringRes.stringReceive);
                button.setTextAppearance(button.getContext(), Styles.buttonTextAppearance);
                button.setTextSize(14);
                button.setTextColor(context.getResources().getColor(ColorRes.colorLight));
                button.setDrawableColor(themeColor);
                canClick = true;
            } else if (taskStatus == 3) {
                button.setText(StringRes.stringReceived);
                if (style == 1) {
                    button.setTextColor(context.getResources().getColor(ColorRes.colorDarkText));
                    button.setDrawableColor(context.getResources().getColor(ColorRes.colorDarkFill));
                } else {
                    button.setTextColor(context.getResources().getColor(ColorRes.colorGrayText));
                    button.setDrawableColor(context.getResources().getColor(ColorRes.colorGrayFill));
                }
                button.setTextSize(12);
            } else {
                button.setText(StringRes.stringGoTask);
                button.setTextSize(12);
                if (style == 1) {
                    button.setTextColor(context.getResources().getColor(ColorRes.colorLight));
                    button.setDrawableColor(themeColor);
                } else {
                    button.setTextColor(themeColor);
                    button.setDrawableColor(themeColorGhost);
                }
                canClick = !TextUtils.isEmpty(userTask.getJump());
            }
        } else {
            button.setText(StringRes.stringLogin);
            button.setTextSize(12);
            button.setTextColor(themeColor);
            button.setDrawableColor(themeColorGhost);
            canClick = !TextUtils.isEmpty(userTask.getJump());
        }
        // Holders reuse buttons, so both listeners are reset each time. A clickable button must
        // drop a blocker left from an earlier bind, and a non-clickable one must lose its old
        // click handler and gain the blocker.
        if (canClick) {
            button.setOnClickListener(v -> {
                onTaskClick(userTask, dataSetChanged, kind, v);
            });
            button.setOnTouchListener(null);
        } else {
            button.setOnClickListener(null);
            button.setOnTouchListener(touchBlocker);
        }
        TraceWeaver.o(101615);
    }

    /**
     * Splits a "done/target" string into floats, e.g. "3/10" gives [3.0, 10.0]. A non-numeric part
     * throws NumberFormatException. A string without a slash yields one element, so callers that
     * read index 1 would throw.
     */
    private List<Float> parseProgress(String progress) {
        TraceWeaver.i(101631);
        ArrayList<Float> res = new ArrayList<>();
        String[] split = progress.split("/");
        for (String s : split) {
            res.add(Float.parseFloat(s));
        }
        TraceWeaver.o(101631);
        return res;
    }

    /**
     * Reward callback from AssignmentManager; the task is updated locally rather than refetched.
     * With no dataSetChanged, the single button is rebound, using style 1 when kind is "29" to
     * match the card-draw face. Chain tasks pass a runnable that rebinds the whole card, so the
     * next node's button appears. A click stat with action 4 and the rewarded count follows, then
     * an AssignmentEvent with code 5 carries the reward to other listeners.
     */
    private void onTaskRewarded(UserTaskDto task, Runnable dataSetChanged, View button, String kind, TaskRewardDto rewardDto) {
        task.setStatus(3);
        if (dataSetChanged == null) {
            bindTaskButton(task, (QgButton) button, dataSetChanged, kind, "29".equals(kind) ? 1 : 0);
        } else {
            dataSetChanged.run();
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatCache.getInstance().getModule())
                .add("page_id", "5102")
                .add("type", "0")
                .add("kind", kind)
                .add("action", "4")
                .add("button_content", "领奖")
                .add("task_id", String.valueOf(task.getTaskId()))
                .add("points", String.valueOf(rewardDto.getCount()))
                .send();
        EventBus2.post(new AssignmentEvent(5, true, rewardDto));
    }

    /**
     * Network is checked here for the no-network toast. onItemClick checks it again and also
     * handles login, so the type 3 request only starts when both checks pass.
     */
    private void onTaskClick(UserTaskDto task, Runnable dataSetChanged, String kind, View v) {
        if (NetworkStateManager.isNetworkAvailable(context)) {
            clickListener.onItemClick(3, task, v, dataSetChanged, kind);
        } else {
            Toast.makeText(context, StringRes.stringNoNetwork, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callers can batch several setters with forceRebuild false and rebuild once at the end; items
     * stays unchanged until then.
     */
    void setBannerCard(CardDto banner, boolean forceRebuild) {
        TraceWeaver.i(101586);
        this.bannerCard = banner;
        if (forceRebuild) {
            rebuildCache();
        }
        TraceWeaver.o(101586);
    }

    /**
     * Unlike the other setters, this one always rebuilds; the rebuild argument is only stored as
     * integralPending for the holder. Example: setIntegralData(120, 30, true) stores [120, 30],
     * rebuilds the rows, and the next bind of the type 11 row receives true.
     */
    void setIntegralData(long integral, long experiences, boolean rebuild) {
        TraceWeaver.i(101579);
        if (this.integralData == null) {
            this.integralData = new long[2];
        }
        this.integralData[0] = integral;
        this.integralData[1] = experiences;
        this.integralPending = rebuild;
        rebuildCache();
        TraceWeaver.o(101579);
    }

    void setCoinMarket(CoinMarketDto coinMarket, boolean forceRebuild) {
        TraceWeaver.i(101590);
        this.coinMarket = coinMarket;
        if (forceRebuild) {
            rebuildCache();
        }
        TraceWeaver.o(101590);
    }

    /**
     * The list is stored as given, so rebuildCache's in-place sort also reorders the caller's
     * list.
     */
    public void setTasks(List result, boolean forceRebuild) {
        TraceWeaver.i(101593);
        this.tasks = result;
        if (forceRebuild) {
            rebuildCache();
        }
        TraceWeaver.o(101593);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(101577);
        int itemCount = items.size();
        TraceWeaver.o(101577);
        return itemCount;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(101567);
        // Rows are cast by their type, so a row's data class must match the holder created for
        // that type in onCreateViewHolder. A null row is left unbound.
        ListItem listItem = items.get(position);
        if (listItem == null) {
            TraceWeaver.o(101567);
            return;
        }
        switch (listItem.type) {
            case 11:
                // Recording the bound holder keeps getIntegralProgress pointing at the holder
                // currently in use after recycling.
                integralHolder = (IntegralAndExperiencesHolder) holder;
                integralHolder.bindData((long[]) listItem.data, integralPending);
                integralPending = false;
                break;
            case 2:
                ((TaskCardTitleHolder) holder).bind((TaskCardDTO) listItem.data);
                break;
            case 4:
                ((CardHolder) holder).bind((CardDto) listItem.data);
                break;
            case 5:
                ((CoinMarketHolder) holder).bind((CoinMarketDto) listItem.data);
                break;
            case 6:
                ((TaskListHolder) holder).bind((TaskViewDTO) listItem.data);
                break;
            case 7:
                ((TurnCardHolder) holder).bind((TaskViewDTO) listItem.data);
                break;
            case 8:
                ((TaskRowHolder) holder).bind((TaskViewDTO) listItem.data);
                break;
            case 9:
                ((ChainTaskHolder) holder).bind((TaskCardDTO) listItem.data);
                break;
            case 10:
                ((BannerHolder) holder).bind((CardDto) listItem.data);
                break;
        }
        TraceWeaver.o(101567);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(101549);
        switch (viewType) {
            case 4:
                CardHolder cardHolder = new CardHolder(context);
                TraceWeaver.o(101549);
                return cardHolder;
            case 5:
                CoinMarketHolder coinMarketHolder = new CoinMarketHolder(context);
                TraceWeaver.o(101549);
                return coinMarketHolder;
            case 6:
                TaskListHolder taskListHolder = new TaskListHolder(context);
                TraceWeaver.o(101549);
                return taskListHolder;
            case 7:
                TurnCardHolder turnCardHolder = new TurnCardHolder(context);
                TraceWeaver.o(101549);
                return turnCardHolder;
            case 8:
                TaskRowHolder taskRowHolder = new TaskRowHolder(context);
                TraceWeaver.o(101549);
                return taskRowHolder;
            case 9:
                ChainTaskHolder chainTaskHolder = new ChainTaskHolder(context);
                TraceWeaver.o(101549);
                return chainTaskHolder;
            case 10:
                BannerHolder bannerHolder = new BannerHolder(context);
                TraceWeaver.o(101549);
                return bannerHolder;
            case 11:
                // Stored here as well, so getIntegralProgress works before the first bind.
                integralHolder = new IntegralAndExperiencesHolder(context);
                TraceWeaver.o(101549);
                return integralHolder;
            case 2:
                TaskCardTitleHolder taskCardTitleHolder = new TaskCardTitleHolder(context);
                TraceWeaver.o(101549);
                return taskCardTitleHolder;
            case 0:
                EmptyHolder emptyHolder = new EmptyHolder(context);
                TraceWeaver.o(101549);
                return emptyHolder;
            default:
                TraceWeaver.o(101549);
                return null;
        }
    }

    /**
     * Returns the integral holder's text location, or null while no such holder exists, so callers
     * must handle null.
     */
    public int[] getIntegralProgress() {
        TraceWeaver.i(101563);
        if (integralHolder == null) {
            TraceWeaver.o(101563);
            return null;
        }
        int[] progress = integralHolder.getTextLocation();
        TraceWeaver.o(101563);
        return progress;
    }


    /**
     * Shared handler for all task buttons. ClickTracker runs first for every click. A missing
     * network then shows a short toast, and a logged-out user gets the login screen; either ends
     * the click. Type 1 requests sign-in. Type 3 with a UserTaskDto asks for the reward when
     * status is 2, with onTaskRewarded as the callback; for other statuses it posts an
     * AssignmentEvent with code 10 carrying the task. Other types and data do nothing.
     */
    public void onItemClick(int type, Object data, View button, Runnable dataSetChanged, String kind) {
        TraceWeaver.i(101639);
        Logger2.debug("GoldAssignmentAdapter", "onItemClick type=" + type + ", data=" + data);
        ClickTracker.track(button);
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(StringRes.stringNetworkUnavailable), Toast.LENGTH_SHORT).show();
            TraceWeaver.o(101639);
            return;
        }
        if (!LoginHelper.isUserLoggedIn()) {
            AccountHelper2.showLogin();
            TraceWeaver.o(101639);
            return;
        }
        switch (type) {
            case 1:
                assignmentManager.requestSignIn();
                break;
            case 3:
                if (data instanceof UserTaskDto) {
                    UserTaskDto task = (UserTaskDto) data;
                    if (task.getStatus() == 2) {
                        assignmentManager.requestTaskReward(task.getTaskId(), task.getBizType(), props -> {
                            onTaskRewarded(task, dataSetChanged, button, kind, props);
                        });
                    } else {
                        EventBus2.post(new AssignmentEvent(10, true, task));
                    }
                }
                break;
        }
        TraceWeaver.o(101639);
    }

    /**
     * Builds the row list in a fresh list and swaps it into items at the end, so the adapter never
     * exposes a half-built list. The order is fixed: integral row, sign-in row, banner row, then
     * for each kept task card a title row (type 2) followed by its body row. Body rows are 6 for
     * EVERYDAY_TASK, 7 for FLIP_TASK, 8 for CHALLENGE_TASK and 9 for CHAIN_TASK. Cards are sorted
     * by type code first, so their rows appear in ascending code order.
     */
    public void rebuildCache() {
        TraceWeaver.i(101598);
        List<ListItem> temp = new ArrayList();
        if (integralData != null) {
            temp.add(new ListItem(11, integralData));
        }
        if (signInDto != null) { //签到
            temp.add(new ListItem(1, signInDto));
        }
        if (bannerCard != null) { //图片banner
            temp.add(new ListItem(10, bannerCard));
        }

        if (tasks != null) {
            // The comparator casts to TaskCardDTO, so every element of tasks must be one. The
            // instanceof check below only runs after the sort succeeds.
            Collections.sort(tasks, GoldAssignmentAdapter::compareByType);
            for (int i = 0; i < tasks.size(); i++) {
                Object task = tasks.get(i);
                if (task instanceof TaskCardDTO) {
                    TaskCardDTO taskCardDTO = ((TaskCardDTO) task);
                    final List<TaskViewDTO> taskViewList = taskCardDTO.getTaskViewList();
                    // Only the first task view is checked for items. A card whose task view list
                    // is empty would throw here, and a card whose first view has no items is
                    // skipped.
                    List<TaskItemDTO> taskItemDTOList = taskViewList.get(0).getTaskList();
                    if (taskItemDTOList != null && taskItemDTOList.size() > 0) {
                        TaskCardType typeEnum = taskCardDTO.getType();
                        int type = typeEnum.getCode();
                        if (type == 1 && taskItemDTOList.size() < 3) {
                            //每日任务数量小于3条不展示
                            Logger2.debug("DailyTask", taskCardDTO.toString());
                        } else {
                            //未抽卡时，抽卡任务少于2条或全部已领奖，不展示「抽卡游戏」入口
                            if (type == 2 && TextUtils.isEmpty(PreferenceHelper.getPickedTask(context))) {
                                // These filters only apply while no draw is saved; once a pick
                                // exists, the card stays so the drawn result remains visible.
                                // Example: three items with statuses 3, 3 and 2 are kept, because
                                // one status is below 3.
                                if (taskItemDTOList.size() < 2) {
                                    continue;
                                }
                                boolean allDone = true;
                                for (TaskItemDTO taskItem : taskItemDTOList) {
                                    if (taskItem.getUserTaskDto().getStatus() < 3) {
                                        allDone = false;
                                        break;
                                    }
                                }
                                if (allDone) {
                                    continue;
                                }
                            }
                            temp.add(new ListItem(2, taskCardDTO));
                            Logger2.debug("GoldCoinTask", taskCardDTO.toString());

                            // The body row is chosen by the enum rather than the code. An enum
                            // value outside these four gets a title row with no body.
                            switch (taskCardDTO.getType()) {
                                case EVERYDAY_TASK:
                                    temp.add(new ListItem(6, taskViewList.get(0)));
                                    break;
                                case FLIP_TASK:
                                    temp.add(new ListItem(7, taskViewList.get(0)));
                                    break;
                                case CHALLENGE_TASK:
                                    temp.add(new ListItem(8, taskViewList.get(0)));
                                    break;
                                case CHAIN_TASK:
                                    temp.add(new ListItem(9, taskCardDTO));
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // clear and addAll keep the same list object, which getItemCount and the bind methods read
        // directly. notifyDataSetChanged then redraws every row.
        items.clear();
        items.addAll(temp);
        notifyDataSetChanged();
        Logger2.debug("GoldAssignmentAdapter", "rebuildCache size=" + items.size());
        TraceWeaver.o(101598);
    }

    void setHeaderCard(CardDto header, boolean forceRebuild) {
        TraceWeaver.i(101583);
        this.headerCard = header;
        if (forceRebuild) {
            rebuildCache();
        }
        TraceWeaver.o(101583);
    }


    /**
     * 任务类型的枚举值从小排到大
     */
    private static int compareByType(TaskCardDTO p1, TaskCardDTO p2) {
        // Sorts ascending by type code through subtraction. Equal codes keep their input order
        // because Collections.sort is stable.
        return p1.getType().getCode() - p2.getType().getCode();
    }

    /**
     * Placeholder holder for view type 0. Inflating with a null parent means the layout root's
     * layout_ attributes are not applied.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101327);
            TraceWeaver.o(101327);
        }

        public EmptyHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.emptyLayout, null, false));
            TraceWeaver.i(101330);
            TraceWeaver.o(101330);
        }
    }


    /**
     * 任务列表板式
     */
    class TaskListHolder extends RecyclerView.ViewHolder {
        /**
         * Passed as the parent when inflating rows, with attach false, so their layout_ attributes
         * are resolved; the rows themselves are added to taskContainer.
         */
        private final ViewGroup container;
        private final LinearLayout taskContainer;

        public TaskListHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101207);
            container = (ViewGroup) itemView;
            taskContainer = itemView.findViewById(ResourceIds.taskContainer);
            TraceWeaver.o(101207);
        }

        public TaskListHolder(Context context) {
            // Inflates against a throwaway LinearLayout with attach false, so the root's layout_
            // attributes become LinearLayout params without the view being added anywhere.
            this(LayoutInflater.from(context).inflate(LayoutIds.taskListLayout, new LinearLayout(context), false));
            TraceWeaver.i(101212);
            TraceWeaver.o(101212);
        }

        /**
         * Removes all rows and inflates them anew on every bind. Margins: the first row gets 16dp
         * on top, the others 14dp on top, and the last row 16dp at the bottom, so a single task
         * gets 16dp on both sides. Buttons use kind "27", style 0 and no runnable, so a reward
         * only redraws that button.
         */
        public void bind(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(101215);
            final List<TaskItemDTO> taskList = taskViewDTO.getTaskList();
            taskContainer.removeAllViews();
            for (int i = 0; i < taskList.size(); i++) {
                View view = LayoutInflater.from(context).inflate(LayoutIds.taskListItemLayout, container, false);
                RelativeLayout taskItem = view.findViewById(ResourceIds.taskItem);

                if (i == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskItem.getLayoutParams();
                    params.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                    taskItem.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskItem.getLayoutParams();
                    params.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 14);
                    taskItem.setLayoutParams(params);
                }
                if (i == taskList.size() - 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskItem.getLayoutParams();
                    params.bottomMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
                    taskItem.setLayoutParams(params);
                }

                TaskItemDTO taskItemDTO = taskList.get(i);
                final UserTaskDto userTaskDto = taskItemDTO.getUserTaskDto();
                userTaskDto.setAwardDesc(taskItemDTO.getAwardAmount());
                ColorImageLoader.displayWithColorPlaceholder((ImageView) view.findViewById(ResourceIds.taskIcon), userTaskDto.getIcon());
                ((TextView) view.findViewById(ResourceIds.taskTitle)).setText(userTaskDto.getTitle());
                ((TextView) view.findViewById(ResourceIds.coinAward)).setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));
                if (taskItemDTO.getGrowthAwardAmount() != null) {
                    ((TextView) view.findViewById(ResourceIds.expAward)).setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                }
                bindTaskButton(userTaskDto, view.findViewById(ResourceIds.taskButton), null, "27", 0);
                taskContainer.addView(view);
            }
            TraceWeaver.o(101215);
        }
    }

    /**
     * 闯关板式
     */
    class TaskRowHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public TaskRowHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101159);
            container = (ViewGroup) itemView;
            TraceWeaver.o(101159);
        }

        public TaskRowHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.taskRowLayout, new LinearLayout(context), false));
            TraceWeaver.i(101165);
            TraceWeaver.o(101165);
        }

        /**
         * Fills pre-inflated children of the row layout in order, at most 10, so the layout must
         * hold that many. Each child is made visible before it is filled. Buttons use kind "28".
         */
        public void bind(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(101169);
            final List<TaskItemDTO> taskList = taskViewDTO.getTaskList();
            for (int i = 0; i < Math.min(10, taskList.size()); i++) {
                View taskView = container.getChildAt(i);
                taskView.setVisibility(View.VISIBLE);

                TaskItemDTO taskItemDTO = taskList.get(i);
                final UserTaskDto userTaskDto = taskItemDTO.getUserTaskDto();
                ColorImageLoader.displayWithColorPlaceholder((ImageView) taskView.findViewById(ResourceIds.taskIcon), userTaskDto.getIcon());
                ((TextView) taskView.findViewById(ResourceIds.taskTitle)).setText(userTaskDto.getTitle());

                ((TextView) taskView.findViewById(ResourceIds.coinAward)).setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));
                if (taskItemDTO.getGrowthAwardAmount() != null) {
                    ((TextView) taskView.findViewById(ResourceIds.expAward)).setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                }
                View progress = taskView.findViewById(ResourceIds.progressBar);
                // Bar width is done/target times the 176.33dp maximum. Example: "3/4" gives 0.75,
                // three quarters of the width, and "5/4" is clamped to full width. "3/0" divides
                // to Infinity and is also clamped to full width by calcItemWidth.
                int maxWidth = ScreenUtils.resourcesDpToPx(context.getResources(), 176.33f);
                String[] split = taskItemDTO.getProgress().split("/");
                float prop = Float.parseFloat(split[0]) / Integer.parseInt(split[1]);
                progress.getLayoutParams().width = calcItemWidth(maxWidth, prop);

                bindTaskButton(userTaskDto, taskView.findViewById(ResourceIds.taskButton), null, "28", 0);
            }
            TraceWeaver.o(101169);
        }
    }

    /**
     * 抽卡板式
     */
    class TurnCardHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;
        /**
         * -1 means no card has been drawn; any positive value blocks further draws in onCardClick.
         */
        private long taskId = -1L;
        /**
         * Index, among the three card children, of the card where the drawn task is shown.
         */
        private int position = -1;

        public TurnCardHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101361);
            container = (ViewGroup) itemView;
            TraceWeaver.o(101361);
        }

        public TurnCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.turnCardLayout, new LinearLayout(context), false));
            TraceWeaver.i(101365);
            TraceWeaver.o(101365);
        }

        /**
         * Restores the saved draw from PreferenceHelper, stored as "taskId/position"; e.g.
         * "1234/2" restores task 1234 on the third card. All three cards are reset to their backs
         * with fresh click listeners. Then the task whose id matches the saved one is shown face
         * up at the saved position. If the saved task is no longer in the list, taskId falls back
         * to -1, so a new draw is allowed.
         */
        public void bind(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(101369);
            final List<TaskItemDTO> taskList = taskViewDTO.getTaskList();
            String pickedTask = PreferenceHelper.getPickedTask(container.getContext());
            if (!TextUtils.isEmpty(pickedTask)) {
                final String[] split = pickedTask.split("/");
                this.taskId = TextUtils.isEmpty(split[0]) ? -1 : Long.parseLong(split[0]);
                this.position = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
            } else {
                taskId = -1;
                position = -1;
            }
            // There are always three cards regardless of the task count, so the layout must have
            // at least three children.
            for (int i = 0; i < 3; i++) {
                View taskView = container.getChildAt(i);
                setCardFlipped(taskView, false);

                ViewUtils2.expandClickArea(taskView.findViewById(ResourceIds.cardBack), taskView.findViewById(ResourceIds.cardBack), true);
                final int index = i;
                taskView.findViewById(ResourceIds.cardBack).setOnClickListener(v -> {
                    onCardClick(taskList, index, taskView, v);
                });
            }
            boolean matched = false;
            for (int i = 0; i < taskList.size(); i++) {
                TaskItemDTO taskItemDTO = taskList.get(i);
                if (taskItemDTO.getUserTaskDto().getTaskId() == taskId) {
                    bindDrawnCard(taskItemDTO, clickListener);
                    matched = true;
                }
            }
            if (!matched) {
                this.taskId = -1;
            }
            TraceWeaver.o(101369);
        }

        /**
         * Draw flow: logged-out users get the login screen, and if a task was already drawn a
         * toast refuses. Otherwise a random task with status below 3 is picked. While searching,
         * any picked task with status 3 or more is removed from taskList, so the loop ends either
         * with a pick or with an empty list, which does nothing.
         */
        private void onCardClick(List<TaskItemDTO> taskList, int index, View card, View v) {
            if (!LoginHelper.isUserLoggedIn()) {
                AccountHelper2.showLogin();
                return;
            }

            if (taskId > 0) {
                Toast.makeText(context, "今日抽卡机会已用完，明天再来", Toast.LENGTH_SHORT).show();
            } else {
                TaskItemDTO item = null;
                while (item == null && taskList.size() > 0) {
                    int i = new Random().nextInt(taskList.size());
                    final TaskItemDTO taskItemDTO = taskList.get(i);
                    if (taskItemDTO.getUserTaskDto().getStatus() < 3) {
                        item = taskItemDTO;
                    } else {
                        taskList.remove(i);
                    }
                }
                if (item != null) {
                    this.taskId = item.getUserTaskDto().getTaskId();
                    this.position = index;
                    // Saved before the activity starts, so a later bind, or rebuildCache's card
                    // filter, sees the draw even if this holder is recycled.
                    PreferenceHelper.savePickedTask(container.getContext(), taskId + "/" + position);
                    Intent intent = new Intent(context, TurnCardActivity.class);
                    final UserTaskDto userTaskDto = item.getUserTaskDto();
                    userTaskDto.setExtAwardDesc(item.getAwardAmount());
                    userTaskDto.setAwardDesc(item.getAwardAmount() + " 轻游币");
                    intent.putExtra("task", userTaskDto);
                    intent.putExtra("growth", item.getGrowthAwardAmount());
                    String transitionName = context.getString(StringRes.stringTransitionName);
                    card.setTransitionName(transitionName);
                    // context is cast to Activity here, so the adapter must be built with an
                    // Activity for drawing to work.
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) context, card, transitionName);
                    context.startActivity(intent, activityOptions.toBundle());

                    StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("page_id", "5102")
                            .add("type", "0")
                            .add("kind", "29")
                            .add("action", "5")
                            .add("task_id", String.valueOf(taskId))
                            .send();

                    final TaskItemDTO drawnItem = item;
                    // 600 ms later, the tapped slot is turned face up with the drawn task, using
                    // the position just saved.
                    v.postDelayed(() -> resetCard(drawnItem), 600);
                }
            }
        }

        /**
         * Shows the drawn task on the card at this.position, so position must be set before
         * calling. Uses kind "29" and style 1, the same pair onTaskRewarded picks for this kind
         * when it redraws the button.
         */
        private void bindDrawnCard(TaskItemDTO taskItem, ItemClickListener clickListener) {
            TraceWeaver.i(101381);
            UserTaskDto userTask = taskItem.getUserTaskDto();
            View taskView = container.getChildAt(position);
            setCardFlipped(taskView, true);
            ((TextView) taskView.findViewById(ResourceIds.taskTitle)).setText(userTask.getTitle());
            ((TextView) taskView.findViewById(ResourceIds.cardAward)).setText(taskItem.getAwardAmount());
            bindTaskButton(userTask, taskView.findViewById(ResourceIds.taskButton), null, "29", 1);
            TraceWeaver.o(101381);
        }

        /**
         * Exactly one face is visible at a time. Once a card is flipped, its back stops taking
         * clicks, so a face-up card cannot start another draw. clearAnimation drops any running
         * animation before the swap.
         */
        private void setCardFlipped(View taskView, boolean flipped) {
            TraceWeaver.i(101389);
            taskView.clearAnimation();
            View back = taskView.findViewById(ResourceIds.cardBack), front =
                    taskView.findViewById(ResourceIds.cardFront);
            front.setVisibility(flipped ? View.VISIBLE : View.GONE);
            back.setVisibility(flipped ? View.GONE : View.VISIBLE);
            back.setClickable(!flipped);
            TraceWeaver.o(101389);
        }

        private void resetCard(TaskItemDTO u) {
            bindDrawnCard(u, clickListener);
        }

    }

    /**
     * 卡片类内容
     */
    class CardHolder extends RecyclerView.ViewHolder {
        private final CardViewHolder cardHolder;

        /**
         * Wraps the card framework's CardViewHolder so that its itemView becomes this holder's
         * view.
         */
        CardHolder(CardViewHolder cardHolder) {
            super(cardHolder.itemView);
            TraceWeaver.i(101053);
            this.cardHolder = cardHolder;
            TraceWeaver.o(101053);
        }

        CardHolder(Context context) {
            this(new CardViewHolder(new BannerScrollCard(context, 24f), 3));
            TraceWeaver.i(101057);
            TraceWeaver.o(101057);
        }

        /**
         * Only item clicks do anything: the listener sends a CARD_DOWNLOAD_CLICK stat built from
         * the BannerDto and the card, then jumps to the banner's action with the resource's trace
         * id. The other callbacks only trace. deltaData is cast to BannerDto without a check, so
         * it must be one.
         */
        void bind(final CardDto cardDto) {
            TraceWeaver.i(101064);
            CardEventListener listener = new CardEventListener() {
                {
                    TraceWeaver.i(101020);
                    TraceWeaver.o(101020);
                }

                @Override
                public void bindCard(View itemView, String actionParam, CardDto cardDto) {
                    TraceWeaver.i(101027);
                    TraceWeaver.o(101027);
                }

                @Override
                public void bindView(View itemView, Object resVO) {
                    TraceWeaver.i(101030);
                    TraceWeaver.o(101030);
                }

                @Override
                public void onCardExpose(Context context, int actionPosInCard, ResourceDto deltaData, ConcurrentHashMap<String, Object> cardExt) {
                    TraceWeaver.i(101032);
                    TraceWeaver.o(101032);
                }

                @Override
                public void onItemClick(View v, View targetView, ResourceDto deltaData, ExposureParams exposureParams) {
                    TraceWeaver.i(101022);
                    final BannerDto bannerDto = ((BannerDto) deltaData);
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatContext.getDefaultType(true))
                            .add("page_id", String.valueOf(deltaData.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_id", String.valueOf(bannerDto.getCardId()))
                            .add("pos", String.valueOf(bannerDto.getSrcPosInCard()))
                            .add("card_pos", String.valueOf(deltaData.getCardPos()))
                            .add("card_id", String.valueOf(deltaData.getCardId()))
                            .add("ods_id", bannerDto.getOdsId())
                            .add("trace_id", cardDto.getTraceId())
                            .add("target_id", bannerDto.getDeliveryId())
                            .send();
                    JumpRouter.jumpWithTraceId(GoldAssignmentAdapter.this.context, bannerDto.getActionParam(), deltaData.getTraceId());
                    TraceWeaver.o(101022);
                }

                @Override
                public void reportEvent(int eventType, ResourceDto resourceDto, Map<String, String> reportParams) {
                    TraceWeaver.i(101035);
                    TraceWeaver.o(101035);
                }
            };
            cardHolder.getCard().bindData(cardHolder, cardDto, listener);
            TraceWeaver.o(101064);
        }


    }

    /**
     * 任务
     */
    class TaskCardTitleHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        public TaskCardTitleHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101501);
            titleView = itemView.findViewById(ResourceIds.cardTitle);
            iconView = itemView.findViewById(ResourceIds.cardIcon);
            TraceWeaver.o(101501);
        }

        public TaskCardTitleHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.taskCardTitleLayout, new LinearLayout(context), false));
            TraceWeaver.i(101505);
            TraceWeaver.o(101505);
        }

        /**
         * With a non-empty icon, the icon shows and the title gets 6dp left padding; without one,
         * the icon is hidden and the title gets 16dp.
         */
        public void bind(TaskCardDTO taskCard) {
            TraceWeaver.i(101508);
            if (taskCard.getIcon() != null && !TextUtils.isEmpty(taskCard.getIcon()) && !taskCard.getIcon().equals("")) {
                iconView.setVisibility(View.VISIBLE);
                ColorImageLoader.displayWithColorPlaceholder(iconView, taskCard.getIcon());
                titleView.setPadding(ScreenUtils.resourcesDpToPx(context.getResources(), 6), 0, 0, 0);
            } else {
                iconView.setVisibility(View.GONE);
                titleView.setPadding(ScreenUtils.resourcesDpToPx(context.getResources(), 16), 0, 0, 0);
            }
            titleView.setText(taskCard.getTitle());
            TraceWeaver.o(101508);
        }
    }

    /**
     * Chain task body: one row per task view, each with a progress bar and one node per task item.
     */
    class ChainTaskHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public ChainTaskHolder(View itemView) {
            super(itemView);
            TraceWeaver.i(101083);
            container = (ViewGroup) itemView;
            TraceWeaver.o(101083);
        }

        public ChainTaskHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.chainTaskLayout, new LinearLayout(context), false));
            TraceWeaver.i(101085);
            TraceWeaver.o(101085);
        }

        /**
         * A null or empty unit becomes "", so format strings such as "0%s" never print "null".
         */
        private String getMeasureUnitText(TaskItemDTO item) {
            TraceWeaver.i(101090);
            String measureUnit = item.getMeasureUnit();
            if (TextUtils.isEmpty(measureUnit)) {
                measureUnit = "";
            }
            TraceWeaver.o(101090);
            return measureUnit;
        }

        /**
         * Fills up to five pre-inflated children, one per task view. In each row, the last task
         * item is the final goal: its title and progress label the row, and its target is the
         * full-width point of the 291dp bar. Rows with empty final progress are hidden. Each task
         * item becomes a node whose offset is its own target divided by the final target.
         */
        public void bind(TaskCardDTO taskCardDTO) {
            TraceWeaver.i(101095);
            final List<TaskViewDTO> taskViewList = taskCardDTO.getTaskViewList();
            int itemCount = Math.min(5, taskViewList.size());
            for (int i = 0; i < itemCount; i++) {
                View taskView = container.getChildAt(i);
                List<TaskItemDTO> taskList = taskViewList.get(i).getTaskList();
                if (taskList != null) {
                    taskView.setVisibility(View.VISIBLE);
                    Logger2.debug("ChainTaskCardViewHolder", taskList.toString());
                    TaskItemDTO finalTaskItem = taskList.get(taskList.size() - 1);
                    TextView titleTv = taskView.findViewById(ResourceIds.taskTitle);
                    titleTv.setText(finalTaskItem.getUserTaskDto().getTitle());
                    String progress = finalTaskItem.getProgress();
                    if (!TextUtils.isEmpty(progress)) {
                        int length = progress.length();
                        // Progress strings of 7 characters or more, such as "120/500", cap the
                        // title at 130dp instead of 140dp.
                        titleTv.setMaxWidth(ScreenUtils.resourcesDpToPx(titleTv.getResources(), length >= 7 ? 130f : 140f));
                    } else {
                        taskView.setVisibility(View.GONE);
                        continue;
                    }

                    ((TextView) taskView.findViewById(ResourceIds.progressText)).setText("(" + progress + ")");
                    ((TextView) taskView.findViewById(ResourceIds.progressStart)).setText(String.format("0%s", getMeasureUnitText(finalTaskItem)));
                    ColorImageLoader.displayWithColorPlaceholder(taskView.findViewById(ResourceIds.taskIcon), finalTaskItem.getUserTaskDto().getIcon());

                    final List<Float> finalResult = parseProgress(finalTaskItem.getProgress());

                    FrameLayout root = taskView.findViewById(ResourceIds.progressNodes);
                    // Child 0 of the node container is kept; only nodes added by earlier binds are
                    // removed, so rebinding does not stack duplicates.
                    if (root.getChildCount() > 1) {
                        for (int ic = root.getChildCount() - 1; ic >= 1; ic--) {
                            root.removeViewAt(ic);
                        }
                    }
                    int fullWidth = ScreenUtils.resourcesDpToPx(container.getResources(), 291f);
                    float prop = finalResult.get(0) / finalResult.get(1);
                    View progress2 = taskView.findViewById(ResourceIds.progressBar);
                    boolean progressSet = false;

                    int itemMaxCount = taskList.size();
                    for (int j = 0; j < itemMaxCount; j++) {
                        TaskItemDTO item = taskList.get(j);
                        List<Float> result = parseProgress(item.getProgress());
                        float targetValue = result.get(1);
                        // Example: a final target of 100 and an item target of 50 give an offset
                        // of half of 291dp. The last node skips the offset and is pinned to the
                        // end instead.
                        float offset = targetValue / finalResult.get(1) * fullWidth;

                        View itemTaskView = LayoutInflater.from(container.getContext()).inflate(LayoutIds.chainTaskItemLayout, root, false);
                        ImageView iconImage = itemTaskView.findViewById(ResourceIds.nodeIcon);
                        TextView DescTv = itemTaskView.findViewById(ResourceIds.nodeText);

                        ((TextView) taskView.findViewById(ResourceIds.coinAward)).setText(String.format("%s 轻游币", item.getAwardAmount()));
                        // Like the coin award text, the EXP text is rewritten on every pass, so
                        // the row ends up showing the last item's amounts, with 0 EXP when that
                        // item has none.
                        if (item.getGrowthAwardAmount() != null) {
                            ((TextView) taskView.findViewById(ResourceIds.expAward)).setText(String.format("%s EXP", item.getGrowthAwardAmount()));
                        } else {
                            ((TextView) taskView.findViewById(ResourceIds.expAward)).setText(String.format("%s EXP", "0"));
                        }
                        DescTv.setText(String.format("%d%s", result.get(1).intValue(), getMeasureUnitText(item)));
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemTaskView.getLayoutParams();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconImage.getLayoutParams();
                        if (j < itemMaxCount - 1) {
                            layoutParams.setMarginStart((int) offset);
                            params.gravity = Gravity.CENTER_HORIZONTAL;
                        } else {
                            params.gravity = Gravity.END;
                            layoutParams.gravity = Gravity.END;
                        }
                        iconImage.setLayoutParams(params);

                        UserTaskDto userTaskDto = item.getUserTaskDto();
                        boolean isTaskFinished = (userTaskDto.getStatus() == 3);
                        if (isTaskFinished) {
                            taskList.size();
                        }
                        // The button, with its refresh runnable, goes to the first item whose
                        // status is not 3, or to the last item when all are received. If that item
                        // has status 2, the bar uses its done count over the final target: e.g.
                        // "50/50" against a final target of 100 gives half width. Otherwise the
                        // final item's own ratio is kept.
                        if (!progressSet && (!isTaskFinished || j == taskList.size() - 1)) {
                            //第一个未领奖的任务，或者最后一项
                            bindTaskButton(userTaskDto, taskView.findViewById(ResourceIds.taskButton), () -> refresh(taskCardDTO), "30", 0);

                            if (userTaskDto.getStatus() == 2) {
                                prop = result.get(0) / finalResult.get(1);
                            }
                            progressSet = true;
                        }
                        // Finished nodes (status 3) get the done icon and one text color; the
                        // others get the pending icon and another color.
                        iconImage.setImageResource(isTaskFinished ? ToolbarRes.iconTaskDone : ToolbarRes.iconTaskPending);
                        DescTv.setTextColor(isTaskFinished ? 0xfffd8326 : 0xffb2b2b2);
                        root.addView(itemTaskView);
                    }
                    progress2.getLayoutParams().width = calcItemWidth(fullWidth, prop);
                }

            }
            TraceWeaver.o(101095);
        }

        /**
         * Passed to bindTaskButton as the reward runnable, so after a claim the whole chain row is
         * rebuilt and the button moves to the next item not yet received.
         */
        private void refresh(TaskCardDTO dto) {
            bind(dto);
        }
    }

    /**
     * 推广位
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private final ImageView rightImage;
        private final TextView leftTitle;
        private final ImageView leftImage;
        private final TextView leftSubtitle;
        private final TextView rightTitle;
        private final TextView rightSubtitle;

        /**
         * The left and right halves share child ids, so each view is looked up inside its own
         * half.
         */
        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(101268);
            final ViewGroup left = itemView.findViewById(ResourceIds.leftBanner);
            leftImage = left.findViewById(ResourceIds.bannerImage);
            leftTitle = left.findViewById(ResourceIds.itemTitle);
            leftSubtitle = left.findViewById(ResourceIds.itemSubtitle);

            final ViewGroup right = itemView.findViewById(ResourceIds.rightBanner);
            rightImage = right.findViewById(ResourceIds.bannerImage);
            rightTitle = right.findViewById(ResourceIds.itemTitle);
            rightSubtitle = right.findViewById(ResourceIds.itemSubtitle);

            ViewUtils2.expandClickArea(leftImage, left, true);
            ViewUtils2.expandClickArea(rightImage, right, true);
            TraceWeaver.o(101268);
        }

        BannerHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.bannerLayout, null, false));
            TraceWeaver.i(101275);
            TraceWeaver.o(101275);
        }

        /**
         * Click stats use kind "41" with pos 0 for the left half and 1 for the right; both jumps
         * pass an empty trace id.
         */
        private void onLeftClick(BannerDto bannerDto, View v) {
            StatContext.getInstance().createDefaultEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("page_id", "5102")
                    .add("type", "0")
                    .add("kind", "41")
                    .add("ods_id", bannerDto.getOdsId())
                    .add("pos", "0")
                    .send();

            JumpRouter.jumpWithTraceId(itemView.getContext(), bannerDto.getActionParam(), "");
        }

        private void onRightClick(BannerDto bannerDto, View v) {
            StatContext.getInstance().createDefaultEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON)
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("page_id", "5102")
                    .add("type", "0")
                    .add("kind", "41")
                    .add("ods_id", bannerDto.getOdsId())
                    .add("pos", "1")
                    .send();

            JumpRouter.jumpWithTraceId(itemView.getContext(), bannerDto.getActionParam(), "");
        }

        /**
         * Needs at least two resources, both BannerDto: index 0 fills the left half and index 1
         * the right. Otherwise the holder returns early and keeps whatever it showed before.
         * Exposure stats for both halves are sent only on the first full bind for this adapter.
         */
        public void bind(CardDto cardDto) {
            TraceWeaver.i(101280);
            if (cardDto == null || cardDto.getResourceDtoList() == null || cardDto.getResourceDtoList().size() < 2) {
                TraceWeaver.o(101280);
                return;
            }

            if (!(cardDto.getResourceDtoList().get(0) instanceof BannerDto) || !(cardDto.getResourceDtoList().get(1) instanceof BannerDto)) {
                TraceWeaver.o(101280);
                return;
            }
            BannerDto bannerDto = (BannerDto) cardDto.getResourceDtoList().get(0);
            ColorImageLoader.displayWithColorPlaceholder(leftImage, bannerDto.getPicUrl());
            leftImage.setOnClickListener(v -> {
                onLeftClick(bannerDto, v);
            });
            leftTitle.setText(bannerDto.getTitle());
            leftSubtitle.setText(bannerDto.getSubTitle());
            BannerDto bannerDto2 = (BannerDto) cardDto.getResourceDtoList().get(1);
            ColorImageLoader.displayWithColorPlaceholder(rightImage, bannerDto2.getPicUrl());
            rightImage.setOnClickListener(v -> {
                onRightClick(bannerDto2, v);
            });
            rightTitle.setText(bannerDto2.getTitle());
            rightSubtitle.setText(bannerDto2.getSubTitle());

            if (!bannerReported) {
                bannerReported = true;
                StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", "5102")
                        .add("kind", "41")
                        .add("type", "1")
                        .add("ods_id", bannerDto.getOdsId())
                        .add("pos", "0")
                        .send();

                StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", "5102")
                        .add("kind", "41")
                        .add("type", "1")
                        .add("ods_id", bannerDto2.getOdsId())
                        .add("pos", "1")
                        .send();
            }
            TraceWeaver.o(101280);
        }
    }



    /**
     * 金币商城
     */
    class CoinMarketHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;

        public CoinMarketHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(101451);
            image = itemView.findViewById(ResourceIds.coinMarketImage);
            title = itemView.findViewById(ResourceIds.itemTitle);
            TraceWeaver.o(101451);
        }

        CoinMarketHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.coinMarketLayout, null, false));
            TraceWeaver.i(101460);
            TraceWeaver.o(101460);
        }

        /**
         * Link and name are captured for the click handler. The exposure stat with kind "20" and
         * type 1 is sent once per adapter.
         */
        public void bind(CoinMarketDto coinMarket) {
            TraceWeaver.i(101465);
            final String link = coinMarket.getLink();
            final String image = coinMarket.getImage();
            final String name = coinMarket.getName();
            title.setText(name);
            ColorImageLoader.displayWithColorPlaceholder(this.image, image);

            if (!coinMarketReported) {
                coinMarketReported = true;
                StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                        .add("page_id", String.valueOf(StatCache.getInstance().getPage()))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("kind", "20")
                        .add("type", "1")
                        .add("is_red", null)
                        .send();
            }

            this.image.setOnClickListener(v -> onCoinMarketClick(link, name, v));
            TraceWeaver.o(101465);
        }

        /**
         * Sends the type 0 click stat, then opens the GOLD_MARKET route with the web URL, the
         * title and the adapter's coinCount as coin_num in its parameters.
         */
        private void onCoinMarketClick(String link, String title, View v) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .add("page_id", String.valueOf(StatCache.getInstance().getPage()))
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("kind", "20")
                    .add("type", "0")
                    .add("is_red", null)
                    .send();

            if (GoldAssignmentAdapter.this.context != null) {
                HashMap<String, Object> params = new HashMap<>();
                ParamsBuilder.create(params)
                        .put("weburl", link)
                        .put("title", title)
                        .put("coin_num", coinCount);
                String url = JumpContants.buildJumpUrl(JumpContants.ActionEnum.GOLD_MARKET.path(), params);
                JumpRouter.jumpWithTraceId(GoldAssignmentAdapter.this.context, url, "");
            }
        }
    }

    /**
     * Returns the row's ListItem type, which onCreateViewHolder then uses to choose the holder
     * class.
     */
    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(101578);
        int type = items.get(position).type;
        TraceWeaver.o(101578);
        return type;
    }

    /**
     * Clamps prop to at most 1 and the result to at least 1 pixel. Examples with fullWidth 400:
     * 0.75 gives 300, 1.5 gives 400, and 0 or a negative prop gives 1. NaN, as from "0/0", passes
     * both checks and casts to 0.
     */
    public int calcItemWidth(int fullWidth, float prop) {
        TraceWeaver.i(101634);
        prop = (prop > 1) ? 1 : prop;
        int progress = (int) Math.max(prop * fullWidth, 1f);
        TraceWeaver.o(101634);
        return progress;
    }


    /**
     * Pairs a row type with its data: 11 long[], 1 CurrentTurnSignInDto, 10 CardDto, 2 and 9
     * TaskCardDTO, and 6, 7 and 8 TaskViewDTO. onBindViewHolder casts data according to this type.
     */
    class ListItem {

        public int type;
        public Object data;

        public ListItem(int type, Object data) {
            TraceWeaver.i(101347);
            this.type = type;
            this.data = data;
            TraceWeaver.o(101347);
        }
    }

    /**
     * Implemented by the adapter's onItemClick through a method reference. Type 1 triggers sign-in
     * and 3 a task action, and kind is the value written to the reward click stat.
     */
    interface ItemClickListener {
        void onItemClick(int type, Object data, View button, Runnable onDataSetChanged, String kind);
    }

    /**
     * An empty task list still counts as data, since only null is checked.
     */
    public boolean hasData() {
        TraceWeaver.i(101575);
        // Data counts as present once tasks have been set. Sign-in data is never set on this
        // adapter.
        boolean res = tasks != null;
        TraceWeaver.o(101575);
        return res;
    }
}
