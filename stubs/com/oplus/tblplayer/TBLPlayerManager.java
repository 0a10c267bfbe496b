package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;

/**
 * Stands in for the vendor video player's entry point (no registry serves the player): initGlobals
 * takes the process-wide settings and, with pre-caching on, makes the pre-cache folder.
 */
public class TBLPlayerManager {

    public static void initGlobals(Context context, GlobalsConfig config) {
        if (config.preCacheEnable && config.preCacheDir != null) {
            new File(config.preCacheDir).mkdirs();
        }
    }
}
