package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.http.SslError;

import com.heytap.tbl.webkit.SslErrorHandler;
import com.oplus.play.middleware.comp.common.feature.manager.PackageWhitelist;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;
import config.ConfigCenter;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class UrlWhitelistUtilTest {

    @Test
    public void serverWhitelistAcceptsItsHostsAndSubdomainsOverHttpOnly() throws Exception {
        UrlWhitelistUtil.updateWhiteLists(new JSONObject()
                .put("web_whitelist", new JSONArray().put("games.test"))
                .put("web_scheme_whitelist", new JSONArray().put("qgame://")));

        assertTrue(UrlWhitelistUtil.isUrlInWhiteList("https://games.test/page"));
        assertTrue(UrlWhitelistUtil.isUrlInWhiteList("http://h5.games.test/a?b=c"));
        assertFalse(UrlWhitelistUtil.isUrlInWhiteList("https://evilgames.test/page"));
        assertFalse(UrlWhitelistUtil.isUrlInWhiteList("ftp://games.test/file"));
        assertFalse(UrlWhitelistUtil.isUrlInWhiteList("https://games.test.evil.example/"));

        assertTrue(UrlWhitelistUtil.isInSchemeWhiteList("QGAME://open?id=1"));
        assertFalse(UrlWhitelistUtil.isInSchemeWhiteList("other://open"));
    }

    @Test
    public void configCenterValuesReachTheWhitelistAfterInit() {
        UrlWhitelistUtil.init();
        assertFalse(UrlWhitelistUtil.isUrlInWhiteList("https://cloud.test/"));

        ConfigCenter.INSTANCE.updateConfig("web_whitelist", "[\"cloud.test\"]");

        assertTrue(UrlWhitelistUtil.isUrlInWhiteList("https://cloud.test/"));
    }

    @Test
    public void commonConfigListsFillThePackageWhitelistAndSslErrorsOutsideItAreCancelled() throws Exception {
        CommonConfigUtil.applyWhiteListConfig(new JSONObject()
                .put("deeplink_white_list", "com.a.launcher#com.b.store")
                .put("ssl_white_list", "https://trusted.test/pay")
                .put("need_check_deeplink_white_list", "true"), true);
        PackageWhitelist whitelist = PackageWhitelist.getInstance();
        assertTrue(whitelist.isInWhitelist("com.b.store"));
        assertFalse(whitelist.isInWhitelist("com.c.other"));
        assertTrue(whitelist.isInExtraWhitelist("https://trusted.test/pay"));
        assertTrue(whitelist.isCommonConfigEnabled());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountingHandler trusted = new CountingHandler();
        UrlWhitelistUtil.handleSslError(activity, new SslErrorWrapper(trusted, null), "https://trusted.test/pay");
        CountingHandler other = new CountingHandler();
        UrlWhitelistUtil.handleSslError(activity, new SslErrorWrapper(other, null), "https://other.test/");

        assertEquals(0, trusted.cancelled);
        assertEquals(1, other.cancelled);
    }

    private static class CountingHandler extends SslErrorHandler {
        int cancelled;

        @Override
        public void proceed() {
        }

        @Override
        public void cancel() {
            cancelled++;
        }
    }
}
