package app.provider;

import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;

public class ContentUriHelper {
    public static Uri buildContentUri(String authority, String pathA, String pathB) {
        TraceWeaver.i(34181);
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority(authority)
                .appendPath(pathA)
                .appendPath(pathB)
                .build();
        TraceWeaver.o(34181);
        return uri;
    }
}
