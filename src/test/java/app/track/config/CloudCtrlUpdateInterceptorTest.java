package app.track.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.env.TestEnv;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.TrackEnv;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.remoteconfig.RemoteConfigManager;
import com.oplus.nearx.track.internal.remoteconfig.TrackCloudConfigs;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import kotlin.Pair;
import server.AppServer;

/**
 * A registered app id's upload tells the gateway (the server stand-in's upload endpoint) its product versions; the
 * answer names a newer version of its app config product, and the app id checks that product's configs.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudCtrlUpdateInterceptorTest {

    /** TrackApiTest's app id: a registration stays for the process (the SDK has no unregister), so they share it. */
    private static final long APP_ID = 20214L;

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
    public void uploadAnswerNamingANewerAppConfigMakesTheAppIdCheckIt() throws Exception {
        TrackApi api = TrackApi.getInstance(APP_ID);
        assertTrue(api.init(new TrackApi.AppInfo.Builder("key", "secret").build()));
        TrackCloudConfigs.uploadHost(APP_ID, server.getUrl() + "/track/upload");
        TrackCloudConfigs.eventRules(APP_ID, new String[]{"gateway", "upload", "1", "1", "1"});
        RemoteConfigManager config = api.getRemoteConfigManager();
        assertEquals(0, appConfigVersion(config));

        api.track("gateway", "upload", new JSONObject().put("pos", "9"));
        TestSetup.awaitOffMain(() -> {
            api.flush();
            return appConfigVersion(config) >= 1;
        });
        assertTrue(server.track.uploads.toString(), server.track.uploads.stream().anyMatch(body -> body.contains("\"pos\":\"9\"")));
        assertEquals(1, appConfigVersion(config));
    }

    private static int appConfigVersion(RemoteConfigManager config) {
        for (Pair<String, Integer> product : config.getProductVersions()) {
            if (product.getFirst().startsWith("compass_")) {
                return product.getSecond();
            }
        }
        return -1;
    }
}
