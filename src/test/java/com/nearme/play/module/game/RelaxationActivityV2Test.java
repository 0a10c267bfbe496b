package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.platform.AppInfo2;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import com.nearme.play.qgipc.core.Channel;
import com.nearme.play.start.ManifestServices;
import game.launch.GameInfoCallback;
import view.CampView;

@RunWith(RobolectricTestRunner.class)
@Config(application = InGameActivityV2Test.GameApp.class)
public class RelaxationActivityV2Test {

    private final List<String> campNames = new ArrayList<>();
    private ActivityController<RelaxationActivityV2> controller;

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
        CampView campView = (CampView) Proxy.newProxyInstance(CampView.class.getClassLoader(),
                new Class[]{CampView.class},
                (p, m, a) -> {
                    if (m.getName().equals("setCampName")) {
                        campNames.add((String) a[0]);
                    }
                    return m.getReturnType() == boolean.class ? false : null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == CampView.class ? (T) campView : null;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (android.app.Activity activity : FeatureManager.getActivities()) {
            FeatureManager.onActivityDestroyed(activity);
        }
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
        AppInfo2.provider = null;
        App.setsSharedApp(null);
        BaseApp.setSystemSetup(false);
        Channel.getInstance().unbind(RuntimeEnvironment.getApplication(), Channel.Service0.class);
        // last, after the screen is gone: the refused bind leaves the process-wide channel "binding": other tests bind it afresh
        TestSetup.clearChannelFlags();
    }

    @Test
    public void aGameWhoseInfoFailsToLoadIsReportedAndClosesTheScreen() {
        // no game sub-process here: binding its service fails
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(app, Channel.Service0.class));
        controller = Robolectric.buildActivity(RelaxationActivityV2.class,
                new Intent().putExtra("gameId", "com.game.puzzle")).setup();
        ShadowLooper.idleMainLooper();
        RelaxationActivityV2 activity = controller.get();
        assertFalse(activity.isFinishing());

        EventBus.getDefault().post(new GameInfoCallback.GameInfoLoadedEvent(1, null));
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(List.of("load gameInfo error"), campNames);
    }

    /** The screen binds the game process's channel service, which hands back its binder as Android does. */
    @Test
    public void theScreenConnectsToTheGameChannelService() throws Exception {
        ManifestServices.bindable(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(RelaxationActivityV2.class,
                new Intent().putExtra("gameId", "com.game.puzzle")).setup();
        ShadowLooper.idleMainLooper();
        assertFalse(controller.get().isFinishing());
        assertTrue(Channel.getInstance().isConnected(Channel.Service0.class));
    }
}
