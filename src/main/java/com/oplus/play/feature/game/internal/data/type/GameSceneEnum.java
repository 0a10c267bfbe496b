package com.oplus.play.feature.game.internal.data.type;

/**
 * Where a game start comes from: the app's own pages, or an H5 activity page.
 */
public enum GameSceneEnum {
    NORMAL_SCENE,
    H5ACTIVITY_SCENE
}
