package com.nearme.play.common.widget.cardview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The card's background as a card view draws it: the card, its edge line and its shadow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardShadowDrawableTest {

    @Test
    public void theCardIsDrawnInsideItsShadowWithItsEdgeAndTheShadowFallsBelowIt() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardBackgroundColor, "#ff00ff00")
                .addAttribute(R.attr.cardElevation, "8px")
                .addAttribute(R.attr.cardMaxElevation, "8px")
                .addAttribute(R.attr.cardEdgeColor, "#ffff0000")
                .addAttribute(R.attr.cardEdgeWidth, "2px")
                .build();
        CustomCardView card = new CustomCardView(RuntimeEnvironment.getApplication(), attrs);
        card.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(out));

        // the card sits 8 px in from the sides and 12 px (8 x 1.5) from top and bottom
        assertEquals(Color.GREEN, out.getPixel(50, 50));
        assertEquals(Color.RED, out.getPixel(9, 50));
        assertEquals(Color.RED, out.getPixel(50, 13));
        // the shadow is shifted down: seen below the card, not at the top of the view
        int below = out.getPixel(50, 94);
        assertTrue(Color.alpha(below) > 0);
        assertEquals(0, Color.red(below) + Color.green(below) + Color.blue(below));
        assertEquals(0, Color.alpha(out.getPixel(50, 2)));
    }
}
