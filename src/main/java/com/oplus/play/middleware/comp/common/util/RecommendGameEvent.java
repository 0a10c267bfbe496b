package com.oplus.play.middleware.comp.common.util;

/**
 * Whether BaseApp scales every Resources lookup so that 360 density units span the screen's
 * shorter side (off unless switched on).
 */
public class RecommendGameEvent {

    public static boolean densityAdaptEnabled = false;
}
