package di;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PermissionUtilTest {

    @Test
    public void answersFromTheGrantedStoragePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(PermissionUtil.hasStoragePermission());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(PermissionUtil.hasStoragePermission());
        assertFalse(PermissionUtil.hasPermission());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionUtil.hasStoragePermission());
        assertTrue(PermissionUtil.hasPermission());
    }
}
