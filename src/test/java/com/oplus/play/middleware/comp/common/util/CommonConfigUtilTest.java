package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import com.oplus.play.middleware.comp.common.app.BaseApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class CommonConfigUtilTest {

    @After
    public void tearDown() {
        AppInfo2.provider = null;
    }

    @Test
    public void entryOfThisPackageWinsOverTheBareKey() throws Exception {
        String pkg = BaseApp.getInstance().getPackageName().toLowerCase();
        JSONObject config = new JSONObject()
                .put("card_page_size", "20")
                .put("card_page_size#" + pkg + "#", "30")
                .put("is_gray_page#other.package#", "1");
        CommonConfigUtil.applyWhiteListConfig(config, true);

        assertEquals(30, CommonConfigUtil.getCardPageSize());
        assertEquals(false, CommonConfigUtil.isGrayPage());
    }

    @Test
    public void servicePhoneFallsBackToTheChinaNumberOnlyWhenNotConfigured() throws Exception {
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("isOverseas") ? false : null);
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
        assertEquals(BaseApp.getInstance().getString(res.StringResIds.service_phone), CommonConfigUtil.getServicePhone());

        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("servicePhone", "95000"), false);
        assertEquals("95000", CommonConfigUtil.getServicePhone());
    }
}
