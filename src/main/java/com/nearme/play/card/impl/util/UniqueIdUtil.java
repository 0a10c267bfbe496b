package com.nearme.play.card.impl.util;

import com.oplus.play.middleware.comp.common.util.IdGenerator;

/**
 * Ids that tell one play of a video from another in the play statistics.
 */
public final class UniqueIdUtil {
    private UniqueIdUtil() {
    }

    /** A new id each call (IdGenerator's random UUID without dashes). */
    public static String getUniqueId() {
        return IdGenerator.generate();
    }
}
