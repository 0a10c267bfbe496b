package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fenrenia.oaps.api.download.DownloadStatus;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.model.data.entity.GameDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.install.StoreDownloadUtils;
import app.instance.RequiredServiceHolder;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class UpgradeEngineControllerTest {

    @Test
    public void theUpgradeOpensAProgressDialogTitledWithItsProgress() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the download stores, as the start's common base task registers them
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(activity.getApplication())));

        new UpgradeEngineController().init(activity, "com.nearme.instant.platform");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Upgrading the game engine 0%",
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aFailedUpgradeClosesItsProgressDialog() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RequiredServiceHolder.setFactory(new ServiceFactory(AppDatabase.getInstance(activity.getApplication())));
        new UpgradeEngineController().init(activity, "com.nearme.instant.platform");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();

        GameDownloadInfo failed = new GameDownloadInfo();
        failed.setPackageName("com.nearme.instant.platform");
        failed.setStatus(DownloadStatus.FAILED.index());
        StoreDownloadUtils.getInstance().onDownloadInfoReceived(failed);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(progress.isShowing());
    }
}
