/*
 * Shows the user's conversation list, with a header card for new friends and official assistant
 * messages above the conversation rows. asyncInit wires everything in a fixed order: it registers
 * for EventBus events, builds the popup menu, fetches the view models, creates the adapter and
 * header, observes the LiveData and then triggers the first loads. List rows come from
 * MessageViewModel LiveData, while the header is driven by EventBus events, the friend service and
 * channel badge counts. Clicks made while logged out start a login, and the stored click type is
 * replayed once a login event arrives.
 */
package com.oplus.play.module.im.component.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import logging.Logger;

import bi.LoginedBusinessUtil;

import com.garberex.appcompat.poplist.h;
import com.garberex.appcompat.poplist.u_2;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.game.instant.platform.proto.response.OperationMessageList;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.onlinestatus.BaseQgOnlineStatusFragment;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.emojicon.EmojiconTextView;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.RecyclerListSwitchView;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.IMViewModel;
import com.oplus.play.module.im.component.im.IMActivity;

import ew.ConversationSummary;

import fi.ChannelSubscriber;

import fw.NewFriendListener;

import iw.FriendService;
import iw.FriendServiceApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ci.OnlineUser;

import gg.OnlineState;

import kf.LoginClickHandler;
import kf.ViewTagKeys;

import mv.MessageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pw.MessageAdapter;
import pw.NewFriendSummary;
import pw.OperationMessageEvent;

import util.DensityUtil;

import qw.MessageDao;

import rf.UserLoginEvent;

import rw.TouchPositionListener;

import network.NetworkUtil;

import sv.MessageEventListener;

import pagestat.StatPageInfo;
import vw.UpdateAssistantEvent;
import vw.UpdateNewFriendEvent;

import viewmodel.ViewModelHelper;
import xg.ApkInstallNotifier;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import yw.FriendStatLogger;

import zw.FriendPageHelper;

/**
 * Also serves as the login callback: LoginedBusinessUtil.doLogined receives this fragment and
 * callLoginBusiness then runs the deferred action for the click type.
 */
public class MessageFragment extends BaseQgOnlineStatusFragment implements LoginedBusinessUtil.LoginedBusinessCallback {
    public static String TAG = "MessageFragment";

    /**
     * Found in asyncInit and also returned as the online-status list, so it must be a QgListView
     * as well as the recycler switch view.
     */
    protected RecyclerListSwitchView recyclerSwitchView;

    private TextView newFriendTimeView;
    private QgTextView newFriendReadView;
    private COUIHintRedDot assistantRedDot;

    /**
     * popupItems is the single item list handed to popupList; showItemPopup clears and refills
     * this same list object on every long press.
     */
    private List<u_2> popupItems;
    private h popupList;


    private MessageAdapter messageAdapter;
    /**
     * Chat target for knowUserRunnable; when null or empty, the runnable starts no chat.
     */
    private String pendingFriendId;

    private OperationMessage latestOperationMessage;
    /**
     * Becomes true once the first conversation list has been delivered by the view model.
     */
    private boolean summaryLoaded;

    private OnlineState onlineState;
    /**
     * Last x coordinate reported by the adapter's touch listener; showItemPopup uses it to choose
     * the popup anchor.
     */
    private int lastTouchX;
    /**
     * These three widths use 0 to mean "not computed yet" and are filled lazily on the first long
     * press.
     */
    private int maxPopupWidth;
    private int minPopupWidth;
    private int anchorWidth;

    /**
     * Time in milliseconds of the latest refreshData call.
     */
    private long lastSyncTime = 0;


    /**
     * Created with the no-arg constructor, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Only logs the counts. It is registered on the friend service in initNewFriendHeader and
     * removed in onDestroy.
     */
    private final NewFriendListener friendListListener = new NewFriendListener() {

        @Override
        public void onCountChanged(int friendListSize, int newFriendListSize) {
            Logger.i(TAG, "onNewFriendListCountChanged oldCount=" + friendListSize
                    + ", newCount=" + newFriendListSize);
        }

    };

    /**
     * Fetched with the host activity in asyncInit and passed to MessageEventListener on every
     * resume.
     */
    protected IMViewModel imViewModel;

    // 新好友单独卡片
    private TextView newFriendTextView;
    private ImageView newFriendIconView;

    // 官方友友卡片
    private TextView officialTitleView;
    private  EmojiconTextView messageShortView;
    private TextView officialYearMonthView;
    private TextView officialTimeView;
    private MessageViewModel messageViewModel;
    /**
     * Kept in a field because it is registered with observeForever, which is not tied to the
     * lifecycle, so onDestroy must remove this exact instance.
     */
    private final Observer<List<ConversationSummary>> unreadListObserver = this::onUnreadListChanged;

    /**
     * Created in asyncInit; events that arrive earlier skip the load because loadAssistantSummary
     * checks for null.
     */
    private MessageSummaryLoader messageSummaryLoader;


    /**
     * Looked up in initNewFriendHeader and null before that, which is why refreshNewFriendView and
     * onDestroy check it.
     */
    private FriendServiceApi friendDataManager;
    private View contentView;



    /**
     * Runs on the main thread; rebinds the new-friend card from the event's summary and then
     * refreshes both badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(UpdateNewFriendEvent event) {
        if (event != null) {
            Logger.d(TAG, "----------------->onUpdateNewFriendMessageEvent");
            NewFriendSummary newFriendSummary = event.getSummary();
            bindNewFriendSummary(newFriendSummary);
            updateBadges(newFriendReadView, assistantRedDot);
        }
    }

    /**
     * Reloads the assistant summary only when the event asks for a refresh; other events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssistantMessageEvent(UpdateAssistantEvent event) {
        if (event != null && event.shouldRefresh()) {
            loadAssistantSummary();
            updateBadges(newFriendReadView, assistantRedDot);
        }
    }

    /**
     * Fills the new-friend card only when a summary exists and the user is logged in. Otherwise it
     * hides the time and unread views, but the name text keeps its current visibility.
     */
    private void bindNewFriendSummary(NewFriendSummary newFriendSummary) {
        if(newFriendSummary != null && BaseApp.getInstance().isLoggedIn()){
            newFriendTextView.setText(newFriendSummary.getName());
            newFriendTimeView.setText(MessageUtils.formatTime(newFriendSummary.getTime()));
            newFriendTextView.setVisibility(View.VISIBLE);
            newFriendReadView.setVisibility(View.VISIBLE);
            newFriendTimeView.setVisibility(View.VISIBLE);
            // Tells the friend service that data changed after a successful bind.
            friendDataManager.notifyChanged();
        }else {
            hideNewFriendView();
        }
    }


    /**
     * Posted by callLoginBusiness for type 11 after login; it replays the deferred tap through the
     * content view's own click handler, so the logged-in branch runs.
     */
    Runnable addFansRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "------>clickAddFansRun");
            contentView.performClick();
        }
    };

    /**
     * Posted by callLoginBusiness for type 12; it opens a chat with pendingFriendId only when that
     * id is non-empty.
     */
    Runnable knowUserRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.d(TAG, "------>clickKnowItemRun");
            if(!TextUtils.isEmpty(pendingFriendId)){
                Logger.d(TAG, "------>clickKnowItemRun, friend = " + pendingFriendId);
                BaseApp.getInstance().getServices().startChat(getActivity(), pendingFriendId, null, false);
            }
        }
    };


    /**
     * Precondition: messageAdapter must already exist, because the inflated header is added to it.
     * The layout is inflated without a parent, so the adapter provides the container.
     */
    private void initNewFriendHeader() {
        // 新好友卡片
        View view = getLayoutInflater().inflate(R.layout.friends_list_item_new_friend_t, null);
        RelativeLayout itemLayout = view.findViewById(R.id.message_fragment_item);
        // 官方小助手
        assistantRedDot = view.findViewById(R.id.message_head_assistant_num);
        assistantRedDot.setPointMode(2);
        newFriendIconView = view.findViewById(R.id.friends_screen_message_icon);
        TextView tvTitle = view.findViewById(R.id.title);
        officialTitleView = view.findViewById(R.id.meesage_official_title);
        messageShortView = view.findViewById(R.id.message_short);
        officialYearMonthView = view.findViewById(R.id.message_official_year_month);
        officialTimeView = view.findViewById(R.id.message_official_time);
        officialTitleView.setText(R.string.friend_official_title);
        newFriendTextView = view.findViewById(R.id.new_friend_text);
        newFriendTimeView = view.findViewById(R.id.new_friend_time);
        newFriendReadView = view.findViewById(R.id.message_head_new_friend_read);
        // The service is cast to FriendServiceApi; the rest of the fragment uses this reference
        // for friend checks, unread clearing and summaries.
        friendDataManager = (FriendServiceApi) BaseApp.getInstance().getServices().getService(FriendService.class);
        contentView = view.findViewById(R.id.content);
        // Tapping the assistant row opens the assistant screen and passes the displayed official
        // title as the friend name.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageAssistantActivity.class);
                intent.putExtra("friendName", officialTitleView.getText().toString());
                // The new-task flag is set, so the activity start does not depend on the caller
                // being an activity task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                FriendStatLogger.logEvent("official", null, "light_game", null);
            }
        });
        // When logged out, this only starts a login. When logged in, it clears caches, the badge
        // and new-friend unread state, and then rebinds from the service, which can show the card
        // again if a summary is still returned.
        newFriendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendStatLogger.logClick();
                if (!BaseApp.getInstance().isLoggedIn()) {
                    BaseApp.getInstance().login();
                } else {
                    FriendPageHelper.clearCache(getContext());
                    newFriendTextView.setVisibility(View.GONE);
                    newFriendReadView.setVisibility(View.GONE);
                    friendDataManager.clearNewFriendUnread();
                    ApkInstallNotifier.clearBadge(getContext(), "");
                    bindNewFriendSummary(friendDataManager.getNewFriendSummary());
                }
            }
        });
        // In the first branch, a missing network shows a toast and returns before any login
        // attempt, and a logged-out user gets a login and a return. A logged-in user with no view
        // model falls through to the stat event only.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendStatLogger.logClick();
                if (messageViewModel == null || !BaseApp.getInstance().isLoggedIn()) {
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        Toast.makeText(getContext(), R.string.common_tips_no_internet, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!BaseApp.getInstance().isLoggedIn()) {
                        BaseApp.getInstance().login();
                        return;
                    }
                } else {
                    // If the name is visible, its click handler does the clearing, so both paths
                    // share one code path. Otherwise the same clearing runs inline, and
                    // onMessageTabShown is also called.
                    if(newFriendTextView.getVisibility() == View.VISIBLE) {
                        newFriendTextView.performClick();
                    }else{
                        FriendPageHelper.clearCache(getContext());
                        ApkInstallNotifier.clearBadge(getContext(), "");
                        newFriendTextView.setVisibility(View.GONE);
                        newFriendReadView.setVisibility(View.GONE);
                        friendDataManager.clearNewFriendUnread();
                        bindNewFriendSummary(friendDataManager.getNewFriendSummary());
                        ApkInstallNotifier.onMessageTabShown(getContext());
                    }
                }
                // Sent for every path above that did not return early.
                StatContext.getInstance().createEvent(StatEventType.MINE_CLICK_MY_FRIEND_LIST,
                        StatContext.getDefaultType(true)
                ).addParam("module_id", StatPageManager.getInstance().getModuleId()
                ).addParam("page_id", StatPageManager.getInstance().getPageId()
                ).send();
            }
        });
        messageAdapter.addHeader(view);

        // Paired with removeListener in onDestroy.
        friendDataManager.addListener(friendListListener);
        // Binds the current summary and badges right away, so the header doesn't wait for the
        // first event.
        refreshNewFriendView();
        updateBadges(newFriendReadView, assistantRedDot);
    }

    /**
     * The adapter is built before initNewFriendHeader because the header attaches to it. The
     * fourth argument records each touch x so that long-press popups can be placed.
     */
    private void initMessageList() {
        messageAdapter = new MessageAdapter(
                recyclerSwitchView,
                (position, conversationSummary) -> {
                    onMessageItemClick(position, conversationSummary);
                },
                (position, messageItem, anchor, tvTopping, tvDel) -> {
                    onMessageItemLongClick(position, messageItem, anchor, tvTopping, tvDel);
                },
                new TouchPositionListener() {
                    @Override
                    public void onTouchPosition(int x) {
                        lastTouchX = x;
                    }
                });
        initNewFriendHeader();

        // The icon next to the new-friend card is shown only when notifications are disabled.
        if (!ApkInstallNotifier.isNotificationEnabled(getContext())) {
            newFriendIconView.setVisibility(View.VISIBLE);
        }else{
            newFriendIconView.setVisibility(View.GONE);
        }

        // The adapter is attached first, and setup is called on the view afterwards.
        recyclerSwitchView.setAdapter(messageAdapter);
        recyclerSwitchView.setup(getContext());

    }

    /**
     * Opens the chat first, then logs the row as "friend" or "stranger" depending on whether the
     * friend service knows the id.
     */
    private void onMessageItemClick(int position, ConversationSummary itemData) {
        openChat(position, itemData);

        boolean friend = friendDataManager.isFriend(itemData.getFriendId());
        FriendStatLogger.logEvent(friend ? "friend" : "stranger", itemData.getFriendId(), "user", "uid");
    }

    private void onMessageItemLongClick(int position, ConversationSummary itemData, View anchor, View tvTopping, View tvDel) {
            showItemPopup(position, itemData, anchor, tvTopping, tvDel);
    }

    /**
     * popPosition follows the order of items added in showItemPopup: 0 is the pin toggle and 1 is
     * delete. originSelected holds whether the row was pinned when the popup opened. Any other
     * position only dismisses the popup.
     */
    private void onPopupItemSelected(Boolean originSelected, int position, ConversationSummary itemData,
                                     AdapterView<?> parent, View view, int popPosition, long id) {
        switch (popPosition) {
            case 0:
                if(originSelected){
                    messageAdapter.setPopupMode(true);
                }
                messageAdapter.togglePin(position, itemData, originSelected);
                break;
            case 1:
                messageAdapter.removeItem(itemData);
                // The row is removed from the adapter and from the view model, so a later
                // summaries update doesn't bring it back from stale data.
                messageViewModel.removeSummary(itemData);
                break;

        }
        popupList.dismiss();
    }

    /**
     * Replaces every row with the new list and marks the summaries as loaded.
     */
    private void onSummaryListChanged(List<ConversationSummary> messageSummaryInfos) {
        Logger.d(TAG, "messageSummaryInfos size:" + messageSummaryInfos.size());
        summaryLoaded = true;
        showRecyclerView();
        messageAdapter.setItems(messageSummaryInfos);
    }

    /**
     * Unread rows go to the adapter even when the list is empty, but the list view is shown only
     * when at least one unread row exists.
     */
    private void onUnreadListChanged(List<ConversationSummary> conversationSummaries) {
        messageAdapter.setUnreadItems(conversationSummaries);
        if (conversationSummaries != null && conversationSummaries.size() > 0) {
            showRecyclerView();
        }
    }

    private void hideNewFriendView() {
        newFriendTimeView.setVisibility(View.GONE);
        newFriendReadView.setVisibility(View.GONE);

    }

    /**
     * Passes 0 and 10 to the loader; it does nothing until the loader has been created.
     */
    private void loadAssistantSummary() {
        if(messageSummaryLoader!= null){
            messageSummaryLoader.load(0 , 10);
        }
    }


    private void refreshMessageViewModel() {
        if (messageViewModel != null) {
            messageViewModel.refreshSummaries();
        }
    }

    private void refreshNewFriendView() {
        if(friendDataManager != null){
            bindNewFriendSummary(friendDataManager.getNewFriendSummary());
        }
    }

    /**
     * Reads both counts from the channel subscriber. For example, an assistant count of 0 hides
     * the dot, 5 shows the number 5, and 150 (above 99) shows a fixed text instead of the number.
     * The new-friend dot follows the friends_apply flag.
     */
    private void updateBadges(QgTextView newFriendRedDot, COUIHintRedDot assistantRedDot) {

        int number = ChannelSubscriber.getInstance().getCount("/message/assistant");
        Boolean enabled = ChannelSubscriber.getInstance().isEnabled("/message/friends_apply");

        if (assistantRedDot != null) {
            assistantRedDot.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
            if (number > 99) {
                assistantRedDot.setPointText("\u00b7\u00b7\u00b7");
            } else {
                assistantRedDot.setPointNumber(number);
            }
        }
        if (newFriendRedDot != null) {
            newFriendRedDot.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    private void showRecyclerView() {
        recyclerSwitchView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the two popup entries for each long press: the first reads "top" or "cancel top"
     * depending on whether getTopType equals "topping", and the second reads delete. This order
     * must match the indexes in onPopupItemSelected.
     */
    private void showItemPopup(int position, ConversationSummary itemData, View anchor, View tvTopping, View tvDel) {
        popupItems.clear();
        Boolean topType = itemData.getTopType().equals("topping") ;
        popupItems.add(
                !topType
                        ? new u_2.a_2().F(getResources().getString(R.string.top_talk)).C(true).v()
                        : new u_2.a_2().F(getResources().getString(R.string.cancel_top)).C(true).v()
        );
        popupItems.add(
                new u_2.a_2().F(getResources().getString(R.string.del_the_talk)).C(true).v()
        );
        // The first anchor's width is cached and reused for all later long presses; the dp values
        // are converted to pixels only once.
        if (anchorWidth == 0) {
            anchorWidth = anchor.getWidth();
        }
        if (minPopupWidth == 0) {
            minPopupWidth = DensityUtil.dpToPx(getResources(), 67.0F);
        }
        if (maxPopupWidth == 0) {
            maxPopupWidth = DensityUtil.dpToPx(getResources(), 100.0F);
        }
        // The listener captures this press's pin state, position and row, so a selection acts on
        // the row that was pressed.
        popupList.r0((parent, view, which, id) ->
                onPopupItemSelected(topType , position, itemData, parent, view, which, id)
        );

        // The touch offset is measured from the anchor's centre. For example, with anchorWidth
        // 1000, a touch at x=700 gives 200, which is greater than 0, so tvDel is passed to w0; a
        // touch at 300 gives -200, so tvTopping is passed.
        int deltaX = lastTouchX - anchorWidth / 2;
        if (position == 0) {
            if (deltaX > 0) {
                popupList.w0(tvDel);
            } else {
                popupList.w0(tvTopping);
            }
        } else {
            if (deltaX > 0) {
                popupList.w0(tvDel);
            } else {
                popupList.w0(tvTopping);
            }
        }
    }

    /**
     * Parses a millisecond epoch string and formats it as 24-hour hours and minutes in the default
     * time zone. A non-numeric string makes Long.valueOf throw NumberFormatException.
     */
    public static String formatTimestamp(String originalTimestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(Long.valueOf(originalTimestamp)));
    }

    /**
     * Zeroes the row's unread count and records the clicked position before the login check, so
     * both happen even when the user is logged out and only a login starts.
     */
    private void openChat(int position, ConversationSummary itemData) {
        itemData.setUnreadCount(0);
        messageAdapter.setLastClickedPosition(position);
        if (BaseApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getContext(), IMActivity.class);
            intent.putExtra("friendName", itemData.getFriendName());
            intent.putExtra("friendId", itemData.getFriendId());
            intent.putExtra("friendIconUrl", itemData.getIconUrl());
            intent.putExtra("conversationId", itemData.getConversationId());
            intent.putExtra("fOid", itemData.getFOid());
            intent.putExtra("onlineState", itemData.getOnlineState());
            intent.putExtra("isExchangingGame", false);
            intent.putExtra("type", 0);
            intent.putExtra("source", 3);
            intent.putExtra("userAccountState", itemData.getAccountState());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            BaseApp.getInstance().login();
        }
    }

    /**
     * Summaries are bound to the fragment's lifecycle, while new summaries are observed forever so
     * updates also arrive when the fragment is stopped; onDestroy removes that observer.
     */
    private void observeViewModels() {
        messageViewModel.getSummaries().observe(this, this::onSummaryListChanged);
        messageViewModel.getNewSummaries().observeForever(unreadListObserver);
    }


    /**
     * An empty or null list is ignored. For a single user, the visible child rows are scanned for
     * a matching id tag, and the last match wins; itemView stays null when the row is off-screen,
     * and the adapter receives it anyway. Larger lists go to the bulk update.
     */
    @Override
    public void onUsersOnlineStatusChange(List<OnlineUser> onlineStatusList) {
        Logger.d(TAG, " onUsersOnlineStatusChange list: " + onlineStatusList);
        if (onlineStatusList == null || onlineStatusList.size() <= 0) {
            return;
        }
        if (onlineStatusList.size() == 1) {
            OnlineUser onlineUser = onlineStatusList.get(0);
            View itemView = null;
            ListView listView = getOnlineStatusListView();
            if (listView != null) {
                // the visible rows are exactly the list's children
                for (int position = 0; position < listView.getChildCount(); position++) {
                    View childView = listView.getChildAt(position);
                    if (childView != null && childView.getTag(ViewTagKeys.ITEM_TAG_KEY) != null
                            && childView.getTag(ViewTagKeys.ITEM_TAG_KEY) instanceof String) {
                        String userId = (String) childView.getTag(ViewTagKeys.ITEM_TAG_KEY);
                        if (onlineUser.userId.equals(userId)) {
                            itemView = childView;
                        }
                    }
                }
            }
            messageAdapter.updateOnlineStatus(onlineUser, itemView);
        } else {
            messageAdapter.updateOnlineStatuses(onlineStatusList);
        }
    }

    /**
     * Resets the stored click type to -1 first, so a later login event does not replay the same
     * action. Type 10 only logs, while 11 and 12 post their runnables to the handler.
     */
    @Override
    public void callLoginBusiness(int type) {
        LoginClickHandler.setClickType(-1);
        Logger.d(TAG, "callLoginBusiness------>type = " + type);
        switch (type) {
            case 10:
                Logger.d(TAG, "callLoginBusiness------>TYPE_USER_ICON");
                break;
            case 11:
                Logger.d(TAG, "callLoginBusiness------>TYPE_NEW_FANS");
                uiHandler.post(addFansRunnable);
                break;
            case 12:
                Logger.d(TAG, "callLoginBusiness------>TYPE_KNOW_USER");
                uiHandler.post(knowUserRunnable);
                break;
            default:
                break;
        }
    }

    @Override
    protected QgListView getOnlineStatusListView() {
        return recyclerSwitchView;
    }

    /**
     * The order matters: popupList and popupItems must exist before any long press,
     * messageViewModel must be set before observeViewModels and the content click, and the adapter
     * is created in initMessageList before observers can deliver rows.
     */
    @Override
    protected void asyncInit(View rootContainer) {
        EventBus2.register(this);

        recyclerSwitchView = rootContainer.findViewById(R.id.message_fragment_recyclerview);
        popupList = new h(getContext());
        popupList.h(true);
        popupItems = new ArrayList<>();
        popupItems.add(new u_2.a_2().v());
        popupList.n0(popupItems);
        messageViewModel = ViewModelHelper.getViewModel(getActivity(), MessageViewModel.class);
        imViewModel = ViewModelHelper.getViewModel(getActivity() , IMViewModel.class);
        ViewCompat.setNestedScrollingEnabled(recyclerSwitchView, true);
        initMessageList();
        observeViewModels();
        refreshData();
        // The loader is created just before the first assistant load, so earlier events find it
        // null and skip loading.
        messageSummaryLoader = MessageSummaryLoader.create();
        loadAssistantSummary();
        showRecyclerView();

    }

    /**
     * Asks the view model to refresh, stamps lastSyncTime and reloads all data through the
     * MessageDao service. It runs on every resume and whenever the fragment is shown again.
     */
    protected void refreshData(){
        refreshMessageViewModel();
        lastSyncTime = System.currentTimeMillis();
        BaseApp.getInstance().getServices().getService(MessageDao.class).loadAll();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Reads the online state from the host activity's intent before delegating to the
        // superclass.
        onlineState = (OnlineState) getIntent().getSerializableExtra("key_online_state");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult.");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("30", "300");
    }


    /**
     * Undoes the registrations made in asyncInit, initNewFriendHeader and onResume. Both observer
     * removals target the new-summaries LiveData, and removeObserver with the stored instance is
     * the one that drops the observeForever registration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.unregister(this);
        MessageEventListener.getInstance().release();
        if (messageViewModel != null) {
            messageViewModel.getNewSummaries().removeObservers(this);
            messageViewModel.getNewSummaries().removeObserver(unreadListObserver);
        }

        if (friendDataManager != null) {
            friendDataManager.removeListener(friendListListener);
        }
        if (uiHandler != null && addFansRunnable != null) {
            uiHandler.removeCallbacks(addFansRunnable);
        }
    }

    /**
     * Showing the fragment again refreshes the data and the new-friend card; hiding it resets the
     * adapter's last refresh time to 0.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshData();
            refreshNewFriendView();
            Logger.i(TAG, "!hidden onHiddenChanged()");
        } else {
            Logger.i(TAG, "hidden onHiddenChanged()");

            if(messageAdapter != null) {
                messageAdapter.setLastRefreshTime(0L);
            }
        }
    }


    /**
     * Event code 1 stores the single operation message when the call succeeded. Code 3 fills the
     * assistant card from the first message in the list: its subtitle, its saved id, and its
     * timestamp, shown both as a date and as hours and minutes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OperationMessageEvent evt) {
        if (evt != null) {
            switch (evt.getEventCode()) {
                case 1:
                    if(evt.isSuccess()){
                        latestOperationMessage = evt.getData() instanceof OperationMessage ? ((OperationMessage) evt.getData()) : null;
                    }
                    break;
                case 3:
                    if(evt.isSuccess()){
                        OperationMessageList originalTimestamp = evt.getData() instanceof OperationMessageList ? (OperationMessageList) evt.getData() : null;
                         List<OperationMessage> messages = originalTimestamp.getMsgList();
                        Logger.d(TAG, "onMessageEvent : OperationMessageList=" + originalTimestamp.getMsgList());
                        // An empty message list leaves the assistant card unchanged.
                        if(originalTimestamp.getMsgList() != null && !messages.isEmpty()) {
                            messageShortView.setVisibility(View.VISIBLE);
                            if(messages.get(0).getSubTitle() != null) {
                                Logger.d(TAG, "onMessageEvent : OperationMessageList=" + messages.get(0).getSubTitle());
                                messageShortView.setText(messages.get(0 ).getSubTitle());
                            }

                            // The first message's id is stored as text through ApkInstallNotifier.
                            ApkInstallNotifier.saveLastMessageId(getActivity(), String.valueOf(messages.get(0).getMsgId()));

                            officialYearMonthView.setText(MessageUtils.formatTime(new Date(messages.get(0).getTimestamp())));
                            officialTimeView.setText(formatTimestamp(String.valueOf(messages.get(0).getTimestamp())));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatPageManager.getInstance().getModuleId().equals("30");
        Logger.d(TAG, "onPause()");
    }

    /**
     * Refreshes the list, the new-friend card and the badges on every resume, and registers the
     * message listener with the activity and imViewModel; onDestroy releases it.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        refreshNewFriendView();
        MessageEventListener.getInstance().register(getActivity(), imViewModel);
        StatPageManager.getInstance().getModuleId().equals("30");
        updateBadges(newFriendReadView, assistantRedDot);
    }

    @SuppressLint("ClickableViewAccessibility")

    @Nullable
    @Override
    public View onSafeCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment_main, container, false);
    }


    /**
     * Error code 7 is the path logged as success: it replays the stored click only for types 10,
     * 11 or 12, passing this fragment as the callback. Code 8 clears the stored click type, and
     * any other code leaves it set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(UserLoginEvent event) {
        Logger.d(TAG, "----------->onUserLoginLsEvent");
        if (event.getErrorCode() == 7) {
            Logger.d(TAG, "----------->onUserLoginLsEvent  success!");
            if (LoginClickHandler.clickType == 10
                    || LoginClickHandler.clickType == 11
                    || LoginClickHandler.clickType == 12) {
                Logger.d(TAG, "----------->call LoginedBusinessUtil.doLogined");
                LoginedBusinessUtil.doLogined(getActivity(), this, event.getErrorCode());
            }
        } else {
            if (event.getErrorCode() == 8) {
                LoginClickHandler.setClickType(-1);
            }
            Logger.d(TAG, "----------->onUserLoginLsEvent  error! , code = " + event.getErrorCode());
        }
        Logger.d(TAG, "----------->call LoginedBusinessUtil.HANDLE_CLICK_TYPE = "
                + LoginClickHandler.clickType + " , evt.getErrorCode() = " + event.getErrorCode());
    }

}
