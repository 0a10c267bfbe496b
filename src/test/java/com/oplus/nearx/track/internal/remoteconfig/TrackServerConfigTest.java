package com.oplus.nearx.track.internal.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.env.TestEnv;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import server.AppServer;

/**
 * An app id with no upload host yet: its first upload asks the cloud config (the server stand-in's tracking
 * service, in the SDK's test environment), which gives the host and the rules: the event kept until then and
 * the next one go up.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackServerConfigTest {

    private static final long APP_ID = 51L;

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        TestEnv.setCloudConfigUrl(server.getUrl() + "/config/check");
        TestEnv.setCloudConfigSignatureKey(server.track.publicKeyHex());
        GlobalConfigHelper.setEnv(TrackEnv.TEST);
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GlobalConfigHelper.setEnv(TrackEnv.RELEASE);
        TestEnv.setCloudConfigUrl("");
        TestEnv.setCloudConfigSignatureKey("");
        server.stop();
    }

    @Test
    public void firstUploadFetchesHostAndRulesThenEventsGoUp() throws Exception {
        TrackApi api = TrackApi.getInstance(APP_ID);
        RemoteConfigManager config = api.getRemoteConfigManager();
        String group = StatEvent.PAGE_CLICK_ENTER.categoryCode();
        String id = StatEvent.PAGE_CLICK_ENTER.nameCode();

        // recorded before the rules are known: kept until they come
        api.track(group, id, new JSONObject().put("pos", "6"));
        Thread.sleep(200);

        // a config check is made at most every two minutes since the device started
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        api.flush();
        TestSetup.awaitOffMain(() -> !config.getBizUploadHost().isEmpty() && !config.getEventRules().isEmpty());
        assertEquals(server.getUrl() + "/track/upload", config.getBizUploadHost());
        assertTrue(config.getEventRules().containsKey(group + "_" + id));

        // the kept event is released by its rule and goes up
        TestSetup.awaitOffMain(() -> uploaded("6"));
        assertTrue(server.track.uploads.toString(), uploaded("6"));

        api.track(group, id, new JSONObject().put("pos", "7"));
        TestSetup.awaitOffMain(() -> {
            api.flush();
            return uploaded("7");
        });
        assertTrue(server.track.uploads.toString(), uploaded("7"));
    }

    private boolean uploaded(String pos) {
        return server.track.uploads.stream().anyMatch(body -> body.contains("\"pos\":\"" + pos + "\""));
    }
}
