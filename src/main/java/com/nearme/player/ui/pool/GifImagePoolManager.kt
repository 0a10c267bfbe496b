/*
 * Keeps a process-wide cache of decoded GIFs keyed by string id, bounded by an LRU cache whose
 * removal hook stops the animation, and tracks which ids are currently playing. Callers get the
 * singleton and may call init to set the application context and capacity. load or loadAsync then
 * fetch through Glide off the main thread and store a GifConfig that bundles the drawable with its
 * URLs and views. start and stop toggle a cached drawable and keep playingIds in step, while
 * stopAll stops every playing entry and swaps its cover image back in asynchronously.
 */
package com.nearme.player.ui.pool

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.dalreren.perftest.trace.TraceWeaver
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

/**
 * 对象池,适用于单列表内多个动画切换显示,自动释放
 *
 * GIF图片缓存池管理器
 * 用于管理多个GIF图片的缓存、加载、显示和释放
 */
class GifImagePoolManager private constructor() {

    companion object {
        init {
            TraceWeaver.i(90549)
        }

        @Volatile
        private var INSTANCE: GifImagePoolManager? = null

        /**
         * 获取单例实例
         */
        fun getInstance(): GifImagePoolManager {
            TraceWeaver.i(89849)
            // Double-checked locking: the unsynchronized read of the volatile INSTANCE skips the
            // lock once it is set, and the second check inside synchronized stops two threads from
            // each building a manager.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: GifImagePoolManager().also { INSTANCE = it }
            }.apply {
                TraceWeaver.o(89849)
            }
        }

        init {
            TraceWeaver.o(90549)
        }
    }

    init {
        TraceWeaver.i(90399)
        TraceWeaver.o(90399)
    }

    /**
     * GIF配置数据类
     */
    class GifConfig(
        val tag: String,
        val gifUrl: String?,
        val picUrl: String?,
        val gifDrawable: GifDrawable?,
        val gifCoverImageView: ImageView?,
        val gifImageView: ImageView?
    ) {
        init {
            TraceWeaver.i(89875)
            TraceWeaver.o(89875)
        }

        /**
         * 比较 GifConfig 对象的所有字段是否相同
         */
        override fun equals(other: Any?): Boolean {
            TraceWeaver.i(89950)
            if (this === other) {
                TraceWeaver.o(89950)
                return true
            }
            if (other !is GifConfig) {
                TraceWeaver.o(89950)
                return false
            }

            // Drawables and views compare by their own equals, so two configs with the same tag
            // and URLs but different views are unequal.
            val equal = tag == other.tag &&
                    gifUrl == other.gifUrl &&
                    picUrl == other.picUrl &&
                    gifDrawable == other.gifDrawable &&
                    gifCoverImageView == other.gifCoverImageView &&
                    gifImageView == other.gifImageView
            TraceWeaver.o(89950)
            return equal
        }

        /**
         * 与 equals() 保持一致的哈希值生成方式
         */
        override fun hashCode(): Int {
            TraceWeaver.i(89944)
            // Mixes the same six fields as equals with multiplier 31, and null fields count as 0,
            // so equal configs always hash equally.
            var result = tag.hashCode()

            result = 31 * result + (gifUrl?.hashCode() ?: 0)
            result = 31 * result + (picUrl?.hashCode() ?: 0)
            result = 31 * result + (gifDrawable?.hashCode() ?: 0)
            result = 31 * result + (gifCoverImageView?.hashCode() ?: 0)
            result = 31 * result + (gifImageView?.hashCode() ?: 0)

            TraceWeaver.o(89944)
            return result
        }

        override fun toString(): String {
            TraceWeaver.i(89940)
            val result = "GifConfig(tag=$tag, gifUrl=$gifUrl, picUrl=$picUrl, gifDrawable=$gifDrawable, gifCoverImageView=$gifCoverImageView, gifImageView=$gifImageView)"
            TraceWeaver.o(89940)
            return result
        }

    }

    /**
     * Set only by init; while it is null, loadDrawable returns null, and load treats null as the
     * signal to initialize itself.
     */
    private var context: Context? = null

    // 缓存池:key为id，value为GifConfig
    private var cacheSize = 2
    /**
     * Built with the starting cacheSize of 2; a later init resizes it, and entries trimmed by a
     * smaller size pass through GifLruCache.entryRemoved.
     */
    private val pool: GifLruCache = GifLruCache(cacheSize)

    // 正在播放的 id 集合
    private val playingIds: MutableSet<String> = Collections.newSetFromMap(ConcurrentHashMap())

    interface LoadCallback {
        fun onLoaded(config: GifConfig?)
    }

    interface StopCallback {
        fun onStopped(tag: String)
    }

    /**
     * 初始化缓存池
     *
     * @param context 上下文,建议传入ApplicationContext
     * @param cacheSize 缓存池大小,即最多能缓存的GIF数量
     */
    fun init(context: Context, cacheSize: Int) {
        TraceWeaver.i(90410)
        this.context = context.applicationContext
        this.cacheSize = cacheSize
        // LruCache.resize rejects sizes of zero or less, so only positive sizes reach it, although
        // cacheSize is stored either way.
        if (cacheSize > 0) {
            pool.resize(cacheSize)
        }
        TraceWeaver.o(90410)
    }

    /**
     * 加载GIF图片到缓存池(在IO线程执行)
     *
     * @param id GIF的唯一标识
     * @param gifUrl GIF的URL地址
     */
    suspend fun load(context: Context, id: String, gifUrl: String?, picUrl: String?, gifImageView: ImageView?, gifCoverImageView: ImageView?): GifConfig? {
        TraceWeaver.i(90424)
        if(this.context == null) {
            // A first load without a prior init sets the context and resizes the pool to 6
            // entries.
            init(context.applicationContext, 6)
        }
        if (gifUrl.isNullOrEmpty()) {
            Logger2.warn("GifImagePoolManager", "load: url is empty, id=$id")
            TraceWeaver.o(90424)
            return null
        }

        // 如果已存在,直接返回
        val gifDrawable = pool.get(id)
        if (gifDrawable != null) {
            Logger2.debug("GifImagePoolManager", "load: cache hit id=$id")
            TraceWeaver.o(90424)
            return gifDrawable
        }

        // 否则加载并放入缓存
        val gif = loadDrawable<GifDrawable>(gifUrl, GifDrawable::class.java)
        var result: GifConfig? = null
        if (gif != null) {
            // The GifConfig constructor takes the cover view before the gif view, so the views are
            // passed in that order.
            result = GifConfig(id, gifUrl, picUrl, gif, gifCoverImageView, gifImageView)
            pool.put(id, result)
        }

        Logger2.debug("GifImagePoolManager", "load: put into pool id=$id, pool size=${pool.size()}")

        TraceWeaver.o(90424)
        return result
    }

    fun loadAsync(context: Context, id: String, gifUrl: String?, picUrl: String?, gifImageView: ImageView, gifCoverImageView: ImageView, callback: LoadCallback){
        TraceWeaver.i(90460)
        // Each call creates its own IO scope; the callback runs on Main, and the id is added to
        // playingIds after it even when the config is null.
        CoroutineScope(Dispatchers.IO).launch {
            val gifConfig = load(context, id, gifUrl, picUrl, gifImageView, gifCoverImageView)
            withContext(Dispatchers.Main) {
                callback.onLoaded(gifConfig)
                playingIds.add(id)
            }
        }
        TraceWeaver.o(90460)
    }

    fun loadAndUpdateCoverAsync(picUrl: String?, gifCoverImageView: ImageView?, gifImageView: ImageView?){
        TraceWeaver.i(90473)
        if(picUrl.isNullOrEmpty()) {
            TraceWeaver.o(90473)
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val drawable = loadDrawable(picUrl, Drawable::class.java)
            withContext(Dispatchers.Main) {
                // Switches to Main because it touches views.
                showDrawable(gifCoverImageView, gifImageView, drawable)
            }
        }
        TraceWeaver.o(90473)
    }

    private fun showDrawable(gifCoverImageView: ImageView?, gifImageView: ImageView?, drawable: Drawable?) {
        TraceWeaver.i(90521)
        gifCoverImageView?.visibility = View.VISIBLE
        // A failed cover load passes null, which clears the cover image while still showing the
        // cover view and hiding the GIF view.
        gifCoverImageView?.setImageDrawable(drawable)
        gifImageView?.setVisibility(View.GONE)
        TraceWeaver.o(90521)
    }

    private suspend fun <T> loadDrawable(url: String, type: Class<T>): T? {
        TraceWeaver.i(90534)
        // An empty url or a missing context returns null without switching threads.
        if (url.isEmpty() ) {
            TraceWeaver.o(90534)
            return null
        }
        val context = this.context
        if (context == null) {
            TraceWeaver.o(90534)
            return null
        }
        val result = withContext(Dispatchers.IO) {
            TraceWeaver.i(90253)
            var resultDrawable: T? = null
            try {
                // Picks asGif only when type is GifDrawable or a subclass; for example,
                // Drawable::class.java takes the asDrawable branch.
                val drawable: T? = if (GifDrawable::class.java.isAssignableFrom(type)){
                    Glide.with(context)
                        .asGif()
                        .load(url)
                        .submit().get(2000, TimeUnit.MILLISECONDS) as? T
                } else {
                    Glide.with(context)
                        .asDrawable()
                        .load(url)
                        .submit().get(2000, TimeUnit.MILLISECONDS) as? T
                }
                if (drawable != null) {
                    resultDrawable = drawable
                }
            } catch (e: Exception) {
                Logger2.error("GifImagePoolManager", "loadDrawable error: url=$url type=${type.simpleName} msg=${e.message}")
            }
            TraceWeaver.o(90253)
            resultDrawable
        }
        TraceWeaver.o(90534)
        return result
    }

    /**
     * 显示GIF图片,并加入循环显示队列(在主线程执行)
     *
     * @param id 要显示的GIF的唯一标识
     */
    fun start(id: String): Unit {
        TraceWeaver.i(90480)
        // LruCache.get also marks the entry as most recently used, which changes which id is
        // evicted next.
        val gifConfig = pool.get(id)
        if (gifConfig == null) {
            Logger2.warn("GifImagePoolManager", "start: drawable not found, id=$id")
            TraceWeaver.o(90480)
            return
        }

        // 重新启动暂停的动画
        if (gifConfig.gifDrawable?.isRunning == false) {
            gifConfig.gifDrawable.start()
            // 加入正在播放列表
            playingIds.add(id)

            Logger2.debug("GifImagePoolManager", "start: id=$id")
        }

        TraceWeaver.o(90480)
    }

    /**
     * 停止GIF播放(在主线程执行)
     *
     * @param id 要停止的GIF的唯一标识
     */
    fun stop(id: String, callback: StopCallback?) {
        TraceWeaver.i(90490)
        val gifConfig = pool.get(id)
        if (gifConfig == null) {
            Logger2.warn("GifImagePoolManager", "stop: drawable not found, id=$id")
            TraceWeaver.o(90490)
            return
        }
        // The callback fires only when a running drawable is actually stopped, so stopping an idle
        // GIF reports nothing.
        if (gifConfig.gifDrawable?.isRunning == true) {
            gifConfig.gifDrawable.stop()
            // 从正在播放列表移除
            playingIds.remove(id)
            callback?.onStopped(gifConfig.tag)

            Logger2.debug("GifImagePoolManager", "stop: id=$id")
        }
        TraceWeaver.o(90490)
    }

    /**
     * 释放指定的GIF图片(在主线程执行)
     *
     * @param id 要释放的GIF的唯一标识
     */
    fun releaseById(id: String): Unit {
        TraceWeaver.i(90526)
        // 从正在播放列表移除
        playingIds.remove(id)
        // Removal triggers entryRemoved, which stops the drawable; an absent id changes neither
        // collection.
        pool.remove(id)

        Logger2.debug("GifImagePoolManager", "release: id=$id, pool size=${pool.size()}")

        TraceWeaver.o(90526)
    }

    /**
     * 清空所有缓存(必须在主线程执行)
     * 释放所有资源，清除池中所有 GifImageDrawable 对象。
     * 并清空正在播放列表。
     */
    private fun releaseAll(): Unit {
        TraceWeaver.i(90528)
        playingIds.clear()
        // evictAll calls entryRemoved for each entry, stopping every cached drawable.
        pool.evictAll()

        Logger2.debug("GifImagePoolManager", "releaseAll")
        TraceWeaver.o(90528)
    }

    /**
     * 停止当前正在播放的GIF(必须在主线程执行)
     * 清空正在播放列表。
     */
    private fun stopAllWithCallback(callback: ((String) -> Unit)?): Unit {
        TraceWeaver.i(90498)
        // Iterates over a copy; ids no longer in the pool are skipped without a callback but are
        // still cleared below.
        playingIds.toList().forEach { id ->
            val gifConfig = pool.get(id)
            if (gifConfig == null) {
                return@forEach
            }
            gifConfig.gifDrawable?.stop()

            callback?.invoke(gifConfig.tag)

            // The cover load finishes on Main after this method has returned.
            loadAndUpdateCoverAsync(gifConfig.picUrl, gifConfig.gifCoverImageView, gifConfig.gifImageView)

            Logger2.debug("GifImagePoolManager", "stopAll: stopped playing id=$id")
        }
        // Counted before clearing, so the count includes ids that were skipped as missing from the
        // pool.
        val stoppedCount = playingIds.size
        playingIds.clear()

        Logger2.debug("GifImagePoolManager", "stopAll: stopped $stoppedCount playing GIFs")
        TraceWeaver.o(90498)
    }

    /**
     * 停止当前正在播放的GIF(必须在主线程执行)
     * 对所有正在播放列表中的动画调用 stop()。
     * 清空正在播放列表。
     */
    fun stopAll(callback: StopCallback?): Unit {
        TraceWeaver.i(90516)
        // With a null callback, GIFs are still stopped and covers restored.
        stopAllWithCallback { tag ->
            callback?.onStopped(tag)
        }
        TraceWeaver.o(90516)
    }

    /**
     * 销毁管理器，释放所有资源
     * 与 releaseAll() 相同，但更明确地表示销毁操作。
     * 引用置空，允许被垃圾回收。
     */
    fun destroy() {
        TraceWeaver.i(90529)
        releaseAll()
        // The next getInstance builds a new manager with no context and a pool size of 2, while
        // old references keep the emptied manager.
        INSTANCE = null
        TraceWeaver.o(90529)
    }

    /**
     * 检查是否缓存了指定的GIF
     *
     * @param id GIF的唯一标识
     * @return 是否已缓存
     */
    fun contains(id: String): Boolean {
        TraceWeaver.i(90531)
        // Uses get, so checking membership also refreshes the entry's recency.
        val contain = pool.get(id) != null
        TraceWeaver.o(90531)
        return contain
    }
}
