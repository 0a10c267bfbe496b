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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hap.HapRequestBuilder;

@RunWith(RobolectricTestRunner.class)
public class InstantPlatformUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HapRequestBuilder.resetPlatform();
    }

    private void installPlatform() {
        PackageInfo platform = new PackageInfo();
        platform.packageName = "com.nearme.instant.platform";
        platform.versionCode = 60300;
        platform.versionName = "6.3.0";
        platform.applicationInfo = new ApplicationInfo();
        platform.applicationInfo.packageName = "com.nearme.instant.platform";
        platform.applicationInfo.metaData = new Bundle();
        platform.applicationInfo.metaData.putInt("platformVersion", 1080);
        platform.applicationInfo.metaData.putInt("api_level", 7);
        shadowOf(context.getPackageManager()).installPackage(platform);
    }

    @Test
    public void theOldPlatformsVersionsComeFromItsInstalledPackage() {
        assertFalse(InstantPlatformUtil.isPlatformInstalled(context));
        assertEquals(-1, InstantPlatformUtil.getPlatformVersion(context));
        assertNull(InstantPlatformUtil.getPlatformVersionName(context));
        assertEquals("", InstantPlatformUtil.getPlatformChannel(context));

        installPlatform();
        assertTrue(InstantPlatformUtil.isPlatformInstalled(context));
        assertEquals(1080, InstantPlatformUtil.getPlatformVersion(context));
        assertEquals(7, InstantPlatformUtil.getPlatformApiLevel(context));
        assertEquals(60300, InstantPlatformUtil.getPlatformVersionCode(context));
        assertEquals("6.3.0", InstantPlatformUtil.getPlatformVersionName(context));
        assertEquals("com.nearme.instant.platform", InstantPlatformUtil.getPlatformChannel(context));
        assertTrue(InstantPlatformUtil.isPlatformAtLeast(context, 1080));
        assertFalse(InstantPlatformUtil.isPlatformAtLeast(context, 1081));
        assertFalse(InstantPlatformUtil.isPlatformAtLeast(context, null));
    }
}
