/*
 * Holds one alarm record: its error type, trigger interval, flag, set and trigger wall times,
 * lifetime since the last set, and stack and key-trace text. Cloning yields the smaller
 * SimplifyAlarmCase, which keeps the flag, both timestamps, the lifetime and the two strings but
 * drops alarmErrType and triggerInterval.
 */
package com.dalreren.perftest.battery.bean;

import java.io.Serializable;

public class AlarmCase implements Serializable,Cloneable {
    public int alarmErrType;//错误类型


    public long triggerInterval;
    public int flag;
    public long setAtTime;//alarm设定的时间 wall time
    public long triggerAtTime;//alarm实际触发的时间 wall time
    public long aliveMillisFromSet;//最近一次设定到完成时的存活时间
    public String stack;
    public String keyTrace;


    /**
     * The covariant return type hands callers the reduced form directly; stack and keyTrace are
     * the same String references as in this object.
     */
    @Override
    public SimplifyAlarmCase clone() {
        return new SimplifyAlarmCase(this.flag, this.setAtTime, this.triggerAtTime, this.aliveMillisFromSet, this.stack,this.keyTrace);
    }

    public static class SimplifyAlarmCase implements Serializable {
        public int flag;
        public long setAtTime;
        public long triggerAtTime;
        public long aliveMillisFromSet;
        public String stack;
        public String keyTrace;

        /**
         * Fields are assigned in parameter order, so callers must pass setAtTime before
         * triggerAtTime.
         */
        public SimplifyAlarmCase(int flag, long setAtTime, long triggerAtTime, long aliveMillisFromSet, String stack,String keyTrace) {
            this.flag = flag;
            this.setAtTime = setAtTime;
            this.triggerAtTime = triggerAtTime;
            this.aliveMillisFromSet = aliveMillisFromSet;
            this.stack = stack;
            this.keyTrace=keyTrace;
        }

    }

    /**
     * keyTrace is left out of this text.
     */
    @Override
    public String toString() {
        return "AlarmCase{" +
                "alarmErrType=" + alarmErrType +
                ", triggerInterval=" + triggerInterval +
                ", flag=" + flag +
                ", setAtTime=" + setAtTime +
                ", triggerAtTime=" + triggerAtTime +
                ", aliveMillisFromSet=" + aliveMillisFromSet +
                ", stack=" + stack +
                '}';
    }
}
