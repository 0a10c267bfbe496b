/*
 * Keeps one subscription for the online status of a set of user ids and reports results to a
 * single callback. subscribe picks the channel from the connection state: when it is LOGINED it
 * subscribes over the WebSocket for a batch reply plus later pushes, and otherwise it makes one
 * HTTP GET. Both channels feed notifyStatusReceived, which maps each reply's status code to
 * OnlineStatusEnum. The singleton listens on the event bus, so a LOGINED connection event can move
 * a subscription still in SUBSCRIBING from HTTP to the WebSocket.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import com.heytap.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.common.SubscribeUserOnlineStatusReq;
import com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp;
import com.heytap.game.instant.platform.proto.util.ProtoUnderlyingList;
import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.SuccessListener;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.flags.ConnectionStateEvent;
import app.net.response.ResponseError;

import logging.Logger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineStatusManager {

    private static final String TAG = "online_status";

    /**
     * Ids of the current subscription; compared with each new request to skip repeats and reused
     * when a connection event triggers the WebSocket subscription.
     */
    private final HashSet<String> subscribedUids = new HashSet<>();

    private OnlineStatusCallback listener;

    /**
     * UN_SUBSCRIBE after reset, SUBSCRIBING from subscribe until subscribeWs runs, then
     * SUBSCRIBED; the HTTP path leaves it at SUBSCRIBING.
     */
    private SubscribeStatus subscribeStatus = SubscribeStatus.UN_SUBSCRIBE;


    private static OnlineStatusManager instance;

    /**
     * Runs only once, from getInstance, so the manager is registered on the event bus a single
     * time.
     */
    private OnlineStatusManager() {
        EventBusHelper.register(this);
    }

    private void notifyStatusReceived(String connectType, List<UserOnlineStatusRsp> rspList) {
        // Both a null list and a missing callback end here, so the result is only logged and
        // dropped.
        if (rspList == null || listener == null) {
            Logger.info(TAG, "OnUserOnlineStatuReceiveRsp rspList null");
        } else {
            Logger.info(TAG, "OnUserOnlineStatuReceiveRsp:" + connectType + " rspList:" + rspList);
            List<UserOnlineStatus> infoList = new ArrayList<>();
            for (UserOnlineStatusRsp rsp : rspList) {
                // Null entries are skipped, so the callback's list can be shorter than rspList.
                if (rsp != null) {
                    UserOnlineStatus info = new UserOnlineStatus();
                    info.uid = rsp.getUid();
                    // Only the two known codes map to ONLINE or OFFLINE; any other value,
                    // including null, becomes UNKNOW.
                    if (CommonCode.STATUS_ON_LINE.getCode().equals(rsp.getOnlineStatus())) {
                        info.onlineStatus = OnlineStatusEnum.ONLINE;
                    } else if (CommonCode.STATUS_OFF_LINE.getCode().equals(rsp.getOnlineStatus())) {
                        info.onlineStatus = OnlineStatusEnum.OFFLINE;
                    } else {
                        info.onlineStatus = OnlineStatusEnum.UNKNOW;
                    }
                    infoList.add(info);
                }
            }
            listener.onStatusChanged(infoList);
        }
    }

    /**
     * Repeats the key for each value: key "uidSet" with ["a","b"] gives "uidSet=a&uidSet=b"; a
     * null or empty array gives "". Values are appended without encoding.
     */
    private String buildQuery(String key, String[] values) {
        StringBuffer sb = new StringBuffer();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                String v1 = values[i];
                sb.append(key);
                sb.append("=");
                sb.append(v1);
                if (i < values.length - 1) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    public synchronized static OnlineStatusManager getInstance() {
        if (instance == null) {
            instance = new OnlineStatusManager();
        }
        return instance;
    }

    /**
     * 未连接时通过http请求状态
     */
    private void requestStatusHttp(HashSet<String> uidSet) {
        // The id order in the query follows HashSet iteration order and is not fixed.
        String[] uids = new String[uidSet.size()];
        uidSet.toArray(uids);
        String url = PlayApiUrls.OnlineStatusApi.onlineStatusUrl() + "?" + buildQuery("uidSet", uids);
        NetworkClientUtil.getRequestWithHeaders(url, null, Response.class,
                new ResponseCallback<Response<ArrayList<UserOnlineStatusRsp>>>() {

                    @Override
                    public void onFailure(ResponseError error) {
                        // Failure is only logged and the state stays SUBSCRIBING, so a later
                        // LOGINED connection event can still subscribe over the WebSocket.
                        Logger.info(TAG, "httpRequestUserOnlineStatus  Failure");
                    }

                    @Override
                    public void onSuccess(Response<ArrayList<UserOnlineStatusRsp>> data) {
                        notifyStatusReceived("http", data != null ? data.getData() : null);
                    }
                });
    }

    /**
     * websocket 连接出发状态
     */
    private void onWs(UserOnlineStatusRsp data) {
        // A single push is wrapped in a list so it goes through the same mapping as batch replies.
        if (data != null) {
            ArrayList<UserOnlineStatusRsp> result = new ArrayList<>();
            result.add(data);
            notifyStatusReceived("websocket", result);
        }
    }

    /**
     * 建立websocket连接后订阅
     */
    private void subscribeWs(HashSet<String> uids) {
        // Sends the subscription request with the id set, sending its batch reply to onWsBatch,
        // and also registers for per-user status pushes handled by onWs.
        SubscribeUserOnlineStatusReq params = new SubscribeUserOnlineStatusReq();
        params.setUidList(uids);
        NetworkClientUtil.sendWebsocketRequest(2000,
                params,
                2001,
                ProtoUnderlyingList.class,
                (SuccessListener<ProtoUnderlyingList>) underlyingList -> onWsBatch(underlyingList));
        //监听状态变化
        NetworkClientUtil.subscribe(2002,
                UserOnlineStatusRsp.class,
                (SuccessListener<UserOnlineStatusRsp>) data -> {
                    onWs(data);
                });
        // Set as soon as the requests are sent, before any reply, so later connection events do
        // not subscribe again.
        subscribeStatus = SubscribeStatus.SUBSCRIBED;
    }

    public void reset() {
        // With the listener cleared, replies that arrive before the next subscribe are logged and
        // dropped.
        listener = null;
        subscribedUids.clear();
        subscribeStatus = SubscribeStatus.UN_SUBSCRIBE;
    }

    public void subscribe(HashSet<String> uids, OnlineStatusCallback listener) {
        // An empty or null set is ignored and the existing subscription stays as it was.
        if (uids == null || uids.isEmpty()) {
            Logger.info(TAG, "the uids array can not be null, give up subscribe");
            return;
        }
        //检查uids是否相同
        if (isSameUids(uids)) {
            Logger.info(TAG, "the uids array is exist,  give up subscribe");
            return;
        }
        // Clears the previous ids and callback first, so the new set replaces the old one rather
        // than being merged into it.
        reset();
        subscribeStatus = SubscribeStatus.SUBSCRIBING;
        subscribedUids.addAll(uids);
        this.listener = listener;
        if (AppBusinessProxy.getDataStore().getConnectionState() == ConnectionState.LOGINED) {
            subscribeWs(uids);
            Logger.info(TAG, "subscribeWsUserOnlineStatus" + uids);
        } else {
            requestStatusHttp(uids);
            Logger.info(TAG, "httpRequestUserOnlineStatus" + uids);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectionStateEvent event) {
        ConnectionState state = AppBusinessProxy.getDataStore().getConnectionState();
        // Events for any state other than LOGINED are ignored.
        if (state !=ConnectionState.LOGINED) return;
        //正在订阅中
        if (subscribeStatus == SubscribeStatus.SUBSCRIBING&&!subscribedUids.isEmpty()
                &&listener != null)
        {
            // Reached only when the earlier subscribe went over HTTP, because subscribeWs has
            // already set SUBSCRIBED on the WebSocket path.
            subscribeWs(subscribedUids);
            Logger.info(TAG, "onConnectionEvent LOGINED subscribeWsUserOnlineStatus"
                    + subscribedUids.toString());
        }

    }

    private boolean isSameUids(HashSet<String> uids) {
        // Set equality ignores order: {"a","b"} equals {"b","a"}.
        return subscribedUids.equals(uids);
    }

    private void onWsBatch(ProtoUnderlyingList result) {
        if (result != null) {
            notifyStatusReceived("websocket", result.getCommonResults());
        }
    }

    private enum SubscribeStatus {
        UN_SUBSCRIBE, SUBSCRIBING, SUBSCRIBED
    }
}
