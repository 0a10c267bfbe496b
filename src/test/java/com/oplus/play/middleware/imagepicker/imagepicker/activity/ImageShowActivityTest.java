package com.oplus.play.middleware.imagepicker.imagepicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {

    /** The app's data store, which the process's reports read (set by the app's start). */
    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theChatPicturesShowFullScreenAndBackClosesTheViewer() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView first = new ImageView(chat);
        ImageView second = new ImageView(chat);
        ImageShowActivity.startWithViews(chat, new ImageView[]{first, second},
                new String[]{"file:///nowhere/a.png", "file:///nowhere/b.png"}, 1);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageShowActivity.class.getName(), intent.getComponent().getClassName());

        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = findPager(viewer);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(viewer.isFinishing());

        // back shrinks the picture to its thumbnail, then the viewer closes
        viewer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void openedWithNoPicturesBackClosesTheViewer() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ImageShowActivity.startWithViews(chat, new ImageView[0], new String[0], 0);
        Intent intent = shadowOf(chat).getNextStartedActivity();

        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(viewer.isFinishing());

        viewer.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    private static ViewPager findPager(Activity activity) {
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewPager) content.getChildAt(0);
    }
}
