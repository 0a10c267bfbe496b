/*
 * A protostuff message of three strings under tags 1 to 3: a config id, a jump URL and a
 * description. The setters store and the getters return each value inside TraceWeaver.i and
 * TraceWeaver.o pairs. Because toString is not overridden, printing an instance gives the default
 * class-name-and-hash form.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * <p>
 * 播报配置接口信息
 * </p>
 */
public class BroadCastConfigRsp {
    @Tag(value = 1)
    private String configId;

    /**
     * The link is stored as given, with no format check.
     */
    @Tag(value = 2)
    private String jumpUrl;

    @Tag(value = 3)
    private String desc;

    public BroadCastConfigRsp() {
        TraceWeaver.i(50192);
        TraceWeaver.o(50192);
    }

    public void setConfigId(String configId) {
        TraceWeaver.i(50201);
        this.configId = configId;
        TraceWeaver.o(50201);
    }

    public String getConfigId() {
        TraceWeaver.i(50195);

        TraceWeaver.o(50195);
        return configId;
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(50213);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(50213);
    }

    public String getJumpUrl() {
        TraceWeaver.i(50208);

        TraceWeaver.o(50208);
        return jumpUrl;
    }

    public void setDesc(String desc) {
        TraceWeaver.i(50222);
        this.desc = desc;
        TraceWeaver.o(50222);
    }

    /**
     * Like the other getters, this one calls TraceWeaver.o before returning the field directly.
     */
    public String getDesc() {
        TraceWeaver.i(50217);

        TraceWeaver.o(50217);
        return desc;
    }
}
