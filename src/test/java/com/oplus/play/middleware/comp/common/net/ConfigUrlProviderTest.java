package com.oplus.play.middleware.comp.common.net;

import static org.junit.Assert.assertEquals;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DevModeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigUrlProviderTest {

    private final DevModeHelper devMode = AppBusinessProxy.getDevModeHelper();

    @After
    public void tearDown() {
        devMode.setEnabled(false);
        devMode.setOverrideUrl(null);
    }

    @Test
    public void devOverrideWinsOnlyWhenEnabledAndSet() {
        String configured = new ConfigUrlProvider().getValue();
        devMode.setOverrideUrl("http://localhost:8080");
        assertEquals(configured, new ConfigUrlProvider().getValue());

        devMode.setEnabled(true);
        assertEquals("http://localhost:8080", new ConfigUrlProvider().getValue());
        assertEquals("http://localhost:8080/", ApiUrls.getConfigBaseUrl());

        devMode.setOverrideUrl("");
        assertEquals(configured, new ConfigUrlProvider().getValue());
    }
}
