package com.oplus.play.standalone.uiwidget;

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
}
