/*
 * Routes the listener callbacks that ObservableStorage fires on its own writes back into that
 * storage's notify methods. Each callback is tagged with the event type code those methods switch
 * on: the single-entry callbacks use 1 to 3 and the map callbacks 4 to 6. Fan-out to registered
 * listeners therefore happens on the writing caller's thread.
 */
package app.contenturi;

import app.download.DownloadInfo;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

class StorageListenerAdapter implements DownloadListener2 {
    /**
     * The storage whose notifyListeners and notifyMapListeners receive every callback.
     */
    final ObservableStorage add;

    StorageListenerAdapter(ObservableStorage observableStorage) {
        TraceWeaver.i(35038);
        this.add = observableStorage;
        TraceWeaver.o(35038);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTaskPrepared(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35042);
        // Type 1 makes notifyListeners call onTaskPrepared on each live listener, so the event
        // name passes through unchanged.
        this.add.notifyListeners(key, downloadInfo, 1);
        TraceWeaver.o(35042);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTaskProgress(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35049);
        this.add.notifyListeners(key, downloadInfo, 2);
        TraceWeaver.o(35049);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTasksPrepared(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35046);
        this.add.notifyMapListeners(map, 4);
        TraceWeaver.o(35046);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTasksProgress(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35052);
        this.add.notifyMapListeners(map, 5);
        TraceWeaver.o(35052);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTaskRemoved(String key, DownloadInfo downloadInfo) {
        TraceWeaver.i(35057);
        this.add.notifyListeners(key, downloadInfo, 3);
        TraceWeaver.o(35057);
    }

    @Override // app.contenturi.DownloadListener2
    public void onTasksRemoved(Map<String, DownloadInfo> map) {
        TraceWeaver.i(35061);
        this.add.notifyMapListeners(map, 6);
        TraceWeaver.o(35061);
    }
}
