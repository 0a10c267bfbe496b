package com.nearme.play.uiwidget.imageview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeImageViewTest {

    private static void measure(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    @Test
    public void theImageIsClippedToTheShapeInsideItsOutlineAndTheWidthFollowsTheHeight() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.qg_outside_stroke_width, "4")
                .addAttribute(R.attr.qg_outside_stroke_color, "#ff0000ff")
                .build();
        CircleImageView circle = new CircleImageView(RuntimeEnvironment.getApplication(), attrs);
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        circle.setImageDrawable(new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), red));
        measure(circle, 100);
        assertEquals(100, circle.getMeasuredWidth());
        circle.layout(0, 0, 100, 100);

        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        circle.draw(new Canvas(out));
        // inside the circle: the image; on its rim: the outline; in the corner: nothing
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(50, 8));
        assertEquals(Color.BLUE, out.getPixel(50, 1));
        assertEquals(0, Color.alpha(out.getPixel(3, 3)));

        // a hexagon is sqrt(3)/2 as wide as it is high
        HexagonImageView hexagon = new HexagonImageView(RuntimeEnvironment.getApplication());
        measure(hexagon, 100);
        assertEquals(86, hexagon.getMeasuredWidth());
    }
}
