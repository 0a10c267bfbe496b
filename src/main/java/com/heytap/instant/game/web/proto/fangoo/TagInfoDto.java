/*
 * Holds one tag record (an id, a name, a type id, and creation and update times) as a protostuff
 * message with field numbers 1 through 5. Every setter, every getter and the constructor bracket
 * their body with TraceWeaver.i and TraceWeaver.o calls that use the same id, and toString renders
 * all five fields.
 */
package com.heytap.instant.game.web.proto.fangoo;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class TagInfoDto {
    /**
     * Tag numbers fix each field's position in the serialized form, so renumbering or reusing one
     * breaks reading data written with the old numbers.
     */
    @Tag(1)
    private Long id;

    @Tag(2)
    private String name;

    @Tag(3)
    private Integer typeId;

    @Tag(4)
    private Date createTime;

    @Tag(5)
    private Date updateTime;

    /**
     * The Date is stored by reference, so a caller that mutates it afterwards changes this
     * object's value too.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(62920);
        this.createTime = createTime;
        TraceWeaver.o(62920);
    }

    public void setId(Long id) {
        TraceWeaver.i(62905);
        this.id = id;
        TraceWeaver.o(62905);
    }

    public void setName(String name) {
        TraceWeaver.i(62908);
        this.name = name;
        TraceWeaver.o(62908);
    }

    public void setTypeId(Integer typeId) {
        TraceWeaver.i(62914);
        this.typeId = typeId;
        TraceWeaver.o(62914);
    }

    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(62926);
        this.updateTime = updateTime;
        TraceWeaver.o(62926);
    }

    public TagInfoDto() {
        TraceWeaver.i(62898);
        TraceWeaver.o(62898);
    }

    public Date getCreateTime() {
        TraceWeaver.i(62917);
        Date createTime = this.createTime;
        TraceWeaver.o(62917);
        return createTime;
    }

    public Long getId() {
        TraceWeaver.i(62902);
        Long id = this.id;
        TraceWeaver.o(62902);
        return id;
    }

    public String getName() {
        TraceWeaver.i(62907);
        String name = this.name;
        TraceWeaver.o(62907);
        return name;
    }

    public Integer getTypeId() {
        TraceWeaver.i(62911);
        Integer typeId = this.typeId;
        TraceWeaver.o(62911);
        return typeId;
    }

    public Date getUpdateTime() {
        TraceWeaver.i(62923);
        Date updateTime = this.updateTime;
        TraceWeaver.o(62923);
        return updateTime;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62929);
        // Output starts with TagInfo{, for example TagInfo{id=3, name='x', typeId=1,
        // createTime=null, updateTime=null} when both dates are unset.
        String s = "TagInfo{id=" + this.id + ", name='" + this.name + "', typeId=" + this.typeId + ", createTime=" + this.createTime + ", updateTime=" + this.updateTime + '}';
        TraceWeaver.o(62929);
        return s;
    }
}
