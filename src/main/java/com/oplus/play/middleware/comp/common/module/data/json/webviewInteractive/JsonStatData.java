/*
 * Carries a statistics event as a category, a name and a map of string attributes, each bound to a
 * JSON key.
 */
package com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class JsonStatData {
    @SerializedName("category")
    public String category;
    @SerializedName("name")
    public String name;
    @SerializedName("map")
    public Map<String, String> map;
}
