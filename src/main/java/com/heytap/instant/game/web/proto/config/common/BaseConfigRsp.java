/*
 * Common base for config responses, holding an id, a scene type number and a name as protostuff
 * fields 1 to 3, with plain accessors. Subclasses such as WelfareBackgroundConfigRsp add their own
 * fields on top with much higher tag numbers, which keeps them from clashing with these three.
 */
package com.heytap.instant.game.web.proto.config.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class BaseConfigRsp {
    /**
     * id
     */
    @Tag(1)
    private Long id;
    /**
     * 位置类型
     */
    @Tag(2)
    private Integer sceneType;
    /**
     * 名称
     */
    @Tag(3)
    private String name;

    public void setId(Long id) {
        TraceWeaver.i(54117);
        this.id = id;
        TraceWeaver.o(54117);
    }

    public void setName(String name) {
        TraceWeaver.i(54134);
        this.name = name;
        TraceWeaver.o(54134);
    }

    public void setSceneType(Integer sceneType) {
        TraceWeaver.i(54125);
        this.sceneType = sceneType;
        TraceWeaver.o(54125);
    }

    /**
     * The no-argument constructor leaves every field null, and values arrive only through the
     * setters.
     */
    public BaseConfigRsp() {
        TraceWeaver.i(54108);
        TraceWeaver.o(54108);
    }

    public Long getId() {
        TraceWeaver.i(54112);
        Long id = this.id;
        TraceWeaver.o(54112);
        return id;
    }

    public String getName() {
        TraceWeaver.i(54130);
        String name = this.name;
        TraceWeaver.o(54130);
        return name;
    }

    public Integer getSceneType() {
        TraceWeaver.i(54119);
        Integer sceneType = this.sceneType;
        TraceWeaver.o(54119);
        return sceneType;
    }

    /**
     * Prints only the fields of this class, so a subclass that overrides toString must append them
     * itself if it wants them shown.
     */
    public String toString() {
        TraceWeaver.i(54140);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BaseConfigRsp{id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", sceneType=");
        stringBuilder.append(this.sceneType);
        stringBuilder.append(", name='");
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(54140);
        return result;
    }
}
