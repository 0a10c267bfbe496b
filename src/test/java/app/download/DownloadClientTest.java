package app.download;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.fenrenia.oaps.api.download.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.contenturi.DownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DownloadClientTest {

    @Test
    public void aSubscriberHearsADownloadInstallOnceThePackageIsAdded() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadConfig config = new DownloadConfig().setKey("key").setSecret("0123456789abcdef");
        DownloadClient client = DownloadClient.getInstance().init2(app, config);
        // no app store on this host
        assertFalse(client.checkSupport());

        List<DownloadInfo> heard = new ArrayList<>();
        DownloadListener2 listener = heard::add;
        client.subscribe(listener);

        DownloadManager.getInstance().insert("com.example.game",
                new DownloadInfo("com.example.game", DownloadStatus.INSTALLING.index(), 100f, 2048L, 0L, 0));
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        app.sendBroadcast(added);
        ShadowLooper.idleMainLooper();

        assertEquals(2, heard.size());
        assertEquals(DownloadStatus.INSTALLING.index(), heard.get(0).getStatus());
        assertEquals(DownloadStatus.INSTALLED.index(), heard.get(1).getStatus());
        assertEquals(DownloadStatus.INSTALLED.index(), DownloadManager.getInstance().get("com.example.game").getStatus());
        client.unsubscribe(listener);
    }
}
