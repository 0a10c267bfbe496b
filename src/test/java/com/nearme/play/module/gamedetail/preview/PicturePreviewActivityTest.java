package com.nearme.play.module.gamedetail.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.stat2.ExposureReporterTest;

/** The detail page's screenshots open full screen at the tapped one, one dot per picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class PicturePreviewActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void thePicturesOpenAtTheTappedOneAndBackClosesThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicturePreviewActivity.class);
        intent.putStringArrayListExtra("picture_urls", new ArrayList<>(Arrays.asList(
                "file:///nowhere/a.png", "file:///nowhere/b.png", "file:///nowhere/c.png")));
        intent.putExtra("picture_url", "file:///nowhere/b.png");
        intent.putExtra("direction", 1);
        PicturePreviewActivity activity = Robolectric.buildActivity(PicturePreviewActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.linear)).getChildCount());

        // the still picture hands over to the pager half a second after opening
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_image).getVisibility());
        assertEquals(View.INVISIBLE, pager.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.preview_image).getVisibility());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
