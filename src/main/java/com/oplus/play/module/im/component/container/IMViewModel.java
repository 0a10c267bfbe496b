package com.oplus.play.module.im.component.container;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.app.BaseApp;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.common.stat.Resource2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.battle.game.BasePrepareGameViewModel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;

import logging.Logger;

import ew.ConversationSummary;

import java.util.ArrayList;
import java.util.List;

import kf.ImConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pj.GameListResult;
import pj.GameManager;
import pj.ImInviteManager;
import pj.InviteInfo;

import pw.ChatMessage;

import qw.MessageDao;

import vw.CurrentConversationEvent;
import vw.HistoricMessagesEvent;
import vw.NewMessageSummaryInfosEvent;
import vw.NewMessagesEvent;
import vw.UpdateMessagesEvent;
import vw.ConversationEvent;

import com.oplus.play.middleware.comp.common.util.EventBus2;

import zw.MessageUtils;

import ow.EventHub;

/**
 * ViewModel for the IM screens: receives message, summary and conversation events from the event
 * bus and exposes them as LiveData, and forwards send, invite and read actions to the message,
 * invite and game services.
 */
public class IMViewModel extends BasePrepareGameViewModel {

    private final MediatorLiveData<Resource2<List<GameInfo>>> inviteGameList;
    private final MediatorLiveData<Resource2<List<GameInfo>>> gameList;
    private final MediatorLiveData<Boolean> shouldRefresh;
    private final MediatorLiveData<NewMessageSummaryInfosEvent> summaryUpdates;
    private final MediatorLiveData<Integer> unreadCount;
    private final MediatorLiveData<Integer> toastMessage;

    private MediatorLiveData<List<ChatMessage>> newMessages;
    private final MediatorLiveData<List<ChatMessage>> historicMessages;
    private MediatorLiveData<ChatMessage> updateMessages;

    private final MediatorLiveData<String> conversationId;

    private final List<String> selectedIds;

    private ImInviteManager imInviteManager;
    private MessageDao messageManager;
    private GameManager gameManager;

    private String currentFriendId;

    private int selectedTab;
    private int selectedItem;

    protected boolean isForeground = true;

    /**
     * The services are fetched before registering with the event bus, so a handler that runs right
     * away already has messageManager and the other services set.
     */
    public IMViewModel(@NonNull Application application) {
        super(application);
        TraceWeaver.i(94542);

        // Starts as an empty string, not null, because onSummaryUpdateEvent calls equals on it
        // before any friend may have been selected.
        currentFriendId = "";

        initServices();

        selectedIds = new ArrayList<>();
        historicMessages = new MediatorLiveData<>();
        newMessages = new MediatorLiveData<>();
        updateMessages = new MediatorLiveData<>();
        summaryUpdates = new MediatorLiveData<>();

        inviteGameList = new MediatorLiveData<>();
        gameList = new MediatorLiveData<>();

        shouldRefresh = new MediatorLiveData<>();
        toastMessage = new MediatorLiveData<>();

        unreadCount = new MediatorLiveData<>();

        conversationId = new MediatorLiveData<>();
        // Every LiveData field is assigned before this line, so a handler delivered at
        // registration never finds a null field it posts to.
        registerEventBus();
        registerListeners();
        TraceWeaver.o(94542);
    }

    private void initServices() {
        TraceWeaver.i(94697);
        imInviteManager = BaseApp.getInstance().getServiceManager().getService(ImInviteManager.class);
        messageManager = BaseApp.getInstance().getServiceManager().getService(MessageDao.class);
        gameManager = BaseApp.getInstance().getServiceManager().getService(GameManager.class);
        TraceWeaver.o(94697);
    }

    private void registerListeners() {
        TraceWeaver.i(94699);
        // The hub is given a reference to this instance, so it can still call setUnreadCount after
        // onCleared, because onCleared never removes these listeners.
        EventHub.getInstance().setUnreadCountListener(this::setUnreadCount);
        EventHub.getInstance().setRefreshListener(this::markRefreshNeeded);
        TraceWeaver.o(94699);
    }

    /**
     * 重新刷新数据
     */
    private void markRefreshNeeded() {
        // setValue must run on the main thread, so the hub must call the refresh listener from the
        // main thread.
        shouldRefresh.setValue(true);
    }

    public MediatorLiveData<Integer> getToastMessage() {
        TraceWeaver.i(94568);
        MediatorLiveData<Integer> message = toastMessage;
        TraceWeaver.o(94568);
        return message;
    }

    public MediatorLiveData<Boolean> getShouldRefresh() {
        TraceWeaver.i(94566);
        MediatorLiveData<Boolean> refresh = shouldRefresh;
        TraceWeaver.o(94566);
        return refresh;
    }

    /**
     * selectedIds is a list and may contain duplicates: adding the same id twice needs two removes
     * to take it out. onCleared passes the list to releaseSelected.
     */
    public void toggleSelection(String userId, String value, boolean add) {
        TraceWeaver.i(94652);
        if (add) {
            selectedIds.add(userId);
        } else {
            selectedIds.remove(userId);
        }
        imInviteManager.setInviteSelected(value, add);
        TraceWeaver.o(94652);
    }

    /**
     * After this, the new and updated message handlers drop their events, and getNewMessages and
     * getUpdateMessages return null. Observers already attached keep the old LiveData instances.
     */
    public void clearMessageSources() {
        TraceWeaver.i(94711);
        if (newMessages != null) newMessages = null;
        if (updateMessages != null) updateMessages = null;
        TraceWeaver.o(94711);
    }

    /**
     * The summaries are synced before the current one is read. Nothing is posted if no summary
     * exists for the current friend, for example when currentFriendId is still empty.
     */
    public void postCurrentConversation() {
        TraceWeaver.i(94591);
        MessageUtils.syncSummaries(messageManager.getSummaries());
        ConversationSummary currentConversation = messageManager.getSummary(currentFriendId);
        if (currentConversation != null) {
            EventBus2.post(new CurrentConversationEvent(currentConversation));
        }
        TraceWeaver.o(94591);
    }

    protected void registerEventBus() {
        TraceWeaver.i(94694);
        EventBus2.register(this);
        TraceWeaver.o(94694);
    }

    public void cancelInvite(String userId) {
        TraceWeaver.i(94641);
        imInviteManager.cancelInvite(userId);
        TraceWeaver.o(94641);
    }

    public void selectFriend(String id, int tab, int position) {
        TraceWeaver.i(94647);
        setCurrentFriendId(id);
        selectedTab = tab;
        selectedItem = position;
        TraceWeaver.o(94647);
    }

    public void fetchMessages(Long timestamp) {
        TraceWeaver.i(94668);
        messageManager.fetchMessages(timestamp);
        TraceWeaver.o(94668);
    }

    /**
     * Only games with type 2 and status 1 are kept. A game with platform type 3 is kept only if
     * isGameAvailable confirms it for this context.
     */
    public void loadInviteGameList(Context context) {
        TraceWeaver.i(94596);
        gameManager.loadInviteGameList(new FutureCallback<GameListResult>() {

            // This list belongs to a single request. onFailure posts it as it is, so callers get
            // an empty list with an empty message.
            final List<GameInfo> games;

            {
                TraceWeaver.i(94405);
                games = new ArrayList<>();
                TraceWeaver.o(94405);
            }

            @Override
            public void onSuccess(GameListResult result) {
                TraceWeaver.i(94411);
                Logger.info("IM_GAME_LISTgame_invitation_battle", "返回邀约列表数据" + result.toString());
                List<GameInfo> allGameList = result.getGames();
                Logger.info("gameList","allGameList：" + allGameList);
                if (allGameList != null) {
                    // Cleared first so a repeated success callback cannot add the same games
                    // twice. If getGames returns null, the list is left unchanged and is still
                    // posted.
                    games.clear();
                    for (GameInfo game : allGameList) {
                        if (game.getGameType() == 2 && game.getStatus() != null && game.getStatus() == 1) {
                            if (game.getPlatformType() == 3) {
                                if (BaseApp.getInstance().getServiceManager().isGameAvailable(context, game)) {
                                    games.add(game);
                                }
                                continue;
                            }
                            games.add(game);
                        }
                    }
                }

                // postValue is used because the callback may arrive on a background thread.
                inviteGameList.postValue(Resource2.create(games,result.getMessage()));
                TraceWeaver.o(94411);
            }

            @Override
            public void onFailure(Throwable t) {
                TraceWeaver.i(94423);
                inviteGameList.postValue(Resource2.create(games, ""));
                Logger.error("IM_GAME_LISTgame_invitation_battle", "onFailure " + t.getMessage());
                TraceWeaver.o(94423);
            }
        });
        TraceWeaver.o(94596);
    }

    public ChatMessage createMessage(ChatMessage send_message, String from, String to, String body, Object bodyObject, boolean isSending, long sendTime, String conversationId) {
        TraceWeaver.i(94607);
        ChatMessage chatMessage = messageManager.createMessage(send_message, from, to, body, bodyObject, isSending, sendTime, conversationId);
        TraceWeaver.o(94607);
        return chatMessage;
    }

    public void sendInvite(String from, String to, String gamePkg, String extra, Long timestamp, String gameId) {
        TraceWeaver.i(94625);
        // Builds the invite key from the package, the current user id and ImConfig.INVITE_DIVIDER,
        // joined by ":-:". For example, package "a.b" and user "7" give "a.b:-:7:-:" followed by
        // the divider.
        String inviteKey = gamePkg + ":-:" + BaseApp.getInstance().getUserId() + ":-:" + ImConfig.INVITE_DIVIDER;
        messageManager.sendMessage(from, to, inviteKey, ConversationTypeEnum.INVITE, extra, timestamp, gameId);
        // The result is used below without a null check, so gamePkg must map to a known game.
        GameInfo game = BaseApp.getInstance().getServiceManager().getService(GameManager.class).getGameByPkg(gamePkg);
        StatContext.getInstance()
                .createEvent(StatEventType.MESSAGE_SEND_INVITE, StatContext.getDefaultType(true))
                .add("page_id", StatPageManager.getInstance().getPageId())
                .add("module_id", StatPageManager.getInstance().getModuleId())
                .add("opt_obj", game.getGameId() == null ? "" : Long.toString(game.getGameId()))
                .add("app_id", String.valueOf(game.getAppId()))
                .add("p_k", game.getPkgName())
                .add("uid2", to)
                .add("from", "1")
                .send();
        TraceWeaver.o(94625);
    }

    public void sendMessage(String from, String to, String content, ConversationTypeEnum type, String extra, Long timestamp) {
        TraceWeaver.i(94617);
        messageManager.sendMessage(from, to, content, type, extra, timestamp, null);
        TraceWeaver.o(94617);
    }

    public void sendRevokeTip(String from, String content, String to, String extra, Long timestamp) {
        TraceWeaver.i(94612);
        messageManager.sendMessage(from, to, content, ConversationTypeEnum.TIPS_REVOKE, extra, timestamp, null);
        TraceWeaver.o(94612);
    }

    public void setCurrentFriendId(String currentFriendId) {
        TraceWeaver.i(94550);
        this.currentFriendId = currentFriendId;
        TraceWeaver.o(94550);
    }

    public void setUnreadCount(int count) {
        TraceWeaver.i(94575);
        unreadCount.setValue(count);
        TraceWeaver.o(94575);
    }

    protected void unregisterEventBus() {
        TraceWeaver.i(94692);
        EventBus2.unregister(this);
        TraceWeaver.o(94692);
    }

    public void acceptInvite(Activity context, String userId, String uid2) {
        TraceWeaver.i(94638);
        // The accept event is reported and the invite accepted only when both the invite and its
        // game are found. Otherwise the call does nothing.
        InviteInfo info = imInviteManager.getInvite(userId);
        if (info != null ) {
            GameInfo game = gameManager.getGameByPkg(info.getPkgName());
            if (game != null) {
                StatContext.getInstance()
                        .createEvent(StatEventType.MESSAGE_SEND_ACCEPT, StatContext.getDefaultType(true))
                        .add("page_id", StatPageManager.getInstance().getPageId())
                        .add("module_id", StatPageManager.getInstance().getModuleId())
                        .add("opt_obj", Long.toString(game.getGameId()))
                        .add("app_id", String.valueOf(game.getAppId()))
                        .add("p_k", game.getPkgName())
                        .add("uid2", uid2)
                        .send();

                imInviteManager.acceptInvite(userId);
            }
        }
        TraceWeaver.o(94638);
    }

    public void refreshInvites() {
        TraceWeaver.i(94595);
        imInviteManager.refreshInvites();
        TraceWeaver.o(94595);
    }

    public void removeConversation(String conversationId) {
        TraceWeaver.i(94662);
        messageManager.releaseConversation(conversationId);
        TraceWeaver.o(94662);
    }

    public void deleteInvite(String userId) {
        TraceWeaver.i(94633);
        imInviteManager.deleteInvite(userId);
        TraceWeaver.o(94633);
    }

    public void markRead(String id) {
        TraceWeaver.i(94590);
        messageManager.markRead(id);
        TraceWeaver.o(94590);
    }

    public void updateMessageStatus(String messageId, String status) {
        TraceWeaver.i(94594);
        messageManager.updateMessageStatus(messageId, status);
        TraceWeaver.o(94594);
    }

    /**
     * Releases the selected invites and the current conversation before unregistering, so events
     * still delivered during release reach a ViewModel that still has its fields set.
     */
    @Override
    protected void onCleared() {
        TraceWeaver.i(94689);
        super.onCleared();
        releaseSelected(selectedIds);

        messageManager.releaseConversation(currentFriendId);
        unregisterEventBus();
        TraceWeaver.o(94689);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoricMessagesEvent(HistoricMessagesEvent event) {
        TraceWeaver.i(94677);
        if (event.getMessages() != null) {
            // postValue, not setValue: a quick second post before delivery replaces the first, so
            // only the latest list reaches observers.
            historicMessages.postValue(event.getMessages());
        }
        TraceWeaver.o(94677);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConversaionEvent(ConversationEvent conversationEvent) {
        TraceWeaver.i(94686);
        conversationId.setValue(conversationEvent.getConversationId());
        TraceWeaver.o(94686);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessagesEvent(NewMessagesEvent event) {
        TraceWeaver.i(94672);
        // Null or empty batches are ignored, so observers never receive an empty list.
        if (event.getMessages() == null || event.getMessages().size() == 0) {
            TraceWeaver.o(94672);
            return;
        }
        if (newMessages != null) {
            newMessages.setValue(event.getMessages());
        }
        TraceWeaver.o(94672);
    }

    /**
     * Runs on the posting thread with priority 1, ahead of subscribers with the default priority.
     * Changing the unread count here changes the same event object that those later subscribers
     * receive.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onSummaryUpdateEvent(NewMessageSummaryInfosEvent event) {
        TraceWeaver.i(94681);
        List<ConversationSummary> summaries = event.getSummaries();
        if (summaries == null || summaries.size() == 0) {
            TraceWeaver.o(94681);
            return;
        }
        // Only the first summary is checked. Its unread count is reset only when it belongs to the
        // open conversation and the screen is in the foreground.
        if (currentFriendId.equals(event.getSummaries().get(0).getFriendId()) && isForeground) { //当前会话在前台时清零未读数
            event.getSummaries().get(0).setUnreadCount(0);
        }
        summaryUpdates.postValue(event);
        TraceWeaver.o(94681);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessagesEvent(UpdateMessagesEvent event) {
        TraceWeaver.i(94680);
        if (event.getMessage() != null) {
            if (updateMessages != null) {
                updateMessages.setValue(event.getMessage());
            }
        }
        TraceWeaver.o(94680);
    }

    public void sendTextMessage(String uid2, String body, String inviteKey, String conversationType, String conversationId, Long timestamp) {
        TraceWeaver.i(94611);
        messageManager.sendTextMessage(uid2, body, inviteKey, conversationType, conversationId, timestamp);
        TraceWeaver.o(94611);
    }

    /**
     * For a game card, the invite is sent only when both the message service and the invite
     * service allow it. Otherwise a toast resource id is posted. Any other object is sent without
     * checks.
     */
    public void sendInviteIfAllowed(String uid2, String body, String body1, Object object, String conversationId) {
        TraceWeaver.i(94603);
        if (object instanceof GameInfo) {
            GameInfo coverImageLoader = (GameInfo) object;
            if (messageManager.isInviteAllowed(coverImageLoader.getPkgName(), conversationId)
                    && imInviteManager.canSendInvite(uid2, coverImageLoader.getPkgName(), 1)) {
                messageManager.sendCustomMessage(uid2, body, body1, object, conversationId);
            } else {
                toastMessage.postValue(R.string.sended_invite_not_again);
            }
        } else {
            messageManager.sendCustomMessage(uid2, body, body1, object, conversationId);
        }
        TraceWeaver.o(94603);
    }

    public MediatorLiveData<String> getConversationId() {
        TraceWeaver.i(94581);
        MediatorLiveData<String> id = conversationId;
        TraceWeaver.o(94581);
        return id;
    }

    public void loadFriendDetails(String uid2) {
        TraceWeaver.i(94582);
        // A null friend id is logged instead of passed on, and nothing is loaded.
        if (uid2 != null) {
            messageManager.loadMessageDetails(uid2);
        } else {
            Logger.info("FATAL_ERROR", "IMViewModel.getMessageDetails friendId is null");
        }
        TraceWeaver.o(94582);
    }

    public MediatorLiveData<Resource2<List<GameInfo>>> getInviteGameList() {
        TraceWeaver.i(94557);
        MediatorLiveData<Resource2<List<GameInfo>>> list = inviteGameList;
        TraceWeaver.o(94557);
        return list;
    }

    public MediatorLiveData<List<ChatMessage>> getHistoricMessages() {
        TraceWeaver.i(94553);
        MediatorLiveData<List<ChatMessage>> list = historicMessages;
        TraceWeaver.o(94553);
        return list;
    }

    public MediatorLiveData<Integer> getUnreadCount() {
        TraceWeaver.i(94571);
        MediatorLiveData<Integer> count = unreadCount;
        TraceWeaver.o(94571);
        return count;
    }

    public MediatorLiveData<List<ChatMessage>> getNewMessages() {
        TraceWeaver.i(94554);
        MediatorLiveData<List<ChatMessage>> list = newMessages;
        TraceWeaver.o(94554);
        return list;
    }

    public MediatorLiveData<Resource2<List<GameInfo>>> getGameList() {
        TraceWeaver.i(94562);
        MediatorLiveData<Resource2<List<GameInfo>>> list = gameList;
        TraceWeaver.o(94562);
        return list;
    }

    public MediatorLiveData<ChatMessage> getUpdateMessages() {
        TraceWeaver.i(94555);
        MediatorLiveData<ChatMessage> messages = updateMessages;
        TraceWeaver.o(94555);
        return messages;
    }


    /**
     * Same filter and failure handling as loadInviteGameList, but for one friend's games, and the
     * result goes to gameList.
     */
    public void loadGameList(String uid2, Context context) {
        TraceWeaver.i(94597);
        BaseApp.getInstance().getServiceManager().requestFriendGameList(uid2, new FutureCallback<GameListResult>() {

            final List<GameInfo> games;

            {
                TraceWeaver.i(94471);
                games = new ArrayList<>();
                TraceWeaver.o(94471);
            }

            @Override
            public void onSuccess(GameListResult result) {
                TraceWeaver.i(94476);
                List<GameInfo> allGameList = result.getGames();
                if (allGameList != null) {
                    games.clear();
                    for (GameInfo game : allGameList) {
                        if (game.getGameType() == 2 && game.getStatus() != null && game.getStatus() == 1) {
                            if (game.getPlatformType() == 3) {
                                if (BaseApp.getInstance().getServiceManager().isGameAvailable(context, game)) {
                                    games.add(game);
                                }
                                continue;
                            }
                            games.add(game);
                        }
                    }
                }
                gameList.postValue(Resource2.create(games, result.getMessage()));
                TraceWeaver.o(94476);
            }

            @Override
            public void onFailure(Throwable t) {
                TraceWeaver.i(94487);
                gameList.postValue(Resource2.create(games, ""));
                TraceWeaver.o(94487);
            }
        });
        TraceWeaver.o(94597);
    }
}
