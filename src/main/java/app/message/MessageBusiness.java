package app.message;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.chat.callback.ConversationView;
import app.chat.helper.MessageMapper;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import cache.NotificationCache;
import event.MessageSummaryRefreshEvent;
import event.NewMessageSummaryInfosEvent;
import im.chat.ChatView;
import im.chat.ImCallback;
import im.message.MessageConverter;
import im.message.SessionHolder;
import logging.Logger2;
import message.model.MessageDetails;

/**
 * The IM chat service: keeps one summary per conversation (keyed by friend id) from what the IM
 * connection pushes and what is sent here, stores messages and summaries in the message database,
 * and tells the message list through the event bus when they change.
 */
public class MessageBusiness implements ChatView {
    private static final String TAG = "MESSAGE_BUSINESS";

    private final NotificationCache summaries = new NotificationCache();
    private final Map<String, OnlineStatusEnum> onlineStates = new ConcurrentHashMap<>();
    private final Map<String, Boolean> friendFlags = new ConcurrentHashMap<>();
    private MessageRepository repository;
    private ImCallback imModule;

    @Override
    public void init(Context application) {
        repository = RequiredServiceHolder.getInstance(MessageRepository.class);
        ServiceHostController host = AppBusinessProxy.INSTANCE.getDataStore().getComponent(ServiceHostController.class);
        imModule = host == null ? null : host.getService(ImCallback.class);
        if (imModule != null) {
            imModule.onUnreadRecordsResult(this::onUnreadRecords);
            imModule.onUnreadFriends(this::onUnreadFriends);
        }
        loadSummaries();
    }

    @Override
    public void release2() {
        clearState();
    }

    /** The stored summaries of the signed-in user fill the conversation list. */
    private void loadSummaries() {
        String ownId = SessionHolder.getInstance().getSessionId();
        if (repository == null || TextUtils.isEmpty(ownId)) {
            return;
        }
        repository.observeMessageSummaries(ownId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(list -> {
                    for (MessageSummaryInfo info : list) {
                        if (!summaries.containsKey(info.getFriendId())) {
                            summaries.put(info.getFriendId(), info);
                        }
                    }
                    EventBus2.post(new MessageSummaryRefreshEvent());
                }, e -> Logger2.error(TAG, "load summaries: " + e));
    }

    /** Drops what this service holds for the session that ends. */
    @Override
    public void connect() {
        clearState();
    }

    private void clearState() {
        summaries.clearAll();
        onlineStates.clear();
        friendFlags.clear();
    }

    /** Unread conversations the server answers to the summary request. */
    private void onUnreadFriends(UnReadFriendRsp rsp) {
        if (rsp == null || rsp.getUnReadConversations() == null) {
            return;
        }
        List<MessageSummaryInfo> changed = new ArrayList<>();
        for (UnReadConversation conversation : rsp.getUnReadConversations()) {
            MessageSummaryInfo summary = MessageConverter.conversationToSummary(conversation);
            if (summary.getFriendId() == null) {
                continue;
            }
            summary.setOwnId(SessionHolder.getInstance().getSessionId());
            keep(summary);
            changed.add(summary);
        }
        if (imModule != null) {
            imModule.ackUnreadFriends();
        }
        announce(changed);
    }

    /**
     * New messages of one conversation: each is stored and acknowledged, and the conversation's
     * summary takes the latest and counts them as unread.
     */
    @Override
    public void onUnreadRecords(UnReadRecordRsp rsp) {
        if (rsp == null || rsp.getUnReadMsgs() == null || rsp.getUnReadMsgs().isEmpty()) {
            return;
        }
        MessageSummaryInfo summary = MessageConverter.recordToSummary(rsp);
        String friendId = summary.getFriendId();
        if (friendId == null) {
            return;
        }
        String ownId = SessionHolder.getInstance().getSessionId();
        for (MsgDtoP msg : rsp.getUnReadMsgs()) {
            MessageInfo info = MessageConverter.toChatMessage(msg);
            info.setOwnId(ownId);
            info.setFriendId(friendId);
            info.setMsgData(msg.getContent() == null ? "" : msg.getContent());
            info.setConversationId(msg.getConversationId());
            if (repository != null) {
                repository.saveMessageInfo(info);
            }
            if (imModule != null) {
                imModule.ackUnreadRecords(friendId, msg);
            }
        }
        MessageSummaryInfo old = summaries.get(friendId);
        int unread = old == null ? 0 : old.getUnreadMsgCount();
        summary.setUnreadMsgCount(unread + rsp.getUnReadMsgs().size());
        keep(summary);
        announce(Collections.singletonList(summary));
    }

    /** A summary the app made itself (a message sent from here). */
    @Override
    public void onMessageReceived(MessageSummaryInfo rsp) {
        if (rsp == null || rsp.getFriendId() == null) {
            return;
        }
        keep(rsp);
        EventBus2.post(new MessageSummaryRefreshEvent());
    }

    private void keep(MessageSummaryInfo summary) {
        summaries.put(summary.getFriendId(), summary);
        if (repository != null) {
            repository.saveMessageSummaryInfoAsync(summary);
        }
    }

    private void announce(List<MessageSummaryInfo> changed) {
        if (changed.isEmpty()) {
            return;
        }
        EventBus2.post(new NewMessageSummaryInfosEvent(changed));
        EventBus2.post(new MessageSummaryRefreshEvent());
    }

    /** The conversations, latest message first. */
    @Override
    public List<MessageSummaryInfo> getMessageList() {
        List<MessageSummaryInfo> list = new ArrayList<>(summaries.values());
        Collections.sort(list, (a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(MessageSummaryInfo info) {
        return info.getLastMsgTime() == null ? 0 : info.getLastMsgTime().getTime();
    }

    @Override
    public NotificationCache getFriendListState() {
        return summaries;
    }

    /** The conversation (by conversation id or friend id) has been read. */
    @Override
    public void markConversationRead(String conversationId) {
        for (MessageSummaryInfo info : summaries.values()) {
            if (info.getUnreadMsgCount() > 0
                    && (TextUtils.equals(conversationId, info.getConversationId()) || TextUtils.equals(conversationId, info.getFriendId()))) {
                info.setUnreadMsgCount(0);
                keep(info);
            }
        }
        EventBus2.post(new MessageSummaryRefreshEvent());
    }

    @Override
    public void markAllRead() {
        for (MessageSummaryInfo info : summaries.values()) {
            if (info.getUnreadMsgCount() > 0) {
                info.setUnreadMsgCount(0);
                keep(info);
            }
        }
        EventBus2.post(new MessageSummaryRefreshEvent());
    }

    @Override
    public int getUnreadCount() {
        int count = 0;
        for (MessageSummaryInfo info : getMessageList()) {
            count += info.getUnreadMsgCount();
        }
        return count;
    }

    /** Asks the IM service for the unread conversations again. */
    @Override
    public void refreshChat() {
        if (imModule != null) {
            imModule.requestMessageSummary();
        }
    }

    /** A friend who is removed takes the conversation and its messages along. */
    @Override
    public void removeFriend(String openId) {
        dropConversation(openId, true);
    }

    @Override
    public void removeConversation(String loginOpenId) {
        dropConversation(loginOpenId, false);
    }

    @Override
    public void deleteConversation(String opponentOpenId) {
        dropConversation(opponentOpenId, false);
    }

    /** Deletes the chat: its messages and its place in the list. */
    @Override
    public void clearConversation(String opponentOpenId) {
        dropConversation(opponentOpenId, true);
    }

    private void dropConversation(String friendId, boolean withMessages) {
        if (friendId == null) {
            return;
        }
        MessageSummaryInfo info = summaries.get(friendId);
        summaries.remove(friendId);
        if (repository != null) {
            if (info != null) {
                repository.deleteMessageSummaryInfoAsync(info);
            }
            String ownId = SessionHolder.getInstance().getSessionId();
            if (withMessages && ownId != null) {
                repository.deleteMessageInfoByKeysAsync(ownId, friendId);
            }
        }
        EventBus2.post(new MessageSummaryRefreshEvent());
    }

    /**
     * The ids of the user's friends (the friend list when its last page arrives, a friend just added, the players of
     * a friends' rank): each is flagged as a friend (getFriendFlag).
     */
    @Override
    public void blockUsers(List<String> openIdList) {
        if (openIdList == null) {
            return;
        }
        for (String id : openIdList) {
            friendFlags.put(id, true);
        }
    }

    /** A remark (message type 21) names the friend in the conversation list. */
    @Override
    public void updateRemark(String friendOpenid, String remark) {
        MessageSummaryInfo info = friendOpenid == null ? null : summaries.get(friendOpenid);
        if (info != null && !TextUtils.isEmpty(remark)) {
            info.setFriendName(remark);
            keep(info);
        }
    }

    /** The status is an OnlineStatusEnum name; anything else is unknown. */
    @Override
    public void updateFriendStatus(String friendId, String status) {
        if (friendId == null) {
            return;
        }
        OnlineStatusEnum state = OnlineStatusEnum.UNKNOW;
        for (OnlineStatusEnum value : OnlineStatusEnum.values()) {
            if (value.state().equals(status)) {
                state = value;
            }
        }
        onlineStates.put(friendId, state);
        MessageSummaryInfo info = summaries.get(friendId);
        if (info != null) {
            info.setUserOnlineState(state);
        }
    }

    @Override
    public OnlineStatusEnum getOnlineStatus(String openId) {
        OnlineStatusEnum state = openId == null ? null : onlineStates.get(openId);
        return state == null ? OnlineStatusEnum.UNKNOW : state;
    }

    /**
     * The user's profile has been looked up: the flag tells that the chat partner is a known user,
     * and the profile refreshes the conversation's name and avatar.
     */
    @Override
    public void onQueryUserFriendInfo(String friendOpenId, String prefixToDelete, QueryUserFriendInfoRsp queryUserFriendInfoRsp) {
        if (friendOpenId == null || queryUserFriendInfoRsp == null) {
            return;
        }
        friendFlags.put(friendOpenId, true);
        MessageSummaryInfo info = summaries.get(friendOpenId);
        if (info != null) {
            if (queryUserFriendInfoRsp.getNickName() != null) {
                info.setFriendName(queryUserFriendInfoRsp.getNickName());
            }
            if (queryUserFriendInfoRsp.getAvatar() != null) {
                info.setAvatarUrl(queryUserFriendInfoRsp.getAvatar());
            }
            info.setUserAccountState(queryUserFriendInfoRsp.getUserAccountState());
            keep(info);
        }
    }

    @Override
    public Boolean getFriendFlag(String friendOpenId) {
        return friendOpenId != null && Boolean.TRUE.equals(friendFlags.get(friendOpenId));
    }

    @Override
    public boolean isFriend(String opponentOpenId, String prefixToDelete) {
        if (opponentOpenId == null) {
            return false;
        }
        String id = opponentOpenId;
        if (!TextUtils.isEmpty(prefixToDelete) && id.startsWith(prefixToDelete)) {
            id = id.substring(prefixToDelete.length());
        }
        ConversationView conversations = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
        return conversations != null && conversations.isFriend(id);
    }

    /** Sends a text message to the receiver through the IM connection. */
    @Override
    public void sendTextMessage(String receiverOpenId, String receiverOpenId2NoPrefix, String receiverOpenIdPrefix, String text, String senderOpenId, Long type) {
        if (imModule != null && receiverOpenId != null && text != null) {
            imModule.sendMessage(UUID.randomUUID().toString(), receiverOpenId, text, ConversationTypeEnum.COMMON, null, type, null);
        }
    }

    /** Sends a message in the module's own argument order: id, friend, content, type, conversation, friend oid. */
    @Override
    public void saveConversation(String opponentOpenId, String receiverOpenIdNoPrefix, String receiverOpenIdPrefix, ConversationTypeEnum conversationTypeEnum,
                                 String senderOpenId, Long clientMsgId, String text) {
        if (imModule != null) {
            imModule.sendMessage(opponentOpenId, receiverOpenIdNoPrefix, receiverOpenIdPrefix, conversationTypeEnum, senderOpenId, clientMsgId, text);
        }
    }

    /**
     * Sends a card: a game (type "10") goes as an invite whose content is the game's package and
     * the sender's id joined by ":-:".
     */
    @Override
    public void sendCustomMessage(String customRsp, String opponentOpenId, String prefixToDelete, Object object, String opponentOpenIdPrefix) {
        if (imModule == null || customRsp == null) {
            return;
        }
        if (object instanceof GameInfo && ConversationTypeEnum.INVITE.getType().equals(opponentOpenIdPrefix)) {
            GameInfo game = (GameInfo) object;
            String content = game.getPkgName() + ":-:" + SessionHolder.getInstance().getSessionId() + ":-:";
            imModule.sendMessage(UUID.randomUUID().toString(), customRsp, content, ConversationTypeEnum.INVITE, null, null, null);
        } else if (object != null) {
            imModule.sendMessage(UUID.randomUUID().toString(), customRsp, String.valueOf(object), ConversationTypeEnum.COMMON, null, null, null);
        }
    }

    /**
     * Keeps a shown message: stored for the friend, and the friend's conversation summary takes it
     * as the last message.
     */
    @Override
    public MessageDetails addMessage(MessageDetails messageDetails, String opponentOpenId, String opponentOpenIdNoPrefix, String opponentOpenIdPrefix,
                                     Object object, boolean used, long remindType, String conversationType) {
        if (messageDetails == null) {
            return null;
        }
        if (messageDetails.getFriendId() == null) {
            messageDetails.setFriendId(opponentOpenId);
        }
        MessageInfo info = MessageMapper.toMessageEntity(messageDetails);
        if (remindType > 0) {
            info.setFoid(remindType);
        }
        info.setConversationId(conversationType);
        store(info, opponentOpenId, opponentOpenIdNoPrefix, opponentOpenIdPrefix, object, remindType, conversationType);
        return messageDetails;
    }

    @Override
    public MessageDetails addLocalMessage(MessageInfo messageInfo, String opponentOpenId, String openIdNoPrefix, String openIdPrefix, Object object, boolean used) {
        if (messageInfo == null) {
            return null;
        }
        store(messageInfo, opponentOpenId, openIdNoPrefix, openIdPrefix, object, messageInfo.getFoid(), messageInfo.getConversationId());
        return MessageMapper.toDisplayMessage(messageInfo);
    }

    /** friendId, avatar and name of the conversation; the text is its new last message. */
    private void store(MessageInfo info, String friendId, String avatar, String name, Object text, long foid, String conversationId) {
        if (friendId == null) {
            return;
        }
        String ownId = SessionHolder.getInstance().getSessionId();
        if (info.getOwnId() == null && ownId != null) {
            info.setOwnId(ownId);
        }
        if (info.getFriendId() == null) {
            info.setFriendId(friendId);
        }
        if (info.getTime() == null) {
            info.setTime(new Date());
        }
        if (repository != null) {
            repository.saveMessageInfo(info);
        }
        MessageSummaryInfo summary = summaries.get(friendId);
        if (summary == null) {
            summary = new MessageSummaryInfo();
            summary.setFriendId(friendId);
            summary.setUnreadMsgCount(0);
        }
        if (ownId != null) {
            summary.setOwnId(ownId);
        }
        if (avatar != null) {
            summary.setAvatarUrl(avatar);
        }
        if (name != null) {
            summary.setFriendName(name);
        }
        summary.setLastMessage(text == null ? "" : String.valueOf(text));
        if (info.getUniqueId() != null) {
            summary.setLastMessageId(info.getUniqueId());
        }
        summary.setLastMsgTime(info.getTime());
        if (foid > 0) {
            summary.setFoid(foid);
        }
        if (conversationId != null) {
            summary.setConversationId(conversationId);
        }
        keep(summary);
        EventBus2.post(new MessageSummaryRefreshEvent());
    }
}
