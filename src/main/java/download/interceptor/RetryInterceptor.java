/*
 * Outer connect and fetch steps of a download chain that deal with failures. connect calls
 * processConnect in a loop and starts over after a RetryException. fetch runs the rest of the
 * fetch chain and closes the block's output afterwards. Both record other IOExceptions in the
 * chain's cache before rethrowing them.
 */
package download.interceptor;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;
import com.dalreren.perftest.trace.TraceWeaver;

import download.DownloadCache;
import download.DownloadChain;

import java.io.IOException;

import net.obverel.Connection;

public class RetryInterceptor implements ConnectInterceptor, FetchInterceptor {
    public RetryInterceptor() {
        TraceWeaver.i(31824);
        TraceWeaver.o(31824);
    }

    @Override
    public long fetch(DownloadChain chain) throws IOException {
        TraceWeaver.i(31836);
        try {
            // The finally block closes this block's output stream whether processFetch returns or
            // throws.
            return chain.processFetch();
        } catch (IOException e) {
            chain.getCache().catchException(e);
            TraceWeaver.o(31836);
            throw e;
        } finally {
            chain.getOutputStream().close(chain.getBlockIndex());
            TraceWeaver.o(31836);
        }
    }

    @Override
    @NonNull
    public Connection.Response connect(DownloadChain chain) throws IOException {
        TraceWeaver.i(31827);
        DownloadCache cache = chain.getCache();
        while (true) {
            Connection.Response connected;
            try {
                // The interrupt check runs at the top of each attempt, so a pending interrupt
                // stops further retries.
                if (cache.isInterrupt()) {
                    InterruptException interruptException = InterruptException.SIGNAL;
                    TraceWeaver.o(31827);
                    throw interruptException;
                }
                connected = chain.processConnect();
            } catch (IOException e) {
                // A RetryException resets the connection and loops again with no attempt count, so
                // only an interrupt or another failure ends the loop.
                if (e instanceof RetryException) {
                    chain.resetConnectForRetry();
                    continue;
                }
                chain.getCache().catchException(e);
                // Before other failures propagate, the connection is released if one exists.
                Connection connection = chain.getConnection();
                if (connection != null) {
                    connection.release();
                }
                TraceWeaver.o(31827);
                throw e;
            }
            TraceWeaver.o(31827);
            return connected;
        }
    }
}
