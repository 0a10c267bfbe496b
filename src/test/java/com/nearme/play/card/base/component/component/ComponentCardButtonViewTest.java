package com.nearme.play.card.base.component.component;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentCardButtonViewTest {

    @Test
    public void buttonTypeSetsVisibilityAndFill() {
        Context context = RuntimeEnvironment.getApplication();
        ComponentCardButtonView button = new ComponentCardButtonView(context);

        button.setBtnType(0);
        assertEquals(View.GONE, button.getVisibility());

        button.setBtnType(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        GradientDrawable fill = (GradientDrawable) button.getBackground();
        assertEquals(context.getResources().getColor(R.color.common_small_button_bg),
                fill.getColor().getDefaultColor());
    }
}
