package com.nearme.play.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.oplus.play.feature.web.api.component.InteractiveWebViewExp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import antiaddiction.AntiAddictionManager;
import app.account.LoginHelperTest;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GameWebViewFragmentTest {

    private static final String URL = "https://games.example/2048/index.html";

    @org.junit.Before
    public void setUp() {
        AppBusinessProxy.setDataStore(RelaxationActivityTest.dataStore());
    }

    @org.junit.After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void theGamePageLoadsItsUrlAndAnswersTheRealNameCheckFromTheManager() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GameWebViewFragment fragment = new GameWebViewFragment();
        fragment.setUrl(URL);
        List<String> calls = new ArrayList<>();
        fragment.setAntiAddictionManager((AntiAddictionManager) Proxy.newProxyInstance(
                AntiAddictionManager.class.getClassLoader(), new Class[]{AntiAddictionManager.class},
                (p, m, a) -> {
                    calls.add(m.getName());
                    switch (m.getName()) {
                        case "getAuthState": return 1;
                        case "isRestricted": return true;
                        default: return null;
                    }
                }));

        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        InteractiveWebViewExp page = (InteractiveWebViewExp) fragment.getContract();
        assertSame(fragment.container, page.getParent());
        assertEquals(URL, shadowOf((WebView) page).getLastLoadedUrl());
        // the page's bridge asks the manager that the screen handed over
        Object bridge = shadowOf((WebView) page).getJavascriptInterface("android");
        assertEquals(1, ((com.oplus.play.feature.web.internal.jsinterface.InteractiveJsInterface) bridge).checkRealName());
        assertTrue(calls.contains("setResultListener"));

        host.get().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.getContract());
    }

    @Test
    public void aViewBuiltAgainForTheSameFragmentGetsANewGamePage() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GameWebViewFragment fragment = new GameWebViewFragment();
        fragment.setUrl(URL);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Object bridge = shadowOf((WebView) fragment.getContract()).getJavascriptInterface("android");

        // the fragment's view goes and comes back while the fragment itself stays, as from the back stack
        host.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();

        InteractiveWebViewExp page = (InteractiveWebViewExp) fragment.getContract();
        assertSame(fragment.container, page.getParent());
        assertEquals(URL, shadowOf((WebView) page).getLastLoadedUrl());
        // the new page answers the game through the fragment's bridge, as the first one did
        assertSame(bridge, shadowOf((WebView) page).getJavascriptInterface("android"));
    }
}
