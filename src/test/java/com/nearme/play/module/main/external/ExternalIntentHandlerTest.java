package com.nearme.play.module.main.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nearme.play.module.others.QuickGameActivity;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.stat2.PageStatReporter;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ExternalIntentHandlerTest {
    private final Map<String, Object> stored = new HashMap<>();

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("set") && args != null && args.length == 1) {
                        stored.put(method.getName(), args[0]);
                    } else if (method.getName().equals("getStatParams")) {
                        return Collections.emptyMap();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        PageStatReporter.setSourcePage("");
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        PageStatReporter.setSourcePage("");
    }

    @Test
    public void aQuickGameLinkOpensTheQuickGameScreenWithItsExtraAndAnUnknownModeOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = new Intent().putExtra("Mode", "QuickGame").putExtra("Extra", "{\"pkg\":\"g.one\"}");

        ExternalIntentHandler.handleExternalIntent(activity, link);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickGameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("{\"pkg\":\"g.one\"}", started.getStringExtra("Extra"));

        ExternalIntentHandler.handleExternalIntent(activity, new Intent().putExtra("Mode", "Unknown").putExtra("Extra", "x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPushLaunchIsAttributedToItsPushAndMessageIdsOnce() {
        ExternalIntentHandler.handlePushIntent(new Intent().putExtra("pushId", "7").putExtra("pushmsgid", "9"));

        assertEquals("7|9", PageStatReporter.sourcePage);
        assertEquals("push", stored.get("setEnterMode"));
        assertEquals("7|9", stored.get("setEnterId"));

        // A push id that already holds the message id is not joined again.
        ExternalIntentHandler.handlePushIntent(new Intent().putExtra("pushId", "7|9").putExtra("pushmsgid", "9"));
        assertEquals("7|9", PageStatReporter.sourcePage);
    }
}
