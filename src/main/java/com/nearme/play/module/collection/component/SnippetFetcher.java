/*
 * Sends a GET request for one snippet by id and reports the outcome to a SnippetCallback. The id
 * goes out as the "id" query parameter to the snippet query URL. On success the response data is
 * passed on only if it is a Snippet, together with the response's trace id; on failure
 * onLoadFailed is called. Both paths log the result and skip the callback when it is null.
 */
package com.nearme.play.module.collection.component;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;

public class SnippetFetcher {

    public interface SnippetCallback {
        /**
         * Receives the snippet, or null when the response data is absent or not a Snippet, plus
         * the trace id taken from the response extra.
         */
        void onSnippetLoaded(Snippet activity, String traceId);
        void onLoadFailed();
    }

    public static void fetchSnippet(Long id, SnippetCallback callback) {
        TraceWeaver.i(120003);
        UrlParams.Builder builder = new UrlParams.Builder().putString("id", String.valueOf(id));
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.DailyRecommendApi.snippetQueryUrl(),
                builder.build(), Response.class, new ResponseCallback<Response>(){
                    {
                        TraceWeaver.i(119980);
                        TraceWeaver.o(119980);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(119983);
                        String retCode = response.getCode();
                        String retMsg = response.getMsg();
                        Snippet snippet = null;
                        // instanceof is also false for null data, so any non-Snippet payload
                        // reaches the callback as a null snippet instead of throwing a
                        // ClassCastException.
                        if(response.getData() instanceof Snippet) {
                            snippet = (Snippet) response.getData();
                        }
                        Logger2.info("ComponentBusiness", "getDynamicSnippetList svr rsp retCode = "+retCode+" retMsg ="
                                + retMsg+" snippet : "+snippet);
                        if(callback!=null) {
                            String traceId = getResponseExtra().getTraceId();
                            callback.onSnippetLoaded(snippet, traceId);
                        }
                        TraceWeaver.o(119983);
                    }

                    @Override
                    public void onFailure(ResponseError error) {
                        TraceWeaver.i(119989);
                        Logger2.error("ComponentBusiness", "getDynamicSnippetList onFailure  : " + error);
                        if(callback!=null) {
                            callback.onLoadFailed();
                        }
                        TraceWeaver.o(119989);
                    }
                });
        TraceWeaver.o(120003);
    }
}
