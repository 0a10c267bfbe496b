/*
 * Singleton that fetches short-video data for the tag, compilation and feed screens and keeps it
 * in the list, map and cache it inherits from BaseVideoInfoManager. loadVideoInfo returns an Rx
 * stream that always reads memory and can also merge in a database and a server source. The three
 * paged queries post a request, convert each returned VideoInfo with ProtoConverter, can start
 * Wi-Fi pre-caching, and, for a logged-in user, ask the server for like state. They then report to
 * a FutureCallback. The like-state reply goes back through cacheVideoInfo, taking like counts from
 * videoList, or from thumbupCache while the list is empty, so callers should install the current
 * list with setVideoList or appendVideoList first.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.instance.RequiredServiceHolder;

import videodata.PreCacheCallback;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.CompilationVideoInfo;
import com.heytap.instant.game.web.proto.media.ComplicationVideoReq;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.TagContentReq;
import com.heytap.instant.game.web.proto.media.TagVideoInfo;
import com.heytap.instant.game.web.proto.media.ThumbupQueryReq;
import com.heytap.instant.game.web.proto.media.UserThumbupInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.model.data.entity.QgVideoCompilationInfo;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.MelviNexLabelAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

import app.media.PlayStat;
import app.media.ProtoConverter;

import app.net.response.ResponseError;

import pagestat.PageStatInfo;

import playback.VideoPlayerManager;

import app.data.video.VideoInfoRepository;

import net.ralrero.UrlParams;

import app.stat2.StatAgent;
import app.stat2.StatContext;

import videodata.PreCacheTask;
import videodata.VideoListResult;

/**
 * Description : 视频信息管理类,管理视频的来源
 */
public class QgLabelVideoInfoManager extends BaseVideoInfoManager {

    private static final String TAG = "QgLabelVideoInfoManager";
    /**
     * Created on the first getInstance call and then reused; the static block below only sets it
     * to null again at class load.
     */
    private static QgLabelVideoInfoManager instance;
    /**
     * Context from the first getInstance call; later calls pass other contexts that are ignored.
     */
    private final Context context;
    /**
     * Gives reportLikeEvent its mod_id and page_id; while it is null the event uses fixed ids
     * instead.
     */
    private PageStatInfo pageInfo;
    public int pageIndex;
    /**
     * 预加载的任务
     */
    private final Map<String, PreCacheTask> preCacheTasks;
    /**
     * 任务管理  key 是视频URL
     */
    private final Map<String, String> videoIdByUrl;
    /**
     * 预加载的flag
     */
    private final Map<String, Boolean> preCacheFlags;
    /**
     * Only read in queryUserThumbup, as the source of like counts while videoList is empty.
     */
    private final List<QgVideoInfo> thumbupCache;
    /**
     * Read and cleared only through getHolder and clearHolder, and set by setHolder.
     */
    private MelviNexLabelAdapter.Holder holder;
    public int pageCursor = 0;
    public int pageSize = 0;
    public int retryCount = 0;

    static {
        // Runs once at class load; the field would start null anyway, so only the paired trace
        // calls matter here.
        TraceWeaver.i(89762);
        instance = null;
        TraceWeaver.o(89762);
    }

    private QgLabelVideoInfoManager(Context context) {
        TraceWeaver.i(89644);
        // ConcurrentHashMap rejects null keys and values, so preCacheVideo needs both a non-null
        // URL and a non-null video id to store an entry.
        preCacheTasks = new ConcurrentHashMap<>();
        videoIdByUrl = new ConcurrentHashMap<>();
        preCacheFlags = new ConcurrentHashMap<>();
        thumbupCache = new ArrayList<>();
        this.context = context;
        // dao is an inherited field; loadVideoInfo uses it as the database source.
        dao = RequiredServiceHolder.getInstance(VideoInfoRepository.class);
        TraceWeaver.o(89644);
    }

    /**
     * Synchronized so that racing first calls still create only one instance, which every later
     * call returns unchanged.
     */
    public static synchronized QgLabelVideoInfoManager getInstance(Context context) {
        TraceWeaver.i(89639);
        if (instance == null) {
            instance = new QgLabelVideoInfoManager(context);
        }
        TraceWeaver.o(89639);
        return instance;
    }

    /**
     * Runs when the Observable is subscribed. It looks the id up in the inherited videoMap and
     * emits the stored object on a hit. On a miss it completes with no item, so a merged stream
     * just relies on its other sources.
     */
    private void loadFromCache(String videoId, ObservableEmitter emitter) throws Exception {
        if (videoId == null) {
            emitter.onComplete();
        }
        QgVideoInfo qgVideoInfo = videoMap.get(videoId);
        if (qgVideoInfo != null) {
            Logger2.i(TAG, "loadQgVideoInfo \u4ece\u5185\u5b58\u53d6\u5230\u4e86\u6570\u636e:" + videoId);
            emitter.onNext(qgVideoInfo);
        } else {
            Logger2.i(TAG, "loadQgVideoInfo \u4ece\u5185\u5b58\u83b7\u53d6\u4e0d\u5230\u6570\u636e:" + videoId);
            emitter.onComplete();
        }
    }

    /**
     * Posts the single-video query. On code "2000" with data that converts, it caches the video,
     * emits it and completes. A null response, any other code, a null conversion and a transport
     * failure all complete without an item, so subscribers get an empty stream instead of an
     * error. Exceptions thrown while the request is built or posted are only logged.
     */
    private void loadFromServer(SingleVideoQueryReq singleVideoQueryReq, ObservableEmitter emitter) throws Exception {
        try {
            UrlParams.Builder build = new UrlParams.Builder().setTag(singleVideoQueryReq);
            NetworkClientUtil.postRequest(ApiUrls.getVideoQueryUrl(), build.build(), Response.class, new ResponseCallback<Response>() {
                {
                    TraceWeaver.i(89307);
                    TraceWeaver.o(89307);
                }

                @Override
                public void onSuccess(Response response) {
                    // Every exit path calls TraceWeaver.o with the number passed to TraceWeaver.i,
                    // which is why each early return below repeats it.
                    TraceWeaver.i(89313);
                    if (response != null) {
                        Logger2.i(TAG, "loadQgVideoInfo from svr: ret code = " + response.getCode());
                        String code = response.getCode();
                        // Only the code "2000" counts as success. Any other code completes here
                        // without emitting anything.
                        if (!"2000".equals(code)) {
                            emitter.onComplete();
                            TraceWeaver.o(89313);
                            return;
                        }
                        // The trace id from the response extras is stamped on the converted video;
                        // reportLikeEvent later sends it as trace_id.
                        String extra = getResponseExtra().getTraceId();
                        QgVideoInfo videoInfo = ProtoConverter.toQgVideoInfo((VideoInfo) response.getData(), extra);
                        if (videoInfo == null) {
                            Logger2.e(TAG, "loadQgVideoInfo from svr info is null!");
                            emitter.onComplete();
                            TraceWeaver.o(89313);
                            return;
                        }
                        Logger2.i(TAG, "loadQgVideoInfo from svr : \u4ece\u7f51\u7edc\u83b7\u53d6\u5230\u4e86\u6570\u636e,\u5e76\u4fdd\u5b58\u5230\u7f13\u5b58\uff1a" + videoInfo);
                        // The video goes to cacheVideoInfo before subscribers receive it, with the
                        // same true flag that queryUserThumbup passes.
                        cacheVideoInfo(videoInfo, true);
                        emitter.onNext(videoInfo);
                        emitter.onComplete();
                    } else {
                        Logger2.e(TAG, "loadQgVideoInfo from svr info rsp = null");
                        emitter.onComplete();
                    }
                    TraceWeaver.o(89313);
                }

                @Override
                public void onFailure(ResponseError responseError) {
                    TraceWeaver.i(89324);
                    Logger2.i(TAG, "loadQgVideoInfo from svr : " + responseError.toString());
                    emitter.onComplete();
                    TraceWeaver.o(89324);
                }
            });
        } catch (Throwable e) {
            // Swallowed here, so a failure to send the request produces neither an item nor an
            // error on the emitter.
            Logger2.e(TAG, "loadQgVideoInfo from svr : " + e);
        }

    }

    /**
     * 加载视频信息
     *
     * @param videoId    视频ID
     * @param loadFromDB 是否从本地加载缓存视频信息
     * @param loadFromSV 是否从服务器加载视频信息
     * @return 视频信息
     */
    public Observable<QgVideoInfo> loadVideoInfo(String videoId, boolean loadFromDB, boolean loadFromSV) {
        TraceWeaver.i(89657);
        // The memory source is always part of the result; the database and server sources are
        // added only when their flags are set.
        Observable<QgVideoInfo> cache = Observable.create(emitter -> loadFromCache(videoId, emitter));
        // For a null id the method returns null rather than an empty Observable, so callers must
        // check before subscribing.
        if (videoId == null) {
            TraceWeaver.o(89657);
            return null;
        }
        Observable<QgVideoInfo> dbSource = dao.observeVideoInfo(videoId);
        SingleVideoQueryReq singleVideoQueryReq = new SingleVideoQueryReq();
        singleVideoQueryReq.setVideoId(videoId);
        // Observable.create is lazy: the server request is only posted when the merged stream is
        // subscribed, and it is posted again on every new subscription.
        Observable<QgVideoInfo> serverSource = Observable.create(emitter -> loadFromServer(singleVideoQueryReq, emitter));
        if (loadFromDB) {
            // merge subscribes to all sources at once and interleaves their items. With both flags
            // true a subscriber can get the same video several times: once from memory, once from
            // the server, plus whatever the database observable emits, in any order.
            cache = Observable.merge(cache, dbSource);
        }
        if (loadFromSV) {
            cache = Observable.merge(cache, serverSource);
        }
        // subscribeOn(io) moves the subscription work, such as the map lookup and request posting,
        // off the main thread; observeOn delivers every item on the main thread.
        Observable rxObservable = cache.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        TraceWeaver.o(89657);
        return rxObservable;
    }

    /**
     * Requests one page of the feed and reports through callback. onSuccess gets the converted
     * list with code "2000". onFailure gets a Throwable whose message is "2000" for a null,
     * unreadable or non-success reply, "2001" for an empty page, and "4000" for a transport error.
     * isInsert is passed to the server as the insert mark.
     */
    public void queryVideoList(String token, int pageNo, int pageSize, final FutureCallback<VideoListResult> callback, final boolean isPreCache, final boolean isInsert) {
        TraceWeaver.i(89668);
        VideoQueryReq videoQueryReq = new VideoQueryReq();
        videoQueryReq.setToken(token);
        videoQueryReq.setPageNo(pageNo);
        videoQueryReq.setSize(pageSize);
        videoQueryReq.setInsertMark(isInsert);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(videoQueryReq);
        NetworkClientUtil.postRequest(ApiUrls.getVideoPageUrl(false), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(89343);
                TraceWeaver.o(89343);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(89346);
                if (response == null) {
                    Logger2.e(TAG, " req video list pageNo = " + pageNo + "  response null");
                    if (callback != null) {
                        // Reported with the same "2000" message as a bad reply; only an empty page
                        // ("2001") and a transport error ("4000") are told apart.
                        callback.onFailure(new Throwable("2000"));
                    }
                    TraceWeaver.o(89346);
                    return;
                }

                try {
                    String finalCode = response.getCode();
                    List<VideoInfo> dataList;
                    if ("2000".equals(finalCode)) {
                        String traceId = getResponseExtra().getTraceId();

                        Object data = response.getData();
                        if (data == null) {
                            Logger2.e(TAG, " req video list pageNo = " + pageNo + " response data null");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2000"));
                            }
                            TraceWeaver.o(89346);
                            return;
                        }
                        // Unchecked cast: data of another type throws ClassCastException, which
                        // the catch below reports as "2000".
                        dataList = (List<VideoInfo>) data;
                        if (dataList.size() <= 0) {

                            Logger2.e(TAG, " req video list pageNo = " + pageNo + " response data size empty");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2001"));
                            }
                            TraceWeaver.o(89346);
                            return;
                        }


                        VideoListResult videoListResult = new VideoListResult();
                        List<QgVideoInfo> videos = new ArrayList<>();
                        List<Doc> docs = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoInfo videoInfo = dataList.get(i);
                            QgVideoInfo video = ProtoConverter.toQgVideoInfo(videoInfo, traceId);
                            videos.add(video);
                            // Pre-caching also needs a non-null URL here, and inside preCacheVideo
                            // it happens only on Wi-Fi.
                            if (isPreCache) {
                                if (video.getVideoUrl() != null) {
                                    preCacheVideo(video);
                                }
                            }
                            // Docs are built from the raw proto, not the converted video, and are
                            // used only for the like-state query.
                            docs.add(ProtoConverter.toDoc(videoInfo));
                        }
                        // queryUserThumbup caches fresh QgVideoInfo objects rather than changing
                        // the ones in videos, so the list handed to the callback does not get the
                        // like flags from it.
                        if (LoginHelper.isUserLoggedIn()) {
                            queryUserThumbup(docs);
                        }
                        videoListResult.setVideoList(videos);
                        videoListResult.setCode(finalCode);
                        callback.onSuccess(videoListResult);
                    } else {
                        Logger2.e(TAG, " req video list pageNo = " + pageNo + " response ret code = " + finalCode);
                        if (callback != null) {
                            callback.onFailure(new Throwable("2000"));
                        }
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, " req video list pageNo = " + pageNo + " e = " + e);
                    if (callback != null) {
                        callback.onFailure(new Throwable("2000"));
                    }
                }
                TraceWeaver.o(89346);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(89374);
                Logger2.e(TAG, " req video list pageNo = " + pageNo + " ResponseError = " + error.toString());
                if (callback != null) {
                    // "4000" marks a transport failure, as opposed to the "2000"/"2001" replies
                    // handled in onSuccess.
                    callback.onFailure(new Throwable("4000"));
                }
                TraceWeaver.o(89374);
            }
        });
        TraceWeaver.o(89668);
    }

    /**
     * Empties and refills the inherited videoList in place instead of replacing the reference, so
     * a list already returned by getVideoList sees the new contents. A null argument just leaves
     * the list empty.
     */
    public void setVideoList(List<QgVideoInfo> list) {
        TraceWeaver.i(89674);
        clearVideoList();
        if (list != null) {
            videoList.addAll(list);
        }
        TraceWeaver.o(89674);
    }

    public void setHolder(MelviNexLabelAdapter.Holder holder) {
        TraceWeaver.i(89716);
        this.holder = holder;
        TraceWeaver.o(89716);
    }

    public void setPageInfo(PageStatInfo pageInfo) {
        TraceWeaver.i(89728);
        this.pageInfo = pageInfo;
        TraceWeaver.o(89728);
    }

    //预加载视频,仅在wifi下开始缓存
    public void preCacheVideo(final QgVideoInfo videoInfo) {
        // On Wi-Fi it maps the URL to the video id and stores a new PreCacheTask under the URL,
        // reporting the task's stat info to VideoPlayerManager. Calling it again for the same URL
        // replaces both earlier entries.
        TraceWeaver.i(89706);
        boolean isWifi = NetworkUtil.isWifiNetwork(BaseApp.getSharedBaseApp());
        if (isWifi) {
            Logger2.i(TAG, " preCacheVideo is wifi , start cache videoUrl:" + videoInfo.getVideoUrl());
            // The URL check comes after the Wi-Fi check, so off Wi-Fi a video with a null URL is
            // only logged.
            if (videoInfo.getVideoUrl() == null) {
                TraceWeaver.o(89706);
                return;
            }
            videoIdByUrl.put(videoInfo.getVideoUrl(), videoInfo.getVideoId());
            PreCacheTask task = new PreCacheTask(videoInfo.getVideoUrl(), new PreCacheCallback() {
                {
                    TraceWeaver.i(89436);
                    TraceWeaver.o(89436);
                }
            });
            // The stat event is reported as soon as the task is created, before it is stored in
            // the map.
            VideoPlayerManager.getInstance(BaseApp.getSharedBaseApp()).reportStatEvent(task.getStatInfo(), task.getStatKey());
            preCacheTasks.put(videoInfo.getVideoUrl(), task);
        } else {
            Logger2.i(TAG, " preCacheVideo is not wifi , give up cache videoUrl:" + videoInfo.getVideoUrl());
        }
        TraceWeaver.o(89706);
    }

    //只打印日志，不停止任何预加载任务
    public void stopAllPreCache() {
        TraceWeaver.i(89710);
        Logger2.i(TAG, " preCacheVideo \uff0cstopAllVideoPreCache ");
        TraceWeaver.o(89710);
    }

    /**
     * 预加载下一个视频
     *
     * @param playPosition 当前播放的
     */
    public void prefetchNextVideo(Context context, int playPosition) {
        TraceWeaver.i(89724);
        // For example, playPosition 3 with five videos loads index 4; with four videos, nothing is
        // loaded.
        int nextPosition = playPosition + 1;
        List<QgVideoInfo> videoList = getVideoList();
        if (videoList != null && videoList.size() > nextPosition) {
            QgVideoInfo next = videoList.get(nextPosition);
            String videoId = next.getVideoId();
            // loadVideoInfo returns null for a null id, so this check also keeps the chained
            // subscribe from running on null.
            if (videoId == null) {
                TraceWeaver.o(89724);
                return;
            }
            // Both the database and server flags are set, so applyLikeState can run once for each
            // copy the merged stream emits.
            QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadVideoInfo(videoList.get(nextPosition).getVideoId(), true, true).observeOn(AndroidSchedulers.mainThread())
                    .subscribe((videoInfo -> {
                        applyLikeState(videoInfo);
                    }), throwable -> Logger2.e(TAG, "prefetchNextVideo error: " + throwable));
        }
        TraceWeaver.o(89724);

    }

    /**
     * Converts the isLiked flag into a call to the inherited thumbUp or cancelThumbUp. 0 cancels
     * and 1 likes; any other value changes nothing.
     */
    private void applyLikeState(QgVideoInfo qgVideoInfo) throws Exception {
        if (qgVideoInfo.getIsLiked() == 0) {
            cancelThumbUp(qgVideoInfo.getVideoId());
        } else if (qgVideoInfo.getIsLiked() == 1) {
            thumbUp(qgVideoInfo.getVideoId());
        }
    }

    /**
     * 分类下的视频列表
     *
     * @param pageNo 分页页数
     */
    public void queryTagVideos(String content, String extra, int pageNo, int size, final FutureCallback<VideoListResult> callback, final boolean isPreCache) {
        // Works like queryVideoList with the same failure messages, except that the token comes
        // from AccountHelper2 and not from the caller. content and extra are sent as the content
        // and data source, and the page sits inside a TagVideoInfo. A null or empty list both give
        // "2001".
        TraceWeaver.i(89743);
        TagContentReq labelContentReq = new TagContentReq();
        labelContentReq.setToken(AccountHelper2.getToken());
        labelContentReq.setContent(content);
        labelContentReq.setDataSource(extra);
        labelContentReq.setPageNo(pageNo);
        labelContentReq.setSize(size);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(labelContentReq);
        NetworkClientUtil.postRequest(ApiUrls.getTagVideoUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(89491);
                TraceWeaver.o(89491);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(89493);
                if (response == null) {
                    Logger2.e(TAG, " req video label list pageNo = " + pageNo + "  response null");
                    if (callback != null) {
                        callback.onFailure(new Throwable("2000"));
                    }
                    TraceWeaver.o(89493);
                    return;
                }
                try {
                    String finalCode = response.getCode();
                    if ("2000".equals(finalCode)) {
                        String traceId = getResponseExtra().getTraceId();
                        TagVideoInfo tagVideoInfo;

                        Object data = response.getData();
                        if (data == null) {
                            Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response data null");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2000"));
                            }
                            TraceWeaver.o(89493);
                            return;
                        }
                        tagVideoInfo = (TagVideoInfo) data;
                        // Data of another type fails the cast above and is reported as "2000" by
                        // the catch.
                        List<VideoInfo> dataList = tagVideoInfo.getVideoInfos();
                        if (dataList == null || dataList.size() == 0) {
                            Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response data size empty");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2001"));
                            }
                            TraceWeaver.o(89493);
                            return;
                        }
                        VideoListResult videoListResult = new VideoListResult();
                        List<QgVideoInfo> videos = new ArrayList<>();
                        List<Doc> docs = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoInfo videoInfo = dataList.get(i);
                            QgVideoInfo video = ProtoConverter.toQgVideoInfo(videoInfo, traceId);
                            videos.add(video);
                            if (isPreCache) {
                                // No URL check here; on Wi-Fi preCacheVideo returns early for a
                                // null URL, and off Wi-Fi it only logs.
                                preCacheVideo(video);
                            }
                            docs.add(ProtoConverter.toDoc(videoInfo));
                        }
                        if (LoginHelper.isUserLoggedIn()) {
                            queryUserThumbup(docs);
                        }
                        videoListResult.setVideoList(videos);
                        videoListResult.setCode(finalCode);
                        callback.onSuccess(videoListResult);
                    } else {
                        Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response ret code = " + finalCode);
                        if (callback != null) {
                            callback.onFailure(new Throwable("2000"));
                        }
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, " req video label list pageNo = " + pageNo + " e = " + e);
                    if (callback != null) {
                        callback.onFailure(new Throwable("2000"));
                    }
                }
                TraceWeaver.o(89493);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(89523);
                Logger2.e(TAG, " req video label list pageNo = " + pageNo + " ResponseError = " + error.toString());
                if (callback != null) {
                    callback.onFailure(new Throwable("4000"));
                }
                TraceWeaver.o(89523);
            }
        });
        TraceWeaver.o(89743);
    }

    /**
     * 合集下的视频列表
     *
     * @param pageNo 分页页数
     */
    public void queryCompilationVideos(String id, String extra, int pageNo, int size, final FutureCallback<VideoListResult> callback, final boolean isPreCache) {
        // Works like queryTagVideos, but for a compilation id. A null list and an empty list both
        // give "2001". On the first page the banner is turned into an extra header entry.
        TraceWeaver.i(89749);
        ComplicationVideoReq complicationVideoReq = new ComplicationVideoReq();
        complicationVideoReq.setToken(AccountHelper2.getToken());
        complicationVideoReq.setId(id);
        complicationVideoReq.setPageNo(pageNo);
        complicationVideoReq.setSize(size);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(complicationVideoReq);
        NetworkClientUtil.postRequest(ApiUrls.getCompilationUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(89557);
                TraceWeaver.o(89557);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(89560);
                if (response == null) {
                    Logger2.e(TAG, " req video label list pageNo = " + pageNo + "  response null");
                    if (callback != null) {
                        callback.onFailure(new Throwable("2000"));
                    }
                    TraceWeaver.o(89560);
                    return;
                }
                try {
                    String finalCode = response.getCode();
                    List<VideoInfo> dataList;
                    CompilationVideoInfo complicationVideoInfo;
                    if ("2000".equals(finalCode)) {
                        String traceId = getResponseExtra().getTraceId();
                        Object data = response.getData();
                        if (data == null) {
                            Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response data null");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2000"));
                            }
                            TraceWeaver.o(89560);
                            return;
                        }
                        complicationVideoInfo = (CompilationVideoInfo) data;
                        dataList = complicationVideoInfo.getVideoInfos();
                        // Checked before the banner is read, and reported as "2001" like the empty
                        // case below.
                        if (dataList == null) {
                            Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response data null");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2001"));
                            }
                            TraceWeaver.o(89560);
                            return;
                        }
                        String banner = complicationVideoInfo.getBanner();
                        if (dataList.size() <= 0) {
                            Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response data size empty");
                            if (callback != null) {
                                callback.onFailure(new Throwable("2001"));
                            }
                            TraceWeaver.o(89560);
                            return;
                        }
                        VideoListResult videoListResult = new VideoListResult();
                        List<QgVideoInfo> videos = new ArrayList<>();
                        // pageNo 0 counts as the first page. The header entry carries only a
                        // QgVideoCompilationInfo with the banner as cover, with no video id, URL
                        // or trace id. For example, a first page of 10 videos yields 11 entries,
                        // and a second page yields 10.
                        if (pageNo == 0) {
                            QgVideoInfo video = new QgVideoInfo();
                            QgVideoCompilationInfo qgComplicationInfo = new QgVideoCompilationInfo();
                            qgComplicationInfo.setCover(banner);
                            video.setQgVideoCompilationInfo(qgComplicationInfo);
                            videos.add(video);
                        }
                        // The header entry adds no Doc, so the like query covers only the real
                        // videos.
                        List<Doc> docs = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            VideoInfo videoInfo = dataList.get(i);
                            QgVideoInfo video = ProtoConverter.toQgVideoInfo(videoInfo, traceId);
                            videos.add(video);
                            if (isPreCache) {
                                preCacheVideo(video);
                            }
                            docs.add(ProtoConverter.toDoc(videoInfo));
                        }
                        if (LoginHelper.isUserLoggedIn()) {
                            queryUserThumbup(docs);
                        }
                        videoListResult.setVideoList(videos);
                        videoListResult.setCode(finalCode);
                        callback.onSuccess(videoListResult);
                    } else {
                        Logger2.e(TAG, " req video label list pageNo = " + pageNo + " response ret code = " + finalCode);
                        if (callback != null) {
                            callback.onFailure(new Throwable("2000"));
                        }
                    }

                } catch (Exception e) {
                    Logger2.e(TAG, " req video label list pageNo = " + pageNo + " e = " + e);
                    if (callback != null) {
                        callback.onFailure(new Throwable("2000"));
                    }
                }
                TraceWeaver.o(89560);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(89599);
                Logger2.e(TAG, " req video label list pageNo = " + pageNo + " ResponseError = " + error.toString());
                if (callback != null) {
                    callback.onFailure(new Throwable("4000"));
                }
                TraceWeaver.o(89599);
            }
        });
        TraceWeaver.o(89749);
    }

    /**
     * 查询用户对视频的点赞状态
     */
    public void queryUserThumbup(List<Doc> docs) {
        // The result goes only into the cache, and failures are only logged; callers get nothing
        // back. Each returned doc becomes a new QgVideoInfo with the doc id and isLiked (true
        // becomes 1, false becomes 0). It also gets the like count of the entry with the same id,
        // and is then passed to cacheVideoInfo.
        TraceWeaver.i(89670);
        ThumbupQueryReq thumbupQueryReq = new ThumbupQueryReq();
        thumbupQueryReq.setToken(AccountHelper2.getToken());
        thumbupQueryReq.setDocs(docs);
        UrlParams.Builder urlParamsBuilder = new UrlParams.Builder();
        urlParamsBuilder.setTag(thumbupQueryReq);
        NetworkClientUtil.postRequest(ApiUrls.getUserThumbUpQueryUrl(), urlParamsBuilder.build(),
                Response.class, new ResponseCallback<Response>() {
                    {
                        TraceWeaver.i(89396);
                        TraceWeaver.o(89396);
                    }

                    @Override
                    public void onSuccess(Response rsp) {
                        TraceWeaver.i(89400);
                        if (rsp == null || rsp.getData() == null) {
                            Logger2.e(TAG, "MediaUserThumbupQuery onSuccess invalid rsp :  " + rsp);
                            TraceWeaver.o(89400);
                            return;
                        }
                        List<UserThumbupInfo> userThumbupInfoList = (List<UserThumbupInfo>) rsp.getData();
                        Logger2.i(TAG, "MediaUserThumbupQuery onSuccess UserThumbupInfo :  " + userThumbupInfoList);
                        for (int j = 0; j < userThumbupInfoList.size(); j++) {
                            QgVideoInfo qgVideoInfo = new QgVideoInfo();
                            qgVideoInfo.setVideoId(userThumbupInfoList.get(j).getDocId());
                            qgVideoInfo.setIsLiked(userThumbupInfoList.get(j).isThumbuped() ? 1 : 0);
                            // 当前列表为空时从 thumbupCache 中取点赞次数
                            if (videoList.size() == 0 && thumbupCache.size() > 0) {
                                for (int i = 0; i < thumbupCache.size(); i++) {
                                    // equals is called on the doc id, so every returned doc must
                                    // have one. If several cached entries share the id, the last
                                    // match sets the count.
                                    if (userThumbupInfoList.get(j).getDocId().equals(thumbupCache.get(i).getVideoId())) {
                                        qgVideoInfo.setLikedTimes(thumbupCache.get(i).getLikedTimes());
                                    }
                                }
                            } else {
                                for (int i = 0; i < videoList.size(); i++) {
                                    if (userThumbupInfoList.get(j).getDocId().equals(videoList.get(i).getVideoId())) {
                                        qgVideoInfo.setLikedTimes(videoList.get(i).getLikedTimes());
                                    }
                                }
                            }
                            // Called for every returned doc, even one that matched no entry in
                            // either list.
                            cacheVideoInfo(qgVideoInfo, true);
                        }
                        TraceWeaver.o(89400);
                    }

                    @Override
                    public void onFailure(ResponseError responseError) {
                        TraceWeaver.i(89415);
                        Logger2.i(TAG, "MediaUserThumbupQuery onFailure rsp :  " + responseError);
                        TraceWeaver.o(89415);
                    }
                });
        TraceWeaver.o(89670);
    }

    @Override
    protected void reportLikeEvent(QgVideoInfo info, String isLiked, String isLaunch, String ftId) {
        TraceWeaver.i(89730);
        String modId;
        String pageId;
        if (pageInfo != null) {
            modId = pageInfo.moduleId;
            pageId = pageInfo.pageId;
        } else {
            // Fixed module and page ids, used only when setPageInfo has not been called or was
            // given null.
            modId = "120";
            pageId = "1201";
        }

        StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE, StatContext.getDefaultType(true))
                .add("mod_id", modId)
                .add("page_id", pageId)
                .add("cont_type", "4")
                .add("cont_id", info.getVideoId())
                .add("alg_id", info.getSrcKey())
                .add("click_type", isLiked)
                .add("is_cancel", isLaunch)
                .add("trace_id", info.getTraceId())
                .add("experiment_id", ftId)
                .add("ad_trace_id", ProtoConverter.emptyToNull(info.getAdTraceId()));
        // At most one of video_tag_id and video_collect_id is added, with the tag id taking
        // precedence. Each branch calls send exactly once.
        if (PlayStat.getVideoTagId() != null) {
            statAgent.add("video_tag_id", PlayStat.getVideoTagId()).send();
        } else if (PlayStat.getVideoCollectId() != null) {
            statAgent.add("video_collect_id", PlayStat.getVideoCollectId()).send();
        } else {
            statAgent.send();
        }
        TraceWeaver.o(89730);

    }

    /**
     * Adds to the end of the shared list in place; list must not be null, because addAll throws on
     * null.
     */
    public void appendVideoList(List<QgVideoInfo> list) {
        TraceWeaver.i(89677);
        List<QgVideoInfo> videos = this.videoList;
        if (videos != null) {
            videos.addAll(list);
        }
        TraceWeaver.o(89677);
    }

    /**
     * Returns the inherited list itself, not a copy, so a caller's edits change what
     * prefetchNextVideo and queryUserThumbup read.
     */
    public List<QgVideoInfo> getVideoList() {
        TraceWeaver.i(89673);
        List<QgVideoInfo> videos = this.videoList;
        TraceWeaver.o(89673);
        return videos;
    }

    /**
     * Clears in place, so references obtained from getVideoList are emptied too.
     */
    public void clearVideoList() {
        TraceWeaver.i(89680);
        if (videoList != null) {
            videoList.clear();
        }
        TraceWeaver.o(89680);
    }

    public MelviNexLabelAdapter.Holder getHolder() {
        TraceWeaver.i(89715);
        MelviNexLabelAdapter.Holder holder1 = holder;
        TraceWeaver.o(89715);
        return holder1;
    }

    /**
     * The manager is a process-wide singleton, so the holder stays referenced until this is called
     * or setHolder replaces it.
     */
    public void clearHolder() {
        TraceWeaver.i(89719);
        this.holder = null;
        TraceWeaver.o(89719);
    }

}
