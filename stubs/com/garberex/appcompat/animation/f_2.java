// Stands in for the vendor appcompat library's move-ease animation interpolator (no registry serves it).
package com.garberex.appcompat.animation;

import android.view.animation.PathInterpolator;

public class f_2 extends PathInterpolator {
    public f_2() {
        super(0.3f, 0f, 0.1f, 1f);
    }
}
