package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XGameVersionUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void installEngine(Object platformVersion) {
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.heytap.xgame";
        engine.versionCode = 10800;
        engine.versionName = "1.8.0";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = "com.heytap.xgame";
        engine.applicationInfo.metaData = new Bundle();
        if (platformVersion instanceof Integer) {
            engine.applicationInfo.metaData.putInt("platformVersion", (Integer) platformVersion);
        } else {
            engine.applicationInfo.metaData.putString("platformVersion", (String) platformVersion);
        }
        shadowOf(context.getPackageManager()).installPackage(engine);
    }

    @Test
    public void theNewEnginesVersionsComeFromItsInstalledPackage() {
        assertFalse(XGameVersionUtil.isInstalled(context));
        assertEquals(-1, XGameVersionUtil.getPlatformVersion(context));
        assertEquals(-1, XGameVersionUtil.getVersionCode(context));
        assertNull(XGameVersionUtil.getVersionName(context));
        assertFalse(XGameVersionUtil.isVersionAtLeast(context, 0));

        installEngine(12);
        assertTrue(XGameVersionUtil.isInstalled(context));
        assertEquals(12, XGameVersionUtil.getPlatformVersion(context));
        assertEquals(10800, XGameVersionUtil.getVersionCode(context));
        assertEquals("1.8.0", XGameVersionUtil.getVersionName(context));
        assertTrue(XGameVersionUtil.isVersionAtLeast(context, 12));
        assertFalse(XGameVersionUtil.isVersionAtLeast(context, 13));
        assertFalse(XGameVersionUtil.isVersionAtLeast(context, null));
    }

    @Test
    public void aPlatformVersionThatIsNoNumberCountsAsUnknown() {
        installEngine("12");
        assertEquals(-1, XGameVersionUtil.getPlatformVersion(context));
        assertFalse(XGameVersionUtil.isVersionAtLeast(context, 0));
    }
}
