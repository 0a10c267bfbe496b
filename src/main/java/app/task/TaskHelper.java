package app.task;

import android.app.Activity;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendInfoReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.account.UserSession;
import app.chat.callback.ConversationView;
import app.content.ReportData;
import app.instance.ServiceHolder;
import app.net.response.ResponseError;
import app.play.FriendsManager;
import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import java.util.List;

import net.ralrero.UrlParams;

/**
 * Looks up, in the friend service's friend and request lists (else, for the oid, the server), what
 * a chat screen needs about the friend: the friend's oid, and whether one's own friend request to
 * the friend still waits.
 * Answers come on the main thread.
 */
public final class TaskHelper {

    private TaskHelper() {
    }

    /**
     * The chat's friend is its session id (the friend's uid). The friend's oid, found in the
     * friend list or else in the request list, else in the user's profile at the server (a user
     * who is neither, e.g. one recommended to play with), becomes the chat's timestamp and is
     * handed on; a user found nowhere, or no friend service, fails.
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
            if (oid == null && friends != null && uid != null) {
                queryOid(activity, chatData, uid, callback);
                return;
            }
            deliver(activity, chatData, uid, oid, callback);
        });
    }

    /** The user's oid from the user's profile at the server (as the user page asks it), handed on. */
    private static void queryOid(Activity activity, ReportData chatData, String uid, FutureCallback<Long> callback) {
        UserSession session = ServiceHolder.getInstance(UserSession.class);
        User self = session != null ? session.getUser() : null;
        if (self == null) {
            deliver(activity, chatData, uid, null, callback);
            return;
        }
        QueryUserFriendInfoReq req = new QueryUserFriendInfoReq();
        req.setToken(self.getPlatformToken());
        req.setUid(self.getId());
        req.setFriendUid(uid);
        NetworkClientUtil.postRequest(PlayApiUrls.PersonalInfoQueryApi.infoQueryUrl(), new UrlParams.Builder().setTag(req).build(),
                Response.class, new ResponseCallback<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        Object info = response != null ? response.getData() : null;
                        deliver(activity, chatData, uid,
                                info instanceof QueryUserFriendInfoRsp ? ((QueryUserFriendInfoRsp) info).getOid() : null, callback);
                    }

                    @Override
                    protected void onFailure(ResponseError error) {
                        deliver(activity, chatData, uid, null, callback);
                    }
                });
    }

    private static void deliver(Activity activity, ReportData chatData, String uid, Long found, FutureCallback<Long> callback) {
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
