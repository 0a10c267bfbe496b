package com.oplus.play.middleware.comp.common.feature.apkdownload.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomSnackBarTest {

    @Test
    public void aSnackBarShowsItsContentAtTheBottomOfTheScreenAndLeavesAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        activity.setContentView(screen);
        TextView content = new TextView(activity);
        content.setText("installed");
        int[] dismissed = {0};

        CustomSnackBar bar = CustomSnackBar.make(screen, content, 3000, 24);
        bar.setDismissWithAnim(false);
        bar.setOnDismissCallback(() -> dismissed[0]++);
        bar.show();

        // it goes into the activity's content frame, holding the given view, 24 px above the bottom
        ViewGroup parent = (ViewGroup) bar.getParent();
        assertEquals(android.R.id.content, parent.getId());
        assertSame(content, bar.getChildAt(0));
        assertEquals(24, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin);
        assertTrue(bar.isSnackBarShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, dismissed[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, dismissed[0]);
        assertFalse(bar.isSnackBarShowing());
    }

    @Test
    public void aSnackBarBuiltInCodeStartsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CustomSnackBar bar = new CustomSnackBar(activity);

        assertFalse(bar.isSnackBarShowing());
    }
}
