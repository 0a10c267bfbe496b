package com.fenrenia.oaps.api.download;

/**
 * Stands in for the app-store download SDK's download states (the SDK is not in any registry).
 * Each state has a fixed index, as the SDK reports it.
 */
public enum DownloadStatus {

    UNINITIALIZED(0),
    STARTED(1),
    PREPARE(2),
    PAUSED(3),
    FINISHED(4),
    FAILED(5),
    INSTALLING(6),
    INSTALLED(7),
    UPDATE(8),
    RESERVED(9);

    private final int index;

    DownloadStatus(int index) {
        this.index = index;
    }

    public int index() {
        return index;
    }
}
