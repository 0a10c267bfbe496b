package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomActionBarTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backAndMenuClicksReachTheCallback() {
        CustomActionBar bar = new CustomActionBar(context);
        final boolean[] back = new boolean[1];
        final Object[] menu = new Object[2];
        bar.setClickCallback(new CustomActionBar.OperationCallback() {
            @Override
            public void onBackImgClick() {
                back[0] = true;
            }

            @Override
            public void onMenuClick(CustomActionBar.Menu m, int imgRes) {
                menu[0] = m;
                menu[1] = imgRes;
            }
        });

        bar.findViewById(R.id.iv_back).performClick();
        assertTrue(back[0]);

        bar.getMenu2().getImageView().performClick();
        assertSame(bar.getMenu2(), menu[0]);
        assertEquals(R.drawable.action_bar_menu2_icon, menu[1]);

        // the menu's badge caps its count like the red-dot view
        bar.getMenu2().setMsgVisibility(View.VISIBLE);
        bar.getMenu2().setMsgText(150);
        MsgRedTextView badge = bar.findViewById(R.id.menu2_msg);
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void opaqueBarShowsItsDividerAndClearBarDropsItsBackground() {
        CustomActionBar bar = new CustomActionBar(context);
        View divider = bar.findViewById(R.id.bottom_divider);

        bar.setActionBarAlphaState(1f);
        assertEquals(context.getColor(R.color.action_bar_bottom_divider),
                ((ColorDrawable) divider.getBackground()).getColor());
        assertEquals(context.getColor(R.color.action_bar_default_bg),
                ((ColorDrawable) bar.getBackground()).getColor());

        bar.setActionBarAlphaState(0f);
        assertNull(divider.getBackground());
        assertNull(bar.getBackground());
    }
}
