package launcher;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private void install(Application app, String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void anOapsLinkIsSupportedOnlyWhileAnAppServingItsHostIsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        String detail = "oaps://mk/dt?pkg=com.example.game";
        String gameCentre = "oaps://gc/dt?pkg=com.example.game";
        assertFalse(Launcher.checkSupport(app, detail));
        assertFalse(Launcher.checkSupport(app, gameCentre));

        // an older market package serves "mk" too
        install(app, "com.oppo.market", 5400);
        assertTrue(Launcher.checkSupport(app, detail));
        assertFalse(Launcher.checkSupport(app, gameCentre));
    }
}
