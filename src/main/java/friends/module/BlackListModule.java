/*
 * Keeps a list of blacklist listeners and sends add, fetch and remove blacklist requests through
 * the websocket client, each with a method reference as its reply handler. Each reply goes to a
 * private dispatch method, which passes it to the inner dispatcher, and the dispatcher calls the
 * matching callback on every registered listener in the order they were added. All listeners share
 * one list, so a listener added with addListener gets the results of requests sent by any caller.
 * register subscribes to nothing, so results arrive only as replies to the three requests.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.BlackListAddReq;
import com.heytap.game.instant.platform.proto.request.BlackListDelReq;
import com.heytap.game.instant.platform.proto.request.BlackListReq;
import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import app.chat.callback.FriendModule;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

/**
 * 用于处理黑名单相关的操作
 */
public class BlackListModule implements FriendModule, ComponentRegistrar {
    /**
     * Registered listeners in the order they were added. addListener keeps out entries that are
     * equal to an existing one, and removeListener drops one by equals. It is a plain ArrayList
     * with no locking.
     */
    private final List<BlackListListener> listeners = new ArrayList<>(1);

    /**
     * One fan-out listener used by all three dispatch methods. Each callback walks the listener
     * list as it is at reply time and passes the same response object to every entry, so a
     * listener added after a request was sent still gets that reply.
     */
    private final BlackListListener dispatcher = new BlackListListener() {
        {
            TraceWeaver.i(87875);
            TraceWeaver.o(87875);
        }

        @Override
        public void onBlackListLoaded(BlackListRsp result) {
            TraceWeaver.i(87877);
            for (Iterator<BlackListListener> iterator = listeners.iterator(); iterator.hasNext();) {
                BlackListListener listener = iterator.next();
                listener.onBlackListLoaded(result);
            }
            TraceWeaver.o(87877);
        }

        @Override
        public void onBlackListRemoved(BlackListDelRsp result) {
            TraceWeaver.i(87883);
            for (Iterator<BlackListListener> iterator = listeners.iterator(); iterator.hasNext();) {
                BlackListListener listener = iterator.next();
                listener.onBlackListRemoved(result);
            }
            TraceWeaver.o(87883);
        }

        @Override
        public void onBlackListAdded(BlackListAddRsp result) {
            TraceWeaver.i(87880);
            for (Iterator<BlackListListener> iterator = listeners.iterator(); iterator.hasNext();) {
                BlackListListener listener = iterator.next();
                listener.onBlackListAdded(result);
            }
            TraceWeaver.o(87880);
        }
    };

    public BlackListModule() {
        TraceWeaver.i(87919);
        TraceWeaver.o(87919);
    }

    /**
     * 添加黑名单回应结果
     */
    private void dispatchAddResult(BlackListAddRsp result) {
        TraceWeaver.i(87963);
        if (null != dispatcher) {
            dispatcher.onBlackListAdded(result);
        }
        TraceWeaver.o(87963);
    }

    /**
     * 拉取黑名单回应结果
     */
    private void dispatchBlackListResult(BlackListRsp result) {
        TraceWeaver.i(87958);
        if (null != dispatcher) {
            dispatcher.onBlackListLoaded(result);
        }
        TraceWeaver.o(87958);
    }

    /**
     * 删除黑名单回应结果
     */
    private void dispatchRemoveResult(BlackListDelRsp result) {
        TraceWeaver.i(87966);
        if (null != dispatcher) {
            dispatcher.onBlackListRemoved(result);
        }
        TraceWeaver.o(87966);
    }

    /**
     * 添加黑名单
     */
    public void addBlackList(long oid) {
        TraceWeaver.i(87944);
        Logger2.debug("oppo_friends:BlackListModule", "addBlackList 添加黑名单：oid=" + oid);
        // The add request carries the target oid. Its reply, typed as BlackListAddRsp, goes to
        // dispatchAddResult and from there to every listener's onBlackListAdded.
        BlackListAddReq req = new BlackListAddReq();
        req.setOid(oid);
        NetworkClientUtil.sendWebsocketRequest(10129, req
                , 11124, BlackListAddRsp.class
                , this::dispatchAddResult);
        TraceWeaver.o(87944);
    }

    /**
     * 添加监听器。
     */
    public void addListener(BlackListListener blackListListener) {
        TraceWeaver.i(87926);
        // contains uses equals, so registering the same listener twice is ignored and it is called
        // once per result.
        if (!listeners.contains(blackListListener)) {
            listeners.add(blackListListener);
        }
        TraceWeaver.o(87926);
    }

    /**
     * 主动拉取一遍黑名单
     */
    public void getBlackList() {
        TraceWeaver.i(87939);
        Logger2.debug("oppo_friends:BlackListModule", "getBlackList 拉取黑名单");
        // The request has no fields set here. The whole list comes back in one BlackListRsp and
        // goes to onBlackListLoaded; nothing here pages or caches it.
        NetworkClientUtil.sendWebsocketRequest(10128
                , new BlackListReq()
                , 11123, BlackListRsp.class
                , this::dispatchBlackListResult);
        TraceWeaver.o(87939);
    }

    /**
     * 删除黑名单
     */
    public void removeBlackList(long oid) {
        TraceWeaver.i(87950);
        Logger2.debug("oppo_friends:BlackListModule", "removeBlackList 删除黑名单：oid=" + oid);
        BlackListDelReq req = new BlackListDelReq();
        // The delete request sets its target through setfOid, not setOid as the add request does.
        req.setfOid(oid);
        NetworkClientUtil.sendWebsocketRequest(10130, req
                , 11125, BlackListDelRsp.class
                , this::dispatchRemoveResult);
        TraceWeaver.o(87950);
    }

    /**
     * 移除监听器。
     */
    public void removeListener(BlackListListener blackListListener) {
        TraceWeaver.i(87931);
        // Removes the first equal entry; a listener that was never added leaves the list
        // unchanged.
        listeners.remove(blackListListener);
        TraceWeaver.o(87931);
    }

    @Override
    public void register(ServiceHost host) {
        // Only traces. Unlike FriendListModule, it subscribes to no pushed messages.
        TraceWeaver.i(87934);
        TraceWeaver.o(87934);
    }

    /**
     * Callbacks receive the raw response objects, and every listener registered through
     * addListener gets all three kinds of result.
     */
    public interface BlackListListener {
        /**
         * 当黑名单被加载完成时的回调。
         */
        void onBlackListLoaded(BlackListRsp result);

        /**
         * 移除黑名单结果
         */
        void onBlackListRemoved(BlackListDelRsp result);

        /**
         * 添加黑名单结果
         */
        void onBlackListAdded(BlackListAddRsp result);
    }
}
