// Stands in for the vendor appcompat library's ease animation interpolator (no registry serves it).
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class c_2 extends PathInterpolator {
    public c_2() {
        super(0.33f, 0f, 0.67f, 1f);
    }
}
