package com.oplus.play.middleware.comp.common.util;

/**
 * The kinds of game list whose games the voice assistant's statistics carry
 * (RalneLiaStatData's game list info, key "game_list_type").
 */
public enum RalneLiaEnum {
    ONE_CLICK_GAME("one_click_game");

    private final String type;

    RalneLiaEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
