/*
 * Sidebar response that carries only the business type code, under protostuff tag 1.
 */
package com.heytap.instant.game.web.proto.sidebar;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BaseSidebarRsp {

    /**
     * 侧边栏业务类型
     */
    @Tag(1)
    private Integer type;

    /**
     * The type is a boxed Integer, so it can be null when absent, where a primitive int would
     * default to 0.
     */
    public void setType(Integer type) {
        TraceWeaver.i(59912);
        this.type = type;
        TraceWeaver.o(59912);
    }

    public BaseSidebarRsp() {
        TraceWeaver.i(59906);
        TraceWeaver.o(59906);
    }

    public Integer getType() {
        TraceWeaver.i(59910);
        Integer type = this.type;
        TraceWeaver.o(59910);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59915);
        String string = "BaseSidebarRsp{" +
                "type=" + this.type +
                '}';
        TraceWeaver.o(59915);
        return string;
    }
}
