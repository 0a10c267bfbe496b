/*
 * Connects the chat interface to websocket traffic. Each request method builds a protocol request
 * and sends it under a request code, along with the reply code, the response class and a private
 * handler. The handler passes the decoded response to whichever callback the matching on... setter
 * last stored. Callbacks are read when the reply arrives, so a setter must run before the reply it
 * should receive. Unread records also arrive as server pushes, which register subscribes to. The
 * two ack methods send one-way messages with no reply handler.
 */
package app.message;

import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;
import app.callback5.TwoArgCallback;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;
import logging.Logger2;
import app.platform.AppInfo2;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.request.FriendStatusReq;
import com.heytap.game.instant.platform.proto.request.IMConversaionReq;
import com.heytap.game.instant.platform.proto.request.SendMsgFromApkClientReq;
import com.heytap.game.instant.platform.proto.request.UnReadFriendReq;
import com.heytap.game.instant.platform.proto.request.UnReadFriendsACKReq;
import com.heytap.game.instant.platform.proto.request.UnReadRecordsACKReq;
import com.heytap.game.instant.platform.proto.response.FriendStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMConversaionRsp;
import com.heytap.game.instant.platform.proto.response.SendMsgFromApkClientRsp;
import com.heytap.game.instant.platform.proto.response.UnReadFriendRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import im.chat.ImCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块，对接IM协议
 */
public class MessageModule implements ImCallback, ComponentRegistrar {

    /**
     * Each callback field holds the listener stored by its setter; a later call replaces the
     * earlier one, and the field stays null until its setter runs.
     */
    private OneArgCallback<UnReadFriendRsp> unReadFriendCallback;
    private OneArgCallback<UnReadRecordRsp> unReadRecordCallback;
    private OneArgCallback<FriendStatusRsp> friendStatusCallback;
    private OneArgCallback<IMConversaionRsp> conversationCallback;
    /**
     * Stored by onCountResult and replaced on each call; it holds two Integer arguments, unlike
     * the one-argument callbacks above.
     */
    private TwoArgCallback<Integer, Integer> summaryCallback;
    private OneArgCallback<SendMsgFromApkClientRsp> sendMsgCallback;

    public MessageModule() {
        TraceWeaver.i(95713);
        TraceWeaver.o(95713);
    }

    /**
     * Reply handler for requestMessageSummary; it reads unReadFriendCallback at arrival time, so a
     * listener swapped after the request still gets the reply.
     */
    private void onUnReadFriendRsp(UnReadFriendRsp resp) {
        TraceWeaver.i(95789);
        CallbackInvoker.invokeOneArg(unReadFriendCallback, resp);
        TraceWeaver.o(95789);
    }

    /**
     * Handler for unread-record pushes subscribed in register; the response is logged through
     * toString before forwarding, so it must be non-null here.
     */
    private void onUnReadRecordRsp(UnReadRecordRsp unReadRecordRsp) {
        TraceWeaver.i(95792);
        Logger2.log("MessageModule", "unReadRecordRsp: " + unReadRecordRsp.toString());
        CallbackInvoker.invokeOneArg(unReadRecordCallback, unReadRecordRsp);
        TraceWeaver.o(95792);
    }

    /**
     * Reply handler for requestFriendStatus, forwarding to friendStatusCallback.
     */
    private void onFriendStatusRsp(FriendStatusRsp resp) {
        TraceWeaver.i(95794);
        CallbackInvoker.invokeOneArg(friendStatusCallback, resp);
        TraceWeaver.o(95794);
    }

    /**
     * Reply handler for requestConversation, forwarding to conversationCallback.
     */
    private void onConversationRsp(IMConversaionRsp resp) {
        TraceWeaver.i(95805);
        CallbackInvoker.invokeOneArg(conversationCallback, resp);
        TraceWeaver.o(95805);
    }

    /**
     * Reply handler for sendMessage, forwarding to sendMsgCallback.
     */
    private void onSendMsgRsp(SendMsgFromApkClientRsp resp) {
        TraceWeaver.i(95802);
        CallbackInvoker.invokeOneArg(sendMsgCallback, resp);
        TraceWeaver.o(95802);
    }

    @Override
    public void onCountResult(TwoArgCallback<Integer, Integer> callback) {
        TraceWeaver.i(95733);
        summaryCallback = callback;
        TraceWeaver.o(95733);
    }

    @Override
    public void onSendResult(OneArgCallback<SendMsgFromApkClientRsp> callback) {
        TraceWeaver.i(95737);
        sendMsgCallback = callback;
        TraceWeaver.o(95737);
    }

    /**
     * Subscribes to push code 11107, decoding each message as UnReadRecordRsp and routing it to
     * onUnReadRecordRsp; the host argument is not consulted.
     */
    @Override
    public void register(ServiceHost host) {
        TraceWeaver.i(95717);
        NetworkClientUtil.subscribeCompat(11107, UnReadRecordRsp.class, this::onUnReadRecordRsp);
        TraceWeaver.o(95717);
    }

    /**
     * Sends an UnReadFriendReq under code 10105 and waits for reply 11106; the client version is
     * sent as a decimal string, so version code 1234 becomes "1234".
     */
    @Override
    public void requestMessageSummary() {
        TraceWeaver.i(95756);
        Logger2.log("APP_PLAY", "MessageModule.requestMessageSummary");
        UnReadFriendReq req = new UnReadFriendReq();
        req.setClientV(String.valueOf(AppInfo2.getVersionCode()));
        Logger2.log("APP_PLAY", "MessageModule.requestMessageSummary " + AppInfo2.getVersionCode());
        NetworkClientUtil.sendWebsocketRequest(10105, req, 11106, UnReadFriendRsp.class, this::onUnReadFriendRsp);
        TraceWeaver.o(95756);
    }

    /**
     * Uses the compat request rather than the plain one for 10107/11108, so status replies take a
     * different path from the other requests. The list is passed through without a null or empty
     * check.
     */
    @Override
    public void requestFriendStatus(List<String> list) {
        TraceWeaver.i(95753);
        FriendStatusReq req = new FriendStatusReq();
        req.setFriendIds(list);
        NetworkClientUtil.sendWebsocketCompatRequest(10107, req, 11108, FriendStatusRsp.class, this::onFriendStatusRsp);
        TraceWeaver.o(95753);
    }

    /**
     * Builds the send request from the arguments; msgId is written to both msgExtra and msgId, and
     * type is dereferenced, so it must be non-null. The reply comes back as 11113.
     */
    @Override
    public void sendMessage(String msgId, String friendId, String content, ConversationTypeEnum type, String conversationId, Long fOid, String inviteId) {
        TraceWeaver.i(95778);
        SendMsgFromApkClientReq req = new SendMsgFromApkClientReq();
        req.setFriendId(friendId);
        req.setMsgType(type.getType());
        req.setMsgContent(content);
        req.setMsgExtra(msgId);
        req.setConversationId(conversationId);
        req.setfOid(fOid);
        req.setClientV(String.valueOf(AppInfo2.getVersionCode()));
        req.setMsgId(msgId);
        req.setInviteId(inviteId);
        NetworkClientUtil.sendWebsocketRequest(10115, req, 11113, SendMsgFromApkClientRsp.class, this::onSendMsgRsp);
        TraceWeaver.o(95778);
    }

    @Override
    public void onFriendStatus(OneArgCallback<FriendStatusRsp> callback) {
        TraceWeaver.i(95731);
        friendStatusCallback = callback;
        TraceWeaver.o(95731);
    }

    /**
     * Sends an empty UnReadFriendsACKReq under code 10109 with no reply; ackUnreadRecords uses the
     * same code with a different request type.
     */
    @Override
    public void ackUnreadFriends() {
        TraceWeaver.i(95748);
        NetworkClientUtil.sendWebsocketMessage(10109, new UnReadFriendsACKReq());
        TraceWeaver.o(95748);
    }

    /**
     * Wraps the single fOid in a one-element list and uses the current epoch milliseconds as the
     * request id, so 1712345678901 gives id "1712345678901". Two calls within the same millisecond
     * share an id.
     */
    @Override
    public void requestConversation(Long fOid) {
        TraceWeaver.i(95769);
        IMConversaionReq req = new IMConversaionReq();
        List<Long> list = new ArrayList<>();
        list.add(fOid);
        req.setId(String.valueOf(System.currentTimeMillis()));
        req.setfOids(list);
        NetworkClientUtil.sendWebsocketRequest(10136, req, 11128, IMConversaionRsp.class, this::onConversationRsp);
        TraceWeaver.o(95769);
    }

    @Override
    public void onUnreadRecordsResult(OneArgCallback<UnReadRecordRsp> callback) {
        TraceWeaver.i(95729);
        unReadRecordCallback = callback;
        TraceWeaver.o(95729);
    }

    /**
     * Copies msgId and msgType from msg, so msg must be non-null; the ack is sent one-way under
     * code 10109.
     */
    @Override
    public void ackUnreadRecords(String friendId, MsgDtoP msg) {
        TraceWeaver.i(95743);
        UnReadRecordsACKReq req = new UnReadRecordsACKReq();
        req.setFriendId(friendId);
        req.setMsgId(msg.getMsgId());
        req.setMsgType(msg.getMsgType());
        NetworkClientUtil.sendWebsocketMessage(10109, req);
        TraceWeaver.o(95743);
    }

    @Override
    public void onUnreadFriends(OneArgCallback<UnReadFriendRsp> callback) {
        TraceWeaver.i(95727);
        unReadFriendCallback = callback;
        TraceWeaver.o(95727);
    }

    @Override
    public void onConversations(OneArgCallback<IMConversaionRsp> callback) {
        TraceWeaver.i(95739);
        conversationCallback = callback;
        TraceWeaver.o(95739);
    }
}
