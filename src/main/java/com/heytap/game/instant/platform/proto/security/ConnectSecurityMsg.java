/*
 * Holds a text message and an integer environment code as a protostuff message, with msg on tag 1
 * and env on tag 2. The getters and setters read and write the fields directly, and each body is
 * bracketed by TraceWeaver.i and TraceWeaver.o calls that use a matching number.
 */
package com.heytap.game.instant.platform.proto.security;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ConnectSecurityMsg {

    public ConnectSecurityMsg() {
        TraceWeaver.i(47616);
        TraceWeaver.o(47616);
    }

    public void setEnv(int env) {
        TraceWeaver.i(47654);
        this.env = env;
        TraceWeaver.o(47654);
    }

    public void setMsg(String msg) {
        TraceWeaver.i(47639);
        this.msg = msg;
        TraceWeaver.o(47639);
    }

    @Tag(1)
    private String msg;
    
    @Tag(2)
    private int env;
    
    
    /**
     * Sets only msg; env keeps the int default of 0 until setEnv is called.
     */
    public ConnectSecurityMsg(String msg) {
        TraceWeaver.i(47623);
        this.msg = msg;
        TraceWeaver.o(47623);
    }

    public int getEnv() {
        TraceWeaver.i(47649);
        int result = env;
        TraceWeaver.o(47649);
        return result;
    }

    public String getMsg() {
        TraceWeaver.i(47631);
        String result = msg;
        TraceWeaver.o(47631);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47660);
        String result = "ConnectSecurityMsg{" +
                "msg='" + msg + '\'' +
                ", env='" + env + '\'' +
                '}';
        TraceWeaver.o(47660);
        return result;
    }
}
