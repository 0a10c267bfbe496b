// Stands in for the vendor appcompat library's standard animation interpolator (no registry
// serves it): the library's ease-in-out curve.
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class AnimationInterpolator extends PathInterpolator {
    public AnimationInterpolator() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
