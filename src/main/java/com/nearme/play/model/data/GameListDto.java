/*
 * Holds one card's list of GameDto entries together with its layout and paging settings: title,
 * subtitle, style, counts, offset and the more link. Each field is set and read directly, except
 * that setDisplayCount writes totalCount and showStyle together, so its call order against
 * setShowStyle decides which value getShowStyle returns.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

import java.util.List;

public class GameListDto extends ResourceDto {

    /**
     * The list object given to setGameList is stored and returned as is, not copied.
     */
    private List<GameDto> gameList;
    
    private boolean showMore;
    private int cardStyle;
    private int showStyle;
    private int displayCount;
    /**
     * Written only by setDisplayCount; no setter of its own exists.
     */
    private int totalCount;
    private int rowCount;
    private int actionType;
    private String actionParam;
    private String moreUrl;
    private int offset;
    /**
     * An int, as on GameDto, stored unchanged; the list-level value is held apart from each
     * entry's own canJumpDetail.
     */
    private int canJumpDetail;
    private String title;
    private String subTitle;
    /**
     * Kept separate from each GameDto's gameShowTypeList; setting it here changes no entry.
     */
    private List<Integer> gameShowTypeList;
    private int showApkOpenType;
    /**
     * A plain boolean here, so setRecommendGames takes no null, unlike the Boolean setter on
     * GameDto.
     */
    private boolean recommendGames = false;

    public boolean recommendGames() {
        return recommendGames;
    }

    public void setRecommendGames(boolean recommendGames) {
        this.recommendGames = recommendGames;
    }

    /**
     * An int here, while GameDto keeps actionType as a String.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
    public void setDisplayCountValue(int displayCount) {
        this.displayCount = displayCount;
    }

    public List<GameDto> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameDto> gameList) {
        this.gameList = gameList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The number of games the card shows: the items read it as getShowStyle (and getTotalCount);
     * displayCount is set only through setDisplayCountValue.
     */
    public void setDisplayCount(int displayCount) {
        // Overwrites both fields on each call: setShowStyle(2) then setDisplayCount(4) makes
        // getShowStyle and getTotalCount return 4, while setDisplayCount(4) then setShowStyle(2)
        // gives getShowStyle 2 and getTotalCount 4.
        this.totalCount = displayCount;
        this.showStyle = displayCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public String getMoreUrl() {
        return moreUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }
    
    public int getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public int getCanJumpDetail() {
        return canJumpDetail;
    }

    public void setCanJumpDetail(int canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }

    public List<Integer> getGameShowTypeList() {
        return gameShowTypeList;
    }

    public void setGameShowTypeList(List<Integer> gameShowTypeList) {
        this.gameShowTypeList = gameShowTypeList;
    }

    public int getShowApkOpenType() {
        return showApkOpenType;
    }

    public void setShowApkOpenType(int showApkOpenType) {
        this.showApkOpenType = showApkOpenType;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The server card's game show type; null when the server sends none. */
    private Integer gameShowType;
    /**
     * These fields start at 0, false or null and keep that until their setters are called.
     */
    private int layoutType;
    private int resourceExpand;
    private String resourceExpandDesc;
    /** True for the first list split off a server card. */
    private boolean firstSplit;
    private int showPlayButton;
    private int contentType;

    /**
     * Stores null as given, unlike the int fields below which cannot hold it.
     */
    public void setGameShowType(Integer gameShowType) {
        this.gameShowType = gameShowType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setResourceExpand(int resourceExpand) {
        this.resourceExpand = resourceExpand;
    }

    public void setResourceExpandDesc(String resourceExpandDesc) {
        this.resourceExpandDesc = resourceExpandDesc;
    }

    public void setFirstSplit(boolean firstSplit) {
        this.firstSplit = firstSplit;
    }

    public void setShowPlayButton(int showPlayButton) {
        this.showPlayButton = showPlayButton;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
