/*
 * Wraps another input stream, passing its bytes through unchanged and keeping a running total of
 * how many bytes its reads have returned.
 */
package cache.layered;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 计数输入流
 */
public class CountingInputStream extends FilterInputStream {

    /**
     * Public running count that starts at 0 and grows with every byte a read returns.
     */
    public int bytesRead;

    public CountingInputStream(InputStream in) {
        super(in);
        TraceWeaver.i(56657);
        this.bytesRead = 0;
        TraceWeaver.o(56657);
    }

    @Override
    public int read() throws IOException {
        TraceWeaver.i(56660);
        int result = super.read();
        if (result != -1) {
            bytesRead++;
        }
        TraceWeaver.o(56660);
        return result;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        TraceWeaver.i(56662);
        // read(byte[]) in FilterInputStream calls this overload, so it is counted too. Reads of 8
        // and then 3 bytes leave bytesRead at 11, and end of stream (-1) adds nothing.
        int result = super.read(buffer, offset, count);
        if (result != -1) {
            bytesRead += result;
        }
        TraceWeaver.o(56662);
        return result;
    }
}
