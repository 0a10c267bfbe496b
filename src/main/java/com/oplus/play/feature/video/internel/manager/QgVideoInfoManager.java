/*
 * Fetches short-video metadata, video pages, tag lists and the user's like states from the server,
 * and turns the protobuf replies into QgVideoInfo objects held by one process-wide singleton.
 * Single videos come through an RxJava chain that tries the in-memory map, then the repository,
 * then the server, with work on the io scheduler and results on the Android main thread. Page and
 * tag queries report through a Guava FutureCallback instead. Like states come from a separate
 * thumb-up query whose results are merged into freshly loaded videos or handed to the base class
 * cache. The singleton also keeps the current video list, a fallback cached list, the adapter
 * holder and the page statistics info used when reporting like events.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.TagListReq;
import com.heytap.instant.game.web.proto.media.ThumbupQueryReq;
import com.heytap.instant.game.web.proto.media.UserThumbupInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoListQueryReq;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.MelviNexAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import videodata.PreCacheCallback;

import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.data.video.VideoInfoRepository;
import app.func.Function1;
import app.instance.RequiredServiceHolder;
import app.media.ProtoConverter;
import app.net.response.ResponseError;
import app.stat2.StatContext;
import playback.VideoPlayerManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

import pagestat.PageStatInfo;

import net.ralrero.UrlParams;

import videodata.PreCacheTask;
import videodata.VideoListResult;

public class QgVideoInfoManager extends BaseVideoInfoManager {

    /**
     * Created lazily by getInstance and never reset, so every caller in the process shares one
     * manager and its lists.
     */
    private static QgVideoInfoManager instance = null;

    /**
     * Stays 0 until setPageType is called.
     */
    private int pageType = 0;
    /**
     * These defaults are returned until setContentKey or setSrcKey replaces them.
     */
    private String contentKey = "key_table_content";
    private String srcKey = "key_table_src";

    /**
     * Set only between setHolder and clearHolder; getHolder returns null outside that window.
     */
    private MelviNexAdapter.Holder holder;

    /**
     * Pre-cache tasks keyed by video URL; a second task for the same URL replaces the first entry.
     */
    private final Map<String, PreCacheTask> cacheTasks = new ConcurrentHashMap<>();
    /**
     * Maps each pre-cached URL back to the video id it was requested for; filled in preCacheVideo.
     */
    private final Map<String, String> urlToVideoId = new ConcurrentHashMap<>();
    private final Map<String, Boolean> likeStatus = new ConcurrentHashMap<>();
    /**
     * A second list, separate from the base class videoList; queryUserThumbup reads liked counts
     * from it while videoList is empty. Unlike the maps above it is a plain ArrayList with no
     * locking of its own.
     */
    private final List<QgVideoInfo> cachedVideos = new ArrayList<>();

    /**
     * Null until setPageInfo is called; reportLikeEvent falls back to fixed module and page ids
     * while it is null.
     */
    private PageStatInfo pageInfo;
    private final Context context;
    public int loadCount = 0;
    public int errorCount = 0;
    public int itemCount;
    public int pageIndex = 0;
    public int lastViewedPosition = 0;
    private int compilationOffset = 0;

    /**
     * Private so instances only come from getInstance; the repository is looked up once here and
     * stored in the base class field dao, which loadVideoInfo reads.
     */
    private QgVideoInfoManager(Context context) {
        this.context = context;
        dao = RequiredServiceHolder.getInstance(VideoInfoRepository.class);
    }

    /**
     * Synchronized so two first calls cannot build two instances. Only the context of the very
     * first call is kept; later calls return the existing instance and ignore their argument.
     */
    public static synchronized QgVideoInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new QgVideoInfoManager(context);
        }
        return instance;
    }

    /**
     * Sends one like-click statistics event for the video. The parameters are sent under other
     * keys: isSafe as click_type, isShare as is_cancel and shareChannel as experiment_id, so
     * callers must pass values in that order.
     */
    @Override
    protected void reportLikeEvent(QgVideoInfo video, String isSafe, String isShare, String shareChannel) {
        // Without a pageInfo both ids fall back to the fixed values here, so every event still
        // carries a module and page id.
        String modId = pageInfo != null ? pageInfo.moduleId : "120";
        String pageId = pageInfo != null ? pageInfo.pageId : "1201";
        String contType = "4";
        String contId = video.getVideoId();
        // The video's srcKey is sent as alg_id; the loaders in this class pass the response trace
        // id to ProtoConverter as that srcKey.
        String algId = video.getSrcKey();
        String clickType = isSafe;
        String isCancel = isShare;
        String traceId = video.getTraceId();
        String experimentId = shareChannel;
        // An empty ad trace id is sent as null rather than as an empty string.
        String adTraceId = ProtoConverter.emptyToNull(video.getAdTraceId());
        StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE, StatContext.getDefaultType(true)).addParam("mod_id", modId)
                .addParam("page_id", pageId)
                .addParam("cont_type", contType)
                .addParam("cont_id", contId)
                .addParam("alg_id", algId)
                .addParam("click_type", clickType)
                .addParam("is_cancel", isCancel)
                .addParam("trace_id", traceId)
                .addParam("experiment_id", experimentId).addParam("ad_trace_id", adTraceId).send();
    }

    /**
     * Returns the srcKey field (the default or the value from setSrcKey), not the per-video srcKey
     * taken from response trace ids.
     */
    public String getSrcKey2() {
        return srcKey;
    }

    public void clearHolder() {
        holder = null;
    }

    public MelviNexAdapter.Holder getHolder() {
        return holder;
    }

    /**
     * Returns the live list, not a copy, so changes by the caller affect what queryUserThumbup
     * reads.
     */
    public List<QgVideoInfo> getCachedVideos() {
        return cachedVideos;
    }

    public List<QgVideoInfo> getVideos() {
        return videoList;
    }

    /**
     * Clears videoList first, so a null argument leaves it empty rather than unchanged.
     */
    public void replaceVideos(List<QgVideoInfo> videos) {
        this.clearVideos();
        if (videos != null) {
            this.videoList.addAll(videos);
        }
    }

    /**
     * Adds to the end of videoList without clearing it, so passing the same list twice stores
     * those videos twice.
     */
    public void appendVideos(List<QgVideoInfo> videos) {
        if (videoList != null) {
            videoList.addAll(videos);
        }
    }

    public void clearVideos() {
        if (videoList != null) {
            videoList.clear();
        }
    }

    /**
     * Same clear-then-add pattern as replaceVideos, applied to cachedVideos; a null argument
     * leaves it empty.
     */
    public void replaceCachedVideos(List<QgVideoInfo> videos) {
        clearCachedVideos();
        if (videos != null) {
            cachedVideos.addAll(videos);
        }
    }

    public void clearCachedVideos() {
        if (cachedVideos != null) {
            cachedVideos.clear();
        }
    }

    /**
     * Memory stage of loadVideoInfo: looks the id up in the base class videoMap and emits the
     * stored video.
     */
    private void loadFromCache(String id, ObservableEmitter<QgVideoInfo> emitter) throws Exception {
        if (id == null) {
            emitter.onComplete();
        }
        QgVideoInfo videoInfo = videoMap.get(id);
        // An entry without game info counts as a miss and only completes, which lets concat move
        // on to the next source.
        if (videoInfo != null && videoInfo.getGameInfo() != null) {
            Logger2.info("QgVideoInfoManager", "loadQgVideoInfo 从内存取到了数据:" + id);
            // A hit emits without calling onComplete, and Observable.concat subscribes to the next
            // source only after the current one completes, so the repository and server stages are
            // not reached.
            emitter.onNext(videoInfo);
        } else {
            Logger2.info("QgVideoInfoManager", "loadQgVideoInfo 从内存获取不到数据:" + id);
            emitter.onComplete();
        }
    }

    /**
     * Server stage of loadVideoInfo: posts the single-video query and emits at most one converted
     * video. The emitter is held by the async callback, so the Observable stays open until a
     * response or failure arrives, and every callback branch ends in onComplete.
     */
    private void loadFromServer(SingleVideoQueryReq req, ObservableEmitter<QgVideoInfo> emitter) throws Exception {
        try {
            // The protobuf request travels as the tag of the UrlParams that NetworkClientUtil
            // posts.
            UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
            NetworkClientUtil.postRequest(ApiUrls.getVideoQueryUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {

                @Override
                public void onSuccess(Response result) {
                    if (result == null) {
                        Logger2.error("QgVideoInfoManager", "loadQgVideoInfo from svr info rsp = null");
                        emitter.onComplete();
                        return;
                    }
                    Logger2.info("QgVideoInfoManager", "loadQgVideoInfo from svr: ret code = " + result.getCode());
                    // Only the code string "2000" is treated as success; any other code completes
                    // with no item.
                    if ("2000".equals(result.getCode())) {
                        // The response extra's trace id becomes the srcKey of the converted video.
                        String srcKey = this.getResponseExtra().getTraceId();

                        VideoInfo videoInfo = (VideoInfo) result.getData();
                        QgVideoInfo videoInfo1 = ProtoConverter.toQgVideoInfo(videoInfo, srcKey);
                        if (videoInfo1 == null) {
                            Logger2.error("QgVideoInfoManager", "loadQgVideoInfo from svr info is null!");
                            emitter.onComplete();
                            return;
                        }
                        // 发射数据
                        Logger2.info("QgVideoInfoManager", "loadQgVideoInfo from svr : 从网络获取到了数据,并保存到缓存：" + videoInfo1);
                        // Handed to the base class cacheVideoInfo before the subscriber sees it.
                        cacheVideoInfo(videoInfo1, true);
                        emitter.onNext(videoInfo1);
                        emitter.onComplete();
                    } else {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    // Transport failures are only logged; the subscriber sees an empty completion,
                    // never onError.
                    Logger2.info("QgVideoInfoManager", "loadQgVideoInfo from svr : " + error.toString());
                    emitter.onComplete();
                }
            });
        } catch (Throwable t) {
            Logger2.error("QgVideoInfoManager", "loadQgVideoInfo from svr : " + t);
        }
    }

    /**
     * Server call behind loadVideoInfoList: posts the id list, converts the reply, merges like
     * states for logged-in users and emits the whole list once.
     */
    private void loadListFromServer(VideoListQueryReq req, ObservableEmitter<ArrayList<QgVideoInfo>> emitter) throws Exception {
        try {
            UrlParams.Builder builder = new UrlParams.Builder();
            builder.setTag(req);
            NetworkClientUtil.postRequest(ApiUrls.getVideoListUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response result) {
                    if (result == null) {
                        Logger2.error("QgVideoInfoManager", "loadQgVideoInfoList from svr info rsp = null");
                        emitter.onComplete();
                        return;
                    }
                    Logger2.info("QgVideoInfoManager", "loadQgVideoInfoList from svr: ret code = " + result.getCode());
                    if ("2000".equals(result.getCode())) {
                        // 网络响应成功
                        // 从 extra 中获取额外的信息
                        String srcKey = this.getResponseExtra().getTraceId();

                        // The list data is cast unchecked; its elements are taken to be VideoInfo.
                        List<VideoInfo> videoInfos = (List<VideoInfo>) result.getData();
                        Map<String, QgVideoInfo> map = new HashMap<>();
                        Logger2.info("QgVideoInfoManager", "loadQgVideoInfoList from svr: videoInfos = " + videoInfos);
                        List<Doc> docs = new ArrayList<Doc>();
                        ArrayList<QgVideoInfo> output = new ArrayList<>();
                        if (videoInfos != null) {
                            for (int i = 0; i < videoInfos.size(); i++) {
                                VideoInfo videoInfo = videoInfos.get(i);
                                // Duplicate ids keep only the first occurrence; for ids a, b, a
                                // the output is a, b with two Docs, so output and docs stay
                                // index-aligned.
                                if (map.containsKey(videoInfo.getVideoId())) {

                                } else {
                                    QgVideoInfo videoInfo1 = ProtoConverter.toQgVideoInfo(videoInfo, srcKey);
                                    map.put(videoInfo1.getVideoId(), videoInfo1);
                                    output.add(videoInfo1);
                                    // The Doc for the thumb-up query is built from the raw proto,
                                    // not from the converted video.
                                    Doc doc = ProtoConverter.toDoc(videoInfo);
                                    docs.add(doc);
                                }
                            }
                        }
                        // For logged-in users the emission waits for the thumb-up query; its
                        // callback runs on success and on failure, so the emitter completes on
                        // both paths.
                        if (LoginHelper.isUserLoggedIn()) {
                            queryUserThumbup(docs, output, (callback) -> {
                                // 同步点赞状态
                                if (callback != null) {
                                    // Each returned like record is matched by video id against the
                                    // output list and sets isLiked to 1 or 0; items without a
                                    // record keep the value ProtoConverter gave them.
                                    for (UserThumbupInfo thumbupInfo : callback) {
                                        for (QgVideoInfo item : output) {
                                            if (item.getVideoId().equals(thumbupInfo.getDocId())) {
                                                item.setIsLiked(thumbupInfo.isThumbuped() ? 1 : 0);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // 发射数据
                                emitter.onNext(output);
                                emitter.onComplete();
                                // Function1 needs a return value, and a Void callback can only
                                // return null.
                                return null;
                            });
                        } else {
                            // 发射数据
                            emitter.onNext(output);
                            emitter.onComplete();
                        }
                    } else {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.info("QgVideoInfoManager", "loadQgVideoInfo from svr : " + error.toString());
                    emitter.onComplete();
                }
            });
        } catch (Throwable t) {
            Logger2.error("QgVideoInfoManager", "loadQgVideoInfo from svr : " + t);
        }
    }

    /**
     * Pushes the video's like flag through the base class thumb-up calls: isLiked 0 cancels, 1
     * likes, and any other value makes no call.
     */
    private void syncLike(QgVideoInfo qgVideoInfo) throws Exception {


        if (qgVideoInfo.getIsLiked() == 0) {
            cancelThumbUp(qgVideoInfo.getVideoId());
        } else if (qgVideoInfo.getIsLiked() == 1) {
            thumbUp(qgVideoInfo.getVideoId());
        }
    }

    /**
     * Thumb-up query with no origin list and no callback; results reach only the base class cache,
     * with liked counts taken from videoList or cachedVideos.
     */
    public void queryThumbup(List<Doc> vs) {
        queryUserThumbup(vs, null, null);
    }

    /**
     * Asks the server which docs the current user has liked. The optional callback gets the raw
     * list, or null on failure or a null response, before any caching. Each record is then passed
     * to cacheVideoInfo as a fresh QgVideoInfo on which only the id, the liked flag and a liked
     * count copied from a matching known video are set.
     */
    public void queryUserThumbup(List<Doc> docs, ArrayList<QgVideoInfo> originVideos, Function1<List<UserThumbupInfo>, Void> callback) {
        ThumbupQueryReq req = new ThumbupQueryReq();
        // The account token identifies whose likes are queried.
        req.setToken(AccountHelper2.getToken());
        req.setDocs(docs);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);

        NetworkClientUtil.postRequest(ApiUrls.getUserThumbUpQueryUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // A null response and a response without data both reach the callback as null.
                List<UserThumbupInfo> userThumbupInfos = response == null ? null : (List<UserThumbupInfo>) response.getData();
                Logger2.info("QgVideoInfoManager", "MediaUserThumbupQuery onSuccess UserThumbupInfo :  " + userThumbupInfos);
                if (callback != null) {
                    callback.invoke(userThumbupInfos);
                }
                // Nothing is cached when there is no list.
                if (userThumbupInfos == null) {
                    return;
                }
                for (int i = 0; i < userThumbupInfos.size(); i++) {
                    QgVideoInfo cacheVideoInfo = new QgVideoInfo();
                    cacheVideoInfo.setVideoId(userThumbupInfos.get(i).getDocId());
                    cacheVideoInfo.setIsLiked(userThumbupInfos.get(i).isThumbuped() ? 1 : 0);
                    // With an origin list the liked count comes from its first item with the same
                    // id.
                    if (originVideos != null && !originVideos.isEmpty()) {
                        for (QgVideoInfo item : originVideos) {
                            if (userThumbupInfos.get(i).getDocId().equals(item.getVideoId())) {
                                cacheVideoInfo.setLikedTimes(item.getLikedTimes());
                                break;
                            }
                        }
                    } else {
                        // Without one, cachedVideos is searched only while videoList is empty,
                        // otherwise videoList is searched. Neither loop breaks, so if an id
                        // appears twice the later item's count wins; with no match the count keeps
                        // the QgVideoInfo default.
                        if (videoList.size() == 0 && cachedVideos.size() > 0) {
                            for (int j = 0; j < cachedVideos.size(); j++) {
                                if (userThumbupInfos.get(i).getDocId().equals(cachedVideos.get(j).getVideoId())) {
                                    cacheVideoInfo.setLikedTimes(cachedVideos.get(j).getLikedTimes());
                                }
                            }
                        } else {
                            for (int j = 0; j < videoList.size(); j++) {
                                if (userThumbupInfos.get(i).getDocId().equals(videoList.get(j).getVideoId())) {
                                    cacheVideoInfo.setLikedTimes(videoList.get(j).getLikedTimes());
                                }
                            }
                        }
                    }
                    // The second argument is true, as in the other cacheVideoInfo calls in this
                    // class.
                    cacheVideoInfo(cacheVideoInfo, true);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                // A failure still calls back with null so that callers waiting on it, such as
                // loadListFromServer, can finish their emission.
                if (callback != null) {
                    callback.invoke(null);
                }
                Logger2.info("QgVideoInfoManager", "MediaUserThumbupQuery onFailure rsp :  " + responseError);

            }
        });
    }

    /**
     * Builds the single-video stream: memory first, then the repository if needFromDao, then the
     * server if fromServer, subscribed on io and observed on the main thread. Returns null for a
     * null id, so callers must check before subscribing. The memory and server stages are made
     * with Observable.create and do no work until subscription.
     */
    public Observable<QgVideoInfo> loadVideoInfo(String videoId, boolean needFromDao, boolean fromServer) {
        Observable<QgVideoInfo> cacheQgReq = Observable.create(emitter -> loadFromCache(videoId, emitter));

        if (videoId == null) {
            return null;
        }
        Observable<QgVideoInfo> daoQgReq = dao.observeVideoInfo(videoId);
        final SingleVideoQueryReq req = new SingleVideoQueryReq();
        req.setVideoId(videoId);
        Observable<QgVideoInfo> serverQgReq = Observable.create(emitter -> loadFromServer(req, emitter));

        // Stages are joined with concat, so each starts only after the one before completes; for
        // example needFromDao false and fromServer true gives memory, then server.
        Observable<QgVideoInfo> value = cacheQgReq;
        if (needFromDao) {
            value = Observable.concat(cacheQgReq, daoQgReq);
        }
        if (fromServer) {
            value = Observable.concat(value, serverQgReq);
        }
        value = value.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return value;
    }


    /**
     * Returns null for a null or empty id list. Otherwise the stream makes one server call through
     * loadListFromServer and emits at most one list, empty when the reply has no data, and
     * completes without an item when the call fails; it is subscribed on io and observed on the
     * main thread.
     */
    public Observable<ArrayList<QgVideoInfo>> loadVideoInfoList(List<String> videoIds, boolean needFromDao, boolean fromServer) {
        if (videoIds == null || videoIds.size() == 0) {
            return null;
        }

        final VideoListQueryReq req = new VideoListQueryReq();
        req.setVideoIds(videoIds);
        Logger2.info("QgVideoInfoManager", "loadQgVideoInfoList : videoIds = " + videoIds + " \n Url = " + ApiUrls.getVideoListUrl());
        Observable<ArrayList<QgVideoInfo>> value = Observable.create(emitter -> {
            loadListFromServer(req, emitter);
        });

        value = value.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return value;
    }


    /**
     * Starts pre-caching a video's stream, only on Wi-Fi; a video with a null URL is logged and
     * then skipped after the network check.
     */
    public void preCacheVideo(QgVideoInfo qgVideoInfo) {
        if (NetworkUtil.isWifiNetwork(BaseApp.getSharedBaseApp())) {
            Logger2.info("QgVideoInfoManager", " preCacheVideo is wifi , start cache videoUrl:"
                    + qgVideoInfo.getVideoUrl());
            if (qgVideoInfo.getVideoUrl() == null) return;
            // The URL-to-id mapping is recorded before the task is created.
            urlToVideoId.put(qgVideoInfo.getVideoUrl(), qgVideoInfo.getVideoId());
            PreCacheTask preCacheTask = new PreCacheTask(qgVideoInfo.getVideoUrl(),
                    new PreCacheCallback() {
                    });
            // The task's stat info is reported through the player manager singleton as soon as the
            // task exists.
            VideoPlayerManager.getInstance(BaseApp.getSharedBaseApp()).reportStatEvent(preCacheTask.getStatInfo(), preCacheTask.getStatKey());
            // Keyed by URL, so pre-caching the same URL twice keeps only the newer task.
            cacheTasks.put(qgVideoInfo.getVideoUrl(), preCacheTask);
        } else {
            Logger2.info("QgVideoInfoManager", " preCacheVideo is not wifi , give up cache videoUrl:"
                    + qgVideoInfo.getVideoUrl());
        }
    }


    /**
     * Reloads the video at the given index of videoList through all three stages and pushes each
     * emitted like flag to the server through syncLike. Indexes at or past the list size and
     * entries without an id are ignored.
     */
    public void loadVideoAt(Context context, int index) {
        List<QgVideoInfo> infos = getVideos();
        if (infos != null && infos.size() > index) {
            if (infos.get(index).getVideoId() != null) {
                // Because the memory stage does not complete on a hit, syncLike runs once for a
                // video found in memory; on a miss it runs for each item the repository and server
                // stages emit.
                getInstance(BaseApp.getSharedBaseApp()).loadVideoInfo(infos.get(index).getVideoId(), true, true)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                                (qgVideoInfo) -> {
                                    syncLike(qgVideoInfo);
                                },
                                (throwable) -> Logger2.error("QgVideoInfoManager", "loadVideoAt error: " + throwable)
                        );
            }
        }
    }

    public void stopPreCache() {
        Logger2.info("QgVideoInfoManager", " preCacheVideo ，stopAllVideoPreCache ");

    }

    /**
     * Entry point for paged queries; it always makes the first attempt, with secondAttempt false.
     */
    public void queryVideoPage(String token, final int pageNo, final int size,
                               final FutureCallback<VideoListResult> callback, final boolean needPreCache, final boolean initQuery) {
        queryVideoPageInternal(token, pageNo, size, callback, needPreCache, initQuery,  false);
    }

    /**
     * Requests one page of the video feed and reports through the callback. Failures carry a
     * Throwable whose message is a code string: "2000" for a null response, null data, a
     * non-success code or an exception while handling the reply, "2001" for an empty page and
     * "4000" for a transport failure.
     */
    public void queryVideoPageInternal(String token, final int pageNo, final int size,
                               final FutureCallback<VideoListResult> callback, final boolean needPreCache, final boolean initQuery, final boolean secondAttempt) {
        VideoQueryReq req = new VideoQueryReq();
        req.setToken(token);
        req.setPageNo(pageNo);
        req.setSize(size);
        // initQuery is sent as the request's insert mark.
        req.setInsertMark(initQuery);

        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        // secondAttempt chooses which page URL ApiUrls returns.
        NetworkClientUtil.postRequest(ApiUrls.getVideoPageUrl(secondAttempt), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response result) {
                if (result == null) {
                    Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + "  response null");
                    if (callback != null) {
                        Throwable throwable = new Throwable("2000");
                        callback.onFailure(throwable);
                    }
                    return;
                }
                try {
                    String code = result.getCode();
                    if ("2000".equals(code)) {
                        String srcKey = this.getResponseExtra().getTraceId();
                        List<VideoInfo> videoInfos = (List<VideoInfo>) result.getData();
                        if (videoInfos == null) {
                            Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + " response data null");
                            if (callback != null) {
                                Throwable throwable = new Throwable("2000");
                                callback.onFailure(throwable);
                            }
                            return;
                        }

                        if (videoInfos.size() <= 0) {
                            Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + " response data size empty");
                            if (callback != null) {
                                Throwable throwable = new Throwable("2001");
                                callback.onFailure(throwable);
                            }
                            return;
                        }
                        VideoListResult output = new VideoListResult();
                        List<QgVideoInfo> videos = new ArrayList<>();
                        List<Doc> docs = new ArrayList<Doc>();
                        // Videos are converted in server order with the trace id as srcKey; unlike
                        // loadListFromServer, duplicates are kept.
                        for (int i = 0; i < videoInfos.size(); i++) {
                            VideoInfo videoInfo = videoInfos.get(i);
                            QgVideoInfo qgVideoInfo = ProtoConverter.toQgVideoInfo(videoInfo, srcKey);
                            videos.add(qgVideoInfo);
                            // Pre-caching starts during conversion, so on Wi-Fi each video with a
                            // URL gets a task before the callback fires.
                            if (needPreCache && qgVideoInfo.getVideoUrl() != null) {
                                preCacheVideo(qgVideoInfo);
                            }
                            Doc doc = ProtoConverter.toDoc(videoInfo);
                            docs.add(doc);
                        }
                        // The like query is not awaited: the callback below gets the videos as
                        // converted, and like states reach only the base class cache when that
                        // query returns.
                        if (LoginHelper.isUserLoggedIn()) {
                            queryThumbup(docs);
                        }
                        output.setVideoList(videos);
                        output.setCode(code);
                        callback.onSuccess(output);
                    } else {
                        Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + " response ret code = " + code);
                        if (callback != null) {
                            Throwable throwable = new Throwable("2000");
                            callback.onFailure(throwable);
                        }

                    }
                } catch (Exception e) {
                    // Exceptions while converting or building the result become a "2000" failure
                    // instead of escaping the network callback.
                    Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + " e = " + e);
                    if (callback != null) {
                        Throwable throwable = new Throwable("2000");
                        callback.onFailure(throwable);
                    }
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                Logger2.error("QgVideoInfoManager", " req video list pageNo = " + pageNo + " ResponseError = " + responseError.toString());
                if (callback != null) {
                    Throwable throwable = new Throwable("4000");
                    callback.onFailure(throwable);
                }

            }
        });

    }

    /**
     * Requests one page of tags and hands the raw list to the callback in a VideoListResult that
     * carries only the tag list. Only that success path calls the callback; a non-success code,
     * null data, an exception or a transport failure is just logged, and the caller then gets
     * neither onSuccess nor onFailure.
     */
    public void queryTagList(String token, final int pageNo, final int size,
                               final FutureCallback<VideoListResult> callback) {
        TagListReq req = new TagListReq();
        req.setPageNo(pageNo);
        req.setSize(size);

        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.getTagListUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response result) {
                if (result == null) {
                    Logger2.error("QgVideoInfoManager", " req video tag list pageNo = " + pageNo + "  response null");
                }
                try {
                    String code = result.getCode();
                    if ("2000".equals(code)) {
                        // Elements are not converted; the list from the response is passed on as
                        // it is.
                        List videoInfos = (List) result.getData();
                        if (videoInfos == null) {
                            return;
                        }
                        VideoListResult output = new VideoListResult();
                        output.setTagList(videoInfos);
                         if (callback != null){
                             callback.onSuccess(output);
                         }
                    } else {
                        Logger2.error("QgVideoInfoManager", " req video tag list pageNo = " + pageNo + " response ret code = " + code);
                    }
                } catch (Exception e) {
                    Logger2.error("QgVideoInfoManager", " req video tag list pageNo = " + pageNo + " e = " + e);

                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                Logger2.error("QgVideoInfoManager", " req video tag list pageNo = " + pageNo + " ResponseError = " + responseError.toString());

            }
        });

    }

    /**
     * Only stored for callers to read back through getPageType.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }


    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    /**
     * Changes what getSrcKey2 returns; the per-video srcKey taken from response trace ids is not
     * affected.
     */
    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    /**
     * Stays set until clearHolder or another setHolder call.
     */
    public void setHolder(MelviNexAdapter.Holder holder) {
        this.holder = holder;
    }

    /**
     * The number of compilation entries ahead of the opened video in the list, which the
     * full-screen list skips when it maps positions back to videos.
     */
    public void setCompilationOffset(int compilationOffset) {
        this.compilationOffset = compilationOffset;
    }

    /**
     * Supplies mod_id and page_id for reportLikeEvent; passing null brings back the fixed fallback
     * ids.
     */
    public void setPageInfo(PageStatInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

}
