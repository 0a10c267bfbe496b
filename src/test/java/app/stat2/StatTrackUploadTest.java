package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.oplus.nearx.track.internal.remoteconfig.TrackCloudConfigs;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An app statistics event goes into the tracking SDK's database and from there to the upload server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class StatTrackUploadTest {

    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        StatAgentStatDataTest.useDataStore(Collections.singletonMap("page_id", "101"));
        StatContext.getInstance().init();
        // the app id's cloud configs: the upload host, a one-second upload interval and a rule that
        // lets this event through
        TrackCloudConfigs.uploadHost(StatContext.TRACK_APP_ID, "http://127.0.0.1:" + server.getAddress().getPort() + "/track");
        TrackCloudConfigs.uploadInterval(StatContext.TRACK_APP_ID, 1000L);
        TrackCloudConfigs.eventRules(StatContext.TRACK_APP_ID, new String[]{StatEvent.PAGE_CLICK_ENTER.categoryCode(),
                StatEvent.PAGE_CLICK_ENTER.nameCode(), "1", "1", "1"});
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        // the app's configs as before: no upload host, the default interval, no rule of this event
        TrackCloudConfigs.uploadHost(StatContext.TRACK_APP_ID, "");
        TrackCloudConfigs.uploadInterval(StatContext.TRACK_APP_ID, 60_000L);
        TrackCloudConfigs.eventRules(StatContext.TRACK_APP_ID, new String[]{"none", "none", "1", "1", "1"});
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void statEventIsStoredThenUploadedToTheServer() throws Exception {
        StatContext.getInstance().createEvent(StatEvent.PAGE_CLICK_ENTER, 2).add("pos", "3").send();

        File events = GlobalConfigHelper.getContext().getDatabasePath("track_sqlite_" + StatContext.TRACK_APP_ID);
        TestSetup.awaitOffMain(() -> stored(events) > 0);
        assertEquals(1, stored(events));

        // the timing upload is due one second after the event is handed to the uploader
        TestSetup.await(() -> uploaded() && stored(events) == 0);
        // (an app event of an earlier test, kept until these rules came, may go up beside it)
        assertTrue(received.toString(), uploaded());
        assertEquals(0, stored(events));
    }

    private boolean uploaded() {
        return received.stream().anyMatch(body -> body.contains("\"pos\":\"3\"")
                && body.contains(StatEvent.PAGE_CLICK_ENTER.nameCode()));
    }

    /** The rows of the app id's timing table (all networks) that wait for upload. */
    static int stored(File database) {
        if (!database.exists()) {
            return 0;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            return (int) DatabaseUtils.queryNumEntries(db, "event_all_net", "event_cache_status=1");
        } catch (SQLiteException e) {
            return 0;
        }
    }
}
