/*
 * Sends chat messages through a process-wide shared instance to one current conversation: text,
 * images, game cards, resends and revokes. setConversation has to come first, because most paths
 * do nothing while conversation is null. A text message is saved through persistMessage, then
 * recorded as the conversation's latest entry by sendMessageWithType. An image message is saved,
 * then uploaded by ImageUploader with a RetryUploader callback. On success that callback stores
 * the URL and records the entry; after repeated failures it marks the message FAIL.
 * handleFailedMessage routes FAIL messages to ImDialogUtils, whose resend buttons call back into
 * resendMessage.
 */
package app.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.text.TextUtils;

import app.card.view2.ImMessageDispatcher;
import app.chat.callback.ConversationView;
import app.chat.helper.ImageSizeUtil;
import app.chat.helper.MessageMapper;
import app.content.ReportData;
import app.view.InvitationView;
import viewmodel.ViewModelHelper;
import im.chat.ChatView;
import im.stat.ImStatReporter;
import logging.Logger2;
import message.model.MessageDetails;
import com.heytap.game.instant.platform.proto.common.ConversationTypeEnum;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.im.api.database.MessageStatus;
import com.oplus.play.feature.im.internel.im.data.dto.MessageCmd;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import res.StringRes;

import java.io.File;

public class ImMessageSender {
    /**
     * Created lazily by getInstance and never cleared here; release drops only the conversation,
     * not the instance.
     */
    private static ImMessageSender instance;
    /**
     * The target of every send, supplying the session, device and user ids, the last message and
     * the timestamp. Being protected, it can also be read directly by subclasses.
     */
    protected ReportData conversation;
    /**
     * Looked up once, in the constructor. Most methods that use it check it for null first;
     * sendGameCard also makes a separate lookup of its own.
     */
    private final ChatView messageService;

    public ImMessageSender() {
        TraceWeaver.i(92712);
        // If this lookup yields null when the shared instance is first built, the field stays null
        // for that instance's whole life, and the guarded paths keep doing nothing.
        this.messageService = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class);
        TraceWeaver.o(92712);
    }

    /**
     * The message is saved to the message store before sendMessageWithType writes the conversation
     * entry with the COMMON type.
     */
    private void sendCommonMessage(MessageDetails messageDetails) {
        TraceWeaver.i(92756);
        saveMessage(messageDetails);
        sendMessageWithType(messageDetails, ConversationTypeEnum.COMMON);
        TraceWeaver.o(92756);
    }

    /**
     * Returns the shared instance, creating it on first use. The dialog buttons and the retry
     * callbacks all go through this one instance and its conversation field.
     */
    public static ImMessageSender getInstance() {
        TraceWeaver.i(92709);
        if(instance == null) {
            instance = new ImMessageSender();
        }
        ImMessageSender imsender = instance;
        TraceWeaver.o(92709);
        return imsender;
    }

    /**
     * Needs a non-null message with a non-null image path. If the file at that path does not
     * exist, the message is dropped without being saved, uploaded or given any status change. A
     * null message or path is only logged.
     */
    private void sendImageMessage(MessageDetails messageDetails) {
        TraceWeaver.i(92773);
        if(messageDetails != null && messageDetails.getImagePath() != null) {
            File file = new File(messageDetails.getImagePath());
            if(file.exists()) {
                // The pending flag on ImStatReporter is set once for each image that passes the
                // file check, before its upload starts.
                ImStatReporter.setPendingMessageReport(true);
                // Saving before the upload makes the message present in the store while the upload
                // and its retries run. It is saved again later, on success or final failure.
                saveMessage(messageDetails);
                // Each upload gets its own RetryUploader, so retry counts and retry tasks are per
                // message, not shared.
                ImageUploader.uploadImageFile(file, new RetryUploader(messageDetails, file));
            }
            TraceWeaver.o(92773);
            return;
        }
        Logger2.a("oppo_im", "null：");
        TraceWeaver.o(92773);
    }

    /**
     * Clearing goes through the dispatcher with a null payload; this class does not touch the
     * store directly for it.
     */
    public void clearMessages() {
        TraceWeaver.i(92815);
        ImMessageDispatcher.getInstance().dispatchMessage(MessageCmd.CMD_CLEAR_MESSAGE, null);
        TraceWeaver.o(92815);
    }

    /**
     * Clears the view models bound to the feature context and drops the conversation. After this,
     * the send methods do nothing until setConversation is called again, though the shared
     * instance itself survives.
     */
    public void release() {
        TraceWeaver.i(92820);
        ViewModelHelper.clear(FeatureManager.getContext());
        if(conversation != null) {
            conversation = null;
        }
        TraceWeaver.o(92820);
    }

    /**
     * Null or empty text, or a missing conversation, is ignored. Otherwise a display message is
     * built from the conversation's session, device and user ids and goes down the common text
     * path.
     */
    public void sendTextMessage(String message) {
        TraceWeaver.i(92754);
        if(!TextUtils.isEmpty(message) && conversation != null) {
            sendCommonMessage(MessageMapper.buildDisplayMessage(conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), message, "0"));
        }
        TraceWeaver.o(92754);
    }

    /**
     * Sets LOADING first, then routes by type. Type 1 takes the text path, which saves the message
     * and records the entry again. Type 2 re-runs the image upload with a fresh RetryUploader. Any
     * other type has its status changed in memory but is neither saved nor sent.
     */
    public void resendMessage(MessageDetails messagedetails) {
        TraceWeaver.i(92752);
        if(messagedetails != null) {
            messagedetails.setMessageStatus(MessageStatus.LOADING);
            if(1 == messagedetails.getType()) {
                sendCommonMessage(messagedetails);
            } else {
                if(2 == messagedetails.getType()) {
                    sendImageMessage(messagedetails);
                }
            }
        }
        TraceWeaver.o(92752);
    }

    /**
     * Requires the message, messageService and a conversation. If any is missing, nothing changes,
     * not even the type. Otherwise the type is set to 6, the message is saved, and a TIPS_REVOKE
     * conversation entry is written.
     */
    public void revokeMessage(MessageDetails messageDetails) {
        TraceWeaver.i(92810);
        if(messageDetails != null && messageService != null && conversation != null) {
            messageDetails.setType(6);
            saveMessage(messageDetails);
            messageService.saveConversation(messageDetails.getMessageId(), conversation.getSessionId(), messageDetails.getRemoteMessageId(), ConversationTypeEnum.TIPS_REVOKE, conversation.getMessage(), conversation.getTimestamp(), null);
        }
        TraceWeaver.o(92810);
    }

    /**
     * Only messages already in FAIL are handled. Error types 1 to 5 each select one prompt from
     * ImDialogUtils. Any other value, for example 0, skips the prompt and resends at once.
     */
    public void handleFailedMessage(Context context, MessageDetails messageDetails) {
        TraceWeaver.i(92740);
        if(messageDetails != null && messageDetails.getMessageStatus() == MessageStatus.FAIL) {
            if(messageDetails.getMsgErrorType() == 1) {
                ImDialogUtils.showSendFailNoNetworkDialog(context, messageDetails);
            } else {
                if(messageDetails.getMsgErrorType() == 2) {
                    // Type 2 only shows a toast, so there is no way to resend from this path.
                    ImDialogUtils.showSendFailContentIllegalToast(context, messageDetails);
                } else if(messageDetails.getMsgErrorType() == 3) {
                    ImDialogUtils.showSendFailNotFriendDialog(context, messageDetails);
                } else if(messageDetails.getMsgErrorType() == 4) {
                    ImDialogUtils.showSendFailHaterDialog(context, messageDetails);
                } else if(messageDetails.getMsgErrorType() == 5) {
                    ImDialogUtils.showSendFailHateByFriendDialog(context, messageDetails);
                } else {
                    resendMessage(messageDetails);
                }
            }
        }
        TraceWeaver.o(92740);
    }

    /**
     * Always passes true as the flag, and persistMessage reuses that same flag for the not-friend
     * tip it may add.
     */
    public void saveMessage(MessageDetails messageDetails) {
        TraceWeaver.i(92716);
        persistMessage(messageDetails, true);
        TraceWeaver.o(92716);
    }

    /**
     * Sends a game card when both the ChatView isFriend check on the package name and the
     * invitation check pass. Otherwise it posts the game_card_unavailable resource id through
     * IMViewModel's badge LiveData. After either branch, if the session is flagged and
     * ConversationView says the other side is not a friend, a not-friend tip is added locally.
     */
    public void sendGameCard(GameInfo gameinfo) {
        TraceWeaver.i(92782);
        // This local lookup shadows the field and is used only for getFriendFlag; the later calls
        // go through the field via this.
        ChatView messageService = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class);
        if(gameinfo != null && conversation != null) {
            // The flag is read before the card is sent and used afterwards, so the tip decision
            // rests on the state at the start of the call.
            boolean flag = messageService.getFriendFlag(conversation.getSessionId());
            InvitationView invitationView = AppBusinessProxy.INSTANCE.getDataStore().getService(InvitationView.class);
            if(this.messageService.isFriend(gameinfo.getPkgName(), "10") && invitationView.canInvite(conversation.getSessionId(), gameinfo.getPkgName(), 1)) {
                this.messageService.sendCustomMessage(conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), gameinfo, "10");
            } else {
                // postValue can be called from any thread; observers receive the string resource
                // id rather than a resolved string.
                ViewModelHelper.getViewModel(FeatureManager.getContext(), IMViewModel.class).getBadgeCount().postValue(StringRes.game_card_unavailable);
            }
            ConversationView conversationView = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
            if(flag && !conversationView.isFriend(conversation.getSessionId())) {
                MessageDetails message = MessageMapper.buildDisplayMessage(conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), BaseApp.getSharedBaseApp().getResources().getString(StringRes.not_friend_tip), "-1");
                this.messageService.addMessage(message, conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), BaseApp.getSharedBaseApp().getResources().getString(StringRes.not_friend_tip), true, conversation.getTimestamp(), conversation.getMessage());
            }
        }
        TraceWeaver.o(92782);
    }

    /**
     * Sets type 5 and notifies the dispatcher with CMD_SEND_MESSAGE. It then sends through
     * ChatView with the message id and the conversation's last message and timestamp, not the
     * message's own content.
     */
    public void sendMessage(MessageDetails messageDetails) {
        TraceWeaver.i(92801);
        if(messageDetails != null && messageService != null && conversation != null) {
            messageDetails.setType(5);
            ImMessageDispatcher.getInstance().dispatchMessage(MessageCmd.CMD_SEND_MESSAGE, messageDetails);
            messageService.sendTextMessage(messageDetails.getMessageId(), conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), conversation.getMessage(), conversation.getTimestamp());
        }
        TraceWeaver.o(92801);
    }

    /**
     * A null or empty selection does nothing. Each selected image becomes its own message and its
     * own upload, and conversation is checked inside the loop for every item.
     */
    public void sendImageMessages(PickerResult pickerResult) {
        TraceWeaver.i(92757);
        if(pickerResult != null && pickerResult.getSelectedImage() != null && pickerResult.getSelectedImage().size() > 0) {
            for(ImageItem imageitem : pickerResult.getSelectedImage()) {
                if(conversation != null) {
                    MessageDetails messageDetails = MessageMapper.buildDisplayMessage(conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), imageitem, "1");
                    Logger2.a("oppo_im", "sendImageMessageInner：" + imageitem.path);
                    sendImageMessage(messageDetails);
                }
            }
        }
        TraceWeaver.o(92757);
    }

    /**
     * Writes only the session's conversation entry, from the message id and content with the given
     * type. It does not touch the message store, which is why callers save the message first.
     */
    private void sendMessageWithType(MessageDetails messagedetails, ConversationTypeEnum conversationtypeenum) {
        TraceWeaver.i(92732);
        if(conversation != null && messageService != null) {
            messageService.saveConversation(messagedetails.getMessageId(), conversation.getSessionId(), messagedetails.getMessageContent(), conversationtypeenum, conversation.getMessage(), conversation.getTimestamp(), null);
        }
        TraceWeaver.o(92732);
    }

    /**
     * A null conversation timestamp is stored as 0. The not-friend tip uses the tip text as its
     * content and the same flag.
     */
    private void persistMessage(MessageDetails messagedetails, boolean flag) {
        TraceWeaver.i(92718);
        if(conversation != null && messageService != null) {
            // The friend flag comes from a fresh ChatView lookup rather than the field. Together
            // with ConversationView.isFriend, it decides whether a tip follows the saved message.
            boolean flag1 = AppBusinessProxy.INSTANCE.getDataStore().getService(ChatView.class).getFriendFlag(conversation.getSessionId());
            ChatView messageservice = messageService;
            String sessionId = conversation.getSessionId();
            String devicelevel = conversation.getDeviceId();
            String sendid = conversation.getUserId();
            String content = messagedetails.getMessageContent();
            long time = conversation.getTimestamp() == null ? 0 : conversation.getTimestamp().longValue();
            String msg = conversation.getMessage();
            boolean message = flag;
            messageservice.addMessage(messagedetails, sessionId, devicelevel, sendid, content, message, time, msg);
            ConversationView conversationView = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
            // The tip is added after every save while the session is flagged and the other side is
            // not a friend. An image message is saved twice (before upload and on success), so it
            // can add two tips; each resend adds more.
            if(flag1 && conversationView != null && !conversationView.isFriend(conversation.getSessionId())) {
                long timestamp;
                MessageDetails tipMessage = MessageMapper.buildDisplayMessage(conversation.getSessionId(), conversation.getDeviceId(), conversation.getUserId(), BaseApp.getSharedBaseApp().getResources().getString(StringRes.not_friend_tip), "-1");
                ChatView chatservice = messageService;
                String localID = conversation.getSessionId();
                String sessionid = conversation.getDeviceId();
                String devicelevel1 = conversation.getUserId();
                String sendid1 = BaseApp.getSharedBaseApp().getResources().getString(StringRes.not_friend_tip);
                if(conversation.getTimestamp() != null) {
                    timestamp = conversation.getTimestamp().longValue();
                } else {
                    timestamp = 0;
                }
                chatservice.addMessage(tipMessage, localID, sessionid, devicelevel1, sendid1, flag, timestamp, conversation.getMessage());
            }
        }
        TraceWeaver.o(92718);
    }

    /**
     * Replaces the target for all later sends. Uploads already in flight call sendMessageWithType
     * and saveMessage against whatever conversation is current when they finish.
     */
    public void setConversation(ReportData reportdata) {
        TraceWeaver.i(92715);
        conversation = reportdata;
        TraceWeaver.o(92715);
    }

    public ReportData getConversation() {
        TraceWeaver.i(92713);
        ReportData reportdata = conversation;
        TraceWeaver.o(92713);
        return reportdata;
    }

    // 包装类：处理重试发送图片的逻辑
    private class RetryUploader implements ImageUploader.UploadCallback {
        /**
         * The number of retry passes allowed after the first upload fails; each retryUpload pass
         * spends one.
         */
        int retryCount = 4;  // 最大重试次数
        Runnable retryRunnable;  // 重试任务
        /**
         * Set by the first retry pass so that further failures reported to onFailure2 do not start
         * a second chain; the delayed runnable keeps the existing chain going.
         */
        private boolean retrying = false;  // 是否正在重试
        File imageFile;  // 图片文件
        MessageDetails message;  // 消息详情

        public RetryUploader(MessageDetails message, File imageFile) {
            TraceWeaver.i(92653);
            retryRunnable = new Runnable() {
                {
                    TraceWeaver.i(92637);
                    TraceWeaver.o(92637);
                }

                @Override
                public void run() {
                    TraceWeaver.i(92642);
                    retryUpload();  // 启动重试上传
                    TraceWeaver.o(92642);
                }
            };
            this.imageFile = imageFile;
            this.message = message;
            // The thread is started but no handler uses it, so it is quit at once. Retries run
            // through ThreadUtils.
            HandlerThread handlerThread = new HandlerThread("RetryHandler");
            handlerThread.start();
            handlerThread.quitSafely();
            TraceWeaver.o(92653);
        }

        // 重试上传图片
        private void retryUpload() {
            TraceWeaver.i(92677);
            // Each pass uploads again and schedules the next pass 2000 ms later. The chain ends
            // only when a success removes the runnable or the count runs out. Example: after the
            // first failure, passes at 0, 2, 4 and 6 s take the count from 4 down to 0, and the
            // pass at 8 s goes to the else branch.
            if (retryCount > 0) {
                retrying = true;
                Logger2.a("MyUploader", "retryTimes:" + retryCount);
                retryCount--;  // 重试次数递减
                if (imageFile != null) {
                    ImageUploader.uploadImageFile(imageFile, this);  // 重新上传图片
                }
                ThreadUtils.postDelayed(retryRunnable, 2000);  // 延时重试
            } else {
                // When the count is spent, the message is marked FAIL and saved, so
                // handleFailedMessage will accept it later, and its conversation entry is deleted.
                retrying = false;
                ThreadUtils.removeCallbacks(retryRunnable);  // 停止重试
                if (message != null) {
                    message.setMessageStatus(MessageStatus.FAIL);  // 消息设置为失败
                    saveMessage(message);  // 保存失败消息
                }
                if (messageService != null) {
                    messageService.deleteConversation(message.getMessageId());  // 删除会话记录
                }
            }
            TraceWeaver.o(92677);
        }

        @Override
        public void onSuccess2(Bitmap bitmap, String url) {
            TraceWeaver.i(92661);
            Logger2.a("MyUploader", "onSuccess:url" + url);
            // An empty URL counts as neither success nor failure: nothing is saved, and any retry
            // already scheduled keeps running.
            if (!TextUtils.isEmpty(url) && message != null) {
                message.setMessageStatus(MessageStatus.FINISH);  // 消息设置为完成状态
                // The size suffix is appended before the URL becomes the content, so the stored
                // imageUrl and content hold the same string.
                url = ImageSizeUtil.appendBitmapSize(bitmap, url);  // 更新图片大小信息
                message.setImageUrl(url);  // 设置图片URL
                message.setMessageContent(message.getImageUrl());  // 更新消息内容
                saveMessage(message);  // 保存消息
                // The MSG_IMG conversation entry is written only once the final URL is known.
                sendMessageWithType(message, ConversationTypeEnum.MSG_IMG);  // 发送图片消息
                ThreadUtils.removeCallbacks(retryRunnable);  // 停止重试
            }
            if (bitmap != null) {
                // The bitmap is recycled only after appendBitmapSize has read it.
                bitmap.recycle();  // 回收 Bitmap
            }
            TraceWeaver.o(92661);
        }

        @Override
        public void onFailure2(Bitmap bitmap) {
            TraceWeaver.i(92673);
            // The bitmap is recycled whatever happens next; each retry decodes the file again
            // inside uploadImageFile.
            if (bitmap != null) {
                bitmap.recycle();  // 回收 Bitmap
            }
            // Only the first failure starts the chain; failures reported while a chain is running
            // are left to the delayed runnable.
            if (!retrying) {
                retryUpload();  // 重试上传
            }
            TraceWeaver.o(92673);
        }
    }
}
