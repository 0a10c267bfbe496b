/*
 * Drives a RecyclerView for a coin-task screen. The setters store the integral values, banner card
 * and task cards. rebuildItems flattens them into a list of ListItem entries, each a type code
 * plus a payload, and onCreateViewHolder and onBindViewHolder map each code to one of the inner
 * holder classes. Those holders read adapter state such as context, the exposure flags and
 * coinCount. Task buttons are styled by bindTaskButton from the task status. Their clicks go
 * through checkNetworkAndClick into onAssignmentClick, which claims rewards through
 * AssignmentDataManager and reports results as AssignmentEvent posts on EventBus2.
 */
package com.oplus.play.module.welfare.component.export.assignment;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.card.BannerScrollCard;
import com.nearme.play.card.impl.util.Utils;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.uiwidget.QgButton;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;
import gf.CardItemClickCallback;
import app.card.util.ViewUtils2;
import util.DensityUtil;
import qi.ImageLoader;
import qx.AssignmentEvent;
import network.NetworkUtil;
import t1.ParamBuilder;
import ug.UrlBuilder;
import xg.ApkInstallNotifier;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import xg.KeyboardUtil;

/**
 * 金币中心的任务
 *
 */
public class GoldAssignmentAdapter extends RecyclerView.Adapter {
    /**
     * Flat display list; position in this list is what getItemViewType and onBindViewHolder index.
     * It is only replaced as a whole by rebuildItems, so it stays consistent with the last
     * notifyDataSetChanged.
     */
    private final List<ListItem> items;
    private final Context context;
    /**
     * Bound to onAssignmentClick in the constructor. Task-button clicks reach it through
     * checkNetworkAndClick, and the lucky-card holder passes it on when it binds a drawn card.
     */
    private final ItemClickListener itemClickHandler;
    //sign in info
    private CurrentTurnSignInDto signInData;
    /**
     * Set from the animate flag of setIntegralValues and cleared by the first bind of the type-11
     * header. The header therefore animates at most once per setIntegralValues call, not on later
     * rebinds from scrolling.
     */
    private boolean integralDirty;
    /**
     * Two slots: index 0 holds the credit and index 1 the increase. Allocated lazily and then
     * reused, so a type-11 item built earlier refers to the same array that later calls overwrite.
     */
    long[] integralValues;
    private CoinMarketDto coinMarket;
    //task data
    private List taskCards; // TaskCardDTO[]
    //event data
    private CardDto eventCard;
    /**
     * When non-null, rebuildItems turns this card into a type-10 banner row placed after the
     * header rows and before the task cards.
     */
    private CardDto bannerCard;
    /**
     * Sent as the coin_num query parameter when the coin-market page is opened from
     * CoinMarketHolder.
     */
    private long coinCount;
    /**
     * Shared instance from AssignmentDataManager.getInstance(); onAssignmentClick uses it to
     * refresh and to claim rewards.
     */
    private final AssignmentDataManager taskManager;
    /**
     * Exposure statistics for the coin market and the banner are sent only while these flags are
     * false. Because the flags live on the adapter, recycled or recreated holders do not send them
     * again.
     */
    private boolean coinMarketExposed;
    private boolean bannerExposed;

    /**
     * The context is used to inflate every holder and to show toasts. drawLuckyCard casts it to
     * Activity on API 21 and above, so in practice it must be an Activity.
     */
    public GoldAssignmentAdapter(Context context) {
        TraceWeaver.i(95844);
        this.items = new ArrayList<>();
        this.coinMarketExposed = false;
        this.bannerExposed = false;
        this.context = context;
        this.itemClickHandler = this::onAssignmentClick;
        this.taskManager = AssignmentDataManager.getInstance();
        TraceWeaver.o(95844);
    }

    /**
     * Each setter takes a reload flag so a caller can store several pieces of data and then
     * rebuild the list only once, on the last call.
     */
    void setEventCard(CardDto cardDto, boolean reload) {
        TraceWeaver.i(95885);
        this.eventCard = cardDto;
        if(reload) {
            rebuildItems();
        }
        TraceWeaver.o(95885);
    }

    void setBannerCard(CardDto cardDto, boolean reload) {
        TraceWeaver.i(95887);
        this.bannerCard = cardDto;
        if(reload) {
            rebuildItems();
        }
        TraceWeaver.o(95887);
    }

    /**
     * Unlike the other setters, this one rebuilds unconditionally, so the header row appears or
     * updates as soon as values arrive.
     */
    void setIntegralValues(long credit, long increasedIntegral, boolean animate) {
        TraceWeaver.i(95881);
        if(integralValues == null) {
            integralValues = new long[2];
        }
        integralValues[0] = credit;
        integralValues[1] = increasedIntegral;
        this.integralDirty = animate;
        rebuildItems();
        TraceWeaver.o(95881);
    }

    void setCoinMarket(CoinMarketDto coinMarket, boolean reload){
        TraceWeaver.i(95889);
        this.coinMarket = coinMarket;
        if(reload) {
            rebuildItems();
        }
        TraceWeaver.o(95889);
    }

    public void setTaskCards(List task, boolean update) {
        TraceWeaver.i(95892);
        this.taskCards = task;
        if(update) {
            rebuildItems();
        }
        TraceWeaver.o(95892);
    }

    /**
     * Builds the new list in a fixed order: integral header (11), then sign-in (1), then banner
     * (10), then a title row (2) followed by a body row for each accepted task card. Nothing is
     * added for a piece of data that is still null.
     */
    public void rebuildItems() {
        TraceWeaver.i(95895);
        List tmpList = new ArrayList<>();
        //add sign-in item
        if(integralValues != null) {
            tmpList.add(new ListItem(11, integralValues));
        }
        if(signInData != null) {
            tmpList.add(new ListItem(1, signInData));
        }

        //add event banner
        if (bannerCard != null) {
            tmpList.add(new ListItem(10, bannerCard));
        }

        if (this.taskCards != null) {
            // Sorts the caller's list in place, ascending by type code. Collections.sort is
            // stable, so cards with equal codes keep the order the caller gave.
            Collections.sort(this.taskCards, (o1, o2) -> {
                TaskCardDTO card1 = (TaskCardDTO) o1;
                TaskCardDTO card2 = (TaskCardDTO) o2;
                return compareByType(card1, card2);
            });
            for (int i = 0; i < taskCards.size(); i++) {
                Object mo = taskCards.get(i);
                if (mo instanceof TaskCardDTO) {
                    TaskCardDTO card = (TaskCardDTO) mo;
                    List<TaskViewDTO> taskViewList = card.getTaskViewList();
                    // Filtering looks only at the first TaskViewDTO of the card, so each card must
                    // have at least one view.
                    List<TaskItemDTO> taskList = taskViewList.get(0).getTaskList();
                    // Cards whose first view has no tasks are dropped entirely, title row
                    // included.
                    if (taskList == null || taskList.size() <= 0) {
                        continue;
                    }

                    int cardType = card.getType().getCode();
                    // A card with type code 1 needs at least three tasks. For example, a card with
                    // two tasks is logged and skipped.
                    if (cardType == 1 && taskList.size() < 3) {
                        Logger.debug("DailyTask", card.toString());
                        continue;
                    }
                    // The code-2 checks apply only while no lucky-card record is stored. With no
                    // record, the card needs two or more tasks and at least one task whose status
                    // is below 3. Once a record exists, the card is kept so the picked card can be
                    // shown again.
                    if (cardType == 2 && TextUtils.isEmpty(ApkInstallNotifier.getTaskRecord(context))) {
                        if (taskList.size() < 2) {
                            continue;
                        }
                        boolean allDone = true;
                        for (TaskItemDTO task : taskList) {
                            // Status 3 counts as done here, matching the finished state in
                            // bindTaskButton. One task below 3 is enough to keep the card.
                            if (task.getUserTaskDto().getStatus() < 3) {
                                allDone = false;
                                break;
                            }
                        }
                        if (allDone) {
                            continue;
                        }
                    }
                    // The title row always comes directly before its card's body row, so the two
                    // appear as a pair in the list.
                    tmpList.add(new ListItem(2, card));
                    Logger.debug("GoldCoinTask", card.toString());
                    // The body row type depends on the card enum. Challenge, everyday and flip
                    // cards pass only the first TaskViewDTO. Chain cards pass the whole card,
                    // because ChainTaskHolder walks every view. Any other type gets a title row
                    // with no body.
                    switch (card.getType()) {
                        case CHALLENGE_TASK:
                            tmpList.add(new ListItem(8, taskViewList.get(0)));
                            break;
                        case EVERYDAY_TASK:
                            tmpList.add(new ListItem(6, taskViewList.get(0)));
                            break;
                        case CHAIN_TASK:
                            tmpList.add(new ListItem(9, card));
                            break;
                        case FLIP_TASK:
                            tmpList.add(new ListItem(7, taskViewList.get(0)));
                            break;
                        default:
                            // do nothing.
                            break;
                    }
                }
            }
        }

        // Swapping in the finished list only at this point means getItemCount and binds never see
        // a half-built list.
        items.clear();
        items.addAll(tmpList);
        notifyDataSetChanged();
        Logger.debug("GoldAssignmentAdapter", "rebuildCache size=" + items.size());
        TraceWeaver.o(95895);
    }

    /**
     * Orders cards by ascending type code. For example, codes 2 and 1 give 1, so the code-1 card
     * sorts first.
     */
    private static int compareByType(TaskCardDTO card1, TaskCardDTO card2) {
        return card1.getType().getCode() - card2.getType().getCode();
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(95873);
        int size = items.size();
        TraceWeaver.o(95873);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(95876);
        // The view type is the ListItem code itself, so onCreateViewHolder and onBindViewHolder
        // must agree on the same numbers.
        int type = items.get(position).itemType;
        TraceWeaver.o(95876);
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(95866);
        // Each case below casts the holder and payload by type code. This relies on the holder
        // having been created for the same code by onCreateViewHolder.
        ListItem data = items.get(position);
        if (data == null) {
            // The early return still closes the trace section, so each TraceWeaver.i with a number
            // is matched by an o with the same number on this path.
            TraceWeaver.o(95866);
            return;
        }
        switch (data.itemType){
            case 2 :
                ((TaskTitleHolder) holder).bindTitle((TaskCardDTO) data.itemData);
                break ;
            case 4 :
                ((BannerScrollHolder) holder).bindBannerScroll((CardDto) data.itemData);
                break;
            case 5 :
                ((CoinMarketHolder) holder).bindCoinMarket((CoinMarketDto) data.itemData );
                break;
            case 6 :
                DailyTaskHolder dtHolder = (DailyTaskHolder) holder;
                dtHolder.bindDailyTasks((TaskViewDTO) data.itemData);
                break;
            case 7 :
                LuckyCardHolder lcHolder = (LuckyCardHolder) holder;
                lcHolder.bindTaskList((TaskViewDTO) data.itemData);
                break;
            case 8 :
                ChallengeTaskHolder challengeTaskHolder = (ChallengeTaskHolder) holder;
                challengeTaskHolder.bindChallengeTasks((TaskViewDTO) data.itemData);
                break;
            case 9 :
                ChainTaskHolder ctHolder = (ChainTaskHolder) holder;
                ctHolder.bindChainCard((TaskCardDTO) data.itemData);
                break;
            case 10 :
                ((BannerHolder) holder).bindBanners((CardDto) data.itemData);
                break;
            case 11 :
                // Keeps the most recently bound header holder, which is what getIntegralData
                // queries for its location.
                this.integralHolder = ((IntegralAndExperiencesHolder) holder);
                integralHolder.bindValues((long[]) data.itemData, this.integralDirty);
                // Cleared after one bind, so a rebind caused by scrolling shows the values without
                // replaying the animation.
                this.integralDirty = false;
                break ;
            default: break;
        }
        TraceWeaver.o(95866);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(95853);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 10 :
                holder = new BannerHolder(context);
                break;
            case 0 :
                holder = new GuideHolder(context);
                break ;
            case 11 :
                // The header holder is remembered as soon as it is created, so getIntegralData can
                // answer before the first bind.
                holder = integralHolder = new IntegralAndExperiencesHolder(context);
                break ;
            case 9 :
                holder = new ChainTaskHolder(context);
                break ;
            case 6 :
                holder = new DailyTaskHolder(context);
                break ;
            case 7 :
                holder = new LuckyCardHolder(context);
                break ;
            case 8 :
                holder = new ChallengeTaskHolder(context);
                break ;
            case 2 :
                holder = new TaskTitleHolder(context);
                break ;
            case 5 :
                holder = new CoinMarketHolder(context) ;
                break ;
            case 4 :
                holder = new BannerScrollHolder(context) ;
                break;
            default:
                // do nothing
                break;
        }
        TraceWeaver.o(95853);
        return holder;
    }

    /**
     * Runs in a fixed order: hide the keyboard, require a network, require a login, then dispatch
     * on type. Type 1 asks the task manager to refresh. Type 3 with a UserTaskDto either claims
     * the reward or posts an AssignmentEvent with code 10 carrying the task.
     */
    public void onAssignmentClick(int type, Object data, View view, Runnable afterClickAction, String pageName) {
        TraceWeaver.i(95936);
        Logger.debug("GoldAssignmentAdapter", "onItemClick type=" + type + ", data=" + data);
        KeyboardUtil.hideKeyboard(view);
        // Repeats the network check because this method is also reachable directly as the
        // listener; without a network it shows a short toast and stops.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.common_tips_no_internet), Toast.LENGTH_SHORT).show();
            TraceWeaver.o(95936);
            return;
        }
        // When the user is not logged in, only a login request is made and the click is dropped;
        // the user has to tap again afterwards.
        if (!BaseApp.getInstance().isLoggedIn()) {
            BaseApp.getInstance().requestLogin();
            TraceWeaver.o(95936);
            return;
        }
        switch (type) {
            case 1:
                taskManager.refresh();
                break;
            case 3:
                if (data instanceof UserTaskDto) {
                    UserTaskDto task = (UserTaskDto) data;
                    // Status 2 is the claimable state, shown with the get label by bindTaskButton.
                    // Other statuses post an event instead of claiming.
                    if (task.getStatus() == 2) {
                        // The reward callback hands the returned TaskRewardDto, together with the
                        // original task, view and page name, to onRewardReceived.
                        taskManager.receiveReward(task.getTaskId(), task.getBizType(),
                                (rewardDto) -> onRewardReceived(task, afterClickAction, view, pageName, rewardDto));
                    } else {
                        EventBus2.post(new AssignmentEvent(10, true, task));
                    }
                }
                break;
            default:
                break;
        }
        TraceWeaver.o(95936);
    }

    /**
     * Marks the task as received locally (status 3) so the next bind shows the finished style
     * without a reload. With no after-action, it restyles the tapped button directly, so the view
     * must be a QgButton. With an after-action, such as the chain card's rebind, it runs that
     * instead. It then sends a click statistic and posts the reward.
     */
    private void onRewardReceived(UserTaskDto task, Runnable afterClickAction, View view, String pageName, TaskRewardDto rewardDto) {
        // 更改本地状态
        task.setStatus(3);
        if (afterClickAction == null) {
            // Style 1 is used only when the page name is "29", which is the name bindCardItem
            // passes for lucky cards. All other callers restyle with style 0.
            bindTaskButton(task, (QgButton) view, afterClickAction, pageName, "29".equals(pageName) ? 1 : 0);
        } else {
            afterClickAction.run();
        }
        StatContext.getInstance().createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("module_id", StatPageManager.get().getModuleId())
                .add("page_id", "5102")
                .add("type", "0")
                .add("kind", pageName)
                .add("action", "4")
                .add("button_content", "领奖")
                .add("task_id", String.valueOf(task.getTaskId()))
                .add("points", String.valueOf(rewardDto.getCount()))
                .send();
        // Posts the reward as an AssignmentEvent with code 5 for subscribers of EventBus2.
        EventBus2.post(new AssignmentEvent(5, true, rewardDto));
    }

    /**
     * Calls the listener with type 3 only when a network is available. Otherwise it shows a long
     * toast and the click has no further effect.
     */
    private void checkNetworkAndClick(UserTaskDto task, Runnable afterAction, String pageName, View view) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            itemClickHandler.onItemClick(3, task, view, afterAction, pageName);
        } else {
            Toast.makeText(context, R.string.assignment_no_network, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true for every event, so a button given this listener consumes its touches and its
     * click listener is never reached.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Set both when the header holder is created and when it is bound. It stays null until a
     * type-11 row has been created.
     */
    private IntegralAndExperiencesHolder integralHolder;
    /**
     * Returns null before any header holder exists; after that it returns whatever location array
     * the holder reports.
     */
    public int[] getIntegralData() {
        TraceWeaver.i(95862);
        if(this.integralHolder == null) {
            TraceWeaver.o(95862);
            return null;
        }
        int[] result = this.integralHolder.getIntegralLocation();
        TraceWeaver.o(95862);
        return result;
    }

    static {
        TraceWeaver.i(95956);
        // Assigned once when the class loads, before any adapter can bind a button, and shared by
        // all instances because the field is static.
        touchListener = GoldAssignmentAdapter::consumeTouch;
        TraceWeaver.o(95956);
    }

    /**
     * Same signature as onAssignmentClick. The Runnable is the after-reward action passed on to
     * onRewardReceived.
     */
    interface ItemClickListener {
        void onItemClick(int type, Object data, View view, Runnable initiator, String pageName);
    }

    /**
     * Shows two banners side by side, a start slot and an end slot, from the welfare_event_banner
     * layout.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private final ImageView startBg;

        private final TextView startTitle;

        private final TextView startDesc;

        private final ImageView endBg;

        private final TextView endTitle;

        private final TextView endDesc;

        /**
         * Each child container is looked up first and the views are searched inside it, so the
         * same ids in both halves resolve to separate views.
         */
        public BannerHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(95617);
            ViewGroup startView = (ViewGroup) itemView.findViewById(R.id.banner_child_start);
            startBg = startView.findViewById(R.id.bg);
            startTitle = startView.findViewById(R.id.title);
            startDesc = startView.findViewById(R.id.desc);
            ViewGroup endView = (ViewGroup) itemView.findViewById(R.id.banner_child_end);
            endBg = endView.findViewById(R.id.bg);
            endTitle = endView.findViewById(R.id.title);
            endDesc = endView.findViewById(R.id.desc);
            ViewUtils2.setPressFeedback(startBg, startView, true);
            ViewUtils2.setPressFeedback(endBg, endView, true);
            TraceWeaver.o(95617);
        }

        /**
         * Sends a click statistic with pos "0" and then opens the banner's action parameter
         * through BaseApp. onEndBannerClick does the same with pos "1".
         */
        private void onStartBannerClick(BannerDto voucherDto, View view) {
            StatContext.getInstance()
                    .init(StatEventType.COMMON_DIALOG_CLICK_COMMON)
                    .put("module_id", StatPageManager.get().getModuleId())
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "41")
                    .put("ods_id", voucherDto.getOdsId())
                    .put("pos", "0")
                    .send();
            BaseApp.getInstance().startAction(itemView.getContext(), voucherDto.getActionParam(), "");
        }

        private void onEndBannerClick(BannerDto voucherDto, View view) {
            StatContext.getInstance()
                    .init(StatEventType.COMMON_DIALOG_CLICK_COMMON)
                    .put("module_id", StatPageManager.get().getModuleId())
                    .put("page_id", "5102")
                    .put("type", "0")
                    .put("kind", "41")
                    .put("ods_id", voucherDto.getOdsId())
                    .put("pos", "1")
                    .send();
            BaseApp.getInstance().startAction(itemView.getContext(), voucherDto.getActionParam(), "");
        }

        /**
         * Needs a card with at least two resources, and both of the first two must be BannerDto.
         * Otherwise it returns without touching the views. Resources after the second are ignored.
         */
        public void bindBanners(CardDto voucherDto) {
            TraceWeaver.i(95627);
            if(voucherDto == null || voucherDto.getResourceDtoList() == null
                    || voucherDto.getResourceDtoList().size() < 2) {
                TraceWeaver.o(95627);
                return;
            }
            if(voucherDto.getResourceDtoList().get(0) instanceof BannerDto
                    && voucherDto.getResourceDtoList().get(1) instanceof BannerDto) {
                BannerDto startDto = (BannerDto) voucherDto.getResourceDtoList().get(0);
                ImageLoader.load(startBg, startDto.getPicUrl());
                startBg.setOnClickListener(v -> onStartBannerClick(startDto, v));
                startTitle.setText(startDto.getTitle());
                startDesc.setText(startDto.getSubTitle());
                BannerDto endDto = (BannerDto) voucherDto.getResourceDtoList().get(1);
                ImageLoader.load(endBg, endDto.getPicUrl());
                endBg.setOnClickListener(v -> onEndBannerClick(endDto, v));
                endTitle.setText(endDto.getTitle());
                endDesc.setText(endDto.getSubTitle());
                // Both banners' exposure events are sent together, once per adapter, guarded by
                // the outer bannerExposed flag.
                if (!bannerExposed) {
                    bannerExposed = true;
                    StatContext.getInstance()
                            .createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatPageManager.get().getModuleId())
                            .add("page_id", "5102")
                            .add("kind", "41")
                            .add("type", "1")
                            .add("ods_id", startDto.getOdsId())
                            .add("pos", "0")
                            .send();
                    StatContext.getInstance()
                            .createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatPageManager.get().getModuleId())
                            .add("page_id", "5102")
                            .add("kind", "41")
                            .add("type", "1")
                            .add("ods_id", endDto.getOdsId())
                            .add("pos", "1")
                            .send();
                }
            }
            TraceWeaver.o(95627);
        }

        BannerHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.welfare_event_banner, null, false));
            TraceWeaver.i(95623);
            TraceWeaver.o(95623);
        }
    }

    /**
     * Shows the coin-market entry (image and title) from the market_banner layout.
     */
    class CoinMarketHolder extends RecyclerView.ViewHolder {
        private final ImageView coinImage;

        private final TextView coinTitle;

        public CoinMarketHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(95785);
            coinImage = itemView.findViewById(R.id.bg_image);
            coinTitle = itemView.findViewById(R.id.title);
            TraceWeaver.o(95785);
        }

        /**
         * Sends a click statistic and then builds the gold-market page URL with the web link,
         * title and coin_num query parameters, which is opened through BaseApp.
         */
        private void onCoinMarketClick(String link, String name, View view){
            StatContext.getInstance()
                    .createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .add("page_id", String.valueOf(StatPageManager.get().getPageId()))
                    .add("module_id", StatPageManager.get().getModuleId())
                    .add("kind", "20")
                    .add("type", "0")
                    .add("is_red", null)
                    .send();
            // context is the adapter's field here, not the inner constructor's parameter; when it
            // is null, only the statistic is sent.
            if (context != null) {
                HashMap<String, Object> queryParams = new HashMap<>();
                ParamBuilder.of(queryParams)
                        .put("weburl", link)
                        .put("title", name)
                        .put("coin_num", coinCount);
                String url = UrlBuilder.build(UrlBuilder.PageType.GOLD_MARKET.path(), queryParams);
                BaseApp.getInstance().startAction(context, url, "");
            }
        }

        /**
         * Reads the DTO without a null check, so coinMarket must not be null. The exposure
         * statistic is sent once per adapter through coinMarketExposed.
         */
        public void bindCoinMarket(CoinMarketDto coinMarket){
            TraceWeaver.i(95790);
            String link = coinMarket.getLink();
            String image = coinMarket.getImage();
            String name = coinMarket.getName();
            coinTitle.setText(name);
            ImageLoader.load(coinImage, image);
            if (!coinMarketExposed){
                coinMarketExposed = true;
                StatContext.getInstance()
                        .createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                        .add("page_id", String.valueOf(StatPageManager.get().getPageId()))
                        .add("module_id", StatPageManager.get().getModuleId())
                        .add("kind", "20")
                        .add("type", "1")
                        .add("is_red", null)
                        .send();
            }
            // The listener captures the link and name at bind time, so a later rebind with new
            // data replaces the listener.
            coinImage.setOnClickListener(v -> onCoinMarketClick(link, name, v));
            TraceWeaver.o(95790);
        }

        CoinMarketHolder(Context context){
            this(LayoutInflater.from(context).inflate( R.layout.market_banner , null , false));
            TraceWeaver.i(95787);
            TraceWeaver.o(95787);
        }
    }

    /**
     * The root view itself is the container of pre-inflated task cards from challenge_task_card.
     * Binding fills the first children and hides the rest.
     */
    class ChallengeTaskHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;

        public ChallengeTaskHolder(View view) {
            super(view);
            TraceWeaver.i(95533);
            this.container = (ViewGroup) view;
            TraceWeaver.o(95533);
        }

        public void bindChallengeTasks(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(95539);
            List<TaskItemDTO> list = taskViewDTO.getTaskList();
            // Shows at most 10 tasks. The container must already hold at least that many child
            // views. Children above the list size are hidden.
            for (int i = 0; i < Math.min(10, list.size()) ; i++) {
                View cardView = container.getChildAt(i);
                cardView.setVisibility(View.VISIBLE);
                TaskItemDTO taskItemDTO = list.get(i);
                UserTaskDto taskDto = taskItemDTO.getUserTaskDto();
                // Each child card must contain the task_icon, task_title, task_gold, task_grow_up,
                // progress_front and task_btn ids that are looked up here.
                ImageLoader.load((ImageView) cardView.findViewById(R.id.task_icon), taskDto.getIcon());
                ((TextView) cardView.findViewById(R.id.task_title)).setText(taskDto.getTitle());
                ((TextView) cardView.findViewById(R.id.task_gold)).setText(String.format("%s 轻游币", taskItemDTO.getAwardAmount()));
                // When there is no growth award, the EXP text is left unchanged, so a recycled
                // card can still show an older value.
                if (taskItemDTO.getGrowthAwardAmount() != null) {
                    ((TextView) cardView.findViewById(R.id.task_grow_up)).setText(String.format("%s EXP", taskItemDTO.getGrowthAwardAmount()));
                }

                View progress_bar = cardView.findViewById(R.id.progress_front);
                int totalWidth = DensityUtil.dpToPx(context.getResources(), 176.33F);
                // The progress string must have the form "a/b" with an integer b. For example,
                // "3/10" gives 0.3; if totalWidth came out as 529 px, computeBarWidth returns 158
                // px. A b of 0 makes the ratio infinite, and computeBarWidth clamps that to full
                // width.
                String[] progressPair = taskItemDTO.getProgress().split("/");
                float currentProgress = Float.parseFloat(progressPair[0]);
                int totalProgress = Integer.parseInt(progressPair[1]);
                float progress = currentProgress / totalProgress;
                ViewGroup.LayoutParams layoutParams = progress_bar.getLayoutParams();
                int dynamicWidth = computeBarWidth(totalWidth, progress);
                // Only the width field of the existing layout params is changed.
                layoutParams.width = dynamicWidth;

                QgButton taskBtn = cardView.findViewById(R.id.task_btn);
                // Challenge buttons use page name "28", style 0 and no after-action, so a claimed
                // reward restyles the tapped button in place.
                bindTaskButton(taskDto, taskBtn, null, "28", 0);
            }
            // Starts from the first unused child, so with 4 tasks children 4 onward are hidden;
            // with 10 or more tasks nothing is hidden except children past index 9.
            for (int i = Math.min(10, list.size()); i < container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(View.GONE);
            }
            TraceWeaver.o(95539);
        }

        public ChallengeTaskHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.challenge_task_card,
                    new LinearLayout(context), false));
            TraceWeaver.i(95536);
            TraceWeaver.o(95536);
        }
    }

    /**
     *
     * 该方法用于计算进度条的真实宽度。
     *
     * @param totalWidth 进度条的总宽度。
     * @param progress 进度条的当前进度。
     * @return 进度条的真实宽度。
     */
    public int computeBarWidth(int totalWidth, float progress) {
        TraceWeaver.i(95933);
        // Values above 1 are cut to 1 and the result is at least 1 px. For example, with 300 px,
        // 0.5 gives 150, 1.5 gives 300 and 0 gives 1.
        progress = progress > 1 ? 1 : progress;
        // 如果进度为零, 则进度条的长度为 1px
        int width = (int) Math.max((totalWidth * progress), 1);
        TraceWeaver.o(95933);
        return width;
    }

    /**
     * Shows three face-down cards. The user may draw one per stored record, and the drawn card is
     * later shown face-up in the position that was tapped.
     */
    class LuckyCardHolder extends RecyclerView.ViewHolder {
        private final ViewGroup cardContainer;
        /**
         * -1 in either field means no pick. Both are reloaded from the stored record on each
         * bindTaskList; pickedIndex selects which child shows the drawn task.
         */
        private long pickedTaskId = -1L;
        private int pickedIndex = -1;
        /**
         * With flipped true, the card_front view is shown and card_back is hidden and made
         * unclickable. With false, the back is shown again and can be tapped.
         */
        private void flipCard(View cardView, boolean flipped) {
            TraceWeaver.i(95700);
            int backFloor = R.id.card_back;
            // 重置动画
            cardView.clearAnimation();
            View toBackView = cardView.findViewById(R.id.card_front);
            View toFrontView = cardView.findViewById(backFloor);
            toBackView.setVisibility(flipped ? View.VISIBLE : View.GONE);
            toFrontView.setVisibility(flipped ? View.GONE : View.VISIBLE);
            toFrontView.setClickable(!flipped);
            TraceWeaver.o(95700);
        }
        public LuckyCardHolder(View view) {
            super(view);
            TraceWeaver.i(95681);
            cardContainer = ((ViewGroup) view);
            TraceWeaver.o(95681);
        }

        /**
         * After the login and one-draw checks, it picks a random task whose status is below 3,
         * stores the pick, opens TurnCardActivity and later turns the tapped card face-up. When no
         * unfinished task remains, nothing happens.
         */
        private void drawLuckyCard(List taskList, int index, View cardView, View finalView) {
            if (!BaseApp.getInstance().isLoggedIn()) {
                BaseApp.getInstance().requestLogin();
            } else if (pickedTaskId > 0) {
                Toast.makeText(context, "今日抽卡机会已用完，明天再来", Toast.LENGTH_SHORT).show();
            } else {
                TaskItemDTO pickedCard = null;
                // Finished entries are removed from the list as they are hit, so the loop ends.
                // This list is the one held by the bound TaskViewDTO, so the removals also affect
                // later binds.
                while (pickedCard == null && taskList.size() > 0) {
                    int resultIndex = new Random().nextInt(taskList.size());
                    TaskItemDTO task = (TaskItemDTO) taskList.get(resultIndex);
                    if (task.getUserTaskDto().getStatus() < 3) {
                        pickedCard = task;
                    } else {
                        taskList.remove(resultIndex);
                    }
                }
                if (pickedCard != null) {
                    pickedTaskId = pickedCard.getUserTaskDto().getTaskId();
                    pickedIndex = index;
                    // Stored as "taskId/index", for example "42/1". bindTaskList parses this back,
                    // and a non-empty record changes how rebuildItems filters type-2 cards.
                    ApkInstallNotifier.saveTaskRecord(cardContainer.getContext(), pickedTaskId + "/" + pickedIndex);
                    Intent intent = new Intent(context, TurnCardActivity.class);
                    UserTaskDto task = pickedCard.getUserTaskDto();
                    // The award texts are written onto the task before it is attached to the
                    // intent, so TurnCardActivity receives them as part of the task extra.
                    task.setExtAwardDesc(pickedCard.getAwardAmount());
                    task.setAwardDesc(pickedCard.getAwardAmount() + " 轻游币");
                    intent.putExtra("task", task);
                    intent.putExtra("growth", pickedCard.getGrowthAwardAmount());

                    final String transName = context.getString(R.string.turn_card_transition_name);
                    // On API 21 and above, the tapped card becomes the shared element, which
                    // requires context to be an Activity. Older versions start the activity
                    // without a transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        cardView.setTransitionName(transName);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(((Activity) context), cardView, transName);
                        context.startActivity(intent, options.toBundle());
                    } else {
                        context.startActivity(intent);
                    }
                    StatContext.getInstance().createEvent(StatEventType.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                            .add("module_id", StatPageManager.get().getModuleId())
                            .add("page_id", "5102")
                            .add("type", "0")
                            .add("kind", "29")
                            .add("action", "5")
                            .add("task_id", String.valueOf(pickedTaskId))
                            .send();
                    TaskItemDTO finalCard = pickedCard;
                    // After 600 ms the drawn card is bound face-up through refreshCard, using the
                    // pickedIndex set above.
                    finalView.postDelayed(() -> refreshCard(finalCard), 600);
                }
            }
        }

        private void refreshCard(TaskItemDTO itemDTO) {
            bindCardItem(itemDTO, itemClickHandler);
        }

        /**
         * Uses pickedIndex, which must point to an existing child. The card is turned face-up and
         * its button is bound with page name "29" and style 1, the lucky-card style.
         */
        private void bindCardItem(TaskItemDTO itemDTO, ItemClickListener itemClickHandler) {
            TraceWeaver.i(95698);
            UserTaskDto taskDto = itemDTO.getUserTaskDto();
            View cardView = cardContainer.getChildAt(pickedIndex);
            flipCard(cardView, true);
            ((TextView) cardView.findViewById(R.id.task_title)).setText(taskDto.getTitle());
            ((TextView) cardView.findViewById(R.id.task_reward)).setText(itemDTO.getAwardAmount());
            QgButton taskBtn = cardView.findViewById(R.id.task_btn);
            bindTaskButton(taskDto, taskBtn, null, "29", 1);
            TraceWeaver.o(95698);
        }

        /**
         * 绑定
         * @param taskViewDTO
         */
        public void bindTaskList(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(95686);
            List<TaskItemDTO> taskList = taskViewDTO.getTaskList();
            // A record such as "42/1" restores pickedTaskId 42 and pickedIndex 1. With no record,
            // both fields reset to -1, which allows a new draw.
            String record = ApkInstallNotifier.getTaskRecord(cardContainer.getContext());
            if (!TextUtils.isEmpty(record)) {
                // The record must contain a "/" separating two parts; an empty part maps to -1.
                String[] recordData = record.split("/");
                pickedTaskId = TextUtils.isEmpty(recordData[0]) ? -1L : Long.parseLong(recordData[0]);
                pickedIndex = TextUtils.isEmpty(recordData[1]) ? -1 : Integer.parseInt(recordData[1]);
            } else {
                pickedTaskId = -1L;
                pickedIndex = -1;
            }
            // Exactly three children are reset face-down and given draw handlers, so the layout
            // must provide at least three. Each handler captures its own index.
            for (int i = 0; i < 3; i++) {
                View cardView = cardContainer.getChildAt(i);
                flipCard(cardView, false);
                int backFloor = R.id.card_back;
                ViewUtils2.setPressFeedback(cardView.findViewById(backFloor), cardView.findViewById(backFloor), true);
                int index = i;
                cardView.findViewById(backFloor).setOnClickListener((finalView) -> drawLuckyCard(taskList, index, cardView, finalView));
            }

            boolean hasRecord = false;
            // If the recorded task is still in today's list, its card is shown face-up again at
            // the recorded position.
            for (int i = 0; i < taskList.size(); i++) {
                TaskItemDTO itemDTO = taskList.get(i);
                if (itemDTO.getUserTaskDto().getTaskId() == pickedTaskId) {
                    bindCardItem(itemDTO, itemClickHandler);
                    hasRecord = true;
                }
            }
            // If the recorded task is no longer listed, the id is reset so the user can draw
            // again; pickedIndex and the stored record are left as they are.
            if (!hasRecord) {
                pickedTaskId = -1L;
            }
            TraceWeaver.o(95686);

        }

        public LuckyCardHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.lucky_task_card,
                    new LinearLayout(context), false));
            TraceWeaver.i(95685);
            TraceWeaver.o(95685);
        }
    }

    /**
     * Splits on "/" and parses each part as a float, so "30/100" gives [30.0, 100.0]. Chain
     * binding reads indexes 0 and 1, so both parts must be present and numeric.
     */
    private List<Float> parseProgress(String progress) {
        TraceWeaver.i(95929);
        ArrayList<Float> progressList = new ArrayList<>();
        String[] progressPair = progress.split("/");
        for (String dataItem : progressPair) {
            progressList.add(Float.parseFloat(dataItem));
        }
        TraceWeaver.o(95929);
        return progressList;
    }

    /**
     *
     * 链式任务：每组任务取最后一条数据渲染标题和进度，并按里程碑展示各任务
     *
     */
    class ChainTaskHolder extends RecyclerView.ViewHolder {
        /**
         * The root view holds one pre-inflated child per chain group; child i is bound to task
         * view i.
         */
        private final ViewGroup container;

        public ChainTaskHolder(View view) {
            super(view);
            TraceWeaver.i(95461);
            this.container = (ViewGroup) view;
            TraceWeaver.o(95461);
        }

        /**
         * A null or empty unit becomes "", so the mark texts read as plain numbers.
         */
        private String getMeasureUnit(TaskItemDTO itemTask) {
            TraceWeaver.i(95466);
            String unitRes = itemTask.getMeasureUnit();
            if (TextUtils.isEmpty(unitRes)) {
                unitRes = "";
            }
            TraceWeaver.o(95466);
            return unitRes;
        }

        /**
         * Caps the number of groups bound at 5 and thus how many container children this holder
         * uses.
         */
        private static final int minChainCount = 5;

        /**
         * Passed as the after-reward action, so a claimed reward rebinds the whole chain card with
         * the locally updated status.
         */
        private void rebindChainCard(final TaskCardDTO card) {
            bindChainCard(card);
        }

        public void bindChainCard(final TaskCardDTO card) {
            TraceWeaver.i(95470);
            List<TaskViewDTO> taskViewList = card.getTaskViewList();
            // Binds up to five groups. For each, the last item supplies the title, subtitle, start
            // mark and icon, and every item adds a milestone marker.
            for (int i = 0; i < Math.min(minChainCount, taskViewList.size()); i++) {
                View child = container.getChildAt(i);
                List<TaskItemDTO> itemList = taskViewList.get(i).getTaskList();
                // A group with a null task list is skipped, and its child's visibility is left as
                // it was.
                if (itemList == null) {
                    continue;
                }
                child.setVisibility(View.VISIBLE);
                Logger.debug("ChainTaskCardViewHolder", itemList.toString());
                // Reads the last item without a size check, so a non-null list must also be
                // non-empty.
                TaskItemDTO lastItem = itemList.get(itemList.size() - 1);
                TextView taskTitle = ((TextView) child.findViewById(R.id.task_title));
                taskTitle.setText(lastItem.getUserTaskDto().getTitle());
                String progressText = lastItem.getProgress();
                if (!TextUtils.isEmpty(progressText)) {
                    int length = progressText.length();
                    // A progress text of 7 or more characters narrows the title: "120/1000" (8
                    // characters) gives 130 dp, while "30/100" gives 140 dp.
                    taskTitle.setMaxWidth(DensityUtil.dp2px(taskTitle.getResources(), length >= 7 ? 130.0F : 140.0F));
                } else {
                    child.setVisibility(View.GONE);
                    continue;
                }
                ((TextView) child.findViewById(R.id.task_subtitle)).setText("(" + progressText + ")");
                ((TextView) child.findViewById(R.id.start_mark)).setText(String.format("0%s", getMeasureUnit(lastItem)));
                ImageLoader.load(((ImageView) child.findViewById(R.id.task_icon)), lastItem.getUserTaskDto().getIcon());

                List<Float> progressList = parseProgress(lastItem.getProgress());
                ViewGroup milestoneContainer = child.findViewById(R.id.milestone_part);
                FrameLayout milestoneLayout = (FrameLayout) milestoneContainer;

                // remove old views
                if (milestoneLayout.getChildCount() > 1) {
                    for (int j = milestoneLayout.getChildCount() - 1; j >= 1; j--) {
                        milestoneLayout.removeViewAt(j);
                    }
                }

                int totalWidth = DensityUtil.dpToPx(container.getResources(), 291);
                float progress1 = progressList.get(0);
                float progress2 = progressList.get(1);
                // By default the bar shows the last item's progress, for example "30/100" gives
                // 0.3. Every item's progress string must parse as "a/b"; a group whose last item
                // has none is hidden above.
                float progress = progress1 / progress2;
                View progressBar = child.findViewById(R.id.progress_front);
                boolean pickedTask = false; // 是否已经选定要显示的任务了
                // Each marker is placed at the item's target divided by the last item's target.
                // For example, targets 10, 50 and 100 with a 873 px track put markers at 87 and
                // 436 px, and the last marker is pinned to the end.
                for (int j = 0; j < itemList.size(); j ++) {
                    TaskItemDTO itemDTO = itemList.get(j);
                    List<Float> progressList2 = parseProgress(itemDTO.getProgress());
                    float viewProgress = (progressList2.get(1) / progressList.get(1));
                    float progressValue = viewProgress * totalWidth;
                    View milestone = LayoutInflater.from(container.getContext()).inflate(R.layout.task_milestone_item, milestoneContainer, false);
                    ImageView icon = (ImageView) milestone.findViewById(R.id.reward_icon);
                    TextView mark = (TextView) milestone.findViewById(R.id.milestone_mark);

                    // The gold and EXP texts are rewritten on each pass, so after the loop they
                    // show the last item's values.
                    TextView goldText = (TextView) child.findViewById(R.id.task_gold);
                    goldText.setText(String.format("%s 轻游币", itemDTO.getAwardAmount()));
                    if (itemDTO.getGrowthAwardAmount() != null) {
                        ((TextView) child.findViewById(R.id.task_grow_up)).setText(String.format("%s EXP", itemDTO.getGrowthAwardAmount()));
                    } else {
                        ((TextView) child.findViewById(R.id.task_grow_up)).setText(String.format("%s EXP", "0"));
                    }
                    mark.setText(String.format("%d%s", progressList2.get(1).intValue(), getMeasureUnit(itemDTO)));
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) milestone.getLayoutParams();
                    LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    // Markers other than the last are positioned by start margin with a centered
                    // icon; the last one uses end gravity instead of a margin.
                    if (j < itemList.size() - 1) {
                        layoutParams.setMarginStart((int) progressValue);
                        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        imageLayoutParams.gravity = Gravity.END;
                        layoutParams.gravity = Gravity.END;
                    }
                    icon.setLayoutParams(imageLayoutParams);

                    UserTaskDto userTaskDto = itemDTO.getUserTaskDto();
                    boolean done = userTaskDto.getStatus() == 3;

                    // 按钮绑定第一个未完成的任务, 全部完成时绑定最后一项
                    if (!pickedTask && (!done || j == itemList.size() - 1)) {
                        pickedTask = true;
                        QgButton taskButton = child.findViewById(R.id.task_btn);
                        bindTaskButton(userTaskDto, taskButton, () -> rebindChainCard(card), "30", 0);
                        if (userTaskDto.getStatus() == 2) {
                            // When the chosen item can be claimed, the bar shows its current value
                            // against the chain's final target. For example, "50/50" with a final
                            // target of 100 gives 0.5 instead of the default ratio.
                            progress = progressList2.get(0) / progressList.get(1);
                        }
                    }

                    // Completed items get the chain_start icon and an orange mark; the rest get
                    // the inactive icon and a grey mark.
                    icon.setImageResource(done ? R.drawable.chain_start : R.drawable.chain_reward_inactive);
                    mark.setTextColor(done ? 0xFFFD8326 : 0xFFB2B2B2);
                    milestoneLayout.addView(milestone);
                }

                // The bar width is set once per group after the loop, so the claimable override
                // above takes effect.
                ViewGroup.LayoutParams layoutParams = progressBar.getLayoutParams();
                int dynamicWidth = computeBarWidth(totalWidth, progress);
                layoutParams.width = dynamicWidth;
            }
            TraceWeaver.o(95470);
        }

        public ChainTaskHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.chain_task_card,
                    new LinearLayout(context), false));
            TraceWeaver.i(95463);
            TraceWeaver.o(95463);
        }

    }

    /**
     *
     * 每日任务
     *
     */
    class DailyTaskHolder extends RecyclerView.ViewHolder {
        private final ViewGroup container;
        /**
         * The row container that bindDailyTasks empties and refills on each bind.
         */
        private final LinearLayout dailyTaskList;

        public DailyTaskHolder(View view) {
            super(view);
            TraceWeaver.i(95566);
            this.container = (ViewGroup) view;
            this.dailyTaskList = view.findViewById(R.id.daily_task_item);
            TraceWeaver.o(95566);
        }

        /**
         * Recreates one row per task on each bind instead of reusing rows, so the row count always
         * matches the current list.
         */
        public void bindDailyTasks(TaskViewDTO taskViewDTO) {
            TraceWeaver.i(95571);
            List<TaskItemDTO>  taskList = taskViewDTO.getTaskList();
            dailyTaskList.removeAllViews();
            for (int i = 0; i < taskList.size(); i++) {
                View cardView = LayoutInflater.from(context).inflate(R.layout.daily_task_card_item, container, false);
                RelativeLayout taskGroup = cardView.findViewById(R.id.task_view_group);

                // The first row gets a 16 dp top margin and later rows get 14 dp.
                if (i == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    params.topMargin = DensityUtil.dpToPx(context.getResources(), 16f);
                    taskGroup.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    params.topMargin = DensityUtil.dpToPx(context.getResources(), 14f);
                    taskGroup.setLayoutParams(params);
                }

                // The last row's margins replace the ones set above; a single row keeps the first
                // row's 16dp top margin.
                if (i == taskList.size() - 1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) taskGroup.getLayoutParams();
                    params.topMargin = DensityUtil.dpToPx(context.getResources(), i == 0 ? 16f : 14f);
                    params.bottomMargin = DensityUtil.dpToPx(context.getResources(), 16f);
                    taskGroup.setLayoutParams(params);
                }

                TaskItemDTO itemDTO = taskList.get(i);
                UserTaskDto taskDto = itemDTO.getUserTaskDto();
                // The award text is copied onto the task itself before the button is bound.
                taskDto.setAwardDesc(itemDTO.getAwardAmount());
                ImageLoader.load((ImageView) cardView.findViewById(R.id.task_icon), taskDto.getIcon());
                ((TextView) cardView.findViewById(R.id.task_title)).setText(taskDto.getTitle());
                ((TextView) cardView.findViewById(R.id.task_gold)).setText(String.format("%s 轻游币", itemDTO.getAwardAmount()));
                if (itemDTO.getGrowthAwardAmount() != null) {
                    ((TextView) cardView.findViewById(R.id.task_grow_up)).setText(String.format("%s EXP", itemDTO.getGrowthAwardAmount()));
                }

                QgButton taskBtn = cardView.findViewById(R.id.task_btn);
                // Daily buttons use page name "27", style 0 and no after-action, so a claimed
                // reward restyles the tapped button in place.
                bindTaskButton(taskDto, taskBtn, null, "27", 0);
                dailyTaskList.addView(cardView);
            }
            TraceWeaver.o(95571);
        }

        public DailyTaskHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.daily_task_card,
                    new LinearLayout(context), false));
            TraceWeaver.i(95568);
            TraceWeaver.o(95568);
        }
    }

    /**
     * Wraps a CardViewHolder whose item view becomes this holder's view. Binding is delegated to
     * the card that the wrapped holder owns.
     */
    class BannerScrollHolder extends RecyclerView.ViewHolder {
        private final CardViewHolder cardHolder;
        BannerScrollHolder(CardViewHolder cardViewHolder) {
            super(cardViewHolder.itemView);
            TraceWeaver.i(95440);
            this.cardHolder = cardViewHolder;
            TraceWeaver.o(95440);
        }

        void bindBannerScroll(CardDto card) {
            TraceWeaver.i(95442);
            // Only onDownloadClick does anything; the other callbacks just open and close the
            // trace section.
            CardItemClickCallback listener = new CardItemClickCallback() {
                {
                    TraceWeaver.i(95410);
                    TraceWeaver.o(95410);
                }

                @Override
                public void onViewClick(View v, Object cardDto) {
                    TraceWeaver.i(95413);
                    TraceWeaver.o(95413);
                }

                @Override
                public void onCardAction(View view, String actionParam, CardDto cardDto) {
                    TraceWeaver.i(95412);
                    TraceWeaver.o(95412);
                }

                @Override
                public void onDownloadClick(View v, View clickArea, ResourceDto resourceDto, CardItemClickCallback.GameClickExtra extra) {
                    TraceWeaver.i(95411);
                    // The clicked resource must be a BannerDto, because the cast has no type
                    // check.
                    BannerDto voucherDto = (BannerDto) resourceDto;
                    StatContext.getInstance()
                            .createEvent(StatEventType.CARD_DOWNLOAD_CLICK, StatContext.getDefaultType(true))
                            .add("page_id", String.valueOf(resourceDto.getPageId()))
                            .add("module_id", StatPageManager.get().getModuleId())
                            .add("card_id", String.valueOf(voucherDto.getCardId()))
                            .add("pos", String.valueOf(voucherDto.getSrcPosInCard()))
                            .add("card_pos", String.valueOf(resourceDto.getCardPos()))
                            .add("card_id", String.valueOf(resourceDto.getCardId()))
                            .add("ods_id", voucherDto.getOdsId())
                            .add("trace_id", card.getTraceId())
                            .add("target_id", voucherDto.getDeliveryId())
                            .send();
                    // After the download-click statistic, it opens the banner's action parameter
                    // together with the resource's trace id.
                    BaseApp.getInstance().startAction(context, voucherDto.getActionParam(), resourceDto.getTraceId());
                    TraceWeaver.o(95411);
                }

                @Override
                public void onStatExpose(int pos, ResourceDto dto, Map<String, String> stat) {
                    TraceWeaver.i(95417);
                    TraceWeaver.o(95417);
                }

                @Override
                public void onExpose(Context context, int pos, ResourceDto resourceDto, ConcurrentHashMap<String, Object> props) {
                    TraceWeaver.i(95415);
                    TraceWeaver.o(95415);
                }
            };
            // The card binds itself into the wrapped holder, with the listener above handling
            // clicks.
            this.cardHolder.getCard().bindData(this.cardHolder, card, listener);
            TraceWeaver.o(95442);
        }

        BannerScrollHolder(Context context){
            this(new CardViewHolder(new BannerScrollCard(context, 24), 3));
            TraceWeaver.i(95441);
            TraceWeaver.o(95441);
        }
    }

    class TaskTitleHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;

        public TaskTitleHolder(View view) {
            super(view);
            TraceWeaver.i(95809);
            this.titleView = (TextView) view.findViewById(R.id.title_text);
            this.iconView = (ImageView) view.findViewById(R.id.title_icon);
            TraceWeaver.o(95809);
        }

        /**
         * With no icon, the icon view is hidden and the title is padded 16 dp. With an icon, it is
         * loaded and the padding drops to 6 dp.
         */
        public void bindTitle(TaskCardDTO data) {
            TraceWeaver.i(95817);
            if (data.getIcon() == null || TextUtils.isEmpty(data.getIcon()) || data.getIcon().equals("")) {
                iconView.setVisibility(View.GONE);
                titleView.setPadding(DensityUtil.dpToPx(context.getResources(), 16f), 0, 0, 0);
            } else {
                iconView.setVisibility(View.VISIBLE);
                ImageLoader.load(iconView, data.getIcon());
                titleView.setPadding(DensityUtil.dpToPx(context.getResources(), 6f), 0, 0, 0);
            }
            titleView.setText(data.getTitle());
            TraceWeaver.o(95817);
        }

        public TaskTitleHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.task_card_title,
                    new LinearLayout(context), false));
            TraceWeaver.i(95814);
            TraceWeaver.o(95814);
        }
    }

    /**
     * Styles the button from the login state and task status and decides whether it reacts.
     * Logged-out users and unfinished tasks react only when the task has a jump target. Status 2
     * (claimable) always reacts, and status 3 (received) never does. Style 1 selects the
     * lucky-card colors.
     */
    private void bindTaskButton(UserTaskDto taskDto, QgButton taskBtn, Runnable finalAction, String pageName, int style) {
        TraceWeaver.i(95910);
        boolean bindClick = true;
        int status = taskDto.getStatus();
        int mainColor = Utils.getThemeColor(taskBtn.getContext(), false);
        int subColor = Utils.getThemeColor(taskBtn.getContext(), true);
        if (!BaseApp.getInstance().isLoggedIn()) {
            taskBtn.setText(R.string.assignment_un_receive);
            taskBtn.setTextSize(12);
            taskBtn.setTextColor(mainColor);
            taskBtn.setDrawableColor(subColor);
            bindClick = !TextUtils.isEmpty(taskDto.getJump());
        } else if (status == 2) { // 未领取
            taskBtn.setText(R.string.assignment_get);
            taskBtn.setTextAppearance(taskBtn.getContext(), R.style.QgButton_Receive);
            taskBtn.setTextSize(14);
            taskBtn.setTextColor(context.getResources().getColor(R.color.qgWhite));
            taskBtn.setDrawableColor(mainColor);
        } else if (status == 3) { // 已领取
            taskBtn.setText(R.string.assignment_finished);
            if (style == 1) {
                taskBtn.setTextColor(context.getResources().getColor(R.color.color_button_text_finish_luck_item));
                taskBtn.setDrawableColor(context.getResources().getColor(R.color.color_button_bg_complete_luck_item));
            } else {
                taskBtn.setTextColor(context.getResources().getColor(R.color.color_button_text_finish));
                taskBtn.setDrawableColor(context.getResources().getColor(R.color.color_button_bg_complete));
            }
            taskBtn.setTextSize(12);
            bindClick = false;
        } else { // 未完成
            taskBtn.setText(R.string.assignment_unfinished);
            taskBtn.setTextSize(12);
            if (style == 1) {
                taskBtn.setTextColor(context.getResources().getColor(R.color.qgWhite));
                taskBtn.setDrawableColor(mainColor);
            } else {
                taskBtn.setTextColor(mainColor);
                taskBtn.setDrawableColor(subColor);
            }
            bindClick = !TextUtils.isEmpty(taskDto.getJump());
        }

        // Reacting buttons send clicks through checkNetworkAndClick. Others get no click listener,
        // and the shared touch listener swallows their touches.
        if (bindClick) {
            taskBtn.setOnClickListener(v -> checkNetworkAndClick(taskDto, finalAction, pageName, v));
            // The touch listener is cleared because a recycled button may still carry the
            // swallowing listener from an earlier finished state.
            taskBtn.setOnTouchListener(null);
        } else {
            taskBtn.setOnClickListener(null);
            taskBtn.setOnTouchListener(touchListener);
        }
        TraceWeaver.o(95910);
    }

    /**
     * Shared by all adapters and assigned in the static initializer.
     */
    public static View.OnTouchListener touchListener;

    /**
     * Pairs a view-type code with its payload. The payload type depends on the code: long[] for
     * 11, sign-in data for 1, CardDto for 10, TaskCardDTO for 2 and 9, and TaskViewDTO for 6, 7
     * and 8.
     */
    class ListItem {
        public int itemType;
        public Object itemData;

        public ListItem(int typeIn, Object data) {
            TraceWeaver.i(95665);
            itemType = typeIn;
            itemData = data;
            TraceWeaver.o(95665);
        }
    }

    /**
     * Holder for view type 0, inflated from assigment_guide with no binding.
     */
    class GuideHolder extends RecyclerView.ViewHolder {
        public GuideHolder(View view) {
            super(view);
            TraceWeaver.i(95651);
            TraceWeaver.o(95651);
        }

        public GuideHolder(Context context) {
            this(LayoutInflater.from(context).inflate(R.layout.assigment_guide, null, false));
            TraceWeaver.i(95653);
            TraceWeaver.o(95653);
        }
    }
    /**
     * True only when both sign-in data and task cards are set; the integral values and banner do
     * not count.
     */
    public boolean hasData() {
        TraceWeaver.i(95871);
        boolean result = signInData != null && taskCards != null;
        TraceWeaver.o(95871);
        return result;
    }
}
