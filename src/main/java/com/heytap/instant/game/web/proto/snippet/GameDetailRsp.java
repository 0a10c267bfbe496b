/*
 * Response body that pairs a component list of type T with an Integer resource type, each under
 * its own protostuff tag; setters store values as given and getters hand back the same references.
 */
package com.heytap.instant.game.web.proto.snippet;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameDetailRsp<T> {
    /**
     * 组件列表
     */
    @Tag(1)
    private List<T> componentList;
    /**
     * 返回数据类型
     */
    @Tag(2)
    private Integer resourceType;

    public void setComponentList(List<T> componentList) {
        TraceWeaver.i(59997);
        this.componentList = componentList;
        TraceWeaver.o(59997);
    }

    public void setResourceType(Integer resourceType) {
        TraceWeaver.i(59995);
        this.resourceType = resourceType;
        TraceWeaver.o(59995);
    }

    public GameDetailRsp() {
        TraceWeaver.i(59991);
        TraceWeaver.o(59991);
    }

    public List<T> getComponentList() {
        TraceWeaver.i(59996);
        List<T> componentList = this.componentList;
        TraceWeaver.o(59996);
        return componentList;
    }

    /**
     * resourceType is a boxed Integer, so this returns null when no type was set, and unboxing
     * that result into an int would throw NullPointerException.
     */
    public Integer getResourceType() {
        TraceWeaver.i(59993);
        Integer resourceType = this.resourceType;
        TraceWeaver.o(59993);
        return resourceType;
    }
}
