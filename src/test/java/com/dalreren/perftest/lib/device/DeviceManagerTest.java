package com.dalreren.perftest.lib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.dalreren.perftest.lib.Perf;
import com.dalreren.perftest.lib.util.PreferencesUtil;
import com.dalreren.perftest.lib.visiblescene.ActivityLifeObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    private Object perfBefore;

    @Before
    public void setUp() {
        perfBefore = ReflectionHelpers.getStaticField(Perf.class, "sInstance");
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Perf.class, "sInstance", new Perf.Builder(app).build());
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(ActivityLifeObserver.getInstance());
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "sInstance", null);
        ReflectionHelpers.setStaticField(Perf.class, "sInstance", perfBefore);
    }

    private static String odidOfNewManager() throws Exception {
        Constructor<DeviceManager> constructor = DeviceManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        DeviceManager manager = constructor.newInstance();
        List<String> odids = new ArrayList<>();
        manager.init((openId, duid, extra, odid) -> odids.add(odid));
        long deadline = System.currentTimeMillis() + 5_000;
        while (odids.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, odids.size());
        assertEquals(odids.get(0), manager.getOdid());
        return odids.get(0);
    }

    @Test
    public void theDeviceIdIsMadeOnceAndKeptForLaterStarts() throws Exception {
        String first = odidOfNewManager();
        assertFalse(first.isEmpty());
        assertNotEquals("NULL", first);
        assertEquals(first, PreferencesUtil.getInstance().getString("oapm_device_id", ""));

        assertEquals(first, odidOfNewManager());
    }
}
