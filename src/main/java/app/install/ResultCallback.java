/*
 * Result callback with three outcomes: a server error carrying download info, a failure with a
 * message and cause, or a typed success.
 */
package app.install;

import app.download.DownloadInfo;

public interface ResultCallback<V> {
    void onServerError(DownloadInfo downloadInfo);

    void onFailure(String message, Throwable error);

    void onSuccess(V result);
}
