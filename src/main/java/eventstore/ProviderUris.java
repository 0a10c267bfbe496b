/*
 * Builds, once per process, the three content URIs that DbAdapter uses, all under the authority
 * formed from packageName plus .EventContentProvider. For a packageName of com.example.app the
 * authority becomes com.example.app.EventContentProvider, and record counts go to its record_count
 * path.
 */
package eventstore;

import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;

public class ProviderUris {

    private static ProviderUris instance;
    private final Uri activityStartedUri;
    private final Uri recordCountUri;
    private final Uri resetRecordCountUri;


    private ProviderUris(String packageName) {
        TraceWeaver.i(34349);
        activityStartedUri = Uri.parse("content://" + packageName + ".EventContentProvider/activity_started_count");
        recordCountUri = Uri.parse("content://" + packageName + ".EventContentProvider/record_count");
        resetRecordCountUri = Uri.parse("content://" + packageName + ".EventContentProvider/reset_record_count_with_type");
        TraceWeaver.o(34349);
    }

    /**
     * Lazy singleton without locking; only the first packageName is used, so later calls with
     * another package still get the first set of URIs.
     */
    public static ProviderUris getInstance(String packageName) {
        TraceWeaver.i(34353);
        if (instance == null) {
            instance = new ProviderUris(packageName);
        }
        TraceWeaver.o(34353);
        return instance;
    }

    public Uri getActivityStartedUri() {
        TraceWeaver.i(34360);
        TraceWeaver.o(34360);
        return activityStartedUri;
    }

    public Uri getRecordCountUri() {
        TraceWeaver.i(34362);
        TraceWeaver.o(34362);
        return recordCountUri;
    }

    public Uri getResetRecordCountUri() {
        TraceWeaver.i(34365);
        TraceWeaver.o(34365);
        return resetRecordCountUri;
    }
}
