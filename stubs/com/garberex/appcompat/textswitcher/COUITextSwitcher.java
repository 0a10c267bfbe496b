// Stands in for the vendor UI library's COUITextSwitcher (com.garberex.appcompat), which no registry
// serves: a TextSwitcher that is its own view factory (subclasses build the text views in makeView)
// and rolls new text in from below (direction 0) or from above (any other direction).
package com.garberex.appcompat.textswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

public abstract class COUITextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final long DURATION = 300L;

    public COUITextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setAnimDirection(0);
    }

    public void setAnimDirection(int direction) {
        float from = direction == 0 ? 1f : -1f;
        setInAnimation(slide(from, 0f));
        setOutAnimation(slide(0f, -from));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
