/*
 * Sends keyword search and suggestion requests to the light-game search API and passes the wrapped
 * results to a SearchCallback. Each request is first checked by checkInput. It is then built with
 * UrlParams, which carry the keyword, an optional account token and the trace id as an extra, and
 * is sent through NetworkClientUtil with an anonymous ResponseCallback. Search requests also send
 * start and size. SearchInputData holds one request's inputs, and SearchCallback receives the
 * result or the error message.
 */
package app.search3;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.heytap.instant.game.web.proto.search.MultiSearchSuggestRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountHelper2;
import logging.Logger2;
import app.net.response.ResponseError;
import app.search2.SearchResult;
import app.search2.SearchSuggestData;
import net.ralrero.UrlParams;

/**
 * description : 请求帮助类
 */
public class SearchRequester {

    public SearchRequester() {
        TraceWeaver.i(82529);
        TraceWeaver.o(82529);
    }

    /**
     * Returns without sending if the keyword is null. checkInput throws for null data or a
     * negative start or size, so the caller must validate or catch.
     */
    @SuppressLint("CheckResult")
    public void requestSearch(SearchInputData data, final SearchCallback<SearchResult, String> callback, String traceId) {
        TraceWeaver.i(82538);
        if (!checkInput(data, true)) {
            Logger2.warn("SearchNetworkChecker", "requestSearch " + "data invalidate, quit request");
            TraceWeaver.o(82538);
            return;
        }
        Map<String, String> extras = new HashMap<>();
        // traceId travels as an extra, not as a URL parameter. A null traceId is still put into
        // the map, since HashMap accepts null values.
        extras.put("traceId", traceId);
        final String keyword = data.getKeyword();
        final int start = data.getStart();
        final int size = data.getSize();
        UrlParams.Builder paramsBuilder = new UrlParams.Builder().putString("keyword", keyword)
                .putInt("start", start).putInt("size", size);
        String token = AccountHelper2.getToken();
        // The token parameter is added only when AccountHelper2 returns a non-empty token;
        // otherwise the request is sent without it.
        if (TextUtils.isEmpty(token) == false) {
            paramsBuilder = paramsBuilder.putString("token", token);
        }
        paramsBuilder.setExtras(extras);
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.LightGameSearchApi.searchUrl(), paramsBuilder.build(),
                Response.class,
                new ResponseCallback<Response<MultiSearchRsp>>() {
                    {
                        TraceWeaver.i(82463);
                        TraceWeaver.o(82463);
                    }

                    @Override
                    public void onSuccess(Response<MultiSearchRsp> r) {
                        TraceWeaver.i(82467);
                        // A null response is ignored, and in that case neither onSuccess nor
                        // onError reaches the caller.
                        if (r != null) {
                            SearchResult result = new SearchResult(r.getData());
                            if (callback != null) {
                                // The int argument is start divided by 15 using integer division:
                                // start 30 gives 2, and start 14 gives 0. The string argument is
                                // the value of this callback's response extra.
                                callback.onSuccess(result, start / 15, this.getResponseExtra().getValue());
                            }
                        }
                        TraceWeaver.o(82467);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        TraceWeaver.i(82472);
                        // Only the ResponseError message reaches the caller, and the same text is
                        // logged at debug level.
                        Logger2.debug("SearchNetworkChecker", "requestSearch " + "#onError(Throwable): " + t.message);
                        if (callback != null) {
                            callback.onError(t.message);
                        }
                        TraceWeaver.o(82472);
                    }
                });
        TraceWeaver.o(82538);
    }

    /**
     * Follows the same flow as requestSearch but sends only the keyword and the optional token.
     * start and size are neither range-checked nor sent.
     */
    @SuppressLint("CheckResult")
    public void requestSuggest(SearchInputData data, final SearchCallback<SearchSuggestData, String> callback, String traceId) {
        TraceWeaver.i(82547);
        if (!checkInput(data, false)) {
            Logger2.warn("SearchNetworkChecker", "requestSuggest " + "data invalidate, quit request");
            TraceWeaver.o(82547);
            return;
        }
        Map<String, String> extras = new HashMap<>();
        extras.put("traceId", traceId);
        String keyword = data.getKeyword();
        UrlParams.Builder paramsBuilder = new UrlParams.Builder().putString("keyword", keyword);
        String token = AccountHelper2.getToken();
        if (TextUtils.isEmpty(token) == false) {
            paramsBuilder = paramsBuilder.putString("token", token);
        }
        paramsBuilder.setExtras(extras);
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.LightGameSearchApi.suggestUrl(),
                paramsBuilder.build(), Response.class, new ResponseCallback<Response<MultiSearchSuggestRsp>>() {
                    {
                        TraceWeaver.i(82487);
                        TraceWeaver.o(82487);
                    }

                    @Override
                    public void onSuccess(Response<MultiSearchSuggestRsp> r) {
                        TraceWeaver.i(82488);
                        // The response is logged before the null check, so a null response is
                        // logged as the text "null".
                        Logger2.debug("SearchNetworkChecker", "requestSuggest " + "#onResponse(SearchSuggestRsp): " + r);
                        if (r != null) {
                            SearchSuggestData suggestData = new SearchSuggestData(r.getData());
                            if (callback != null) {
                                // Suggestions always pass 0 as the int argument.
                                callback.onSuccess(suggestData, 0, this.getResponseExtra().getValue());
                            }
                        }
                        TraceWeaver.o(82488);
                    }

                    @Override
                    public void onFailure(ResponseError t) {
                        TraceWeaver.i(82491);
                        Logger2.debug("SearchNetworkChecker", "requestSuggest " + "#onError(Throwable): " + t.message);
                        if (callback != null) {
                            callback.onError(t.message);
                        }
                        TraceWeaver.o(82491);
                    }
                });
        TraceWeaver.o(82547);
    }

    /**
     * Validates the search input; with checkRange, start and size must not be negative.
     */
    private boolean checkInput(SearchInputData data, boolean checkRange) {
        TraceWeaver.i(82532);
        // Null data throws IllegalArgumentException instead of returning false. A null keyword
        // only logs a warning and returns false, and an empty keyword passes.
        if (data == null) {
            RuntimeException exception = new IllegalArgumentException("searchInputData can not be null");
            TraceWeaver.o(82532);
            throw exception;
        }
        if (data.getKeyword() == null) {
            Logger2.warn("SearchNetworkChecker", "keyword is null, quit search");
            TraceWeaver.o(82532);
            return false;
        }
        if (checkRange) {
            int startIndex = data.getStart();
            int size = data.getSize();
            // Zero is allowed for both values, so start 0 with size 0 passes. start -1 throws, and
            // the message carries both values.
            if (startIndex < 0 || size < 0) {
                RuntimeException exception = new IllegalArgumentException(
                        "start or size can not be smaller than 0. now start is " + startIndex + " size is " + size);
                TraceWeaver.o(82532);
                throw exception;
            }
        }
        // Valid input is logged through SearchInputData.toString before true is returned.
        Logger2.debug("SearchNetworkChecker", data.toString());
        TraceWeaver.o(82532);
        return true;
    }


    /**
     * Holds the inputs of one request without checking them; checkInput validates them when a
     * request is made. No setters exist, so the values set in the constructor remain until the
     * object is discarded.
     */
    public static class SearchInputData {
        private final String keyword;
        /**
         * 索引起点，以0为起点
         */
        private int start;
        /**
         * Sent as the size URL parameter, and only by requestSearch.
         */
        private int size;

        public SearchInputData(String keyword, int start, int size) {
            TraceWeaver.i(82516);
            this.keyword = keyword;
            this.start = start;
            this.size = size;
            TraceWeaver.o(82516);
        }

        @Override
        public String toString() {
            TraceWeaver.i(82517);
            String item = "mKeyword: " + this.keyword + "　mStart: " + this.start + " mSize: " + this.size;
            TraceWeaver.o(82517);
            return item;
        }

        public String getKeyword() {
            TraceWeaver.i(82518);
            String keyword = this.keyword;
            TraceWeaver.o(82518);
            return keyword;
        }

        public int getStart() {
            TraceWeaver.i(82520);
            int start = this.start;
            TraceWeaver.o(82520);
            return start;
        }

        public int getSize() {
            TraceWeaver.i(82521);
            int size = this.size;
            TraceWeaver.o(82521);
            return size;
        }
    }

    /**
     * T is the success payload and E the error type. Both request methods use String for E and
     * pass the ResponseError message to onError.
     */
    public interface SearchCallback<T, E> {
        void onSuccess(T meta, int start, String extra);

        void onError(E error);
    }

}
