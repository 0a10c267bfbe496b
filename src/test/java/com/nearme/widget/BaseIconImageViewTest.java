package com.nearme.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import com.nearme.play.R;

import appcontext.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class BaseIconImageViewTest {

    @Test
    public void placeholderFollowsTheIconSizeCorner() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);

        // the standard 80dp icon (240 px here) takes the standard corner's placeholder
        BaseIconImageView standard = new BaseIconImageView(context);
        standard.setLayoutParams(new ViewGroup.LayoutParams(240, 240));
        assertEquals(R.drawable.icon_default_radius_240, standard.getDefaultResourceId());

        // a smaller icon scales the corner with its height
        BaseIconImageView small = new BaseIconImageView(context);
        small.setLayoutParams(new ViewGroup.LayoutParams(192, 192));
        assertEquals(R.drawable.icon_default_radius_192, small.getDefaultResourceId());

        BaseIconImageView square = new BaseIconImageView(context);
        square.setCornerRadius(0);
        assertEquals(R.drawable.icon_default_no_corner, square.getDefaultResourceId());
    }
}
