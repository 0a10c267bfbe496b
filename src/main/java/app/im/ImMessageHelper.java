/*
 * Builds chat messages on the device and hands them to the ChatView taken from AppBusinessProxy's
 * data store, with no server round trip. sendSystemMessage wraps one text message from a friend in
 * an UnReadRecordRsp and passes it to ChatView.onUnreadRecords as if it were an unread record.
 * sendAutoMessage runs only when the chat view flags a session that the conversation view does not
 * list as a friend. It then adds a local message, saves a conversation summary asynchronously and,
 * 10 ms later, posts sendAutoReply through ThreadUtils. Each public method brackets its body with
 * TraceWeaver.i and TraceWeaver.o using one matching number.
 */
package app.im;

import android.content.res.Resources;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.api.database.MessageStatus;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chat.callback.ConversationView;
import app.chat.helper.MessageMapper;
import app.content.ReportData;
import app.instance.RequiredServiceHolder;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import data.friend.FriendInfo;
import gameres.GameItemDisplayData;
import res.StringRes;
import im.chat.ChatView;
import im.message.SessionHolder;
import message.model.MessageDetails;

public class ImMessageHelper {

    /**
     * Sets the sender, the friend info and the conversation owner all from friendInfo, so
     * friendInfo must not be null. The response carries exactly one message.
     */
    public static void sendSystemMessage(FriendInfo friendInfo, String message) {
        TraceWeaver.i(92137);
        UnReadRecordRsp unReadRecordRsp = new UnReadRecordRsp();
        MsgDtoP msgDtoP = new MsgDtoP();
        // The id is "system_" plus the current millisecond, so two calls in the same millisecond
        // give equal ids. The time is read again for msgTime, so the two values can differ by a
        // millisecond.
        msgDtoP.setMsgId("system_" + System.currentTimeMillis());
        msgDtoP.setMsgType("-1");
        msgDtoP.setMsgTime(System.currentTimeMillis());
        // The text gets a "TEXT:" prefix, so "hi" is stored as "TEXT:hi".
        msgDtoP.setContent("TEXT:" + message);
        msgDtoP.setSenderId(friendInfo.uid);
        msgDtoP.setSenderOid(friendInfo.oid);
        // The message itself carries an empty conversation id; the real id is set on the
        // ConversationInfo below.
        msgDtoP.setConversationId("");
        List<MsgDtoP> msgDtoPList = new ArrayList<>();
        msgDtoPList.add(msgDtoP);
        unReadRecordRsp.setUnReadMsgs(msgDtoPList);

        UserInfoDtoP userInfoDtoP = new UserInfoDtoP();
        userInfoDtoP.setUid(friendInfo.uid);
        userInfoDtoP.setAvatar(friendInfo.avatar);
        userInfoDtoP.setNickName(friendInfo.nick);
        userInfoDtoP.setSex(friendInfo.gender);
        unReadRecordRsp.setFriendInfo(userInfoDtoP);

        ConversationInfo conversationInfo = new ConversationInfo();
        // Uses the current session time and the friend's oid, ordered by buildSingleChatId so that
        // the smaller value comes first.
        conversationInfo.setId(buildSingleChatId(SessionHolder.getInstance().getSessionTime(), friendInfo.oid));
        IMFriendInfo imFriendInfo = new IMFriendInfo();
        imFriendInfo.setUid(friendInfo.uid);
        imFriendInfo.setOid(friendInfo.oid);
        imFriendInfo.setNickName(friendInfo.nick);
        imFriendInfo.setAvatar(friendInfo.avatar);
        imFriendInfo.setSex(friendInfo.gender);
        conversationInfo.setOwner(imFriendInfo);
        unReadRecordRsp.setConversationInfo(conversationInfo);
        AppBusinessProxy.INSTANCE.getDataStore().get(ChatView.class).onUnreadRecords(unReadRecordRsp);
        TraceWeaver.o(92137);
    }

    /**
     * Shuffles the caller's list in place, so its order changes. Returns null for null or empty
     * input, every item when there are fewer than three, and otherwise the first three after the
     * shuffle; for example, five items give three random picks.
     */
    public static List<GameInfo> pickRandomGames(List<GameItemDisplayData> info) {
        TraceWeaver.i(92167);
        List<GameInfo> games = new ArrayList<>();
        if (info != null) {
            Collections.shuffle(info);
        }
        if (info == null || info.size() <= 0) {
            TraceWeaver.o(92167);
            return null;
        }
        // With one or two items, all of them are returned in shuffled order.
        if (info.size() < 3) {
            for (int i = 0; i < info.size(); i++) {
                games.add(info.get(i).getGameInfo());
            }
            TraceWeaver.o(92167);
            return games;
        }
        // Returns as soon as three games have been collected; with three or more items, that
        // happens when j is 2.
        for (int j = 0; j < info.size(); j++) {
            games.add(info.get(j).getGameInfo());
            if (games.size() == 3) {
                TraceWeaver.o(92167);
                return games;
            }
        }
        TraceWeaver.o(92167);
        return null;
    }

    /**
     * Builds the auto-reply text from the session, device and user fields of data. It converts
     * that text into a stored message, marks it FINISH and adds it to the same chatView that
     * sendAutoMessage used.
     */
    private static void sendAutoReply(ReportData data, ChatView chatView) {
        MessageDetails displayMessage = MessageMapper
                .buildDisplayMessage(data.getSessionId(), data.getDeviceId(),
                        data.getUserId(),
                        BaseApp.getSharedBaseApp().getResources().getString(StringRes.autoReplyText),
                        "-1");
        MessageInfo localMessage = MessageMapper.toMessageEntity(displayMessage);
        localMessage.setMessageStatus(MessageStatus.FINISH);

        chatView.addLocalMessage(
                localMessage, data.getSessionId(), data.getDeviceId(),
                data.getUserId(), displayMessage.getMessageContent(), true);
    }

    /**
     * Steps run in order: add the local auto message, save the summary, then schedule the auto
     * reply, so that the reply follows the message. Nothing happens when data is null or the flag
     * checks fail.
     */
    public static void sendAutoMessage(ReportData data, String cId) {
        TraceWeaver.i(92113);
        final AppBusinessProxy appBusinessProxy = AppBusinessProxy.INSTANCE;
        final ChatView chatView = appBusinessProxy.getDataStore().get(ChatView.class);
        final ConversationView conversationView = appBusinessProxy.getDataStore().get(ConversationView.class);
        if (data != null
                && chatView.getFriendFlag(data.getSessionId())
                && !conversationView.isFriend(data.getSessionId())) {
            String friendId = data.getSessionId();
            Resources resources = BaseApp.getSharedBaseApp().getResources();
            MessageInfo msg = MessageMapper
                    .buildFinishedMessage(
                            friendId,
                            resources.getString(StringRes.autoMessageText),
                            "0");
            // The message goes from built entity to display form and back to an entity, and the
            // fields of the new entity are then overwritten from data.
            MessageDetails msgDisplay = MessageMapper.toDisplayMessage(msg);

            MessageInfo messageInfo = MessageMapper.toMessageEntity(msgDisplay);
            if (messageInfo != null) {
                // The ReportData timestamp becomes the foid, and its message field becomes the
                // conversation id.
                messageInfo.setFoid(data.getTimestamp());
                messageInfo.setConversationId(data.getMessage());
                messageInfo.setMessageStatus(MessageStatus.FINISH);
            }
            MessageSummaryInfo summary = new MessageSummaryInfo();
            summary.setLastMessageId(msgDisplay.getMessageId());
            summary.setOwnId(SessionHolder.getInstance().getSessionId());
            // String.valueOf turns a null cId into the text "null".
            summary.setConversationId(String.valueOf(cId));
            summary.setAvatarUrl(data.getDeviceId());
            summary.setFriendId(data.getSessionId());
            summary.setFoid(data.getTimestamp());
            summary.setFriendName(data.getUserId());
            summary.setSex(msgDisplay.getSex());
            summary.setLastMsgTime(messageInfo.getTime());
            // Win, loss and unread counters start at zero for this new summary.
            summary.setWinCount(0);
            summary.setLostCount(0);
            summary.setUnreadMsgCount(0);
            summary.setLastMessage(msg.getMsgData());
            chatView.addLocalMessage(messageInfo, data.getSessionId(), data.getDeviceId(),
                    data.getUserId(),
                    BaseApp.getSharedBaseApp().getResources().getString(StringRes.autoMessageText), true);
            RequiredServiceHolder.getInstance(MessageRepository.class)
                    .saveMessageSummaryInfoAsync(summary);
            // Runs 10 ms later on ThreadUtils and reuses the data and chatView captured here.
            ThreadUtils.postDelayed(() -> sendAutoReply(data, chatView), 10L);
        }
        TraceWeaver.o(92113);
    }

    /**
     * Puts the smaller number first, so (5, 9) and (9, 5) both give "5_9_singleC". Equal values
     * give "5_5_singleC".
     */
    public static String buildSingleChatId(long sid, long oid) {
        TraceWeaver.i(92163);
        String id = sid > oid ? oid + "_" + sid + "_singleC" : sid + "_" + oid + "_singleC";
        TraceWeaver.o(92163);
        return id;
    }
}
