/*
 * Base for reading and writing through Android's ContentResolver: the constructor takes the
 * resolver from the given context, and subclasses implement insert, query and update against a
 * content URI.
 */
package eventstore;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONObject;

abstract class ContentAccessor {

    ContentResolver resolver;

    ContentAccessor(Context context) {
        TraceWeaver.i(34299);
        resolver = context.getContentResolver();
        TraceWeaver.o(34299);
    }

    abstract int insert(Uri uri, ContentValues values);

    abstract String[] query(Uri uri, int queryCount);

    abstract int update(Uri uri, JSONObject data);
}
