package com.nearme.player.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The subtitle line over the video: white text with a dark shadow at the bottom centre, in the
 * default caption style and size.
 */
public class SubtitleView extends AppCompatTextView {
    /** Default caption text size (sp). */
    public static final float DEFAULT_TEXT_SIZE_SP = 16f;

    public SubtitleView(Context context) {
        this(context, null);
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /** The default caption style: white text with a dark shadow. */
    public void setUserDefaultStyle() {
        setTextColor(Color.WHITE);
        setShadowLayer(2f, 0f, 1f, Color.BLACK);
    }

    public void setUserDefaultTextSize() {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
    }
}
