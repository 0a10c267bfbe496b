package com.nearme.play.module.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.start.AppStartTest;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.launcher.PermissionHelper2;
import bridge.AppBridge;
import bridge.BridgeHandler;

/**
 * The widget's tap target in the app as it starts (AppChina): the link of the tapped widget row is
 * opened once the consent statement is accepted, and the page then closes behind what it opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.FreshApp.class)
public class RecentPlayAppWidgetGameTransferActivityTest {

    private ActivityController<RecentPlayAppWidgetGameTransferActivity> controller;
    private com.sun.net.httpserver.HttpServer server;
    /** When the server last got a request. */
    private volatile long asked;
    private UrlProvider host;

    /** The start's requests (the home page's preload after consent) go to a local server that has no pages. */
    @Before
    public void setUp() throws Exception {
        server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked = System.currentTimeMillis();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        host = AppBusinessProxy.getUrlProvider();
        AppBusinessProxy.setUrlProvider(() -> "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() throws InterruptedException {
        // the answers to the start's requests come back here, not in the next test (once it asks no more)
        TestSetup.await(() -> System.currentTimeMillis() - asked > 500 && shadowOf(Looper.getMainLooper()).isIdle());
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppBusinessProxy.setUrlProvider(host);
        server.stop(0);
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
        // the bus the app's start set up, with the consent helper's subscription, goes with it
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The app's handler of its own "qg" links, recording what it was handed. */
    private static final class RecordingHandler extends BridgeHandler {
        String link;
        Map<String, Object> params;

        @Override
        public Object create(Context context, String channelName, Map<String, Object> map) {
            link = channelName;
            params = map;
            return Boolean.TRUE;
        }
    }

    @Test
    public void theTappedGameOpensOnlyAfterConsentAndThePageClosesBehindIt() throws InterruptedException {
        RecordingHandler handler = new RecordingHandler();
        AppBusinessProxy.INSTANCE.setAppBusiness((AppBridge) Proxy.newProxyInstance(
                AppBridge.class.getClassLoader(), new Class<?>[]{AppBridge.class},
                (proxy, method, args) -> "createBridgeHandler".equals(method.getName()) ? handler
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // consent not given yet (the key-value store outlives a test)
        PreferenceHelper.getDefaultPreference().putValue(PermissionHelper2.getAgreeProtocolKeyWithChild(), false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        GameInfo info = new GameInfo();
        info.setPkgName("com.game.two");
        GameDto game = new GameDto();
        game.setGameInfo(info);
        String link = RecentPlayAppWidgetUtil.gameLink(game, 1);
        Intent tap = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                RecentPlayAppWidgetGameTransferActivity.class.getName()).setData(Uri.parse(link));
        controller = Robolectric.buildActivity(RecentPlayAppWidgetGameTransferActivity.class, tap).setup();
        settle();

        // a first start: the consent statement asks, and nothing opens before it is accepted
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        assertNull(handler.link);
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        ((AlertDialog) consent).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSetup.await(() -> handler.link != null);
        assertEquals(link, handler.link);
        assertEquals("com.game.two", handler.params.get("pkgName"));
        assertEquals("1", handler.params.get("pos"));

        // the game's own screen comes in front; back on this page, it closes
        assertFalse(controller.get().isFinishing());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    /** Runs the app's main-thread work of the next two seconds (its delayed work). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }
}
