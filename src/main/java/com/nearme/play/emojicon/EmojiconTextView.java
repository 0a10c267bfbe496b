package com.nearme.play.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for text that may hold emoji (message titles and contents); the emoji are drawn with
 * the system's emoji glyphs.
 */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether emoji are drawn with the system's glyphs; this view has no emoji images of its own,
     * so it draws them with the system's glyphs either way.
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
