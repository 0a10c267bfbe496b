package com.nearme.play.common.widget.cardview;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomCardViewTest {

    private static CustomCardView card(String cornerRadius) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cardCornerRadius, cornerRadius)
                .addAttribute(R.attr.cardElevation, "4px")
                .addAttribute(R.attr.cardMaxElevation, "4px")
                .addAttribute(R.attr.contentPadding, "10px")
                .build();
        return new CustomCardView(RuntimeEnvironment.getApplication(), attrs);
    }

    @Test
    public void contentSitsInsideTheShadowUnlessEdgePaddingIsGiven() {
        CustomCardView card = card("0px");
        // shadow of 4 px: 4 at the sides, 4 x 1.5 above and below, plus the content padding
        assertEquals(14, card.getPaddingLeft());
        assertEquals(16, card.getPaddingTop());
        assertEquals(14, card.getPaddingRight());
        assertEquals(16, card.getPaddingBottom());

        // padding set on the card is its edge padding and replaces the shadow's
        card.setPadding(2, 3, 2, 3);
        assertEquals(12, card.getPaddingLeft());
        assertEquals(13, card.getPaddingTop());
    }

    @Test
    public void roundedCornersAddPaddingAndRaiseTheMinimumSize() {
        CustomCardView card = card("20px");
        // corners kept off the content: (1 - cos 45) x 20 more on each side
        assertEquals(4 + 6 + 10, card.getPaddingLeft());
        card.setPreventCornerOverlap(false);
        assertEquals(14, card.getPaddingLeft());

        card.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        // 2 x (20 + 4 / 2) + 2 x 4 wide, 2 x (20 + 6 / 2) + 2 x 6 high
        assertEquals(52, card.getMeasuredWidth());
        assertEquals(58, card.getMeasuredHeight());
    }
}
