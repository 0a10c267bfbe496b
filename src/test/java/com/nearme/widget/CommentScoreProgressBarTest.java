package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentScoreProgressBarTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoreFillsWholeItemsAndHalfItemAboveHalf() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scoreMaxProgress, "5")
                .addAttribute(R.attr.scoreProgressDrawable, "@drawable/load_error")
                .addAttribute(R.attr.scoreSecondaryDrawable, "@drawable/load_error_retry")
                .addAttribute(R.attr.scoreBackgroundDrawable, "@drawable/footer_top_line_bg")
                .build();
        CommentScoreProgressBar bar = new CommentScoreProgressBar(context, attrs);
        assertEquals(5, bar.getChildCount());

        CommentScoreProgressBar.DrawableStyle style = new CommentScoreProgressBar.DrawableStyle();
        Drawable full = new ColorDrawable(Color.GREEN);
        Drawable half = new ColorDrawable(Color.YELLOW);
        Drawable empty = new ColorDrawable(Color.GRAY);
        style.setProgressDrawable(full);
        style.setSecondaryDrawable(half);
        style.setBackgroundDrawable(empty);
        bar.setDrawableStyle(style);

        bar.setCurrentProgress(3.7f);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(full, bar.getChildAt(2).getBackground());
        assertSame(half, bar.getChildAt(3).getBackground());
        assertSame(empty, bar.getChildAt(4).getBackground());

        // a fraction of one half or less leaves the next item empty
        bar.setCurrentProgress(3.5f);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(empty, bar.getChildAt(3).getBackground());

        bar.setMaxProgress(3);
        assertEquals(3, bar.getChildCount());
    }
}
