package com.heytap.instant.game.web.proto.card;


import io.protostuff.Tag;

/**
 * A tag of a game on a card, such as its category.
 */
public class GameTagDto {

    @Tag(1)
    private long id;

    @Tag(2)
    private String name;

    public GameTagDto() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "GameTagDto{id=" + id + ", name='" + name + "'}";
    }
}
