package io.util;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads from {@code InputStream} delimited byte sequence and transforms into a String.
 */
public class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;

    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= limit
     * and the data in the range [pos, limit) is buffered for reading. At end of input, if there is
     * an unterminated line, we set limit == -1, otherwise limit == pos. If the underlying
     * {@code InputStream} throws an {@code IOException}, limit may remain as either pos or -1.
     */
    private byte[] buf;
    private int pos;
    private int limit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
        TraceWeaver.i(57561);
        TraceWeaver.o(57561);
    }

    /**
     * Only US-ASCII is accepted, which makes every byte one character and lets '\r' and '\n' be
     * matched directly in the byte buffer. A capacity of zero passes the check but would make
     * fill() read zero bytes.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        TraceWeaver.i(57563);
        if (in == null || charset == null) {
            NullPointerException nullPointerException = new NullPointerException();
            TraceWeaver.o(57563);
            throw nullPointerException;
        }
        if (capacity < 0) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("capacity <= 0");
            TraceWeaver.o(57563);
            throw illegalArgumentException;
        }
        if (!charset.equals(IoUtils.US_ASCII)) {
            IllegalArgumentException illegalArgumentException2 = new IllegalArgumentException("Unsupported encoding");
            TraceWeaver.o(57563);
            throw illegalArgumentException2;
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
        TraceWeaver.o(57563);
    }

    /**
     * Reads new input data into the buffer. Call only with pos == limit or limit == -1,
     * depending on the desired outcome if the function throws.
     */
    private void fill() throws IOException {
        // An empty stream raises EOFException here, so readLine never returns null at end of
        // input.
        TraceWeaver.i(57567);
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            EOFException eofException = new EOFException();
            TraceWeaver.o(57567);
            throw eofException;
        }
        pos = 0;
        limit = result;
        TraceWeaver.o(57567);
    }

    /**
     * Reads a {@code '\n'} or {@code "\r\n"} terminated line
     * from the underlying stream. The next call to this method will
     * attempt to read from the stream after the line terminator.
     *
     * @return the next line from the stream
     * @throws IOException if the end of the stream is reached or the stream
     *                     is closed
     */
    public String readLine() throws IOException {
        TraceWeaver.i(57566);
        // Locks on the stream so that close() and concurrent reads cannot interleave with buffer
        // updates.
        synchronized (in) {
            if (buf == null) {
                IOException closedException = new IOException("LineReader is closed");
                TraceWeaver.o(57566);
                throw closedException;
            }

            if (pos >= limit) {
                fill();
            }

            for (int i = pos; i != limit; ++i) {
                if (buf[i] == '\n') {
                    // A '\r' is stripped only when it sits directly before '\n' inside this same
                    // buffer. For bytes "ab\r\n", the line is "ab" and pos moves past the '\n'.
                    int lineEnd = (i != pos && buf[i - 1] == '\r' ? i - 1 : i);
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    TraceWeaver.o(57566);
                    return res;
                }
            }

            // Read more data until we hit '\n'; fill() throws at the end of the stream
            ByteArrayOutputStream out
                    = new ByteArrayOutputStream(limit - pos + 80) {
                {
                    TraceWeaver.i(57547);
                    TraceWeaver.o(57547);
                }

                @Override
                public String toString() {
                    TraceWeaver.i(57549);
                    // Strips a trailing '\r' that arrived in an earlier buffer than its '\n'.
                    int length = (count > 0 && buf[count - 1] == '\r' ? count - 1 : count);
                    String encodingStr;
                    try {
                        encodingStr = new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        AssertionError assertionError = new AssertionError(e);
                        TraceWeaver.o(57549);
                        throw assertionError;
                    }
                    TraceWeaver.o(57549);
                    return encodingStr;
                }
            };

            while (true) {
                out.write(buf, pos, limit - pos);

                // Setting limit to -1 before fill() marks the pending unterminated data if the
                // read throws, as the field comment describes.
                limit = -1;
                fill();

                for (int i = pos; i != limit; ++i) {
                    if (buf[i] == '\n') {
                        // When '\n' is the first new byte, a '\r' left at the end of the previous
                        // chunk is already in out and is removed by toString.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        String lineStr = out.toString();
                        TraceWeaver.o(57566);
                        return lineStr;
                    }
                }
            }
        }
    }

    /**
     * Closes the reader by closing the underlying {@code InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    @Override
    public void close() throws IOException {
        TraceWeaver.i(57565);
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
        TraceWeaver.o(57565);
    }
}
