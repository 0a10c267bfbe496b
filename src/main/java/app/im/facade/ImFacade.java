/*
 * Gathers the chat feature's entry points into static methods that forward to services fetched by
 * interface from AppBusinessProxy's data store (mainly ChatView and ConversationView), to view
 * models, to MessageBoxManager and to stat reporters. Callers register an ImListener through
 * addConversationListener, which wraps it in a ConversationListener adapter, caches the pair in
 * listenerMap and hands the adapter to ConversationView. removeConversationListener must get the
 * same listener instance to undo that. Several navigation methods check login state before
 * starting an activity. publishTimedEntry is the only writer of the shared status LiveData that
 * getStatusLiveData exposes.
 */
package app.im.facade;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.account.UserSession;
import im.chat.ChatCallbacks;
import im.chat.ChatListener;
import im.chat.ChatView;
import im.chat.ImCallback;
import app.host2.ComponentRegistrar;
import app.chat.callback.ConversationListener;
import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import app.chat.callback.FriendListModuleApi;
import app.chat.callback.FriendModule;
import app.chat.callback.SearchFriendModuleApi;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.activity.BlackListActivity;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.feature.im.internel.message.ui.view.MessageBoxActivity;
import com.oplus.play.feature.im.internel.message.viewmodel.MessageViewModel;
import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import model.MessageBoxDto;
import message.model.TimedEntry;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import friends.module.BlackListModule;
import friends.module.FriendListModule;
import friends.module.SearchFriendModule;

import im.stat.ImStatReporter;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.message.MessageBusiness;
import logging.Logger2;
import app.message.MessageModule;

import msgbox.MessageBoxManager;

import app.chat.helper.ChatNavigator;

import notification.NotificationTask;

import app.play.FriendsManager;
import app.play.PlayEventSubscriber;

import app.instance.ServiceHolder;

import im.message.SessionHolder;

import app.stat3.MessageStatReporter;

import viewmodel.ViewModelHelper;

/**
 * 描述：IM统一入口
 */
public class ImFacade {
    /**
     * ImListener的空实现
     */
    public static class EmptyImListener implements ImListener {
        /**
         * Every callback in this class does nothing beyond trace markers, so a subclass overrides
         * only the events it cares about, and an unmodified instance passed to
         * addConversationListener is harmless.
         */
        public EmptyImListener() {
            TraceWeaver.i(86573);
            TraceWeaver.o(86573);
        }

        @Override
        public void onCountChanged(int onlineCount, int totalCount) {
            TraceWeaver.i(86595);
            TraceWeaver.o(86595);
        }

        @Override
        public void onItemAdded(FriendInfo friendInfo) {
            TraceWeaver.i(86604);
            TraceWeaver.o(86604);
        }

        @Override
        public void onFlagChanged(boolean inviteFlag, long inviteTime) {
            TraceWeaver.i(86601);
            TraceWeaver.o(86601);
        }

        @Override
        public void onListLoaded(List<FriendInfo> infos, long time) {
            TraceWeaver.i(86582);
            TraceWeaver.o(86582);
        }

        @Override
        public void onResultReturned(boolean result, int code, ApplyInfo info, String message) {
        }

        @Override
        public void onPageLoaded(List<FriendInfo> infos, long time) {
            TraceWeaver.i(86578);
            TraceWeaver.o(86578);
        }

        @Override
        public void onSummaryLoaded(List<ApplyInfo> infos, long time) {
            TraceWeaver.i(86585);
            TraceWeaver.o(86585);
        }

        @Override
        public void onItemUpdated(FriendInfo friendInfo) {
        }

        @Override
        public void onStateChanged(long time, boolean isUpdate) {
            TraceWeaver.i(86588);
            TraceWeaver.o(86588);
        }

        @Override
        public void onErrorReturned(boolean result, long time, String message) {
            TraceWeaver.i(86599);
            TraceWeaver.o(86599);
        }
    }

    /**
     * IM事件监听器
     */
    public interface ImListener {
        /**
         * 页面加载更新
         */
        void onPageLoaded(List<FriendInfo> infos, long time);

        /**
         * friend列表加载更新
         */
        void onListLoaded(List<FriendInfo> infos, long time);

        /**
         * Summary信息更新
         */
        void onSummaryLoaded(List<ApplyInfo> infos, long time);

        /**
         * 结果返回更新
         */
        void onResultReturned(boolean result, int code, ApplyInfo applyInfo, String message);

        /**
         * 错误信息更新
         */
        void onErrorReturned(boolean result, long time, String message);

        /**
         * 状态更新
         */
        void onStateChanged(long time, boolean isUpdate);

        /**
         * FriendInfo更新
         */
        void onItemUpdated(FriendInfo friendInfo);

        /**
         * 标志更新
         */
        void onFlagChanged(boolean inviteFlag, long inviteTime);

        /**
         * 数量更新
         */
        void onCountChanged(int onlineCount, int totalCount);

        /**
         * 条目新增更新
         */
        void onItemAdded(FriendInfo friendInfo);
    }

    /**
     * 状态信息
     */
    public static final class StatusSnapshot {
        /**
         * Both fields are set once in the constructor and may be null; publishTimedEntry fills
         * them with the same title and time it puts on the TimedEntry it posts.
         */
        private final String content;
        private final Date timestamp;

        public StatusSnapshot(@Nullable String content, @Nullable Date timestamp) {
            TraceWeaver.i(86618);
            this.content = content;
            this.timestamp = timestamp;
            TraceWeaver.o(86618);
        }

        @Nullable
        public String getContent() {
            return content;
        }

        @Nullable
        public Date getTimestamp() {
            return timestamp;
        }
    }

    /**
     * 状态监听器
     */
    public interface StateListener {
        /**
         * 状态更新回调
         */
        void onStateUpdated();
    }

    /**
     * Holds the latest StatusSnapshot. It is written with postValue, so it can be fed from any
     * thread while observers receive it on the main thread; if several posts land before dispatch,
     * only the last is delivered.
     */
    private static final MutableLiveData<StatusSnapshot> statusLiveData;
    /**
     * Maps each registered ImListener to the adapter built for it, so removeConversationListener
     * can find the exact ConversationListener instance that ConversationView holds. Keys use the
     * listener's equals and hashCode; ConcurrentHashMap rejects null keys, so a null listener
     * throws NullPointerException at get or remove.
     */
    private static final Map<ImListener, ConversationListener> listenerMap;

    static {
        TraceWeaver.i(86842);
        statusLiveData = new MutableLiveData();
        listenerMap = new ConcurrentHashMap();
        TraceWeaver.o(86842);
    }

    /**
     * Writes a line to the chat log (the user pages log their friend and recent-game requests here).
     */
    public static void log(String message) {
        // Every line is tagged "ImFacade" and written at debug level through Logger2.
        Logger2.debug("ImFacade", message);
    }

    /**
     * 清理会话数据
     */
    public static void clearAllData() {
        TraceWeaver.i(86752);
        // There is no null check on the ChatView service here. If getService returns null, this
        // throws NullPointerException and the SessionHolder session below is not cleared.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).connect();
        SessionHolder.getInstance().clearSession();
        TraceWeaver.o(86752);
    }

    /**
     * The game server has logged the user in: the chat's cached friends and conversations are
     * dropped and fetched again.
     */
    public static void clearFriendCache() {
        // Same call as refreshChat further down, without the trace markers; both end in
        // ChatView.refreshChat.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).refreshChat();
    }

    /**
     * 打开消息中心
     *
     * @param context 上下文
     */
    public static void openMessageCenter(Context context) {
        TraceWeaver.i(86737);
        // No login check is made in this method, unlike openMessageBox and openChatWindow.
        ChatNavigator.openMessageCenter(context);
        TraceWeaver.o(86737);
    }

    /**
     * 登录后打开黑名单页面
     *
     * @param context 上下文
     */
    public static void openBlackListIfAllowed(Context context) {
        TraceWeaver.i(86784);
        // The lambda captures context, so the caller's Context stays referenced until the runnable
        // is released.
        Runnable runnable = () -> {
            openBlackList(context);
        };
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        // If no UserSession is registered, the black list is not opened and no login prompt
        // appears; unlike openChatWindow, this method never calls AccountHelper2.showLogin.
        if (session != null) {
            session.runWhenLoggedIn(runnable);
        }
        TraceWeaver.o(86784);
    }

    /**
     * 设置会话信息
     */
    public static void setSession(String sessionId, Long sessionTime, String sessionName, String sessionAvatar, String ageGroup) {
        TraceWeaver.i(86731);
        // Stores the values in the process-wide SessionHolder singleton; clearAllData clears them
        // again.
        SessionHolder.getInstance().setSession(sessionId, sessionTime, sessionName, sessionAvatar, ageGroup);
        TraceWeaver.o(86731);
    }

    /**
     * 打开消息盒子，未登录时提示登录
     *
     * @param context 上下文
     */
    public static void openMessageBox(Context context) {
        TraceWeaver.i(86811);
        // There are three outcomes: feature usable leads to MessageBoxActivity starting; not
        // usable and logged out leads to the login prompt; not usable but logged in means nothing
        // happens here.
        if (!LoginHelper.canUseFeature(true)) {
            if (!LoginHelper.isUserLoggedIn()) {
                AccountHelper2.showLogin();
            }
        } else {
            MessageBoxActivity.Companion.start(context);
        }
        TraceWeaver.o(86811);
    }

    /**
     * Opens the assistant's (helper's) conversation: it is listed in the message box, which opens
     * under the same login rule as openMessageBox.
     */
    public static void openHelperConversation(Context context) {
        // Behaves exactly like openMessageBox, so any change to that method's login handling
        // applies here too.
        openMessageBox(context);
    }

    /**
     * 创建搜索好友模块
     *
     * @return 模块
     */
    public static ComponentRegistrar getPendingMessageBoxModel() {
        TraceWeaver.i(86776);
        // Returns a new SearchFriendModule on every call; nothing is cached, so a caller that
        // needs a single instance must keep this one.
        SearchFriendModule searchFriendModule = new SearchFriendModule();
        TraceWeaver.o(86776);
        return searchFriendModule;
    }


    /**
     * 创建消息模块
     */
    public static ComponentRegistrar createFriendModel() {
        TraceWeaver.i(86723);
        // Builds a fresh MessageModule on each call, as the other module factories do.
        MessageModule messageModule = new MessageModule();
        TraceWeaver.o(86723);
        return messageModule;
    }

    /**
     * 订阅消息列表，任一列表非空时执行回调
     *
     * @param onMessageModelBoxChanged 回调
     */
    public static void observeMessages(@NonNull FragmentActivity activity, @NonNull Runnable onMessageModelBoxChanged) {
        TraceWeaver.i(86669);
        // Both observers are bound to the activity's lifecycle, so they stop when it is destroyed
        // and need no manual removal; the view model is looked up for this activity.
        MessageViewModel messageViewModel = ViewModelHelper.getViewModel(activity, MessageViewModel.class);
        // Either list alone can trigger the callback, so one round of updates may run it twice,
        // once per source.
        messageViewModel.getMessageSummaries().observe(activity, messageDAOs -> {
            runWhenFriendsReady(onMessageModelBoxChanged, messageDAOs);
        });
        messageViewModel.getNewSummaryInfos().observe(activity, applyInfos -> {
            runWhenRequestsReady(onMessageModelBoxChanged, applyInfos);
        });
        TraceWeaver.o(86669);
    }

    /**
     * 注册ImListener
     *
     * @param listener 监听器
     */
    public static void addConversationListener(@NonNull ImListener listener) {
        TraceWeaver.i(86682);
        Map<ImListener, ConversationListener> map = listenerMap;
        // Adding the same listener again reuses its adapter. It still calls setListener each time,
        // so duplicates depend on ConversationView.
        ConversationListener conversationListener = map.get(listener);
        // A cache miss builds the adapter once and stores it, so the same ImListener maps to a
        // single ConversationListener until removeConversationListener drops it.
        if (conversationListener == null) {
            // This adapter maps ConversationListener events onto ImListener ones: the friend
            // list from the server (onItemsRemoved) goes to onPageLoaded, the cached one
            // (onItemsLoaded) to onListLoaded, the request list (onGroupsLoaded) to
            // onSummaryLoaded, a friend deletion (onTimeChanged) to onStateChanged, a blacklist
            // addition (onStateChanged) to onErrorReturned, onMessageReceived to onResultReturned
            // and a blacklist removal (onStatusChanged) to onFlagChanged.
            conversationListener = new EmptyConversationListener() {
                {
                    TraceWeaver.i(86519);
                    TraceWeaver.o(86519);
                }

                @Override
                public void onItemsRemoved(List<FriendInfo> infos, long time) {
                    TraceWeaver.i(86522);
                    listener.onPageLoaded(infos, time);
                    TraceWeaver.o(86522);
                }

                @Override
                public void onItemsLoaded(List<FriendInfo> infos, long time) {
                    TraceWeaver.i(86524);
                    listener.onListLoaded(infos, time);
                    TraceWeaver.o(86524);
                }

                @Override
                public void onGroupsLoaded(List<ApplyInfo> infos, long time) {
                    TraceWeaver.i(86528);
                    listener.onSummaryLoaded(infos, time);
                    TraceWeaver.o(86528);
                }

                @Override
                public void onTimeChanged(long time, boolean isUpdate) {
                    TraceWeaver.i(86529);
                    listener.onStateChanged(time, isUpdate);
                    TraceWeaver.o(86529);
                }

                // Forwarded under the same name, as are onCountChanged and onItemAdded below.
                // Arguments pass through unchanged and in order, on whatever thread
                // ConversationView uses to call the adapter.
                @Override
                public void onItemUpdated(FriendInfo friendInfo) {
                    TraceWeaver.i(86531);
                    listener.onItemUpdated(friendInfo);
                    TraceWeaver.o(86531);
                }

                @Override
                public void onMessageReceived(boolean result, int code, ApplyInfo data, String message) {
                    TraceWeaver.i(86532);
                    listener.onResultReturned(result, code, data, message);
                    TraceWeaver.o(86532);
                }

                @Override
                public void onCountChanged(int onlineCount, int totalCount) {
                    TraceWeaver.i(86533);
                    listener.onCountChanged(onlineCount, totalCount);
                    TraceWeaver.o(86533);
                }

                @Override
                public void onStatusChanged(boolean inviteFlag, long inviteTime) {
                    TraceWeaver.i(86537);
                    listener.onFlagChanged(inviteFlag, inviteTime);
                    TraceWeaver.o(86537);
                }

                @Override
                public void onStateChanged(boolean result, long time, String message) {
                    TraceWeaver.i(86535);
                    listener.onErrorReturned(result, time, message);
                    TraceWeaver.o(86535);
                }

                @Override
                public void onItemAdded(FriendInfo friendInfo) {
                    TraceWeaver.i(86539);
                    listener.onItemAdded(friendInfo);
                    TraceWeaver.o(86539);
                }
            };
            map.put(listener, conversationListener);
        }
        // ConversationView receives the adapter, never the ImListener itself, which is why removal
        // has to go through listenerMap to find it.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).setListener(conversationListener);
        TraceWeaver.o(86682);
    }

    /**
     * 向 ViewModelMain 的 LiveData 发送 true
     */
    public static void markNewMessages() {
        TraceWeaver.i(86734);
        // Uses postValue, so it may be called off the main thread; several calls before dispatch
        // collapse into one delivered true.
        ViewModelMain.INSTANCE.getBooleanLiveData().postValue(true);
        TraceWeaver.o(86734);
    }

    /**
     * 登录后打开聊天页面，未登录时提示登录
     */
    public static void openChatWindow(Context context, String friendName, String friendId, String friendIconUrl, String conversationId, long friendOid, OnlineStatusEnum onlineStatus, boolean isExchangingGame, int type, int source) {
        TraceWeaver.i(86740);
        // Checks the login flag first, then defers to UserSession.runWhenLoggedIn. For example,
        // when logged in but no UserSession is registered, the chat is not opened and no prompt is
        // shown.
        if (LoginHelper.isUserLoggedIn()) {
            Runnable runnable = () -> {
                startChatActivity(context, friendName, friendId, friendIconUrl, conversationId, friendOid, onlineStatus, isExchangingGame, type, source);
            };
            UserSession session = ServiceHolder.getInstance(UserSession.class);
            if (session != null) {
                session.runWhenLoggedIn(runnable);
            }
        } else {
            AccountHelper2.showLogin();
        }
        TraceWeaver.o(86740);
    }

    private static void runWhenFriendsReady(Runnable onMessageModelBoxChanged, List messageDAOs) {
        // Null and empty are treated alike. For example, an empty summaries list posted after
        // clearing does not fire the callback, so callers are not told that the list became empty.
        if (messageDAOs != null && !messageDAOs.isEmpty()) {
            onMessageModelBoxChanged.run();
        }
    }

    private static void runWhenRequestsReady(Runnable onMessageModelBoxChanged, List applyInfos) {
        // Same rule as runWhenFriendsReady, applied to the request list.
        if (applyInfos != null && !applyInfos.isEmpty()) {
            onMessageModelBoxChanged.run();
        }
    }

    private static void openBlackList(Context context) {
        // Callers should pass an Activity context, because starting an activity from any other
        // context requires FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    private static void startChatActivity(Context context, String friendName, String friendId, String friendIconUrl, String conversationId, long friendOid, OnlineStatusEnum onlineStatus, boolean isExchangingGame, int type, int source) {
        // All arguments pass through in order, with a trailing 0 added for
        // ChatNavigator.openChat's last parameter.
        ChatNavigator.openChat(context, friendName, friendId, friendIconUrl, conversationId, friendOid, onlineStatus, isExchangingGame, type, source, 0);
    }

    /**
     * 请求消息盒子首页，完成时回调
     *
     * @param onLoad 完成回调
     */
    public static void registerStateListener(@NonNull StateListener onLoad) {
        TraceWeaver.i(86677);
        // Each call issues a fresh first-page request. onLoad is invoked only from the listener's
        // onStart; onData and onToggle pass their arguments to ChatCallbacks and never reach
        // onLoad.
        MessageBoxManager.INSTANCE.requestFirstPage(new ChatListener() {
            {
                TraceWeaver.i(86499);
                TraceWeaver.o(86499);
            }

            @Override
            public void onStart() {
                TraceWeaver.i(86503);
                onLoad.onStateUpdated();
                TraceWeaver.o(86503);
            }

            @Override
            public void onData(MessageBoxDto chatError) {
                ChatCallbacks.dispatchFailure(this, chatError);
            }

            @Override
            public void onToggle(Boolean failure) {
                ChatCallbacks.dispatchResult(this, failure);
            }
        });
        TraceWeaver.o(86677);
    }

    /**
     * 获取用户在线状态
     *
     * @param userId 用户ID
     * @return 在线状态
     */
    public static OnlineStatusEnum getOnlineStatus(String userId) {
        TraceWeaver.i(86788);
        // Goes straight to ChatView on every call, with no caching in this class.
        OnlineStatusEnum onlineStatusEnum = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).getOnlineStatus(userId);
        TraceWeaver.o(86788);
        return onlineStatusEnum;
    }

    public static Class<? extends Object> getChatServiceClass() {
        TraceWeaver.i(86772);
        // Returns the FriendModule class object itself, so callers get a type rather than an
        // instance; the other get...Class methods below work the same way with their own types.
        Class messageServiceClass = FriendModule.class;
        TraceWeaver.o(86772);
        return messageServiceClass;
    }

    public static Class<? extends Object> getFriendHelperClass() {
        TraceWeaver.i(86719);
        Class impCallbackClass = ImCallback.class;
        TraceWeaver.o(86719);
        return impCallbackClass;
    }

    public static Class<? extends Object> getRoomServiceClass() {
        TraceWeaver.i(86774);
        Class roomServiceClass = FriendListModuleApi.class;
        TraceWeaver.o(86774);
        return roomServiceClass;
    }

    /**
     * 注册播放事件订阅
     */
    public static void pauseMessageSync() {
        TraceWeaver.i(86764);
        // Registers PlayEventSubscriber's singleton; resumeMessageSync unregisters it, so calls
        // should be paired in that order.
        PlayEventSubscriber.getInstance().register();
        TraceWeaver.o(86764);
    }

    /**
     * 获取IMViewModel
     *
     * @return ViewModel
     */
    public static BasePrepareGameViewModel getPrepareGameViewModel() {
        TraceWeaver.i(86809);
        // The view model is resolved against FeatureManager's context rather than a screen. The
        // same lookup backs updateFriendCount, sendMessage, sendFriendRequest and selectChatUser.
        // IMViewModel is returned through its BasePrepareGameViewModel supertype.
        BasePrepareGameViewModel basePrepareGameViewModel = ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class);
        TraceWeaver.o(86809);
        return basePrepareGameViewModel;
    }

    public static Class<? extends Object> getMessageServiceClass() {
        TraceWeaver.i(86711);
        Class<FriendsManager> cls = FriendsManager.class;
        TraceWeaver.o(86711);
        return cls;
    }

    public static Class<? extends Object> getImServiceClass() {
        TraceWeaver.i(86710);
        Class<ConversationView> cls = ConversationView.class;
        TraceWeaver.o(86710);
        return cls;
    }

    /**
     * 创建黑名单模块
     *
     * @return 模块
     */
    public static ComponentRegistrar createGroupModel() {
        TraceWeaver.i(86779);
        BlackListModule matcherModel = new BlackListModule();
        TraceWeaver.o(86779);
        return matcherModel;
    }

    /**
     * 创建好友列表模块
     *
     * @return 模块
     */
    public static ComponentRegistrar createNoticeModel() {
        TraceWeaver.i(86781);
        FriendListModule matcherModel = new FriendListModule();
        TraceWeaver.o(86781);
        return matcherModel;
    }

    public static Class<? extends Object> getGroupServiceClass() {
        TraceWeaver.i(86769);
        Class groupServiceClass = SearchFriendModuleApi.class;
        TraceWeaver.o(86769);
        return groupServiceClass;
    }

    public static void loadMessages() {
        TraceWeaver.i(86798);
        // Delegates to ConversationView.showLoading, passing nothing and returning nothing.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).showLoading();
        TraceWeaver.o(86798);
    }

    /**
     * 获取IM Status LiveData
     *
     * @return 状态变更
     */
    @NonNull
    public static LiveData<StatusSnapshot> getStatusLiveData() {
        TraceWeaver.i(86653);
        // Returns the same instance on every call, so observers from different callers share one
        // stream, and a newly active observer receives the latest snapshot.
        MutableLiveData<StatusSnapshot> mutableLiveData = statusLiveData;
        TraceWeaver.o(86653);
        return mutableLiveData;
    }

    public static void updateFriendCount(int RemoveAbleFriendListAdapter) {
        TraceWeaver.i(86728);
        // The value named RemoveAbleFriendListAdapter is handed unchanged to
        // IMViewModel.setUnreadCount.
        ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class).setUnreadCount(RemoveAbleFriendListAdapter);
        TraceWeaver.o(86728);
    }

    public static Class<? extends Object> getNotifyServiceClass() {
        TraceWeaver.i(86716);
        Class notifyServiceClass = MessageBusiness.class;
        TraceWeaver.o(86716);
        return notifyServiceClass;
    }

    public static int getPlatformId() {
        TraceWeaver.i(86651);
        TraceWeaver.o(86651);
        // A fixed value, with no configuration or service consulted.
        return 4;
    }

    /**
     * 发布带时间的条目并更新状态
     *
     * @param message 标题
     * @param channel 时间
     */
    public static void publishTimedEntry(@Nullable String message, @Nullable Date channel) {
        TraceWeaver.i(86655);
        // Example: publishTimedEntry("x", now) posts a NotificationTask wrapping a TimedEntry with
        // title "x" and time now on EventBus2, then posts StatusSnapshot("x", now) to
        // statusLiveData. Nulls pass through to both unchanged.
        TimedEntry timedEntry = new TimedEntry();
        timedEntry.setTitle(message);
        timedEntry.setTime(channel);
        EventBus2.post(new NotificationTask(timedEntry));
        statusLiveData.postValue(new StatusSnapshot(message, channel));
        TraceWeaver.o(86655);
    }

    /**
     * 注销播放事件订阅
     */
    public static void resumeMessageSync() {
        TraceWeaver.i(86767);
        // Undoes pauseMessageSync's register call on the same singleton.
        PlayEventSubscriber.getInstance().unregister();
        TraceWeaver.o(86767);
    }

    public static void sendMessage(String chatWindow, String message, boolean model) {
        TraceWeaver.i(86792);
        ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class).updateSelection(chatWindow, message, model);
        TraceWeaver.o(86792);
    }

    public static Class<? extends Object> getFriendServiceClass() {
        TraceWeaver.i(86714);
        Class<ChatView> cls = ChatView.class;
        TraceWeaver.o(86714);
        return cls;
    }

    public static void sendFriendRequest(String inviteInfo, String entryId) {
        TraceWeaver.i(86794);
        ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class).acceptInvite(inviteInfo, entryId);
        TraceWeaver.o(86794);
    }

    public static void selectChatUser(String userId) {
        TraceWeaver.i(86795);
        ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class).selectUser(userId);
        TraceWeaver.o(86795);
    }

    /**
     * 同步系统消息
     *
     * @param sysMsgDTO 系统消息
     */
    public static void syncSystemMessage(SysMsgDTO sysMsgDTO) {
        // The cast on the next statement requires the registered ConversationView service to be a
        // FriendsManager; any other implementation makes it throw ClassCastException.
        TraceWeaver.i(86802);
        ((FriendsManager) AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class)).onSysMessageReceived(sysMsgDTO);
        TraceWeaver.o(86802);
    }

    public static boolean isFeatureEnabled() {
        TraceWeaver.i(86816);
        // The flag returned is MessageBoxManager.isDisplayEmpty() unchanged.
        boolean isDisplayEmpty = MessageBoxManager.INSTANCE.isDisplayEmpty();
        TraceWeaver.o(86816);
        return isDisplayEmpty;
    }

    public static void refreshMessages() {
        TraceWeaver.i(86756);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).dismissDialog();
        TraceWeaver.o(86756);
    }

    public static BoxMsgDisplay getPendingMessageBox() {
        TraceWeaver.i(86833);
        // Asks the manager again on every call; showMessageBox accepts a null result from here by
        // returning early.
        BoxMsgDisplay pollDisplay = MessageBoxManager.INSTANCE.pollDisplay();
        TraceWeaver.o(86833);
        return pollDisplay;
    }

    //显示消息盒子
    public static void showMessageBox(Context context, BoxMsgDisplay boxMsgDisplay) {
        TraceWeaver.i(86818);
        if (boxMsgDisplay == null) {
            TraceWeaver.o(86818);
            return;
        }
        // The chain goes from module index to tab key string to int. The tab key must be a decimal
        // integer string, otherwise Integer.parseInt throws NumberFormatException and no activity
        // starts.
        String tabKeyByIndex = MessageRedPointHelper.INSTANCE.getTabKeyByIndex(boxMsgDisplay.getMsgModule());
        MessageBoxActivity.Companion.startAfterRedPointLoad(context, Integer.parseInt(tabKeyByIndex), boxMsgDisplay.getMsgId());
        TraceWeaver.o(86818);
    }

    //上报红点点击
    public static void addBadgeCount(int moduleId) {
        TraceWeaver.i(86663);
        MessageStatReporter.INSTANCE.reportRedDotClick(moduleId);
        TraceWeaver.o(86663);
    }

    //上报红点曝光
    public static void removeBadgeCount(int moduleId) {
        TraceWeaver.i(86661);
        MessageStatReporter.INSTANCE.reportRedDotExpose(moduleId);
        TraceWeaver.o(86661);
    }

    //上报消息点击并清空展示列表
    public static void notifyUnread(int MsgId, String moduleId) {
        TraceWeaver.i(86829);
        // The click is reported before clearDisplayList runs, so later pollDisplay or
        // isDisplayEmpty calls work against the cleared list.
        MessageStatReporter.INSTANCE.reportMessageClick(MsgId, moduleId);
        MessageBoxManager.INSTANCE.clearDisplayList();
        TraceWeaver.o(86829);
    }

    //标记消息盒子消息已读
    public static void pushMessageBox(BoxMsgDisplay boxMsgDisplay) {
        TraceWeaver.i(86834);
        MessageBoxManager.INSTANCE.markDisplayRead(boxMsgDisplay);
        TraceWeaver.o(86834);
    }

    //删除聊天
    public static void removeChat(String userId) {
        TraceWeaver.i(86790);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).clearConversation(userId);
        TraceWeaver.o(86790);
    }

    public static void refreshChat() {
        TraceWeaver.i(86748);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).refreshChat();
        TraceWeaver.o(86748);
    }

    public static void removeMessage(long messageId) {
        TraceWeaver.i(86701);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).removeFriend(messageId);
        TraceWeaver.o(86701);
    }

    public static void removeGroup(long channelId) {
        TraceWeaver.i(86707);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).setGroupId(channelId);
        TraceWeaver.o(86707);
    }

    //注销ImListener
    public static void removeConversationListener(@NonNull ImListener listener) {
        TraceWeaver.i(86688);
        // remove returns the cached adapter in one step. A second call for the same listener, like
        // a listener that was never added, finds nothing and returns without touching
        // ConversationView.
        ConversationListener conversationListener = listenerMap.remove(listener);
        if (conversationListener == null) {
            TraceWeaver.o(86688);
            return;
        }
        // Removes the exact adapter instance that was passed to setListener earlier.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).removeListener(conversationListener);
        TraceWeaver.o(86688);
    }

    public static void clearMessage(long channelId) {
        TraceWeaver.i(86694);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).setOnlineTime(channelId);
        TraceWeaver.o(86694);
    }

    public static void rejectFriendRequest(String userId) {
        TraceWeaver.i(86804);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).showToast(userId);
        TraceWeaver.o(86804);
    }

    public static void acceptInvite(long channelId) {
        TraceWeaver.i(86697);
        AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class).setUnreadCount(channelId);
        TraceWeaver.o(86697);
    }

    //屏蔽用户列表
    public static void blockFriends(List<String> userId) {
        TraceWeaver.i(86760);
        // The whole list goes over in one call; nothing here checks it for null or empty.
        AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).blockUsers(userId);
        TraceWeaver.o(86760);
    }

    //设置游戏信息
    public static void markDisplayRead(GameInfo gameInfo) {
        TraceWeaver.i(86762);
        // Only stores gameInfo in ImStatReporter; no message box state is touched.
        ImStatReporter.setGameInfo(gameInfo);
        TraceWeaver.o(86762);
    }

    //转发好友信息查询结果
    public static void onFriendInfoLoaded(String userId, String username, QueryUserFriendInfoRsp message) {
        TraceWeaver.i(86724);
        ChatView chatView = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class);
        // Unlike most methods here, this one tolerates a missing ChatView service and does nothing
        // in that case.
        if (chatView != null) {
            chatView.onQueryUserFriendInfo(userId, username, message);
        }
        TraceWeaver.o(86724);
    }

    //上报消息曝光
    public static void notifyEvent(int eventId, String value) {
        TraceWeaver.i(86825);
        MessageStatReporter.INSTANCE.reportMessageExpose(eventId, value);
        TraceWeaver.o(86825);
    }
}
