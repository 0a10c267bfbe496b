// Stands in for the vendor animation library's composition cache (com.oplus.anim.f0_2), which no registry
// serves: i(context) drops the cached animations, as Lottie's LottieCompositionFactory.clearCache does.
package com.oplus.anim;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

public class f0_2 {
    public static void i(Context context) {
        LottieCompositionFactory.clearCache(context);
    }
}
