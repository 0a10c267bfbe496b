package app.invite;

import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.heytap.game.instant.platform.proto.common.SysMsgTypeDef;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.chat.callback.ConversationView;
import app.play.FriendsManager;
import logging.Logger2;

/**
 * The IM callback for the server's system messages (message 101): a new friend application
 * reaches the friends manager, which keeps it as the conversation list's system entry and counts
 * it; other types are only logged.
 */
public final class InviteMessageHandler {

    static final int SYSTEM_MESSAGE = 101;
    private static final String TAG = "InviteMessageHandler";

    private static boolean registered;

    private InviteMessageHandler() {
    }

    /** Subscribes once per process; the main screen calls this each time it is created. */
    public static synchronized void registerMessageHandler() {
        if (registered) {
            return;
        }
        registered = true;
        NetworkClientUtil.subscribeCompat(SYSTEM_MESSAGE, SysMsgDTO.class, InviteMessageHandler::onSystemMessage);
    }

    static void onSystemMessage(SysMsgDTO message) {
        if (message == null) {
            return;
        }
        if (message.getSystemMsgType() == SysMsgTypeDef.NEW_APPLY) {
            ConversationView view = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
            if (view instanceof FriendsManager) {
                ((FriendsManager) view).onSysMessageReceived(message);
            }
        } else {
            Logger2.info(TAG, "system message type " + message.getSystemMsgType());
        }
    }
}
