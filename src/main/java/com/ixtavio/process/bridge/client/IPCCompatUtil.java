/*
 * Maps an IPC client object to its IPC kind and target class by checking, in order, whether it is
 * a BaseProviderClient, a BaseServiceClient or a BaseActivityClient, so one call site can handle
 * all three client families.
 */
package com.ixtavio.process.bridge.client;

import com.heytap.msp.ipc.annotation.IPCType;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Compat util
 */
public class IPCCompatUtil {
    /**
     * Checks run in the order provider, service, activity, so an object matching more than one
     * type gets the first match; null or any other object gives IPCType.UNKNOWN.
     */
    public static IPCType ipcType(Object o) {
        TraceWeaver.i(59836);
        if (o instanceof BaseProviderClient) {
            IPCType type = IPCType.PROVIDER;
            TraceWeaver.o(59836);
            return type;
        } else if (o instanceof BaseServiceClient) {
            IPCType type = IPCType.SERVICE;
            TraceWeaver.o(59836);
            return type;
        } else if (o instanceof BaseActivityClient) {
            IPCType type = IPCType.ACTIVITY;
            TraceWeaver.o(59836);
            return type;
        }
        IPCType type = IPCType.UNKNOWN;
        TraceWeaver.o(59836);
        return type;
    }

    /**
     * Returns null for null or unmatched objects, and also when getTargetClass throws.
     */
    public static String targetClass(Object o) {
        TraceWeaver.i(59841);
        try {
            if (o instanceof BaseProviderClient) {
                String provider = ((BaseProviderClient) o).getTargetClass();
                TraceWeaver.o(59841);
                return provider;
            } else if (o instanceof BaseServiceClient) {
                String service1 = ((BaseServiceClient) o).getTargetClass();
                TraceWeaver.o(59841);
                return service1;
            } else if (o instanceof BaseActivityClient) {
                String activity = ((BaseActivityClient) o).getTargetClass();
                TraceWeaver.o(59841);
                return activity;
            }
        } catch (Throwable ex){
            // Any Throwable from getTargetClass is logged and turned into a null result instead of
            // reaching the caller.
            MspLog.w("compat","getTargetClass method invoke error");
            TraceWeaver.o(59841);
            return null;
        }
        TraceWeaver.o(59841);
        return null;
    }

    public IPCCompatUtil() {
        TraceWeaver.i(59833);
        TraceWeaver.o(59833);
    }
}
