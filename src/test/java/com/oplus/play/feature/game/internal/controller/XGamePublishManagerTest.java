package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import com.nearme.common.util.DeviceUtil;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class XGamePublishManagerTest {

    @After
    public void tearDown() {
        DeviceUtil.setPermissionPassed(false);
        CommonConfigUtil.applyWhiteListConfig(new JSONObject(), true);
    }

    private static boolean enabledWith(Context app, String key, String value) throws Exception {
        JSONObject config = new JSONObject().put("xgame_open_imei_range_2", "0-999");
        if (key != null) {
            config.put(key, value);
        }
        CommonConfigUtil.applyWhiteListConfig(config, true);
        XGamePublishManager.updateEnabled(app);
        return XGamePublishManager.isEnabled();
    }

    @Test
    public void theNewEngineIsUsedOnlyWhenInstalledInRangeAndOnNoBlackList() throws Exception {
        Context app = BaseApp.getSharedBaseApp();
        AppContextHolder.init(app);
        DeviceUtil.setPermissionPassed(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device42");

        assertFalse("engine app missing", enabledWith(app, null, null));

        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.heytap.xgame";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = "com.heytap.xgame";
        shadowOf(app.getPackageManager()).installPackage(engine);

        assertTrue(enabledWith(app, null, null));

        assertFalse("model black-listed",
                enabledWith(app, "xgame_open_phone_black_list", "other#" + Build.MODEL));
        assertFalse("android version black-listed", enabledWith(app,
                "xgame_open_android_version_black_list", String.valueOf(Build.VERSION.SDK_INT)));
        // the install lists don't decide opening
        assertTrue(enabledWith(app, "xgame_install_phone_black_list", Build.MODEL));

        CommonConfigUtil.applyWhiteListConfig(new JSONObject().put("xgame_open_imei_range_2", "1000-1001"), true);
        XGamePublishManager.updateEnabled(app);
        assertFalse("device outside the range", XGamePublishManager.isEnabled());
    }
}
