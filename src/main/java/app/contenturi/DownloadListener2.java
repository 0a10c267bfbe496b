/*
 * Callback contract for download state: each stage (prepared, progress, removed) comes in a
 * single-package form and a batch form taking a map of infos.
 */
package app.contenturi;

import app.download.DownloadInfo;

import java.util.Map;

public interface DownloadListener2 {
    void onTaskPrepared(String pkg, DownloadInfo taskInfo);

    void onTasksPrepared(Map<String, DownloadInfo> queryResult);

    void onTaskProgress(String pkg, DownloadInfo taskInfo);

    void onTasksProgress(Map<String, DownloadInfo> queryResult);

    void onTaskRemoved(String pkg, DownloadInfo taskInfo);

    void onTasksRemoved(Map<String, DownloadInfo> taskMap);
}
