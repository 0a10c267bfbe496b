/*
 * Tracks video likes in three places: an in-memory list of videos, a map of videos keyed by id,
 * and a database repository that subclasses supply. The button and double-click handlers first
 * check for a network. They then flip the like state and count on the given object, copy both onto
 * every list entry with the same id, update the text view, and store the object. Last, they post a
 * LikeChangedEvent. toggleLike, thumbUp and cancelThumbUp only send the server request, while
 * refreshVideoLike reloads the server's state and writes it back. Reporting is left to subclasses
 * through reportLikeEvent.
 */
package com.oplus.play.feature.video.internel.manager;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.account.AccountHelper2;
import app.data.video.VideoInfoRepository;
import app.func.Function1;
import app.media.PlayCountFormatter;
import app.net.response.ResponseError;
import net.ralrero.UrlParams;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.media.ThumbupReq;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import id.StringRes;

import logging.Logger2;

import videodata.LikeChangedEvent;

/**
 * @Desc 视频信息管理父类
 */
public abstract class BaseVideoInfoManager {

    //视频列表
    protected List<QgVideoInfo> videoList;
    //Map内存缓存 :以videoId 为key
    protected Map<String, QgVideoInfo> videoMap;
    //DB 表 QgVideoInfo
    protected VideoInfoRepository dao;


    /**
     * Only the list and map are created here; dao stays unset, so a subclass must assign it before
     * any cacheVideoInfo call with flushDb true.
     */
    public BaseVideoInfoManager() {
        TraceWeaver.i(89186);
        videoList = new ArrayList<>();
        // A ConcurrentHashMap rejects null keys, so caching a video whose id is null throws
        // NullPointerException.
        videoMap = new ConcurrentHashMap<>();
        TraceWeaver.o(89186);
    }

    /**
     * 点赞操作，直接设置状态数据
     */
    public void clickVideoLike(Context context, QgVideoInfo videoInfo, int position, TextView tvLikes, String eventType) {
        // Does nothing for a null video; without a network it only shows a toast. Otherwise
        // tvLikes must be non-null whenever isLiked is 0 or 1.
        TraceWeaver.i(89210);
        if (videoInfo != null) {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                ToastUtil.show(StringRes.noNetwork);
            } else {
                Logger2.i("QgVideoInfoManager", " clickVideoLike observe isLiked : " + videoInfo.getIsLiked() + "  position : " + position + " LikedTimes : " + videoInfo.getIsLiked());
                // isLiked 1 means an unlike. Values other than 0 and 1 change nothing, yet the
                // video is still cached and the event is still posted below.
                if (videoInfo.getIsLiked() == 1) {
                    videoInfo.setIsLiked(0);
                    // The count is floored at zero: 5 becomes 4, while 0 stays 0 rather than going
                    // to -1.
                    int likedTimes = videoInfo.getLikedTimes() == 0 ? videoInfo.getLikedTimes() : videoInfo.getLikedTimes() - 1;
                    tvLikes.setText(PlayCountFormatter.formatCount(likedTimes));
                    videoInfo.setLikedTimes(likedTimes);
                    // Every list entry with a matching id is updated, including duplicates and
                    // possibly the same object as videoInfo.
                    for (int j = 0; j < videoList.size(); j++) {
                        if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                            videoList.get(j).setLikedTimes(likedTimes);
                            videoList.get(j).setIsLiked(0);
                        }
                    }
                    // Clearing the double-click flag on unlike lets a later double click in
                    // handleDoubleClick like the video again, since that path checks this flag.
                    PreferenceHelper.setVideoDoubleClickNumber(context, false);
                    // The thumbStatus passed is the state before the click: "1" for a video that
                    // was liked, "0" for one that was not.
                    reportLikeEvent(videoInfo, "click_button", "1", eventType);
                } else if (videoInfo.getIsLiked() == 0) {
                    VideoEventReporter.getInstance().reportLikeVideo(videoInfo.getVideoId());
                    videoInfo.setIsLiked(1);
                    int likedTimes = videoInfo.getLikedTimes();
                    // For example, a count of 3 becomes 4 and the view shows the formatted 4.
                    likedTimes++;
                    tvLikes.setText(PlayCountFormatter.formatCount(likedTimes));
                    videoInfo.setLikedTimes(likedTimes);
                    for (int j = 0; j < videoList.size(); j++) {
                        if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                            videoList.get(j).setLikedTimes(likedTimes);
                            videoList.get(j).setIsLiked(1);
                        }
                    }
                    reportLikeEvent(videoInfo, "click_button", "0", eventType);
                }
                // The video is saved to both the map and the database after either branch, so the
                // cache holds the object just edited.
                cacheVideoInfo(videoInfo, true);
                EventBus2.post(new LikeChangedEvent());
            }

        }
        TraceWeaver.o(89210);
    }

    /**
     * 切换点赞
     * 不做 DB 和 内存缓存的变更
     *
     * @param thumbupCallback 请求结果回调
     */
    public void toggleLike(QgVideoInfo videoInfo, Function1<Boolean, Void> thumbupCallback) {
        // Only sends the request; the local state, map and database are unchanged, and the
        // callback receives the server result. For an isLiked value other than 0 or 1, no request
        // is made and the callback is never called.
        TraceWeaver.i(89190);
        if (videoInfo == null) {
            TraceWeaver.o(89190);
            return;
        }
        if (videoInfo.getIsLiked() == 1) {
            cancelThumbUpWithCallback(videoInfo.getVideoId(), thumbupCallback);
        } else if (videoInfo.getIsLiked() == 0) {
            thumbUpWithCallback(videoInfo.getVideoId(), thumbupCallback);
        }
        TraceWeaver.o(89190);
    }


    /**
     * 双击屏幕点赞
     */
    public void doubleClickLike(QgVideoInfo data, Context context, TextView tvLikes, ImageView ivLikes) {
        TraceWeaver.i(89228);
        // Passes a null eventType through to reportLikeEvent.
        handleDoubleClick(data, context, tvLikes, ivLikes, null);
        TraceWeaver.o(89228);
    }

    /**
     * 双击屏幕点赞
     */
    public void handleDoubleClick(QgVideoInfo videoInfo, Context context, TextView tvLikes, ImageView ivLikes, String eventType) {
        TraceWeaver.i(89230);
        if (videoInfo != null) {
            if (!NetworkStateManager.isNetworkAvailable(context)) {
                ToastUtil.show(StringRes.noNetwork);
            } else {
                // Double click only ever likes and never unlikes. An already liked video just
                // reports a button event with status "0".
                if (videoInfo.getIsLiked() == 0) {
                    VideoEventReporter.getInstance().reportLikeVideo(videoInfo.getVideoId());
                    int likedTimes = videoInfo.getLikedTimes();
                    Logger2.i("QgVideoInfoManager", " updateDoubleVideoInfo observe isLiked : " + videoInfo.getIsLiked() + " LikeNumber : " + videoInfo.getLikedTimes() + " DoubleClickNumber : " + PreferenceHelper.isVideoDoubleClick(context));
                    // The like event is reported before the preference check, so it is sent even
                    // when the flag blocks the state change.
                    reportLikeEvent(videoInfo, "double_click_screen", "0", eventType);
                    // The preference flag allows one double-click like at a time: once set,
                    // further double clicks report but change nothing until clickVideoLike clears
                    // it on an unlike. For example, count 3 with the flag clear becomes 4 and sets
                    // the flag.
                    if (!PreferenceHelper.isVideoDoubleClick(context)) {
                        PreferenceHelper.setVideoDoubleClickNumber(context, true);
                        likedTimes++;
                        videoInfo.setLikedTimes(likedTimes);
                        videoInfo.setIsLiked(1);
                        ivLikes.setSelected(true);
                        tvLikes.setText(PlayCountFormatter.formatCount(likedTimes));
                        // The liked count and isLiked state are mirrored into videoList entries
                        // here, as in the button path.
                        for (int j = 0; j < videoList.size(); j++) {
                            if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                                videoList.get(j).setLikedTimes(likedTimes);
                                videoList.get(j).setIsLiked(1);
                            }
                        }
                        cacheVideoInfo(videoInfo, true);
                        EventBus2.post(new LikeChangedEvent());
                    }
                } else {
                    reportLikeEvent(videoInfo, "click_button", "0", eventType);
                }

            }
        }
        TraceWeaver.o(89230);
    }

    /**
     * 更新视频点赞数量，缓存以及 DB 数据
     */
    public void refreshVideoLike(QgVideoInfo videoInfo, int position, Function1<QgVideoInfo, Void> callback) {
        // videoInfo must be non-null; the log line reads its id before any check.
        TraceWeaver.i(89239);
        Logger2.i("BaseVideoInfoManager", " updateVideoLike video id : " + videoInfo.getVideoId());
        //更新videoInfo srcKey
        QgVideoInfoManager.getInstance(BaseApp.getInstance()).loadVideoInfo(videoInfo.getVideoId(), true, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    Logger2.i("QgVideoInfoManager", " updateVideoLike observe isLiked : " + data.getIsLiked() + "  position : " + position + " like number :" + data.getLikedTimes());
                    // Only the liked flag is mirrored into the list here; the count is applied to
                    // videoInfo alone at the assignment below.
                    if (data.getIsLiked() == 1) {
                        videoInfo.setIsLiked(1);
                        for (int j = 0; j < videoList.size(); j++) {
                            if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                                videoList.get(j).setIsLiked(1);
                            }
                        }
                    } else if (data.getIsLiked() == 0) {
                        videoInfo.setIsLiked(0);
                        for (int j = 0; j < videoList.size(); j++) {
                            if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                                videoList.get(j).setIsLiked(0);
                            }
                        }
                    }
                    //处理 videoInfo 的数据
                    for (int j = 0; j < videoList.size(); j++) {
                        if (videoList.get(j).getVideoId() != null && videoList.get(j).getVideoId().equals(videoInfo.getVideoId())) {
                            // like 点击的videoInfo 没有srcKey
                            if (videoInfo.getSrcKey() == null) {
                                videoInfo.setSrcKey(videoList.get(j).getSrcKey());
                            }
                        }
                    }
                    videoInfo.setLikedTimes(data.getLikedTimes());
                    if (callback != null) {
                        // The callback runs before caching, with videoInfo updated in place.
                        callback.invoke(videoInfo);
                    }
                    //更新 DB
                    data.setLikedTimes(data.getLikedTimes());
                    // The freshly loaded object, not videoInfo, replaces the map entry and is
                    // saved, so the two may differ in fields such as srcKey.
                    cacheVideoInfo(data, true);
                });
        TraceWeaver.o(89239);
    }


    /**
     * 保存视频信息
     * DB表QgVideoInfo  内存缓存Map<String, QgVideoInfo> videoMap
     */
    public void cacheVideoInfo(QgVideoInfo videoInfo, boolean flushDb) {
        TraceWeaver.i(89224);
        if (videoInfo == null) {
            TraceWeaver.o(89224);
            return;
        }
        //更新内存缓存
        try {
            // put replaces any earlier entry for the same id, so the map keeps only the latest
            // object per video.
            videoMap.put(videoInfo.getVideoId(), videoInfo);
        } catch (OutOfMemoryError error) {
            // An OutOfMemoryError here is only logged, and the database step below still runs.
            Logger2.e("BaseVideoInfoManager", "oom " + error.getMessage());
            error.printStackTrace();
        }

        //更新DB
        if (flushDb) {
            try {
                Logger2.i("BaseVideoInfoManager", "save db video=" + videoInfo);
                // The save happens through the repository's background call, so this method
                // returns before the write is finished.
                dao.saveInBackground(videoInfo);
            } catch (OutOfMemoryError error) {
                Logger2.e("BaseVideoInfoManager", "oom " + error.getMessage());
                error.printStackTrace();
            }
        }
        TraceWeaver.o(89224);
    }


    /**
     * 点赞  mediaId = docId
     */
    public void thumbUp(String docId) {
        TraceWeaver.i(89203);
        // Fire-and-forget form: the server's answer is only logged.
        thumbUpWithCallback(docId, null);
        TraceWeaver.o(89203);
    }

    /**
     * 点赞  mediaId = docId
     */
    public void thumbUpWithCallback(String docId, Function1<Boolean, Void> thumbupCallback) {
        TraceWeaver.i(89206);
        // The request carries the account token and the document id; the same shape is sent to the
        // cancel URL in cancelThumbUpWithCallback.
        ThumbupReq req = new ThumbupReq();
        req.setToken(AccountHelper2.getToken());
        req.setDocId(docId);
        Logger2.i("BaseVideoInfoManager", "Thumbup req mediaId : " + docId);
        UrlParams.Builder build = new UrlParams.Builder();
        build.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.getThumbUpUrl(), build.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(89159);
                TraceWeaver.o(89159);
            }

            @Override
            public void onSuccess(Response rsp) {
                TraceWeaver.i(89161);
                // The response data is cast to Boolean and passed through as is, so the callback
                // can receive null if the server sends no data.
                Boolean setThumbup = (Boolean) rsp.getData();
                if (thumbupCallback != null) {
                    thumbupCallback.invoke(setThumbup);
                }
                Logger2.i("BaseVideoInfoManager", "ThumbupCancel onSuccess ThumbupResultList setThumbup :  " + setThumbup);
                TraceWeaver.o(89161);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(89166);
                if (thumbupCallback != null) {
                    // Any failure reaches the callback as false, the same value as an unsuccessful
                    // result, so callers cannot tell the two apart.
                    thumbupCallback.invoke(false);
                }
                Logger2.i("BaseVideoInfoManager", "Thumbup onFailure rsp :  " + error);
                TraceWeaver.o(89166);
            }
        });
        TraceWeaver.o(89206);
    }


    /**
     * 取消点赞 mediaId
     */
    public void cancelThumbUp(String docId) {
        TraceWeaver.i(89194);
        // Fire-and-forget form: the server's answer is only logged.
        cancelThumbUpWithCallback(docId, null);
        TraceWeaver.o(89194);
    }

    /**
     * 取消点赞 mediaId
     */
    public void cancelThumbUpWithCallback(String docId, Function1<Boolean, Void> thumbupCallback) {
        TraceWeaver.i(89196);
        ThumbupReq req = new ThumbupReq();
        req.setToken(AccountHelper2.getToken());
        req.setDocId(docId);
        UrlParams.Builder build = new UrlParams.Builder();
        build.setTag(req);
        NetworkClientUtil.postRequest(ApiUrls.getCancelThumbUpUrl(), build.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(89140);
                TraceWeaver.o(89140);
            }

            @Override
            public void onSuccess(Response rsp) {
                TraceWeaver.i(89142);
                Boolean data = (Boolean) rsp.getData();
                if (thumbupCallback != null) {
                    thumbupCallback.invoke(data);
                }
                Logger2.i("BaseVideoInfoManager", "ThumbupCancel onSuccess ThumbupResultList :  " + data);
                TraceWeaver.o(89142);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(89147);
                if (thumbupCallback != null) {
                    // Failure is reported as false here too, matching the like request.
                    thumbupCallback.invoke(false);
                }
                Logger2.i("BaseVideoInfoManager", "ThumbupCancel onFailure rsp :  " + error);
                TraceWeaver.o(89147);
            }
        });
        TraceWeaver.o(89196);
    }

    /**
     * Subclasses decide where like events go. thumbStatus is "0" or "1" as a string, and eventType
     * may be null from doubleClickLike.
     */
    protected abstract void reportLikeEvent(QgVideoInfo videoInfo, String eventId, String thumbStatus, String eventType);

}
