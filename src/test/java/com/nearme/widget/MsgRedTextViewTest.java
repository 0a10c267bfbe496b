package com.nearme.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MsgRedTextViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void badgeShowsCountAndCapsItAtNinetyNine() {
        MsgRedTextView badge = new MsgRedTextView(context);

        badge.setCount(7);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());

        badge.setCount(120);
        assertEquals("99+", badge.getText().toString());

        badge.setCount(0);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void countStylesAboveNinetyNineAndTheDot() {
        MsgRedTextView badge = new MsgRedTextView(context);

        badge.setCount(120, MsgRedTextView.COUNT_TEXT_STYLE_FULLY_DISPLAY);
        assertEquals("120", badge.getText().toString());

        badge.setCount(120, MsgRedTextView.COUNT_TEXT_STYLE_ELLIPSIS);
        assertEquals("\u2026", badge.getText().toString());

        // the dot shows without digits, whatever the count, at half the badge height
        badge.setCount(0, MsgRedTextView.COUNT_TEXT_STYLE_NO_DIGITAL);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("", badge.getText().toString());
        int dp16 = Math.round(16 * context.getResources().getDisplayMetrics().density);
        assertEquals(dp16 / 2, badge.getLayoutParams().height);
    }
}
