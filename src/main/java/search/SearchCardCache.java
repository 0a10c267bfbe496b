/*
 * Fetches search recommendation cards from two sources, a file cache and the network, and hands
 * each parsed page to one result callback. saveQuery starts both requests, and each source reports
 * back through a callback registered at construction. A network response is serialized and saved
 * to the file storage on an IO thread, then delivered on the main thread. File bytes are
 * deserialized on an IO thread and delivered only if the card list is non-empty. The flags
 * fileLoaded and networkLoaded record failures, and the presenter's error view changes only when
 * both are false.
 */
package search;

import android.annotation.SuppressLint;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.search.internal.ui.presenter.SearchCardListPresenter;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;
/**
 * Desc: 数据存储管理器, 负责管理网络推荐和文件缓存
 */
public class SearchCardCache {
    private static final String TAG = "@search_StorageManager";

    /**
     * Both flags start true and are reset to true by saveQuery and by reloadPresenter; a failure
     * on one side sets its flag false.
     */
    private boolean fileLoaded;
    private boolean networkLoaded;

    /**
     * Both flags start true so that one early failure alone cannot show the error page;
     * initStorages must run here because saveQuery and release use the storages without a null
     * check.
     */
    public SearchCardCache(SearchCardListPresenter pres) {
        TraceWeaver.i(82360);
        fileLoaded = true;
        networkLoaded = true;
        this.mPresenter = pres;
        initStorages();
        TraceWeaver.o(82360);
    }

    private SearchFileStorage mRecFileStorage;

    private SearchRecommendNetwork mRecNetworkStorage;

    /**
     * The only consumer of parsed pages; while it is null (before setCallback or after release),
     * results and file errors are dropped.
     */
    private CallbackRegistry.ResultCallback2<PageDto<BaseCardDto>, String> mCallback;

    /**
     * Used only by reloadPresenter to show error views; after detachPresenter nulls it, failures
     * show nothing.
     */
    private SearchCardListPresenter mPresenter;

    /**
     * The id of the latest recommend request (saveQuery).
     */
    private String query;

    public String getQuery() {
        return query;
    }

    /**
     * 1. 先通过缓存策略请求文件, 如果存在缓存则立刻返回, 否侧走网络
     */
    private void initStorages() {
        TraceWeaver.i(82366);
        mRecNetworkStorage = new SearchRecommendNetwork();
        mRecFileStorage = new SearchFileStorage();

        // The storages must exist before their callbacks are attached.
        registerStorageCallbacks();
        TraceWeaver.o(82366);
    }

    /**
     * 注册数据回调，接收此回调时需要进行网络加载数据是否合法的验证
     */
    public void registerStorageCallbacks() {
        TraceWeaver.i(82367);
        // A network failure only flags itself and tries the error page; unlike the file path, it
        // never reaches mCallback.
        mRecNetworkStorage.addCallback(new CallbackRegistry.ResultCallback2<Response, String>() {

            @Override
            public void onError(String msg) {
                TraceWeaver.i(82297);
                networkLoaded = false;
                reloadPresenter();

                Logger2.log(TAG, "mRecNetworkStorage " + msg);
                TraceWeaver.o(82297);
            }

            @Override
            public void onSuccess(Response response, String keyword, boolean fromFile) {
                TraceWeaver.i(82293);
                Logger2.log(TAG, "save result to response");
                networkLoaded = true;
                cacheResponse(response, keyword);
                TraceWeaver.o(82293);
            }
        });


        // A file failure also forwards its message to mCallback, in addition to trying the error
        // page.
        mRecFileStorage.addCallback(new CallbackRegistry.ResultCallback2<byte[], String>() {
            @Override
            public void onError(String msg) {
                TraceWeaver.i(82329);
                Logger2.log(TAG, "mRecFileStorage " + msg);
                fileLoaded = false; //文件加载失败
                reloadPresenter();
                if (null != mCallback) {
                    mCallback.onError(msg);
                }
                TraceWeaver.o(82329);
            }

            @Override
            public void onSuccess(byte[] result, String keyword, boolean fromFile) {
                TraceWeaver.i(82326);
                fileLoaded = true;
                cacheBytes(result, keyword);
                TraceWeaver.o(82326);
            }
        });
        TraceWeaver.o(82367);
    }

    /**
     * 获取缓存的key，实验标志位
     */
    public String getCacheKey() {
        TraceWeaver.i(82363);
        // Falls back to an empty string only if the network storage was never created.
        String hashKey = mRecNetworkStorage == null ? "" : mRecNetworkStorage.getExperimentId();
        TraceWeaver.o(82363);
        return hashKey;
    }


    @SuppressLint("CheckResult")
    public void saveQuery(String query) {
        this.query = query;
        TraceWeaver.i(82388);
        fileLoaded = true;
        networkLoaded = true;
        mRecFileStorage.requestFile(query);
        mRecNetworkStorage.requestRecommend(query);
        TraceWeaver.o(82388);
    }


    /**
     * 4. 调用这部分是处理返回后的解析, 成功返回就notyfy出去
     */
    private PageDto<BaseCardDto> parseResponse(Response response)
            throws Exception {
        String code = response.getCode();
        String msg = response.getMsg();
        PageDto<BaseCardDto> dto =
                (PageDto<BaseCardDto>) response.getData();
        Logger2.log(TAG, "CODE" + code + "msg" + msg + "dto" + dto);
        ProtostuffCodec codec = new ProtostuffCodec();
        byte[] saveContent = codec.toByteArray(response);
        //使用文件存储
        mRecFileStorage.saveResult(saveContent);
        return dto;
    }


    /**
     * 2. 通过回调通知网络数据, 这里没有进行数据合法的验证
     */
    private void notifyNetwork(String query, PageDto<BaseCardDto> dto)
            throws Exception {
        if (mCallback == null) {
            return;
        }

        // The third argument is true here and false in notifyLocal, so the receiver can tell the
        // two sources apart.
        mCallback.onSuccess(dto, query, true);
    }

    /**
     * 3. 四个步骤, 第一步是request, 让RxJava在后台开线程去处理,也就是parseResponse的操作;
     * <p> 第二步是解析, 在subscribeOn自定义的线程完成之后再回到主线程去更新UI, 这样就不会造成界面卡顿;
     * <p> 第三步和第四部属于固定步骤.
     */
    private void cacheResponse(Response response, String query) {
        TraceWeaver.i(82376);
        // A null response is only logged; networkLoaded was already set true, so it never counts
        // as a failure.
        if (null == response) {
            Logger2.log(TAG, "deserializerAndSaveInMem(response) is null");
            TraceWeaver.o(82376);
            return;
        }
        // Errors from parseResponse or notifyNetwork are only printed and leave networkLoaded
        // untouched, so a failed save never leads to the error page.
        Observable.fromCallable(() -> parseResponse(response)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dto -> notifyNetwork(query, dto), Throwable::printStackTrace);
        TraceWeaver.o(82376);
    }


    /**
     * The bytes must have been written by parseResponse's codec.toByteArray(Response); other bytes
     * make mergeFrom fail, which counts as a file failure.
     */
    private static PageDto<BaseCardDto> parseBytes(byte[] response) throws Exception {
        Response resp = new Response();
        ProtostuffCodec codec = new ProtostuffCodec();
        // mergeFrom fills the fresh Response, so no fields carry over between calls.
        Response mergedResp = codec.mergeFrom(response, Response.class, resp);
        String code = mergedResp.getCode();
        String msg = mergedResp.getMsg();
        PageDto<BaseCardDto> dto =
                (PageDto<BaseCardDto>) mergedResp.getData();
        Logger2.log(TAG, "CODE" + code + "msg" + msg + "dto" + dto);
        return dto;
    }



    /**
     * With no callback set, nothing happens, even for an empty page; a null dto throws on
     * getCardDtos, and the error handler in cacheBytes then treats it as a file failure.
     */
    private void notifyLocal(String query, PageDto<BaseCardDto> dto) throws Exception {
        if (mCallback != null) {
            if (null == dto.getCardDtos() || dto.getCardDtos().isEmpty()) {
                fileLoaded = false; //文件加载失败
                reloadPresenter();
            } else {
                mCallback.onSuccess(dto, query, false);
            }

        }
    }

    @SuppressLint("CheckResult")
    private void cacheBytes(byte[] bytes, String query) {
        TraceWeaver.i(82371);
        // Null bytes are only logged; fileLoaded stays true.
        if (null == bytes) {
            Logger2.log(TAG, "deserializerAndSaveInMem(bytes) is null");
            TraceWeaver.o(82371);
            return;
        }
        // Any parse error, including bytes not written by parseResponse, marks the file source as
        // failed.
        Observable.fromCallable(() -> parseBytes(bytes)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(dto -> notifyLocal(query, dto), e -> {
            e.printStackTrace();
            fileLoaded = false; //文件加载失败
            reloadPresenter();
        });
        TraceWeaver.o(82371);
    }

    /**
     * 文件和网络都加载失败时，根据网络状态显示空页面或无网络页面
     */
    private void reloadPresenter() {
        TraceWeaver.i(82390);
        // Example: the file reports an empty page (fileLoaded false) while the network is still
        // pending (true), so this returns; when the network then errors, both flags are false and
        // the page below is shown.
        if (null == mPresenter || fileLoaded || networkLoaded) {
            TraceWeaver.o(82390);
            return;
        }
        // Flags are reset before the page is shown, so a further failure for the same query cannot
        // show it again.
        networkLoaded = true;
        fileLoaded = true;

        if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            mPresenter.getErrorViewHelper().showNoData();
        } else {
            mPresenter.getErrorViewHelper().showNoInternet();
        }
        TraceWeaver.o(82390);
    }

    /**
     * 释放资源
     */
    public void release() {
        TraceWeaver.i(82385);

        // Clearing mCallback first makes results still in flight be dropped by notifyNetwork and
        // notifyLocal.
        mCallback = null;
        mRecNetworkStorage.clear();
        mRecFileStorage.clear();
        TraceWeaver.o(82385);
    }

    /**
     * Separate from release: afterwards reloadPresenter returns early, while results still reach
     * mCallback.
     */
    public void detachPresenter() {
        TraceWeaver.i(82395);
        mPresenter = null;
        TraceWeaver.o(82395);
    }

    /**
     * 注册presenter的回调
     */
    public void setCallback(CallbackRegistry.ResultCallback2<PageDto<BaseCardDto>, String> callback) {
        TraceWeaver.i(82381);
        mCallback = callback;
        TraceWeaver.o(82381);
    }

}
