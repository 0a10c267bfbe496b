/*
 * Fetches short-video lists for a feed. On page 0 it requests 9 ad videos, and it also gets one
 * normal video: it replays a video cached in shared preferences when one exists, or else requests
 * one from the network. Later pages only request ad videos, using the default page size of 10. All
 * network requests go through QgVideoInfoManager with a ResultCallback2, which turns failure into
 * a null result. On page 0, processData shares tempVideoInfoList between the ad path and the
 * normal path: the first list it processes is stored, and any later list has videos with matching
 * videoIds removed before its callback runs.
 */
package com.oplus.play.feature.video.internel.manager

import app.account.AccountHelper2
import com.google.common.util.concurrent.FutureCallback
import com.oplus.play.core.util.NetworkStateManager as NetworkUtil
import com.nearme.play.model.data.entity.QgVideoInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.PreferenceStore as SharedPreferencesHelper
import logging.Logger2
import videodata.VideoListResult

/**
 * @desc 小视频数据管理
 */
class VideoDataMgr {

    /**
     * Preferences file in which cacheNotExposeVideo writes the video and from which cacheVideo
     * reads it.
     */
    private val FILE_NAME = "quickgame.video.list"

    /**
     * Key under which one QgVideoInfo is stored as JSON.
     */
    private val FIRST_VIDEO = "next_video"

    /**
     * Null until the helper getter first creates it.
     */
    private var mHelper: SharedPreferencesHelper? = null

    /**
     * First video list processed since the last requestDataList call. While it is null,
     * processData stores the next list instead of filtering it.
     */
    private var tempVideoInfoList: List<QgVideoInfo>? = null

    init {
        TraceWeaver.i(83462)
        TraceWeaver.o(83462)
    }

    /**
     * 过滤已经获取的小视频列表数据
     *
     * @param video      当前数据源
     * @param filterList 需要过滤的数据源
     * @return 过滤后的数据源
     */
    private fun filterVideoInfo(
        video: List<QgVideoInfo>?,
        filterList: List<QgVideoInfo>?
    ): List<QgVideoInfo>? {
        // Each return path calls TraceWeaver.o with the same id passed to i, so trace pairs close
        // on every branch.
        TraceWeaver.i(83499)
        // A null result lets processData keep the result's list unchanged.
        if (video == null) {
            TraceWeaver.o(83499)
            return null
        }
        if (filterList == null) {
            TraceWeaver.o(83499)
            return video
        }
        // Nested scan by videoId that keeps the order of video. Example: video ids [a, b, c] with
        // filter ids [b] gives [a, c].
        val newList = ArrayList<QgVideoInfo>()
        for (v in video) {
            var isNew = true
            for (info in filterList) {
                if (v.videoId == info.videoId) {
                    isNew = false
                    break
                }
            }
            if (isNew) {
                newList.add(v)
            }
        }
        TraceWeaver.o(83499)
        return newList
    }


    private val cacheVideo: QgVideoInfo?
        get() {
            TraceWeaver.i(83509)
            try {
                // If the stored value is not a String, the cast throws, and the catch below turns
                // that into null.
                val value = helper.getValue(FIRST_VIDEO, "") as String
                val videoInfo =
                    JsonHelper.fromJsonDefault(value, QgVideoInfo::class.java)
                // A cached video without gameInfo counts as no cache, so requestDataList falls
                // back to the network request.
                if (videoInfo == null || videoInfo.gameInfo == null) {
                    TraceWeaver.o(83509)
                    return null
                }
                TraceWeaver.o(83509)
                return videoInfo
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TraceWeaver.o(83509)
            return null
        }

    private val helper: SharedPreferencesHelper
        get() {
            TraceWeaver.i(83505)
            // Created on first access with the app context. No locking guards this check.
            if (null == mHelper) {
                mHelper = SharedPreferencesHelper(
                    BaseApp.getSharedBaseApp(),
                    FILE_NAME
                )
            }
            TraceWeaver.o(83505)
            return mHelper as SharedPreferencesHelper
        }

    /**
     * 数据处理
     *
     * @param isAd     是否为广告
     * @param result   请求结果
     * @param callback 回调
     */
    private fun processData(
        isAd: Boolean,
        result: VideoListResult?,
        callback: ((Boolean, Boolean, VideoListResult?) -> Unit)?
    ) {
        TraceWeaver.i(83481)
        // Tells the caller whether its list was de-duplicated against the list processed earlier.
        var filter = false
        val tag = ("processData video" + (if (isAd) "_ad" else ""))
        Logger2.log(TAG, "$tag data return: $result")
        Logger2.log(TAG, tag + " data size1: " + result?.videoList?.size)
        // 简单过滤处理
        if (null != tempVideoInfoList) {
            Logger2.log(TAG, "$tag data filter")
            filter = true
            // filterVideoInfo returns null when the result or its list is null, and in that case
            // the result is left untouched.
            val videos = filterVideoInfo(result?.videoList, tempVideoInfoList)
            if (null != videos) {
                result?.videoList = videos
            }
            Logger2.log(TAG, tag + " data size2: " + result?.videoList?.size)
        } else {
            // If this list is null, tempVideoInfoList stays null, and the next call stores its
            // list rather than filtering it.
            tempVideoInfoList = result?.videoList
        }
        // Runs even when result is null after a failed request, so the caller is still notified.
        callback?.invoke(isAd, filter, result)
        TraceWeaver.o(83481)
    }


    /**
     * 请求视频列表(每页10条)
     */
    private fun requestVideoList(
        page: Int,
        isAd: Boolean,
        callback: (VideoListResult?) -> Unit
    ) {
        TraceWeaver.i(83463)

        // Default page size of 10, used for ad pages after page 0.
        requestVideoList(page, 10, isAd, callback)
        TraceWeaver.o(83463)
    }


    /**
     * 缓存第一个视频数据
     */
    fun cacheNotExposeVideo(data: QgVideoInfo) {
        TraceWeaver.i(83507)
        // Stored as JSON. cacheVideo later ignores the entry if its gameInfo is missing.
        helper.putValueAsync(FIRST_VIDEO, JsonHelper.toJsonDefault(data))
        TraceWeaver.o(83507)
    }

    /**
     * 请求小视频数据
     * 第一页：请求广告视频，普通视频优先取缓存，否则请求网络
     * 其他页：只请求广告视频
     *
     * @param page       分页下标
     * @param callback   数据回调
     * @param adCallback 广告视频数据回调
     */
    fun requestDataList(
        page: Int,
        callback: ((Boolean, VideoListResult?) -> Unit)?,
        adCallback: ((Boolean, VideoListResult?) -> Unit)?
    ) {
        TraceWeaver.i(83470)
        // Reset before the null-callback check, so even a call that returns early clears the
        // de-duplication state from the previous request.
        tempVideoInfoList = null
        if (null == callback) {
            TraceWeaver.o(83470)
            return
        }
        Logger2.log(TAG, "start request video data: page=$page")
        // Page 0 issues two requests: 9 ad videos, and 1 normal video taken from the cache or the
        // network. Both feed processData.
        if (page == 0) {
            // =================== 请求广告 ===================

            requestVideoList(
                page,
                9,
                isAd = true,
                callback = { result ->
                    TraceWeaver.i(83322)
                    Logger2.log(
                        TAG,
                        "广告视频 data return: $result"
                    )
                    processData(
                        true,
                        result,
                        object : (Boolean, Boolean, VideoListResult?) -> Unit {
                            override fun invoke(
                                isAd: Boolean,
                                filter: Boolean,
                                result: VideoListResult?
                            ) {
                                TraceWeaver.i(83293)
                                adCallback?.invoke(filter, result)
                                TraceWeaver.o(83293)
                            }
                        })
                    TraceWeaver.o(83322)
                }
            )

            // =================== 请求视频 ===================
            // 请求缓存数据
            val videoInfo = cacheVideo
            // 缓存存在时使用缓存数据（无网络则不处理），否则请求网络数据
            if (null != videoInfo) {
                Logger2.log(TAG, "请求普通视频 来源缓存 gameInfo=" + (videoInfo.gameInfo == null))
                // Without a network connection, the cached video is not delivered and callback is
                // never called, although the ad request above has already been sent.
                val isNetWorkAvailable: Boolean = NetworkUtil.isNetworkAvailable(BaseApp.getSharedBaseApp())
                if (!isNetWorkAvailable) {
                    TraceWeaver.o(83470)
                    return
                }
                val result = VideoListResult()
                // Wraps the cached video in a one-item result, so it passes through the same
                // filtering as a network result.
                result.videoList = listOf(videoInfo)
                processData(
                    false,
                    result,
                    object : (Boolean, Boolean, VideoListResult?) -> Unit {
                        override fun invoke(
                            isAd: Boolean,
                            filter: Boolean,
                            result: VideoListResult?
                        ) {
                            TraceWeaver.i(83357)
                            // The cached video is delivered through callback, as a normal video.
                            callback.invoke(filter, result)
                            TraceWeaver.o(83357)
                        }
                    })

            } else {
                Logger2.log(TAG, "请求普通视频 来源网络")
                // Asks for page 0 with a page size of 1, for the single normal video.
                requestVideoList(
                    0,
                    1,
                    isAd = false,
                    callback = { result ->
                        TraceWeaver.i(83396)
                        Logger2.log(
                            TAG,
                            "普通视频 data return: $result"
                        )
                        processData(false, result, object :
                            (Boolean, Boolean, VideoListResult?) -> Unit {
                            override fun invoke(
                                isAd: Boolean,
                                filter: Boolean,
                                result: VideoListResult?
                            ) {
                                TraceWeaver.i(83374)
                                callback.invoke(filter, result)
                                TraceWeaver.o(83374)
                            }
                        })
                        TraceWeaver.o(83396)
                    }
                )
            }
        } else {
            // Later pages skip processData, so adCallback always receives true as its filter flag
            // and the list is not de-duplicated.
            requestVideoList(
                page,
                isAd = true,
                callback = { result ->
                    TraceWeaver.i(83417)
                    Logger2.log(
                        TAG,
                        "广告视频 data return: $result"
                    )
                    adCallback?.invoke(true, result)
                    TraceWeaver.o(83417)
                }
            )
        }
        TraceWeaver.o(83470)
    }


    /**
     * 请求小游戏视频
     */
    private fun requestVideoList(
        page: Int,
        pageSize: Int,
        isAd: Boolean,
        callback: (VideoListResult?) -> Unit
    ) {
        TraceWeaver.i(83467)
        // Sends the AccountHelper2 token with each request. ResultCallback2 adapts the future
        // callback to the plain lambda.
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp())
            .queryVideoPageInternal(
                AccountHelper2.getToken(), page, pageSize,
                ResultCallback2(callback),
                true, false, isAd
            )
        TraceWeaver.o(83467)
    }

    companion object {

        /**
         * Log tag used by every Logger2 call in this class.
         */
        const val TAG = "VideoDataMgr"
    }

    /**
     * On success, passes the result through unchanged. On failure, it drops the Throwable and
     * passes null, so callers must treat a null result as a failed request.
     */
    class ResultCallback2 internal constructor(private val callback: ((VideoListResult?) -> Unit)?) :
        FutureCallback<VideoListResult> {

        override fun onSuccess(result: VideoListResult?) {
            TraceWeaver.i(83433)
            callback?.invoke(result)
            TraceWeaver.o(83433)
        }

        override fun onFailure(t: Throwable) {
            TraceWeaver.i(83437)
            callback?.invoke(null)
            TraceWeaver.o(83437)
        }
    }
}
