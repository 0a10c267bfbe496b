package telvelia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;
import app.platform.AppInfo2;
import app.stat2.ExposureReporterTest;
import app.stat2.StatContext;

import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TelveLiaGateTest {

    @Before
    public void setUp() {
        // the host's data store, as far as the statistics of the dialogs need it
        // a provider left by another test would answer the login state
        AppInfo2.provider = null;
        ExposureReporterTest.setUpStatistics();
        StatContext.getInstance().init();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    /** Basic mode asks for the full-mode statement; agreeing to it switches to full mode. */
    @Test
    public void basicModeShowsStatementAndAgreeingSwitchesToFullMode() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TelveLiaGate.setPolicyType(1);
        assertTrue(TelveLiaGate.isPolicyDisagreed());

        assertFalse(TelveLiaGate.isPolicyValid(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = TelveLiaGate.getPolicyDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the click reaches the dialog's listener through the main looper; the choice is then
        // saved on the manager's executor
        shadowOf(Looper.getMainLooper()).idle();
        TestSetup.awaitOffMain(() -> !TelveLiaGate.isPolicyDisagreed());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(TelveLiaGate.isPolicyDisagreed());
        assertTrue(TelveLiaGate.isPolicyValid(activity));
    }
}
