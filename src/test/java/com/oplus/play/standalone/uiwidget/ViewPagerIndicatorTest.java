package com.oplus.play.standalone.uiwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerIndicatorTest {

    @Test
    public void oneDotPerItemIsDrawnAndTheSelectedOneStandsOut() {
        ViewPagerIndicator indicator = new ViewPagerIndicator(RuntimeEnvironment.getApplication());
        indicator.setRadius(5);
        indicator.setPadding(21);
        indicator.setItemCount(3);
        indicator.setPosition(1);
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // padding + count * (diameter + padding) wide, a dot and a padding each side high
        assertEquals(21 + 3 * 31, indicator.getMeasuredWidth());
        assertEquals(52, indicator.getMeasuredHeight());
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(indicator.getMeasuredWidth(), indicator.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(drawn));

        assertEquals(Color.parseColor("#ffbcbcbc"), drawn.getPixel(26, 26));
        assertEquals(Color.parseColor("#ffffd548"), drawn.getPixel(57, 26));
        assertEquals(Color.parseColor("#ffbcbcbc"), drawn.getPixel(88, 26));
        assertEquals(0, Color.alpha(drawn.getPixel(41, 26)));
    }

    @Test
    public void aWiderPaddingSetOnAShownIndicatorWidensIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        ViewPagerIndicator indicator = new ViewPagerIndicator(activity);
        indicator.setRadius(5);
        indicator.setPadding(10);
        indicator.setItemCount(3);
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10 + 3 * 20, indicator.getWidth());

        indicator.setPadding(21);
        shadowOf(Looper.getMainLooper()).idle();
        // the view grows to hold the wider row, so the last dot is not cut off
        assertEquals(21 + 3 * 31, indicator.getWidth());
        assertEquals(52, indicator.getHeight());
    }
}
