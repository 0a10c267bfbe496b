// Stands in for the vendor's EffectiveAnimationView (com.oplus.anim), which no registry serves: a
// Lottie-style animation view, here Lottie's LottieAnimationView under the vendor's short member
// names (v = play, t = resume, u = pause, i = cancel, o = is animating).
package com.oplus.anim;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class EffectiveAnimationView extends LottieAnimationView {
    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void v() {
        playAnimation();
    }

    public void t() {
        resumeAnimation();
    }

    public void u() {
        pauseAnimation();
    }

    public void i() {
        cancelAnimation();
    }

    public boolean o() {
        return isAnimating();
    }
}
