/*
 * Process-wide singleton that loads kits and caches them under keys of the form name_versionCode.
 * loadKit first asks KitHelper2.findTargetKit for the name and version it would resolve. A kit
 * already cached under that key is handed to the listener at once with result 0. Otherwise
 * KitHelper2.loadKit runs on a background pool, and its callback stores a successful kit before
 * passing the result on. The listener may therefore run on the caller's thread or on a pool
 * thread. getKit reads the same cache without loading anything.
 */
package com.heytap.msp.kit.load.sdk;

import android.content.Context;
import android.util.Pair;

import com.heytap.msp.kit.load.util.KitHelper2;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KitLoadManager {
    private static final String TAG = "KitLoadManager";

    /**
     * 加载的Kit缓存
     */
    private final Map<String, Kit> cachedKits;

    private final ExecutorService loadExecutor = Executors.newCachedThreadPool();

    private KitLoadManager() {
        TraceWeaver.i(57955);
        // A concurrent map is needed because pool threads write entries while callers read them.
        // It rejects null values, which the non-null check before each put respects.
        cachedKits = new ConcurrentHashMap<>();
        TraceWeaver.o(57955);
    }

    /**
     * The static initializer runs on first use of this holder class, so the manager is created
     * lazily when getInstance is first called.
     */
    public static class KitLoadManagerHolder {
        public static KitLoadManager instance;

        static {
            TraceWeaver.i(57942);
            instance = new KitLoadManager();
            TraceWeaver.o(57942);
        }

        public KitLoadManagerHolder() {
            TraceWeaver.i(57937);
            TraceWeaver.o(57937);
        }
    }

    public static KitLoadManager getInstance() {
        TraceWeaver.i(57953);
        KitLoadManager kitLoadManager = KitLoadManagerHolder.instance;
        TraceWeaver.o(57953);
        return kitLoadManager;
    }

    public Kit getKit(String kitName, int kitVersionCode) {
        TraceWeaver.i(57972);
        // kitName "a" with version 3 gives key "a_3", the same form that loadKit stores, so only
        // exact name and version matches hit.
        Kit kit = cachedKits.get(kitName + "_" + kitVersionCode);
        TraceWeaver.o(57972);
        return kit;
    }

    /**
     * 加载kit, 命中缓存时直接返回缓存的kit
     * @param loadParams 加载参数
     */
    public void loadKit(final Context hostContext, final String kitName, final LoadParams loadParams, final LoadListener loadListener) {
        TraceWeaver.i(57966);
        MspLog.d(TAG, "loadKit, kitName:" + kitName + ", loadParams:" + loadParams);

        Pair<String, Integer> result = KitHelper2.findTargetKit(hostContext, kitName, true, loadParams);
        if (result != null) {
            String key = result.first + "_" + result.second;
            // The map never holds null values, so the second check only guards against removal
            // between the two reads.
            if (cachedKits.containsKey(key) && cachedKits.get(key) != null) {
                Kit kit = cachedKits.get(key);
                MspLog.d(TAG, "loadKit, load from cached kit, 0" + key + "load from cached kit," + kit);
                loadListener.onLoadResult(0, "load from cached kit", kit);
                TraceWeaver.o(57966);
                return;
            }
        }

        // Loads run on a shared cached thread pool whose idle threads time out;
        // concurrent misses for the same kit each load it, and the last put wins.
        loadExecutor.execute(() ->
                KitHelper2.loadKit(hostContext, kitName, loadParams,
                        (ret, msg, kit) -> {
                            // Only successes with a kit are cached. A failed load leaves no entry,
                            // so the next loadKit call tries again.
                            if (ret == 0 && kit != null) {
                                // The key is built the same way as above, so a later loadKit that
                                // resolves this name and version takes the cache path.
                                String key = kit.getKitName() + "_" + kit.getKitVersionCode();
                                cachedKits.put(key, kit);
                            }
                            MspLog.d(TAG, "loadKit, ret: " + ret + ", " + msg + ", kit:" + kit);
                            loadListener.onLoadResult(ret, msg, kit);
                        }
                )
        );
        TraceWeaver.o(57966);
    }

    public interface LoadListener {
        void onLoadResult(int ret, String msg, Kit kit);
    }

}
