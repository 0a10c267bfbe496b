/*
 * Holds one start-up option, whether more than one process is supported, built through the nested
 * Builder: setters on Builder fill its field, build copies it into a new InitParams, and the
 * getter then reads that copy. The value defaults to false when the setter is never called.
 */
package com.ixtavio.monitor.api.params;

import com.dalreren.perftest.trace.TraceWeaver;

public class InitParams {

    private boolean supportMultiProcess = false;

    /**
     * Copies the builder's flag at construction; no setter exists here, so the value stays fixed
     * afterwards.
     */
    private InitParams(Builder builder) {
        TraceWeaver.i(36304);
        this.supportMultiProcess = builder.supportMultiProcess;
        TraceWeaver.o(36304);
    }

    public boolean isSupportMultiProcess() {
        TraceWeaver.i(36306);
        boolean b = supportMultiProcess;
        TraceWeaver.o(36306);
        return b;
    }

    @Override
    public String toString() {
        TraceWeaver.i(36307);
        String tmp = "InitParams{" +
                "supportMultiProcess=" + supportMultiProcess +
                '}';
        TraceWeaver.o(36307);
        return tmp;
    }

    public static class Builder {
        private boolean supportMultiProcess;

        public Builder() {
            TraceWeaver.i(36287);
            supportMultiProcess = false;
            TraceWeaver.o(36287);
        }

        /**
         * 设置是否支持多进程
         */
        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            TraceWeaver.i(36289);
            this.supportMultiProcess = supportMultiProcess;
            TraceWeaver.o(36289);
            return this;
        }

        /**
         *  创建配置类
         */
        public InitParams build() {
            // Each call makes a new instance, so one Builder can be reused and later changes to it
            // do not alter instances already built.
            TraceWeaver.i(36293);
            InitParams initParams = new InitParams(this);
            TraceWeaver.o(36293);
            return initParams;
        }
    }
}
