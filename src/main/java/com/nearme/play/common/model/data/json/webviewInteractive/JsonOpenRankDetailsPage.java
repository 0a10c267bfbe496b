/*
 * Gson-mapped holder of a single public package-name field, read directly without accessors.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonOpenRankDetailsPage {

    @SerializedName("pkgName")
    public String pkgName;
}
