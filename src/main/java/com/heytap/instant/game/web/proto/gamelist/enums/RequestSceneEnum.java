package com.heytap.instant.game.web.proto.gamelist.enums;

/**
 * Scene a game list is asked for, sent as the sceneId parameter. The number is a guess.
 */
public enum RequestSceneEnum {

    RANDOM_PLAY(1);

    private final int sceneId;

    RequestSceneEnum(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneId() {
        return sceneId;
    }
}
