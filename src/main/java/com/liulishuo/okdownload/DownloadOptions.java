/*
 * Holds a single enabled flag that is set only through the nested Builder. The Builder's build
 * method copies its own enabled value into a new instance.
 */
package com.liulishuo.okdownload;

import com.dalreren.perftest.trace.TraceWeaver;

public class DownloadOptions {
    private boolean enabled;

    public DownloadOptions() {
        TraceWeaver.i(26366);
        TraceWeaver.o(26366);
    }

    public static class Builder {
        private boolean enabled;

        public Builder() {
            TraceWeaver.i(26346);
            TraceWeaver.o(26346);
        }

        public DownloadOptions build() {
            TraceWeaver.i(26353);
            // Each build call returns a fresh instance.
            DownloadOptions downloadOptions = new DownloadOptions();
            downloadOptions.enabled = enabled;
            TraceWeaver.o(26353);
            return downloadOptions;
        }
    }


}
