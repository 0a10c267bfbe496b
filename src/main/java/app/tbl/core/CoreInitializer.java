package app.tbl.core;

import com.heytap.tbl.webkit.TBLStatusCode;

/**
 * Turns the outcome of the core check into the listener's calls: a matching core starts loading
 * and completes the init; any other status is an init failure with that status.
 */
public class CoreInitializer {

    /** Hears how the core's init ends. */
    public interface InitListener {
        void onCoreLoadStart();

        void onInitCompleted();

        void onInitFailed(int error);
    }

    private final InitListener listener;

    public CoreInitializer(InitListener listener) {
        this.listener = listener;
    }

    public void init(int status) {
        if (status == TBLStatusCode.STATUS_MATCH) {
            listener.onCoreLoadStart();
            listener.onInitCompleted();
        } else {
            TblLog.warn("TBLSdk.CoreInitializer", "core init failed, status: " + status);
            listener.onInitFailed(status);
        }
    }
}
