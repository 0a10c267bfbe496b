package com.nearme.play.module.others.mask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import app.stat2.StatAgentTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class MaskActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        StatContext.getInstance().init();
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void maskShowsItsPictureAndClosesOnItsButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskActivity.class)
                .putExtra("maskPicUrl", "file:///android_asset/mask.png")
                .putExtra("maskLinkUrl", "oaps://qg/welfare")
                .putExtra("maskId", 7);
        ActivityController<MaskActivity> controller = Robolectric.buildActivity(MaskActivity.class, intent).setup();
        MaskActivity mask = controller.get();
        assertFalse(mask.isFinishing());
        assertTrue(mask.findViewById(R.id.mask_picture) instanceof RoundedImageView);
        View close = mask.findViewById(R.id.mask_close);
        assertTrue(close instanceof QgImageView);

        // taps in the first second after opening (by the wall clock) don't count: the screen opened a second ago
        org.robolectric.util.ReflectionHelpers.setField(mask, "lastClickTime", System.currentTimeMillis() - 1000L);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(mask.isFinishing());
        controller.destroy();
    }
}
