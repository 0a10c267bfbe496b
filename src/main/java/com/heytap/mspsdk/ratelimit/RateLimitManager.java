/*
 * Keeps per-process rate-limit strategies and, for each limited method, a list of recent call
 * times that checkRateLimit uses to allow or refuse a call. Strategies are set and removed by
 * class and source name. checkRateLimit looks one up, asks it for a config by method id, tests the
 * newest call time against the interval, then counts the call times still inside the window.
 * Call-time lists are created lazily, seeded from SharedPreferences, and written back on the
 * shared executor at most once every 30 seconds. A background pass deletes stored lists idle for
 * more than 48 hours.
 */
package com.heytap.mspsdk.ratelimit;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mspsdk.core.AppContextProvider;
import com.heytap.mspsdk.executor.ExecutorManager;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.mspsdk.util.SharedPreferencesHelper;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @des: ipc频率控制管理器
 **/
public class RateLimitManager {
    /**
     * Guards only the creation of a key's call-time list, so two threads missing the same key
     * publish one list rather than two.
     */
    private static final Object lock;

    static {
        TraceWeaver.i(59635);
        lock = new Object();
        TraceWeaver.o(59635);
    }

    /**
     * INSTANCE is built the first time getInstance touches this holder, and JVM class
     * initialization runs that exactly once.
     */
    private static class SingletonHolder {
        private static final RateLimitManager INSTANCE;

        static {
            TraceWeaver.i(59559);
            INSTANCE = new RateLimitManager();
            TraceWeaver.o(59559);
        }
    }

    // 单例
    public static RateLimitManager getInstance() {
        TraceWeaver.i(59563);
        RateLimitManager rateLimitManager = SingletonHolder.INSTANCE;
        TraceWeaver.o(59563);
        return rateLimitManager;
    }

    private RateLimitManager() {
        TraceWeaver.i(59564);
        TraceWeaver.o(59564);
    }

    // 内存缓存所有ipc方法的频率控制策略
    private final Map<String, RateLimitStrategy> rateLimitStrategyMap = new ConcurrentHashMap<>();
    // 按 类名+sourceName+methodId+进程名 标识，存储ipc方法最近的调用时间队列，按时间先后排列
    private final Map<String, LinkedList<Long>> ipcInvokeTimeQueueMap = new ConcurrentHashMap<>();
    /**
     * Starts at 0, so the first check that changes a list schedules a save at once; afterwards it
     * holds the time of the last scheduled save.
     */
    private volatile long lastSaveTime;
    /**
     * Set whenever a call-time list gains or loses an entry, and cleared when a save is scheduled.
     */
    private volatile boolean pendingSave = false;

    // 设置对类/方法的限制策略
    public void setRateLimit(Class<?> clazz, String sourceName, RateLimitStrategy rateLimitStrategy) {
        TraceWeaver.i(59568);
        // A null class or source name is ignored; a null strategy removes any existing one for the
        // pair.
        if (clazz == null || sourceName == null) {
            TraceWeaver.o(59568);
            return;
        }

        // 如果传null，则删除该策略
        if (rateLimitStrategy == null) {
            removeRateLimit(clazz, sourceName);
            TraceWeaver.o(59568);
            return;
        }

        // The key includes the process name, so a strategy set in one process has no effect in
        // another.
        String rateLimitStrategyMapKey = RateLimitUtil.buildStrategyKey(clazz, sourceName);
        rateLimitStrategyMap.put(rateLimitStrategyMapKey, rateLimitStrategy);
        MspLog.v("RateLimitManager", "update RateLimit:" + rateLimitStrategyMapKey);
        TraceWeaver.o(59568);
    }

    // 删除对类/方法的限制策略
    public void removeRateLimit(Class<?> clazz, String sourceName) {
        TraceWeaver.i(59576);
        if (clazz == null || sourceName == null) {
            TraceWeaver.o(59576);
            return;
        }

        String rateLimitStrategyMapKey = RateLimitUtil.buildStrategyKey(clazz, sourceName);
        rateLimitStrategyMap.remove(rateLimitStrategyMapKey);
        MspLog.v("RateLimitManager", "remove RateLimit:" + rateLimitStrategyMapKey);
        TraceWeaver.o(59576);
    }

    // 校验是否命中限流策略
    public int checkRateLimit(Class<?> clazz, String sourceName, int methodId) {
        TraceWeaver.i(59582);
        String rateLimitStrategyMapKey = RateLimitUtil.buildStrategyKey(clazz, sourceName);
        RateLimitStrategy rateLimitStrategy = rateLimitStrategyMap.get(rateLimitStrategyMapKey);
        // No strategy for the class and source name, or no config for this method id, means the
        // call is not limited.
        if (rateLimitStrategy == null) { // 默认配置
            TraceWeaver.o(59582);
            return 0;
        }

        RateLimitConfig config = rateLimitStrategy.getConfig(methodId);
        if (config == null) {
            TraceWeaver.o(59582);
            return 0;
        }
        // Return codes: 0 allows the call, -1 means too soon after the last call, -2 means the
        // window is full, and -3 means a bad config. An interval of 0 passes this test and turns
        // the spacing check off.
        if (config.getMaxCalls() <= 0 || config.getTimeWindowSeconds() <= 0 || config.getCallIntervalSeconds() < 0) {
            MspLog.e("RateLimitManager", "not_allow_invoke because of illegal_argument, config = " + config + ", rateLimitStrategyMapKey = " + rateLimitStrategyMapKey);
            TraceWeaver.o(59582);
            return -3;
        }

        // The same key names the list in memory and in the SharedPreferences file.
        String ipcInvokeTimeQueueMapKey = RateLimitUtil.buildQueueKey(clazz, sourceName, methodId);
        LinkedList<Long> queue = ipcInvokeTimeQueueMap.get(ipcInvokeTimeQueueMapKey);
        // Double-checked creation: the lock-free get covers the common case, and the second get
        // under the lock keeps a list loaded by another thread from being replaced.
        if (queue == null) {
            synchronized (lock) {
                queue = ipcInvokeTimeQueueMap.get(ipcInvokeTimeQueueMapKey);
                if (queue == null) {
                    // An absent, empty or unreadable stored list comes back as null, and a fresh
                    // empty list is used instead.
                    queue = loadIpcInvokeTimeQueue(ipcInvokeTimeQueueMapKey); // 从SP加载
                    if (queue == null) {
                        queue = new LinkedList<>();
                    }
                    ipcInvokeTimeQueueMap.put(ipcInvokeTimeQueueMapKey, queue);
                }
            }
        }

        long currentTime = System.currentTimeMillis();
        MspLog.d("RateLimitManager", "key:" + ipcInvokeTimeQueueMapKey + " ipcInvokeTimeQueueMap size = " + ipcInvokeTimeQueueMap.size() + " from save sp = " + (currentTime - lastSaveTime));
        try {
            // Each list is its own monitor; saveIpcInvokeTimeQueueMap locks the same list while
            // joining it, so a save never sees a half-changed list.
            synchronized (queue) {
                // 队列尾部的时间
                while (!queue.isEmpty()) {
                    // Only the newest time matters for spacing. Example: with a 2 s interval, the
                    // newest call at 10,000 ms and now at 11,500 ms, 1,500 <= 2,000, so -1 is
                    // returned and nothing is recorded.
                    Long lastTime = queue.peekLast();
                    if (lastTime == null) {
                        queue.pollLast();
                        continue;
                    }
                    if (config.getCallIntervalSeconds() > 0 && currentTime - lastTime <= config.getCallIntervalSeconds() * 1000L) {
                        // 太短时间内调用多次
                        MspLog.e("RateLimitManager", "not_allow_invoke because of less_than_interval, config = " + config + ", ipcInvokeTimeQueueMapKey = " + ipcInvokeTimeQueueMapKey);
                        return -1;
                    }
                    // The newest time passed the spacing test; the loop repeats only to drop null
                    // entries.
                    break;
                }

                // 先移除过期的调用记录
                while (!queue.isEmpty()) {
                    Long firstTime = queue.peekFirst();
                    if (firstTime == null) {
                        queue.poll();
                        continue;
                    }
                    // 移除已经超出窗口范围的记录，或者移除时间不合理的记录
                    if (currentTime - firstTime >= config.getTimeWindowSeconds() * 1000L || firstTime > currentTime) {
                        queue.poll();
                        pendingSave = true;
                        MspLog.d("RateLimitManager", "poll invalid record:" + firstTime + ", diff = " + (currentTime - firstTime) + ", currentTime = " + currentTime);
                        continue;
                    }
                    break;
                }

                // All remaining entries lie inside the window. Example: with maxCalls 3 and three
                // calls in the last 60 s, the result is -2; with only two, now is appended and 0
                // is returned.
                if (queue.size() < config.getMaxCalls()) {
                    // 添加当前时间戳
                    queue.offer(currentTime);
                    pendingSave = true;
                    MspLog.d("RateLimitManager", "offer, queue = " + queue + ", ipcInvokeTimeQueueMapKey = " + ipcInvokeTimeQueueMapKey + ", ipcInvokeTimeQueueMap size = " + ipcInvokeTimeQueueMap.size());
                    return 0;
                }

                MspLog.e("RateLimitManager", "not_allow_invoke because of time_window_not_allow queue = " + queue + ", config = " + config + ", ipcInvokeTimeQueueMapKey = " + ipcInvokeTimeQueueMapKey + ", has already call " + queue.size() + " times in " + config.getTimeWindowSeconds() + " seconds before");
                return -2;
            }
        } finally {
            // Runs on every return from the try, refused calls included. A save is scheduled only
            // when a list changed and at least 30,000 ms have passed since the last one, and only
            // then is the 48-hour clean-up considered.
            if (pendingSave && currentTime - lastSaveTime >= 30_000) { // 每30s同步一次
                MspLog.d("RateLimitManager", "saveIpcInvokeTimeQueueMapToSp");
                // The save runs later on the executor and writes whatever the lists hold at that
                // moment, not a copy taken here.
                scheduleSaveIpcInvokeTimeQueueMap(); //异步写入SP
                pendingSave = false;
                lastSaveTime = currentTime;

                cleanupIfDue();
            }
            TraceWeaver.o(59582);
        }
    }

    /**
     * Starts the stored-list clean-up when more than 172,800,000 ms (48 hours) have passed since
     * the saved clean-up time. An unreadable time reads as 0, so the clean-up then runs.
     */
    public void cleanupIfDue() {
        TraceWeaver.i(59596);
        long currentTime = System.currentTimeMillis();
        if (currentTime - readClearUpTime() > 2 * 24 * 60 * 60 * 1000L) {
            // The time is stored before the task is queued, so checks during the next 48 hours do
            // not queue it again.
            saveClearUpTime(currentTime);
            scheduleClearExpiredRecords();
        }
        TraceWeaver.o(59596);
    }

    private void scheduleClearExpiredRecords() {
        TraceWeaver.i(59601);
        ExecutorManager.getInstance().execute(RateLimitManager::clearExpiredRecords);
        TraceWeaver.o(59601);
    }

    /**
     * Reads the last clean-up time from the per-process SP file. Returns 0 when there is no
     * context, no stored value, or a read error.
     */
    private long readClearUpTime() {
        TraceWeaver.i(59605);
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            MspLog.e("RateLimitManager", "Context is null, cannot get clear_up_time from sp");
            TraceWeaver.o(59605);
            return 0L;
        }

        try {
            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            long clearUpTime = spHelper.getValue("msp_ipc_rate_limit_clear_up_time", 0L);
            TraceWeaver.o(59605);
            return clearUpTime;
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }

        TraceWeaver.o(59605);
        return 0;
    }

    /**
     * Writes the clean-up time to the same per-process SP file; with no context it does nothing.
     */
    private void saveClearUpTime(long time) {
        TraceWeaver.i(59611);
        Context context = AppContextProvider.getInstance().getContext();
        if (context == null) {
            MspLog.e("RateLimitManager", "Context is null, cannot save clear_up_time to sp");
            TraceWeaver.o(59611);
            return;
        }

        try {
            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            spHelper.putValue("msp_ipc_rate_limit_clear_up_time", time);
            spHelper.applyEdits();
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }

        TraceWeaver.o(59611);
    }

    // 读SP加载记录
    private LinkedList<Long> loadIpcInvokeTimeQueue(String key) {
        // Reads the comma-joined times stored under the list key. Returns null for an empty key, a
        // missing context, a missing or empty value, or any exception; parts that are not numbers
        // become 0.
        TraceWeaver.i(59616);
        if (TextUtils.isEmpty(key)) {
            TraceWeaver.o(59616);
            return null;
        }

        try {
            Context context = AppContextProvider.getInstance().getContext();
            if (context == null) {
                MspLog.e("RateLimitManager", "Context is null, cannot get ipc_invoke_time_queue from sp");
                TraceWeaver.o(59616);
                return null;
            }

            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            LinkedList<Long> timeList = RateLimitUtil.splitToLongList(spHelper.getValue(key, ""), ",");
            TraceWeaver.o(59616);
            return timeList;
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }

        TraceWeaver.o(59616);
        return null;
    }

    // 写SP保存时间队列
    private void saveIpcInvokeTimeQueueMap() {
        // Runs on an executor thread. Every in-memory list is written under its own key, an empty
        // list as an empty string, and the edits are applied together.
        try {
            Context context = AppContextProvider.getInstance().getContext();
            if (context == null) {
                MspLog.e("RateLimitManager", "Context is null, cannot save ipc_invoke_time_queue_map to sp");
                return;
            }

            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            for (Map.Entry<String, LinkedList<Long>> entry : ipcInvokeTimeQueueMap.entrySet()) {
                String key = entry.getKey();
                LinkedList<Long> queue = entry.getValue();
                String value;
                synchronized (queue) {
                    value = RateLimitUtil.joinValues(queue, ",");
                }
                spHelper.putValue(key, value);
            }
            spHelper.applyEdits();
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }
    }

    private void scheduleSaveIpcInvokeTimeQueueMap() {
        TraceWeaver.i(59614);
        ExecutorManager.getInstance().execute(this::saveIpcInvokeTimeQueueMap);
        TraceWeaver.o(59614);
    }

    /**
     * 清除超过48小时的记录
     */
    private static void clearExpiredRecords() {
        // Scans every entry in the per-process SP file and deletes lists whose newest time is more
        // than 48 hours old. Only stored data changes; lists already in memory keep their entries
        // and may be written back by a later save.
        try {
            Context context = AppContextProvider.getInstance().getContext();
            if (context == null) {
                MspLog.e("RateLimitManager", "Context is null, cannot get clear_remote_data from sp");
                return;
            }

            boolean editFlag = false;
            SharedPreferencesHelper spHelper = new SharedPreferencesHelper(context, RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_strategy"), Context.MODE_PRIVATE);
            Map<String, ?> all = spHelper.getAll();
            if (all == null || all.isEmpty()) {
                return;
            }
            Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
            for (Map.Entry<String, ?> entry : entries) {
                String spKey = entry.getKey();
                Object spValue = entry.getValue();
                // Entries with an empty key or a non-String value are skipped.
                if (TextUtils.isEmpty(spKey) || spKey.equals(RateLimitUtil.buildSpFileName("msp_ipc_rate_limit_clear_up_time")) || !(spValue instanceof String)) {
                    continue;
                }
                LinkedList<Long> timeList = RateLimitUtil.splitToLongList((String) spValue, ",");
                if (!RateLimitUtil.isNullOrEmpty(timeList)) {
                    Long lastItem = timeList.peekLast();
                    // Times are stored in call order, so the last one is the newest; an empty
                    // stored value is left in place.
                    if (lastItem != null && System.currentTimeMillis() - lastItem > 2 * 24 * 60 * 60 * 1000L) {
                        spHelper.removeValue(spKey);
                        editFlag = true;
                    }
                }
            }
            // Edits are applied only if at least one key was removed.
            if (editFlag) {
                spHelper.applyEdits();
            }
        } catch (Exception e) {
            MspLog.e("RateLimitManager", e);
        }
    }
}
