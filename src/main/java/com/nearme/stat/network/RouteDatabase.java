/*
 * Keeps a static, thread-safe map from an IP address to its list of hostnames, and returns the
 * list for a given IP, or null when that IP has no entry.
 */
package com.nearme.stat.network;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RouteDatabase {
    public RouteDatabase() {
        TraceWeaver.i(102065);
        TraceWeaver.o(102065);
    }

    /**
     * Maps an IP address to the hostnames routed to it.
     */
    private static Map<String, List<String>> sUsingRoutes;

    static {
        TraceWeaver.i(102069);
        sUsingRoutes = new ConcurrentHashMap<>();
        TraceWeaver.o(102069);
    }

    public static List<String> getHostsFromIp(String ip) {
        TraceWeaver.i(102067);
        // ConcurrentHashMap.get throws NullPointerException for a null key.
        List<String> hostList = sUsingRoutes.get(ip);
        TraceWeaver.o(102067);
        return hostList;
    }
}
