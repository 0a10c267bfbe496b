package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.banner.COUIBanner;

/**
 * The cards' auto-looping banner: the UI library's banner as the card layouts name it.
 */
public class QgBanner extends COUIBanner {

    public QgBanner(Context context) {
        super(context);
    }

    public QgBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
