/*
 * Fetches search-page recommendations and reports them to registered callbacks. requestRecommend
 * sends a GET request with the trace id as a header and fixed scene and token parameters. On
 * success it takes the first page of the first module, records its experiment id, sends two
 * exposure events and passes each callback a new Response that holds only that page's card data.
 * Missing modules, pages or cards, and network failures, reach the callbacks through onError.
 */
package search;

import android.annotation.SuppressLint;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.AccountHelper2;
import logging.Logger2;
import app.net.response.ResponseError;
import app.stat2.StatContext;
import app.stat2.StatAgent;
import net.ralrero.UrlParams;

/**
 * 搜索页推荐
 *
 */

public class SearchRecommendNetwork extends CallbackRegistry<Response, String> {

    /**
     * Set only by a response that has cards, and not reset when a later request fails or comes
     * back empty.
     */
    private String experimentId;

    public SearchRecommendNetwork() {
        TraceWeaver.i(82237);
        TraceWeaver.o(82237);
    }

    public String getExperimentId() {
        TraceWeaver.i(82239);
        String result = experimentId;
        TraceWeaver.o(82239);
        return result;
    }

    /**
     * The headers map travels as extras on the URL params, and the account token is read when the
     * request is built.
     */
    @SuppressLint("CheckResult")
    public void requestRecommend(String traceId) {
        TraceWeaver.i(82242);
        Map<String, String> headers = new HashMap<>();
        headers.put("traceId", traceId);
        final UrlParams.Builder build = new UrlParams.Builder();
        build.setExtras(headers);
        build.putString("sceneId", "3");
        build.putString("token", AccountHelper2.getToken());

        NetworkClientUtil.getRequestWithHeaders(
                PlayApiUrls.GameSceneApi.sceneQueryUrl(),
                build.build(), Response.class, new ResponseCallback<Response>() {

                    {
                        TraceWeaver.i(82193);
                        TraceWeaver.o(82193);
                    }

                    @Override
                    public void onSuccess(Response response) {
                        TraceWeaver.i(82195);
                        Logger2.debug("@search_NetworkStorage", "requestRecommend" + "onSuccess");
                        // A null response returns without calling any callback, so listeners get
                        // neither success nor error.
                        if (response == null) {
                            TraceWeaver.o(82195);
                            return;
                        }
                        // Only the first module item and its first page are used; an empty page
                        // list is reported to the callbacks as an error.
                        ModuleRsp moduleRsp = (ModuleRsp) response.getData();
                        // The cast requires the data to be a ModuleRsp. A null or empty module
                        // item list falls to the else branch, where each callback gets onError
                        // with an empty message.
                        if (moduleRsp != null && moduleRsp.getModuleItemRspList() != null && moduleRsp
                                .getModuleItemRspList().size() > 0) {
                            List<ModulePageRsp> list = moduleRsp.getModuleItemRspList()
                                    .get(0).getModulePageRsps();
                            boolean noPage = list == null || list.isEmpty();
                            // pageDto stays null only when noPage is true, and the || in the next
                            // check then short-circuits before pageDto is used.
                            PageDto<BaseCardDto> pageDto = noPage ? null : list.get(0).getBaseCardDto();
                            // No page, or a page with no cards, is reported to the callbacks as an
                            // error with an empty message.
                            if (noPage || pageDto.getCardDtos() == null || pageDto.getCardDtos()
                                    .isEmpty()) {
                                for (SearchRecommendNetwork.ResultCallback2<Response, String> cb : getCallbacks()) {
                                    cb.onError("");
                                }
                                TraceWeaver.o(82195);
                                return;
                            }
                            // The experiment id is kept for getExperimentId and registered with
                            // the tab manager under this page's id before exposure is reported.
                            experimentId = list.get(0).getExpItemId();
                            int pageId = list.get(0).getPageId();
                            TabManager.Companion.getInstance().putExpItemId(pageId, experimentId);
                            reportExposure(list.get(0).getExpItemId());
                            // The forwarded response copies code, ext and msg from the original
                            // but carries the PageDto as its data, so callbacks receive cards
                            // rather than the module wrapper.
                            Response resp = new Response();
                            resp.setCode(response.getCode());
                            resp.setExt(response.getExt());
                            resp.setMsg(response.getMsg());
                            resp.setData(pageDto);
                            for (SearchRecommendNetwork.ResultCallback2<Response, String> cb2 : getCallbacks()) {
                                // The key comes from this callback's response extra, and the cache
                                // flag is true, unlike SearchFileStorage, which passes false.
                                cb2.onSuccess(resp, this.getResponseExtra().getValue(), true);
                            }
                        } else {
                            for (SearchRecommendNetwork.ResultCallback2<Response, String> cb3 : getCallbacks()) {
                                cb3.onError("");
                            }
                        }
                        TraceWeaver.o(82195);
                    }

                    @Override
                    public void onFailure(ResponseError throwable) {
                        TraceWeaver.i(82212);
                        Logger2.debug("@search_NetworkStorage", "requestRecommend"
                                + "#onError(throwable): " + throwable.message);
                        // The failure message is forwarded unchanged to each callback.
                        for (SearchRecommendNetwork.ResultCallback2<Response, String> cb : getCallbacks()) {
                            cb.onError(throwable.message);
                        }
                        TraceWeaver.o(82212);
                    }
                });
        TraceWeaver.o(82242);
    }


    /**
     * Sends two events that differ only in their second code; both carry the same fixed module and
     * page ids and the given experiment id.
     */
    private void reportExposure(String expItemId) {
        TraceWeaver.i(82255);
        StatAgent firstStartEvent = StatContext.getInstance()
                .createEvent("1002",
                        "601",
                        StatContext.getDefaultType(true))
                .add("module_id", "80")
                .add("page_id", "801")
                .add("experiment_id", expItemId);
        firstStartEvent.send();

        StatAgent secondStartEvent = StatContext.getInstance()
                .createEvent("1002",
                        "602",
                        StatContext.getDefaultType(true))
                .add("module_id", "80")
                .add("page_id", "801")
                .add("experiment_id", expItemId);
        secondStartEvent.send();
        TraceWeaver.o(82255);
    }

    @Override
    protected void clear() {
        TraceWeaver.i(82253);
        super.clear();
        TraceWeaver.o(82253);
    }
}
