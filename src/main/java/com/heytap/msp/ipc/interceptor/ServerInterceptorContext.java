/*
 * Carries what a server-side interceptor sees for one incoming call: the Android Context, the
 * calling package, the incoming Bundle and a map for output values. Instances are built either
 * directly or through the nested Builder, whose setters each return the same builder so calls can
 * be chained before build(). The getters hand back the stored references themselves, so anything
 * an interceptor puts into the outData map is visible to whoever supplied that map.
 */
package com.heytap.msp.ipc.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

public class ServerInterceptorContext {
    private String callingPackage;
    private Context context;
    private Bundle inBundle;
    /**
     * Package-private rather than private, so code in the same package can read or replace the
     * output map without going through getOutData().
     */
    Map<String, Object> outData;
    private String targetClassName;

    public static class Builder {
        private Context context;
        private String callingPackage;
        private String targetClassName;
        private Bundle inBundle;
        private Map<String, Object> outData;

        /**
         * Fields left unset before build() stay at these defaults, so a context or bundle that is
         * never supplied reaches the built object as null.
         */
        public Builder() {
            TraceWeaver.i(73298);
            this.context = null;
            this.callingPackage = "";
            this.targetClassName = "";
            this.inBundle = null;
            this.outData = null;
            TraceWeaver.o(73298);
        }

        public Builder callingPackage(String callingPackage) {
            TraceWeaver.i(73300);
            this.callingPackage = callingPackage;
            TraceWeaver.o(73300);
            return this;
        }

        public Builder context(Context context) {
            TraceWeaver.i(73299);
            this.context = context;
            TraceWeaver.o(73299);
            return this;
        }

        public Builder inBundle(Bundle bundle) {
            TraceWeaver.i(73302);
            this.inBundle = bundle;
            TraceWeaver.o(73302);
            return this;
        }

        public Builder outData(Map<String, Object> map) {
            TraceWeaver.i(73304);
            this.outData = map;
            TraceWeaver.o(73304);
            return this;
        }

        public Builder targetClassName(String targetClassName) {
            TraceWeaver.i(73301);
            this.targetClassName = targetClassName;
            TraceWeaver.o(73301);
            return this;
        }

        /**
         * Passes context, callingPackage, inBundle and outData to the four-argument constructor;
         * the map reference is passed as is, not copied.
         */
        public ServerInterceptorContext build() {
            TraceWeaver.i(73306);
            ServerInterceptorContext serverInterceptorContext = new ServerInterceptorContext(this.context, this.callingPackage, this.inBundle, this.outData);
            TraceWeaver.o(73306);
            return serverInterceptorContext;
        }
    }

    /**
     * Stores each argument by reference with no null checks, so null values come back unchanged
     * from the getters.
     */
    public ServerInterceptorContext(Context context, String callingPackage, Bundle bundle, Map<String, Object> map) {
        TraceWeaver.i(73320);
        this.context = context;
        this.callingPackage = callingPackage;
        this.inBundle = bundle;
        this.outData = map;
        TraceWeaver.o(73320);
    }

    public String getCallingPackage() {
        TraceWeaver.i(73328);
        String callingPackage = this.callingPackage;
        TraceWeaver.o(73328);
        return callingPackage;
    }

    public Context getContext() {
        TraceWeaver.i(73325);
        Context context = this.context;
        TraceWeaver.o(73325);
        return context;
    }

    public Bundle getInBundle() {
        TraceWeaver.i(73329);
        Bundle bundle = this.inBundle;
        TraceWeaver.o(73329);
        return bundle;
    }

    /**
     * Returns the stored map itself, not a copy, so the interceptor writes straight into the
     * caller's map; null if none was given.
     */
    public Map<String, Object> getOutData() {
        TraceWeaver.i(73331);
        Map<String, Object> map = this.outData;
        TraceWeaver.o(73331);
        return map;
    }
}
