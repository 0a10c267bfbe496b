/*
 * Holds one game's descriptive data as a mutable bean whose fields protostuff reads and writes by
 * their @Tag numbers, 1 through 36. Callers fill it through the setters and read it through the
 * getters, and no method checks, converts or links any two values. Every setter, getter, the
 * constructor and toString wrap their body in a TraceWeaver.i and TraceWeaver.o pair that share
 * one number per method. toString reports only six of the fields.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * Fields are private and reached only through the accessors below. No equals or hashCode is
 * declared, so two instances holding the same values still compare unequal, by identity.
 */
public class GameInfoDtoP {

    @Tag(1)
    private String name;
    @Tag(2)
    private String gameID;
    /**
     * This is a primitive, so it is 0 until set and cannot show "absent". Boxed fields such as
     * appId start as null instead.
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
    /**
     * The Integer and Long fields start as null. Unboxing a null getter result into int or long,
     * for example int t = getResourceType(), throws NullPointerException.
     */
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
    @Tag(18)
    private Integer tag;
    @Tag(19)
    private Long onlineCount;
    /**
     * The primitive fields order, versionCode and minPlatCode default to 0, so a reader cannot
     * tell 0 from never set.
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
     * The list is held by reference, and its GameTag elements are written with their own tags as
     * nested messages.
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
    private String iconUrlVertical;
    @Tag(35)
    private String dynamicIcon;//动态图标
    /**
     * This is the highest tag in use, so a new field must take 37 or above to avoid colliding with
     * an existing number.
     */
    @Tag(36)
    private String expItemId;

    /**
     * Setters store the argument exactly as given, including null, with no validation. Calling one
     * twice keeps only the last value.
     */
    public void setAppId(Long appId) {
        TraceWeaver.i(66930);
        this.appId = appId;
        TraceWeaver.o(66930);
    }

    public void setBattleMode(Integer battleMode) {
        TraceWeaver.i(66980);
        this.battleMode = battleMode;
        TraceWeaver.o(66980);
    }

    public void setBgStyle(Integer bgStyle) {
        TraceWeaver.i(66958);
        this.bgStyle = bgStyle;
        TraceWeaver.o(66958);
    }

    public void setDetailDesc(String detailDesc) {
        TraceWeaver.i(66952);
        this.detailDesc = detailDesc;
        TraceWeaver.o(66952);
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(66996);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(66996);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(66998);
        this.expItemId = expItemId;
        TraceWeaver.o(66998);
    }

    public void setFirstOnlineTime(Long firstOnlineTime) {
        TraceWeaver.i(66964);
        this.firstOnlineTime = firstOnlineTime;
        TraceWeaver.o(66964);
    }

    public void setGameID(String gameID) {
        TraceWeaver.i(66934);
        this.gameID = gameID;
        TraceWeaver.o(66934);
    }

    /**
     * No copy is made, so later changes to the caller's list appear through getGameTags and in any
     * later serialization of this object.
     */
    public void setGameTags(List<GameTag> gameTags) {
        TraceWeaver.i(66978);
        this.gameTags = gameTags;
        TraceWeaver.o(66978);
    }

    public void setHeaderMd5(String headerMd5) {
        TraceWeaver.i(66944);
        this.headerMd5 = headerMd5;
        TraceWeaver.o(66944);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(66948);
        this.iconUrl = iconUrl;
        TraceWeaver.o(66948);
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        TraceWeaver.i(66928);
        this.iconUrlVertical = iconUrlVertical;
        TraceWeaver.o(66928);
    }

    public void setMd5(String md5) {
        TraceWeaver.i(66942);
        this.md5 = md5;
        TraceWeaver.o(66942);
    }

    /**
     * There is no range check, so negative or very large codes are stored unchanged.
     */
    public void setMinPlatCode(int minPlatCode) {
        TraceWeaver.i(66976);
        this.minPlatCode = minPlatCode;
        TraceWeaver.o(66976);
    }

    public void setName(String name) {
        TraceWeaver.i(66932);
        this.name = name;
        TraceWeaver.o(66932);
    }

    public void setOnlineCount(Long onlineCount) {
        TraceWeaver.i(66968);
        this.onlineCount = onlineCount;
        TraceWeaver.o(66968);
    }

    public void setOrder(long order) {
        TraceWeaver.i(66970);
        this.order = order;
        TraceWeaver.o(66970);
    }

    public void setOrientation(String orientation) {
        TraceWeaver.i(66994);
        this.orientation = orientation;
        TraceWeaver.o(66994);
    }

    public void setPlayType(Integer playType) {
        TraceWeaver.i(66954);
        this.playType = playType;
        TraceWeaver.o(66954);
    }

    public void setPlayerNum(Integer playerNum) {
        TraceWeaver.i(66988);
        this.playerNum = playerNum;
        TraceWeaver.o(66988);
    }

    public void setRankRule(Integer rankRule) {
        TraceWeaver.i(66992);
        this.rankRule = rankRule;
        TraceWeaver.o(66992);
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(66990);
        this.rankUnit = rankUnit;
        TraceWeaver.o(66990);
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        TraceWeaver.i(66962);
        this.rectBgPicUrl = rectBgPicUrl;
        TraceWeaver.o(66962);
    }

    public void setResourceType(Integer resourceType) {
        TraceWeaver.i(66950);
        this.resourceType = resourceType;
        TraceWeaver.o(66950);
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        TraceWeaver.i(66956);
        this.roleIconPicUrl = roleIconPicUrl;
        TraceWeaver.o(66956);
    }

    public void setSettleMethod(Integer settleMethod) {
        TraceWeaver.i(66982);
        this.settleMethod = settleMethod;
        TraceWeaver.o(66982);
    }

    public void setSign(String sign) {
        TraceWeaver.i(66940);
        this.sign = sign;
        TraceWeaver.o(66940);
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        TraceWeaver.i(66960);
        this.squareBgPicUrl = squareBgPicUrl;
        TraceWeaver.o(66960);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(66938);
        this.summary = summary;
        TraceWeaver.o(66938);
    }

    public void setTag(Integer tag) {
        TraceWeaver.i(66966);
        this.tag = tag;
        TraceWeaver.o(66966);
    }

    public void setTeamNum(Integer teamNum) {
        TraceWeaver.i(66986);
        this.teamNum = teamNum;
        TraceWeaver.o(66986);
    }

    public void setTeamStrategy(Integer teamStrategy) {
        TraceWeaver.i(66984);
        this.teamStrategy = teamStrategy;
        TraceWeaver.o(66984);
    }

    public void setUrl(String url) {
        TraceWeaver.i(66946);
        this.url = url;
        TraceWeaver.o(66946);
    }

    public void setVersionCode(int versionCode) {
        TraceWeaver.i(66972);
        this.versionCode = versionCode;
        TraceWeaver.o(66972);
    }

    public void setVersionName(String versionName) {
        TraceWeaver.i(66974);
        this.versionName = versionName;
        TraceWeaver.o(66974);
    }

    public void setvId(long vId) {
        TraceWeaver.i(66936);
        this.vId = vId;
        TraceWeaver.o(66936);
    }

    /**
     * The constructor sets nothing. Every reference field is null and every primitive is 0 until a
     * setter runs.
     */
    public GameInfoDtoP() {
        TraceWeaver.i(66926);
        TraceWeaver.o(66926);
    }

    /**
     * The field is read into a local before the closing TraceWeaver.o call, so that call runs
     * after the read and the value returned is the one read then.
     */
    public Long getAppId() {
        TraceWeaver.i(66929);
        Long appId = this.appId;
        TraceWeaver.o(66929);
        return appId;
    }

    public Integer getBattleMode() {
        TraceWeaver.i(66979);
        Integer battleMode = this.battleMode;
        TraceWeaver.o(66979);
        return battleMode;
    }

    public Integer getBgStyle() {
        TraceWeaver.i(66957);
        Integer bgStyle = this.bgStyle;
        TraceWeaver.o(66957);
        return bgStyle;
    }

    public String getDetailDesc() {
        TraceWeaver.i(66951);
        String detailDesc = this.detailDesc;
        TraceWeaver.o(66951);
        return detailDesc;
    }

    public String getDynamicIcon() {
        TraceWeaver.i(66995);
        String dynamicIcon = this.dynamicIcon;
        TraceWeaver.o(66995);
        return dynamicIcon;
    }

    public String getExpItemId() {
        TraceWeaver.i(66997);
        String expItemId = this.expItemId;
        TraceWeaver.o(66997);
        return expItemId;
    }

    public Long getFirstOnlineTime() {
        TraceWeaver.i(66963);
        Long firstOnlineTime = this.firstOnlineTime;
        TraceWeaver.o(66963);
        return firstOnlineTime;
    }

    public String getGameID() {
        TraceWeaver.i(66933);
        String gameID = this.gameID;
        TraceWeaver.o(66933);
        return gameID;
    }

    /**
     * Returns the stored list itself, or null if setGameTags was never called. Edits through the
     * result change this object.
     */
    public List<GameTag> getGameTags() {
        TraceWeaver.i(66977);
        List<GameTag> gameTags = this.gameTags;
        TraceWeaver.o(66977);
        return gameTags;
    }

    public String getHeaderMd5() {
        TraceWeaver.i(66943);
        String headerMd5 = this.headerMd5;
        TraceWeaver.o(66943);
        return headerMd5;
    }

    public String getIconUrl() {
        TraceWeaver.i(66947);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(66947);
        return iconUrl;
    }

    public String getIconUrlVertical() {
        TraceWeaver.i(66927);
        String iconUrlVertical = this.iconUrlVertical;
        TraceWeaver.o(66927);
        return iconUrlVertical;
    }

    public String getMd5() {
        TraceWeaver.i(66941);
        String md5 = this.md5;
        TraceWeaver.o(66941);
        return md5;
    }

    public int getMinPlatCode() {
        TraceWeaver.i(66975);
        int minPlatCode = this.minPlatCode;
        TraceWeaver.o(66975);
        return minPlatCode;
    }

    public String getName() {
        TraceWeaver.i(66931);
        String name = this.name;
        TraceWeaver.o(66931);
        return name;
    }

    public Long getOnlineCount() {
        TraceWeaver.i(66967);
        Long onlineCount = this.onlineCount;
        TraceWeaver.o(66967);
        return onlineCount;
    }

    /**
     * Because the field is primitive, this never returns null, and it returns 0 when order was
     * never set.
     */
    public long getOrder() {
        TraceWeaver.i(66969);
        long order = this.order;
        TraceWeaver.o(66969);
        return order;
    }

    public String getOrientation() {
        TraceWeaver.i(66993);
        String orientation = this.orientation;
        TraceWeaver.o(66993);
        return orientation;
    }

    public Integer getPlayType() {
        TraceWeaver.i(66953);
        Integer playType = this.playType;
        TraceWeaver.o(66953);
        return playType;
    }

    public Integer getPlayerNum() {
        TraceWeaver.i(66987);
        Integer playerNum = this.playerNum;
        TraceWeaver.o(66987);
        return playerNum;
    }

    public Integer getRankRule() {
        TraceWeaver.i(66991);
        Integer rankRule = this.rankRule;
        TraceWeaver.o(66991);
        return rankRule;
    }

    public String getRankUnit() {
        TraceWeaver.i(66989);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(66989);
        return rankUnit;
    }

    public String getRectBgPicUrl() {
        TraceWeaver.i(66961);
        String rectBgPicUrl = this.rectBgPicUrl;
        TraceWeaver.o(66961);
        return rectBgPicUrl;
    }

    public Integer getResourceType() {
        TraceWeaver.i(66949);
        Integer resourceType = this.resourceType;
        TraceWeaver.o(66949);
        return resourceType;
    }

    public String getRoleIconPicUrl() {
        TraceWeaver.i(66955);
        String roleIconPicUrl = this.roleIconPicUrl;
        TraceWeaver.o(66955);
        return roleIconPicUrl;
    }

    public Integer getSettleMethod() {
        TraceWeaver.i(66981);
        Integer settleMethod = this.settleMethod;
        TraceWeaver.o(66981);
        return settleMethod;
    }

    public String getSign() {
        TraceWeaver.i(66939);
        String sign = this.sign;
        TraceWeaver.o(66939);
        return sign;
    }

    public String getSquareBgPicUrl() {
        TraceWeaver.i(66959);
        String squareBgPicUrl = this.squareBgPicUrl;
        TraceWeaver.o(66959);
        return squareBgPicUrl;
    }

    public String getSummary() {
        TraceWeaver.i(66937);
        String summary = this.summary;
        TraceWeaver.o(66937);
        return summary;
    }

    public Integer getTag() {
        TraceWeaver.i(66965);
        Integer tag = this.tag;
        TraceWeaver.o(66965);
        return tag;
    }

    public Integer getTeamNum() {
        TraceWeaver.i(66985);
        Integer teamNum = this.teamNum;
        TraceWeaver.o(66985);
        return teamNum;
    }

    public Integer getTeamStrategy() {
        TraceWeaver.i(66983);
        Integer teamStrategy = this.teamStrategy;
        TraceWeaver.o(66983);
        return teamStrategy;
    }

    public String getUrl() {
        TraceWeaver.i(66945);
        String url = this.url;
        TraceWeaver.o(66945);
        return url;
    }

    public int getVersionCode() {
        TraceWeaver.i(66971);
        int versionCode = this.versionCode;
        TraceWeaver.o(66971);
        return versionCode;
    }

    public String getVersionName() {
        TraceWeaver.i(66973);
        String versionName = this.versionName;
        TraceWeaver.o(66973);
        return versionName;
    }

    public long getvId() {
        TraceWeaver.i(66935);
        long vId = this.vId;
        TraceWeaver.o(66935);
        return vId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66999);
        // Only name, gameID, vId, url, dynamicIcon and expItemId appear. The string fields are
        // wrapped in single quotes except expItemId. For example, with name "Go" and everything
        // else unset, the result is GameInfoDtoP{name='Go', gameID='null', vId=0, url='null',
        // dynamicIcon='null', expItemId=null}.
        String s = "GameInfoDtoP{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                ", vId=" + vId +
                ", url='" + url + '\'' +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId=" + expItemId +
                '}';
        // The closing call runs after the whole string is built and before it is returned.
        TraceWeaver.o(66999);
        return s;
    }
}
