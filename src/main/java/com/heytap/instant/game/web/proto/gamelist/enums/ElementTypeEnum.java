package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * Kind of a page Element, carried as its int type: a banner, a rank list, a four-game card, a
 * sliding game card, an H5 page or a topic banner. The wire numbers 1 to 6 in this order are a
 * guess.
 */
public enum ElementTypeEnum {

    BANNER(1),
    RANK(2),
    FOUREGAMECARD(3),
    SLIDECARD(4),
    H5(5),
    TOPICBANNER(6);

    private final int type;

    ElementTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
