/*
 * A buffered stream over a local resource file that is handed out as a preloaded response body. It
 * times the span from construction until the file first reports end of data. When that span passes
 * READ_MAX_TIME, it sends the elapsed time and URL to IPreloadResStatistic. The three constructors
 * differ only in how the file is opened.
 */
package com.heytap.webpro.preload.res.tbl;

import com.heytap.webpro.preload.tbl.api.IPreloadResStatistic;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PreloadResInputStream extends BufferedInputStream {
    private static final String TAG = "PreloadResInputStream";
    /**
     * Threshold in milliseconds, compared with the elapsed time measured at end of stream.
     */
    private static final int READ_MAX_TIME = 80;
    private final String mUrl;
    private final long mStartTime;
    private final IPreloadResStatistic mStatistic;
    /**
     * Set to -1 once end of stream is seen, so later reads return -1 without touching the file and
     * the timing report is sent at most once per stream.
     */
    private int mRead = 0;

    public PreloadResInputStream(String filePath, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(filePath));
        TraceWeaver.i(25835);
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
        TraceWeaver.o(25835);
    }

    public PreloadResInputStream(File file, String url, IPreloadResStatistic statistic) throws FileNotFoundException {
        super(new FileInputStream(file));
        TraceWeaver.i(25837);
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
        TraceWeaver.o(25837);
    }

    public PreloadResInputStream(FileDescriptor fd, String url, IPreloadResStatistic statistic) {
        super(new FileInputStream(fd));
        TraceWeaver.i(25838);
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        mStatistic = statistic;
        TraceWeaver.o(25838);
    }


    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        TraceWeaver.i(25839);
        // After end of stream, every further call short-circuits here.
        if (mRead == -1) {
            TraceWeaver.o(25839);
            return -1;
        }
        int read = super.read(buffer, offset, byteCount);

        if (read == -1) {
            mRead = -1;
            // The elapsed time also counts any wait between construction and the first read. For
            // example, constructed at 1000 ms and finished at 1100 ms gives 100, which is over 80,
            // so pt=100 and pu=url are uploaded.
            long time = System.currentTimeMillis() - mStartTime;
            //延时超过80ms上报耗时
            if (mStatistic != null && time > READ_MAX_TIME) {
                Map<String, String> mapParams = new HashMap<>(2);
                mapParams.put("pt", "" + time);
                mapParams.put("pu", "" + mUrl);
                mStatistic.upload(mapParams);
            }
        }
        TraceWeaver.o(25839);
        return read;
    }
}
