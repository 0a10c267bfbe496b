/*
 * Carries a list of avatar strings, a person count, a link and a content text as a protostuff
 * message tagged 1 to 4. The setters store values as given and the getters return them, each
 * inside a numbered TraceWeaver pair.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class HealingMsgDto {

    /**
     * The list is stored by reference, and it is null until setAvatarList is called.
     */
    @Tag(1)
    private List<String> avatarList;
    /**
     * No code ties this count to avatarList.size(), so for example personNum 5 with a two-entry
     * list is kept as is. The value is 0 when never set.
     */
    @Tag(2)
    private int personNum;
    @Tag(3)
    private String link;
    @Tag(4)
    private String content;

    public void setAvatarList(List<String> avatarList) {
        TraceWeaver.i(67590);
        this.avatarList = avatarList;
        TraceWeaver.o(67590);
    }

    public void setContent(String content) {
        TraceWeaver.i(67596);
        this.content = content;
        TraceWeaver.o(67596);
    }

    public void setLink(String link) {
        TraceWeaver.i(67594);
        this.link = link;
        TraceWeaver.o(67594);
    }

    public void setPersonNum(int personNum) {
        TraceWeaver.i(67592);
        this.personNum = personNum;
        TraceWeaver.o(67592);
    }

    public HealingMsgDto() {
        TraceWeaver.i(67587);
        TraceWeaver.o(67587);
    }

    public List<String> getAvatarList() {
        TraceWeaver.i(67589);
        List<String> avatarList = this.avatarList;
        TraceWeaver.o(67589);
        return avatarList;
    }

    public String getContent() {
        TraceWeaver.i(67595);
        String content = this.content;
        TraceWeaver.o(67595);
        return content;
    }

    public String getLink() {
        TraceWeaver.i(67593);
        String link = this.link;
        TraceWeaver.o(67593);
        return link;
    }

    public int getPersonNum() {
        TraceWeaver.i(67591);
        int personNum = this.personNum;
        TraceWeaver.o(67591);
        return personNum;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67588);
        // All four fields are printed. The list uses its own toString, and a null list or string
        // prints as null.
        String s = "HealingMsgDto{" +
                "avatarList=" + avatarList +
                ", personNum=" + personNum +
                ", link='" + link + '\'' +
                ", content='" + content + '\'' +
                '}';
        TraceWeaver.o(67588);
        return s;
    }
}
