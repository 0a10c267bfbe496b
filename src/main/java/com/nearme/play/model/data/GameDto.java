/*
 * Holds one game entry of a card as a plain data object on top of ResourceDto: the game itself in
 * gameInfo, plus display, ranking, welfare, corner-marker, ad and caching settings. Each field is
 * written by its setter and read by its getter, with no state shared between instances and no
 * required call order. A few setters accept boxed values and map null to 0 or false, while
 * welfareLastValidTime and searchPlayTag stay boxed and can read back as null.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameInfo;
import ad.model.AdDspInfo;

import java.util.List;

public class GameDto extends ResourceDto {

    /**
     * Whether the rank is shown is kept apart from rankNum itself; setting a rank does not turn
     * this on.
     */
    protected boolean showRankNum;
    private long contentId;
    
    /**
     * Integer show types, kept separate from the String lists for rpk and apk games further down;
     * setting one list leaves the others unchanged.
     */
    private List<Integer> gameShowTypeList;
    /**
     * Read and written through getShowPlayButtonType and setShowPlayButtonType, whose names leave
     * out the m.
     */
    private int mShowPlayButtonType;

    private String tagId;
    private int showCornerMarkerType;
    private int objectCardNameMappingType;
    
    protected boolean hasDetail;
    
    protected boolean hasWelfare;
    /**
     * Boxed, so it is null until set; unboxing the getter's result into a long then throws
     * NullPointerException.
     */
    private Long welfareLastValidTime;
    
    /**
     * An int flag rather than a boolean, stored and returned exactly as given.
     */
    private int canJumpDetail;
    
    protected boolean isRecommend;

    private int showType;
    protected int clickType;
    protected String actionType;
    
    protected List<UserProfileDto> cornerMarkerDtoList;
    
    /**
     * getGameInfo returns null until setGameInfo is called, so callers other than toString have to
     * handle that case.
     */
    protected GameInfo gameInfo;//游戏
    private long rankNum;//排名
    protected String pickedColor;
    protected String categoryTagIcon;

    protected String deliveryId;
    protected int soarValue;

    protected String gamePos;

    protected String gameCardCode;
    protected String gameDownloadCardCode;

    protected String posInCard;
    private String gameShowInfo;
    private List<String> rpkGameShowTypeList;
    /**
     * Returns the same list object that was passed to the setter, not a copy, so changes made
     * through either reference show up in the other.
     */
    public List<String> getRpkGameShowTypeList() {
        return rpkGameShowTypeList;
    }

    public void setRpkGameShowTypeList(List<String> rpkGameShowTypeList) {
        this.rpkGameShowTypeList = rpkGameShowTypeList;
    }

    private List<String> apkGameShowTypeList;
    public List<String> getApkGameShowTypeList() {
        return apkGameShowTypeList;
    }

    public void setApkGameShowTypeList(List<String> apkGameShowTypeList) {
        this.apkGameShowTypeList = apkGameShowTypeList;
    }

    private int showApkOpenType;
    public int getShowApkOpenType() {
        return showApkOpenType;
    }

    public void setShowApkOpenType(int showApkOpenType) {
        this.showApkOpenType = showApkOpenType;
    }

    /**
     * Read through isNewGameShowConfig and written through setNewGameShowConfig; false until set.
     */
    private boolean isNewGameShowConfig;
    public boolean isNewGameShowConfig() {
        return isNewGameShowConfig;
    }

    protected int progress;
    public void setNewGameShowConfig(boolean isNewGameShowConfig) {
        this.isNewGameShowConfig = isNewGameShowConfig;
    }

    private int minGameTime;
    public int getMinGameTime() {
        return minGameTime;
    }

    /**
     * Takes an Integer so a missing value can be passed; null is stored as 0, so getMinGameTime
     * cannot tell an unset time from an explicit 0.
     */
    public void setMinGameTime(Integer minGameTime) {
        this.minGameTime = minGameTime == null ? 0 : minGameTime;
    }

    private int maxDayRecommendCount;
    public int getMaxDayRecommendCount() {
        return maxDayRecommendCount;
    }

    /**
     * Same null handling as setMinGameTime: setMaxDayRecommendCount(null) leaves 0,
     * setMaxDayRecommendCount(3) leaves 3.
     */
    public void setMaxDayRecommendCount(Integer maxDayRecommendCount) {
        this.maxDayRecommendCount = maxDayRecommendCount == null ? 0 : maxDayRecommendCount;
    }

    private boolean isCached;
    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    /**
     * Starts as true, unlike isCached which starts as false, so an entry counts as anti-addiction
     * cached until setAntiAddictionCached(false) is called.
     */
    private boolean isAntiAddictionCached = true;
    public boolean isAntiAddictionCached() {
        return isAntiAddictionCached;
    }

    public void setAntiAddictionCached(boolean antiAddictionCached) {
        isAntiAddictionCached = antiAddictionCached;
    }

    /**
     * Boxed with no default, so getSearchPlayTag returns null when the value was never set.
     */
    private Integer searchPlayTag;

    public Integer getSearchPlayTag() {
        return searchPlayTag;
    }

    public void setSearchPlayTag(Integer searchPlayTag) {
        this.searchPlayTag = searchPlayTag;
    }

    protected AdDspInfo adDspInfo;

    public void setAdDspInfo(AdDspInfo adDspInfo) {
        this.adDspInfo = adDspInfo;
    }

    public AdDspInfo getAdDspInfo() {
        return adDspInfo;
    }

    /**
     * Output looks like GameDto{diaplayName =Chess iconUrl = null deliveryId = d1} for a game
     * named Chess with no icon and delivery id d1; only these three values are included.
     */
    @Override
    public String toString() {
        // Prints null for the game fields when gameInfo has not been set.
        return "GameDto{" + "diaplayName =" + (gameInfo == null ? null : gameInfo.getDisplayName())
                + " iconUrl = " + (gameInfo == null ? null : gameInfo.getIconUrl())
                + " deliveryId = " + deliveryId +
                "}";
    }
    public void setObjectCardNameMappingType(int objectCardNameMappingType) {
        this.objectCardNameMappingType = objectCardNameMappingType;
    }

    public int getObjectCardNameMappingType() {
        return objectCardNameMappingType;
    }

    public int getShowCornerMarkerType() {
        return showCornerMarkerType;
    }

    public void setShowCornerMarkerType(int showCornerMarkerType) {
        this.showCornerMarkerType = showCornerMarkerType;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * A separate flag from isRecommend; setRecommend and setRecommendGames each change only their
     * own field.
     */
    private boolean recommendGames = false;

    public boolean recommendGames() {
        return recommendGames;
    }

    /**
     * Null and Boolean.FALSE both give false; only Boolean.TRUE gives true, so the primitive field
     * always gets a definite value.
     */
    public void setRecommendGames(Boolean recommendGames) {
        this.recommendGames = recommendGames != null && recommendGames;
    }

    public List<Integer> getGameShowTypeList() {
        return gameShowTypeList;
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        this.gameShowTypeList = gameShowTypeList;
    }
    public void setShowPlayButtonType(int mShowPlayButtonType) {
        this.mShowPlayButtonType = mShowPlayButtonType;
    }

    public int getShowPlayButtonType() {
        return mShowPlayButtonType;
    }
    
    public int getCanJumpDetail() {
        return canJumpDetail;
    }

    public void setCanJumpDetail(int canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }
    
    public Long getWelfareLastValidTime() {
        return welfareLastValidTime;
    }

    public void setWelfareLastValidTime(Long welfareLastValidTime) {
        this.welfareLastValidTime = welfareLastValidTime;
    }
    
    /**
     * Reports the flag as set, without looking at welfareLastValidTime.
     */
    public boolean isHasWelfare() {
        return hasWelfare;
    }

    public void setHasWelfare(boolean hasWelfare) {
        this.hasWelfare = hasWelfare;
    }
    
    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }
    
    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public List<UserProfileDto> getCornerMarkerDtoList() {
        return cornerMarkerDtoList;
    }
    public void setCornerMarkerDtoList(List<UserProfileDto> cornerMarkerDtoList) {
        this.cornerMarkerDtoList = cornerMarkerDtoList;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns 0 when no rank was set.
     */
    public long getRankNum() {
        return rankNum;
    }

    public void setRankNum(long rankNum) {
        this.rankNum = rankNum;
    }
    
    public boolean isShowRankNum() {
        return showRankNum;
    }
    public void setShowRankNum(boolean showRankNum) {
        this.showRankNum = showRankNum;
    }

    public String getPickedColor() {
        return pickedColor;
    }

    public void setPickedColor(String pickedColor) {
        this.pickedColor = pickedColor;
    }

    public String getCategoryTagIcon() {
        return categoryTagIcon;
    }

    public void setCategoryTagIcon(String categoryTagIcon) {
        this.categoryTagIcon = categoryTagIcon;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public int getSoarValue() {
        return soarValue;
    }

    public void setSoarValue(int soarValue) {
        this.soarValue = soarValue;
    }

    public String getGamePos() {
        return gamePos;
    }

    public void setGamePos(String gamePos) {
        this.gamePos = gamePos;
    }

    public String getGameCardCode() {
        return gameCardCode;
    }

    public void setGameCardCode(String gameCardCode) {
        this.gameCardCode = gameCardCode;
    }

    public String getGameDownloadCardCode() {
        return gameDownloadCardCode;
    }

    public void setGameDownloadCardCode(String gameDownloadCardCode) {
        this.gameDownloadCardCode = gameDownloadCardCode;
    }

    public String getPosInCard() {
        return posInCard;
    }

    public void setPosInCard(String posInCard) {
        this.posInCard = posInCard;
    }

    public String getGameShowInfo() {
        return gameShowInfo;
    }

    public void setGameShowInfo(String gameShowInfo) {
        this.gameShowInfo = gameShowInfo;
    }

    /**
     * True only when the list is non-null and holds at least one element: null or an empty list
     * gives false, a list with one marker gives true.
     */
    public boolean hasCornerMarker() {
        return getCornerMarkerDtoList() != null && getCornerMarkerDtoList().size() > 0;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
