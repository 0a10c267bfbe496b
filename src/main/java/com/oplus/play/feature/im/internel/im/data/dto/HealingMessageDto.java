/*
 * Serializable data holder for a message with an avatar URL list, a player count, a click link and
 * content text. Gson fills the fields from the keys named in each @SerializedName. Each
 * constructor and accessor wraps its body in a TraceWeaver.i and TraceWeaver.o call carrying the
 * same number.
 */
package com.oplus.play.feature.im.internel.im.data.dto;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.Serializable;
import java.util.List;

public class HealingMessageDto implements Serializable {

    /**
     * 头像URL
     */
    @SerializedName("avatarList")
    private List<String> avatarList;

    /**
     * 玩家数
     */
    @SerializedName("personNum")
    private int personNum;

    /**
     * 点击的 url
     */
    @SerializedName("link")
    private String link;

    /**
     * Message text, read by Gson from the "content" key and left null when the key is absent.
     */
    @SerializedName("content")
    private String content;

    public HealingMessageDto() {
        TraceWeaver.i(89502);
        TraceWeaver.o(89502);
    }

    public void setAvatarList(List<String> avatarList) {
        TraceWeaver.i(89510);
        this.avatarList = avatarList;
        TraceWeaver.o(89510);
    }

    public void setContent(String content) {
        TraceWeaver.i(89524);
        this.content = content;
        TraceWeaver.o(89524);
    }

    public void setLink(String link) {
        TraceWeaver.i(89519);
        this.link = link;
        TraceWeaver.o(89519);
    }

    public void setPersonNum(int personNum) {
        TraceWeaver.i(89515);
        this.personNum = personNum;
        TraceWeaver.o(89515);
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it show up
     * in this object.
     */
    public List<String> getAvatarList() {
        TraceWeaver.i(89508);
        List<String> list = avatarList;
        TraceWeaver.o(89508);
        return list;
    }

    public String getContent() {
        TraceWeaver.i(89522);
        String result = content;
        TraceWeaver.o(89522);
        return result;
    }

    public String getLink() {
        TraceWeaver.i(89517);
        String result = link;
        TraceWeaver.o(89517);
        return result;
    }

    public int getPersonNum() {
        TraceWeaver.i(89513);
        int i = personNum;
        TraceWeaver.o(89513);
        return i;
    }

    @Override
    public String toString() {
        TraceWeaver.i(89504);
        // Quotes link and content but not the list or the count; a null field prints as null.
        String result = "HealingMessageDto{avatarList=" + avatarList + ", personNum=" + personNum + ", link='" + link + '\'' + ", content='" + content + '\'' + '}';
        TraceWeaver.o(89504);
        return result;
    }
}
