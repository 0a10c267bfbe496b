package com.heytap.instant.game.web.proto.card;

/**
 * One tag of ActivityAreaDto. The client reads none of its fields, so it holds none; protostuff
 * skips the fields a sender puts in it.
 */
public class ActivityAreaTag {

    public ActivityAreaTag() {
    }
}
