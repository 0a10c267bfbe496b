package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class LaunchLocateManagerTest {

    private static final String[] KEYS = {"KEY_DESK_TOP_LAUNCH_STATE", "KEY_EXTERNAL_DESK_TOP_LAUNCH_STATE",
            "KEY_LAUNCH_TASK_CREATE_TIME", "KEY_LAUNCH_EXTERNAL_TASK_CREATE_TIME"};
    static final List<String> calls = new CopyOnWriteArrayList<>();

    /** The launcher's favourites provider and the game centre's bridge: they record what they are asked. */
    public static class Answering extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            calls.add(method + ":" + (extras == null ? null : extras.getString("EXTRAS_LOCATE_ITEMS")));
            Bundle answer = new Bundle();
            answer.putString("result", "1");
            return answer;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        MMKV store = MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE);
        for (String key : KEYS) {
            store.remove(key);
        }
        store.apply();
        calls.clear();
    }

    private static String await(Supplier<String> value, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(value.get()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return value.get();
    }

    @Test
    public void aLauncherEntryMarksTodaysDesktopLaunchForBothStates() throws Exception {
        MMKV store = MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE);
        store.putLong("KEY_DESK_TOP_LAUNCH_STATE", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).apply();
        // a launch of an earlier day counts as none
        assertEquals("0", LaunchLocateManager.INSTANCE.getLaunchStateBundle().getString("result"));

        LaunchLocateManager.INSTANCE.onEnterId("com.oppo.market");
        Thread.sleep(200);
        assertEquals("0", LaunchLocateManager.INSTANCE.getExternalLaunchState().getString("result"));

        LaunchLocateManager.INSTANCE.onEnterId("com.android.launcher");

        assertEquals("1", await(() -> LaunchLocateManager.INSTANCE.getLaunchStateBundle().getString("result"), "1"));
        assertEquals("1", await(() -> LaunchLocateManager.INSTANCE.getExternalLaunchState().getString("result"), "1"));
        Map<String, String> ask = new HashMap<>();
        ask.put("package", "com.example.other");
        assertEquals("1", LaunchLocateManager.INSTANCE.getGameLaunchState(ask));
    }

    @Test
    public void findingTheIconAsksTheLauncherOnlyWhereItOffersToLocateAndTheGameCentreAnswersForItself() throws Exception {
        // no launcher that locates: "1", but the task's create time is kept
        assertEquals("1", LaunchLocateManager.INSTANCE.findDeskTopIcon(true).getString("result"));
        MMKV store = MMKV.mmkvWithID("quickgame.pref", MMKV.MULTI_PROCESS_MODE);
        long end = System.currentTimeMillis() + 5000;
        while (store.getLong("KEY_LAUNCH_EXTERNAL_TASK_CREATE_TIME", 0L) == 0L && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(System.currentTimeMillis() - store.getLong("KEY_LAUNCH_EXTERNAL_TASK_CREATE_TIME", 0L) < 60_000);
        assertTrue(calls.isEmpty());

        PackageInfo launcher = new PackageInfo();
        launcher.packageName = "com.android.launcher";
        launcher.applicationInfo = new ApplicationInfo();
        launcher.applicationInfo.packageName = "com.android.launcher";
        launcher.applicationInfo.metaData = new Bundle();
        launcher.applicationInfo.metaData.putBoolean("game_help_find_icon", true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(launcher);
        Robolectric.setupContentProvider(Answering.class, "com.android.launcher.OplusFavoritesProvider");
        Robolectric.setupContentProvider(Answering.class, "com.nearme.gamecenter.bridge.BridgeContentProvider");

        assertEquals("0", LaunchLocateManager.INSTANCE.findDeskTopIcon(false).getString("result"));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("request_locate_item_info:"));
        assertTrue(calls.get(0), calls.get(0).contains(RuntimeEnvironment.getApplication().getPackageName()));

        Map<String, String> ask = new HashMap<>();
        ask.put("package", "com.nearme.gamecenter");
        assertEquals("1", LaunchLocateManager.INSTANCE.getGameLaunchState(ask));
        assertEquals("getLaunchState:null", calls.get(1));
        assertEquals("-1", LaunchLocateManager.INSTANCE.getGameLaunchState(Collections.emptyMap()));
    }
}
