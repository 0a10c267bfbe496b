/*
 * Shows the conversation list with a header for new-friend requests, and handles the actions taken
 * on its rows. onViewReady sets things up in order: it registers for bus events and gets
 * activity-scoped view models, builds the adapter and header, loads data, attaches observers, and
 * starts login-state observation keyed by the class name. Later updates come from the view-model
 * observers, NotificationTask events, online-status changes and login states. A login that
 * succeeds with a pending GameStorage state replays a deferred action by posting a Runnable.
 * onDestroy undoes the registrations, using the same key and observer instances that setup used.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.feature.im.internel.message.viewmodel.MessageViewModel;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.BaseQgOnlineStatusFragment;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import app.chat.helper.ChatNavigator;
import app.message.store.MessageSummaryInfo;
import app.messagelist.MessageListAdapter;
import app.play.FriendsManager;
import app.storage.GameStorage;
import app.card.view2.ImBindingAdapters;
import app.res3.LayoutIds2;
import app.res3.ViewIds;

import im.chat.ChatView;
import im.stat.ImStatReporter;

import message.model.TimedEntry;

import notification.NotificationTask;

import id.StringRes;

import viewmodel.ViewModelHelper;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pagestat.PageStatInfo;

/**
 * className：MessageFragment<br/>
 * description：消息Fragment<br/>
 */
public class MessageFragment extends BaseQgOnlineStatusFragment {
    /**
     * Created in initAdapter. The observers, popup handlers and status updates all call into it,
     * so they must not run before onViewReady.
     */
    private MessageListAdapter messageAdapter;

    protected RecyclerListSwitchView messageList;
    private TextView headerTitleView;
    private TextView headerSubtitleView;
    private QgTextView redPointView;
    /**
     * Long-press menu, reused across rows. Its item list is rebuilt on every showPopupMenu call.
     */
    private g_2 popupMenu;
    private List<s_2> popupMenuItems;


    protected IMViewModel imViewModel;
    private MessageViewModel messageViewModel;
    /**
     * Kept in a field so onDestroy can detach the exact instance registered with observeForever.
     */
    private final Observer<List<MessageSummaryInfo>> newFriendMessagesObserver = this::onNewFriendMessagesChanged;

    private FriendsManager friendService;

    /**
     * Last touch x-coordinate, stored through the adapter's setTouchX callback and read by
     * showPopupMenu to choose an anchor.
     */
    private int touchX;
    /**
     * These widths are computed lazily; 0 means not yet measured.
     */
    private int anchorWidth;
    private int popupWidthSmall;
    private int popupWidthLarge;

    /**
     * The first onResume skips reloading, because onViewReady has just run initData; later resumes
     * refresh the data and header.
     */
    private boolean hasResumed = false;

    /**
     * 新好友数量变化时回调
     */
    private final EmptyConversationListener  friendCountListener = new EmptyConversationListener() {
        {
            TraceWeaver.i(96819);
            TraceWeaver.o(96819);
        }

        @Override
        public void onCountChanged(int oldCount, int newCount) {
            TraceWeaver.i(96820);
            Logger2.debug(MessageFragment.class.getSimpleName(), "onNewFriendListCountChanged oldCount=" + oldCount + ", newCount=" + newCount);
            TraceWeaver.o(96820);
        }
    };

    public MessageFragment() {
        TraceWeaver.i(97008);
        TraceWeaver.o(97008);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceWeaver.i(97015);
        View contentView = inflater.inflate(LayoutIds2.LAYOUT_MESSAGE_FRAGMENT, container, false);
        TraceWeaver.o(97015);
        return contentView;
    }

    @Override
    protected QgListView getListView() {
        TraceWeaver.i(97123);
        QgListView list = messageList;
        TraceWeaver.o(97123);
        return list;
    }

    @Override
    protected void onViewReady(View contentView) {
        TraceWeaver.i(97020);
        EventBus2.register(this);//注册订阅者

        messageList = (RecyclerListSwitchView) contentView.findViewById(ViewIds.MESSAGE_LIST);
        popupMenu = new g_2(getContext());
        popupMenu.h(true);
        popupMenuItems = new ArrayList<>();
        popupMenuItems.add(new s_2.a_2().x());
        popupMenu.b0(popupMenuItems);

        // Both view models are scoped to the hosting activity, which clears them in its own
        // onDestroy.
        messageViewModel = ViewModelHelper.getViewModel(getActivity(),MessageViewModel.class);
        imViewModel = ViewModelHelper.getViewModel(getActivity(), IMViewModel.class);

        ViewCompat.setNestedScrollingEnabled(messageList, true);

        // The adapter must exist before initData and observeViewModels, because their callbacks
        // call into it.
        initAdapter();
        initData();
        observeViewModels();
        showMessageList();
        LoginStateUtils loginStateUtils = LoginStateUtils.INSTANCE;
        // Collects login states on the main dispatcher while at least STARTED. The class-name key
        // is the one onDestroy passes to cancelJob.
        loginStateUtils.observeLoginStateWithLifecycle(this,requireActivity().getApplication(),MessageFragment.class.getSimpleName(), Dispatchers.getMain(),
                Lifecycle.State.STARTED,this::onUserLoginEvent);
        TraceWeaver.o(97020);
    }

    protected void initData()
    {
        TraceWeaver.i(97060);
        refreshMessages();//刷新数据显示会话
        // After each refresh all conversations are marked read, so this runs on every reload
        // triggered by resume or unhide.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).markAllRead();
        TraceWeaver.o(97060);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(97036);
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.info(MessageFragment.class.getSimpleName(), "onActivityResult.");
        TraceWeaver.o(97036);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(97056);
        super.onDestroy();
        EventBus2.unregister(this);
        LoginStateUtils loginStateUtils = LoginStateUtils.INSTANCE;
        loginStateUtils.cancelJob(MessageFragment.class.getSimpleName());
        // The view model can still be null if onDestroy runs before onViewReady.
        if (messageViewModel != null) {
            // Removes observers registered with this fragment as owner, and the forever observer.
            messageViewModel.getNewSummaryInfos().removeObservers(this);
            messageViewModel.getNewSummaryInfos().removeObserver(newFriendMessagesObserver);
        }

        if (friendService != null) {
            friendService.removeListener(friendCountListener);
        }

        if (addFansRunnable != null) {
            ThreadUtils.removeCallbacks(addFansRunnable);
        }
        TraceWeaver.o(97056);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(97068);
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
            refreshHeader();
            Logger2.debug(MessageFragment.class.getSimpleName(), "!hidden onHiddenChanged()");
        } else {
            Logger2.debug(MessageFragment.class.getSimpleName(), "hidden onHiddenChanged()");
            // Resets the adapter's last-click time when the fragment is hidden.
            if(messageAdapter != null) messageAdapter.setLastClick(0L);
        }
        TraceWeaver.o(97068);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(97052);
        super.onPause();
        StatCache.getInstance().getModule().equals("30");
        Logger2.info(MessageFragment.class.getSimpleName(), "onPause()");
        TraceWeaver.o(97052);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(97041);
        super.onResume();
        if(hasResumed){
            initData();
            refreshHeader();
        }
        hasResumed = true;
        updateRedPoint(redPointView);
        TraceWeaver.o(97041);
    }

    /**
     * Delivered on the main thread because it touches views. Each event rebinds the header and
     * re-checks the red point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NotificationTask event) {
        TraceWeaver.i(97089);
        if (event != null) {
            Logger2.info(MessageFragment.class.getSimpleName(), "----------------->onUpdateNewFriendMessageEvent");
            bindHeader(event.getEntry());
            updateRedPoint(redPointView);
        }
        TraceWeaver.o(97089);
    }

    /**
     * 处理用户登陆
     */
    private Unit onUserLoginEvent(LoginState evt) {
        Logger2.info(MessageFragment.class.getSimpleName(), "----------->onUserLoginLsEvent");
        // Only codes 10, 11 and 12 trigger callLoginBusiness. Code 10 reaches it but matches no
        // case there, so it only resets the state to -1.
        if (evt instanceof LoginState.Succeeded) {
            Logger2.info(MessageFragment.class.getSimpleName(), "----------->onUserLoginLsEvent  success!");
            if (GameStorage.StateHolder.state == 10 ||
                    GameStorage.StateHolder.state == 11
                    || GameStorage.StateHolder.state == 12) {
                Logger2.info(MessageFragment.class.getSimpleName(), "----------->call LoginedBusinessUtil.doLogined");
                if (GameStorage.StateHolder.state != -1) {
                    callLoginBusiness(GameStorage.StateHolder.state);
                }
            }
        } else {
            // A failed login drops any pending deferred action by resetting the state to -1.
            if(evt instanceof LoginState.Failed) GameStorage.StateHolder.setState(-1);
            Logger2.info(MessageFragment.class.getSimpleName(), "----------->onUserLoginLsEvent  error! , code = " + evt);
        }
        Logger2.info(MessageFragment.class.getSimpleName(), "----------->call LoginedBusinessUtil.HANDLE_CLICK_TYPE = " + GameStorage.StateHolder.state + " , evt.getErrorCode() = " + evt);
        // Returns null as the Kotlin Unit result expected by the callback.
        return null;
    }

    /**
     * Replays a deferred add-fans action by clicking the header button, which runs the whole
     * addFansView handler. addFansView is assigned in initHeaderView.
     */
    Runnable addFansRunnable = new Runnable() {
        {
            TraceWeaver.i(96920);
            TraceWeaver.o(96920);
        }

        @Override
        public void run() {
            TraceWeaver.i(96925);
            Logger2.info(MessageFragment.class.getSimpleName(), "------>clickAddFansRun");
            addFansView.performClick();
            TraceWeaver.o(96925);
        }
    };

    Runnable knowItemRunnable = new Runnable() {
        {
            TraceWeaver.i(96953);
            TraceWeaver.o(96953);
        }

        @Override
        public void run() {
            TraceWeaver.i(96959);
            Logger2.info(MessageFragment.class.getSimpleName(), "------>clickKnowItemRun");
            // Opens a chat only when pendingFriendId is non-empty; otherwise it just logs.
            if(!TextUtils.isEmpty(pendingFriendId)){
                Logger2.info(MessageFragment.class.getSimpleName(), "------>clickKnowItemRun, friend = " + pendingFriendId);
                AppBusinessProxy.INSTANCE.getDataStore()
                        .openChatPage(getActivity(), pendingFriendId, null, false);
            }
            TraceWeaver.o(96959);
        }
    };

    private String pendingFriendId;

    public void callLoginBusiness(int type) {
        TraceWeaver.i(97133);
        // The state is reset before dispatch, so a repeated login event cannot replay the same
        // action twice.
        GameStorage.StateHolder.setState(-1);//这里要转换下状态
        Logger2.info(MessageFragment.class.getSimpleName(), "callLoginBusiness------>type = " + type);
        switch (type) {
            // 新粉丝
            case 11:
                Logger2.info(MessageFragment.class.getSimpleName(), "callLoginBusiness------>TYPE_NEW_FANS");
                // The action is posted rather than run directly. onDestroy removes addFansRunnable
                // from ThreadUtils.
                ThreadUtils.post(addFansRunnable);
                break;
            // 认识的用户
            case 12:
                Logger2.info(MessageFragment.class.getSimpleName(), "callLoginBusiness------>TYPE_KNOW_USER");
                ThreadUtils.post(knowItemRunnable);
                break;
        }
        TraceWeaver.o(97133);
    }

    private void onFriendItemClick(int position, MessageSummaryInfo messageSummaryInfo) {
        // The unread count is cleared locally, and only this row is redrawn before the chat opens.
        messageSummaryInfo.setUnreadMsgCount(0);
        messageAdapter.refreshPosition(position);
        ChatNavigator.openChat(getContext(),
                messageSummaryInfo.getFriendName(),
                messageSummaryInfo.getFriendId(),
                messageSummaryInfo.getAvatarUrl(),
                messageSummaryInfo.getConversationId(),
                messageSummaryInfo.getFoid(),
                messageSummaryInfo.getUserOnlineState(),
                false,
                0,
                3,
                messageSummaryInfo.getUserAccountState());
        // Uses friendService, set in initHeaderView, to report the row as friend or stranger.
        ImStatReporter.reportResClick(friendService.isFriend(messageSummaryInfo.getFriendId())?"friend":"stranger",messageSummaryInfo.getFriendId(),"user","uid");
    }

    private void onPopupItemClick(Boolean isTopping, int position, MessageSummaryInfo messageSummaryInfo, AdapterView<?> parent, View view, int which, long id) {
        // The indexes follow the item order that showPopupMenu builds: 0 is top or cancel-top, and
        // 1 is delete.
        switch (which) {
            // 置顶
            case 0:
                if (isTopping) {
                    // Marks a pending cancel before untopping when the row is currently topped.
                    messageAdapter.setPendingCancel(true);
                }
                messageAdapter.toggleTopping(position, messageSummaryInfo,isTopping);
                break;
            // 删除
            case 1:
                // The row is removed from the adapter right away and deleted through the view
                // model. The menu is dismissed whatever the index.
                messageAdapter.removeMessage(messageSummaryInfo);
                messageViewModel.deleteMessageSummary(messageSummaryInfo);
                break;
            default:
                break;
        }
        popupMenu.dismiss();
    }

    /**
     * 绑定消息列表数据到UI
     */
    private void onMessageSummaryChanged(List<MessageSummaryInfo> messageSummaryInfos) {
        Logger2.info(MessageFragment.class.getSimpleName(), "messageSummaryInfos size:" + messageSummaryInfos.size());
        // A full replacement list: the list view is shown and the adapter's rows are replaced.
        showMessageList();
        messageAdapter.setMessages(messageSummaryInfos);
    }

    /**
     * 监听消息是否发生变化
     */
    private void onNewFriendMessagesChanged(List<MessageSummaryInfo> messageSummaryInfos) {
        // A merge, not a replacement. The list view becomes visible only when the update has at
        // least one entry.
        messageAdapter.mergeMessages(messageSummaryInfos);
        if (messageSummaryInfos != null && messageSummaryInfos.size() > 0) {
            showMessageList();
        }
    }

    private void hideHeader() {
        TraceWeaver.i(97098);
        // The title, subtitle and red point are hidden.
        headerTitleView.setVisibility(View.GONE);
        headerSubtitleView.setVisibility(View.GONE);
        redPointView.setVisibility(View.GONE);
        TraceWeaver.o(97098);
    }

    private void refreshMessages() {
        TraceWeaver.i(97065);
        if (messageViewModel != null)
            messageViewModel.refreshMessageSummaries();
        TraceWeaver.o(97065);
    }

    private void refreshHeader() {
        TraceWeaver.i(97120);
        if (friendService != null) {
            bindHeader(friendService.getSysMessage());
        }
        TraceWeaver.o(97120);
    }

    private void updateRedPoint(QgTextView redPointView) {
        TraceWeaver.i(97044);
        // The red point is shown exactly when a record exists under the friends-apply path.
        Boolean hasRedPoint = RedPointManager.obtainInstance().hasRedPointRecord("/message/friends_apply");
        if (redPointView != null)
            redPointView.setVisibility(hasRedPoint ? View.VISIBLE : View.GONE);
        TraceWeaver.o(97044);
    }

    /**
     * 初始化消息列表
     */
    private void initAdapter()
    {
        TraceWeaver.i(97072);
        // The adapter receives three callbacks: row click opens a chat, long press shows the
        // popup, and touch reports the x-coordinate.
        messageAdapter = new MessageListAdapter(
            messageList,
            this::onFriendItemClick,
            this::showPopupMenu,
            this::setTouchX
       );
        // The header must be built after the adapter exists, because it calls
        // messageAdapter.addHeader, and before setAdapter.
        initHeaderView();
        messageList.setAdapter(messageAdapter);
        messageList.setup(getContext());
        TraceWeaver.o(97072);
    }

    private View addFansView;

    private void initHeaderView() {
        TraceWeaver.i(97114);
        View headerView = getLayoutInflater().inflate(LayoutIds2.LAYOUT_MESSAGE_HEADER, null);
        headerTitleView = (TextView) headerView.findViewById(ViewIds.HEADER_TITLE);

        headerSubtitleView = (TextView) headerView.findViewById(ViewIds.HEADER_SUBTITLE);
        redPointView = (QgTextView) headerView.findViewById(ViewIds.RED_POINT);
        // The ConversationView service is cast to FriendsManager. friendService is used by the
        // header, the row-click stat and the destroy cleanup.
        friendService = (FriendsManager) AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
        addFansView = headerView.findViewById(ViewIds.ADD_FANS);
        headerTitleView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(96826);
                TraceWeaver.o(96826);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(96827);
                ImStatReporter.reportFriendRequestClick();
                // Without login this only opens the login flow, and the header keeps its state.
                if (!LoginHelper.isUserLoggedIn()) {
                    AccountHelper2.showLogin();
                    TraceWeaver.o(96827);
                    return;
                }
                ChatNavigator.openNewFriends(getContext());
                headerTitleView.setVisibility(View.GONE);
                redPointView.setVisibility(View.GONE);
                friendService.refreshList();
                // Clears the stored follower notice, then rebinds the header from the service's
                // current system message.
                PreferenceHelper.setFollowerNotifyMessage(getContext(), "");
                bindHeader(friendService.getSysMessage());
                TraceWeaver.o(96827);
            }
        });

        addFansView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(96851);
                TraceWeaver.o(96851);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(96855);
                ImStatReporter.reportFriendRequestClick();
                // With no view model or no login, the network check runs first and shows a toast,
                // then the login check runs. If logged in with a null view model, no page opens
                // and only the stat event below is sent.
                if (messageViewModel == null || !LoginHelper.isUserLoggedIn()) {
                    if(!NetworkStateManager.isNetworkAvailable(getContext())){
                        Toast.makeText(getContext(), StringRes.NETWORK_UNAVAILABLE, Toast.LENGTH_SHORT).show();
                        TraceWeaver.o(96855);
                        return;
                    }
                    if (!LoginHelper.isUserLoggedIn()) {
                        AccountHelper2.showLogin();
                        TraceWeaver.o(96855);
                        return;
                    }
                } else if (headerTitleView.getVisibility() == View.VISIBLE) {
                    // When the header title is visible, the click is delegated to the title's
                    // handler so both paths run the same flow.
                    headerTitleView.performClick();
                } else {
                    ChatNavigator.openNewFriends(getContext());
                    PreferenceHelper.setFollowerNotifyMessage(getContext(), "");
                    headerTitleView.setVisibility(View.GONE);
                    redPointView.setVisibility(View.GONE);
                    friendService.refreshList();
                    bindHeader(friendService.getSysMessage());
                    PreferenceHelper.clearFollowerNotifyMessage(getContext());
                }
                // This stat event is sent in every branch that does not return early.
                StatContext.getInstance()
                   .createEvent(StatConstant.StatEvent.MINE_CLICK_MY_FRIEND_LIST, StatContext.getDefaultType(true))
                   .addParam("module_id", StatCache.getInstance().getModule())
                   .addParam("page_id", StatCache.getInstance().getPage())
                   .send();
                TraceWeaver.o(96855);
            }
        });

        messageAdapter.addHeader(headerView);
        // Registers friendCountListener; onDestroy removes the same instance.
        friendService.setListener(friendCountListener);
        refreshHeader();
        updateRedPoint(redPointView);
        TraceWeaver.o(97114);
    }

    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> list) {
        TraceWeaver.i(97124);
        Logger2.info(MessageFragment.class.getSimpleName(), " onUsersOnlineStatusChange list: " + list);
        // A null or empty list is ignored.
        if ((list == null) || (list.size() <= 0)) {
            TraceWeaver.o(97124);
            return;
        }
        if (list.size() == 1) {
            View targetView = null;
            UserOnlineStatus statusChanged = list.get(0);
            ListView abslistview = getListView();
            if (abslistview != null) {
                int startIndex = abslistview.getFirstVisiblePosition();
                int endIndex = abslistview.getLastVisiblePosition();
                // The loop counts visible rows as child indexes. For example, first 5 and last 9
                // scan children 0 to 4; a later match overwrites an earlier one, and targetView
                // stays null if no row is tagged with the uid.
                if (startIndex <= 0) {
                    startIndex = 0;
                }
                // the visible rows are the children 0 .. end - start
                for (int i = 0; i <= endIndex - startIndex; i++) {
                    View view = abslistview.getChildAt(i);
                    if (view != null) {
                        if ((view.getTag(GameStorage.IntConstants.second) != null)
                                && (view.getTag(GameStorage.IntConstants.second) instanceof String)) {
                            String userId = (String) view.getTag(GameStorage.IntConstants.second);
                            if (statusChanged.uid.equals(userId)) {
                                targetView = view;
                            }
                        }
                    }
                }

            }
            messageAdapter.onOnlineStatusChanged(statusChanged, targetView);
        } else {//onOnlineStatusListChanged
            // Two or more changes are passed to the adapter as a whole, with no view lookup.
            messageAdapter.onOnlineStatusListChanged(list);
        }
        TraceWeaver.o(97124);
    }

    private void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    private void showPopupMenu(int position, MessageSummaryInfo messageSummaryInfo, View view, View view2, View view3)
    {
        TraceWeaver.i(97101);
        popupMenuItems.clear();
        // The first item depends on the row: rows whose top value is "topping" get cancel-top, all
        // others get top. Delete is always second.
        Boolean isTopping = messageSummaryInfo.getTop().equals("topping");
        popupMenuItems.add(
            !isTopping ? new s_2.a_2()
            .H(getResources().getString(StringRes.TOP_CONVERSATION)).E(true).x()
            : new s_2.a_2().H(getResources().getString(StringRes.CANCEL_TOP_CONVERSATION)).E(true)
            .x()
        );
        popupMenuItems.add(new s_2.a_2()
                .H(getResources().getString(StringRes.DELETE_CONVERSATION)).E(true)
                .x());


        if (anchorWidth == 0) {
            // Anchor width is taken once from the first row that opens the menu and then reused.
            anchorWidth = view.getWidth();
        }

        if (popupWidthSmall == 0) {
            popupWidthSmall = ScreenUtils.dpToPx(getResources(), 67.0F);
        }

        if (popupWidthLarge == 0) {
            popupWidthLarge = ScreenUtils.dpToPx(getResources(), 100.0F);
        }

        // The listener captures this row's position, entry and topping flag. It is replaced on
        // each call, so a click always acts on the row that opened the menu.
        popupMenu.f0((parent, view1, which, id) -> {
            onPopupItemClick(isTopping, position, messageSummaryInfo, parent, view1, which, id);
        });

        // Compares the touch point with the row's middle. For example, width 1080 and touchX 700
        // give x=160, which anchors on view3; touchX 400 gives -140, which anchors on view2.
        int x = this.touchX - anchorWidth / 2;
        if (position == 0) {
            if (x > 0) {
                popupMenu.k0(view3);
            } else {
                popupMenu.k0(view2);
            }
        } else {
            if (x > 0) {
                popupMenu.k0(view3);
            } else {
                popupMenu.k0(view2);
            }
        }
        TraceWeaver.o(97101);
    }

    private void observeViewModels() {
        TraceWeaver.i(97079);
        messageViewModel.getMessageSummaries().observe(this, this::onMessageSummaryChanged);
        // observeForever is not bound to the lifecycle. onDestroy detaches it via removeObserver.
        messageViewModel.getNewSummaryInfos().observeForever(newFriendMessagesObserver);
        TraceWeaver.o(97079);
    }

    private void showMessageList() {
        TraceWeaver.i(97086);
        messageList.setVisibility(View.VISIBLE);
        TraceWeaver.o(97086);
    }

    private void bindHeader(TimedEntry entry) {
        TraceWeaver.i(97093);
        // The header is shown only for a non-null entry while logged in; any other case hides all
        // three header views.
        if (entry != null && LoginHelper.isUserLoggedIn()) {
            headerTitleView.setText(entry.getTitle());
            headerSubtitleView.setText(ImBindingAdapters.formatDateLabel(entry.getTime()));
            headerTitleView.setVisibility(View.VISIBLE);
            redPointView.setVisibility(View.VISIBLE);
            headerSubtitleView.setVisibility(View.VISIBLE);
            friendService.getSysMessageCount();
        } else {
            hideHeader();
        }

        TraceWeaver.o(97093);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(97132);
        // Matches MessageActivity.getTracker.
        PageStatInfo page = new PageStatInfo("30","300");
        TraceWeaver.o(97132);
        return page;
    }
}
