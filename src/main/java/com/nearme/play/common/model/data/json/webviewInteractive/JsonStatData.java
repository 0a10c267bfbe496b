/*
 * Gson-mapped statistics event: a category, a name and a string-to-string map of extra values, all
 * public fields.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JsonStatData {

    @SerializedName("category")
    public String category;

    @SerializedName("map")
    public Map<String, String> map;

    @SerializedName("name")
    public String name;
}
