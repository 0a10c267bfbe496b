/*
 * Issues the category screen's GET requests through NetworkClientUtil and hands each parsed
 * Response back to a callback supplied by the caller. The first three methods report to a
 * CategoryCallback: a fixed first page of the category list, the label list, and one page of games
 * under a content key. fetchTagGameList fetches the same game list, turns it into a CardPage via
 * CardBuilder and reports to a Guava FutureCallback. Each call returns at once, and its result
 * arrives later in onSuccess or onFailure. The class holds no state, so calls may overlap and
 * their results can arrive in any order.
 */
package com.nearme.play.module.category.current;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.CardBuilder;

import java.util.List;

import app.account.AccountHelper2;
import app.model.CardPage;
import app.model.ReportState;
import app.net.response.ResponseError;
import logging.Logger2;
import net.ralrero.UrlParams;

public class CategoryRequests {

    /**
     * 请求分类列表的数据
     */
    public static void requestCategoryList(CategoryCallback callback) {
        TraceWeaver.i(115854);
        // The category list is always requested as page 0 with 20 items, and this method takes no
        // page argument, so later pages cannot be loaded through it.
        UrlParams.Builder params = new UrlParams.Builder();
        params.putString("pageNo", "0");
        params.putString("size", "20");
        // The current account token goes out as a query parameter, read when the request is built.
        params.putString("token", AccountHelper2.getToken());

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.classificationUrl(), params.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(115817);
                TraceWeaver.o(115817);
            }

            @Override
            public void onSuccess(Response retData) {
                TraceWeaver.i(115822);
                // The end flag is read only for this log line; when the payload is null a
                // placeholder is logged instead of casting it.
                Logger2.info("CurrentCategoryManager", "reqCategoryList svr rsp ret Code="
                        + retData.getCode() + " ret_Msg=" + retData.getMsg() + " isEnd="
                        + (retData.getData() == null ? " not date " : ((PageDto) retData.getData()).getEnd()));
                // A null callback is allowed: the request is still sent and the result is only
                // logged.
                if (callback != null) {
                    // The trace id is read from the response extra held by this ResponseCallback
                    // and is passed along with the page.
                    String traceId = getResponseExtra().getTraceId();
                    // The payload is passed on even when it is null, so implementations must
                    // accept a null page.
                    callback.onCategoryListLoaded((PageDto) retData.getData(), traceId);
                }
                TraceWeaver.o(115822);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(115827);
                Logger2.error("CurrentCategoryManager", "reqCategoryList onFailure  : " + error);
                if (callback != null) {
                    // The error is only logged here; the callback receives no details about it.
                    callback.onCategoryListFailed();
                }
                TraceWeaver.o(115827);
            }
        });
        TraceWeaver.o(115854);
    }

    /**
     * 请求分类的标签
     */
    public static void requestCategoryLabelList(CategoryCallback callback) {
        TraceWeaver.i(115858);
        // No query parameters are added, so the label list is requested with an empty parameter
        // set.
        UrlParams.Builder params = new UrlParams.Builder();

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.categoriesUrl(), params.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(115833);
                TraceWeaver.o(115833);
            }

            @Override
            public void onSuccess(Response retData) {
                TraceWeaver.i(115834);
                Logger2.info("CurrentCategoryManager", "reqCategoryLabelList svr rsp retCode = " + retData.getCode() + " ret Msg =" + retData.getMsg());
                if (callback != null) {
                    // The payload is cast without a null check, so a missing payload reaches the
                    // callback as null.
                    callback.onLabelListLoaded((ClassifyTitleRsp) retData.getData());
                }
                TraceWeaver.o(115834);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(115837);
                Logger2.error("CurrentCategoryManager", "reqCategoryLabelList onFailure  : " + error);
                if (callback != null) {
                    callback.onLabelListFailed();
                }
                TraceWeaver.o(115837);
            }
        });
        TraceWeaver.o(115858);
    }

    /**
     * 请求分类下游戏列表
     *
     * @param pageNo     页码
     * @param pageSize   每页要获取数据的个数
     * @param contentKey 目录标签
     * @param callback   回调
     */
    public static void requestCategoryGameList(final int pageNo, final int pageSize, final long contentKey, TitleGameContentDto dto, CategoryCallback callback, final int index) {
        TraceWeaver.i(115864);
        UrlParams.Builder params = new UrlParams.Builder();
        // The fixed type value and the content key are the same pair that fetchTagGameList sends
        // to the same URL.
        params.putString("type", "6");
        params.putLong("contentKey", contentKey);
        params.putInt("pageNo", pageNo);
        params.putInt("size", pageSize);
        // The dto is serialized to JSON and sent as ext; it is serialized a second time for the
        // log line below.
        params.putString("ext", JsonHelper.toJsonDefault(dto));
        Logger2.info("CurrentCategoryManager", "type =  6 contentKey = " + contentKey + " pageNo = " + pageNo + " size = " + pageSize + " ext = " + JsonHelper.toJsonDefault(dto));
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.listGameUrl(), params.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(115843);
                TraceWeaver.o(115843);
            }

            @Override
            public void onSuccess(Response retData) {
                TraceWeaver.i(115846);
                Logger2.info("CurrentCategoryManager", "reqCategoryGameList svr rsp retCode ="
                        + retData.getCode() + " retMsg=" + retData.getMsg() + " isEnd="
                        + (retData.getData() == null ? " null" : ((PageDto) retData.getData()).getEnd()));

                if (callback != null) {
                    String traceId = getResponseExtra().getTraceId();
                    try {
                        // The key handed to the callback is not contentKey itself but the digits
                        // of contentKey followed by those of index, parsed back as a long:
                        // contentKey 12 with index 3 gives 123, and with index 10 gives 1210. If
                        // the joined text is not a valid long, for example "12-1" from a negative
                        // index or more than 19 digits, the exception is printed and neither
                        // onGameListLoaded nor onGameListFailed is called.
                        callback.onGameListLoaded((PageDto) retData.getData(), Long.parseLong(contentKey + String.valueOf(index)), pageNo, traceId);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                TraceWeaver.o(115846);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(115850);
                Logger2.error("CurrentCategoryManager", "reqCategoryGameList onFailure  : " + error);
                if (callback != null) {
                    callback.onGameListFailed();
                }
                TraceWeaver.o(115850);
            }
        });
        TraceWeaver.o(115864);
    }

    public static void fetchTagGameList(String ext, long contentKey, int pageNo, int size, FutureCallback<CardPage> callback, ReportState parentRs) {
        TraceWeaver.i(115860);
        UrlParams.Builder builder = new UrlParams.Builder();
        // This builds the same request as requestCategoryGameList, except that ext arrives already
        // serialized and no index is involved.
        builder.putString("type", "6");
        builder.putLong("contentKey", contentKey);
        builder.putInt("pageNo", pageNo);
        builder.putInt("size", size);
        builder.putString("ext", ext);
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.listGameUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(115836);
                TraceWeaver.o(115836);
            }

            @Override
            public void onSuccess(Response retData) {
                TraceWeaver.i(115839);
                String retCode = retData.getCode();
                String retMsg = retData.getMsg();
                PageDto result = (PageDto) retData.getData();
                // Every GameCardDto in the page is stamped with a fixed page id before the cards
                // are built; other card types are left as they are. This step is skipped for an
                // empty or missing card list.
                if (result != null && result.getCardDtos() != null && result.getCardDtos().size() > 0) {
                    for (BaseCardDto baseCardDto : (List<BaseCardDto>) result.getCardDtos()) {
                        if (baseCardDto instanceof GameCardDto) {
                            GameCardDto gameCardDto = (GameCardDto) baseCardDto;
                            gameCardDto.setPageId(Long.parseLong("5040"));
                        }
                    }
                }
                Logger2.info("CurrentCategoryManager", "fetchTagGameList svr rsp retCode="
                        + retCode + " retMsg=" + retMsg + " isEnd="
                        + (result == null ? " null" : result.getEnd()));

                // CardBuilder receives the possibly null result together with the request's pageNo
                // and size, the server retCode, the trace id and the parent report state.
                // onSuccess is then called with whatever page it builds, even when the server
                // returned no data.
                CardPage page = CardBuilder.getInstance().loadPageCards(result, pageNo, size, retCode, getResponseExtra().getTraceId(), parentRs);
                if (null != callback) {
                    callback.onSuccess(page);
                }
                TraceWeaver.o(115839);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(115851);
                Logger2.error("CurrentCategoryManager", "标签游戏列表请求数据失败:" + error);
                if (callback != null) {
                    // FutureCallback expects a Throwable, so only error.message is carried over,
                    // wrapped in a plain Throwable.
                    Throwable t = new Throwable(error.message);
                    callback.onFailure(t);
                }
                TraceWeaver.o(115851);
            }
        });
        TraceWeaver.o(115860);
    }

    /**
     * Receives the results of the first three request methods. Each method calls only its own
     * success or failure hook, and only when a callback was supplied. The long passed to
     * onGameListLoaded is the combined key built from contentKey and index, not the raw content
     * key.
     */
    public interface CategoryCallback {
        /**
         * 分类列表接口返回成功
         */
        void onCategoryListLoaded(PageDto pageInfo, String traceId);

        /**
         * 分类列表接口返回失败
         */
        void onCategoryListFailed();

        /**
         * 分类标签接口返回成功
         */
        void onLabelListLoaded(ClassifyTitleRsp rsp);

        /**
         * 分类标签接口返回失败
         */
        void onLabelListFailed();

        /**
         * 分类游戏列表接口返回成功
         */
        void onGameListLoaded(PageDto pageInfo, long contentKey, int pageNo, String traceId);

        /**
         * This hook takes no arguments, so from this call alone an implementation cannot tell
         * which content key or page failed.
         */
        void onGameListFailed();
    }

}
