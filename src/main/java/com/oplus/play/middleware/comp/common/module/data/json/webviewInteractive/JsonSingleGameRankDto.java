/*
 * Holds one game's ranking entry, with Gson annotations binding each field to a JSON key. Values
 * pass in and out only through plain getters and setters that do no checks, so any field whose key
 * is absent stays null. toString builds a one-line log text and hands the score list to
 * toScoreParamString for formatting.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonSingleGameRankDto {

    @SerializedName("dynamicIcon")
    private String dynamicIcon; // 动态icon

    @SerializedName("expItemId")
    private String expItemId; // 排行榜实验ID

    @SerializedName("pkgName")
    private String pkgName;

    @SerializedName("ranking")
    private Long ranking; // 当前玩家的区域内排名

    @SerializedName("rankSize")
    private Long rankSize; // 若排行榜可显示总人数则此字段有值

    @SerializedName("rankUnit")
    private String rankUnit;

    @SerializedName("scoreParam")
    private List<Integer> scoreParam; // 和“用户游戏内玩家信息”中的“scoreParam”字段格式一致

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("name")
    private String name; // 游戏名

    /**
     * Wraps scoreParam in parentheses and appends ", " after every value, the last one included.
     * So [3, 5] gives "(3, 5, )" and an empty list gives "()". A null list yields the text null
     * rather than a null reference, so the concatenation in toString always has a string to join.
     */
    private String toScoreParamString() {
        if (scoreParam != null) {
            StringBuilder prettyPrint = new StringBuilder("(");

            for (Integer i : scoreParam) {
                prettyPrint.append(i);
                prettyPrint.append(", ");
            }
            prettyPrint.append(")");
            return prettyPrint.toString();
        }
        return "null";
    }

    public JsonSingleGameRankDto() {
    }

    public String getDynamicIcon() {
        return dynamicIcon;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Long getRanking() {
        return ranking;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public Long getRankSize() {
        return rankSize;
    }

    public void setRankSize(Long rankSize) {
        this.rankSize = rankSize;
    }

    public String getRankUnit() {
        return rankUnit;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public List<Integer> getScoreParam() {
        return scoreParam;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists pkgName, ranking, rankSize, rankUnit, scoreParam, iconUrl and name; dynamicIcon
        // and expItemId are not printed. Null boxed fields appear as null through string
        // concatenation.
        return "pkgName: " + pkgName + " ranking: " + ranking + " rankSize: " + rankSize
                + " rankUnit: " + rankUnit + " scoreParam: " + toScoreParamString()
                + " iconUrl: " + iconUrl + " name: " + name;
    }
}
