package com.oplus.play.middleware.comp.common.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import app.resid.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class BaseAppCompatActivityTest {

    /** A screen with the app bar and toolbar that the base class looks up. */
    public static class ToolbarActivity extends BaseAppCompatActivity {
        @Override
        protected void initContent(Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(this);
            AppBarLayout appBar = new AppBarLayout(this);
            appBar.setId(ViewIds.appBarLayout);
            COUIToolbar toolbar = new COUIToolbar(this);
            toolbar.setId(ViewIds.toolbar);
            appBar.addView(toolbar);
            root.addView(appBar);
            setContentView(root);
            initToolbar();
        }
    }

    public static class MainActivity extends BaseMainActivity {
        @Override
        protected void initContent(Bundle savedInstanceState) {
        }

        @Override
        public View getContentContainer() {
            return null;
        }

        @Override
        public boolean interceptBackPress() {
            return false;
        }

        @Override
        public android.view.ViewGroup getRootContainer() {
            return null;
        }
    }

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
    }

    @After
    public void tearDown() {
        for (android.app.Activity activity : FeatureManager.getActivities()) {
            FeatureManager.onActivityDestroyed(activity);
        }
    }

    @Test
    public void startsWithItsToolbarAsTheActionBar() {
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        activity.setTitle("Games");

        COUIToolbar toolbar = activity.getToolbar();
        assertNotNull(toolbar);
        assertEquals("Games", toolbar.getTitle().toString());
        assertSame(activity.getSupportActionBar(), activity.getActionBarNonNull());
        assertTrue(activity.resumed);
        assertNotNull(toolbar.getNavigationIcon());
    }

    @Test
    public void navigationButtonFinishesTheScreen() {
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).setup().get();
        View navigation = null;
        COUIToolbar toolbar = activity.getToolbar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                navigation = toolbar.getChildAt(i);
            }
        }
        assertNotNull(navigation);
        navigation.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenIsNotShownBeforeTheSystemIsSetUp() {
        BaseApp.setSystemSetup(false);
        ToolbarActivity activity = Robolectric.buildActivity(ToolbarActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.getToolbar());
    }

    @Test
    public void featureManagerTracksTheCurrentActivity() {
        ActivityController<ToolbarActivity> controller = Robolectric.buildActivity(ToolbarActivity.class).setup();
        ToolbarActivity activity = controller.get();
        FeatureManager.onActivityCreated(activity);
        FeatureManager.onActivityResumed(activity);
        assertSame(activity, FeatureManager.getCurrentActivity());
        assertTrue(FeatureManager.isActivityRunning("ToolbarActivity"));

        activity.finish();
        assertNull(FeatureManager.getCurrentActivity());
        FeatureManager.onActivityDestroyed(activity);
        assertFalse(FeatureManager.isActivityRunning("ToolbarActivity"));
    }

    @Test
    public void secondMainScreenIsFinishedWhileOneIsRegistered() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureManager.onActivityCreated(first);
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeatureManager.onActivityCreated(second);

        assertSame(first, FeatureManager.getMainActivity());
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
        assertTrue(FeatureManager.isTracked(first));
        assertFalse(FeatureManager.isTracked(second));
    }
}
