package com.oplus.play.middleware.comp.common.view.behavior;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resid.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class ToolbarBehaviorTest {

    @Test
    public void theToolbarShowsOnceTheListHasScrolledAndHidesBackAtTheTop() {
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout header = new FrameLayout(app);
        View toolbar = new View(app);
        toolbar.setId(ViewIds.toolbar);
        toolbar.setAlpha(0);
        header.addView(toolbar);
        RecyclerView list = new RecyclerView(app);

        ToolbarBehavior behavior = new ToolbarBehavior(app, header, list);

        behavior.onScrolled(list, 0, 40);
        assertEquals(1f, toolbar.getAlpha(), 0f);
        behavior.onScrolled(list, 0, -10);
        assertEquals(1f, toolbar.getAlpha(), 0f);
        behavior.onScrolled(list, 0, -30);
        assertEquals(0f, toolbar.getAlpha(), 0f);
    }
}
