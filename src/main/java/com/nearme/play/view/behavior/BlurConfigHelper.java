/*
 * Two shared, prebuilt blur configurations with the same down-sample, radius and iteration
 * settings; they differ only in overlay color, whose top byte is lower in the alpha variant.
 */
package com.nearme.play.view.behavior;

import rw.BlurConfig;

public class BlurConfigHelper {

    public static BlurConfig sBlurConfigNoAlpha = new BlurConfig.Builder()
            .setDownSample(5)
            .setOverlayColor(0xFFFFFFFF)
            .setRadius(12)
            .setIterations(2)
            .build();

    public static BlurConfig sBlurConfigAlpha = new BlurConfig.Builder()
            .setDownSample(5)
            .setOverlayColor(0xD6FFFFFF)
            .setRadius(12)
            .setIterations(2)
            .build();
}
