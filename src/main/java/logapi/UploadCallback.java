package logapi;

/**
 * Outcome of a log upload: done, failed, or nothing to upload (with the reason).
 */
public interface UploadCallback {
    void onUploaderSuccess();

    void onUploaderFailed(String msg);

    void onDontNeedUpload(String msg);
}
