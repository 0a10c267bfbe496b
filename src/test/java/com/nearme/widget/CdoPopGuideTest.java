package com.nearme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nearme.play.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CdoPopGuideTest {

    @Test
    public void closingTheGuideHidesItAndTellsTheListener() {
        CdoPopGuide guide = new CdoPopGuide(RuntimeEnvironment.getApplication());
        guide.setArrowBottom(true);
        assertEquals(View.GONE, guide.findViewById(R.id.pop_guide_arrow_top).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.pop_guide_arrow_bottom).getVisibility());

        final boolean[] closed = new boolean[1];
        guide.setGuideClickListener(() -> closed[0] = true);
        guide.findViewById(R.id.pop_guide_close).performClick();

        assertTrue(closed[0]);
        assertEquals(View.GONE, guide.getVisibility());
    }
}
