package com.nearme.play.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-line text that shows a list of texts in turn (the battle loading screen's tips): each
 * text stays for a while, then the next one rolls in from below; the list starts over at its end.
 * It switches only while attached to a window.
 */
public class VerticalSwitchTextView extends AppCompatTextView {

    private static final long SHOW_MILLIS = 3000L;
    private static final long ROLL_MILLIS = 300L;

    private final List<String> contents = new ArrayList<>();
    private int index;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext();
        }
    };

    public VerticalSwitchTextView(Context context) {
        this(context, null);
    }

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Shows the first text at once and the others in turn; an empty or null list clears the text.
     */
    public void setTextContent(List<String> texts) {
        removeCallbacks(switchTask);
        contents.clear();
        if (texts != null) {
            contents.addAll(texts);
        }
        index = 0;
        setText(contents.isEmpty() ? "" : contents.get(0));
        scheduleNext();
    }

    private void scheduleNext() {
        if (contents.size() > 1 && isAttachedToWindow()) {
            postDelayed(switchTask, SHOW_MILLIS);
        }
    }

    private void showNext() {
        if (contents.size() < 2) {
            return;
        }
        index = (index + 1) % contents.size();
        setText(contents.get(index));
        setTranslationY(getHeight());
        animate().translationY(0f).setDuration(ROLL_MILLIS).start();
        scheduleNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(switchTask);
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }
}
