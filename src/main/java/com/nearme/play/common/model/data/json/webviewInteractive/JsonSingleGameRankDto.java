/*
 * Gson-mapped summary of one game's rank standing: package name, display name and icons, a
 * ranking, the rank size and unit, and a list of score parameters. Its toString builds one line of
 * debug text and hands the score list to a private formatter that accepts a null list.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonSingleGameRankDto {

    @SerializedName("dynamicIcon")
    private String dynamicIcon;

    @SerializedName("expItemId")
    private String expItemId;

    @SerializedName("iconUrl")
    private String iconUrl;

    @SerializedName("name")
    private String name;

    @SerializedName("pkgName")
    private String pkgName;

    /**
     * rankSize and ranking are boxed Longs, so they stay null when absent instead of becoming 0.
     * Unbox them only after a null check.
     */
    @SerializedName("rankSize")
    private Long rankSize;

    @SerializedName("rankUnit")
    private String rankUnit;

    @SerializedName("ranking")
    private Long ranking;

    @SerializedName("scoreParam")
    private List<Integer> scoreParam;

    /**
     * Each element is followed by ", ", the last one included. So [3, 7] becomes "(3, 7, )", an
     * empty list becomes "()", and a null list returns the literal "null".
     */
    private String toScoreParamString() {
        if (scoreParam == null) {
            return "null";
        }

        StringBuilder builder = new StringBuilder("(");
        for (Integer i : scoreParam) {
            // A null element appends as "null", because StringBuilder.append(Object) writes that
            // text for null.
            builder.append(i);
            builder.append(", ");
        }
        builder.append(")");
        return builder.toString();
    }

    @Override
    public String toString() {
        // Leaves out dynamicIcon and expItemId. Other null fields print as "null" through string
        // concatenation.
        return "pkgName: " + pkgName +
                " ranking: " + ranking +
                " rankSize: " + rankSize +
                " rankUnit: " + rankUnit +
                " scoreParam: " + toScoreParamString() +
                " iconUrl: " + iconUrl +
                " name: " + name;
    }

    public String getDynamicIcon() {
        return this.dynamicIcon;
    }

    public String getExpItemId() {
        return this.expItemId;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public Long getRankSize() {
        return this.rankSize;
    }

    public String getRankUnit() {
        return this.rankUnit;
    }

    public Long getRanking() {
        return this.ranking;
    }

    public List<Integer> getScoreParam() {
        return this.scoreParam;
    }

    public void setDynamicIcon(String dynamicIcon) {
        this.dynamicIcon = dynamicIcon;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRankSize(Long rankSize) {
        this.rankSize = rankSize;
    }

    public void setRankUnit(String rankUnit) {
        this.rankUnit = rankUnit;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setScoreParam(List<Integer> scoreParam) {
        this.scoreParam = scoreParam;
    }
}
