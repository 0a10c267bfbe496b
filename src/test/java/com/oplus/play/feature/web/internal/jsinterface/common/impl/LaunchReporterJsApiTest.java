package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import launch.LaunchReporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LaunchReporterJsApiTest {

    private final List<String> vouchersShown = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    /** Registers a welfare side whose launch came from the given origin. */
    private void registerReporter(String origin) {
        LaunchReporter reporter = (LaunchReporter) Proxy.newProxyInstance(LaunchReporter.class.getClassLoader(),
                new Class[]{LaunchReporter.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "origin":
                            return origin;
                        case "showDiscountDialog":
                            vouchersShown.add((String) args[0]);
                            return null;
                        default:
                            return null;
                    }
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == LaunchReporter.class ? (T) reporter : null;
            }
        });
    }

    @Test
    public void pageReadsTheOriginOfTheLaunch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", ((JSONObject) new GetOrigin().execute(app, null)).getString("ret"));

        registerReporter("jit2708");
        assertEquals("jit2708", ((JSONObject) new GetOrigin().execute(app, null)).getString("ret"));
    }

    @Test
    public void voucherDialogGoesToTheWelfareSide() {
        Application app = RuntimeEnvironment.getApplication();
        // no welfare side registered: nothing to show, no failure
        assertNull(new OpenDialog().execute(app, "{\"dialogId\":1,\"extra\":{\"voucherId\":\"v-1\"}}"));

        registerReporter("jit2705");
        new OpenDialog().execute(app, "{\"dialogId\":1,\"extra\":{\"voucherId\":\"v-9\"}}");
        new OpenDialog().execute(app, "{\"dialogId\":1}");
        new OpenDialog().execute(app, "{\"dialogId\":7,\"extra\":{\"voucherId\":\"v-3\"}}");
        new OpenDialog().execute(app, "not json");

        List<String> expected = new ArrayList<>();
        expected.add("v-9");
        expected.add(null);
        assertEquals(expected, vouchersShown);
    }
}
