/*
 * Sends requests to the server that fetch a page of favorites or remove one favorite, and turns
 * each reply into calls on a caller-supplied callback. A single shared instance is created lazily
 * through a synchronized accessor. Each request builds a proto request object carrying the
 * platform token, attaches it to the URL params, and posts it without returning a result. The
 * anonymous ResponseCallback then checks the response code and calls the success or failure method
 * of the caller's callback. Callers receive results only through these callbacks.
 */
package com.nearme.play.module.collection;

import android.content.Context;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoritePageReq;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import app.account.LoginHelper;

import app.net.response.ResponseError;

import logging.Logger2;

import net.ralrero.UrlParams;

public class FavoriteManager {

    /**
     * Set by getInstance on its first call and returned unchanged after that.
     */
    private static FavoriteManager instance = null;

    /**
     * Taken once from App.getSharedApp() when the object is constructed.
     */
    private final Context context;

    public FavoriteManager() {
        TraceWeaver.i(120091);
        context = App.getSharedApp();
        TraceWeaver.o(120091);
    }

    /**
     * Synchronized on the class, so two threads calling this for the first time at the same moment
     * still create only one instance.
     */
    public synchronized static FavoriteManager getInstance() {
        TraceWeaver.i(120087);
        if (instance == null) {
            instance = new FavoriteManager();
        }
        TraceWeaver.o(120087);
        return instance;
    }

    /**
     * Requests one page of favorites and passes pageNo and size through unchanged; the result
     * arrives later on callback, which may be null. MyCollectionActivity passes its PagingHelper's
     * current page and page size, starting at page 0.
     */
    public void queryFavoritePage(Integer pageNo, Integer size, FavoritePageCallback callback) {
        TraceWeaver.i(120094);
        FavoritePageReq req = new FavoritePageReq();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setPageNo(pageNo);
        req.setSize(size);
        Logger2.debug("qg_recent_play_card", "MyCollectionList req=" + req);
        // The whole request object is attached as the tag of the URL params rather than as
        // separate key/value parameters.
        UrlParams.Builder paramsBuilder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.getPageUrl(), paramsBuilder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                TraceWeaver.i(120062);
                // A null response is only logged, so the callback receives neither onPageLoaded
                // nor onLoadFailed.
                if (data == null) {
                    Logger2.info("qg_recent_play_card", "MyCollectionList response null");
                    TraceWeaver.o(120062);
                    return;
                }
                String code = data.getCode();
                String msg = data.getMsg();
                // The payload is used only when it is a FavoritePageRsp; any other type, or null,
                // leaves ret null.
                FavoritePageRsp ret = (data.getData() instanceof FavoritePageRsp) ? (FavoritePageRsp) data.getData() : null;
                Logger2.debug("qg_recent_play_card", "MyCollectionList code=" + code + ", msg=" + msg + ", ret=" + JsonHelper.toJsonDefault(ret) + ", getData = " + data.getData());
                // A missing callback ends handling here; onFailure checks for it the same way.
                if (null == callback) {
                    TraceWeaver.o(120062);
                    return;
                }
                // There are three outcomes. A success code with a page payload calls onPageLoaded
                // with the string from getResponseExtra(). A success code without a page payload
                // calls onLoadFailed, and so does any other code.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null) {
                        callback.onPageLoaded(ret, getResponseExtra().getValue());
                    }else{
                        callback.onLoadFailed();
                    }
                } else {
                    callback.onLoadFailed();
                }
                TraceWeaver.o(120062);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(120073);
                Logger2.info("qg_recent_play_card", "MyCollectionList error" + error);
                if (callback != null) {
                    callback.onLoadFailed();
                }
                TraceWeaver.o(120073);
            }
        });
        TraceWeaver.o(120094);
    }

    /**
     * Asks the server to remove appId from the favorites tied to the platform token. The outcome
     * is reported through callback's onDeleteSuccess or onDeleteFailure.
     */
    public void removeFavorite(String appId, final FavoriteDelCallback callback) {
        TraceWeaver.i(120100);
        FavoriteDelReq req = new FavoriteDelReq();
        req.setToken(LoginHelper.getPlatformToken2());
        req.setAppId(appId);
        UrlParams.Builder paramsBuilder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.delUrl(), paramsBuilder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                TraceWeaver.i(120059);
                // Both values are read null-safely, so the log line below works even when data is
                // null.
                String rspCode = data == null ? null : data.getCode();
                String rspMsg = data == null ? null : data.getMsg();
                Logger2.info("qg_recent_play_card", "delLikedGame rspCode : " + rspCode + " rspMsg : " + rspMsg);
                // Success is judged against Response.success()'s code; a missing body or code
                // is treated as a failure.
                if (Response.success().getCode().equals(rspCode)) {
                    Logger2.info("qg_recent_play_card", "delLikedGame rspCode : " + rspCode + " rspMsg : " + rspMsg);
                    // Like the failure branches, this call is skipped when no callback was passed.
                    if (callback != null) {
                        callback.onDeleteSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onDeleteFailure();
                    }
                }
                TraceWeaver.o(120059);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(120066);
                Logger2.info("qg_recent_play_card", "delLikedGame error" + error);
                if (callback != null) {
                    callback.onDeleteFailure();
                }

                TraceWeaver.o(120066);
            }
        });
        TraceWeaver.o(120100);
    }

    /**
     * Receives the results of queryFavoritePage. MyCollectionActivity passes responseExtra on to
     * its adapter together with the favorite list.
     */
    public interface FavoritePageCallback {
        void onPageLoaded(FavoritePageRsp resp, String responseExtra);
        void onLoadFailed();
    }

    /**
     * Receives the results of removeFavorite. The interface is package-private, so only code in
     * this package can implement it.
     */
    interface FavoriteDelCallback {
        void onDeleteFailure();
        void onDeleteSuccess();
    }

}
