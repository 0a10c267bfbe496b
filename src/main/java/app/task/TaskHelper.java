package app.task;

import android.app.Activity;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.chat.callback.ConversationView;
import app.content.ReportData;
import app.play.FriendsManager;
import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import java.util.List;

/**
 * Looks up, in the friend service's friend and request lists, what a chat screen needs about the
 * friend: the friend's oid, and whether one's own friend request to the friend still waits.
 * Answers come on the main thread.
 */
public final class TaskHelper {

    private TaskHelper() {
    }

    /**
     * The chat's friend is its session id (the friend's uid). The friend's oid, found in the
     * friend list or else in the request list, becomes the chat's timestamp and is handed on; a
     * friend in neither list, or no friend service, fails.
     */
    public static void loadFriendInfo(Activity activity, ReportData chatData, FutureCallback<Long> callback) {
        ThreadUtils.executeWork(() -> {
            Long oid = null;
            FriendsManager friends = getFriends();
            String uid = chatData != null ? chatData.getSessionId() : null;
            if (friends != null && uid != null) {
                for (FriendInfo friend : friends.copyFriendList()) {
                    if (uid.equals(friend.uid)) {
                        oid = friend.oid;
                        break;
                    }
                }
                if (oid == null) {
                    for (ApplyInfo info : friends.copyApplyList()) {
                        if (uid.equals(info.uid)) {
                            oid = info.fOid;
                            break;
                        }
                    }
                }
            }
            final Long found = oid;
            ThreadUtils.runOnUiThread(() -> {
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                if (found == null) {
                    callback.onFailure(new IllegalStateException("friend not found: " + uid));
                    return;
                }
                chatData.setTimestamp(found);
                callback.onSuccess(found);
            });
        });
    }

    /**
     * 1 when the signed-in user (selfOid) has a request to the friend (friendOid) that still
     * waits, else 0. Without a friend, a signed-in user or the friend service it fails.
     */
    public static void loadStatus(Long friendOid, Long selfOid, FutureCallback<Integer> callback) {
        ThreadUtils.executeWork(() -> {
            FriendsManager friends = getFriends();
            if (friendOid == null || selfOid == null || friends == null) {
                ThreadUtils.runOnUiThread(() -> callback.onFailure(new IllegalStateException("no friend or session")));
                return;
            }
            int state = 0;
            List<ApplyInfo> applies = friends.copyApplyList();
            for (ApplyInfo info : applies) {
                if (info.fOid == friendOid && info.isApplied() && info.status == 0) {
                    state = 1;
                    break;
                }
            }
            final int result = state;
            ThreadUtils.runOnUiThread(() -> callback.onSuccess(result));
        });
    }

    private static FriendsManager getFriends() {
        ConversationView service = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
        return service instanceof FriendsManager ? (FriendsManager) service : null;
    }
}
