/*
 * Holds one game's identifiers, name, two icon addresses and an expItemId string for protostuff to
 * serialize under tags 1 to 6, with each accessor reading or writing its field between a matching
 * TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameIconDto {

    /**
     * appId is a primitive long, so it defaults to 0 rather than null and an unset ID cannot be
     * told apart from 0.
     */
    @Tag(value = 1)
    //游戏的应用市场 ID
    private long appId;

    @Tag(value = 2)

    //游戏包名
    private String pkgName;

    @Tag(value = 3)
    //游戏名
    private String gameName;

    @Tag(value = 4)
    //图标
    private String iconUrl;

    //灵动岛图标
    @Tag(value = 5)
    private String dynamicIcon;

    /**
     * Stored and printed as given; nothing in this class reads or checks it.
     */
    @Tag(value = 6)
    private String expItemId;

    /**
     * Takes a primitive, so callers holding a Long must unbox it first, and passing a null Long
     * throws NullPointerException.
     */
    public void setAppId(long appId) {
        TraceWeaver.i(47782);
        this.appId = appId;
        TraceWeaver.o(47782);
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(47818);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(47818);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(47826);
        this.expItemId = expItemId;
        TraceWeaver.o(47826);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(47803);
        this.gameName = gameName;
        TraceWeaver.o(47803);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(47809);
        this.iconUrl = iconUrl;
        TraceWeaver.o(47809);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(47790);
        this.pkgName = pkgName;
        TraceWeaver.o(47790);
    }

    /**
     * Leaves appId at 0 and every String field null.
     */
    public GameIconDto() {
        TraceWeaver.i(47771);
        TraceWeaver.o(47771);
    }

    public long getAppId() {
        TraceWeaver.i(47775);
        long result = appId;
        TraceWeaver.o(47775);
        return result;
    }

    public String getDynamicIcon() {
        TraceWeaver.i(47814);
        String result = dynamicIcon;
        TraceWeaver.o(47814);
        return result;
    }

    public String getExpItemId() {
        TraceWeaver.i(47822);
        String result = expItemId;
        TraceWeaver.o(47822);
        return result;
    }

    public String getGameName() {
        TraceWeaver.i(47797);
        String result = gameName;
        TraceWeaver.o(47797);
        return result;
    }

    public String getIconUrl() {
        TraceWeaver.i(47806);
        String result = iconUrl;
        TraceWeaver.o(47806);
        return result;
    }

    public String getPkgName() {
        TraceWeaver.i(47787);
        String result = pkgName;
        TraceWeaver.o(47787);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47832);
        // Quotes every value, appId included, so an unset icon prints appId='0' and null strings
        // print as 'null', e.g. GameIconDto{appId='0', pkgName='null', ...}.
        String result = "GameIconDto{" +
                "appId='" + appId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", dynamicIcon='" + dynamicIcon + '\'' +
                ", expItemId='" + expItemId + '\'' +
                '}';
        TraceWeaver.o(47832);
        return result;
    }
}
