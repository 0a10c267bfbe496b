/*
 * Concurrent map from a string key to GameDownloadInfo. Every key passes through getKey, so a null
 * key and an empty key share one slot under the empty string. clear, put, remove and values are
 * synchronized on the instance, while get, containsKey and emptyOrNull read the ConcurrentHashMap
 * directly without taking that lock.
 */
package com.nearme.play.card.impl.config;

import android.text.TextUtils;

import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger2;

public class GamesDownloadCache {

    private final ConcurrentHashMap<String, GameDownloadInfo> mData;

    public GamesDownloadCache() {
        TraceWeaver.i(121127);
        mData = new ConcurrentHashMap<>();
        TraceWeaver.o(121127);
    }

    /**
     * Null and "" both come back as "", so put(null, x) followed by get("") finds x; any other
     * string is returned unchanged, and the result is never null.
     */
    protected String getKey(String key) {
        TraceWeaver.i(121131);
        if (TextUtils.isEmpty(key)) {
            key = "";
        }
        TraceWeaver.o(121131);
        return key;
    }

    public synchronized void clear() {
        TraceWeaver.i(121143);
        mData.clear();
        TraceWeaver.o(121143);
    }

    public synchronized void put(String key, GameDownloadInfo gameDownloadInfo) {
        TraceWeaver.i(121136);
        String dataKey = getKey(key);
        // A null GameDownloadInfo is only logged and not stored, because ConcurrentHashMap rejects
        // null values with a NullPointerException.
        if (dataKey != null && gameDownloadInfo != null) {
            mData.put(getKey(key), gameDownloadInfo);
        } else {
            Logger2.b("GamesDownloadCache", "put value is null ,key=" + dataKey + " value=" + gameDownloadInfo);
        }
        TraceWeaver.o(121136);
    }

    public synchronized void remove(String key) {
        TraceWeaver.i(121147);
        mData.remove(getKey(key));
        TraceWeaver.o(121147);
    }

    public boolean containsKey(String key) {
        TraceWeaver.i(121133);
        boolean b = mData.containsKey(getKey(key));
        TraceWeaver.o(121133);
        return b;
    }

    public boolean emptyOrNull() {
        TraceWeaver.i(121151);
        boolean isNull = mData == null || mData.size() == 0;
        TraceWeaver.o(121151);
        return isNull;
    }

    public GameDownloadInfo get(String key) {
        TraceWeaver.i(121134);
        GameDownloadInfo gameDownloadInfo = mData.get(getKey(key));
        TraceWeaver.o(121134);
        return gameDownloadInfo;
    }

    /**
     * Returns the map's live values view, not a snapshot: later put, remove or clear calls show
     * through it, and the lock is held only while the view is fetched.
     */
    public synchronized Collection<GameDownloadInfo> values() {
        TraceWeaver.i(121148);
        Collection<GameDownloadInfo> values = mData.values();
        TraceWeaver.o(121148);
        return values;
    }
}
