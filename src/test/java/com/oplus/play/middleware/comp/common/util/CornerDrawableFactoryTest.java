package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CornerDrawableFactoryTest {

    @Test
    public void theTopCornersTakeTheFirstRadiusAndTheBottomOnesTheSecondInTheColour() {
        StateListDrawable drawable = (StateListDrawable) CornerDrawableFactory.INSTANCE.createTwoRadiusDrawable(4f, 9f, Color.RED);
        GradientDrawable shape = (GradientDrawable) drawable.getStateDrawable(0);

        assertArrayEquals(new float[]{4, 4, 4, 4, 9, 9, 9, 9}, shape.getCornerRadii(), 0f);
        assertEquals(Color.RED, shape.getColor().getDefaultColor());
    }
}
