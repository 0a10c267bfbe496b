/*
 * Holds the options passed to kit loading: requested kit version code, host API version, whether
 * to reinstall, how often to check for an API update, and whether checking and installing run
 * asynchronously. Instances are made through the nested Builder. The Builder starts from defaults
 * and lets callers override any field with chained setters before build copies the values.
 * KitLoadManager hands the same object to KitHelper2 for both resolving and loading a kit, and
 * logs it through toString.
 */
package com.heytap.msp.kit.load.sdk;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * All fields are final and there are no setters, so a built instance never changes after
 * construction.
 */
public class LoadParams implements Serializable {

    private final int kitVersionCode;
    private final int kitApiHostVersion;
    private final boolean reInstall;
    /**
     * In milliseconds, matching the Builder default computed with TimeUnit.
     */
    private final long checkForApiUpdateInterval;
    private final boolean checkAndInstallKitAsync;

    public LoadParams(int kitVersionCode, int kitApiHostVersion, boolean reInstall, long checkForApiUpdateInterval,  boolean checkAndInstallKitAsync){
        TraceWeaver.i(58019);
        this.kitVersionCode = kitVersionCode;
        this.kitApiHostVersion = kitApiHostVersion;
        this.reInstall = reInstall;
        this.checkForApiUpdateInterval = checkForApiUpdateInterval;
        this.checkAndInstallKitAsync = checkAndInstallKitAsync;
        TraceWeaver.o(58019);
    }

    /**
     * True means async and false means sync, as set through the Builder.
     */
    public boolean checkAndInstallKitAsync() {
        TraceWeaver.i(58034);
        boolean result = checkAndInstallKitAsync;
        TraceWeaver.o(58034);
        return result;
    }

    public long getCheckForApiUpdateInterval() {
        TraceWeaver.i(58031);
        long result = checkForApiUpdateInterval;
        TraceWeaver.o(58031);
        return result;
    }

    public int getKitApiHostVersion() {
        TraceWeaver.i(58025);
        int i = kitApiHostVersion;
        TraceWeaver.o(58025);
        return i;
    }

    public int getKitVersionCode() {
        TraceWeaver.i(58023);
        int i = kitVersionCode;
        TraceWeaver.o(58023);
        return i;
    }

    public boolean isReInstall() {
        TraceWeaver.i(58027);
        boolean isReInstall = reInstall;
        TraceWeaver.o(58027);
        return isReInstall;
    }

    @Override
    public String toString() {
        TraceWeaver.i(58037);
        String result = "LoadParams{" +
                "kitVersionCode=" + kitVersionCode +
                ", kitApiHostVersion=" + kitApiHostVersion +
                ", reInstall=" + reInstall +
                ", checkForApiUpdateInterval=" + checkForApiUpdateInterval +
                ", checkAndInstallKitAsync=" + checkAndInstallKitAsync +
                '}';
        TraceWeaver.o(58037);
        return result;
    }

    /**
     * The Builder is mutable and has no synchronization, so each thread should use its own.
     */
    public static class Builder implements Serializable{
        private int kitVersionCode;
        private int kitApiHostVersion;
        private boolean reInstall;
        private long checkForApiUpdateInterval;
        private boolean checkAndInstallKitAsync;



        public Builder(){
            TraceWeaver.i(57990);
            // Both version fields start at -1 and stay there unless versionCode or apiHostVersion
            // is called.
            kitVersionCode = -1;
            kitApiHostVersion = -1;
            reInstall = false;
            //default for 4 hours
            checkForApiUpdateInterval = TimeUnit.HOURS.toMillis(4);
            // Async is the default, so callers must opt in to synchronous checking and installing.
            checkAndInstallKitAsync = true;
            TraceWeaver.o(57990);
        }

        public Builder apiHostVersion(int apiHostVersion){
            TraceWeaver.i(57996);
            this.kitApiHostVersion = apiHostVersion;
            TraceWeaver.o(57996);
            return this;
        }

        public LoadParams build(){
            TraceWeaver.i(58007);
            // build copies the current values, so the Builder can be changed and reused without
            // affecting a LoadParams it already produced.
            LoadParams loadParams = new LoadParams(kitVersionCode, kitApiHostVersion, reInstall, checkForApiUpdateInterval, checkAndInstallKitAsync);
            TraceWeaver.o(58007);
            return loadParams;
        }

        /**
         * @param checkAndInstallKitAsync: true, async; false, sync
         */
        public Builder checkAndInstallKitAsync(boolean checkAndInstallKitAsync){
            TraceWeaver.i(58005);
            this.checkAndInstallKitAsync = checkAndInstallKitAsync;
            TraceWeaver.o(58005);
            return this;
        }

        /**
         * Takes milliseconds, like the default. No check is made here on zero or negative values.
         */
        public Builder checkForApiUpdateInterval(long checkForApiUpdateInterval){
            TraceWeaver.i(58002);
            this.checkForApiUpdateInterval = checkForApiUpdateInterval;
            TraceWeaver.o(58002);
            return this;
        }

        /**
         * Defaults to false; the value is stored as reInstall.
         */
        public Builder reInstall(boolean shouldReInstallIfNeed){
            TraceWeaver.i(58000);
            this.reInstall = shouldReInstallIfNeed;
            TraceWeaver.o(58000);
            return this;
        }

        /**
         * No range check, so any int, including the -1 default, is passed through.
         */
        public Builder versionCode(int bVC){
            TraceWeaver.i(57993);
            this.kitVersionCode = bVC;
            TraceWeaver.o(57993);
            return this;
        }
    }

}
