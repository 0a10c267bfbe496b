/*
 * Sends websocket requests for the friend list, friend deletion, the friend-request list and
 * request-status changes, and passes each typed reply to one settable listener. Each request names
 * a private on…Result handler that forwards to a dispatch… method, and every dispatch method skips
 * the call while no listener is set. register subscribes to pushed IMChangeApplyStatusRsp messages
 * under 11115, the same number the status-change requests pass for their reply, and both routes
 * end in dispatchApplyStatus. The friend list is paged through the shared pageNo field: each page
 * that is not the last one advances it and requests the next page by itself.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.IMApplyInfoAckReq;
import com.heytap.game.instant.platform.proto.request.IMApplyInfoListReq;
import com.heytap.game.instant.platform.proto.request.IMChangeApplyStatusReq;
import com.heytap.game.instant.platform.proto.request.IMDelFriendReq;
import com.heytap.game.instant.platform.proto.request.IMFriendListReq;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.heytap.game.instant.platform.proto.response.IMChangeApplyStatusRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import java.util.List;

import logging.Logger2;

import app.chat.callback.FriendListModuleApi;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

/**
 * 用于处理好友列表及申请信息
 */
public class FriendListModule implements FriendListModuleApi, ComponentRegistrar {
    /**
     * The single receiver of every result. setListener replaces it, and while it is null replies
     * are dropped, although friend-list paging still goes on.
     */
    private FriendListListener listener;
    /**
     * The page that getFriendList requests next. It starts at 0 and only dispatchFriendList
     * advances it. Nothing here resets it, so a fresh full load needs setPageNo(0) first.
     */
    private int pageNo = 0;

    public FriendListModule() {
        TraceWeaver.i(87996);
        TraceWeaver.o(87996);
    }

    @Override
    public void register(ServiceHost host) {
        TraceWeaver.i(87999);
        // Pushed status changes are delivered even when this module sent no request; the handler
        // only logs and forwards them.
        NetworkClientUtil.subscribe(11115,
                IMChangeApplyStatusRsp.class, this::onApplyStatusChanged);
        TraceWeaver.o(87999);
    }

    private void onApplyStatusChanged(IMChangeApplyStatusRsp pb) {
        Logger2.info("WSProtoProxy", "---------->>");
        Logger2.info("WSProtoProxy", String.valueOf(pb));
        dispatchApplyStatus(pb);
    }

    /**
     * 将申请状态的数据投递给监听者。
     */
    private void dispatchApplyStatus(IMChangeApplyStatusRsp result) {
        TraceWeaver.i(88038);
        if (null != listener) {
            listener.onApplyStatusChanged(result);
        }
        TraceWeaver.o(88038);
    }

    /**
     * 将删除好友的结果数据投递给监听者。
     */
    private void dispatchDeleteFriend(IMDelFriendRsp result) {
        TraceWeaver.i(88042);
        if (null != listener) {
            listener.onFriendDeleted(result);
        }
        TraceWeaver.o(88042);
    }

    /**
     * 将申请列表的结果数据投递给监听者。
     */
    private void dispatchApplyInfoList(IMApplyInfoListRsp result) {
        TraceWeaver.i(88035);
        if (null != listener) {
            listener.onApplyListLoaded(result);
        }
        TraceWeaver.o(88035);
    }

    /**
     * 将好友列表的结果数据投递给监听者。
     */
    private void dispatchFriendList(IMFriendListRsp result) {
        TraceWeaver.i(88030);
        if (null != listener) {
            // Read before the increment below, so only the reply to page 0 is flagged true.
            boolean isFirstPage = pageNo == 0;
            listener.onFriendListLoaded(result, isFirstPage);
        }
        // A page that is not the last one triggers the next request at once, so one getFriendList
        // call walks every page. Example: replies for pages 0, 1 and 2, with end true on page 2,
        // give the listener true, false, false and leave pageNo at 2. This runs even when no
        // listener is set.
        if (!result.getEnd()) {
            pageNo++;
            getFriendList();
        }
        TraceWeaver.o(88030);
    }


    /**
     * 删除指定用户
     *
     * @param uid 目标用户的 oid。
     */
    public void deleteFriend(long uid) {
        TraceWeaver.i(88022);
        Logger2.debug("oppo_friends:FriendListModule", "reqDeleteFriend 删除好友" + uid);
        IMDelFriendReq req = new IMDelFriendReq();
        // The uid parameter is sent as the friend's fOid.
        req.setfOid(uid);
        NetworkClientUtil.sendWebsocketRequest(10123, req,
                11118, IMDelFriendRsp.class, this::onDeleteFriendResult);
        TraceWeaver.o(88022);
    }

    /**
     * 按当前页码拉取好友列表，未到末页时会继续拉取下一页
     */
    public void getFriendList() {
        TraceWeaver.i(88021);
        Logger2.debug("oppo_friends:FriendListModule", "getFriendList 拉取好友列表");
        IMFriendListReq req = new IMFriendListReq();
        // Role 0 and a page size of 20 are fixed; only the page number changes between calls.
        req.setRole(0);
        req.setPageNo(pageNo);
        req.setSize(20);
        NetworkClientUtil.sendWebsocketRequest(10122, req,
                11117, IMFriendListRsp.class, this::onFriendListResult);
        TraceWeaver.o(88021);
    }

    /**
     * 拉取新的申请加好友的信息列表
     */
    public void getNewFriendApplyList() {
        TraceWeaver.i(88005);
        Logger2.debug("oppo_friends:FriendListModule", "getNewFriendApplyList 拉取好友请求列表");
        NetworkClientUtil.sendWebsocketRequest(10121, new IMApplyInfoListReq(),
                11116, IMApplyInfoListRsp.class, this::onApplyListResult);
        TraceWeaver.o(88005);
    }

    public void clearApplyRecords() {
        TraceWeaver.i(88029);

        // A one-way message with a null body and no reply handler, so the listener hears nothing
        // of it.
        NetworkClientUtil.sendWebsocketMessage(10143, null);
        TraceWeaver.o(88029);

    }

    /**
     * 上报好友申请曝光
     */
    public void reportApplyExposure(List<Long> applyIds) {
        TraceWeaver.i(88023);
        Logger2.debug("oppo_friends:FriendListModule", "reportApplyExposure  上报曝光" + applyIds);
        // A null or empty id list sends nothing. The trace is closed before this early return too,
        // so every path that opens it also closes it.
        if (null == applyIds || applyIds.isEmpty()) {
            TraceWeaver.o(88023);
            return;
        }
        IMApplyInfoAckReq req = new IMApplyInfoAckReq();
        req.setApplyIds(applyIds);
        // Sent as a one-way message, so there is no reply to dispatch.
        NetworkClientUtil.sendWebsocketMessage(10135, req);
        TraceWeaver.o(88023);
    }

    /**
     * 改变申请状态
     *
     * @param targetId 申请人oid
     * @param updateId 申请信息id
     * @param status   申请状态
     */
    public void changeApplyStatus(long targetId, long updateId, int status) {
        TraceWeaver.i(88009);
        Logger2.debug("oppo_friends:FriendListModule", "reqChangeFriendApplyStatus 改变状态：fOid=" + targetId + ", status=" + status + ", id=" + updateId);
        IMChangeApplyStatusReq req = new IMChangeApplyStatusReq();
        req.setfOid(targetId);
        req.setStatus(status);
        req.setId(updateId);
        // The reply number 11115 matches the subscription in register.
        NetworkClientUtil.sendWebsocketRequest(10120, req,
                11115, IMChangeApplyStatusRsp.class, this::onChangeApplyResult);
        TraceWeaver.o(88009);
    }

    /**
     * 改变申请状态
     *
     * @param targetUid 申请人uid
     * @param updateId  申请信息id
     * @param status    申请状态
     */
    public void changeApplyStatusByUid(String targetUid, long updateId, int status) {
        TraceWeaver.i(88015);
        Logger2.debug("oppo_friends:FriendListModule", "reqChangeFriendApplyStatus2 改变状态：fUid=" + targetUid + ", status=" + status + ", id=" + updateId);
        IMChangeApplyStatusReq req = new IMChangeApplyStatusReq();
        // The same request as changeApplyStatus, but the applicant is named by the uid string
        // through setfUid instead of an oid. The reply takes the same path to
        // onApplyStatusChanged.
        req.setfUid(targetUid);
        req.setStatus(status);
        req.setId(updateId);
        NetworkClientUtil.sendWebsocketRequest(10120, req,
                11115, IMChangeApplyStatusRsp.class, this::onChangeApplyResultByUid);
        TraceWeaver.o(88015);
    }

    public void setListener(FriendListListener listListener) {
        TraceWeaver.i(87997);
        this.listener = listListener;
        TraceWeaver.o(87997);
    }

    /**
     * Lets callers restart or resume paging. The next getFriendList sends this value, and
     * isFirstPage is true only when it is 0.
     */
    public void setPageNo(int pageNo) {
        TraceWeaver.i(88019);
        this.pageNo = pageNo;
        TraceWeaver.o(88019);
    }

    private void onDeleteFriendResult(IMDelFriendRsp result) {
        this.dispatchDeleteFriend(result);
    }

    private void onFriendListResult(IMFriendListRsp result) {
        this.dispatchFriendList(result);
    }

    private void onApplyListResult(IMApplyInfoListRsp result) {
        this.dispatchApplyInfoList(result);
    }

    private void onChangeApplyResult(IMChangeApplyStatusRsp result) {
        dispatchApplyStatus(result);
    }

    private void onChangeApplyResultByUid(IMChangeApplyStatusRsp result) {
        dispatchApplyStatus(result);
    }

    /**
     * 好友列表模块的监听器。
     */
    public interface FriendListListener {
        /**
         * 当好友列表被加载完成时的回调。
         *
         * @param isFirstPage 是否是第一页数据
         */
        void onFriendListLoaded(IMFriendListRsp result, boolean isFirstPage);

        /**
         * 当删除好友结果
         */
        void onFriendDeleted(IMDelFriendRsp result);

        /**
         * 当申请列表数据加载结果
         */
        void onApplyListLoaded(IMApplyInfoListRsp result);

        /**
         * 申请状态发生变化回调
         */
        void onApplyStatusChanged(IMChangeApplyStatusRsp result);
    }
}
