/*
 * Holds one game entry of a game-list response as a plain mutable data object whose fields carry
 * protostuff @Tag numbers, so a protostuff schema can write and read it by number. Callers create
 * it with the no-argument constructor, fill it through the setters and read it back through the
 * getters. Each setter and getter touches only its own field, and none checks or converts its
 * argument. The constructor, every accessor and toString all open with TraceWeaver.i and close
 * with TraceWeaver.o, passing the same number to both calls. toString renders every field in tag
 * order as a single line for logs.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.heytap.instant.game.web.proto.card.UserGamingDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * Setters may be called in any order and any number of times, and the last call wins. A field
 * never set keeps its default: null for the boxed and reference types, and 0 for the four
 * primitives vId, order, versionCode and minPlatCode.
 */
public class Game {

    /**
     * The numbers 1 to 54 run in declaration order with no gaps or repeats. Protostuff identifies
     * each field on the wire by this number, not by its name. Renaming a field keeps encoded data
     * readable, but renumbering a field or reusing a number breaks agreement with data or peers
     * that use the old numbers. A new field should take the next free number, 55.
     */
    @Tag(1)
    private String name;
    @Tag(2)
    private String pkgName;
    /**
     * This is a primitive, so it can never be absent. A new Game carries 0 here and toString shows
     * vId=0, whereas the boxed fields can signal "not set" by staying null.
     */
    @Tag(3)
    private long vId;
    @Tag(4)
    private String summary;
    @Tag(5)
    private String sign;
    @Tag(6)
    private String md5;
    @Tag(7)
    private String headerMd5;
    @Tag(8)
    private String url;
    @Tag(9)
    private String iconUrl;
    @Tag(10)
    private Integer resourceType;
    @Tag(11)
    private String detailDesc;
    @Tag(12)
    private Integer playType;
    @Tag(13)
    private String roleIconPicUrl;
    @Tag(14)
    private Integer bgStyle;
    @Tag(15)
    private String squareBgPicUrl;
    @Tag(16)
    private String rectBgPicUrl;
    @Tag(17)
    private Long firstOnlineTime;
    /**
     * This is an ordinary Integer data field that happens to be named tag, at number 18. It is
     * unrelated to the io.protostuff.Tag annotation that sits on every field.
     */
    @Tag(18)
    private Integer tag;
    @Tag(19)
    private Long onlineCount;
    /**
     * Like vId, order is a primitive, so it reads 0L until set. Its getter cannot tell an explicit
     * 0 apart from a value that was never assigned.
     */
    @Tag(20)
    private long order;
    @Tag(21)
    private int versionCode;
    @Tag(22)
    private String versionName;
    @Tag(23)
    private int minPlatCode;
    /**
     * The list is held by reference: setGameTags stores the caller's list and getGameTags returns
     * that same instance. Changes made through either side therefore show up in this object and in
     * any later encoding of it.
     */
    @Tag(24)
    private List<GameTag> gameTags;
    @Tag(25)
    private Integer battleMode;
    @Tag(26)
    private Integer settleMethod;
    @Tag(27)
    private Integer teamStrategy;
    @Tag(28)
    private Integer teamNum;
    @Tag(29)
    private Integer playerNum;
    @Tag(30)
    private String rankUnit;
    @Tag(31)
    private Integer rankRule;
    @Tag(32)
    private String orientation;
    @Tag(33)
    private Long appId;
    @Tag(34)
    private String srcKey;
    @Tag(35)
    private String odsId;
    @Tag(36)
    private String region;
    @Tag(37)
    private String language;
    @Tag(38)
    private String deepLink;
    @Tag(39)
    private Long devId;
    /**
     * This field is held by reference in the same way as gameTags. It is null until set, not an
     * empty list.
     */
    @Tag(40)
    private List<CornerMarkerDto> cornerMarkerDtoList;
    @Tag(41)
    private String iconUrlVertical;
    @Tag(42)
    private UserGamingDto userGaming;
    @Tag(43)
    private Integer downloadNum;
    @Tag(44)
    private Long size;
    @Tag(45)
    private String customerServiceTel;
    @Tag(46)
    private String customerServiceQq;
    @Tag(47)
    private Long onlineTime;
    @Tag(48)
    private String updateDesc;
    @Tag(49)
    private String dynamicIcon;
    @Tag(50)
    private String expItemId;
    @Tag(51)
    private String oapsDp;
    /**
     * PicDisplayInfo and ExternalChannelGameAttr are not imported, so Java resolves them to types
     * in this same package.
     */
    @Tag(52)
    private PicDisplayInfo picDisplayInfo;
    @Tag(53)
    private Integer externalChannel;
    @Tag(54)
    private ExternalChannelGameAttr externalChannelGameAttr;


    /**
     * Setters are sorted by name, with setvId last because its lowercase v sorts after the
     * capitals. Each one stores its argument exactly as given, and for the boxed and reference
     * types that includes null.
     */
    public void setAppId(Long appId) {
        // The entry call comes before the store and the exit call after it, both with the same
        // number, so a trace records the assignment inside that pair. Every other setter keeps
        // this same shape.
        TraceWeaver.i(68499);
        this.appId = appId;
        TraceWeaver.o(68499);
    }

    public void setBattleMode(Integer battleMode) {
        TraceWeaver.i(68549);
        this.battleMode = battleMode;
        TraceWeaver.o(68549);
    }

    public void setBgStyle(Integer bgStyle) {
        TraceWeaver.i(68527);
        this.bgStyle = bgStyle;
        TraceWeaver.o(68527);
    }

    /**
     * The caller's list is stored as is, without being copied. Adding to it afterwards also
     * changes what this Game holds and what toString prints.
     */
    public void setCornerMarkerDtoList(List<CornerMarkerDto> cornerMarkerDtoList) {
        TraceWeaver.i(68573);
        this.cornerMarkerDtoList = cornerMarkerDtoList;
        TraceWeaver.o(68573);
    }

    public void setCustomerServiceQq(String customerServiceQq) {
        TraceWeaver.i(68487);
        this.customerServiceQq = customerServiceQq;
        TraceWeaver.o(68487);
    }

    public void setCustomerServiceTel(String customerServiceTel) {
        TraceWeaver.i(68485);
        this.customerServiceTel = customerServiceTel;
        TraceWeaver.o(68485);
    }

    public void setDeepLink(String deepLink) {
        TraceWeaver.i(68569);
        this.deepLink = deepLink;
        TraceWeaver.o(68569);
    }

    public void setDetailDesc(String detailDesc) {
        TraceWeaver.i(68521);
        this.detailDesc = detailDesc;
        TraceWeaver.o(68521);
    }

    public void setDevId(Long devId) {
        TraceWeaver.i(68571);
        this.devId = devId;
        TraceWeaver.o(68571);
    }

    public void setDownloadNum(Integer downloadNum) {
        TraceWeaver.i(68489);
        this.downloadNum = downloadNum;
        TraceWeaver.o(68489);
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(68577);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(68577);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(68579);
        this.expItemId = expItemId;
        TraceWeaver.o(68579);
    }

    /**
     * The two external-channel fields are independent. Setting externalChannel leaves
     * externalChannelGameAttr as it was, and the reverse holds too.
     */
    public void setExternalChannel(Integer externalChannel) {
        TraceWeaver.i(68585);
        this.externalChannel = externalChannel;
        TraceWeaver.o(68585);
    }

    public void setExternalChannelGameAttr(ExternalChannelGameAttr externalChannelGameAttr) {
        TraceWeaver.i(68587);
        this.externalChannelGameAttr = externalChannelGameAttr;
        TraceWeaver.o(68587);
    }

    /**
     * This field is separate from onlineTime, which uses tag 47. The two are never synchronized,
     * so each keeps only what its own setter wrote.
     */
    public void setFirstOnlineTime(Long firstOnlineTime) {
        TraceWeaver.i(68533);
        this.firstOnlineTime = firstOnlineTime;
        TraceWeaver.o(68533);
    }

    /**
     * This stores the reference, as described at the field. Passing null clears the tags, and
     * getGameTags then returns null rather than an empty list.
     */
    public void setGameTags(List<GameTag> gameTags) {
        TraceWeaver.i(68547);
        this.gameTags = gameTags;
        TraceWeaver.o(68547);
    }

    public void setHeaderMd5(String headerMd5) {
        TraceWeaver.i(68513);
        this.headerMd5 = headerMd5;
        TraceWeaver.o(68513);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(68517);
        this.iconUrl = iconUrl;
        TraceWeaver.o(68517);
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        TraceWeaver.i(68493);
        this.iconUrlVertical = iconUrlVertical;
        TraceWeaver.o(68493);
    }

    public void setLanguage(String language) {
        TraceWeaver.i(68567);
        this.language = language;
        TraceWeaver.o(68567);
    }

    public void setMd5(String md5) {
        TraceWeaver.i(68511);
        this.md5 = md5;
        TraceWeaver.o(68511);
    }

    /**
     * The parameter is a primitive int, so the field cannot be set to null. A caller passing an
     * Integer that is null gets a NullPointerException from unboxing before this method runs.
     */
    public void setMinPlatCode(int minPlatCode) {
        TraceWeaver.i(68545);
        this.minPlatCode = minPlatCode;
        TraceWeaver.o(68545);
    }

    public void setName(String name) {
        TraceWeaver.i(68501);
        this.name = name;
        TraceWeaver.o(68501);
    }

    public void setOapsDp(String oapsDp) {
        TraceWeaver.i(68581);
        this.oapsDp = oapsDp;
        TraceWeaver.o(68581);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(68497);
        this.odsId = odsId;
        TraceWeaver.o(68497);
    }

    public void setOnlineCount(Long onlineCount) {
        TraceWeaver.i(68537);
        this.onlineCount = onlineCount;
        TraceWeaver.o(68537);
    }

    public void setOnlineTime(Long onlineTime) {
        TraceWeaver.i(68481);
        this.onlineTime = onlineTime;
        TraceWeaver.o(68481);
    }

    /**
     * The parameter is a primitive long. Passing a Long that is null fails with a
     * NullPointerException at the caller's unboxing, and the trace entry call is never reached.
     */
    public void setOrder(long order) {
        TraceWeaver.i(68539);
        this.order = order;
        TraceWeaver.o(68539);
    }

    public void setOrientation(String orientation) {
        TraceWeaver.i(68563);
        this.orientation = orientation;
        TraceWeaver.o(68563);
    }

    public void setPicDisplayInfo(PicDisplayInfo picDisplayInfo) {
        TraceWeaver.i(68583);
        this.picDisplayInfo = picDisplayInfo;
        TraceWeaver.o(68583);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(68503);
        this.pkgName = pkgName;
        TraceWeaver.o(68503);
    }

    public void setPlayType(Integer playType) {
        TraceWeaver.i(68523);
        this.playType = playType;
        TraceWeaver.o(68523);
    }

    public void setPlayerNum(Integer playerNum) {
        TraceWeaver.i(68557);
        this.playerNum = playerNum;
        TraceWeaver.o(68557);
    }

    public void setRankRule(Integer rankRule) {
        TraceWeaver.i(68561);
        this.rankRule = rankRule;
        TraceWeaver.o(68561);
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(68559);
        this.rankUnit = rankUnit;
        TraceWeaver.o(68559);
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        TraceWeaver.i(68531);
        this.rectBgPicUrl = rectBgPicUrl;
        TraceWeaver.o(68531);
    }

    public void setRegion(String region) {
        TraceWeaver.i(68565);
        this.region = region;
        TraceWeaver.o(68565);
    }

    public void setResourceType(Integer resourceType) {
        TraceWeaver.i(68519);
        this.resourceType = resourceType;
        TraceWeaver.o(68519);
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        TraceWeaver.i(68525);
        this.roleIconPicUrl = roleIconPicUrl;
        TraceWeaver.o(68525);
    }

    public void setSettleMethod(Integer settleMethod) {
        TraceWeaver.i(68551);
        this.settleMethod = settleMethod;
        TraceWeaver.o(68551);
    }

    public void setSign(String sign) {
        TraceWeaver.i(68509);
        this.sign = sign;
        TraceWeaver.o(68509);
    }

    public void setSize(Long size) {
        TraceWeaver.i(68491);
        this.size = size;
        TraceWeaver.o(68491);
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        TraceWeaver.i(68529);
        this.squareBgPicUrl = squareBgPicUrl;
        TraceWeaver.o(68529);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(68495);
        this.srcKey = srcKey;
        TraceWeaver.o(68495);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(68507);
        this.summary = summary;
        TraceWeaver.o(68507);
    }

    /**
     * This sets the data field named tag (number 18), not anything to do with the serialization
     * annotation.
     */
    public void setTag(Integer tag) {
        TraceWeaver.i(68535);
        this.tag = tag;
        TraceWeaver.o(68535);
    }

    public void setTeamNum(Integer teamNum) {
        TraceWeaver.i(68555);
        this.teamNum = teamNum;
        TraceWeaver.o(68555);
    }

    public void setTeamStrategy(Integer teamStrategy) {
        TraceWeaver.i(68553);
        this.teamStrategy = teamStrategy;
        TraceWeaver.o(68553);
    }

    public void setUpdateDesc(String updateDesc) {
        TraceWeaver.i(68483);
        this.updateDesc = updateDesc;
        TraceWeaver.o(68483);
    }

    public void setUrl(String url) {
        TraceWeaver.i(68515);
        this.url = url;
        TraceWeaver.o(68515);
    }

    /**
     * The nested object is stored by reference. Later changes to it are visible through
     * getUserGaming and in toString.
     */
    public void setUserGaming(UserGamingDto userGaming) {
        TraceWeaver.i(68575);
        this.userGaming = userGaming;
        TraceWeaver.o(68575);
    }

    /**
     * versionCode is a primitive int, so it reads 0 until this setter runs.
     */
    public void setVersionCode(int versionCode) {
        TraceWeaver.i(68541);
        this.versionCode = versionCode;
        TraceWeaver.o(68541);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(68543);
        this.versionName = versionName;
        TraceWeaver.o(68543);
    }

    /**
     * The parameter is a primitive long, like setOrder's, so a null boxed argument fails at
     * unboxing before the call. The accessor name keeps the field's lowercase v as it stands.
     */
    public void setvId(long vId) {
        TraceWeaver.i(68505);
        this.vId = vId;
        TraceWeaver.o(68505);
    }

    /**
     * The body does nothing but the trace pair, so a fresh object holds only defaults. For
     * example, its toString begins Game{name='null', pkgName='null', vId=0, and shows order=0,
     * versionCode=0 and minPlatCode=0 further on.
     */
    public Game() {
        TraceWeaver.i(68479);
        TraceWeaver.o(68479);
    }


    /**
     * Each getter reads the field into a local first, so that TraceWeaver.o runs after the read
     * and before the return. For boxed fields the result can be null, and a caller that unboxes
     * it, for example long id = getAppId(), throws a NullPointerException.
     */
    public Long getAppId() {
        TraceWeaver.i(68498);
        Long appId = this.appId;
        TraceWeaver.o(68498);
        return appId;
    }

    public Integer getBattleMode() {
        TraceWeaver.i(68548);
        Integer battleMode = this.battleMode;
        TraceWeaver.o(68548);
        return battleMode;
    }

    public Integer getBgStyle() {
        TraceWeaver.i(68526);
        Integer bgStyle = this.bgStyle;
        TraceWeaver.o(68526);
        return bgStyle;
    }

    /**
     * This returns the stored list itself, or null if it was never set. Callers should test for
     * null before iterating, and anything they change on the returned list changes this object.
     */
    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        TraceWeaver.i(68572);
        List<CornerMarkerDto> cornerMarkerDtoList = this.cornerMarkerDtoList;
        TraceWeaver.o(68572);
        return cornerMarkerDtoList;
    }

    public String getCustomerServiceQq() {
        TraceWeaver.i(68486);
        String customerServiceQq = this.customerServiceQq;
        TraceWeaver.o(68486);
        return customerServiceQq;
    }

    public String getCustomerServiceTel() {
        TraceWeaver.i(68484);
        String customerServiceTel = this.customerServiceTel;
        TraceWeaver.o(68484);
        return customerServiceTel;
    }

    public String getDeepLink() {
        TraceWeaver.i(68568);
        String deepLink = this.deepLink;
        TraceWeaver.o(68568);
        return deepLink;
    }

    public String getDetailDesc() {
        TraceWeaver.i(68520);
        String detailDesc = this.detailDesc;
        TraceWeaver.o(68520);
        return detailDesc;
    }

    public Long getDevId() {
        TraceWeaver.i(68570);
        Long devId = this.devId;
        TraceWeaver.o(68570);
        return devId;
    }

    public Integer getDownloadNum() {
        TraceWeaver.i(68488);
        Integer downloadNum = this.downloadNum;
        TraceWeaver.o(68488);
        return downloadNum;
    }

    public String getDynamicIcon() {
        TraceWeaver.i(68576);
        String dynamicIcon = this.dynamicIcon;
        TraceWeaver.o(68576);
        return dynamicIcon;
    }

    public String getExpItemId() {
        TraceWeaver.i(68578);
        String expItemId = this.expItemId;
        TraceWeaver.o(68578);
        return expItemId;
    }

    public Integer getExternalChannel() {
        TraceWeaver.i(68584);
        Integer externalChannel = this.externalChannel;
        TraceWeaver.o(68584);
        return externalChannel;
    }

    public ExternalChannelGameAttr getExternalChannelGameAttr() {
        TraceWeaver.i(68586);
        ExternalChannelGameAttr externalChannelGameAttr = this.externalChannelGameAttr;
        TraceWeaver.o(68586);
        return externalChannelGameAttr;
    }

    public Long getFirstOnlineTime() {
        TraceWeaver.i(68532);
        Long firstOnlineTime = this.firstOnlineTime;
        TraceWeaver.o(68532);
        return firstOnlineTime;
    }

    /**
     * This hands back the same list instance that setGameTags stored, or null. An empty list comes
     * back only if a caller stored one.
     */
    public List<GameTag> getGameTags() {
        TraceWeaver.i(68546);
        List<GameTag> gameTags = this.gameTags;
        TraceWeaver.o(68546);
        return gameTags;
    }

    public String getHeaderMd5() {
        TraceWeaver.i(68512);
        String headerMd5 = this.headerMd5;
        TraceWeaver.o(68512);
        return headerMd5;
    }

    public String getIconUrl() {
        TraceWeaver.i(68516);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(68516);
        return iconUrl;
    }

    public String getIconUrlVertical() {
        TraceWeaver.i(68492);
        String iconUrlVertical = this.iconUrlVertical;
        TraceWeaver.o(68492);
        return iconUrlVertical;
    }

    public String getLanguage() {
        TraceWeaver.i(68566);
        String language = this.language;
        TraceWeaver.o(68566);
        return language;
    }

    public String getMd5() {
        TraceWeaver.i(68510);
        String md5 = this.md5;
        TraceWeaver.o(68510);
        return md5;
    }

    /**
     * This returns 0 both when the value was never set and when 0 was set explicitly; the two
     * cases cannot be told apart.
     */
    public int getMinPlatCode() {
        TraceWeaver.i(68544);
        int minPlatCode = this.minPlatCode;
        TraceWeaver.o(68544);
        return minPlatCode;
    }

    public String getName() {
        TraceWeaver.i(68500);
        String name = this.name;
        TraceWeaver.o(68500);
        return name;
    }

    public String getOapsDp() {
        TraceWeaver.i(68580);
        String oapsDp = this.oapsDp;
        TraceWeaver.o(68580);
        return oapsDp;
    }

    public String getOdsId() {
        TraceWeaver.i(68496);
        String odsId = this.odsId;
        TraceWeaver.o(68496);
        return odsId;
    }

    public Long getOnlineCount() {
        TraceWeaver.i(68536);
        Long onlineCount = this.onlineCount;
        TraceWeaver.o(68536);
        return onlineCount;
    }

    public Long getOnlineTime() {
        TraceWeaver.i(68480);
        Long onlineTime = this.onlineTime;
        TraceWeaver.o(68480);
        return onlineTime;
    }

    /**
     * As with the other primitive getters, the default 0L is returned for a field that was never
     * set.
     */
    public long getOrder() {
        TraceWeaver.i(68538);
        long order = this.order;
        TraceWeaver.o(68538);
        return order;
    }

    public String getOrientation() {
        TraceWeaver.i(68562);
        String orientation = this.orientation;
        TraceWeaver.o(68562);
        return orientation;
    }

    public PicDisplayInfo getPicDisplayInfo() {
        TraceWeaver.i(68582);
        PicDisplayInfo picDisplayInfo = this.picDisplayInfo;
        TraceWeaver.o(68582);
        return picDisplayInfo;
    }

    public String getPkgName() {
        TraceWeaver.i(68502);
        String pkgName = this.pkgName;
        TraceWeaver.o(68502);
        return pkgName;
    }

    public Integer getPlayType() {
        TraceWeaver.i(68522);
        Integer playType = this.playType;
        TraceWeaver.o(68522);
        return playType;
    }

    public Integer getPlayerNum() {
        TraceWeaver.i(68556);
        Integer playerNum = this.playerNum;
        TraceWeaver.o(68556);
        return playerNum;
    }

    public Integer getRankRule() {
        TraceWeaver.i(68560);
        Integer rankRule = this.rankRule;
        TraceWeaver.o(68560);
        return rankRule;
    }

    public String getRankUnit() {
        TraceWeaver.i(68558);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(68558);
        return rankUnit;
    }

    public String getRectBgPicUrl() {
        TraceWeaver.i(68530);
        String rectBgPicUrl = this.rectBgPicUrl;
        TraceWeaver.o(68530);
        return rectBgPicUrl;
    }

    public String getRegion() {
        TraceWeaver.i(68564);
        String region = this.region;
        TraceWeaver.o(68564);
        return region;
    }

    public Integer getResourceType() {
        TraceWeaver.i(68518);
        Integer resourceType = this.resourceType;
        TraceWeaver.o(68518);
        return resourceType;
    }

    public String getRoleIconPicUrl() {
        TraceWeaver.i(68524);
        String roleIconPicUrl = this.roleIconPicUrl;
        TraceWeaver.o(68524);
        return roleIconPicUrl;
    }

    public Integer getSettleMethod() {
        TraceWeaver.i(68550);
        Integer settleMethod = this.settleMethod;
        TraceWeaver.o(68550);
        return settleMethod;
    }

    public String getSign() {
        TraceWeaver.i(68508);
        String sign = this.sign;
        TraceWeaver.o(68508);
        return sign;
    }

    public Long getSize() {
        TraceWeaver.i(68490);
        Long size = this.size;
        TraceWeaver.o(68490);
        return size;
    }

    public String getSquareBgPicUrl() {
        TraceWeaver.i(68528);
        String squareBgPicUrl = this.squareBgPicUrl;
        TraceWeaver.o(68528);
        return squareBgPicUrl;
    }

    public String getSrcKey() {
        TraceWeaver.i(68494);
        String srcKey = this.srcKey;
        TraceWeaver.o(68494);
        return srcKey;
    }

    public String getSummary() {
        TraceWeaver.i(68506);
        String summary = this.summary;
        TraceWeaver.o(68506);
        return summary;
    }

    /**
     * This reads the data field named tag, number 18 on the wire.
     */
    public Integer getTag() {
        TraceWeaver.i(68534);
        Integer tag = this.tag;
        TraceWeaver.o(68534);
        return tag;
    }

    public Integer getTeamNum() {
        TraceWeaver.i(68554);
        Integer teamNum = this.teamNum;
        TraceWeaver.o(68554);
        return teamNum;
    }

    public Integer getTeamStrategy() {
        TraceWeaver.i(68552);
        Integer teamStrategy = this.teamStrategy;
        TraceWeaver.o(68552);
        return teamStrategy;
    }

    public String getUpdateDesc() {
        TraceWeaver.i(68482);
        String updateDesc = this.updateDesc;
        TraceWeaver.o(68482);
        return updateDesc;
    }

    public String getUrl() {
        TraceWeaver.i(68514);
        String url = this.url;
        TraceWeaver.o(68514);
        return url;
    }

    /**
     * This returns the stored nested object without copying it, so changes made to it through this
     * reference persist in the Game.
     */
    public UserGamingDto getUserGaming() {
        TraceWeaver.i(68574);
        UserGamingDto userGaming = this.userGaming;
        TraceWeaver.o(68574);
        return userGaming;
    }

    public int getVersionCode() {
        TraceWeaver.i(68540);
        int versionCode = this.versionCode;
        TraceWeaver.o(68540);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(68542);
        String versionName = this.versionName;
        TraceWeaver.o(68542);
        return versionName;
    }

    /**
     * The primitive long is returned directly, so callers never see null here. A Game that was
     * never given a vId returns 0.
     */
    public long getvId() {
        TraceWeaver.i(68504);
        long vId = this.vId;
        TraceWeaver.o(68504);
        return vId;
    }

    /**
     * The output covers all 54 fields in the same order as their tag numbers, so the two lists
     * line up one to one. String fields are wrapped in single quotes and all other fields print
     * bare. A null String therefore prints as name='null', while a null Integer prints as
     * playType=null.
     */
    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(68588);
        StringBuilder sb = new StringBuilder();
        // For a Game with name Chess and vId 3 and nothing else set, the output begins
        // Game{name='Chess', pkgName='null', vId=3, summary='null', and ends with
        // externalChannelGameAttr=null}.
        sb.append("Game{");
        sb.append("name='");
        sb.append(name);
        // Quotes inside a value are not escaped. A name such as O'Neil prints as name='O'Neil', so
        // this text is meant for reading, not for parsing back into a Game.
        sb.append('\'');
        sb.append(", pkgName='");
        sb.append(pkgName);
        sb.append('\'');
        // vId is a primitive, so it appears without quotes and always as a number.
        sb.append(", vId=");
        sb.append(vId);
        sb.append(", summary='");
        sb.append(summary);
        sb.append('\'');
        sb.append(", sign='");
        sb.append(sign);
        sb.append('\'');
        sb.append(", md5='");
        sb.append(md5);
        sb.append('\'');
        sb.append(", headerMd5='");
        sb.append(headerMd5);
        sb.append('\'');
        sb.append(", url='");
        sb.append(url);
        sb.append('\'');
        sb.append(", iconUrl='");
        sb.append(iconUrl);
        sb.append('\'');
        sb.append(", resourceType=");
        sb.append(resourceType);
        sb.append(", detailDesc='");
        sb.append(detailDesc);
        sb.append('\'');
        sb.append(", playType=");
        sb.append(playType);
        sb.append(", roleIconPicUrl='");
        sb.append(roleIconPicUrl);
        sb.append('\'');
        sb.append(", bgStyle=");
        sb.append(bgStyle);
        sb.append(", squareBgPicUrl='");
        sb.append(squareBgPicUrl);
        sb.append('\'');
        sb.append(", rectBgPicUrl='");
        sb.append(rectBgPicUrl);
        sb.append('\'');
        sb.append(", firstOnlineTime=");
        sb.append(firstOnlineTime);
        sb.append(", tag=");
        sb.append(tag);
        sb.append(", onlineCount=");
        sb.append(onlineCount);
        sb.append(", order=");
        sb.append(order);
        sb.append(", versionCode=");
        sb.append(versionCode);
        sb.append(", versionName='");
        sb.append(versionName);
        sb.append('\'');
        sb.append(", minPlatCode=");
        sb.append(minPlatCode);
        // The list prints through its own toString: null prints as null, an empty list as [], and
        // a filled one as [a, b], where each element uses its own class's toString.
        sb.append(", gameTags=");
        sb.append(gameTags);
        sb.append(", battleMode=");
        sb.append(battleMode);
        sb.append(", settleMethod=");
        sb.append(settleMethod);
        sb.append(", teamStrategy=");
        sb.append(teamStrategy);
        sb.append(", teamNum=");
        sb.append(teamNum);
        sb.append(", playerNum=");
        sb.append(playerNum);
        sb.append(", rankUnit='");
        sb.append(rankUnit);
        sb.append('\'');
        sb.append(", rankRule=");
        sb.append(rankRule);
        sb.append(", orientation='");
        sb.append(orientation);
        sb.append('\'');
        sb.append(", appId=");
        sb.append(appId);
        sb.append(", srcKey='");
        sb.append(srcKey);
        sb.append('\'');
        sb.append(", odsId='");
        sb.append(odsId);
        sb.append('\'');
        sb.append(", region='");
        sb.append(region);
        sb.append('\'');
        sb.append(", language='");
        sb.append(language);
        sb.append('\'');
        sb.append(", deepLink='");
        sb.append(deepLink);
        sb.append('\'');
        sb.append(", devId=");
        sb.append(devId);
        // The corner markers print through their own classes' toString methods, so the detail
        // shown depends on those types.
        sb.append(", cornerMarkerDtoList=");
        sb.append(cornerMarkerDtoList);
        sb.append(", iconUrlVertical='");
        sb.append(iconUrlVertical);
        sb.append('\'');
        sb.append(", userGaming=");
        // The nested objects userGaming, picDisplayInfo and externalChannelGameAttr print through
        // their own toString. A null value prints as null, and any change to those classes' output
        // changes this line too.
        sb.append(userGaming);
        sb.append(", downloadNum=");
        sb.append(downloadNum);
        // size prints as a bare number with no unit added, or as null when it was never set.
        sb.append(", size=");
        sb.append(size);
        sb.append(", customerServiceTel='");
        sb.append(customerServiceTel);
        sb.append('\'');
        sb.append(", customerServiceQq='");
        sb.append(customerServiceQq);
        sb.append('\'');
        sb.append(", onlineTime=");
        sb.append(onlineTime);
        sb.append(", updateDesc='");
        sb.append(updateDesc);
        sb.append('\'');
        sb.append(", dynamicIcon='");
        sb.append(dynamicIcon);
        sb.append('\'');
        sb.append(", expItemId='");
        sb.append(expItemId);
        sb.append('\'');
        sb.append(", oapsDp='");
        sb.append(oapsDp);
        sb.append('\'');
        sb.append(", picDisplayInfo=");
        sb.append(picDisplayInfo);
        sb.append(", externalChannel=");
        sb.append(externalChannel);
        sb.append(", externalChannelGameAttr=");
        sb.append(externalChannelGameAttr);
        sb.append('}');
        // The string is fully built before the exit trace call, so TraceWeaver.o marks the end of
        // the whole render, and the value is then returned unchanged.
        String result = sb.toString();
        TraceWeaver.o(68588);
        return result;
    }
}
