/*
 * Holds the shared fields of a content card as a plain data carrier. Each field carries a
 * protostuff @Tag number that fixes its position in the serialized form. The public no-argument
 * constructor plus one setter and one getter per field let the serializer and callers fill and
 * read an instance. Every constructor, setter, getter and toString call is wrapped by
 * TraceWeaver.i and TraceWeaver.o with the same numeric id in both calls, so each access is
 * recorded as one traced span. No method validates or transforms a value, so a getter returns
 * exactly what was last set, including null for the boxed fields.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * Instances are mutable and unsynchronized. Protostuff matches fields by the tag numbers below,
 * not by names or declaration order, so a tag number must not be renumbered or given to another
 * field once data has been written with it. Subclasses must pick tags outside 1 to 39.
 */
public class BaseCardDto {

    /**
     * Boxed, so it stays null until set, and a reader must check for null before unboxing it into
     * an int.
     */
    @Tag(1)
    private Integer code;
    @Tag(2)
    private String backgroundPicUrl;
    @Tag(3)
    private String title;
    @Tag(4)
    private String subTitle;
    @Tag(5)
    private String leftIcon;
    @Tag(6)
    private String rightIcon;
    @Tag(7)
    private String actionParam;
    @Tag(8)
    private Integer actionType;
    @Tag(9)
    private Long pageId;
    @Tag(10)
    private Long cardId;
    @Tag(11)
    private String odsId;
    @Tag(12)
    private String expItemId;
    @Tag(13)
    private Integer resourceExpand;
    @Tag(14)
    private Integer contentType;
    /**
     * Primitive int, unlike most of its neighbours, so it can never be null and reads as 0 when
     * never set.
     */
    @Tag(15)
    private int canJumpDetail;
    @Tag(16)
    private String flushParam;
    /**
     * Holds Integer values, while the rpk and apk lists under tags 27 and 28 hold String values.
     * The two kinds of list are not converted into each other anywhere in this class.
     */
    @Tag(17)
    private List<Integer> gameShowTypeList;
    @Tag(18)
    private Integer showApkOpenType;
    @Tag(19)
    private Integer gameTotalNum;
    @Tag(20)
    private String resourceExpandDesc;
    @Tag(21)
    private Long contentId;
    @Tag(22)
    private Integer cardStyleType;
    @Tag(23)
    private String cardTag;
    /**
     * Primitive, so an unset row count reads as 0 rather than null.
     */
    @Tag(24)
    private int showRowSize;//显示行数
    @Tag(25)
    private int showColumnSize;//显示列数，0:默认

    /**
     * Stored and returned as the same list reference, so the card and its caller share one list.
     */
    @Tag(26)
    private List<SurpriseDto> surpriseDtos;

    @Tag(27)
    private List<String> rpkGameShowTypeList;
    @Tag(28)
    private List<String> apkGameShowTypeList;

    /**
     * Boolean has three states here: true, false, or null when never set. Using a null value
     * directly in an if condition unboxes it and throws NullPointerException.
     */
    @Tag(29)
    private Boolean recommendGameV2;
    @Tag(30)
    private Integer minGameTimeV2;
    @Tag(31)
    private Integer maxDayRecommendCountV2;

    @Tag(32)
    private Integer adfreeAreaType;
    @Tag(33)
    private Long welfareId;
    /**
     * Boxed Long, so null when never set. The field name is used as it stands by its accessors and
     * by toString.
     */
    @Tag(34)
    private Long emainingTime;
    /**
     * Because this is an int, a card that never had it set reads 0, which is the no-replace value.
     */
    @Tag(35)
    private int objectCardNameMappingType;//是否根据业务id替换标题，0:不替换，1：替换
    @Tag(36)
    private String entranceId;
    /**
     * An unset card reads 0 here, so it counts as not being in an ad-free area by default.
     */
    @Tag(37)
    private int adFreeAreaUse; // 0 不需要是免广区 1 表示是免广区
    /**
     * Nothing in this class ties this value to adFreeAreaUse, so either one can be set without the
     * other.
     */
    @Tag(38)
    private Long adFreeEndTime; // 免广时间
    @Tag(39)
    private String desc; // 节点描述

    /**
     * Does no field initialization of its own, so boxed fields and lists start as null and int
     * fields start as 0. Protostuff can build the object this way and then fill in the tagged
     * fields.
     */
    public BaseCardDto() {
        TraceWeaver.i(68290);
        TraceWeaver.o(68290);
    }

    /**
     * Keeps the caller's list reference without copying it. Passing null clears the field, and
     * later changes the caller makes to the list show through this card.
     */
    public void setRpkGameShowTypeList(List<String> rpkGameShowTypeList) {
        TraceWeaver.i(68292);
        this.rpkGameShowTypeList = rpkGameShowTypeList;
        TraceWeaver.o(68292);
    }

    public void setApkGameShowTypeList(List<String> apkGameShowTypeList) {
        TraceWeaver.i(68294);
        this.apkGameShowTypeList = apkGameShowTypeList;
        TraceWeaver.o(68294);
    }

    /**
     * Like the other list setters, this keeps the caller's list reference rather than a copy.
     */
    public void setSurpriseDtos(List<SurpriseDto> surpriseDtos) {
        TraceWeaver.i(68296);
        this.surpriseDtos = surpriseDtos;
        TraceWeaver.o(68296);
    }

    public void setFlushParam(String flushParam) {
        TraceWeaver.i(68298);
        this.flushParam = flushParam;
        TraceWeaver.o(68298);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(68300);
        this.odsId = odsId;
        TraceWeaver.o(68300);
    }

    public void setPageId(Long pageId) {
        TraceWeaver.i(68302);
        this.pageId = pageId;
        TraceWeaver.o(68302);
    }

    public void setCardId(Long cardId) {
        TraceWeaver.i(68304);
        this.cardId = cardId;
        TraceWeaver.o(68304);
    }

    public void setActionType(Integer actionType) {
        TraceWeaver.i(68306);
        this.actionType = actionType;
        TraceWeaver.o(68306);
    }

    public void setCode(Integer code) {
        TraceWeaver.i(68308);
        this.code = code;
        TraceWeaver.o(68308);
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        TraceWeaver.i(68310);
        this.backgroundPicUrl = backgroundPicUrl;
        TraceWeaver.o(68310);
    }

    public void setTitle(String title) {
        TraceWeaver.i(68312);
        this.title = title;
        TraceWeaver.o(68312);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(68314);
        this.subTitle = subTitle;
        TraceWeaver.o(68314);
    }

    public void setLeftIcon(String leftIcon) {
        TraceWeaver.i(68316);
        this.leftIcon = leftIcon;
        TraceWeaver.o(68316);
    }

    public void setRightIcon(String rightIcon) {
        TraceWeaver.i(68318);
        this.rightIcon = rightIcon;
        TraceWeaver.o(68318);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(68320);
        this.actionParam = actionParam;
        TraceWeaver.o(68320);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(68322);
        this.expItemId = expItemId;
        TraceWeaver.o(68322);
    }

    public void setResourceExpand(Integer resourceExpand) {
        TraceWeaver.i(68324);
        this.resourceExpand = resourceExpand;
        TraceWeaver.o(68324);
    }

    public void setContentType(Integer contentType) {
        TraceWeaver.i(68326);
        this.contentType = contentType;
        TraceWeaver.o(68326);
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        TraceWeaver.i(68328);
        this.gameShowTypeList = gameShowTypeList;
        TraceWeaver.o(68328);
    }

    public void setShowApkOpenType(Integer showApkOpenType) {
        TraceWeaver.i(68330);
        this.showApkOpenType = showApkOpenType;
        TraceWeaver.o(68330);
    }

    public void setGameTotalNum(Integer gameTotalNum) {
        TraceWeaver.i(68334);
        this.gameTotalNum = gameTotalNum;
        TraceWeaver.o(68334);
    }

    /**
     * Takes a primitive int, so a caller passing an Integer that is null gets a
     * NullPointerException while unboxing, before this method runs.
     */
    public void setCanJumpDetail(int canJumpDetail) {
        TraceWeaver.i(68332);
        this.canJumpDetail = canJumpDetail;
        TraceWeaver.o(68332);
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        TraceWeaver.i(68336);
        this.resourceExpandDesc = resourceExpandDesc;
        TraceWeaver.o(68336);
    }

    public void setContentId(Long contentId) {
        TraceWeaver.i(68338);
        this.contentId = contentId;
        TraceWeaver.o(68338);
    }

    public void setCardStyleType(Integer cardStyleType) {
        TraceWeaver.i(68340);
        this.cardStyleType = cardStyleType;
        TraceWeaver.o(68340);
    }

    public void setCardTag(String cardTag) {
        TraceWeaver.i(68342);
        this.cardTag = cardTag;
        TraceWeaver.o(68342);
    }

    /**
     * Any int is accepted, including 0 and negative values. No range check is done here.
     */
    public void setShowRowSize(int showRowSize) {
        TraceWeaver.i(68344);
        this.showRowSize = showRowSize;
        TraceWeaver.o(68344);
    }

    /**
     * Any int is accepted without a check. 0 keeps its documented meaning as the default.
     */
    public void setShowColumnSize(int showColumnSize) {
        TraceWeaver.i(68346);
        this.showColumnSize = showColumnSize;
        TraceWeaver.o(68346);
    }

    public void setRecommendGameV2(Boolean recommendGameV2) {
        TraceWeaver.i(68348);
        this.recommendGameV2 = recommendGameV2;
        TraceWeaver.o(68348);
    }

    public void setMinGameTimeV2(Integer minGameTimeV2) {
        TraceWeaver.i(68350);
        this.minGameTimeV2 = minGameTimeV2;
        TraceWeaver.o(68350);
    }

    public void setMaxDayRecommendCountV2(Integer maxDayRecommendCountV2) {
        TraceWeaver.i(68352);
        this.maxDayRecommendCountV2 = maxDayRecommendCountV2;
        TraceWeaver.o(68352);
    }

    public void setAdfreeAreaType(Integer adfreeAreaType) {
        TraceWeaver.i(68354);
        this.adfreeAreaType = adfreeAreaType;
        TraceWeaver.o(68354);
    }

    public void setWelfareId(Long welfareId) {
        TraceWeaver.i(68356);
        this.welfareId = welfareId;
        TraceWeaver.o(68356);
    }

    public void setEmainingTime(Long emainingTime) {
        TraceWeaver.i(68358);
        this.emainingTime = emainingTime;
        TraceWeaver.o(68358);
    }

    /**
     * Values other than 0 and 1 are stored as given. Nothing here limits the field to those two
     * values.
     */
    public void setObjectCardNameMappingType(int objectCardNameMappingType) {
        TraceWeaver.i(68360);
        this.objectCardNameMappingType = objectCardNameMappingType;
        TraceWeaver.o(68360);
    }

    public void setEntranceId(String entranceId) {
        TraceWeaver.i(68362);
        this.entranceId = entranceId;
        TraceWeaver.o(68362);
    }

    /**
     * Accepts any int. Only 0 and 1 have a documented meaning.
     */
    public void setAdFreeAreaUse(int adFreeAreaUse) {
        TraceWeaver.i(68364);
        this.adFreeAreaUse = adFreeAreaUse;
        TraceWeaver.o(68364);
    }

    public void setAdFreeEndTime(Long adFreeEndTime) {
        TraceWeaver.i(68366);
        this.adFreeEndTime = adFreeEndTime;
        TraceWeaver.o(68366);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(68368);
        this.desc = desc;
        TraceWeaver.o(68368);
    }

    /**
     * Copies the field into a local before the exit trace call so the trace span closes before the
     * value is returned. Every getter in the class follows the same pattern.
     */
    public String getActionParam() {
        TraceWeaver.i(68319);
        String actionParam = this.actionParam;
        TraceWeaver.o(68319);
        return actionParam;
    }

    public Integer getActionType() {
        TraceWeaver.i(68305);
        Integer actionType = this.actionType;
        TraceWeaver.o(68305);
        return actionType;
    }

    /**
     * Returns a primitive, so the result is never null.
     */
    public int getAdFreeAreaUse() {
        TraceWeaver.i(68363);
        int adFreeAreaUse = this.adFreeAreaUse;
        TraceWeaver.o(68363);
        return adFreeAreaUse;
    }

    public Long getAdFreeEndTime() {
        TraceWeaver.i(68365);
        Long adFreeEndTime = this.adFreeEndTime;
        TraceWeaver.o(68365);
        return adFreeEndTime;
    }

    public Integer getAdfreeAreaType() {
        TraceWeaver.i(68353);
        Integer adfreeAreaType = this.adfreeAreaType;
        TraceWeaver.o(68353);
        return adfreeAreaType;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this card's
     * contents.
     */
    public List<String> getApkGameShowTypeList() {
        TraceWeaver.i(68293);
        List<String> apkGameShowTypeList = this.apkGameShowTypeList;
        TraceWeaver.o(68293);
        return apkGameShowTypeList;
    }

    public String getBackgroundPicUrl() {
        TraceWeaver.i(68309);
        String backgroundPicUrl = this.backgroundPicUrl;
        TraceWeaver.o(68309);
        return backgroundPicUrl;
    }

    public int getCanJumpDetail() {
        TraceWeaver.i(68331);
        int canJumpDetail = this.canJumpDetail;
        TraceWeaver.o(68331);
        return canJumpDetail;
    }

    public Long getCardId() {
        TraceWeaver.i(68303);
        Long cardId = this.cardId;
        TraceWeaver.o(68303);
        return cardId;
    }

    public Integer getCardStyleType() {
        TraceWeaver.i(68339);
        Integer cardStyleType = this.cardStyleType;
        TraceWeaver.o(68339);
        return cardStyleType;
    }

    public String getCardTag() {
        TraceWeaver.i(68341);
        String cardTag = this.cardTag;
        TraceWeaver.o(68341);
        return cardTag;
    }

    public Integer getCode() {
        TraceWeaver.i(68307);
        Integer code = this.code;
        TraceWeaver.o(68307);
        return code;
    }

    public Long getContentId() {
        TraceWeaver.i(68337);
        Long contentId = this.contentId;
        TraceWeaver.o(68337);
        return contentId;
    }

    public Integer getContentType() {
        TraceWeaver.i(68325);
        Integer contentType = this.contentType;
        TraceWeaver.o(68325);
        return contentType;
    }

    public String getDesc() {
        TraceWeaver.i(68367);
        String desc = this.desc;
        TraceWeaver.o(68367);
        return desc;
    }

    /**
     * Returns null when the value was never set, so unboxing the result into a long needs a null
     * check first.
     */
    public Long getEmainingTime() {
        TraceWeaver.i(68357);
        Long emainingTime = this.emainingTime;
        TraceWeaver.o(68357);
        return emainingTime;
    }

    public String getEntranceId() {
        TraceWeaver.i(68361);
        String entranceId = this.entranceId;
        TraceWeaver.o(68361);
        return entranceId;
    }

    public String getExpItemId() {
        TraceWeaver.i(68321);
        String expItemId = this.expItemId;
        TraceWeaver.o(68321);
        return expItemId;
    }

    public String getFlushParam() {
        TraceWeaver.i(68297);
        String flushParam = this.flushParam;
        TraceWeaver.o(68297);
        return flushParam;
    }

    public List<Integer> getGameShowTypeList() {
        TraceWeaver.i(68327);
        List<Integer> gameShowTypeList = this.gameShowTypeList;
        TraceWeaver.o(68327);
        return gameShowTypeList;
    }

    public Integer getGameTotalNum() {
        TraceWeaver.i(68333);
        Integer gameTotalNum = this.gameTotalNum;
        TraceWeaver.o(68333);
        return gameTotalNum;
    }

    public String getLeftIcon() {
        TraceWeaver.i(68315);
        String leftIcon = this.leftIcon;
        TraceWeaver.o(68315);
        return leftIcon;
    }

    public Integer getMaxDayRecommendCountV2() {
        TraceWeaver.i(68351);
        Integer maxDayRecommendCountV2 = this.maxDayRecommendCountV2;
        TraceWeaver.o(68351);
        return maxDayRecommendCountV2;
    }

    public Integer getMinGameTimeV2() {
        TraceWeaver.i(68349);
        Integer minGameTimeV2 = this.minGameTimeV2;
        TraceWeaver.o(68349);
        return minGameTimeV2;
    }

    public int getObjectCardNameMappingType() {
        TraceWeaver.i(68359);
        int objectCardNameMappingType = this.objectCardNameMappingType;
        TraceWeaver.o(68359);
        return objectCardNameMappingType;
    }

    public String getOdsId() {
        TraceWeaver.i(68299);
        String odsId = this.odsId;
        TraceWeaver.o(68299);
        return odsId;
    }

    public Long getPageId() {
        TraceWeaver.i(68301);
        Long pageId = this.pageId;
        TraceWeaver.o(68301);
        return pageId;
    }

    /**
     * Can return null, so comparing with Boolean.TRUE.equals(...) is the null-tolerant way to test
     * it.
     */
    public Boolean getRecommendGameV2() {
        TraceWeaver.i(68347);
        Boolean recommendGameV2 = this.recommendGameV2;
        TraceWeaver.o(68347);
        return recommendGameV2;
    }

    public Integer getResourceExpand() {
        TraceWeaver.i(68323);
        Integer resourceExpand = this.resourceExpand;
        TraceWeaver.o(68323);
        return resourceExpand;
    }

    public String getResourceExpandDesc() {
        TraceWeaver.i(68335);
        String resourceExpandDesc = this.resourceExpandDesc;
        TraceWeaver.o(68335);
        return resourceExpandDesc;
    }

    public String getRightIcon() {
        TraceWeaver.i(68317);
        String rightIcon = this.rightIcon;
        TraceWeaver.o(68317);
        return rightIcon;
    }

    public List<String> getRpkGameShowTypeList() {
        TraceWeaver.i(68291);
        List<String> rpkGameShowTypeList = this.rpkGameShowTypeList;
        TraceWeaver.o(68291);
        return rpkGameShowTypeList;
    }

    public Integer getShowApkOpenType() {
        TraceWeaver.i(68329);
        Integer showApkOpenType = this.showApkOpenType;
        TraceWeaver.o(68329);
        return showApkOpenType;
    }

    /**
     * Returns 0 both when the field was set to 0 and when it was never set. The two cases cannot
     * be told apart.
     */
    public int getShowColumnSize() {
        TraceWeaver.i(68345);
        int showColumnSize = this.showColumnSize;
        TraceWeaver.o(68345);
        return showColumnSize;
    }

    public int getShowRowSize() {
        TraceWeaver.i(68343);
        int showRowSize = this.showRowSize;
        TraceWeaver.o(68343);
        return showRowSize;
    }

    public String getSubTitle() {
        TraceWeaver.i(68313);
        String subTitle = this.subTitle;
        TraceWeaver.o(68313);
        return subTitle;
    }

    /**
     * Returns the shared list reference, or null if none was set. Callers that iterate the result
     * must handle null.
     */
    public List<SurpriseDto> getSurpriseDtos() {
        TraceWeaver.i(68295);
        List<SurpriseDto> surpriseDtos = this.surpriseDtos;
        TraceWeaver.o(68295);
        return surpriseDtos;
    }

    public String getTitle() {
        TraceWeaver.i(68311);
        String title = this.title;
        TraceWeaver.o(68311);
        return title;
    }

    public Long getWelfareId() {
        TraceWeaver.i(68355);
        Long welfareId = this.welfareId;
        TraceWeaver.o(68355);
        return welfareId;
    }

    /**
     * Builds the text in one concatenation. String fields are wrapped in single quotes and numbers
     * and lists are not. A null becomes the text null, because Java string concatenation converts
     * null that way, so a null String prints as 'null'. Lists print through their own toString.
     */
    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(68369);
        // For example, a card with only code=3 and title="A" set starts with BaseCardDto{code=3,
        // backgroundPicUrl='null', title='A', and its int fields print as 0.
        String result = "BaseCardDto{code=" + this.code + ", backgroundPicUrl='" + this.backgroundPicUrl + "', title='" + this.title + "', subTitle='" + this.subTitle + "', leftIcon='" + this.leftIcon + "', rightIcon='" + this.rightIcon + "', actionParam='" + this.actionParam + "', actionType=" + this.actionType + ", pageId=" + this.pageId + ", cardId=" + this.cardId + ", odsId='" + this.odsId + "', expItemId='" + this.expItemId + "', resourceExpand=" + this.resourceExpand + ", contentType=" + this.contentType + ", canJumpDetail=" + this.canJumpDetail + ", flushParam='" + this.flushParam + "', gameShowTypeList=" + this.gameShowTypeList + ", showApkOpenType=" + this.showApkOpenType + ", gameTotalNum=" + this.gameTotalNum + ", resourceExpandDesc='" + this.resourceExpandDesc + "', contentId=" + this.contentId + ", cardStyleType=" + this.cardStyleType + ", cardTag='" + this.cardTag + "', showRowSize=" + this.showRowSize + ", showColumnSize=" + this.showColumnSize + ", surpriseDtos=" + this.surpriseDtos + ", rpkGameShowTypeList=" + this.rpkGameShowTypeList + ", apkGameShowTypeList=" + this.apkGameShowTypeList + ", recommendGameV2=" + this.recommendGameV2 + ", minGameTimeV2=" + this.minGameTimeV2 + ", maxDayRecommendCountV2=" + this.maxDayRecommendCountV2 + ", adfreeAreaType=" + this.adfreeAreaType + ", welfareId=" + this.welfareId + ", emainingTime=" + this.emainingTime + ", objectCardNameMappingType=" + this.objectCardNameMappingType + ", entranceId='" + this.entranceId + "', adFreeAreaUse=" + this.adFreeAreaUse + ", adFreeEndTime=" + this.adFreeEndTime + '}';
        TraceWeaver.o(68369);
        return result;
    }
}
