package com.oplus.nearx.track.internal.remoteconfig;

import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.oplus.nearx.track.TrackApi;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * An app id's tracking configs as its cloud config products deliver them: each is stored as the
 * config database the controller of the app id's product keeps, and reported updated, so the app
 * id's config manager receives it through its subscription.
 */
public final class TrackCloudConfigs {

    private static final AtomicInteger VERSION = new AtomicInteger(1);

    private TrackCloudConfigs() {
    }

    /** The app id's BIZ upload host, as its domain product (BUSINESS_<appId>_DOMAIN) gives it. */
    public static void uploadHost(long appId, String host) throws Exception {
        store(appId, "globalDomainControl", "BUSINESS_" + appId + "_DOMAIN", new String[][]{{host, "CN", "", "BIZ"}});
        await(() -> host.equals(manager(appId).getBizUploadHost()));
    }

    /** The app id's event rules (event group, id, track type, upload type, data type). */
    public static void eventRules(long appId, String[]... rules) throws Exception {
        store(appId, "appConfigControl", "BUSINESS_" + appId + "_EventRule_V3", rules);
        String key = rules[0][0] + "_" + rules[0][1];
        await(() -> manager(appId).getEventRules().containsKey(key) && manager(appId).getEventRules().size() == rules.length);
    }

    /** The app id's event blacklist (event group, id, fields to strip). */
    public static void blacklist(long appId, String[]... entries) throws Exception {
        store(appId, "appConfigControl", "BUSINESS_" + appId + "_BanList_V3", entries);
        String key = entries[0][0] + "_" + entries[0][1];
        await(() -> manager(appId).getEventBlacklist().containsKey(key));
    }

    /** The app id's upload interval (ms) in its app config. */
    public static void uploadInterval(long appId, long interval) throws Exception {
        store(appId, "appConfigControl", "BUSINESS_" + appId + "_CONFIG", new String[][]{{"100", String.valueOf(interval)}});
        await(() -> manager(appId).getUploadIntervalTime2() == Math.max(interval, 1000L));
    }

    /** The app id's app config with the log SDK switched on (its other values the defaults). */
    public static void logEnabled(long appId) throws Exception {
        store(appId, "appConfigControl", "BUSINESS_" + appId + "_CONFIG", new String[][]{{"100", "60000", "60000",
                "120000", "100", "false", "60000", "60000", "0", "true", "false", "true"}});
        await(() -> manager(appId).isEnableHLog());
    }

    /** The global config's BIZ backup host, which an app id without a host of its own uploads to. */
    public static void globalBackupHost(String host) throws Exception {
        Object control = ReflectionHelpers.<kotlin.Lazy<?>>getField(RemoteGlobalConfigManager.INSTANCE, "control$delegate").getValue();
        store(control, "TrackGlobalConfig3", new String[][]{{"", "", host, "", "", "1000"}});
        await(() -> host.equals(RemoteGlobalConfigManager.INSTANCE.getBizBackupDomain()));
    }

    private static RemoteConfigManager manager(long appId) {
        return TrackApi.getInstance(appId).getRemoteConfigManager();
    }

    private static void store(long appId, String control, String key, String[][] rows) throws Exception {
        store(ReflectionHelpers.getField(manager(appId), control), key, rows);
    }

    private static void store(Object control, String key, String[][] rows) throws Exception {
        TangramConfigCtrl ctrl = ReflectionHelpers.callInstanceMethod(control, "getTangramConfigCtrl");
        ConfigTrace trace = ctrl.trace(key);
        int version = VERSION.incrementAndGet();
        String path = trace.getDirConfig().filePath(key, version, DataSourceType.DB, "");
        new File(path).getParentFile().mkdirs();
        new File(path).delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 1; i <= rows[0].length; i++) {
            columns.append(i > 1 ? ", " : "").append("data").append(i).append(" TEXT");
            marks.append(i > 1 ? ", " : "").append("?");
        }
        db.execSQL("CREATE TABLE config (" + columns + ")");
        for (String[] row : rows) {
            db.execSQL("INSERT INTO config VALUES (" + marks + ")", row);
        }
        db.close();
        trace.setConfigPath(path);
        trace.setConfigVersion(version);
        trace.changeState(101);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestSetup.awaitOffMain(condition);
    }
}
