/*
 * Gson-mapped request that carries a URL, a title and a flag for opening the URL in the default
 * browser.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonOpenUrl {
    /**
     * Boxed Boolean, so three states arrive: true, false, or null when the key is absent. Check
     * for null before unboxing, or a NullPointerException follows.
     */
    @SerializedName("openWithDefaultBrowser")
    private Boolean openWithDefaultBrowser;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public Boolean getOpenWithDefaultBrowser() {
        return openWithDefaultBrowser;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setOpenWithDefaultBrowser(Boolean openWithDefaultBrowser) {
        this.openWithDefaultBrowser = openWithDefaultBrowser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
