/*
 * Turns a string map into a JSONObject and hands it, with its category and name, to M on the
 * object returned by d_2.t(20162L). It then writes a debug line through TrackLogger.
 * StatHelper.statEvent calls it for every stat mode other than 1.
 */
package com.nearme.stat;

import android.content.Context;

import com.nearme.stat.config.Config;
import com.nearme.stat.config.TrackLogger;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import qr.d_2;

public class PlatformStatHelper {
    private static final String TAG_HEYFUN_STAT = "logMap";

    public PlatformStatHelper() {
        TraceWeaver.i(97943);
        TraceWeaver.o(97943);
    }

    /**
     * Package-private. A null map becomes an empty one, so an empty JSON object is sent. Any
     * exception thrown in the body is caught and printed, so a failed event is dropped without
     * reaching the caller.
     */
    static void onKVEvent(Context context, String category, String name, Map<String, String> map) {
        TraceWeaver.i(97949);
        try {
            if (map == null) {
                map = new HashMap<>();
            }
            d_2 tracker = d_2.t(20162L);
            JSONObject json = new JSONObject();
            Set<String> keySet = map.keySet();
            if (keySet != null && keySet.size() > 0) {
                for (String key : keySet) {
                    json.put(key, map.get(key));
                }
            }
            tracker.M(category, name, json);
            TrackLogger.getInstance().d(TAG_HEYFUN_STAT, "Config.APP_CODE------->" + Config.APP_CODE + " ,id = " + d_2.t(20162L).D());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(97949);
    }
}
