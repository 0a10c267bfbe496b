package com.oplus.play.feature.web.api.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import view.AbilityView;

/** The game web view, driven through the ability view a game screen holds: settings by level, the game page and its scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GameWebViewExpTest {

    @Test
    public void aGameRunsAtItsAbilityLevelAndTakesItsPageAndScripts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameWebViewExp webView = new GameWebViewExp(activity);
        AbilityView game = webView;

        WebSettings settings = webView.getSettings();
        assertFalse(settings.getJavaScriptEnabled());
        game.setAbilityLevel(0);
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());

        game.onResult("file:///android_asset/game/index.html");
        assertEquals("file:///android_asset/game/index.html", shadowOf(webView).getLastLoadedUrl());
        game.showTitle("onShow()");
        assertEquals("onShow()", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
