package com.nearme.play.module.others.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import java.util.concurrent.TimeUnit;

import app.account.LoginHelperTest;
import app.stat2.ExposureReporterTest;
import config.ConfigManager;

/** The policy pages of the consent flow open in the privacy web screen once the user has agreed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PrivacyWebActivityTest {

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        // a release build: the page waits for the user's consent
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().setAgreed(false);
        AppBusinessProxy.setDataStore(null);
    }

    private static PrivacyWebActivity open(int type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyWebActivity.class)
                .putExtra("type", type).putExtra("title", "Policy");
        if (url != null) {
            intent.putExtra("url", url);
        }
        PrivacyWebActivity activity = Robolectric.buildActivity(PrivacyWebActivity.class, intent).setup().get();
        // the page is loaded (or consent asked) a moment after the screen opens
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static WebView webViewOf(PrivacyWebActivity activity) {
        ViewGroup root = activity.findViewById(com.nearme.play.card.impl.R.id.root);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
        }
        return null;
    }

    @Test
    public void withConsentThePolicyOfTheGivenTypeLoadsInTheWebView() {
        ConfigManager.getInstance().setAgreed(true);

        PrivacyWebActivity activity = open(1, null);

        WebView webView = webViewOf(activity);
        assertNotNull(webView);
        assertEquals("https://doc-cdn.example/channel64/1757662372187/zh-CN.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Policy", activity.getTitle().toString());
    }

    @Test
    public void typeThreeLoadsTheUrlItIsGivenAndQuittingTheConsentDialogClosesThePage() {
        ConfigManager.getInstance().setAgreed(true);
        PrivacyWebActivity given = open(3, "https://doc-cdn.example/own.html");
        assertEquals("https://doc-cdn.example/own.html", shadowOf(webViewOf(given)).getLastLoadedUrl());

        ConfigManager.getInstance().setAgreed(false);
        PrivacyWebActivity asked = open(0, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNull(shadowOf(webViewOf(asked)).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(asked.isFinishing());
    }
}
