/*
 * Fetches a single card by page id and card id and delivers it as an RxJava Observable. queryCard
 * returns an Observable that runs requestCard on the io scheduler for each subscription.
 * requestCard sends a GET with the ids, the account token and a desktop flag. Its callback emits
 * the response only when it is non-null and successful, then completes.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import app.account.AccountHelper2;
import logging.Logger;
import net.ralrero.UrlParams;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import app.net.response.ResponseError;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

public class SingleCardQuery {
    private static SingleCardQuery instance = null;
    /**
     * Set from getResponseExtra().getValue() on each onSuccess callback, so the latest response
     * overwrites it.
     */
    private String responseExtra;

    public SingleCardQuery() {
        TraceWeaver.i(106251);
        responseExtra = null;
        TraceWeaver.o(106251);
    }

    /**
     * Returns one lazily created shared instance. The public constructor still allows separate
     * instances, each with its own responseExtra.
     */
    public synchronized static SingleCardQuery getInstance() {
        TraceWeaver.i(106254);
        if (instance == null) {
            instance = new SingleCardQuery();
        }
        SingleCardQuery querySingleCardManager = instance;
        TraceWeaver.o(106254);
        return querySingleCardManager;
    }

    private void requestCard(Long pageId, Long cardId, ObservableEmitter emitter) throws Exception {
        // 准备请求数据
        UrlParams.Builder requestParams = new UrlParams.Builder();
        // addedDesktop is sent as 1 when AppBusinessProxy reports isAvailable(), else 0.
        int addedDesktopIsOk = AppBusinessProxy.INSTANCE.isAvailable() ? 1 : 0;

        requestParams.putLong("pageId", pageId)
                .putLong("cardId", cardId)
                .putString("token", AccountHelper2.getToken())
                .putInt("addedDesktop",addedDesktopIsOk);

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameCardApi.cardByIdUrl(), requestParams.build(), BaseResponse.class, new ResponseCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                TraceWeaver.i(106221);
                responseExtra = getResponseExtra().getValue();

                // A null response or a response that is not successful completes without emitting.
                if (response != null) {
                    if (response.isSuccess()) {
                        emitter.onNext(response);
                    }
                }
                // onComplete runs in every onSuccess case, so subscribers always see termination
                // even when no item was emitted.
                emitter.onComplete();
                TraceWeaver.o(106221);
            }

            // On failure the emitter completes without emitting, so subscribers get no item.
            @Override
            public void onFailure(ResponseError errorInfo) {
                TraceWeaver.i(106225);
                Logger.debug("QuerySingleCardManager", "rsp is error");
                emitter.onComplete();
                TraceWeaver.o(106225);
            }
        });
    }

    /**
     * 直接给PageID和CardID,查询这张卡片
     *
     * @return 这张卡片的信息结果
     */
    public Observable<BaseResponse> queryCard(Long pageId, Long cardId) {
        // Nothing is sent until subscription, and each subscriber triggers its own request.
        // Observable.create passes an exception thrown inside requestCard to the emitter's
        // onError.
        TraceWeaver.i(106263);
        Observable<BaseResponse> observable = Observable.<BaseResponse>create(emitter -> requestCard(pageId, cardId, emitter))
                .subscribeOn(Schedulers.io());
        TraceWeaver.o(106263);
        return observable;
    }
}
