package com.oplus.play.module.im.component.view;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.stat2.StatAgentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chat's message list: a list that no blank-tap listener has been set on yet takes a touch as a plain list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BlankClickRecyclerViewTest {

    @Test
    public void aTouchBeforeAnyBlankClickListenerIsSetIsTheListsOwn() {
        BlankClickRecyclerView list = new BlankClickRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        MotionEvent down = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 10f, 10f, 0);

        // the list handles the touch (before, a null gesture detector threw here)
        assertTrue(list.onTouchEvent(down));
        down.recycle();
    }
}
