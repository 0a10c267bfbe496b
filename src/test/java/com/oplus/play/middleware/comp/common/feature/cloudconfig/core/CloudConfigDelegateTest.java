package com.oplus.play.middleware.comp.common.feature.cloudconfig.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = CloudConfigDelegateTest.TestApp.class)
public class CloudConfigDelegateTest {

    /**
     * Stores [value] as the cloud switch config [key] of the delegate's controller and reports it updated, once the
     * controller has loaded the configs stored before it started.
     */
    private static void storeSwitch(String key, String value) throws Exception {
        Field field = CloudConfigDelegate.class.getDeclaredField("ctrl");
        field.setAccessible(true);
        TangramConfigCtrl ctrl = (TangramConfigCtrl) field.get(CloudConfigDelegate.INSTANCE);
        // A new controller lists its stored databases off the main thread: one listed as it is written here reads
        // empty, and that reaches the switch's one-shot subscription before the update does.
        assertTrue(TestSetup.awaitOffMain(ctrl::isInitialized));
        ConfigTrace trace = ctrl.trace(key);
        String path = trace.getDirConfig().filePath(key, 1, DataSourceType.DB, "");
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE config (data1 TEXT)");
        db.execSQL("INSERT INTO config (data1) VALUES (?)", new Object[]{value});
        db.close();
        trace.setConfigPath(path);
        trace.setConfigVersion(1);
        trace.changeState(101);
    }

    /** The switch is process-wide: off again for later tests, as before its config arrived. */
    @After
    public void tearDown() {
        ((Map<?, ?>) ReflectionHelpers.getField(CloudConfigDelegate.INSTANCE, "cache")).remove("CacheExposeSwitch");
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).getStore().remove("CacheExposeSwitch").apply();
    }

    @Test
    public void theCloudSwitchTurnsCacheExposureOnOnceItsConfigArrives() throws Exception {
        CloudConfigDelegate.INSTANCE.init4();
        assertFalse(CacheExposeHelper.INSTANCE.isCacheExposeEnabled());

        storeSwitch("CacheExposeSwitch", "1");

        TestSetup.awaitOffMain(CacheExposeHelper.INSTANCE::isCacheExposeEnabled);
        assertTrue(CacheExposeHelper.INSTANCE.isCacheExposeEnabled());
        assertTrue(CloudConfigDelegate.INSTANCE.isSwitchOn("CacheExposeSwitch", true));
        assertFalse(CloudConfigDelegate.INSTANCE.isSwitchOn("OtherSwitch", false));
    }

    /** The app's BaseApp as far as these calls need it. */
    public static class TestApp extends BaseApp {
        @Override protected IAppRuntime createAppRuntime() { return null; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public String getPackageFlavor() { return ""; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
        @Override public TransferUtil getGameEngine() { return null; }
        @Override public List<Interceptor> getCardList() { return null; }
        @Override public int getPlatformType() { return 0; }
        @Override public UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword) { return null; }
        @Override public boolean isOverseas() { return false; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
