/*
 * Download listener that also takes part in per-block dispatch. Construction creates a
 * BlockDispatcher, makes this object its listener and registers it with the DownloadDispatcher
 * that the parent constructor has already set up. The info, progress, block-end and task-finished
 * callbacks here are final and only record trace points, so subclasses cannot replace them.
 */
package download.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.dalreren.perftest.trace.TraceWeaver;

import download.dispatcher.BlockDispatcher;
import download.dispatcher.DownloadDispatcher;
import download.info.BlockInfo;
import download.info.DownloadInfo;

public abstract class AbstractDownloadListener extends BaseDownloadListener implements
        BlockDispatcher.BlockListener {

    /**
     * The implicit super() call runs first and creates the DownloadDispatcher, so addListener has
     * a dispatcher to register the block dispatcher with.
     */
    AbstractDownloadListener(BlockDispatcher blockDispatcher) {
        TraceWeaver.i(32196);
        blockDispatcher.setListener(this);
        addListener(blockDispatcher);
        TraceWeaver.o(32196);
    }

    /**
     * Public construction always goes through a new BlockDispatcher, so each listener gets its
     * own.
     */
    public AbstractDownloadListener() {
        this(new BlockDispatcher());
        TraceWeaver.i(32201);
        TraceWeaver.o(32201);
    }

    @Override
    public final void onInfoReady(DownloadTask task, @NonNull DownloadInfo info, boolean fromBreakpoint,
                                  @NonNull DownloadDispatcher.ProgressCallback callback) {
        TraceWeaver.i(32206);
        TraceWeaver.o(32206);
    }

    @Override
    public final void onBlockProgress(DownloadTask task, int blockIndex, long increaseBytes) {
        TraceWeaver.i(32211);
        TraceWeaver.o(32211);
    }

    @Override
    public final void onProgress(DownloadTask task, long totalLength) {
        TraceWeaver.i(32215);
        TraceWeaver.o(32215);
    }

    @Override
    public final void onBlockEnd(DownloadTask task, int blockIndex, BlockInfo blockInfo) {
        TraceWeaver.i(32222);
        TraceWeaver.o(32222);
    }

    @Override
    public final void onTaskFinished(DownloadTask task, EndCause cause,
                                     @Nullable Exception realCause, @NonNull DownloadDispatcher.ProgressCallback callback) {
        TraceWeaver.i(32227);
        TraceWeaver.o(32227);
    }
}
