/*
 * Response message for one A/B test match: a scene number on tag 1 and an experiment id string on
 * tag 2, read and written through plain accessors.
 */
package com.heytap.instant.game.web.proto.abtest;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ABTestExpRsp {

    public ABTestExpRsp() {
        TraceWeaver.i(63924);
        TraceWeaver.o(63924);
    }

    public void setExpId(String expId) {
        TraceWeaver.i(63932);
        this.expId = expId;
        TraceWeaver.o(63932);
    }

    /**
     * expScene is a boxed Integer, so it holds null until it is set, unlike a primitive int field,
     * which would default to 0.
     */
    public void setExpScene(Integer expScene) {
        TraceWeaver.i(63928);
        this.expScene = expScene;
        TraceWeaver.o(63928);
    }



    /**
     * Field level details:
     *
     *
     * expScene [实验匹配场景]
     */
    @Tag(1)
    private Integer expScene;

    /**
     * Field level details:
     *
     *
     * expId [实验id]
     *
     */
    @Tag(2)
    private String expId;


    public String getExpId() {
        TraceWeaver.i(63930);
        String result = expId;
        TraceWeaver.o(63930);
        return result;
    }

    public Integer getExpScene() {
        TraceWeaver.i(63926);
        Integer valueOf = expScene;
        TraceWeaver.o(63926);
        return valueOf;
    }

    @Override
    public String toString() {
        TraceWeaver.i(63933);
        // An unset expScene prints as null, and an unset expId prints as 'null' inside quotes.
        String result = "ABTestExpRsp{" +
                "expScene=" + expScene +
                ", expId='" + expId + '\'' +
                '}';
        TraceWeaver.o(63933);
        return result;
    }
}
