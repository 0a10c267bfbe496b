/*
 * Multi-autocomplete text view that passes its content to BasePresenter.applyEmojis on every text
 * change, together with an emoji size, alignment, cached raw text size and system-default flag.
 * The XML constructors read these from ResponseCallback.EMOJICON_ATTRS and then re-set the text so
 * current content is processed with them; the plain constructor only takes both sizes from the
 * current text size.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.dalreren.perftest.trace.TraceWeaver;

import resources.BasePresenter;
import resources.ResponseCallback;

/**
 * @Description 带有 Emojis 表情的 AutoCompleteTextView
 */
public class EmojiconMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    /**
     * These hold zero or false until a constructor sets them; the one-argument constructor leaves
     * emojiAlignment at 0.
     */
    private boolean useSystemDefault = false;
    private int emojiconSize;
    private int emojiAlignment;
    private int textSize;

    public EmojiconMultiAutoCompleteTextView(Context context) {
        super(context);
        TraceWeaver.i(96560);
        emojiconSize = (int) getTextSize();
        textSize = (int) getTextSize();
        TraceWeaver.o(96560);
    }

    public EmojiconMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(96561);
        initAttributes(attrs);
        TraceWeaver.o(96561);
    }

    public EmojiconMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TraceWeaver.i(96562);
        initAttributes(attrs);
        TraceWeaver.o(96562);
    }


    private void initAttributes(AttributeSet attrs) {
        TraceWeaver.i(96563);
        // Absent attributes default to the current text size, ImageSpan.ALIGN_BASELINE and false;
        // the float size is truncated, so 36.8 px becomes 36.
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResponseCallback.EMOJICON_ATTRS);
        emojiconSize = (int) a.getDimension(ResponseCallback.EMOJICON_SIZE, getTextSize());
        emojiAlignment = a.getInt(ResponseCallback.EMOJI_ALIGNMENT, ImageSpan.ALIGN_BASELINE);
        useSystemDefault = a.getBoolean(ResponseCallback.USE_SYSTEM_DEFAULT, false);
        a.recycle();
        // cache raw text size here
        textSize = (int) getTextSize();
        // Re-setting the text triggers onTextChanged, so any text applied during the superclass
        // constructor is processed again with the settings read above.
        setText(getText());
        TraceWeaver.o(96563);
    }

    private void updateEmojis() {
        TraceWeaver.i(96567);
        BasePresenter.applyEmojis(getContext(), getText(), emojiconSize, emojiAlignment, textSize,
            useSystemDefault);
        TraceWeaver.o(96567);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Runs on every edit, including each setText call, and sends the whole current text rather
        // than only the changed range.
        TraceWeaver.i(96565);
        updateEmojis();
        TraceWeaver.o(96565);
    }

}
