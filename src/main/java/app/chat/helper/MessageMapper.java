/*
 * Converts chat messages between the stored MessageInfo form and the MessageDetails form used for
 * display, and builds new outgoing or received messages. toDisplayMessage maps a stored type
 * string to a display type and an owner code, pulling avatars, game data and invitation expiry
 * from components in the app data store; toMessageEntity maps back. The build methods create a
 * MessageInfo with a time-based id, and buildDisplayMessage chains one into toDisplayMessage.
 * resolveFailCode and markSendFailed turn a send failure into FAIL status plus an error code on
 * either form.
 */
package app.chat.helper;

import app.message.store.MessageInfo;
import app.message.store.MessageSummaryInfo;
import app.view.GameRepository;
import app.view.InvitationView;

import cache.MessageCache;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.im.api.database.MessageStatus;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;

import im.chat.ChatView;
import im.message.SessionHolder;
import message.model.MessageDetails;

import java.util.Date;

import id.StringRes;
import game.data.GameInvitation;

public class MessageMapper {

    /**
     * Returns null when the entity is null or no ChatView component is registered; the entity's
     * type must be non-null because it is compared with equals.
     */
    public static MessageDetails toDisplayMessage(MessageInfo entity) {
        TraceWeaver.i(98031);
        ChatView chatView =  AppBusinessProxy.INSTANCE.getDataStore().getComponent(ChatView.class);
        MessageCache messageCache;
        if (entity != null && chatView != null) {
            // Looked up by friend id below to supply the avatar for messages from the friend.
            messageCache  = chatView.getFriendListState();
            InvitationView invitationView = AppBusinessProxy.INSTANCE.getDataStore().getComponent(InvitationView.class);
            GameRepository gameRepository = AppBusinessProxy.INSTANCE.getDataStore().getComponent(GameRepository.class);
            MessageDetails messageDetails = new MessageDetails();
            messageDetails.setFriendId(entity.getFriendId());
            messageDetails.setMessageId(entity.getUniqueId());
            messageDetails.setTime(entity.getTime());
            messageDetails.setSex(SessionHolder.getInstance().getSessionName());
            messageDetails.setMessageContent(entity.getMsgData());
            messageDetails.setActionId(entity.getActionId());
            messageDetails.setRemoteMessageId(entity.getMessageId());
            // A missing display state counts as 0; it also drives the unsent note for game
            // messages below.
            int displayState = entity.getDisplayState() != null ? entity.getDisplayState() : 0;
            messageDetails.setGameSummaryType(displayState);
            messageDetails.setGameResultAvatarUrl(SessionHolder.getInstance().getSessionAvatar());
            // A null session id never matches; comparing by entity sender id decides whether
            // the message is our own.
            if (SessionHolder.getInstance().getSessionId() != null && SessionHolder.getInstance().getSessionId().equals(entity.getSenderId())) {
                // Owner codes used throughout: 1000 when the sender is the current session, 2000
                // otherwise; some types below replace it with 3000 or 4000.
                messageDetails.setOwner(1000);
                messageDetails.setPlayerAvatarUrl(SessionHolder.getInstance().getSessionAvatar());
            } else {
                messageDetails.setOwner(2000);
                MessageSummaryInfo summary = (MessageSummaryInfo)messageCache.get(entity.getFriendId());
                // A friend without a cached summary gets an empty avatar URL rather than null.
                messageDetails.setPlayerAvatarUrl(summary != null ? summary.getAvatarUrl() : "");
            }

            // Types "10" and "11" both become display type 3; a game missing from the repository
            // leaves icon, id and name as empty strings.
            if (entity.getType().equals("10") || entity.getType().equals("11")) {
                GameInfo info = gameRepository.getGameInfo(entity.getGameId());
                if (info != null) {
                    messageDetails.setIconPicUrl(info.getIconUrl());
                    messageDetails.setGameId(info.getPkgName());
                    messageDetails.setGameName(info.getDisplayName());
                } else {
                    messageDetails.setIconPicUrl("");
                    messageDetails.setGameId("");
                    messageDetails.setGameName("");
                }
                // Display state 12 adds a fixed note as the download description.
                if (displayState == 12) {
                    messageDetails.setDownloadDescription("\u672a\u53d1\u9001\u6210\u529f");
                }
                // The expiry is copied only when an invitation exists for the action id.
                GameInvitation invitationDetailInfo = invitationView.getInvitationDetail(entity.getActionId());
                if (invitationDetailInfo != null) {
                    messageDetails.setInvitationExpireTime(invitationDetailInfo.getLocalExpireTime());
                }
                messageDetails.setType(3);
            } else if (entity.getType().equals("0")) {//0 文本消息
                messageDetails.setType(1);
            } else if (entity.getType().equals("1")) { //1 图片消息
                messageDetails.setType(2);
                // Own images keep the local path and the "w=...&h=..." size string from msgExtra;
                // received images only get a URL from msgData.
                if (messageDetails.getOwner() == 1000) {
                    messageDetails.setImagePath(entity.getMsgData());
                    messageDetails.setImageSizeString(entity.getMsgExtra());
                } else {
                    messageDetails.setImageUrl(entity.getMsgData());
                }
            } else if (entity.getType().equals("20")) {
                messageDetails.setType(4);
            } else if (entity.getType().equals("21")) {
                // This owner check must come before the owner is set to 3000 below; it picks which
                // id and which revoke text are used, and the text is also saved through
                // PreferenceHelper.
                messageDetails.setType(4);
                if (messageDetails.getOwner() == 1000) {
                    messageDetails.setMessageId(entity.getUniqueId());
                    messageDetails.setMessageContent(BaseApp.getSharedBaseApp().getString(StringRes.revoke_message_self));
                    PreferenceHelper.setMessageRevoke(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getString(StringRes.revoke_message_self));
                } else {
                    // For a friend's revoke, msgData is used as the message id.
                    messageDetails.setMessageId(entity.getMsgData());
                    messageDetails.setMessageContent(BaseApp.getSharedBaseApp().getString(StringRes.revoke_message_friend));
                    PreferenceHelper.setMessageRevoke(BaseApp.getSharedBaseApp(), BaseApp.getSharedBaseApp().getString(StringRes.revoke_message_friend));
                }
                messageDetails.setOwner(3000);
                // The display type 4 set above is replaced by 6.
                messageDetails.setType(6);
            } else if (entity.getType().equals("22")) {
                messageDetails.setType(2);
                // Shown like an image, as display type 2, but marked ILLEGAL.
                messageDetails.setMessageStatus(MessageStatus.ILLEGAL);
            } else if (entity.getType().equals("-1")) {
                messageDetails.setOwner(3000);
                messageDetails.setType(1);
            } else if (entity.getType().equals("31")) {
                messageDetails.setOwner(4000);
                messageDetails.setType(7);
            } else if (entity.getType().equals("30")) {
                messageDetails.setType(1);
            } else if (entity.getType().equals("32")) {
                messageDetails.setType(8);
            } else if (entity.getType().equals("23")) {
                messageDetails.setType(10);
            } else if (entity.getType().equals("24")) {
                messageDetails.setType(9);
            } else {
                // Any unlisted type, such as "25", falls through to display type 99.
                messageDetails.setType(99);
            }


            // Applied last; type 22 keeps its ILLEGAL status.
            if (!entity.getType().equals("22")) {
                messageDetails.setMessageStatus(entity.getMessageStatus());
            }

            TraceWeaver.o(98031);
            return messageDetails;
        } else {
            TraceWeaver.o(98031);
            return null;
        }
    }

    /**
     * messageDetails must be non-null. Owner 3000 wins over the display type and always yields
     * stored type "-1", so a revoke stored as "21" comes back from a round trip as "-1", and type
     * "11" comes back as "10".
     */
    public static MessageInfo toMessageEntity(MessageDetails messageDetails) {
        TraceWeaver.i(98025);

        MessageInfo result = new MessageInfo();
        result.setUniqueId(messageDetails.getMessageId());
        result.setOwnId(SessionHolder.getInstance().getSessionId());
        result.setFriendId(messageDetails.getFriendId());
        result.setTime(messageDetails.getTime());
        if (messageDetails.getOwner() == 3000) {
            result.setType("-1");
            result.setMsgData(messageDetails.getMessageContent());
            result.setSenderId(SessionHolder.getInstance().getSessionId());
        } else {
            if (messageDetails.getOwner() == 1000) {
                result.setSenderId(SessionHolder.getInstance().getSessionId());
            } else {
                result.setSenderId(messageDetails.getFriendId());
            }
            //建立不同类型的message
            if (messageDetails.getType() == 3) {
                result.setType("10");
                result.setGameId(messageDetails.getGameId());

            } else if (messageDetails.getType() == 1) {
                result.setType("0");
                result.setMsgData(messageDetails.getMessageContent());
            } else if (messageDetails.getType() == 2) {
                result.setType("1");
                result.setMsgData(messageDetails.getImagePath());
                result.setMsgExtra(messageDetails.getImageSizeString());
            } else if (messageDetails.getType() == 6) {
                result.setType("21");
                result.setMsgData(messageDetails.getMessageContent());
            } else if (messageDetails.getType() == 7) {
                result.setType("31");
                result.setMsgData(messageDetails.getMessageContent());
            }else if (messageDetails.getType() == 8) {
                result.setType("32");
                result.setMsgData(messageDetails.getMessageContent());
            }
        }

        TraceWeaver.o(98025);
        return result;
    }

    /**
     * Returns null when the type is unsupported, since buildMessageEntity then returns null and
     * toDisplayMessage maps null to null.
     */
    public static MessageDetails buildDisplayMessage(String friendId, String friendName, String iconPicUrl, Object messageContent, String type) {
        TraceWeaver.i(98012);
        MessageDetails result = toDisplayMessage(buildMessageEntity(friendId, friendName, iconPicUrl, messageContent, type));
        TraceWeaver.o(98012);
        return result;
    }

    public static MessageInfo buildMessageEntity(String friendId, String friendName, String iconPicUrl, Object messageContent, String type) {
        TraceWeaver.i(98017);
        MessageInfo result;
        Date date = new Date();

        // The id is the friend id followed by the current milliseconds, so friend "u7" at time 42
        // gives "u742"; two builds for one friend in the same millisecond share an id.
        String uniqueId = friendId + new Date().getTime();
        String ownId = SessionHolder.getInstance().getSessionId();

        // Checked before any cast, so a null or unknown type returns null without touching
        // messageContent.
        if (isUnsupportedType(type)) {
            TraceWeaver.o(98017);
            return null;
        }

        result = new MessageInfo();
        result.setUniqueId(uniqueId); //发送的不拿有服务器返回的消息id
        // A null session id leaves ownId unset, but senderId is still assigned that null.
        if (ownId != null) {
            result.setOwnId(ownId);
        }
        result.setFriendId(friendId);
        result.setTime(date);

        result.setSenderId(ownId);

        //建立不同类型的message
        result.setType(type);
        //添加数据
        if (type.equals("10")) {
            // messageContent must match the type: a GameInfo for "10", a String for "0" or "-1",
            // an ImageItem for "1"; a mismatch throws ClassCastException. Other accepted types
            // ignore the content.
            result.setGameId(((GameInfo) messageContent).getPkgName());
        } else if (type.equals("0") || type.equals("-1") || type.equals("30")) {
            result.setMsgData((String) messageContent);
        } else if (type.equals("1")) {
            ImageItem imageItem = (ImageItem) messageContent;
            // A null ImageItem leaves msgData and msgExtra unset.
            if (imageItem != null) {
                result.setMsgData(imageItem.path);
                result.setMsgExtra(ImageSizeUtil.buildSizeParams(imageItem.width, imageItem.height));
            }
        }

        TraceWeaver.o(98017);
        return result;
    }

    /**
     * With showToast false, codes 21, 10, 12 and 11 map to 2, 4, 5 and 3 and any other code to 0;
     * with showToast true the code is ignored and the result is 1 only when the network is down.
     * So (false, 10) gives 4, and (true, 10) with no network gives 1.
     */
    public static int resolveFailCode(boolean showToast, int code) {
        TraceWeaver.i(98008);
        int result = 0;
        if (!showToast) {
            if (code == 21) {
                result = 2;
            } else if (code == 10) {
                result = 4;
            } else if (code == 12) {
                result = 5;
            } else if (code == 11) {
                result = 3;
            }
        } else if (!NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            // 网络不可用
            result = 1;
        }
        TraceWeaver.o(98008);
        return result;
    }

    /**
     * Same as buildMessageEntity except that the friend is the sender, ownId is set even when
     * null, and the message starts in FINISH status.
     */
    public static MessageInfo buildFinishedMessage(String friendId, Object content, String type) {
        TraceWeaver.i(98063);
        Date date = new Date();
        String uniqueId = friendId + new Date().getTime();

        if (isUnsupportedType(type)) {
            TraceWeaver.o(98063);
            return null;
        }

        MessageInfo result = new MessageInfo();
        result.setUniqueId(uniqueId);
        result.setOwnId(SessionHolder.getInstance().getSessionId());
        result.setFriendId(friendId);
        result.setTime(date);
        result.setSenderId(friendId);
        result.setType(type);
        //添加数据
        if (type.equals("10")) {
            result.setGameId(((GameInfo) content).getPkgName());
        } else if (type.equals("0") || type.equals("-1") || type.equals("30")) {
            result.setMsgData((String) content);
        } else if (type.equals("1")) {
            ImageItem imageItem = (ImageItem) content;
            if (imageItem != null) {
                result.setMsgData(imageItem.path);
                result.setMsgExtra(ImageSizeUtil.buildSizeParams(imageItem.width, imageItem.height));
            }
        }
        result.setMessageStatus(MessageStatus.FINISH);
        TraceWeaver.o(98063);
        return result;
    }

    /**
     * Eight types are accepted; a null type counts as unsupported because every literal's equals
     * returns false, which lets the builders return null before calling type.equals.
     */
    public static boolean isUnsupportedType(String type) {
        TraceWeaver.i(98072);

        boolean result = !"0".equals(type)
                && !"1".equals(type)
                && !"10".equals(type)
                && !"11".equals(type)
                && !"20".equals(type)
                && !"21".equals(type)
                && !"32".equals(type)
                && !"-1".equals(type);
        TraceWeaver.o(98072);
        return result;
    }

    /**
     * Either argument may be null; each non-null one gets FAIL status and the code from
     * resolveFailCode, so both forms stay consistent.
     */
    public static void markSendFailed(MessageInfo messageEntity, MessageDetails messageDetails, boolean showToast, int code) {
        TraceWeaver.i(98003);
        // 处理返回码转换
        int failCode = resolveFailCode(showToast, code);
        // 处理状态设置
        MessageStatus status = MessageStatus.FAIL;
        if (messageEntity != null) {
            messageEntity.setMessageStatus(status);
            messageEntity.setMsgErrorType(failCode);
        }
        if (messageDetails != null) {
            messageDetails.setMessageStatus(status);
            messageDetails.setMsgErrorType(failCode);
        }
        TraceWeaver.o(98003);
    }
}
