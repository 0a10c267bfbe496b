package com.nearme.play.sdk.game.toolbar;

/**
 * Extra content a toolbar dialog may carry (DialogDataWrapper.setExtra); nothing in the app sets
 * one, so the menu dialog shows none.
 */
public class DialogExtra {
}
