/*
 * Describes one picture entry for a card: image URLs and size data, an action type with its
 * parameter, and details of the game shown with it, such as names, icon, tags, corner markers,
 * counts and ids. It adds these fields to those it inherits from BuryPointDto, and protostuff
 * serializes them by their @Tag numbers 1 to 14 and 17 to 25. Every setter stores the given
 * reference or boxed value as is, and every getter returns it, so null, empty strings and shared
 * lists pass through unchanged. Each method runs between a TraceWeaver.i and a TraceWeaver.o call
 * that share one number.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PictureDto extends BuryPointDto {
    /**
     * 图片地址
     */
    @Tag(1)
    private String picUrl;

    /**
     * 动作类型
     */
    @Tag(2)
    private Integer actionType;

    /**
     * 动作参数
     */
    @Tag(3)
    private String actionParam;

    /**
     * 游戏名称
     */
    @Tag(4)
    private String title;

    /**
     * 游戏包名
     */
    @Tag(5)
    private String gameName;

    /**
     * 游戏icon
     */
    @Tag(6)
    private String gameIcon;

    /**
     * 游戏简介
     */
    @Tag(7)
    private String des;

    /**
     * 在玩人数
     */
    @Tag(8)
    private Long onlineCount;

    /**
     * 运营位id
     */
    @Tag(9)
    private String odsId;

    /**
     * 副标题
     */
    @Tag(10)
    private String subTitle;

    /**
     * 游戏标签
     */
    @Tag(11)
    private List<GameTagDto> gameTags;

    /**
     * 沉浸式图片url
     */
    @Tag(12)
    private String immersionPicUrl;

    /**
     * 投放id
     */
    @Tag(13)
    private String deliveryId;


    /**
     * 角标
     */
    @Tag(14)
    private List<CornerMarkerDto> cornerMarkers;

    /***
     * 广告应用引导信息
     */
    @Tag(17)
    private String apkGuideJump;

    /**
     * 底图URL
     */
    @Tag(18)
    private String basePic;

    /**
     * 主体图片
     */
    @Tag(19)
    private String mainBodyPic;

    /**
     * 图片元数据信息
     */
    @Tag(20)
    private PictureMetaDto pictureMeta;

    /**
     * 动态Icon
     */
    @Tag(21)
    private DynamicIconDto dynamicIconDto;

    /**
     * 游戏id
     */
    @Tag(22)
    private Long contentId;

    /**
     * 游戏摘要
     */
    @Tag(23)
    private String gameSummary;

    /**
     * 颜色渲染标识
     */
    @Tag(24)
    private String colorRenderValue;

    /**
     * 是否展示游玩按钮
     */
    @Tag(25)
    private Boolean showPlayButton;

    /**
     * Stored with no link to actionType; the two are set separately, so a caller that changes one
     * must set the other itself.
     */
    public void setActionParam(String actionParam) {
        TraceWeaver.i(44444);
        this.actionParam = actionParam;
        TraceWeaver.o(44444);
    }

    /**
     * Any Integer, including null, is stored; this class keeps no list of allowed action types.
     */
    public void setActionType(Integer actionType) {
        TraceWeaver.i(44495);
        this.actionType = actionType;
        TraceWeaver.o(44495);
    }

    public void setApkGuideJump(String apkGuideJump) {
        TraceWeaver.i(44346);
        this.apkGuideJump = apkGuideJump;
        TraceWeaver.o(44346);
    }

    public void setBasePic(String basePic) {
        TraceWeaver.i(44507);
        this.basePic = basePic;
        TraceWeaver.o(44507);
    }

    public void setColorRenderValue(String colorRenderValue) {
        TraceWeaver.i(44543);
        this.colorRenderValue = colorRenderValue;
        TraceWeaver.o(44543);
    }

    /**
     * Takes a Long, so null is accepted and means no id; a primitive long argument is boxed on the
     * way in.
     */
    public void setContentId(Long contentId) {
        TraceWeaver.i(44533);
        this.contentId = contentId;
        TraceWeaver.o(44533);
    }

    /**
     * Keeps the caller's list object, so items added to it later appear in this DTO and in what
     * gets serialized.
     */
    public void setCornerMarkers(List<CornerMarkerDto> cornerMarkers) {
        TraceWeaver.i(44356);
        this.cornerMarkers = cornerMarkers;
        TraceWeaver.o(44356);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(44365);
        this.deliveryId = deliveryId;
        TraceWeaver.o(44365);
    }

    public void setDes(String des) {
        TraceWeaver.i(44417);
        this.des = des;
        TraceWeaver.o(44417);
    }

    public void setDynamicIconDto(DynamicIconDto dynamicIconDto) {
        TraceWeaver.i(44529);
        this.dynamicIconDto = dynamicIconDto;
        TraceWeaver.o(44529);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(44486);
        this.gameIcon = gameIcon;
        TraceWeaver.o(44486);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(44472);
        this.gameName = gameName;
        TraceWeaver.o(44472);
    }

    public void setGameSummary(String gameSummary) {
        TraceWeaver.i(44538);
        this.gameSummary = gameSummary;
        TraceWeaver.o(44538);
    }

    /**
     * The same sharing as in setCornerMarkers applies to the tag list.
     */
    public void setGameTags(List<GameTagDto> gameTags) {
        TraceWeaver.i(44380);
        this.gameTags = gameTags;
        TraceWeaver.o(44380);
    }

    public void setImmersionPicUrl(String immersionPicUrl) {
        TraceWeaver.i(44370);
        this.immersionPicUrl = immersionPicUrl;
        TraceWeaver.o(44370);
    }

    public void setMainBodyPic(String mainBodyPic) {
        TraceWeaver.i(44518);
        this.mainBodyPic = mainBodyPic;
        TraceWeaver.o(44518);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(44396);
        this.odsId = odsId;
        TraceWeaver.o(44396);
    }

    /**
     * Accepts null as well as any long value, including negatives; nothing here limits the count.
     */
    public void setOnlineCount(Long onlineCount) {
        TraceWeaver.i(44407);
        this.onlineCount = onlineCount;
        TraceWeaver.o(44407);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(44433);
        this.picUrl = picUrl;
        TraceWeaver.o(44433);
    }

    /**
     * Stores the PictureMetaDto reference, so edits made to it afterwards through its own setters
     * change this picture's data too.
     */
    public void setPictureMeta(PictureMetaDto pictureMeta) {
        TraceWeaver.i(44525);
        this.pictureMeta = pictureMeta;
        TraceWeaver.o(44525);
    }

    /**
     * A Boolean, not a boolean, so there are three states: true, false, and null when never set.
     */
    public void setShowPlayButton(Boolean showPlayButton) {
        TraceWeaver.i(44552);
        this.showPlayButton = showPlayButton;
        TraceWeaver.o(44552);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(44387);
        this.subTitle = subTitle;
        TraceWeaver.o(44387);
    }

    public void setTitle(String title) {
        TraceWeaver.i(44457);
        this.title = title;
        TraceWeaver.o(44457);
    }

    /**
     * Leaves every field null and gives none a default, unlike PageDto, whose end flag starts
     * true.
     */
    public PictureDto() {
        TraceWeaver.i(44336);
        TraceWeaver.o(44336);
    }

    /**
     * The field is copied to a local first so that TraceWeaver.o runs after the read and just
     * before the return; every getter in this class follows that shape.
     */
    public String getActionParam() {
        TraceWeaver.i(44439);
        String actionParam = this.actionParam;
        TraceWeaver.o(44439);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(44493);
        Integer actionType = this.actionType;
        TraceWeaver.o(44493);
        return actionType;
    }

    public String getApkGuideJump() {
        TraceWeaver.i(44343);
        String apkGuideJump = this.apkGuideJump;
        TraceWeaver.o(44343);
        return apkGuideJump;
    }

    public String getBasePic() {
        TraceWeaver.i(44502);
        String basePic = this.basePic;
        TraceWeaver.o(44502);
        return basePic;
    }

    public String getColorRenderValue() {
        TraceWeaver.i(44540);
        String colorRenderValue = this.colorRenderValue;
        TraceWeaver.o(44540);
        return colorRenderValue;
    }

    /**
     * May return null, so callers that need a primitive long must check before unboxing.
     */
    public Long getContentId() {
        TraceWeaver.i(44531);
        Long contentId = this.contentId;
        TraceWeaver.o(44531);
        return contentId;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this DTO.
     */
    public List<CornerMarkerDto> getCornerMarkers() {
        TraceWeaver.i(44351);
        List<CornerMarkerDto> cornerMarkers = this.cornerMarkers;
        TraceWeaver.o(44351);
        return cornerMarkers;
    }

    public String getDeliveryId() {
        TraceWeaver.i(44360);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(44360);
        return deliveryId;
    }

    public String getDes() {
        TraceWeaver.i(44411);
        String des = this.des;
        TraceWeaver.o(44411);
        return des;
    }

    /**
     * Returns the stored DynamicIconDto reference, which is null until setDynamicIconDto is
     * called.
     */
    public DynamicIconDto getDynamicIconDto() {
        TraceWeaver.i(44528);
        DynamicIconDto dynamicIconDto = this.dynamicIconDto;
        TraceWeaver.o(44528);
        return dynamicIconDto;
    }

    public String getGameIcon() {
        TraceWeaver.i(44481);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(44481);
        return gameIcon;
    }

    public String getGameName() {
        TraceWeaver.i(44465);
        String gameName = this.gameName;
        TraceWeaver.o(44465);
        return gameName;
    }

    public String getGameSummary() {
        TraceWeaver.i(44535);
        String gameSummary = this.gameSummary;
        TraceWeaver.o(44535);
        return gameSummary;
    }

    public List<GameTagDto> getGameTags() {
        TraceWeaver.i(44374);
        List<GameTagDto> gameTags = this.gameTags;
        TraceWeaver.o(44374);
        return gameTags;
    }

    public String getImmersionPicUrl() {
        TraceWeaver.i(44368);
        String immersionPicUrl = this.immersionPicUrl;
        TraceWeaver.o(44368);
        return immersionPicUrl;
    }

    public String getMainBodyPic() {
        TraceWeaver.i(44511);
        String mainBodyPic = this.mainBodyPic;
        TraceWeaver.o(44511);
        return mainBodyPic;
    }

    public String getOdsId() {
        TraceWeaver.i(44391);
        String odsId = this.odsId;
        TraceWeaver.o(44391);
        return odsId;
    }

    public Long getOnlineCount() {
        TraceWeaver.i(44402);
        Long onlineCount = this.onlineCount;
        TraceWeaver.o(44402);
        return onlineCount;
    }

    /**
     * Returns the tag 1 URL; a PictureMetaDto held in pictureMeta has its own picUrl, and nothing
     * here keeps the two in step.
     */
    public String getPicUrl() {
        TraceWeaver.i(44425);
        String picUrl = this.picUrl;
        TraceWeaver.o(44425);
        return picUrl;
    }

    public PictureMetaDto getPictureMeta() {
        TraceWeaver.i(44521);
        PictureMetaDto pictureMeta = this.pictureMeta;
        TraceWeaver.o(44521);
        return pictureMeta;
    }

    /**
     * Returns null when the flag was never set, so a test such as if (getShowPlayButton()) then
     * throws NullPointerException.
     */
    public Boolean getShowPlayButton() {
        TraceWeaver.i(44548);
        Boolean showPlayButton = this.showPlayButton;
        TraceWeaver.o(44548);
        return showPlayButton;
    }

    public String getSubTitle() {
        TraceWeaver.i(44383);
        String subTitle = this.subTitle;
        TraceWeaver.o(44383);
        return subTitle;
    }

    public String getTitle() {
        TraceWeaver.i(44451);
        String title = this.title;
        TraceWeaver.o(44451);
        return title;
    }

    /**
     * Appends all 23 fields declared here in declaration order; no superclass toString is called,
     * so inherited BuryPointDto fields do not appear.
     */
    @Override
    public String toString() {
        TraceWeaver.i(44558);
        // String fields are wrapped in single quotes and the others are not, and a null string
        // prints as 'null', which looks the same as the text null; picUrl a.png with actionType 2
        // starts PictureDto{picUrl='a.png', actionType=2, actionParam=...
        StringBuilder sb = new StringBuilder("PictureDto{picUrl='");
        sb.append(this.picUrl);
        sb.append('\'');
        sb.append(", actionType=");
        sb.append(this.actionType);
        sb.append(", actionParam='");
        sb.append(this.actionParam);
        sb.append('\'');
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", gameName='");
        sb.append(this.gameName);
        sb.append('\'');
        sb.append(", gameIcon='");
        sb.append(this.gameIcon);
        sb.append('\'');
        sb.append(", des='");
        sb.append(this.des);
        sb.append('\'');
        // Numbers and booleans are appended bare, so a null onlineCount shows as onlineCount=null.
        sb.append(", onlineCount=");
        sb.append(this.onlineCount);
        sb.append(", odsId='");
        sb.append(this.odsId);
        sb.append('\'');
        sb.append(", subTitle='");
        sb.append(this.subTitle);
        sb.append('\'');
        // Lists and nested DTOs are appended through their own toString, so the output grows with
        // every tag and marker and includes their full text.
        sb.append(", gameTags=");
        sb.append(this.gameTags);
        sb.append(", immersionPicUrl='");
        sb.append(this.immersionPicUrl);
        sb.append('\'');
        sb.append(", deliveryId='");
        sb.append(this.deliveryId);
        sb.append('\'');
        sb.append(", cornerMarkers=");
        sb.append(this.cornerMarkers);
        sb.append(", apkGuideJump='");
        sb.append(this.apkGuideJump);
        sb.append('\'');
        sb.append(", basePic='");
        sb.append(this.basePic);
        sb.append('\'');
        sb.append(", mainBodyPic='");
        sb.append(this.mainBodyPic);
        sb.append('\'');
        // pictureMeta appears as PictureMetaInfo{...}, the prefix that PictureMetaDto's toString
        // writes.
        sb.append(", pictureMeta=");
        sb.append(this.pictureMeta);
        sb.append(", dynamicIconDto=");
        sb.append(this.dynamicIconDto);
        sb.append(", contentId=");
        sb.append(this.contentId);
        sb.append(", gameSummary='");
        sb.append(this.gameSummary);
        sb.append('\'');
        sb.append(", colorRenderValue='");
        sb.append(this.colorRenderValue);
        sb.append('\'');
        sb.append(", showPlayButton=");
        sb.append(this.showPlayButton);
        sb.append('}');
        // Builds the string once and only then calls TraceWeaver.o, so the exit mark follows all
        // the appends.
        String result = sb.toString();
        TraceWeaver.o(44558);
        return result;
    }
}
