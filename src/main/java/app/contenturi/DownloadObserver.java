/*
 * Re-reads download state whenever the observed content changes and hands the fresh cursor back to
 * the same query object for parsing. A change without a usable URI refreshes every download. A URI
 * whose path names a package narrows both the query and the parse to that package.
 */
package app.contenturi;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import app.download.DownloadQuery;
import log.ExceptionLogger;

import java.util.List;

public class DownloadObserver extends ContentObserver {
    final DownloadQuery downloader;

    public DownloadObserver(DownloadQuery downloader, Handler handler) {
        super(handler);
        this.downloader = downloader;
        TraceWeaver.i(34352);
        TraceWeaver.o(34352);
    }

    @Override
    public void onChange(boolean selfChange) {
        TraceWeaver.i(34355);
        this.downloader.parseCursor(null, this.downloader.queryDownloads(this.downloader.context, null));
        TraceWeaver.o(34355);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        TraceWeaver.i(34359);
        if (ExceptionLogger.isDebug()) ExceptionLogger.debug("oaps_sdk_download", "download onchange: " + uri);

        // The package is the second path segment, or the only one if there is just one; for
        // example, path /downloads/pkg gives pkg. A null URI or a failure here falls back to the
        // full refresh.
        String packageName = null;
        try {
            List<String> segments = uri.getPathSegments();
            if (segments != null) {
                if (segments.size() > 1) {
                    packageName = segments.get(1);
                } else if (segments.size() > 0) {
                    packageName = segments.get(0);
                }
            }
        } catch (Throwable e) {
        }

        if (TextUtils.isEmpty(packageName)) {
            this.downloader.parseCursor(null, this.downloader.queryDownloads(this.downloader.context, null));
        } else {
            this.downloader.parseCursor(packageName, this.downloader.queryDownloads(this.downloader.context, packageName));
        }
        TraceWeaver.o(34359);
    }
}
