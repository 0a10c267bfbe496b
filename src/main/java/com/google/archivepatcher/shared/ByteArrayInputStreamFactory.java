package com.google.archivepatcher.shared;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * A class that can create any number of byte array input streams for a given byte array.
 */
public class ByteArrayInputStreamFactory implements MultiViewInputStreamFactory {
    private final byte[] bytes;
    private String fileName;
    /**
     * Construct a new factory.
     * @param bytes the bytes to return
     */
    public ByteArrayInputStreamFactory(byte[] bytes) {
        TraceWeaver.i(69459);
        this.bytes = bytes;
        TraceWeaver.o(69459);
    }

    /**
     * Returns this so the call can be chained after construction. newStream never reads fileName.
     */
    public ByteArrayInputStreamFactory setFileName(String fileName) {
        TraceWeaver.i(69465);
        this.fileName = fileName;
        TraceWeaver.o(69465);
        return this;
    }

    @Override
    public ByteArrayInputStream newStream() throws IOException {
        TraceWeaver.i(69462);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        TraceWeaver.o(69462);
        return inputStream;
    }

}
