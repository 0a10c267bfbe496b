/*
 * Keeps a process-wide pool of playback entries keyed by a caller-chosen tag and caps how many
 * VideoPlayerManager2 instances those entries hold. play looks up or creates the entry for a tag.
 * bindAndPlay then copies the caller's source configuration into it, builds a play config from the
 * url, gets a manager through obtainManagerFor and starts playback. obtainManagerFor hands over a
 * manager from an inactive entry, creates one while under maxPoolSize, or takes one from the least
 * recently played active entry. Most control methods act only when the tag's entry holds a manager
 * and is marked active.
 */
package com.nearme.player.ui.pool;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.PauseListener;
import listener.PlayEventListener;
import util.NavigationBarUtil;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.LinkedHashMap;

import logging.Logger2;
import playback.PlayConfig;
import playback.VideoPlayerManager2;
import playback.WaterfallListenerAdapter;
import playback.WaterfallPlayEntry;

/**
 * 视频播放器池管理器。
 * <p>
 * 按 tag 维护池条目，最多持有 maxPoolSize 个 VideoPlayerManager2，
 * 不足时复用闲置或最久未用的 manager 控制播放。
 */
public final class VideoPlayerPoolManager {

    private static final String TAG = "VideoPlayerPoolManager";
    /**
     * Used when play runs before init, and restored whenever resetInstance builds a fresh pool.
     */
    private static final int DEFAULT_MAX_POOL_SIZE = 6;

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile VideoPlayerPoolManager instance;

    /**
     * 池条目：身份 + 状态 + 资源
     */
    public static class PoolEntry {
        /**
         * Caller configuration is set through the chained setters on a source entry and copied
         * into the pooled entry by copyFrom. Only play sets tag, on pooled entries.
         */
        @NonNull String url;
        boolean looping;
        boolean muted;
        String extraTag;
        int position;
        String tag;

        /**
         * Runtime state owned by the pool. obtainManagerFor can move player to another entry,
         * leaving this one null.
         */
        VideoPlayerManager2 player;
        WaterfallVideoPlayerView view;
        PlayConfig mediaSource;
        PlayEventListener statCallback;
        PauseListener playCallback;
        /**
         * createPlayerListener forwards player events here. The field is read at each callback, so
         * rebinding with a new source changes where later events go.
         */
        WaterfallListenerAdapter listener;

        /**
         * active becomes true after bindAndPlay issues play. It becomes false on detachManager or
         * on the player's onReleasePlayer callback. An entry that still holds a player while
         * inactive is what findInactiveEntry hands over.
         */
        boolean active;
        /**
         * Takes the next useCounter value each time play touches the entry; findOldestActive picks
         * the smallest.
         */
        long lastUsed;

        public PoolEntry(@NonNull String url) {
            TraceWeaver.i(93291);
            this.url = url;
            TraceWeaver.o(93291);
        }

        @NonNull
        public PoolEntry setLooping(boolean looping) {
            TraceWeaver.i(93293);
            this.looping = looping;
            TraceWeaver.o(93293);
            return this;
        }

        @NonNull
        public PoolEntry setMuted(boolean muted) {
            TraceWeaver.i(93295);
            this.muted = muted;
            TraceWeaver.o(93295);
            return this;
        }

        @NonNull
        public PoolEntry setExtraTag(@Nullable String extraTag) {
            TraceWeaver.i(93302);
            this.extraTag = extraTag;
            TraceWeaver.o(93302);
            return this;
        }

        @NonNull
        public PoolEntry setPosition(int position) {
            TraceWeaver.i(93300);
            this.position = position;
            TraceWeaver.o(93300);
            return this;
        }

        /**
         * 从新条目覆盖同 tag 已有条目的配置和回调。
         * <p>原条目的运行态（player、view、active、lastUsed、mediaSource）不被覆盖；
         * extraTag 仅在新条目非空时覆盖。
         */
        private void copyFrom(@NonNull PoolEntry other) {
            TraceWeaver.i(93303);
            this.url = other.url;
            this.looping = other.looping;
            this.muted = other.muted;
            this.listener = other.listener;
            this.statCallback = other.statCallback;
            this.playCallback = other.playCallback;
            this.position = other.position;
            if (other.extraTag != null) this.extraTag = other.extraTag;
            TraceWeaver.o(93303);
        }
    }

    /** tag → PoolEntry 身份集合 */
    private final LinkedHashMap<String, PoolEntry> entries = new LinkedHashMap<>();
    private int maxPoolSize = DEFAULT_MAX_POOL_SIZE;
    private Context context;
    /**
     * Increasing counter that orders lastUsed. For example, tags A, B and C played in turn get 1,
     * 2 and 3; replaying A gives it 4, so B becomes the oldest. releaseAll resets it to 0.
     */
    private long useCounter = 0;

    private VideoPlayerPoolManager() {
        TraceWeaver.i(93324);
        TraceWeaver.o(93324);
    }

    public static VideoPlayerPoolManager getInstance() {
        TraceWeaver.i(93327);
        // The unlocked check skips synchronization once the instance exists, and the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (VideoPlayerPoolManager.class) {
                if (instance == null) {
                    instance = new VideoPlayerPoolManager();
                }
            }
        }
        VideoPlayerPoolManager res = instance;
         TraceWeaver.o(93327);
         return res;
    }

    public static void resetInstance() {
        TraceWeaver.i(93456);
        // The next getInstance builds a fresh pool with an empty map, the default size and no
        // context. Players are not released here; destroy does that first through releaseAll.
        instance = null;
        TraceWeaver.o(93456);
    }

    /**
     * 初始化。
     */
    public void init(@NonNull Context context, int maxPoolSize) {
        TraceWeaver.i(93329);
        // Keeps the application context rather than the caller's context, and hands it to every
        // new VideoPlayerManager2.
        this.context = context.getApplicationContext();
        // Clamps the pool to at least one manager, so a size of 0 or a negative size yields 1.
        this.maxPoolSize = Math.max(1, maxPoolSize);
        Logger2.info(TAG, "init maxPoolSize=" + this.maxPoolSize);
        TraceWeaver.o(93329);
    }

    /**
     * 按 tag 播放。
     * <p>未初始化时先用默认池大小初始化。
     * <p>未找到 tag → 创建新 Entry 加入身份集合，再绑定并播放；
     * <p>找到 → 用 source 覆写已有 Entry 的配置，重新绑定并播放。
     *
     * @param tag            业务 tag，调用方指定，作为身份唯一标识
     * @param position       位置，仅写入日志
     * @param view           业务侧视频 View
     * @param source         池条目配置（不被修改）
     */
    public void play(Context context, @NonNull String tag, int position,
                     @NonNull WaterfallVideoPlayerView view,
                     @NonNull PoolEntry source) {
        TraceWeaver.i(93330);
        // A null context marks the pool as uninitialized, including after destroy. play then falls
        // back to the caller's context and a size of 6.
        if (this.context == null) {
            Logger2.error(TAG, "play: not initialized, call init() first");
            init(context, DEFAULT_MAX_POOL_SIZE);
        }

        Logger2.debug(TAG, "play tag=" + tag + " url=" + source.url
                + " poolSize=" + entries.size() + " max=" + maxPoolSize+"position="+position);

        // Replaying a known tag keeps its entry and any manager it still holds. bindAndPlay only
        // asks for a manager if this entry lost its own to another tag.
        PoolEntry existing = entries.get(tag);
        if (existing != null) {
            Logger2.debug(TAG, "play: tag=" + tag + " already in pool, rebind and play");
            existing.lastUsed = ++useCounter;
            bindAndPlay(existing, view, source);
            TraceWeaver.o(93330);
            return;
        }

        PoolEntry direct = new PoolEntry(source.url);
        direct.tag = tag;
        direct.active = false;
        // The new entry is added before bindAndPlay. While its player is still null, countManagers
        // does not count it and neither finder can pick it during its own manager lookup.
        entries.put(tag, direct);
        Logger2.debug(TAG, "play: created new entry for tag=" + tag + " entrySize=" + entries.size());

        existing = direct;
        existing.lastUsed = ++useCounter;
        bindAndPlay(existing, view, source);
        TraceWeaver.o(93330);
    }

    /**
     * 绑定 view 并播放。
     * <p>先用 source 覆写 existing 的配置和回调，再设置 view、mediaSource，
     * 没有 player 时获取一个，然后开始播放。新旧条目走同一套流程。
     */
    private void bindAndPlay(@NonNull PoolEntry existing,
                             @NonNull WaterfallVideoPlayerView view,
                             @NonNull PoolEntry source) {
        TraceWeaver.i(93338);
        // Copying first means the url used for the play config and the callbacks attached below
        // come from the caller's source rather than from the entry's previous binding.
        copyState(existing, source);

        existing.view = view;
        existing.mediaSource = NavigationBarUtil.buildPlayConfig(existing.url);
        // An entry that kept its manager replays on it directly; only a manager-less entry draws
        // from the pool.
        if (existing.player == null) {
            existing.player = obtainManagerFor(existing.tag);
        }

        if (existing.view != null) {
            existing.view.setRePlayViewVisible(true);
            existing.view.setVisibility(View.VISIBLE);
            Logger2.debug(TAG, "bindAndPlay: showLoadingView for tag=" + existing.tag);
        }

        // The listener wraps this entry, so player events update its active flag and reach its
        // listener.
        WaterfallPlayEntry waterfallEntry = new WaterfallPlayEntry(
                existing.view, existing.mediaSource, createPlayerListener(existing));
        waterfallEntry.setAutoPlay(existing.looping);
        waterfallEntry.setReady(existing.muted);
        waterfallEntry.setMuted(false);
        waterfallEntry.setUrl(existing.tag);
        // A new PlayStatReporter is attached to both the manager and the view only when the source
        // supplied a stat callback; otherwise no reporter is set here.
        if(existing.statCallback!=null){
            PlayStatReporter playStatReporter=new PlayStatReporter(existing.statCallback);
            existing.player.setStatListener(playStatReporter);
            if(existing.view!=null){
                existing.view.setPlayStatCallBack(playStatReporter);
            }
        }
        if(existing.playCallback!=null){
            existing.player.setPlayControlCallback(existing.playCallback);
        }
        existing.player.play(waterfallEntry);
        // The entry is marked active only after play is issued, so the startPlayback lookup below
        // passes its active check and calls setVolumeMute on this manager.
        existing.active = true;
        startPlayback(existing.tag);
        Logger2.debug(TAG, "bindAndPlay: started playing tag=" + existing.tag);
        TraceWeaver.o(93338);
    }

    /** 用新 entry 覆写已有 entry 的描述性字段和回调，保留运行态（player/view/active/lastUsed）。 */
    private void copyState(@NonNull PoolEntry dest, @NonNull PoolEntry src) {
        TraceWeaver.i(93337);
        dest.copyFrom(src);
        TraceWeaver.o(93337);
    }

    // ---- 播放控制 ----

    public void startPlayback(@NonNull String tag) {
        TraceWeaver.i(93398);
        PoolEntry entry = entries.get(tag);
        if (entry != null && entry.player != null && entry.active) {
            entry.player.setVolumeMute();
        }
        TraceWeaver.o(93398);
    }

    public boolean isPlayingTag(@NonNull String tag) {
        TraceWeaver.i(93425);
         // True only when the entry has a manager, is active, and that manager's engine is not
         // released. Each helper looks the tag up again.
         boolean res = getManager(tag) != null && isActive(tag) && !isManagerIdle(tag);
        TraceWeaver.o(93425);
        return res;
    }

    public void destroy() {
        TraceWeaver.i(93451);
        // Players are released before the instance reference is dropped, because after
        // resetInstance this object can no longer be reached through getInstance.
        releaseAll();
        context = null;
        resetInstance();
        Logger2.info(TAG, "destroy");
        TraceWeaver.o(93451);
    }

    public boolean isActive(@NonNull String tag) {
        TraceWeaver.i(93438);
        PoolEntry entry = entries.get(tag);
        boolean res= entry != null && entry.player != null && entry.active;
        TraceWeaver.o(93438);
        return res;
    }

    public long getPlaybackPosition(@NonNull String tag) {
        TraceWeaver.i(93418);
        PoolEntry entry = entries.get(tag);
        // A missing, manager-less or inactive entry reports 0. The early return closes the trace
        // section first so the TraceWeaver i/o calls stay paired.
        if (entry == null || entry.player == null || !entry.active) {
            TraceWeaver.o(93418);
            return 0;
        }
        long res=entry.player.getCurrentPosition();
        TraceWeaver.o(93418);
        return res;
    }

    /** 无条目、无 manager 或底层播放引擎已释放（player.isPlayerReleased()）时为 true。 */
    public boolean isManagerIdle(@NonNull String tag) {
        TraceWeaver.i(93420);
        PoolEntry entry = entries.get(tag);
        boolean res= entry == null || entry.player == null || entry.player.isPlayerReleased();
        TraceWeaver.o(93420);
        return res;
    }

    public void pause(@NonNull String tag) {
        TraceWeaver.i(93378);
        PoolEntry entry = entries.get(tag);
        if (entry != null && entry.player != null && entry.active) {
            entry.player.pausePlay();
        }
        TraceWeaver.o(93378);
    }

    public void pauseAll() {
        TraceWeaver.i(93381);
        Logger2.debug(TAG, "pauseAll poolSize=" + entries.size());
        for (PoolEntry entry : entries.values()) {
            if (entry.player != null && entry.active) {
                entry.player.pausePlay();
                entry.view.setRePlayViewVisible(true);
            }
        }
        TraceWeaver.o(93381);
    }

    public void refreshView(@NonNull String tag) {
        TraceWeaver.i(93386);
        PoolEntry entry = entries.get(tag);
        if (entry != null && entry.player != null && entry.active) {
            // resumePlay is issued only while a view is still bound to the entry.
            if (entry.view != null) {
                entry.player.resumePlay();
            }
        }
        TraceWeaver.o(93386);
    }

    public boolean isPrepared(@NonNull String tag) {
        TraceWeaver.i(93413);
        PoolEntry entry = entries.get(tag);
        // Reports the manager's isPlaying result for active entries and false for every other
        // case.
        if (entry == null || entry.player == null || !entry.active) {
            TraceWeaver.o(93413);
            return false;
        }
        boolean res=entry.player.isPlaying();
        TraceWeaver.o(93413);
        return res;
    }

    @Nullable
    public VideoPlayerManager2 getManager(@NonNull String tag) {
        TraceWeaver.i(93422);
        PoolEntry entry = entries.get(tag);
        // Also returns the manager of an inactive entry, which detachManager may already have
        // released. Returns null when the tag is absent or its manager was taken by another tag.
        VideoPlayerManager2 res= entry != null ? entry.player : null;
        TraceWeaver.o(93422);
        return res;
    }

    public void setStatCallback(@NonNull String tag, @Nullable PlayEventListener callback) {
        TraceWeaver.i(93429);
        PoolEntry entry = entries.get(tag);
        if (entry != null) {
            // The callback is stored even when no manager is held, but the next play for this tag
            // overwrites it with the source's statCallback through copyFrom.
            entry.statCallback = callback;
            if (callback != null && entry.player != null) {
                PlayStatReporter playStatReporter=new PlayStatReporter(callback);
                entry.player.setStatListener(playStatReporter);
                if(entry.view!=null){
                    entry.view.setPlayStatCallBack(playStatReporter);
                }
            }
        }
        TraceWeaver.o(93429);
    }

    public boolean containsTag(@NonNull String tag) {
        TraceWeaver.i(93442);
        boolean res=entries.containsKey(tag);
        TraceWeaver.o(93442);
        return res;
    }

    public void release(@NonNull String tag) {
        TraceWeaver.i(93373);
        PoolEntry entry = entries.get(tag);
        if (entry != null) {
            Logger2.debug(TAG, "release tag=" + tag);
            // Releases the engine if the entry is active, then drops the entry. Its manager goes
            // with it, so that manager is no longer counted toward maxPoolSize or reused.
            detachManager(entry);
            entries.remove(tag);
        }
        TraceWeaver.o(93373);
    }

    public void releaseAll() {
        TraceWeaver.i(93446);
        Logger2.info(TAG, "releaseAll poolSize=" + entries.size());
        for (PoolEntry entry : entries.values()) {
            detachManager(entry);
        }
        // The map is cleared after the loop so it is not modified while being iterated. useCounter
        // restarts because no lastUsed values remain to compare against.
        entries.clear();
        useCounter = 0;
        TraceWeaver.o(93446);
    }

    /** 活跃时释放播放器，并把条目标记为非活跃；player 和 view 引用保留。 */
    private void detachManager(PoolEntry entry) {
        TraceWeaver.i(93368);
        // Only an active entry's engine is released, so a second call does not release it again.
        // The player reference is kept so that findInactiveEntry can hand the manager to another
        // tag.
        if (entry.player != null && entry.active) {
            entry.player.releasePlayer();
        }
        entry.active=false;
        TraceWeaver.o(93368);
    }

    // ---- 内部实现 ----

    /** 从池内找一个持有闲置 manager 的条目 */
    @Nullable
    private PoolEntry findInactiveEntry() {
        TraceWeaver.i(93358);
        // Returns the first match in tag insertion order, not the least recently used one.
        for (PoolEntry e : entries.values()) {
            if (e.player != null && !e.active) {
                TraceWeaver.o(93358);
                return e;
            }
        }
        TraceWeaver.o(93358);
        return null;
    }

    /** 从身份集合找 lastUsed 最旧的活跃条目 */
    @Nullable
    private PoolEntry findOldestActive() {
        TraceWeaver.i(93361);
        PoolEntry oldest = null;
        for (PoolEntry e : entries.values()) {
            if (e.player != null && e.active) {
                // Strict less-than keeps the earliest-inserted entry on a tie, although play gives
                // every touch a distinct lastUsed.
                if (oldest == null || e.lastUsed < oldest.lastUsed) {
                    oldest = e;
                }
            }
        }
        TraceWeaver.o(93361);
        return oldest;
    }

    private int countManagers() {
        TraceWeaver.i(93354);
        int count = 0;
        // Inactive holders are counted too, but obtainManagerFor reuses them before this count is
        // consulted.
        for (PoolEntry e : entries.values()) {
            if (e.player != null) {
                count++;
            }
        }
        TraceWeaver.o(93354);
        return count;
    }

    /**
     * 创建或复用 manager。
     * <p>优先级：
     * 1) 有闲置 manager → 复用；
     * 2) 未达上限 → 新建；
     * 3) 身份集合中找 lastUsed 最旧的活跃 manager → 抢占；
     * 4) 全无匹配 → 降级新建（理论不可达）。
     */
    @NonNull
    private VideoPlayerManager2 obtainManagerFor(@NonNull String tag) {
        TraceWeaver.i(93343);
        PoolEntry reusable = findInactiveEntry();
        if (reusable != null) {
            VideoPlayerManager2 mgr = reusable.player;
            // Clearing the donor's player moves ownership. The donor stays in the map without a
            // manager and draws a new one if it is played again.
            reusable.player = null;
            Logger2.debug(TAG, "obtainManagerFor: reuse inactive manager for tag=" + tag);
            TraceWeaver.o(93343);
            return mgr;
        }

        // Example with maxPoolSize 2, tags A and B active, and C played: there is no inactive
        // entry and the count of 2 is not below 2. A, with the lowest lastUsed, is detached, its
        // manager moves to C, and A's view shows the replay background.
        if (countManagers() < maxPoolSize) {
            Logger2.debug(TAG, "obtainManagerFor: create new manager for tag=" + tag);
            VideoPlayerManager2 manager = new VideoPlayerManager2(context);
      TraceWeaver.o(93343);
            return manager;
        }

        PoolEntry oldest = findOldestActive();
        if (oldest != null && oldest.player != null) {
            Logger2.info(TAG, "obtainManagerFor: reclaiming manager from tag=" + oldest.tag
                    + " -> newTag=" + tag);
            detachManager(oldest);
            VideoPlayerManager2 mgr = oldest.player;
            oldest.player = null;
            showReplayBackground(oldest);
            TraceWeaver.o(93343);
            return mgr;
        }

        Logger2.warn(TAG, "obtainManagerFor: fallback create new manager for tag=" + tag);
      TraceWeaver.o(93343);
        return new VideoPlayerManager2(context);
    }

    /** 构建 WaterfallListenerAdapter：显示 view + 播放器事件转发给条目的 listener。 */
    private WaterfallListenerAdapter createPlayerListener(PoolEntry entry) {
        TraceWeaver.i(93341);
        // Each callback reads the entry's fields when it fires, so the view and listener from the
        // latest rebind are the ones used.
        WaterfallListenerAdapter res=new WaterfallListenerAdapter() {
            @Override
            public void onPlayerViewReady(WaterfallVideoPlayerView videoPlayerView) {
                TraceWeaver.i(93213);
                Logger2.debug(TAG, "onPlayerReady tag=" + entry.tag);
                if (entry.view != null) {
                    entry.view.setVisibility(View.VISIBLE);
                }
                if (entry.listener != null) {
                    entry.listener.onPlayerViewReady(videoPlayerView);
                }
                TraceWeaver.o(93213);
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                TraceWeaver.i(93206);
                Logger2.debug(TAG, "onPlayerStateChanged tag=" + entry.tag
                        + " playWhenReady=" + playWhenReady
                        + " playbackState=" + playbackState);
                if (entry.listener != null) {
                    entry.listener.onPlayerStateChanged(playWhenReady, playbackState);
                }
                TraceWeaver.o(93206);
            }

            @Override
            public void onReleasePlayer() {
                TraceWeaver.i(93220);
                Logger2.debug(TAG, "onReleasePlayer tag=" + entry.tag);
                // Marking the entry inactive here lets findInactiveEntry reuse a manager whose
                // engine was released by the player itself.
                entry.active = false;
                if (entry.listener != null) {
                    entry.listener.onReleasePlayer();
                }
                TraceWeaver.o(93220);
            }

            @Override
            public boolean onInfo(int what, Object... extra) {
                TraceWeaver.i(93240);
                if (entry.listener != null) {
                    boolean res=entry.listener.onInfo(what, extra);
               TraceWeaver.o(93240);
               return res;
                }
           TraceWeaver.o(93240);
           // Without a listener to consult, onInfo reports the event as unhandled.
           return false;
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                TraceWeaver.i(93228);
                Logger2.debug(TAG, "onLoadingChanged tag=" + entry.tag + " isLoading=" + isLoading);
                if (entry.listener != null) {
                    entry.listener.onLoadingChanged(isLoading);
                }
                TraceWeaver.o(93228);
            }

            @Override
            public void onIsPlayingChanged(boolean b) {
                TraceWeaver.i(93232);
                Logger2.debug(TAG, "onIsPlayingChanged tag=" + entry.tag + " b=" + b);
                if (entry.listener != null) {
                    entry.listener.onIsPlayingChanged(b);
                }
                TraceWeaver.o(93232);
            }
        };
        TraceWeaver.o(93341);
        return res;
    }

    /** 显示重播背景。 */
    private void showReplayBackground(@NonNull PoolEntry entry) {
        TraceWeaver.i(93365);
        if (entry.view != null) {
            // Runs on the entry whose manager was just taken, so its view shows a replay
            // background instead of the lost video.
            entry.view.setReplayViewBgVisible(true);
        }
        TraceWeaver.o(93365);
    }

}
