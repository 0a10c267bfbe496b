package com.oplus.play.middleware.comp.common.util;

import java.util.UUID;

import app.card3.SceneSession;

/**
 * Ids for requests, traces and clicks (a new one each call), and the session ids that stay the
 * same while the process or the scene lasts.
 */
public class IdGenerator {

    private static final String SESSION_ID = generate();

    /** A new random id: 32 hex characters. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String nextId() {
        return generate();
    }

    public static String newTraceId() {
        return generate();
    }

    public static String generateId() {
        return generate();
    }

    /** The id of this run of the app, shared with web pages for their reports. */
    public static String sessionId() {
        return SESSION_ID;
    }

    /** The scene session id that the game detail page starts. */
    public static String getSceneSessionId() {
        return SceneSession.getInstance().getSessionId();
    }
}
