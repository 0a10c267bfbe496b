/*
 * Innermost fetch step that copies one buffer of a block's input stream into the multi-point
 * output per call. Each call first checks for an interrupt and applies the Wi-Fi network check,
 * then reads up to the buffer size. It writes those bytes at blockIndex and adds them to the
 * chain's callback byte count. That count is flushed whenever the dispatcher reports a progress
 * moment for the task.
 */
package download.interceptor;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.dalreren.perftest.trace.TraceWeaver;

import dispatcher.CallbackDispatcher;

import download.DownloadChain;

import java.io.IOException;
import java.io.InputStream;

import output.MultiPointOutputStream;

public class StreamFetchInterceptor implements FetchInterceptor {
    private final int blockIndex;
    /**
     * Sized once from the task's read buffer size and reused on every call, so one fetch never
     * returns more than that many bytes.
     */
    private final byte[] buffer;
    private final InputStream inputStream;
    private final CallbackDispatcher callbackDispatcher;
    private final DownloadTask task;
    private final MultiPointOutputStream outputStream;

    public StreamFetchInterceptor(int blockIndex, @NonNull InputStream inputStream, @NonNull MultiPointOutputStream outputStream, DownloadTask task) {
        TraceWeaver.i(31781);
        this.blockIndex = blockIndex;
        this.inputStream = inputStream;
        this.buffer = new byte[task.getReadBufferSize()];
        this.outputStream = outputStream;
        this.task = task;
        this.callbackDispatcher = OkDownload.with().callbackDispatcher();
        TraceWeaver.o(31781);
    }

    @Override
    public long fetch(DownloadChain chain) throws IOException {
        TraceWeaver.i(31787);
        if (chain.getCache().isInterrupt()) {
            InterruptException interruptException = InterruptException.SIGNAL;
            TraceWeaver.o(31787);
            throw interruptException;
        }
        OkDownload.with().downloadStrategy().inspectNetworkOnWifi(chain.getTask());
        // read can return fewer bytes than the buffer holds, and only that many are written and
        // counted.
        int read = this.inputStream.read(this.buffer);
        if (read == -1) {
            TraceWeaver.o(31787);
            // -1 is returned as is at end of stream, with nothing written or counted.
            return read;
        }
        this.outputStream.write(this.blockIndex, this.buffer, read);
        long fetchLength = read;
        chain.increaseCallbackBytes(fetchLength);
        if (this.callbackDispatcher.isFetchProcessMoment(this.task)) {
            chain.flushNoCallbackIncreaseBytes();
        }
        TraceWeaver.o(31787);
        return fetchLength;
    }
}
