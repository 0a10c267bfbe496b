/*
 * Pairs requests to the instant messaging service with registration of callbacks for the replies.
 * Request and ack methods take ids, lists or messages and return nothing. Methods named on take a
 * OneArgCallback typed with the matching platform response class, and onCountResult takes a
 * callback with two Integers.
 */
package im.chat;

import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMConversaionRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;

import java.util.List;

import app.callback5.OneArgCallback;
import app.callback5.TwoArgCallback;

public interface ImCallback {

    void requestMessageSummary();

    void requestConversation(Long fOid);

    void onUnreadRecordsResult(OneArgCallback<UnReadRecordRsp> unReadRecordRspOneArgCallback);

    void onUnreadFriends(OneArgCallback<UnReadFriendRsp> unReadFriendRspOneArgCallback);

    void onFriendStatus(OneArgCallback<FriendStatusRsp> friendStatusRspOneArgCallback);

    void onSendResult(OneArgCallback<SendMsgFromApkClientRsp> sendMsgFromApkClientRsp);

    void requestFriendStatus(List<String> list);

    void ackUnreadFriends();

    void onConversations(OneArgCallback<IMConversaionRsp> imConversaionRspOneArgCallback);

    void onCountResult(TwoArgCallback<Integer,Integer> integerTwoArgCallback);

    void ackUnreadRecords(String friendId, MsgDtoP msg);

    /**
     * Returns nothing. A callback for the SendMsgFromApkClientRsp response type is registered
     * separately through onSendResult.
     */
    void sendMessage(String msgId, String friendId, String content, ConversationTypeEnum type, String conversationId, Long fOid, String inviteId);
}
