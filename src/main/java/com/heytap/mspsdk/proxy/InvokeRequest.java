/*
 * Holds one reflective call (target, method, arguments and an extras bundle) and works out its
 * routing data once, in the constructor. The kit name comes from the extras, the request id is
 * random, and the method id comes from an annotation. The target module and IPC type come from the
 * target's @IPCModule, or from IPCCompatUtil when that annotation is absent. The getters only
 * return what the constructor stored. recordTime is the one call that changes state afterwards: it
 * writes timestamps into a bundle nested inside the extras. Every method wraps its body in paired
 * TraceWeaver i/o calls, and each return path calls o before returning.
 */
package com.heytap.mspsdk.proxy;

import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.ipc.annotation.IPCBridgeMethod;
import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.annotation.IPCType;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.mspsdk.util.IpcBundleHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.process.bridge.client.IPCCompatUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.UUID;

public class InvokeRequest {
    public final Object target;
    public final Method method;
    public final Object[] args;
    public Bundle extras;
    private final UUID requestId;
    private final int methodId;
    private final String sourceName;
    private final String kitName;
    private final String targetModule;
    private final IPCType ipcType;

    public InvokeRequest(Object target, Method method, Object[] args, Bundle extras, String sourceName) {
        TraceWeaver.i(59214);
        this.target = target;
        this.method = method;
        this.args = args;
        // The field holds the bundle returned by attachCommonBundle, not necessarily the caller's.
        // The next line reads the kit name from it without a null check, so this result must be
        // non-null.
        this.extras = IpcBundleHelper.attachCommonBundle(target, extras);
        this.kitName = this.extras.getString("msp_sdk_kit_name");
        // A fresh random UUID is made per instance, so two requests for the same target and method
        // still get distinct ids.
        this.requestId = UUID.randomUUID();
        // This is -1 when method is null or has no @IPCBridgeMethod.
        this.methodId = this.resolveMethodId(method);
        this.sourceName = sourceName;
        // This is non-null only when target is itself a Class object carrying @IPCModule; a plain
        // instance always takes the fallback branch.
        IPCModule module = this.findIpcModule(target);
        if (module != null) {
            this.targetModule = module.targetModuleClass();
            this.ipcType = module.ipcType();
        } else {
            // Without an @IPCModule annotation, fall back to the compat utility and the target's class
            String targetClazz = IPCCompatUtil.targetClass(target);
            // A null or empty name from the compat utility falls back to the target's runtime
            // class name, so target must be non-null on this path.
            this.targetModule = TextUtils.isEmpty(targetClazz) ? target.getClass().getName() : targetClazz;
            this.ipcType = IPCCompatUtil.ipcType(target);
        }

        TraceWeaver.o(59214);
    }

    private IPCModule findIpcModule(Object target) {
        TraceWeaver.i(59246);
        if (target instanceof Class) {
            Annotation[] annotations = ((Class) target).getAnnotations();
            int count = annotations.length;

            for (int index = 0; index < count; ++index) {
                Annotation annotation = annotations[index];
                if (annotation instanceof IPCModule) {
                    IPCModule module = (IPCModule) annotation;
                    TraceWeaver.o(59246);
                    return module;
                }
            }
        }

        TraceWeaver.o(59246);
        return null;
    }

    private int resolveMethodId(Method method) {
        TraceWeaver.i(59242);
        if (method == null) {
            TraceWeaver.o(59242);
            return -1;
        } else {
            IPCBridgeMethod ipcBridgeMethod = method.getAnnotation(IPCBridgeMethod.class);
            if (ipcBridgeMethod != null) {
                int methodId = ipcBridgeMethod.methodId();
                TraceWeaver.o(59242);
                return methodId;
            } else {
                TraceWeaver.o(59242);
                return -1;
            }
        }
    }

    /**
     * Walks extras, then the common bundle, then the time-recorder bundle, and returns null if any
     * level is missing. The last two levels log an error when absent.
     */
    private Bundle getTimeRecorderBundle() {
        TraceWeaver.i(59227);
        if (this.extras == null) {
            TraceWeaver.o(59227);
            return null;
        } else {
            Bundle commonBundle = this.extras.getBundle("msp_sdk_common_bundle");
            if (commonBundle == null) {
                MspLog.e("InvokeRequest", "commBundle is null");
                TraceWeaver.o(59227);
                return null;
            } else {
                Bundle timeRecorderBundle = commonBundle.getBundle("msp_sdk_ipc_time_recorder_bundle");
                if (timeRecorderBundle == null) {
                    MspLog.e("InvokeRequest", "timeRecorderBundle is null");
                }

                TraceWeaver.o(59227);
                return timeRecorderBundle;
            }
        }
    }

    /**
     * Each of the three known constants maps to a lowercase label and anything else gives
     * "unknown". As with any switch on an enum, a null argument throws NullPointerException.
     */
    private static String ipcTypeName(IPCType ipcType) {
        TraceWeaver.i(59276);
        switch (ipcType) {
            case SERVICE:
                TraceWeaver.o(59276);
                return "service";
            case PROVIDER:
                TraceWeaver.o(59276);
                return "provider";
            case ACTIVITY:
                TraceWeaver.o(59276);
                return "activity";
            default:
                TraceWeaver.o(59276);
                return "unknown";
        }
    }

    public String getTargetClassName() {
        TraceWeaver.i(59268);
        // targetModule is always assigned in the constructor, so target's toString is used only
        // when it is empty; a null target then yields "".
        if (!TextUtils.isEmpty(this.targetModule)) {
            String module = this.targetModule;
            TraceWeaver.o(59268);
            return module;
        } else {
            if (this.target == null) {
                TraceWeaver.o(59268);
                return "";
            } else {
                String targetText = this.target.toString();
                TraceWeaver.o(59268);
                return targetText;
            }
        }
    }

    // Stores the current time under the given key in the time recorder bundle
    public void recordTime(String timeKey) {
        TraceWeaver.i(59230);

        // The timestamp goes into the bundle nested in extras, so anyone later reading extras sees
        // it. Any Throwable is logged and swallowed, so timing never fails the call.
        try {
            Bundle timeRecorderBundle = this.getTimeRecorderBundle();
            if (timeRecorderBundle != null) {
                timeRecorderBundle.putLong(timeKey, System.currentTimeMillis());
            } else {
                // Together with the log inside getTimeRecorderBundle, a missing recorder bundle is
                // logged twice.
                MspLog.e("InvokeRequest", "timeRecorderBundle is null");
            }
        } catch (Throwable throwable) {
            MspLog.e(throwable);
        }

        TraceWeaver.o(59230);
    }

    public Object[] getArgs() {
        TraceWeaver.i(59261);
        // The stored array itself is returned, so changes by the caller affect this request.
        Object[] result = this.args;
        TraceWeaver.o(59261);
        return result;
    }

    public Bundle getExtras() {
        TraceWeaver.i(59224);
        Bundle result = this.extras;
        TraceWeaver.o(59224);
        return result;
    }

    public String getIpcTypeName() {
        TraceWeaver.i(59273);
        String result = ipcTypeName(this.ipcType);
        TraceWeaver.o(59273);
        return result;
    }

    public String getKitName() {
        TraceWeaver.i(59265);
        String result = this.kitName;
        TraceWeaver.o(59265);
        return result;
    }

    public int getMethodId() {
        TraceWeaver.i(59237);
        int result = this.methodId;
        TraceWeaver.o(59237);
        return result;
    }

    public String getSourceName() {
        TraceWeaver.i(59239);
        String result = this.sourceName;
        TraceWeaver.o(59239);
        return result;
    }

    public Object getTarget() {
        TraceWeaver.i(59254);
        Object result = this.target;
        TraceWeaver.o(59254);
        return result;
    }

    public String getRequestId() {
        TraceWeaver.i(59234);
        // requestId is fixed at construction, so repeated calls return the same string.
        String result = this.requestId.toString();
        TraceWeaver.o(59234);
        return result;
    }

    public Method getMethod() {
        TraceWeaver.i(59258);
        Method result = this.method;
        TraceWeaver.o(59258);
        return result;
    }
}
