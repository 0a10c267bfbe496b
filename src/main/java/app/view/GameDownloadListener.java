/*
 * Callback that receives download progress for a game, keyed by package name.
 */
package app.view;

public interface GameDownloadListener {
    void onProgress(String packageName, int progress);
}
