package com.oplus.play.standalone.uiwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleSweepProgressViewTest {

    private static Bitmap render(float progress) {
        CircleSweepProgressView view = new CircleSweepProgressView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setProgress(progress);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void elapsedSectorIsClearedAndTheRestDarkened() {
        Bitmap bitmap = render(25);
        // inside the mask, outside the ring: dark
        assertTrue(Color.alpha(bitmap.getPixel(10, 50)) > 0);
        // the ring between outer and inner circle is clear
        assertEquals(0, Color.alpha(bitmap.getPixel(50, 19)));
        // the first quarter clockwise from 12 o'clock has elapsed: clear; the opposite quarter is dark
        assertEquals(0, Color.alpha(bitmap.getPixel(60, 40)));
        assertTrue(Color.alpha(bitmap.getPixel(40, 60)) > 0);
    }

    @Test
    public void progressAboveTheRangeIsClampedToDoneAndDrawsNothing() {
        Bitmap bitmap = render(150);
        assertEquals(0, Color.alpha(bitmap.getPixel(10, 50)));
        assertEquals(0, Color.alpha(bitmap.getPixel(40, 60)));
    }
}
