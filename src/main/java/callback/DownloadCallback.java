package callback;

/**
 * Told once a download has finished and its file is in place.
 */
public interface DownloadCallback {

    void onComplete();
}
