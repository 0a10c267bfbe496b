// Stands in for the okdownload library's download listener with speed (renamed package listener): the callbacks a
// task makes on the main thread from its start to its end.
package listener;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.util.List;
import java.util.Map;

import assist.ListenerAssist;
import breakpoint.BlockData;
import breakpoint.DownloadInfo;
import stats.ProgressStats;

public abstract class AbstractDownloadListener {
    public abstract void onTaskStart(DownloadTask task);

    public abstract void onBlockStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaders);

    public abstract void onConnected(DownloadTask task, int blockCount, int responseLength, Map<String, List<String>> responseHeaders);

    public abstract void onInfoReady(DownloadTask task, DownloadInfo info, boolean fromBreakpoint, ListenerAssist.ProgressModel model);

    public abstract void onDownloadOffset(DownloadTask task, long offset, ProgressStats stats);

    public abstract void onBlockProgress(DownloadTask task, int blockIndex, long increaseBytes, ProgressStats stats);

    public abstract void onBlockEnd(DownloadTask task, int blockIndex, BlockData blockInfo, ProgressStats stats);

    public abstract void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause, ProgressStats stats);
}
