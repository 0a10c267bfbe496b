package com.oplus.play.middleware.comp.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.nearme.platform.module.IModule;
import com.nearme.platform.module.QgModuleManager;
import com.nearme.platform.module.Register;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class QgApplicationLikeTest {

    /** The app's module, named by the app info; it registers one kind of card. */
    public static class CardsModule implements IModule {
        static int created;

        public CardsModule() {
            created++;
        }

        @Override
        public void registerComponents(Context context, Register register) {
            register.add("cards", Runnable.class, Thread.class, String.class, (type, valueClass, param) -> null);
        }
    }

    private Context heldBefore;

    @Before
    public void setUp() {
        heldBefore = AppContextHolder.getContext();
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class[]{AppInfoProvider.class},
                (p, m, a) -> m.getName().equals("getLauncherActivity") ? CardsModule.class : null);
    }

    @After
    public void tearDown() {
        AppInfo2.provider = null;
        CardsModule.created = 0;
        ReflectionHelpers.setStaticField(AppContextHolder.class, "context", heldBefore);
    }

    @Test
    public void theModuleManagerGetsTheAppModulesComponentsLoadedOnce() {
        QgApplicationLike like = new QgApplicationLike(RuntimeEnvironment.getApplication());
        QgModuleManager manager = new QgModuleManager();
        assertNull(manager.findModule("cards", Runnable.class));

        like.onComponentInit(manager);
        assertNotNull(manager.findModule("cards", Runnable.class));
        assertEquals(Thread.class, manager.findModule("cards", Runnable.class).getValueClass());

        like.onComponentInit(new QgModuleManager());
        assertEquals(1, CardsModule.created);
    }
}
