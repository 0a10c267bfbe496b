package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.heytap.tbl.webkit.SslErrorHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SslErrorDialogTest {

    private Activity activity;
    private final List<String> decisions = new ArrayList<>();
    private final SslErrorHandler handler = new SslErrorHandler() {
        @Override
        public void proceed() {
            decisions.add("proceed");
        }

        @Override
        public void cancel() {
            decisions.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @SuppressWarnings("deprecation")
    private AlertDialog show(int primaryError) {
        SslCertificate cert = new SslCertificate("host", "ca", new Date(0), new Date(0));
        SslErrorDialog.showSslErrorDialog(activity, new SslErrorWrapper(handler, new SslError(primaryError, cert)));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void expiredCertificateIsNamedAndContinueLoadsThePage() {
        AlertDialog dialog = show(SslError.SSL_EXPIRED);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("The certificate has expired. Do you want to continue anyway?", message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("proceed"), decisions);
    }

    @Test
    public void cancelAndBackStopTheLoad() {
        AlertDialog dialog = show(SslError.SSL_UNTRUSTED);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("The certificate authority is not trusted. Do you want to continue anyway?", message.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog second = show(SslError.SSL_IDMISMATCH);
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("cancel", "cancel"), decisions);
    }
}
