/*
 * Turns the welfare page's data into a list of typed rows and draws each row with an inner
 * ViewHolder chosen by the row's integer type. The data is a points/experience pair, a banner card
 * and a list of task cards. Setters store data and then call rebuildItems. rebuildItems sorts the
 * task cards by type code, drops unusable ones, adds a header row and a body row for each
 * remaining card, and then notifies the RecyclerView. Task buttons in every holder are styled by
 * bindTaskButton from login state and task status, and their clicks pass through onTaskButtonClick
 * to onItemClick, which checks the network and login before claiming a reward or posting an
 * AssignmentEvent. The flip-card holder saves the drawn task as "id/position" in preferences, and
 * rebuildItems reads that same preference when it decides whether to show a card.
 */
package com.oplus.play.feature.welfare.internel.assignment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.heytap.instant.game.web.proto.coinMarket.CoinMarketDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerDto;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ViewTrackUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import cardaction.CardActionListener;
import id.StringRes;
import imageloader.ImageLoader;
import jumpparams.ParamBuilder;
import logging.Logger;
import login.LoginHelper;
import login.LoginLauncher;
import statistics.AccountManager;
import statistics.ModuleInfoManager;
import viewutil.GameIconUtils;
import welfareres.ColorRes;
import welfareres.DrawableRes;
import welfareres.LayoutIds;
import welfareres.StyleRes;
import welfareres.ViewIds;

/**
 * Raw RecyclerView.Adapter: each holder is cast by row type in onBindViewHolder, so
 * onCreateViewHolder and onBindViewHolder must agree on which holder class belongs to which type
 * code.
 */
public class GoldAssignmentAdapter extends RecyclerView.Adapter {
    private static final String TAG = "GoldAssignmentAdapter";
    private final Context context;
    private long coinAmount;

    /**
     * Null until a points-and-experience row holder is created. It is set both when that holder is
     * created and on every bind, so getIntegralProgress reads whichever instance was bound last.
     */
    private IntegralAndExperiencesHolder mIntegralHolder;
    /**
     * One-shot flag taken from setIntegral's isDataFinished. The next bind of the points row
     * passes it to the holder and clears it, so later rebinds of that row pass false.
     */
    private boolean integralPending;
    private CurrentTurnSignInDto signInDto;
    private List taskCards;

    private final OnItemClickListener clickListener;
    private final AssignmentDataManager taskManager;

    /**
     * Returning true from a touch listener consumes the event, so a button wired to this never
     * reaches its own click or pressed-state handling.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Attached by bindTaskButton to buttons that must not react, and removed again (set to null)
     * when a button becomes clickable.
     */
    public static View.OnTouchListener consumeTouchListener = (v, e) -> consumeTouch(v, e);

    /**
     * type 1 triggers sign-in and type 3 carries a UserTaskDto. refreshRunnable, when non-null,
     * redraws the owning card after a reward is claimed. kind is passed through unchanged as the
     * statistics "kind" value.
     */
    interface OnItemClickListener {
        void onItemClick(int type, Object data, View view, Runnable refreshRunnable, String kind);
    }


    /**
     * Rows currently displayed, with positions indexing straight into it. rebuildItems replaces
     * the contents but keeps the same list instance.
     */
    private final List<AdapterItem> items = new ArrayList<>();
    /**
     * Index 0 holds points and index 1 holds experience. The array is allocated once and then
     * overwritten in place, so the row's data object stays the same across updates.
     */
    long[] integralAndExperiences; // 积分及经验值
    private CardDto bannerCard;
    private CoinMarketDto coinMarket;
    private CardDto topCard;

    /**
     * These flags make the coin-market and banner exposure events fire at most once per adapter
     * instance, however often the rows are rebound or recycled.
     */
    private boolean coinMarketReported = false;
    private boolean bannerReported = false;

    /**
     * Every inner holder routes clicks through clickListener, which is just this adapter's
     * onItemClick. Task actions go to the shared AssignmentDataManager singleton.
     */
    public GoldAssignmentAdapter(Context context) {
        this.context = context;
        this.clickListener = this::onItemClick;
        this.taskManager = AssignmentDataManager.getInstance();
    }


    /**
     * Scales maxWidth by a fraction capped at 1, then truncates to int with a floor of 1 pixel.
     * For maxWidth 500: 0.37 gives 185, 1.5 gives 500, and 0 or a negative fraction gives 1. A NaN
     * fraction passes through both min and max as NaN, and the int cast turns it into 0.
     */
    public int calculateWidth(int maxWidth, float itemPercent) {
        float actualItemPercent = maxWidth * Math.min(1.0f, itemPercent);
        return (int) Math.max(actualItemPercent, 1.0f);
    }

    /**
     * Returns null until the points row holder exists. After that it returns whatever that
     * holder's getScreenLocation reports.
     */
    public int[] getIntegralProgress() {
        if (mIntegralHolder == null) {
            return null;
        }
        return mIntegralHolder.getScreenLocation();
    }

    /**
     * Order matters. The click is tracked first, even when the action is refused. With no network,
     * a short toast is shown and the method returns. A logged-out user is sent to login instead of
     * acting. Only then is the action chosen by type. Any type other than 1 or 3 does nothing
     * after these checks.
     */
    public void onItemClick(int type, Object data, View view, Runnable refresh, String kind) {
        Logger.log(TAG, "onItemClick type=" + type + ", data=" + data);
        ViewTrackUtils.trackClick(view);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(StringRes.stringNoNetwork),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isLogin = LoginHelper.isLogin();
        if (!isLogin) {
            LoginLauncher.startLogin();
            return;
        }
        switch (type) {
            case 1:
                taskManager.signIn();
                break;
            case 3:
                // Type 3 needs a UserTaskDto payload; any other payload is ignored silently.
                if (!(data instanceof UserTaskDto)) {
                    break;
                }
                UserTaskDto userTaskDto = (UserTaskDto) data;
                // Status 2 means the reward can be claimed. The claim runs through the task
                // manager, and the callback marks the task claimed (3) locally before redrawing,
                // so the button shows the claimed state without a reload.
                if (userTaskDto.getStatus() == 2) {
                    // 先领奖
                    taskManager.receiveReward(
                            userTaskDto.getTaskId(),
                            userTaskDto.getBizType(), taskRewardDto -> {
                                userTaskDto.setStatus(3);
                                // With no refresh runnable, the clicked view itself is restyled,
                                // so in that case view must be the QgButton passed from
                                // bindTaskButton. Kind "29" selects style 1, matching the
                                // flip-card holder's own call with kind "29" and style 1.
                                if (refresh == null) {
                                    bindTaskButton(userTaskDto, (QgButton) view, refresh, kind, "29".equals(kind) ? 1 : 0);
                                } else {
                                    refresh.run();
                                }

                                // Reports the claim, with points taken from the reward's count and
                                // task_id from the claimed task.
                                AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                                AccountManager.getCommonParams(true))
                                        .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                                        .put("page_id", "5102")
                                        .put("type", "0")
                                        .put("kind", kind)
                                        .put("action", "4")
                                        .put("button_content", "领奖")
                                        .put("task_id", String.valueOf(userTaskDto.getTaskId()))
                                        .put("points", String.valueOf(taskRewardDto.getCount()))
                                        .report();

                                //任务领取成功触发
                                EventBusHelper.post(new AssignmentEvent(5, true, taskRewardDto));
                            });
                } else {
                    // Any status other than 2 (for example a task not yet done) posts event code
                    // 10 with the task instead of calling the manager here.
                    EventBusHelper.post(new AssignmentEvent(10, true, userTaskDto));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decision table. Logged in with status 2 gives the receive label, highlight colors and a
     * clickable button. Logged in with status 3 gives the received label, with style 1 choosing
     * the flip-card received colors, and the button is not clickable. Logged in with any other
     * status gives the go-to-task label, clickable only when the task has a jump target. Logged
     * out gives the login label, also clickable only when a jump target exists. The status is read
     * once here, so a later status change needs another call.
     */
    private void bindTaskButton(final UserTaskDto userTaskDto, QgButton qgButton, Runnable r, String kind, int style) {
        boolean clickable;
        // 任务状态：2 可领奖，3 已领取
        int status = userTaskDto.getStatus();
        Context context = qgButton.getContext();
        // These two theme colors are the false and true variants of the same lookup. The first
        // fills highlighted buttons, and the second fills the non-highlight go-task and login
        // states.
        int color = QgCardUtils.getThemeColor(context, false);
        int subMergeColor = QgCardUtils.getThemeColor(qgButton.getContext(), true);
        if (LoginHelper.isLogin()) {
            if (status == 2) {
                qgButton.setText(StringRes.stringReceive);
                qgButton.setTextAppearance(qgButton.getContext(), StyleRes.task_button_text_style);
                qgButton.setTextSize(14);
                qgButton.setTextColor(this.context.getResources().getColor(ColorRes.task_button_text_highlight));
                qgButton.setDrawableColor(color);
                clickable = true;
            } else if (status == 3) {
                qgButton.setText(StringRes.stringReceived);
                if (style == 1) {
                    qgButton.setTextColor(this.context.getResources().getColor(ColorRes.flip_task_received_text));
                    qgButton.setDrawableColor(this.context.getResources().getColor(ColorRes.flip_task_received_bg));
                }else {
                    qgButton.setTextColor(this.context.getResources().getColor(ColorRes.task_received_text));
                    qgButton.setDrawableColor(this.context.getResources().getColor(ColorRes.task_received_bg));
                }
                qgButton.setTextSize(12);
                clickable = false;
            } else {
                qgButton.setText(StringRes.stringGoTask);
                qgButton.setTextSize(12);
                if (style == 1) {
                    qgButton.setTextColor(this.context.getResources().getColor(ColorRes.task_button_text_highlight));
                    qgButton.setDrawableColor(color);
                } else {
                    qgButton.setTextColor(color);
                    qgButton.setDrawableColor(subMergeColor);
                }

                clickable = !TextUtils.isEmpty(userTaskDto.getJump());
            }
        } else {
            qgButton.setText(StringRes.stringLogin);
            qgButton.setTextSize(12);
            qgButton.setTextColor(color);
            qgButton.setDrawableColor(subMergeColor);
            clickable = !TextUtils.isEmpty(userTaskDto.getJump());
        }
        // Both listeners are reset on every call because the buttons sit in recycled views.
        // Without the reset, a listener from an earlier state, such as a claim handler on a button
        // now showing claimed, would stay attached.
        if (clickable) {
            qgButton.setOnClickListener((view) -> {
                onTaskButtonClick(userTaskDto, r, kind, view);

            });
            qgButton.setOnTouchListener(null);
        } else {
            qgButton.setOnClickListener(null);
            qgButton.setOnTouchListener(consumeTouchListener);
        }
    }

    /**
     * Shows a long toast with no network, before the shorter no-network toast in onItemClick could
     * ever be reached. Otherwise it forwards as a type 3 click carrying this task.
     */
    private void onTaskButtonClick(UserTaskDto taskDto, Runnable r, String kind, View view) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, StringRes.network_error, Toast.LENGTH_LONG).show();
            return;
        }
        clickListener.onItemClick(3, taskDto, view, r, kind);
    }

    /**
     * Rebuilds only when isDataFinished is true. Callers loading several parts can pass false for
     * all but the last call so that only one rebuild happens.
     */
    void setBannerCard(CardDto card, boolean isDataFinished) {
        this.bannerCard = card;
        if (isDataFinished) {
            rebuildItems();
        }
    }

    /**
     * Unlike the other setters, this one always rebuilds. isDataFinished is not used as a gate
     * here; it is kept as integralPending and handed once to the points row holder.
     */
    void setIntegral(long integral, long experiences, boolean isDataFinished) {
        if (this.integralAndExperiences == null) {
            this.integralAndExperiences = new long[2];
        }
        this.integralAndExperiences[0] = integral;
        this.integralAndExperiences[1] = experiences;
        this.integralPending = isDataFinished;
        rebuildItems();
    }

    void setCoinMarket(CoinMarketDto coinMarket, boolean isDataFinished) {
        this.coinMarket = coinMarket;
        if (isDataFinished) {
            rebuildItems();
        }
    }

    void setTopCard(CardDto card, boolean isDataFinished) {
        this.topCard = card;
        if (isDataFinished) {
            rebuildItems();
        }
    }

    // 设置任务卡片数据
    public void setTaskCards(List taskCards, boolean isDataFinished) {
        // rebuildItems sorts this list in place, so the caller's list ends up reordered by type
        // code.
        this.taskCards = taskCards;
        if (isDataFinished) {
            rebuildItems();
        }
    }

    /**
     * Each case casts the holder and the payload to the classes that onCreateViewHolder and
     * rebuildItems pair with that type. Changing a type code in one place without the others
     * causes a ClassCastException here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterItem item = this.items.get(position);
        if (item == null) {
            return;
        }
        switch (item.type) {
            case 2:
                TaskCardDTO taskCardDTO = (TaskCardDTO) item.data;
                ((TaskCardHeaderViewHolder) holder).bind(taskCardDTO);
                break;
            case 4:
                ((CardViewHolder2) holder).bind((CardDto) item.data);
                break;
            case 5:
                ((CoinMarketViewHolder) holder).bind((CoinMarketDto) item.data);
                break;
            case 6:
                ((TaskListViewHolder) holder).bind((TaskViewDTO) item.data);
                break;
            case 7:
                ((FlipTaskViewHolder) holder).bind((TaskViewDTO) item.data);
                break;
            case 8:
                ((EverydayTaskViewHolder) holder).bind((TaskViewDTO) item.data);
                break;
            case 9:
                ((ChainTaskCardViewHolder) holder).bind((TaskCardDTO) item.data);
                break;
            case 10:
                ((BannerViewHolder) holder).bind((CardDto) item.data);
                break;
            case 11:
                // The holder gets the pending flag once, and the flag is then cleared. A later
                // rebind of the same row, for example after scrolling, passes false.
                long[] count = (long[]) item.data;
                mIntegralHolder = (IntegralAndExperiencesHolder) holder;
                mIntegralHolder.updateCount(count, integralPending);
                integralPending = false;
                break;
            default:
                break;
        }
    }

    /**
     * Maps each type code to a new holder. Type 11 also stores the new holder in mIntegralHolder,
     * so getIntegralProgress can work before the first bind.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new EmptyViewHolder2(context);
            case 2:
                return new TaskCardHeaderViewHolder(context);
            case 4:
                return new CardViewHolder2(context);
            case 5:
                return new CoinMarketViewHolder(context);
            case 6:
                return new TaskListViewHolder(context);
            case 7:
                return new FlipTaskViewHolder(context);
            case 8:
                return new EverydayTaskViewHolder(context);
            case 9:
                return new ChainTaskCardViewHolder(context);
            case 10:
                return new BannerViewHolder(context);
            case 11:
                return mIntegralHolder = new IntegralAndExperiencesHolder(context);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * RecyclerView also uses this value to key its recycled-view pool, so a holder is only reused
     * for rows of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).type;
    }


    /**
     * Rows are built in a fixed order: points and experience, then sign-in, then banner, then task
     * cards. They go into a temporary list first, and the visible list is swapped in only at the
     * end, followed by a full notifyDataSetChanged.
     */
    public void rebuildItems() {
        List<AdapterItem> tmps = new ArrayList<>();
        // 积分及经验值
        if (this.integralAndExperiences != null) {
            tmps.add(new AdapterItem(11, integralAndExperiences));
        }
        // 签到
        if (this.signInDto != null) {
            tmps.add(new AdapterItem(1, signInDto));
        }

        //Banner Card
        if (this.bannerCard != null) {
            tmps.add(new AdapterItem(10, bannerCard));
        }
        // 所有任务
        if (this.taskCards != null) {
            // 对任务进行排序
            Collections.sort(taskCards, (o1, o2) -> {
                return compareTaskCards((TaskCardDTO) o1, (TaskCardDTO) o2);
            });
            for (int i = 0; i < taskCards.size(); i++) {
                Object object = taskCards.get(i);
                if (!(object instanceof TaskCardDTO)) {
                    continue;
                }
                TaskCardDTO curTaskCardDTO = (TaskCardDTO) object;
                List<TaskViewDTO> taskViewDTOList = curTaskCardDTO.getTaskViewList();
                // Only the first task view decides whether a card is shown, so every card must
                // have a non-empty task view list.
                TaskViewDTO taskViewDTO = taskViewDTOList.get(0);
                List<TaskItemDTO> taskItemDTOList = taskViewDTO.getTaskList();
                // 判断任务列表是否为空
                if (taskItemDTOList == null || taskItemDTOList.size() <= 0) {
                    continue;
                }
                int typeCode = curTaskCardDTO.getType().getCode();
                // A type-code-1 card with fewer than three items is logged and left out.
                if (typeCode == 1 && taskItemDTOList.size() < 3) {
                    Logger.log("DailyTask", curTaskCardDTO.toString());
                    continue;
                }
                // For a type-code-2 card, these checks apply only while no drawn card is saved in
                // preferences. The card needs at least two items, at least one of them with status
                // below 3. For example, statuses [3, 3] hide it and [2, 3] show it. Once a draw is
                // saved, the card stays visible even after all its items are claimed.
                if (typeCode == 2 && TextUtils.isEmpty(PreferenceHelper.getPickedTask(context))) {
                    if (taskItemDTOList.size() < 2) {
                        continue;
                    }
                    // 全部任务已领取时不展示
                    boolean isFinish = true;
                    for (TaskItemDTO itemDTO : taskItemDTOList) {
                        if (itemDTO.getUserTaskDto().getStatus() < 3) {
                            isFinish = false;
                            break;
                        }
                    }
                    if (isFinish) {
                        continue;
                    }
                }
                // Each kept card gets a header row and then at most one body row. Everyday, flip
                // and challenge cards pass only their first task view, while a chain card passes
                // the whole card because its holder draws every view. Any other type shows only
                // the header.
                tmps.add(new AdapterItem(2, curTaskCardDTO));
                Logger.log("GoldCoinTask", curTaskCardDTO.toString());
                switch (curTaskCardDTO.getType()) {
                    case EVERYDAY_TASK:
                        tmps.add(new AdapterItem(6, taskViewDTOList.get(0)));
                        break;
                    case FLIP_TASK:
                        tmps.add(new AdapterItem(7, taskViewDTOList.get(0)));
                        break;
                    case CHALLENGE_TASK:
                        tmps.add(new AdapterItem(8, taskViewDTOList.get(0)));
                        break;
                    case CHAIN_TASK:
                        tmps.add(new AdapterItem(9, curTaskCardDTO));
                        break;
                }

            }
        }
        // Clearing and refilling keeps the same list instance that getItemCount and
        // getItemViewType read.
        this.items.clear();
        this.items.addAll(tmps);
        this.notifyDataSetChanged();
        Logger.log(TAG, "rebuildCache size=" + this.items.size());
    }

    /**
     * One displayed row: a type code and a payload. The payload's class depends on the type, as
     * the casts in onBindViewHolder show.
     */
    class AdapterItem {
        // 视图类型：0 空，1 签到，2 任务卡片标题，4 横滑卡片，5 金币商城，6 任务列表，
        // 7 翻卡任务，8 挑战任务，9 链式任务，10 Banner，11 积分及经验值
        public int type;
        public Object data;

        public AdapterItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    /**
     * Subtracts the two type codes, giving a negative, zero or positive result as card1's code is
     * lower, equal or higher.
     */
    private static int compareTaskCards(TaskCardDTO card1, TaskCardDTO card2) {
        return card1.getType().getCode() - card2.getType().getCode();
    }

    class EmptyViewHolder2 extends RecyclerView.ViewHolder {

        /**
         * The layout is inflated with no parent, so the layout_ attributes of its root element are
         * not applied.
         */
        public EmptyViewHolder2(View itemView) {
            super(itemView);
        }

        public EmptyViewHolder2(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_empty, null, false));
        }
    }

    /**
     * Two banner halves with the same child ids. Each half is looked up inside its own group so
     * the ids do not collide.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image1;
        private final TextView title1;
        private final TextView subtitle1;
        private final ImageView image2;
        private final TextView title2;
        private final TextView subtitle2;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ViewGroup group1 = itemView.findViewById(ViewIds.banner_first);
            image1 = group1.findViewById(ViewIds.banner_image);
            title1 = group1.findViewById(ViewIds.item_title);
            subtitle1 = group1.findViewById(ViewIds.banner_subtitle);
            ViewGroup group2= itemView.findViewById(ViewIds.banner_second);
            image2 = group2.findViewById(ViewIds.banner_image);
            title2 = group2.findViewById(ViewIds.item_title);
            subtitle2 = group2.findViewById(ViewIds.banner_subtitle);
            GameIconUtils.setPressEffect(image1, group1,true);
            GameIconUtils.setPressEffect(image2, group2,true);
        }

        /**
         * Needs at least two resources, both BannerDto. If that is not met, bind returns without
         * touching the views, so a recycled holder keeps whatever it showed before.
         */
        public void bind(CardDto card) {
            if (card == null || card.getResourceDtoList() == null
                    || card.getResourceDtoList().size() < 2
                    || !(card.getResourceDtoList().get(0) instanceof BannerDto)
                    || !(card.getResourceDtoList().get(1) instanceof BannerDto)) {
                return;
            }
            BannerDto dto1 = (BannerDto) card.getResourceDtoList().get(0);
            ImageLoader.loadImage(image1, dto1.getPicUrl());
            image1.setOnClickListener(v -> {
                onFirstBannerClick(dto1, v);
            });
            title1.setText(dto1.getTitle());
            subtitle1.setText(dto1.getSubTitle());
            BannerDto dto2 = (BannerDto) card.getResourceDtoList().get(1);
            ImageLoader.loadImage(image2, dto2.getPicUrl());
            image2.setOnClickListener(v -> {
                onSecondBannerClick(dto2, v);
            });
            title2.setText(dto2.getTitle());
            subtitle2.setText(dto2.getSubTitle());
            // Exposure for both halves, at positions 0 and 1, is reported together on the first
            // successful bind and never again for this adapter.
            if (!bannerReported) {
                bannerReported = true;
                AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                AccountManager.getCommonParams(true))
                        .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                        .put("page_id", "5102")
                        .put("kind", "41")
                        .put("type", "1")
                        .put("ods_id", dto1.getOdsId())
                        .put("pos", "0")
                        .report();
                AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                AccountManager.getCommonParams(true))
                        .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                        .put("page_id", "5102")
                        .put("kind", "41")
                        .put("type", "1")
                        .put("ods_id", dto2.getOdsId())
                        .put("pos", "1")
                        .report();
            }
        }

        /**
         * Reports a click at position 1, then opens the banner's action with an empty trace id.
         */
        private void onSecondBannerClick(BannerDto dto2, View v) {
            AccountManager.getInstance().createSimpleEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON)
                    .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "41")
                    .put("ods_id", dto2.getOdsId())
                    .put("pos", "1")
                    .report();
            JumpRouter.jumpWithTraceId(itemView.getContext(), dto2.getActionParam(), "");
        }

        /**
         * The same flow as the second banner, but reporting position 0.
         */
        private void onFirstBannerClick(BannerDto dto1, View v) {
            AccountManager.getInstance().createSimpleEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON)
                    .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "41")
                    .put("ods_id", dto1.getOdsId())
                    .put("pos", "0")
                    .report();
            JumpRouter.jumpWithTraceId(itemView.getContext(), dto1.getActionParam(), "");
        }

        BannerViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_banner, null, false));
        }
    }

    class CoinMarketViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;

        public CoinMarketViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.coin_market_image);
            title = itemView.findViewById(ViewIds.item_title);
        }

        /**
         * Sets the name and image on every bind, reports exposure only once per adapter, and then
         * replaces the image's click listener so it opens this market's own link.
         */
        public void bind(CoinMarketDto card) {
            String link = card.getLink();
            String image = card.getImage();
            String title = card.getName();
            this.title.setText(title);
            ImageLoader.loadImage(this.image, image);
            if (!coinMarketReported) {
                coinMarketReported = true;
                AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                AccountManager.getCommonParams(true))
                        .put("page_id",
                                String.valueOf(ModuleInfoManager.getInstance().getPageId()))
                        .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                        .put("kind", "20")
                        .put("type", "1")
                        .put("is_red", null)
                        .report();
            }
            this.image.setOnClickListener(v -> {
                openMarket(link, title, v);
            });
        }

        /**
         * The click report is sent before the context check, so it is recorded even if no jump
         * follows. The market page URL is built from the GOLD_MARKET action path with weburl,
         * title and coin_num parameters, and opened with an empty trace id.
         */
        private void openMarket(String link, String title, View v) {
            AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                            AccountManager.getCommonParams(true))
                    .put("page_id",
                            String.valueOf(ModuleInfoManager.getInstance().getPageId()))
                    .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                    .put("kind", "20")
                    .put("type", "0")
                    .put("is_red", null)
                    .report();
            if (context != null) {
                HashMap<String, Object> map = new HashMap<>();
                ParamBuilder.wrap(map).put("weburl", link).put("title", title).put("coin_num", coinAmount);
                String jumpLink = JumpContants.buildUrl(JumpContants.ActionEnum.GOLD_MARKET.path(), map);
                JumpRouter.jumpWithTraceId(context, jumpLink, "");
            }
        }

        CoinMarketViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_coin_market, null, false));
        }
    }

    /**
     * Adapts a card-library CardViewHolder built around a BannerScrollCard into a RecyclerView
     * holder that shares the same item view.
     */
    class CardViewHolder2 extends RecyclerView.ViewHolder {
        private final CardViewHolder cardHolder;

        CardViewHolder2(CardViewHolder holder) {
            super(holder.itemView);
            this.cardHolder = holder;
        }

        CardViewHolder2(Context context) {
            this(new CardViewHolder(new BannerScrollCard(context, 24), 3));
        }

        void bind(CardDto card) {
            // Of the listener callbacks, only onResourceClick acts. It casts every clicked
            // resource to BannerDto, reports the click with card and position fields, and jumps
            // with the resource's own trace id.
            CardActionListener stateListener = new CardActionListener() {
                @Override
                public void onResourceExposed(int originPositionInList, ResourceDto resourceDto, Map<String, String> statMap) {

                }

                @Override
                public void onActionParamClick(View view, String actionParam, CardDto card) {

                }

                @Override
                public void onResourceClick(View view, View actionRoot, ResourceDto resourceDto, CardActionExtra extra) {
                    BannerDto bannerDto = (BannerDto) resourceDto;
                    AccountManager.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK,
                                    AccountManager.getCommonParams(true))
                            .put("page_id",
                                    String.valueOf(resourceDto.getPageId()))
                            .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                            .put("card_id", String.valueOf(bannerDto.getCardId()))
                            .put("pos", String.valueOf(bannerDto.getSrcPosInCard()))
                            .put("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .put("card_id", String.valueOf(resourceDto.getCardId()))
                            .put("ods_id", bannerDto.getOdsId())
                            .put("trace_id", card.getTraceId())
                            .put("target_id", bannerDto.getDeliveryId())
                            .report();
                    JumpRouter.jumpWithTraceId(context, bannerDto.getActionParam(), resourceDto.getTraceId());
                }

                @Override
                public void onViewClick(View view, Object data) {

                }

                @Override
                public void onResourceAction(Context context, int actionType, ResourceDto resourceDto, ConcurrentHashMap<String, Object> params) {

                }
            };
            cardHolder.getCard().bindData(cardHolder, card, stateListener);
        }
    }

    /**
     * Draws a row of three face-down cards. A user draws one task at random, and that card is
     * shown face up. The drawn state is restored from preferences on every bind.
     */
    class FlipTaskViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;
        private long drawnTaskId = -1L;//已抽任务ID
        private int drawnPosition = -1;//已抽任务位置

        public FlipTaskViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_flip_task, new LinearLayout(context), false));
        }

        public FlipTaskViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }

        /**
         * Login is required. Once a task has been drawn (drawnTaskId above 0), further taps only
         * show a toast. After a draw, the choice is saved, a TurnCardActivity is opened with a
         * shared-element transition from the tapped card, and the tapped card is flipped after a
         * delay.
         */
        private void onDrawClick(List<TaskItemDTO> taskDtos, int position, View itemView, View v) {
            if (!LoginHelper.isLogin()) {
                LoginLauncher.startLogin();
                return;
            }
            if (drawnTaskId > 0) {
                Toast.makeText(context, "今日抽卡机会已用完，明天再来", Toast.LENGTH_SHORT).show();
                return;
            }
            TaskItemDTO dto = null;
            // Picks random indices until one has status below 3. Claimed tasks are removed from
            // the list as they are hit. For statuses [3, 2, 3], at most two removals happen before
            // the status-2 task is chosen. If every task is claimed, the list empties and nothing
            // is drawn.
            while (dto == null && taskDtos.size() > 0) {
                int p = new Random().nextInt(taskDtos.size());
                TaskItemDTO temp = taskDtos.get(p);
                if (temp.getUserTaskDto().getStatus() < 3) {
                    dto = temp;
                } else { //已领取的任务则永久忽略
                    taskDtos.remove(p);
                }
            }
            if (dto != null) {
                drawnTaskId = dto.getUserTaskDto().getTaskId();
                drawnPosition = position;
                // Stored as "taskId/position", for example "1234/2". bind restores from this, and
                // rebuildItems checks whether it is empty.
                PreferenceHelper.savePickedTask(container.getContext(), drawnTaskId + "/" + drawnPosition);
                Intent intent = new Intent(context, TurnCardActivity.class);
                final UserTaskDto task = dto.getUserTaskDto();
                task.setExtAwardDesc(dto.getAwardAmount());
                task.setAwardDesc(dto.getAwardAmount() + " 轻游币");
                intent.putExtra("task", task);
                intent.putExtra("growth", dto.getGrowthAwardAmount());
                String transitionName = context.getString(StringRes.stringTransitionName);
                itemView.setTransitionName(transitionName);
                // The scene transition needs an Activity, so the adapter's context must be one
                // whenever a card can be drawn.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(
                        (Activity) context, itemView, transitionName);
                context.startActivity(intent, options.toBundle());
                AccountManager.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                AccountManager.getCommonParams(true))
                        .put("module_id", ModuleInfoManager.getInstance().getModuleId())
                        .put("page_id", "5102")
                        .put("type", "0")
                        .put("kind", "29")
                        .put("action", "5")
                        .put("task_id", String.valueOf(drawnTaskId))
                        .report();

                TaskItemDTO finalDto = dto;
                // The drawn card's face is bound 600 ms later on the view's message queue, while
                // the activity transition runs.
                v.postDelayed(() -> refreshItem(finalDto), 600);
            }
        }

        private void refreshItem(TaskItemDTO dto) {
            bindTaskItem(dto, clickListener);
        }

        /**
         * Works on the child at drawnPosition, which must be 0 to 2. The button is bound with no
         * refresh runnable, kind "29" and style 1, so after a claim onItemClick restyles this
         * button directly.
         */
        private void bindTaskItem(TaskItemDTO dto, OnItemClickListener clickListener) {
            final UserTaskDto task = dto.getUserTaskDto();
            View child = container.getChildAt(drawnPosition);
            //打开翻开视图
            setItemFlipped(child, true);
            TextView title = (TextView) child.findViewById(ViewIds.task_title);
            title.setText(task.getTitle());
            TextView value = (TextView) child.findViewById(ViewIds.task_award_amount);
            value.setText(dto.getAwardAmount());
            bindTaskButton(task, (QgButton) child.findViewById(ViewIds.task_button), null, "29", 1);
        }

        /**
         * Shows the front view and hides the back when flipped, and the reverse otherwise. The
         * back stays clickable only while face down, so a flipped card cannot be drawn again.
         * clearAnimation first stops any animation still running on the card.
         */
        private void setItemFlipped(View itemView, boolean flipped) {
            itemView.clearAnimation();
            View drawn = itemView.findViewById(ViewIds.flip_card_front);
            View backView = itemView.findViewById(ViewIds.flip_card_back);
            drawn.setVisibility(flipped ? View.VISIBLE : View.GONE);
            backView.setVisibility(flipped ? View.GONE : View.VISIBLE);
            backView.setClickable(!flipped);
        }

        /**
         * Restores the drawn id and position from preferences. A saved value must contain a slash,
         * because parts[1] is read. Then all three cards are reset face down with fresh draw
         * listeners.
         */
        public void bind(TaskViewDTO task) {
            List<TaskItemDTO> taskDtos = task.getTaskList();
            String idPosition = PreferenceHelper.getPickedTask(container.getContext());
            if (!TextUtils.isEmpty(idPosition)) {
                String parts[] = idPosition.split("/");
                drawnTaskId = TextUtils.isEmpty(parts[0]) ? -1 : Long.parseLong(parts[0]);
                drawnPosition = TextUtils.isEmpty(parts[1]) ? -1 : Integer.parseInt(parts[1]);
            } else {
                drawnTaskId = -1;
                drawnPosition = -1;
            }
            boolean drawnOne = false;//是否已抽卡
            // Assumes the inflated layout has at least three children, one for each card.
            for (int i = 0; i < 3; i++) {
                View child = container.getChildAt(i);
                setItemFlipped(child, false);
                GameIconUtils.setPressEffect(child.findViewById(ViewIds.flip_card_back), child.findViewById(ViewIds.flip_card_back), true);
                final int position = i;
                child.findViewById(ViewIds.flip_card_back).setOnClickListener(view -> onDrawClick(taskDtos, position, child, view));
            }

            for (int i = 0; i < taskDtos.size(); i++) {
                final TaskItemDTO dto = taskDtos.get(i);
                final UserTaskDto task = dto.getUserTaskDto();
                // If the saved task id is in this list, its card is turned face up again. If it is
                // not found, drawnTaskId drops back to -1 so a new draw is allowed, though the
                // saved preference stays unchanged.
                if (task.getTaskId().longValue() == drawnTaskId) {
                    bindTaskItem(dto, clickListener);
                    drawnOne = true;
                }
            }
            if (!drawnOne) {
                drawnTaskId = -1;
            }
        }
    }

    /**
     * Draws one entry per task by inflating fresh entry views on every bind.
     */
    class TaskListViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;
        private final LinearLayout taskListContainer;

        public TaskListViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_everyday_task, new LinearLayout(context), false));
        }

        public TaskListViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
            taskListContainer = container.findViewById(ViewIds.task_list_container);

        }

        public void bind(TaskViewDTO task) {
            List<TaskItemDTO> taskDtos = task.getTaskList();
            // Clearing first keeps rebinding a recycled holder from stacking duplicate entries.
            taskListContainer.removeAllViews();
            for (int i = 0; i < taskDtos.size(); i++) {
                // Inflated against the container only to get suitable layout params, without
                // attaching, and then added to taskListContainer below.
                final View itemView = LayoutInflater.from(context).inflate(LayoutIds.item_everyday_task_entry, container, false);
                RelativeLayout taskLayout = itemView.findViewById(ViewIds.task_item_layout);
                // The first entry gets a 16dp top margin and the others 14dp. The last entry also
                // gets a 16dp bottom margin, so a single entry gets 16dp on both top and bottom.
                if (i == 0) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) taskLayout.getLayoutParams();
                    relativeParams.topMargin = ScreenUtils.dpToPx(context.getResources(), 16);
                    taskLayout.setLayoutParams(relativeParams);
                } else {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) taskLayout.getLayoutParams();
                    relativeParams.topMargin = ScreenUtils.dpToPx(context.getResources(), 14);
                    taskLayout.setLayoutParams(relativeParams);
                }
                if (i == taskDtos.size() - 1) {
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) taskLayout.getLayoutParams();
                    relativeParams.bottomMargin = ScreenUtils.dpToPx(context.getResources(), 16);
                    taskLayout.setLayoutParams(relativeParams);
                }
                final TaskItemDTO dto = taskDtos.get(i);
                final UserTaskDto task1 = dto.getUserTaskDto();
                task1.setAwardDesc(dto.getAwardAmount());

                ImageView icon = (ImageView) itemView.findViewById(ViewIds.task_icon);
                ImageLoader.loadImage(icon, task1.getIcon());

                TextView title = (TextView) itemView.findViewById(ViewIds.task_title);
                title.setText(task1.getTitle());
                TextView value = (TextView) itemView.findViewById(ViewIds.task_coin_award);
                value.setText(String.format("%s 轻游币", dto.getAwardAmount()));
                // The growth text is set only when an amount exists; otherwise the freshly
                // inflated view keeps its layout default.
                if (dto.getGrowthAwardAmount() != null) {
                    TextView growth = (TextView) itemView.findViewById(ViewIds.task_growth_award);
                    growth.setText(String.format("%s EXP", dto.getGrowthAwardAmount()));
                }
                bindTaskButton(task1, itemView.findViewById(ViewIds.task_button), null, "27", 0);
                taskListContainer.addView(itemView);
            }
        }
    }


    /**
     * Fills up to ten child views that already exist in the inflated layout, one per task, each
     * with a progress bar.
     */
    class EverydayTaskViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public EverydayTaskViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_challenge_task, new LinearLayout(context), false));
        }

        public EverydayTaskViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }

        public void bind(TaskViewDTO task) {
            List<TaskItemDTO> taskDtos = task.getTaskList();
            for (int i = 0; i < Math.min(10, taskDtos.size()); i++) {
                final View itemView = container.getChildAt(i);
                itemView.setVisibility(View.VISIBLE);
                final TaskItemDTO dto = taskDtos.get(i);
                final UserTaskDto task1 = dto.getUserTaskDto();
                ImageView icon = (ImageView) itemView.findViewById(ViewIds.task_icon);

                ImageLoader.loadImage(icon, task1.getIcon());
                TextView title = (TextView) itemView.findViewById(ViewIds.task_title);
                title.setText(task1.getTitle());

                TextView value = (TextView) itemView.findViewById(ViewIds.task_coin_award);
                value.setText(String.format("%s 轻游币", dto.getAwardAmount()));

                if (dto.getGrowthAwardAmount() != null) {
                    TextView growth = (TextView) itemView.findViewById(ViewIds.task_growth_award);
                    growth.setText(String.format("%s EXP", dto.getGrowthAwardAmount()));
                }

                final View m = itemView.findViewById(ViewIds.task_progress_bar);
                int maxWidth = ScreenUtils.dpToPx(context.getResources(), 176.33f);
                // Progress must look like "current/target". "3/5" gives 0.6 of a 176.33dp bar. A
                // zero target with a non-zero current gives Infinity, which calculateWidth clamps
                // to the full width.
                String[] mitems = dto.getProgress().split("/");
                float percent = Float.parseFloat(mitems[0]) / Integer.parseInt(mitems[1]);
                m.getLayoutParams().width = calculateWidth(maxWidth, percent);
                bindTaskButton(task1, itemView.findViewById(ViewIds.task_button), null, "28", 0);
            }
        }
    }

    /**
     * Each of up to five child rows shows one multi-stage task: one progress node per stage along
     * a 291dp bar, and one button bound to the current stage.
     */
    class ChainTaskCardViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public ChainTaskCardViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_chain_task, new LinearLayout(context), false));
        }

        public ChainTaskCardViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) itemView;
        }


        /**
         * Returns an empty string instead of null or empty, so it can be appended to labels
         * safely.
         */
        private String getMeasureUnit(TaskItemDTO taskItemDTO) {
            String min = taskItemDTO.getMeasureUnit();
            return TextUtils.isEmpty(min) ? "" : min;
        }

        public void bind(TaskCardDTO taskCard) {
            List<TaskViewDTO> taskViewDTOS = taskCard.getTaskViewList();
            for (int taskViewIndex = 0; taskViewIndex < Math.min(5, taskViewDTOS.size()); taskViewIndex++) {
                View m = container.getChildAt(taskViewIndex);
                TaskViewDTO mtaskViewDTO = taskViewDTOS.get(taskViewIndex);
                List<TaskItemDTO> mTaskItemDTOS = mtaskViewDTO.getTaskList();
                // 遍历当前taskViewDTO
                if (mTaskItemDTOS == null) {
                    continue;
                }
                m.setVisibility(View.VISIBLE);
                Logger.log("ChainTaskCardViewHolder", mTaskItemDTOS.toString());
                // The last stage holds the overall target, so it supplies the title, icon,
                // progress text and the denominator for every node position.
                TaskItemDTO lastTaskItemDTO = mTaskItemDTOS.get(mTaskItemDTOS.size() - 1);
                //标题
                TextView title = (TextView) m.findViewById(ViewIds.task_title);
                title.setText(lastTaskItemDTO.getUserTaskDto().getTitle());
                //进度完成度
                String lastMaxProgress = lastTaskItemDTO.getProgress();
                // A progress string of seven or more characters narrows the title to 130dp,
                // otherwise 140dp. For example, "120/1000" has length 8 and gets 130dp. Empty
                // progress hides the row altogether.
                if (!TextUtils.isEmpty(lastMaxProgress)) {
                    int valueLength = lastMaxProgress.length();
                    title.setMaxWidth(ScreenUtils.dpToPx(title.getResources(), valueLength >= 7 ? 130 : 140));
                } else {
                    m.setVisibility(View.GONE);
                    continue;
                }

                TextView subTitle = (TextView) m.findViewById(ViewIds.task_progress_text);
                subTitle.setText(String.format("(%s)", lastMaxProgress));
                TextView coinNumber = (TextView) m.findViewById(ViewIds.task_progress_start);
                coinNumber.setText(String.format("0%s", getMeasureUnit(lastTaskItemDTO)));
                //logo
                ImageLoader.loadImage((ImageView) m.findViewById(ViewIds.task_icon), lastTaskItemDTO.getUserTaskDto().getIcon());
                //分段任务的进度条
                List<Float> lastProgressList = parseProgressList(lastTaskItemDTO.getProgress());
                // 过程节点，只保留第一个子视图
                FrameLayout subContainer = m.findViewById(ViewIds.progress_node_container);
                if (subContainer.getChildCount() > 1) {
                    // i is not incremented because each removal shifts the next child into index
                    // 1, so the loop runs until only the first child remains.
                    for (int i = 1; i < subContainer.getChildCount(); ) {
                        subContainer.removeViewAt(i);
                    }
                }

                // 进度条最大宽度
                final float maxWidth = ScreenUtils.dpToPx(container.getResources(), 291);
                // The default bar fill is the last stage's current value over its target. "30/100"
                // gives 0.3.
                final float lastPercent = lastProgressList.get(0) / lastProgressList.get(1);
                float finalPercent = lastPercent;

                View progressBar = m.findViewById(ViewIds.task_progress_bar);
                boolean last = false;
                for (int i = 0; i < mTaskItemDTOS.size(); i++) {
                    TaskItemDTO mTaskItemDTO = mTaskItemDTOS.get(i);
                    List<Float> mProgressList = parseProgressList(mTaskItemDTO.getProgress());
                    // 每一个阶段的边界值 比如（10）
                    final float percentSize = mProgressList.get(1) / lastProgressList.get(1)
                            * maxWidth;
                    View item = LayoutInflater.from(container.getContext()).inflate(LayoutIds.item_progress_node,
                            subContainer,
                            false);

                    ImageView progressIcon = item.findViewById(ViewIds.progress_node_icon);
                    TextView textView = item.findViewById(ViewIds.progress_node_text);
                    TextView coinGainTextView = m.findViewById(ViewIds.task_coin_award);
                    // These award texts belong to the row and are rewritten on every pass, so they
                    // end up showing the last stage's amounts. A missing growth amount shows as 0.
                    coinGainTextView.setText(String.format("%s 轻游币", mTaskItemDTO.getAwardAmount()));
                    if (mTaskItemDTO.getGrowthAwardAmount() != null) {
                        TextView growthTextView = m.findViewById(ViewIds.task_growth_award);
                        growthTextView.setText(String.format("%s EXP", mTaskItemDTO.getGrowthAwardAmount()));
                    } else {
                        TextView growthTextView = m.findViewById(ViewIds.task_growth_award);
                        growthTextView.setText(String.format("%s EXP", "0"));
                    }
                    textView.setText(String.format("%d%s", mProgressList.get(1).intValue(), getMeasureUnit(mTaskItemDTO)));

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) item.getLayoutParams();
                    LinearLayout.LayoutParams imageLayoutParams =
                            (LinearLayout.LayoutParams) progressIcon.getLayoutParams();
                    // Inner nodes are placed by margin with centered icons. The final node is
                    // pinned to the end of the bar instead.
                    if (i < mTaskItemDTOS.size() - 1) {
                        layoutParams.setMarginStart((int) percentSize);
                        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        imageLayoutParams.gravity = Gravity.END;
                        layoutParams.gravity = Gravity.END;
                    }
                    progressIcon.setLayoutParams(imageLayoutParams);
                    UserTaskDto userTaskDto = mTaskItemDTO.getUserTaskDto();
                    boolean isAccomplishedState = (userTaskDto.getStatus() == 3);
                    boolean isFinished = isAccomplishedState && (i == mTaskItemDTOS.size() - 1);

                    // 第一个未领取的阶段（或最后一个阶段）绑定按钮
                    if (!last && (!isAccomplishedState || isFinished)) {
                        bindTaskButton(userTaskDto, m.findViewById(ViewIds.task_button),
                                () -> {
                                    ChainTaskCardViewHolder.this.bind(taskCard);
                                }, "30", 0);
                        if (userTaskDto.getStatus() == 2) {
                            finalPercent = (mProgressList.get(0) / lastProgressList.get(1));
                        }
                        last = true;
                    }

                    progressIcon.setImageResource(isAccomplishedState ? DrawableRes.progress_node_done : DrawableRes.progress_node_undone);
                    textView.setTextColor(isAccomplishedState ? -163034 : -5066062);
                    subContainer.addView(item);
                }
                progressBar.getLayoutParams().width = calculateWidth((int) maxWidth, finalPercent);
            }
        }
    }

    /**
     * Splits on "/" and parses every piece as a float, so "3/10" gives [3.0, 10.0]. A non-numeric
     * piece throws NumberFormatException, and callers read indices 0 and 1 without checking the
     * size.
     */
    private List<Float> parseProgressList(String progress) {
        List<Float> list = new ArrayList<>();
        for (String s : progress.split("/")) {
            list.add(Float.parseFloat(s));
        }
        return list;
    }

    class TaskCardHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView iconView;

        public TaskCardHeaderViewHolder(Context context) {
            this(LayoutInflater.from(context).inflate(LayoutIds.item_task_card_header, new LinearLayout(context), false));
        }

        public TaskCardHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.card_title);
            iconView = itemView.findViewById(ViewIds.card_icon);
        }

        /**
         * When an icon URL is present, the icon is shown and the title is indented 6dp after it.
         * Otherwise the icon is hidden and the title starts 16dp in.
         */
        public void bind(TaskCardDTO taskCard) {
            if (taskCard.getIcon() != null && !TextUtils.isEmpty(taskCard.getIcon())
                    && !taskCard.getIcon().equals("")) {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(iconView, taskCard.getIcon());
                titleView.setPadding(ScreenUtils.dpToPx(context.getResources(), 6), 0, 0, 0);

            } else {
                iconView.setVisibility(View.GONE);
                titleView.setPadding(ScreenUtils.dpToPx(context.getResources(), 16), 0, 0, 0);
            }
            titleView.setText(taskCard.getTitle());
        }
    }

    public boolean hasData() {
        // Ready once task cards are set; the list of task cards may be empty. Sign-in data is
        // never set on this adapter, which has no row for it.
        return taskCards != null;
    }
}
