package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TangramConfigCtrlTest {

    private static class RecordingHost implements AreaHost {
        final List<TangramConfigCtrl> attached = new ArrayList<>();

        @Override
        public void onAttach(TangramConfigCtrl cloudConfig) {
            attached.add(cloudConfig);
        }

        @Override
        public String getConfigUpdateUrl() {
            return "http://127.0.0.1/";
        }
    }

    private TangramConfigCtrl build(RecordingHost host, String region) {
        Context context = RuntimeEnvironment.getApplication();
        return new TangramConfigCtrl.Builder()
                .productId("100")
                .apiEnv(Env.TEST)
                .setBuildInfo(new ApkBuildInfo("1", "2", region, 0, new java.util.HashMap<>(), ""))
                .areaHost(host)
                .build(context);
    }

    @Test
    public void buildReusesTheControllerOfTheSameProductAndBuildUntilDestroyed() {
        RecordingHost host = new RecordingHost();
        TangramConfigCtrl first = build(host, "CN");

        assertSame(first, build(host, "CN"));
        assertSame(host, first.getComponent(AreaHost.class));
        assertSame(1, host.attached.size());
        assertNotSame(first, build(host, "IN"));

        first.destroy();
        TangramConfigCtrl again = build(host, "CN");
        assertNotSame(first, again);
        assertSame(again, host.attached.get(2));
    }

    @Test
    public void statEventsAndExceptionsReachTheAppHandlersWithItsEventGroup() {
        List<String> seen = new ArrayList<>();
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder()
                .productId("stat")
                .statisticHandler((context, type, categoryId, eventId, map) ->
                        seen.add(type + "/" + categoryId + "/" + eventId + "/" + map.get("net")), 7)
                .exceptionHandler((msg, throwable) -> seen.add(msg + ":" + throwable.getMessage()))
                .build(RuntimeEnvironment.getApplication());

        ctrl.recordCustomEvent(RuntimeEnvironment.getApplication(), "10010", "10013",
                Collections.singletonMap("net", "wifi"));
        ctrl.onUnexpectedException("copy failed", new IllegalStateException("disk"));

        assertEquals(java.util.Arrays.asList("7/10010/10013/wifi", "copy failed:disk"), seen);
        ctrl.destroy();
    }
}
