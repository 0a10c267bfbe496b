/*
 * Holds one video entry on top of ResourceDto: preview and video URLs, screen direction, action
 * parameters, identifiers, duration and play position, a tag list, an attached GameDto and game
 * display fields. Corner-marker queries are answered by the attached GameDto and fall back to null
 * or false when none is set. Every other accessor stores or returns its field as is between
 * TraceWeaver.i and TraceWeaver.o calls that share one number, so unset object fields read back as
 * null and unset primitives as 0. toString builds a one-line summary from the raw fields.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class VideoDto2 extends ResourceDto {

    private String previewPicUrl;
    private String videoUrl;
    /**
     * Kept as a raw int and returned unchanged; nothing in this class interprets its values.
     */
    private int screenDirection;
    private String actionParams;
    private String videoId;
    /**
     * versionId, duration and playPos are primitive longs, so they read as 0 until set.
     */
    private long versionId;
    private String pkgName;
    private String contentOdsId;
    private long duration;
    private String deliveryId; //投放ID
    private String srcKey; //推荐源标识

    /**
     * The list reference is stored and returned as given, so later changes to the caller's list
     * show through getTagList.
     */
    private List<GameTag> tagList;

    /**
     * Source for the corner-marker methods; when it is null those methods answer null or false
     * instead of throwing.
     */
    private GameDto gameDto;

    /**
     * Boxed, so getOnLineCount returns null when no count was set.
     */
    private Long onLineCount;
    private String gameName;
    private String gameIcon;
    private String extraInfo;
    private String videoResourceDtos;
    private int playCount;
    private long playPos;

    public void setVersionId(long versionId) {
        TraceWeaver.i(134079);
        this.versionId = versionId;
        TraceWeaver.o(134079);
    }

    public void setPlayCount(int playCount) {
        TraceWeaver.i(134051);
        this.playCount = playCount;
        TraceWeaver.o(134051);
    }

    public void setVideoId(String videoId) {
        TraceWeaver.i(134075);
        this.videoId = videoId;
        TraceWeaver.o(134075);
    }

    public void setVideoResourceDtos(String videoResourceDtos) {
        TraceWeaver.i(134047);
        this.videoResourceDtos = videoResourceDtos;
        TraceWeaver.o(134047);
    }

    /**
     * Returns null, not an empty list, when no GameDto is attached; otherwise it returns whatever
     * that GameDto's getCornerMarkerDtoList returns.
     */
    public List<UserProfileDto> getCornerMarkerDtoList() {
        TraceWeaver.i(134053);
        if (gameDto == null) {
            TraceWeaver.o(134053);
            return null;
        }
        List<UserProfileDto> list = gameDto.getCornerMarkerDtoList();
        TraceWeaver.o(134053);
        return list;
    }

    public void setActionParams(String actionParams) {
        TraceWeaver.i(134073);
        this.actionParams = actionParams;
        TraceWeaver.o(134073);
    }

    public void setDuration(long duration) {
        TraceWeaver.i(134086);
        this.duration = duration;
        TraceWeaver.o(134086);
    }

    public void setContentOdsId(String contentOdsId) {
        TraceWeaver.i(134083);
        this.contentOdsId = contentOdsId;
        TraceWeaver.o(134083);
    }

    /**
     * Replacing the GameDto changes what getCornerMarkerDtoList and hasCornerMarker report on
     * their next call, because neither keeps an earlier result.
     */
    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(134052);
        this.gameDto = gameDto;
        TraceWeaver.o(134052);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(134091);
        this.deliveryId = deliveryId;
        TraceWeaver.o(134091);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(134067);
        this.gameIcon = gameIcon;
        TraceWeaver.o(134067);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(134069);
        this.gameName = gameName;
        TraceWeaver.o(134069);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(134077);
        this.pkgName = pkgName;
        TraceWeaver.o(134077);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(134081);
        this.srcKey = srcKey;
        TraceWeaver.o(134081);
    }

    public void setOnLineCount(Long onLineCount) {
        TraceWeaver.i(134071);
        this.onLineCount = onLineCount;
        TraceWeaver.o(134071);
    }

    /**
     * Takes a boxed Long but stores a primitive, and longValue() unboxes it, so a null argument
     * throws NullPointerException and callers must pass a value.
     */
    public void setPlayPos(Long playPos) {
        TraceWeaver.i(134057);
        this.playPos = playPos.longValue();
        TraceWeaver.o(134057);
    }

    public void setExtraInfo(String extraInfo) {
        TraceWeaver.i(134050);
        this.extraInfo = extraInfo;
        TraceWeaver.o(134050);
    }

    public void setScreenDirection(int screenDirection) {
        TraceWeaver.i(134064);
        this.screenDirection = screenDirection;
        TraceWeaver.o(134064);
    }

    public void setTagList(List<GameTag> tagList) {
        TraceWeaver.i(134089);
        this.tagList = tagList;
        TraceWeaver.o(134089);
    }

    public void setPreviewPicUrl(String previewPicUrl) {
        TraceWeaver.i(134059);
        this.previewPicUrl = previewPicUrl;
        TraceWeaver.o(134059);
    }

    public void setVideoUrl(String videoUrl) {
        TraceWeaver.i(134061);
        this.videoUrl = videoUrl;
        TraceWeaver.o(134061);
    }

    public VideoDto2() {
        TraceWeaver.i(134045);
        TraceWeaver.o(134045);
    }

    public String getActionParams() {
        TraceWeaver.i(134072);
        String actionParams = this.actionParams;
        TraceWeaver.o(134072);
        return actionParams;
    }

    public long getDuration() {
        TraceWeaver.i(134085);
        long duration = this.duration;
        TraceWeaver.o(134085);
        return duration;
    }

    public String getContentOdsId() {
        TraceWeaver.i(134082);
        String contentOdsId = this.contentOdsId;
        TraceWeaver.o(134082);
        return contentOdsId;
    }

    public GameDto getGameDto() {
        TraceWeaver.i(134048);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(134048);
        return gameDto;
    }

    public Long getOnLineCount() {
        TraceWeaver.i(134070);
        Long onLineCount = this.onLineCount;
        TraceWeaver.o(134070);
        return onLineCount;
    }

    /**
     * Returns the primitive, so the result is 0 when setPlayPos was never called.
     */
    public long getPlayPos() {
        TraceWeaver.i(134056);
        long playPos = this.playPos;
        TraceWeaver.o(134056);
        return playPos;
    }

    public String getExtraInfo() {
        TraceWeaver.i(134049);
        String extraInfo = this.extraInfo;
        TraceWeaver.o(134049);
        return extraInfo;
    }

    public String getDeliveryId() {
        TraceWeaver.i(134090);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(134090);
        return deliveryId;
    }

    public String getGameIcon() {
        TraceWeaver.i(134066);
        String gameIcon = this.gameIcon;
        TraceWeaver.o(134066);
        return gameIcon;
    }

    public String getGameName() {
        TraceWeaver.i(134068);
        String gameName = this.gameName;
        TraceWeaver.o(134068);
        return gameName;
    }

    public String getPkgName() {
        TraceWeaver.i(134076);
        String pkgName = this.pkgName;
        TraceWeaver.o(134076);
        return pkgName;
    }

    public String getSrcKey() {
        TraceWeaver.i(134080);
        String srcKey = this.srcKey;
        TraceWeaver.o(134080);
        return srcKey;
    }

    public int getScreenDirection() {
        TraceWeaver.i(134062);
        int i = this.screenDirection;
        TraceWeaver.o(134062);
        return i;
    }

    /**
     * Reads the field once into a local and then short-circuits, so with no GameDto the answer is
     * false and gameDto.hasCornerMarker is never called.
     */
    public boolean hasCornerMarker() {
        TraceWeaver.i(134054);
        GameDto gameDto = this.gameDto;
        boolean hasCornerMarker = gameDto != null && gameDto.hasCornerMarker();
        TraceWeaver.o(134054);
        return hasCornerMarker;
    }

    /**
     * Returns the same list object passed to setTagList, or null when none was set.
     */
    public List<GameTag> getTagList() {
        TraceWeaver.i(134088);
        List<GameTag> list = this.tagList;
        TraceWeaver.o(134088);
        return list;
    }

    public String getPreviewPicUrl() {
        TraceWeaver.i(134058);
        String previewPicUrl = this.previewPicUrl;
        TraceWeaver.o(134058);
        return previewPicUrl;
    }

    public String getVideoUrl() {
        TraceWeaver.i(134060);
        String videoUrl = this.videoUrl;
        TraceWeaver.o(134060);
        return videoUrl;
    }

    public long getVersionId() {
        TraceWeaver.i(134078);
        long versionId = this.versionId;
        TraceWeaver.o(134078);
        return versionId;
    }

    public int getPlayCount() {
        TraceWeaver.i(134055);
        int i = this.playCount;
        TraceWeaver.o(134055);
        return i;
    }

    public String getVideoId() {
        TraceWeaver.i(134074);
        String videoId = this.videoId;
        TraceWeaver.o(134074);
        return videoId;
    }

    /**
     * Stored and returned as a single String, which toString also prints directly.
     */
    public String getVideoResourceDtos() {
        TraceWeaver.i(134046);
        String videoResourceDtos = this.videoResourceDtos;
        TraceWeaver.o(134046);
        return videoResourceDtos;
    }

    @Override
    public String toString() {
        TraceWeaver.i(134092);
        // Concatenates raw fields, so unset ones print as null, and tagList appears through the
        // list's own toString. duration, srcKey, extraInfo, playCount and gameDto are not
        // included.
        String result = "VideoDto{vedioPreviewPicUrl = '" + this.previewPicUrl + "', vedioUrl ='" + this.videoUrl + "', screenDirection ='" + this.screenDirection + "', gameName = '" + this.gameName + "', gameIcon = '" + this.gameIcon + "', onLineCount = " + this.onLineCount + "', acionParams = " + this.actionParams + "', videoId = " + this.videoId + "', versionId = " + this.versionId + "', pkgName = " + this.pkgName + "', contentOdsId = " + this.contentOdsId + "', tagList = " + this.tagList + "', deliveryId = " + this.deliveryId + "', videoResourceDtos = " + this.videoResourceDtos + "', playPos = " + this.playPos + "'}";
        TraceWeaver.o(134092);
        return result;
    }
}
