/*
 * A protostuff-tagged message record holding ids, type codes, text fields, jump data, an optional
 * game list and a nested DisplayTouchDto. Every setter and getter only stores or returns its
 * field, and each is bracketed by a matched TraceWeaver.i/o pair with one shared number. No method
 * validates, converts or cross-checks fields. Four string fields start as empty strings, while all
 * other reference fields start as null, so a newly built instance mixes "" and null until the
 * setters run. toString is the only method that reads all sixteen fields at once.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class OperationMessage {
    /**
     * Wrapper types (Long, Integer) are used throughout, so each numeric field can be null and
     * callers must not unbox it without a null check.
     */
    @Tag(1)
    private Long msgId;

    @Tag(2)
    private Integer type;

    @Tag(3)
    private String title;

    @Tag(4)
    private String textContent;

    /**
     * linkContent, jumpUrl, odsId and mainBodyPic start as "" instead of null. A new instance
     * therefore returns "" from their getters until a setter replaces them. Passing null to a
     * setter still stores null, because the setters do not guard.
     */
    @Tag(5)
    private String linkContent = "";

    @Tag(6)
    private String jumpUrl = "";

    @Tag(7)
    private String odsId = "";

    @Tag(8)
    private Long timestamp;

    @Tag(9)
    private Integer jumpType;

    @Tag(10)
    private String subTitle;

    @Tag(11)
    private String mainBodyPic = "";

    /**
     * The list reference is kept as passed, so the message shares it with whoever built it.
     */
    @Tag(12)
    private List<GameDto> gameList;

    @Tag(13)
    private Long entranceId;

    @Tag(14)
    private Integer module;

    @Tag(15)
    private Integer displayLocation;

    /**
     * This nested object is stored by reference and printed through its own toString.
     */
    @Tag(16)
    private DisplayTouchDto displayTouchDto;

    /**
     * Setters are listed in no fixed order and are independent of each other. Calling them in any
     * sequence gives the same final state.
     */
    public void setDisplayLocation(Integer displayLocation) {
        TraceWeaver.i(69590);
        this.displayLocation = displayLocation;
        TraceWeaver.o(69590);
    }

    public void setDisplayTouchDto(DisplayTouchDto displayTouchDto) {
        TraceWeaver.i(69595);
        this.displayTouchDto = displayTouchDto;
        TraceWeaver.o(69595);
    }

    public void setEntranceId(Long entranceId) {
        TraceWeaver.i(69582);
        this.entranceId = entranceId;
        TraceWeaver.o(69582);
    }

    public void setGameList(List<GameDto> gameList) {
        TraceWeaver.i(69578);
        this.gameList = gameList;
        TraceWeaver.o(69578);
    }

    public void setJumpType(Integer jumpType) {
        TraceWeaver.i(69563);
        this.jumpType = jumpType;
        TraceWeaver.o(69563);
    }

    /**
     * No format check is made here. Any string, including null or "", is accepted and returned
     * unchanged by getJumpUrl.
     */
    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(69551);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(69551);
    }

    public void setLinkContent(String linkContent) {
        TraceWeaver.i(69547);
        this.linkContent = linkContent;
        TraceWeaver.o(69547);
    }

    public void setMainBodyPic(String mainBodyPic) {
        TraceWeaver.i(69573);
        this.mainBodyPic = mainBodyPic;
        TraceWeaver.o(69573);
    }

    public void setModule(Integer module) {
        TraceWeaver.i(69586);
        this.module = module;
        TraceWeaver.o(69586);
    }

    public void setMsgId(Long msgId) {
        TraceWeaver.i(69525);
        this.msgId = msgId;
        TraceWeaver.o(69525);
    }

    /**
     * Assigning null here removes the "" default set at construction.
     */
    public void setOdsId(String odsId) {
        TraceWeaver.i(69556);
        this.odsId = odsId;
        TraceWeaver.o(69556);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(69569);
        this.subTitle = subTitle;
        TraceWeaver.o(69569);
    }

    public void setTextContent(String textContent) {
        TraceWeaver.i(69541);
        this.textContent = textContent;
        TraceWeaver.o(69541);
    }

    public void setTimestamp(Long timestamp) {
        TraceWeaver.i(69559);
        this.timestamp = timestamp;
        TraceWeaver.o(69559);
    }

    public void setTitle(String title) {
        TraceWeaver.i(69535);
        this.title = title;
        TraceWeaver.o(69535);
    }

    public void setType(Integer type) {
        TraceWeaver.i(69530);
        this.type = type;
        TraceWeaver.o(69530);
    }

    public Integer getDisplayLocation() {
        TraceWeaver.i(69588);
        Integer displayLocation = this.displayLocation;
        TraceWeaver.o(69588);
        return displayLocation;
    }

    /**
     * The getter returns the stored reference itself, not a copy. Changes made through it are
     * visible in this message.
     */
    public DisplayTouchDto getDisplayTouchDto() {
        TraceWeaver.i(69592);
        DisplayTouchDto displayTouchDto = this.displayTouchDto;
        TraceWeaver.o(69592);
        return displayTouchDto;
    }

    public Long getEntranceId() {
        TraceWeaver.i(69580);
        Long entranceId = this.entranceId;
        TraceWeaver.o(69580);
        return entranceId;
    }

    public List<GameDto> getGameList() {
        TraceWeaver.i(69575);
        List<GameDto> gameList = this.gameList;
        TraceWeaver.o(69575);
        return gameList;
    }

    public Integer getJumpType() {
        TraceWeaver.i(69561);
        Integer jumpType = this.jumpType;
        TraceWeaver.o(69561);
        return jumpType;
    }

    public String getJumpUrl() {
        TraceWeaver.i(69549);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(69549);
        return jumpUrl;
    }

    public String getLinkContent() {
        TraceWeaver.i(69543);
        String linkContent = this.linkContent;
        TraceWeaver.o(69543);
        return linkContent;
    }

    public String getMainBodyPic() {
        TraceWeaver.i(69570);
        String mainBodyPic = this.mainBodyPic;
        TraceWeaver.o(69570);
        return mainBodyPic;
    }

    public Integer getModule() {
        TraceWeaver.i(69585);
        Integer module = this.module;
        TraceWeaver.o(69585);
        return module;
    }

    public Long getMsgId() {
        TraceWeaver.i(69523);
        Long msgId = this.msgId;
        TraceWeaver.o(69523);
        return msgId;
    }

    public String getOdsId() {
        TraceWeaver.i(69554);
        String odsId = this.odsId;
        TraceWeaver.o(69554);
        return odsId;
    }

    public String getSubTitle() {
        TraceWeaver.i(69565);
        String subTitle = this.subTitle;
        TraceWeaver.o(69565);
        return subTitle;
    }

    public String getTextContent() {
        TraceWeaver.i(69539);
        String textContent = this.textContent;
        TraceWeaver.o(69539);
        return textContent;
    }

    public Long getTimestamp() {
        TraceWeaver.i(69558);
        Long timestamp = this.timestamp;
        TraceWeaver.o(69558);
        return timestamp;
    }

    public String getTitle() {
        TraceWeaver.i(69533);
        String title = this.title;
        TraceWeaver.o(69533);
        return title;
    }

    public Integer getType() {
        TraceWeaver.i(69528);
        Integer type = this.type;
        TraceWeaver.o(69528);
        return type;
    }

    /**
     * String fields are wrapped in single quotes and numeric, list and nested fields are not. A
     * null string therefore prints as 'null', and a null number prints as null. For example, a
     * fresh instance shows "msgId=null, type=null, title='null', ... linkContent='', jumpUrl=''".
     */
    public String toString() {
        TraceWeaver.i(69598);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("OperationMessage{msgId=");
        stringBuilder.append(this.msgId);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", title='");
        stringBuilder.append(this.title);
        stringBuilder.append('\'');
        stringBuilder.append(", textContent='");
        stringBuilder.append(this.textContent);
        stringBuilder.append('\'');
        stringBuilder.append(", linkContent='");
        stringBuilder.append(this.linkContent);
        stringBuilder.append('\'');
        stringBuilder.append(", jumpUrl='");
        stringBuilder.append(this.jumpUrl);
        stringBuilder.append('\'');
        stringBuilder.append(", odsId='");
        stringBuilder.append(this.odsId);
        stringBuilder.append('\'');
        stringBuilder.append(", timestamp=");
        stringBuilder.append(this.timestamp);
        stringBuilder.append(", jumpType=");
        stringBuilder.append(this.jumpType);
        stringBuilder.append(", subTitle='");
        stringBuilder.append(this.subTitle);
        stringBuilder.append('\'');
        stringBuilder.append(", mainBodyPic='");
        stringBuilder.append(this.mainBodyPic);
        stringBuilder.append('\'');
        stringBuilder.append(", gameList=");
        stringBuilder.append(this.gameList);
        stringBuilder.append(", entranceId=");
        stringBuilder.append(this.entranceId);
        stringBuilder.append(", module=");
        stringBuilder.append(this.module);
        stringBuilder.append(", displayLocation=");
        stringBuilder.append(this.displayLocation);
        stringBuilder.append(", displayTouchDto=");
        stringBuilder.append(this.displayTouchDto);
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(69598);
        return toString;
    }

    /**
     * The no-argument constructor runs the field initializers, which set the four empty-string
     * defaults. It then does only the trace calls.
     */
    public OperationMessage() {
        TraceWeaver.i(69520);
        TraceWeaver.o(69520);
    }
}
