/*
 * Receives callbacks from core initialization and from core updates, and relays the outcome to the
 * app's TBLSdkInitCallback. A failed init with error 2 in custom core mode starts a CoreUpdater,
 * and update failures with certain codes are retried up to twice before the error is reported.
 * isReady becomes true when init or an update completes, and false after an init failure.
 */
package app.tbl.core;

import android.content.Context;

import com.heytap.tbl.webkit.TBLSdk;
import com.dalreren.perftest.trace.TraceWeaver;

public class SdkDelegate implements CoreInitializer.InitListener, CoreUpdater.UpdateListener {
    private Context context;
    private boolean isReady;
    private TBLSdk.TBLSdkInitCallback initCallback;
    private Runnable readyAction;
    private CoreUpdater updater;
    private int updateRetryCount;

    public SdkDelegate(Context context, TBLSdk.TBLSdkInitCallback onInitError, Runnable lazyAction) {
        TraceWeaver.i(50642);
        this.context = context;
        this.initCallback = onInitError;
        this.readyAction = lazyAction;
        TraceWeaver.o(50642);
    }

    private boolean isRetryableError(int error) {
        TraceWeaver.i(50647);
        // Error codes 13, 14, 17 and 24 count as retryable; any other code is reported at once.
        boolean retryable = error == 14 || error == 13 || error == 17 || error == 24;
        TraceWeaver.o(50647);
        return retryable;
    }

    @Override
    public void onInitFailed(int error) {
        TraceWeaver.i(50688);
        TblLog.debug("TBLSdk.Delegate", "onTBLInitFailed, error: " + error);
        this.isReady = false;
        TBLSdk.TBLSdkInitCallback callback = this.initCallback;
        // Error 12 is never forwarded to the callback; every other init error is.
        if (callback != null && error != 12) {
            callback.onInitError(error);
        }
        // The updater is created only once here, so a later error-2 failure does not start another
        // update.
        if (this.updater == null && EnvUtils.isCustomCoreMode() && error == 2) {
            this.updater = new CoreUpdater(this, this.context);
            this.updater.startUpdate();
        }
        TraceWeaver.o(50688);
    }

    @Override
    public void onInitCompleted() {
        TraceWeaver.i(50698);
        TblLog.info("TBLSdk.Delegate", "onTBLInitCompleted, mIsTBLReady is true");
        // The ready action runs before isReady is set, so code inside it still sees isCoreReady
        // return false.
        this.readyAction.run();
        this.isReady = true;
        TraceWeaver.o(50698);
    }

    public void handleInitError(int error) {
        TraceWeaver.i(50656);
        // Each call builds a new CoreInitializer with this delegate as its listener and passes the
        // error code on to it.
        new CoreInitializer(this).init(error);
        TraceWeaver.o(50656);
    }

    @Override
    public void onCoreLoadStart() {
        TraceWeaver.i(50715);
        TraceWeaver.o(50715);
    }

    public void startCoreUpdate() {
        TraceWeaver.i(50661);
        // Reuses an updater created by onInitFailed, so both paths drive the same CoreUpdater
        // instance.
        if (this.updater == null) {
            this.updater = new CoreUpdater(this, this.context);
        }
        this.updater.startUpdate();
        TraceWeaver.o(50661);
    }

    @Override
    public void onUpdateStarted() {
        TraceWeaver.i(50705);
        TblLog.info("TBLSdk.Delegate", "onTBLUpdateStarted");
        TraceWeaver.o(50705);
    }

    @Override
    public void onDownloadFinished() {
        TraceWeaver.i(50681);
        TraceWeaver.o(50681);
    }

    @Override
    public void onUpdateProgress(int progress) {
        TraceWeaver.i(50711);
        TraceWeaver.o(50711);
    }

    @Override
    public void onUpdateFailed(int error) {
        TraceWeaver.i(50721);
        // Retries while the count is below 2: failures 13 and then 14 give retries 1 and 2, and a
        // third failure reports its error. The count is never reset, so this delegate makes at
        // most two retries in its life.
        if (this.updateRetryCount < 2 && this.isRetryableError(error) && this.updater != null) {
            ++this.updateRetryCount;
            TblLog.warn("TBLSdk.Delegate", "onTBLUpdateFailed, retry update: " + this.updateRetryCount);
            this.updater.startUpdate();
            TraceWeaver.o(50721);
            return;
        }
        TblLog.warn("TBLSdk.Delegate", "onTBLUpdateFailed");
        TBLSdk.TBLSdkInitCallback callback = this.initCallback;
        if (callback != null) {
            callback.onInitError(error);
        }
        TraceWeaver.o(50721);
    }

    @Override
    public void onUpdateCompleted() {
        TraceWeaver.i(50729);
        TblLog.info("TBLSdk.Delegate", "onTBLUpdateCompleted");
        this.isReady = true;
        TBLSdk.TBLSdkInitCallback callback = this.initCallback;
        if (callback != null) {
            callback.onCoreReady();
        }
        TraceWeaver.o(50729);
    }

    @Override
    public void onCoreDetached() {
        TraceWeaver.i(50674);
        TraceWeaver.o(50674);
    }

    public boolean isCoreReady() {
        TraceWeaver.i(50667);
        boolean ready = this.isReady;
        TraceWeaver.o(50667);
        return ready;
    }
}
