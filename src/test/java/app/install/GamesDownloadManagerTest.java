package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.model.data.entity.GameDownloadInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.GameDownloadInstallReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.gamedownload.ApkGameInstallRecordDao;
import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GameLoadInfoDao;
import app.gamedownload.GamesDownloadRepository;
import app.instance.RequiredServiceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GamesDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private static <T> T emptyDao(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    @Before
    public void setUp() {
        // the download and install-record stores, as the app registers them
        RequiredServiceHolder.setFactory(new InstanceFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T create(Class<T> key) {
                if (key == GamesDownloadRepository.class) {
                    return (T) new GamesDownloadRepository(emptyDao(GameLoadInfoDao.class));
                }
                if (key == ApkGameInstallRecordRepository.class) {
                    return (T) new ApkGameInstallRecordRepository(emptyDao(ApkGameInstallRecordDao.class));
                }
                return null;
            }
        });
    }

    /** An installed apk game that the user removes is no longer answered as installed. */
    @Test
    public void aRemovedPackageIsNoLongerInstalled() {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        GameDownloadInfo info = new GameDownloadInfo();
        info.setPackageName("com.example.apkgame");
        info.setStatus(DownloadStatus.INSTALLED.index());
        manager.getDownloadCache().put("com.example.apkgame", info);
        assertTrue(manager.isInstalled("com.example.apkgame"));

        new GameDownloadInstallReceiver().onReceive(app,
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.apkgame")));

        assertFalse(manager.isInstalled("com.example.apkgame"));
        assertEquals(-1, manager.getDownloadCache().get("com.example.apkgame").getStatus());
    }

    /** An apk game on the device counts as installed also while no screen of the app is shown. */
    @Test
    public void anInstalledPackageIsFoundWithoutAScreen() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installedgame";
        shadowOf(app.getPackageManager()).installPackage(info);

        assertTrue(GamesDownloadManager.getInstance().isPackageInstalled("com.example.installedgame"));
        assertFalse(GamesDownloadManager.getInstance().isPackageInstalled("com.example.absentgame"));
    }
}
