package com.oplus.play.feature.im.internel.im.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.module.battle.game.BasePrepareGameViewModel;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.chat.helper.MessageMapper;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.TaggedValue;
import app.view.GameRepository;
import app.view.InvitationView;
import event.MessageSummaryRefreshEvent;
import event.NewMessageSummaryInfosEvent;
import game.data.GameInvitation;
import game.data.GameInvitationList;
import im.chat.ChatView;
import im.chat.ImCallback;
import im.message.SessionHolder;
import logging.Logger2;
import message.model.MessageDetails;

/**
 * ViewModel for the chat screen: loads the open conversation's messages from the message store
 * and hands on those that arrive later (the store announces each change on the event bus), and
 * forwards send, invite and read actions to the chat, invitation and game services.
 */
public class IMViewModel extends BasePrepareGameViewModel {

    private final MediatorLiveData<TaggedValue<List<GameInfo>>> inviteGames;
    private final MediatorLiveData<TaggedValue<List<GameInfo>>> battleGames;
    private final MediatorLiveData<Integer> unreadCount;
    private final MediatorLiveData<Integer> badgeCount;

    private MediatorLiveData<List<MessageDetails>> newMessages;
    private final MediatorLiveData<List<MessageDetails>> messages;
    private MediatorLiveData<MessageDetails> updatedMessage;

    private final MediatorLiveData<String> conversationName;

    /** Packages of the games being downloaded for an invite; their downloads stop with this model. */
    private final List<String> selectedIds;
    /** Ids of the open conversation's messages already handed on. */
    private final Set<String> shownMessageIds;

    private ChatView messageService;
    private InvitationView invitationService;
    private GameRepository gameService;
    private ImCallback imModule;

    private String currentFriendId;

    protected boolean isForeground = true;

    /**
     * The services are fetched before registering with the event bus, so a handler that runs right
     * away already has them.
     */
    public IMViewModel(@NonNull Application application) {
        super(application);

        // Starts as an empty string, not null, because the event handlers compare it before any
        // friend may have been selected.
        currentFriendId = "";

        initServices();

        selectedIds = new ArrayList<>();
        shownMessageIds = new HashSet<>();
        messages = new MediatorLiveData<>();
        newMessages = new MediatorLiveData<>();
        updatedMessage = new MediatorLiveData<>();

        inviteGames = new MediatorLiveData<>();
        battleGames = new MediatorLiveData<>();

        badgeCount = new MediatorLiveData<>();
        unreadCount = new MediatorLiveData<>();

        conversationName = new MediatorLiveData<>();
        registerEventBus();
        registerListeners();
    }

    private void initServices() {
        messageService = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class);
        invitationService = AppBusinessProxy.INSTANCE.getDataStore().getService(InvitationView.class);
        gameService = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class);
        ServiceHostController host = AppBusinessProxy.INSTANCE.getDataStore().getComponent(ServiceHostController.class);
        imModule = host == null ? null : host.getService(ImCallback.class);
    }

    private void registerListeners() {
        // The IM service answers a conversation request with the conversation's id.
        if (imModule != null) {
            imModule.onConversations(rsp -> {
                if (rsp != null && !TextUtils.isEmpty(rsp.getId())) {
                    conversationName.postValue(rsp.getId());
                }
            });
        }
    }

    /** Toast texts (string resource ids) for the chat screen. */
    public MediatorLiveData<Integer> getBadgeCount() {
        return badgeCount;
    }

    /**
     * selectedIds is a list and may contain duplicates: adding the same package twice needs two
     * removes to take it out. onCleared stops the downloads of the packages still in it.
     */
    public void updateSelection(String pkgName, String inviteId, boolean add) {
        if (add) {
            selectedIds.add(pkgName);
        } else {
            selectedIds.remove(pkgName);
        }
        if (invitationService != null) {
            invitationService.setInviteAccepted(inviteId, add);
        }
    }

    /**
     * After this, new and updated messages are dropped, and getNewMessages and getUpdatedMessage
     * return null. Observers already attached keep the old LiveData instances.
     */
    public void clearLiveData() {
        if (newMessages != null) newMessages = null;
        if (updatedMessage != null) updatedMessage = null;
    }

    /** The open conversation has been read. */
    public void clearUnread() {
        if (messageService != null && !TextUtils.isEmpty(currentFriendId)) {
            messageService.markConversationRead(currentFriendId);
        }
    }

    /** No conversation is open any more: later messages of the friend count as unread. */
    public void clearConversations() {
        setCurrentFriendId("");
    }

    public void cancelInvite(String inviteId) {
        if (invitationService != null) {
            invitationService.onInviteCancelled(inviteId);
        }
    }

    public void selectUser(String friendId) {
        setCurrentFriendId(friendId);
    }

    /** Asks the IM service for the conversation with the friend of this oid. */
    public void setLatestMessageId(long friendOid) {
        if (imModule != null) {
            imModule.requestConversation(friendOid);
        }
    }

    /** Whether an invite to this game with the open conversation's friend is already accepted. */
    public boolean isInviteAccepted(String gameId) {
        return invitationService != null && !invitationService.canInvite(currentFriendId, gameId, 1);
    }

    /** Loads the games that can be played with a friend (the battle game list). */
    public void loadInviteGames(Context context) {
        loadGames(inviteGames);
    }

    /** Loads the games for the game strip of the chat with this friend (the battle game list). */
    public void loadBattleGames(String friendId, Context context) {
        loadGames(battleGames);
    }

    /**
     * Each request posts its own list; a failure posts an empty list with an empty message, so
     * observers always hear back.
     */
    private void loadGames(MediatorLiveData<TaggedValue<List<GameInfo>>> target) {
        if (gameService == null) {
            target.postValue(TaggedValue.of(new ArrayList<>(), ""));
            return;
        }
        gameService.loadTopGames(new FutureCallback<GameInvitationList>() {
            @Override
            public void onSuccess(GameInvitationList result) {
                List<GameInfo> games = new ArrayList<>();
                if (result != null && result.getGameList() != null) {
                    for (GameInfo game : result.getGameList()) {
                        if (game != null) {
                            games.add(game);
                        }
                    }
                }
                // postValue is used because the callback may arrive on a background thread.
                target.postValue(TaggedValue.of(games, result == null ? "" : result.getResultMessage()));
            }

            @Override
            public void onFailure(Throwable t) {
                target.postValue(TaggedValue.of(new ArrayList<>(), ""));
                Logger2.error("IM_GAME_LIST", "onFailure " + t.getMessage());
            }
        });
    }

    /** Downloads the game's resources for an invite. */
    public void downloadGame(Activity activity, GameInfo gameInfo, @NonNull PrepareCallback callback) {
        prepareGameRes(activity, gameInfo, callback);
    }

    /**
     * Sends the invite message of a game to the friend: its content is the game's package and the
     * sender's id joined by ":-:".
     */
    public void sendInvite(String messageId, String friendId, String gamePkg, String conversationId, Long friendOid, String inviteId) {
        String inviteKey = gamePkg + ":-:" + SessionHolder.getInstance().getSessionId() + ":-:";
        if (messageService != null) {
            messageService.saveConversation(messageId, friendId, inviteKey, ConversationTypeEnum.INVITE, conversationId, friendOid, inviteId);
        }
        GameInfo game = gameService == null ? null : gameService.getGameInfo(gamePkg);
        StatContext.getInstance()
                .createEvent(StatConstant.StatEvent.MESSAGE_SEND_INVITE, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("p_k", gamePkg)
                .add("app_id", game == null ? "" : String.valueOf(game.getAppid()))
                .add("uid2", friendId)
                .add("from", "1")
                .send();
    }

    /** Deletes the stored messages between the two users. */
    public void sendMessage(String ownId, String friendId) {
        MessageRepository repository = RequiredServiceHolder.getInstance(MessageRepository.class);
        if (repository != null && ownId != null && friendId != null) {
            repository.deleteMessageInfoByKeysAsync(ownId, friendId);
        }
        shownMessageIds.clear();
    }

    public void setCurrentFriendId(String currentFriendId) {
        this.currentFriendId = currentFriendId == null ? "" : currentFriendId;
        shownMessageIds.clear();
    }

    public void setUnreadCount(int count) {
        unreadCount.postValue(count);
    }

    protected void registerEventBus() {
        EventBus2.register(this);
    }

    protected void unregisterEventBus() {
        EventBus2.unregister(this);
    }

    /**
     * Accepts an invite: reported, then told to the invitation service. An invite or game that is
     * not known does nothing.
     */
    public void acceptInvite(String inviteId, String friendId) {
        if (invitationService == null) {
            return;
        }
        GameInvitation invite = invitationService.getInvitationDetail(inviteId);
        if (invite != null) {
            GameInfo game = gameService == null ? null : gameService.getGameInfo(invite.getGameId());
            if (game != null) {
                StatContext.getInstance()
                        .createEvent(StatConstant.StatEvent.MESSAGE_SEND_ACCEPT, StatContext.getDefaultType(true))
                        .add("page_id", StatCache.getInstance().getPage())
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("app_id", String.valueOf(game.getAppid()))
                        .add("p_k", game.getPkgName())
                        .add("uid2", friendId)
                        .send();

                invitationService.onInviteSent(inviteId);
            }
        }
    }

    /** Rejects an invite. */
    public void deleteConversation(String inviteId) {
        if (invitationService != null) {
            invitationService.removeInvitation(inviteId);
        }
    }

    public void markAsRead(String friendId) {
        if (messageService != null) {
            messageService.markConversationRead(friendId);
        }
    }

    /**
     * Stops the downloads still selected before unregistering, so events still delivered meanwhile
     * reach a ViewModel that still has its fields set.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        clearDownloadTasks(selectedIds);
        unregisterEventBus();
    }

    /**
     * The store changed: messages of the open conversation not handed on yet go to the new
     * messages (the first load goes to the history instead).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSummaryRefreshEvent(MessageSummaryRefreshEvent event) {
        if (!TextUtils.isEmpty(currentFriendId)) {
            loadMessages(currentFriendId, false);
        }
    }

    /**
     * Runs on the posting thread with priority 1, ahead of subscribers with the default priority.
     * Changing the unread count here changes the same event object that those later subscribers
     * receive.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    public void onSummaryUpdateEvent(NewMessageSummaryInfosEvent event) {
        List<MessageSummaryInfo> summaries = event.getSummaryInfos();
        if (summaries == null || summaries.size() == 0) {
            return;
        }
        // Only the first summary is checked. Its unread count is reset only when it belongs to the
        // open conversation and the screen is in the foreground.
        if (currentFriendId.equals(summaries.get(0).getFriendId()) && isForeground) {
            summaries.get(0).setUnreadMsgCount(0);
        }
    }

    public MediatorLiveData<String> getConversationName() {
        return conversationName;
    }

    /** Loads the conversation's stored messages into the history. */
    public void loadMessageDetails(String friendId) {
        // A null friend id is logged instead of passed on, and nothing is loaded.
        if (friendId != null) {
            loadMessages(friendId, true);
        } else {
            Logger2.info("FATAL_ERROR", "IMViewModel.loadMessageDetails friendId is null");
        }
    }

    private void loadMessages(String friendId, boolean history) {
        MessageRepository repository = RequiredServiceHolder.getInstance(MessageRepository.class);
        String ownId = SessionHolder.getInstance().getSessionId();
        if (repository == null || ownId == null) {
            return;
        }
        // Read on the store's own write thread, after the writes queued before this load.
        ThreadUtils.executeSingle(() -> {
            try {
                deliver(friendId, repository.getMessageInfos(ownId, friendId), history);
            } catch (RuntimeException e) {
                Logger2.error("IMViewModel", "load messages failed: " + e.getMessage());
            }
        });
    }

    private synchronized void deliver(String friendId, List<MessageInfo> infos, boolean history) {
        if (!friendId.equals(currentFriendId) && !history) {
            return;
        }
        List<MessageDetails> details = new ArrayList<>();
        if (infos != null) {
            for (MessageInfo info : infos) {
                MessageDetails message = MessageMapper.toDisplayMessage(info);
                if (message == null) {
                    continue;
                }
                if (message.getFriendId() == null) {
                    message.setFriendId(friendId);
                }
                if (history || !shownMessageIds.contains(message.getMessageId())) {
                    details.add(message);
                }
                shownMessageIds.add(message.getMessageId());
            }
        }
        if (history) {
            messages.postValue(details);
        } else if (!details.isEmpty() && newMessages != null) {
            newMessages.postValue(details);
        }
    }

    public MediatorLiveData<TaggedValue<List<GameInfo>>> getInviteGames() {
        return inviteGames;
    }

    public MediatorLiveData<List<MessageDetails>> getMessages() {
        return messages;
    }

    public MediatorLiveData<Integer> getUnreadCount() {
        return unreadCount;
    }

    public MediatorLiveData<List<MessageDetails>> getNewMessages() {
        return newMessages;
    }

    public MediatorLiveData<TaggedValue<List<GameInfo>>> getBattleGames() {
        return battleGames;
    }

    public MediatorLiveData<MessageDetails> getUpdatedMessage() {
        return updatedMessage;
    }
}
