/*
 * Holds a key and a code as protostuff-tagged strings. It is also Serializable, so it can go
 * through Java serialization besides protostuff.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.io.Serializable;

public class CommonResDtoP implements Serializable {

    /**
     * code is tag 2, and key, declared further down, is tag 1. Protostuff encodes by these
     * numbers, so reordering the declarations does not change the encoded form.
     */
    @Tag(2)
    private String code;

    public void setCode(String code) {
        TraceWeaver.i(46867);
        this.code = code;
        TraceWeaver.o(46867);
    }

    public void setKey(String key) {
        TraceWeaver.i(46860);
        this.key = key;
        TraceWeaver.o(46860);
    }

    @Tag(1)
    private String key;

    public CommonResDtoP() {
        TraceWeaver.i(46855);
        TraceWeaver.o(46855);
    }

    public String getCode() {
        TraceWeaver.i(46863);
        String code = this.code;
        TraceWeaver.o(46863);
        return code;
    }

    public String getKey() {
        TraceWeaver.i(46858);
        String key = this.key;
        TraceWeaver.o(46858);
        return key;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, because string concatenation
        // converts null that way.
        TraceWeaver.i(46869);
        String result = "CommonResDto{key='" + this.key + "'" + ", code='" + this.code + "'" + "}";
        TraceWeaver.o(46869);
        return result;
    }
}
