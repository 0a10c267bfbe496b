/*
 * Describes one visual config entry: an id, scene and side type numbers, a string-to-string
 * content map and an effect style number, all carried as protostuff fields. The class only stores
 * and returns values and does no checking. Because the map is held by reference, whoever builds
 * the DTO owns its contents.
 */
package com.heytap.instant.game.web.proto.config.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Map;

/**
 * Field numbers run 1, 3, 4, 5, 6. Protostuff matches fields by number rather than by position, so
 * the gap at 2 has no effect on reading, and a new field can take any unused number.
 */
public class VisualizationConfigDto {
    /**
     * 唯一ID
     */
    @Tag(1)
    private Long id;
    /**
     * 场景类型
     */
    @Tag(3)
    private Integer sceneType;
    /**
     * 侧边栏类型
     */
    @Tag(4)
    private Integer sideType;

    /**
     * 内容
     */
    @Tag(5)
    private Map<String, String> contentMap;

    /**
     * 特效样式
     */
    @Tag(6)
    private Integer effectType;

    /**
     * Stores the caller's map itself rather than a copy, so later changes to that map show up in
     * this DTO and in getContentMap.
     */
    public void setContentMap(Map<String, String> contentMap) {
        TraceWeaver.i(68456);
        this.contentMap = contentMap;
        TraceWeaver.o(68456);
    }

    public void setEffectType(Integer effectType) {
        TraceWeaver.i(68458);
        this.effectType = effectType;
        TraceWeaver.o(68458);
    }

    public void setId(Long id) {
        TraceWeaver.i(68450);
        this.id = id;
        TraceWeaver.o(68450);
    }

    public void setSceneType(Integer sceneType) {
        TraceWeaver.i(68452);
        this.sceneType = sceneType;
        TraceWeaver.o(68452);
    }

    public void setSideType(Integer sideType) {
        TraceWeaver.i(68454);
        this.sideType = sideType;
        TraceWeaver.o(68454);
    }

    public VisualizationConfigDto() {
        TraceWeaver.i(68448);
        TraceWeaver.o(68448);
    }

    public Map<String, String> getContentMap() {
        TraceWeaver.i(68455);
        Map<String, String> map = this.contentMap;
        TraceWeaver.o(68455);
        return map;
    }

    public Integer getEffectType() {
        TraceWeaver.i(68457);
        Integer num = this.effectType;
        TraceWeaver.o(68457);
        return num;
    }

    public Long getId() {
        TraceWeaver.i(68449);
        Long l = this.id;
        TraceWeaver.o(68449);
        return l;
    }

    public Integer getSceneType() {
        TraceWeaver.i(68451);
        Integer num = this.sceneType;
        TraceWeaver.o(68451);
        return num;
    }

    public Integer getSideType() {
        TraceWeaver.i(68453);
        Integer num = this.sideType;
        TraceWeaver.o(68453);
        return num;
    }

    /**
     * The label printed is BusinessSideInfo, not the class name, so log searches must use that
     * text. The map is printed through its own toString.
     */
    public String toString() {
        TraceWeaver.i(68459);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BusinessSideInfo{id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", sceneType=");
        stringBuilder.append(this.sceneType);
        stringBuilder.append(", sideType=");
        stringBuilder.append(this.sideType);
        stringBuilder.append(", contentMap=");
        stringBuilder.append(this.contentMap);
        stringBuilder.append(", effectType=");
        stringBuilder.append(this.effectType);
        stringBuilder.append('}');
        String stringBuilder2 = stringBuilder.toString();
        TraceWeaver.o(68459);
        return stringBuilder2;
    }
}
