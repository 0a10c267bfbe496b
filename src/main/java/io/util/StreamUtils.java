/*
 * Reads an exact number of bytes from a stream into a new array.
 */
package io.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    /**
     * Loops because read may return fewer bytes than requested; if the stream ends early it throws
     * an IOException with the expected and actual counts, so a returned array is always completely
     * filled. A negative length fails at the array allocation.
     */
    public static byte[] readFully(InputStream in, int length) throws IOException {
        TraceWeaver.i(57528);
        byte[] data = new byte[length];
        int offset = 0;
        while (offset < data.length) {
            int bytesRead = in.read(data, offset, data.length - offset);
            if (bytesRead == -1) {
                // End of stream
                break;
            }
            offset += bytesRead;
        }

        if (offset != length) {
            IOException ioException = new IOException("Expected " + length + " bytes, read " + offset + " bytes");
            TraceWeaver.o(57528);
            throw ioException;
        }

        TraceWeaver.o(57528);
        return data;
    }
}
