package com.oplus.nearx.track.internal.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.remoteconfig.TrackCloudConfigs;
import com.oplus.nearx.track.internal.utils.DuidBucket;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import deviceid.DeviceIdHelper;
import deviceid.IdStorage;

/** The rules an event passes on its way from recording to the upload server. */
@RunWith(RobolectricTestRunner.class)
public class TrackRulesTest {

    private static final long APP_ID = 31L;

    private HttpServer server;
    private volatile int answerCode = 200;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private File database;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = ("{\"code\":" + answerCode + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answerCode, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        GlobalConfigHelper.init(RuntimeEnvironment.getApplication());
        // the app id's cloud configs: the upload host, the rule of game/play, no blacklisted field
        TrackCloudConfigs.uploadHost(APP_ID, "http://127.0.0.1:" + server.getAddress().getPort() + "/track");
        TrackCloudConfigs.eventRules(APP_ID, new String[]{"game", "play", "1", "1", "1"});
        TrackCloudConfigs.blacklist(APP_ID, new String[]{"none", "none", "[]"});
        database = GlobalConfigHelper.getContext().getDatabasePath("track_sqlite_" + APP_ID);
    }

    @After
    public void tearDown() throws Exception {
        // uploads what is left, so the next test starts from an empty table
        answerCode = 200;
        TrackApi.getInstance(APP_ID).flush();
        waitFor(() -> rows("event_all_net") == 0);
        server.stop(0);
    }

    @Test
    public void eventWithoutARuleIsNotStored() throws Exception {
        TrackApi api = TrackApi.getInstance(APP_ID);
        api.track("game", "unknown", new JSONObject().put("id", "1"));
        api.track("game", "play", new JSONObject().put("id", "2"));

        // events are recorded in order: once the second is stored the first has been dropped
        waitFor(() -> rows("event_all_net") > 0);
        assertEquals(1, rows("event_all_net"));
    }

    @Test
    public void eventInTheDevicesSampleIntervalIsStored() throws Exception {
        IdStorage.saveDuid(GlobalConfigHelper.getContext(), "duid-1234");
        int bucket = DuidBucket.INSTANCE.bucketOf(DeviceIdHelper.getDeviceId(GlobalConfigHelper.getContext()));
        TrackCloudConfigs.eventRules(APP_ID, new String[]{"game", "sample", "1", "1", "1", "0", "[" + bucket + "-" + bucket + "]"});
        TrackApi.getInstance(APP_ID).track("game", "sample", new JSONObject().put("level", "7"));

        waitFor(() -> rows("event_all_net") == 1);
        assertEquals(1, rows("event_all_net"));
    }

    @Test
    public void blacklistedFieldIsStrippedBeforeUpload() throws Exception {
        TrackCloudConfigs.blacklist(APP_ID, new String[]{"game", "play", "[imei]"});
        TrackApi api = TrackApi.getInstance(APP_ID);
        api.track("game", "play", new JSONObject().put("imei", "123").put("level", "4"));
        waitFor(() -> rows("event_all_net") == 1);

        api.flush();
        waitFor(() -> !received.isEmpty());
        assertTrue(received.get(0), received.get(0).contains("\"level\":\"4\""));
        assertFalse(received.get(0), received.get(0).contains("imei"));
    }

    @Test
    public void realtimeEventIsUploadedWithoutWaiting() throws Exception {
        TrackCloudConfigs.eventRules(APP_ID, new String[]{"game", "pay", "1", "2", "1"});
        TrackApi.getInstance(APP_ID).track("game", "pay", new JSONObject().put("amount", "6"));

        waitFor(() -> !received.isEmpty() && rows("event_realtime") == 0);
        assertTrue(received.get(0), received.get(0).contains("\"amount\":\"6\""));
        assertEquals(0, rows("event_realtime"));
    }

    @Test
    public void withoutItsOwnHostTheGlobalBackupHostTakesTheUpload() throws Exception {
        TrackCloudConfigs.uploadHost(APP_ID, "");
        TrackCloudConfigs.globalBackupHost("http://127.0.0.1:" + server.getAddress().getPort() + "/track");
        try {
            TrackApi api = TrackApi.getInstance(APP_ID);
            api.track("game", "play", new JSONObject().put("level", "6"));
            waitFor(() -> rows("event_all_net") == 1);

            api.flush();
            waitFor(() -> !received.isEmpty());
            assertTrue(received.toString(), received.get(0).contains("\"level\":\"6\""));
        } finally {
            TrackCloudConfigs.globalBackupHost("");
        }
    }

    @Test
    public void failedUploadKeepsTheEvents() throws Exception {
        answerCode = 500;
        TrackApi api = TrackApi.getInstance(APP_ID);
        api.track("game", "play", new JSONObject().put("level", "5"));
        waitFor(() -> rows("event_all_net") == 1);

        api.flush();
        // the upload task tries three times before it gives up
        waitFor(() -> received.size() >= 3);
        Thread.sleep(200);
        assertEquals(3, received.size());
        assertEquals(1, rows("event_all_net"));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        TestSetup.awaitOffMain(condition);
    }

    /** The table's rows that wait for upload. */
    private int rows(String table) {
        if (!database.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return (int) DatabaseUtils.queryNumEntries(db, table, "event_cache_status=1");
        } catch (SQLiteException e) {
            return 0;
        }
    }
}
