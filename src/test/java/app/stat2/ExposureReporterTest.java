package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ExposureReporterTest {

    @Before
    public void setUp() {
        setUpStatistics();
    }

    /** A debuggable app whose data store, as far as statistics go, has no shared params and its own exposure report. */
    public static void setUpStatistics() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    return method.getName().equals("getStatParams") ? Collections.emptyMap() : null;
                }));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    public static List<String> sentEvents(int expected) throws InterruptedException {
        TestSetup.awaitOffMain(() -> ShadowLog.getLogsForTag("EventSender").size() >= expected);
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventSender")) {
            sent.add(item.msg);
        }
        return sent;
    }

    @Test
    public void aPagesExperimentIdIsTheOneSetForItElseTheOneItsTabGivesKeptOnceRead() {
        StatCache.getInstance().setPage("100004");
        TabManager.Companion.getInstance().putExpItemId(100004, "9");
        assertEquals("9", StatCache.getInstance().getExperimentId("100004"));
        TabManager.Companion.getInstance().putExpItemId(100004, "10");
        assertEquals("9", StatCache.getInstance().getExperimentId("100004"));

        StatCache.getInstance().setCurrentExperimentId("11");
        assertEquals("11", StatCache.getInstance().getExperimentId("100004"));
    }

    private static ExposureData exposureOf(long appId, String pkg) {
        GameInfo info = new GameInfo();
        info.setPkgName(pkg);
        info.setAppid(appId);
        info.setVid(appId * 10);
        info.setSrcKey("src" + appId);
        GameDto game = new GameDto();
        game.setGameInfo(info);
        game.setPageId(100004);
        game.setExperimentId("1");
        ExposureData data = new ExposureData(Collections.emptyMap(), 1001, 3, 100004, 55, "ods", "t1", 1);
        data.exposureInfoList = new ArrayList<>(Collections.singletonList(new ExposureInfo(0, game)));
        return data;
    }

    @Test
    public void aVisiblePageReportsItsExposedGamesOncePerVisiblePeriod() throws Exception {
        StatCache.getInstance().setPage("100004");
        StatCache.getInstance().setModule("10");
        ExposureReporter reporter = new ExposureReporter("home", null, null);
        List<ExposureData> exposed = Collections.singletonList(exposureOf(7, "com.a"));

        reporter.onExposure(exposed);
        reporter.setPageVisible(true);
        reporter.onExposure(exposed);
        reporter.onExposure(exposed);

        List<String> sent = sentEvents(1);
        Thread.sleep(300);
        sent = sentEvents(1);
        assertEquals(sent.toString(), 1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.contains("n=902"));
        assertTrue(event, event.contains("page_id=100004"));
        assertTrue(event, event.contains("module_id=10"));
        // The card group (card id 55 at position 3), then the game: source key, data version 1,
        // root key (its package) and app id.
        assertTrue(event, event.contains("|55-3-"));
        assertTrue(event, event.contains("-src7-0-0-1-0-com.a-7-"));

        reporter.setPageVisible(false);
        reporter.setPageVisible(true);
        reporter.onExposure(exposed);
        assertEquals(2, sentEvents(2).size());
    }

    /** The app's BaseApp as far as these calls need it: an overseas build (whose events are sent). */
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
        @Override public boolean isOverseas() { return true; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
