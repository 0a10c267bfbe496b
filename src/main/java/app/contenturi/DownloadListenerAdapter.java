/*
 * Funnels every download event into DownloadManager's key tracking. Prepared and progress events
 * are forwarded unchanged, since both carry a current status. Removals become null values so the
 * manager drops those keys.
 */
package app.contenturi;

import com.dalreren.perftest.trace.TraceWeaver;

import app.download.DownloadInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class DownloadListenerAdapter implements DownloadListener2 {
    final DownloadManager manager;

    DownloadListenerAdapter(DownloadManager manager) {
        this.manager = manager;
        TraceWeaver.i(34815);
        TraceWeaver.o(34815);
    }

    @Override
    public void onTaskPrepared(String pkg, DownloadInfo taskInfo) {
        TraceWeaver.i(34817);
        manager.onTaskUpdated(pkg, taskInfo);
        TraceWeaver.o(34817);
    }

    @Override
    public void onTasksPrepared(Map<String, DownloadInfo> queryResult) {
        TraceWeaver.i(34819);
        manager.onTasksUpdated(queryResult);
        TraceWeaver.o(34819);
    }

    @Override
    public void onTaskProgress(String pkg, DownloadInfo taskInfo) {
        TraceWeaver.i(34821);
        manager.onTaskUpdated(pkg, taskInfo);
        TraceWeaver.o(34821);
    }

    @Override
    public void onTasksProgress(Map<String, DownloadInfo> queryResult) {
        TraceWeaver.i(34824);
        manager.onTasksUpdated(queryResult);
        TraceWeaver.o(34824);
    }

    @Override
    public void onTaskRemoved(String pkg, DownloadInfo taskInfo) {
        TraceWeaver.i(34828);
        // A null value tells onTaskUpdated to drop the key instead of reading a status.
        manager.onTaskUpdated(pkg, null);
        TraceWeaver.o(34828);
    }

    @Override
    public void onTasksRemoved(Map<String, DownloadInfo> taskMap) {
        TraceWeaver.i(34830);
        // Each removed key is mapped to null so onTasksUpdated removes it; a null or empty map
        // still sends an empty batch, which only re-evaluates the timer.
        Map<String, DownloadInfo> map = new HashMap<>();
        if (taskMap != null && !taskMap.isEmpty()) {
            Set<String> keys = taskMap.keySet();
            for (String key : keys) {
                map.put(key, null);
            }
        }
        manager.onTasksUpdated(map);
        TraceWeaver.o(34830);
    }
}
