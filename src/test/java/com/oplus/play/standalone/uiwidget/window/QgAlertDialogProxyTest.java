package com.oplus.play.standalone.uiwidget.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QgAlertDialogProxyTest {

    @Test
    public void proxyShowsAndDismissesItsMessageDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);

        QgAlertDialogProxy proxy = new QgAlertDialogProxy.ProxyDialogBuilder(activity, "Saved")
                .withTitle("Profile").buildProxy();
        proxy.show();

        assertTrue(proxy.isShowing());
        TextView message = proxy.getDialog().findViewById(android.R.id.message);
        assertEquals("Saved", message.getText().toString());

        proxy.dismiss();
        assertFalse(proxy.isShowing());
    }
}
