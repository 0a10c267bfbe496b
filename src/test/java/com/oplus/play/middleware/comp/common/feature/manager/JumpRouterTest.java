package com.oplus.play.middleware.comp.common.feature.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import bridge.AppBridge;
import bridge.BridgeHandler;

@RunWith(RobolectricTestRunner.class)
public class JumpRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
    }

    /** The app's bridge as far as the router uses it: its qg handler records what it was handed. */
    private static final class RecordingHandler extends BridgeHandler {
        String link;
        Map<String, Object> params;

        @Override
        public Object create(Context activity, String channelName, Map<String, Object> map) {
            link = channelName;
            params = map;
            return Boolean.TRUE;
        }
    }

    private static void lendBridge(BridgeHandler handler) {
        AppBusinessProxy.INSTANCE.setAppBusiness((AppBridge) Proxy.newProxyInstance(
                AppBridge.class.getClassLoader(), new Class<?>[]{AppBridge.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "createBridgeHandler": return handler;
                        case "isWhitelistedUrl":
                        case "startThirdPartyMiniGame": return false;
                        default: return null;
                    }
                }));
    }

    @Test
    public void aQgLinkGoesToTheAppsHandlerWithItsParsedParamsAndTraceId() {
        RecordingHandler handler = new RecordingHandler();
        lendBridge(handler);

        String link = "oaps://qg/game?pkgName=com.a%2Bb&from=push";
        assertTrue(JumpRouter.jumpWithTraceId(app, " " + link + " ", "t-1"));

        assertEquals(link, handler.link);
        assertEquals("oaps", handler.params.get("scheme"));
        assertEquals("qg", handler.params.get("host"));
        assertEquals("/game", handler.params.get("path"));
        // the package keeps its encoding as written; the other parameters are decoded
        assertEquals("com.a%2Bb", handler.params.get("pkgName"));
        assertEquals("push", handler.params.get("from"));
        assertEquals("t-1", RalneLiaStatData.getTraceId());

        // a later jump without a trace id leaves no stale id behind
        JumpRouter.jumpWithTraceId(app, link, null);
        assertTrue(RalneLiaStatData.getTraceId() == null || RalneLiaStatData.getTraceId().isEmpty());
    }

    @Test
    public void aThemeLinkStartsTheAppOwningItInANewTask() {
        assertTrue(JumpRouter.jumpWithTraceId(app, "theme://theme/detail?id=5", "t"));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("theme://theme/detail?id=5"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anOtherLinkOpensOnlyWhenSomeActivityResolvesIt() {
        String link = "https://example.invalid/page";
        assertFalse(JumpRouter.jumpWithTraceId(app, link, null));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        assertTrue(JumpRouter.jumpWithTraceId(app, link, null));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse(link), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void buildsOapAndOapsLinksSkippingEmptyParams() {
        Map<String, String> ordered = new LinkedHashMap<>();
        ordered.put("a", "1");
        ordered.put("empty", "");
        ordered.put("b", "2");
        HashMap<String, String> params = new HashMap<>(ordered);

        String url = JumpRouter.buildOapsUrlWithParams("/gamelist", params);
        assertTrue(url, url.equals("oaps://qg/gamelist?a=1&b=2") || url.equals("oaps://qg/gamelist?b=2&a=1"));
        assertEquals("oap://qg/home", JumpRouter.buildOapUrl("/home"));
        assertEquals("", JumpRouter.buildOapUrl(""));
    }

    @Test
    public void matchesAnActionUnderEitherSchemeIgnoringTheQuery() {
        assertTrue(JumpRouter.matchesAction(JumpContants.ActionEnum.RANK, "oaps://qg/rank?tab=2"));
        assertTrue(JumpRouter.matchesAction(JumpContants.ActionEnum.RANK, "oap://qg/rank"));
        assertFalse(JumpRouter.matchesAction(JumpContants.ActionEnum.RANK, "oaps://qg/ranking"));
        assertFalse(JumpRouter.matchesAction(JumpContants.ActionEnum.RANK, ""));
    }

    @Test
    public void pkgNameIsReadAndRemovedKeepingTheRestAsWritten() {
        String first = "oaps://qg/game?pkgName=com.x%2Fy&b=%20";
        assertEquals("com.x%2Fy", JumpRouter.extractPkgName(first));
        assertEquals("oaps://qg/game?b=%20", JumpRouter.removePkgName(first));
        assertEquals("com.x/y", JumpRouter.queryPkgName(first));

        String last = "oaps://qg/game?a=1&pkgName=p";
        assertEquals("p", JumpRouter.extractPkgName(last));
        assertEquals("oaps://qg/game?a=1&", JumpRouter.removePkgName(last));

        // a pkgName= outside the query is not a parameter
        assertNull(JumpRouter.extractPkgName("oaps://qg/pkgName=p"));
        assertEquals("oaps://qg/pkgName=p", JumpRouter.removePkgName("oaps://qg/pkgName=p"));
    }

    @Test
    public void gameSchemesAreOapGameLinksAndQuickApps() {
        assertTrue(JumpRouter.isGameScheme("oap://qg/game?pkgName=p"));
        assertTrue(JumpRouter.isGameScheme("oaps://qg/game?pkgName=p"));
        assertTrue(JumpRouter.isGameScheme("hap://app/p"));
        assertFalse(JumpRouter.isGameScheme("oaps://qg/gamelist?x=1"));
        assertFalse(JumpRouter.isGameScheme(null));
    }
}
