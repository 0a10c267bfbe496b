package com.heytap.game.instant.platform.proto.response;

/**
 * Notice (message 11060) that matching failed. The client only logs its arrival, so no field of it
 * is read; protostuff skips whatever fields the server sends.
 */
public class MatchError {

    public MatchError() {
    }
}
