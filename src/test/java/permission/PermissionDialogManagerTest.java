package permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import config.ConfigManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PermissionDialogManagerTest {

    private AppCompatActivity activity;
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        ConfigManager.getInstance().setAgreed(false);
        PreferenceHelper.getDefaultPreference().clearAll();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private AlertDialog showDialog(PermissionDialogManager manager) {
        manager.showPermissionDialog(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingRecordsConsentAndLaterCallsSkipTheDialog() {
        PermissionDialogManager manager = new PermissionDialogManager(activity);
        AlertDialog dialog = showDialog(manager);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(com.nearme.play.card.impl.R.id.tv_permission_msg);
        assertEquals(activity.getString(com.nearme.play.card.impl.R.string.permission_dialog_internet_content),
                message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(ConfigManager.getInstance().isAgreed());

        ShadowDialog.reset();
        new PermissionDialogManager(activity).showPermissionDialog(results::add);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(true, true), results);
    }

    @Test
    public void onlyTheFirstCheckAsksForTheNotificationPermission() {
        PermissionDialogManager first = new PermissionDialogManager(activity);
        shadowOf(Looper.getMainLooper()).idle();
        first.checkPermissions(results::add, false);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(List.of(), results);

        AppCompatActivity nextLaunch = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PermissionDialogManager second = new PermissionDialogManager(nextLaunch);
        shadowOf(Looper.getMainLooper()).idle();
        second.checkPermissions(results::add, false);
        assertNull(shadowOf(nextLaunch).getLastRequestedPermission());
        assertEquals(List.of(true), results);
    }

    @Test
    public void quittingRecordsRefusalAndTheDialogComesBack() {
        PermissionDialogManager manager = new PermissionDialogManager(activity);
        showDialog(manager).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigManager.getInstance().isAgreed());
        assertEquals(List.of(false), results);

        assertTrue(showDialog(manager).isShowing());
    }
}
