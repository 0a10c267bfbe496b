/*
 * Describes one conversation as an id, an int type, a name, a description, an image string, an
 * owner and a member list, with the people given as IMFriendInfo objects. Setters store each value
 * unchecked and getters return it as stored, each bracketed by TraceWeaver entry and exit calls.
 * toString renders the whole structure, nested objects included, for logging.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ConversationInfo {
    /**
     * id is a String while type is an int. An unset type reads as 0 and an unset string as null,
     * so callers must treat those values as missing.
     */
    @Tag(1)
    private String id;
    @Tag(2)
    private int type;
    @Tag(3)
    private String name;
    @Tag(4)
    private String des;
    @Tag(5)
    private String img;
    /**
     * owner and members are separate fields. Nothing here adds the owner to members or checks that
     * it is absent, so a member list may or may not contain the owner.
     */
    @Tag(6)
    private IMFriendInfo owner;
    @Tag(7)
    private List<IMFriendInfo> members;

    public void setDes(String des) {
        TraceWeaver.i(61971);
        this.des = des;
        TraceWeaver.o(61971);
    }

    public void setId(String id) {
        TraceWeaver.i(61960);
        this.id = id;
        TraceWeaver.o(61960);
    }

    public void setImg(String img) {
        TraceWeaver.i(61974);
        this.img = img;
        TraceWeaver.o(61974);
    }

    /**
     * Keeps the caller's list itself, so changes made to it later, or made through getMembers, are
     * visible to every holder of this object.
     */
    public void setMembers(List<IMFriendInfo> members) {
        TraceWeaver.i(61978);
        this.members = members;
        TraceWeaver.o(61978);
    }

    public void setName(String name) {
        TraceWeaver.i(61967);
        this.name = name;
        TraceWeaver.o(61967);
    }

    public void setOwner(IMFriendInfo owner) {
        TraceWeaver.i(61976);
        this.owner = owner;
        TraceWeaver.o(61976);
    }

    public void setType(int type) {
        TraceWeaver.i(61964);
        this.type = type;
        TraceWeaver.o(61964);
    }

    public ConversationInfo() {
        TraceWeaver.i(61955);
        TraceWeaver.o(61955);
    }

    public String getDes() {
        TraceWeaver.i(61969);
        String des = this.des;
        TraceWeaver.o(61969);
        return des;
    }

    public String getId() {
        TraceWeaver.i(61958);
        String id = this.id;
        TraceWeaver.o(61958);
        return id;
    }

    public String getImg() {
        TraceWeaver.i(61973);
        String img = this.img;
        TraceWeaver.o(61973);
        return img;
    }

    public List<IMFriendInfo> getMembers() {
        TraceWeaver.i(61977);
        List<IMFriendInfo> members = this.members;
        TraceWeaver.o(61977);
        return members;
    }

    public String getName() {
        TraceWeaver.i(61965);
        String name = this.name;
        TraceWeaver.o(61965);
        return name;
    }

    public IMFriendInfo getOwner() {
        TraceWeaver.i(61975);
        IMFriendInfo owner = this.owner;
        TraceWeaver.o(61975);
        return owner;
    }

    public int getType() {
        TraceWeaver.i(61963);
        int type = this.type;
        TraceWeaver.o(61963);
        return type;
    }

    /**
     * owner and members are appended through their own toString, and a List prints its elements
     * between brackets. A null owner or list prints as null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(61957);
        StringBuilder sb = new StringBuilder();
        sb.append("ConversationInfo{id='");
        sb.append(this.id);
        sb.append('\'');
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", des='");
        sb.append(this.des);
        sb.append('\'');
        sb.append(", img='");
        sb.append(this.img);
        sb.append('\'');
        sb.append(", owner=");
        sb.append(this.owner);
        sb.append(", members=");
        sb.append(this.members);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(61957);
        return result;
    }
}
