/*
 * Wraps a list of LightGameHotWord under protostuff tag 1 so the list travels as one message. The
 * setter stores the caller's list reference and the getter hands back that same reference, so
 * later changes made through either side are seen by the other.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class LightGameHotWordWrapper {


    @Tag(1)
    private List<LightGameHotWord> hotWords;

    public void setHotWords(List<LightGameHotWord> list) {
        TraceWeaver.i(63240);
        this.hotWords = list;
        TraceWeaver.o(63240);
    }

    public LightGameHotWordWrapper() {
        TraceWeaver.i(63234);
        TraceWeaver.o(63234);
    }

    public List<LightGameHotWord> getHotWords() {
        TraceWeaver.i(63238);
        List<LightGameHotWord> list = this.hotWords;
        TraceWeaver.o(63238);
        return list;
    }

    /**
     * A null list prints as hotWords=null; otherwise each element prints through
     * LightGameHotWord.toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(63243);
        StringBuilder sb = new StringBuilder();
        sb.append("LightGameHotWordWrapper{hotWords=");
        sb.append(this.hotWords);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(63243);
        return result;
    }
}
