package com.heytap.instant.game.web.proto.snippet.component.slidings;

import io.protostuff.Tag;

/**
 * One picture or video of the sliding row, with its cover and the direction (orientation) of each.
 * Tag numbers are a guess.
 */
public class VisibleMedia {

    @Tag(1)
    private Integer type;

    @Tag(2)
    private String url;

    @Tag(3)
    private Integer direction;

    @Tag(4)
    private String coverUrl;

    @Tag(5)
    private Integer coverUrlDirection;

    public VisibleMedia() {
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Integer getDirection() {
        return direction;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Integer getCoverUrlDirection() {
        return coverUrlDirection;
    }
}
