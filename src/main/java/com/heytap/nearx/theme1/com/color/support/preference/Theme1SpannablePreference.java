/*
 * Preference whose summary can hold tappable links. On each bind it makes the summary's highlight
 * transparent and hands link taps to LinkMovementMethod. It also adds a touch listener that shows
 * a pressed state only for a press landing strictly inside the current text selection. The
 * listener returns false in every case, so the TextView's own touch handling and the movement
 * method still receive every event. Theme1Preference has the same summary handling behind its
 * summaryLinkEnabled flag; here it is always applied.
 */
package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.preference.Preference;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 带有link的摘要Item<br>
 */

public class Theme1SpannablePreference extends Preference {
    public Theme1SpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Theme1SpannablePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        // Rebinding a recycled row replaces the previous touch listener rather than adding
        // another.
        final TextView textView = (TextView) view.findViewById(android.R.id.summary);
        if (textView != null) {
            //去掉highlight color
            textView.setHighlightColor(this.getContext().getResources().getColor(android.R.color.transparent));
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            textView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getActionMasked();
                    int selectionStart = textView.getSelectionStart();
                    int selectionEnd = textView.getSelectionEnd();

                    float x = event.getX();
                    float y = event.getY();
                    int selectionOffset = textView.getOffsetForPosition(x, y);

                    // Example: with a selection from 3 to 8, touch offsets 4 to 7 qualify, while
                    // 3, 8, or any offset when nothing is selected, do not.
                    boolean disallowIntercept = (selectionStart != selectionEnd) && (selectionOffset > selectionStart) && (selectionOffset < selectionEnd);

                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // 只有按在选中文本内才显示按下状态
                            if (!disallowIntercept) {
                                return false;
                            }
                            textView.setPressed(true);

                            textView.invalidate();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            textView.setPressed(false);
                            // The pressed state is cleared at once on release or cancel, with the
                            // redraw posted 70 ms later.
                            textView.postInvalidateDelayed(70);
                            break;
                    }
                    return false;
                }
            });

        }
    }

}
