/*
 * Keeps the conversation-list state for the screen and feeds it from MessageDao and from event-bus
 * events. The DAO is looked up once at construction, then the ViewModel registers with EventBus2
 * and stays subscribed until onCleared unregisters it. A refresh event re-queries the DAO and
 * posts the whole list to summaries, while a new-message event posts only its batch to
 * newSummaries and may rebroadcast the first entry as a CurrentConversationEvent. Connection
 * events become a boolean on loginState, and friend account-cancel events rewrite the stored
 * summary and the friend list.
 */
package com.oplus.play.module.im.component.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.nearme.play.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;

import conversation.ConversationSummary;

import friendevent.FriendAccountCancelEvent;

import friend.FriendServiceApi;
import friend.FriendService;

import login.LoginState;

import message.MessageDao;

import messageevent.CurrentConversationEvent;
import messageevent.MessageSummaryRefreshEvent;
import messageevent.NewMessageSummaryInfosEvent;

import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.List;

import javax.sql.ConnectionEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 会话列表ViewModel
 */
public class MessageViewModel extends AndroidViewModel {

    /**
     * Set once by initMessageDao during construction; every read and write of summaries goes
     * through it.
     */
    private MessageDao messageDao;
    /**
     * Holds the full list from the last refreshSummaries call, replaced as a whole each time.
     */
    private final MediatorLiveData<List<ConversationSummary>> summaries;
    /**
     * Holds only the batch from the latest new-message event and is never merged into summaries.
     */
    private final MediatorLiveData<List<ConversationSummary>> newSummaries;
    private final MediatorLiveData<Boolean> loginState ;
    private final MediatorLiveData<Boolean> friendStatus;
    private final MediatorLiveData<Boolean> onlineStatus ;


    public MessageViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(103865);
        summaries = new MediatorLiveData<>();
        newSummaries = new MediatorLiveData<>();
        loginState = new MediatorLiveData<>();
        friendStatus = new MediatorLiveData<>();
        onlineStatus = new MediatorLiveData<>();
        // The DAO is fetched before registering, so an event handled right after registration
        // never finds messageDao null.
        initMessageDao();
        EventBus2.register(this);
        TraceWeaver.o(103865);
    }

    private void initMessageDao() {
        TraceWeaver.i(103908);
        messageDao = BaseApp.getInstance().getServiceManager().getService(MessageDao.class);
        TraceWeaver.o(103908);
    }

    //删除会话
    public void removeSummary(ConversationSummary summary){
        TraceWeaver.i(103882);
        // Only storage changes here; observers of summaries see the removal after the next
        // refreshSummaries.
        messageDao.deleteSummary(summary);
        TraceWeaver.o(103882);
    }

    //刷新会话列表
    public void refreshSummaries() {
        TraceWeaver.i(103880);
        List<ConversationSummary> list = messageDao.queryAllSummaries();
        // postValue lets this run off the main thread; observers get the list on the main thread,
        // and quick successive posts may reach them as one update.
        summaries.postValue(list);
        TraceWeaver.o(103880);
    }

    public MediatorLiveData<List<ConversationSummary>> getSummaries() {
        TraceWeaver.i(103869);
        MediatorLiveData<List<ConversationSummary>> summaries = this.summaries;
        TraceWeaver.o(103869);
        return summaries;
    }

    public MediatorLiveData<List<ConversationSummary>> getNewSummaries() {
        TraceWeaver.i(103872);
        MediatorLiveData<List<ConversationSummary>> newSummaries = this.newSummaries;
        TraceWeaver.o(103872);
        return newSummaries;
    }


    @Override
    protected void onCleared() {
        TraceWeaver.i(103906);
        super.onCleared();
        // Unregistering stops the bus from holding this ViewModel and delivering events to it
        // after it is cleared.
        EventBus2.unregister(this);
        TraceWeaver.o(103906);
    }

    //连接事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent data) {
        TraceWeaver.i(103904);
        // Any state other than LOGINED, including in-between states, posts false.
        if(BaseApp.getInstance().getServiceManager().getLoginState() == LoginState.LOGINED){
            loginState.postValue(true);
        }else {
            loginState.postValue(false);
        }
        TraceWeaver.o(103904);
    }

    //好友注销账户
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendCancelAccountEvent(FriendAccountCancelEvent data){
        TraceWeaver.i(103892);
        String userId = data.getUserId();
        String account = data.getAccount();
        // Both ids must be present, though only account is used below, as the key for the summary
        // lookup and the friend update.
        if(userId == null || account == null){
            TraceWeaver.o(103892);
            return;
        }
        QueryUserFriendInfoRsp response = data.getFriendInfo();
        // Only a state of 1 leads to any update; every other value leaves storage and the friend
        // list alone.
        if(response.getUserAccountState() == 1){
            ConversationSummary summary = messageDao.querySummary(account);
            // Summaries already at state 1 are skipped, so a repeated event writes the summary
            // once; a missing summary still lets the friend update below run.
            if(summary != null && summary.getAccountState() != 1){
                summary.setNickName(response.getNickName());
                summary.setAvatar(response.getAvatar());
                summary.setAccountState(response.getUserAccountState());
                messageDao.updateSummary(summary);
            }
            //更新联系人列表
            FriendServiceApi friendService = (FriendServiceApi) BaseApp.getInstance().getServiceManager().getService(FriendService.class);
            friendService.updateFriendInfo(account,response);
        }
        TraceWeaver.o(103892);
    }

    //刷新会话列表通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryRefreshEvent(MessageSummaryRefreshEvent data) {
        TraceWeaver.i(103901);
        refreshSummaries();
        TraceWeaver.o(103901);
    }
    
    //新消息通知
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewMessageSummaryInfosEvent(NewMessageSummaryInfosEvent data) {
        TraceWeaver.i(103887);
        if (data.getSummaries().size() != 0) {
            // This subscriber runs on the posting thread (ThreadMode.POSTING), which is why
            // postValue is used.
            newSummaries.postValue(data.getSummaries());
            // Only the first entry decides: for unread counts [0, 3] no CurrentConversationEvent
            // is posted.
            if (data.getSummaries().get(0).getUnreadCount() != 0){
                CurrentConversationEvent eastEvent = new CurrentConversationEvent(data.getSummaries().get(0));
                EventBus2.post(eastEvent);
            }
        }
        TraceWeaver.o(103887);
    }
}
