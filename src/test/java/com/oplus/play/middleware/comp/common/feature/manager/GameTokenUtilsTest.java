package com.oplus.play.middleware.comp.common.feature.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class GameTokenUtilsTest {

    private static void install(String pkg, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = enabled;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent launch(String url) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        GameTokenUtils.INSTANCE.launchMarketUrl(activity, url);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse(url), started.intent.getData());
        return started.intent;
    }

    @Test
    public void aMarketLinkOpensInTheInstalledStoreElseAnyHandler() {
        assertNull(launch("market://details?id=com.x").getPackage());

        install("com.heytap.market", true);
        assertEquals("com.heytap.market", launch("market://details?id=com.x").getPackage());

        install("com.oppo.market", true);
        assertEquals("com.oppo.market", launch("market://details?id=com.x").getPackage());
    }

    @Test
    public void aMarketDetailLinkWithATokenIsLaunchedWithGobackAdded() {
        install("com.oppo.market", true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();

        assertEquals(true, JumpRouter.jumpWithTraceId(activity, "market://details?id=com.x&token=tk", null));

        Intent started = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.oppo.market", started.getPackage());
        assertEquals("com.x", started.getData().getQueryParameter("id"));
        assertEquals("tk", started.getData().getQueryParameter("token"));
        assertEquals("2", started.getData().getQueryParameter("goback"));

        // a goback the link already carries is kept
        JumpRouter.jumpWithTraceId(activity, "market://details?id=com.x&token=tk&goback=1", null);
        Uri kept = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getData();
        assertEquals("1", kept.getQueryParameter("goback"));
        assertEquals(1, kept.getQueryParameters("goback").size());
    }
}
