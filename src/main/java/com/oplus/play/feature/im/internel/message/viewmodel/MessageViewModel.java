/*
 * Exposes conversation summaries, newly arrived summaries and login status as LiveData for the
 * message screen. The constructor looks up the ChatView service from the app data store and
 * registers with EventBus2, and onCleared unregisters, so the event handlers run only while the
 * model is alive. A refresh event makes the model pull the full list from the service and post it
 * to messageSummaries. A new-summary event forwards its batch to newSummaryInfos. Every update
 * goes through postValue, so observers receive it on the main thread no matter which thread raised
 * it.
 */
package com.oplus.play.feature.im.internel.message.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import im.chat.ChatView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import event.MessageSummaryRefreshEvent;
import event.NewMessageSummaryInfosEvent;

import java.util.List;

import javax.sql.ConnectionEvent;

import app.message.store.MessageSummaryInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageViewModel extends AndroidViewModel {

    private final MediatorLiveData<List<MessageSummaryInfo>> messageSummaries;
    private final MediatorLiveData<List<MessageSummaryInfo>> newSummaryInfos;
    private final MediatorLiveData<Boolean> connected;
    private final MediatorLiveData<Boolean> loadingState;
    private final MediatorLiveData<Boolean> refreshState;

    /**
     * Looked up once in the constructor; send, delete and refresh all go through this instance.
     */
    private ChatView messageService;

    public MessageViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(97478);
        messageSummaries = new MediatorLiveData<>();
        newSummaryInfos = new MediatorLiveData<>();
        connected = new MediatorLiveData<>();
        loadingState = new MediatorLiveData<>();
        refreshState = new MediatorLiveData<>();
        // The service is resolved before registering, so an event handler that refreshes already
        // finds it set.
        initMessageService();
        EventBus2.register(this);
        TraceWeaver.o(97478);
    }

    private void initMessageService() {
        TraceWeaver.i(97543);
        messageService = AppBusinessProxy.INSTANCE.getDataStore().moduleService(ChatView.class);
        TraceWeaver.o(97543);
    }

    /**
     * 发送消息
     * @param message 消息
     */
    public void sendMessage(MessageSummaryInfo message) {
        TraceWeaver.i(97502);
        // Passes the message to the service's onMessageReceived; the view model keeps no copy of
        // it and posts nothing.
        messageService.onMessageReceived(message);
        TraceWeaver.o(97502);
    }

    /**
     * 删除会话：the conversation leaves the list and the store; its messages stay.
     */
    public void deleteMessageSummary(MessageSummaryInfo message) {
        // A null argument is ignored, and otherwise only the friend id is passed on.
        // messageSummaries is not updated here; it changes only on the next refresh.
        if (message != null) {
            messageService.deleteConversation(message.getFriendId());
        }
    }

    public void refreshMessageSummaries() {
        TraceWeaver.i(97498);
        // postValue lets this run on any thread. If several refreshes post before the main thread
        // dispatches, observers see only the last list.
        List<MessageSummaryInfo> list = messageService.getMessageList();
        messageSummaries.postValue(list);
        TraceWeaver.o(97498);
    }

    @Override
    protected void onCleared() {
        TraceWeaver.i(97542);
        super.onCleared();
        EventBus2.unregister(this);
        TraceWeaver.o(97542);
    }
    /**
     * 用于判断当前是否已经登录
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionEvent event) {
        TraceWeaver.i(97538);
        // The event's fields are not read. The state is read again from the data store, and
        // connected becomes true only for LOGINED and false for any other state.
        if (AppBusinessProxy.INSTANCE.getDataStore().getConnectionState() == ConnectionState.LOGINED) {
            connected.postValue(true);
        } else {
            connected.postValue(false);
        }
        TraceWeaver.o(97538);
    }

    /**
     * 接收刷新消息通知
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryRefreshEvent(MessageSummaryRefreshEvent event) {
        TraceWeaver.i(97536);
        refreshMessageSummaries();
        TraceWeaver.o(97536);
    }

    /**
     * POSTING runs on the poster's thread, which is why postValue is used. An empty batch is
     * dropped, so observers keep the previous non-empty one, and a null list would throw at
     * size().
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onNewMessageSummaryInfosEvent(NewMessageSummaryInfosEvent event) {
        TraceWeaver.i(97508);
        if (event.getSummaryInfos().size() != 0) {
            newSummaryInfos.postValue(event.getSummaryInfos());
        }
        TraceWeaver.o(97508);
    }
    public MediatorLiveData<List<MessageSummaryInfo>> getMessageSummaries() {
        TraceWeaver.i(97483);
        MediatorLiveData<List<MessageSummaryInfo>> messageSummaries1 = messageSummaries;
        TraceWeaver.o(97483);
        return messageSummaries1;
    }

    public MediatorLiveData<List<MessageSummaryInfo>> getNewSummaryInfos() {
        TraceWeaver.i(97486);
        MediatorLiveData<List<MessageSummaryInfo>> newSummaryInfos1 = newSummaryInfos;
        TraceWeaver.o(97486);
        return newSummaryInfos1;
    }
}
