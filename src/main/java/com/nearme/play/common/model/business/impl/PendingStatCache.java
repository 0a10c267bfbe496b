/*
 * Pairs a key with a data string and forwards integer values for that key to a registered
 * two-argument callback. A value put before its pairing exists is parked instead. computeValue
 * records the pairing and hands back any parked value, so the early value goes to computeValue's
 * caller rather than to the callback.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.Map;

import app.account.KeyValueStore;
import app.callback5.CallbackInvoker;
import app.callback5.TwoArgCallback;

public class PendingStatCache implements KeyValueStore {
    private TwoArgCallback<String, Integer> statReporter;
    /**
     * Maps a key to its data string; computeValue fills it, and getValue and putValue read it.
     */
    private final Map<String, String> pkgToKey;
    private final Map<String, String> keyToPkg;
    /**
     * Holds values that arrived before their key had a pairing. A second early put for the same
     * key replaces the first.
     */
    private final Map<String, Integer> pendingCounts;

    public PendingStatCache() {
        TraceWeaver.i(113969);
        pkgToKey = new HashMap<>();
        keyToPkg = new HashMap<>();
        pendingCounts = new HashMap<>();
        TraceWeaver.o(113969);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(113975);
        TraceWeaver.o(113975);
    }

    @Override
    public void release2() {
        TraceWeaver.i(113977);
        TraceWeaver.o(113977);
    }

    @Override
    public void registerCallback(TwoArgCallback<String, Integer> callback) {
        TraceWeaver.i(114003);
        statReporter = callback;
        TraceWeaver.o(114003);
    }

    @Override
    public String getValue(String key) {
        TraceWeaver.i(113991);
        String result = pkgToKey.get(key);
        TraceWeaver.o(113991);
        return result;
    }

    @Override
    public void putValue(String key, Integer value) {
        TraceWeaver.i(114007);
        String resolved = pkgToKey.get(key);
        // Without a mapping yet, the value is held until computeValue registers one
        if (resolved != null) {
            CallbackInvoker.invokeTwoArg(statReporter, resolved, value);
        } else {
            pendingCounts.put(key, value);
        }
        TraceWeaver.o(114007);
    }

    /**
     * Example: putValue("a", 3) with no pairing parks 3. computeValue("a", "x") then returns 3 and
     * empties the slot, and a later putValue("a", 5) passes "x" and 5 to the callback. With
     * nothing parked, the result is null.
     */
    @Override
    public Integer computeValue(String key, String data) {
        TraceWeaver.i(113980);
        pkgToKey.put(key, data);
        keyToPkg.put(data, key);
        Integer result;
        if (pendingCounts.containsKey(key)) {
            result = pendingCounts.get(key);
            pendingCounts.remove(key);
        } else {
            result = null;
        }
        TraceWeaver.o(113980);
        return result;
    }
}
