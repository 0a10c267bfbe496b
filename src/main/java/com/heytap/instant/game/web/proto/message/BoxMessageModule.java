/*
 * Holds one module's batch of messages for serialization: a module number and name, a list of
 * messages typed by T, and an end flag. Each accessor only reads or writes its own field, between
 * paired TraceWeaver entry and exit calls. No method checks or derives a value, so an object
 * carries exactly what callers set.
 */
package com.heytap.instant.game.web.proto.message;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * @Desc 消息中心一个模块下的消息
 */
public class BoxMessageModule<T> {

    @Tag(1)
    private Integer module;
    @Tag(2)
    private String moduleName;
    @Tag(3)
    private List<T> msgList;
    /**
     * end is a Boolean wrapper, so it stays null until set, which is not the same as false.
     */
    @Tag(4)
    private Boolean end;


    public void setEnd(Boolean end) {
        TraceWeaver.i(70131);
        this.end = end;
        TraceWeaver.o(70131);
    }
    public void setModule(Integer module) {
        TraceWeaver.i(70111);
        this.module = module;
        TraceWeaver.o(70111);
    }
    public void setModuleName(String moduleName) {
        TraceWeaver.i(70119);
        this.moduleName = moduleName;
        TraceWeaver.o(70119);
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getMsgList.
     */
    public void setMsgList(List<T> msgList) {
        TraceWeaver.i(70125);
        this.msgList = msgList;
        TraceWeaver.o(70125);
    }




    public BoxMessageModule() {
        TraceWeaver.i(70105);
        TraceWeaver.o(70105);
    }
    public Boolean getEnd(){
        TraceWeaver.i(70128);
        Boolean r=end;
        TraceWeaver.o(70128);
        return r;
    }

    public Integer getModule() {
        TraceWeaver.i(70109);
        Integer r=module;
        TraceWeaver.o(70109);
        return r;
    }
    public String getModuleName() {
        TraceWeaver.i(70115);
        String r=moduleName;
        TraceWeaver.o(70115);
        return r;
    }


    public List<T> getMsgList() {
        TraceWeaver.i(70122);
        List<T> r=msgList;
        TraceWeaver.o(70122);
        return r;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70132);
        String r="BoxMessageModule{" +
                "module=" + module +
                ", moduleName='" + moduleName + '\'' +
                ", msgList=" + msgList +
                ", end=" + end +
                '}';
        TraceWeaver.o(70132);
        return r;
    }
}
