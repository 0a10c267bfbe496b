/*
 * Sends a search-by-oid websocket request and passes the typed reply, through onSearchResult and
 * dispatchSearchResult, to one settable listener. Replies that arrive while no listener is set are
 * dropped, and register subscribes to nothing.
 */
package friends.module;

import com.heytap.game.instant.platform.proto.request.IMSearchFriendReq;
import com.heytap.game.instant.platform.proto.response.IMSearchFriendRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import logging.Logger2;

import app.chat.callback.SearchFriendModuleApi;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

/**
 * 用于处理搜索好友
 */
public class SearchFriendModule implements SearchFriendModuleApi, ComponentRegistrar {
    /**
     * setListener replaces this, and the reply goes to whichever listener is set when it arrives,
     * not to the one set when the search was sent.
     */
    private SearchFriendListener listener;

    private void dispatchSearchResult(IMSearchFriendRsp result) {
        TraceWeaver.i(88113);
        if (null != listener) {
            listener.onSearchFriendResult(result);
        }
        TraceWeaver.o(88113);
    }

    /**
     * 搜索好友
     *
     * @param uid 目标用户的 oid。
     */
    public void searchFriendByOid(long uid) {
        TraceWeaver.i(88110);
        Logger2.warn("oppo_friends:SearchFriendModule", "searchFriendByOid 搜索好友：oid=" + uid);
        IMSearchFriendReq req = new IMSearchFriendReq();
        req.setOid(uid);
        // Each call sends its own request, and replies are not matched back to an oid, so every
        // reply from overlapping searches reaches the same listener.
        NetworkClientUtil.sendWebsocketRequest(10124, req,
                11119, IMSearchFriendRsp.class, this::onSearchResult);
        TraceWeaver.o(88110);
    }

    public void setListener(SearchFriendListener searchFriendListener) {
        TraceWeaver.i(88105);
        this.listener = searchFriendListener;
        TraceWeaver.o(88105);
    }

    public SearchFriendModule() {
        TraceWeaver.i(88101);
        TraceWeaver.o(88101);
    }

    private void onSearchResult(IMSearchFriendRsp result) {
        this.dispatchSearchResult(result);
    }

    @Override
    public void register(ServiceHost host) {
        TraceWeaver.i(88106);

        TraceWeaver.o(88106);
    }

    /**
     * 搜索好友结果监听
     */
    public interface SearchFriendListener {
        /**
         * 搜索好友结果回调
         */
        void onSearchFriendResult(IMSearchFriendRsp result);
    }
}
