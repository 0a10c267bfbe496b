package app.stat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.standalone.stat.constant.StatConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class StatAgentTest {

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) ->
                        method.getName().equals("getStatParams") ? Collections.singletonMap("ch", "7") : null));
        StatContext.getInstance().init();
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void anEventReachesTheStatisticsSenderWithItsCommonFields() throws Exception {
        StatContext.getInstance().createEvent("1002", "501", 1).addParam("page_id", "12").send();

        List<String> sent = ExposureReporterTest.sentEvents(1);
        assertEquals(1, sent.size());
        String event = sent.get(0);
        assertTrue(event, event.startsWith("c=1002, n=501, t=1"));
        assertTrue(event, event.contains("page_id=12"));
        assertTrue(event, event.contains("ch=7"));
        assertTrue(event, event.contains("os_mode=normal"));
    }

    @Test
    public void exposuresOfCachedContentAreDroppedWhileCacheExposureIsOff() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        String expose = StatConstant.StatCategory.EXPOSE.categoryCode();
        StatContext.getInstance().createEvent(expose, "100", 1).addParam("trace_id", "cache_1").send();
        StatContext.getInstance().createEvent(expose, "101", 1).addParam("trace_id", "net_1").send();
        StatContext.getInstance().createEvent("1002", "102", 1).addParam("trace_id", "cache_2").send();

        List<String> sent = ExposureReporterTest.sentEvents(2);
        Thread.sleep(200);
        sent = ExposureReporterTest.sentEvents(2);
        assertEquals(sent.toString(), 2, sent.size());
        assertTrue(sent.toString(), sent.get(0).contains("n=101") || sent.get(1).contains("n=101"));
        assertTrue(sent.toString(), sent.get(0).contains("n=102") || sent.get(1).contains("n=102"));
    }

    /** The app's BaseApp as far as these calls need it: an overseas build. */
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
