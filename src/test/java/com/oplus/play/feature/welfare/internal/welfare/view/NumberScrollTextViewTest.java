package com.oplus.play.feature.welfare.internal.welfare.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberScrollTextViewTest {

    private static String shown(NumberScrollTextView view) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            DigitScrollView digit = (DigitScrollView) view.getChildAt(i);
            TextView text = (TextView) digit.getChildAt(0);
            digits.append(text.getText().toString().split("\n")[0]);
        }
        return digits.toString();
    }

    @Test
    public void showsTheCoinCountOneViewPerDigit() {
        NumberScrollTextView view = new NumberScrollTextView(RuntimeEnvironment.getApplication());
        view.setNumber(120L);
        assertEquals("120", shown(view));
    }

    @Test
    public void aSmallerCountDropsDigitsAndANegativeOneShowsZero() {
        NumberScrollTextView view = new NumberScrollTextView(RuntimeEnvironment.getApplication());
        view.setNumber(1205L);
        view.setNumber(37L);
        assertEquals("37", shown(view));
        view.setNumber(-4L);
        assertEquals("0", shown(view));
    }

    @Test
    public void aCountChangedAgainWhileRollingEndsOnTheLatestCount() {
        NumberScrollTextView view = new NumberScrollTextView(RuntimeEnvironment.getApplication());
        view.setNumber(10L);
        view.setNumber(12L);
        view.setNumber(15L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15", shown(view));
    }
}
