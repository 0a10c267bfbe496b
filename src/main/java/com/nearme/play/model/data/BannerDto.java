/*
 * Holds the data for one banner item as a mutable bean built on top of ResourceDto, with a private
 * field and a plain getter and setter for each value. Every accessor and the constructor put their
 * body between a TraceWeaver.i call and a TraceWeaver.o call that carry the same number, and the
 * body never returns or throws between them. None of the setters validate, convert or copy their
 * input. Only the constructor sets a non-default value, and toString prints a fixed subset of the
 * fields in a fixed order.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

/**
 * 页面的bannerDto
 */

public class BannerDto extends ResourceDto {

    /**
     * A long, so toString appends it as a bare number without quotes, and it stays 0 until
     * setOnLineCount is called.
     */
    private long onLineCount;   //在线人数
    /**
     * Starts at 0, and setActionType stores any int unchanged, so 0 cannot be told apart from a
     * value that was never set.
     */
    private int actionType;
    private String picUrl;
    private String actionParam;
    private String title;
    private String gameName;//游戏名字
    private String gameIcon; // 游戏logo图片
    private String desc;//描述
    private String gameSummary;//游戏简介
    /**
     * setProgress stores any int, including negative values or values above 100, because no range
     * is enforced here.
     */
    private int progress;//进度
    private String gameTag;//游戏标签
    private String subTitle;//游戏副标题
    private String vId;
    private String appId;
    private String pkgName;// 包名
    private String srcKey;
    private String deliveryId;
    private String bgColor;
    /**
     * Reached through setShowBtn and isShowBtn rather than names built from the field, and it
     * stays false until set.
     */
    private boolean isShowBtn;
    private String contentId;
    /**
     * Its accessors keep the m prefix, so they are named setmShowApkOpenType and
     * getmShowApkOpenType, and it does not appear in toString.
     */
    private int mShowApkOpenType;

    /**
     * Protected rather than private, so subclasses can read or replace the list without going
     * through the traced accessors.
     */
    protected List<UserProfileDto> cornerMarkerDtoList;//角标推荐List
    /**
     * Not included in toString, so a logged banner shows nothing of its picture metadata.
     */
    private PictureMetaDto2 pictureMetaDto;

    private String immersionPicUrl;

    private String dynamicExpItemId;
    private String dynamicIcon;

    private String basePic;
    private String mainBodyPic;
    /**
     * An int, yet toString wraps it in single quotes as it does the string fields.
     */
    private int cardHeight;


    /**
     * Only bgColor gets a value here, so every other field keeps the Java default: null for
     * references, 0 for numbers and false for the boolean.
     */
    public BannerDto() {
        TraceWeaver.i(133113);
        // The default colour string is overwritten by setBgColor even with null, and no fallback
        // brings the default back afterwards.
        bgColor = "#F2E4C2";
        TraceWeaver.o(133113);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133141);
        this.actionParam = actionParam;
        TraceWeaver.o(133141);
    }

    public void setActionType(int actionType) {
        TraceWeaver.i(133137);
        this.actionType = actionType;
        TraceWeaver.o(133137);
    }

    public void setAppId(String appId) {
        TraceWeaver.i(133164);
        this.appId = appId;
        TraceWeaver.o(133164);
    }

    public void setBasePic(String basePic) {
        TraceWeaver.i(133172);
        this.basePic = basePic;
        TraceWeaver.o(133172);
    }

    public void setBgColor(String bgColor) {
        TraceWeaver.i(133124);
        this.bgColor = bgColor;
        TraceWeaver.o(133124);
    }

    public void setCardHeight(int cardHeight) {
        TraceWeaver.i(133181);
        this.cardHeight = cardHeight;
        TraceWeaver.o(133181);
    }

    public void setContentId(String contentId) {
        TraceWeaver.i(133118);
        this.contentId = contentId;
        TraceWeaver.o(133118);
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show through getCornerMarkerDtoList.
     */
    public void setCornerMarkerDtoList(List<UserProfileDto> cornerMarkerDtoList) {
        TraceWeaver.i(133129);
        this.cornerMarkerDtoList = cornerMarkerDtoList;
        TraceWeaver.o(133129);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(133170);
        this.deliveryId = deliveryId;
        TraceWeaver.o(133170);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(133152);
        this.desc = desc;
        TraceWeaver.o(133152);
    }

    public void setDynamicExpItemId(String dynamicExpItemId) {
        TraceWeaver.i(133128);
        this.dynamicExpItemId = dynamicExpItemId;
        TraceWeaver.o(133128);
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(133126);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(133126);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(133150);
        this.gameIcon = gameIcon;
        TraceWeaver.o(133150);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(133148);
        this.gameName = gameName;
        TraceWeaver.o(133148);
    }

    public void setGameSummary(String gameSummary) {
        TraceWeaver.i(133122);
        this.gameSummary = gameSummary;
        TraceWeaver.o(133122);
    }

    public void setGameTag(String gameTag) {
        TraceWeaver.i(133158);
        this.gameTag = gameTag;
        TraceWeaver.o(133158);
    }

    public void setImmersionPicUrl(String immersionPicUrl) {
        TraceWeaver.i(133132);
        this.immersionPicUrl = immersionPicUrl;
        TraceWeaver.o(133132);
    }

    public void setMainBodyPic(String mainBodyPic) {
        TraceWeaver.i(133174);
        this.mainBodyPic = mainBodyPic;
        TraceWeaver.o(133174);
    }

    public void setOnLineCount(long onLineCount) {
        TraceWeaver.i(133156);
        this.onLineCount = onLineCount;
        TraceWeaver.o(133156);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(133134);
        this.picUrl = picUrl;
        TraceWeaver.o(133134);
    }

    public void setPictureMetaDto(PictureMetaDto2 pictureMetaDto) {
        TraceWeaver.i(133176);
        this.pictureMetaDto = pictureMetaDto;
        TraceWeaver.o(133176);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(133166);
        this.pkgName = pkgName;
        TraceWeaver.o(133166);
    }

    public void setProgress(int progress) {
        TraceWeaver.i(133154);
        this.progress = progress;
        TraceWeaver.o(133154);
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setShowBtn(boolean showBtn) {
        TraceWeaver.i(133120);
        isShowBtn = showBtn;
        TraceWeaver.o(133120);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(133168);
        this.srcKey = srcKey;
        TraceWeaver.o(133168);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(133160);
        this.subTitle = subTitle;
        TraceWeaver.o(133160);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133144);
        this.title = title;
        TraceWeaver.o(133144);
    }

    /**
     * Like every setter here it only assigns, so any int, including 0, is taken as it stands.
     */
    public void setmShowApkOpenType(int mShowApkOpenType) {
        TraceWeaver.i(133179);
        this.mShowApkOpenType = mShowApkOpenType;
        TraceWeaver.o(133179);
    }

    public void setvId(String vId) {
        TraceWeaver.i(133162);
        this.vId = vId;
        TraceWeaver.o(133162);
    }

    public String getActionParam() {
        TraceWeaver.i(133139);
        // Each getter copies its field into a local before the closing TraceWeaver.o, so the
        // traced section ends before the value is returned, and the return is the last step.
        String actionParam = this.actionParam;
        TraceWeaver.o(133139);
        return actionParam;
    }

    public int getActionType() {
        TraceWeaver.i(133135);
        int actionType = this.actionType;
        TraceWeaver.o(133135);
        return actionType;
    }

    public String getAppId() {
        TraceWeaver.i(133163);
        String appId = this.appId;
        TraceWeaver.o(133163);
        return appId;
    }

    public String getBasePic() {
        TraceWeaver.i(133171);
        String basePic = this.basePic;
        TraceWeaver.o(133171);
        return basePic;
    }

    /**
     * Returns the default colour string from the constructor unless setBgColor has replaced it,
     * possibly with null.
     */
    public String getBgColor() {
        TraceWeaver.i(133123);
        String bgColor = this.bgColor;
        TraceWeaver.o(133123);
        return bgColor;
    }

    public int getCardHeight() {
        TraceWeaver.i(133180);
        int cardHeight = this.cardHeight;
        TraceWeaver.o(133180);
        return cardHeight;
    }

    public String getContentId() {
        TraceWeaver.i(133117);
        String contentId = this.contentId;
        TraceWeaver.o(133117);
        return contentId;
    }

    /**
     * Returns the same list reference that was stored, or null if setCornerMarkerDtoList was never
     * called; no empty list is created.
     */
    public List<UserProfileDto> getCornerMarkerDtoList() {
        TraceWeaver.i(133115);
        List<UserProfileDto> list = cornerMarkerDtoList;
        TraceWeaver.o(133115);
        return list;
    }

    public String getDeliveryId() {
        TraceWeaver.i(133169);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(133169);
        return deliveryId;
    }

    public String getDesc() {
        TraceWeaver.i(133151);
        String desc = this.desc;
        TraceWeaver.o(133151);
        return desc;
    }

    public String getDynamicExpItemId() {
        TraceWeaver.i(133127);
        String dynamicExpItemId = this.dynamicExpItemId;
        TraceWeaver.o(133127);
        return dynamicExpItemId;
    }

    public String getDynamicIcon() {
        TraceWeaver.i(133125);
        String dynamicIcon = this.dynamicIcon;
        TraceWeaver.o(133125);
        return dynamicIcon;
    }

    public String getGameIcon() {
        TraceWeaver.i(133149);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(133149);
        return gameIcon;
    }

    public String getGameName() {
        TraceWeaver.i(133146);
        String gameName = this.gameName;
        TraceWeaver.o(133146);
        return gameName;
    }

    public String getGameSummary() {
        TraceWeaver.i(133121);
        String gameSummary = this.gameSummary;
        TraceWeaver.o(133121);
        return gameSummary;
    }

    public String getGameTag() {
        TraceWeaver.i(133157);
        String gameTag = this.gameTag;
        TraceWeaver.o(133157);
        return gameTag;
    }

    public String getImmersionPicUrl() {
        TraceWeaver.i(133130);
        String immersionPicUrl = this.immersionPicUrl;
        TraceWeaver.o(133130);
        return immersionPicUrl;
    }

    public String getMainBodyPic() {
        TraceWeaver.i(133173);
        String mainBodyPic = this.mainBodyPic;
        TraceWeaver.o(133173);
        return mainBodyPic;
    }

    public long getOnLineCount() {
        TraceWeaver.i(133155);
        long onLineCount = this.onLineCount;
        TraceWeaver.o(133155);
        return onLineCount;
    }

    public String getPicUrl() {
        TraceWeaver.i(133133);
        String picUrl = this.picUrl;
        TraceWeaver.o(133133);
        return picUrl;
    }

    public PictureMetaDto2 getPictureMetaDto() {
        TraceWeaver.i(133175);
        PictureMetaDto2 pictureMetaDto = this.pictureMetaDto;
        TraceWeaver.o(133175);
        return pictureMetaDto;
    }

    public String getPkgName() {
        TraceWeaver.i(133165);
        String pkgName = this.pkgName;
        TraceWeaver.o(133165);
        return pkgName;
    }

    public int getProgress() {
        TraceWeaver.i(133153);
        int progress = this.progress;
        TraceWeaver.o(133153);
        return progress;
    }

    public String getSrcKey() {
        TraceWeaver.i(133167);
        String srcKey = this.srcKey;
        TraceWeaver.o(133167);
        return srcKey;
    }

    public String getSubTitle() {
        TraceWeaver.i(133159);
        String subTitle = this.subTitle;
        TraceWeaver.o(133159);
        return subTitle;
    }

    public String getTitle() {
        TraceWeaver.i(133143);
        String title = this.title;
        TraceWeaver.o(133143);
        return title;
    }

    public int getmShowApkOpenType() {
        TraceWeaver.i(133177);
        int mShowApkOpenType = this.mShowApkOpenType;
        TraceWeaver.o(133177);
        return mShowApkOpenType;
    }

    public String getvId() {
        TraceWeaver.i(133161);
        String vId = this.vId;
        TraceWeaver.o(133161);
        return vId;
    }

    /**
     * Returns false for a new instance, because the field is never set outside setShowBtn.
     */
    public boolean isShowBtn() {
        TraceWeaver.i(133119);
        boolean showBtn = isShowBtn;
        TraceWeaver.o(133119);
        return showBtn;
    }

    /**
     * Prints nothing from ResourceDto, because it never calls super.toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(133183);
        // Fields appear in a fixed order from picUrl through cardHeight. bgColor, isShowBtn,
        // contentId, mShowApkOpenType, pictureMetaDto, gameSummary, dynamicExpItemId and
        // dynamicIcon are left out.
        StringBuilder sb = new StringBuilder("BannerDto{");
        sb.append("picUrl='");
        // StringBuilder appends a null String as the text null, so an unset picUrl prints as
        // picUrl='null' rather than failing.
        sb.append(picUrl).append('\'').append(", actionType=");
        sb.append(actionType);
        sb.append(", actionParam='");
        sb.append(actionParam).append('\'').append(", title='");
        sb.append(title).append('\'').append(", gameName='");
        sb.append(gameName).append('\'').append(", gameIcon='");
        sb.append(gameIcon).append('\'').append(", desc='");
        // The quote after desc closes the string value, and onLineCount then follows as a bare
        // number; for example 42 prints as onLineCount=42.
        sb.append(desc).append('\'').append(", onLineCount=");
        sb.append(onLineCount);
        sb.append(", progress=");
        sb.append(progress);
        sb.append(", gameTag='");
        sb.append(gameTag).append('\'').append(", subTitle='");
        sb.append(subTitle).append('\'').append(", vId='");
        sb.append(vId).append('\'').append(", appId='");
        sb.append(appId).append('\'').append(", pkgName='");
        sb.append(pkgName).append('\'').append(", srcKey='");
        sb.append(srcKey).append('\'').append(", deliveryId='");
        sb.append(deliveryId).append('\'').append(", immersionPicUrl='");
        // The list is appended through its own toString, or as null when unset, with no
        // surrounding quotes.
        sb.append(immersionPicUrl).append('\'').append(", cornerMarkerDtoList=");
        sb.append(cornerMarkerDtoList);
        sb.append(", basePic='");
        sb.append(basePic).append('\'').append(", mainBodyPic='");
        // For example, a cardHeight of 300 prints as cardHeight='300', followed by the closing
        // brace.
        sb.append(mainBodyPic).append('\'').append(", cardHeight='");
        sb.append(cardHeight);
        sb.append('\'');
        sb.append('}');
        // The finished text is held in a local so the closing TraceWeaver.o runs before the
        // return, the same pattern the getters use.
        String result = sb.toString();
        TraceWeaver.o(133183);
        return result;
    }
}
