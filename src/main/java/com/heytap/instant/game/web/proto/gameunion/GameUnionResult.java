/*
 * Generic result envelope that carries a result code, a message and a payload of caller-chosen
 * type T. Callers fill it through setters after the no-argument constructor and read it back
 * through getters.
 */
package com.heytap.instant.game.web.proto.gameunion;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameUnionResult<T> {
    /**
     * Protostuff field numbers 1 to 3 identify these fields when serialized, so renumbering them
     * breaks exchange with data written under the old numbers.
     */
    @Tag(1)
    private String resultCode;
    @Tag(2)
    private String resultMsg;
    @Tag(3)
    private T data;

    public void setData(T data) {
        TraceWeaver.i(45231);
        this.data = data;
        TraceWeaver.o(45231);
    }

    public void setResultCode(String resultCode) {
        TraceWeaver.i(45212);
        this.resultCode = resultCode;
        TraceWeaver.o(45212);
    }

    public void setResultMsg(String resultMsg) {
        TraceWeaver.i(45223);
        this.resultMsg = resultMsg;
        TraceWeaver.o(45223);
    }

    public GameUnionResult() {
        TraceWeaver.i(45206);
        TraceWeaver.o(45206);
    }

    public T getData() {
        TraceWeaver.i(45228);
        // Each method wraps its body in TraceWeaver.i and TraceWeaver.o calls that share one
        // number; the getters copy the field into a local first, so the value returned is the one
        // read before the second call.
        T value = data;
        TraceWeaver.o(45228);
        return value;
    }

    public String getResultCode() {
        TraceWeaver.i(45208);
        String value = resultCode;
        TraceWeaver.o(45208);
        return value;
    }

    public String getResultMsg() {
        TraceWeaver.i(45218);
        String value = resultMsg;
        TraceWeaver.o(45218);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(45235);
        // Null fields print as the word null, and data prints through its own toString. For
        // example, code "0" with no message or data gives GameUnionResult{resultCode='0',
        // resultMsg='null', data=null}.
        String text = "GameUnionResult{resultCode='" + this.resultCode + "'" + ", resultMsg='" + this.resultMsg + "'" + ", data=" + this.data + "}";
        TraceWeaver.o(45235);
        return text;
    }
}
