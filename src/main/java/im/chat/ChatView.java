/*
 * Declares a presenter contract, based on BasePresenter, for chat and friend screens. It covers
 * results of friend info queries, friend online status and remarks, the conversation summary list
 * and its read state, and unread records and counts. It also covers sending text and custom
 * messages, saving, clearing and deleting conversations, removing friends and blocking users.
 * Several methods identify the other user by a full open id, an id without prefix, and the prefix
 * alone, as separate strings.
 */
package im.chat;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.List;

import app.host2.BasePresenter;
import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;
import cache.NotificationCache;
import message.model.MessageDetails;

public interface ChatView extends BasePresenter {
    void onQueryUserFriendInfo(String friendOpenId, String prefixToDelete, QueryUserFriendInfoRsp queryUserFriendInfoRsp);
    void connect();
    void updateFriendStatus(String friendId,String status);
    List<MessageSummaryInfo> getMessageList();
    void markConversationRead(String conversationId);
    NotificationCache getFriendListState();
    void removeFriend(String openId);
    void updateRemark(String friendOpenid,String remark);
    void refreshChat();
    void removeConversation(String loginOpenId);
    void blockUsers(List<String> openIdList);
    Boolean getFriendFlag(String friendOpenId);
    void markAllRead();
    /**
     * The receiver is passed three ways, named as full id, id without prefix, and prefix.
     * senderOpenId and a Long type follow the text.
     */
    void sendTextMessage(String receiverOpenId,String receiverOpenId2NoPrefix,String receiverOpenIdPrefix,String text,String senderOpenId,Long type);
    void clearConversation(String opponentOpenId);
    void saveConversation(String opponentOpenId,String receiverOpenIdNoPrefix,String receiverOpenIdPrefix,ConversationTypeEnum conversationTypeEnum
            ,String senderOpenId,Long clientMsgId,String text);
    void deleteConversation(String opponentOpenId);
    OnlineStatusEnum getOnlineStatus(String openId);
    boolean isFriend(String opponentOpenId,String prefixToDelete);
    void sendCustomMessage(String customRsp,String opponentOpenId,String prefixToDelete,Object object,String opponentOpenIdPrefix);
    void onUnreadRecords(UnReadRecordRsp rsp);
    void onMessageReceived(MessageSummaryInfo rsp);
    int getUnreadCount();
    /**
     * Both return a MessageDetails for the same conversation arguments. addMessage starts from an
     * existing MessageDetails and also takes remindType and conversationType; addLocalMessage
     * starts from a stored MessageInfo.
     */
    MessageDetails addMessage(MessageDetails messageDetails,String opponentOpenId,String opponentOpenIdNoPrefix,String opponentOpenIdPrefix,Object object,boolean used,long remindType,String conversationType);
    MessageDetails addLocalMessage(MessageInfo messageInfo, String opponentOpenId, String openIdNoPrefix, String openIdPrefix, Object object, boolean used);
}
