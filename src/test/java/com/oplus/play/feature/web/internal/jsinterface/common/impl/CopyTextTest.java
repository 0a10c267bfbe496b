package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class CopyTextTest {

    @Test
    public void theTextAPageCopiesIsOnTheClipboard() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);

        new CopyText().execute(context, "invite code 4096");

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 4096", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
