/*
 * Extends BaseCardDto with the settings and game lists of a game card, serialized by protostuff
 * under tags numbered from 51 to 72. Every field is an object type, so any value left unset stays
 * null, and each accessor only reads or writes its field between a TraceWeaver.i and TraceWeaver.o
 * pair sharing one number. Lists and nested DTOs are stored and returned by reference, so a caller
 * that edits a list after setGames or getGames changes the card itself. No setter validates or
 * derives anything; callers fill the card and readers take the values as given.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameCardDto extends BaseCardDto {

    /**
     * Tags here start at 51, and protostuff's runtime schema also serializes inherited fields, so
     * these numbers must not collide with any tag declared in BaseCardDto.
     */
    @Tag(value = 51)
    private List<GameDto> games;

    /**
     * Integer rather than int lets protostuff leave a null value out instead of sending zero, so a
     * reader can tell an unset style from 0.
     */
    @Tag(value = 52)
    private Integer showStyle;

    @Tag(value = 53)
    private Integer showCount;

    @Tag(value = 54)
    private Integer showPlayButton;

    @Tag(value = 55)
    private Integer gameShowType;

    @Tag(value = 56)
    private Integer cornerMarkShow;

    @Tag(value = 57)
    private Integer rowSize;

    /**
     * Boolean is boxed too, so getRecommendGame can return null; unboxing it straight into a
     * boolean test throws NullPointerException.
     */
    @Tag(value = 58)
    private Boolean recommendGame;

    @Tag(value = 59)
    private Integer minGameTime;

    @Tag(value = 60)
    private Integer maxDayRecommendCount;

    @Tag(value = 61)
    private Integer defaultGameShowType;

    /**
     * Like the other Integer settings, period has no range check anywhere in this class; any int
     * or null passes through unchanged.
     */
    @Tag(value = 62)
    private Integer period;

    @Tag(value = 63)
    private AdCommonDataDto adCommonDataDto;

    /**
     * Unlike the other numeric settings this one is a Long, so values beyond the int range fit.
     */
    @Tag(value = 64)
    private Long minRefreshCardTime;

    /**
     * This list has package access rather than private, so code in this package can reach it
     * without going through the traced accessors.
     */
    @Tag(value = 65)
    List<WeiXinGameDto> weiXinAlgsGame;

    @Tag(value = 66)
    private Integer cardGameNum;

    /**
     * 详见 CardSubTypeEnum
     *
     */
    @Tag(value = 67)
    private Integer cardSubType;

    /**
     * 头像地址
     */
    @Tag(value = 68)
    private List<String> subTitleAvatars;


    @Tag(value = 69)
    private String defaultTitle;

    @Tag(value = 70)
    private String supportChannel;

    /**
     * Tag 72 follows 70; no field in this class takes 71.
     */
    @Tag(value = 72)
    private RevisitConfigDto revisitConfigDto;



    /**
     * Setters store the argument as given, null included and without copying, so the card shares
     * the passed object with the caller.
     */
    public void setAdCommonDataDto(AdCommonDataDto adCommonDataDto) {
        TraceWeaver.i(51155);
        this.adCommonDataDto = adCommonDataDto;
        TraceWeaver.o(51155);
    }

    public void setCardGameNum(Integer cardGameNum) {
        TraceWeaver.i(51185);
        this.cardGameNum = cardGameNum;
        TraceWeaver.o(51185);
    }

    public void setCardSubType(Integer cardSubType) {
        TraceWeaver.i(51191);
        this.cardSubType = cardSubType;
        TraceWeaver.o(51191);
    }

    public void setCornerMarkShow(Integer cornerMarkShow) {
        TraceWeaver.i(51100);
        this.cornerMarkShow = cornerMarkShow;
        TraceWeaver.o(51100);
    }

    public void setDefaultGameShowType(Integer defaultGameShowType) {
        TraceWeaver.i(51132);
        this.defaultGameShowType = defaultGameShowType;
        TraceWeaver.o(51132);
    }

    public void setDefaultTitle(String defaultTitle) {
        TraceWeaver.i(51211);
        this.defaultTitle = defaultTitle;
        TraceWeaver.o(51211);
    }

    public void setGameShowType(Integer gameShowType) {
        TraceWeaver.i(51092);
        this.gameShowType = gameShowType;
        TraceWeaver.o(51092);
    }

    /**
     * The list is kept by reference: games added to it later show up in this card and in anything
     * serialized from it afterwards.
     */
    public void setGames(List<GameDto> games) {
        TraceWeaver.i(51071);
        this.games = games;
        TraceWeaver.o(51071);
    }

    public void setMaxDayRecommendCount(Integer maxDayRecommendCount) {
        TraceWeaver.i(51122);
        this.maxDayRecommendCount = maxDayRecommendCount;
        TraceWeaver.o(51122);
    }

    public void setMinGameTime(Integer minGameTime) {
        TraceWeaver.i(51114);
        this.minGameTime = minGameTime;
        TraceWeaver.o(51114);
    }

    public void setMinRefreshCardTime(Long minRefreshCardTime) {
        TraceWeaver.i(51167);
        this.minRefreshCardTime = minRefreshCardTime;
        TraceWeaver.o(51167);
    }

    public void setPeriod(Integer period) {
        TraceWeaver.i(51145);
        this.period = period;
        TraceWeaver.o(51145);
    }

    public void setRecommendGame(Boolean recommendGame) {
        TraceWeaver.i(51106);
        this.recommendGame = recommendGame;
        TraceWeaver.o(51106);
    }

    public void setRevisitConfigDto(RevisitConfigDto revisitConfigDto) {
        TraceWeaver.i(51231);
        this.revisitConfigDto = revisitConfigDto;
        TraceWeaver.o(51231);
    }

    public void setRowSize(Integer rowSize) {
        TraceWeaver.i(51063);
        this.rowSize = rowSize;
        TraceWeaver.o(51063);
    }

    public void setShowCount(Integer showCount) {
        TraceWeaver.i(51086);
        this.showCount = showCount;
        TraceWeaver.o(51086);
    }

    public void setShowPlayButton(Integer showPlayButton) {
        TraceWeaver.i(51098);
        this.showPlayButton = showPlayButton;
        TraceWeaver.o(51098);
    }

    public void setShowStyle(Integer showStyle) {
        TraceWeaver.i(51076);
        this.showStyle = showStyle;
        TraceWeaver.o(51076);
    }

    public void setSubTitleAvatars(List<String> subTitleAvatars) {
        TraceWeaver.i(51200);
        this.subTitleAvatars = subTitleAvatars;
        TraceWeaver.o(51200);
    }

    public void setSupportChannel(String supportChannel) {
        TraceWeaver.i(51223);
        this.supportChannel = supportChannel;
        TraceWeaver.o(51223);
    }

    public void setWeiXinAlgsGame(List<WeiXinGameDto> weiXinAlgsGame) {
        TraceWeaver.i(51177);
        this.weiXinAlgsGame = weiXinAlgsGame;
        TraceWeaver.o(51177);
    }

    /**
     * Runs only the TraceWeaver pair, so a new card has every field of this class null until its
     * setters are called.
     */
    public GameCardDto() {
        TraceWeaver.i(51053);
        TraceWeaver.o(51053);
    }

    public AdCommonDataDto getAdCommonDataDto() {
        TraceWeaver.i(51152);
        AdCommonDataDto result = adCommonDataDto;
        TraceWeaver.o(51152);
        return result;
    }

    public Integer getCardGameNum() {
        TraceWeaver.i(51182);
        Integer result = cardGameNum;
        TraceWeaver.o(51182);
        return result;
    }

    public Integer getCardSubType() {
        TraceWeaver.i(51187);
        Integer result = cardSubType;
        TraceWeaver.o(51187);
        return result;
    }

    public Integer getCornerMarkShow() {
        TraceWeaver.i(51099);
        Integer result = cornerMarkShow;
        TraceWeaver.o(51099);
        return result;
    }

    public Integer getDefaultGameShowType() {
        TraceWeaver.i(51127);
        Integer result = defaultGameShowType;
        TraceWeaver.o(51127);
        return result;
    }

    public String getDefaultTitle() {
        TraceWeaver.i(51208);
        String result = defaultTitle;
        TraceWeaver.o(51208);
        return result;
    }

    public Integer getGameShowType() {
        TraceWeaver.i(51089);
        Integer result = gameShowType;
        TraceWeaver.o(51089);
        return result;
    }

    /**
     * Returns the same list instance that setGames stored, or null if none was set, so callers
     * should check for null before iterating.
     */
    public List<GameDto> getGames() {
        TraceWeaver.i(51068);
        List<GameDto> result = games;
        TraceWeaver.o(51068);
        return result;
    }

    public Integer getMaxDayRecommendCount() {
        TraceWeaver.i(51118);
        Integer result = maxDayRecommendCount;
        TraceWeaver.o(51118);
        return result;
    }

    public Integer getMinGameTime() {
        TraceWeaver.i(51109);
        Integer result = minGameTime;
        TraceWeaver.o(51109);
        return result;
    }

    /**
     * Returns the boxed Long; assigning it to a long while it is unset throws
     * NullPointerException.
     */
    public Long getMinRefreshCardTime() {
        TraceWeaver.i(51161);
        Long result = minRefreshCardTime;
        TraceWeaver.o(51161);
        return result;
    }

    public Integer getPeriod() {
        TraceWeaver.i(51136);
        Integer result = period;
        TraceWeaver.o(51136);
        return result;
    }

    public Boolean getRecommendGame() {
        TraceWeaver.i(51102);
        Boolean result = recommendGame;
        TraceWeaver.o(51102);
        return result;
    }

    public RevisitConfigDto getRevisitConfigDto() {
        TraceWeaver.i(51227);
        RevisitConfigDto result = revisitConfigDto;
        TraceWeaver.o(51227);
        return result;
    }

    public Integer getRowSize() {
        TraceWeaver.i(51057);
        Integer result = rowSize;
        TraceWeaver.o(51057);
        return result;
    }

    public Integer getShowCount() {
        TraceWeaver.i(51081);
        Integer result = showCount;
        TraceWeaver.o(51081);
        return result;
    }

    public Integer getShowPlayButton() {
        TraceWeaver.i(51094);
        Integer result = showPlayButton;
        TraceWeaver.o(51094);
        return result;
    }

    public Integer getShowStyle() {
        TraceWeaver.i(51073);
        Integer result = showStyle;
        TraceWeaver.o(51073);
        return result;
    }

    /**
     * Hands back the stored avatar list itself, so changing it changes what this card holds.
     */
    public List<String> getSubTitleAvatars() {
        TraceWeaver.i(51197);
        List<String> result = subTitleAvatars;
        TraceWeaver.o(51197);
        return result;
    }

    public String getSupportChannel() {
        TraceWeaver.i(51216);
        String result = supportChannel;
        TraceWeaver.o(51216);
        return result;
    }

    public List<WeiXinGameDto> getWeiXinAlgsGame() {
        TraceWeaver.i(51172);
        List<WeiXinGameDto> result = weiXinAlgsGame;
        TraceWeaver.o(51172);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(51240);
        // Builds text only from fields declared here and leaves out BaseCardDto's fields, since
        // super.toString() is not called; lists print through their elements' own toString, and
        // only the two String fields are wrapped in single quotes, e.g. defaultTitle='null' when
        // unset.
        String result = "GameCardDto{" +
                "games=" + games +
                ", showStyle=" + showStyle +
                ", showCount=" + showCount +
                ", showPlayButton=" + showPlayButton +
                ", gameShowType=" + gameShowType +
                ", cornerMarkShow=" + cornerMarkShow +
                ", rowSize=" + rowSize +
                ", recommendGame=" + recommendGame +
                ", minGameTime=" + minGameTime +
                ", maxDayRecommendCount=" + maxDayRecommendCount +
                ", defaultGameShowType=" + defaultGameShowType +
                ", period=" + period +
                ", adCommonDataDto=" + adCommonDataDto +
                ", minRefreshCardTime=" + minRefreshCardTime +
                ", weiXinAlgsGame=" + weiXinAlgsGame +
                ", cardGameNum=" + cardGameNum +
                ", cardSubType=" + cardSubType +
                ", subTitleAvatars=" + subTitleAvatars +
                ", defaultTitle='" + defaultTitle + '\'' +
                ", supportChannel='" + supportChannel + '\'' +
                ", revisitConfigDto=" + revisitConfigDto +
                '}';
        // TraceWeaver.o runs after the string is built, so the pair also encloses every nested
        // toString call made during the concatenation.
        TraceWeaver.o(51240);
        return result;
    }
}
