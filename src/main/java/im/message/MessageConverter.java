/*
 * Static helpers that turn server protocol objects into the app's local models.
 * conversationToSummary and recordToSummary each build a MessageSummaryInfo for the conversation
 * list. They copy ids, friend profile and time, then hand the last message to fillSummaryContent,
 * which picks the preview text by message type and looks up the related game. toChatMessage maps a
 * message payload to a MessageInfo, and buildReportData maps a game card item to a
 * StatPositionData. fillSummaryContent also has side effects: it may rewrite the message content
 * and push remark updates to the ChatView service.
 */
package im.message;

import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;

import app.stat2.StatPositionData;
import app.stat2.StatCache;

import app.view.GameRepository;

import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.HealingMsgDto;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UnReadConversation;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import res.StringRes;

import im.chat.ChatView;

import logging.Logger2;

import java.util.Date;

import org.json.JSONObject;

public class MessageConverter {

    public static StatPositionData buildReportData(GameDto item, int position,
                                                   int cardTitle, String moduleCode, long oid, String pageCode) {
        TraceWeaver.i(97353);
        // A null item yields null instead of an empty report, so callers must check the result.
        if (item == null) {
            TraceWeaver.o(97353);
            return null;
        }
        StatPositionData data = new StatPositionData();
        // Module and page come from the StatCache singleton, so the report reflects whatever that
        // cache holds at call time.
        data.setChainId(StatCache.getInstance().getModule());
        data.setUserId(StatCache.getInstance().getPage());
        data.setModuleId(String.valueOf(item.getvId()));
        data.setMainKey(String.valueOf(item.getAppId()));
        data.setCardTitle(String.valueOf(cardTitle));

        // Numeric arguments are stored as strings; for example, position 3 is stored as "3" and
        // oid 42 as "42".
        data.setAppId(String.valueOf(position));
        data.setVersion(1);
        data.setSrcKey(item.getSrcKey());
        data.setOdsId(item.getOdsId());
        data.setCardId(String.valueOf(oid));
        data.setPageCode(pageCode);
        data.setOrderId(moduleCode);

        data.setSourceType(0);
        data.setDataId(item.getDeliveryId());

        // cardTag is set only when the item carries an ad report with a non-empty ad id; otherwise
        // it keeps its default.
        if (item.getAdGameReportDto() != null && !TextUtils.isEmpty(item.getAdGameReportDto().getAdId())) {
            data.setCardTag(item.getAdGameReportDto().getAdId());
        }
        TraceWeaver.o(97353);
        return data;
    }

    public static MessageInfo toChatMessage(MsgDtoP payload) {
        TraceWeaver.i(97343);
        MessageInfo chatMsg = new MessageInfo();
        chatMsg.setSenderId(payload.getSenderId());
        // msgTime is passed to java.util.Date, which takes epoch milliseconds.
        chatMsg.setTime(new Date(payload.getMsgTime()));
        chatMsg.setUniqueId(payload.getMsgId());
        chatMsg.setMessageId(payload.getMsgId());
        chatMsg.setType(payload.getMsgType());
        TraceWeaver.o(97343);
        return chatMsg;
    }

    public static MessageSummaryInfo conversationToSummary(UnReadConversation unReadConversation) {
        TraceWeaver.i(97313);
        MessageSummaryInfo res = new MessageSummaryInfo();
        // A missing unread count becomes 0, so the summary always has a number.
        res.setUnreadMsgCount(unReadConversation.getUnReadMsgCount() != null ? unReadConversation.getUnReadMsgCount() : 0);
        ConversationInfo info = unReadConversation.getConversationInfo();
        // Without conversation info or a last message, the method logs and returns a summary that
        // holds only the unread count.
        if (info == null) {
            Logger2.error("APP_PLAY", "[DataConverter.unReadConversationToMessageSummary] conversationInfo消息为空");
            TraceWeaver.o(97313);
            return res;
        }
        MsgDtoP lastMsg = unReadConversation.getLastMsg();
        if (lastMsg == null) {
            Logger2.error("APP_PLAY", "[DataConverter.unReadConversationToMessageSummary] lastMsg消息为空");
            TraceWeaver.o(97313);
            return res;
        }
        Logger2.info("MESSAGE_BUSINESS", "[MessageBusiness.unReadConversationToMessageSummary] lastMsg消息格式: " + lastMsg.getContent());
        // For prefixed text messages, fillSummaryContent may change lastMsg's content in place.
        fillSummaryContent(res, lastMsg, info.getOwner());

        res.setLastMessageId(lastMsg.getMsgId());
        res.setConversationId(lastMsg.getConversationId());
        res.setAvatarUrl(info.getOwner().getAvatar());
        res.setFriendId(info.getOwner().getUid());
        res.setFoid(info.getOwner().getOid());
        res.setFriendName(info.getOwner().getNickName());
        res.setSex(info.getOwner().getSex());
        res.setLastMsgTime(new Date(unReadConversation.getLastMsg().getMsgTime()));
        TraceWeaver.o(97313);
        return res;
    }

    public static MessageSummaryInfo recordToSummary(UnReadRecordRsp unReadConversation) {
        TraceWeaver.i(97347);
        MessageSummaryInfo res = new MessageSummaryInfo();
        res.setUnreadMsgCount(0);
        if (unReadConversation.getFriendInfo() != null && !TextUtils.isEmpty(unReadConversation.getFriendInfo().getRate())
                && unReadConversation.getFriendInfo().getRate().contains("-")) {
            String rateStr = unReadConversation.getFriendInfo().getRate();
            // The rate is split on "-", and only the first and third parts are used. For "12-3-5",
            // wins become 12 and losses 5, and the middle part is ignored.
            String[] rateArr = rateStr.split("-");
            res.setWinCount(Integer.parseInt(rateArr[0]));
            res.setLostCount(Integer.parseInt(rateArr[2]));
        } else {
            res.setWinCount(0);
            res.setLostCount(0);
        }
        // The first unread message is taken as the last message, so the list must have at least
        // one element.
        MsgDtoP lastMsg = unReadConversation.getUnReadMsgs().get(0);
        Logger2.info("MESSAGE_BUSINESS", "[MessageBusiness.unReadRecordToMessageSummary] lastMsg消息格式: " + lastMsg.getContent());

        res.setLastMessageId(lastMsg.getMsgId());
        if (unReadConversation.getFriendInfo() != null) {
            res.setAvatarUrl(unReadConversation.getFriendInfo().getAvatar());
            res.setFriendId(unReadConversation.getFriendInfo().getUid());
            res.setFriendName(unReadConversation.getFriendInfo().getNickName());
            res.setSex(unReadConversation.getFriendInfo().getSex());
            res.setLastMsgTime(new Date(lastMsg.getMsgTime()));
            // ownId is the current session id from SessionHolder, which is null when no session is
            // set.
            res.setOwnId(SessionHolder.getInstance().getSessionId());
            res.setSex(unReadConversation.getFriendInfo().getSex());
        }
        ConversationInfo info = unReadConversation.getConversationInfo();
        // Conversation id, preview text and foid are filled only when conversation info exists,
        // and the preview and foid also need an owner; otherwise lastMessage stays unset.
        if (info != null) {
            res.setConversationId(info.getId());
            IMFriendInfo owner = info.getOwner();
            if (owner != null) {
                fillSummaryContent(res, lastMsg, owner);
                if (owner.getOid() != null) {
                    res.setFoid(owner.getOid());
                }
            }
        }
        TraceWeaver.o(97347);
        return res;
    }

    private static void fillSummaryContent(MessageSummaryInfo res, MsgDtoP msgDtoP, IMFriendInfo owner) {
        TraceWeaver.i(97330);
        GameRepository gameService = AppBusinessProxy.INSTANCE.getDataStore().getService(GameRepository.class);
        // Content is split on ":-:" and the second part is taken as the game id. For
        // "a:-:1001:-:b" the id is "1001"; content with fewer than two parts gives an empty id,
        // which is still looked up.
        String[] paramArr = msgDtoP.getContent() == null ? new String[0] : msgDtoP.getContent().split(":-:");
        String gameId = paramArr.length < 2 ? "" : paramArr[1];
        GameInfo gameInfo = gameService.getGameInfo(gameId);
        // An unknown game yields an empty name, version code and package name rather than null.
        String gameName = gameInfo == null ? "" : gameInfo.getDisplayName();
        if ("11".equals(msgDtoP.getMsgType())) {
            res.setLastMessage(BaseApp.getSharedBaseApp().getResources().getString(StringRes.summaryType11Game, gameName));
        } else if ("10".equals(msgDtoP.getMsgType())) {
            res.setLastMessage(BaseApp.getSharedBaseApp().getResources().getString(StringRes.summaryType10Game, gameName));
        } else if ("23".equals(msgDtoP.getMsgType())) {
            // Types 23 and 24 carry JSON content. An unparsable body gives a null object and an
            // empty name or title, and optString returns an empty string when the key is absent.
            JSONObject json = JsonHelper.newJsonObject(msgDtoP.getContent());
            String gameNameTemp = json != null ? json.optString("gameName") : "";
            res.setLastMessage("[" + BaseApp.getSharedBaseApp().getString(StringRes.summaryType23Label) + "] " + gameNameTemp);
        } else if ("24".equals(msgDtoP.getMsgType())) {
            JSONObject json = JsonHelper.newJsonObject(msgDtoP.getContent());
            String title = json != null ? json.optString("title") : "";
            res.setLastMessage("[" + BaseApp.getSharedBaseApp().getString(StringRes.summaryType24Label) + "] " + title);
        } else if ("0".equals(msgDtoP.getMsgType())) {
            res.setLastMessage(msgDtoP.getContent());
        } else if ("1".equals(msgDtoP.getMsgType())) {
            res.setLastMessage("[" + BaseApp.getSharedBaseApp().getString(StringRes.summaryType1Label) + "]");
        }  else if ("21".equals(msgDtoP.getMsgType())) {
            // Type 21 carries a remark. If the friend sent it, the remark is stored against the
            // sender; otherwise the current user sent it, and it is stored against the owner's
            // uid. Either way, the ChatView service is updated as a side effect of building the
            // summary.
            if (msgDtoP.getSenderId().equals(owner.getUid())) {
                res.setLastMessage(BaseApp.getSharedBaseApp().getString(StringRes.remarkFromFriend));
                AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).updateRemark(msgDtoP.getSenderId(), msgDtoP.getContent());
            } else {
                res.setLastMessage(BaseApp.getSharedBaseApp().getString(StringRes.remarkFromSelf));
                AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).updateRemark(owner.getUid(), msgDtoP.getContent());
            }
        } else if ("-1".equals(msgDtoP.getMsgType()) &&  msgDtoP.getContent() != null && msgDtoP.getContent().startsWith("TEXT:")) {
            // The "TEXT:" prefix is removed, so "TEXT:hello" previews as "hello". Type -1 content
            // without the prefix falls through to the final branch and gets an empty preview.
            res.setLastMessage(msgDtoP.getContent().substring("TEXT:".length()));
            // 去掉 TEXT: 前缀后回写到 content
            msgDtoP.setContent(res.getLastMessage());
        }else if ("31".equals(msgDtoP.getMsgType())){
            HealingMsgDto healingMsgDto = JsonHelper.fromJsonDefault(msgDtoP.getContent(),HealingMsgDto.class);
            // If the JSON cannot be turned into a HealingMsgDto, lastMessage is left unchanged
            // rather than cleared.
            if (healingMsgDto!=null){
                res.setLastMessage(healingMsgDto.getContent());
            }
        }else if ("30".equals(msgDtoP.getMsgType())){
            res.setLastMessage(msgDtoP.getContent());
        }else if ("32".equals(msgDtoP.getMsgType())){
            res.setLastMessage("["+BaseApp.getSharedBaseApp().getString(StringRes.summaryType32Label)+"]");
        } else {
            // Any type not listed above gets an empty preview.
            res.setLastMessage("");
        }
        // Game version and package are set for every message type, from the id parsed above, not
        // only for game messages.
        res.setLastMessageGameVersionCode(gameInfo == null ? "" : Long.toString(gameInfo.getVid()));
        res.setLastMessageGamePackageName(gameInfo == null ? "" : gameInfo.getPkgName());

        res.setUserAccountState(owner.getUserAccountState());
        TraceWeaver.o(97330);
    }
}
