/*
 * Describes a floating ad entry as a protostuff message under tags 1 to 14. It holds display and
 * jump URLs, two type fields, a time window, several identifiers, a display strategy, an optional
 * page of BaseCardDto cards with its page id, and a GameMaskInfo. The class does no checking or
 * derivation: every setter stores the given value or reference and every getter returns it, each
 * between TraceWeaver.i and TraceWeaver.o calls that share one id. Boxed and primitive fields are
 * mixed, so an unset field reads back as null or as 0 depending on its type.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class FloatAdInfoRsp {

    @Tag(1)
    private String showUrl;

    /**
     * type is a boxed Integer, so an absent value reads as null, unlike showRateType, which reads
     * as 0.
     */
    @Tag(2)
    private Integer type;

    @Tag(3)
    private String jumpUrl;

    //开始时间戳
    @Tag(4)
    private long startTime;

    //结束时间戳
    @Tag(5)
    private long endTime;

    @Tag(6)
    private String odsId;

    //入口Id
    @Tag(7)
    private String entranceId;

    /**
     * contentId and pageId are boxed Longs and come back null when unset, while startTime and
     * endTime are primitives and come back 0.
     */
    @Tag(8)
    private Long contentId;

    @Tag(9)
    private String expItemId;

    //展示策略
    @Tag(10)
    private int showRateType;

    /**
     * The page is held by reference and is set apart from pageId. Nothing here keeps the two in
     * step.
     */
    @Tag(11)
    private PageDto<BaseCardDto> pageDto;

    @Tag(12)
    private Long pageId;

    /**
     * GameMaskInfo has no import, so it resolves to a class in this same package.
     */
    @Tag(13)
    private GameMaskInfo gameMaskInfo;

    /**
     * jumpType uses tag 14, the highest number in use, so a new field needs 15 or above to avoid
     * clashing with an existing tag.
     */
    @Tag(14)
    private String jumpType;

    public void setContentId(Long contentId) {
        TraceWeaver.i(69425);
        this.contentId = contentId;
        TraceWeaver.o(69425);
    }

    /**
     * endTime is not checked against startTime, so an end before the start is stored as given.
     */
    public void setEndTime(long endTime) {
        TraceWeaver.i(69411);
        this.endTime = endTime;
        TraceWeaver.o(69411);
    }

    public void setEntranceId(String entranceId) {
        TraceWeaver.i(69419);
        this.entranceId = entranceId;
        TraceWeaver.o(69419);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(69428);
        this.expItemId = expItemId;
        TraceWeaver.o(69428);
    }

    public void setGameMaskInfo(GameMaskInfo gameMaskInfo) {
        TraceWeaver.i(69441);
        this.gameMaskInfo = gameMaskInfo;
        TraceWeaver.o(69441);
    }

    public void setJumpType(String jumpType) {
        TraceWeaver.i(69448);
        this.jumpType = jumpType;
        TraceWeaver.o(69448);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(69403);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(69403);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(69414);
        this.odsId = odsId;
        TraceWeaver.o(69414);
    }

    public void setPageDto(PageDto<BaseCardDto> pageDto) {
        TraceWeaver.i(69433);
        this.pageDto = pageDto;
        TraceWeaver.o(69433);
    }

    public void setPageId(Long pageId) {
        TraceWeaver.i(69437);
        this.pageId = pageId;
        TraceWeaver.o(69437);
    }

    public void setShowRateType(int showRateType) {
        TraceWeaver.i(69431);
        this.showRateType = showRateType;
        TraceWeaver.o(69431);
    }

    public void setShowUrl(String showUrl) {
        TraceWeaver.i(69391);
        this.showUrl = showUrl;
        TraceWeaver.o(69391);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(69408);
        this.startTime = startTime;
        TraceWeaver.o(69408);
    }

    public void setType(Integer type) {
        TraceWeaver.i(69397);
        this.type = type;
        TraceWeaver.o(69397);
    }

    /**
     * Nothing is set here, so every reference field starts as null, the two long times start at 0
     * and showRateType starts at 0.
     */
    public FloatAdInfoRsp() {
        TraceWeaver.i(69387);
        TraceWeaver.o(69387);
    }

    public Long getContentId() {
        TraceWeaver.i(69422);
        Long contentId = this.contentId;
        TraceWeaver.o(69422);
        return contentId;
    }

    public long getEndTime() {
        TraceWeaver.i(69409);
        long endTime = this.endTime;
        TraceWeaver.o(69409);
        return endTime;
    }

    public String getEntranceId() {
        TraceWeaver.i(69417);
        String entranceId = this.entranceId;
        TraceWeaver.o(69417);
        return entranceId;
    }

    public String getExpItemId() {
        TraceWeaver.i(69427);
        String expItemId = this.expItemId;
        TraceWeaver.o(69427);
        return expItemId;
    }

    public GameMaskInfo getGameMaskInfo() {
        TraceWeaver.i(69438);
        GameMaskInfo gameMaskInfo = this.gameMaskInfo;
        TraceWeaver.o(69438);
        return gameMaskInfo;
    }

    public String getJumpType() {
        TraceWeaver.i(69446);
        String jumpType = this.jumpType;
        TraceWeaver.o(69446);
        return jumpType;
    }

    public String getJumpUrl() {
        TraceWeaver.i(69399);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(69399);
        return jumpUrl;
    }

    public String getOdsId() {
        TraceWeaver.i(69412);
        String odsId = this.odsId;
        TraceWeaver.o(69412);
        return odsId;
    }

    public PageDto<BaseCardDto> getPageDto() {
        TraceWeaver.i(69432);
        PageDto<BaseCardDto> pageDto = this.pageDto;
        TraceWeaver.o(69432);
        return pageDto;
    }

    public Long getPageId() {
        TraceWeaver.i(69434);
        Long pageId = this.pageId;
        TraceWeaver.o(69434);
        return pageId;
    }

    public int getShowRateType() {
        TraceWeaver.i(69430);
        int showRateType = this.showRateType;
        TraceWeaver.o(69430);
        return showRateType;
    }

    public String getShowUrl() {
        TraceWeaver.i(69390);
        String showUrl = this.showUrl;
        TraceWeaver.o(69390);
        return showUrl;
    }

    public long getStartTime() {
        TraceWeaver.i(69405);
        long startTime = this.startTime;
        TraceWeaver.o(69405);
        return startTime;
    }

    public Integer getType() {
        TraceWeaver.i(69395);
        Integer type = this.type;
        TraceWeaver.o(69395);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(69450);
        // Fields print in tag order, 1 to 14. jumpType is a String but is printed without the
        // quotes the other strings get. pageDto and gameMaskInfo appear through their own
        // toString.
        String s = "FloatAdInfoRsp{showUrl='" + this.showUrl + "', type=" + this.type + ", jumpUrl='" + this.jumpUrl + "', startTime=" + this.startTime + ", endTime=" + this.endTime + ", odsId='" + this.odsId + "', entranceId='" + this.entranceId + "', contentId=" + this.contentId + ", expItemId='" + this.expItemId + "', showRateType=" + this.showRateType + ", pageDto=" + this.pageDto + ", pageId=" + this.pageId + ", gameMaskInfo=" + this.gameMaskInfo + ", jumpType=" + this.jumpType + '}';
        TraceWeaver.o(69450);
        return s;
    }
}
