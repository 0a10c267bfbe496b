/*
 * Translates a download status index from the OAPS DownloadStatus enum into this app's integer
 * status code.
 */
package com.oplus.play.middleware.comp.common.util;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.dalreren.perftest.trace.TraceWeaver;

public class DownloadStatusMapper {
    public static int convertStatus(int oapsDownloadStatus) {
        TraceWeaver.i(122708);
        // Checks run in order and the first matching index wins; STARTED and PREPARE both map to
        // 1, codes 3 and 5 are never returned, and any index not listed gives 8.
        if (oapsDownloadStatus == DownloadStatus.UNINITIALIZED.index()) {
            TraceWeaver.o(122708);
            return 0;
        } else if (oapsDownloadStatus == DownloadStatus.STARTED.index()) {
            TraceWeaver.o(122708);
            return 1;
        } else if (oapsDownloadStatus == DownloadStatus.PREPARE.index()) {
            TraceWeaver.o(122708);
            return 1;
        } else if (oapsDownloadStatus == DownloadStatus.PAUSED.index()) {
            TraceWeaver.o(122708);
            return 2;
        } else if (oapsDownloadStatus == DownloadStatus.FINISHED.index()) {
            TraceWeaver.o(122708);
            return 4;
        } else if (oapsDownloadStatus == DownloadStatus.INSTALLING.index()) {
            TraceWeaver.o(122708);
            return 6;
        } else if (oapsDownloadStatus == DownloadStatus.INSTALLED.index()) {
            TraceWeaver.o(122708);
            return 7;
        } else {
            TraceWeaver.o(122708);
            return 8;
        }
    }
}
