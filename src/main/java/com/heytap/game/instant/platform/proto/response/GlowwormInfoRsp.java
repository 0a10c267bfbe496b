/*
 * Holds one entry for a response: identifiers, an award name and picture, period counters and a
 * status, a game state code, a nested GameDto, and several picture, JSON and URL strings, each
 * mapped by protostuff to the number in its Tag. The class only stores and returns values. A
 * caller sets what it has and leaves the rest null, and the serializer or toString reads them back
 * from the fields. Each accessor brackets its body with a TraceWeaver.i and TraceWeaver.o call
 * that carry the same number.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Every field is a boxed number or a reference, so each starts as null and any getter can return
 * null. Callers that unbox periods, periodsSum, gameState or the other Integer values must check
 * for null first.
 */
public class GlowwormInfoRsp {
    /**
     * Tags run from 1 to 20 without gaps, so a new field needs a fresh number. Reusing or changing
     * an existing number breaks decoding against peers that use the old mapping.
     */
    @Tag(1)
    private Integer id;
    /**
     * appId is a Long while id and detailGameId are Integers, so these identifiers cannot be
     * swapped without a conversion.
     */
    @Tag(2)
    private Long appId;
    @Tag(3)
    private String awardsName;
    @Tag(4)
    private String pictureUrl;
    @Tag(5)
    private Integer periods;
    @Tag(6)
    private String detailGame;
    /**
     * Nothing here checks that periods stays within periodsSum or that this status is one of the
     * listed codes. Any Integer, null included, is stored and serialized as given.
     */
    @Tag(7)
    private Integer periodsStatus; // 0待宣布，1已围观，2已试玩
    @Tag(8)
    private Integer periodsSum;   //萤火期数总数
    /**
     * Stored without validation. A value outside the listed codes is kept and passed on unchanged.
     */
    @Tag(9)
    private Integer gameState;  // 0:待围观,1:去试玩 ,2: 近期不提醒,3: 已安装,可以启动, 4: 已下载，马上安装,5: 版本过低,请更新游戏
    @Tag(10)
    private Integer detailGameId;
    /**
     * Nested message that protostuff serializes with its own schema under Tag 11. toString embeds
     * its string form, or null when unset.
     */
    @Tag(11)
    private GameDto gameDto;
    @Tag(12)
    private String frontPicture;  // 前置消息图片地址
    /**
     * Only the code is stored. Nothing here checks that it agrees with the file behind
     * frontPicture.
     */
    @Tag(13)
    private Integer frontPictureType;    // 图片类型 0-静态，1-gif
    @Tag(14)
    private String listPicture;   // 列表页封面
    @Tag(15)
    private String prefecturePic;   // 即将看到图片
    /**
     * Kept as raw text that this class never parses, so malformed JSON reaches the reader
     * unchanged; bannerJson is handled the same way.
     */
    @Tag(16)
    private String prefectureJson;  // 即将看到json
    @Tag(17)
    private String bannerPic;       // 背景图
    @Tag(18)
    private String bannerJson;      // 奖品背景json
    @Tag(19)
    private String frontPictureUrl; // 前置消息视频
    @Tag(20)
    private String frontStaticUrl;

    /**
     * Like every setter here, it stores the argument as given, null included, with no check.
     */
    public void setAppId(Long appId) {
        TraceWeaver.i(65038);
        this.appId = appId;
        TraceWeaver.o(65038);
    }

    public void setAwardsName(String awardsName) {
        TraceWeaver.i(65040);
        this.awardsName = awardsName;
        TraceWeaver.o(65040);
    }

    public void setBannerJson(String bannerJson) {
        TraceWeaver.i(65086);
        this.bannerJson = bannerJson;
        TraceWeaver.o(65086);
    }

    public void setBannerPic(String bannerPic) {
        TraceWeaver.i(65083);
        this.bannerPic = bannerPic;
        TraceWeaver.o(65083);
    }

    public void setDetailGame(String detailGame) {
        TraceWeaver.i(65050);
        this.detailGame = detailGame;
        TraceWeaver.o(65050);
    }

    public void setDetailGameId(Integer detailGameId) {
        TraceWeaver.i(65063);
        this.detailGameId = detailGameId;
        TraceWeaver.o(65063);
    }

    public void setFrontPicture(String frontPicture) {
        TraceWeaver.i(65069);
        this.frontPicture = frontPicture;
        TraceWeaver.o(65069);
    }

    public void setFrontPictureType(Integer frontPictureType) {
        TraceWeaver.i(65071);
        this.frontPictureType = frontPictureType;
        TraceWeaver.o(65071);
    }

    public void setFrontPictureUrl(String frontPictureUrl) {
        TraceWeaver.i(65088);
        this.frontPictureUrl = frontPictureUrl;
        TraceWeaver.o(65088);
    }

    public void setFrontStaticUrl(String frontStaticUrl) {
        TraceWeaver.i(65091);
        this.frontStaticUrl = frontStaticUrl;
        TraceWeaver.o(65091);
    }

    /**
     * Keeps the caller's GameDto reference rather than a copy, so later changes to that object
     * show through this response and through getGameDto.
     */
    public void setGameDto(GameDto gameDto) {
        TraceWeaver.i(65066);
        this.gameDto = gameDto;
        TraceWeaver.o(65066);
    }

    public void setGameState(Integer gameState) {
        TraceWeaver.i(65060);
        this.gameState = gameState;
        TraceWeaver.o(65060);
    }

    public void setId(Integer id) {
        TraceWeaver.i(65034);
        this.id = id;
        TraceWeaver.o(65034);
    }

    public void setListPicture(String listPicture) {
        TraceWeaver.i(65074);
        this.listPicture = listPicture;
        TraceWeaver.o(65074);
    }

    public void setPeriods(Integer periods) {
        TraceWeaver.i(65046);
        this.periods = periods;
        TraceWeaver.o(65046);
    }

    public void setPeriodsStatus(Integer periodsStatus) {
        TraceWeaver.i(65053);
        this.periodsStatus = periodsStatus;
        TraceWeaver.o(65053);
    }

    public void setPeriodsSum(Integer periodsSum) {
        TraceWeaver.i(65056);
        this.periodsSum = periodsSum;
        TraceWeaver.o(65056);
    }

    public void setPictureUrl(String pictureUrl) {
        TraceWeaver.i(65043);
        this.pictureUrl = pictureUrl;
        TraceWeaver.o(65043);
    }

    public void setPrefectureJson(String prefectureJson) {
        TraceWeaver.i(65081);
        this.prefectureJson = prefectureJson;
        TraceWeaver.o(65081);
    }

    public void setPrefecturePic(String prefecturePic) {
        TraceWeaver.i(65078);
        this.prefecturePic = prefecturePic;
        TraceWeaver.o(65078);
    }

    /**
     * Sets nothing, so every field stays null until its setter runs.
     */
    public GlowwormInfoRsp() {
        TraceWeaver.i(65029);
        TraceWeaver.o(65029);
    }

    public Long getAppId() {
        TraceWeaver.i(65035);
        // Reads the field into a local so that TraceWeaver.o runs before the return; every getter
        // below repeats this pattern.
        Long appId = this.appId;
        TraceWeaver.o(65035);
        return appId;
    }

    public String getAwardsName() {
        TraceWeaver.i(65039);
        String awardsName = this.awardsName;
        TraceWeaver.o(65039);
        return awardsName;
    }

    public String getBannerJson() {
        TraceWeaver.i(65085);
        String bannerJson = this.bannerJson;
        TraceWeaver.o(65085);
        return bannerJson;
    }

    public String getBannerPic() {
        TraceWeaver.i(65082);
        String bannerPic = this.bannerPic;
        TraceWeaver.o(65082);
        return bannerPic;
    }

    public String getDetailGame() {
        TraceWeaver.i(65048);
        String detailGame = this.detailGame;
        TraceWeaver.o(65048);
        return detailGame;
    }

    public Integer getDetailGameId() {
        TraceWeaver.i(65062);
        Integer detailGameId = this.detailGameId;
        TraceWeaver.o(65062);
        return detailGameId;
    }

    public String getFrontPicture() {
        TraceWeaver.i(65067);
        String frontPicture = this.frontPicture;
        TraceWeaver.o(65067);
        return frontPicture;
    }

    public Integer getFrontPictureType() {
        TraceWeaver.i(65070);
        Integer frontPictureType = this.frontPictureType;
        TraceWeaver.o(65070);
        return frontPictureType;
    }

    public String getFrontPictureUrl() {
        TraceWeaver.i(65087);
        String frontPictureUrl = this.frontPictureUrl;
        TraceWeaver.o(65087);
        return frontPictureUrl;
    }

    public String getFrontStaticUrl() {
        TraceWeaver.i(65090);
        String frontStaticUrl = this.frontStaticUrl;
        TraceWeaver.o(65090);
        return frontStaticUrl;
    }

    /**
     * Returns the same GameDto instance that was set, so changes a caller makes to it also change
     * this response.
     */
    public GameDto getGameDto() {
        TraceWeaver.i(65065);
        GameDto gameDto = this.gameDto;
        TraceWeaver.o(65065);
        return gameDto;
    }

    public Integer getGameState() {
        TraceWeaver.i(65058);
        Integer gameState = this.gameState;
        TraceWeaver.o(65058);
        return gameState;
    }

    public Integer getId() {
        TraceWeaver.i(65032);
        Integer id = this.id;
        TraceWeaver.o(65032);
        return id;
    }

    public String getListPicture() {
        TraceWeaver.i(65073);
        String listPicture = this.listPicture;
        TraceWeaver.o(65073);
        return listPicture;
    }

    public Integer getPeriods() {
        TraceWeaver.i(65045);
        Integer periods = this.periods;
        TraceWeaver.o(65045);
        return periods;
    }

    public Integer getPeriodsStatus() {
        TraceWeaver.i(65051);
        Integer periodsStatus = this.periodsStatus;
        TraceWeaver.o(65051);
        return periodsStatus;
    }

    public Integer getPeriodsSum() {
        TraceWeaver.i(65055);
        Integer periodsSum = this.periodsSum;
        TraceWeaver.o(65055);
        return periodsSum;
    }

    public String getPictureUrl() {
        TraceWeaver.i(65041);
        String pictureUrl = this.pictureUrl;
        TraceWeaver.o(65041);
        return pictureUrl;
    }

    public String getPrefectureJson() {
        TraceWeaver.i(65079);
        String prefectureJson = this.prefectureJson;
        TraceWeaver.o(65079);
        return prefectureJson;
    }

    public String getPrefecturePic() {
        TraceWeaver.i(65076);
        String prefecturePic = this.prefecturePic;
        TraceWeaver.o(65076);
        return prefecturePic;
    }

    @Override
    public String toString() {
        TraceWeaver.i(65092);
        // Strings are quoted, numbers are not, and unset fields print as null. For example, id 7
        // with no award name yields id=7 and awardsName='null'. gameDto contributes its own
        // toString output.
        String text = "GlowwormInfoRsp{id=" + id + ", appId=" + appId + ", awardsName='" + awardsName + "', pictureUrl='" + pictureUrl + "', periods=" + periods + ", detailGame='" + detailGame + "', periodsStatus=" + periodsStatus + ", periodsSum=" + periodsSum + ", gameState=" + gameState + ", detailGameId=" + detailGameId + ", gameDto=" + gameDto + ", frontPicture='" + frontPicture + "', frontPictureType=" + frontPictureType + ", listPicture='" + listPicture + "', prefecturePic='" + prefecturePic + "', prefectureJson='" + prefectureJson + "', bannerPic='" + bannerPic + "', bannerJson='" + bannerJson + "', frontPictureUrl='" + frontPictureUrl + "', frontStaticUrl='" + frontStaticUrl + "'}";
        TraceWeaver.o(65092);
        return text;
    }
}
