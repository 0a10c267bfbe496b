package com.nearme.play.card.impl.util;

import java.util.UUID;

/**
 * Ids that tell one play of a video from another in the play statistics.
 */
public final class UniqueIdUtil {
    private UniqueIdUtil() {
    }

    /** A new id each call (a random UUID without dashes). */
    public static String getUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
