/*
 * Models one node of a category tree: a name, a numeric tag id and a list of child nodes of the
 * same type, serialized by protostuff under tags 1 to 3. The accessors only store and return
 * fields between paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.card.classify;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class TagCategory {

    /**
     * 分类名称
     */
    @Tag(1)
    private String name;

    /**
     * 分类id
     */
    @Tag(2)
    private Long tagId;

    /**
     * 子类
     */
    @Tag(3)
    private List<TagCategory> subCategory;

    
    public void setName(String name) {
        TraceWeaver.i(56364);
        this.name = name;
        TraceWeaver.o(56364);
    }

    
    /**
     * The list is kept by reference, so later changes the caller makes to it show in this node.
     * Both null and an empty list are accepted.
     */
    public void setSubCategory(List<TagCategory> subCategory) {
        TraceWeaver.i(56375);
        this.subCategory = subCategory;
        TraceWeaver.o(56375);
    }

    
    public void setTagId(Long tagId) {
        TraceWeaver.i(56371);
        this.tagId = tagId;
        TraceWeaver.o(56371);
    }

    public TagCategory() {
        TraceWeaver.i(56359);
        TraceWeaver.o(56359);
    }

    
    public String getName() {
        TraceWeaver.i(56362);
        String name = this.name;
        TraceWeaver.o(56362);
        return name;
    }

    
    public List<TagCategory> getSubCategory() {
        TraceWeaver.i(56373);
        List<TagCategory> subCategory = this.subCategory;
        TraceWeaver.o(56373);
        return subCategory;
    }

    
    public Long getTagId() {
        TraceWeaver.i(56367);
        Long tagId = this.tagId;
        TraceWeaver.o(56367);
        return tagId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56377);
        // List.toString calls toString on each child, so the output covers the whole subtree. For
        // example, a root "a" with id 1 and one child "b" with id 2 and no children gives
        // TagCategory{name='a', tagId=1, subCategory=[TagCategory{name='b', tagId=2,
        // subCategory=null}]}.
        String result = "TagCategory{" +
                "name='" + this.name + '\'' +
                ", tagId=" + this.tagId +
                ", subCategory=" + this.subCategory +
                '}';
        TraceWeaver.o(56377);
        return result;
    }
}
