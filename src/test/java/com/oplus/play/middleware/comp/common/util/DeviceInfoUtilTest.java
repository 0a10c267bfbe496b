package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class DeviceInfoUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void theUserCentreIsTheFirstInstalledOfItsPackagesAndTheAppCodeComesFromTheMetaData() throws Exception {
        assertNull(DeviceInfoUtil.getMyOppoInfo());
        install("com.heytap.usercenter", 20);
        install("com.oplus.vip", 12);

        Pair<String, Integer> centre = DeviceInfoUtil.getMyOppoInfo();
        assertEquals("com.oplus.vip", centre.first);
        assertEquals(Integer.valueOf(12), centre.second);

        assertEquals(0, DeviceInfoUtil.getAppCode());
        Bundle metaData = new Bundle();
        metaData.putInt("AppCode", 7);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals(7, DeviceInfoUtil.getAppCode());
    }
}
