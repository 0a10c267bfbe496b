/*
 * Chooses which cached splash screen to show at launch and keeps the per-day show counters, skip
 * flags and video downloads of the cached list up to date. A received list enters through
 * updateCachedSplashes, which merges it with the in-memory cachedSplashes, starts video downloads
 * and hands the result to SplashCache. startMatching then loads the cache if needed, and
 * matchSplash picks the first eligible entry. Image splashes go back through
 * SplashCallback.onSplashReady, while gif and video splashes are put in splashEntity and shown by
 * starting SplashVideoAndGifActivity in place of the current activity. recordSplashEvent updates
 * counters after a show, click or skip, and when no entry stays eligible it stores an invalid time
 * that makes matchSplash fail at once for the rest of that calendar day.
 */
package splash3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.splash2.SplashCache
import app.splash2.SplashStats
import callback.DownloadCallback
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.heytap.cdo.splash.domain.dto.SplashDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.UrlUtil
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity
import com.oplus.play.feature.splash.internel.ui.view.SplashVideoAndGifActivity
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import appcontext.AppContextHolder
import imageloader.DisplayOptions
import imageloader.GlideImageLoader
import splash.plugin.SplashListener
import app.splash.SplashImageLoader
import logging.Logger2
import splash.SplashDataMapper
import app.card.util.Failure
import app.card.util.Success
import splash2.SplashVideoCache
import java.util.Calendar

class SplashManager {

    init {
        TraceWeaver.i(80911)
        TraceWeaver.o(80911)
    }

    /**
     * Receives the result of matchSplash; while it is null, success and failure results are
     * dropped without notice.
     */
    private var listener: SplashCallback? = null
    /**
     * Only stored and handed back by getLaunchListener; nothing in this class calls it.
     */
    private var launchListener: SplashListener? = null
    /**
     * Set by matchSplash for gif and media splashes just before SplashVideoAndGifActivity starts,
     * so that screen can read the chosen entry; image splashes leave it unchanged.
     */
    var splashEntity: SplashEntity? = null
        private set
    /**
     * Set to true once startSplashActivity has launched the splash screen; this class never resets
     * it.
     */
    var activityStarted = false
    /**
     * Read by startMatching, which skips matchSplash when it is true; this class never writes it,
     * so callers set it.
     */
    var dataMatched = false
    /**
     * In-memory splash list shared by matching, event recording and video bookkeeping; it stays
     * null or empty until initCache or updateCachedSplashes fills it, and saveVideoDownloaded
     * replaces it wholesale.
     */
    private var cachedSplashes: List<SplashDataEntity>? = null

    companion object {
        /**
         * Volatile so the double-checked lock in findOrCreate never hands another thread a partly
         * built instance.
         */
        @Volatile
        private var instance: SplashManager? = null

        @JvmStatic
        fun getInstance(): SplashManager {
            TraceWeaver.i(81214)
            val manager = findOrCreate()
            TraceWeaver.o(81214)
            return manager
        }

        /**
         * The outer null check avoids taking the lock once the instance exists; the inner one
         * stops two threads that both saw null from each creating a manager.
         */
        private fun findOrCreate(): SplashManager {
            TraceWeaver.i(80854)
            if (instance == null) {
                synchronized(SplashManager::class.java) {
                    if (instance == null) {
                        instance = SplashManager()
                    }
                }
            }
            val manager = instance!!
            TraceWeaver.o(80854)
            return manager
        }

        private fun onDayFinished(manager: SplashManager) {
            TraceWeaver.i(81209)
            // Runs on the caller's thread after each recorded event; when no splash is still eligible
            // today, the current time is stored so matchSplash can skip today entirely.
            if (manager.pickValidSplash(manager.cachedSplashes) == null) {
                Logger2.d("splash_v1", "当天全部所有闪屏展示完成")
                SplashCache.setInvalidTime(System.currentTimeMillis())
            }
            TraceWeaver.o(81209)
        }
    }

    fun setListener(listener: SplashCallback?) {
        TraceWeaver.i(81181)
        this.listener = listener
        TraceWeaver.o(81181)
    }

    fun setLaunchListener(iLaunch: SplashListener) {
        TraceWeaver.i(80928)
        launchListener = iLaunch
        TraceWeaver.o(80928)
    }

    fun getLaunchListener(): SplashListener? {
        TraceWeaver.i(80931)
        val launch = launchListener
        TraceWeaver.o(80931)
        return launch
    }

    /**
     * Each DTO is mapped together with the cached entity of the same contentId, or with null when
     * there is none or the cache is empty. If the cached list holds two entries with one
     * contentId, associateBy keeps the later one. Every mapped entity goes through downloadVideo,
     * so media entries start downloading and expired ones lose their files. The result fully
     * replaces cachedSplashes, so cached entries whose id is absent from the new list are dropped.
     */
    fun updateCachedSplashes(list: List<SplashDto>) {
        TraceWeaver.i(80952)
        val entities = mutableListOf<SplashDataEntity>()
        if (cachedSplashes.isNullOrEmpty()) {
            entities.addAll(list.map {
                val entity = SplashDataMapper.mapSplashData(it, null)
                downloadVideo(entity)
                entity
            })
            Logger2.d("splash_v1", "updateCacheSplashList localList 新列表创建完成")
        } else {
            val map = cachedSplashes?.associateBy { it.contentId }
            entities.addAll(list.map { dto ->
                val existing = map?.get(dto.contentId)
                if (existing == null) {
                    // A contentId not seen before clears the stored invalid time; 0 is the epoch,
                    // which does not fall on today's date, so matchSplash runs again today even
                    // after onDayFinished marked the day done.
                    SplashCache.setInvalidTime(0L)
                }
                val entity = SplashDataMapper.mapSplashData(dto, existing)
                downloadVideo(entity)
                entity
            })
            Logger2.d("splash_v1", "updateCacheSplashList localList 旧列表更新完成")
        }
        cachedSplashes = entities
        // Saved before preloadVideos because saveVideoDownloaded reloads the list from
        // SplashCache; saving later would let it read and write back the older list.
        SplashCache.saveSplashList(entities)
        // Marks media entries whose final video file already exists as downloaded, so
        // selectValidSplash can return them without another download.
        preloadVideos(entities)
        // Lets matchSplash tell an empty result after saved data, reported as cache_failed, from
        // one where no list was ever stored.
        PreferenceHelper.setSplashSaveData(BaseApp.getSharedBaseApp(), true)
        TraceWeaver.o(80952)
    }

    /**
     * Entry point of the launch flow: fills the cache if the in-memory list is empty, then picks
     * and dispatches a splash unless dataMatched is already set. The result arrives through the
     * listener or through an activity start.
     */
    fun startMatching() {
        TraceWeaver.i(80922)
        initCache()
        Logger2.d("splash_v1", "进行匹配数据")
        if (!dataMatched) {
            matchSplash()
        }
        TraceWeaver.o(80922)
    }

    /**
     * Loads the cached list ahead of time and calls SplashImageLoader.initialize; it does no
     * matching.
     */
    fun initSplash() {
        TraceWeaver.i(80920)
        Logger2.d("splash_v1", "initSplash")
        initCache()
        SplashImageLoader.initialize()
        TraceWeaver.o(80920)
    }

    /**
     * Any action type stamps lastTime and adds one to dayNumber, which checkFrequency compares
     * with frequencyTimes. Types 1, 3 and 4 also set forceSwitch, which isSkipKept then uses to
     * drop the entry unless keepSkip is set; type 2 only logs. An id with no matching entry still
     * saves the list and runs onDayFinished.
     */
    fun recordSplashEvent(id: Long, actionType: Int) {
        TraceWeaver.i(81187)
        // A contentId of 0 is ignored before any state changes.
        if (id == 0L) {
            Logger2.d("splash_v1", "updateSplash contentId is 0L")
            TraceWeaver.o(81187)
            return
        }
        if (cachedSplashes.isNullOrEmpty()) {
            Logger2.d("splash_v1", "updateSplash localList isNullOrEmpty")
            TraceWeaver.o(81187)
            return
        }
        cachedSplashes?.find { it.contentId == id }?.apply {
            lastTime = System.currentTimeMillis()
            dayNumber += 1
            when (actionType) {
                1, 4 -> {
                    forceSwitch = true
                    Logger2.d(
                        "splash_v1",
                        "onClickSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = $frequencyTimes 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                    )
                }
                3 -> {
                    forceSwitch = true
                    Logger2.d(
                        "splash_v1",
                        "onSkipSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = $frequencyTimes 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                    )
                }
                2 -> {
                    Logger2.d(
                        "splash_v1",
                        "onShowSplash 最后显示时间 = $lastTime 显示次数 = $dayNumber 显示上限 = $frequencyTimes 显示内容Id = $contentId 是否点击/跳过 = $forceSwitch"
                    )
                }
            }
        }
        // Saved even when no entry matched the id; onDayFinished then checks whether any splash is
        // still eligible today.
        SplashCache.saveSplashList(cachedSplashes)
        onDayFinished(this)
        TraceWeaver.o(81187)
    }

    /**
     * Reads from SplashCache only while the in-memory list is null or empty, so a list already set
     * by updateCachedSplashes is not overwritten by stored data.
     */
    private fun initCache() {
        TraceWeaver.i(80924)
        Logger2.d("splash_v1", "initCache")
        if (cachedSplashes.isNullOrEmpty()) {
            cachedSplashes = loadCachedSplashes()
        }
        TraceWeaver.o(80924)
    }

    /**
     * The invalid-time check comes first, so a day already marked done ends without scanning the
     * list. Failures reach the listener as reason 7 when nothing can be shown and as 5 when the
     * chosen splash could not be loaded.
     */
    private fun matchSplash() {
        TraceWeaver.i(80933)
        val isInvalid = isSameDay(System.currentTimeMillis(), SplashCache.getInvalidTime())
        if (isInvalid) {
            Logger2.d("splash_v1", "闪屏全部失效 结束闪屏流程")
            SplashStats.reportSplashFail(1, "all_invalid")
            listener?.onSplashFailed(null, 7)
            TraceWeaver.o(80933)
            return
        }

        val selectedSplash = selectValidSplash(cachedSplashes)
        if (selectedSplash != null) {
            Logger2.d("splash_v1", "闪屏获取成功$selectedSplash")
            // A showType other than gif, image or media produces no callback at all.
            when (selectedSplash.showType) {
                "gif" -> {
                    // Gif splashes are not loaded here; only the data entity is passed on to the
                    // activity through splashEntity.
                    splashEntity = SplashEntity().apply { splashDto = selectedSplash }
                    startSplashActivity()
                }

                "image" -> {
                    val imageEntity = buildSplashEntity(selectedSplash)
                    // The image path succeeds only when buildSplashEntity produced a drawable; a
                    // missing logo does not fail it.
                    if (isSplashEntityValid(imageEntity)) {
                        Logger2.d("splash_v1", "闪屏图片获取成功")
                        listener?.onSplashReady(imageEntity)
                    } else {
                        Logger2.d("splash_v1", "闪屏图片获取失败")
                        SplashStats.reportSplashFail(2, null)
                        listener?.onSplashFailed(selectedSplash, 5)
                    }
                }

                "media" -> {
                    val videoEntity = SplashEntity()
                    // Requires a non-empty video URL; otherwise the chain yields Failure and is
                    // reported with 1004.
                    val result = selectedSplash.splashVideo
                        ?.takeIf { !it.videoUrl.isNullOrEmpty() }
                        ?.let {
                            videoEntity.videoUrl = getLocalVideoPath(selectedSplash.splashVideo?.videoUrl)
                            videoEntity.splashDto = selectedSplash
                            Logger2.d("splash_v1", "闪屏视频url = ${videoEntity.videoUrl}")
                            // getLocalVideoPath returns null when no final file exists. This
                            // return leaves matchSplash itself after closing the trace, so a
                            // missing local file is reported once as 1002 and never reaches the
                            // 1004 check below.
                            videoEntity.videoUrl.isNullOrEmpty().takeIf { it }?.let {
                                reportVideoFailure(selectedSplash, "1002")
                                TraceWeaver.o(80933)
                                return
                            } ?: run {
                                Logger2.d("splash_v1", "闪屏视频获取成功")
                                splashEntity = videoEntity
                                startSplashActivity()
                                Success(Unit)
                            }
                        } ?: Failure()

                    if (result is Failure) {
                        reportVideoFailure(selectedSplash, "1004")
                    }
                }
            }
        } else {
            Logger2.d("splash_v1", "获取闪屏为空 结束闪屏流程")
            // Only reports the stats failure when a list had been saved before; the listener gets
            // reason 7 either way.
            if (PreferenceHelper.isSplashSaveData()) {
                SplashStats.reportSplashFail(
                    1,
                    "cache_failed${SplashStats.currentStatus}"
                )
                Success(Unit)
            } else {
                Failure()
            }
            listener?.onSplashFailed(null, 7)
        }
        TraceWeaver.o(80933)
    }

    /**
     * Media types return null. Other types load showUrl with memory and disk caching off. The
     * drawable is cast to GifDrawable when the URL is a gif URL, and the logo bitmap is attached
     * only if logoPic is set and the loader returns a Bitmap. The entity is returned even with a
     * null drawable, which isSplashEntityValid then rejects.
     */
    private fun buildSplashEntity(dto: SplashDataEntity): SplashEntity? {
        TraceWeaver.i(80965)
        var entity: SplashEntity? = null
        if (!isMediaType(dto.showType)) {
            val loader = GlideImageLoader(AppContextHolder.getContext())
            val options = DisplayOptions.Builder()
                .setCacheInMemory(false)
                .setCacheOnDisk(false)
                .build()
            val isGif = dto.showUrl?.let { UrlUtil.isGifUrl(it) }
            val drawable =
                SplashImageLoader.loadImage(loader, options, dto.showUrl, false)
            entity = SplashEntity().apply {
                if (drawable != null) {
                    this.drawable = when (isGif) {
                        true -> {
                            drawable as GifDrawable
                        }

                        else -> {
                            drawable as Drawable
                        }
                    }
                }
                splashDto = dto
            }

            dto.logoPic
                ?.let {
                    val bitmap =
                        SplashImageLoader.loadLogo(loader, options, dto)
                    if (bitmap is Bitmap) {
                        entity.logoBitmap = bitmap
                    }
                }

            Logger2.d("splash_v1", "splash contentId=${dto.contentId} url=${dto.showUrl}")
        }

        TraceWeaver.o(80965)
        return entity
    }

    /**
     * Returns the first entry in list order that is inside its time window, not dropped after a
     * skip or click, and under today's show limit. A media entry qualifies only once its video is
     * fully downloaded; otherwise a download starts and the scan moves on, so a later image can be
     * shown instead. Each failed check overwrites SplashStats.currentStatus, so after a null
     * result it holds the last failure, e.g. 4 when the last otherwise eligible entry was an
     * undownloaded video.
     */
    private fun selectValidSplash(list: List<SplashDataEntity>?): SplashDataEntity? {
        TraceWeaver.i(81089)
        if (list.isNullOrEmpty()) {
            SplashStats.currentStatus = 0
            TraceWeaver.o(81089)
            return null
        }
        Logger2.d("splash_v1", "获取有效闪屏")
        for (item in list) {
            if (isSplashValid(item) && !isSkipKept(item) && !checkFrequency(item)) {
                Logger2.d("splash_v1", "获取有效闪屏是类型 = ${item.showType}")
                if (isMediaType(item.showType)) {
                    Logger2.d(
                        "splash_v1",
                        "获取有效闪屏是视频 视频完整性 = ${item.isVideoDownloadComplete}"
                    )
                    if (item.isVideoDownloadComplete) {
                        SplashStats.reportSplashFail(7, "1009")
                        TraceWeaver.o(81089)
                        return item
                    }
                    downloadVideo(item)
                    SplashStats.reportSplashFail(7, "1010")
                    SplashStats.currentStatus = 4
                } else {
                    TraceWeaver.o(81089)
                    return item
                }
            }
        }
        TraceWeaver.o(81089)
        return null
    }

    /**
     * Same eligibility checks as selectValidSplash but without the media download requirement.
     * onDayFinished uses it to decide whether anything remains for today, so an undownloaded video
     * still counts as remaining.
     */
    private fun pickValidSplash(list: List<SplashDataEntity>?): SplashDataEntity? {
        TraceWeaver.i(81143)
        if (list.isNullOrEmpty()) {
            TraceWeaver.o(81143)
            return null
        }
        for (item in list) {
            if (isSplashValid(item) && !isSkipKept(item) && !checkFrequency(item)) {
                TraceWeaver.o(81143)
                return item
            }
        }
        TraceWeaver.o(81143)
        return null
    }

    private fun loadCachedSplashes(): List<SplashDataEntity>? {
        TraceWeaver.i(81173)
        val cached = SplashCache.loadSplashList(true)
        Logger2.d("splash_v1", "getCacheSplashList = $cached")
        TraceWeaver.o(81173)
        return cached
    }

    /**
     * Reloads the stored list instead of editing cachedSplashes, flags the entry with the same
     * contentId as fully downloaded, and makes that reloaded list the in-memory cache before
     * saving it.
     */
    private fun saveVideoDownloaded(entity: SplashDataEntity) {
        TraceWeaver.i(81007)
        val list = SplashCache.loadSplashList(false)
        list?.find { it.contentId == entity.contentId }?.apply {
            isVideoDownloadComplete = true
            Logger2.d("splash_v1", "视频保存本地完成")
        }
        cachedSplashes = list
        SplashCache.saveSplashList(list)
        TraceWeaver.o(81007)
    }

    /**
     * Starts SplashVideoAndGifActivity from whatever FeatureManager reports as the current
     * activity, turns off the transition animation and finishes that activity, so the splash
     * screen takes its place.
     */
    private fun startSplashActivity() {
        TraceWeaver.i(80937)
        val intent = Intent()
        intent.setClass(FeatureManager.getCurrentActivity(), SplashVideoAndGifActivity::class.java)
        FeatureManager.getCurrentActivity().startActivity(intent)
        FeatureManager.getCurrentActivity().overridePendingTransition(0, 0)
        FeatureManager.getCurrentActivity().finish()
        activityStarted = true
        TraceWeaver.o(80937)
    }

    /**
     * Returns the absolute path of the fully downloaded file for url, or null when only a
     * temporary file or nothing exists. The temporary file lookup only feeds the 1008 stats report
     * and does not change the result.
     */
    private fun getLocalVideoPath(url: String?): String? {
        TraceWeaver.i(81074)
        url?.let {
            val cacheFile = SplashVideoCache.getInstance().getFinalFile(url)
            val tmpFile = SplashVideoCache.getInstance().getTmpFile(url)
            tmpFile?.takeIf { it != null }?.let {
                SplashStats.reportSplashFail(7, "1008")
                Success(Unit)
            } ?: Failure()
            cacheFile?.takeIf { it != null }?.let {
                SplashStats.reportSplashFail(7, "1011")
                Logger2.d("splash_v1", "get splash video local url success")
                return cacheFile.absolutePath.also {
                    TraceWeaver.o(81074)
                }
            } ?: Failure()
        }
        TraceWeaver.o(81074)
        return null
    }

    /**
     * Acts only on media entries. It turns a null or empty video URL into an empty string when
     * splashVideo exists, and starts a download when the splash is not expired, not marked
     * complete and has no final file. It then deletes the cached video if the splash has expired.
     * Example: an entry whose endTime has passed fails isSplashNotExpired, so no download starts
     * and deleteOverdueVideo removes its file.
     */
    private fun downloadVideo(entity: SplashDataEntity?) {
        TraceWeaver.i(80980)
        entity?.let {
            Logger2.d(
                "splash_v1",
                "视频下载，当前闪屏类型 ${it.showType}  闪屏有效期 = ${isSplashNotExpired(it)} 视频是否下载过 = ${it.isVideoDownloadComplete}"
            )
            if (isMediaType(it.showType)) {
                if (it.splashVideo?.videoUrl.isNullOrEmpty()) {
                    it.splashVideo?.videoUrl = ""
                }
                val needDownload =
                    isSplashNotExpired(it) &&
                            !it.isVideoDownloadComplete &&
                            SplashVideoCache.getInstance()
                                .getFinalFile(it.splashVideo?.videoUrl) == null

                if (needDownload) {
                    SplashVideoCache.getInstance()
                        .download(it.splashVideo?.videoUrl, object : DownloadCallback {
                            init {
                                TraceWeaver.i(80878)
                                TraceWeaver.o(80878)
                            }

                            override fun onComplete() {
                                TraceWeaver.i(80881)
                                // Flags the entry through saveVideoDownloaded so the next
                                // selectValidSplash can return it, then reports its contentId to
                                // SplashStats with code 8.
                                saveVideoDownloaded(it)
                                SplashStats.reportSplashFail(8, it.contentId.toString())
                                TraceWeaver.o(80881)
                            }
                        })
                    Success(Unit)
                } else {
                    Failure()
                }
                deleteOverdueVideo(it)
                Success(Unit)
            } else {
                Failure()
            }
        }
        TraceWeaver.o(80980)
    }

    /**
     * Deletes the cached video only for media entries past their endTime; other entries are left
     * alone.
     */
    private fun deleteOverdueVideo(entity: SplashDataEntity?) {
        TraceWeaver.i(81029)
        entity?.let { splash ->
            splash.takeIf {
                isMediaType(it.showType) && !isSplashNotExpired(it)
            }?.let {
                Logger2.d("splash_v1", "delete overdue video")
                val result = SplashVideoCache.getInstance()
                    .deleteCachedVideo(it.splashVideo?.videoUrl, false)
                Success(result)
            } ?: Failure()
        }
        TraceWeaver.o(81029)
    }

    /**
     * Like isSplashValid but ignores startTime, so the video of a splash that starts later can
     * already be downloaded and kept. Requires a positive id, an endTime not yet passed, and a
     * non-empty showUrl or video URL; null input gives false.
     */
    private fun isSplashNotExpired(entity: SplashDataEntity?): Boolean {
        TraceWeaver.i(81024)
        val now = System.currentTimeMillis()
        val valid = entity?.takeIf {
            it.id > 0 && it.endTime >= now &&
                    (!TextUtils.isEmpty(it.showUrl) || it.splashVideo?.videoUrl.isNullOrEmpty().not())
        } != null
        Logger2.d("splash_v1", "isSplashDtoValid $valid = " + entity?.contentId)
        TraceWeaver.o(81024)
        return valid
    }

    /**
     * Requires an id above 0, startTime <= now <= endTime, and a content URL; a failed check sets
     * status 1.
     */
    private fun isSplashValid(entity: SplashDataEntity?): Boolean {
        TraceWeaver.i(81014)
        val now = System.currentTimeMillis()
        val valid = entity?.takeIf {
            it.id > 0 && it.startTime <= now && it.endTime >= now &&
                    (!TextUtils.isEmpty(it.showUrl) || it.splashVideo?.videoUrl.isNullOrEmpty().not())
        } != null
        Logger2.d("splash_v1", "isSplashDtoValid $valid = " + entity?.contentId)
        if (!valid) {
            SplashStats.currentStatus = 1
        }
        TraceWeaver.o(81014)
        return valid
    }

    /**
     * Returns true, which excludes the entry, when forceSwitch was set by a click or skip and
     * keepSkip is false; with keepSkip true the entry stays eligible after a skip.
     */
    private fun isSkipKept(entity: SplashDataEntity): Boolean {
        TraceWeaver.i(81105)
        if (entity.keepSkip.not() && entity.forceSwitch) {
            Logger2.d("splash_v1", "checkKeepSkip true = ${entity.contentId}")
            SplashStats.currentStatus = 2
            TraceWeaver.o(81105)
            return true
        }
        Logger2.d("splash_v1", "checkKeepSkip false = ${entity.contentId}")
        TraceWeaver.o(81105)
        return false
    }

    /**
     * True when the splash has reached frequencyTimes shows today. A lastTime of 0 counts as now,
     * so a never-shown entry is judged as today: dayNumber 0 against frequencyTimes 3 gives false.
     * If lastTime falls on an earlier day, the cached entry with this contentId gets dayNumber 0,
     * the list is saved and the entry is allowed. A frequencyTimes of 0 or less blocks the entry
     * unless its last show was on an earlier day.
     */
    private fun checkFrequency(entity: SplashDataEntity): Boolean {
        TraceWeaver.i(81111)
        val now = System.currentTimeMillis()
        val lastTime = entity.lastTime.takeIf { it != 0L } ?: System.currentTimeMillis()
        val sameDay = isSameDay(now, lastTime)
        val exceeded = if (sameDay) {
            entity.dayNumber >= entity.frequencyTimes
        } else {
            if (entity.dayNumber > 0) {
                // a new day started: reset the stored show counter of this splash
                val updated = cachedSplashes?.find { it.contentId == entity.contentId }
                updated?.let {
                    it.apply { dayNumber = 0 }
                }
                cachedSplashes = cachedSplashes
                SplashCache.saveSplashList(cachedSplashes)
            }
            false
        }
        if (exceeded) {
            Logger2.d("splash_v1", "checkFrequencyTimes $exceeded = ${entity.contentId}")
            SplashStats.currentStatus = 3
        } else {
            Logger2.d("splash_v1", "checkFrequencyTimes $exceeded = ${entity.contentId}")
        }
        TraceWeaver.o(81111)
        return exceeded
    }

    /**
     * Compares year, month and day fields in the default time zone, so two times one minute apart
     * across local midnight count as different days.
     */
    private fun isSameDay(timeA: Long, timeB: Long): Boolean {
        TraceWeaver.i(81157)
        val calendarA = Calendar.getInstance().apply { timeInMillis = timeA }
        val calendarB = Calendar.getInstance().apply { timeInMillis = timeB }
        val result = calendarA.get(Calendar.YEAR) == calendarB.get(Calendar.YEAR) &&
                calendarA.get(Calendar.MONTH) == calendarB.get(Calendar.MONTH) &&
                calendarA.get(Calendar.DAY_OF_MONTH) == calendarB.get(Calendar.DAY_OF_MONTH)
        TraceWeaver.o(81157)
        return result
    }

    /**
     * An image entity is usable only when a drawable was loaded; a null entity gives false.
     */
    private fun isSplashEntityValid(entity: SplashEntity?): Boolean {
        TraceWeaver.i(80976)
        val valid = entity?.drawable != null
        TraceWeaver.o(80976)
        return valid
    }

    /**
     * Flags media entries that are not expired, already have a final video file and are not yet
     * marked complete. Each match calls saveVideoDownloaded, which reloads and saves the whole
     * list once per entry.
     */
    private fun preloadVideos(list: List<SplashDataEntity>) {
        TraceWeaver.i(80998)
        list.forEach { dto ->
            val canCache =
                isMediaType(dto.showType) &&
                        isSplashNotExpired(dto) &&
                        SplashVideoCache.getInstance()
                            .getFinalFile(dto.splashVideo?.videoUrl) != null &&
                        !dto.isVideoDownloadComplete

            if (canCache) {
                saveVideoDownloaded(dto)
                Success(Unit)
            } else {
                Failure()
            }
        }
        TraceWeaver.o(80998)
    }

    /**
     * onSplashReady carries a loaded image splash. onSplashFailed carries the chosen entry or null
     * plus a reason: 5 when the chosen splash failed to load, 7 when nothing was eligible.
     */
    interface SplashCallback {
        fun onSplashReady(entity: SplashEntity?)
        fun onSplashFailed(entity: SplashDataEntity?, reason: Int)
    }

    /**
     * Tells the listener reason 5 for the given video splash and reports the failure code to
     * SplashStats under type 7.
     */
    private fun reportVideoFailure(entity: SplashDataEntity, reason: String) {
        TraceWeaver.i(80946)
        Logger2.d("splash_v1", "闪屏视频获取失败")
        listener?.onSplashFailed(entity, 5)
        SplashStats.reportSplashFail(7, reason)
        TraceWeaver.o(80946)
    }

    /**
     * Only the exact string media counts; null or any other value gives false.
     */
    private fun isMediaType(type: String?): Boolean {
        TraceWeaver.i(81100)
        val isMedia = TextUtils.equals("media", type)
        TraceWeaver.o(81100)
        return isMedia
    }
}
