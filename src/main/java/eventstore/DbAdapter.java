/*
 * Stores counters in a content provider through a process-wide singleton that pairs the URIs from
 * ProviderUris with a ResolverDbAccess. Each public method turns into a single insert, query or
 * update. The activity-started count is written as a JSON value and read back as the first queried
 * string. Record inserts pass appId, dataType and uploadType as ContentValues, plus insertSize for
 * record_count.
 */
package eventstore;

import android.content.ContentValues;
import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.nearx.track.internal.utils.TrackEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

public class DbAdapter {

    private static DbAdapter instance;
    private final ProviderUris providerUris;
    private ContentAccessor dbAccess;

    private DbAdapter(final Context context, String packageName) {
        TraceWeaver.i(34327);
        providerUris = ProviderUris.getInstance(packageName);
        dbAccess = new ResolverDbAccess(context);
        TraceWeaver.o(34327);
    }

    /**
     * Lazy singleton without locking; the context and packageName of the first call fix the
     * instance, and later arguments are ignored.
     */
    public static DbAdapter getInstance(Context context, String packageName) {
        TraceWeaver.i(34331);
        if (instance == null) {
            instance = new DbAdapter(context, packageName);
        }
        TraceWeaver.o(34331);
        return instance;
    }

    /**
     * Sends an object whose "value" key holds count as an update to activity_started_count; a
     * JSONException is logged and the update is skipped.
     */
    public void setActivityStartedCount(int count) {
        TraceWeaver.i(34334);
        try {
            JSONObject data = new JSONObject();
            data.put("value", count);
            dbAccess.update(providerUris.getActivityStartedUri(), data);
        } catch (JSONException e) {
            TrackEnvironment.getInstance().logError("DbAdapter", e.toString(), null);
        }
        TraceWeaver.o(34334);
    }

    public int getActivityStartedCount() {
        TraceWeaver.i(34338);
        // Passes 1 as the query count; a null or empty result yields 0, while a non-numeric first
        // entry makes parseInt throw NumberFormatException.
        String[] counts = dbAccess.query(providerUris.getActivityStartedUri(), 1);
        if (counts != null && counts.length > 0) {
            int count = Integer.parseInt(counts[0]);
            TraceWeaver.o(34338);
            return count;
        }
        TraceWeaver.o(34338);
        return 0;
    }

    public int insertRecord(long appId, int dataType, int uploadType, int insertSize) {
        TraceWeaver.i(34340);
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        values.put("dataType", dataType);
        values.put("uploadType", uploadType);
        values.put("insertSize", insertSize);
        // Returns the accessor's insert result unchanged.
        int result = dbAccess.insert(providerUris.getRecordCountUri(), values);
        TraceWeaver.o(34340);
        return result;
    }

    /**
     * Same fields as insertRecord except insertSize, posted to reset_record_count_with_type; the
     * insert result is discarded.
     */
    public void insertResetRecord(long appId, int dataType, int uploadType) {
        TraceWeaver.i(34342);
        ContentValues values = new ContentValues();
        values.put("appId", appId);
        values.put("dataType", dataType);
        values.put("uploadType", uploadType);
        dbAccess.insert(providerUris.getResetRecordCountUri(), values);
        TraceWeaver.o(34342);
    }
}
