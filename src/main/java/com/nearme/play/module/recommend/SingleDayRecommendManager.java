/*
 * Sends the daily recommendation list and snippet requests through NetworkClientUtil, then hands
 * each parsed reply to a caller's callback along with the trace id from the response extras. Each
 * load method stores its callback in a field before sending. The response handlers read that
 * field, not the argument, so a newer call of the same kind takes over the replies of an earlier
 * one still in flight. As a DefaultLifecycleObserver it clears both fields on the owner's
 * onDestroy; after that, replies are only logged.
 */
package com.nearme.play.module.recommend;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendRsp;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import net.ralrero.UrlParams;

import app.net.response.ResponseError;

import logging.Logger2;

public class SingleDayRecommendManager implements DefaultLifecycleObserver {
    /**
     * Last callback given to loadSnippet; null before the first call and after onDestroy.
     */
    private SnippetCallback snippetCallback;
    /**
     * Last callback given to loadRecommendList; it follows the same lifetime as the snippet
     * callback.
     */
    private RecommendListCallback listCallback;

    public SingleDayRecommendManager() {
        TraceWeaver.i(119282);
        TraceWeaver.o(119282);
    }

    public void loadSnippet(Long id, SnippetCallback callback) {
        TraceWeaver.i(119286);
        snippetCallback = callback;

        // The id goes out as a string parameter; a null id becomes the text "null" through
        // String.valueOf.
        UrlParams.Builder params = new UrlParams.Builder().putString("id", String.valueOf(id));
        NetworkClientUtil.getRequestWithHeaders(
                PlayApiUrls.DailyRecommendApi.snippetQueryUrl(),
                params.build(),
                Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(119257);
                        TraceWeaver.o(119257);
                    }

                    @Override
                    public void onSuccess(Response result) {
                        TraceWeaver.i(119260);
                        String retCode = result.getCode();
                        String retMsg = result.getMsg();
                        Snippet snippet = null;
                        // Data of any other type, or none, leaves the snippet null, and the
                        // callback still receives that null.
                        if (result.getData() instanceof Snippet) {
                            snippet = (Snippet) result.getData();
                        }
                        Logger2.debug("SingleDayRecommendManager", "getDynamicSnippetList svr rsp retCode = "
                                + retCode + " retMsg =" + retMsg + " snippet : " + snippet);
                        if (snippetCallback != null) {
                            // The trace id is read from this response's extras and passed on as
                            // the transfer token.
                            String transferToken = getResponseExtra().getTraceId();

                            snippetCallback.onSnippetLoaded(snippet, transferToken);
                        }
                        TraceWeaver.o(119260);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(119268);
                        Logger2.error("SingleDayRecommendManager", "getDynamicSnippetList onFailure  : " + error);
                        if (snippetCallback != null) {
                            snippetCallback.onSnippetFailed();
                        }
                        TraceWeaver.o(119268);
                    }
                }
        );
        TraceWeaver.o(119286);
    }

    /**
     * Requests one page with pageNo and size parameters; the page number is sent as given, so the
     * caller decides whether counting starts at 0.
     */
    public void loadRecommendList(int page, int pageSize, RecommendListCallback callback) {
        TraceWeaver.i(119295);
        listCallback = callback;

        UrlParams.Builder builder = new UrlParams.Builder()
                .putInt("pageNo", page)
                .putInt("size", pageSize);
        NetworkClientUtil.getRequestWithHeaders(
                PlayApiUrls.DailyRecommendApi.dailyRecommendUrl(),
                builder.build(),
                Response.class,
                new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(119277);
                        TraceWeaver.o(119277);
                    }

                    @Override
                    public void onSuccess(Response result) {
                        TraceWeaver.i(119280);
                        String retCode = result.getCode();
                        String retMsg = result.getMsg();
                        // Unlike the snippet path, the data is cast without a type check; null
                        // data reaches the callback as a null response, which the list activity
                        // treats as an empty page.
                        DailyRecommendRsp dailyRecommendRsp = (DailyRecommendRsp) result.getData();
                        Logger2.debug("SingleDayRecommendManager", "getRecommendList svr rsp retCode = "
                                + retCode + " retMsg =" + retMsg);
                        if (listCallback != null) {
                            String transferToken = getResponseExtra().getTraceId();
                            listCallback.onRecommendLoaded(dailyRecommendRsp, transferToken);
                        }
                        TraceWeaver.o(119280);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(119291);
                        Logger2.error("SingleDayRecommendManager", "getRecommendList onFailure " + error);
                        // The callback gets no error detail; the error is only logged.
                        if (listCallback != null) {
                            listCallback.onRequestFailed();
                        }
                        TraceWeaver.o(119291);
                    }
                }
        );
        TraceWeaver.o(119295);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        TraceWeaver.i(119299);
        listCallback = null;
        snippetCallback = null;
        TraceWeaver.o(119299);
    }

    /**
     * Receives a snippet, possibly null, with its trace id, or a bare failure signal.
     */
    public interface SnippetCallback {
        void onSnippetLoaded(Snippet snippet, String transferToken);

        void onSnippetFailed();
    }

    /**
     * Receives the list response, possibly null, with its trace id, or a bare failure signal.
     */
    public interface RecommendListCallback {
        void onRecommendLoaded(DailyRecommendRsp response, String transferToken);

        void onRequestFailed();
    }
}
