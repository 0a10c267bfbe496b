package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.env.TestEnv;
import com.heytap.nearx.tangramconfig.api.AreaHost;
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest;
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse;
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem;
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigResponse;
import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;
import com.heytap.nearx.tangramconfig.datasource.task.ConfigSourceTasksTest;
import com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver;
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okio.ByteString;

/**
 * A product's update check through its controller: the server (a local one) offers new versions,
 * each is downloaded, checked and stored, and the stored versions move.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCheckUpdateTest {

    private HttpServer server;
    private KeyPair serverKey;
    private final List<CheckUpdateConfigItem> asked = new ArrayList<>();
    private volatile byte[] checkAnswer;
    private volatile byte[] configFile;
    private TangramConfigCtrl ctrl;

    @Before
    public void setUp() throws Exception {
        serverKey = ConfigSourceTasksTest.newKey();
        TestEnv.setCloudConfigSignatureKey(ConfigSourceTasksTest.publicKeyHex(serverKey));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String body = URLDecoder.decode(form.substring("body=".length(), form.indexOf('&')), "UTF-8");
            byte[] proto = new GZIPInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(body))).readAllBytes();
            asked.addAll(BatchCheckUpdateConfigRequest.ADAPTER.decode(proto).getProduct().get(0).getItem());
            respond(exchange, checkAnswer);
        });
        server.createContext("/cfg", exchange -> respond(exchange, configFile));
        server.start();
        ctrl = new TangramConfigCtrl.Builder()
                .apiEnv(Env.TEST)
                .productId("check-product")
                .areaHost(new AreaHost() {
                    @Override
                    public void onAttach(TangramConfigCtrl cloudConfig) {
                    }

                    @Override
                    public String getConfigUpdateUrl() {
                        return baseUrl() + "/check";
                    }
                })
                .setDefaultConfigs(Collections.singletonList("cfg"))
                .build(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ctrl.destroy();
        server.stop(0);
    }

    @Test
    public void checkUpdateStoresTheOfferedConfigWithItsVersion() throws Exception {
        offer(3, "hello config", serverKey);

        assertTrue(ctrl.checkUpdate(false));

        DirConfig dir = ctrl.getDirConfig();
        assertEquals("cfg", asked.get(0).getConfig_code());
        assertEquals(Integer.valueOf(Integer.MIN_VALUE), asked.get(0).getVersion());
        assertEquals(3, dir.configVersion("cfg", Integer.MIN_VALUE));
        assertEquals(7, dir.productVersion());
        File stored = new File(dir.filePath("cfg", 3, DataSourceType.FILE, ""));
        assertEquals("hello config", new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void badSignatureOrServerErrorKeepsTheStoredVersion() throws Exception {
        offer(3, "hello config", serverKey);
        assertTrue(ctrl.checkUpdate(false));

        offer(4, "forged", ConfigSourceTasksTest.newKey());
        assertFalse(ctrl.checkUpdate(false));
        DirConfig dir = ctrl.getDirConfig();
        assertEquals(3, dir.configVersion("cfg", Integer.MIN_VALUE));
        assertEquals(Integer.valueOf(3), asked.get(asked.size() - 1).getVersion());
        assertFalse(new File(dir.filePath("cfg", 4, DataSourceType.FILE, "")).exists());

        checkAnswer = ConfigSourceTasksTest.gzip(new BatchCheckUpdateConfigResponse(500, null, ByteString.EMPTY).encode());
        assertFalse(ctrl.checkUpdate(false));
        assertEquals(3, dir.configVersion("cfg", Integer.MIN_VALUE));
        assertTrue(new File(dir.filePath("cfg", 3, DataSourceType.FILE, "")).exists());
    }

    @Test
    public void failedCheckIsRetriedByTheCustomPolicy() throws Exception {
        ctrl.destroy();
        ctrl = new TangramConfigCtrl.Builder()
                .apiEnv(Env.TEST)
                .productId("retry-product")
                .areaHost(new AreaHost() {
                    @Override
                    public void onAttach(TangramConfigCtrl cloudConfig) {
                    }

                    @Override
                    public String getConfigUpdateUrl() {
                        return baseUrl() + "/check";
                    }
                })
                .setDefaultConfigs(Collections.singletonList("cfg"))
                .setRetryPolicy(new CustomRetryPolicy(1, 1))
                .build(RuntimeEnvironment.getApplication());
        checkAnswer = ConfigSourceTasksTest.gzip(new BatchCheckUpdateConfigResponse(500, null, ByteString.EMPTY).encode());
        assertFalse(ctrl.checkUpdate(false));

        offer(3, "hello config", serverKey);
        DirConfig dir = ctrl.getDirConfig();
        long deadline = System.currentTimeMillis() + 5000;
        while (dir.configVersion("cfg", Integer.MIN_VALUE) != 3 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(3, dir.configVersion("cfg", Integer.MIN_VALUE));
    }

    @Test
    public void networkChangeStartsACheckWhenNothingIsStoredYet() throws Exception {
        offer(3, "hello config", serverKey);
        NetStateChangeReceiver receiver = new NetStateChangeReceiver(ctrl, ctrl.getDirConfig());
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver.onReceive(RuntimeEnvironment.getApplication(), change);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(asked.isEmpty());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        receiver.onReceive(RuntimeEnvironment.getApplication(), change);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(3, ctrl.getDirConfig().configVersion("cfg", Integer.MIN_VALUE));
    }

    private void offer(int version, String content, KeyPair signer) throws Exception {
        configFile = ConfigSourceTasksTest.signedConfig(signer, "cfg", version, DataSourceType.FILE,
                ConfigSourceTasksTest.gzip(content.getBytes(StandardCharsets.UTF_8)));
        UpdateConfigItem item = new UpdateConfigItem("cfg", version, baseUrl() + "/cfg", null, null,
                DataSourceType.FILE, null, version, null, ByteString.EMPTY);
        CheckUpdateConfigResponse product = new CheckUpdateConfigResponse(ctrl.getProductId(), version + 4,
                Collections.singletonList(item), ByteString.EMPTY);
        checkAnswer = ConfigSourceTasksTest.gzip(new BatchCheckUpdateConfigResponse(200,
                Collections.singletonList(product), ByteString.EMPTY).encode());
    }

    private String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    private static void respond(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
