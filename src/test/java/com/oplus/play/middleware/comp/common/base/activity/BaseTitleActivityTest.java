package com.oplus.play.middleware.comp.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resid.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    @Test
    public void pageSitsUnderTitleBarAndBackFinishes() {
        BaseTitleActivity activity = Robolectric.buildActivity(BaseTitleActivity.class).create().get();
        View page = new View(activity);
        activity.setContentView(page);
        activity.setTitle("Games");

        ViewGroup container = activity.findViewById(ViewIds.contentContainer);
        assertSame(page, container.getChildAt(0));
        assertEquals("Games", ((TextView) activity.findViewById(ViewIds.titleText)).getText().toString());

        activity.findViewById(ViewIds.backText).performClick();
        assertTrue(activity.isFinishing());
    }
}
