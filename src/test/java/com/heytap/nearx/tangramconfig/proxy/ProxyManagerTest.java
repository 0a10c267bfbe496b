package com.heytap.nearx.tangramconfig.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.anotation.Config;
import com.heytap.nearx.tangramconfig.anotation.Default;
import com.heytap.nearx.tangramconfig.anotation.FieldIndex;
import com.heytap.nearx.tangramconfig.anotation.Key;
import com.heytap.nearx.tangramconfig.anotation.QueryLike;
import com.heytap.nearx.tangramconfig.anotation.QueryName;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.observable.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProxyManagerTest {

    public static class HostEntity {
        @FieldIndex(index = 1)
        public String area;
        @FieldIndex(index = 2)
        public String host;
        @FieldIndex(index = 3)
        public int weight;

        public HostEntity() {
        }

        HostEntity(String area, String host) {
            this.area = area;
            this.host = host;
        }
    }

    @Config(configCode = "hosts", type = DataSourceType.DB)
    public interface HostService {
        List<HostEntity> hostsOf(@QueryName(fieldName = "area") String area);

        List<HostEntity> hostsOfNoted(String note, @QueryName(fieldName = "area") String area);

        @Key(configId = "hosts", nonull = true)
        HostEntity hostOf(@QueryName(fieldName = "area") String area, @Default HostEntity fallback);

        List<HostEntity> hostsLike(@QueryLike Map<String, String> partial);

        Observable<List<HostEntity>> observeHosts();
    }

    public interface UndeclaredService {
        List<HostEntity> hosts();
    }

    public interface UnknownService {
        List<HostEntity> hosts();
    }

    public interface BrokenService {
        @Key(configId = "hosts")
        void nothing();

        @Key(configId = "hosts")
        List<HostEntity> twoDefaults(@Default HostEntity a, @Default HostEntity b);

        @Key(configId = "hosts")
        List<HostEntity> intKeys(@QueryLike Map<Integer, String> partial);
    }

    private TangramConfigCtrl ctrl;

    @Before
    public void setUp() {
        ctrl = new TangramConfigCtrl.Builder()
                .productId("proxy-test")
                .apiEnv(Env.TEST)
                .setBuildInfo(new ApkBuildInfo("1", "0", "CN", 0, new HashMap<>(), ""))
                .build(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ctrl.destroy();
    }

    /** Stores the config "hosts" as a database of rows (area, host, weight) and reports it updated. */
    private void storeHosts(String[][] rows) {
        ConfigTrace trace = ctrl.trace("hosts");
        String path = trace.getDirConfig().filePath("hosts", 1, DataSourceType.DB, "");
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE config (data1 TEXT, data2 TEXT, data3 TEXT)");
        for (String[] row : rows) {
            db.execSQL("INSERT INTO config (data1, data2, data3) VALUES (?, ?, ?)", row);
        }
        db.close();
        trace.setConfigPath(path);
        trace.setConfigVersion(1);
        trace.changeState(101);
    }

    @Test
    public void aConfigServiceQueriesItsEntitiesThroughTheProxy() {
        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}, {"IN", "in.host", "1"}, {"CN", "cn-b.host", "2"}});
        HostService service = ctrl.create(HostService.class);

        List<HostEntity> cn = service.hostsOf("CN");

        assertEquals(2, cn.size());
        assertEquals("cn-a.host", cn.get(0).host);
        assertEquals(3, cn.get(0).weight);
        assertEquals("CN", cn.get(1).area);
        assertEquals(3, service.hostsOf(null).size());
    }

    @Test
    public void aConditionAfterAParameterWithoutAnnotationTakesItsOwnArgument() {
        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}, {"IN", "in.host", "1"}});

        List<HostEntity> cn = ctrl.create(HostService.class).hostsOfNoted("note", "CN");

        assertEquals(1, cn.size());
        assertEquals("cn-a.host", cn.get(0).host);
    }

    @Test
    public void aSingleEntityComesFirstOrTheDefaultWhenNothingMatches() {
        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}, {"CN", "cn-b.host", "2"}});
        HostService service = ctrl.create(HostService.class);
        HostEntity fallback = new HostEntity("SEA", "sea.host");

        assertEquals("cn-a.host", service.hostOf("CN", fallback).host);
        assertSame(fallback, service.hostOf("JP", fallback));
    }

    @Test
    public void partialConditionsNameEntityFieldsAndMatchContainedText() {
        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}, {"IN", "in.host", "1"}});
        HostService service = ctrl.create(HostService.class);

        List<HostEntity> hosts = service.hostsLike(Collections.singletonMap("host", "in."));

        assertEquals(1, hosts.size());
        assertEquals("IN", hosts.get(0).area);
    }

    @Test
    public void theConfigIdGivenAtCreationServesAServiceWithoutAnnotations() {
        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}});

        List<HostEntity> hosts = ctrl.create(UndeclaredService.class, "hosts", DataSourceType.DB).hosts();

        assertEquals(1, hosts.size());
        try {
            ctrl.create(UnknownService.class).hosts();
            fail("a service with no config id must be refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void anObservedServiceHandsOnTheEntitiesOfTheUpdatedConfig() throws Exception {
        AtomicReference<List<HostEntity>> seen = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // a trace already in a stored state answers the subscription at once, on the io thread, with
        // what is stored then (racing storeHosts below): the updated config's entities come after it
        ctrl.create(HostService.class).observeHosts().subscribe(hosts -> {
            if (hosts != null && !hosts.isEmpty()) {
                seen.set(hosts);
                latch.countDown();
            }
            return kotlin.Unit.INSTANCE;
        });

        storeHosts(new String[][]{{"CN", "cn-a.host", "3"}});

        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("cn-a.host", seen.get().get(0).host);
    }

    @Test
    public void malformedServiceMethodsAreRefused() {
        BrokenService service = ctrl.create(BrokenService.class);
        try {
            service.nothing();
            fail("void");
        } catch (IllegalArgumentException expected) {
        }
        try {
            service.twoDefaults(null, null);
            fail("two defaults");
        } catch (IllegalArgumentException expected) {
        }
        try {
            service.intKeys(Collections.emptyMap());
            fail("map keys that are not strings");
        } catch (IllegalArgumentException expected) {
        }
    }
}
