package com.nearme.play.module.components.bean;

import java.io.Serializable;

/**
 * One sensitive permission of a game's app info: name, summary and description. Serializable
 * because the permission page receives the list as an intent extra.
 */
public class SensitivePermissionDto implements Serializable {

    private String name;
    private String summary;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
