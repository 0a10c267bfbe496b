/*
 * Adapts download task callbacks to a DownloadDispatcher that is bound to this listener. Connect
 * and fetch-start events do nothing here. Download info, fetch progress, fetch end and task end
 * are forwarded to the dispatcher. Both start paths meet in dispatchInfo and differ only in the
 * fromBreakpoint flag. Holders passed to addListener are registered on that same dispatcher. Most
 * forwarding methods are final, so subclasses can only override the empty hooks and onFetchEnd.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.dalreren.perftest.trace.TraceWeaver;

import download.dispatcher.DownloadDispatcher;
import download.info.DownloadInfo;
import task.events.TaskListener;

import java.util.List;
import java.util.Map;

public abstract class BaseDownloadListener implements TaskListener, DownloadDispatcher.DispatcherListener {

    /**
     * One dispatcher per listener, set in the constructor and visible to subclasses in this
     * package.
     */
    final DownloadDispatcher dispatcher;

    /**
     * Binds both ways: this object keeps the dispatcher, and the dispatcher gets this object as
     * its listener.
     */
    BaseDownloadListener(DownloadDispatcher dispatcher) {
        TraceWeaver.i(32123);
        this.dispatcher = dispatcher;
        this.dispatcher.setListener(this);
        TraceWeaver.o(32123);
    }

    public BaseDownloadListener() {
        this(new DownloadDispatcher());
        TraceWeaver.i(32129);
        TraceWeaver.o(32129);
    }

    public void addListener(@NonNull DownloadDispatcher.ListenerHolder listenerHolder) {
        TraceWeaver.i(32134);
        dispatcher.addListener(listenerHolder);
        TraceWeaver.o(32134);
    }

    @Override
    public void onFetchStart(@NonNull DownloadTask task, int blockCount, long requestBlockBytes) {
        TraceWeaver.i(32156);
        TraceWeaver.o(32156);
    }

    @Override
    public void onConnectStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
        TraceWeaver.i(32139);
        TraceWeaver.o(32139);
    }

    @Override
    public void onBlockConnectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
        TraceWeaver.i(32143);
        TraceWeaver.o(32143);
    }

    @Override
    public final void onDownloadFromBeginning(@NonNull DownloadTask task, @NonNull DownloadInfo info, @NonNull ResumeFailedCause cause) {
        TraceWeaver.i(32146);
        dispatchInfo(task, info, false);
        TraceWeaver.o(32146);
    }

    @Override
    public final void onDownloadFromBreakpoint(@NonNull DownloadTask task, @NonNull DownloadInfo info) {
        TraceWeaver.i(32151);
        dispatchInfo(task, info, true);
        TraceWeaver.o(32151);
    }

    @Override
    public final void onFetchProgress(@NonNull DownloadTask task, int contentLength, long increaseBytes) {
        TraceWeaver.i(32160);
        dispatcher.onFetchProgress(task, contentLength, increaseBytes);
        TraceWeaver.o(32160);
    }

    /**
     * Unlike the other forwarding methods this one is not final. Only the content length reaches
     * the dispatcher.
     */
    @Override
    public void onFetchEnd(@NonNull DownloadTask task, int contentLength, long increaseBytes) {
        TraceWeaver.i(32165);
        dispatcher.onFetchEnd(task, contentLength);
        TraceWeaver.o(32165);
    }

    @Override
    public final void onTaskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
        TraceWeaver.i(32171);
        // realCause may be null and is passed on unchanged.
        dispatcher.onTaskEnd(task, cause, realCause);
        TraceWeaver.o(32171);
    }

    private void dispatchInfo(@NonNull DownloadTask task, @NonNull DownloadInfo info, boolean fromBreakpoint) {
        TraceWeaver.i(32175);
        dispatcher.onInfoReady(task, info, fromBreakpoint);
        TraceWeaver.o(32175);
    }
}
