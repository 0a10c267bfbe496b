/*
 * Starts other activities in two ways. One builds an implicit Intent from an action, an optional
 * package and JSON extras. The other fires a package's launch intent and reports success as a
 * boolean. The two methods share no state.
 */
package com.heytap.webpro.tbl.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import b6.c_2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpHelper {
    private static final String TAG = "JumpHelper";

    public JumpHelper() {
        TraceWeaver.i(46947);
        TraceWeaver.o(46947);
    }

    /**
     * A null context or empty action returns silently, so the caller gets no sign that nothing was
     * started.
     */
    public static void startActivityByAction(Context context, String action, String packageName, JSONObject extras) throws JSONException {
        TraceWeaver.i(46952);
        if (context == null || TextUtils.isEmpty(action)) {
            TraceWeaver.o(46952);
            return;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        if (extras != null) {
            Iterator<String> keys = extras.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every extra goes in as a String through optString, so {"n":1} arrives as extra n
                // with value "1".
                intent.putExtra(key, extras.optString(key));
            }
        }
        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures from startActivity are not caught here; they reach the caller along with the
        // declared JSONException.
        context.startActivity(intent);
        TraceWeaver.o(46952);
    }

    public static boolean openAppByPkg(Context context, String pkgName) {
        TraceWeaver.i(46963);
        try {
            // Any exception thrown while looking up or starting the launch intent is logged and
            // turned into false instead of propagating.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));
        } catch (Exception e) {
            c_2.g(TAG, e);
            TraceWeaver.o(46963);
            return false;
        }
        TraceWeaver.o(46963);
        return true;
    }
}
