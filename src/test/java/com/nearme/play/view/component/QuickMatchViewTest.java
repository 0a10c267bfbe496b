package com.nearme.play.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.flags.EmptyMarker;

@RunWith(RobolectricTestRunner.class)
public class QuickMatchViewTest {

    public static class Listener {
        int rings;

        @Subscribe
        public void onRingGone(EmptyMarker marker) {
            rings++;
        }
    }

    @Test
    public void aWaveGrowsOutwardsWhileMatchingAndIsDroppedAtTheEdge() {
        QuickMatchView view = new QuickMatchView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        Listener listener = new Listener();
        EventBus2.register(listener);
        try {
            view.addWave();
            view.start();
            assertTrue(view.isMatching());
            // the ring grows 3 px a frame from the 50 px image radius to the 300 px edge
            for (int frame = 0; frame < 83; frame++) {
                view.draw(canvas);
            }
            assertEquals(0, listener.rings);
            view.draw(canvas);
            view.draw(canvas);
            assertEquals(1, listener.rings);
            view.stop();
            assertFalse(view.isMatching());
        } finally {
            EventBus2.unregister(listener);
        }
    }

    @Test
    public void aWaveIsDroppedAtAnEdgeItsStepsDoNotMeetExactly() {
        QuickMatchView view = new QuickMatchView(RuntimeEnvironment.getApplication());
        view.setMaxRadius(310);
        view.layout(0, 0, 620, 620);
        Canvas canvas = new Canvas(Bitmap.createBitmap(620, 620, Bitmap.Config.ARGB_8888));
        Listener listener = new Listener();
        EventBus2.register(listener);
        try {
            view.addWave();
            view.start();
            // 3 px a frame from the 50 px image radius: the ring passes the 310 px edge within 90 frames
            for (int frame = 0; frame < 90; frame++) {
                view.draw(canvas);
            }
            assertEquals(1, listener.rings);
            view.stop();
        } finally {
            EventBus2.unregister(listener);
        }
    }
}
