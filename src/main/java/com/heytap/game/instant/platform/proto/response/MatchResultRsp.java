/*
 * Returns a match result together with the handshake URL and an SSL flag, serialized by protostuff
 * under tags 1 to 3. Each setter stores its argument unchanged and each getter returns it
 * unchanged.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.MatchResultDtoP;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 匹配成功返回类型
 */
public class MatchResultRsp {
    /**匹配成功信息*/
    @Tag(1)
    private MatchResultDtoP matchResult;

    /**握手链接*/
    @Tag(2)
    private String url;

    /**是否使用SSL*/
    @Tag(3)
    private boolean isSsl;

    public void setMatchResult(MatchResultDtoP matchResult) {
        TraceWeaver.i(47322);
        this.matchResult = matchResult;
        TraceWeaver.o(47322);
    }

    /**
     * Because the accessors are named setSsl and isSsl, JavaBeans tools see a property called ssl,
     * even though the field itself is named isSsl.
     */
    public void setSsl(boolean ssl) {
        TraceWeaver.i(47353);
        isSsl = ssl;
        TraceWeaver.o(47353);
    }

    /**
     * setUrl stores the URL as given, with no check of its form. A null URL stays null and is
     * printed as the word null by toString.
     */
    public void setUrl(String url) {
        TraceWeaver.i(47338);
        this.url = url;
        TraceWeaver.o(47338);
    }

    public MatchResultRsp() {
        TraceWeaver.i(47312);
        TraceWeaver.o(47312);
    }

    /**
     * getMatchResult returns the held MatchResultDtoP reference itself, or null if setMatchResult
     * was never called.
     */
    public MatchResultDtoP getMatchResult() {
        TraceWeaver.i(47316);
        MatchResultDtoP result = matchResult;
        TraceWeaver.o(47316);
        return result;
    }

    public String getUrl() {
        TraceWeaver.i(47331);
        String result = url;
        TraceWeaver.o(47331);
        return result;
    }

    public boolean isSsl() {
        TraceWeaver.i(47344);
        boolean result = isSsl;
        TraceWeaver.o(47344);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47360);
        String result = "MatchResultRsp{" +
                "matchResult=" + matchResult +
                ", url='" + url + '\'' +
                ", isSsl=" + isSsl +
                '}';
        TraceWeaver.o(47360);
        return result;
    }
}
