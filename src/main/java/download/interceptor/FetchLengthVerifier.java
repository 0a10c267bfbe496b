/*
 * Last connect and fetch steps of a download chain. connect runs the rest of the connect chain,
 * then saves the download info to the store unless the download was interrupted. fetch pulls
 * chunks through the chain until it reports -1, flushes the pending byte count and marks the block
 * done. When the response gave a content length, fetch then checks the bytes fetched against it.
 */
package download.interceptor;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.exception.InterruptException;
import com.dalreren.perftest.trace.TraceWeaver;

import download.DownloadChain;

import java.io.IOException;

import breakpoint.DownloadInfo;
import breakpoint.DownloadStore;

import net.obverel.Connection;

import output.MultiPointOutputStream;

public class FetchLengthVerifier implements ConnectInterceptor, FetchInterceptor {
    public FetchLengthVerifier() {
        TraceWeaver.i(31753);
        TraceWeaver.o(31753);
    }

    @Override
    public long fetch(DownloadChain chain) throws IOException {
        boolean hasContentLength;
        TraceWeaver.i(31765);
        long contentLength = chain.getResponseContentLength();
        int blockIndex = chain.getBlockIndex();
        // -1 means the response had no content length, so the completeness check and the length
        // comparison below are skipped.
        if (contentLength != -1) {
            hasContentLength = true;
        } else {
            hasContentLength = false;
        }
        long fetchLength = 0;
        while (true) {
            // -1 ends the loop and every other value is summed. For example, chunks of 4096 and
            // 1000 give a fetchLength of 5096.
            long processLength = chain.loopFetch();
            if (processLength == -1) {
                break;
            }
            fetchLength += processLength;
        }
        chain.flushNoCallbackIncreaseBytes();
        MultiPointOutputStream outputStream = chain.getOutputStream();
        // The block is marked done before the length check, so it is marked even when the check
        // then throws.
        outputStream.done(blockIndex, false);
        if (hasContentLength) {
            outputStream.inspectComplete(blockIndex);
            // Any mismatch fails the block. For example, 5096 bytes fetched against a content
            // length of 6000 throws here.
            if (fetchLength != contentLength) {
                IOException iOException = new IOException("Fetch-length isn't equal to the response content-length, " + fetchLength + "!= " + contentLength);
                TraceWeaver.o(31765);
                throw iOException;
            }
        }
        TraceWeaver.o(31765);
        return fetchLength;
    }

    @Override
    @NonNull
    public Connection.Response connect(DownloadChain chain) throws IOException {
        TraceWeaver.i(31756);
        Connection.Response connected = chain.processConnect();
        DownloadInfo info = chain.getInfo();
        if (!chain.getCache().isInterrupt()) {
            DownloadStore store = chain.getDownloadStore();
            try {
                // A false result from update counts as a failure, just like an exception from it.
                if (store.update(info)) {
                    TraceWeaver.o(31756);
                    return connected;
                }
                IOException iOException = new IOException("Update store failed!");
                TraceWeaver.o(31756);
                throw iOException;
            } catch (Exception e) {
                IOException iOException2 = new IOException("Update store failed!", e);
                TraceWeaver.o(31756);
                throw iOException2;
            }
        }
        // When interrupted, the store is left unchanged and the shared interrupt signal is thrown
        // even though the connection succeeded.
        InterruptException interruptException = InterruptException.SIGNAL;
        TraceWeaver.o(31756);
        throw interruptException;
    }
}
