/*
 * Base of the component property classes, holding one action parameter string under protostuff tag
 * 1 that subclasses inherit; their own fields use higher tags, as BottomProps does with 100, so no
 * two fields in a hierarchy share a number.
 */
package com.heytap.instant.game.web.proto.snippet.component;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 视图组件属性基类，主要定义通用属性
 */
public class CompProps {
    /**
     * 动作参数
     */
    @Tag(1)
    private String actionParam;

    public void setActionParam(String actionParam) {
        TraceWeaver.i(45882);
        this.actionParam = actionParam;
        TraceWeaver.o(45882);
    }

    public CompProps() {
        TraceWeaver.i(45870);
        TraceWeaver.o(45870);
    }

    public String getActionParam() {
        TraceWeaver.i(45874);
        String actionParam = this.actionParam;
        TraceWeaver.o(45874);
        return actionParam;
    }

}
