/*
 * Persists the duid and ouid in one SharedPreferences file, whose name PathResolver derives from a
 * fixed base name; every public method opens that file through getPrefs. Saves skip null or empty
 * values, so an empty id never overwrites a stored one.
 */
package deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import storage.PathResolver;

public abstract class IdStorage {

    private static final SharedPreferences getPrefs(Context context) {
        TraceWeaver.i(37373);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences(PathResolver.resolve(context, "com.ixtavio.cmn.third.id.prefs"), 0);
        TraceWeaver.o(37373);
        return  sp;
    }

    public static void saveDuid(Context context, String duid) {
        TraceWeaver.i(37387);
        if (!TextUtils.isEmpty(duid)) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("duid", duid);
                // apply updates the in-memory preferences at once and writes to disk
                // asynchronously, so a readDuid right after this already sees the new value.
                editor.apply();
            }
        }

        TraceWeaver.o(37387);
    }

    public static String readDuid(Context context) {
        TraceWeaver.i(37383);
        String duid = "";
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            // Yields the empty string when no duid has been saved yet.
            duid = prefs.getString("duid", "");
        }

        TraceWeaver.o(37383);
        return duid;
    }

    public static void saveOuid(Context context, String ouid) {
        TraceWeaver.i(37381);
        if (!TextUtils.isEmpty(ouid)) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("ouid", ouid);
                editor.apply();
            }
        }

        TraceWeaver.o(37381);
    }
}
