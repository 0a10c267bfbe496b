/*
 * Holds the data for one video card as a protostuff message, adding seventeen private fields,
 * tagged 1 to 17, to BuryPointDto; among them are a nested GameDto and a list of GameTagDto.
 * Setters store values unchecked and getters return them, each between TraceWeaver.i and
 * TraceWeaver.o with a matching number. Fields, setters and getters are declared alphabetically
 * rather than by tag, while toString prints the fields in tag order.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class VideoDto extends BuryPointDto {

    /**
     * The alphabetical declaration order has no effect on the serialized form, where the tag
     * number identifies each field. A new field needs a number not used here or in BuryPointDto,
     * and existing numbers must never be swapped or reused.
     */
    @Tag(value = 3)
    private String actionParam;

    @Tag(value = 2)
    private Integer actionType;

    @Tag(value = 14)
    private String deliveryId;

    @Tag(value = 8)
    private String des;

    /**
     * Tag 17 is the highest in this class; GameDto is written with its own schema, and toString
     * prints it last.
     */
    @Tag(value = 17)
    private GameDto gameDto;

    @Tag(value = 6)
    private String gameIcon;

    @Tag(value = 5)
    private String gameName;

    /**
     * A list of nested messages; in toString, a null list prints as gameTags=null and an empty
     * list as gameTags=[].
     */
    @Tag(value = 13)
    private List<GameTagDto> gameTags;

    @Tag(value = 9)
    private String odsId;

    /**
     * This is a Long rather than an Integer, so counts above 2147483647 fit.
     */
    @Tag(value = 7)
    private Long onlineCount;

    @Tag(value = 1)
    private String picUrl;

    /**
     * No range is checked here, so any int value or null is stored as given.
     */
    @Tag(value = 12)
    private Integer screen;

    @Tag(value = 10)
    private String subTitle;

    @Tag(value = 4)
    private String title;

    @Tag(value = 11)
    private String vedioUrl;

    /**
     * The duration is kept as a String, so this class enforces no unit or format.
     */
    @Tag(value = 16)
    private String videoDuration;

    @Tag(value = 15)
    private String videoId;

    public void setActionParam(String actionParam) {
        TraceWeaver.i(56690);
        this.actionParam = actionParam;
        TraceWeaver.o(56690);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(56684);
        this.actionType = actionType;
        TraceWeaver.o(56684);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(56675);
        this.deliveryId = deliveryId;
        TraceWeaver.o(56675);
    }

    public void setDes(String des) {
        TraceWeaver.i(56717);
        this.des = des;
        TraceWeaver.o(56717);
    }

    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(56760);
        this.gameDto = gameDto;
        TraceWeaver.o(56760);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(56703);
        this.gameIcon = gameIcon;
        TraceWeaver.o(56703);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(56697);
        this.gameName = gameName;
        TraceWeaver.o(56697);
    }

    /**
     * Keeps the caller's list object itself, so adding to that list afterwards changes what
     * getGameTags returns and what gets serialized.
     */
    public void setGameTags(List<GameTagDto> gameTags) {
        TraceWeaver.i(56743);
        this.gameTags = gameTags;
        TraceWeaver.o(56743);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(56724);
        this.odsId = odsId;
        TraceWeaver.o(56724);
    }

    public void setOnlineCount(Long onlineCount) {
        TraceWeaver.i(56710);
        this.onlineCount = onlineCount;
        TraceWeaver.o(56710);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(56680);
        this.picUrl = picUrl;
        TraceWeaver.o(56680);
    }

    public void setScreen(Integer screen) {
        TraceWeaver.i(56740);
        this.screen = screen;
        TraceWeaver.o(56740);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(56734);
        this.subTitle = subTitle;
        TraceWeaver.o(56734);
    }

    public void setTitle(String title) {
        TraceWeaver.i(56694);
        this.title = title;
        TraceWeaver.o(56694);
    }

    public void setVedioUrl(String vedioUrl) {
        TraceWeaver.i(56736);
        this.vedioUrl = vedioUrl;
        TraceWeaver.o(56736);
    }

    public void setVideoDuration(String videoDuration) {
        TraceWeaver.i(56756);
        this.videoDuration = videoDuration;
        TraceWeaver.o(56756);
    }

    public void setVideoId(String videoId) {
        TraceWeaver.i(56749);
        this.videoId = videoId;
        TraceWeaver.o(56749);
    }

    /**
     * The constructor sets nothing, so all seventeen fields start as null.
     */
    public VideoDto() {
        TraceWeaver.i(56668);
        TraceWeaver.o(56668);
    }

    /**
     * Copies the field to a local before TraceWeaver.o and returns that local; every getter below
     * follows this shape.
     */
    public String getActionParam() {
        TraceWeaver.i(56687);
        String actionParam = this.actionParam;
        TraceWeaver.o(56687);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(56681);
        Integer actionType = this.actionType;
        TraceWeaver.o(56681);
        return actionType;
    }

    public String getDeliveryId() {
        TraceWeaver.i(56671);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(56671);
        return deliveryId;
    }

    public String getDes() {
        TraceWeaver.i(56713);
        String des = this.des;
        TraceWeaver.o(56713);
        return des;
    }

    public GameDto getGameDto() {
        TraceWeaver.i(56758);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(56758);
        return gameDto;
    }

    public String getGameIcon() {
        TraceWeaver.i(56698);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(56698);
        return gameIcon;
    }

    public String getGameName() {
        TraceWeaver.i(56696);
        String gameName = this.gameName;
        TraceWeaver.o(56696);
        return gameName;
    }

    public List<GameTagDto> getGameTags() {
        TraceWeaver.i(56741);
        List<GameTagDto> gameTags = this.gameTags;
        TraceWeaver.o(56741);
        return gameTags;
    }

    public String getOdsId() {
        TraceWeaver.i(56720);
        String odsId = this.odsId;
        TraceWeaver.o(56720);
        return odsId;
    }

    public Long getOnlineCount() {
        TraceWeaver.i(56707);
        Long onlineCount = this.onlineCount;
        TraceWeaver.o(56707);
        return onlineCount;
    }

    public String getPicUrl() {
        TraceWeaver.i(56678);
        String picUrl = this.picUrl;
        TraceWeaver.o(56678);
        return picUrl;
    }

    public Integer getScreen() {
        TraceWeaver.i(56738);
        Integer screen = this.screen;
        TraceWeaver.o(56738);
        return screen;
    }

    public String getSubTitle() {
        TraceWeaver.i(56728);
        String subTitle = this.subTitle;
        TraceWeaver.o(56728);
        return subTitle;
    }

    public String getTitle() {
        TraceWeaver.i(56692);
        String title = this.title;
        TraceWeaver.o(56692);
        return title;
    }

    public String getVedioUrl() {
        TraceWeaver.i(56735);
        String vedioUrl = this.vedioUrl;
        TraceWeaver.o(56735);
        return vedioUrl;
    }

    public String getVideoDuration() {
        TraceWeaver.i(56752);
        String videoDuration = this.videoDuration;
        TraceWeaver.o(56752);
        return videoDuration;
    }

    public String getVideoId() {
        TraceWeaver.i(56745);
        String videoId = this.videoId;
        TraceWeaver.o(56745);
        return videoId;
    }

    /**
     * Lists the fields in tag order 1 to 17, not in declaration order. String fields are quoted,
     * so a null one shows as 'null', while the numbers, the list and gameDto are not quoted.
     * BuryPointDto fields are left out, because super.toString() is never called.
     */
    public String toString() {
        TraceWeaver.i(56761);
        String s = "VideoDto{picUrl='" + this.picUrl + "', actionType=" + this.actionType + ", actionParam='" + this.actionParam + "', title='" + this.title + "', gameName='" + this.gameName + "', gameIcon='" + this.gameIcon + "', onlineCount=" + this.onlineCount + ", des='" + this.des + "', odsId='" + this.odsId + "', subTitle='" + this.subTitle + "', vedioUrl='" + this.vedioUrl + "', screen=" + this.screen + ", gameTags=" + this.gameTags + ", deliveryId='" + this.deliveryId + "', videoId='" + this.videoId + "', videoDuration='" + this.videoDuration + "', gameDto=" + this.gameDto + '}';
        TraceWeaver.o(56761);
        return s;
    }
}
