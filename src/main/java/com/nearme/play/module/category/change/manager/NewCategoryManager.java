/*
 * Fetches category titles and paged tag game lists over the network and passes each result to a
 * callback supplied by the caller. Each kind of request keeps one callback slot, and a new call
 * overwrites it, so responses go to whichever callback was set last. Page requests also carry a
 * sequence number, and a page response is delivered only if no newer page request has started
 * since. As a lifecycle observer it clears both slots on destroy, after which late responses are
 * only logged.
 */
package com.nearme.play.module.category.change.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.List;

import logging.Logger;

import app.net.response.ResponseError;

import net.ralrero.UrlParams;

public class NewCategoryManager implements DefaultLifecycleObserver {

    /**
     * Overwritten by every loadCategoryTitles call. Title responses have no sequence check, so a
     * response from an earlier call that arrives later is still delivered to this callback.
     */
    private CategoryTitlesCallback titlesCallback;

    private TagGameListCallback tagGameCallback;

    /**
     * Counts page requests. Each request captures its own value, and only the request whose value
     * equals the current count may reach the callback. The check is plain equality, so wrapping
     * past the int limit does not change the outcome.
     */
    private int tagGameRequestSeq;

    public NewCategoryManager() {
        TraceWeaver.i(116213);
        TraceWeaver.o(116213);
    }

    /**
     * 获取分类标题列表
     */
    public void loadCategoryTitles(final CategoryTitlesCallback callback) {
        TraceWeaver.i(116214);
        // Stored in a field rather than captured, so onDestroy can stop delivery by clearing it.
        titlesCallback = callback;
        NetworkClientUtil.getRequest(PlayApiUrls.GameListApi.categoriesUrl(), Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(116196);
                        TraceWeaver.o(116196);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(116199);
                        Logger.debug("NewCategoryManager",
                                "getCategoryTitles code=" + response.getCode() + ", msg=" + response
                                        .getMsg() + " , rsp = " + response.getData());
                        // The response data is assumed to be the category list. If the server
                        // sends no data, the callback receives null.
                        List<TagCategory> tagCategories = (List<TagCategory>) response.getData();
                        if (titlesCallback != null) {
                            titlesCallback.onSuccess(tagCategories);
                        }
                        TraceWeaver.o(116199);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(116208);
                        Logger.debug("NewCategoryManager",
                                "getCategoryTitles response error " + responseError.toString());
                        if (titlesCallback != null) {
                            titlesCallback.onError();
                        }
                        TraceWeaver.o(116208);
                    }
                });
        TraceWeaver.o(116214);
    }

    /**
     * 获取列表分页数据
     */
    public void fetchTagGameList(String secondCategoryTagId, String thirdCategoryTagId, int pageNo,
            int size, TagGameListCallback tagGameListCallback) {
        TraceWeaver.i(116215);
        // Same single-slot rule as the titles callback. If page requests overlap, only the
        // response to the most recent request is delivered to the last callback set.
        tagGameCallback = tagGameListCallback;
        // Example: page 1 is requested (seq 1), then page 2 (seq 2) before page 1 returns. When
        // page 1 arrives, its requestSeq is 1 while the counter is 2, so it is dropped. Page 2
        // matches and is delivered.
        final int requestSeq = ++tagGameRequestSeq;
        UrlParams.Builder builder = new UrlParams.Builder().putString("secondCategoryTagId",
                secondCategoryTagId).putString("thirdCategoryTagId", thirdCategoryTagId)
                .putInt("pageNo", pageNo).putInt("size", size);
        Logger.debug("NewCategoryManager",
                "fetchTagGameList svr secondCategoryTagId = " + secondCategoryTagId
                        + " thirdCategoryTagId =" + thirdCategoryTagId);
        NetworkClientUtil
                .getRequestWithHeaders(PlayApiUrls.GameListApi.tagIntersectionUrl(), builder.build(), Response.class,
                        new ResponseCallback<Response>() {
                            {
                                TraceWeaver.i(116205);
                                TraceWeaver.o(116205);
                            }

                            @Override
                            public void onSuccess(Response response) {
                                TraceWeaver.i(116209);
                                String retCode = response.getCode();
                                String retMsg = response.getMsg();
                                // A null page is only special-cased in the log below. It is still
                                // passed to onSuccess, so callbacks must handle null.
                                PageDto page = (PageDto) response.getData();
                                Logger.debug("NewCategoryManager", "fetchTagGameList svr rsp retCode = "
                                        + retCode + " retMsg =" + retMsg);
                                Logger.debug("NewCategoryManager",
                                        "fetchTagGameList svr rsp isEnd = " + (page == null ? " null"
                                                : page.getEnd()));
                                if (tagGameCallback != null && requestSeq == tagGameRequestSeq) {
                                    tagGameCallback.onSuccess(page);
                                }
                                TraceWeaver.o(116209);
                            }

                            @Override
                            public void onFailure(ResponseError responseError) {
                                TraceWeaver.i(116211);
                                Logger.error("NewCategoryManager",
                                        "getTagGameList onFailure  : " + responseError);
                                // Failures follow the same rule: a stale request that fails does
                                // not report an error while a newer request is in flight.
                                if (tagGameCallback != null && requestSeq == tagGameRequestSeq) {
                                    tagGameCallback.onError();
                                }
                                TraceWeaver.o(116211);
                            }
                        });
        TraceWeaver.o(116215);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(116219);
        // Cleared so that responses arriving after the owner is destroyed are not handed to it.
        // The sequence counter is not reset, because the null check alone stops delivery.
        tagGameCallback = null;
        titlesCallback = null;
        TraceWeaver.o(116219);
    }

    /**
     * Receives the outcome of the most recent fetchTagGameList call, at most once per request, as
     * either success or failure.
     */
    public interface TagGameListCallback {
        void onError();

        void onSuccess(PageDto pageDto);
    }

    public interface CategoryTitlesCallback {
        void onError();

        void onSuccess(List<TagCategory> tagCategories);
    }
}
