/*
 * Holds the data of one game for transfer as a protostuff message. Each field carries an @Tag
 * number that fixes its place on the wire, and plain setters and getters move values in and out
 * with no checks or conversion. Every method, and the constructor, wraps its body in a
 * TraceWeaver.i and a TraceWeaver.o call that share one numeric id, so each is reported as entered
 * and then left. toString and getStringInfo together print every instance field, with
 * getStringInfo supplying the second half and the closing brace. hasDetail and hasWelfare read the
 * two bit flags, bit 0 and bit 1, that setContentInspection stores in contentInspection.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.display.PicDisplayDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.ExternalChannelGameAttr;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;
import java.util.Map;

/**
 * Tag numbers run from 1 to 73 with no gaps or repeats, one for each instance field. Protostuff
 * finds each field on the wire by that number, not by its Java name. Renaming a field therefore
 * keeps encoded data readable. Renumbering a field or reusing a number makes peers that use the
 * current numbering read values into the wrong field. A new field should take the next free
 * number, 74, and also be added to getStringInfo before its closing brace.
 */
public class GameDto {
    /**
     * Equals 1, the same mask that hasDetail applies to contentInspection as a literal; a
     * contentInspection of 1 or 3 has this bit set, while 2 does not.
     */
    private static final int DETAIL_BIT = 1 << 0;
    /**
     * Equals 2 (1 shifted left once), the same mask that hasWelfare applies as a literal;
     * contentInspection values 2 and 3 carry it, 1 does not.
     */
    private static final int WELFARE_BIT = 1 << 1;

    /**
     * 游戏名称
     */
    @Tag(1)
    private String name;

    /**
     * 游戏包名
     */
    @Tag(2)
    private String pkgName;

    /**
     * 游戏id
     */
    @Tag(3)
    private long vId;

    /**
     * apk摘要
     */
    @Tag(4)
    private String summary;

    /**
     * apk签名
     */
    @Tag(5)
    private String sign;

    /**
     * apk的md5值
     */
    @Tag(6)
    private String md5;

    /**
     * Header文件的MD5值
     */
    @Tag(7)
    private String headerMd5;

    /**
     * apk下载地址
     */
    @Tag(8)
    private String url;

    /**
     * 图标地址
     */
    @Tag(9)
    private String iconUrl;

    /**
     * 资源类型
     */
    @Tag(10)
    private Integer resourceType;

    /**
     * 根据分享内容详情显示游戏名称
     */
    @Tag(11)
    private String detailDesc;

    /**
     * 游戏类型
     */
    @Tag(12)
    private Integer playType;

    /**
     * 角色图片
     */
    @Tag(13)
    private String roleIconPicUrl;

    /**
     * 分享背景图样式
     */
    @Tag(14)
    private Integer bgStyle;

    /**
     * 方版图链接
     */
    @Tag(15)
    private String squareBgPicUrl;

    /**
     * 横版图链接
     */
    @Tag(16)
    private String rectBgPicUrl;

    /**
     * 首次上线日期
     */
    @Tag(17)
    private Long firstOnlineTime;


    /**
     * 游戏活动新手推荐标记
     */
    @Tag(18)
    private Integer tag;

    /**
     * 游戏在线人数
     */
    @Tag(19)
    private Long onlineCount;

    /**
     * 排序值
     */
    @Tag(20)
    private long order;

    /**
     * 游戏versionCode
     */
    @Tag(21)
    private int versionCode;

    /**
     * 游戏versionName
     */
    @Tag(22)
    private String versionName;

    /**
     * 最低支持平台版本
     */
    @Tag(23)
    private int minPlatCode;

    /**
     * 游戏标签
     */
    @Tag(24)
    private List<GameTagDto> gameTags;

    /**
     * 游戏对战模式
     */
    @Tag(25)
    private Integer battleMode;

    /**
     * 游戏结算方式
     */
    @Tag(26)
    private Integer settleMethod;

    /**
     * 组队模式时，组队策略
     */
    @Tag(27)
    private Integer teamStrategy;

    /**
     * 组队模式时，组队人数；
     */
    @Tag(28)
    private Integer teamNum;

    /**
     * 玩家数量；
     */
    @Tag(29)
    private Integer playerNum;

    /**
     * 游戏排行榜单位
     */
    @Tag(30)
    private String rankUnit;

    /**
     * 游戏排行榜规则
     */
    @Tag(31)
    private Integer rankRule;

    /**
     * 屏幕方向
     */
    @Tag(32)
    private String orientation;


    /**
     * Boxed Long, so an app id that was never set stays null rather than 0 and prints as
     * appId=null, without quotes, in getStringInfo.
     */
    @Tag(33)
    private Long appId;

    /**
     * 曝光需要的源信息
     */
    @Tag(34)
    private String srcKey;

    /**
     * 曝光需要的ods信息
     */
    @Tag(35)
    private String odsId;

    /**
     * 二级分类标签
     */
    @Tag(36)
    private String secondCategoryTagIcon;


    /**
     * 提取的颜色
     */
    @Tag(37)
    private String pickedColor;

    /**
     * Printed in single quotes by getStringInfo, so a null value shows as region='null' and the
     * quotes alone do not tell null apart from the text null.
     */
    @Tag(38)
    private String region;

    /**
     * Free-form String with no check on its format; setLanguage stores whatever it is given, null
     * included.
     */
    @Tag(39)
    private String language;

    /**
     * Held as a plain String that nothing here parses or checks, so any test of its form falls to
     * the code that reads it back through getDeepLink.
     */
    @Tag(40)
    private String deepLink;

    /**
     * 开发者id
     */
    @Tag(41)
    private Long devId;

    /**
     * A String, unlike the Long devId and appId, so an id of any form passes through unchanged.
     */
    @Tag(42)
    private String deliveryId;

    /**
     * 角标实体
     */
    @Tag(43)
    private List<CornerMarkerDto> cornerMarkerDtoList;

    /**
     * 竖版游戏方形icon
     */
    @Tag(44)
    private String iconUrlVertical;
    /**
     * 游玩次数
     */
    @Tag(45)
    private Integer playCount;
    /**
     * 飙升值
     */
    @Tag(46)
    private Integer soarValue;
    /**
     * 内容鉴定，按位标记详情与福利
     */
    @Tag(47)
    private int contentInspection;
    /**
     * 福利到期时间
     */
    @Tag(48)
    private Long welfareLastValidTime;

    /**
     * 用户游戏状态
     */
    @Tag(49)
    private UserGamingDto userGaming;
    /**
     * 游戏下载量
     */
    @Tag(50)
    private Integer downloadNum;
    /**
     * 游戏包大小
     */
    @Tag(51)
    private Long size;
    /**
     * 是否推荐
     */
    @Tag(52)
    private Boolean isRecommend;
    /**
     * 动态ICON地址
     */
    @Tag(53)
    private String dynamicIcon;

    /**
     * 实验ID
     */
    @Tag(54)
    private String expItemId;

    /**
     * 展示样式信息
     */
    @Tag(55)
    private String displayInfo;

    /**
     * 下载按钮上的一些预约/开测信息
     */
    @Tag(56)
    private String cornerInfo;

    /**
     * 展示信息
     */
    @Tag(57)
    private Map<Integer, String> gameShowMap;

    /**
     * 游戏角标类型
     */
    @Tag(58)
    private int showCornerMarkerType;

    /**
     * 上报oaps_dp参数
     */
    @Tag(59)
    private String oapsDp;

    /**
     * 优质图片展示图
     */
    @Tag(60)
    private PicDisplayDto picDisplayDto;

    /**
     * 渠道用户id
     */
    @Tag(61)
    private String channelUid;

    /**
     * 源信息类型
     */
    @Tag(62)
    private int sourceType;

    /**
     * 上报广告信息
     */
    @Tag(63)
    private AdGameReportDto adGameReportDto;

    /**
     * 上线时间
     */
    @Tag(64)
    private Long onlineTime;

    /**
     * 游戏付费类型
     */
    @Tag(65)
    private int gamePaymentType;

    /**
     * 更多好友在玩信息
     */
    @Tag(66)
    private String moreFriendsPlayText;

    /**
     * The list object itself is held: setAvatars stores the caller's reference and getAvatars
     * hands the same reference back. Changes made to that list after either call are seen by this
     * object and by anything it is encoded into later.
     */
    @Tag(67)
    private List<String> avatars;

    /**
     * Landscape and vertical image links are two separate fields, tags 68 and 69, each set and
     * read on its own; no code here links them to rectBgPicUrl or squareBgPicUrl.
     */
    @Tag(68)
    private String landscapeImgUrl;

    @Tag(69)
    private String verticalImgUrl;

    /**
     * 游戏详情专区大图
     */
    @Tag(70)
    private String firstFramePic;

    /**
     * 广告信息
     */
    @Tag(71)
    private AdvertDto adInfo;

    /**
     * Boxed Integer, so null means no channel was set; callers that unbox the result of
     * getGameChannel must handle null first.
     */
    @Tag(72)
    private Integer gameChannel;

    /**
     * Its text in toString comes from ExternalChannelGameAttr's own toString, and it is the last
     * entry before the closing brace.
     */
    @Tag(73)
    private ExternalChannelGameAttr externalChannelGameAttr;

    /**
     * Sets no field, so every reference field starts as null. The eight primitives (vId, order,
     * versionCode, minPlatCode, contentInspection, showCornerMarkerType, sourceType and
     * gamePaymentType) start at 0, and only the trace calls run.
     */
    public GameDto() {
        TraceWeaver.i(43329);
        TraceWeaver.o(43329);
    }

    /**
     * Every setter takes this form: open the trace with TraceWeaver.i, assign the argument as
     * given with no check, then close the trace with TraceWeaver.o. Ids differ from method to
     * method, but within each setter the i and o ids match.
     */
    public void setAdGameReportDto(AdGameReportDto adGameReportDto) {
        TraceWeaver.i(44064);
        this.adGameReportDto = adGameReportDto;
        TraceWeaver.o(44064);
    }

    /**
     * Stores the AdvertDto reference itself; adInfo is separate from adGameReportDto, and setting
     * one leaves the other unchanged.
     */
    public void setAdInfo(AdvertDto adInfo) {
        TraceWeaver.i(44157);
        this.adInfo = adInfo;
        TraceWeaver.o(44157);
    }

    public void setAppId(Long appId) {
        TraceWeaver.i(43811);
        this.appId = appId;
        TraceWeaver.o(43811);
    }

    /**
     * Null is stored as given, and getAvatars then returns null, not an empty list.
     */
    public void setAvatars(List<String> avatars) {
        TraceWeaver.i(44110);
        this.avatars = avatars;
        TraceWeaver.o(44110);
    }

    /**
     * Takes a boxed Integer, so null clears the mode. settleMethod, teamStrategy, teamNum and
     * playerNum each have their own setter, and nothing here checks that they agree with each
     * other.
     */
    public void setBattleMode(Integer battleMode) {
        TraceWeaver.i(43733);
        this.battleMode = battleMode;
        TraceWeaver.o(43733);
    }

    public void setBgStyle(Integer bgStyle) {
        TraceWeaver.i(43589);
        this.bgStyle = bgStyle;
        TraceWeaver.o(43589);
    }

    public void setChannelUid(String channelUid) {
        TraceWeaver.i(44035);
        this.channelUid = channelUid;
        TraceWeaver.o(44035);
    }

    /**
     * Takes the whole bit set at once. To add one flag to what is already there, a caller must
     * read getContentInspection, OR in the mask and write the result back. For example, 1 | 2
     * gives 3, for which hasDetail and hasWelfare both return true.
     */
    public void setContentInspection(int contentInspection) {
        TraceWeaver.i(43928);
        this.contentInspection = contentInspection;
        TraceWeaver.o(43928);
    }

    public void setCornerInfo(String cornerInfo) {
        TraceWeaver.i(43353);
        this.cornerInfo = cornerInfo;
        TraceWeaver.o(43353);
    }

    /**
     * Stores the list reference itself; null and an empty list both pass through exactly as given.
     */
    public void setCornerMarkerDtoList(List<CornerMarkerDto> cornerMarkerDtoList) {
        TraceWeaver.i(43430);
        this.cornerMarkerDtoList = cornerMarkerDtoList;
        TraceWeaver.o(43430);
    }

    public void setDeepLink(String deepLink) {
        TraceWeaver.i(43897);
        this.deepLink = deepLink;
        TraceWeaver.o(43897);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(43439);
        this.deliveryId = deliveryId;
        TraceWeaver.o(43439);
    }

    public void setDetailDesc(String detailDesc) {
        TraceWeaver.i(43555);
        this.detailDesc = detailDesc;
        TraceWeaver.o(43555);
    }

    public void setDevId(Long devId) {
        TraceWeaver.i(43908);
        this.devId = devId;
        TraceWeaver.o(43908);
    }

    public void setDisplayInfo(String displayInfo) {
        TraceWeaver.i(43340);
        this.displayInfo = displayInfo;
        TraceWeaver.o(43340);
    }

    public void setDownloadNum(Integer downloadNum) {
        TraceWeaver.i(43373);
        this.downloadNum = downloadNum;
        TraceWeaver.o(43373);
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(43961);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(43961);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(43975);
        this.expItemId = expItemId;
        TraceWeaver.o(43975);
    }

    public void setExternalChannelGameAttr(ExternalChannelGameAttr externalChannelGameAttr) {
        TraceWeaver.i(44180);
        this.externalChannelGameAttr = externalChannelGameAttr;
        TraceWeaver.o(44180);
    }

    public void setFirstFramePic(String firstFramePic) {
        TraceWeaver.i(44144);
        this.firstFramePic = firstFramePic;
        TraceWeaver.o(44144);
    }

    /**
     * Boxed Long, so null means unset. firstOnlineTime and onlineTime (tag 64) are separate fields
     * with their own setters, and nothing here keeps them in step.
     */
    public void setFirstOnlineTime(Long firstOnlineTime) {
        TraceWeaver.i(43627);
        this.firstOnlineTime = firstOnlineTime;
        TraceWeaver.o(43627);
    }

    public void setGameChannel(Integer gameChannel) {
        TraceWeaver.i(44170);
        this.gameChannel = gameChannel;
        TraceWeaver.o(44170);
    }

    /**
     * Primitive int, so there is no null state: a payment type that was never set reads as 0.
     */
    public void setGamePaymentType(int gamePaymentType) {
        TraceWeaver.i(44084);
        this.gamePaymentType = gamePaymentType;
        TraceWeaver.o(44084);
    }

    /**
     * Stores the map reference itself; its keys and values reach toString through the map's own
     * toString.
     */
    public void setGameShowMap(Map<Integer, String> gameShowMap) {
        TraceWeaver.i(43985);
        this.gameShowMap = gameShowMap;
        TraceWeaver.o(43985);
    }

    public void setGameTags(List<GameTagDto> gameTags) {
        TraceWeaver.i(43717);
        this.gameTags = gameTags;
        TraceWeaver.o(43717);
    }

    public void setHeaderMd5(String headerMd5) {
        TraceWeaver.i(43517);
        this.headerMd5 = headerMd5;
        TraceWeaver.o(43517);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(43536);
        this.iconUrl = iconUrl;
        TraceWeaver.o(43536);
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        TraceWeaver.i(43419);
        this.iconUrlVertical = iconUrlVertical;
        TraceWeaver.o(43419);
    }

    public void setLandscapeImgUrl(String landscapeImgUrl) {
        TraceWeaver.i(44124);
        this.landscapeImgUrl = landscapeImgUrl;
        TraceWeaver.o(44124);
    }

    public void setLanguage(String language) {
        TraceWeaver.i(43886);
        this.language = language;
        TraceWeaver.o(43886);
    }

    public void setMd5(String md5) {
        TraceWeaver.i(43509);
        this.md5 = md5;
        TraceWeaver.o(43509);
    }

    /**
     * Primitive int, like versionCode; both read 0 until they are set.
     */
    public void setMinPlatCode(int minPlatCode) {
        TraceWeaver.i(43705);
        this.minPlatCode = minPlatCode;
        TraceWeaver.o(43705);
    }

    public void setMoreFriendsPlayText(String moreFriendsPlayText) {
        TraceWeaver.i(44096);
        this.moreFriendsPlayText = moreFriendsPlayText;
        TraceWeaver.o(44096);
    }

    public void setName(String name) {
        TraceWeaver.i(43453);
        this.name = name;
        TraceWeaver.o(43453);
    }

    public void setOapsDp(String oapsDp) {
        TraceWeaver.i(44008);
        this.oapsDp = oapsDp;
        TraceWeaver.o(44008);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(43837);
        this.odsId = odsId;
        TraceWeaver.o(43837);
    }

    public void setOnlineCount(Long onlineCount) {
        TraceWeaver.i(43652);
        this.onlineCount = onlineCount;
        TraceWeaver.o(43652);
    }

    public void setOnlineTime(Long onlineTime) {
        TraceWeaver.i(44074);
        this.onlineTime = onlineTime;
        TraceWeaver.o(44074);
    }

    /**
     * Primitive long, so order defaults to 0 and cannot be null, unlike boxed counters such as
     * onlineCount.
     */
    public void setOrder(long order) {
        TraceWeaver.i(43665);
        this.order = order;
        TraceWeaver.o(43665);
    }

    public void setOrientation(String orientation) {
        TraceWeaver.i(43802);
        this.orientation = orientation;
        TraceWeaver.o(43802);
    }

    public void setPicDisplayDto(PicDisplayDto picDisplayDto) {
        TraceWeaver.i(44024);
        this.picDisplayDto = picDisplayDto;
        TraceWeaver.o(44024);
    }

    public void setPickedColor(String pickedColor) {
        TraceWeaver.i(43861);
        this.pickedColor = pickedColor;
        TraceWeaver.o(43861);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(43466);
        this.pkgName = pkgName;
        TraceWeaver.o(43466);
    }

    public void setPlayCount(Integer playCount) {
        TraceWeaver.i(43406);
        this.playCount = playCount;
        TraceWeaver.o(43406);
    }

    public void setPlayType(Integer playType) {
        TraceWeaver.i(43563);
        this.playType = playType;
        TraceWeaver.o(43563);
    }

    public void setPlayerNum(Integer playerNum) {
        TraceWeaver.i(43769);
        this.playerNum = playerNum;
        TraceWeaver.o(43769);
    }

    public void setRankRule(Integer rankRule) {
        TraceWeaver.i(43791);
        this.rankRule = rankRule;
        TraceWeaver.o(43791);
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(43779);
        this.rankUnit = rankUnit;
        TraceWeaver.o(43779);
    }

    /**
     * Named setRecommend although the field is isRecommend. It accepts null, and both getRecommend
     * and isRecommend then return that null.
     */
    public void setRecommend(Boolean isRecommend) {
        TraceWeaver.i(43363);
        this.isRecommend = isRecommend;
        TraceWeaver.o(43363);
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        TraceWeaver.i(43614);
        this.rectBgPicUrl = rectBgPicUrl;
        TraceWeaver.o(43614);
    }

    public void setRegion(String region) {
        TraceWeaver.i(43874);
        this.region = region;
        TraceWeaver.o(43874);
    }

    public void setResourceType(Integer resourceType) {
        TraceWeaver.i(43546);
        this.resourceType = resourceType;
        TraceWeaver.o(43546);
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        TraceWeaver.i(43575);
        this.roleIconPicUrl = roleIconPicUrl;
        TraceWeaver.o(43575);
    }

    public void setSecondCategoryTagIcon(String secondCategoryTagIcon) {
        TraceWeaver.i(43847);
        this.secondCategoryTagIcon = secondCategoryTagIcon;
        TraceWeaver.o(43847);
    }

    public void setSettleMethod(Integer settleMethod) {
        TraceWeaver.i(43743);
        this.settleMethod = settleMethod;
        TraceWeaver.o(43743);
    }

    /**
     * Primitive int, so a corner marker type that was never set reads as 0, not null.
     */
    public void setShowCornerMarkerType(int showCornerMarkerType) {
        TraceWeaver.i(44000);
        this.showCornerMarkerType = showCornerMarkerType;
        TraceWeaver.o(44000);
    }

    public void setSign(String sign) {
        TraceWeaver.i(43499);
        this.sign = sign;
        TraceWeaver.o(43499);
    }

    public void setSize(Long size) {
        TraceWeaver.i(43379);
        this.size = size;
        TraceWeaver.o(43379);
    }

    public void setSoarValue(Integer soarValue) {
        TraceWeaver.i(43917);
        this.soarValue = soarValue;
        TraceWeaver.o(43917);
    }

    /**
     * Primitive int; 0 is both the default and any value explicitly set to 0, so a reader cannot
     * tell the two apart.
     */
    public void setSourceType(int sourceType) {
        TraceWeaver.i(44049);
        this.sourceType = sourceType;
        TraceWeaver.o(44049);
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        TraceWeaver.i(43602);
        this.squareBgPicUrl = squareBgPicUrl;
        TraceWeaver.o(43602);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(43821);
        this.srcKey = srcKey;
        TraceWeaver.o(43821);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(43489);
        this.summary = summary;
        TraceWeaver.o(43489);
    }

    public void setTag(Integer tag) {
        TraceWeaver.i(43641);
        this.tag = tag;
        TraceWeaver.o(43641);
    }

    public void setTeamNum(Integer teamNum) {
        TraceWeaver.i(43757);
        this.teamNum = teamNum;
        TraceWeaver.o(43757);
    }

    public void setTeamStrategy(Integer teamStrategy) {
        TraceWeaver.i(43749);
        this.teamStrategy = teamStrategy;
        TraceWeaver.o(43749);
    }

    public void setUrl(String url) {
        TraceWeaver.i(43525);
        this.url = url;
        TraceWeaver.o(43525);
    }

    /**
     * Stores the UserGamingDto reference itself; that object keeps its own fields, which show in
     * toString through its own toString.
     */
    public void setUserGaming(UserGamingDto userGaming) {
        TraceWeaver.i(43948);
        this.userGaming = userGaming;
        TraceWeaver.o(43948);
    }

    public void setVersionCode(int versionCode) {
        TraceWeaver.i(43680);
        this.versionCode = versionCode;
        TraceWeaver.o(43680);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(43692);
        this.versionName = versionName;
        TraceWeaver.o(43692);
    }

    public void setVerticalImgUrl(String verticalImgUrl) {
        TraceWeaver.i(44135);
        this.verticalImgUrl = verticalImgUrl;
        TraceWeaver.o(44135);
    }

    public void setWelfareLastValidTime(Long welfareLastValidTime) {
        TraceWeaver.i(43937);
        this.welfareLastValidTime = welfareLastValidTime;
        TraceWeaver.o(43937);
    }

    /**
     * The lower-case v after set follows the field name vId as written. The value is a primitive
     * long, so it cannot be null.
     */
    public void setvId(long vId) {
        TraceWeaver.i(43477);
        this.vId = vId;
        TraceWeaver.o(43477);
    }

    @Override
    public String toString() {
        // This trace bracket encloses the one that getStringInfo opens and closes, so the two ids
        // appear nested.
        TraceWeaver.i(44188);
        // Builds the first 31 fields, name through rankRule in tag order, each after a comma and
        // space except the first. String fields are wrapped in single quotes and the others are
        // not. A null field becomes the word null through string concatenation, so no null check
        // is needed. The text has no closing brace because getStringInfo appends the rest. For
        // example, with only name set to A, the result starts GameDto{name='A', pkgName='null',
        // vId=0.
        String gameDto = "GameDto{name='" + name + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", vId=" + vId +
                ", summary='" + summary + '\'' +
                ", sign='" + sign + '\'' +
                ", md5='" + md5 + '\'' +
                ", headerMd5='" + headerMd5 + '\'' +
                ", url='" + url + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", resourceType=" + resourceType +
                ", detailDesc='" + detailDesc + '\'' +
                ", playType=" + playType +
                ", roleIconPicUrl='" + roleIconPicUrl + '\'' +
                ", bgStyle=" + bgStyle +
                ", squareBgPicUrl='" + squareBgPicUrl + '\'' +
                ", rectBgPicUrl='" + rectBgPicUrl + '\'' +
                ", firstOnlineTime=" + firstOnlineTime +
                ", tag=" + tag +
                ", onlineCount=" + onlineCount +
                ", order=" + order +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", minPlatCode=" + minPlatCode +
                ", gameTags=" + gameTags +
                ", battleMode=" + battleMode +
                ", settleMethod=" + settleMethod +
                ", teamStrategy=" + teamStrategy +
                ", teamNum=" + teamNum +
                ", playerNum=" + playerNum +
                ", rankUnit='" + rankUnit + '\'' +
                ", rankRule=" + rankRule +
                getStringInfo();
        // Reached only after the whole string, including the part from getStringInfo, has been
        // built; an exception from a nested toString leaves the method before this call.
        TraceWeaver.o(44188);
        return gameDto;
    }

    /**
     * Supplies fields 32 to 73 in tag order, from orientation to externalChannelGameAttr. It
     * starts with a comma so it joins straight onto rankRule, and it closes the object text with
     * the brace. toString is its only caller here.
     */
    private String getStringInfo() {
        TraceWeaver.i(44207);
        // Lists, maps and nested DTOs print through their own toString, so their text depends on
        // those types. contentInspection prints as the raw int, for example 3, not as separate
        // flags.
        String gameDto = ", orientation='" + orientation + '\'' +
                ", appId=" + appId +
                ", srcKey='" + srcKey + '\'' +
                ", odsId='" + odsId + '\'' +
                ", secondCategoryTagIcon='" + secondCategoryTagIcon + '\'' +
                ", pickedColor='" + pickedColor + '\'' +
                ", region='" + region + '\'' +
                ", language='" + language + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", devId=" + devId +
                ", deliveryId='" + deliveryId + '\'' +
                ", cornerMarkerDtoList=" + cornerMarkerDtoList +
                ", iconUrlVertical='" + iconUrlVertical + '\'' +
                ", playCount=" + playCount +
                ", soarValue=" + soarValue +
                ", contentInspection=" + contentInspection +
                ", welfareLastValidTime=" + welfareLastValidTime +
                ", userGaming=" + userGaming +
                ", downloadNum=" + downloadNum +
                ", size=" + size +
                ", isRecommend=" + isRecommend +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                ", displayInfo='" + displayInfo + '\'' +
                ", cornerInfo='" + cornerInfo + '\'' +
                ", gameShowMap=" + gameShowMap +
                ", showCornerMarkerType=" + showCornerMarkerType +
                ", oapsDp='" + oapsDp + '\'' +
                ", picDisplayDto=" + picDisplayDto +
                ", channelUid='" + channelUid + '\'' +
                ", sourceType=" + sourceType +
                ", adGameReportDto=" + adGameReportDto +
                ", onlineTime=" + onlineTime +
                ", gamePaymentType=" + gamePaymentType +
                ", moreFriendsPlayText='" + moreFriendsPlayText + '\'' +
                ", avatars=" + avatars +
                ", landscapeImgUrl='" + landscapeImgUrl + '\'' +
                ", verticalImgUrl='" + verticalImgUrl + '\'' +
                ", firstFramePic='" + firstFramePic + '\'' +
                ", adInfo=" + adInfo +
                ", gameChannel=" + gameChannel +
                ", externalChannelGameAttr=" + externalChannelGameAttr +
                '}';
        TraceWeaver.o(44207);
        return gameDto;
    }

    /**
     * Every getter reads the field into a local first so TraceWeaver.o can run between the read
     * and the return. The value returned is the field itself, so for object fields the caller gets
     * the same reference that is stored.
     */
    public AdGameReportDto getAdGameReportDto() {
        TraceWeaver.i(44059);
        AdGameReportDto adGameReportDto = this.adGameReportDto;
        TraceWeaver.o(44059);
        return adGameReportDto;
    }

    public AdvertDto getAdInfo() {
        TraceWeaver.i(44152);
        AdvertDto advertDto = this.adInfo;
        TraceWeaver.o(44152);
        return advertDto;
    }

    public Long getAppId() {
        TraceWeaver.i(43806);
        Long appId = this.appId;
        TraceWeaver.o(43806);
        return appId;
    }

    /**
     * Returns the stored list itself, or null if none was set; no empty list is put in its place.
     */
    public List<String> getAvatars() {
        TraceWeaver.i(44103);
        List<String> list = this.avatars;
        TraceWeaver.o(44103);
        return list;
    }

    public Integer getBattleMode() {
        TraceWeaver.i(43725);
        Integer battleMode = this.battleMode;
        TraceWeaver.o(43725);
        return battleMode;
    }

    public Integer getBgStyle() {
        TraceWeaver.i(43584);
        Integer bgStyle = this.bgStyle;
        TraceWeaver.o(43584);
        return bgStyle;
    }

    public String getChannelUid() {
        TraceWeaver.i(44028);
        String channelUid = this.channelUid;
        TraceWeaver.o(44028);
        return channelUid;
    }

    /**
     * Raw bit set: hasDetail reads bit 0 and hasWelfare reads bit 1. Any other bits are kept and
     * returned here, but neither helper looks at them.
     */
    public int getContentInspection() {
        TraceWeaver.i(43922);
        int contentInspection = this.contentInspection;
        TraceWeaver.o(43922);
        return contentInspection;
    }

    public String getCornerInfo() {
        TraceWeaver.i(43348);
        String cornerInfo = this.cornerInfo;
        TraceWeaver.o(43348);
        return cornerInfo;
    }

    public List<CornerMarkerDto> getCornerMarkerDtoList() {
        TraceWeaver.i(43425);
        List<CornerMarkerDto> list = this.cornerMarkerDtoList;
        TraceWeaver.o(43425);
        return list;
    }

    public String getDeepLink() {
        TraceWeaver.i(43891);
        String deepLink = this.deepLink;
        TraceWeaver.o(43891);
        return deepLink;
    }

    public String getDeliveryId() {
        TraceWeaver.i(43434);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(43434);
        return deliveryId;
    }

    public String getDetailDesc() {
        TraceWeaver.i(43551);
        String detailDesc = this.detailDesc;
        TraceWeaver.o(43551);
        return detailDesc;
    }

    public Long getDevId() {
        TraceWeaver.i(43902);
        Long devId = this.devId;
        TraceWeaver.o(43902);
        return devId;
    }

    public String getDisplayInfo() {
        TraceWeaver.i(43334);
        String displayInfo = this.displayInfo;
        TraceWeaver.o(43334);
        return displayInfo;
    }

    public Integer getDownloadNum() {
        TraceWeaver.i(43366);
        Integer downloadNum = this.downloadNum;
        TraceWeaver.o(43366);
        return downloadNum;
    }

    public String getDynamicIcon() {
        TraceWeaver.i(43952);
        String dynamicIcon = this.dynamicIcon;
        TraceWeaver.o(43952);
        return dynamicIcon;
    }

    public String getExpItemId() {
        TraceWeaver.i(43971);
        String expItemId = this.expItemId;
        TraceWeaver.o(43971);
        return expItemId;
    }

    public ExternalChannelGameAttr getExternalChannelGameAttr() {
        TraceWeaver.i(44177);
        ExternalChannelGameAttr externalChannelGameAttr = this.externalChannelGameAttr;
        TraceWeaver.o(44177);
        return externalChannelGameAttr;
    }

    public String getFirstFramePic() {
        TraceWeaver.i(44139);
        String firstFramePic = this.firstFramePic;
        TraceWeaver.o(44139);
        return firstFramePic;
    }

    public Long getFirstOnlineTime() {
        TraceWeaver.i(43618);
        Long firstOnlineTime = this.firstOnlineTime;
        TraceWeaver.o(43618);
        return firstOnlineTime;
    }

    public Integer getGameChannel() {
        TraceWeaver.i(44166);
        Integer gameChannel = this.gameChannel;
        TraceWeaver.o(44166);
        return gameChannel;
    }

    public int getGamePaymentType() {
        TraceWeaver.i(44079);
        int gamePaymentType = this.gamePaymentType;
        TraceWeaver.o(44079);
        return gamePaymentType;
    }

    /**
     * Returns the stored map itself, so changes made through it alter this object's gameShowMap.
     */
    public Map<Integer, String> getGameShowMap() {
        TraceWeaver.i(43979);
        Map<Integer, String> map = this.gameShowMap;
        TraceWeaver.o(43979);
        return map;
    }

    public List<GameTagDto> getGameTags() {
        TraceWeaver.i(43712);
        List<GameTagDto> list = this.gameTags;
        TraceWeaver.o(43712);
        return list;
    }

    public String getHeaderMd5() {
        TraceWeaver.i(43513);
        String headerMd5 = this.headerMd5;
        TraceWeaver.o(43513);
        return headerMd5;
    }

    public String getIconUrl() {
        TraceWeaver.i(43530);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(43530);
        return iconUrl;
    }

    public String getIconUrlVertical() {
        TraceWeaver.i(43411);
        String iconUrlVertical = this.iconUrlVertical;
        TraceWeaver.o(43411);
        return iconUrlVertical;
    }

    public String getLandscapeImgUrl() {
        TraceWeaver.i(44118);
        String landscapeImgUrl = this.landscapeImgUrl;
        TraceWeaver.o(44118);
        return landscapeImgUrl;
    }

    public String getLanguage() {
        TraceWeaver.i(43880);
        String language = this.language;
        TraceWeaver.o(43880);
        return language;
    }

    public String getMd5() {
        TraceWeaver.i(43505);
        String md5 = this.md5;
        TraceWeaver.o(43505);
        return md5;
    }

    public int getMinPlatCode() {
        TraceWeaver.i(43699);
        int minPlatCode = this.minPlatCode;
        TraceWeaver.o(43699);
        return minPlatCode;
    }

    public String getMoreFriendsPlayText() {
        TraceWeaver.i(44091);
        String moreFriendsPlayText = this.moreFriendsPlayText;
        TraceWeaver.o(44091);
        return moreFriendsPlayText;
    }

    public String getName() {
        TraceWeaver.i(43447);
        String name = this.name;
        TraceWeaver.o(43447);
        return name;
    }

    public String getOapsDp() {
        TraceWeaver.i(44004);
        String oapsDp = this.oapsDp;
        TraceWeaver.o(44004);
        return oapsDp;
    }

    public String getOdsId() {
        TraceWeaver.i(43830);
        String odsId = this.odsId;
        TraceWeaver.o(43830);
        return odsId;
    }

    public Long getOnlineCount() {
        TraceWeaver.i(43647);
        Long onlineCount = this.onlineCount;
        TraceWeaver.o(43647);
        return onlineCount;
    }

    public Long getOnlineTime() {
        TraceWeaver.i(44070);
        Long onlineTime = this.onlineTime;
        TraceWeaver.o(44070);
        return onlineTime;
    }

    public long getOrder() {
        TraceWeaver.i(43659);
        long order = this.order;
        TraceWeaver.o(43659);
        return order;
    }

    public String getOrientation() {
        TraceWeaver.i(43796);
        String orientation = this.orientation;
        TraceWeaver.o(43796);
        return orientation;
    }

    public PicDisplayDto getPicDisplayDto() {
        TraceWeaver.i(44019);
        PicDisplayDto picDisplayDto = this.picDisplayDto;
        TraceWeaver.o(44019);
        return picDisplayDto;
    }

    public String getPickedColor() {
        TraceWeaver.i(43854);
        String pickedColor = this.pickedColor;
        TraceWeaver.o(43854);
        return pickedColor;
    }

    public String getPkgName() {
        TraceWeaver.i(43461);
        String pkgName = this.pkgName;
        TraceWeaver.o(43461);
        return pkgName;
    }

    public Integer getPlayCount() {
        TraceWeaver.i(43397);
        Integer playCount = this.playCount;
        TraceWeaver.o(43397);
        return playCount;
    }

    public Integer getPlayType() {
        TraceWeaver.i(43560);
        Integer playType = this.playType;
        TraceWeaver.o(43560);
        return playType;
    }

    public Integer getPlayerNum() {
        TraceWeaver.i(43764);
        Integer playerNum = this.playerNum;
        TraceWeaver.o(43764);
        return playerNum;
    }

    public Integer getRankRule() {
        TraceWeaver.i(43785);
        Integer rankRule = this.rankRule;
        TraceWeaver.o(43785);
        return rankRule;
    }

    public String getRankUnit() {
        TraceWeaver.i(43774);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(43774);
        return rankUnit;
    }

    /**
     * Returns the same Boolean field as isRecommend. It can be null, so unboxing it to boolean
     * without a check throws NullPointerException when it was never set.
     */
    public Boolean getRecommend() {
        TraceWeaver.i(44013);
        Boolean isRecommend = this.isRecommend;
        TraceWeaver.o(44013);
        return isRecommend;
    }

    public String getRectBgPicUrl() {
        TraceWeaver.i(43606);
        String rectBgPicUrl = this.rectBgPicUrl;
        TraceWeaver.o(43606);
        return rectBgPicUrl;
    }

    public String getRegion() {
        TraceWeaver.i(43867);
        String region = this.region;
        TraceWeaver.o(43867);
        return region;
    }

    public Integer getResourceType() {
        TraceWeaver.i(43540);
        Integer resourceType = this.resourceType;
        TraceWeaver.o(43540);
        return resourceType;
    }

    public String getRoleIconPicUrl() {
        TraceWeaver.i(43572);
        String roleIconPicUrl = this.roleIconPicUrl;
        TraceWeaver.o(43572);
        return roleIconPicUrl;
    }

    public String getSecondCategoryTagIcon() {
        TraceWeaver.i(43841);
        String secondCategoryTagIcon = this.secondCategoryTagIcon;
        TraceWeaver.o(43841);
        return secondCategoryTagIcon;
    }

    public Integer getSettleMethod() {
        TraceWeaver.i(43739);
        Integer settleMethod = this.settleMethod;
        TraceWeaver.o(43739);
        return settleMethod;
    }

    public int getShowCornerMarkerType() {
        TraceWeaver.i(43995);
        int showCornerMarkerType = this.showCornerMarkerType;
        TraceWeaver.o(43995);
        return showCornerMarkerType;
    }

    public String getSign() {
        TraceWeaver.i(43496);
        String sign = this.sign;
        TraceWeaver.o(43496);
        return sign;
    }

    public Long getSize() {
        TraceWeaver.i(43376);
        Long size = this.size;
        TraceWeaver.o(43376);
        return size;
    }

    public Integer getSoarValue() {
        TraceWeaver.i(43911);
        Integer soarValue = this.soarValue;
        TraceWeaver.o(43911);
        return soarValue;
    }

    public int getSourceType() {
        TraceWeaver.i(44042);
        int sourceType = this.sourceType;
        TraceWeaver.o(44042);
        return sourceType;
    }

    public String getSquareBgPicUrl() {
        TraceWeaver.i(43595);
        String squareBgPicUrl = this.squareBgPicUrl;
        TraceWeaver.o(43595);
        return squareBgPicUrl;
    }

    public String getSrcKey() {
        TraceWeaver.i(43816);
        String srcKey = this.srcKey;
        TraceWeaver.o(43816);
        return srcKey;
    }

    public String getSummary() {
        TraceWeaver.i(43481);
        String summary = this.summary;
        TraceWeaver.o(43481);
        return summary;
    }

    public Integer getTag() {
        TraceWeaver.i(43634);
        Integer tag = this.tag;
        TraceWeaver.o(43634);
        return tag;
    }

    public Integer getTeamNum() {
        TraceWeaver.i(43752);
        Integer teamNum = this.teamNum;
        TraceWeaver.o(43752);
        return teamNum;
    }

    public Integer getTeamStrategy() {
        TraceWeaver.i(43747);
        Integer teamStrategy = this.teamStrategy;
        TraceWeaver.o(43747);
        return teamStrategy;
    }

    public String getUrl() {
        TraceWeaver.i(43522);
        String url = this.url;
        TraceWeaver.o(43522);
        return url;
    }

    public UserGamingDto getUserGaming() {
        TraceWeaver.i(43943);
        UserGamingDto userGamingDto = this.userGaming;
        TraceWeaver.o(43943);
        return userGamingDto;
    }

    public int getVersionCode() {
        TraceWeaver.i(43672);
        int versionCode = this.versionCode;
        TraceWeaver.o(43672);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(43686);
        String versionName = this.versionName;
        TraceWeaver.o(43686);
        return versionName;
    }

    public String getVerticalImgUrl() {
        TraceWeaver.i(44130);
        String verticalImgUrl = this.verticalImgUrl;
        TraceWeaver.o(44130);
        return verticalImgUrl;
    }

    public Long getWelfareLastValidTime() {
        TraceWeaver.i(43933);
        Long welfareLastValidTime = this.welfareLastValidTime;
        TraceWeaver.o(43933);
        return welfareLastValidTime;
    }

    /**
     * Pairs with setvId and returns 0 when the value was never set, because the field is a
     * primitive long.
     */
    public long getvId() {
        TraceWeaver.i(43471);
        long vId = this.vId;
        TraceWeaver.o(43471);
        return vId;
    }

    /**
     * True only when bit 0 of contentInspection is set, for example 1, 3 or 5; 0, 2 or 4 give
     * false.
     */
    public boolean hasDetail() {
        TraceWeaver.i(43383);
        // Starts as true and is cleared below, so the result equals whether the bit is set.
        boolean hasDetail = true;
        // contentInspection & 1 is 0 or 1 for any int, negative values included, so the <= 0 test
        // catches the clear-bit case. For example, 6 (binary 110) gives 0 and returns false, while
        // 7 gives 1 and returns true.
        if ((this.contentInspection & 1) <= 0) {
            hasDetail = false;
        }
        TraceWeaver.o(43383);
        return hasDetail;
    }

    /**
     * True only when bit 1 of contentInspection is set, whatever bit 0 and the higher bits hold; 2
     * and 3 give true, while 0, 1 and 4 give false.
     */
    public boolean hasWelfare() {
        TraceWeaver.i(43393);
        boolean hasWelfare = true;
        // contentInspection & 2 can only be 0 or 2, so <= 1 holds exactly when the bit is clear.
        // For example, 3 & 2 is 2, which skips the branch and returns true; 5 & 2 is 0, which
        // returns false.
        if ((this.contentInspection & 2) <= 1) {
            hasWelfare = false;
        }
        TraceWeaver.o(43393);
        return hasWelfare;
    }

    /**
     * Returns the same Boolean as getRecommend, null included; despite the is prefix, the return
     * type is the boxed Boolean, not boolean.
     */
    public Boolean isRecommend() {
        TraceWeaver.i(43357);
        Boolean isRecommend = this.isRecommend;
        TraceWeaver.o(43357);
        return isRecommend;
    }
}
