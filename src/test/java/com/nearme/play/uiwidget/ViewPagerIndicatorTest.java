package com.nearme.play.uiwidget;

import static org.junit.Assert.assertEquals;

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
public class ViewPagerIndicatorTest {

    @Test
    public void oneDotPerPageWithTheCurrentPageHighlighted() {
        ViewPagerIndicator indicator = new ViewPagerIndicator(RuntimeEnvironment.getApplication());
        indicator.setItemCount(3);
        indicator.setPadding(10);
        indicator.setRadius(5);
        indicator.setPosition(1);
        indicator.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // a gap before each dot and one more at the end, a gap above and below
        assertEquals(10 + 3 * (10 + 10), indicator.getMeasuredWidth());
        assertEquals(10 * 2 + 10, indicator.getMeasuredHeight());
        indicator.layout(0, 0, indicator.getMeasuredWidth(), indicator.getMeasuredHeight());

        Bitmap out = Bitmap.createBitmap(indicator.getMeasuredWidth(), indicator.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(out));
        int grey = Color.parseColor("#ffbcbcbc");
        int yellow = Color.parseColor("#ffffd548");
        assertEquals(grey, out.getPixel(15, 15));
        assertEquals(yellow, out.getPixel(35, 15));
        assertEquals(grey, out.getPixel(55, 15));
        assertEquals(0, Color.alpha(out.getPixel(25, 15)));
    }
}
