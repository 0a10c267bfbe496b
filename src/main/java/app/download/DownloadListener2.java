package app.download;

/**
 * Told of each status change of a download task (queried, started, paused, finished, installed ...)
 * that the download client reports for the packages it watches.
 */
public interface DownloadListener2 {
    void onChange(DownloadInfo info);
}
