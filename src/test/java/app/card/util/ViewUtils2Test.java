package app.card.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewUtils2Test {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pressShrinksTheViewAndReleaseRestoresIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 800, 800);
        view.setClickable(true);
        ViewUtils2.setPressFeedback(view, view, false);

        touch(view, MotionEvent.ACTION_DOWN);
        assertTrue(view.getScaleX() < 1f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0f);

        touch(view, MotionEvent.ACTION_UP);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
    }
}
