package com.oplus.play.standalone.uiwidget.imageview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeImageViewTest {

    private static Bitmap render(ShapeImageView view, int width, int height) {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), red));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aCircleViewIsSquareAndShowsItsImageInsideTheCircleWithinItsStroke() {
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
        view.setOutsideStrokeColor(Color.BLUE);
        view.setOutsideStrokeWidth(8);

        Bitmap drawn = render(view, 300, 100);

        // the width follows the height
        assertEquals(100, drawn.getWidth());
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
        assertEquals(Color.BLUE, drawn.getPixel(50, 2));
    }

    @Test
    public void aRoundRectViewShowsItsWholeStrokeInsideTheViewAndItsImageInsideTheStroke() {
        RoundRectImageView view = new RoundRectImageView(RuntimeEnvironment.getApplication());
        view.setOutsideStrokeColor(Color.BLUE);
        view.setOutsideStrokeWidth(8);

        Bitmap drawn = render(view, 100, 60);

        assertEquals(100, drawn.getWidth());
        assertEquals(Color.RED, drawn.getPixel(50, 30));
        assertEquals(Color.BLUE, drawn.getPixel(50, 3));
        assertEquals(Color.BLUE, drawn.getPixel(50, 6));
    }

    @Test
    public void aWideImageIsCroppedToItsCentreNotSqueezed() {
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
        // green, red, red, green: the middle half is what a centre-crop into a square shows
        Bitmap wide = Bitmap.createBitmap(4, 1, Bitmap.Config.ARGB_8888);
        wide.setPixel(0, 0, Color.GREEN);
        wide.setPixel(1, 0, Color.RED);
        wide.setPixel(2, 0, Color.RED);
        wide.setPixel(3, 0, Color.GREEN);
        view.setImageDrawable(new BitmapDrawable(view.getResources(), wide));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        assertEquals(Color.RED, drawn.getPixel(15, 50));
        assertEquals(Color.RED, drawn.getPixel(85, 50));
    }

    @Test
    public void aHexagonViewIsNarrowerThanHighAndLeavesItsCornersEmpty() {
        Bitmap drawn = render(new HexagonImageView(RuntimeEnvironment.getApplication()), 300, 100);

        assertEquals(86, drawn.getWidth());
        assertEquals(Color.RED, drawn.getPixel(43, 50));
        assertEquals(0, Color.alpha(drawn.getPixel(2, 2)));
        assertEquals(0, Color.alpha(drawn.getPixel(83, 97)));
    }
}
