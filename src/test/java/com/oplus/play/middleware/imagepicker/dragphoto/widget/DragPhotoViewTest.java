package com.oplus.play.middleware.imagepicker.dragphoto.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DragPhotoViewTest {

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100 + toY / 2);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100 + toY);
        touch(view, MotionEvent.ACTION_UP, 100, 100 + toY);
    }

    @Test
    public void aLongPullDownExitsAShortOneSpringsBackAndATapIsATap() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DragPhotoView photo = new DragPhotoView(RuntimeEnvironment.getApplication());
        parent.addView(photo);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 2000);
        List<String> events = new ArrayList<>();
        photo.setOnTapListener(view -> events.add("tap"));
        photo.setOnExitListener((view, x, y, w, h, position) -> events.add("exit " + (int) y));

        drag(photo, 300);
        // a pull shorter than the exit distance springs back once let go
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, photo.getTranslationY(), 0.01f);
        assertEquals(1f, photo.getScaleX(), 0.01f);

        drag(photo, 800);
        assertEquals(List.of("exit 800"), events);
        assertEquals(0.6f, photo.getScaleX(), 0.01f);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(List.of("exit 800", "tap"), events);
    }
}
