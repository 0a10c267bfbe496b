/*
 * Gson-mapped record of a package name, a process id and a free-form stats value.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

public class JsonGetAppStatus {

    @SerializedName("packageName")
    private String packageName;

    /**
     * An absent "pid" key leaves this at 0.
     */
    @SerializedName("pid")
    private int pid;

    /**
     * Typed as Object, so Gson builds whatever JSON shape arrives: a map for an object, a list for
     * an array, a Double for any number, or a String or Boolean otherwise.
     */
    @SerializedName("stats")
    private Object stats;

    public String getPackageName() {
        return this.packageName;
    }

    public int getPid() {
        return this.pid;
    }

    public Object getStats() {
        return this.stats;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setStats(Object stats) {
        this.stats = stats;
    }
}
