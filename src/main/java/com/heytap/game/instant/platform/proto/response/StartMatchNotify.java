package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * Notice (message 11059) that matching has started, naming the match. matchId takes tag 2 as in
 * CancelMatchNotify (pkgName 1, matchId 2); that numbering is a guess.
 */
public class StartMatchNotify {

    @Tag(2)
    private String matchId;

    public StartMatchNotify() {
    }

    public String getMatchId() {
        return matchId;
    }

    @Override
    public String toString() {
        return "StartMatchNotify{" + "matchId='" + matchId + "'" + "}";
    }
}
