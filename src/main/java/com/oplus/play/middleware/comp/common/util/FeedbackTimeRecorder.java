package com.oplus.play.middleware.comp.common.util;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Times the last game session: started when a game is opened, stopped when the player comes back.
 * The recommend and recent-play prompts shown on return ask how long that session lasted.
 */
public class FeedbackTimeRecorder {

    private static final FeedbackTimeRecorder INSTANCE = new FeedbackTimeRecorder();

    private long startTime;
    private long elapsedMillis;
    private GameInfo gameInfo;

    public static FeedbackTimeRecorder obtain() {
        return INSTANCE;
    }

    /** A game session begins; an earlier unfinished session is dropped. */
    public synchronized void start() {
        startTime = System.currentTimeMillis();
        elapsedMillis = 0;
    }

    /** A session of the given game begins; the feedback dialog asks about that game. */
    public synchronized void start(GameInfo game) {
        start();
        gameInfo = game;
    }

    /** The game of the last session started with one, null before any. */
    public synchronized GameInfo getGameInfo() {
        return gameInfo;
    }

    /** The session ends; nothing happens when none was started. */
    public synchronized void stop() {
        if (startTime == 0) {
            return;
        }
        elapsedMillis = System.currentTimeMillis() - startTime;
        startTime = 0;
    }

    /** Whole seconds of the last finished session, 0 before any. */
    public synchronized long getElapsedSeconds() {
        return elapsedMillis / 1000;
    }
}
