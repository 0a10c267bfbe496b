package com.heytap.instant.game.web.proto.snippet.component.info;

import io.protostuff.Tag;

/**
 * One permission the app asks for: its name, a summary and a description. Tag numbers are a guess.
 */
public class PermissionContent {

    @Tag(1)
    private String name;

    @Tag(2)
    private String summary;

    @Tag(3)
    private String desc;

    public PermissionContent() {
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getDesc() {
        return desc;
    }
}
